package unnamed;

/**
 * The game's sound player: sounds are loaded into numbered slots and played on channels. Not
 * android.media.MediaPlayer.
 */
public abstract class MediaPlayer {
    public abstract void load(byte id, int resId, int loopCount, int priority);

    public abstract void play(int channel, byte id);

    public abstract void stop(int channel);

    public abstract boolean isPlaying(int channel);
}
