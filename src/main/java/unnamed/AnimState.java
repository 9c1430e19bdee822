/*
 * Holds one set of animation counters that belongs to a Snapshot. reset gives the starting values,
 * and copyFrom clones another instance field by field, including its size tally.
 */
package unnamed;

public class AnimState
{
    final Snapshot owner;
    int size;
    int lastIndex;
    int startFrame;
    int endFrame;
    int speed;
    int offsetX;
    int offsetY;
    int totalTime;

    /**
     * The constructor runs reset, so a new instance starts with lastIndex -1, totalTime 108 and
     * size 28.
     */
    public AnimState(final Snapshot owner) {
        this.owner = owner;
        this.reset();
    }

    public void copyFrom(final AnimState animState) {
        this.lastIndex = animState.lastIndex;
        this.startFrame = animState.startFrame;
        this.endFrame = animState.endFrame;
        this.speed = animState.speed;
        this.offsetX = animState.offsetX;
        this.offsetY = animState.offsetY;
        this.totalTime = animState.totalTime;
        this.size = animState.size;
    }

    /**
     * size is rebuilt from 0 by adding 4 per field, so the seven fields end at 28.
     */
    public void reset() {
        this.size = 0;
        this.lastIndex = -1;
        this.size += 4;
        this.startFrame = 0;
        this.size += 4;
        this.endFrame = 0;
        this.size += 4;
        this.speed = 0;
        this.size += 4;
        this.offsetX = 0;
        this.size += 4;
        this.offsetY = 0;
        this.size += 4;
        this.totalTime = 108;
        this.size += 4;
    }
}
