package unnamed;

/**
 * Mutable float point on the screen, used for the two ends of the bowling preview.
 */
public class FloatPoint {
   public float x;
   public float y;

   public void set(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
