package unnamed;

/**
 * One field of a CsvTable: size content bytes followed by a zero byte.
 */
public class Cell {
    final CsvTable owner;
    public byte[] bytes;
    public int format;
    public int size;

    public Cell(CsvTable owner) {
        this.owner = owner;
    }

    public void release() {
        this.bytes = null;
        this.size = 0;
    }
}
