/*
 * Drives the game canvas. onStateChange measures the screen and creates the GameScreen2 holder,
 * and render paints the game with a Loading overlay on top, starting a BackgroundTask on its first
 * call. tick feeds keys and touch events into the SceneManager on each frame. init loads strings,
 * settings and sounds, builds the SceneManager with the intro as scene 0 and sets gameStarted. The
 * update, paint, pause and resume paths do nothing until that flag is set. Static fields share
 * screen size, touch position and settings with other classes.
 */
package unnamed;

import Default.CricketMidlet;

public class GameView extends BaseCanvas {
    public static int screenLong = 0;
    public static int screenShort = 0;
    /**
     * Set in onStateChange(0) to the longer and shorter display sides, whatever the orientation,
     * and copied into screenLong and screenShort.
     */
    public static int largerSide = 0;
    public static int smallerSide = 0;
    /**
     * Cleared by the constructor and again when render carries out a resume.
     */
    public static boolean pendingResume = false;
    public static boolean vibrateOn = false;
    public static boolean initialized = false;
    /**
     * Last touch coordinates, written in tick just before each pointer handler reads them.
     */
    public static int touchX = 0;
    public static int touchY = 0;
    /**
     * Reset to 0 on every press and release event.
     */
    public static int dragCount = 0;
    /**
     * Set by the constructor, so getInstance returns the most recently built GameView.
     */
    public static GameView instance = null;
    static boolean soundDisabled = false;
    public GameScreen2 game;
    public CricketMidlet midlet = null;
    public MenuManager menuOverlay = null;
    GameFont font;
    /**
     * Counts loading frames in phase 0 to pick how many dots to draw.
     */
    int dotTick = 0;
    /**
     * True until the first render, which clears the screen and starts the BackgroundTask; tick
     * does nothing before that.
     */
    boolean firstFrame = true;
    /**
     * Set by pauseGame and cleared when render resumes the scenes or when init finishes.
     */
    boolean paused;
    /**
     * Set by resumeGame only after the game has started; render consumes it on a later frame.
     */
    public boolean resumeRequested;
    /**
     * While true, render draws the loading overlay, tick disables and clears touch input, and
     * press and release events are not passed to the scene.
     */
    public boolean showingLoading;
    // Tracks whether the game has been initialized
    public boolean gameStarted;
    /**
     * One entry per pointer index (0 or 1): the target from sceneManager.hitTest, or -1 when
     * nothing was hit or input is blocked.
     */
    public int[] pointerSlots;
    public int[] pointerStates;
    /**
     * init, startMenu and startGameplay run only when this is 0; init turns -1 back into 0 and
     * requests a repaint.
     */
    public int loadPhase;
    public int loadStep;
    public SceneManager sceneManager;
    /**
     * Pointer of the current touch event; only pointer 0 reaches the scene's press and release
     * hooks.
     */
    byte pointerIndex;
    /**
     * Cell from sceneManager.hitCell for the last touch, passed along with the target on press and
     * release.
     */
    public int touchCell;

    /**
     * Builds the font, registers the singleton and starts in the loading state. game is created
     * later by onStateChange(0), and sceneManager by init.
     */
    public GameView(CricketMidlet midlet) {
        super(midlet);
        this.font = GameFont.getFont(0, 1, 16);
        this.midlet = midlet;
        instance = this;
        this.paused = false;
        this.resumeRequested = false;
        pendingResume = false;
        this.showingLoading = true;
        GameScreen2.loadingFrames = 0;
        this.pointerSlots = new int[2];
        this.pointerStates = new int[2];
    }

    public static GameView getInstance() {
        return instance;
    }


    public static boolean isTrialMode() {
        return false;
    }

    /**
     * State 0 measures the display and creates game if it is not started, 1 pauses, 2 resumes, 3
     * clears gameStarted and loadPhase so the start-up methods can run again, and 5 does nothing.
     * Every state is then passed to the base class.
     */
    @Override
    public void onStateChange(int n) {
        if (n == 0) {
            setDisplayMode(2);
            largerSide = getDisplayWidth();
            smallerSide = getDisplayHeight();
            // Swaps the readings when the width is the shorter side, so a 240 by 320 display gives
            // largerSide 320 and smallerSide 240 in either orientation.
            if (largerSide < smallerSide) {
                largerSide = getDisplayHeight();
                smallerSide = getDisplayWidth();
            }
            screenLong = largerSide;
            screenShort = smallerSide;
            // A repeated state 0 after startup keeps the existing game.
            if (!this.gameStarted) {
                game = new GameScreen2();
            }
        } else if (n == 1) {
            this.pauseGame();
        } else if (n == 2) {
            this.resumeGame();
        } else if (n == 5) {
            ;
        } else if (n == 3) {
            this.gameStarted = false;
            this.loadPhase = 0;
        }
        super.onStateChange(n);
    }

