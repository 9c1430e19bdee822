/*
 * Renders into an offscreen RGB_565 bitmap sized to the screen, and present copies that bitmap
 * onto the Android surface. getRenderTarget rebuilds the buffer whenever the screen size changes.
 * present draws whichever buffer getRenderTarget last prepared, so getRenderTarget should run
 * first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

public class CanvasScreen extends Screen
{
  boolean doubleBuffered;
  private Canvas canvas;
  private Rect bounds;
  private OffscreenBuffer buffer;

  protected CanvasScreen(boolean flag)
  {
    doubleBuffered = flag;
    bounds = new Rect();
    AppHost.setCanvasScreen(this);
  }

  /**
   * If a buffer of another size exists, its bitmap is recycled before the new one is created. A
   * buffer of the same size is kept, and nothing is allocated.
   */
  private void ensureBuffer(int width, int height)
  {
    if(buffer != null)
    {
      if(buffer.getWidth() != width || buffer.getHeight() != height)
        buffer.getBitmap().recycle();
      else
        return;
    }
    buffer = OffscreenBuffer.create(width, height, Bitmap.Config.RGB_565);
  }

  protected Frame getRenderTarget()
  {
    if(buffer == null || buffer.getHeight() != getHeight() || buffer.getWidth() != getWidth())
      ensureBuffer(getWidth(), getHeight());
    return buffer.getFrame();
  }

  public void present()
  {
    SurfaceHolder holder = AppHost.getHolder();
    if(holder != null)
    {
      canvas = holder.lockCanvas();
      // When lockCanvas yields no canvas, such as while the surface is unavailable, the frame is
      // skipped instead of posted.
      if(canvas != null)
      {
        canvas.drawBitmap(buffer.getBitmap(), 0.0F, 0.0F, null);
        holder.unlockCanvasAndPost(canvas);
      }
    }
  }
}
