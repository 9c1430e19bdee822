package unnamed;

/**
 * The bowling preview: a dotted line from the release point to the spot where the ball will
 * pitch (flight), then on to the striker's stumps turned by the chosen angle (bounce), with a
 * dot running along the selected part. ball is the demonstration ball: it follows flight and
 * bounce, is struck back up the pitch at the stumps, and is past groundY (the release height)
 * once it has flown back over the bowler.
 */
public class Player {
   public GameWorld.Figure flight = new GameWorld.Figure();
   public GameWorld.Figure bounce = new GameWorld.Figure();
   GameWorld.Figure selected;
   float time;
   public Shot ball = new Shot();
   public int groundY;

   /**
    * The demonstration ball, 240 px a second along its legs.
    */
   public class Shot extends GameWorld.Figure {
      int leg;

      public void update(float dt) {
         if (this.moveToTarget(240.0F * dt) && this.leg < 2) {
            if (++this.leg == 1) {
               this.target.copyFrom(bounce.target);
            } else {
               this.target.set(this.position.x, groundY - 40);
            }
         }
      }

      public void draw(Graphics g) {
         g.fillRect(this.position.x - 2, this.position.y - 2, 4, 4, -1, true);
      }
   }

   public Player(GameScreen screen) {
      this.reset();
   }

   public void reset() {
      this.flight.setVisible(false);
      this.flight.setActive(false);
      this.bounce.setVisible(false);
      this.bounce.setActive(false);
      this.selected = this.flight;
      this.time = 0.0F;
   }

   /**
    * The bounce ends on the wicket line, moved sideways by the turn pose.turnAngle (degrees).
    */
   public void launch(FloatPoint start, FloatPoint end, Pose pose, Trajectory t, int wicketY) {
      this.flight.position.set((int)start.x, (int)start.y);
      this.flight.target.set((int)end.x, (int)end.y);
      this.bounce.position.copyFrom(this.flight.target);
      int turn = (int)((wicketY - end.y) * MathUtil.sin(pose.turnAngle) / MathUtil.cos(pose.turnAngle));
      this.bounce.target.set((int)end.x - turn, wicketY);
      this.ball.position.copyFrom(this.flight.position);
      this.ball.target.copyFrom(this.flight.target);
      this.ball.leg = 0;
      this.groundY = (int)start.y;
      this.time = 0.0F;
   }

   public void select(GameWorld.Figure part) {
      this.selected = part;
      this.time = 0.0F;
   }

   public void update(float dt) {
      this.time += dt;
      this.drawPart(this.flight);
      this.drawPart(this.bounce);
   }

   void drawPart(GameWorld.Figure part) {
      if (!part.visible) {
         return;
      }
      Anchor a = part.position;
      Anchor b = part.target;
      for (int i = 0; i <= 10; i++) {
         GameScreen2.imageCanvas.fillRect(a.x + (b.x - a.x) * i / 10 - 1, a.y + (b.y - a.y) * i / 10 - 1, 2, 2, -1, true);
      }
      if (part.active && part == this.selected) {
         float f = this.time % 1.0F;
         GameScreen2.imageCanvas.fillRect(a.x + (int)((b.x - a.x) * f) - 2, a.y + (int)((b.y - a.y) * f) - 2, 4, 4, 0xFFC81E1E, true);
      }
   }
}
