package unnamed;

/**
 * Tournament part of a save. tableSize is the number of teams and sizes every array; teamPairs
 * and records are saved only while their count is positive. size is the bytes this takes in a
 * save.
 */
public class Header {
    public int tableSize;
    public int pairCount;
    public int recordCount;
    public int currentRound;
    public int size;
    public int[] slotTeams;
    public int[] slotPoints;
    public Position[] teamPairs;
    public Record[] records;

    /**
     * Eight ints per team.
     */
    public static class Record {
        public int played;
        public int second;
        public int roundReached;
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
        this.tableSize = 0;
        this.slotTeams = null;
        this.slotPoints = null;
        this.teamPairs = null;
        this.records = null;
    }

    /**
     * Keeps the table size; counts, currentRound and every array entry start afresh.
     */
    public void reset() {
        this.pairCount = 0;
        this.recordCount = 0;
        this.currentRound = 0;
        this.applyLayout(this.tableSize);
    }

    /**
     * New arrays of layout entries, teamPairs at (-1, -1) and everything else 0.
     */
    public void applyLayout(int layout) {
        this.tableSize = layout;
        this.slotTeams = new int[layout];
        this.slotPoints = new int[layout];
        this.teamPairs = new Position[layout];
        this.records = new Record[layout];

        for (int i = 0; i < layout; i++) {
            this.teamPairs[i] = new Position(this);
            this.records[i] = new Record();
        }

        this.count();
    }

    public void copyFrom(Header header) {
        this.applyLayout(header.tableSize);
        this.pairCount = header.pairCount;
        this.recordCount = header.recordCount;
        this.currentRound = header.currentRound;
        System.arraycopy(header.slotTeams, 0, this.slotTeams, 0, this.tableSize);
        System.arraycopy(header.slotPoints, 0, this.slotPoints, 0, this.tableSize);

        for (int i = 0; i < this.tableSize; i++) {
            this.teamPairs[i].copyFrom(header.teamPairs[i]);
            Record from = header.records[i];
            Record to = this.records[i];
            to.played = from.played;
            to.second = from.second;
            to.roundReached = from.roundReached;
            to.fourth = from.fourth;
            to.fifth = from.fifth;
            to.sixth = from.sixth;
            to.seventh = from.seventh;
            to.eighth = from.eighth;
        }

        this.count();
    }

    private void count() {
        this.size = 16 + this.tableSize * 8 + (this.pairCount > 0 ? this.tableSize * 8 : 0) + (this.recordCount > 0 ? this.tableSize * 32 : 0);
    }
}
