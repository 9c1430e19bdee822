package unnamed;

/**
 * Mutable integer point (screen or field pixels). All operations change this instance in place.
 */
public class Anchor {
   public int x;
   public int y;

   public void set(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public void set(Anchor other) { this.copyFrom(other); }

   public void copyFrom(Anchor other) {
      this.x = other.x;
      this.y = other.y;
   }

   public void add(Anchor other) {
      this.x += other.x;
      this.y += other.y;
   }

   public void subtract(Anchor other) {
      this.x -= other.x;
      this.y -= other.y;
   }

   public void reset() {
      this.x = 0;
      this.y = 0;
   }
}
