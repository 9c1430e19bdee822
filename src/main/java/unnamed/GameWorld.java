package unnamed;

/**
 * The world of one match. Crease view (0): the bowler runs in and the ball flies through the
 * bound ProjectileSim to the pitch spot and on to the striker, who swings or leaves it. Field view
 * (1, turned 90 degrees: the bowler's end is to the right of creasePoint): the hit ball flies and
 * rolls through the same ProjectileSim, a fielder chases it, the batsmen run, and the dead ball is
 * scored on the match and the scorecard.
 * For the screen it also keeps: the HUD images and their place (hud), the field settings
 * (settings, defaults), the challenge objectives with their count and event tracker, the boards
 * and selections the screen resets, the parts of the controls demonstration (field, ballSprite,
 * focusPoint, worldOrigin; the crease view does not scroll, so its offsets stay 0), and the two
 * sides as the screen names them (sides). replayMode is set while the bowled ball flies to the
 * striker (its flight is replay). viewOffset and offset are the screen's own values; nothing in
 * the model sets autoFinish (the screen's unhit ball ends with the replay flight anyway).
 */
public class GameWorld {
   public static Match match = new Match();
   public static Layout layout = new Layout();
   public static Anchor releasePoint = new Anchor();
   public static Anchor creasePoint = new Anchor();
   public static Anchor viewport = new Anchor();
   public static Figure wicket = new Figure();
   public static Runner runner = new Runner();
   public static int fieldSet;
   public static int savedMaxWickets;
   public static Anchor focusPoint = new Anchor();
   public static Anchor worldOrigin = new Anchor();
   public static Anchor viewOffset = new Anchor();
   public static Vector2 offset = new Vector2();
   public static Camera camera = new Camera();
   public static boolean autoFinish;
   public static Options defaults;
   public static int selectedRow;
   public static int selectedColumn;

   public GameScreen2 screen;
   public Pitch pitch;
   public int state;
   public int side = -1;
   public int pendingEvent;
   public boolean finished;
   public boolean paused;
   public boolean nextBallReady;
   public String statusText = "";
   public Figure bowler = new Figure();
   public Figure batsman = new Figure();
   public Figure pitchMarker = new Figure();
   public Ball ball = new Ball();
   public Trajectory path = new Trajectory();
   public Control runUp = new Control();
   public Control aimControl = new Control();
   public Fielders fielders = new Fielders();
   public Runner batsmanPos = new Runner();
   public Objective firstObjective = new Objective();
   public Objective secondObjective = new Objective();
   public Objective thirdObjective = new Objective();
   public SpritePair stumps;
   public Figure player;
   public Figure ballSprite = new Figure();
   public Options settings = new Options();
   public GameImage fieldImage = new GameImage();
   public GameImage hudBackground;
   public GameImage hudOverlay;
   public GameImage hudFrame;
   public Rect2 hud = new Rect2();
   public Scene scene = new Scene();
   public Scene view = new Scene();
   public Scene animator = new Scene();
   public Field field = new Field();
   public FieldView fieldView = new FieldView();
   public Board scoreboard = new Board();
   public Board scoreboardA = new Board();
   public Board scoreboardB = new Board();
   public Board scoreboardC = new Board();
   public Layer display = new Layer();
   public Tracker tracker = new Tracker();
   public Selection firstSelection = new Selection();
   public Selection secondSelection = new Selection();
   public Selection thirdSelection = new Selection();
   public int[] sides = new int[2];
   public boolean replayMode;
   public ProjectileSim replay;
   boolean[] controlEnabled = new boolean[2];
   boolean[] controlVisible = new boolean[2];
   ProjectileSim sim = new ProjectileSim();
   Pose pose = new Pose();
   float time;
   float swingTime;
   float throwTime;
   int shotSide;
   Vector2 shot = new Vector2();
   boolean lofted;
   boolean highBall;
   boolean hit;
   int ran;
   MotionActor holder;

   /**
    * A figure in the crease view (bowler, batsman, pitch marker, stumps, preview parts): where it
    * is, where it goes, its animation state and its sprite set. Without sprite frames it is drawn
    * as a bounds-sized block of its colour standing on its position; with them, its animation's
    * frame has its top-left there. The batsman also has body and
    * bat sprites at bodyPos and batPos, an offset the controls demonstration steps him by, and
    * swung once that demonstration has swung the bat.
    */
   public static class Figure {
      public AimGauge sprite;
      public int state;
      public int frameIndex;
      public boolean active;
      public boolean visible = true;
      public int type;
      public int strength;
      public int swing;
      public int color = -1;
      public Anchor position = new Anchor();
      public Anchor target = new Anchor();
      public Rect2 bounds = new Rect2();
      public AimGauge bodySprite;
      public AimGauge batSprite;
      public Anchor bodyPos = new Anchor();
      public Anchor batPos = new Anchor();
      public Anchor offset = new Anchor();
      public boolean swung;

      /**
       * Back to animation 0 of state 0, unswung and unmoved.
       */
      public void reset() {
         this.state = 0;
         this.frameIndex = 0;
         this.swung = false;
         this.offset.reset();
      }

      public int getState() {
         return this.state;
      }

      public int getType() {
         return this.type;
      }

      public int getStrength() {
         return this.strength;
      }

      public void setStrength(int strength) {
         this.strength = strength;
      }

      /**
       * -1 hides the pitch marker (the computer bowls).
       */
      public void setSwing(int swing) {
         this.swing = swing;
      }

      public int getAnimation() {
         return this.frameIndex;
      }

      public Anchor getPosition() {
         return this.position;
      }

      public void setVisible(boolean visible) {
         this.visible = visible;
      }

