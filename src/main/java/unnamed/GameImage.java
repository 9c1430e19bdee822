package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image resource decoded to an ARGB bitmap. A missing resource leaves it empty (0x0), and it then draws nothing.
 */
public class GameImage {
    public int width;
    public int height;
    Bitmap bitmap;
    /** 0 draws the image as loaded, any other value draws it dimmed (Graphics.drawRegion). */
    int variant;

    public void load(int resId, Object ext) {
        byte[] data = MessageBox.getBytes(resId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        this.bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length, options);
        this.width = this.bitmap == null ? 0 : this.bitmap.getWidth();
        this.height = this.bitmap == null ? 0 : this.bitmap.getHeight();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public void destroy() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
        this.width = 0;
        this.height = 0;
    }
}
