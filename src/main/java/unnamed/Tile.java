package unnamed;

/**
 * Element type of FrameInfo.tiles. No caller reads a member.
 */
public class Tile {
}