      public void setActive(boolean active) {
         this.active = active;
      }

      /**
       * Puts the actor in state with animation anim at (x, y) and restarts that animation there.
       */
      public void setAnimation(int state, int anim, float x, float y) {
         this.state = state;
         this.frameIndex = anim;
         this.position.set((int)x, (int)y);
         if (this.sprite != null) {
            this.sprite.setPosition(anim, 0, (int)x, (int)y);
         }
      }

      public void setAnimation(int state, int anim, Anchor p) { this.setAnimation(state, anim, p.x, p.y); }

      /**
       * Shows animation anim at (x, y); -1 hides the figure.
       */
      public void setFrame(int anim, int x, int y) {
         this.visible = anim >= 0;
         if (this.visible) {
            this.setAnimation(this.state, anim, x, y);
         }
      }

      /**
       * Starts animation anim at frame `frame` in state at from, heading for to (step pixels a
       * frame through moveToTarget).
       */
      public void deliver(int state, Anchor from, Anchor to, int step, int anim, int frame) {
         this.state = state;
         this.frameIndex = anim;
         this.position.copyFrom(from);
         this.target.copyFrom(to);
         this.moveToTarget(step);
         if (this.sprite != null) {
            this.sprite.setPosition(anim, frame, this.position.x, this.position.y);
         }
      }

      /**
       * Where the ball is in the figure's hand: the top of its block, above its position.
       */
      public Anchor ballPosition() {
         Anchor p = new Anchor();
         p.set(this.position.x, this.position.y - this.bounds.height);
         return p;
      }

      /**
       * Moves the position at most step pixels toward target; true once it is there.
       */
      public boolean moveToTarget(float step) {
         int dx = this.target.x - this.position.x;
         int dy = this.target.y - this.position.y;
         float d = MathUtil.sqrt(dx * dx + dy * dy);
         if (d <= step) {
            this.position.copyFrom(this.target);
            return true;
         }
         this.position.x += (int)(dx * step / d);
         this.position.y += (int)(dy * step / d);
         return false;
      }

      public void draw() {
         if (this.sprite != null && this.sprite.isVisible(this.frameIndex)) {
            this.sprite.setPosition(this.frameIndex, this.position.x, this.position.y);
            this.sprite.draw(this.frameIndex);
         } else if (this.visible) {
            this.bounds.x = this.position.x - (this.bounds.width >> 1);
            this.bounds.y = this.position.y - this.bounds.height;
            GameScreen2.imageCanvas.fillRect(this.bounds, this.color, true);
         }
      }
   }

   /**
    * Where the stumps sprites are hit and drawn, and how far the crease view moved in the last
    * frame (it does not scroll, so drift stays 0).
    */
   public static class Layout {
      public Anchor drift = new Anchor();
      public Anchor hitOrigin = new Anchor();
      public Anchor drawOrigin = new Anchor();

      /**
       * Puts the centre of the screen into a.
       */
      public void center(Anchor a) {
         a.set(GameScreen2.screenWidth >> 1, GameScreen2.screenHeight >> 1);
      }
   }

   /**
    * A batsman running (speed m/s, distance m of the run still to go), or the distance the
    * batsmen could still run before the ball is back (batsmanPos).
    */
   public static class Runner {
      public float speed;
      public float distance;
      public boolean active;

      public float getSpeed() {
         return this.speed;
      }

      public float getPosition() {
         return this.distance;
      }
   }

   /**
    * The ball: where it is on the ground (x, y) and how high (z), and what became of it. mode is
    * the animation its sprite plays (1 bowled, 5 hit); trail holds the ground points (x, y pairs)
    * where the hit ball pitched.
    */
   public static class Ball {
      public AimGauge sprite = new AimGauge(null);
      public int mode;
      public int[] trail = new int[0];
      public int x;
      public int y;
      public int z;
      public boolean active;
      public boolean inPlay;
      public boolean isOut;
      public boolean runOut;
      public boolean checkRun;
      public boolean stopped;
      public boolean released;
      public boolean arrived;
      public boolean leaving;

      public boolean isStopped() {
         return this.stopped;
      }

      /**
       * True once the bowler has let the ball go.
       */
      public boolean isReleased() {
         return this.released;
      }

      public boolean isLeaving() {
         return this.leaving;
      }

      public boolean hasFlag(int flag) { return match.hasFlag(flag); }

      /**
       * A wicket fell on this ball: the screen shows the dismissed batter's card.
       */
      public boolean isWicket() {
         return this.isOut;
      }

      public void clearTrail() {
         this.trail = new int[0];
      }

      void addTrail(int x, int y) {
         int[] t = new int[this.trail.length + 2];
         System.arraycopy(this.trail, 0, t, 0, this.trail.length);
         t[this.trail.length] = x;
         t[this.trail.length + 1] = y;
         this.trail = t;
      }

      /**
       * The keeper holds the dead ball (kind 0).
       */
      public void stop(int kind) {
         this.stopped = true;
      }
   }

   /**
    * A challenge objective; one that is not set never reaches its threshold.
    */
   public static class Objective {
      public int progress;
      public int target;
      public int threshold = Integer.MAX_VALUE >> 1;
      public int eventId;
      public boolean completed;
      public boolean triggered;
   }

   /**
    * The nine fielders, placed in rings round the striker by the field set.
    */
   public static class Fielders {
      public MotionActor[] men = new MotionActor[9];
      public int selection;
      // The set the men stand in: the field setting page previews a set here, and only its
      // confirm stores it in GameWorld.fieldSet.
      public int set;

      public void setFieldSet(int set) {
         this.set = set;
      }