    public void drawLoadingScreen(Frame frame) {
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        // Phase 0 fills the whole screen black. Other phases only blank a band around the middle,
        // leaving the game painted underneath visible: with height 320 and font height 16, the
        // band starts at y 152 and is 32 high.
        if (this.loadPhase == 0) {
            frame.setFont(this.font);
            frame.setColor(0, 0, 0);
            frame.fillRect(0, 0, screenWidth, screenHeight);
            frame.setColor(255, 255, 255);
            String dots = "";
            ++this.dotTick;
            // Over a ten-frame cycle of dotTick, the dots shrink from five to two on steps 0 to 3
            // and are empty on the other six steps.
            if (this.dotTick % 10 == 0) {
                dots = ".....";
            } else if (this.dotTick % 10 == 1) {
                dots = "....";
            } else if (this.dotTick % 10 == 2) {
                dots = "...";
            } else if (this.dotTick % 10 == 3) {
                dots = "..";
            }
            frame.drawString(
                    "Loading ", screenWidth >> 1, screenHeight >> 1, 17);
            // The dots start at the centre plus half the width of "Loading ", next to where the
            // centred text ends.
            frame.drawString(
                    dots,
                    (screenWidth >> 1) + (frame.getFont().stringWidth("Loading ") >> 1),
                    screenHeight >> 1,
                    20);
        } else {
            frame.setFont(this.font);
            frame.setColor(0);
            frame.fillRect(
                    0, getHeight() - this.font.getHeight() >> 1, getWidth(), this.font.getHeight() << 1);
            frame.setColor(255, 255, 255);
            GameScreen2.loadingFrames++;
            String dots;
            // The remainder of loadingFrames divided by the randomInt result picks the dots: 0, 3
            // and 6 give two, 1, 4 and 7 give three, 2, 5, 8 and 9 give four, and any other value
            // gives five.
            switch (GameScreen2.loadingFrames % GameScreen2.randomInt(1, 10)) {
                case 0:
                case 3:
                case 6:
                    dots = "..";
                    break;
                case 1:
                case 4:
                case 7:
                    dots = "...";
                    break;
                case 2:
                case 5:
                case 8:
                case 9:
                    dots = "....";
                    break;
                default:
                    dots = ".....";
                    break;
            }
            frame.drawString(
                    "Loading ", getWidth() >> 1, getHeight() >> 1, 17);
            frame.drawString(
                    dots,
                    (getWidth() >> 1) + (frame.getFont().stringWidth("Loading ") >> 1),
                    screenHeight >> 1,
                    20);
        }
    }

    /**
     * Each frame paints the game first and then, while showingLoading, the overlay on top. A
     * resume request takes two frames during loading: the first hides the overlay, and the next
     * resumes sceneManager and clears the pause flags.
     */
    @Override
    public void render(Frame g) {
        // The flag makes this one-time setup, including starting the BackgroundTask, happen only
        // once per GameView.
        if (this.firstFrame) {
            this.firstFrame = false;
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            this.loadPhase = 0;
            this.loadStep = 1;
            new BackgroundTask().start();
        }
        // Publishes the current Frame for code that draws through GameScreen2.graphics; tick also
        // waits until this is non-null.
        GameScreen2.graphics = g;

        this.paintGame(g);

        if (this.showingLoading) {
            this.drawLoadingScreen(g);
            if (this.resumeRequested) {
                this.showingLoading = false;
            }
        } else if (this.resumeRequested) {
            this.sceneManager.resume();
            this.showingLoading = false;
            this.resumeRequested = false;
            GameView.pendingResume = false;
            this.paused = false;


        }
    }

    public void vibrate() {
        setVibration(true);
        vibrateFor(500);
    }

    /**
     * Runs once per start because of the loadPhase/gameStarted guard. Scene 2 is added before
     * GameScreen.getInstance() is used. Sound starts only while soundOn is set and soundManager
     * exists.
     */
    public void startMenu() {
        if (this.loadPhase == 0 && !this.gameStarted) {
            Menu.loadSprites();
            this.sceneManager.addScene(1, new MenuScreen(), null);
            this.sceneManager.addScene(2, new GameScreen(), null);
            GameScreen.getInstance().loadTextures();
            this.gameStarted = true;
            this.showingLoading = false;
            this.loadPhase = 0;
            if (SoundManager.soundOn && this.game != null &&
                    this.game.soundManager != null) {
                this.game.soundManager.startSound((byte) 0);
            }
        }
    }

