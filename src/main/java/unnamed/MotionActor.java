/*
 * Actor that keeps a float position and a start position. On each tick it advances the animation
 * for its frameIndex and, when that frame is visible, sets the animation at the position truncated
 * to whole pixels. setStart places it and marks it active but not positioned; begin marks it
 * positioned and pushes state, frameIndex and position to the animation.
 */
package unnamed;

class MotionActor extends Actor {
   public static float timeAccum = 0.0F;
   public static int frameCount = 0;
   public static boolean paused = false;
   public static int frameRate = 25;
   public float jumpSpeed = 12.0F;
   public float maxSpeed = 20.0F;
   public boolean positioned = false;
   public float elapsed = 0.0F;
   public float accum = 0.0F;
   Vector2 position;
   Vector2 startPosition;

   public MotionActor(GameScreen2 gameScreen) {
      screen = gameScreen;
      this.position = new Vector2();
      this.startPosition = new Vector2();
   }

   public void begin(int state, int frameIndex) {
      this.positioned = true;
      this.state = state;
      this.frameIndex = frameIndex;
      this.animation.setPosition(state, frameIndex, (int)this.position.x, (int)this.position.y);
      this.elapsed = 0.0F;
      this.accum = 0.0F;
   }

   /**
    * Sets both position and startPosition and clears elapsed. Unlike begin, it leaves accum alone
    * and does not touch the animation.
    */
   public void setStart(float x, float y, int state, int frameIndex) {
      this.position.x = x;
      this.position.y = y;
      this.startPosition.x = x;
      this.startPosition.y = y;
      this.elapsed = 0.0F;
      this.positioned = false;
      this.state = state;
      this.frameIndex = frameIndex;
      this.active = true;
   }

   /**
    * The position begin and setStart move, in whole pixels.
    */
   public Anchor getPosition() {
      Anchor p = new Anchor();
      p.set((int)this.position.x, (int)this.position.y);
      return p;
   }

   public void tick(float delta, long time) {
      this.animation.animate(time, this.frameIndex);
      if(this.animation.isVisible(this.frameIndex)) {
         // getPosition builds a new Anchor on every call, so this line creates two of them.
         this.setAnimation(this.state, this.frameIndex, this.getPosition().x, this.getPosition().y);
      }

   }
}