      /**
       * The overs of the match the field is set for (the screen passes its first selection).
       */
      public void setSelection(int overs) {
         this.selection = overs;
      }
   }

   /**
    * The field settings: fieldSet is the field set (0..5, labels 190-195); type is the current
    * bowler's (0 pace, 1 spin). defaults holds the set last applied, which is saved.
    */
   public class Options {
      public int fieldSet;

      public void apply(Options from) {
         this.fieldSet = from.fieldSet;
      }

      public int getType() {
         return bowler.type;
      }

      public void setFieldSet(int level) {
         this.fieldSet = level;
      }
   }

   /**
    * A point the winner screen (scene 14) follows.
    */
   public static class Camera extends Anchor {
      public void follow(Anchor target) {
         this.copyFrom(target);
      }
   }

   /**
    * The crease scene as the screen drives it: update() steps the figures' animations by one
    * frame, refresh() draws the scene behind a card, step(part) steps one figure (0 bowler, 1
    * batsman, 2 pitch marker).
    */
   public class Scene {
      public void update() {
         for (int i = 0; i < 3; i++) {
            this.step(i);
         }
      }

      public void refresh() {
         drawView(0);
      }

      public void step(int part) {
         Figure f = part == 0 ? bowler : part == 1 ? batsman : pitchMarker;
         f.sprite.animate(GameScreen2.frameTimer.getFrameTime(), f.frameIndex);
      }
   }

   /**
    * The field backdrop of the controls demonstration: the crease view does not scroll, so scroll,
    * scrollTarget and offset stay at the origin after reset().
    */
   public static class Field {
      public AimGauge sprite = new AimGauge(null);
      public Anchor scroll = new Anchor();
      public Anchor scrollTarget = new Anchor();
      public Anchor offset = new Anchor();
      public Anchor origin = new Anchor();

      public void reset() {
         this.scroll.reset();
         this.scrollTarget.reset();
         this.offset.reset();
      }
   }

   /**
    * The field view on screen: pitchRect is the pitch (40 px long, bowler's end to the right of
    * creasePoint) shifted by viewport.
    */
   public static class FieldView {
      public Rect2 pitchRect = new Rect2();

      public void reset() {
         this.pitchRect.set(creasePoint.x - viewport.x - 4, creasePoint.y - viewport.y - 4, 48, 8);
      }
   }

   /**
    * A board of the screen: a value, an image and whether it is shown.
    */
   public static class Board {
      public GameImage image = new GameImage();
      public int value;
      public boolean visible;

      public void reset() {
         this.value = 0;
         this.visible = false;
      }

      public void set(int value) {
         this.value = value;
      }

      public void show(int value) {
         this.value = value;
         this.visible = true;
      }
   }

   /**
    * Images drawn with the HUD, in the order registered.
    */
   public static class Layer {
      public java.util.Vector<GameImage> images = new java.util.Vector<GameImage>();

      public void register(GameImage image) {
         if (!this.images.contains(image)) {
            this.images.addElement(image);
         }
      }
   }

   /**
    * Told of the challenge events fired while the user bats and of the challenge level; nothing
    * reads them back, so it keeps nothing.
    */
   public static class Tracker {
      public void record(int eventId) {
      }

      public void setMaxWickets(int level) {
      }
   }

   /**
    * A choice the screen keeps (it starts each from oversPerInnings); only an active one is in use.
    */
   public static class Selection {
      public int value;
      public boolean active;

      public void reset() {
         this.value = 0;
         this.active = false;
      }

      public void set(int value) {
         this.value = value;
      }
   }

   /**
    * The run-up before a ball: the computer bowler's run-up takes about 45 frames; the bowling
    * user moves the pitch marker (1/6 length, 2/5 line) and bowls with 8 or 21.
    */
   public class Control {
      int frames;
      boolean done;

      public void advance() {
         if (++this.frames > 45) {
            this.done = true;
         }
      }

      public boolean isDone() {
         return this.done;
      }

      public void onKey(int key) {
         Anchor p = pitchMarker.position;
         Rect2 r = pitch.bounds;
         if (key == 1 || key == 6) {
            p.y = Math.max(r.y + r.height / 3, Math.min(r.y + r.height - 40, p.y + (key == 1 ? -6 : 6)));
         } else if (key == 2 || key == 5) {
            p.x = Math.max(r.x - 30, Math.min(r.x + r.width + 30, p.x + (key == 2 ? -6 : 6)));
         } else if (key == 8 || key == 21) {
            runUp.done = true;
         }
      }
   }

   public GameWorld(GameScreen2 screen) {
      this.screen = screen;
      this.pitch = new Pitch(screen);
      releasePoint.set(GameScreen2.screenWidth / 2 + 10, 70);
      wicket.position.set(GameScreen2.screenWidth / 2, this.pitch.creaseY + 14);
      layout.hitOrigin.set(wicket.position.x - 6, wicket.position.y - 28);
      layout.drawOrigin.copyFrom(layout.hitOrigin);
      for (int i = 0; i < 9; i++) {
         this.fielders.men[i] = new MotionActor(screen);
      }
      this.stumps = new SpritePair(this);
      this.stumps.boundsA.set(layout.hitOrigin.x - 2, layout.hitOrigin.y, 16, 28);
      this.bowler.sprite = new AimGauge(screen);
      this.batsman.sprite = new AimGauge(screen);
      this.pitchMarker.sprite = new AimGauge(screen);
      this.bowler.bounds.set(0, 0, 12, 30);
      this.bowler.color = 0xFF2850B4;
      this.batsman.bounds.set(0, 0, 12, 30);
      this.batsman.bodySprite = new AimGauge(screen);
      this.batsman.batSprite = new AimGauge(screen);
      this.ballSprite.sprite = new AimGauge(screen);
      this.fieldImage.width = 90;
      this.fieldImage.height = 90;
      this.player = this.batsman;
      if (defaults == null) {
         defaults = new Options();
      }
   }

