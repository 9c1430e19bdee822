/*
 * Holds an x, y pair owned by a Header; both start at -1 after reset, which also sets size to 8 at
 * 4 per field. copyFrom copies size as well.
 */
package unnamed;

public class Position
{
    final Header owner;
    public int x;
    public int y;
    public int size;

    public Position(final Header owner) {
        this.owner = owner;
        this.reset();
    }

    public void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public void copyFrom(final Position position) {
        this.x = position.x;
        this.y = position.y;
        this.size = position.size;
    }

    public void reset() {
        this.size = 0;
        this.x = -1;
        this.size += 4;
        this.y = -1;
        this.size += 4;
    }
}
