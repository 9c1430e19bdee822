package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The most recently constructed instance is kept in the static field.
 * Draws and measures byte[] text: a 0 byte ends it, '\n' starts a new line, '\f' and its two parameter bytes switch
 * between color and highlightColor, and bytes 0xB3/0xB4 are the left and right arrows.
 */
public class TextBuffer extends TextBase {
   public static TextBuffer instance;
   private static final Paint[] FONTS = { font(16, Typeface.DEFAULT), font(20, Typeface.DEFAULT_BOLD), font(13, Typeface.DEFAULT) };
   private char[] chars;
   private byte[] bytes;
   private int length;
   private int next;
   private boolean highlighted;

   public TextBuffer() {
      instance = this;
   }

   private static Paint font(int size, Typeface face) {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setTextSize(size);
      paint.setTypeface(face);
      return paint;
   }

   private static Paint paintOf(int font) {
      return FONTS[font < 0 || font >= FONTS.length ? 0 : font];
   }

   /**
    * Drops both buffers.
    */
   @Override
   void releaseBuffers() {
      this.chars = null;
      this.bytes = null;
   }

   public void readStyle(TextBase dst) {
      copyStyle(this, dst);
   }

   public void applyStyle(TextBase src) {
      copyStyle(src, this);
   }

   private static void copyStyle(TextBase from, TextBase to) {
      to.font = from.font;
      to.color = from.color;
      to.shadowColor = from.shadowColor;
      to.highlightColor = from.highlightColor;
      to.outlineColor = from.outlineColor;
      to.backgroundColor = from.backgroundColor;
      to.borderWidth = from.borderWidth;
      to.alignment = from.alignment;
      to.bounds.copyFrom(from.bounds);
   }

   public int fontHeight(int font) {
      Paint.FontMetricsInt metrics = paintOf(font).getFontMetricsInt();
      return metrics.descent - metrics.ascent;
   }

   public int lineHeight() {
      return this.fontHeight(this.font);
   }

   public int widthOf(byte[] text, int font) {
      return this.width(text, 0, end(text, 0, text.length), paintOf(font));
   }

   public int substringWidth(byte[] text, int off, int len) {
      return this.width(text, off, end(text, off, off + len), paintOf(this.font));
   }

   public void reset() {
      this.length = 0;
   }

   public void writeBytes(byte[] src, int off, int len) {
      if (this.bytes == null || this.length + len > this.bytes.length) {
         byte[] grown = new byte[this.length + len];
         if (this.bytes != null) {
            System.arraycopy(this.bytes, 0, grown, 0, this.length);
         }
         this.bytes = grown;
      }
      System.arraycopy(src, off, this.bytes, this.length, len);
      this.length += len;
   }

   /**
    * Draws text[off..] clipped to bounds, positioned from its top-left corner. Horizontally flag 32 centres each line
    * (moved by x), 16 puts its right edge x from the right side, anything else its left edge at x. Flag 2 centres the
    * block vertically (moved by y), otherwise its top is at y.
    */
   public void drawBytes(Graphics g, int x, int y, byte[] text, int off, int flags) {
      Paint paint = paintOf(this.font);
      int end = end(text, off, text.length);
      int left = this.bounds.x;
      int top = this.bounds.y;
      int w = this.bounds.width;
      int h = this.bounds.height;
      if (w <= 0 || h <= 0) {
         left = 0;
         top = 0;
         w = g.bitmap.getWidth();
         h = g.bitmap.getHeight();
      }
      int lineHeight = this.fontHeight(this.font);
      int lines = 1;
      for (int i = off; i < end; i += text[i] == '\f' ? 3 : 1) {
         if (text[i] == '\n') {
            lines++;
         }
      }
      int lineY = top + y + ((flags & 2) != 0 ? (h - lines * lineHeight) / 2 : 0);
      this.ensure(end - off);
      this.highlighted = false;
      g.canvas.save();
      g.canvas.clipRect(left, top, left + w, top + h);
      for (int i = off; i <= end; i = this.next + 1) {
         boolean startHighlighted = this.highlighted;
         float lineWidth = this.line(null, text, i, end, paint, 0f, 0);
         this.highlighted = startHighlighted;
         float lineX = (flags & 32) != 0 ? left + (w - lineWidth) / 2 + x
               : (flags & 16) != 0 ? left + w + x - lineWidth : left + x;
         this.line(g, text, i, end, paint, lineX, lineY);
         lineY += lineHeight;
      }
      g.canvas.restore();
   }

   /**
    * The index of the 0 byte that ends the text, skipping markup parameters, or limit.
    */
   private static int end(byte[] text, int i, int limit) {
      while (i < limit && text[i] != 0) {
         i += text[i] == '\f' ? 3 : 1;
      }
      return Math.min(i, limit);
   }

   private int width(byte[] text, int off, int end, Paint paint) {
      this.ensure(end - off);
      float widest = 0f;
      for (int i = off; i <= end; i = this.next + 1) {
         widest = Math.max(widest, this.line(null, text, i, end, paint, 0f, 0));
      }
      return (int) Math.ceil(widest);
   }

   private void ensure(int size) {
      if (this.chars == null || this.chars.length < size) {
         this.chars = new char[size];
      }
   }

   /**
    * Measures the line starting at text[i] (g null) or draws it at x, top; returns its width and leaves next at the
    * '\n' or end after it.
    */
   private float line(Graphics g, byte[] text, int i, int end, Paint paint, float x, int top) {
      float start = x;
      int n = 0;
      for (; i < end && text[i] != '\n'; i++) {
         if (text[i] == '\f') {
            x = this.segment(g, n, paint, x, top);
            n = 0;
            this.highlighted = !this.highlighted;
            i += 2;
         } else {
            this.chars[n++] = text[i] == (byte) 0xB3 ? '<' : text[i] == (byte) 0xB4 ? '>' : (char) (text[i] & 0xFF);
         }
      }
      this.next = Math.min(i, end);
      return this.segment(g, n, paint, x, top) - start;
   }

   private float segment(Graphics g, int n, Paint paint, float x, int top) {
      if (g != null && n > 0) {
         int baseline = top - paint.getFontMetricsInt().ascent;
         if (this.shadowColor >>> 24 != 0) {
            paint.setColor(this.shadowColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            g.canvas.drawText(this.chars, 0, n, x, baseline, paint);
            paint.setStyle(Paint.Style.FILL);
         }
         paint.setColor(this.highlighted ? this.highlightColor : this.color);
         g.canvas.drawText(this.chars, 0, n, x, baseline, paint);
      }
      return x + paint.measureText(this.chars, 0, n);
   }
}
