package unnamed;

/**
 * Scorecard of a match as saved: one Entry per batter, one FrameState and one total per bowler, and the
 * innings totals. byteCount is what these take in a save: 8 for the counts, 24 per entry, 36 per
 * record and 28 for the totals.
 */
public class Snapshot {
    public int entryCount;
    public int recordCount;
    public Entry[] entries;
    public FrameState[] records;
    public int[] recordTotals;
    public int total;
    public int wickets;
    public int overs;
    public int balls;
    public int extras;
    public int target;
    public int bestScore;
    public int byteCount;

    /**
     * A batter's line; dismissal 108 is not out.
     */
    public static class Entry {
        public int id = -1;
        public int runsScored;
        public int ballsFaced;
        public int fours;
        public int sixes;
        public int dismissal = 108;
    }

    /**
     * Drops both cards.
     */
    public void clear() {
        this.entries = null;
        this.records = null;
        this.recordTotals = null;
        this.entryCount = 0;
        this.recordCount = 0;
        this.count();
    }

    /**
     * Totals go to 0 and every card line to its start values; the cards keep their size.
     */
    public void reset() {
        this.total = 0;
        this.wickets = 0;
        this.overs = 0;
        this.balls = 0;
        this.extras = 0;
        this.target = 0;
        this.bestScore = 0;

        for (int i = 0; i < this.entryCount; i++) {
            this.entries[i] = new Entry();
        }

        for (int i = 0; i < this.recordCount; i++) {
            this.records[i] = new FrameState(this);
            this.recordTotals[i] = 0;
        }

        this.count();
    }

    /**
     * New cards of the given sizes, every line at its start values.
     */
    public void allocate(int entryCount, int recordCount) {
        this.entryCount = entryCount;
        this.recordCount = recordCount;
        this.entries = new Entry[entryCount];
        this.records = new FrameState[recordCount];
        this.recordTotals = new int[recordCount];

        for (int i = 0; i < entryCount; i++) {
            this.entries[i] = new Entry();
        }

        for (int i = 0; i < recordCount; i++) {
            this.records[i] = new FrameState(this);
        }

        this.count();
    }

    public void copyFrom(Snapshot snapshot) {
        this.allocate(snapshot.entryCount, snapshot.recordCount);

        for (int i = 0; i < this.entryCount; i++) {
            Entry from = snapshot.entries[i];
            Entry to = this.entries[i];
            to.id = from.id;
            to.runsScored = from.runsScored;
            to.ballsFaced = from.ballsFaced;
            to.fours = from.fours;
            to.sixes = from.sixes;
            to.dismissal = from.dismissal;
        }

        for (int i = 0; i < this.recordCount; i++) {
            this.records[i].copyFrom(snapshot.records[i]);
            this.recordTotals[i] = snapshot.recordTotals[i];
        }

        this.total = snapshot.total;
        this.wickets = snapshot.wickets;
        this.overs = snapshot.overs;
        this.balls = snapshot.balls;
        this.extras = snapshot.extras;
        this.target = snapshot.target;
        this.bestScore = snapshot.bestScore;
    }

    public void copyTo(Snapshot snapshot) {
        snapshot.copyFrom(this);
    }

    private void count() {
        this.byteCount = 8 + this.entryCount * 24 + this.recordCount * 36 + 28;
    }
}