   /**
    * The ball flight is the screen's ProjectileSim: it is updated here while the ball is bowled
    * and by the screen once it has reached the striker. The board's grid is not used.
    */
   public void bind(ProjectileSim sim, IntGrid grid) {
      this.sim = sim;
      this.replay = sim;
   }

   /**
    * The bowler's frames (sheet 4100, data 4101) are loaded once; the demonstration starts its
    * first action where it delivers the others.
    */
   public void start() {
      this.finished = false;
      if (!this.bowler.sprite.isLoaded()) {
         this.bowler.sprite.setFrames(4100, 4101);
         this.bowler.sprite.setPosition(0, 0, this.pitch.deliveryPos.x, this.pitch.deliveryPos.y);
      }
      this.reset();
   }

   public int getState() {
      return this.state;
   }

   public void setFinished(boolean finished) {
      this.finished = finished;
   }

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   public boolean isPaused() {
      return this.paused;
   }

   public boolean hasMessage() {
      return this.statusText.length() > 0;
   }

   public String getMessage() {
      return this.statusText;
   }

   /**
    * Control 1 is the run call of the batting user.
    */
   public void setControlEnabled(int control, boolean enabled) {
      this.controlEnabled[control] = enabled;
   }

   public void setControlVisible(int control, boolean visible) {
      this.controlVisible[control] = visible;
   }

   /**
    * A new match: GameScreen2.userTeam is the user's team, firstBattingTeam bats first against
    * firstBowlingTeam, oversPerInnings overs an innings.
    */
   public void prepareMatch() {
      if (GameScreen2.gameMode == 2) {
         this.loadLevel(LEVELS[Settings2.currentLevel]);
      }
      match.newMatch(GameScreen2.userTeam, GameScreen2.firstBattingTeam, GameScreen2.firstBowlingTeam, GameScreen2.oversPerInnings);
      this.setSides(match.battingTeam, match.bowlingTeam);
      this.reset();
   }

   /**
    * The twenty challenges, a row a level: the overs, 1 when the user's team bats first, then
    * for each objective the score that fires it and the steps that then complete it. GameScreen
    * checks the score at each innings' start (0, so the first objective fires on the first ball)
    * and at each over's end, and counts those as steps; a level has only the objectives its overs
    * leave an over end to fire and a step to complete.
    */
   static final int[][] LEVELS = {
      { 1, 1, 0, 1 }, { 1, 0, 0, 1 }, { 1, 1, 0, 1 }, { 1, 0, 0, 1 }, { 2, 1, 0, 1, 6, 1 },
      { 2, 0, 0, 1, 6, 1 }, { 2, 1, 0, 1, 8, 1 }, { 2, 0, 0, 1, 8, 1 }, { 3, 1, 0, 1, 6, 1, 12, 1 },
      { 3, 0, 0, 1, 6, 1, 12, 1 }, { 3, 1, 0, 1, 8, 1, 16, 1 }, { 3, 0, 0, 1, 8, 1, 16, 1 },
      { 4, 1, 0, 1, 8, 1, 16, 2 }, { 4, 0, 0, 1, 8, 1, 16, 2 }, { 4, 1, 0, 1, 10, 1, 20, 2 },
      { 4, 0, 0, 1, 10, 1, 20, 2 }, { 5, 1, 0, 1, 10, 2, 20, 2 }, { 5, 0, 0, 1, 10, 2, 20, 2 },
      { 5, 1, 0, 1, 12, 2, 24, 2 }, { 5, 0, 0, 1, 12, 2, 24, 2 } };

   /**
    * A challenge: the two teams' players, the level's overs and batting order, and its objectives
    * (events 1 to 3) afresh.
    */
   void loadLevel(int[] level) {
      GameScreen2.oversPerInnings = level[0];
      GameScreen2.firstBattingTeam = level[1] == 1 ? GameScreen2.userTeam : GameScreen2.opponentTeam;
      GameScreen2.firstBowlingTeam = level[1] == 1 ? GameScreen2.opponentTeam : GameScreen2.userTeam;
      GameScreen2.rosterSet.selectTeam(0, GameScreen2.userTeam);
      GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
      GameScreen2.lastObjective = 4;
      this.firstObjective = new Objective();
      this.secondObjective = new Objective();
      this.thirdObjective = new Objective();
      Objective[] objectives = { this.firstObjective, this.secondObjective, this.thirdObjective };
      for (int i = 0; 3 + 2 * i < level.length; i++) {
         objectives[i].threshold = level[2 + 2 * i];
         objectives[i].target = level[3 + 2 * i];
         objectives[i].eventId = i + 1;
      }
   }

   /**
    * The two sides as the screen names them, the first in front.
    */
   public void setSides(int first, int second) {
      this.sides[0] = first;
      this.sides[1] = second;
   }

   /**
    * Starts team's turn at the crease: the user bats (state 0) when it is the user's team. The
    * bits of parts (1 fielders, 2 bowler, 4 batsman, ...) choose the parts reset.
    */
   public void startSide(int team, int parts) {
      this.state = team == GameScreen2.userTeam ? 0 : 1;
      this.player = this.state == 0 ? this.batsman : this.bowler;
      for (int i = 0; i < 5; i++) {
         if ((parts >> i & 1) != 0) {
            this.reset(i);
         }
      }
   }

