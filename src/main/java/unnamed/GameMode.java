package unnamed;

/**
 * Values of Settings.mode.
 */
public class GameMode {
    public static final byte MAX_OVERS = 1;
}
