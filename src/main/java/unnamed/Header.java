package unnamed;

/**
 * Tournament part of a save. tableSize is the number of teams and sizes every array; teamPairs
 * and records are saved only while their count is positive. size is the bytes this takes in a
 * save.
 */
public class Header {
    public int layout;
    public int pointCount;
    public int recordCount;
    public int flags;
    public int size;
    public int[] primaryValues;
    public int[] secondaryValues;
    public Position[] points;
    public Record[] records;

    /**
     * Eight ints per team.
     */
    public static class Record {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;
        public int sixth;
        public int seventh;
        public int eighth;
    }

    /**
     * Drops the arrays and the table size.
     */
    public void clear() {
        this.layout = 0;
        this.primaryValues = null;
        this.secondaryValues = null;
        this.points = null;
        this.records = null;
    }

    /**
     * Keeps the table size; counts, currentRound and every array entry start afresh.
     */
    public void reset() {
        this.pointCount = 0;
        this.recordCount = 0;
        this.flags = 0;
        this.applyLayout(this.layout);
    }

    /**
     * New arrays of layout entries, teamPairs at (-1, -1) and everything else 0.
     */
    public void applyLayout(int layout) {
        this.layout = layout;
        this.primaryValues = new int[layout];
        this.secondaryValues = new int[layout];
        this.points = new Position[layout];
        this.records = new Record[layout];

        for (int i = 0; i < layout; i++) {
            this.points[i] = new Position(this);
            this.records[i] = new Record();
        }

        this.count();
    }

    public void copyFrom(Header header) {
        this.applyLayout(header.layout);
        this.pointCount = header.pointCount;
        this.recordCount = header.recordCount;
        this.flags = header.flags;
        System.arraycopy(header.primaryValues, 0, this.primaryValues, 0, this.layout);
        System.arraycopy(header.secondaryValues, 0, this.secondaryValues, 0, this.layout);

        for (int i = 0; i < this.layout; i++) {
            this.points[i].copyFrom(header.points[i]);
            Record from = header.records[i];
            Record to = this.records[i];
            to.first = from.first;
            to.second = from.second;
            to.third = from.third;
            to.fourth = from.fourth;
            to.fifth = from.fifth;
            to.sixth = from.sixth;
            to.seventh = from.seventh;
            to.eighth = from.eighth;
        }

        this.count();
    }

    private void count() {
        this.size = 16 + this.layout * 8 + (this.pointCount > 0 ? this.layout * 8 : 0) + (this.recordCount > 0 ? this.layout * 32 : 0);
    }
}
