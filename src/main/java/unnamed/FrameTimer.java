package unnamed;

/**
 * The frame clock behind GameScreen2.frameTimer. update() stamps each frame; the times it reports
 * are taken at the last stamp, counted from the last reset().
 */
public class FrameTimer {
    long start;
    long last;
    long delta;

    long now() {
        return System.currentTimeMillis();
    }

    public void update() {
        long now = now();
        if (last == 0) {
            start = now;
            last = now;
        }
        delta = now - last;
        last = now;
    }

    public void reset() {
        start = now();
        last = start;
    }

    /** Ms between the last two frames. */
    public int getFrameTime() {
        return (int) delta;
    }

    public long getDeltaMillis() {
        return delta;
    }

    public float getDeltaSeconds() {
        return delta / 1000f;
    }

    /** Ms from the last reset to the last frame. */
    public long getTime() {
        return last - start;
    }

    /** Seconds from the last reset to the last frame. */
    public float getStateTime() {
        return getTime() / 1000f;
    }
}
