/*
 * Keeps one shared manager tied to a display and switches what is shown between full screens and
 * dialogs. getInstance replaces the shared instance when asked for a different display. setScreen
 * hides any dialog before showing a screen, and hides the current screen before showing a dialog.
 * The first screen is given to the host activity along with the host view as content. Later screen
 * calls only call onShow on that stored screen.
 */
package unnamed;

import android.os.Vibrator;

import com.javaground.android.AndroidBridgeActivity;

public class DisplayManager
{
    private Display activeDisplay;
  private Screen currentScreen;
  private Dialog dialog;
  private static DisplayManager instance = null;

  private DisplayManager()
  {
    AppHost.setDisplayManager(this);
  }

  /**
   * A fresh manager is built when none exists or when the stored one belongs to another display,
   * so the result is always bound to the given display.
   */
  public static DisplayManager getInstance(Display display)
  {
    if((instance != null) && (instance.getDisplay() != display))
      instance = null;
    if(instance == null)
    {
      instance = new DisplayManager();
      instance.setDisplay(display);
    }
    return instance;
  }

    private Display getDisplay()
  {
    return activeDisplay;
  }

    public void setScreen(Widget widget)
  {
    if((widget instanceof Screen))
    {
      if(dialog != null) 
        dialog.hide();
      dialog = null;

      Screen screen = (Screen)widget;
      if(currentScreen == null)
      {
        currentScreen = screen;
        AndroidBridgeActivity activity = AppHost.getActivity();
        activity.setScreen(screen);
        activity.setContentView(AppHost.getView());
      }
      else
      {
        currentScreen.onShow();
      }
    } else
    {
      if(currentScreen != null) 
        currentScreen.onHide();
      dialog = (Dialog)widget;
      dialog.show();
    }
  }

  /**
   * Returns true once a vibrator service was found and called. A millis of 0 cancels vibration
   * instead of starting it. A missing service or any thrown exception gives false.
   */
  public boolean vibrate(int millis)
  {
    try
    {
      Vibrator vibrator = (Vibrator)AppHost.getActivity().getSystemService("vibrator");
      if(vibrator != null)
      {
        if(millis == 0) vibrator.cancel();
        else vibrator.vibrate(millis);
        return true;
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

    public void setDisplay(Display display)
  {
    activeDisplay = display;
  }
    
}
