/*
 * Checks how BaseCanvas turns Android key codes into game codes, and how keyEvent and processKeys
 * report presses and releases on each pass. The anonymous subclass has an empty tick and render,
 * so only key handling runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class BaseCanvasKeyTest
{
  private final BaseCanvas canvas = new BaseCanvas(null)
  {
    public void tick()
    {
    }

    public void render(Frame g)
    {
    }
  };

  @Test
  public void androidKeysMapToGameCodes()
  {
    // Digits map to 16 plus the digit, so 5 gives 21; keys with no game code map to -1, and
    // keyEvent returns false for them.
    int[][] map = {{KeyEvent.KEYCODE_DPAD_UP, 1}, {KeyEvent.KEYCODE_DPAD_LEFT, 2}, {KeyEvent.KEYCODE_DPAD_RIGHT, 5},
        {KeyEvent.KEYCODE_DPAD_DOWN, 6}, {KeyEvent.KEYCODE_DPAD_CENTER, 8}, {KeyEvent.KEYCODE_ENTER, 8},
        {KeyEvent.KEYCODE_BACK, 15}, {KeyEvent.KEYCODE_0, 16}, {KeyEvent.KEYCODE_5, 21}, {KeyEvent.KEYCODE_9, 25},
        {KeyEvent.KEYCODE_SOFT_LEFT, 27}, {KeyEvent.KEYCODE_SOFT_RIGHT, 29}, {KeyEvent.KEYCODE_VOLUME_UP, -1}};
    for(int[] m : map)
      assertEquals("key " + m[0], m[1], BaseCanvas.mapKey(m[0]));
    assertFalse(canvas.keyEvent(KeyEvent.KEYCODE_VOLUME_UP, true));
  }

  @Test
  public void keysGoDownOnceAndUpWhenReleased()
  {
    // A press and a release queued before one pass still report down in that pass and up only in
    // the next, while a held key is down in its first pass alone.
    canvas.keyEvent(KeyEvent.KEYCODE_BACK, true);
    canvas.keyEvent(KeyEvent.KEYCODE_BACK, false);
    canvas.keyEvent(KeyEvent.KEYCODE_DPAD_UP, true);
    canvas.processKeys();
    assertTrue(canvas.isKeyDown((byte)15));
    assertTrue(canvas.isKeyDown((byte)1));
    assertFalse(canvas.isKeyUp((byte)15));
    canvas.processKeys();
    assertTrue(canvas.isKeyUp((byte)15));
    assertFalse(canvas.isKeyDown((byte)1));
    assertFalse(canvas.isKeyUp((byte)1));
    canvas.keyEvent(KeyEvent.KEYCODE_DPAD_UP, false);
    canvas.processKeys();
    assertTrue(canvas.isKeyUp((byte)1));
    // resetInput drops the pending press, so the next pass sees nothing.
    canvas.keyEvent(KeyEvent.KEYCODE_DPAD_UP, true);
    canvas.resetInput();
    canvas.processKeys();
    assertFalse(canvas.isKeyDown((byte)1));
  }
}
