package unnamed;

/**
 * Mutable 3D world vector: x across, y along the ground, z height. All operations change this
 * instance in place.
 */
public class Vector3 {
   public float x;
   public float y;
   public float z;

   public void reset() {
      this.x = 0.0F;
      this.y = 0.0F;
      this.z = 0.0F;
   }

   public void copyFrom(Vector3 other) {
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
   }

   public void add(Vector3 other) {
      this.x += other.x;
      this.y += other.y;
      this.z += other.z;
   }

   public void subtract(Vector3 other) {
      this.x -= other.x;
      this.y -= other.y;
      this.z -= other.z;
   }
}
