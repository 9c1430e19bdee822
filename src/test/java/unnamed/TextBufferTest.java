/*
 * Renders text with TextBuffer onto a 300x100 Graphics bitmap under Robolectric's native graphics,
 * then measures the result by scanning the pixels. draw clears the canvas, draws a byte string
 * with alignment flags and returns the ink box. Bounds, colours and font are fields set on the
 * shared TextBuffer before each draw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextBufferTest {
    private final TextBuffer text = new TextBuffer();
    private final Graphics g = new Graphics(300, 100);

    /** minX, minY, maxX, maxY of the pixels drawn, or null when none. */
    private int[] ink() {
        int[] box = null;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 300; x++) {
                // A pixel counts as ink only when its alpha exceeds 0x80, so faint anti-aliased
                // edges do not widen the box.
                if (g.bitmap.getPixel(x, y) >>> 24 > 0x80) {
                    box = box == null ? new int[] { x, y, x, y }
                            : new int[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y) };
                }
            }
        }
        return box;
    }

    private int[] draw(int x, int y, String s, int flags) {
        g.fillScreen(0);
        text.drawBytes(g, x, y, s.getBytes(), 0, flags);
        return ink();
    }

    @Test
    public void widthStopsAtZeroSkipsMarkupAndTakesTheWidestLine() {
        int ab = text.widthOf("AB".getBytes(), 0);
        assertTrue(ab > 0);
        // widthOf stops at a zero byte, so "CD" after it adds nothing.
        assertEquals(ab, text.widthOf("AB\0CD".getBytes(), 0));
        assertEquals(ab, text.widthOf("\f\0=AB".getBytes(), 0));
        assertEquals(text.widthOf("ABCD".getBytes(), 0), text.widthOf("AB\nABCD".getBytes(), 0));
        // The same text measures wider with a second argument of 1 than of 0.
        assertTrue(text.widthOf("AB".getBytes(), 1) > ab);
        // Bytes -77 and -76 measure exactly as wide as "<>".
        assertEquals(text.widthOf("<>".getBytes(), 0), text.widthOf(new byte[] { -77, -76 }, 0));
        text.font = 0;
        // substringWidth(bytes, start, count) measures count bytes from start and also stops at a
        // zero byte: from index 2 with count 3 only "AB" is measured.
        assertEquals(ab, text.substringWidth("xxAB\0".getBytes(), 2, 3));
        assertEquals(text.widthOf("A".getBytes(), 0), text.substringWidth("xxAB".getBytes(), 2, 1));
    }

    @Test
    public void alignmentIsRelativeToTheBounds() {
        text.bounds.set(100, 20, 150, 60);
        // Bounds are left, top, width, height. Flag 8 starts text at the left edge plus x, 100 + 5
        // = 105, allowing a few pixels before the glyph's ink.
        int[] left = draw(5, 0, "HHH", 8);
        assertTrue(left[0] >= 105 && left[0] <= 108);
        assertTrue(left[1] >= 20 && left[1] < 30);
        // Flag 16 ends text at the right edge plus x: 100 + 150 - 10 = 240.
        int[] right = draw(-10, 0, "HHH", 16);
        assertTrue(right[2] <= 240 && right[2] >= 236);
        // Flag 34 centres on both axes: x at 100 + 150 / 2 = 175, y at 20 + 60 / 2 = 50.
        int[] centred = draw(0, 0, "HHH", 34);
        assertEquals(175, (centred[0] + centred[2]) / 2, 2);
        assertEquals(50, (centred[1] + centred[3]) / 2, 3);
        int[] moved = draw(0, -10, "HHH", 34);
        // A y offset moves centred text by exactly that many pixels.
        assertEquals(centred[1] - 10, moved[1]);
        int[] twoLines = draw(0, 0, "HHH\nHHH", 34);
        // Two centred lines reach above and below the one-line box, so the whole block is centred,
        // not its first line.
        assertTrue(twoLines[1] < centred[1] && twoLines[3] > centred[3]);
    }

    @Test
    public void textIsClippedToTheBoundsAndEmptyBoundsMeanTheCanvas() {
        // A 20-pixel-wide area from x 100 keeps all eight glyphs' ink within 100 to 119.
        text.bounds.set(100, 20, 20, 60);
        int[] cut = draw(-5, 0, "HHHHHHHH", 8);
        assertTrue(cut[0] >= 100 && cut[2] < 120);
        // All-zero bounds fall back to the whole canvas, so the right edge becomes 300 - 10 = 290.
        text.bounds.set(0, 0, 0, 0);
        int[] free = draw(-10, -3, "HHH", 16);
        assertTrue(free[2] <= 290 && free[2] >= 286);
    }

    @Test
    public void markupTogglesHighlightColour() {
        text.color = 0xFFFFFFFF;
        text.shadowColor = 0;
        text.highlightColor = 0xFFFF0000;
        g.fillScreen(0);
        text.drawBytes(g, 0, 0, "\f\0=H".getBytes(), 0, 8);
        int[] box = ink();
        int c = g.bitmap.getPixel(box[0], (box[1] + box[3]) / 2);
        // After the markup the glyph is drawn in highlightColor, so its pixel has full red and no
        // blue, which rules out white.
        assertEquals(0xFF, c >> 16 & 0xFF);
        assertEquals(0, c & 0xFF);
    }
}
