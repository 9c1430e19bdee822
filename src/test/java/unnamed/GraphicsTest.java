/*
 * Checks the off-screen drawing surface under Robolectric's native graphics, so the pixels read
 * back are the ones really drawn. Each test draws into a Graphics surface, which owns an ARGB
 * bitmap, and reads that bitmap's pixels; the last test then paints the surface onto a Frame
 * wrapping a screen canvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
    /**
     * One opaque colour per source column, so a pixel read back tells which column of the image
     * landed there.
     */
    private static final int[] COLUMNS = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00 };

    /** A 4x2 image whose columns are red, green, blue and yellow. */
    private static GameImage stripes() {
        GameImage img = new GameImage();
        img.bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 4; x++) {
            img.bitmap.setPixel(x, 0, COLUMNS[x]);
            img.bitmap.setPixel(x, 1, COLUMNS[x]);
        }
        img.width = 4;
        img.height = 2;
        return img;
    }

    @Test
    public void drawRegionCopiesTheSourceRegionAndMirrorsInPlace() {
        Graphics g = new Graphics(40, 20);
        GameImage img = stripes();
        // Source columns 1 and 2 drawn at (10, 5) land as green then blue, and nothing spills past
        // the 2-pixel footprint; with 2 in place of 0 as the eighth argument, the next call puts
        // the same columns in the same footprint in reverse order.
        g.drawRegion(img, 10, 5, 1, 0, 2, 2, 0, 1);
        assertEquals(COLUMNS[1], g.bitmap.getPixel(10, 5));
        assertEquals(COLUMNS[2], g.bitmap.getPixel(11, 6));
        assertEquals(0, g.bitmap.getPixel(12, 5));
        assertEquals(0, g.bitmap.getPixel(9, 5));
        g.drawRegion(img, 20, 5, 1, 0, 2, 2, 2, 0);
        assertEquals(COLUMNS[2], g.bitmap.getPixel(20, 5));
        assertEquals(COLUMNS[1], g.bitmap.getPixel(21, 6));
        assertEquals(0, g.bitmap.getPixel(22, 5));
        assertEquals(0, g.bitmap.getPixel(19, 5));
    }

    @Test
    public void variantOneDimsAndEmptyImageDrawsNothing() {
        Graphics g = new Graphics(10, 10);
        GameImage img = stripes();
        // With variant 1, a drawn red pixel's red channel must fall between 100 and 160, about
        // half of 255; an image whose load found nothing has width 0 and draws no pixels.
        img.setVariant(1);
        g.drawRegion(img, 0, 0, 0, 0, 4, 2, 0, 1);
        int red = g.bitmap.getPixel(0, 0) >> 16 & 0xFF;
        assertTrue(red > 100 && red < 160);
        GameImage missing = new GameImage();
        missing.load(999999, null);
        assertEquals(0, missing.getWidth());
        g.drawRegion(missing, 5, 5, 0, 0, 2, 2, 0, 1);
        assertEquals(0, g.bitmap.getPixel(5, 5));
    }

    @Test
    public void fillBlendsOrReplacesAndDrawRectOutlinesInclusive() {
        Graphics g = new Graphics(20, 20);
        g.fillScreen(0xFFFFFFFF);
        // Half-alpha black blended over white gives opaque grey near 128; the call with false
        // below replaces pixels outright, leaving transparent 0 at (12, 2), while x = 15, just
        // past the 5-wide rect from 10, stays white.
        g.fillRect(0, 0, 10, 10, 0x80000000, true);
        int grey = g.bitmap.getPixel(5, 5);
        assertEquals(0xFF, grey >>> 24);
        assertTrue((grey & 0xFF) > 100 && (grey & 0xFF) < 150);
        Rect2 r = new Rect2();
        r.set(10, 0, 5, 5);
        g.fillRect(r, 0x00000000, false);
        assertEquals(0, g.bitmap.getPixel(12, 2));
        assertEquals(0xFFFFFFFF, g.bitmap.getPixel(15, 2));
        g.fillScreen(0);
        // The outline includes both edges: x runs from 2 to 2 + 5 = 7 and y from 2 to 2 + 4 = 6,
        // and the inside stays empty.
        g.drawRect(2, 2, 5, 4, 0xFFFF0000, false);
        assertEquals(0xFFFF0000, g.bitmap.getPixel(2, 2));
        assertEquals(0xFFFF0000, g.bitmap.getPixel(7, 6));
        assertEquals(0xFFFF0000, g.bitmap.getPixel(7, 4));
        assertEquals(0, g.bitmap.getPixel(4, 4));
        assertEquals(0, g.bitmap.getPixel(8, 6));
    }

    @Test
    public void paintReplacesTheFramePixels() {
        Bitmap screen = Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565);
        screen.eraseColor(0xFFFFFFFF);
        Graphics g = new Graphics(8, 8);
        g.fillRect(0, 0, 4, 8, 0xFF0000FF, true);
        // The RGB_565 screen has no alpha, so the surface's transparent half replaces the white
        // and reads back as opaque black.
        g.paint(new Frame(new Canvas(screen)));
        assertEquals(0xFF0000FF, screen.getPixel(1, 1));
        assertEquals(0xFF000000, screen.getPixel(6, 1));
    }
}
