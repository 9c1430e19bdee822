/*
 * Mutable integer rectangle whose x, y, width and height are all zero after construction or reset.
 * set assigns all four at once, and copyFrom copies another rectangle.
 */
package unnamed;

public class Rect2 {
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public Rect2() {
        this.reset();
    }

    public void copyFrom(Rect2 src) {
        this.x = src.x;
        this.y = src.y;
        this.width = src.width;
        this.height = src.height;
    }

    public void reset() {
        this.set(0, 0, 0, 0);
    }

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
