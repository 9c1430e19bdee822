/*
 * Tests TextOverlay's word wrapping and line scrolling. The overlay helper sizes paintContext's
 * bounds to a whole number of line heights, applies a Layout with scrollMode -1, and returns the
 * overlay ready for setText.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextOverlayTest {
    static TextOverlay overlay(int lines) {
        TextOverlay overlay = new TextOverlay();
        int line = overlay.paintContext.lineHeight();
        // A height of exactly lines times lineHeight makes the visible window hold that many lines
        // and no partial one.
        overlay.paintContext.bounds.set(0, 0, 400, line * lines);
        TextOverlay.Layout layout = new TextOverlay.Layout();
        layout.scrollMode = -1;
        overlay.applyLayout(layout);
        return overlay;
    }

    @Test
    public void wrapsAtSpacesWithinTheWidthAndAtLineFeeds() {
        TextBuffer painter = new TextBuffer();
        byte[] text = "aa bb cc\ndd".getBytes();
        // The wrap limit is the width of "aa bb", so those five bytes fit on one line and "cc"
        // moves to the next.
        int width = painter.substringWidth(text, 0, 5);
        byte[][] lines = TextOverlay.wrap(painter, text, width);
        assertEquals(3, lines.length);
        assertEquals("aa bb", new String(lines[0]));
        assertEquals("cc", new String(lines[1]));
        assertEquals("dd", new String(lines[2]));
        // A word wider than the limit stays whole on its own line instead of being split.
        assertEquals("longword", new String(TextOverlay.wrap(painter, "longword x".getBytes(), 1)[0]));
    }

    @Test
    public void aScrollingTextMovesALineAtATimeBetweenItsEnds() {
        TextOverlay overlay = overlay(2);
        overlay.setText("1\n2\n3\n4".getBytes(), null);
        assertFalse(overlay.canScrollUp);
        assertTrue(overlay.canScrollDown);
        overlay.scroll(1);
        assertFalse(overlay.canScrollUp);
        overlay.scroll(2);
        overlay.scroll(2);
        overlay.scroll(2);
        TextOverlay.Layout now = new TextOverlay.Layout();
        overlay.readLayout(now);
        // Four lines in a two-line window: firstLine stops at 4 - 2 = 2 however often scroll(2) is
        // repeated, which clears canScrollDown.
        assertEquals(2, now.firstLine);
        assertTrue(overlay.canScrollUp);
        assertFalse(overlay.canScrollDown);
    }
}
