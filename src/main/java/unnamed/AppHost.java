/*
 * Holds static references to the registered activity and game surface, and to the canvas screen
 * and display manager set later, so runtime classes can reach them without passing references. The
 * activity calls register in onCreate before starting the midlet, so the getters return null
 * before that.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.javaground.android.AndroidBridgeActivity;

/**
 * Static registry joining the runtime to the Android objects: the activity, its game surface and the display manager.
 */
public class AppHost
{
  private static AndroidBridgeActivity activity;
  private static SurfaceView view;
  private static SurfaceHolder holder;
  private static CanvasScreen canvasScreen;
  private static DisplayManager displayManager;

  public static void register(AndroidBridgeActivity act, SurfaceView surface)
  {
    activity = act;
    view = surface;
    // The holder is fetched once, so getHolder keeps returning this surface's holder.
    holder = surface.getHolder();
  }

  public static AndroidBridgeActivity getActivity()
  {
    return activity;
  }

  public static View getView()
  {
    return view;
  }

  public static SurfaceHolder getHolder()
  {
    return holder;
  }

  public static void setCanvasScreen(CanvasScreen screen)
  {
    canvasScreen = screen;
  }

  public static void setDisplayManager(DisplayManager manager)
  {
    displayManager = manager;
  }

  /**
   * Returns null until setDisplayManager has run, and vibrateFor dereferences it.
   */
  public static DisplayManager getDisplayManager()
  {
    return displayManager;
  }
}
