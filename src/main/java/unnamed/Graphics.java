package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * The ARGB software canvas the scenes draw into (GameScreen2.imageCanvas); paint(Frame) copies it onto the frame.
 * Colours are ARGB ints; blend false replaces the pixels instead of blending over them.
 */
public class Graphics {
    final Bitmap bitmap;
    final Canvas canvas;
    private final Paint imagePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint copyPaint = new Paint();
    private static final PorterDuffXfermode REPLACE = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private static final LightingColorFilter DIMMED = new LightingColorFilter(0xFF7F7F7F, 0);

    public Graphics(int width, int height) {
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.copyPaint.setXfermode(REPLACE);
    }

    /**
     * Copies the w x h region at srcX, srcY of the image to the box at x, y. Transform 2 mirrors it left to right inside
     * the same box. The mode argument (0 backgrounds, 1 sprites, 2 buttons in the callers) changes nothing.
     */
    public void drawRegion(GameImage img, int x, int y, int srcX, int srcY, int w, int h, int transform, int mode) {
        if (img.bitmap == null) {
            return;
        }
        this.src.set(srcX, srcY, srcX + w, srcY + h);
        this.dst.set(x, y, x + w, y + h);
        this.imagePaint.setColorFilter(img.variant != 0 ? DIMMED : null);
        this.canvas.save();
        if (transform == 2) {
            this.canvas.scale(-1f, 1f, x + w / 2f, 0f);
        }
        this.canvas.drawBitmap(img.bitmap, this.src, this.dst, this.imagePaint);
        this.canvas.restore();
    }

    public void fillRect(int x, int y, int w, int h, int argb, boolean blend) {
        this.fillPaint.setColor(argb);
        this.fillPaint.setXfermode(blend ? null : REPLACE);
        this.canvas.drawRect(x, y, x + w, y + h, this.fillPaint);
    }

    public void fillRect(Rect2 r, int argb, boolean blend) {
        this.fillRect(r.x, r.y, r.width, r.height, argb, blend);
    }

    /**
     * A one-pixel outline covering columns x..x+w and rows y..y+h, as J2ME's drawRect.
     */
    public void drawRect(int x, int y, int w, int h, int argb, boolean blend) {
        this.fillRect(x, y, w + 1, 1, argb, blend);
        this.fillRect(x, y + h, w + 1, 1, argb, blend);
        this.fillRect(x, y + 1, 1, h - 1, argb, blend);
        this.fillRect(x + w, y + 1, 1, h - 1, argb, blend);
    }

    public void fillScreen(int argb) {
        this.canvas.drawColor(argb, PorterDuff.Mode.SRC);
    }

    public void paint(Frame f) {
        f.getCanvas().drawBitmap(this.bitmap, 0f, 0f, this.copyPaint);
    }
}
