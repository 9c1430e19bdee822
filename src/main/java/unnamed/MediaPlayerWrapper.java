package unnamed;

import java.io.IOException;

/**
 * One android.media.MediaPlayer prepared from a file, with its state kept as a PlayerState.
 * Replaying a paused sound seeks to the start and waits for the seek at most the state's delay.
 */
class MediaPlayerWrapper {
    android.media.MediaPlayer mediaPlayer;
    final SoundPlayer listener;
    final SeekLock seekLock = new SeekLock();
    private volatile PlayerState state = PlayerState.Idle;

    /**
     * A file Android cannot prepare leaves the wrapper in Error, and nothing plays.
     */
    MediaPlayerWrapper(SoundPlayer listener, String path) {
        this.listener = listener;
        this.mediaPlayer = new android.media.MediaPlayer();
        MediaPlayerListener callbacks = new MediaPlayerListener(this);
        this.mediaPlayer.setOnCompletionListener(callbacks);
        this.mediaPlayer.setOnErrorListener(callbacks);
        this.mediaPlayer.setOnSeekCompleteListener(callbacks);

        try {
            this.mediaPlayer.setDataSource(path);
            this.setState(PlayerState.Initialized);
            this.mediaPlayer.prepare();
            this.setState(PlayerState.Prepared);
        } catch (IOException | RuntimeException e) {
            this.setState(PlayerState.Error);
            this.cleanup();
            listener.fireEvent("error", e.toString());
        }
    }

    void setState(PlayerState state) {
        this.state = state;
    }

    /**
     * Starts from the beginning; only from a state that may precede Started.
     */
    void start() {
        if (this.state == PlayerState.Paused) {
            this.seekLock.lock();
            this.mediaPlayer.seekTo(0);
            this.seekLock.await(this.state.getDelay());
        }

        if (PlayerState.Started.validPrevious.contains(this.state)) {
            this.mediaPlayer.start();
            this.setState(PlayerState.Started);
        }
    }

    void pause() {
        if (this.state == PlayerState.Started) {
            this.mediaPlayer.pause();
            this.setState(PlayerState.Paused);
        }
    }

    boolean isPlaying() {
        return this.state == PlayerState.Started;
    }

    /**
     * Releases the Android player; the state is left as it is.
     */
    void cleanup() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    String getErrorMessage(int what) {
        return what == android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED ? "media server died" : "media error " + what;
    }

    /**
     * Held from seekTo until onSeekComplete calls unlock.
     */
    static class SeekLock {
        private boolean locked;

        synchronized void lock() {
            this.locked = true;
        }

        synchronized void unlock() {
            this.locked = false;
            this.notifyAll();
        }

        synchronized void await(long millis) {
            long end = System.currentTimeMillis() + millis;

            try {
                while (this.locked && millis > 0) {
                    this.wait(millis);
                    millis = end - System.currentTimeMillis();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            this.locked = false;
        }
    }
}
