/*
 * Wraps a SoundPlayer created with 5. loadAllSounds loads sound ids 0 to 4 from fixed resource
 * numbers and then clears the MessageBox cache. startSound plays an id on channel 0 only while
 * nothing is playing there, and records that id in currentSound.
 */
package unnamed;

import Default.CricketMidlet;

public class SoundManager {
    public static boolean soundOn = false;
    public MediaPlayer player = null;
    /**
     * Id of the last sound started; it keeps that value after the sound stops.
     */
    public static byte currentSound = (byte) 0xff;

    public synchronized void loadAllSounds() {
        this.loadSound((byte) 0);
        this.loadSound((byte) 1);
        this.loadSound((byte) 2);
        this.loadSound((byte) 3);
        this.loadSound((byte) 4);
        MessageBox.clearCache();
    }

    public void stopSound() {
        this.player.stop(0);
    }

    public synchronized void loadSound(byte id) {
        switch (id) {
            case 0: {
                this.player.load(id, 14339, 1, 0);
                break;
            }
            case 1: {
                this.player.load(id, 14338, 1, 0);
                break;
            }
            case 2: {
                this.player.load(id, 14337, 1, 0);
                break;
            }
            case 3: {
                this.player.load(id, 14336, 1, 0);
                break;
            }
            case 4: {
                // Sound 4 uses one of two resources depending on screen width, with 427 or less
                // picking the first.
                if (GameScreen2.screenWidth <= 427) {
                    this.player.load(id, 14340, 1, 0);
                    break;
                }
                this.player.load(id, 14341, 1, 0);
                break;
            }
        }
    }

    public SoundManager() {
        this.player = new SoundPlayer(CricketMidlet.instance, 5);
    }

    /**
     * While channel 0 is playing, a new request is dropped, not queued, and currentSound changes
     * only when playback actually starts.
     */
    public synchronized void startSound(byte soundID) {
        if (!this.player.isPlaying(0)) {
            this.stopSound();
            this.player.play(0, soundID);
            SoundManager.currentSound = soundID;
        }
    }
}
