/*
 * Mutable float pair whose operations change it in place and return nothing. multiply scales each
 * component by the matching component of the other vector; it is not a dot product.
 */
package unnamed;

public class Vector2 {
   public float x;
   public float y;

   public Vector2() {
      this.reset();
   }

   public Vector2(float x, float y) {
      this.x = x;
      this.y = y;
   }

   /**
    * Each component is rounded with MathUtil.round and kept as a float.
    */
   public void round() {
      this.x = MathUtil.round(this.x);
      this.y = MathUtil.round(this.y);
   }

   public void add(Vector2 other) {
      this.x += other.x;
      this.y += other.y;
   }

   public void subtract(Vector2 other) {
      this.x -= other.x;
      this.y -= other.y;
   }

   public void multiply(Vector2 other) {
      this.x *= other.x;
      this.y *= other.y;
   }

   public void copyFrom(Vector2 other) {
      this.x = other.x;
      this.y = other.y;
   }

   public void reset() {
      this.x = 0.0F;
      this.y = 0.0F;
   }

   public void set(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
