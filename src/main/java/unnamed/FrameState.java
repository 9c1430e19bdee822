package unnamed;

/**
 * Eight int fields belonging to a Snapshot. size counts 4 per field, so it reaches 32 after reset.
 */
public class FrameState
{
    final Snapshot owner;
    int size;
    int prevIndex;
    int prevX;
    int prevY;
    int prevZ;
    int prevW;
    int prevH;
    int prevA;
    int prevB;

    public FrameState(final Snapshot owner) {
        this.owner = owner;
        this.reset();
    }

    /**
     * Copies every field except owner, which stays fixed.
     */
    public void copyFrom(final FrameState frameState) {
        this.prevIndex = frameState.prevIndex;
        this.prevX = frameState.prevX;
        this.prevY = frameState.prevY;
        this.prevZ = frameState.prevZ;
        this.prevW = frameState.prevW;
        this.prevH = frameState.prevH;
        this.prevA = frameState.prevA;
        this.prevB = frameState.prevB;
        this.size = frameState.size;
    }

    /**
     * prevIndex starts at -1 while the other fields start at 0.
     */
    public void reset() {
        this.size = 0;
        this.prevIndex = -1;
        this.size += 4;
        this.prevX = 0;
        this.size += 4;
        this.prevY = 0;
        this.size += 4;
        this.prevZ = 0;
        this.size += 4;
        this.prevW = 0;
        this.size += 4;
        this.prevH = 0;
        this.size += 4;
        this.prevA = 0;
        this.size += 4;
        this.prevB = 0;
        this.size += 4;
    }
}
