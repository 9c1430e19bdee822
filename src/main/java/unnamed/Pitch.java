package unnamed;

/**
 * The crease view: the pitch strip, its creases and both sets of stumps, laid out from the screen
 * size. position is on the striker's popping crease, standPos and swingPos are the striker's
 * stance and bat; deliveryPos is on the bowling crease; offset is how far the view moved in the
 * last frame (it does not scroll).
 */
public class Pitch {
   public AimGauge overlay;
   public Anchor offset = new Anchor();
   public Anchor position = new Anchor();
   public Anchor standPos = new Anchor();
   public Anchor swingPos = new Anchor();
   public Anchor deliveryPos = new Anchor();
   public Rect2 bounds = new Rect2();
   public int creaseY;

   public Pitch(GameScreen2 screen) {
      this.overlay = new AimGauge(screen);
      int w = GameScreen2.screenWidth >> 1;
      int h = GameScreen2.screenHeight;
      this.bounds.set(w - 36, 20, 72, h - 40);
      this.creaseY = h - 70;
      this.position.set(w, this.creaseY);
      this.standPos.set(w - 16, h - 60);
      this.swingPos.set(w - 4, this.creaseY);
      this.deliveryPos.set(w, 84);
   }

   public void draw() {
      Graphics g = GameScreen2.imageCanvas;
      g.fillRect(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight, 0xFF3C8C32, false);
      g.fillRect(this.bounds, 0xFFC8B478, false);
      g.fillRect(this.bounds.x, this.creaseY, this.bounds.width, 2, -1, false);
      g.fillRect(this.bounds.x, 84, this.bounds.width, 2, -1, false);
      g.fillRect(GameWorld.layout.hitOrigin.x, GameWorld.layout.hitOrigin.y, 12, 28, 0xFFF0E6C8, false);
      g.fillRect(GameWorld.layout.hitOrigin.x, 42, 12, 28, 0xFFF0E6C8, false);
   }
}
