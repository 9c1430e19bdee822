package com.javaground.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import Default.CricketMidlet;
import unnamed.AppHost;
import unnamed.BaseCanvas;
import unnamed.Screen;
import unnamed.TouchInput;

/**
 * Android host: a SurfaceView as the game surface, the midlet's lifecycle on the activity's, touches to TouchInput
 * and keys to the shown canvas.
 */
public class AndroidBridgeActivity extends Activity
{
  private CricketMidlet midlet;
  private Screen screen;

  @Override
  protected void onCreate(Bundle state)
  {
    super.onCreate(state);
    // The manifest's fullscreen theme, applied here as well for hosts that do not read the manifest.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    SurfaceView view = new SurfaceView(this)
    {
      @Override
      protected void onSizeChanged(int w, int h, int oldw, int oldh)
      {
        super.onSizeChanged(w, h, oldw, oldh);
        if(screen != null)
          screen.onSizeChanged(w, h);
      }

      @Override
      public boolean onTouchEvent(MotionEvent e)
      {
        return TouchInput.feed(e);
      }
    };
    AppHost.register(this, view);
    midlet = new CricketMidlet();
    midlet.startApp();
  }

  /** DisplayManager hands over the screen shown first; it gets the size and key callbacks. */
  public void setScreen(Screen screen)
  {
    this.screen = screen;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    midlet.resumeApp();
  }

  @Override
  protected void onPause()
  {
    midlet.pauseApp();
    super.onPause();
  }

  @Override
  protected void onDestroy()
  {
    midlet.destroyApp();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent e)
  {
    return key(keyCode, true) || super.onKeyDown(keyCode, e);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent e)
  {
    return key(keyCode, false) || super.onKeyUp(keyCode, e);
  }

  private boolean key(int keyCode, boolean down)
  {
    return screen instanceof BaseCanvas && ((BaseCanvas)screen).keyEvent(keyCode, down);
  }
}
