package unnamed;

public class GameScreen extends BaseScreen {
    public static boolean paused;
    public static Menu menu;
    static BoardState boardRenderer;
    public static GameWorld game;
    public static boolean inDanger;
    public static boolean altAutoPlay;
    public static float scale;
    public static boolean keyLatched;
    public static boolean aiEnabled;
    public static int selectedIndex;
    public static GameImage inputHandler;
    public static boolean altMode;
    static GameImage overlayImage;
    static Rect2 infoRect;
    public static GameImage labelTexture;
    public static GameImage buttonTexture;
    public static GameImage buttonDisabledTexture;
    public static GameScreen instance;
    public static int currentScene;
    public static int stepCounter;
    public static GameImage cursorTexture;
    public static GameImage backgroundTexture;
    public static GameImage frameTexture;
    public static int state;
    public static int defaultMode = 0;
    public static int idleMode = 1;
    public static boolean keyDown = false;
    public static int lastKey = -1;
    static int panelWidth = 64;
    static int panelHeight = 64;
    static int bottomSlotX = GameScreen2.layout.topOffset + 215;
    /**
     * Java runs static initialisers in declaration order, so panelHeight must stay declared above
     * this line or it reads as 0 here. For example, with a screen height of 320 this gives 320 -
     * 64 - 40 = 216.
     */
    static int bottomSlotY = GameScreen2.screenHeight - GameScreen.panelHeight - 40;
    static int rightSlotX = GameScreen2.layout.topOffset + 300;
    /**
     * All five button slots share the bottom slot's row and differ only in x.
     */
    static int rightSlotY = GameScreen.bottomSlotY;
    static int farRightSlotX = GameScreen2.layout.topOffset + 380;
    static int farRightSlotY = GameScreen.bottomSlotY;
    static int leftSlotX = GameScreen2.layout.topOffset + 50;
    static int leftSlotY = GameScreen.bottomSlotY;
    static int midSlotX = GameScreen2.layout.topOffset + 130;
    static int midSlotY = GameScreen.bottomSlotY;
    public static int maxSteps = 150;
    public static int stepSize = 15;
    public static int noneValue = -2;
    public static int minRows = 2;
    public static int minColumns = 2;
    public static int maxColumns = 4;
    public static int speedSlow = 10;
    public static int speedMedium = 20;
    public static int speedFast = 30;
    int count;
    float decay;
    int aiChoice;
    int step;
    int hitIndex;
    byte facing;
    boolean ready;
    boolean needRetry;
    boolean secondary;
    boolean altChoice;
    boolean ready2;
    boolean promptShown;
    GameImage backgroundImageAlt;
    public GameImage backgroundImage;
    public GameImage foregroundImage;
    boolean actionTaken;
    public int power;
    public int maxPower;
    long elapsed;
    long elapsed2;
    int lastWidth;
    int selectedA;
    int prevWidth;
    int iconIndex;
    float accel;
    float speed;
    int lineSpacing;
    int columnGap;
    GameImage canvas;
    GameImage animatedGrid;
    GameImage frameCalibration;
    int[] actionSequence;
    int[] dropTableBackup;
    int rowGap;
    int lastAction;
    int pendingIndex;
    int choiceB;
    byte[] messageCache;
    byte[] pendingData;
    int centerIndex;
    long elapsedB;
    String message;
    int lastPage;
    int columnCount;
    int rowCount;
    int pageIndex;
    int viewHeight;
    float ratio;
    boolean hasMenu;
    boolean isRetry;
    boolean showHint;
    boolean dragging;
    boolean scrolling;
    boolean confirmed;
    boolean visible;
    boolean blinkOn;
    boolean soundOn;
    boolean highlighted;
    int[] values;
    int frameCounter;
    int scoreValue;
    int id;
    Rect2 labelBox;
    Rect2 buttonBox;
    int mode2;
    int phaseTime;
    int baseIndex;
    int loadProgress;
    boolean autoStep = false;
    boolean waiting = false;
    int labelWidth = 0;
    int offsetX = 0;
    int offsetY = 0;
    int scrollPos = 0;
    boolean animating = false;
    boolean locked = false;
    short selectedRow = -1;
    short selectedColumn = -1;
    long startTime = 0L;
    int firstStage = 0;
    int secondStage = 1;
    int thirdStage = 2;
    boolean finished = false;
    int visibleHeight = GameScreen2.screenHeight;
    long lastTime = 0L;
    boolean timerRunning = false;
    int primaryColor = GameScreen2.layout.primaryColor;
    int secondaryColor = GameScreen2.layout.secondaryColor;
    int backgroundColor = GameScreen2.layout.backgroundColor;
    int scrollX = 0;
    int scrollY = 0;
    int pressedIndex = -1;
    /**
     * Each row of five holds the column number times that row's spanTable entry. For example,
     * index 13 is row 2, column 3, giving 3 * 5 = 15.
     */
    int[] costTableA = {
            0, 9, 18, 27, 36,
            0, 9, 18, 27, 36,
            0, 5, 10, 15, 20
    };
    /**
     * Each row holds the sum of the spanTableAlt entries for the rows above it: row 1 is 32, and
     * row 2 is 32 + 9 = 41.
     */
    int[] costTableB = {
            0, 0, 0, 0, 0,
            32, 32, 32, 32, 32,
            41, 41, 41, 41, 41
    };
    int[] spanTable = {
            9, 9, 9, 9, 9,
            9, 9, 9, 9, 9,
            5, 5, 5, 5, 5
    };
    int[] spanTableAlt = {
            32, 32, 32, 32, 32,
            9, 9, 9, 9, 9,
            5, 5, 5, 5, 5
    };
    int lastSpan = 0;
    int pageCount = 0;
    Rect2 highlightBox = null;
    GameScreen2 engine;
    Rect2 slidePanel;
    Rect2 backPanel;
    GameState gameState;
    Player animator;
    Quad quad;
    Vector2 anchorLeft;
    Vector2 anchorRight;
    Vector2 center;
    Rect2 selectedItem;
    GameImage backgroundA;
    GameImage backgroundB;
    Anchor cursor;
    Anchor cursorPos;
    AimGauge buttonGroupA;
    AimGauge mainLayer;
    AimGauge buttonGroupB;
    Rect2 hitArea;
    AimGauge buttonGroupC;
    AimGauge listMenu;
    Anchor leftAnchor;
    Anchor glyphs;
    AimGauge aimGauge;
    Anchor aimPoint;
    Pose levelConfig;
    Rect2 messagePanel;
    boolean canContinue;
    int[] tmpIds;
    public ClockUtil dialogs;

