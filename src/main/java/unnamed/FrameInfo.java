/*
 * Holds a rectangle, column and row counts, and an array of Tile.
 */
package unnamed;

public class FrameInfo {
   int left;
   int top;
   int width;
   int height;
   int cols;
   int rows;
   Tile[] tiles;
}
