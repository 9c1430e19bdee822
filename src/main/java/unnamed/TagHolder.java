/*
 * Subclass of TagBase that adds only a TAG constant set to null.
 */
package unnamed;

public class TagHolder extends TagBase {
   private static final String TAG = null;

   public TagHolder() {
   }
}
