package unnamed;

/**
 * The most recently constructed instance is kept in the static field.
 */
public class TextBuffer extends TextBase {
   public static TextBuffer instance;
   private char[] chars;
   private byte[] bytes;

   public TextBuffer() {
      instance = this;
   }

   /**
    * Drops both buffers.
    */
   @Override
   void releaseBuffers() {
      this.chars = null;
      this.bytes = null;
   }
}
