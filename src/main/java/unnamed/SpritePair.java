/*
 * Pairs two AimGauge sprites, shown at index 0 (A) and index 1 (B) after reset. Their offsets come
 * from GameScreen2.metrics, and their hit bounds are placed relative to the owning GameWorld's
 * layout. update and restartAnimations act only for phase 0: update advances both animations and
 * shifts each anchor by layout.drift. checkHit tests only boundsA against another rectangle and
 * keeps the result in hit.
 */
package unnamed;

public class SpritePair {
   public int indexA;
   public int indexB;
   public boolean hit;
   public boolean armed;
   final GameWorld owner;
   public AimGauge spriteA;
   public AimGauge spriteB;
   public Anchor offsetA;
   public Anchor offsetB;
   public Rect2 boundsA;
   public Rect2 boundsB;

   public SpritePair(GameWorld world) {
      this.owner = world;
      this.spriteA = new AimGauge(world.screen);
      this.spriteB = new AimGauge(world.screen);
      this.offsetA = new Anchor();
      this.offsetB = new Anchor();
      this.boundsA = new Rect2();
      this.boundsB = new Rect2();
      this.reset();
   }

   public void update(int phase, long time) {
      switch(phase) {
      case 0:
         this.spriteA.animate(time, this.indexA);
         this.spriteB.animate(time, this.indexB);
         Anchor anchorA = this.spriteA.getAnchor(this.indexA);
         // The drift is added on every phase-0 update, so the anchor moves by it each call, while
         // boundsA and boundsB stay where reset put them.
         anchorA.add(this.owner.layout.drift);
         this.spriteA.setAnchor(this.indexA, anchorA);
         Anchor anchorB = this.spriteB.getAnchor(this.indexB);
         anchorB.add(this.owner.layout.drift);
         this.spriteB.setAnchor(this.indexB, anchorB);
      }

   }

   public void restartAnimations(int phase) {
      switch(phase) {
      case 0:
         this.spriteA.resetAnimation(this.indexA);
         this.spriteB.resetAnimation(this.indexB);
      }

   }

   public boolean isSlotAVisible() {
      return this.spriteA.isVisible(this.indexA);
   }

   public boolean checkHit(Rect2 other) {
      this.hit = GameWorld.intersects(this.boundsA.x, this.boundsA.y, this.boundsA.width, this.boundsA.height, other.x, other.y, other.width, other.height);
      return this.hit;
   }

   /**
    * Bounds use hitOrigin while frames are placed at drawOrigin, each plus the same offset. Bounds
    * and frame are set only for a sprite that reports isLoaded; otherwise they keep their earlier
    * values.
    */
   public void reset() {
      this.hit = false;
      this.armed = false;
      this.offsetA.set(GameScreen2.metrics.offsetAX, GameScreen2.metrics.offsetAY);
      this.offsetB.set(GameScreen2.metrics.offsetBX, GameScreen2.metrics.offsetBY);
      this.indexA = 0;
      this.indexB = 1;
      Rect2 frame;
      if(this.spriteA.isLoaded()) {
         frame = this.spriteA.getBounds(0, 0);
         this.boundsA.set(this.owner.layout.hitOrigin.x + this.offsetA.x, this.owner.layout.hitOrigin.y + this.offsetA.y, frame.width, frame.height);
         this.spriteA.placeFrame(0, 0, this.owner.layout.drawOrigin.x + this.offsetA.x, this.owner.layout.drawOrigin.y + this.offsetA.y, (byte)8);
      }

      if(this.spriteB.isLoaded()) {
         frame = this.spriteB.getBounds(1, 0);
         this.boundsB.set(this.owner.layout.hitOrigin.x + this.offsetB.x, this.owner.layout.hitOrigin.y + this.offsetB.y, frame.width, frame.height);
         this.spriteB.placeFrame(1, 0, this.owner.layout.drawOrigin.x + this.offsetB.x, this.owner.layout.drawOrigin.y + this.offsetB.y, (byte)8);
      }

   }
}
