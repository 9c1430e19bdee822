/*
 * Routes MediaPlayer callbacks to its owning wrapper and ignores callbacks from any player other
 * than the wrapper's current one. Completion fires endOfMedia. An error moves the wrapper to
 * Error, cleans it up and fires error. A finished seek releases the wrapper's seekLock.
 */
package unnamed;

import android.media.MediaPlayer;

class MediaPlayerListener
  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener
{
  final MediaPlayerWrapper owner;

  MediaPlayerListener(MediaPlayerWrapper wrapper)
  {
    owner = wrapper;
  }

  public void onCompletion(MediaPlayer player)
  {
    if(player == owner.mediaPlayer)
    {
      owner.setState(PlayerState.PlaybackCompleted);
      owner.listener.fireEvent("endOfMedia", Long.valueOf(-1L));
    }
  }

  public boolean onError(MediaPlayer player, int what, int extra)
  {
    if(player == owner.mediaPlayer)
    {
      owner.setState(PlayerState.Error);
      owner.cleanup();
      owner.listener.fireEvent("error", owner.getErrorMessage(what));
      // Returning true tells MediaPlayer the error was handled, so it does not also call
      // onCompletion for it.
      return true;
    }
    return false;
  }

  public void onSeekComplete(MediaPlayer player)
  {
    if(player == owner.mediaPlayer)
    {
      owner.seekLock.unlock();
    }
  }
}