    /**
     * Uses the same guard as startMenu and init: whichever of the three runs first sets
     * gameStarted and blocks the others until state 3 clears it. Unlike startMenu, this releases
     * the GameScreen textures instead of loading them.
     */
    public void startGameplay() {
        if (this.loadPhase == 0 && !this.gameStarted) {
            game.ensureLabels();
            GameScreen.getInstance().releaseTextures();
            GameScreen.game.start();
            this.gameStarted = true;
            this.showingLoading = false;
            this.loadPhase = 0;
            if (SoundManager.soundOn && this.game != null &&
                    game.soundManager != null) {
                game.soundManager.startSound((byte) 0);
            }
        }
    }

    /**
     * Clears the slot first, so a paused or loading view records -1. Otherwise it stores the hit
     * target and cell, and passes a press to the scene only for pointer 0 on a hit.
     */
    public void handlePointerPressed() {
        this.pointerSlots[pointerIndex] = -1;
        if (!this.paused && !this.showingLoading) {
            this.pointerSlots[pointerIndex] = this.sceneManager.hitTest(touchX, touchY);
            touchCell = this.sceneManager.hitCell(touchX, touchY);
            if (this.pointerSlots[pointerIndex] != -1 && pointerIndex == 0) {
                this.sceneManager.pointerPressed(this.pointerSlots[0], touchCell);
            }
        }
    }

    /**
     * Updates the slot and cell like a press but sends nothing to the scene; tick follows it with
     * handlePointerPressed.
     */
    public void handlePointerDragged() {
        this.pointerSlots[pointerIndex] = -1;
        if (!this.paused && !this.showingLoading) {
            this.pointerSlots[pointerIndex] = this.sceneManager.hitTest(touchX, touchY);
            touchCell = this.sceneManager.hitCell(touchX, touchY);
        }
    }

    /**
     * Unlike a press, the hit test runs even while paused or loading. Only loading stops the
     * release from reaching the scene, so a release while paused is still passed on.
     */
    public void handlePointerReleased() {
        this.pointerSlots[pointerIndex] = -1;

        this.pointerSlots[pointerIndex] = this.sceneManager.hitTest(touchX, touchY);
        touchCell = this.sceneManager.hitCell(touchX, touchY);
        if (this.pointerSlots[pointerIndex] != -1 && pointerIndex == 0 && !this.showingLoading) {
            this.sceneManager.pointerReleased(this.pointerSlots[0], touchCell);
        }
    }

    @Override
    public void tick() {
        // Nothing runs until the first render has stored a Frame in GameScreen2.graphics.
        if (GameScreen2.graphics != null && !this.firstFrame) {
            if (this.showingLoading) {
                TouchInput.setEnabled(false);
                TouchInput.clear();
            } else {
                TouchInput.setEnabled(true);
            }

            this.processKeys();

            if (this.gameStarted) {
                // Key 15 reaches sceneManager.keyPressed even while the loading overlay is shown.
                if (this.isKeyDown((byte) 15)) {
                    this.sceneManager.keyPressed(15);
                }
                // The other keys reach the scene's key hooks, except while loading, like touch.
                if (!this.showingLoading) {
                    this.sceneManager.keyChanged(this);
                }

                // Scenes update before this tick's touch event is handled, so a touch takes effect
                // on the next update.
                this.updateGame();

                if (TouchInput.hasEvent()) {
                    pointerIndex = TouchInput.getPointer();
                    // Action 1 goes to the press handler, 2 to the drag handler and 3 to the
                    // release handler; other values are ignored.
                    switch (TouchInput.getAction()) {
                        case 1:
                            touchX = TouchInput.getX();
                            touchY = TouchInput.getY();
                            handlePointerPressed();
                            dragCount = 0;
                            break;
                        case 2:
                            // Drags are handled only outside scene 2 or while GameScreen is
                            // paused. A drag that hits no target clears the held soft-key, team,
                            // up/down and menu button flags. The drag is then sent on as a press,
                            // so sliding onto a target acts like pressing it.
                            if (GameView.getInstance().sceneManager.getCurrentScene() != 2 || GameScreen.paused) {
                                touchX = TouchInput.getX();
                                touchY = TouchInput.getY();
                                handlePointerDragged();
                                if (pointerSlots[pointerIndex] == -1) {
                                    GameScreen2.leftSoftKeyPressed = false;
                                    GameScreen2.rightSoftKeyPressed = false;
                                    GameScreen2.userTeamLeftPressed = false;
                                    GameScreen2.userTeamRightPressed = false;

                                    GameScreen2.opponentLeftPressed = false;
                                    GameScreen2.opponentRightPressed = false;
                                    GameScreen2.upKeyPressed = false;
                                    GameScreen2.downKeyPressed = false;
                                    MenuScreen.aboutPressed = false;
                                    MenuScreen.exitPressed = false;
                                }
                                handlePointerPressed();

                            }
                            break;
                        case 3:
                            touchX = TouchInput.getX();
                            touchY = TouchInput.getY();
                            handlePointerReleased();
                            dragCount = 0;
                            break;
                    }
                }
            }
        }
    }

