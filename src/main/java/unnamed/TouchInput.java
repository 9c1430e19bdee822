package unnamed;

import android.view.MotionEvent;

import java.util.ArrayDeque;

/**
 * Static queue of touch events from the game view, read one at a time by the frame loop. Android actions are
 * translated: DOWN/POINTER_DOWN to 1 (press), MOVE to 2 (drag), UP/POINTER_UP/CANCEL to 3 (release). Pointer ids 0 and
 * 1 are kept, only 0 without multi-touch; nothing is queued while disabled.
 */
public class TouchInput
{
  private static final ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
  private static boolean enabled = true;
  private static boolean multiTouch;
  // pointer, action, x, y of the event taken by hasEvent
  private static int[] current = new int[4];

  public static synchronized void setEnabled(boolean on)
  {
    enabled = on;
  }

  public static synchronized void setMultiTouch(boolean on)
  {
    multiTouch = on;
  }

  public static synchronized void clear()
  {
    queue.clear();
  }

  public static synchronized boolean feed(MotionEvent e)
  {
    int action;
    switch(e.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        action = 1;
        break;
      case MotionEvent.ACTION_MOVE:
        action = 2;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_CANCEL:
        action = 3;
        break;
      default:
        return false;
    }
    // A move reports every pointer; the other actions only the one at the action index.
    int first = action == 2 ? 0 : e.getActionIndex();
    int last = action == 2 ? e.getPointerCount() - 1 : first;
    for(int i = first; i <= last; i++)
    {
      int id = e.getPointerId(i);
      if(enabled && (id == 0 || (multiTouch && id == 1)))
        queue.add(new int[] {id, action, (int)e.getX(i), (int)e.getY(i)});
    }
    return true;
  }

  public static synchronized boolean hasEvent()
  {
    if(queue.isEmpty())
      return false;
    current = queue.poll();
    return true;
  }

  public static synchronized byte getPointer()
  {
    return (byte)current[0];
  }

  public static synchronized int getAction()
  {
    return current[1];
  }

  public static synchronized int getX()
  {
    return current[2];
  }

  public static synchronized int getY()
  {
    return current[3];
  }
}