    public GameScreen() {
        // This is set first so that getInstance() already returns this screen while the members
        // below are being built.
        instance = this;
        Settings2.timerEnabled = true;
        // engine has to be set before the AimGauge and GameWorld constructors below, which receive
        // it.
        engine = (GameScreen2) getCanvas();
        Settings2.frameDelay = 30L;

        menu = new Menu();
        boardRenderer = new BoardState(this);
        slidePanel = new Rect2();
        backPanel = new Rect2();
        gameState = new GameState();
        animator = new Player(this);
        quad = new Quad();
        anchorLeft = new Vector2();
        anchorRight = new Vector2();
        center = new Vector2();
        selectedItem = new Rect2();
        inputHandler = new GameImage();
        backgroundA = new GameImage();
        backgroundB = new GameImage();
        cursor = new Anchor();
        infoRect = new Rect2();
        cursorPos = new Anchor();
        buttonGroupA = new AimGauge(engine);
        mainLayer = new AimGauge(engine);
        buttonGroupB = new AimGauge(engine);
        hitArea = new Rect2();
        buttonGroupC = new AimGauge(engine);
        listMenu = new AimGauge(engine);
        leftAnchor = new Anchor();
        glyphs = new Anchor();
        aimGauge = new AimGauge(engine);
        aimPoint = new Anchor();
        levelConfig = new Pose();
        game = new GameWorld(engine);

        selectedItem.set(36, 40, 173, 77);
        engine.initCursor(GameScreen2.screenWidth, GameScreen2.screenHeight - GameScreen2.paintContext.getHeight());

        messagePanel = new Rect2();
        canContinue = false;
        tmpIds = new int[4];
        dialogs = new ClockUtil(this);
    }

    public static void setCursorPos(int x, int y) {
        game.setCursorPos(x, y);
    }

    public static GameScreen getInstance() {
        return instance;
    }

