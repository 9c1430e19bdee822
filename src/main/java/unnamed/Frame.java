package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * J2ME Graphics role on an Android Canvas: colour, filled rectangles, anchored text, clip and translation.
 */
public class Frame
{
  private final Canvas canvas;
  private final Paint paint = new Paint();
  private GameFont font = GameFont.getFont(0, 0, 0);
  private int color = 0xff000000;
  private int tx;
  private int ty;
  private int saveCount;

  public Frame(Canvas canvas)
  {
    this.canvas = canvas;
    saveCount = canvas.save();
  }

  public Canvas getCanvas()
  {
    return canvas;
  }

  public void setColor(int r, int g, int b)
  {
    setColor(r << 16 | g << 8 | b);
  }

  public void setColor(int rgb)
  {
    color = 0xff000000 | rgb;
    paint.setColor(color);
  }

  public void fillRect(int x, int y, int w, int h)
  {
    canvas.drawRect(x, y, x + w, y + h, paint);
  }

  public void setFont(GameFont f)
  {
    font = f;
  }

  public GameFont getFont()
  {
    return font;
  }

  /**
   * Anchors: HCENTER 1, LEFT 4, RIGHT 8 move x; TOP 16, BOTTOM 32, BASELINE 64 place y. 0 means TOP|LEFT.
   */
  public void drawString(String s, int x, int y, int anchor)
  {
    Paint p = font.paint;
    p.setColor(color);
    if((anchor & 1) != 0)
      x -= font.stringWidth(s) >> 1;
    else if((anchor & 8) != 0)
      x -= font.stringWidth(s);
    Paint.FontMetricsInt fm = p.getFontMetricsInt();
    if((anchor & 32) != 0)
      y -= fm.descent;
    else if((anchor & 64) == 0)
      y -= fm.ascent;
    canvas.drawText(s, x, y, p);
  }

  // The clip replaces the previous one: the canvas goes back to its saved state, then the translation is re-applied.
  public void setClip(int x, int y, int w, int h)
  {
    canvas.restoreToCount(saveCount);
    saveCount = canvas.save();
    canvas.clipRect(tx + x, ty + y, tx + x + w, ty + y + h);
    canvas.translate(tx, ty);
  }

  public void translate(int dx, int dy)
  {
    tx += dx;
    ty += dy;
    canvas.translate(dx, dy);
  }
}
