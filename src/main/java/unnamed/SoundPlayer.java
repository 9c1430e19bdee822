package unnamed;

import Default.CricketMidlet;
import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * One MediaPlayerWrapper per slot. A sound's bytes come from MessageBox and reach Android's player
 * through a file in the app's cache directory. A channel remembers the slot last played on it.
 */
public class SoundPlayer extends MediaPlayer {
    private final MediaPlayerWrapper[] slots;
    private final byte[] channels;

    public SoundPlayer(CricketMidlet midlet, int slotCount) {
        this.slots = new MediaPlayerWrapper[slotCount];
        this.channels = new byte[slotCount];
        Arrays.fill(this.channels, (byte) -1);
    }

    /**
     * The last two arguments (always 1 and 0) are not used: every sound plays once. A missing
     * resource leaves the slot as it was.
     */
    @Override
    public void load(byte id, int resId, int loopCount, int priority) {
        byte[] bytes = MessageBox.getBytes(resId);

        if (bytes == null) {
            return;
        }

        File file = new File(AppHost.getActivity().getCacheDir(), "snd" + resId);

        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        if (this.slots[id] != null) {
            this.slots[id].cleanup();
        }

        this.slots[id] = new MediaPlayerWrapper(this, file.getPath());
    }

    @Override
    public void play(int channel, byte id) {
        if (this.slots[id] != null) {
            this.slots[id].start();
            this.channels[channel] = id;
        }
    }

    @Override
    public void stop(int channel) {
        if (this.channels[channel] >= 0) {
            this.slots[this.channels[channel]].pause();
            this.channels[channel] = -1;
        }
    }

    @Override
    public boolean isPlaying(int channel) {
        return this.channels[channel] >= 0 && this.slots[this.channels[channel]].isPlaying();
    }

    /**
     * Player events ("endOfMedia", "error"); errors are logged.
     */
    void fireEvent(String event, Object data) {
        if ("error".equals(event)) {
            Log.w("SoundPlayer", String.valueOf(data));
        }
    }
}
