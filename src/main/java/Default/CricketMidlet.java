package Default;

import unnamed.AppHost;
import unnamed.Display;
import unnamed.GameView;

import com.javaground.android.AndroidBridgeActivity;

/**
 * The MIDlet: creates the GameView on first start and drives its lifecycle states (0 start, 1 pause, 2 resume,
 * 3 stop). Quitting finishes the activity.
 */
public class CricketMidlet
{
  public static CricketMidlet instance;
  public boolean introDone;
  public boolean quitRequested;
  private GameView view;

  public CricketMidlet()
  {
    instance = this;
  }

  public static CricketMidlet getInstance()
  {
    return instance;
  }

  public String getProperty(String key)
  {
    switch(key)
    {
      case "MIDlet-Name":
        return "Cricket";
      case "MIDlet-Vendor":
        return "Unnamed";
      case "MIDlet-Version":
        return "1.0.0";
      default:
        return null;
    }
  }

  public void startApp()
  {
    view = new GameView(this);
    new Display().setCurrent(view);
    view.onStateChange(0);
  }

  public void resumeApp()
  {
    view.onStateChange(2);
  }

  public void pauseApp()
  {
    view.onStateChange(1);
  }

  public void destroyApp()
  {
    view.onStateChange(3);
  }

  /** Finishing is posted to the main thread, since the frame loop may ask for it. */
  public void quit()
  {
    quitRequested = true;
    AndroidBridgeActivity activity = AppHost.getActivity();
    activity.runOnUiThread(activity::finish);
  }
}
