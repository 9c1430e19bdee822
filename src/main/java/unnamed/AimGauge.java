package unnamed;

/**
 * A set of sprite animations cut from one sheet image (frames[0]). The frame data is ASCII text,
 * one line per animation, each frame five integers "srcX srcY width height ms"; empty lines and
 * lines starting with '#' are skipped. Each animation keeps its own anchor (the top-left its frame
 * is drawn at), current frame, time in that frame and finished count in a FrameParams. The set as
 * a whole is active (animations step) and visible (animations draw).
 */
public class AimGauge extends ParentView {
   public GameImage[] frames = { new GameImage() };
   IntGrid data = new IntGrid();
   FrameParams[] params = new FrameParams[0];
   boolean active = true;
   boolean visible = true;
   boolean looping;

   public AimGauge(GameScreen2 screen) {
   }

   public void setFrames(int imageId, int frameDataId) {
      this.frames[0].load(imageId, null);
      this.setFrameData(MessageBox.getBytes(frameDataId));
   }

   /**
    * Parses the frame data; missing data leaves the set without animations.
    */
   void setFrameData(byte[] bytes) {
      String[] lines = bytes == null ? new String[0] : new String(bytes).split("\n");
      int[][] grid = new int[lines.length][];
      int count = 0;
      for (String line : lines) {
         line = line.trim();
         if (line.length() == 0 || line.charAt(0) == '#') {
            continue;
         }
         String[] parts = line.split("\\s+");
         int[] row = new int[parts.length];
         for (int i = 0; i < parts.length; i++) {
            row[i] = Integer.parseInt(parts[i]);
         }
         grid[count++] = row;
      }
      this.data.grid = new int[count][];
      this.params = new FrameParams[count];
      for (int a = 0; a < count; a++) {
         this.data.grid[a] = grid[a];
         this.params[a] = new FrameParams(this);
      }
   }

   public boolean isLoaded() {
      return this.params.length > 0;
   }

   public int frameCount(int anim) {
      return anim < this.params.length ? this.data.grid[anim].length / 5 : 0;
   }

   /**
    * While the set is active, moves animation anim on by ms. Past its last frame the animation
    * counts as finished and, when looping, starts again at frame 0; otherwise it holds the last frame.
    */
   public void animate(long ms, int anim) {
      if (!this.active || this.frameCount(anim) == 0) {
         return;
      }
      FrameParams p = this.params[anim];
      p.frameTime += ms;
      int duration;
      while (p.frameTime >= (duration = Math.max(1, this.data.grid[anim][p.frame * 5 + 4]))) {
         p.frameTime -= duration;
         if (p.frame + 1 < this.frameCount(anim)) {
            p.frame++;
         } else {
            p.loops++;
            if (!this.looping) {
               p.frameTime = 0;
               return;
            }
            p.frame = 0;
         }
      }
   }

   public void setPosition(int anim, int frame, int x, int y) {
      this.placeFrame(anim, frame, x, y, (byte) 0);
   }

   /**
    * Moves anim so its frame's top-left is at x, y; frame and time stay.
    */
   public void setPosition(int anim, int x, int y) {
      if (anim < this.params.length) {
         this.params[anim].offsetX = x;
         this.params[anim].offsetY = y;
      }
   }

   /**
    * Sets the frame (its time starts again when the frame changes) and places the animation so
    * that the anchor point (J2ME bits: 1 centre, 8 right, 2 middle, 32 bottom; 0 top-left) of
    * that frame is at x, y. The animation is no longer finished; the set becomes active and visible.
    */
   public void placeFrame(int anim, int frame, int x, int y, byte anchor) {
      if (anim >= this.params.length) {
         return;
      }
      FrameParams p = this.params[anim];
      if (p.frame != frame) {
         p.frame = frame;
         p.frameTime = 0;
      }
      p.loops = 0;
      int[] row = this.data.grid[anim];
      int w = row[frame * 5 + 2];
      int h = row[frame * 5 + 3];
      p.offsetX = (anchor & 1) != 0 ? x - (w >> 1) : (anchor & 8) != 0 ? x - w : x;
      p.offsetY = (anchor & 2) != 0 ? y - (h >> 1) : (anchor & 32) != 0 ? y - h : y;
      this.active = true;
      this.visible = true;
   }

   /**
    * Puts anim on frame `frame` with its time starting again and not finished.
    */
   public void setState(int anim, int frame) {
      if (anim < this.params.length) {
         this.params[anim].frame = frame;
         this.params[anim].frameTime = 0;
         this.params[anim].loops = 0;
      }
   }

   public void draw(int anim) {
      if (!this.isVisible(anim)) {
         return;
      }
      FrameParams p = this.params[anim];
      int[] row = this.data.grid[anim];
      int o = p.frame * 5;
      GameScreen2.imageCanvas.drawRegion(this.frames[0], p.offsetX, p.offsetY, row[o], row[o + 1], row[o + 2], row[o + 3], 0, 1);
   }

   /**
    * An animation the set does not have counts as finished.
    */
   public boolean isFinished(int anim) {
      return anim >= this.params.length || this.params[anim].loops > 0;
   }

   public int currentFrame(int anim) {
      return anim < this.params.length ? this.params[anim].frame : 0;
   }

   /**
    * A copy of the anchor; setAnchor stores a changed one.
    */
   public Anchor getAnchor(int anim) {
      Anchor p = new Anchor();
      if (anim < this.params.length) {
         p.set(this.params[anim].offsetX, this.params[anim].offsetY);
      }
      return p;
   }

   public void setAnchor(int anim, Anchor p) {
      this.setPosition(anim, p.x, p.y);
   }

   /**
    * The box frame `frame` of anim covers on screen (at the anim's anchor); 0x0 when there is no
    * such frame.
    */
   public Rect2 getBounds(int anim, int frame) {
      Rect2 r = this.getFrameRect(anim, frame);
      if (anim < this.params.length) {
         r.x = this.params[anim].offsetX;
         r.y = this.params[anim].offsetY;
      }
      return r;
   }

   public Rect2 getBounds(int anim) {
      return this.getBounds(anim, this.currentFrame(anim));
   }

   /**
    * The region of frame `frame` of anim in the sheet; an empty one when there is no such frame.
    */
   public Rect2 getFrameRect(int anim, int frame) {
      if (frame < 0 || frame >= this.frameCount(anim)) {
         return new Rect2();
      }
      int[] row = this.data.grid[anim];
      Rect2 r = new Rect2();
      r.set(row[frame * 5], row[frame * 5 + 1], row[frame * 5 + 2], row[frame * 5 + 3]);
      return r;
   }

   public Rect2 getFrameRect(int anim) {
      return this.getFrameRect(anim, this.currentFrame(anim));
   }

   /**
    * An activated set is shown too.
    */
   public void setActive(boolean active) {
      this.active = active;
      this.visible |= active;
   }

   public boolean isActive() {
      return this.active;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public boolean isVisible(int anim) {
      return this.visible && anim < this.params.length;
   }

   public void setLooping(boolean looping) {
      this.looping = looping;
   }

   /**
    * Puts anim on the frame at x, y and stops the set there until it is activated.
    */
   public void setFramePosition(int anim, int frame, int x, int y) {
      this.setPosition(anim, frame, x, y);
      this.active = false;
   }

   public void resetAnimation(int anim) {
      this.setState(anim, 0);
   }
}