    public void updateGame() {
        if (this.gameStarted) {
            this.sceneManager.update();
        }
    }

    /**
     * Only sets the request flag; render performs the resume on a later frame.
     */
    public void resumeGame() {
        if (this.gameStarted) {
            this.resumeRequested = true;
        }
    }

    /**
     * Relies on soundManager and sceneManager, which init sets up before it marks the game as
     * started.
     */
    public void pauseGame() {
        if (this.gameStarted) {
            this.paused = true;
            this.game.soundManager.stopSound();
            this.sceneManager.suspend();
        }
    }

    /**
     * Exceptions thrown while painting imageCanvas are caught and ignored, so render still goes on
     * to draw the loading overlay.
     */
    public void paintGame(Frame g) {
        if (this.gameStarted) {
            try {
                GameScreen2.imageCanvas.paint(g);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Runs the full start-up once, with the same guard as startMenu. It enables single touch,
     * initialises game, reads the MIDlet name, vendor and version properties, loads the button
     * labels and opens the team table resource. It then builds the SceneManager with the intro as
     * scene 0, loads sounds and saved settings, switches to scene 0 and marks the game started. It
     * calls into game, so onStateChange(0) must have run first.
     */
    public void init() {
        if (this.loadPhase == 0 && !this.gameStarted) {
            TouchInput.setEnabled(true);
            TouchInput.setMultiTouch(false);

            GameView.initialized = true;
            // vibrateOn is overwritten below by the vibrationCaption check.
            GameView.vibrateOn = GameView.initialized;

            this.game.initGame();
            GameScreen2.saveManager = SoundFlags.getInstance();

            this.game.midletName = this.midlet.getProperty("MIDlet-Name");
            this.game.midletVendor = this.midlet.getProperty("MIDlet-Vendor");
            this.game.midletVersion = this.midlet.getProperty("MIDlet-Version");

            GameScreen2.menuCursor = 0;
            // The array is sized with countLines on the same resource, so loadStrings has one
            // entry for each line it fills.
            GameScreen2.buttonLabels = new String[this.game.countLines(19461)];
            this.game.loadStrings(19461, GameScreen2.buttonLabels);

            this.game.teamTable.openResource(19456, null);
            this.sceneManager = new SceneManager();
            this.sceneManager.attach(3, this.game);

            // These parameters apply only to the intro scene; the menu and game scenes added later
            // pass null.
            ScreenParams params = new ScreenParams();
            params.retained = true;
            params.exclusive = true;
            params.interval = 30L;

            this.sceneManager.addScene(0, new IntroScreen(), params);
            this.game.soundManager.loadAllSounds();
            GameScreen2.saveManager.load();
            GameScreen2.saveManager.apply();

            // vibrateOn is read from vibrationCaption after the saved settings are loaded and
            // applied: 51 turns it on and any other value turns it off. A hintsCaption of -1 is
            // then replaced with 21.
            if (GameScreen2.vibrationCaption == 51) {
                GameView.vibrateOn = true;
            } else {
                GameView.vibrateOn = false;
            }
            if (GameScreen2.hintsCaption == -1) {
                GameScreen2.hintsCaption = 21;
            }

            this.sceneManager.switchTo(0, true);
            GameScreen2.setPaintColor(GameScreen2.paintContext, -1);

            this.paused = false;
            this.gameStarted = true;
            this.showingLoading = false;
            this.loadPhase = 0;
        } else if (this.loadPhase == -1 && !this.gameStarted) {
            this.loadPhase = 0;
            this.invalidate();
        }
    }

    public void clearTouches() { TouchInput.clear(); }
}