   /**
    * Puts the field settings into effect: the fielders take the chosen set, which becomes the
    * default.
    */
   public void applySettings() {
      this.fielders.setFieldSet(this.settings.fieldSet);
      defaults.apply(this.settings);
      this.refresh();
   }

   /**
    * Saves the settings record (toggles and challenge progress).
    */
   public void save() {
      GameScreen2.saveManager.saveSettings();
   }

   /**
    * Called when an objective fires or completes; no count of them is kept, as nothing reads one.
    */
   public void refreshObjectives() {
   }

   /**
    * Places the HUD panel (hudBackground's size) at the top right of the screen.
    */
   public void initHud() {
      this.hud.set(GameScreen2.screenWidth - this.hudBackground.width - 4, 4, this.hudBackground.width, this.hudBackground.height);
   }

   /**
    * Draws the HUD panel, its outlines and the registered images below it.
    */
   public void renderHud() {
      Graphics g = GameScreen2.imageCanvas;
      GameImage[] panel = { this.hudBackground, this.hudOverlay, this.hudFrame };
      for (int i = 0; i < 3; i++) {
         if (panel[i] != null) {
            g.drawRegion(panel[i], this.hud.x, this.hud.y, 0, 0, panel[i].width, panel[i].height, 0, 1);
         }
      }
      int y = this.hud.y + this.hud.height;
      for (int i = 0; i < this.display.images.size(); i++) {
         GameImage img = this.display.images.elementAt(i);
         g.drawRegion(img, this.hud.x, y, 0, 0, img.width, img.height, 0, 1);
         y += img.height;
      }
   }

   /**
    * Dims the world behind a message panel.
    */
   public void showOverlay(boolean shown) {
      if (shown) {
         GameScreen2.imageCanvas.fillRect(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight, 0x80000000, true);
      }
   }

   public void simulate(float dt, long ms) {
      this.step(0, dt, ms);
   }

   /**
    * Steps the crease figures' animations by ms.
    */
   public void animate(float dt, long ms) {
      Figure[] parts = { this.bowler, this.batsman, this.pitchMarker };
      for (int i = 0; i < 3; i++) {
         parts[i].sprite.animate(ms, parts[i].frameIndex);
      }
   }

   public void render(float dt, long ms) {
      this.drawView(0);
   }

   /**
    * Marks where the hit ball pitched (its trail) in the field view.
    */
   public void renderEffects() {
      for (int i = 0; i + 1 < this.ball.trail.length; i += 2) {
         GameScreen2.imageCanvas.fillRect(this.ball.trail[i] - viewport.x - 1, this.ball.trail[i + 1] - viewport.y - 1, 3, 3, 0xFFFFFF00, false);
      }
   }

   /**
    * Releases the HUD images, whether the screen unloads or not; it loads them again when it
    * needs them.
    */
   public void onClose(boolean unload) {
      GameImage[] panel = { this.hudBackground, this.hudOverlay, this.hudFrame };
      for (int i = 0; i < 3; i++) {
         if (panel[i] != null) {
            panel[i].destroy();
         }
      }
      this.hudBackground = null;
      this.hudOverlay = null;
      this.hudFrame = null;
   }

   /**
    * A team's five ratings (1..9) averaged and scaled to a strength 0..3.
    */
   static int strengthOf(int team) {
      int[] r = MenuScreen.teamRatings[team];
      int sum = 0;
      for (int i = 0; i < r.length; i++) {
         sum += r[i];
      }
      return sum / r.length / 3;
   }

   /**
    * Clears the last ball and puts everyone in place for the next one. The batsman stands on side
    * 0 until Switch Sides changes it (the screen's reset leaves -1).
    */
   public void reset() {
      match.reset();
      this.state = match.battingTeam == GameScreen2.userTeam ? 0 : 1;
      this.side = Math.max(this.side, 0);
      this.player = this.state == 0 ? this.batsman : this.bowler;
      match.lineup[0].skillLevel = strengthOf(match.battingTeam);
      match.lineup[1].skillLevel = strengthOf(match.bowlingTeam);
      match.computerSide = 1 - this.state;
      this.replayMode = false;
      this.ball = new Ball();
      this.hit = false;
      this.statusText = "";
      for (int i = 0; i < 5; i++) {
         this.reset(i);
      }
      this.runUp.frames = 0;
      this.runUp.done = false;
   }

   /**
    * Resets one part: 0 the fielders and runners, 1 the bowler, 2 the batsman, 3 the ball in the
    * crease view (no longer drawn there), 4 the pitch marker.
    */
   public void reset(int part) {
      switch(part) {
      case 0:
         creasePoint.set(GameScreen2.metrics.offsetX + (GameScreen2.screenWidth >> 1), GameScreen2.metrics.offsetY + (GameScreen2.screenHeight >> 1));
         this.refresh();
         runner.speed = 4 + strengthOf(match.battingTeam) * 5 / 3;
         runner.distance = 0.0F;
         runner.active = false;
         this.batsmanPos.distance = 99.0F;
         this.ran = 0;
         this.holder = null;
         break;
      case 1:
         this.bowler.type = match.bowler >= 5 ? 1 : 0;
         this.bowler.strength = strengthOf(match.bowlingTeam);
         this.bowler.setAnimation(1, 0, releasePoint.x, releasePoint.y - 60);
         this.bowler.target.copyFrom(releasePoint);
         break;
      case 2:
         this.batsman.strength = strengthOf(match.battingTeam);
         this.batsman.setAnimation(0, 0, this.pitch.standPos.x + (this.side == 1 ? 32 : 0), this.pitch.standPos.y);
         this.batsman.bodyPos.copyFrom(this.batsman.position);
         this.batsman.batPos.copyFrom(this.pitch.swingPos);
         this.swingTime = -1.0F;
         this.shotSide = 0;
         this.lofted = false;
         break;
      case 3:
         this.ball.active = false;
         break;
      default:
         this.pitchMarker.swing = 0;
         this.pitchMarker.setAnimation(0, 0, this.pitch.bounds.x + (this.pitch.bounds.width >> 1), this.pitch.bounds.y + this.pitch.bounds.height * 3 / 5);
         this.pitchMarker.bounds.copyFrom(this.pitch.bounds);
      }
   }

