/*
 * Tests TouchInput, a static queue that turns Android MotionEvents into pointer, action, x and y
 * values. Each hasEvent call followed by the getters yields the next queued event, oldest first.
 * Because the queue and its settings are static, reset empties the queue, enables input and turns
 * multi-touch off before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchInputTest
{
  @Before
  public void reset()
  {
    TouchInput.clear();
    TouchInput.setEnabled(true);
    TouchInput.setMultiTouch(false);
  }

  private static void feed(int action, float x, float y)
  {
    // A single-pointer event with pointer id 0 and no meta state.
    MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
    TouchInput.feed(e);
    e.recycle();
  }

  // Two pointers: id 0 at (10,20), id 1 at (30,40); action is POINTER_DOWN/UP of the second.
  private static void feedSecond(int action)
  {
    MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
    props[1].id = 1;
    MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
    coords[0].x = 10; coords[0].y = 20; coords[1].x = 30; coords[1].y = 40;
    // Pointer index 1 shifted into the action marks the second pointer as the one going down or
    // up. The arguments after the coordinates are meta state, button state, x and y precision,
    // device id, edge flags, source and flags.
    MotionEvent e = MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, props, coords,
        0, 0, 1, 1, 0, 0, 0, 0);
    TouchInput.feed(e);
    e.recycle();
  }

  private static void expect(int pointer, int action, int x, int y)
  {
    assertTrue(TouchInput.hasEvent());
    assertEquals(pointer, TouchInput.getPointer());
    assertEquals(action, TouchInput.getAction());
    assertEquals(x, TouchInput.getX());
    assertEquals(y, TouchInput.getY());
  }

  @Test
  public void actionsAreTranslatedAndQueuedInOrder()
  {
    feed(MotionEvent.ACTION_DOWN, 5, 6);
    feed(MotionEvent.ACTION_MOVE, 7, 8);
    feed(MotionEvent.ACTION_UP, 9, 10);
    feed(MotionEvent.ACTION_CANCEL, 11, 12);
    feed(MotionEvent.ACTION_HOVER_MOVE, 1, 1);
    // DOWN becomes 1, MOVE 2, UP 3, and CANCEL is also reported as 3. HOVER_MOVE is dropped, so
    // only four events are queued.
    expect(0, 1, 5, 6);
    expect(0, 2, 7, 8);
    expect(0, 3, 9, 10);
    expect(0, 3, 11, 12);
    assertFalse(TouchInput.hasEvent());
  }

  @Test
  public void secondPointerOnlyWithMultiTouch()
  {
    feedSecond(MotionEvent.ACTION_POINTER_DOWN);
    // Without multi-touch the second pointer's event is ignored.
    assertFalse(TouchInput.hasEvent());
    TouchInput.setMultiTouch(true);
    feedSecond(MotionEvent.ACTION_POINTER_DOWN);
    feedSecond(MotionEvent.ACTION_POINTER_UP);
    // With multi-touch the event carries pointer id 1 and that pointer's own position, (30, 40),
    // rather than pointer 0's.
    expect(1, 1, 30, 40);
    expect(1, 3, 30, 40);
    assertFalse(TouchInput.hasEvent());
  }

  @Test
  public void disabledDropsAndClearEmpties()
  {
    TouchInput.setEnabled(false);
    // An event fed while input is disabled is dropped and is not delivered after input is
    // re-enabled.
    feed(MotionEvent.ACTION_DOWN, 1, 2);
    TouchInput.setEnabled(true);
    assertFalse(TouchInput.hasEvent());
    feed(MotionEvent.ACTION_DOWN, 1, 2);
    feed(MotionEvent.ACTION_UP, 1, 2);
    // clear discards events that are already queued.
    TouchInput.clear();
    assertFalse(TouchInput.hasEvent());
  }
}
