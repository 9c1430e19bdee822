package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap the frame is rendered into, with the Frame that draws on it.
 */
public class OffscreenBuffer
{
  private final Bitmap bitmap;
  private final Frame frame;

  private OffscreenBuffer(Bitmap bitmap)
  {
    this.bitmap = bitmap;
    frame = new Frame(new Canvas(bitmap));
  }

  public static OffscreenBuffer create(int w, int h, Bitmap.Config config)
  {
    return new OffscreenBuffer(Bitmap.createBitmap(w, h, config));
  }

  public int getWidth()
  {
    return bitmap.getWidth();
  }

  public int getHeight()
  {
    return bitmap.getHeight();
  }

  public Bitmap getBitmap()
  {
    return bitmap;
  }

  public Frame getFrame()
  {
    return frame;
  }
}