   /**
    * Puts the fielders of the current field set in three rings round the striker; higher sets
    * stand closer.
    */
   public void refresh() {
      for (int i = 0; i < 9; i++) {
         int angle = i * 40 + this.fielders.set * 9;
         int radius = (i % 3 == 0 ? 70 : i % 3 == 1 ? 140 : 210) - this.fielders.set * 6;
         this.fielders.men[i].setStart(creasePoint.x + radius * MathUtil.cos(angle), creasePoint.y + radius * MathUtil.sin(angle), 0, 0);
      }
   }

   /**
    * The field-set preview: a 90 px field at (x, y) with the fielders as dots.
    */
   public void draw(int x, int y) {
      Graphics g = GameScreen2.imageCanvas;
      g.fillRect(x, y, 90, 90, 0xFF3C8C32, false);
      g.fillRect(x + 43, y + 41, 4, 8, 0xFFC8B478, false);
      for (int i = 0; i < 9; i++) {
         MotionActor f = this.fielders.men[i];
         g.fillRect(x + 44 + (int)((f.startPosition.x - creasePoint.x) / 5), y + 44 + (int)((f.startPosition.y - creasePoint.y) / 5), 3, 3, -1, false);
      }
   }

   /**
    * The computer bowler picks the spot where the ball pitches.
    */
   public void prepareBowler() {
      if (this.state == 0) {
         Rect2 r = this.pitch.bounds;
         this.pitchMarker.position.set(r.x + GameScreen2.randomInt(16, r.width - 16), r.y + r.height * GameScreen2.randomInt(45, 75) / 100);
      }
   }

   /**
    * The computer batsman chooses the side of its shot and whether to loft it.
    */
   public void prepareBatsman() {
      if (this.state == 1) {
         this.shotSide = GameScreen2.randomInt(-1, 1);
         this.lofted = GameScreen2.randomIndex(4) == 0;
      }
   }

   public Trajectory computeTrajectory(Anchor target, int bowlerType) {
      Trajectory t = new Trajectory();
      t.from.copyFrom(releasePoint);
      t.to.copyFrom(target);
      t.type = bowlerType;
      return t;
   }

   /**
    * The bounce of the next delivery. A pace gauge frame above 13 (power pace) is a high full
    * toss: a no-ball.
    */
   public void launch(Pose pose) {
      this.pose.copyFrom(pose);
      this.highBall = (pose.pace - 3.0F) / (this.bowler.type == 1 ? 0.2F : 0.35F) > 13.5F;
   }

   /**
    * The bowler runs in; the ball leaves his hand at the release point.
    */
   public void startBall() {
      this.bowler.state = 1;
      this.ball.active = true;
      match.inProgress = true;
   }

   /**
    * Batting keys before the ball arrives: 2 and 5 step across the crease and choose the leg or
    * off side, 1 a lofted and 6 a ground shot, 8 and 21 swing once the ball is on its way.
    */
   public void onBattingKey(int key) {
      if (key == 2 || key == 5) {
         this.shotSide = key == 2 ? -1 : 1;
         this.batsman.position.x = Math.max(this.pitch.standPos.x - 12, Math.min(this.pitch.standPos.x + 44, this.batsman.position.x + this.shotSide * 4));
      } else if (key == 1 || key == 6) {
         this.lofted = key == 1;
      } else if ((key == 8 || key == 21) && this.swingTime < 0.0F && this.ball.released && !this.ball.arrived) {
         this.swingTime = this.time;
      }
   }

   /**
    * Keys while the ball is live, when the user bats: batting keys until it reaches the striker,
    * then 8 and 21 call a run. The computer batting runs by itself.
    */
   public void onPlayKey(int key) {
      if (this.state == 1) {
         return;
      }
      if (!this.ball.arrived) {
         this.onBattingKey(key);
      } else if (key == 8 || key == 21) {
         this.callRun();
      }
   }

   /**
    * Calls a run when the batsmen stand in their ground and the hit ball is live.
    */
   public void callRun() {
      if (this.hit && this.controlEnabled[1] && !runner.active && !this.ball.stopped) {
         runner.active = true;
         runner.distance = 20.0F;
      }
   }

   public boolean isHit() {
      return this.hit;
   }

   /**
    * 7 once the ball is dead at the crease (missed, left or bowled); 0 otherwise.
    */
   public int getResult() {
      return this.ball.arrived && !this.hit ? 7 : 0;
   }

   public boolean canAdvance() {
      return this.hit && this.sim.getElapsed() > 0.3F;
   }

   /**
    * True when the hit ball, seen from the crease, is inside r.
    */
   public boolean hits(Rect2 r) {
      int x = this.pitch.swingPos.x + this.ball.y - creasePoint.y;
      int y = this.pitch.swingPos.y - this.ball.x + creasePoint.x;
      return x >= r.x && y >= r.y && x < r.x + r.width && y < r.y + r.height;
   }

   /**
    * The hit ball is followed in the field view: its flight starts again there from the bat, with
    * its bounces and roll.
    */
   public void relaunchInField() {
      this.ball.inPlay = !this.ball.stopped;
      this.sim.setDrag(true);
      this.sim.launchAt(new Vector2(creasePoint.x, creasePoint.y), this.shot, this.lofted ? 45.0F : 75.0F, 0.0F);
   }

