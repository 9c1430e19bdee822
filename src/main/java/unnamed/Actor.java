package unnamed;

/**
 * A figure that plays one animation of its sprite set at its position: the superclass of the
 * fielders (MotionActor), which keep their own position.
 */
public abstract class Actor {
   public GameScreen2 screen;
   public AimGauge animation;
   public int state;
   public int frameIndex;
   public boolean active;

   public abstract Anchor getPosition();

   /**
    * Puts the actor in state with animation anim and places that animation at (x, y).
    */
   public void setAnimation(int state, int anim, float x, float y) {
      this.state = state;
      this.frameIndex = anim;
      this.animation.setPosition(anim, 0, (int)x, (int)y);
   }
}
