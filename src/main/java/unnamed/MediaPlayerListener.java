package unnamed;

import android.media.MediaPlayer;

/**
 * Forwards player callbacks to the wrapper. Each callback ignores any player other than
 * owner.mediaPlayer.
 */
class MediaPlayerListener
  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener
{
  final MediaPlayerWrapper owner;

  MediaPlayerListener(MediaPlayerWrapper mediaplayerwrapper)
  {
    owner = mediaplayerwrapper;
  }

  public void onCompletion(MediaPlayer mediaplayer)
  {
    if(mediaplayer == owner.mediaPlayer)
    {
      MediaPlayerWrapper.notifyState(owner, PlayerState.PlaybackCompleted);
      owner.listener.fireEvent("endOfMedia", Long.valueOf(-1L));
    }
  }

  public boolean onError(MediaPlayer mediaplayer, int i, int j)
  {
    boolean flag = false;
    if(mediaplayer == owner.mediaPlayer)
    {
      owner.setState(PlayerState.Error);
      owner.cleanup();
      String s = owner.getErrorMessage(i);
      owner.listener.fireEvent("error", s);
      // Returning true tells Android the error is handled, so onCompletion is not called as well.
      // Errors from other players return false.
      flag = true;
    }
    return flag;
  }

  public void onSeekComplete(MediaPlayer mediaplayer)
  {
    if(mediaplayer == owner.mediaPlayer)
    {
      owner.seekLock.unlock();
    }
  }
}