   public static boolean intersects(int x, int y, int w, int h, int rx, int ry, int rw, int rh) {
      return x < rx + rw && rx < x + w && y < ry + rh && ry < y + h;
   }

   /**
    * Phase 0: the bowler runs in and lets the ball go from the release point towards the pitch
    * marker (the screen then flies it), and the ball is watched until it reaches the striker.
    * Phase 1 runs the fielding. A hit ball beyond 250 px in the field view scores six if it has
    * not pitched, else four.
    */
   public void step(int phase, float dt, long ms) {
      if (this.paused) {
         return;
      }
      this.time += dt;
      if (phase == 0) {
         if (this.bowler.state == 1 && this.ball.active && this.bowler.moveToTarget(140.0F * dt)) {
            this.bowler.state = 0;
            if (!this.ball.released) {
               this.ball.released = true;
               this.ball.mode = 1;
               this.replayMode = true;
               this.sim.reset();
               this.sim.setDrag(true);
               this.sim.setVisible(true);
               this.sim.setActive(true);
               this.sim.launchAtWithReplay(new Vector2(releasePoint.x, releasePoint.y), new Vector2(this.pitchMarker.position.x, this.pitchMarker.position.y), 80.0F, 0.0F, this.pose);
               this.time = 0.0F;
            }
         }
         if (this.ball.released && !this.ball.arrived) {
            this.ball.x = this.sim.shadowBounds.x;
            this.ball.y = this.sim.shadowBounds.y;
            this.ball.z = (int)this.sim.getHeight();
            if (this.ball.y >= this.pitch.creaseY || this.sim.isFinished()) {
               this.arrive();
            }
         }
      }
      if (this.hit && !this.ball.stopped) {
         Vector2 p = this.sim.getPosition();
         this.ball.z = (int)this.sim.getHeight();
         this.ball.x = (int)p.x;
         this.ball.y = (int)p.y + this.ball.z;
         int dx = this.ball.x - creasePoint.x;
         int dy = this.ball.y - creasePoint.y;
         if (this.sim.getShotCount() > this.ball.trail.length / 2) {
            this.ball.addTrail(this.ball.x, this.ball.y);
         }
         if (phase == 1 && this.holder == null && dx * dx + dy * dy > 62500) {
            match.runs = this.sim.getShotCount() == 0 ? 6 : 4;
            this.score();
         } else if (phase == 1) {
            this.field(dt, MathUtil.sqrt(dx * dx + dy * dy));
         }
      }
   }

   /**
    * The ball reaches the striker: a swing timed within a quarter of a second of it, on a line the
    * bat reaches, hits it; otherwise it hits the stumps (bowled, or lbw when left in front of
    * them), is a wide when left far outside, or goes through to the keeper. A high full toss is a
    * no-ball.
    */
   void arrive() {
      this.ball.arrived = true;
      this.ball.leaving = true;
      match.noBall = this.highBall;
      int line = this.ball.x;
      float dt;
      if (this.state == 1) {
         dt = (GameScreen2.randomInt(-30, 30) / 100.0F) * (5 - this.batsman.strength) / 4;
         this.swingTime = 0.0F;
      } else {
         dt = this.time - this.swingTime;
      }
      float miss = MathUtil.abs(dt);
      if (this.swingTime >= 0.0F && miss <= 0.25F && MathUtil.abs(line - this.batsman.position.x - (this.side == 1 ? -12 : 12)) <= 26) {
         this.shoot(1.0F - miss * 4.0F, dt);
         return;
      }
      Rect2 r = new Rect2();
      r.set(line - 2, this.ball.y - 2, 4, 4);
      if (this.stumps.checkHit(r)) {
         match.outcomeFlags |= this.swingTime < 0.0F && MathUtil.abs(line - this.batsman.position.x) < 14 ? 8 : 2;
         this.ball.isOut = true;
      } else if (this.swingTime < 0.0F && MathUtil.abs(line - wicket.position.x) > 40) {
         match.wideBall = true;
      }
      this.sim.setDrag(false);
      this.sim.setVisible(false);
      this.sim.setElapsed(this.sim.getFlightTime());
      this.score();
   }

   /**
    * Launches the hit from creasePoint: straight is towards the bowler (+x), the chosen side
    * turns it 55 degrees, an early swing pulls it to leg; the length grows with the timing and
    * the strength, and a ground shot pitches at 60 % of it and runs on. The crease view shows it
    * until it first lands.
    */
   void shoot(float quality, float dt) {
      this.hit = true;
      this.ball.mode = 5;
      this.replayMode = false;
      match.shotPlayed = true;
      match.ballHit = true;
      float angle = (this.side == 1 ? -this.shotSide : this.shotSide) * 55 - dt * 160.0F + GameScreen2.randomInt(-10, 10);
      float length = (60 + 240 * quality) * (8 + this.batsman.strength) / 10 * (this.lofted ? 1.0F : 0.6F);
      this.sim.reset();
      this.sim.setVisible(true);
      this.sim.setActive(true);
      this.sim.setTimeScale(6.0F);
      this.shot.set(creasePoint.x + length * MathUtil.cos(angle), creasePoint.y + length * MathUtil.sin(angle));
      this.sim.launchAt(new Vector2(creasePoint.x, creasePoint.y), this.shot, this.lofted ? 45.0F : 75.0F, 0.0F);
   }

