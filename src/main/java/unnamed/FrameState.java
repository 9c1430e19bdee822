/*
 * Groups eight int fields owned by a Snapshot: an id plus counts named for overs, balls, maidens,
 * runs, wickets, wides and no-balls. reset restores the starting values, and copyFrom copies
 * another instance, including its size tally.
 */
package unnamed;

public class FrameState
{
    final Snapshot owner;
    int size;
    int id;
    int oversBowled;
    int ballsBowled;
    int maidens;
    int runsConceded;
    int wicketsTaken;
    int wides;
    int noBalls;

    /**
     * Calling reset here gives every new instance the same starting values as one that is reused.
     */
    public FrameState(final Snapshot owner) {
        this.owner = owner;
        this.reset();
    }

    public void copyFrom(final FrameState frameState) {
        this.id = frameState.id;
        this.oversBowled = frameState.oversBowled;
        this.ballsBowled = frameState.ballsBowled;
        this.maidens = frameState.maidens;
        this.runsConceded = frameState.runsConceded;
        this.wicketsTaken = frameState.wicketsTaken;
        this.wides = frameState.wides;
        this.noBalls = frameState.noBalls;
        this.size = frameState.size;
    }

    /**
     * id starts at -1 while the other fields start at 0.
     */
    public void reset() {
        // size restarts at 0 and grows by 4 per field, so the eight fields end at 32.
        this.size = 0;
        this.id = -1;
        this.size += 4;
        this.oversBowled = 0;
        this.size += 4;
        this.ballsBowled = 0;
        this.size += 4;
        this.maidens = 0;
        this.size += 4;
        this.runsConceded = 0;
        this.size += 4;
        this.wicketsTaken = 0;
        this.size += 4;
        this.wides = 0;
        this.size += 4;
        this.noBalls = 0;
        this.size += 4;
    }
}
