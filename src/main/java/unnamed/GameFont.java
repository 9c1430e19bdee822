package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * J2ME Font role on an Android Paint. Faces, styles and sizes take the J2ME values (face MONOSPACE 32; style BOLD 1,
 * ITALIC 2, UNDERLINED 4; size SMALL 8, MEDIUM 0, LARGE 16).
 */
public class GameFont
{
  final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private GameFont(int face, int style, int size)
  {
    // Typeface.BOLD and ITALIC have the same bit values as the J2ME styles.
    paint.setTypeface(Typeface.create(face == 32 ? Typeface.MONOSPACE : Typeface.DEFAULT, style & 3));
    paint.setUnderlineText((style & 4) != 0);
    paint.setTextSize(size == 8 ? 12 : size == 16 ? 20 : 16);
  }

  public static GameFont getFont(int face, int style, int size)
  {
    return new GameFont(face, style, size);
  }

  public int getHeight()
  {
    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    return fm.descent - fm.ascent;
  }

  public int stringWidth(String s)
  {
    return (int)Math.ceil(paint.measureText(s));
  }
}