   /**
    * Fielding, out px from the striker: the nearest fielder runs (maxSpeed px/s) to where a lofted
    * ball comes down, else to where the ball stops, and catches it if it has not pitched yet; his
    * throw reaches the stumps after out / 60 s, and a batsman still between the creases then is
    * run out. The batsmen run on a call, or by themselves (auto-run, or the computer batting)
    * while the ball is far enough away.
    */
   void field(float dt, float out) {
      Vector2 p = this.sim.getPosition();
      float height = this.sim.getHeight();
      if (runner.active && (runner.distance -= runner.speed * dt) <= 0.0F) {
         runner.active = false;
         runner.distance = 0.0F;
         this.ran++;
      }
      if (this.holder == null) {
         Vector2 end = this.sim.getShotCount() == 0 && this.lofted ? this.sim.getHopLanding() : this.sim.getLandingPoint();
         MotionActor best = this.fielders.men[0];
         float reach = 1.0E9F;
         for (int i = 0; i < 9; i++) {
            MotionActor f = this.fielders.men[i];
            float d = MathUtil.sqrt((f.position.x - end.x) * (f.position.x - end.x) + (f.position.y - end.y) * (f.position.y - end.y));
            if (d < reach) {
               reach = d;
               best = f;
            }
         }
         float step = Math.min(best.maxSpeed * dt / Math.max(reach, 0.01F), 1.0F);
         best.position.x += (end.x - best.position.x) * step;
         best.position.y += (end.y - best.position.y) * step;
         float fx = best.position.x - p.x;
         float fy = best.position.y - p.y - height;
         this.batsmanPos.distance = ((reach - 10.0F) / best.maxSpeed + out / 60.0F) * runner.speed;
         if (fx * fx + fy * fy < 100.0F && height < 6.0F) {
            this.holder = best;
            this.sim.setActive(false);
            if (this.sim.getShotCount() == 0) {
               match.outcomeFlags |= 4;
               this.ball.isOut = true;
               this.score();
               return;
            }
            this.throwTime = out / 60.0F;
         }
      } else {
         this.throwTime -= dt;
         this.batsmanPos.distance = this.throwTime * runner.speed;
         this.ball.checkRun = runner.active;
         if (this.throwTime <= 0.0F) {
            if (runner.active) {
               match.outcomeFlags |= 32;
               this.ball.runOut = true;
               this.ball.isOut = true;
            }
            match.runs = this.ran;
            this.score();
            return;
         }
      }
      if ((GameScreen.autoBatting || this.state == 1) && !runner.active && this.batsmanPos.distance > 22.0F) {
         runner.active = true;
         runner.distance = 20.0F;
      }
   }

   /**
    * Scores the dead ball on the match and the scorecard, then moves the batsmen, and sets the
    * on-field message (OUT!, Wide, No Ball, SIX!, FOUR!, Dot Ball). A hit ball stops here; a ball
    * dead at the crease stops when the screen stops it.
    */
   void score() {
      this.ball.inPlay = false;
      this.ball.stopped = this.hit;
      runner.active = false;
      match.advance(0L);
      int label = match.hasFlag(62) ? 123 : match.wideBall ? 118 : match.noBall ? 121 : match.runs == 6 ? 117 : match.runs == 4 ? 116 : match.runs == 0 ? 122 : -1;
      this.statusText = label < 0 ? "" : GameScreen2.buttonLabels[label];
      GameScreen.board.update(match.runs, match.striker, match.nonStriker, match.bowler);
      match.updateScore();
      GameScreen.board.setLineup(match.striker, match.nonStriker, match.bowler);
   }

   /**
    * Draws a view: 0 the crease (pitch, marker, bowler, batsman, ball), 1 the field (the screen's
    * ground, fielders, batsman, ball) shifted by viewport.
    */
   public void drawView(int view) {
      if (view == 0) {
         this.pitch.draw();
      } else {
         GameScreen.getInstance().drawBackground();
      }
      this.drawScene(view);
   }

   public void drawScene(int view) {
      Graphics g = GameScreen2.imageCanvas;
      int x = this.ball.x;
      int y = this.ball.y;
      if (view == 0) {
         if (this.pitchMarker.swing != -1 && !this.ball.active) {
            g.fillRect(this.pitchMarker.position.x - 5, this.pitchMarker.position.y - 4, 10, 8, 0xFFE6E6E6, true);
         }
         this.bowler.draw();
         this.batsman.draw();
         if (this.hit) {
            x = this.pitch.swingPos.x + this.ball.y - creasePoint.y;
            y = this.pitch.swingPos.y - this.ball.x + creasePoint.x;
         }
         if (!this.ball.released) {
            return;
         }
      } else {
         x -= viewport.x;
         y -= viewport.y;
         for (int i = 0; i < 9; i++) {
            MotionActor f = this.fielders.men[i];
            g.fillRect((int)f.position.x - viewport.x - 4, (int)f.position.y - viewport.y - 18, 8, 18, 0xFF2850B4, true);
         }
         int run = runner.active ? (int)(40.0F - runner.distance * 2.0F) : 0;
         g.fillRect(creasePoint.x + run - viewport.x - 4, creasePoint.y - viewport.y - 18, 8, 18, -1, true);
         if (this.controlVisible[1] && runner.active) {
            g.fillRect(creasePoint.x - viewport.x, creasePoint.y - viewport.y + 4, 40, 3, 0xFF000000, false);
            g.fillRect(creasePoint.x - viewport.x, creasePoint.y - viewport.y + 4, run, 3, -1, false);
         }
         if (this.holder != null) {
            return;
         }
      }
      g.fillRect(x - 2, y - 2, 4, 4, 0xFF000000, true);
      g.fillRect(x - 2, y - 2 - this.ball.z, 4, 4, 0xFFC81E1E, true);
   }
}