    /**
     * Nothing is drawn while paused. Pass 0 draws only the bottom button, and any other pass draws
     * the four-button row. The pressed image is drawn after the base image so that it covers the
     * held key's slot.
     */
    public static void drawButtons(int realPass) {
        if (!paused) {
            if (realPass == 0) {
                GameScreen2.imageCanvas.drawRegion(buttonTexture, bottomSlotX, bottomSlotY, 0, 0, buttonTexture.getWidth(), buttonTexture.getHeight(), 0, 2);
                if (keyDown && lastKey == 21)
                    GameScreen2.imageCanvas.drawRegion(buttonDisabledTexture, bottomSlotX, bottomSlotY, 0, 0, buttonDisabledTexture.getWidth(), buttonDisabledTexture.getHeight(), 0, 2);
            } else {
                GameScreen2.imageCanvas.drawRegion(cursorTexture, leftSlotX, leftSlotY, 0, 0, cursorTexture.getWidth(), cursorTexture.getHeight(), 0, 2);
                GameScreen2.imageCanvas.drawRegion(backgroundTexture, midSlotX, midSlotY, 0, 0, backgroundTexture.getWidth(), backgroundTexture.getHeight(), 0, 2);
                GameScreen2.imageCanvas.drawRegion(frameTexture, rightSlotX, rightSlotY, 0, 0, frameTexture.getWidth(), frameTexture.getHeight(), 0, 2);
                GameScreen2.imageCanvas.drawRegion(labelTexture, farRightSlotX, farRightSlotY, 0, 0, labelTexture.getWidth(), labelTexture.getHeight(), 0, 2);
                if (keyDown && lastKey != -1) {
                    // Keys 1, 2, 5 and 6 map to the left, right, far-right and middle slots. Any
                    // other key draws no pressed image.
                    switch (lastKey) {
                        case 1:
                            GameScreen2.imageCanvas.drawRegion(buttonDisabledTexture, leftSlotX, leftSlotY, 0, 0, buttonDisabledTexture.getWidth(), buttonDisabledTexture.getHeight(), 0, 2);
                            break;
                        case 2:
                            GameScreen2.imageCanvas.drawRegion(buttonDisabledTexture, rightSlotX, rightSlotY, 0, 0, buttonDisabledTexture.getWidth(), buttonDisabledTexture.getHeight(), 0, 2);
                            break;
                        case 5:
                            GameScreen2.imageCanvas.drawRegion(buttonDisabledTexture, farRightSlotX, farRightSlotY, 0, 0, buttonDisabledTexture.getWidth(), buttonDisabledTexture.getHeight(), 0, 2);
                            break;
                        case 6:
                            GameScreen2.imageCanvas.drawRegion(buttonDisabledTexture, midSlotX, midSlotY, 0, 0, buttonDisabledTexture.getWidth(), buttonDisabledTexture.getHeight(), 0, 2);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Picks the next bowler, moves that player forward in the team order and installs them in the
     * innings. A candidate must have a bowlingType other than -1, must not be the current bowler,
     * and must have bowled fewer whole overs than the threshold.
     */
    private void selectNextSlot() {
        // a bowler may bowl at most a fifth of the overs
        int threshold = GameScreen2.totalOvers * 2 / 10;
        boolean try_next = false;
        int i = 0;
        int pos = 0;

        int ii;

        while (!try_next) {
            i++;
            // The random branch keeps drawing until a candidate qualifies.
            if (animating) {

                // in the first quarter of the innings only the two openers bowl
                int rnd = (GameScreen2.totalOvers >> 2) > game.innings.currentOver ?
                        (boardRenderer.team.bowlerIndex == 0 ? 1 : 0) :
                        GameScreen2.randomInt(0, boardRenderer.team.playerCount - 1);

                ii = rnd;
                if (boardRenderer.team.players[ii].bowlingType != -1)
                    if (ii != boardRenderer.team.bowlerIndex)
                        if (boardRenderer.team.players[ii].ballsBowled / game.innings.ballsPerOver < threshold) {
                            try_next = true;
                            pos = ii;
                        }
            } else {
                // The menu branch walks players in index order. It takes the eligible player whose
                // rank among the eligible ones equals the menu page's selection. If no rank
                // matches, the loop gives up after playerCount passes and pos stays 0.
                int cc = 0;
                inner:
                for (ii = boardRenderer.team.playerCount - 1; ii >= 0; ii--) {
                    int index = boardRenderer.team.playerCount - 1 - ii;
                    if (boardRenderer.team.players[index].bowlingType != -1)
                        if (index != boardRenderer.team.bowlerIndex)
                            if (boardRenderer.team.players[index].ballsBowled / game.innings.ballsPerOver < threshold) {
                                if (cc == menu.pages[currentScene].selection) {
                                    try_next = true;
                                    pos = index;
                                    break inner;
                                }
                                cc++;
                            }
                }

                if (i >= boardRenderer.team.playerCount)
                    try_next = true;
            }
        }

        // The flag is cleared after each pick, so the next call uses the menu selection unless it
        // is set again.
        animating = false;

        int ee = -1, ff = -1;
        // The walk goes through the order from the first slot. ff becomes the first slot holding
        // an eligible player who has not bowled yet or is the chosen one, and ee becomes the
        // chosen player's slot. The swap moves the chosen bowler up to slot ff.
        for (int k = boardRenderer.orderSize() - 1; k >= 0; k--) {
            int slot = boardRenderer.orderSize() - 1 - k;
            int player = boardRenderer.team.order[slot];
            if (ff == -1)
                if ((boardRenderer.team.players[player].ballsBowled == 0 || player == pos))
                    if (player != boardRenderer.team.bowlerIndex)
                        if (boardRenderer.team.players[player].ballsBowled / game.innings.ballsPerOver < threshold)
                            ff = slot;
            if (ee == -1)
                if (player == pos)
                    ee = slot;
            if (ff != -1 && ee != -1)
                break;
        }

        engine.swapElements(boardRenderer.team.order, ff, ee);
        game.innings.setBowler(pos);


        // autoStep applies to a single pick only.
        if (autoStep) {
            game.reset(1);
            game.innings.bowlerChanged = true;
            autoStep = false;
        }
        // The lineup is refreshed only after setBowler, so it shows the new bowler.
        boardRenderer.setLineup(
                game.innings.strikerIndex,
                game.innings.nonStrikerIndex,
                game.innings.bowlerIndex
        );
    }


    public static void resetAll() {
        game.innings.reset();
        game.innings.clearStats();
        GameScreen2.spriteBank.reset();
        GameScreen2.audioManager.save();
        GameScreen2.cacheStore.switchTo(0);
    }


    /**
     * The static flag read by drawButtons is kept in step with the game's own pause state.
     */
    public static void setPaused2(boolean sts) {
        paused = sts;
        game.setPaused(sts);
    }
}
