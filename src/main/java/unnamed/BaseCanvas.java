package unnamed;

import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import Default.CricketMidlet;

/**
 * The game canvas: a frame loop on its own thread (tick, render into the offscreen buffer, present, every 30 ms),
 * the lifecycle states (0 start, 1 pause, 2 resume, 3 stop), the key state in the game's key codes, vibration and the
 * save stream statics.
 */
public abstract class BaseCanvas extends CanvasScreen
{
  static final int FRAME_MS = 30;
  public boolean screenReady;
  public boolean loadingActive;
  public int nextScreen;
  private final CricketMidlet midlet;
  private final Object lock = new Object();
  private Thread loop;
  private boolean running;
  private boolean paused;
  private boolean redraw;
  private boolean vibration;
  // Bits by game key code: held now, pressed since the last processKeys, the state processKeys latched, and the keys
  // that went down or up at that latch.
  private int held;
  private int pressed;
  private int keyState;
  private int keysDown;
  private int keysUp;

  public BaseCanvas(CricketMidlet midlet)
  {
    super(true);
    this.midlet = midlet;
  }

  public abstract void tick();

  public abstract void render(Frame g);

  public void onStateChange(int n)
  {
    synchronized(lock)
    {
      if(n == 0 && loop == null)
      {
        running = true;
        loop = new Thread(this::runLoop, "frame-loop");
        loop.start();
      }
      else if(n == 1)
        paused = true;
      else if(n == 2)
        resume();
      else if(n == 3)
      {
        running = false;
        loop = null;
        lock.notifyAll();
      }
    }
  }

  private void runLoop()
  {
    long next = System.currentTimeMillis();
    while(true)
    {
      synchronized(lock)
      {
        while(running && paused)
          waitLock(0);
        if(!running || loop != Thread.currentThread())
          return;
        if(redraw)
          next = System.currentTimeMillis();
        redraw = false;
      }
      // Nothing can be rendered before the view has a size.
      if(getWidth() > 0 && getHeight() > 0)
      {
        tick();
        render(getRenderTarget());
        present();
      }
      next += FRAME_MS;
      synchronized(lock)
      {
        long wait = next - System.currentTimeMillis();
        if(wait > 0 && !redraw)
          waitLock(wait);
        else if(wait < -FRAME_MS)
          next = System.currentTimeMillis();
      }
    }
  }

  private void waitLock(long ms)
  {
    try
    {
      lock.wait(ms);
    }
    catch(InterruptedException e)
    {
      running = false;
    }
  }

  // A Dialog over the canvas pauses it, like J2ME hideNotify/showNotify.
  void onShow()
  {
    onStateChange(2);
  }

  void onHide()
  {
    onStateChange(1);
  }

  /** Un-pauses the loop and restarts its pacing from now. */
  public void resume()
  {
    synchronized(lock)
    {
      paused = false;
      redraw = true;
      lock.notifyAll();
    }
  }

  /** Asks for the next frame now instead of at the end of the current 30 ms. */
  public void invalidate()
  {
    synchronized(lock)
    {
      redraw = true;
      lock.notifyAll();
    }
  }

  /** 3 quits: the loop stops and the midlet finishes the activity. */
  public void setMode(int mode)
  {
    if(mode == 3)
    {
      synchronized(lock)
      {
        running = false;
        lock.notifyAll();
      }
      midlet.quit();
    }
  }

  /** 2 asks for landscape, any other mode for portrait. */
  public void setDisplayMode(int mode)
  {
    AppHost.getActivity().setRequestedOrientation(mode == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  public int getDisplayWidth()
  {
    return metrics().widthPixels;
  }

  public int getDisplayHeight()
  {
    return metrics().heightPixels;
  }

  private static DisplayMetrics metrics()
  {
    return AppHost.getActivity().getResources().getDisplayMetrics();
  }

  /** Arms (or disarms) the vibrator for vibrateFor. */
  public void setVibration(boolean on)
  {
    vibration = on;
  }

  /** Vibrates for ms milliseconds when armed. */
  public void vibrateFor(int ms)
  {
    if(vibration)
      AppHost.getDisplayManager().vibrate(ms);
  }

  /** Android key code to game key code, -1 when the game has no use for the key. */
  public static int mapKey(int keyCode)
  {
    switch(keyCode)
    {
      case KeyEvent.KEYCODE_DPAD_UP:
        return 1;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        return 2;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        return 5;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        return 6;
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_ENTER:
        return 8;
      case KeyEvent.KEYCODE_BACK:
        return 15;
      case KeyEvent.KEYCODE_SOFT_LEFT:
        return 27;
      case KeyEvent.KEYCODE_SOFT_RIGHT:
        return 29;
      default:
        if(keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
          return 16 + keyCode - KeyEvent.KEYCODE_0;
        return -1;
    }
  }

  /** The activity's key entry; false for keys the game does not use. */
  public boolean keyEvent(int keyCode, boolean down)
  {
    int code = mapKey(keyCode);
    if(code < 0)
      return false;
    synchronized(lock)
    {
      if(down)
      {
        held |= 1 << code;
        pressed |= 1 << code;
      }
      else
        held &= ~(1 << code);
    }
    return true;
  }

  /**
   * Latches the key state for this tick: keys held now or pressed since the previous call. A key tapped between two
   * calls goes down at the first and up at the next.
   */
  public void processKeys()
  {
    synchronized(lock)
    {
      keysDown = pressed;
      keysUp = keyState & ~(held | pressed);
      keyState = held | pressed;
      pressed = 0;
    }
  }

  /** True when the key went down since the previous processKeys, once per press however long it is held. */
  public boolean isKeyDown(byte code)
  {
    return (keysDown & 1 << code) != 0;
  }

  /** True when the key went up at the latest processKeys. */
  public boolean isKeyUp(byte code)
  {
    return (keysUp & 1 << code) != 0;
  }

  public void resetInput()
  {
    synchronized(lock)
    {
      held = pressed = keyState = keysDown = keysUp = 0;
    }
    TouchInput.clear();
  }

  public static int readInt()
  {
    return Storage.readInt();
  }

  public static boolean readBoolean()
  {
    return Storage.readBoolean();
  }

  public static byte readByte()
  {
    return Storage.readByte();
  }

  public static void writeInt(int v)
  {
    Storage.writeInt(v);
  }

  public static void writeBoolean(boolean v)
  {
    Storage.writeBoolean(v);
  }

  public static void writeByte(byte v)
  {
    Storage.writeByte(v);
  }
}
