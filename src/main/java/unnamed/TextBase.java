package unnamed;

/**
 * The style a TextBuffer draws with. GameScreen2.paint is a spare one that callers fill from a TextBuffer
 * (readStyle), change, and apply back (applyStyle).
 */
public class TextBase {
   /** 0 option, 1 title, 2 hint; other ids draw with font 0. */
   public int font;
   public int color = -1;
   /** Drawn as an outline round the text when its alpha is not 0; the game's font is outlined in black. */
   public int shadowColor = 0xFF000000;
   /** The colour of text after a '\f' markup toggle. */
   public int highlightColor = -1;
   /** The box style of an overlay panel; drawBytes does not use these. */
   public int outlineColor;
   public int backgroundColor;
   public int borderWidth;
   public int alignment;
   /** The clip and reference box of drawBytes; empty means the whole canvas. */
   public final Rect2 bounds = new Rect2();

   /**
    * A plain style holds no buffers.
    */
   void releaseBuffers() {
   }
}
