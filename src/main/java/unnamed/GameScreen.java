package unnamed;

/**
 * Gameplay screen: runs the match states and the menus drawn over the game.
 * It drives the bowling and batting sequence of a match and draws the match, the score strip with
 * its sliding message, the batting, bowling and option tables, the sliding result message, the
 * panel slide between states and the demonstration key pad. Most of its fields are static,
 * so every instance shares one game, one board and one current state.
 */
public class GameScreen extends BaseScreen {
    public static boolean paused;
    public static Menu menu;
    static BoardState board;
    // 目前和游戏里物体相关的对象
    public static GameWorld game;
    public static boolean inDanger;
    public static boolean opponentBatsFirst;
    public static float scale = 1.0F;
    public static boolean keyLatched;
    public static boolean gaugeFull;
    public static int selectedIndex;
    public static GameImage topStripImage;							// static image
    public static boolean altMode;
    static GameImage overlayImage;
    static Rect2 infoRect;
    public static GameImage labelTexture;
    public static GameImage buttonTexture;
    public static GameImage buttonHeldTexture;
    public static GameScreen instance;
    public static int currentScene;
    public static int stepCounter;
    public static GameImage upButtonTexture;
    public static GameImage downButtonTexture;
    public static GameImage leftButtonTexture;
    public static int state;
    public static int defaultMode = 0;
    public static int idleMode = 1;
    public static boolean keyDown = false;
    public static int lastKey = -1;
    static int panelWidth = 64;
    static int panelHeight = 64;
    /**
     * Example: with layout.slotOriginX 0 and screenHeight 320, the bottom row sits at y 216 and the
     * 64-pixel slots start at x 50, 130, 215, 300 and 380.
     */
    static int bottomSlotX = GameScreen2.layout.slotOriginX + 215;
    /**
     * Java runs static initialisers in declaration order, so panelHeight must stay declared above
     * this line or it reads as 0 here. For example, with a screen height of 320 this gives 320 -
     * 64 - 40 = 216.
     * This reads GameScreen.panelHeight through the class name, which compiles in any declaration
     * order. If panelHeight moved below this line, it would still read 0 here. Every slot position
     * is computed once, at class load, from the layout and screenHeight values of that
     * moment.
     */
    static int bottomSlotY = GameScreen2.screenHeight - GameScreen.panelHeight - 40;
    static int rightSlotX = GameScreen2.layout.slotOriginX + 300;
    /**
     * All five button slots share the bottom slot's row and differ only in x.
     * rightSlotY, farRightSlotY, leftSlotY and midSlotY copy bottomSlotY, so they must stay
     * declared after it or they become 0.
     */
    static int rightSlotY = GameScreen.bottomSlotY;
    static int farRightSlotX = GameScreen2.layout.slotOriginX + 380;
    static int farRightSlotY = GameScreen.bottomSlotY;
    static int leftSlotX = GameScreen2.layout.slotOriginX + 50;
    static int leftSlotY = GameScreen.bottomSlotY;
    static int midSlotX = GameScreen2.layout.slotOriginX + 130;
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
    int milestoneBatter;
    byte facing;
    boolean ready;
    boolean needRetry;
    boolean secondary;
    boolean tossWon;
    boolean ready2;
    boolean promptShown;
    GameImage leftSoftKeyPressedImage;
    public GameImage leftSoftKeyImage;
    public GameImage foregroundImage;
    boolean actionTaken;
    public int power;
    public int maxPower;
    long elapsed;
    long labelBlinkTime;
    int messageX;
    int actionIndex;       // index into actionSequence
    int prevWidth;
    int keyPadCell;       // highlighted key pad cell, -1 for none
    float accel;
    float speed;
    int lineSpacing;
    int columnGap;
    GameImage keyPadImage;         // key pad sheet, ten cells in a row
    GameImage animatedGrid;
    GameImage frameCalibration;
    int[] actionSequence;
    int[] dropTableBackup;
    int rowGap;
    int lastAction;
    int pendingIndex;
    int choiceB = 2;
    byte[] messageCache;        // currently displayed message bytes
    byte[] pendingData;
    int centerIndex = 1;
    long messageTime;       // message slide timer (ms)
    String message;
    int lastPage;
    int columnCount;
    int rowCount;
    int pageIndex;
    int viewHeight;
    float ratio;
    boolean coinTossed;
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
    int gaugeStep;
    float launchPower;
    int id;
    Rect2 labelBox;
    Rect2 buttonBox;
    int demoStage;              // demonstration stage (0-7)
    int phaseTime;          // time spent in the current stage (ms)
    int baseIndex;
    int loadProgress;
    boolean autoStep = false;
    boolean waiting = false;
    int labelWidth = 0;
    int offsetX = 0;
    int offsetY = 0;
    int scrollPos = 0;
    boolean randomBowler = false;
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
    Rect2 hitZone;
    GameImage backgroundA;
    GameImage backgroundB;
    Anchor cursor;         // position of the sliding message
    Anchor cursorPos;
    AimGauge buttonGroupA;
    AimGauge mainLayer;
    AimGauge buttonGroupB;
    Rect2 hitArea;
    AimGauge buttonGroupC;
    AimGauge listMenu;
    Anchor leftAnchor;
    Anchor layoutCenter;
    AimGauge aimGauge;
    Anchor aimPoint;
    Pose levelConfig;
    Rect2 messagePanel;
    boolean matchSaved;
    int[] pairTeams;
    public ClockUtil shotChart;
	public static boolean autoBatting;
	public static boolean showHelp = false;
	int direction;
	int currentPage;
	int queuedPage;  
	int buttonIndex;	
	int pendingAction;
	int lastSelected;
	float blinkTimer;      // key pad blink timer (seconds)
	boolean slideArrived;
	boolean hasExtras;
	boolean canExit;
	boolean levelDone = false;
	short leftButtonLabel = -1;
	short rightButtonLabel = -1;
	long holdTime = 0L;
	int textIndent = GameScreen2.metrics.textIndent;
	ProjectileSim ballFlight;
    static GameImage dialogTexture;
    public static GameImage buttonPressedTexture;
    public static int initialMode = 2;
    GameImage background;
    GameImage arrowTexture;
    int listTop;
    /**
     * Holds the list height in pixels set by drawResultPanel, not a single row's height.
     */
    int listHeight;
    int visibleRows;
    /**
     * Index of the first entry in the list window. Both drawResultPanel and collectVisibleSlots
     * start from it.
     */
    int scrollOffset;
    Rect2 leftBox;
    Rect2 rightBox;
    public static int matchType;
    boolean secondaryAction;
    float speedFactor;
    int previousState;
    int currentPitch;
    boolean startPending;

		byte																										font;
		int																											scrollWidth;     // slide step is scrollWidth / 8

		long																										elapsedA;       // blink timer once the message is in place (ms)

		String																										label;
		boolean clamped;

		int[]																										groupTeams;

		int																											originX, originY, drawX, drawY;

		int																											maxY = -1;
    boolean slideActive;
    boolean messageDone;
    Anchor rightAnchor;
  boolean labelArrived = false;
    int branch;
    int choice;
    boolean resultShown;
    boolean simulationPlayed = false;
    int runsPerOver = 0;
    int wicketLimit = 0;
    int countA = 0;
    int countB = 0;
    
    public static boolean     savedAutoBatting;

    static final int STATE_TRANSITION               = 0;
    static final int STATE_NEW_BALL                 = 1;
    static final int STATE_SCORECARD                = 8;
    static final int STATE_DEMONSTRATION            = 10;
    static final int STATE_STATS_PANELS             = 11;

    boolean    simulationStarted;
  int stage;
  boolean exiting;
  boolean dirty;
  boolean done;


    public GameScreen() {
        // This is set first so that getInstance() already returns this screen while the members
        // below are being built.
        instance = this;
        Settings2.timerEnabled = true;
        // engine has to be set before the AimGauge and GameWorld constructors below, which receive
        // it.
        engine = getHost();
        Settings2.frameDelay = 30L;

        menu = new Menu();
        board = new BoardState(this);
        slidePanel = new Rect2();
        backPanel = new Rect2();
        gameState = new GameState(GameScreen2.saveManager);
        animator = new Player(this);
        quad = new Quad();
        ballFlight = new ProjectileSim();
        anchorLeft = new Vector2();
        anchorRight = new Vector2();
        center = new Vector2();
        hitZone = new Rect2();
        topStripImage = new GameImage();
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
        rightAnchor = new Anchor();
        layoutCenter = new Anchor();
        aimGauge = new AimGauge(engine);
        aimPoint = new Anchor();
        levelConfig = new Pose();
        game = new GameWorld(engine);

        hitZone.set(36, 40, 173, 77);
        engine.initCursor(GameScreen2.screenWidth, GameScreen2.screenHeight - GameScreen2.paintContext.lineHeight());

        messagePanel = new Rect2();
        matchSaved = false;
        pairTeams = new int[4];
        shotChart = new ClockUtil(this);
    }

    public static void setSides(int firstSide, int secondSide) {
        game.setSides(firstSide, secondSide);
    }

    public static GameScreen getInstance() {
        return instance;
    }

    /**
     * Nothing is drawn while paused. Pass 0 draws only the bottom button, and any other pass draws
     * the four-button row. The pressed image is drawn after the base image so that it covers the
     * held key's slot.
     */
    public static void drawButtons(int padPass) {
        if (!paused) {
            if (padPass == 0) {
                GameScreen2.imageCanvas.drawRegion(buttonTexture, bottomSlotX, bottomSlotY, 0, 0, buttonTexture.getWidth(), buttonTexture.getHeight(), 0, 2);
                if (keyDown && lastKey == 21)
                    GameScreen2.imageCanvas.drawRegion(buttonHeldTexture, bottomSlotX, bottomSlotY, 0, 0, buttonHeldTexture.getWidth(), buttonHeldTexture.getHeight(), 0, 2);
            } else {
                GameScreen2.imageCanvas.drawRegion(upButtonTexture, leftSlotX, leftSlotY, 0, 0, upButtonTexture.getWidth(), upButtonTexture.getHeight(), 0, 2);
                GameScreen2.imageCanvas.drawRegion(downButtonTexture, midSlotX, midSlotY, 0, 0, downButtonTexture.getWidth(), downButtonTexture.getHeight(), 0, 2);
                GameScreen2.imageCanvas.drawRegion(leftButtonTexture, rightSlotX, rightSlotY, 0, 0, leftButtonTexture.getWidth(), leftButtonTexture.getHeight(), 0, 2);
                GameScreen2.imageCanvas.drawRegion(labelTexture, farRightSlotX, farRightSlotY, 0, 0, labelTexture.getWidth(), labelTexture.getHeight(), 0, 2);
                if (keyDown && lastKey != -1) {
                    // Keys 1, 2, 5 and 6 map to the left, right, far-right and middle slots. Any
                    // other key draws no pressed image.
                    switch (lastKey) {
                        case 1:
                            GameScreen2.imageCanvas.drawRegion(buttonHeldTexture, leftSlotX, leftSlotY, 0, 0, buttonHeldTexture.getWidth(), buttonHeldTexture.getHeight(), 0, 2);
                            break;
                        case 2:
                            GameScreen2.imageCanvas.drawRegion(buttonHeldTexture, rightSlotX, rightSlotY, 0, 0, buttonHeldTexture.getWidth(), buttonHeldTexture.getHeight(), 0, 2);
                            break;
                        case 5:
                            GameScreen2.imageCanvas.drawRegion(buttonHeldTexture, farRightSlotX, farRightSlotY, 0, 0, buttonHeldTexture.getWidth(), buttonHeldTexture.getHeight(), 0, 2);
                            break;
                        case 6:
                            GameScreen2.imageCanvas.drawRegion(buttonHeldTexture, midSlotX, midSlotY, 0, 0, buttonHeldTexture.getWidth(), buttonHeldTexture.getHeight(), 0, 2);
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
     * innings. A candidate must have an id other than -1, must not be the current bowler,
     * and must have bowled fewer whole overs than the threshold.
     */
    private void selectNextBowler() {
        // a bowler may bowl at most a fifth of the overs
        int threshold = GameScreen2.oversPerInnings * 2 / 10;
        boolean bowlerPicked = false;
        int i = 0;
        int chosenBowler = 0;

        int candidateIndex;

        while (!bowlerPicked) {
            i++;
            // The random branch keeps drawing until a candidate qualifies.
            if (randomBowler) {

                // in the first quarter of the innings only the two openers bowl
                int randomPick = (GameScreen2.oversPerInnings >> 2) > game.match.overs ?
                        (board.bowlerIndex == 0 ? 1 : 0) :
                        GameScreen2.randomInt(0, board.scoreboard.recordCount - 1);

                candidateIndex = randomPick;
                if (board.scoreboard.records[candidateIndex].id != -1)
                    if (candidateIndex != board.bowlerIndex)
                        if (board.scoreboard.records[candidateIndex].ballsBowled / game.match.ballsPerOver < threshold) {
                            bowlerPicked = true;
                            chosenBowler = candidateIndex;
                        }
            } else {
                // The menu branch walks players in index order. It takes the eligible player whose
                // rank among the eligible ones equals the menu page's selection. If no rank
                // matches, the loop gives up after recordCount passes and chosenBowler stays 0.
                int eligibleRank = 0;
                inner:
                for (candidateIndex = board.scoreboard.recordCount - 1; candidateIndex >= 0; candidateIndex--) {
                    int index = board.scoreboard.recordCount - 1 - candidateIndex;
                    if (board.scoreboard.records[index].id != -1)
                        if (index != board.bowlerIndex)
                            if (board.scoreboard.records[index].ballsBowled / game.match.ballsPerOver < threshold) {
                                if (eligibleRank == menu.pages[currentScene].cursor) {
                                    bowlerPicked = true;
                                    chosenBowler = index;
                                    break inner;
                                }
                                eligibleRank++;
                            }
                }

                if (i >= board.scoreboard.recordCount)
                    bowlerPicked = true;
            }
        }

        // The flag is cleared after each pick, so the next call uses the menu selection unless it
        // is set again.
        randomBowler = false;

        int chosenSlot = -1, targetSlot = -1;
        // The walk goes through the order from the first slot. targetSlot becomes the first slot holding
        // an eligible player who has not bowled yet or is the chosen one, and chosenSlot becomes the
        // chosen player's slot. The swap moves the chosen bowler up to slot targetSlot.
        for (int k = board.orderSize() - 1; k >= 0; k--) {
            int slot = board.orderSize() - 1 - k;
            int player = board.order[slot];
            if (targetSlot == -1)
                if ((board.scoreboard.records[player].ballsBowled == 0 || player == chosenBowler))
                    if (player != board.bowlerIndex)
                        if (board.scoreboard.records[player].ballsBowled / game.match.ballsPerOver < threshold)
                            targetSlot = slot;
            if (chosenSlot == -1)
                if (player == chosenBowler)
                    chosenSlot = slot;
            if (targetSlot != -1 && chosenSlot != -1)
                break;
        }

        engine.swapElements(board.order, targetSlot, chosenSlot);
        game.match.setBowler(chosenBowler);


        // autoStep applies to a single pick only.
        if (autoStep) {
            game.reset(1);
            game.match.bowlerChanged = true;
            autoStep = false;
        }
        // The lineup is refreshed only after setBowler, so it shows the new bowler.
        board.setLineup(
                game.match.striker,
                game.match.nonStriker,
                game.match.bowler
        );
    }


    public static void resetAll() {
        game.match.reset();
        game.match.clearInnings();
        GameScreen2.frameTimer.reset();
        GameScreen2.saveManager.save();
        GameScreen2.tournament.clearSlot(0);
    }


    /**
     * The static flag read by drawButtons is kept in step with the game's own pause state.
     */
    public static void setGamePaused(boolean suspended) {
        paused = suspended;
        game.setPaused(suspended);
    }

	/**
	 * Runs calculations for the current level
	 */
	@Override
	protected void updateScreen() { update(); }

	public void update() 
	{
		boolean deltasRead;
		float stateTime;
		float deltaSeconds;
		long deltaMillis;
		
		// Only get new time deltas if the game is not paused (which sets the time deltas to 0)
		if(!paused)
		{
			GameScreen2.frameTimer.update();
			stateTime = GameScreen2.frameTimer.getStateTime();
			deltaSeconds = GameScreen2.frameTimer.getDeltaSeconds();
			deltaMillis = GameScreen2.frameTimer.getDeltaMillis();
			deltasRead = true;
		}
		else
		{
			deltasRead = false;
			deltaMillis = 0L;
			stateTime = 0.0f;
			deltaSeconds = 0.0f;
		}		 
		
		if(hasExtras && currentScene == 8)
		{	
			AimGauge overlay = game.pitch.overlay;
			int y = overlay.getAnchor(0).y - 10;
			GameScreen2.imageCanvas.drawRegion(game.pitch.overlay.frames[0], 0, y, 0, 0, game.pitch.overlay.frames[0].width, game.pitch.overlay.frames[0].height, 0, 0);
			GameScreen2.imageCanvas.drawRegion(game.pitch.overlay.frames[0], GameScreen2.screenWidth>>1, y, 0, 0, game.pitch.overlay.frames[0].width, game.pitch.overlay.frames[0].height, 2, 0);
		}
		
		switch(state)
		{
			case 0:
				promptShown = false;
				leftButtonLabel = -1;
				rightButtonLabel = -1;
				// Before the first run pendingIndex decides, and after it pendingAction decides. A
				// value of 10 in the deciding field selects the full game render instead of the
				// tick and overlay.
				if( (!slideArrived && pendingIndex==10 ) || (slideArrived && pendingAction==10))
				{
					drawDemonstration(deltaSeconds, deltaMillis);
				}
				else
				{
					if(hasExtras)
					{				
						onTick(0);
					}
					else
					{
						onTick(1);
						drawFieldMarker();
					}
					renderOverlay(deltaMillis);
				}	
				// On the first run the slide advances every frame; otherwise it waits for half a
				// second of state time.
				if(slideArrived || stateTime>=0.5f)
				{
					updateSlide();
				}
				idle();				
				break;									
			case 1:
				promptShown = false;
				// While the runs panel is shown, game steps and the run-up are frozen, but the
				// pitch and scene are still drawn.
				if(GameScreen2.showRunsPanel!=true)
				{				
					game.step(0, deltaSeconds, deltaMillis);				
					if (game.ball.mode == 5)
					{
						if(game.ball.sprite.currentFrame(5)==1)
						{
							game.ball.sprite.setActive(false);
						}
					}
					else if (game.ball.mode == 1 && game.ball.sprite.currentFrame(1)==1)
					{
						game.ball.sprite.setActive(false);
					}
					if (game.getState() != 0)
					{
					}
					else if(paused!=true)
					{
						game.runUp.advance();
					}
				}		
				
				game.pitch.draw();						
				game.drawScene(0);
				
				if(game.getState() == 1)
				{
					drawButtons(idleMode);
					drawButtons(0);
				}
				renderOverlay(deltaMillis);
				// Entering state 2 depends only on the run-up being done, so it also happens while
				// paused or with the runs panel shown.
				if (game.runUp.isDone())
				{
					enterState(2);
				}
				break;
					
			case 2:
				game.step(0, deltaSeconds, deltaMillis);
				game.pitch.draw();						
				game.drawScene(0);
				
				if(game.state == 1)
				{
					drawButtons(0);
				}
				else if(game.state == 0 && autoBatting!=true)
				{
					drawButtons(idleMode);
				}				
				if(GameScreen2.showRunsPanel!=true)
				{	
					if(paused!=true)
					{
						aimGauge.animate(deltaMillis, 0);
					}					
					aimGauge.draw(0);
					animator.update(deltaSeconds);
					if(aimGauge.isFinished(0))
					{
						enterState(3);
					}
				}				
				renderOverlay(deltaMillis);
				break;
			case 3:				
				game.step(0, deltaSeconds, deltaMillis);
				game.pitch.draw();						
				game.drawScene(0);
				if(game.state == 1)
				{
					drawButtons(0);
				}
				else if(game.state == 0 && autoBatting!=true)
				{
					drawButtons(idleMode);
				}						
				if(GameScreen2.showRunsPanel!=true)
				{
					if(paused!=true)
					{
						aimGauge.animate(deltaMillis, 1);
					}
					
					aimGauge.draw(1);
					if(paused!=true)
					{
						if(aimGauge.isFinished(1))
						{
							if(game.state == 1)
							{
								gaugeStep++;							
								// gaugeStep counts finished gauge cycles and wraps after 4 -
								// difficulty. With difficulty 1 it runs 0, 1, 2, 3 and the
								// increment to 4 returns it to 0.
								int skill = GameScreen2.matchData.entries[engine.sideOf(1, state)].levels[GameWorld.match.lineup[GameWorld.match.computerSide].skillLevel].difficulty;
								if(gaugeStep>4-skill)
								{
									gaugeStep = 0;
								}
								aimGauge.setPosition(1, 0, aimPoint.x, aimPoint.y);
							}
							else
							{
								gaugeStep++;							
								int skill = GameScreen2.matchData.entries[engine.sideOf(1, state)].levels[GameWorld.match.lineup[GameWorld.match.computerSide].skillLevel].difficulty;
								if(gaugeStep>4-skill)
								{
									gaugeStep = 0;
								}								
								aimGauge.setPosition(1, 0, aimPoint.x, aimPoint.y);
							}
						}
						if(aimGauge.isActive() && game.getState() == 0)
						{
							// The gauge stops when gaugeStep equals levelConfig.turnAngle. blinkTimer
							// is set half a second past the current state time, and state 4
							// follows once stateTime reaches it.
							if(gaugeStep == levelConfig.turnAngle)
							{
								blinkTimer = 0.5f + stateTime;						
								aimGauge.setActive(false);						
							}
						}
						if(stateTime>=blinkTimer)
						{
							enterState(4);
						}
					}
					animator.update(deltaSeconds);
				}
				renderOverlay(deltaMillis);
				break;			
			case 4:
				game.step(0, deltaSeconds, deltaMillis);
				game.pitch.draw();						
				game.drawScene(0);
				if(game.state == 1)
				{
					drawButtons(0);
				}
				if(game.state == 0 && autoBatting!=true)
				{
					drawButtons(idleMode);
				}
				if(GameScreen2.showRunsPanel!=true)
				{
					aimGauge.animate(deltaMillis, 2);
					aimGauge.draw(2);
					drawSpeedLabel();
					if(paused!=true)
					{
						if(aimGauge.isFinished(2))
						{
							aimGauge.setPosition(2, 0, aimPoint.x, aimPoint.y);						
						}
						if(aimGauge.isActive() && game.getState() == 0)
						{
							// Same stop rule as state 3, but it compares the gauge frame with
							// levelConfig.pace and then leads to state 5.
							if(aimGauge.currentFrame(2) == levelConfig.pace)
							{
								blinkTimer = 0.5f + stateTime;	
								aimGauge.setActive(false);
							}
						}
						if(stateTime>=blinkTimer)
						{
							enterState(5);
						}
					}
					animator.update(deltaSeconds);
				}
				renderOverlay(deltaMillis);
				break;
				
			case 5:
				game.step(0, deltaSeconds, deltaMillis);
				game.pitch.draw();						
				game.drawScene(0);
				if(game.state == 0 && autoBatting!=true)
				{
					drawButtons(idleMode);
				}				
				if(GameScreen2.showRunsPanel!=true)
				{
					aimGauge.draw(2);
					drawSpeedLabel();
					
					// The ball sprite is shown only once the bowler state returns to 0. State 6
					// waits until the ball has finished.
					if(game.bowler.getState() == 0)
					{
						game.ball.sprite.setActive(true);
						if(game.ball.isReleased())
						{
							enterState(6);
						}
					}
				}
				renderOverlay(deltaMillis);
				break;
			// Result of the ball: hold the finished ball, then move on
			case 6:
			{
				// The transition is collected in nextState and applied near the end, so the rest
				// of this frame still updates and draws under state 6.
				int nextState = -1; 
				if(hasExtras)
				{					
					if(game.isHit() && game.getResult() != 7)
					{					
						// A batting result other than 7 moves on to the next ball once the ball
						// hits hitZone or the camera finishes. Clearing hasExtras sends later
						// frames through the non-extras branch.
						if(game.canAdvance() && (game.hits(hitZone) || ballFlight.isFinished()))
						{
							clearMessage();
							ballFlight.setBounds(2, 2, 1, 1);
							hasExtras = false;
							layoutButtons();
							launchBall();
							resetViewport();
							game.reset(3);
							game.reset(4);														
							game.relaunchInField();
							game.nextBallReady = true;
						}								
					} 
					else if( ((GameWorld.autoFinish || game.getResult() == 7) && ballFlight.isFinished()) || (game.replayMode && game.replay.isFinished()) )
					{						
						if(!game.ball.isStopped())
						{
							game.ball.stop(0);
						}
						else if(game.ball.isReleased())
						{
							// holdTime adds milliseconds once the ball has stopped and finished.
							// After 2000 ms state 11 follows, and holdTime is reset so the next
							// hold starts from zero.
							holdTime = holdTime + deltaMillis;
							if(holdTime >= 2000L)
							{
								holdTime = 0L;
								nextState = 11;
							}
						}					
					}
				}
				if(GameScreen2.showRunsPanel!=true && paused!=true)
				{
					ballFlight.update(deltaSeconds);
				}
				
				if(hasExtras)
				{
					if(autoBatting && game.getState() == 0 && game.bowler.getState() == 0 && game.ball.inPlay)
					{
						// posLimit shrinks for slower runners: below speed 5 it is 0.5, below 8 it
						// is 1.0, otherwise 2.0. For example, at speed 6 a gap of 0.8 between
						// batsman and runner sets inDanger.
						float posLimit = 2.0f;
						if(GameWorld.runner.getSpeed() < 5.0f)
						{
							posLimit = 0.5f;
						}
						else if(GameWorld.runner.getSpeed() < 8.0f)
						{
							posLimit = 1.0f;
						}
						
						float runnerGap = game.batsmanPos.distance - GameWorld.runner.getPosition();
						
						if(runnerGap<=posLimit)
						{
							inDanger = true;
						}
						
						// negLimit grows with the integer average of the current ball's ratings.
						// For example, {9, 8, 7} sum to 24, and 24 / 3 = 8, which gives 2.5. The
						// row must not be empty, or the division throws ArithmeticException.
						// inDanger is only cleared once the runner is negLimit past the batsman,
						// so between the two limits it keeps its previous value.
						float negLimit = 2.0f;
						int ratingIndex = MenuScreen.teamRatings[GameScreen2.firstBowlingTeam].length - 1;
						int ratingSum = 0;
						for (;ratingIndex>=0;ratingIndex--)
						{
							ratingSum+=MenuScreen.teamRatings[GameScreen2.firstBowlingTeam][ratingIndex];
						}
						int average = ratingSum/MenuScreen.teamRatings[GameScreen2.firstBowlingTeam].length;
						if(average >= 9)
						{
							negLimit = 3.0f;
						}
						else if (average >= 7)
						{
							negLimit = 2.5f;
						}
						
						if(runnerGap<=-negLimit)
						{
							inDanger = false;
						}
					}	
					
					if(GameScreen2.showRunsPanel!=true)
					{
						game.step(0, deltaSeconds, deltaMillis);
					}
					if(paused!=true)
					{ 
						// While the ball is not leaving, the gauge anchor follows the pitch
						// offset. Once it leaves, the anchor slides 4 pixels left per unpaused
						// frame until width + x drops below 0.
						if(game.ball.isLeaving()!=true)
						{
							Anchor anchor = aimGauge.getAnchor(2);
							anchor.add(game.pitch.offset);
							aimGauge.setAnchor(2, anchor);
						} 
						else
						{
							Rect2 frameRect = aimGauge.getFrameRect(2, aimGauge.currentFrame(2));
							Anchor anchor = aimGauge.getAnchor(2);
							int x = anchor.x;
							if(frameRect.width + x >= 0)
							{
								anchor.x -= 4;
								aimGauge.setAnchor(2, anchor);
							}
						}
					}					
					onTick(0);
					if(inDanger)
					{
						GameScreen2.setTextStyle(GameScreen2.paintContext, Menu.optionFont, 0xFF000000);
						GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, 0, (GameScreen2.screenHeight>>1) - GameScreen2.metrics.summaryGap, GameScreen2.buttonLabels[97].getBytes(), 0, 32);
					}
				}
				else
				{
					inDanger = false;
					if(GameScreen2.showRunsPanel!=true)
					{
						loadMessage();					
						game.step(1, deltaSeconds, deltaMillis);
					}
					onTick(1);
					if(game.ball.isStopped())				
					{
						nextState = 7;
					}			
				}			
				if(game.state == 0 && hasExtras)
				{
					if(autoBatting)
					{
						drawButtons(0);
					}
					else
					{
						drawButtons(idleMode);
					}
				}				
				renderOverlay(deltaMillis);
				if(game.ball.isStopped())
				{
					board.update(game.ball.trail, game.ball.x, game.ball.y, game.ball.z);
					game.ball.clearTrail();	
					board.mark(game.ball.x, game.ball.y, game.ball.z);					
				}	
				if(!game.ball.hasFlag(512) && !game.ball.hasFlag(4) && !game.ball.hasFlag(8))
				{
					game.ball.hasFlag(256);
				}
				if (game.ball.inPlay)
				{
					updateViewport();
				}
				if(nextState!=-1)
				{
					enterState(nextState);
				}
				// The blinking label below runs only when a prompt, an out, a run out or a run
				// check is pending; otherwise the case ends here.
				if(!promptShown && !game.ball.isOut && !game.ball.runOut && !game.ball.checkRun)
				{
					break;
				}
				// elapsed cycles over 500 ms: the label shows for the first 300 ms, stays hidden
				// for the next 200 ms, then the cycle resets. It is fed by the same deltas, so it
				// stops while paused.
				elapsed = elapsed + deltaMillis;
				GameScreen2.paintContext.widthOf("W".getBytes(), Menu.hintFont);
				String labelText;
				if(promptShown==false)
				{
					if(game.ball.isOut)
					{
						labelText = GameScreen2.buttonLabels[123];
					}
					else if(game.ball.checkRun)
					{
						labelText = GameScreen2.buttonLabels[114];
					}					
					else if(game.ball.runOut)
					{
						labelText = GameScreen2.buttonLabels[115];
					}					
					else
					{
						labelText = "Tap on screen to run";
					}
				}
				else
				{
					labelText = "Tap on screen to run";
				}
				
				// labelX right-aligns the label, leaving the width of one space as a margin.
				int labelX = GameScreen2.screenWidth - GameScreen2.paintContext.widthOf((labelText + " ").getBytes(), Menu.hintFont);					
				int textWidth = GameScreen2.paintContext.widthOf(labelText.getBytes(), Menu.hintFont);
				
				if(elapsed <= 300L)
				{	
					// Without extras the label is drawn only when promptShown is set.
					if(!hasExtras && !promptShown)
					{
						break;
					}
					GameScreen2.setTextStyle(GameScreen2.paintContext, Menu.hintFont, 0xFFFFFFFF);
					GameScreen2.imageCanvas.fillRect(labelX-2, 3, textWidth+4, GameScreen2.paintContext.lineHeight()+4, 0xFF000000, true);
					GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, labelX, 5, labelText.getBytes(), 0, 8);
					break;
				}
				if(elapsed >= 500L)
				{
					elapsed = 0L;
				}
				break;
			}
			case 7:
				promptShown = false;
				if(hasExtras!=true)
				{
					if(listMenu.isActive()!=true)
					{
						// The list menu is set up once, on the first frame it is inactive. It is
						// anchored at the layout center, placed half its width right of the screen
						// center, and vertically centered.
						listMenu.setActive(true);
						GameWorld.layout.center(layoutCenter);
						listMenu.getAnchor(buttonIndex).set(layoutCenter);
						int w = listMenu.getBounds(buttonIndex).width;
						int h = listMenu.getBounds(buttonIndex).height;
						listMenu.setPosition(buttonIndex, (w>>1) + (GameScreen2.screenWidth>>1), GameScreen2.screenHeight - h >> 1);					
					}
					game.step(1, deltaSeconds, deltaMillis);	
					drawBackground();
					game.drawScene(1);	
					if(!paused)
					{
						renderOverlay(deltaMillis);
					}
					
					if(listMenu.isActive()==true)
					{
						if(paused!=true)
						{
							listMenu.animate(deltaMillis, buttonIndex);
						}
						if(listMenu.isFinished(buttonIndex))
						{
							listMenu.setActive(false);
							listMenu.setVisible(false);
							enterState(11);
							levelDone = true;
						}
						listMenu.draw(buttonIndex);	
						if(game.ball.hasFlag(256)!=true)
						{
							game.ball.hasFlag(512);
						}						
					}
				}
				break;
			case 8:				
				promptShown = false;
				elapsed=elapsed+deltaMillis;
				if(hasExtras)
				{
					game.pitch.draw();
					game.drawScene(0);
				}
				else
				{
					drawBackground();
					game.drawScene(1);	
				}							
				renderOverlay(deltaMillis);
				drawMessage();			
				drawFieldMarker();				
				// Results are collected only with canExit set and one second of state time. Flag
				// 4096 opens scene 2. Flags 1024 or 2048 finish the innings when gameMode
				// is 2, otherwise they open scene 20 with matchSaved cleared.
				if(canExit==true && stateTime>=1.0f)
				{
					collectResults();
					if(game.ball.hasFlag(4096)) 
					{
						isRetry = false;
						switchScene(2,true);
					}					
					else if(game.ball.hasFlag(1024) || game.ball.hasFlag(2048)) 
					{		
						if(GameScreen2.gameMode == 2)
						{
							finishInnings();
							enterState(0);
						}
						else
						{
							matchSaved = false;
							switchScene(20,true);
						}
					}
					else 
					{
						enterState(0);
					}					
				}	
				break;				
			case 10:
				GameScreen2.setTextStyle(GameScreen2.paintContext, 1, -1);
				drawDemonstration(deltaSeconds, deltaMillis);
				break;
			case 11:
				if(hasExtras)
				{
					onTick(0);
				}
				else
				{
					onTick(1);
					drawFieldMarker();
				}
				renderOverlay(deltaMillis);
				// With gameMode 2 the outro is skipped. State 8 follows directly, unless a
				// panel is pending or the ball was replayed, in which case scene 21 opens.
				if(GameScreen2.gameMode == 2)
				{
					if(!paused)
					{
						if(milestoneBatter == -1 && !game.ball.isWicket())
						{
							enterState(8);
							break;
						}
						switchScene(21, true);
					}
					break;
				}
				if(currentPage != -1)
				{
					if(!paused)
					{
						buttonGroupC.animate(deltaMillis, currentPage);
					}
					buttonGroupC.draw(currentPage);
					buttonGroupC.setVisible(true);
					buttonGroupC.setActive(true);
					boolean outroDone = false;
					if(buttonGroupC.isFinished(currentPage))
					{
						// Outros can chain: a queued queuedPage starts when the current one
						// finishes and is reset to -1, so each queued index plays once.
						if(queuedPage != -1)
						{
							currentPage = queuedPage;
							queuedPage = -1;
							centerButton(currentPage);
						}
						else
						{
							outroDone = true;
						}
					}
					if(!paused && outroDone)
					{
						if(milestoneBatter == -1 && !game.ball.isWicket())
						{
							enterState(8);
							break;
						}
						switchScene(21, true);
					}
				}
				break;
			default:
				break;
		}
		
		// While paused the deltas are read here for the menus
		if(deltasRead==false && paused && currentScene!=-1)
		{
			GameScreen2.frameTimer.update();
			deltaSeconds = GameScreen2.frameTimer.getDeltaSeconds();
			deltaMillis = GameScreen2.frameTimer.getDeltaMillis();
		} 
		
		if(currentScene!=-1)
		{
			// Animation 0 is driven only while coinTossed is set. Once it is done, the layer
			// continues with centerIndex or choiceB depending on tossWon.
			if(currentScene == 15 || currentScene == 16)
			{
				if(coinTossed)
				{
					mainLayer.animate(deltaMillis, 0);
				}
				if(mainLayer.isFinished(0))
				{
					if (tossWon)
					{
						mainLayer.animate(deltaMillis, centerIndex);
					}
					else
					{
						mainLayer.animate(deltaMillis, choiceB);
					}
				}
				drawScreen(deltaMillis);			
			}
			else if(currentScene == 17)
			{
				updateAndDraw(deltaSeconds, deltaMillis);
				if(GameScreen2.gameMode == 2)
				{
					GameScreen2.gameView.invalidate();
				}
			}
			else if(currentScene == 18)
			{
				drawOptionColumns();
			}
			else if(currentScene == 19)
			{
				drawMatchups();
			}
			else if(currentScene == 14)
			{
				drawBackground();
				drawChampions(deltaMillis);
			}
			else if(currentScene == 10)
			{
				GameView.getInstance().showingLoading = true;				
				if(GameScreen2.frameTimer.getStateTime() >= 0.5f)
				{	
					// After half a second of loading, currentScene -1 leaves the menu scenes and
					// hands drawing back to the match states.
					currentScene = -1;						
					lastSelected = -1;
					switchTo(1, true);
				}
			}
			else if(currentScene == 2)
			{
				drawBatterRows();
			}
			else if(currentScene == 3)
			{
				drawBattingTable();
			}
			else if(currentScene == 4)
			{
				drawBowlingTable();
			}
			else
			{
				if((currentScene == 12 || currentScene == 13) && GameScreen2.knockedOut)
				{
					drawBackground();
				}
				// panelTop places the bottom bar directly above the menu panel. It is computed for
				// every scene but drawn only for scene 21.
				int panelTop = menu.getPanelRect().y - Menu.panelTitleBar.height;
				if(currentScene == 21)
				{
					GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1, panelTop, 0, 0, Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 1);
				}
				menu.drawPage(currentScene, deltaMillis, false);
				if(currentScene == 5)
				{
					Rect2 pagePanel = menu.getPanelRect();									
					drawFieldInfo(GameScreen2.screenWidth - game.fieldImage.getWidth() >> 1, pagePanel.y + (menu.panelRect.height - game.fieldImage.getHeight() >> 1));
				}
				else if(currentScene == 21)
				{
					GameScreen2.graphics.setClip(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight);
					updatePages(deltaMillis);
				}
			}
		}
		// Overlay separate stuff
		else if(state != 0)
		{			
			if(leftButtonLabel==-1 && state != 10)
			{
				if(GameScreen2.leftSoftKeyPressed)
				{
					GameScreen2.imageCanvas.drawRegion(leftSoftKeyPressedImage, 0, GameScreen2.screenHeight - leftSoftKeyPressedImage.getHeight()+1, 0, 0, leftSoftKeyPressedImage.getWidth(), leftSoftKeyPressedImage.getHeight(), 0, 1);
				}
				else
				{
					// The image is bottom-aligned, one pixel past the bottom edge of the screen.
					GameScreen2.imageCanvas.drawRegion(leftSoftKeyImage, 0, GameScreen2.screenHeight - leftSoftKeyImage.getHeight()+1, 0, 0, leftSoftKeyImage.getWidth(), leftSoftKeyImage.getHeight(), 0, 1);
				}
				if(GameScreen2.showRunsPanel)
				{
					rightButtonLabel = 6;
				}
				else
				{
					rightButtonLabel = -1;
				}
			}
			// Scenes 2, 3 and 4 always get leftButtonLabel -1 and rightButtonLabel 6, whatever was set above.
			if(currentScene==3 || currentScene==2 || currentScene==4)
			{
				leftButtonLabel = -1;
				rightButtonLabel = 6;				
			}
			GameScreen2.drawButtons(leftButtonLabel, rightButtonLabel, false, GameScreen2.imageCanvas);
		} 
		
		// Scene 20 advances by itself after two seconds only with matchSaved set. The transition
		// flag is passed only when the target differs from the current scene.
		if(currentScene==20 && matchSaved)
		{
			if(GameScreen2.frameTimer.getStateTime() >= 2.0f && menu.hasNextPage(currentScene, 0))
			{
				int targetScene = menu.getNextPage(currentScene, 0);
				switchScene(targetScene, targetScene!=currentScene);
			}				
		}
		else if(currentScene==15 && mainLayer.isFinished(0) && menu.hasNextPage(currentScene, 0))
		{
			int targetScene = menu.getNextPage(currentScene, 0);
			switchScene(targetScene, targetScene!=currentScene);
		} 	
		if(currentScene==23)
		{
			shotChart.draw();
			if(!isRetry)
			{
				GameScreen2.drawButtons(-1, 6, false, GameScreen2.imageCanvas);
			}
			else
			{
				GameScreen2.drawButtons(2, -1, false, GameScreen2.imageCanvas);
			}
		}
	}

	void handleAction(int action)
	{
		if(action != -1)
		{
			// action indexes menu.scenes directly, so any value other than -1 must be a valid
			// scene index.
			int actionId = menu.options[menu.pages[action].cursor].labelId;
			switch(action)
			{
				case 0:
					switch(actionId)
					{
						default:
							break;
					}
					break;
				case 6:
					// actionId pairs map to direction: 19 and 20 give 0, 21 and 22 give 1, 48 and
					// 49 give 2, 51 and 52 give 3. Other ids leave direction unchanged.
					switch(actionId)
					{
						case 19:
						case 20:
							direction = 0;
							break;
						case 21:
						case 22:
							direction = 1;
							break;
						case 48:
						case 49:
							direction = 2;
							break;
						case 51:
						case 52:
							direction = 3;
							break;
						default:
							break;
					}
					break;
				case 15:
					if(!GameScreen2.knockedOut)
					{
					}
					break;
				case 16:
					if(!tossWon && GameScreen2.currentOption == GameScreen2.defaultOption)
					{
					}
					break;
				case 21:
					if(game.ball.hasFlag(2))
					{
						int variant = GameScreen2.randomInt(0, 2) + 12;
					}
					else if(game.ball.hasFlag(4))
					{
						int variant = GameScreen2.randomInt(0, 2) + 33;
					}
					else if(game.ball.hasFlag(8))
					{
						int variant = GameScreen2.randomInt(0, 2) + 30;
					}
					if(game.ball.hasFlag(32))
					{
						int variant = GameScreen2.randomInt(0, 2) + 64;
					}
					break;
				case 26:
					switch(actionId)
					{
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onSoftKey(int key) { handleTap(key); }

	/** Hardware keys in a menu scene act on its highlighted item, as a tap on its slot does. */
	@Override
	protected int keySlot(int key) { return currentScene < 0 ? 0 : menu.pages[currentScene].cursor; }

	protected void handleTap(int key)
	{
		if(currentScene != -1)
		{
			boolean transition;
			boolean handled;
			if(currentScene == 20)
			{
				// Scene 20 switches with a transition only while matchSaved is false; with it
				// set, a tap switches without one.
				if(!matchSaved)
				{
					transition = true;
					handled = false;
				}
				else
				{
					transition = false;
					handled = false;
				}
			}
			else if(currentScene == 5)
			{
				// Leaving scene 5 applies GameWorld.defaults to the settings and saves them before
				// the next scene.
				game.settings.apply(GameWorld.defaults);
				game.save();
				transition = false;
				handled = false;
			}
			else if(currentScene == 0)
			{
				// Scene 0 goes straight to scene 9 and bypasses the menu's next-scene link.
				showHelp = false;
				switchScene(9, false);
				transition = false;
				handled = true;
			}
			else
			{
				transition = false;
				handled = false;
			}
			if(!handled && menu.hasBackPage(currentScene))
			{
				switchScene(menu.getBackPage(currentScene), transition);
			}
		}
		else
		{
			// Outside menus, a tap opens scene 0 with a transition, except in states 0 and 10,
			// while loading, or while pendingData is set.
			if(currentScene == -1 && !GameView.getInstance().showingLoading && pendingData == null)
			{
				switch(state)
				{
					case 0:
					case 10:
						break;
					default:
						switchScene(0, true);
						break;
				}
			}
			if(currentScene == -1)
			{
				switch(state)
				{
					// In state 10 a tap starts state 1; the block above leaves state 10 alone.
					case 10:
						enterState(1);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Returns the longest leading part of the text that fits in the given width.
	 */
	String fitText(String text, int maxWidth, boolean extraMargin)
	{
		// margin is how many characters are dropped from the first prefix that reaches maxWidth -
		// 1: 2, or 3 with extraMargin. For example, a 10-character prefix that first reaches the
		// limit returns its first 8 characters. Empty text returns an empty string.
		int margin = 2;
		if(extraMargin)
		{
			margin = 2 + 1;
		}
		String fitted = "";
		for(int i = 0; i <= text.length(); i++)
		{
			if(i > 0)
			{
				fitted = text.substring(0, i);
				// textIndent is counted in the width, so the limit applies to the indented text.
				if(textIndent + GameScreen2.paintContext.widthOf(fitted.getBytes(), Menu.hintFont) >= maxWidth - 1)
				{
					fitted = fitted.substring(0, Math.max(0, i - margin));
					return fitted;
				}
			}
		}
		return fitted;
	}

    /**
     * Draws the scorecard panel: title, header row, overs/extras/total bar, buttons and scroll
     * arrows. sideMargin is left on both sides and topMargin above the title. item must be 0 to 9,
     * because it picks one of ten equal frames in teamIcons and also indexes buttonLabels at
     * item + 152. This method sets listHeight, visibleRows and listTop, and collectVisibleSlots
     * depends on visibleRows.
     */
    public void drawResultPanel(int item, String panelTitle, int sideMargin, int topMargin) {
        String label = GameScreen2.buttonLabels[item + 152];
        Rect2 infoBar = new Rect2();
        infoBar.x = sideMargin;
        // The margin applies on both sides, e.g. a 480-wide screen with margin 20 gives width 440.
        infoBar.width = GameScreen2.screenWidth - (sideMargin << 1);
        infoBar.y = Menu.panelTitleBar.height + topMargin;
        // This leaves room for the button row plus an eighth of a button, e.g. 45 pixels for
        // 40-pixel buttons.
        infoBar.height = GameScreen2.screenHeight - infoBar.y - (GameScreen2.getButtonHeight() + (GameScreen2.getButtonHeight() >> 3));
        GameScreen2.resetPaint(GameScreen2.paintContext, Menu.titleFont);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, sideMargin + 10, topMargin + 3 + (Menu.panelTitleBar.height - GameScreen2.paintContext.fontHeight(Menu.titleFont) >> 1), panelTitle.getBytes(), 0, 8);
        GameScreen2.setFont(GameScreen2.paintContext, Menu.optionFont);
        // teamIcons is cut into ten equal frames, e.g. 150 wide gives 15-pixel frames, and item
        // 3 starts at x 45.
        int numImgW = GameScreen2.teamIcons.width / 10;
        int numImgH = GameScreen2.teamIcons.height;
        Rect2 highlight = new Rect2();
        highlight.x = infoBar.x;
        highlight.y = infoBar.y;
        highlight.width = infoBar.width;
        highlight.height = Menu.rowBackground.height;
        GameScreen2.imageCanvas.fillRect(highlight, -16777216, true);
        int itemX = highlight.x + 3;
        int numY = highlight.y + (highlight.height - numImgH >> 1);
        int textY = highlight.y + (highlight.height - GameScreen2.paintContext.fontHeight(Menu.optionFont) >> 1);
        GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, itemX, numY, numImgW * item, 0, numImgW, numImgH, 0, 1);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, itemX + numImgW + (numImgW >> 1), textY, label.getBytes(), 0, 8);
        GameScreen2.resetPaint(GameScreen2.paintContext, Menu.hintFont);
        Rect2 statusBar = new Rect2();
        statusBar.x = highlight.x;
        statusBar.height = highlight.height;
        statusBar.width = highlight.width;
        statusBar.y = infoBar.y + infoBar.height - statusBar.height;
        GameScreen2.imageCanvas.fillRect(statusBar, -16777216, true);
        // Zero balls drop the fraction: 12 overs and 3 balls read "OVERS: 12.3", while 12 overs
        // and 0 balls read "OVERS: 12".
        String oversStr = game.match.balls > 0 ? "OVERS: " + game.match.overs + "." + game.match.balls : "OVERS: " + game.match.overs;
        int pad = statusBar.width / 20;
        int statusTextY = (statusBar.height - GameScreen2.paintContext.fontHeight(Menu.hintFont) + 2) >> 1;
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, statusBar.x + pad, statusBar.y + statusTextY, oversStr.getBytes(), 0, 8);
        String extrasStr = "EXTRAS: " + board.scoreboard.extras;
        int extrasW = GameScreen2.paintContext.widthOf(extrasStr.getBytes(), Menu.hintFont);
        // Minus binds tighter than the shift, so this centres the text on the whole screen, not on
        // statusBar: a 480 screen and 80-wide text give x 200.
        int extrasX = GameScreen2.screenWidth - extrasW >> 1;
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, extrasX, statusBar.y + statusTextY, extrasStr.getBytes(), 0, 8);
        String totalStr = "TOTAL: " + game.match.score;
        // Wickets are shown unless all ten have fallen, e.g. "TOTAL: 156/7" but "TOTAL: 210".
        if (game.match.wickets != 10) {
            totalStr = totalStr + "/" + game.match.wickets;
        }
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -(statusBar.x + pad), statusBar.y + statusTextY, totalStr.getBytes(), 0, 16);
        if (game.match.hasFlag(2048) || game.match.hasFlag(4096)) {
            GameScreen2.drawButtons(2, -1, false, GameScreen2.imageCanvas);
        } else {
            GameScreen2.drawButtons(-1, 6, false, GameScreen2.imageCanvas);
        }
        int maxRows;
        if (currentScene == 4) {
            maxRows = board.scoreboard.recordCount;
        } else {
            maxRows = 11;
        }
        // This is the pixel height left for list rows after reserving three row heights, not one
        // row's height. Example: infoBar height 200 and 20-pixel rows give 140, so visibleRows is
        // 7.
        this.listHeight = infoBar.height - (Menu.rowBackground.height * 3);
        this.visibleRows = this.listHeight / Menu.rowBackground.height;
        // The number of visible rows never exceeds the number of entries: the team size in scene
        // 4, otherwise 11.
        if (this.visibleRows > maxRows) {
            this.visibleRows = maxRows;
        }
        this.listTop = highlight.y + highlight.height + 0;
        int arrowW = GameScreen2.leftArrowImage.width;
        int arrowH = GameScreen2.leftArrowImage.height;
        int arrowGap = arrowW >> 1;
        // The arrows sit symmetrically around the screen centre. With 20-pixel arrows on a 480
        // screen, the left arrow covers 190 to 210 and the right arrow covers 270 to 290.
        int leftArrowX = (GameScreen2.screenWidth >> 1) - arrowGap - (arrowW * 2);
        int rightArrowX = (GameScreen2.screenWidth >> 1) + arrowGap + arrowW;
        // This places the arrows one status-bar height above the status bar, centred within that
        // band.
        int arrowY = statusBar.y - statusBar.height + (statusBar.height - arrowH >> 1);
        // The left arrow appears only once the list has scrolled past its first entry.
        if (this.scrollOffset > 0) {
            if (GameScreen2.upKeyPressed) {
                // The pressed image is centred over the normal arrow's spot by half the size
                // difference.
                int cx = (GameScreen2.leftArrowPressedImage.width - GameScreen2.leftArrowImage.width) >> 1;
                int cy = (GameScreen2.leftArrowPressedImage.height - GameScreen2.leftArrowImage.height) >> 1;
                GameScreen2.imageCanvas.drawRegion(GameScreen2.leftArrowPressedImage, leftArrowX - cx, arrowY - cy, 0, 0, GameScreen2.leftArrowPressedImage.width, GameScreen2.leftArrowPressedImage.height, 0, 1);
            } else {
                GameScreen2.imageCanvas.drawRegion(GameScreen2.leftArrowImage, leftArrowX, arrowY, 0, 0, GameScreen2.leftArrowImage.width, GameScreen2.leftArrowImage.height, 0, 1);
            }
        }
        // The right arrow appears only while entries remain below the visible window.
        if (this.scrollOffset + this.visibleRows < maxRows) {
            if (GameScreen2.downKeyPressed) {
                int cx = (GameScreen2.leftArrowPressedImage.width - GameScreen2.leftArrowImage.width) >> 1;
                int cy = (GameScreen2.leftArrowPressedImage.height - GameScreen2.leftArrowImage.height) >> 1;
                GameScreen2.imageCanvas.drawRegion(GameScreen2.rightArrowPressedImage, rightArrowX - cx, arrowY - cy, 0, 0, GameScreen2.rightArrowPressedImage.width, GameScreen2.rightArrowPressedImage.height, 0, 1);
            } else {
                GameScreen2.imageCanvas.drawRegion(GameScreen2.rightArrowImage, rightArrowX, arrowY, 0, 0, GameScreen2.rightArrowImage.width, GameScreen2.rightArrowImage.height, 0, 1);
            }
        }
    }

    /**
     * resetSlide runs first. A null boardRect leaves backPanel as it was, but pendingAction is
     * always replaced.
     */
    public void startSlide(Rect2 boardRect, int targetState) {
        resetSlide();
        if (boardRect != null) {
            this.backPanel.copyFrom(boardRect);
        }
        this.pendingAction = targetState;
        this.slideActive = true;
    }

    /**
     * This rotates point about center by dt, then squashes the offset: x is scaled by 0.5 and y by
     * 0.05, and y is flipped so that a positive sine moves up the screen. Angle and distance are
     * measured from point as passed in, so calling this again on the output measures the already
     * squashed offset.
     */
    public void rotatePoint(Vector2 point, float dt) {
        float angle = ProjectileSim.angleBetweenPoints(this.center, point);
        float dist = ProjectileSim.distance(this.center, point);
        point.x = MathUtil.cos(angle + dt) * dist;
        point.y = MathUtil.sin(angle + dt) * dist;
        point.x = this.center.x + point.x * 0.5f;
        point.y = this.center.y - point.y * 0.05f;
        // decay halves on every call: 1.0 becomes 0.125 after three calls.
        this.decay *= 0.5f;
    }

    /**
     * This reads the overlay's current paint and layout, changes only the listed fields, and
     * writes them back, so all other settings carry over.
     */
    void showOverlayText(byte[] overlayText, boolean confirm, int channel) {
        GameScreen2.overlayLayer.paintContext.readStyle(GameScreen2.paint);
        GameScreen2.paint.font = Menu.hintFont;
        GameScreen2.paint.outlineColor = -1;
        GameScreen2.paint.color = menu.textColor;
        GameScreen2.overlayLayer.paintContext.applyStyle(GameScreen2.paint);
        GameScreen2.overlayLayer.getLayout(GameScreen2.overlayLayout);
        GameScreen2.overlayLayout.channel = channel;
        // With confirm, only the right soft key is set, to 6. The left key gets -1 and the centre
        // key 0. Without confirm, all three keys are 0.
        if (confirm) {
            GameScreen2.overlayLayout.rightSoftKey = 6;
            GameScreen2.overlayLayout.leftSoftKey = -1;
            GameScreen2.overlayLayout.centerSoftKey = 0;
        } else {
            GameScreen2.overlayLayout.leftSoftKey = 0;
            GameScreen2.overlayLayout.centerSoftKey = 0;
            GameScreen2.overlayLayout.rightSoftKey = 0;
        }
        GameScreen2.overlayLayout.scrollable = false;
        GameScreen2.overlayLayout.wrapped = false;
        GameScreen2.overlayLayer.setLayout(GameScreen2.overlayLayout);
        GameScreen2.overlayLayer.setText(overlayText, null);
    }

    // Fills the visible rows: players with any activity (or the active one) first, then the rest.
    int[] collectVisibleSlots(int[] slots) {
        // Example: scrollOffset 0, visibleRows 4, activity only for players 0 and 2, active player
        // 5. The result is {0, 2, 5, 1}. The first pass scans to the end of the team, so an active
        // player far below the window still takes a row. slots must hold at least visibleRows
        // entries, and entries past the filled count keep their old values.
        int cursor = this.scrollOffset;
        int i = 0;
        while (cursor < board.scoreboard.recordCount && i < this.visibleRows) {
            if (board.scoreboard.records[cursor].runsConceded + board.scoreboard.records[cursor].ballsBowled + board.scoreboard.records[cursor].wicketsTaken > 0) {
                slots[i] = cursor;
                i++;
            }
            else if (cursor == board.bowlerIndex) {
                slots[i] = cursor;
                i++;
            }
            cursor++;
        }
        cursor = this.scrollOffset;
        while (cursor < board.scoreboard.recordCount && i < this.visibleRows) {
            if ((board.scoreboard.records[cursor].runsConceded + board.scoreboard.records[cursor].ballsBowled + board.scoreboard.records[cursor].wicketsTaken <= 0) && cursor != board.bowlerIndex) {
                slots[i] = cursor;
                i++;
            }
            cursor++;
        }
        return slots;
    }

    /**
     * Each image is loaded only while its field is null. Repeated calls reuse what is already
     * loaded, and the static textures are shared by every instance.
     */
    public void loadTextures() {
        if (upButtonTexture == null) {
            upButtonTexture = new GameImage();
            upButtonTexture.load(20496, null);
        }
        if (downButtonTexture == null) {
            downButtonTexture = new GameImage();
            downButtonTexture.load(20491, null);
        }
        if (leftButtonTexture == null) {
            leftButtonTexture = new GameImage();
            leftButtonTexture.load(20492, null);
        }
        if (buttonTexture == null) {
            buttonTexture = new GameImage();
            buttonTexture.load(20493, null);
        }
        if (buttonPressedTexture == null) {
            buttonPressedTexture = new GameImage();
            buttonPressedTexture.load(20495, null);
        }
        if (buttonHeldTexture == null) {
            buttonHeldTexture = new GameImage();
            buttonHeldTexture.load(20494, null);
        }
        if (this.leftSoftKeyImage == null) {
            this.leftSoftKeyImage = new GameImage();
            this.leftSoftKeyImage.load(20483, null);
        }
        if (this.leftSoftKeyPressedImage == null) {
            this.leftSoftKeyPressedImage = new GameImage();
            this.leftSoftKeyPressedImage.load(20484, null);
        }
        if (dialogTexture == null) {
            dialogTexture = new GameImage();
            dialogTexture.load(20481, null);
        }
        if (this.labelTexture == null) {
            this.labelTexture = new GameImage();
            this.labelTexture.load(20485, null);
        }
        if (this.arrowTexture == null) {
            this.arrowTexture = new GameImage();
            this.arrowTexture.load(20498, null);
        }
        if (this.keyPadImage == null) {
            this.keyPadImage = new GameImage();
            this.keyPadImage.load(20497, null);
        }
        if (game.hudBackground == null) {
            game.hudBackground = new GameImage();
            game.hudBackground.load(20480, null);
        }
        if (game.hudOverlay == null) {
            game.hudOverlay = new GameImage();
            game.hudOverlay.load(20482, null);
        }
        if (game.hudFrame == null) {
            game.hudFrame = new GameImage();
            game.hudFrame.load(20486, null);
        }
        if (this.background == null) {
            this.background = new GameImage();
            // Small screens get their own background
            if (GameScreen2.screenWidth <= 427) {
                this.background.load(15361, null);
            }
            else {
                this.background.load(15360, null);
            }
        }
        // This runs after hudBackground, hudOverlay and hudFrame are non-null.
        game.initHud();
        this.buttonGroupC.setFrames(6148, 6158);
        this.buttonGroupA.setFrames(6154, 6161);
        this.buttonGroupB.setFrames(6146, 6157);
        // These two resets happen on every call, even when no image needed loading.
        Settings2.slotCount = 24;
        selectedIndex = -1;
    }

    /**
     * Only backgroundA and backgroundB are destroyed here. The images created by loadTextures stay
     * set, so a later loadTextures call skips reloading them.
     */
    public void releaseTextures() {
        this.aimGauge.setFrames(4096, 4098);
        this.mainLayer.setFrames(4097, 4099);
        this.listMenu.setFrames(16384, 16385);
        this.backgroundA.destroy();
        this.backgroundB.destroy();
    }

    // Sets up the touch slots for the current scene, or for the current state when no scene is shown.
    public void layoutButtons() {
        boolean sceneHandled;
        switch (currentScene) {
            case 2: {
                int arrowGap = GameScreen2.leftArrowImage.width >> 1;
                int leftArrowX = (GameScreen2.screenWidth >> 1) - arrowGap - GameScreen2.leftArrowImage.width * 2;
                int rightArrowX = arrowGap + (GameScreen2.screenWidth >> 1) + GameScreen2.leftArrowImage.width;
                this.clearTouchAreas();
                Settings2.slotCount = 3;
                this.slotIndex = 0;
                // Slot 0 is the bottom-right button 29 after selection 8, otherwise the
                // bottom-left 27. The arrows always take slots 1 and 2.
                if (this.lastSelected == 8) {
                    this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                }
                else {
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                }
                ++this.slotIndex;
                // Each arrow hit area is three arrow widths by three arrow heights, starting one
                // arrow size left and up, so the arrow sits in its middle. With a 20-pixel arrow
                // on a 480-wide screen, the left area spans x 170 to 230 around an arrow at 190,
                // and the right area spans 250 to 310. The x values match where drawResultPanel
                // draws its arrows.
                this.setTouchArea(this.slotIndex, leftArrowX - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 1);
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, rightArrowX - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 6);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 3: {
                int arrowGap = GameScreen2.leftArrowImage.width >> 1;
                int leftArrowX = (GameScreen2.screenWidth >> 1) - arrowGap - GameScreen2.leftArrowImage.width * 2;
                int rightArrowX = arrowGap + (GameScreen2.screenWidth >> 1) + GameScreen2.leftArrowImage.width;
                Settings2.slotCount = 3;
                this.clearTouchAreas();
                this.slotIndex = 0;
                // Slot 0 is set here only after selection 8 or 2. slotIndex still advances, so the
                // arrows stay in slots 1 and 2 and slot 0 keeps its reset contents.
                if (this.lastSelected == 8) {
                    this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                }
                else if (this.lastSelected == 2) {
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                }
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, leftArrowX - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 1);
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, rightArrowX - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 6);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 4: {
                int arrowGap = GameScreen2.leftArrowImage.width >> 1;
                int leftArrowX = (GameScreen2.screenWidth >> 1) - arrowGap - GameScreen2.leftArrowImage.width * 2;
                int rightArrowX = arrowGap + (GameScreen2.screenWidth >> 1) + GameScreen2.leftArrowImage.width;
                Settings2.slotCount = 3;
                this.clearTouchAreas();
                this.slotIndex = 0;
                // Slot 0 is set here only after selection 8 or 3. The arrows stay in slots 1 and 2
                // either way.
                if (this.lastSelected == 8) {
                    this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                }
                else if (this.lastSelected == 3) {
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                }
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, leftArrowX - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 1);
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, rightArrowX - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 6);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 5: {
                Settings2.slotCount = 4;
                this.clearTouchAreas();
                this.slotIndex = 0;
                this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                ++this.slotIndex;
                // These are absolute pixel positions, so unlike the other slots they follow
                // neither layout.slotOriginX nor the screen size.
                this.setTouchArea(this.slotIndex, 205, 135, 19, 21, 2);
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, 309, 135, 19, 21, 5);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 9: {
                Settings2.slotCount = 1;
                this.clearTouchAreas();
                this.slotIndex = 0;
                this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                ++this.slotIndex;
                sceneHandled = false;
                break;
            }
            case 15: {
                this.clearTouchAreas();
                Settings2.slotCount = 2;
                this.slotIndex = 0;
                this.setTouchArea(this.slotIndex, this.leftBox.x, this.leftBox.y, this.leftBox.width, this.leftBox.height, 27);
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, this.rightBox.x, this.rightBox.y, this.rightBox.width, this.rightBox.height, 27);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 16: {
                if (this.tossWon) {
                    Settings2.slotCount = 2;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    this.setTouchArea(this.slotIndex, this.leftBox.x, this.leftBox.y, this.leftBox.width, this.leftBox.height, 27);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, this.rightBox.x, this.rightBox.y, this.rightBox.width, this.rightBox.height, 27);
                    ++this.slotIndex;
                }
                else {
                    Settings2.slotCount = 1;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                }
                sceneHandled = true;
                break;
            }
            case 17: {
                Settings2.slotCount = 1;
                this.clearTouchAreas();
                this.slotIndex = 0;
                this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                ++this.slotIndex;
                sceneHandled = false;
                break;
            }
            case 20: {
                Settings2.slotCount = 2;
                this.clearTouchAreas();
                this.slotIndex = 0;
                this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                ++this.slotIndex;
                this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                ++this.slotIndex;
            }
            // Case 20 has no break and falls into here, so it ends with sceneHandled false. The
            // state layouts still do not run, because currentScene is 20. Case 23 below is matched
            // directly even though it follows default.
            default: {
                sceneHandled = false;
                break;
            }
            case 23: {
                Settings2.slotCount = 1;
                this.clearTouchAreas();
                this.slotIndex = 0;
                if (!this.isRetry) {
                    this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                }
                else {
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                }
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
        }
        // The state layouts run only when currentScene is -1. Every scene case sets sceneHandled,
        // and -1 reaches default, so a false sceneHandled from scenes 9, 17 or 20 never enables
        // them on its own.
        if (!sceneHandled && currentScene == -1) {
            switch (state) {
                case 1: {
                    Settings2.slotCount = 7;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    this.setTouchArea(this.slotIndex, GameScreen.leftSlotX, GameScreen.leftSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 1);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.midSlotX, GameScreen.midSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 6);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.rightSlotX, GameScreen.rightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 2);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.farRightSlotX, GameScreen.farRightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 5);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.bottomSlotX, GameScreen.bottomSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 21);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                    ++this.slotIndex;
                    break;
                }
                case 3: {
                    Settings2.slotCount = 2;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    this.setTouchArea(this.slotIndex, GameScreen.bottomSlotX, GameScreen.bottomSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 21);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    break;
                }
                case 4: {
                    Settings2.slotCount = 2;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    this.setTouchArea(this.slotIndex, GameScreen.bottomSlotX, GameScreen.bottomSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 21);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    break;
                }
                case 5: {
                    // slotCount stays 5 even when hasExtras is false and only four slots are set.
                    Settings2.slotCount = 5;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    this.setTouchArea(this.slotIndex, GameScreen.midSlotX, GameScreen.midSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 6);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.rightSlotX, GameScreen.rightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 2);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.farRightSlotX, GameScreen.farRightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 5);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    if (this.hasExtras) {
                        this.setTouchArea(this.slotIndex, GameScreen.leftSlotX, GameScreen.leftSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 1);
                        ++this.slotIndex;
                    }
                    break;
                }
                case 6: {
                    Settings2.slotCount = 6;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    if (this.hasExtras) {
                        this.setTouchArea(this.slotIndex, GameScreen.bottomSlotX, GameScreen.bottomSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 21);
                    }
                    else {
                        // Without extras, slot 0 covers the whole screen above the button row, so
                        // the panel slots set after it lie inside it.
                        this.setTouchArea(this.slotIndex, 0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight - GameScreen2.getButtonHeight(), 21);
                    }
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.leftSlotX, GameScreen.leftSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 1);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.midSlotX, GameScreen.midSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 6);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.rightSlotX, GameScreen.rightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 2);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen.farRightSlotX, GameScreen.farRightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 5);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    break;
                }
                case 8: {
                    Settings2.slotCount = 2;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                    ++this.slotIndex;
                    break;
                }
                case 10: {
                    Settings2.slotCount = 2;
                    this.clearTouchAreas();
                    this.slotIndex = 0;
                    this.setTouchArea(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    this.setTouchArea(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                    ++this.slotIndex;
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Mode 0 updates the scene before the game tick. Mode 1 runs the tick inside a
     * saveTextStyle/restoreTextStyle pair. Any other mode does nothing.
     */
    void onTick(final int mode) {
        switch (mode) {
            case 0: {
                game.scene.update();
                game.drawView(0);
                // This repeats on every tick while slideArrived is false and state is not 0, not just
                // once.
                if (!this.slideArrived && state != 0) {
                    this.aimGauge.draw(2);
                    this.drawSpeedLabel();
                }
                // The message is drawn only with no scene shown, state not 8, hintsCaption 21, flag 4096
                // clear, game state 0, not paused, and a message waiting.
                if (currentScene == -1 && state != 8 && GameScreen2.hintsCaption == 21 && !game.match.hasFlag(4096) && game.getState() == 0 && !game.isPaused()
                        && game.hasMessage()) {
                    final byte[] text = game.getMessage().getBytes();
                    GameScreen2.setClipArea(GameScreen2.paintContext, GameScreen2.screenRect);
                    GameScreen2.setTextStyle(GameScreen2.paintContext, 0, -16777216);
                    GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, 0, -15, text, 0, 34);
                }
                return;
            }
            case 1: {
                // game.drawView(1) must stay between saveTextStyle and restoreTextStyle.
                this.saveTextStyle();
                game.drawView(1);
                this.restoreTextStyle();
                return;
            }
            default: {}
        }
    }

    /**
     * Keeps the text style across game.drawView(1): saveTextStyle saves it into GameScreen2.paint
     * and restoreTextStyle puts it back.
     */
    void saveTextStyle() {
        GameScreen2.paintContext.readStyle(GameScreen2.paint);
    }

    void restoreTextStyle() {
        GameScreen2.paintContext.applyStyle(GameScreen2.paint);
    }

    /**
     * Only buttonIndex is set to the given banner; the static selectedIndex is left unchanged.
     */
    public void selectIndex(final int bannerIndex) {
        this.buttonIndex = bannerIndex;
        final int dialogWidth = this.listMenu.getFrameRect(this.buttonIndex).width;
        final int dialogHeight = this.listMenu.getFrameRect(this.buttonIndex).height;
        // Minus binds tighter than the shift, so y is centred vertically. With a 480x320 screen
        // and a 200x100 frame, the frame goes to x 340, y 110.
        this.listMenu.setFramePosition(this.buttonIndex, 0, (dialogWidth >> 1) + (GameScreen2.screenWidth >> 1), GameScreen2.screenHeight - dialogHeight >> 1);
        this.listMenu.setVisible(false);
    }

    /**
     * Switches to a new state and runs that state's entry setup. While paused, or when the state
     * is -1, the call does nothing and nothing is queued. Some states call enterState again from
     * inside this method, so several transitions can happen in one call. Each nested call sets
     * previousState to the state being left, and the outer call then finishes its own setup.
     */
    void enterState(int state) {
        int delay;
        if (paused) return;
        if (state == -1) return;

        // The parameter hides the static field, so the field has to be named through the class.
        // previousState must be read before the field is overwritten.
        previousState = GameScreen.state;
        GameScreen.state = state;

        // The shared paint object is read, changed and written back. It is not edited in place.
        GameScreen2.paintContext.readStyle(GameScreen2.paint);
        GameScreen2.paint.backgroundColor = -16777216;
        GameScreen2.paintContext.applyStyle(GameScreen2.paint);

        GameScreen2.frameTimer.reset();
        // Every state starts with no remembered key.
        leftButtonLabel = -1;
        rightButtonLabel = -1;
        setGamePaused(false);
        switch (state) {
            case 0:
                clearMessage();
                // The tooltip is chosen only when no action is pending (pendingAction is -1).
                if (this.pendingAction == -1) {

                    if (game.match.hasFlag(2048)) {
                        // demoStage picks the tutorial step that state 10 will set up later: 4 when the
                        // user's team bats next. A challenge has swapped the sides already
                        // (finishInnings); after an innings break they swap in state 1.
                        if ((game.match.chasing ? game.match.battingTeam : game.match.bowlingTeam) == GameScreen2.userTeam) {
                            demoStage = 4;
                        }
                        else {
                            demoStage = 0;
                        }
                        currentPitch = 0;
                        startSlide(null, 10);
                    }
                    else {
                        startSlide(null, 1);
                    }
                }
                this.startPending = true;
                break;
            case 1:
                inDanger = false;
                this.actionTaken = false;
                this.secondaryAction = false;
                // Resumed entries skip all of this. resumed is cleared at the end of this case, so
                // the next entry runs these checks unless something sets it again.
                if (!game.match.resumed) {
                    // This runs only when there are no runs, no overs and no balls yet. The board
                    // markers are cleared only when flag 2048 is not set.
                    if (game.match.score == 0 && game.match.overs == 0 && game.match.balls == 0) {
                        if (!game.match.hasFlag(2048)) {
                            GameScreen2.firstPickTeam = -1;
                            GameScreen2.firstPickPlayer = -1;
                            board.firstRow = -1;
                            board.firstCol = -1;
                            board.secondRow = -1;
                            board.secondCol = -1;
                            board.thirdRow = -1;
                            board.thirdCol = -1;
                            board.fourthRow = -1;
                            board.fourthCol = -1;
                        }
                        board.setTeams(game.match.bowlingTeam, game.match.battingTeam);
                        setSides(game.match.bowlingTeam, game.match.battingTeam);
                        this.actionTaken = true;
                    }
                    else if (game.match.hasFlag(2048)) {
                        // Under flag 2048 the teams are passed in the reverse order from the
                        // branch above.
                        board.setTeams(game.match.battingTeam, game.match.bowlingTeam);
                        resetScoreboards();
                        game.pendingEvent = -1;
                        altMode = false;
                        setSides(game.match.battingTeam, game.match.bowlingTeam);
                        if (matchType == 1) {
                            topStripImage.load(2048, null);
                            altMode = true;
                            MessageBox.clearCache();
                        }
                        ClockUtil.restart();
                        finishInnings();
                        this.actionTaken = true;
                    }
                    else if (game.match.hasFlag(1024)) {
                        if (game.getState() == 0) {
                            chooseNextBowler();
                        }
                        advanceObjective();
                        checkObjectives();
                        this.secondaryAction = true;
                        ClockUtil.restart();
                        game.pendingEvent = -1;
                    }
                }
                GameScreen2.resetPaint(GameScreen2.paintContext);
                GameScreen2.resetPaint(GameScreen2.overlayLayer);
                this.ready = true;
                matchSaved = false;
                board.animating = false;

                layoutFirstPage();
                resetAimGauge();

                this.hasExtras = true;
                animator.reset();
                levelConfig.reset();

                game.reset();
                game.pitchMarker.setStrength(game.bowler.getStrength());

                Config.detailLevel = 8;

                game.prepareBowler();
                // The deferred step runs between prepareBowler and prepareBatsman. Moving it would
                // change what each prepare call sees.
                if (this.actionTaken && !this.secondaryAction) {
                    advanceObjective();
                    checkObjectives();
                }
                game.prepareBatsman();

                ballFlight.reset();
                ballFlight.setDefaultBounds();

                if (game.getState() == 0) {
                    game.pitchMarker.setSwing(-1);
                }

                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);
                game.match.setPhase(5);
                levelConfig.set(50.0F, 45.0F, 0.0F, 3.0F);

                clearMessage();

                // Both blocks clear the screen first. When both conditions hold, the actionTaken
                // text replaces the replay text.
                if (game.match.replayPending) {
                    clearMessage();
                    setMessage(game.match.getFlagText(32768));
                }
                if (this.actionTaken) {
                    clearMessage();
                    setMessage(statusBytes());
                }
                // 组合两名球员的名字: "<name> TO <name>"
                if (game.match.bowlingTeam == GameScreen2.userTeam) {
                    // The buffer holds both names plus 4 separator bytes. Example: names of 5 and
                    // 6 bytes give 15 bytes, and the second name is copied from index 5 + 4 = 9.
                    // When bowlingTeam equals userTeam the bowler is read from rosters[1] and the
                    // batsman from rosters[0]; otherwise the two are swapped.
                    byte[] matchupText = new byte[GameScreen2.rosterSet.rosters[1].entries[board.scoreboard.records[board.bowlerIndex].id].nameBytes.length
                            + GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.entries[board.strikerIndex].id].nameBytes.length + 4];
                    // clear the buffer to all 0's
                    GameScreen2.clearBytes(matchupText);
                    engine.copyBytes(matchupText, GameScreen2.rosterSet.rosters[1].entries[board.scoreboard.records[board.bowlerIndex].id].nameBytes, 0);
                    int index = GameScreen2.rosterSet.rosters[1].entries[board.scoreboard.records[board.bowlerIndex].id].nameBytes.length;
                    matchupText[index++] = 32;
                    matchupText[index++] = 84;
                    matchupText[index++] = 79;
                    matchupText[index++] = 32;
                    engine.copyBytes(matchupText, GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.entries[board.strikerIndex].id].nameBytes, index);
                }
                else {
                    byte[] matchupText = new byte[GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[board.bowlerIndex].id].nameBytes.length
                            + GameScreen2.rosterSet.rosters[1].entries[board.scoreboard.entries[board.strikerIndex].id].nameBytes.length + 4];
                    // clear the buffer to all 0's
                    GameScreen2.clearBytes(matchupText);
                    engine.copyBytes(matchupText, GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[board.bowlerIndex].id].nameBytes, 0);
                    int index = GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[board.bowlerIndex].id].nameBytes.length;
                    matchupText[index++] = 32;
                    matchupText[index++] = 84;
                    matchupText[index++] = 79;
                    matchupText[index++] = 32;
                    engine.copyBytes(matchupText, GameScreen2.rosterSet.rosters[1].entries[board.scoreboard.entries[board.strikerIndex].id].nameBytes, index);
                }
                game.match.resumed = false;
                layoutButtons();
                break;
            case 2: {
                Anchor target = game.pitchMarker.getPosition();
                resetAimGauge();
                FloatPoint start = new FloatPoint();
                FloatPoint end = new FloatPoint();
                Rect2 bounds = game.bowler.sprite.getBounds(game.bowler.getAnimation(), 0);
                float startX = GameWorld.releasePoint.x;
                int startY = GameWorld.releasePoint.y;
                // The ball starts at the release point, moved down by the height of the bowler's
                // current frame.
                start.set(startX, bounds.height + startY);
                end.set(target.x, target.y);
                game.ballSprite.sprite.getBounds(0, 0);
                Trajectory trajectory = game.computeTrajectory(target, game.bowler.getType());
                game.path.setTrajectory(trajectory);
                // Here the release point and the target are not shifted by the field offset, so
                // the wicket distance has the offset taken off.
                animator.launch(start, end, levelConfig, trajectory, GameWorld.wicket.position.y - game.field.offset.y);
                animator.flight.setVisible(true);
                animator.flight.setActive(true);
                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);

                layoutButtons();
                break;
            }
            case 3:
                aimGauge.setPosition(1, 0,
                        aimPoint.x, aimPoint.y);
                // The blink timer restarts at 5 on each gauge phase.
                this.blinkTimer = 5.0F;
                if (game.getState() == 0) {
                    // The random pick is made only when the game state is 0. Otherwise turnAngle keeps
                    // its earlier value.
                    this.levelConfig.turnAngle = GameScreen2.randomInt(0, 4);
                }
                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);

                layoutButtons();
                break;
            case 4:
                levelConfig.turnAngle = Pose.getTurnAngle(gaugeStep,
                        game.bowler.getType());
                aimGauge.setPosition(2, 0, aimPoint.x,
                        aimPoint.y);
                this.blinkTimer = 5.0F;
                if (game.getState() == 0) {
                    // A draw of 14 or more is reduced twice: first by 0 to 3, then by 4, 6, 2 or
                    // 0. randomIndex is called once for each reduction. Example: a draw of 16 can
                    // end anywhere from 7 to 16. Frames above 13 raise the ball in state 6.
                    int stopFrame = GameScreen2.randomInt(0, aimGauge.frameCount(2));
                    if (stopFrame >= 14) {
                        stopFrame -= (GameScreen2.randomIndex(79) % 4);
                        switch (GameScreen2.randomIndex(79) % 4) {
                            case (0): {
                                stopFrame -= 4;
                                break;
                            }
                            case (1): {
                                stopFrame -= 6;
                                break;
                            }
                            case 2:{
                                stopFrame -= 2;
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    this.levelConfig.pace = stopFrame;
                }
                this.animator.select(this.animator.bounce);

                this.animator.bounce.setVisible(true);
                this.animator.bounce.setActive(true);
                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);

                layoutButtons();
                break;
            case 5:
                levelConfig.turnAngle = Pose.getTurnAngle(gaugeStep,
                        game.bowler.getType());
                // bounceAngle has to be set before bounceSpeed, because bounceSpeed is computed from bounceAngle.
                levelConfig.pace = Pose.getPower(
                        aimGauge.currentFrame(2),
                        game.bowler.getType());
                levelConfig.bounceAngle = Pose.getBounceAngle(game.pitchMarker.bounds,
                        game.pitchMarker.getPosition().y, game.bowler.getType());
                levelConfig.bounceSpeed = Pose
                        .computeBounceSpeed(levelConfig.bounceAngle);
                // The pose is marked ready before game.launch reads it.
                levelConfig.setReady(true);
                game.launch(levelConfig);
                game.startBall();
                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);

                layoutButtons();
                break;
            case 6:
                clearMessage();
                this.ready = true;
                slideArrived = false;
                board.animating = false;

                animator.reset();
                GameScreen2.paintContext.readStyle(GameScreen2.paint);
                GameScreen2.paint.backgroundColor = -16777216;
                GameScreen2.paintContext.applyStyle(GameScreen2.paint);
                game.match.setPhase(0);

                // Each gauge frame above 13 lifts the bowler's animation anchor by 3. Example:
                // frame 16 gives 9. The position is copied first, so the anchor returned by
                // getPosition is not changed.
                if (aimGauge.currentFrame(2) > 13) {
                    Anchor raisedPosition = new Anchor();
                    raisedPosition.copyFrom(game.bowler.getPosition());
                    game.match.highBall = true;
                    game.match.highBallShown = true;
                    raisedPosition.y -= (aimGauge.currentFrame(2) - 13) * 3;
                    game.bowler.setAnimation(1,
                            game.bowler.getAnimation(), raisedPosition);
                }
                else {
                    game.bowler.setAnimation(1,
                            game.bowler.getAnimation(), GameWorld.releasePoint);
                }
                // This only applies when gaugeFull is set and the batting team equals userTeam.
                // timeScaleShift is (3 - strength) * 1.3. Below a time scale of 6 it becomes -0.25 times that
                // value. Example: strength 1 and time scale 5 give 5 - 0.65 = 4.35, while time scale 7
                // gives 7 + 2.6 = 9.6.
                if (gaugeFull && game.match.battingTeam == GameScreen2.userTeam) {
                    float timeScale = ballFlight.getTimeScale();
                    float timeScaleShift = ((3 - game.bowler.getStrength()) * 1.3F);
                    if (timeScale < 6.0F) {
                        timeScaleShift *= -0.25F;
                    }
                    timeScale += timeScaleShift;
                    ballFlight.setRawTimeScale(timeScale);
                }
                game.setControlEnabled(0, false);
                // Among the states set up here, only state 6 enables control 1 and makes it
                // visible.
                game.setControlEnabled(1, true);
                game.setControlVisible(1, true);

                layoutButtons();
                break;
            case 7:
                // Flags 256, 512, 4 and 8 are checked in that order, and only the first one set is
                // shown. When none is set, the method goes straight on to state 11.
                layoutMenu();
                if (game.match.hasFlag(256)) {
                    selectIndex(0);
                    if (SoundManager.soundOn) {
                        engine.soundManager.startSound((byte) 1);
                    }
                    delay = GameScreen2.randomInt(0, 2) + 27;
                }
                else if (game.match.hasFlag(512)) {
                    selectIndex(1);
                    if (SoundManager.soundOn) {
                        engine.soundManager.startSound((byte) 1);
                    }
                    delay = GameScreen2.randomInt(0, 2) + 24;
                }
                else if (game.match.hasFlag(4)) {
                    selectIndex(2);
                    if (game.getState() == 0 && SoundManager.soundOn) {
                        engine.soundManager.startSound((byte) 2);
                    }
                    if (game.getState() == 1 && SoundManager.soundOn) {
                        engine.soundManager.startSound((byte) 1);
                    }
                }
                else if (game.match.hasFlag(8)) {
                    selectIndex(3);
                    if (game.getState() == 0 && SoundManager.soundOn) {
                        engine.soundManager.startSound((byte) 2);
                    }
                    if (game.getState() == 1 && SoundManager.soundOn) {
                        engine.soundManager.startSound((byte) 1);
                    }
                }
                else {
                    enterState(11);
                }
                break;
            case 8:
                // The game is marked finished before any branch below can re-enter state 0.
                game.setFinished(true);
                if (game.match.hasFlag(4096)) {
                    // A result is recorded only when gameMode is 1. Zone 4 is checked
                    // before zone 1, and any other case gives 2.
                    if (GameScreen2.gameMode == 1) {
                        int resultCode;
                        if (game.match.hasResult(4)) {
                            resultCode = 0;
                        }
                        else if (game.match.hasResult(1)) {
                            resultCode = 1;
                        }
                        else {
                            resultCode = 2;
                        }
                        GameScreen2.tournament.recordResult(GameScreen2.userTeam, GameScreen2.opponentTeam, resultCode);
                    }
                    // A finished quick match is no longer there to continue.
                    if (GameScreen2.gameMode == 0) {
                        DataSource.quickMatchSaved = false;
                        GameScreen2.saveManager.save();
                    }
                    showResultText(false);
                    clearMessage();
                    setMessage(game.match.getFlagText(8192));
                    if (game.match.hasFlag(8192)) {
                        delay = GameScreen2.randomInt(0, 2) + 36;
                    }
                }
                else if (!game.match.hasFlag(1024) && !game.match.hasFlag(2048)) {
                    enterState(0);
                }
                else {
                    showResultText(false);
                    clearMessage();
                    setMessage(game.match.getFlagText(8192));
                    if (!game.match.hasFlag(2048) && game.match.hasFlag(8192)) {
                        delay = GameScreen2.randomInt(0, 2) + 36;
                    }
                }
                // An empty pendingData array also returns to state 0. A null pendingData does not.
                if (!game.match.hasFlag(4096) && this.pendingData != null && this.pendingData.length == 0) {
                    enterState(0);
                }
                layoutButtons();
                break;
            case 10: {
                game.field.reset();

                // For demoStage values 4 to 7 the field and batsman are not repositioned, so the scene
                // from the previous step stays as it was.
                if (demoStage != 4 && demoStage != 5 && demoStage != 6 && demoStage != 7) {
                    game.field.scroll.copyFrom(game.field.offset);
                    game.field.scrollTarget.copyFrom(game.field.offset);
                    game.field.sprite.setPosition(0,
                            game.field.sprite.frameCount(0),
                            game.field.origin.x + game.field.offset.x,
                            game.field.origin.y + game.field.offset.y
                    );
                }
                game.pitchMarker.reset();
                game.batsman.reset();
                if (demoStage != 4 && demoStage != 5 && demoStage != 6 && demoStage != 7) {
                    game.batsman.bodySprite.placeFrame(0, 0,
                            game.field.offset.x
                                    + game.batsman.bodyPos.x,
                            game.field.offset.y
                                    + game.batsman.bodyPos.y,
                            (byte) 8);
                    game.batsman.batSprite.placeFrame(1, 0,
                            game.batsman.batPos.x
                                    + game.field.offset.x,
                            game.batsman.batPos.y
                                    + game.field.offset.y,
                            (byte) 8);
                }
                game.reset(2);
                game.reset(1);

                // Focus x is the body position plus a quarter of the batsman's width. Example: a
                // width of 40 adds 10.
                GameWorld.focusPoint.set(
                        game.batsman.bodyPos.x
                                + (game.batsman.bounds.width >> 2),
                        GameScreen2.metrics.baselineY
                );
                GameScreen2.resetPaint(GameScreen2.paintContext, Menu.hintFont);
                this.blinkTimer = 0.0F;
                this.actionIndex = 0;
                this.keyPadCell = 0;
                this.actionSequence = null;
                this.dropTableBackup = null;

                Rect2 textBox = new Rect2();
                // The division happens before the multiply. Example: a keyPadImage width of 176 gives
                // 176 / 10 = 17, and 17 * 3 + 5 = 56. The y and width are replaced next, so the
                // box sits just above the button bar and stops 10 pixels from the right edge.
                textBox.set(keyPadImage.getWidth() / 10 * 3 + 5,
                        0,
                        0,
                        keyPadImage.getHeight() * 3);
                textBox.y = GameScreen2.screenHeight - GameScreen2.getButtonHeight() - textBox.height;
                textBox.width = GameScreen2.screenWidth - textBox.x - 10;
                // setup the overlay PaintInfo
                GameScreen2.overlayLayer.paintContext.readStyle(GameScreen2.paint);
                GameScreen2.paint.font = Menu.optionFont;
                GameScreen2.paint.backgroundColor = -16777216;
                GameScreen2.paint.borderWidth = 0;
                GameScreen2.paint.alignment = 2;
                GameScreen2.paint.bounds.copyFrom(textBox);
                GameScreen2.overlayLayer.paintContext.applyStyle(GameScreen2.paint);
                GameScreen2.overlayLayer.readLayout(GameScreen2.overlayLayout);
                GameScreen2.overlayLayout.textFlags = 136;
                GameScreen2.overlayLayout.lineSpacing = 6;
                GameScreen2.overlayLayout.textColor = -1;
                GameScreen2.overlayLayout.shadowColor = -10944503;
                GameScreen2.overlayLayout.scrollable = false;
                GameScreen2.overlayLayout.autoClose = false;
                GameScreen2.overlayLayer.applyLayout(GameScreen2.overlayLayout);
                this.currentPitch = 0;

                // The cursor order follows the same team swap as state 1.
                if (game.match.hasFlag(2048)) {
                    setSides(game.match.battingTeam, game.match.bowlingTeam);
                }
                else {
                    setSides(game.match.bowlingTeam, game.match.battingTeam);
                }
                // 需要提示的文字描述
                byte[] hintText = null;
                switch (this.demoStage) {
                    case 0: {
                        hintText = GameScreen2.buttonLabels[204].getBytes();
                        if (autoBatting) {
                            hintText = GameScreen2.buttonLabels[210].getBytes();
                        }
                        // Each mode gets its own action sequence. The sequence is rebuilt here
                        // because it was set to null above.
                        this.actionSequence = new int[]{0, 11, 0, 10};
                        break;
                    }
                    case 1:
                    case 2:
                    case 3: {
                        resetAimGauge();
                        animator.reset();
                        levelConfig.reset();
                        game.pitchMarker.setStrength(game.bowler.getStrength());
                        FloatPoint start = new FloatPoint();
                        FloatPoint end = new FloatPoint();
                        Anchor target = new Anchor();
                        if (demoStage == 1) {
                            // The target x is a percentage of the screen width plus the scroll.
                            // Example: a width of 240 at 49% gives 117. Mode 3 uses 45%, a row 10
                            // pixels higher and a turnAngle of 0.
                            target.set(GameScreen2.screenWidth * 49 / 100 + game.field.scroll.x, game.field.scroll.y + 120);
                            levelConfig.turnAngle = 4.0F;
                            levelConfig.pace = 6.0F;
                        }
                        else if (demoStage == 2) {
                            target.set(GameScreen2.screenWidth * 48 / 100 + game.field.scroll.x, game.field.scroll.y + 120);
                            levelConfig.turnAngle = 4.0F;
                            levelConfig.pace = 6.0F;
                        }
                        else {
                            target.set(GameScreen2.screenWidth * 45 / 100 + game.field.scroll.x, game.field.scroll.y + 110);
                            levelConfig.turnAngle = 0.0F;
                            levelConfig.pace = 6.0F;
                        }
                        game.pitchMarker.target.copyFrom(target);
                        Rect2 markerBounds = game.pitchMarker.sprite.getBounds(1, 0);
                        // The marker is drawn centred on the target by taking off half of its
                        // frame size.
                        game.pitchMarker.sprite.setPosition(1, 0,
                                game.pitchMarker.target.x - (markerBounds.width >> 1),
                                game.pitchMarker.target.y - (markerBounds.height >> 1));
                        Rect2 bowlerBounds = game.bowler.sprite.getBounds(game.bowler.getAnimation(), 0);
                        // Unlike state 2, this path adds the field offset to the release point.
                        // Because of that the full wicket y is passed below, without taking off
                        // the offset.
                        float startX = GameWorld.releasePoint.x + game.field.offset.x;
                        int startY = GameWorld.releasePoint.y + game.field.offset.y;
                        start.set(startX, bowlerBounds.height + startY);
                        end.set(target.x, target.y);
                        Trajectory trajectory = game.computeTrajectory(target, game.bowler.getType());
                        game.path.setTrajectory(trajectory);
                        gaugeStep = 0;
                        animator.launch(start, end, levelConfig, trajectory, GameWorld.wicket.position.y);
                        animator.flight.setVisible(true);
                        animator.flight.setActive(true);
                        hintText = GameScreen2.buttonLabels[206].getBytes();
                        if (demoStage == 1) {
                            this.actionSequence = new int[]{
                                    0, 0, 0, 6, 0, 11, 3, 0, 11, 11, 9,
                                    0, 1, 0, 10, 10, 5, 0, 11, 11, 4};
                        }
                        else if (demoStage == 2) {
                            this.actionSequence = new int[]{0, 10, 10, 8};
                        }
                        else {
                            this.actionSequence = new int[]{0, 11, 11, 2, 0};
                        }
                        layoutButtons();
                        break;
                    }
                    case 4: {
                        hintText = GameScreen2.buttonLabels[207].getBytes();

                        this.actionSequence = new int[]{
                                -1, -1, 1, 1, 2, 2, 5, 5, 5, 6, 6, 8, 8, 8};
                        break;
                    }
                    case 5: {
                        resetAimGauge();
                        animator.reset();
                        levelConfig.reset();
                        game.pitchMarker.setStrength(game.bowler.getStrength());
                        FloatPoint start = new FloatPoint();
                        FloatPoint end = new FloatPoint();
                        Anchor target = game.pitchMarker.getPosition();
                        Rect2 bowlerBounds = game.bowler.sprite.getBounds(game.bowler.getAnimation(), 0);
                        float startX = GameWorld.releasePoint.x;
                        int startY = GameWorld.releasePoint.y;
                        start.set(startX, bowlerBounds.height + startY);
                        end.set(target.x, target.y);
                        Trajectory trajectory = game.computeTrajectory(target, game.bowler.getType());
                        game.path.setTrajectory(trajectory);
                        animator.launch(start, end, levelConfig, trajectory, GameWorld.wicket.position.y - game.field.offset.y);
                        animator.flight.setVisible(true);
                        animator.flight.setActive(true);
                        gaugeStep = 0;
                        aimGauge.setPosition(1, 0, aimPoint.x, aimPoint.y);
                        hintText = GameScreen2.buttonLabels[208].getBytes();

                        // Modes 5 to 7 share the sequence -1, 8.
                        this.actionSequence = new int[]{-1, 8};
                        break;
                    }
                    case 6: {
                        aimGauge.setPosition(2, 0, aimPoint.x,
                                aimPoint.y);
                        this.animator.select(this.animator.bounce);

                        this.animator.bounce.setVisible(true);
                        this.animator.bounce.setActive(true);

                        hintText = GameScreen2.buttonLabels[209].getBytes();

                        this.actionSequence = new int[]{-1, 8};
                        break;
                    }
                    case 7: {
                        this.animator.select(this.animator.bounce);

                        this.animator.bounce.setFrame(-1, 0, 0);
                        this.actionSequence = new int[]{-1, 8};
                        break;
                    }
                    default:
                        break;
                }
                // print down text if required
                if (null != hintText) {
                    // Modes 7 and any unknown mode leave hintText null, so the overlay text is not
                    // changed.
                    GameScreen2.overlayLayer.setText(hintText, null);
                }
                Anchor anchor = new Anchor();
                // The ball is placed at the focus point in field-local coordinates. That is why
                // the field offset is taken off a copy.
                anchor.copyFrom(GameWorld.focusPoint);
                anchor.subtract(game.field.offset);
                game.ballSprite.deliver(0, anchor, anchor, 0, 0, 0);
                layoutButtons();
                GameScreen2.frameTimer.reset();
                break;
            }
            case 11:
                leftButtonLabel = -1;
                rightButtonLabel = -1;
                // All three fields go back to -1, which means no milestone page, no queued page
                // and no highlighted batsman.
                currentPage = queuedPage = milestoneBatter = -1;
                if (game.match.hasFlag(2048)
                        || game.match.hasFlag(4096)) {
                    shotChart.hide();
                }
                if (game.match.hasFlag(64)) {
                    delay = GameScreen2.randomInt(0, 2) + 15;
                }
                else if (game.match.hasFlag(128)) {
                    delay = GameScreen2.randomInt(0, 2) + 18;
                }

                // 找出本次跨过的最高的 50 分整数倍
                for (int k = 11; k > 0; --k) {
                    // k counts down from 11 to 1, and every match overwrites the page. currentPage
                    // therefore ends on the smallest multiple of 50 that was crossed. Example: a
                    // total going from 90 to 160 matches 150 and then 100, which leaves page 2.
                    int milestoneRuns = k * 50;
                    if (board.previousTotal < milestoneRuns
                            && board.scoreboard.total >= milestoneRuns) {
                        currentPage = k;
                    }

                    // The team total is checked first in each pass. Once currentPage is set, a
                    // batsman crossing goes to queuedPage instead.
                    if (board.highlightedBatsman != -1
                            && board.previousRuns[board.highlightedBatsman] < milestoneRuns
                            && board.scoreboard.entries[board.highlightedBatsman].runsScored >= milestoneRuns) {
                        if (currentPage == -1) {
                            currentPage = k;
                            if (board.previousRuns[board.highlightedBatsman] <= 50) {
                                delay = GameScreen2.randomInt(0, 1) + 39;
                            }
                        }
                        else {
                            queuedPage = k;
                            if (board.previousRuns[board.highlightedBatsman] <= 50) {
                                delay = GameScreen2.randomInt(0, 1) + 39;
                            }
                        }
                        milestoneBatter = board.highlightedBatsman;
                    }
                }
                // Page 0 takes the first free slot: currentPage if it is still -1, otherwise
                // queuedPage.
                if (game.match.hasFlag(16384)) {
                    if (currentPage == -1) {
                        currentPage = 0;
                    }
                    else {
                        queuedPage = 0;
                    }
                }
                if (currentPage > 11) {
                    currentPage = -1;
                    milestoneBatter = -1;
                }

                // With no milestone to show, the screen moves on to scene 21 when a wicket
                // fell, and to state 8 otherwise.
                if (currentPage != -1) {
                    centerButton(currentPage);
                }
                else {
                    if (game.match.wicketFell()) {
                        switchScene(21, true);
                    }
                    else {
                        enterState(8);
                    }
                }
                break;
            default:
                break;
        }
        // The sprite bank is reset again after any nested transitions have run.
        GameScreen2.frameTimer.reset();
    }

		
		
		public	void	centerButton( int	index)
		{
			Rect2	bounds	=	buttonGroupC.getBounds( index, 0);
			int	frameWidth	=	buttonGroupC.getFrameRect(	index	).width;
			// The shift binds after the subtraction, so y = (screenHeight - height) / 2. For
			// example, screen 320, frame 40 and button 60 give x = 40 + 160 - 60 - 30 = 110.
			buttonGroupC.setPosition( index, 0, frameWidth +	( GameScreen2.screenWidth >> 1 ) - buttonGroupC.getBounds( index, 0 ).width - ( buttonGroupC.getBounds( index, 0 ).width >> 1 ), GameScreen2.screenHeight
					- bounds.height >> 1 );
			// Hides and deactivates the whole group, not just this index.
			buttonGroupC.setVisible(	false );
			buttonGroupC.setActive(	false );
		}
		
		

		public	void	resetAimGauge()
		{
			isRetry	=	false;
			aimGauge.setState( 0, 0 );
			aimGauge.setState( 1, 0 );
			aimGauge.setState( 2, 0 );
			this.gaugeStep = 0;
			Rect2 gaugeBounds = aimGauge.getBounds( 0, 0 );
			// Gauge sits at x = 20, just above a point 1/16 down the pitch. For example, pitch y
			// 100 and height 160 give y = 100 + 10 - gaugeHeight - 15.
			aimPoint.set( 20, game.pitch.position.y + ( game.pitch.bounds.height >> 4 ) - gaugeBounds.height - 15 );
			aimGauge.setPosition( 0, 0, aimPoint.x, aimPoint.y );
		}

		
		
		void	updateViewport()
		{
			// Scrolls only when the 2x2 shadow box leaves the dead zone x 270..430, y 204..384, or
			// when scrolling is forced. The viewport is rebuilt from the metrics offset on every
			// call rather than moved step by step.
			if( ! GameWorld.intersects( ballFlight.shadowBounds.x, ballFlight.shadowBounds.y, 2, 2, 270, 204, 160, 180 ) || Config.forceScroll )
			{
				// dx is how far the shadow lies outside the horizontal band and is zero inside it.
				// For example, x = 450 gives dx = 20 and x = 250 gives dx = -20. The same applies
				// to dy with 204..384.
				int	dx	=	this.ballFlight.shadowBounds.x < 270 ? ballFlight.shadowBounds.x - 270 : 0;
				dx = ballFlight.shadowBounds.x	>	430 ?	ballFlight.shadowBounds.x -	430	:	dx;
				int	dy	=	ballFlight.shadowBounds.y < 204 ? ballFlight.shadowBounds.y - 204 : 0;
				dy = ballFlight.shadowBounds.y	>	384 ?	ballFlight.shadowBounds.y -	384 :	dy;
				GameWorld.viewport.x = dx + GameScreen2.metrics.offsetX;
				GameWorld.viewport.y = dy + GameScreen2.metrics.offsetY;

				if( GameWorld.viewport.x < 0 )
				{
					this.clamped = true;
					GameWorld.viewport.x = 0;
				}

				if( GameWorld.viewport.y < 0 )
				{
					this.clamped = true;
					GameWorld.viewport.y = 0;
				}

				// The world is the top strip stacked over the background. maxY stays -1 until this
				// first runs.
				this.maxY = this.background.height + this.topStripImage.height;

				// The right limit is twice the background width because drawBackground lays two
				// copies side by side.
				if( GameWorld.viewport.x + GameScreen2.screenWidth > this.background.getWidth() * 2 )
				{
					this.clamped = true;
					GameWorld.viewport.x = this.background.getWidth() * 2 - GameScreen2.screenWidth;
				}

				// The bottom clamp places the viewport 19 pixels below maxY minus screenHeight.
				// clamped stays true until resetViewport clears it.
				if( GameWorld.viewport.y + GameScreen2.screenHeight > this.maxY )
				{
					this.clamped = true;
					GameWorld.viewport.y = this.maxY - GameScreen2.screenHeight + 19;
				}
			}
		}

		void	drawBackground()
		{
			// The top strip is drawn twice, the second copy at background.width with transform 2.
			// The background then goes below it, shifted down by the strip height, and the
			// dividers are drawn last on top.
			GameScreen2.imageCanvas.drawRegion(this.topStripImage, - GameWorld.viewport.x, -GameWorld.viewport.y, 0, 0, this.topStripImage.width, this.topStripImage.height, 0, 0 );
			GameScreen2.imageCanvas.drawRegion(this.topStripImage, this.background.width - GameWorld.viewport.x, -GameWorld.viewport.y, 0, 0, this.topStripImage.width, this.topStripImage.height, 2, 0 );
			GameScreen2.imageCanvas.drawRegion(this.background, - GameWorld.viewport.x, -GameWorld.viewport.y + this.topStripImage.height, 0, 0, this.background.width, this.background.height, 0, 0 );
			GameScreen2.imageCanvas.drawRegion(this.background, this.background.width - GameWorld.viewport.x, -GameWorld.viewport.y + this.topStripImage.height, 0, 0, this.background.width, this.background.height, 2, 0 );
			drawDividers(GameWorld.viewport.x, GameWorld.viewport.y);
		}

		void	drawExtras()
		{
		}

		public	void	launchBall()
		{
			this.promptShown = false;
			this.anchorLeft.copyFrom( this.ballFlight.getHopStart() );
			this.anchorRight.copyFrom( this.ballFlight.getHopLanding() );
			rotatePoint( this.anchorLeft, 90.0F );
			rotatePoint( this.anchorRight, 90.0F );
			moveToOffset( this.anchorLeft, this.anchorRight );
			// Launch power is 70% of the elevation. For example, an elevation of 50 gives 35.
			this.launchPower = this.ballFlight.getElevation() * 0.7F;
			this.shotChart.targetX = this.anchorLeft.x;
			this.shotChart.targetY = this.anchorLeft.y;
			// scale is static and raised only around launchAt for the userTeam side. gaugeFull is
			// checked last, so 1.5 wins when both flags are set.
			scale = 1.0F;

			if( this.game.match.battingTeam == GameScreen2.userTeam )
			{
				if( this.autoBatting )
					scale = 1.09F;

				if( this.gaugeFull )
					scale = 1.5F;
			}

			this.ballFlight.launchAt( this.anchorLeft, this.anchorRight, this.launchPower, 0 );
			// Restored right after the launch so other launches keep the normal scale.
			scale = 1.0F;

			if( this.game.match.battingTeam == GameScreen2.userTeam )
			{
				if( this.gaugeFull )
					resetCounters();

				if( ! this.promptShown )
				{
					this.promptShown = true;
				}
			}

			// Scenes 27, 28 and 29 do not record the shot.
			if( this.currentScene != 27 && this.currentScene != 28 && this.currentScene != 29 )
				ClockUtil.recordShot( this.launchPower, this.ballFlight.getAzimuth() );

			// Shown and activated only after the launch parameters are set.
			this.ballFlight.setVisible( true );
			this.ballFlight.setActive( true );
		}

		/**
		 * Returns to the metrics offset and clears clamped, which updateViewport sets again when a
		 * clamp applies.
		 */
		public	void	resetViewport()
		{
			GameWorld.viewport.x = GameScreen2.metrics.offsetX;
			GameWorld.viewport.y = GameScreen2.metrics.offsetY;
			this.clamped = false;
		}

		/**
		 * The toss pages (scenes 15, 16): a panel above the buttons with room for the title bar and
		 * the team's cell, so that the coin, placed just above the panel, shows over the field;
		 * then the two boxes in it.
		 */
		public void	prepareMenu()
		{
			menu.layoutPanel(( Menu.panelTitleBar.height + GameScreen2.teamFlags.height ) / Menu.rowBackground.height + 1, false);
			this.layoutScoreBoxes();
		}

		public void	layoutScoreBoxes()
		{
			this.leftBox = new Rect2();
			this.rightBox = new Rect2();
			this.originX = menu.getPanelRect().x + 10;
			// Centres teamFlags vertically in the panel space below panelTitleBar. The shift applies
			// to the whole difference.
			this.originY = menu.getPanelRect().y + Menu.panelTitleBar.height + ( menu.getPanelRect().height - Menu.panelTitleBar.height - GameScreen2.teamFlags.height >> 1 );
			// teamFlags.width / 10 is one cell of a ten-cell strip. The boxes start after it.
			this.leftBox.x = this.originX + ( GameScreen2.teamFlags.width / 10 ) + 10;
			this.leftBox.y = this.originY;
			this.leftBox.height = Menu.rowBackground.height;
			this.leftBox.width = menu.getPanelRect().width - 30 - ( GameScreen2.teamFlags.width / 10 );
			this.rightBox.x = this.leftBox.x;
			// The lower box is aligned to the bottom edge of teamFlags.
			this.rightBox.y = this.originY + GameScreen2.teamFlags.height - Menu.rowBackground.height;
			this.rightBox.width = this.leftBox.width;
			this.rightBox.height = this.leftBox.height;
		}

		// picks another bowler who is still under the overs quota, giving up after one try per bowler
		public void	chooseNextBowler()
		{
			// Initial candidate only. The do/while below always assigns a new one before it is
			// checked.
			int	candidate = board.bowlerIndex + 1;
			// Per-bowler cap in whole overs, using integer division. For example, 20 overs gives 4
			// and 4 overs gives 0. At 0 nobody passes the quota test, so only the attempts limit
			// ends the loop.
			int	quota = GameScreen2.oversPerInnings * 2 / 10;
			int	found = 0;
			int	attempts = 0;

			while( found == 0 )
			{
				attempts ++;

				do
				{
					// For the first quarter of the innings (oversPerInnings >> 2, e.g. 5 of 20),
					// bowlers 0 and 1 alternate. After that, a random bowler other than the
					// current one is picked.
					if( GameScreen2.oversPerInnings >> 2 > this.game.match.overs )
					{
						if( board.bowlerIndex == 0 )
							candidate = 1;
						else
							candidate = 0;
					}
					else
						candidate = GameScreen2.randomInt( 0, board.scoreboard.recordCount - 1 );
				}
				while( candidate == board.bowlerIndex );

				// An out-of-range index or an empty slot (id -1) falls back to slot 0.
				if( candidate >= this.board.scoreboard.recordCount || this.board.scoreboard.records[ candidate ].id == -1 )
					candidate = 0;

				// Completed overs are balls divided by balls per over. For example, 23 / 6 = 3,
				// which passes a quota of 4.
				if( board.scoreboard.records[ candidate ].ballsBowled / this.game.match.ballsPerOver < quota )
					found = 1;

				// After recordCount tries, the last candidate is accepted even if it is over
				// quota.
				if( attempts >= this.board.scoreboard.recordCount )
					found = 1;
			}

			this.game.match.setBowler( candidate );
			// The board is refreshed after setBowler so it shows the new bowler slot.
			board.setLineup( this.game.match.striker, this.game.match.nonStriker, this.game.match.bowler );
		}

		void	clearMessage()
		{
			if( this.messageCache != null )
				this.messageCache = null;

			this.scrollWidth = 0;
			this.elapsedA = 0L;
			this.messageTime = 0L;
		}

		void	loadMessage()
		{
			// Loads only when nothing is cached and messageTime is zero. Code 64 is tried first and
			// 128 is the fallback. If both return null, setMessage receives null.
			if( this.messageCache == null && this.messageTime == 0L )
			{
				if(this.messageCache == null )
					this.messageCache = this.game.match.getFlagText(64);

				if( this.messageCache == null )
					this.messageCache = this.game.match.getFlagText(128);

				setMessage(this.messageCache);
			}
		}

		void	drawSpeedLabel()
		{
			Rect2 labelRect = new Rect2();
			int	baseSpeed;

			if( this.game.settings.getType() == 0 )
				baseSpeed = 80;
			else
				baseSpeed = 50;

			Rect2 bounds = aimGauge.getBounds( 2, 0 );
			Anchor gaugeAnchor = aimGauge.getAnchor(2);
			int x = gaugeAnchor.x + 9;
			int y = gaugeAnchor.y;
			labelRect.set(x, bounds.height + y - 15, 52, 13 );
			GameScreen2.setTextStyle( GameScreen2.paintContext, this.font, -1 );
			GameScreen2.setClipArea( GameScreen2.paintContext, labelRect );
			// The base speed is 80 for settings type 0 and 50 otherwise, plus 5 per gauge level.
			// For example, level 4 on type 0 gives "100KPH".
			String text = ( baseSpeed + aimGauge.currentFrame(2) * 5 ) + "KPH";
			GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, 0, 0, text.getBytes(), 0, 34 );
			// The full-screen clip is restored so later drawing is not cut to the 52x13 box.
			GameScreen2.setClipArea( GameScreen2.paintContext, GameScreen2.screenRect );
		}

		/**
		 * Picks the best players when an innings or the match has just ended (flag 2048 or 4096),
		 * as the simulated overs do.
		 */
		void	collectResults()
		{
			if( this.game.match.hasFlag(2048) || this.game.match.hasFlag(4096) )
				recordBestPlayers();
		}

		/**
		 * Starts the second innings once the first has ended (flag 2048 without 4096).
		 */
		void	finishInnings()
		{
			if( this.game.match.hasFlag(2048) && ! this.game.match.hasFlag(4096) )
				this.game.match.nextInnings();
		}

		/**
		 * Called once per innings. The first call stores a pick and the second call decides the
		 * award, then clears both picks.
		 */
		void	recordBestPlayers()
		{
			int	mostWickets = 0;
			int	battingTeam  = this.game.match.battingTeam;
			int	cursor = this.board.scoreboard.entryCount - 1;
			int	bestBatter = -1;
			int	marker = 0;

			// Scans from the last batter down with >=, so ties go to the lowest index. Because
			// marker starts at 0, a batter with 0 runs is still picked. bestBatter stays -1 only
			// when there are no batsmen.
			while( cursor >= 0 )
			{
				if( board.scoreboard.entries[cursor].runsScored >= marker )
				{
					marker	= board.scoreboard.entries[ cursor ].runsScored;
					bestBatter   = board.scoreboard.entries[ cursor ].id;
				}

				cursor --;
			}

			// cursor now holds the bowling team, and marker is reused as the bowler index.
			cursor =this.game.match.bowlingTeam;

			marker = this.board.scoreboard.recordCount - 1;
			int	bestBowler = -1;

			while( marker >= 0 )
			{

				if( board.scoreboard.records[ marker ].wicketsTaken >= mostWickets )
				{
					mostWickets = board.scoreboard.records[ marker ].wicketsTaken;
					bestBowler  = board.scoreboard.records[ marker ].id;
				}

				marker --;
			}

			if( this.board.firstTeam == -1 )
			{
				// Five or more wickets makes the best bowler the pick. Otherwise the top batter is
				// picked.
				if( mostWickets >= 5 )
				{
					this.board.firstTeam = cursor;
					this.board.firstPlayer = bestBowler;
				}
				else
				{
					this.board.firstTeam = battingTeam;
					this.board.firstPlayer = bestBatter;
				}

				GameScreen2.firstPickTeam = this.board.firstTeam;
				GameScreen2.firstPickPlayer  = this.board.firstPlayer;
			}
			else
			{
				if( mostWickets >= 5 )
				{
					this.board.secondTeam = cursor;
					this.board.secondPlayer = bestBowler;
				}
				else
				{
					this.board.secondTeam = battingTeam;
					this.board.secondPlayer = bestBatter;
				}

				if( this.board.firstTeam != -1 && this.board.secondTeam != -1 )
				{
					// Outcome 1 or 2 gives the award to the userTeam side. Any other outcome gives
					// it to the innings side. The player comes from whichever stored pick belongs
					// to that side.
					if( this.game.match.hasResult( 1 ) || this.game.match.hasResult( 2 ) )
					{
						this.board.awardTeam = GameScreen2.userTeam;

						if( this.board.firstTeam == GameScreen2.userTeam )
							this.board.awardPlayer = this.board.firstPlayer;
						else
							this.board.awardPlayer = this.board.secondPlayer;
					}
					else
					{
						this.board.awardTeam = GameScreen2.opponentTeam;

						if( this.board.firstTeam == GameScreen2.opponentTeam )
							this.board.awardPlayer = this.board.firstPlayer;
						else
							this.board.awardPlayer = this.board.secondPlayer;
					}
				}

				// Reset so the next match starts again at the first-pick branch.
				GameScreen2.firstPickTeam = -1;
				GameScreen2.firstPickPlayer  = -1;
				this.board.firstTeam = -1;
				this.board.secondTeam = -1;
				this.board.firstPlayer = -1;
				this.board.secondPlayer = -1;
			}
		}

		public	void drawMatchups()
		{
			drawBackground();

			// Mode 2 shows two fixtures in four rows and mode 3 shows one fixture in two rows.
			// Icon rows alternate with rows of names and "Vs".
			if( GameScreen2.tournament.getMode() == 2 )
			{

				Rect2 panel = new Rect2();
				panel.x = ( GameScreen2.screenWidth - Menu.rowBackground.width >> 1 );
				panel.width = Menu.rowBackground.width;
				panel.height = Menu.rowBackground.height * 4 + Menu.panelTitleBar.height;
				panel.y = ( GameScreen2.screenHeight - GameScreen2.getButtonHeight() - panel.height >> 1 );
				int bannerX = ( GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1 );
				int bannerY = ( GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1 );
				GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0, GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0 );
				int titleY = panel.y;
				int titleX = ( GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1 );
				GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, titleX, titleY, 0, 0, Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 0 );
				GameScreen2.setFont( GameScreen2.paintContext, Menu.titleFont );
				GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, titleX + 10, titleY + 3 + ( Menu.panelTitleBar.getHeight() - GameScreen2.paintContext.fontHeight( Menu.titleFont ) >> 1 ), GameScreen2.buttonLabels[ 34 ].getBytes(),
						0, 8 );
				GameScreen2.drawButtons( 2, -1, false, GameScreen2.imageCanvas );
				GameScreen2.setFont( GameScreen2.paintContext, Menu.hintFont );
				int fontHeight = GameScreen2.paintContext.fontHeight( Menu.hintFont );
				int iconWidth = GameScreen2.teamIcons.getWidth() / 10;
				int iconHeight = GameScreen2.teamIcons.getHeight();
				panel.y += Menu.panelTitleBar.height;
				int textOffsetY = Menu.rowBackground.height - fontHeight >> 1;
				int rowY = panel.y;
				int vsWidth = GameScreen2.paintContext.widthOf( "Vs".getBytes(), Menu.hintFont );
				int vsX = panel.x + ( ( Menu.rowBackground.width - vsWidth ) >> 1 );
				// Centres an icon inside each half of the row. For example, a row 200 wide with 40
				// wide icons gives an inset of (100 - 40) / 2 = 30.
				int iconInset = ( ( Menu.rowBackground.width >> 1 ) - iconWidth ) >> 1;
				int leftIconX = panel.x + iconInset;
				int rightIconX = panel.x + ( Menu.rowBackground.width >> 1 ) + iconInset;

				for( int row = 0; row < 4; row ++ )
				{
					GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, panel.x, rowY, 0, 0, Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);

					if( row == 1 || row == 3 )
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, vsX, rowY + textOffsetY, "Vs".getBytes(), 0, 8 );

					if( row == 0 )
					{
						GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, leftIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * pairTeams[ 0 ], 0, iconWidth, iconHeight, 0, 1 );
						GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, rightIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * pairTeams[ 1 ], 0, iconWidth, iconHeight, 0, 1 );
					}
					else if( row == 2 )
					{
						GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, leftIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * pairTeams[ 2 ], 0, iconWidth, iconHeight, 0, 1 );
						GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, rightIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * pairTeams[ 3 ], 0, iconWidth, iconHeight, 0, 1 );
					}
					else if( row == 1 )
					{
						// Team names live at buttonLabels[id + 152]. Each name is centred under
						// its icon.
						byte leftName[] = GameScreen2.buttonLabels[ pairTeams[ 0 ] + 152 ].getBytes();
						int leftNameX = ( iconWidth >> 1 ) + leftIconX - ( GameScreen2.paintContext.widthOf( leftName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, leftNameX, rowY + textOffsetY, leftName, 0, 8 );
						byte rightName [] = GameScreen2.buttonLabels[ pairTeams[ 1 ] + 152 ].getBytes();
						int rightNameX = ( iconWidth >> 1 ) + rightIconX - ( GameScreen2.paintContext.widthOf( rightName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, rightNameX, rowY + textOffsetY, rightName, 0, 8 );
					}
					else if( row == 3 )
					{
						byte leftName[] = GameScreen2.buttonLabels[ pairTeams[ 2 ] + 152 ].getBytes();
						int leftNameX = ( iconWidth >> 1 ) + leftIconX - ( GameScreen2.paintContext.widthOf( leftName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, leftNameX, rowY + textOffsetY, leftName, 0, 8 );
						byte rightName[] = GameScreen2.buttonLabels[ pairTeams[ 3 ] + 152 ].getBytes();
						int rightNameX = ( iconWidth >> 1 ) + rightIconX - ( GameScreen2.paintContext.widthOf( rightName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, rightNameX, rowY + textOffsetY, rightName, 0, 8 );
					}

					rowY += Menu.rowBackground.height;
				}
			}
			else if( GameScreen2.tournament.getMode() == 3 )
			{

				Rect2 panel = new Rect2();
				panel.x = ( GameScreen2.screenWidth - Menu.rowBackground.width >> 1 );
				panel.width = Menu.rowBackground.width;
				panel.height = Menu.rowBackground.height * 2 + Menu.panelTitleBar.height;
				panel.y = ( GameScreen2.screenHeight - GameScreen2.getButtonHeight() - panel.height >> 1 );
				int bannerX = ( GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1 );
				int bannerY = ( GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1 );
				GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0, GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0 );
				int titleY = panel.y;
				int titleX = ( GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1 );
				GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, titleX, titleY, 0, 0, Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 0 );
				GameScreen2.setFont( GameScreen2.paintContext, Menu.titleFont );
				GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, titleX + 10, titleY + 3 + ( Menu.panelTitleBar.getHeight() - GameScreen2.paintContext.fontHeight( Menu.titleFont ) >> 1 ), GameScreen2.buttonLabels[ 35 ].getBytes(),
						0, 8 );
				GameScreen2.drawButtons( 2, -1, false, GameScreen2.imageCanvas );
				GameScreen2.setFont( GameScreen2.paintContext, Menu.hintFont );
				int fontHeight = GameScreen2.paintContext.fontHeight( Menu.hintFont );
				int iconWidth = GameScreen2.teamIcons.getWidth() / 10;
				int iconHeight = GameScreen2.teamIcons.getHeight();
				panel.y += Menu.panelTitleBar.height;
				int textOffsetY = Menu.rowBackground.height - fontHeight >> 1;
				int rowY = panel.y;
				int vsWidth = GameScreen2.paintContext.widthOf( "Vs".getBytes(), Menu.hintFont );
				int vsX = panel.x + ( ( Menu.rowBackground.width - vsWidth ) >> 1 );
				int iconInset = ( ( Menu.rowBackground.width >> 1 ) - iconWidth ) >> 1;
				int leftIconX = panel.x + iconInset;
				int rightIconX = panel.x + ( Menu.rowBackground.width >> 1 ) + iconInset;

				for( int row = 0; row < 2; row ++ )
				{
					GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, panel.x, rowY, 0, 0, Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);

					if( row == 0 )
					{
						GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, leftIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * pairTeams[ 0 ], 0, iconWidth, iconHeight, 0, 1 );
						GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, rightIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * pairTeams[ 1 ], 0, iconWidth, iconHeight, 0, 1 );
					}
					else if( row == 1 )
					{
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, vsX, rowY + textOffsetY, "Vs".getBytes(), 0, 8 );
						byte leftName [] = GameScreen2.buttonLabels[ pairTeams[ 0 ] + 152 ].getBytes();
						int leftNameX = ( iconWidth >> 1 ) + leftIconX - ( GameScreen2.paintContext.widthOf( leftName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, leftNameX, rowY + textOffsetY, leftName, 0, 8 );
						byte rightName []= GameScreen2.buttonLabels[ pairTeams[ 1 ] + 152 ].getBytes();
						int rightNameX = ( iconWidth >> 1 ) + rightIconX - ( GameScreen2.paintContext.widthOf( rightName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, rightNameX, rowY + textOffsetY, rightName, 0, 8 );
					}

					rowY += Menu.rowBackground.height;
				}
			}
			else if( GameScreen2.tournament.getMode() == 1 )
				drawTeamLists();

			// Drawn for every mode, using the current page's button pair.
			GameScreen2.drawButtons( menu.pages[currentScene].leftKeyLabel, menu.pages[currentScene].rightKeyLabel, false, GameScreen2.imageCanvas );
		}

		public	void	drawTeamLists()
		{
			// The panel rect from menu is overwritten here with a five-row layout: one header row
			// plus four team rows.
			Rect2 panel = menu.getPanelRect();
			panel.x = ( GameScreen2.screenWidth - Menu.rowBackground.width >> 1 );
			panel.width = Menu.rowBackground.width;
			panel.height = Menu.rowBackground.height * 5 + Menu.panelTitleBar.height;
			panel.y = ( GameScreen2.screenHeight - GameScreen2.getButtonHeight() - panel.height >> 1 );
			int bannerX = ( GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1 );
			int bannerY = ( GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1 );
			GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0, GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0 );
			int titleY = panel.y;
			int titleX = ( GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1 );
			GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, titleX, titleY, 0, 0, Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 0 );
			GameScreen2.setFont( GameScreen2.paintContext, Menu.titleFont );
			GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, titleX + 10, titleY + 3 + ( Menu.panelTitleBar.getHeight() - GameScreen2.paintContext.fontHeight( Menu.titleFont ) >> 1 ),
			GameScreen2.buttonLabels[ 141 ].getBytes(), 0, 8 );
			GameScreen2.drawButtons( 2, -1, false, GameScreen2.imageCanvas );
			int fontHeight = GameScreen2.paintContext.fontHeight( Menu.hintFont );
			int colWidth = GameScreen2.teamIcons.getWidth() / 10;
			int itemHeight = GameScreen2.teamIcons.getHeight();
			panel.y += Menu.panelTitleBar.height;
			this.drawY = panel.y;
			int leftIconX = panel.x + ( colWidth << 1 );
			this.drawX = leftIconX + colWidth + colWidth + 2;
			int textYPad = ( Menu.rowBackground.height - fontHeight >> 1 ) + 2;
			Rect2 shadowRect = new Rect2();
			GameScreen2.setFont( GameScreen2.paintContext, Menu.hintFont );
			shadowRect.set( panel.x, panel.y, panel.width, Menu.rowBackground.height );
			// A single opaque black fill (0xFF000000) spans the full panel width, so it sits
			// behind both column headers.
			GameScreen2.imageCanvas.fillRect( shadowRect, -16777216, true );
			GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, leftIconX + colWidth, this.drawY + textYPad, GameScreen2.buttonLabels[ 184 ].getBytes(), 0, 8 );

			// Runs once. groupTeams[0..3] fill the left column and groupTeams[4..7] the right, so
			// groupTeams needs at least 8 entries.
			for(  int columnIndex = 0; columnIndex <= 0; columnIndex ++ )
			{
				this.drawY += Menu.rowBackground.height;

				for( int leftEntry = 0; leftEntry < 4; leftEntry ++ )
				{
					GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, panel.x, this.drawY, 0, 0, Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);

					// The team equal to userTeam gets a "*" unless knockedOut is set.
					if( groupTeams[ leftEntry ] == GameScreen2.userTeam && ! GameScreen2.knockedOut )
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, this.drawX, this.drawY + textYPad, ( GameScreen2.buttonLabels[ groupTeams[ leftEntry ] + 152 ] + "*" ).getBytes(), 0, 8 );
					else
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, this.drawX, this.drawY + textYPad, GameScreen2.buttonLabels[ groupTeams[ leftEntry ] + 152 ].getBytes(), 0, 8 );
					// Each icon is one of ten equal cells of teamIcons, selected by team id.
					GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, leftIconX, this.drawY + ( Menu.rowBackground.height - GameScreen2.teamIcons.height >> 1 ), groupTeams[ leftEntry ] * colWidth, 0, colWidth, itemHeight, 0, 0 );
					this.drawY += Menu.rowBackground.height;
				}
			}

			int rightIconX = panel.x + ( panel.width >> 1 ) + colWidth;
			this.drawX = rightIconX + colWidth + colWidth + 2;
			this.drawY = panel.y;
			shadowRect.set( panel.x, this.drawY, panel.width, Menu.rowBackground.height );
			GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, rightIconX + colWidth, this.drawY + textYPad, GameScreen2.buttonLabels[ 185 ].getBytes(), 0, 8 );

			for( int columnIndex = 1; columnIndex < 2; columnIndex ++ )
			{
				this.drawY += Menu.rowBackground.height;
				GameScreen2.setTextStyle( GameScreen2.paintContext, Menu.hintFont, -1 );

				for( int rightEntry = 4; rightEntry < 8; rightEntry ++ )
				{
					if( groupTeams[ rightEntry ] == GameScreen2.userTeam && ! GameScreen2.knockedOut )
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, this.drawX, this.drawY + textYPad, ( GameScreen2.buttonLabels[ groupTeams[ rightEntry ] + 152 ] + "*" ).getBytes(), 0, 8 );
					else
						GameScreen2.paintContext.drawBytes( GameScreen2.imageCanvas, this.drawX, this.drawY + textYPad, GameScreen2.buttonLabels[ groupTeams[ rightEntry ] + 152 ].getBytes(), 0, 8 );
					GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, rightIconX, this.drawY + ( Menu.rowBackground.height - GameScreen2.teamIcons.height >> 1 ), groupTeams[ rightEntry ] * colWidth, 0, colWidth, itemHeight, 0, 0 );
					this.drawY += Menu.rowBackground.height;
				}
			}
		}

		public	void	slideLabel()
		{
			this.labelBox.width = GameScreen2.paintContext.widthOf( this.label.getBytes(), Menu.titleFont );

			// Slides right 10 pixels per call, then snaps to centre. For example, screen 240 and
			// width 100 give a target of 70, reached as 0, 10, … 60, 70.
			if( this.labelBox.x < GameScreen2.screenWidth - this.labelWidth >> 1 )
				this.labelBox.x += 10;
			else
				this.labelBox.x = GameScreen2.screenWidth - this.labelWidth >> 1;

			int lineHeight = GameScreen2.paintContext.lineHeight();
			this.labelBox.height = lineHeight;
			this.labelBox.y = GameScreen2.screenHeight - lineHeight >> 1;
			GameScreen2.overlayLayer.paintContext.readStyle( GameScreen2.paint );
			GameScreen2.paint.bounds.copyFrom( this.labelBox );
			GameScreen2.paint.color = 0xff000000;
			// The overlay layer's text style takes the label box and opaque black.
			GameScreen2.overlayLayer.paintContext.applyStyle( GameScreen2.paint );
		}

		public	void	drawFieldMarker()
		{

			// Shown only when the level is done, not in state 10, without extras, and in state 8
			// only if no data is pending.
			if( this.levelDone && ( this.state != 8 || pendingData == null ) && this.state != 10 && ! this.hasExtras )
			{
				if( ! this.game.match.hasFlag( 2048 ) && ! this.game.match.hasFlag( 4096 ) )
				{
					// Each region is {x, y, width, height} within arrowTexture. Each spot is a
					// world position, shifted by the viewport when drawn.
					int[] regionA = {	200,	51,		73,		12	 };
					int[] regionB = {	142,	65,		42,		12};
					int[] regionC = {	79,	65,		63,		12	 };
					int[] regionD = {	273,	51,		67,		12	};
					int[] spotA = { 313,	98 };
					int[] spotB = { 328,	98 };
					int[] spotC = {	319,	98	 };
					int[] spotD = { 316,	97 };

					// The first matching flag wins, in the order 256, 512, 4, 8.
					if( this.game.match.hasFlag( 256 ) )
						GameScreen2.imageCanvas.drawRegion(arrowTexture, spotA[ 0 ] - GameWorld.viewport.x, spotA[ 1 ] - GameWorld.viewport.y, regionA[ 0 ], regionA[ 1 ], regionA[ 2 ], regionA[ 3 ], 0, 1 );
					else if( this.game.match.hasFlag( 512 ) )
						GameScreen2.imageCanvas.drawRegion(arrowTexture, spotB[ 0 ] - GameWorld.viewport.x, spotB[ 1 ] - GameWorld.viewport.y, regionB[ 0 ], regionB[ 1 ], regionB[ 2 ], regionB[ 3 ], 0, 1 );
					else if( this.game.match.hasFlag( 4 ) )
						GameScreen2.imageCanvas.drawRegion(arrowTexture, spotC[ 0 ] - GameWorld.viewport.x, spotC[ 1 ] - GameWorld.viewport.y, regionC[ 0 ], regionC[ 1 ], regionC[ 2 ], regionC[ 3 ], 0, 1 );
					else if( this.game.match.hasFlag( 8 ) )
						GameScreen2.imageCanvas.drawRegion(arrowTexture, spotD[ 0 ] - GameWorld.viewport.x, spotD[ 1 ] - GameWorld.viewport.y, regionD[ 0 ], regionD[ 1 ], regionD[ 2 ], regionD[ 3 ], 0, 1 );
				}
			}
		}

    public void drawBatterRows() {
        // Shift binds looser than minus, so this is (screenWidth - width) / 2, which centres the
        // image. Every centred position in this class uses the same pattern.
        int bannerX = GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1;
        int bannerY = GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1;
        GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0,
                GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0);

        // The table starts half plus an eighth of the bar height from the top, so a 40 px bar
        // gives topY 25.
        int topY = (Menu.panelTitleBar.height >> 1) + (Menu.panelTitleBar.height >> 3);
        int leftX = GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1;
        GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, leftX, topY, 0, 0,
                Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 0);
        String title = GameScreen2.buttonLabels[27];
        drawResultPanel(game.match.battingTeam, title, leftX, topY);

        int lineHeight = Menu.rowBackground.height;
        GameScreen2.resetPaint(GameScreen2.paintContext, Menu.hintFont);
        int padding = Menu.rowBackground.width / 10;
        // "(444)" is only a sample for measuring the column width and is never drawn.
        int ballsColumnWidth = padding + GameScreen2.paintContext.widthOf("(444)".getBytes(), Menu.hintFont);
        int ballsColumnX = GameScreen2.screenWidth - leftX - ballsColumnWidth;
        // This works out to runsColumnX = leftX + ballsColumnWidth + 2, and it is passed negated with flag 16
        // like the right-hand columns of the other tables. For example, screenWidth 240, leftX 20
        // and ballsColumnWidth 30 give ballsColumnX 190 and runsColumnX 52.
        int runsColumnX = GameScreen2.screenWidth - ballsColumnX + 2;
        int centerX = GameScreen2.screenWidth >> 1;

        // The loop reads batters[scrollOffset .. scrollOffset + visibleRows - 1]. scrollDown keeps
        // that range within its row count: teamSize in scene 4, otherwise 11.
        for (int row = scrollOffset; row < scrollOffset + visibleRows; row++) {
            int rowY = listTop + (row - scrollOffset) * lineHeight;
            int textY = rowY + (Menu.rowBackground.height -
                    GameScreen2.paintContext.fontHeight(Menu.hintFont) >> 1);

            byte[] nameBytes = GameScreen2.rosterSet.rosters[engine.sideOf(2, game.state)].entries
                    [board.scoreboard.entries[row].id].nameBytes;
            byte[] ballBytes = ("[" + board.scoreboard.entries[row].ballsFaced + "]").getBytes();
            byte[] runBytes = new StringBuilder(String.valueOf(board.scoreboard.entries[row].runsScored)).toString().getBytes();
            byte[] outBytes = GameScreen2.buttonLabels[board.scoreboard.entries[row].dismissal].getBytes();
            byte[] emptyBytes = GameScreen2.buttonLabels[108].getBytes();

            // Only a striker or non-striker row with status 108 gets the highlight overlay. Every
            // other row gets the plain background.
            if (row != board.strikerIndex && row != board.nonStrikerIndex) {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            } else if (board.scoreboard.entries[row].dismissal == 108) {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
                GameScreen2.imageCanvas.drawRegion(Menu.highlight, leftX, rowY, 0, 0,
                        Menu.highlight.width, Menu.highlight.height, 0, 1);
            } else {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            }

            // Draw batter name with possible wrapping
            String displayName = GameScreen2.bytesToString(nameBytes);
            // Wrapping starts when the name, begun at leftX, would cross centerX - ballsColumnWidth / 2.
            // The same limit is passed to fitText.
            if (GameScreen2.paintContext.widthOf(nameBytes, Menu.hintFont) + leftX -
                    centerX + (ballsColumnWidth >> 1) > 0) {
                if (row == board.strikerIndex) {
                    displayName = fitText(displayName, centerX - (ballsColumnWidth >> 1), true);
                } else {
                    displayName = fitText(displayName, centerX - (ballsColumnWidth >> 1), false);
                }
            }
            // The asterisk is appended after wrapping, so the width check above does not count it.
            if (row == board.strikerIndex && board.scoreboard.entries[row].dismissal == 108) {
                displayName = new StringBuilder(String.valueOf(displayName)).append("*").toString();
            }
            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, leftX + padding / 2,
                    textY, displayName.getBytes(), 0, 8);

            // A batter with status 108 shows figures only while striker or non-striker. Other rows
            // with that status show the name alone.
            if (board.scoreboard.entries[row].dismissal != 108 ||
                    row == board.strikerIndex ||
                    row == board.nonStrikerIndex) {
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, ballsColumnX, textY, ballBytes, 0, 8);
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -runsColumnX, textY, runBytes, 0, 16);
                if (board.scoreboard.entries[row].dismissal != 108) {
                    GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, centerX, textY, outBytes, 0, 8);
                } else {
                    GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, centerX, textY, emptyBytes, 0, 8);
                }
            }
        }
    }

    public void drawBattingTable() {
        int bannerX = GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1;
        int bannerY = GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1;
        GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0,
                GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0);

        int topY = (Menu.panelTitleBar.height >> 1) + (Menu.panelTitleBar.height >> 3);
        int leftX = GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1;
        GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, leftX, topY, 0, 0,
                Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 0);

        String title = GameScreen2.buttonLabels[28];
        drawResultPanel(game.match.battingTeam, title, leftX, topY);

        GameScreen2.resetPaint(GameScreen2.paintContext, Menu.hintFont);
        int wideWidth = GameScreen2.paintContext.widthOf("(444)".getBytes(), Menu.hintFont);
        int narrowWidth = GameScreen2.paintContext.widthOf("(4's)".getBytes(), Menu.hintFont);
        int padding = Menu.rowBackground.width / 10;
        // Columns are right-aligned, measured from the right edge
        int sixesX = leftX + padding;
        int foursX = sixesX + narrowWidth + padding;
        int ballsX = narrowWidth + foursX + padding;
        int runsX = wideWidth + ballsX + padding;
        int headerY = Menu.panelTitleBar.height + topY + (Menu.rowBackground.height -
                GameScreen2.paintContext.fontHeight(Menu.hintFont) >> 1);

        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -ballsX, headerY,
                "B'S".getBytes(), 0, 16);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -runsX, headerY,
                "R'S".getBytes(), 0, 16);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -foursX, headerY,
                "4'S".getBytes(), 0, 16);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -sixesX, headerY,
                "6'S".getBytes(), 0, 16);

        for (int row = scrollOffset; row < scrollOffset + visibleRows; row++) {
            int rowY = listTop + (row - scrollOffset) * Menu.rowBackground.height;
            int textY = rowY + (Menu.rowBackground.height - GameScreen2.paintContext.fontHeight(Menu.hintFont) >> 1);

            byte[] nameBytes = GameScreen2.rosterSet.rosters[engine.sideOf(2, game.state)].entries[board.scoreboard.entries[row].id].nameBytes;
            byte[] ballBytes = new StringBuilder(String.valueOf(board.scoreboard.entries[row].ballsFaced)).toString().getBytes();
            byte[] runBytes = new StringBuilder(String.valueOf(board.scoreboard.entries[row].runsScored)).toString().getBytes();
            byte[] fourBytes = new StringBuilder(String.valueOf(board.scoreboard.entries[row].fours)).toString().getBytes();
            byte[] sixBytes = new StringBuilder(String.valueOf(board.scoreboard.entries[row].sixes)).toString().getBytes();

            if (row != board.strikerIndex && row != board.nonStrikerIndex) {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            } else if (board.scoreboard.entries[row].dismissal == 108) {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
                GameScreen2.imageCanvas.drawRegion(Menu.highlight, leftX, rowY, 0, 0,
                        Menu.highlight.width, Menu.highlight.height, 0, 1);
            } else {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            }

            // Draw name with possible wrapping
            String displayName = GameScreen2.bytesToString(nameBytes);
            if (GameScreen2.paintContext.widthOf(nameBytes, Menu.hintFont) + leftX - runsX > 0) {
                if (row == board.strikerIndex) {
                    displayName = fitText(displayName, runsX, true);
                } else {
                    displayName = fitText(displayName, runsX, false);
                }
            }
            if (row == board.strikerIndex && board.scoreboard.entries[row].dismissal == 108) {
                displayName = new StringBuilder(String.valueOf(displayName)).append("*").toString();
            }
            // width / 20 is the same half-padding indent the other tables use for names.
            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas,
                    leftX + Menu.rowBackground.width / 20, textY,
                    displayName.getBytes(), 0, 8);

            if (board.scoreboard.entries[row].dismissal != 108 ||
                    row == board.strikerIndex ||
                    row == board.nonStrikerIndex) {
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -ballsX, textY, ballBytes, 0, 16);
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -runsX, textY, runBytes, 0, 16);
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -foursX, textY, fourBytes, 0, 16);
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -sixesX, textY, sixBytes, 0, 16);
            }
        }
    }

    public void drawBowlingTable() {
        int bannerX = GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1;
        int bannerY = GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1;
        GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0,
                GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0);

        int topY = (Menu.panelTitleBar.height >> 1) + (Menu.panelTitleBar.height >> 3);
        int leftX = GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1;
        GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, leftX, topY, 0, 0,
                Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 0);

        String title = GameScreen2.buttonLabels[29];
        drawResultPanel(game.match.bowlingTeam, title, leftX, topY);

        int lineHeight = Menu.rowBackground.height;
        GameScreen2.resetPaint(GameScreen2.paintContext, Menu.hintFont);
        int headerY = Menu.panelTitleBar.height + topY +
                (Menu.rowBackground.height - GameScreen2.paintContext.fontHeight(Menu.hintFont) >> 1);
        int wideWidth = GameScreen2.paintContext.widthOf("(444)".getBytes(), Menu.hintFont);
        int narrowWidth = GameScreen2.paintContext.widthOf("(44)".getBytes(), Menu.hintFont);
        int padding = Menu.rowBackground.width / 10;

        int wicketsX = leftX + padding;
        int runsX = narrowWidth + wicketsX + padding;
        int oversX = wideWidth + runsX + padding;
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -oversX, headerY,
                "O".getBytes(), 0, 16);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -runsX, headerY,
                "R".getBytes(), 0, 16);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -wicketsX, headerY,
                "W".getBytes(), 0, 16);

        // slots holds one bowler index per visible screen position, so it is indexed by row -
        // scrollOffset rather than by row.
        int[] slots = collectVisibleSlots(new int[visibleRows]);

        for (int row = scrollOffset; row < scrollOffset + visibleRows; row++) {
            int selected = slots[row - scrollOffset];
            int rowY = this.listTop + (row - scrollOffset) * lineHeight;
            int textY = rowY + (Menu.rowBackground.height - GameScreen2.paintContext.fontHeight(Menu.hintFont) >> 1);
            int isHighlighted = 0;

            // The ball part ".n" is shown only when non-zero: 27 legal balls at 6 per over give
            // "4.3", and 24 give "4". ballsPerOver must not be 0, or this throws
            // ArithmeticException.
            int ballsInOver = board.scoreboard.records[selected].ballsBowled % game.match.ballsPerOver;
            int overs = board.scoreboard.records[selected].ballsBowled / game.match.ballsPerOver;
            String oversText = ballsInOver > 0 ? new StringBuilder(String.valueOf(overs)).append(".").append(ballsInOver).toString()
                    : new StringBuilder(String.valueOf(overs)).toString();
            if (selected == board.bowlerIndex) {
                isHighlighted = 1;
            }

            // While flag 2048 or 4096 is set, no bowler row is highlighted. These are the same
            // flags buildResultText uses to pick its texts.
            if (game.match.hasFlag(2048) || game.match.hasFlag(4096)) {
                isHighlighted = 0;
            }

            byte[] nameBytes = GameScreen2.rosterSet.rosters[engine.sideOf(1, game.state)]
                    .entries[board.scoreboard.records[selected].id].nameBytes;
            byte[] oversLabel = oversText.getBytes();
            byte[] runsLabel = new StringBuilder(String.valueOf(board.scoreboard.records[selected].runsConceded)).toString().getBytes();
            byte[] wicketsLabel = new StringBuilder(String.valueOf(board.scoreboard.records[selected].wicketsTaken)).toString().getBytes();

            if (isHighlighted != 0) {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
                GameScreen2.imageCanvas.drawRegion(Menu.highlight, leftX, rowY, 0, 0,
                        Menu.highlight.width, Menu.highlight.height, 0, 1);
            } else {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            }

            String displayName = GameScreen2.bytesToString(nameBytes);
            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas,
                    leftX + padding / 2, textY,
                    displayName.getBytes(), 0, 8);

            // Bowlers who have not bowled yet show no figures
            if (board.scoreboard.records[selected].ballsBowled +
                    board.scoreboard.records[selected].wides +
                    board.scoreboard.records[selected].noBalls > 0 ||
                    isHighlighted != 0) {
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -oversX, textY, oversLabel, 0, 16);
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -runsX, textY, runsLabel, 0, 16);
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, -wicketsX, textY, wicketsLabel, 0, 16);
            }
        }
    }

    public void drawOptionColumns() {
        Rect2 rect = new Rect2();
        rect.x = GameScreen2.screenWidth - Menu.rowBackground.width >> 1;
        rect.width = Menu.rowBackground.width;
        // The panel holds half the entries plus one row, plus the title bar. It is centred in the
        // space above the buttons: (screenHeight - buttonHeight - height) / 2.
        rect.height = ((GameScreen2.tournament.getTeamCount() >> 1) + 1) *
                Menu.rowBackground.height + Menu.panelTitleBar.height;
        rect.y = GameScreen2.screenHeight - GameScreen2.getButtonHeight() - rect.height >> 1;

        int bannerX = GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1;
        int bannerY = GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1;
        GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0,
                GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0);

        int topY = rect.y;
        int leftX = GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1;
        GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, leftX, topY, 0, 0,
                Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 0);
        GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, leftX + 10,
                topY + 3 + (Menu.panelTitleBar.getHeight() - GameScreen2.paintContext.fontHeight(Menu.titleFont) >> 1),
                GameScreen2.buttonLabels[77].getBytes(), 0, 8);
        GameScreen2.drawButtons(2, -1, false, GameScreen2.imageCanvas);
        rect.y += Menu.panelTitleBar.height;
        GameScreen2.setClipArea(GameScreen2.paintContext, GameScreen2.screenRect);
        int textY = Menu.rowBackground.height - GameScreen2.paintContext.fontHeight(Menu.hintFont) >> 1;
        int padding = Menu.rowBackground.width / 10;
        drawX = rect.x + padding;
        drawY = rect.y;
        Rect2 rec = new Rect2();
        // Two more rows are listed than there are cached entries. With 6 entries, count is 8: rows
        // 0 to 3 go left and rows 4 to 7 go right.
        int count = GameScreen2.tournament.getTeamCount() + 2;

        // Left column: first half of the rows
        for (int currentRow = 0; currentRow <= (count >> 1) - 1; currentRow++) {
            GameScreen2.resetPaint(GameScreen2.paintContext, Menu.hintFont);
            if (currentRow == 0) {
                rec.set(rect.x, drawY, rect.width, Menu.rowBackground.height);
                // Row 0 is filled with opaque black (0xFF000000 as ARGB) instead of the row image.
                GameScreen2.imageCanvas.fillRect(rec, -16777216, true);
            } else {
                GameScreen2.imageCanvas.drawRegion(Menu.rowBackground,
                        GameScreen2.screenWidth - Menu.rowBackground.width >> 1, drawY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            }
            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, drawX, drawY + textY,
                    menu.getOptionData(currentScene, currentRow), 0, 8);
            drawY += Menu.rowBackground.height;
        }

        // The right column draws text only, relying on the backgrounds the left loop drew across
        // the full row width.
        drawX = rect.x + padding + (Menu.rowBackground.width >> 1);
        drawY = rect.y;

        // Right column: remaining rows
        for (int currentRow = count >> 1; currentRow < count; currentRow++) {
            if (GameScreen2.tournament.getTeamCount() > 8 || GameScreen2.tournament.getTeamCount() > 8 || currentRow != 4) {
            }

            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, drawX, drawY + textY,
                    menu.getOptionData(currentScene, currentRow), 0, 8);
            drawY += Menu.rowBackground.height;
        }
    }

    /**
     * Clears everything prepareMessage and drawMessage rely on, so nothing is drawn until
     * pendingData is set again.
     */
    public void resetMessage() {
        if (pendingData != null) {
            pendingData = null;
        }
        messagePanel.reset();
        canExit = false;
        messageDone = false;
        elapsed = 0L;
        messageCache = null;
    }

    public byte[] buildResultText() {
        String suffix;
        // oversCompleted 11 to 13 always take label 137. Otherwise the last digit picks 134, 135
        // or 136 for 1, 2 or 3, and 137 for any other digit. So 21 gives 134, 12 gives 137 and 23
        // gives 136.
        if (game.match.hasFlag(1024)) {
            if (game.match.overs >= 11 && game.match.overs <= 13) {
                suffix = GameScreen2.buttonLabels[137];
            } else {
                switch (game.match.overs % 10) {
                    case 1: suffix = GameScreen2.buttonLabels[134]; break;
                    case 2: suffix = GameScreen2.buttonLabels[135]; break;
                    case 3: suffix = GameScreen2.buttonLabels[136]; break;
                    default: suffix = GameScreen2.buttonLabels[137]; break;
                }
            }
        } else {
            suffix = "";
        }

        String resultMessage;
        if (game.match.hasFlag(4096)) {
            // Margins assume ten wickets per side, and the singular word is used only when a count
            // is exactly 1.
            int remainingWickets = 10 - game.match.wickets;
            int remainingRuns = game.match.target - game.match.score;
            // Every text run here starts with the same "\f", NUL, "=" prefix, and drawMessage
            // passes these bytes through unchanged, so keep the sequence intact when editing.
            String header = "\f" + '\0' + "=" + GameScreen2.buttonLabels[120];
            String runsWord = " Runs";
            String wicketsWord = " Wickets";
            if (remainingWickets == 1) {
                wicketsWord = " Wicket";
            }
            if (remainingRuns == 1) {
                runsWord = " Run";
            }
            // Flag 4 names teamB as winner and flag 2 names teamA. Whether the margin counts runs
            // or wickets depends on game.getState(), with 0 and 1 swapped between the two
            // branches. Any other state gives no margin.
            if (game.match.hasResult((short) 4)) {
                String margin = game.getState() == 0 ? "by \f" + '\0' + "=" + remainingRuns + runsWord
                        : game.getState() == 1 ? "by \f" + '\0' + "=" + remainingWickets + wicketsWord : "";
                resultMessage = new StringBuilder(String.valueOf(header)).append("\f").append('\0').append("=").append('\n')
                        .append("     ").append(GameScreen2.buttonLabels[GameScreen2.opponentTeam + 168]).append("\f").append('\0').append("=")
                        .append(" Won ").append(margin).toString();
            } else if (game.match.hasResult((short) 2)) {
                String margin = game.getState() == 1 ? "by \f" + '\0' + "=" + remainingRuns + runsWord
                        : game.getState() == 0 ? "by \f" + '\0' + "=" + remainingWickets + wicketsWord : "";
                resultMessage = new StringBuilder(String.valueOf(header)).append("\f").append('\0').append("=").append('\n')
                        .append("     ").append(GameScreen2.buttonLabels[GameScreen2.userTeam + 168]).append("\f").append('\0').append("=")
                        .append(" Won ").append(margin).toString();
            } else {
                resultMessage = game.match.hasResult((short) 1) ? "\f" + '\0' + "=" + GameScreen2.buttonLabels[124] : header;
            }
        } else if (game.match.hasFlag(2048)) {
            // At ten wickets the "/wickets" part is left out, so an all-out total reads "145" and
            // any other reads like "145/7".
            String wickets = game.match.wickets == 10 ? "" : "/" + game.match.wickets;
            String header = "\f" + '\0' + "=" + GameScreen2.buttonLabels[119];
            resultMessage = new StringBuilder(String.valueOf(header)).append("\f").append('\0').append("=").append('\n')
                    .append("     ").append(GameScreen2.buttonLabels[game.match.battingTeam + 168]).append("\f").append('\0').append("=").append(" ")
                    .append(game.match.score).append(wickets).toString();
        } else {
            // Returns null when none of flags 4096, 2048 or 1024 is set, so callers must handle a
            // null result.
            if (!game.match.hasFlag(1024)) {
                return null;
            }
            String wickets = game.match.wickets == 10 ? "" : "/" + game.match.wickets;
            String header = "\f" + '\0' + "=" + GameScreen2.buttonLabels[128] + " " + game.match.overs + suffix + " " + GameScreen2.buttonLabels[129];
            resultMessage = new StringBuilder(String.valueOf(header)).append("\f").append('\0').append("=").append('\n')
                    .append("     ").append(GameScreen2.buttonLabels[game.match.battingTeam + 168]).append("\f").append('\0').append("=").append(" ")
                    .append(GameScreen2.buttonLabels[130]).append(" ").append(game.match.score).append(wickets).toString();
        }
        return resultMessage.getBytes();
    }

    public void prepareMessage() {
        // Nothing is prepared for a null or empty message, and drawMessage uses the same guard, so
        // the two stay consistent.
        if (pendingData != null && pendingData.length != 0) {
            GameScreen2.setClipArea(GameScreen2.paintContext, GameScreen2.screenRect);
            GameScreen2.setTextStyle(GameScreen2.paintContext, 0, -1);
            int length = GameInput.textLength(pendingData);
            GameScreen2.paintContext.reset();
            GameScreen2.paintContext.writeBytes(pendingData, 0, length);

            messagePanel.x = 0;
            messagePanel.width = GameScreen2.screenWidth;
            // The panel spans the full width at a third of the logo height and is centred
            // vertically. A 320 px screen with a 150 px logo gives height 50 at y 135.
            messagePanel.height = GameScreen2.logoImage.height / 3;
            messagePanel.y = GameScreen2.screenHeight - messagePanel.height >> 1;
        }
    }

    public void drawMessage() {
        if (pendingData != null && pendingData.length != 0) {
            Rect2 rect = new Rect2();
            game.showOverlay(true);
            GameScreen2.setClipArea(GameScreen2.paintContext, messagePanel);
            GameScreen2.setTextStyle(GameScreen2.paintContext, 0, -1);
            GameScreen2.imageCanvas.drawRegion(GameScreen2.logoImage,
                    GameScreen2.screenWidth - GameScreen2.logoImage.width >> 1,
                    messagePanel.y - (GameScreen2.logoImage.height - messagePanel.height >> 1), 0, 0,
                    GameScreen2.logoImage.width, GameScreen2.logoImage.height, 0, 1);
            GameScreen2.setTextStyle(GameScreen2.paintContext, 0, -1);

            // Slide the text in from the right
            if (messageX > (GameScreen2.screenWidth - 190) / 2) {
                messageX -= GameScreen2.screenWidth / 10;
                if (messageX < (GameScreen2.screenWidth - 190) / 2) {
                    messageX = (GameScreen2.screenWidth - 190) / 2;
                }
            } else if (prevWidth > GameScreen2.screenWidth / 6) {
                prevWidth -= GameScreen2.screenWidth / 10;
                if (prevWidth <= GameScreen2.screenWidth / 6) {
                    prevWidth = GameScreen2.screenWidth / 6;
                }
            }

            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, messageX, 0,
                    pendingData, 0, 66);
            if (!game.match.hasResult((short) 1)) {
                // teamIcons is a strip of ten equal frames picked by team index, so the index
                // must be 0 to 9.
                int frameWidth = GameScreen2.teamIcons.getWidth() / 10;
                int frameHeight = GameScreen2.teamIcons.getHeight();
                // Under flag 4096 the frame shown is the winner's: teamA under flag 2, otherwise
                // teamB. Without that flag it is the batting team's.
                int team = game.match.hasFlag(4096) ? game.match.hasResult((short) 2) ? GameScreen2.userTeam : GameScreen2.opponentTeam : game.match.battingTeam;

                GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, messageX,
                        messagePanel.y + (messagePanel.height >> 1) + (frameHeight >> 2),
                        team * frameWidth, 0, frameWidth, frameHeight, 0, 0);
            }

            int logoX = GameScreen2.screenWidth - GameScreen2.logoImage.width >> 1;
            int offset = messageX - logoX;
            // Two 2 px lines in opaque white (-1) are drawn above and below the panel. Their width
            // shrinks by how far messageX lies right of the logo, so they track the sliding text.
            rect.set(logoX + 4, messagePanel.y - 2, GameScreen2.logoImage.width - offset, 2);
            GameScreen2.imageCanvas.fillRect(rect, -1, true);
            rect.set(messageX, messagePanel.y + messagePanel.height,
                    GameScreen2.logoImage.width - (messageX - logoX) - 4, 2);
            GameScreen2.imageCanvas.fillRect(rect, -1, true);
        }
    }

    public void layoutMenu() {
        buttonIndex = 0;
        // The layout is sized from the first item only, and buttonIndex is reset to 0 before it is
        // read.
        int menuItemWidth = listMenu.getFrameRect(buttonIndex).width;
        int menuItemHeight = listMenu.getFrameRect(buttonIndex).height;
        leftAnchor.set((GameScreen2.screenWidth >> 1) + (menuItemWidth - (GameScreen2.screenWidth >> 1) >> 1),
                GameScreen2.screenHeight - menuItemHeight >> 1);
        rightAnchor.set(background.getWidth() - (GameScreen2.screenWidth >> 1), 0);

        if (listMenu.isLoaded()) {
            listMenu.setPosition(0, 0, (menuItemWidth >> 1) + (GameScreen2.screenWidth >> 1),
                    GameScreen2.screenHeight - menuItemHeight >> 1);
            listMenu.setActive(false);
        }
    }

    public void updateSlide() {
        if (slideActive) {
            if (!slideArrived) {
                // Each step is a quarter of the remaining distance but never under 10 px, so the
                // slide eases out and still ends. From x 240 the panel moves to 180, 135, 102, 77,
                // 58, 44, 33, 23, 13 and 3, then snaps.
                int slideStep = slidePanel.x >> 2;
                if (slideStep < 10) {
                    slideStep = 10;
                }
                if (slidePanel.x >= slideStep) {
                    slidePanel.x -= slideStep;
                } else {
                    slidePanel.copyFrom(GameScreen2.screenRect);
                    slideArrived = true;
                    if (pendingAction != -1) {
                        enterState(pendingAction);
                    }
                    // state is forced to 0 after enterState runs, so any state enterState leaves
                    // is overwritten here.
                    state = 0;
                }
            } else {
                // This phase measures the right edge (x + width), so the panel keeps moving until
                // it has left the screen on the left.
                int slideStep = slidePanel.x + slidePanel.width >> 2;
                if (slideStep < 10) {
                    slideStep = 10;
                }
                if (slidePanel.x + slidePanel.width >= slideStep) {
                    slidePanel.x -= slideStep;
                } else {
                    // state must be read from pendingAction before resetSlide runs, because
                    // resetSlide sets pendingAction back to -1.
                    state = pendingAction;
                    resetSlide();
                    GameScreen2.overlayLayer.reset();
                }
            }
        }
    }

    public void resetSlide() {
        slideActive = false;
        slideArrived = false;
        pendingAction = -1;
        // Parking the panel one screen width to the right puts it just off screen, where the first
        // phase of updateSlide starts.
        slidePanel.set(GameScreen2.screenWidth, 0, GameScreen2.screenWidth, GameScreen2.screenHeight);
        backPanel.copyFrom(GameScreen2.screenRect);
    }

    public void idle() {
    }

    public void scrollUp() {
        // Same bound as scrollDown, so the offset never goes below 0.
        if ((currentScene == 4 ? board.scoreboard.entryCount : 11) - visibleRows > 0 && scrollOffset > 0) {
            scrollOffset--;
        }
    }

    public void scrollDown() {
        // Scrolling is possible only when there are more rows than visibleRows. scrollOffset stays
        // within 0 to rows - visibleRows, where rows is teamSize in scene 4 and 11 otherwise.
        int maxOffset = (currentScene == 4 ? board.scoreboard.entryCount : 11) - visibleRows;
        if (maxOffset > 0 && scrollOffset < maxOffset) {
            scrollOffset++;
        }
    }

    public void resetScoreboards() {
        game.scoreboardA.reset();
        game.scoreboardB.reset();
        game.scoreboardC.reset();
        // Each board is reset before it is set, and only scoreboardA's image is released and
        // registered again with the display.
        game.scoreboardA.set(GameScreen2.totalBalls);
        game.scoreboardB.set(GameScreen2.totalBalls);
        game.scoreboardC.set(GameScreen2.totalBalls);
        game.scoreboardA.image.destroy();
        game.scoreboardA.visible = true;
        game.display.register(game.scoreboardA.image);
        game.refresh();
    }
  public void advanceObjective()
  {
   // Options 1 to 3 advance the matching objective. Completion is set only on the call where
   // progress equals target exactly.
   switch ( GameScreen2.lastObjective ) {
     case 1: game.firstObjective.progress++;
             if(game.firstObjective.target == game.firstObjective.progress)
             {
                game.firstObjective.completed = true;
                game.refreshObjectives();
             }
             break;
     case 2: game.secondObjective.progress++;
             if(game.secondObjective.target == game.secondObjective.progress)
             {
                game.secondObjective.completed = true;
                game.refreshObjectives();
             }
             break;
     case 3: game.thirdObjective.progress++;
             if(game.thirdObjective.target == game.thirdObjective.progress)
             {
                game.thirdObjective.completed = true;
                game.refreshObjectives();
             }             
             break;
             default:
             break;
   }
  }
  
  public void checkObjectives()
  {
    // Thresholds are tested in order, and at most one branch runs per call. Only the third
    // objective checks triggered and completed, so the first two fire on every call while the
    // score sits on their threshold.
    if ( (game.match.score == game.firstObjective.threshold))
                            {
                            GameScreen2.triggerEvent(game.firstObjective.eventId);
                            game.firstObjective.triggered = true;
                            if (game.state == 0)
                                game.tracker.record(game.firstObjective.eventId);
                            game.refreshObjectives();
                            actionTaken = true;
                            }
                            else if (game.match.score ==
                                game.secondObjective.threshold)
                            {
                            GameScreen2.triggerEvent(game.secondObjective.eventId);
                            game.secondObjective.triggered = true;
                            if (game.state == 0)
                                game.tracker.record(game.secondObjective.eventId);
                            game.refreshObjectives();
                            actionTaken = true;
                            }
                            else if (game.match.score ==
                                game.thirdObjective.threshold)
                            {
                            if (!game.thirdObjective.triggered &&
                                !game.thirdObjective.completed)
                            {
                                GameScreen2.triggerEvent(game.
                                    thirdObjective.eventId);
                                game.thirdObjective.
                                    triggered = true;
                                if (game.
                                    state == 0)
                                    game.tracker.
                                        record(game.thirdObjective.eventId);
                                game.refreshObjectives();
                                actionTaken = true;
                            }
                            }
                            else if (game.match.score >=
                                (game.thirdObjective.threshold + game.thirdObjective.target))
                            {
                            GameScreen2.triggerEvent(4);
                            if (game.state == 0)
                                game.tracker.record(4);
                            game.refreshObjectives();
                            }
  }
  public byte [] statusBytes()
  {
      // Option 4 has no status and yields null. Otherwise the text is label 127, a space and the
      // option number, encoded with the platform default charset.
      if (GameScreen2.lastObjective == 4)
          return null;
      return new StringBuilder(String.valueOf(GameScreen2.buttonLabels[127])).append(" ").append(GameScreen2.lastObjective).toString().getBytes();
  }
     void restoreMatch()
     {
         ClockUtil.shots.removeAllElements();
         engine.continueSaved = false;
         // Only indices 0 and 1 restore anything, and 1 also restores from tournament. Other
         // values skip the restore, but the lines after still run.
         switch(GameScreen2.gameMode)
         {
         case 0:
             GameScreen2.saveManager.restore(board.scoreboard, game.match);
             break;

         case 1:
             GameScreen2.saveManager.restore(board.scoreboard, game.match, GameScreen2.tournament);
             break;
         }
         GameScreen2.rosterSet.selectTeam(0, GameScreen2.userTeam);
         GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
         board.savedPickTeam = GameScreen2.firstPickTeam;
         board.savedPickPlayer = GameScreen2.firstPickPlayer;
         game.tracker.setMaxWickets(GameScreen2.maxWickets);
         // The copy is read back into GameScreen2.maxWickets by saveMatch.
         GameWorld.savedMaxWickets = GameScreen2.maxWickets;
     }
     void saveMatch()
     {
         GameScreen2.maxWickets = GameWorld.savedMaxWickets;
         switch(GameScreen2.gameMode)
         {
         case 0:
        	 // The slot for the current index is marked dirty before it is captured. For other
        	 // indices nothing is marked or captured, but frameTimer is still reset and save still
        	 // runs.
        	 DataSource.quickMatchSaved = true;
             break;

         case 1:
         	 DataSource.tournamentSaved = true;
             break;
         }
         switch(GameScreen2.gameMode)
         {
         case 0:
             GameScreen2.saveManager.capture(board.scoreboard, game.match);
             break;

         case 1:
             GameScreen2.saveManager.capture(board.scoreboard, game.match, GameScreen2.tournament);
             break;
         }
         GameScreen2.frameTimer.reset();
         GameScreen2.saveManager.save();
     }

     public void resetCounters()
     {
         gaugeFull = false;
         count = 0;
         power = 0;
         scale = 1.0F;
     }

     void drawGauges()
     {
         if(hasExtras)
         {
             // Batting-side gauge for states 1 to 7. It draws a piece at x 64, y 9 and a bar at x
             // 9, y 19, cut from texture rows 0, 45 and 64.
             if(game.match.battingTeam == GameScreen2.userTeam && state < 8 && state > 0)
             {
                 int[] srcX = new int[3];
                 int[] srcY = new int[3];
                 srcY[1] = 64;
                 srcY[2] = 45;
                 int[] widths = {43, 51, 51};
                 int[] heights = {45, 19, 19};
                 GameScreen2.imageCanvas.drawRegion(labelTexture, heights[1] + heights[0], heights[1] >> 1, srcX[0], srcY[0], widths[0], heights[0], 0, 1);
                 GameScreen2.imageCanvas.drawRegion(labelTexture, heights[1] >> 1, heights[1], srcX[2], srcY[2], widths[2], heights[2], 0, 1);
                 if(gaugeFull)
                 {
                     GameScreen2.imageCanvas.drawRegion(labelTexture, heights[1] >> 1, heights[1], srcX[1], srcY[1], widths[1], heights[1], 0, 1);
                 } else
                 {
                     // Partial bar, one third per counted step
                     int filled = (widths[1] + 3) / 3 * count;
                     // Each step adds (51+3)/3 = 18 pixels, so counts 1 and 2 show 18 and 36. At
                     // 3, updateGauge sets gaugeFull and the full region is drawn instead.
                     GameScreen2.imageCanvas.drawRegion(labelTexture, heights[1] >> 1, heights[1], srcX[1], srcY[1], filled, heights[1], 0, 1);
                 }
             } else
             if(state < 8 && state > 1 && !GameScreen2.popupVisible)
             {
                 int[] srcX = {51, 80};
                 int[] srcY = new int[2];
                 // Integer division runs first, so each point of power adds a whole number of
                 // pixels. With strength 2 the limit is (2+3)*4 = 20 and 82/20 = 4, so power 20
                 // fills 80 of the 82 rows. The divisor matches the limit in updateGauge.
                 int filled = 82 / ((game.player.getStrength() + 3) * 4) * power;
                 // Anchor 2 is the default, with state 2 using anchor 0 and state 3 anchor 1. The
                 // gauge sits 14 left of and 22 below the anchor.
                 int gaugeX = aimGauge.getAnchor(2).x - 14;
                 int gaugeY = aimGauge.getAnchor(2).y + 22;
                 if(state == 2)
                 {
                     gaugeX = aimGauge.getAnchor(0).x - 14;
                     gaugeY = aimGauge.getAnchor(0).y + 22;
                 }
                 if(state == 3)
                 {
                     gaugeX = aimGauge.getAnchor(1).x - 14;
                     gaugeY = aimGauge.getAnchor(1).y + 22;
                 }
                 // Vertical bar fills from the bottom up
                 int fillY = gaugeY + 82 - filled;
                 // gaugeY above 22 means the anchor's y is positive; otherwise nothing is drawn.
                 if(gaugeY > 22)
                 {
                     GameScreen2.imageCanvas.drawRegion(labelTexture, gaugeX, gaugeY, srcX[1], srcY[1], 29, 82, 0, 1);
                     if(gaugeFull)
                     {
                         GameScreen2.imageCanvas.drawRegion(labelTexture, gaugeX, gaugeY, srcX[0], srcY[0], 29, 82, 0, 1);
                     } else
                     {
                         GameScreen2.imageCanvas.drawRegion(labelTexture, gaugeX, fillY, srcX[0], srcY[0] + 82 - filled, 29, filled, 0, 1);
                     }
                 }
             }
         }
     }

     public void markTurnEnded()
     {
         game.match.turnState = 1;
     }

     public void layoutFirstPage()
     {
         pageIndex = 0;
         Rect2 rectangle = buttonGroupB.getBounds(pageIndex);
         if(rectangle != null && buttonGroupB.isLoaded())
         {
             // Bottom-aligned, with x set so half the group's width hangs past the right edge.
             // Nothing happens when bounds are missing or the group is not loaded.
             buttonGroupB.setPosition(pageIndex, 0, GameScreen2.screenWidth - (rectangle.width >> 1), GameScreen2.screenHeight - rectangle.height);
             buttonGroupB.setVisible(false);
             buttonGroupB.setActive(false);
         }
     }

     public void drawChampions(long delta)
     {
         if(!paused)
         {
             labelBlinkTime += delta;
             slideLabel();            
         }
         GameScreen2.imageCanvas.fillRect(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight, 0xff000000, true);
         GameScreen2.imageCanvas.drawRegion(backgroundA, (GameScreen2.screenWidth - backgroundA.getWidth()) >> 1, (GameScreen2.screenHeight - backgroundA.getHeight()) >> 1, 0, 0, backgroundA.getWidth(), backgroundA.getHeight(), 0, 0);
         GameScreen2.imageCanvas.drawRegion(backgroundB, (GameScreen2.screenWidth - backgroundB.getWidth()) >> 1, (GameScreen2.screenHeight - backgroundB.getHeight()) >> 1, 0, 0, backgroundB.getWidth(), backgroundB.getHeight(), 0, 0);
         GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
         int lineHeight = GameScreen2.paintContext.lineHeight();
         int padding = lineHeight / 3;
        
         // Left of the centred x, e.g. (240 - 100) >> 1 = 70 on a 240-wide screen, the label is
         // still moving in and is drawn every frame without blinking.
         if(labelBox.x < (GameScreen2.screenWidth - labelWidth) >> 1)
         {
             GameScreen2.imageCanvas.fillRect(labelBox.x - padding, labelBox.y, labelBox.width + (padding << 1), labelBox.height, 0xff000000, true);
             GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
             // Subtraction binds tighter than the shift, so this centres the text vertically. A
             // 20-pixel box with a 12-pixel font puts it at y + 1 + 4.
             GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, labelBox.x, labelBox.y + 1 + (labelBox.height - GameScreen2.paintContext.lineHeight() >> 1), label.getBytes(), 0, 8);
         } else
         {
             // Label is in place: blink it with a one-second period
             labelArrived = true;
             // Visible from 0 to 500 ms, hidden until 1000 ms, then the counter restarts. While
             // paused, labelBlinkTime stops and the label holds its phase.
             if(labelBlinkTime <= 500L)
             {
                 GameScreen2.imageCanvas.fillRect(labelBox.x - padding, labelBox.y, labelBox.width + (padding << 1), labelBox.height, 0xff000000, true);
                 GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
                 GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, labelBox.x, labelBox.y + 1 + (labelBox.height - GameScreen2.paintContext.lineHeight() >> 1), label.getBytes(), 0, 8);
             } else
             if(labelBlinkTime >= 1000L)
                 labelBlinkTime = 0L;
         }
         // labelArrived is never cleared here, so once the label has arrived the page buttons keep
         // drawing.
         if(labelArrived)
         {
             GameScreen2.drawButtons(menu.pages[currentScene].leftKeyLabel, menu.pages[currentScene].rightKeyLabel, false, GameScreen2.imageCanvas);
         }
     }
     public void moveToOffset(Vector2 leadPoint, Vector2 otherPoint)
     {
            // The offset of otherPoint from leadPoint is taken before leadPoint is overwritten, so both
            // keep their relative positions around GameWorld.offset. For example, (5,5) and (8,9)
            // with offset (1,1) become (1,1) and (4,5).
            otherPoint.subtract(leadPoint);
            leadPoint.copyFrom(GameWorld.offset);
            otherPoint.add(GameWorld.offset);
     }
     public void drawScreen(long elapsedTime)
     {
         game.view.refresh();
         // Animation 0 plays until finished, then tossWon picks centerIndex or choiceB.
         if(!mainLayer.isFinished(0))
             mainLayer.draw(0);
         game.animator.step(0);
         if(mainLayer.isFinished(0))
         {
             if(tossWon)
              mainLayer.draw(centerIndex);
             else
              mainLayer.draw(choiceB);
         }
         GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, menu.getPanelRect().x, menu.getPanelRect().y, 0, 0, menu.getPanelRect().width, Menu.panelTitleBar.height, 0, 1);
        
         // [0]: -1 draws the option boxes, -2 the overlay; [1], [2]: right and left label indices
         int buttonIds[] = new int[3];
         switch(currentScene)
         {
         case 15:
             buttonIds[0] = -1;
             buttonIds[1] = 43;
             buttonIds[2] = 42;
             break;
         case 16:
             if(tossWon){
             
             buttonIds[0] = -1;
             buttonIds[1] = 45;
             buttonIds[2] = 44;
             }
             else
             {
                 buttonIds[0] = -2;
                 buttonIds[1] = -1;
                 buttonIds[2] = -1;
             }
             break;
         default:
             buttonIds[0] = -1;
             buttonIds[1] = -1;
             buttonIds[2] = -1;
             break;
         }
         byte title[] = GameScreen2.buttonLabels[menu.pages[currentScene].titleId].getBytes();
         int cellWidth = GameScreen2.teamFlags.width / 10;
         int textY = (menu.getPanelRect().y + (Menu.panelTitleBar.height - GameScreen2.paintContext.fontHeight(Menu.titleFont) >> 1)) + 3;
         int textX = originX + (cellWidth >> 1);
         GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
         GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, textX, textY , title, 0, 8);
         GameScreen2.imageCanvas.fillRect(menu.getPanelRect().x, menu.getPanelRect().y + Menu.panelTitleBar.height, menu.getPanelRect().width , menu.getPanelRect().height - Menu.panelTitleBar.height, 0xff000000, true);
         switch(buttonIds[0])
         {
         case -1: 
          // teamFlags holds ten equal cells side by side, and userTeam 0 to 9 picks the cell.
          GameScreen2.imageCanvas.drawRegion(GameScreen2.teamFlags, originX, originY, cellWidth * GameScreen2.userTeam, 0, cellWidth, GameScreen2.teamFlags.height, 0, 1);
          int fontHeight = GameScreen2.paintContext.fontHeight(Menu.optionFont);
          GameScreen2.setFont(GameScreen2.paintContext, Menu.optionFont);
          if (buttonIds[2] != -1)
          {
              byte leftText[] = GameScreen2.buttonLabels[buttonIds[2]].getBytes();
              int textWidth = GameScreen2.paintContext.widthOf(leftText, Menu.optionFont);
              drawX = (leftBox.width - textWidth >> 1) + leftBox.x;
              drawY = leftBox.y + (leftBox.height - fontHeight >> 1);
              // Selection 0 highlights the left box and 1 the right box in the brighter red; the
              // other box is drawn dark.
              if(menu.getSelection(currentScene) == 0)
                GameScreen2.imageCanvas.fillRect(leftBox, 0xff790013, true);
              else
                GameScreen2.imageCanvas.fillRect(leftBox, 0xff350004, true);
              GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, drawX, drawY, leftText, 0, 8);
          }
          if (buttonIds[1] != -1 )
          {
              byte rightText[] = GameScreen2.buttonLabels[buttonIds[1]].getBytes();
              int textWidth = GameScreen2.paintContext.widthOf(rightText, Menu.optionFont);
              drawX = (rightBox.width - textWidth >> 1) + rightBox.x;
              drawY = rightBox.y + (rightBox.height - fontHeight >> 1);
              if(menu.getSelection(currentScene) == 1)
                  GameScreen2.imageCanvas.fillRect(rightBox, 0xff790013, true);
              else
                  GameScreen2.imageCanvas.fillRect(rightBox, 0xff350004, true);
              GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, drawX, drawY, rightText, 0, 8);              
          }
          break;

         case -2: 
           // The overlay is painted shifted down by half the bar height, and the translation is
           // undone at once so later drawing is unaffected.
           GameScreen2.graphics.translate(0, (Menu.panelTitleBar.height >> 1));
           GameScreen2.overlayLayer.draw(GameScreen2.imageCanvas);
           GameScreen2.graphics.translate(0, - (Menu.panelTitleBar.height >> 1));
           break;
         }
         GameScreen2.drawButtons(menu.pages[currentScene].leftKeyLabel, menu.pages[currentScene].rightKeyLabel, false, GameScreen2.imageCanvas);
     }

     void setMessage(byte[] message)
     {
         if(message != null)
         {
             this.messageCache = message;
             scrollWidth = GameScreen2.paintContext.widthOf(this.messageCache, font);
             // Starts the scroll one text width beyond the right edge. A null message leaves the
             // previous text and timers untouched.
             cursor.x = GameScreen2.screenWidth + scrollWidth;
             elapsedA = 0L;
             messageTime = 0L;
         }
     }

     public void updateGauge(int value, boolean clear)
     {
         // Scenes 27, 28 and 29 always clear the counters.
         if(currentScene != 29 && currentScene != 27 && currentScene != 28)
         {
             if(game.match.battingTeam == GameScreen2.userTeam)
             {
                 // Value 0, or value 1 while flag 64 is set, counts a step. A positive value
                 // without flag 128 resets the run, and other values leave count as it is. Three
                 // steps set gaugeFull.
                 if(value != 0 && (value != 1 || !game.match.hasFlag(64)))
                 {
                     if(value > 0 && !game.match.hasFlag(128))
                         count = 0;
                 } else
                 {
                     count++;
                 }
                 if(count >= 3)
                     gaugeFull = true;
             } else
             if(game.match.bowlingTeam == GameScreen2.userTeam)
             {
                 // Value 0 after the gauge has filled resets everything, including scale.
                 if(gaugeFull && value == 0)
                 {
                     resetCounters();
                 } else
                 {
                     int limit = (game.player.getStrength() + 3) * 4;
                     power += value;
                     // Clear discards this call's value as well as what was stored.
                     if(clear)
                         power = 0;
                     if(power >= limit)
                         gaugeFull = true;
                 }
             }
         } else
         {
             resetCounters();
         }
     }

     public void updatePages(long delta)
     {
         buttonGroupB.animate(delta, pageIndex);
         // When page 0 finishes, page 1 starts bottom-aligned at page 0's anchor x.
         if(buttonGroupB.isFinished(0) && pageIndex == 0)
         {
             Anchor anchor = buttonGroupB.getAnchor(0);
             pageIndex = 1;
             anchor.y = GameScreen2.screenHeight - buttonGroupB.getBounds(pageIndex).height;
             buttonGroupB.setPosition(pageIndex, 0, anchor.x, anchor.y);
         } else
         if(buttonGroupB.isFinished(1) && pageIndex == 1)
         {
             Anchor anchor = buttonGroupB.getAnchor(1);
             // Page 1 is repositioned while any part of its current frame lies right of x 0. Once
             // it has left the screen, the group is hidden and disabled.
             if(buttonGroupB.getBounds(1, buttonGroupB.currentFrame(1)).width + anchor.x > 0)
             {
                 buttonGroupB.setPosition(pageIndex, 0, anchor.x, anchor.y);
             } else
             {
                 buttonGroupB.setVisible(false);
                 buttonGroupB.setActive(false);
             }
         }
         buttonGroupB.draw(pageIndex);
     }

    // Switches to the given menu scene and builds its page, texts and touch areas.
    void switchScene(int scene, boolean fresh) {
        if (scene != -1 && scene >= 0 && scene < menu.pageCount) {
            if (scene != 0 || state != 0 && state != 10) {
                choice = GameScreen.currentScene;
                if (scene != GameScreen.currentScene) {
                    lastSelected = GameScreen.currentScene;
                }
                SoundManager.currentSound = -1;
                GameScreen.currentScene = scene;
                GameScreen2.resetPaint(GameScreen2.paintContext);
                GameScreen2.resetPaint(GameScreen2.overlayLayer);
                menu.setFocusIndex(1);
                menu.setLayoutMode(0);
                menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                menu.setColors(-2241903, -1, -10944503, -1, -16777216);
                if (fresh) {
                    menu.pages[scene].reset();
                }
                setGamePaused(true);
                menu.layoutPanel(5, false);
                // 1 when the scene left the menu and no item is applied afterwards
                int skipApply;
                switch (scene) {
                    case 0:
                        GameScreen2.autoRestart = false;
                        this.engine.soundManager.stopSound();
                        setGamePaused(true);
                        if (game.getState() == 1) {
                            int[] itemIds = {23, 24, 25, 17, 26, 15, 16, 30};
                            int[] itemKeys = {9, 9, 5, 26, 8, 6, 11, 7};
                            int hidden = 0;
                            switch (state) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    break;
                                default:
                                    if (itemIds[1] != -1) {
                                        itemIds[1] = -1;
                                        itemKeys[1] = -1;
                                        hidden++;
                                    }
                                    if (itemIds[2] != -1) {
                                        itemIds[2] = -1;
                                        itemKeys[2] = -1;
                                        hidden++;
                                    }
                                    if (!hasExtras && itemIds[4] != -1) {
                                        itemIds[4] = -1;
                                        itemKeys[4] = -1;
                                        hidden++;
                                    }
                                    if (state == 7 && (game.match.hasFlag(2048) || game.match.hasFlag(4096))
                                            && itemIds[3] != -1) {
                                        itemIds[3] = -1;
                                        itemKeys[3] = -1;
                                        hidden++;
                                    }
                                    break;
                            }
                            if (GameScreen2.gameMode == 2) {
                                if (itemIds[3] != -1) {
                                    itemIds[3] = -1;
                                    itemKeys[3] = -1;
                                    hidden++;
                                }
                                if (itemIds[4] != -1) {
                                    itemIds[4] = -1;
                                    itemKeys[4] = -1;
                                    hidden++;
                                }
                            }
                            if (game.match.freeHit && (board.previousBowler == -1
                                    || board.previousBowler == board.strikerIndex)
                                    && itemIds[2] != -1) {
                                itemIds[2] = -1;
                                itemKeys[2] = -1;
                                hidden++;
                            }
                            int count = itemIds.length;
                            menu.reset();
                            menu.layoutPanel(count - hidden, false);
                            menu.setPage(scene, itemIds, itemKeys, 66, -1, count, -1, -1, -1, -1);
                            menu.setChoices(scene, itemIds, count);
                            menu.setMinHeight(menu.getPanelRect().height);
                            clearTouchAreas();
                            Settings2.slotCount = count;
                            for (int index = 0; index < count; index++) {
                                setTouchArea(index, (GameScreen2.screenWidth - Menu.rowBackground.width) >> 1, menu.optionPoints[index].y, Menu.rowBackground.width, Menu.rowBackground.height, 27);
                            }
                            slotIndex = count;
                        } else {
                            int[] itemIds = {23, 17, 26, 15, 16, 30};
                            int[] itemKeys = {9, 26, 8, 6, 11, 7};
                            int hidden = 0;
                            if (!hasExtras && itemIds[2] != -1) {
                                itemIds[2] = -1;
                                itemKeys[2] = -1;
                                hidden++;
                            }
                            if (state == 7 && (game.match.hasFlag(2048) || game.match.hasFlag(4096))
                                    && itemIds[1] != -1) {
                                itemIds[1] = -1;
                                itemKeys[1] = -1;
                                hidden++;
                            }
                            if (GameScreen2.gameMode == 2) {
                                if (itemIds[1] != -1) {
                                    itemIds[1] = -1;
                                    itemKeys[1] = -1;
                                    hidden++;
                                }
                                if (itemIds[2] != -1) {
                                    itemIds[2] = -1;
                                    itemKeys[2] = -1;
                                    hidden++;
                                }
                            }
                            int count = itemIds.length;
                            menu.layoutPanel(count - hidden, false);
                            menu.setPage(scene, itemIds, itemKeys, 66, -1, count, -1, -1, -1, -1);
                            menu.setChoices(scene, itemIds, count);
                            menu.setMinHeight(menu.getPanelRect().height);
                            clearTouchAreas();
                            Settings2.slotCount = count;
                            for (int index = 0; index < count; index++) {
                                setTouchArea(index, (GameScreen2.screenWidth - Menu.rowBackground.width) >> 1, menu.optionPoints[index].y, Menu.rowBackground.width, Menu.rowBackground.height, 27);
                            }
                            slotIndex = count;
                        }
                        shotChart.hide();
                        skipApply = 0;
                        break;
                    case 1: {
                        this.isRetry = false;
                        byte[][] options = new byte[board.scoreboard.recordCount - 1][];
                        int overLimit = GameScreen2.oversPerInnings * 2 / 10;
                        int remaining = board.scoreboard.recordCount - 1;
                        int optCount = 0;
                        for (; remaining >= 0; remaining--) {
                            int bowler = board.scoreboard.recordCount - 1 - remaining;
                            if (board.scoreboard.records[bowler].id != -1
                                    && bowler != board.bowlerIndex
                                    && board.scoreboard.records[bowler].ballsBowled / game.match.ballsPerOver < overLimit) {
                                String str;
                                if (GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[bowler].id].hasFlag(16)) {
                                    str = "";
                                } else {
                                    str = "";
                                }
                                if (GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[bowler].id].hasFlag(256)) {
                                    str = new StringBuilder(String.valueOf(str)).append("").toString();
                                } else if (GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[bowler].id].hasFlag(128)) {
                                    str = new StringBuilder(String.valueOf(str)).append("").toString();
                                } else if (GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[bowler].id].hasFlag(512)) {
                                    str = new StringBuilder(String.valueOf(str)).append("").toString();
                                } else if (GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[bowler].id].hasFlag(1024)) {
                                    str = new StringBuilder(String.valueOf(str)).append("").toString();
                                }
                                byte[] bytes = str.getBytes();
                                options[optCount] = new byte[GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[bowler].id].nameBytes.length + bytes.length];
                                this.engine.copyBytes(options[optCount], GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[bowler].id].nameBytes, 0);
                                int offset = GameScreen2.rosterSet.rosters[0].entries[board.scoreboard.records[bowler].id].nameBytes.length;
                                this.engine.copyBytes(options[optCount], bytes, offset);
                                optCount++;
                            }
                        }
                        menu.layoutPanel(optCount, false);
                        menu.setPage(scene, null, null, 73, -1, optCount, 9, -1, -1, -1);
                        menu.setChoices(scene, null, optCount);
                        menu.setOptionData(options);
                        clearTouchAreas();
                        Settings2.slotCount = optCount;
                        for (int index = 0; index < optCount; index++) {
                            setTouchArea(index, (GameScreen2.screenWidth - Menu.rowBackground.width) >> 1, menu.optionPoints[index].y, Menu.rowBackground.width, Menu.rowBackground.height, 27);
                        }
                        slotIndex = optCount;
                        skipApply = 0;
                        break;
                    }
                    case 2: {
                        this.isRetry = false;
                        menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                        int rightSoftKey;
                        int leftSoftKey;
                        int backScene;
                        int nextScene;
                        if (this.isRetry) {
                            rightSoftKey = -1;
                            leftSoftKey = 2;
                            backScene = -1;
                            nextScene = 20;
                        } else if (lastSelected == 8) {
                            rightSoftKey = 6;
                            leftSoftKey = -1;
                            backScene = 8;
                            nextScene = -1;
                        } else {
                            ClockUtil.shots.removeAllElements();
                            rightSoftKey = -1;
                            leftSoftKey = 2;
                            backScene = -1;
                            nextScene = 3;
                        }
                        this.id = 0;
                        menu.setPage(scene, null, null, 68, -2, 0, nextScene, backScene, leftSoftKey, rightSoftKey);
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 3: {
                        this.isRetry = false;
                        if (this.pendingIndex == 8) {
                            this.isRetry = false;
                        }
                        menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                        int rightSoftKey;
                        int leftSoftKey;
                        int backScene;
                        int nextScene;
                        if (this.isRetry) {
                            rightSoftKey = -1;
                            leftSoftKey = 2;
                            backScene = -1;
                            nextScene = 20;
                        } else if (lastSelected == 8) {
                            rightSoftKey = 6;
                            leftSoftKey = -1;
                            backScene = 8;
                            nextScene = -1;
                        } else if (lastSelected == 2) {
                            rightSoftKey = -1;
                            leftSoftKey = 2;
                            backScene = -1;
                            nextScene = 4;
                        } else {
                            rightSoftKey = -1;
                            leftSoftKey = -1;
                            backScene = -1;
                            nextScene = -1;
                        }
                        this.id = 0;
                        menu.setPage(scene, null, null, 69, -2, 0, nextScene, backScene, leftSoftKey, rightSoftKey);
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 4: {
                        this.isRetry = false;
                        menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                        if (this.pendingIndex == 8) {
                            this.isRetry = false;
                        }
                        int rightSoftKey;
                        int leftSoftKey;
                        int backScene;
                        int nextScene;
                        if (this.isRetry) {
                            rightSoftKey = -1;
                            leftSoftKey = 2;
                            backScene = -1;
                            nextScene = 20;
                        } else if (lastSelected == 8) {
                            rightSoftKey = 6;
                            leftSoftKey = -1;
                            backScene = 8;
                            nextScene = -1;
                        } else if (lastSelected == 3) {
                            nextScene = game.match.hasFlag(4096) ? 12 : 9;
                            rightSoftKey = -1;
                            leftSoftKey = 2;
                            backScene = -1;
                        } else {
                            rightSoftKey = -1;
                            leftSoftKey = -1;
                            backScene = -1;
                            nextScene = -1;
                        }
                        this.id = 0;
                        menu.setPage(scene, null, null, 70, -2, 0, nextScene, backScene, leftSoftKey, rightSoftKey);
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 5: {
                        int[] fieldSetIds = {190, 191, 192, 193, 194, 195};
                        int optCount = fieldSetIds.length;
                        if (GameScreen2.gameMode != 2 && GameScreen2.displayMode != 4) {
                            fieldSetIds[0] = -1;
                            fieldSetIds[1] = -1;
                            fieldSetIds[2] = -1;
                        }
                        if (GameScreen2.gameMode == 2) {
                            Rect2 rect2 = menu.getPanelRect();
                            rect2.y -= GameScreen2.getButtonHeight();
                            rect2.height += GameScreen2.getButtonHeight();
                            menu.layoutFromRect(rect2);
                            menu.setChoices(scene, fieldSetIds, optCount);
                            menu.setMinHeight(menu.getPanelRect().height);
                        } else {
                            menu.layoutPanel(6, false);
                        }
                        menu.setLayoutMode(1);
                        menu.setPage(scene, fieldSetIds, null, 71, -1, optCount, 0, 0, 1, 6);
                        layoutButtons();
                        int fieldSet = menu.options[menu.pages[GameScreen.currentScene].cursor].labelId - 190;
                        game.settings.setFieldSet(fieldSet);
                        game.applySettings();
                        skipApply = 0;
                        break;
                    }
                    case 6: {
                        if (autoBatting) {
                            GameScreen2.autoRunCaption = 48;
                        } else {
                            GameScreen2.autoRunCaption = 49;
                        }
                        int lastSlot = 3;
                        int[] buttonIds = {GameScreen2.soundCaption, GameScreen2.hintsCaption, GameScreen2.vibrationCaption, GameScreen2.autoRunCaption};
                        int optCount = buttonIds.length;
                        if (!GameView.initialized) {
                            buttonIds[2] = -1;
                            lastSlot = 2;
                        }
                        if (game.match.bowlingTeam == GameScreen2.userTeam) {
                            buttonIds[lastSlot] = -1;
                            optCount--;
                        }
                        menu.layoutPanel(optCount, false);
                        menu.setPage(scene, buttonIds, null, 56, -1, optCount, 6, 0, -1, 6);
                        menu.setChoices(scene, buttonIds, optCount);
                        clearTouchAreas();
                        Settings2.slotCount = optCount + 1;
                        for (int index = 0; index < optCount; index++) {
                            setTouchArea(index, (GameScreen2.screenWidth - Menu.rowBackground.width) >> 1, menu.optionPoints[index].y, Menu.rowBackground.width, Menu.rowBackground.height, 27);
                        }
                        slotIndex = optCount;
                        setTouchArea(slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        slotIndex++;
                        skipApply = 0;
                        break;
                    }
                    case 7: {
                        int backScene = lastSelected != -1 ? lastSelected : 0;
                        byte[] text = GameScreen2.buttonLabels[98].getBytes();
                        this.showOverlayText(text, false, 162);
                        menu.reset();
                        menu.layoutText(text, 2);
                        menu.setPage(scene, null, null, 72, -2, 0, 10, backScene, 3, 4);
                        clearTouchAreas();
                        Settings2.slotCount = 2;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        skipApply = 0;
                        break;
                    }
                    case 8: {
                        this.isRetry = false;
                        int[] itemIds = {27, 28, 29, 197};
                        int[] itemKeys = {2, 3, 4, 23};
                        int optCount = itemIds.length;
                        menu.reset();
                        menu.layoutPanel(optCount, false);
                        menu.setPage(scene, itemIds, itemKeys, 67, -1, optCount, -1, 0, -1, 6);
                        menu.setChoices(scene, itemIds, optCount);
                        menu.setMinHeight(menu.getPanelRect().height);
                        clearTouchAreas();
                        Settings2.slotCount = optCount + 1;
                        for (int index = 0; index < optCount; index++) {
                            setTouchArea(index, (GameScreen2.screenWidth - Menu.rowBackground.width) >> 1, menu.optionPoints[index].y, Menu.rowBackground.width, Menu.rowBackground.height, 27);
                        }
                        slotIndex = optCount;
                        setTouchArea(slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        slotIndex++;
                        skipApply = 0;
                        break;
                    }
                    case 9:
                        clearTouchAreas();
                        Settings2.slotCount = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        menu.setPage(scene, null, null, -1, -1, 0, -1, -1, -1, -1);
                        setGamePaused(false);
                        GameScreen2.frameTimer.reset();
                        skipApply = 1;
                        if (lastSelected == 0) {
                            lastSelected = -1;
                            GameScreen.currentScene = -1;
                        } else if (lastSelected == 17) {
                            lastSelected = -1;
                            GameScreen.currentScene = -1;
                            reset();
                            if (game.match.overs == 0 && game.match.balls == 0 && game.match.score == 0) {
                                if (game.match.battingTeam == GameScreen2.userTeam) {
                                    this.demoStage = 4;
                                } else {
                                    this.demoStage = 0;
                                }
                                this.phaseTime = 0;
                                enterState(10);
                                setSides(game.match.battingTeam, game.match.bowlingTeam);
                            } else {
                                enterState(1);
                            }
                        } else if (lastSelected == 21) {
                            lastSelected = -1;
                            GameScreen.currentScene = -1;
                            enterState(8);
                        } else if (lastSelected != 29 && lastSelected != 27 && lastSelected != 28) {
                            lastSelected = -1;
                            GameScreen.currentScene = -1;
                            enterState(0);
                        } else {
                            lastSelected = -1;
                            GameScreen.currentScene = -1;
                            enterState(8);
                        }
                        layoutButtons();
                        break;
                    case 10:
                        lastSelected = -1;
                        GameScreen.currentScene = -1;
                        menu.setPage(scene, null, null, -1, -1, 0, -1, -1, -1, -1);
                        GameScreen2.frameTimer.reset();
                        GameScreen2.savedProgress = 0;
                        GameScreen2.savedStep = 0;
                        reset();
                        GameScreen2.tournament.reset();
                        GameView.getInstance().showingLoading = true;
                        GameView.getInstance().loadPhase = 2;
                        this.engine.soundManager.stopSound();
                        GameScreen.currentScene = 10;
                        skipApply = 0;
                        break;
                    case 11: {
                        this.engine.layoutListCompact();
                        menu.layoutFromRectAlt(GameScreen2.listBounds);
                        if (GameScreen2.labelTextA == null) {
                            GameScreen2.labelTextA = new String[this.engine.countLines(13313)];
                            this.engine.loadStrings(13313, GameScreen2.labelTextA);
                        }
                        byte[] text = GameScreen2.labelTextA[1].getBytes();
                        this.showOverlayText(text, true, 136);
                        GameScreen2.overlayLayer.setText(text, null);
                        menu.setPage(scene, null, null, 57, -2, 0, -1, 0, -1, 6);
                        clearTouchAreas();
                        Settings2.slotCount = 3;
                        addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        menu.setButtonLayoutAlt();
                        addTouchArea(menu.leftButtonX - menu.buttonWidth, menu.leftButtonY - menu.buttonHeight, menu.buttonWidth + (menu.buttonWidth << 1), menu.buttonHeight + (menu.buttonHeight << 1), 1);
                        addTouchArea(menu.rightButtonX - menu.buttonWidth, menu.rightButtonY - menu.buttonHeight, menu.buttonWidth + (menu.buttonWidth << 1), menu.buttonHeight + (menu.buttonHeight << 1), 6);
                        skipApply = 0;
                        break;
                    }
                    case 12: {
                        game.scoreboard.reset();
                        game.fieldView.reset();
                        game.reset(2);
                        game.reset(1);
                        game.reset(0);
                        game.reset(4);
                        int nextScene = -1;
                        if (GameScreen2.gameMode == 0) {
                            nextScene = 10;
                        } else if (GameScreen2.gameMode == 1) {
                            if (GameScreen2.tournament.getRound() != 3 && GameScreen2.tournament.getRound() != 4) {
                                if (GameScreen2.tournament.getRound() <= 1 && !GameScreen2.knockedOut) {
                                    nextScene = 18;
                                } else {
                                    nextScene = 15;
                                }
                                GameScreen2.opponentTeam = GameScreen2.tournament.getOpponent();
                                if (nextScene == 15 && GameScreen2.tournament.isRoundOver()) {
                                    nextScene = 19;
                                }
                            } else {
                                GameScreen2.tournament.setRound(4);
                                nextScene = 13;
                                // The tournament is over: its save is dropped, so the Tournament page starts a new one.
                                DataSource.tournamentSaved = false;
                                GameScreen2.saveManager.save();
                            }
                        }
                        int side;
                        if (board.awardTeam == GameScreen2.userTeam) {
                            side = 0;
                        } else {
                            side = 1;
                        }
                        byte[] text = new byte[GameScreen2.buttonLabels[board.awardTeam + 152].length() + 5 + GameScreen2.rosterSet.rosters[side].entries[board.awardPlayer].nameBytes.length];
                        GameScreen2.clearBytes(text);
                        this.engine.copyBytes(text, GameScreen2.rosterSet.rosters[side].entries[board.awardPlayer].nameBytes, 0);
                        int pos = GameScreen2.rosterSet.rosters[side].entries[board.awardPlayer].nameBytes.length;
                        text[pos++] = 32;
                        text[pos++] = 40;
                        text[pos++] = 32;
                        this.engine.copyBytes(text, GameScreen2.buttonLabels[board.awardTeam + 152].getBytes(), pos);
                        pos += GameScreen2.buttonLabels[board.awardTeam + 152].length();
                        text[pos++] = 32;
                        text[pos] = 41;
                        menu.reset();
                        this.showOverlayText(text, false, 162);
                        menu.layoutText(text, GameScreen2.paintContext.fontHeight(Menu.textFont));
                        menu.setPage(scene, null, null, 74, -2, 0, nextScene, -1, 2, -1);
                        clearTouchAreas();
                        Settings2.slotCount = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        if (GameScreen2.opponentTeam != -1) {
                            GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
                        }
                        if (GameScreen2.knockedOut && GameScreen2.tournament.getRound() == 2) {
                            switchScene(nextScene, true);
                        }
                        skipApply = 0;
                        break;
                    }
                    case 13: {
                        game.scoreboard.reset();
                        game.fieldView.reset();
                        game.reset(2);
                        game.reset(1);
                        game.reset(0);
                        game.reset(4);
                        if (fresh) {
                            board.seriesAwardTeam = GameScreen2.opponentTeam;
                            board.seriesAwardPlayer = GameScreen2.randomIndex(11);
                        }
                        int side;
                        if (board.seriesAwardTeam == GameScreen2.userTeam) {
                            side = 0;
                        } else {
                            side = 1;
                        }
                        byte[] text = new byte[GameScreen2.buttonLabels[board.seriesAwardTeam + 152].length() + 5 + GameScreen2.rosterSet.rosters[side].entries[board.seriesAwardPlayer].nameBytes.length];
                        GameScreen2.clearBytes(text);
                        this.engine.copyBytes(text, GameScreen2.rosterSet.rosters[side].entries[board.seriesAwardPlayer].nameBytes, 0);
                        int pos = GameScreen2.rosterSet.rosters[side].entries[board.seriesAwardPlayer].nameBytes.length;
                        text[pos++] = 32;
                        text[pos++] = 40;
                        text[pos++] = 32;
                        this.engine.copyBytes(text, GameScreen2.buttonLabels[board.seriesAwardTeam + 152].getBytes(), pos);
                        pos += GameScreen2.buttonLabels[board.seriesAwardTeam + 152].length();
                        text[pos++] = 32;
                        text[pos] = 41;
                        menu.reset();
                        this.showOverlayText(text, false, 162);
                        menu.layoutText(text, GameScreen2.paintContext.fontHeight(Menu.textFont));
                        menu.setPage(scene, null, null, 78, -2, 0, 14, -1, 2, -1);
                        clearTouchAreas();
                        Settings2.slotCount = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        skipApply = 0;
                        break;
                    }
                    case 14: {
                        this.labelArrived = false;
                        paused = false;
                        this.loadProgress = 0;
                        this.backgroundA.load(10242, null);
                        this.backgroundB.load(10241, null);
                        GameWorld.camera.follow(this.layoutCenter);
                        GameWorld.camera.y = 30;
                        int team;
                        if (!GameScreen2.knockedOut) {
                            if (!game.match.hasResult((short) 1) && !game.match.hasResult((short) 2)) {
                                team = GameScreen2.opponentTeam;
                            } else {
                                team = GameScreen2.userTeam;
                            }
                        } else {
                            team = board.awardTeam;
                        }
                        this.label = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[team + 152])).append("").toString();
                        byte[] text = new byte[new StringBuilder(String.valueOf(GameScreen2.buttonLabels[team + 152])).append("")
                                .toString().length()];
                        GameScreen2.clearBytes(text);
                        this.engine.copyBytes(text,
                                new StringBuilder(String.valueOf(GameScreen2.buttonLabels[team + 152])).append("").toString().getBytes(),
                                0);
                        this.labelWidth = GameScreen2.paintContext.widthOf(text, Menu.labelFont);
                        int fontHeight = GameScreen2.paintContext.fontHeight(Menu.labelFont);
                        this.labelBox = new Rect2();
                        this.labelBox.x = 0 - (this.labelWidth << 1);
                        this.labelBox.height = fontHeight << 1;
                        this.labelBox.y = GameScreen2.screenHeight - ((fontHeight + this.labelBox.height) >> 1) * 4;
                        this.labelBox.width = this.labelWidth;
                        GameScreen2.overlayLayer.paintContext.readStyle(GameScreen2.paint);
                        GameScreen2.paint.font = Menu.labelFont;
                        GameScreen2.paint.color = -16777216;
                        GameScreen2.paint.alignment = 0;
                        GameScreen2.paint.bounds.copyFrom(this.labelBox);
                        GameScreen2.overlayLayer.paintContext.applyStyle(GameScreen2.paint);
                        GameScreen2.overlayLayer.readLayout(GameScreen2.overlayLayout);
                        GameScreen2.overlayLayout.scrollSpeed = 8;
                        GameScreen2.overlayLayout.scrollX = 0;
                        GameScreen2.overlayLayout.scrollY = 0;
                        GameScreen2.overlayLayout.scrollDelay = 0;
                        GameScreen2.overlayLayout.loop = false;
                        GameScreen2.overlayLayout.bounce = false;
                        GameScreen2.overlayLayer.applyLayout(GameScreen2.overlayLayout);
                        GameScreen2.overlayLayer.setText(text, null);
                        menu.setPage(scene, null, null, 79, -2, 0, 10, -1, 2, -1);
                        clearTouchAreas();
                        Settings2.slotCount = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        skipApply = 0;
                        break;
                    }
                    case 15:
                        GameScreen.keyLatched = false;
                        ClockUtil.shots.removeAllElements();
                        game.scoreboard.reset();
                        game.fieldView.reset();
                        if (matchType != 1 && matchType != 0) {
                            topStripImage.load(2048, null);
                        } else {
                            topStripImage.load(1024, null);
                        }
                        if (GameScreen2.gameMode == 1 && GameScreen2.knockedOut) {
                            switchScene(12, true);
                        } else {
                            int optCount = new int[]{42, 43}.length;
                            menu.reset();
                            menu.clearFocus();
                            this.prepareMenu();
                            menu.setLayoutMode(1);
                            menu.setPage(scene, null, null, 62, -1, optCount, 16, -1, -1, -1);
                            menu.setChoices(scene, null, optCount);
                            GameScreen2.setFont(GameScreen2.paintContext, Menu.listFont);
                            int spriteWidth = game.match.sprite.getFrameRect(0, 0).width;
                            int spriteHeight = game.match.sprite.getFrameRect(0, 0).height;
                            int spriteX = (GameScreen2.screenWidth - spriteWidth) >> 1;
                            int spriteY = game.fieldView.pitchRect.y - game.fieldView.pitchRect.height - spriteHeight;
                            game.match.sprite.setPosition(0, spriteX, spriteY);
                            int gaugeHeight = this.mainLayer.getFrameRect(0, 0).height;
                            int gaugeWidth = this.mainLayer.getFrameRect(0, 0).width;
                            GameScreen2.randomIndex(10);
                            int gaugeY = spriteY - (gaugeHeight >> 1) - GameScreen2.randomIndex(10);
                            GameScreen2.randomRange(-10, 10);
                            GameScreen2.randomRange(-10, 10);
                            int layerX = (GameScreen2.screenWidth - this.mainLayer.getFrameRect(this.centerIndex, 0).width) >> 1;
                            int layerY = menu.getPanelRect().y - (this.mainLayer.getFrameRect(this.centerIndex).height >> 1) - (this.mainLayer.getFrameRect(this.centerIndex, 0).height >> 1) + 1;
                            this.mainLayer.setFramePosition(0, 0, layerX, layerY);
                            this.mainLayer.setFramePosition(this.centerIndex, 0, layerX, layerY);
                            this.mainLayer.setFramePosition(this.choiceB, 0, layerX, layerY);
                            this.mainLayer.setLooping(false);
                            this.mainLayer.setVisible(true);
                            this.coinTossed = false;
                        }
                        layoutButtons();
                        skipApply = 0;
                        break;
                    case 16: {
                        this.coinTossed = false;
                        if (fresh) {
                            GameScreen2.firstBattingTeam = -1;
                            GameScreen2.firstBowlingTeam = -1;
                            this.tossWon = false;
                            switch (GameScreen2.randomIndex(79) % 8) {
                                case 0:
                                case 2:
                                case 4:
                                case 6:
                                    this.tossWon = true;
                                    if (GameView.vibrateOn) {
                                        GameView.getInstance().vibrate();
                                    }
                                    break;
                                default:
                                    this.tossWon = false;
                                    break;
                            }
                        }
                        int optCount = new int[]{44, 45}.length;
                        if (this.tossWon) {
                            menu.reset();
                            menu.clearFocus();
                            this.prepareMenu();
                            menu.setLayoutMode(1);
                            menu.setPage(scene, null, null, 63, -1, optCount, 17, -1, -1, -1);
                            menu.setChoices(scene, null, optCount);
                            GameScreen2.setTextStyle(GameScreen2.paintContext, Menu.listFont, menu.hintColor);
                        } else {
                            if (fresh) {
                                this.opponentBatsFirst = false;
                                switch (GameScreen2.randomIndex(79) % 8) {
                                    case 0:
                                    case 2:
                                    case 4:
                                    case 6:
                                        this.opponentBatsFirst = true;
                                        break;
                                    default:
                                        this.opponentBatsFirst = false;
                                        break;
                                }
                            }
                            int labelIndex;
                            if (this.opponentBatsFirst) {
                                labelIndex = 132;
                                GameScreen2.firstBattingTeam = GameScreen2.opponentTeam;
                                GameScreen2.firstBowlingTeam = GameScreen2.userTeam;
                            } else {
                                labelIndex = 133;
                                GameScreen2.firstBattingTeam = GameScreen2.userTeam;
                                GameScreen2.firstBowlingTeam = GameScreen2.opponentTeam;
                            }
                            game.match.setBattingTeam(GameScreen2.firstBattingTeam);
                            game.match.setBowlingTeam(GameScreen2.firstBowlingTeam);
                            byte[] bytes = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[GameScreen2.opponentTeam + 152])).append(" ")
                                    .append(GameScreen2.buttonLabels[labelIndex]).toString().getBytes();
                            menu.reset();
                            menu.clearFocus();
                            this.showOverlayText(bytes, false, 162);
                            GameScreen2.setTextStyle(GameScreen2.paintContext, Menu.textFont, menu.hintColor);
                            menu.setPage(scene, null, null, 64, -2, 0, 17, -1, 2, -1);
                        }
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 17: {
                        int firstLabel = GameScreen2.userTeam + 152;
                        int secondLabel = GameScreen2.opponentTeam + 152;
                        byte[] bytes = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[firstLabel])).append("")
                                .append(GameScreen2.buttonLabels[secondLabel]).toString().getBytes();
                        menu.layoutFromRect(GameScreen2.screenRect);
                        menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                        this.showOverlayText(bytes, false, 162);
                        int nextScene = GameScreen2.gameMode == 1 && GameScreen2.knockedOut ? 12 : 9;
                        menu.setPage(scene, null, null, -1, -2, 0, nextScene, -1, 2, -1);
                        menu.layoutHeaderRect();
                        menu.setFocus(-GameScreen2.metrics.marginX, 0);
                        menu.setFocusIndex(2);
                        GameScreen2.setFont(GameScreen2.overlayLayer.paintContext, 1);
                        GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext, GameScreen2.screenRect);
                        this.resultShown = false;
                        game.prepareMatch();
                        game.startSide(game.sides[0], 7);
                        if (GameScreen2.gameMode == 1 && !GameScreen2.knockedOut) {
                            // The tournament is saved at each of your matches, so Continue resumes it there.
                            saveMatch();
                        }
                        setSides(GameScreen2.firstBattingTeam, GameScreen2.firstBowlingTeam);
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 18: {
                        menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                        int teamCount = GameScreen2.tournament.getTeamCount();
                        int optCount = teamCount + 4;
                        byte[][] options = new byte[optCount][];
                        char gap = (char) (GameScreen2.paintContext.widthOf("WWWW".getBytes(), Menu.listFont) - GameScreen2.paintContext.widthOf("".getBytes(), Menu.listFont));
                        String spacer = "" + gap + "" + gap + "";
                        String[] pointTexts = new String[teamCount];
                        for (int remaining = teamCount - 1; remaining >= 0; remaining--) {
                            int team = teamCount - 1 - remaining;
                            if (GameScreen2.tournament.entries[team].teamId != -1) {
                                char pad = (char) (GameScreen2.paintContext.widthOf("".getBytes(), Menu.listFont)
                                        - GameScreen2.paintContext.widthOf(("" + GameScreen2.tournament.entries[team].points).getBytes(), Menu.listFont));
                                pointTexts[team] = "" + pad + "" + GameScreen2.tournament.entries[team].points + "" + pad + "";
                            }
                        }
                        byte[] bytes = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[184])).append(spacer).toString()
                                .getBytes();
                        options[0] = new byte[bytes.length];
                        this.engine.copyBytes(options[0], bytes, 0);
                        int group = 0;
                        int row = 1;
                        for (int remaining = teamCount - 1; remaining >= 0; remaining--) {
                            int team = teamCount - 1 - remaining;
                            int header;
                            if (teamCount > 8) {
                                if (team == 5) {
                                    group = 1;
                                    header = 1;
                                } else {
                                    header = 0;
                                }
                            } else if (teamCount <= 8 && team == 4) {
                                group = 1;
                                header = 1;
                            } else {
                                header = 0;
                            }
                            if (header != 0) {
                                byte[] line = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[group + 184])).append(spacer)
                                        .toString().getBytes();
                                options[row] = new byte[line.length];
                                this.engine.copyBytes(options[row], line, 0);
                                row++;
                            }
                            if (GameScreen2.tournament.entries[team].teamId != -1) {
                                byte[] line;
                                if (GameScreen2.tournament.entries[team].teamId == GameScreen2.userTeam) {
                                    line = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[GameScreen2.tournament.entries[team].teamId + 168]))
                                            .append("").append(pointTexts[team]).toString().getBytes();
                                } else {
                                    line = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[GameScreen2.tournament.entries[team].teamId + 168]))
                                            .append(pointTexts[team]).toString().getBytes();
                                }
                                options[row] = new byte[line.length];
                                this.engine.copyBytes(options[row], line, 0);
                                row++;
                            }
                        }
                        for (int index = teamCount - 1; index >= 0; index--) {
                            pointTexts[index] = null;
                        }
                        int nextScene = GameScreen2.tournament.isRoundOver() ? 19 : 15;
                        menu.layoutCentered(optCount);
                        if (teamCount > 8) {
                            menu.layoutPanel(optCount - 8, true);
                        } else if (teamCount <= 8) {
                            menu.layoutPanel(optCount - 2, true);
                        }
                        menu.panelRect.y = GameScreen2.metrics.listTop;
                        menu.setPage(scene, null, null, 77, -1, optCount, nextScene, -1, 2, -1);
                        menu.setChoices(scene, null, optCount);
                        menu.setOptionData(options);
                        clearTouchAreas();
                        Settings2.slotCount = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        skipApply = 0;
                        break;
                    }
                    case 19: {
                        if (GameScreen2.tournament.isRoundOver() && GameScreen2.tournament.getRound() != 4) {
                            GameScreen2.tournament.setRound(GameScreen2.tournament.getRound() + 1);
                            GameScreen2.opponentTeam = GameScreen2.tournament.getOpponent();
                            Position finalPair = GameScreen2.tournament.getFixture();
                            if (!GameScreen2.knockedOut && finalPair.x != GameScreen2.userTeam && finalPair.y != GameScreen2.userTeam) {
                                GameScreen2.knockedOut = true;
                            }
                            Position[] pairs = GameScreen2.tournament.getPairs();
                            int slot = 0;
                            if (GameScreen2.tournament.getRound() == 1) {
                                GameScreen2.tournament.setStage(2);
                                this.groupTeams = new int[GameScreen2.tournament.getTeamCount()];
                                int index = 0;
                                while (index < GameScreen2.tournament.getTeamCount()) {
                                    this.groupTeams[slot] = GameScreen2.tournament.entries[index].teamId;
                                    index++;
                                    slot++;
                                }
                            } else if (GameScreen2.tournament.getRound() >= 2) {
                                int pos = 0;
                                int index = 0;
                                while (index < GameScreen2.tournament.getPairCount()) {
                                    this.pairTeams[pos] = pairs[index].x;
                                    this.pairTeams[pos + 1] = pairs[index].y;
                                    index++;
                                    pos += 2;
                                }
                            }
                            if (GameScreen2.knockedOut) {
                                GameScreen2.firstBattingTeam = finalPair.x;
                                GameScreen2.firstBowlingTeam = finalPair.y;
                                GameScreen2.userTeam = GameScreen2.firstBattingTeam;
                                GameScreen2.opponentTeam = GameScreen2.firstBowlingTeam;
                                board.setTeams(GameScreen2.firstBattingTeam, GameScreen2.firstBowlingTeam);
                                GameScreen2.rosterSet.selectTeam(0, GameScreen2.userTeam);
                                Standing[] standings = GameScreen2.tournament.getStandings();
                                int leader;
                                if (standings[0].points >= standings[GameScreen2.tournament.getTeamCount() >> 1].points) {
                                    leader = standings[0].teamId;
                                } else {
                                    leader = standings[GameScreen2.tournament.getTeamCount() >> 1].teamId;
                                }
                                if (leader != -1) {
                                    board.awardTeam = leader;
                                } else {
                                    board.awardTeam = GameScreen2.opponentTeam;
                                }
                                board.awardPlayer = GameScreen2.randomIndex(11);
                            }
                        }
                        GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
                        int nextScene = GameScreen2.knockedOut && GameScreen2.tournament.getRound() == 1 ? 19 : 15;
                        int round = GameScreen2.tournament.getRound();
                        int titleId = (round == 4 ? 3 : round) + 32;
                        menu.setPage(scene, null, null, titleId, -1, 0, nextScene, -1, 2, -1);
                        clearTouchAreas();
                        Settings2.slotCount = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        skipApply = 0;
                        break;
                    }
                    case 20: {
                        game.scoreboard.reset();
                        game.fieldView.reset();
                        game.reset(2);
                        game.reset(1);
                        game.reset(0);
                        game.reset(4);
                        int backScene;
                        int nextScene;
                        int rightSoftKey;
                        int leftSoftKey;
                        int labelIndex;
                        if (!this.matchSaved) {
                            if (game.match.hasFlag(2048)) {
                                backScene = 2;
                                nextScene = 20;
                                rightSoftKey = 4;
                                leftSoftKey = 3;
                                labelIndex = 99;
                            } else if (game.getState() == 1) {
                                backScene = 1;
                                nextScene = 20;
                                rightSoftKey = 4;
                                leftSoftKey = 3;
                                labelIndex = 99;
                            } else {
                                backScene = 9;
                                nextScene = 20;
                                rightSoftKey = 4;
                                leftSoftKey = 3;
                                labelIndex = 99;
                            }
                        } else {
                            labelIndex = 100;
                            if (game.match.hasFlag(2048)) {
                                backScene = -1;
                                nextScene = 2;
                                rightSoftKey = -1;
                                leftSoftKey = -1;
                            } else if (game.getState() == 1) {
                                backScene = -1;
                                nextScene = 1;
                                rightSoftKey = -1;
                                leftSoftKey = -1;
                            } else {
                                backScene = -1;
                                nextScene = 9;
                                rightSoftKey = -1;
                                leftSoftKey = -1;
                            }
                        }
                        byte[] text = GameScreen2.buttonLabels[labelIndex].getBytes();
                        this.showOverlayText(text, false, 162);
                        menu.reset();
                        menu.layoutText(text, 3);
                        menu.setPage(scene, null, null, 89, -2, 0, nextScene, backScene, leftSoftKey, rightSoftKey);
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 21: {
                        this.layoutScoreBoxes();
                        byte[] resultText = null;
                        int playerId = -1;
                        int batter = game.match.currentBatter();
                        if (batter == -1) {
                            batter = this.milestoneBatter;
                        }
                        if (batter != -1) {
                            if (board.scoreboard.entries[batter].runsScored == 0) {
                                this.buttonGroupB.setLooping(true);
                                this.buttonGroupB.setVisible(true);
                            }
                            playerId = board.scoreboard.entries[batter].id;
                        }
                        int side;
                        if (game.match.battingTeam == GameScreen2.userTeam) {
                            side = 0;
                        } else {
                            side = 1;
                        }
                        byte[] nameBytes;
                        if (playerId != -1) {
                            resultText = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[board.scoreboard.entries[batter].dismissal])).append("")
                                    .toString().getBytes();
                            GameScreen2.clearBytes(resultText);
                            this.engine.copyBytes(resultText,
                                    new StringBuilder(String.valueOf(GameScreen2.buttonLabels[board.scoreboard.entries[batter].dismissal])).append("")
                                    .toString().getBytes(), 0);
                            nameBytes = new byte[GameScreen2.rosterSet.rosters[side].entries[playerId].nameBytes.length];
                            GameScreen2.clearBytes(nameBytes);
                            this.engine.copyBytes(nameBytes, GameScreen2.rosterSet.rosters[side].entries[playerId].nameBytes, 0);
                        } else {
                            nameBytes = null;
                        }
                        char columnWidth = (char) GameScreen2.paintContext.widthOf("WWWW".getBytes(), Menu.textFont);
                        byte[] header = ("" + (char) (columnWidth - GameScreen2.paintContext.widthOf("".getBytes(), Menu.textFont))
                                + "" + (char) (columnWidth - GameScreen2.paintContext.widthOf("".getBytes(), Menu.textFont)) + ""
                                + (char) (columnWidth - GameScreen2.paintContext.widthOf("".getBytes(), Menu.textFont)) + ""
                                + (char) (columnWidth - GameScreen2.paintContext.widthOf("".getBytes(), Menu.textFont)) + "").getBytes();
                        byte[] stats;
                        if (batter != -1) {
                            char runsPad = (char) (columnWidth - GameScreen2.paintContext.widthOf(("" + board.scoreboard.entries[batter].runsScored).getBytes(), Menu.textFont));
                            char ballsPad = (char) (columnWidth - GameScreen2.paintContext.widthOf(("" + board.scoreboard.entries[batter].ballsFaced).getBytes(), Menu.textFont));
                            char foursPad = (char) (columnWidth - GameScreen2.paintContext.widthOf(("" + board.scoreboard.entries[batter].fours).getBytes(), Menu.textFont));
                            char sixesPad = (char) (columnWidth - GameScreen2.paintContext.widthOf(("" + board.scoreboard.entries[batter].sixes).getBytes(), Menu.textFont));
                            stats = new StringBuilder(String.valueOf(board.scoreboard.entries[batter].runsScored)).append("").append(runsPad)
                                    .append("").append(board.scoreboard.entries[batter].ballsFaced).append("").append(ballsPad).append("")
                                    .append(board.scoreboard.entries[batter].fours).append("").append(foursPad).append("")
                                    .append(board.scoreboard.entries[batter].sixes).append("").append(sixesPad).append("").toString()
                                    .getBytes();
                        } else {
                            stats = null;
                        }
                        byte[] text = new byte[resultText.length + header.length + stats.length + 1];
                        GameScreen2.clearBytes(text);
                        this.engine.copyBytes(text, header, 0);
                        int resultPos = header.length;
                        this.engine.copyBytes(text, resultText, resultPos);
                        int statsPos = resultText.length + resultPos;
                        this.engine.copyBytes(text, stats, statsPos);
                        menu.reset();
                        GameScreen2.paint.shadowColor = 0;
                        menu.layoutText(text, 2);
                        this.showOverlayText(text, false, 8);
                        menu.setPage(scene, null, null, -2, -2, 0, 9, -1, 2, -1);
                        menu.setPageText(nameBytes, scene);
                        clearTouchAreas();
                        Settings2.slotCount = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        skipApply = 0;
                        break;
                    }
                    case 23: {
                        if (this.pendingIndex == 8) {
                            this.isRetry = false;
                        }
                        int nextScene;
                        int backScene;
                        if (this.isRetry) {
                            nextScene = 20;
                            backScene = -1;
                        } else {
                            nextScene = -1;
                            backScene = 8;
                        }
                        menu.setPage(scene, null, null, 197, -2, 0, nextScene, backScene, -1, 6);
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 26: {
                        int[] itemIds = {138, 139, 140};
                        int[] itemKeys = {27, 28, 29};
                        int optCount = itemIds.length;
                        menu.reset();
                        menu.layoutPanel(optCount, false);
                        menu.setPage(scene, itemIds, itemKeys, 92, -1, optCount, -1, 0, -1, 6);
                        menu.setChoices(scene, itemIds, optCount);
                        clearTouchAreas();
                        Settings2.slotCount = optCount + 1;
                        for (int index = 0; index < optCount; index++) {
                            setTouchArea(index, (GameScreen2.screenWidth - Menu.rowBackground.width) >> 1, menu.optionPoints[index].y, Menu.rowBackground.width, Menu.rowBackground.height, 27);
                        }
                        slotIndex = optCount;
                        setTouchArea(slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        slotIndex++;
                        int[] steps = {3, 4, 4, 5, 5, 5, 6, 6, 7, 8};
                        int pick = GameScreen2.randomRange(0, 9);
                        this.countB = 0;
                        this.countA = 0;
                        if (game.match.wickets > 5) {
                            this.wicketLimit = GameScreen2.randomRange(game.match.wickets, 13);
                        } else {
                            this.wicketLimit = GameScreen2.randomRange(6, 13);
                        }
                        if (this.wicketLimit > 10) {
                            this.wicketLimit = 10;
                        }
                        this.runsPerOver = steps[pick];
                        if (GameScreen2.gameMode == 1) {
                            this.runsPerOver += 2;
                        } else if (GameScreen2.gameMode == 0) {
                            this.runsPerOver += 2;
                        }
                        skipApply = 0;
                        break;
                    }
                    case 27:
                    case 28:
                    case 29: {
                        // Simulates deliveries until the loop is stopped by a limit or the end of the innings
                        this.simulationPlayed = true;
                        int[] outcomes = {1, 2, 4, 8, 32, 64, 128};
                        int legalBalls = 0;
                        int extrasLimit = GameScreen2.oversPerInnings >> 1;
                        int simulating;
                        int runTotal;
                        int ballLimit;
                        int extras;
                        if (scene == 28) {
                            ballLimit = GameScreen2.randomRange(1, 10);
                            simulating = 1;
                            runTotal = 0;
                            extras = 0;
                        } else {
                            simulating = 1;
                            runTotal = 0;
                            ballLimit = 0;
                            extras = 0;
                        }
                        while (simulating != 0) {
                            game.match.reset();
                            game.match.outcomeFlags = 0;
                            game.match.shotPlayed = false;
                            game.match.ballHit = false;
                            board.highlightPending = false;
                            game.match.autoPlay = true;
                            game.match.simulated = true;
                            game.match.replayPending = false;
                            game.match.runs = GameScreen2.randomRange(0, 300) % 18;
                            if (GameScreen2.cheatMode) {
                                if (game.match.battingTeam == GameScreen2.userTeam) {
                                    if (altMode) {
                                        game.match.runs = 6;
                                    } else {
                                        game.match.runs = 0;
                                    }
                                } else if (game.match.bowlingTeam == GameScreen2.userTeam) {
                                    if (altMode) {
                                        game.match.runs = 0;
                                    } else {
                                        game.match.runs = 6;
                                    }
                                }
                            }
                            if (game.match.runs != 5 && game.match.runs != 16 && game.match.runs != 15) {
                                if (game.match.runs != 7 && game.match.runs != 9 && game.match.runs != 10 && game.match.runs != 14
                                        && game.match.runs < 17) {
                                    if (game.match.runs != 8 && game.match.runs != 11) {
                                        if (game.match.runs == 12) {
                                            game.match.runs = 3;
                                        } else if (game.match.runs != 4 && game.match.runs != 13) {
                                            if (game.match.runs == 6) {
                                                game.match.outcomeFlags |= 0x200;
                                                game.match.runs = 6;
                                            }
                                        } else {
                                            game.match.outcomeFlags |= 0x100;
                                            game.match.runs = 4;
                                        }
                                    } else {
                                        game.match.runs = 2;
                                    }
                                } else {
                                    game.match.runs = 1;
                                }
                            } else {
                                game.match.runs = 0;
                            }
                            if (scene == 28 && runTotal > ballLimit) {
                                game.match.outcomeFlags = 0;
                                game.match.runs = 0;
                            }
                            int withinTarget = 1;
                            if (scene != 28) {
                                int runLimit = (game.match.overs + 1) * this.runsPerOver;
                                if (game.match.score > runLimit) {
                                    withinTarget = 0;
                                    game.match.runs = 0;
                                }
                            }
                            if (game.match.runs < 4) {
                                game.match.outcomeFlags = 0;
                                game.match.outcomeFlags |= outcomes[GameScreen2.randomIndex(outcomes.length)];
                                if ((game.match.outcomeFlags & 0x40) == 64) {
                                    if (extras < extrasLimit) {
                                        game.match.wideBall = true;
                                    } else {
                                        game.match.outcomeFlags = 0;
                                        game.match.outcomeFlags |= 1;
                                    }
                                    extras++;
                                } else if ((game.match.outcomeFlags & 0x80) == 128) {
                                    if (extras < extrasLimit) {
                                        game.match.noBall = true;
                                    } else {
                                        game.match.outcomeFlags = 0;
                                        game.match.outcomeFlags |= 1;
                                    }
                                    extras++;
                                } else if ((game.match.outcomeFlags & 1) != 1 && ((game.match.outcomeFlags & 2) == 2 || (game.match.outcomeFlags & 8) == 8
                                        || (game.match.outcomeFlags & 4) == 4 || (game.match.outcomeFlags & 0x20) == 32 || (game.match.outcomeFlags & 0x10) == 16)) {
                                    if (scene != 28) {
                                        if (game.match.overs * 6 + game.match.balls < GameScreen2.oversPerInnings * 6 / this.wicketLimit * game.match.wickets
                                                || withinTarget != 0 || game.match.wickets >= this.wicketLimit) {
                                            game.match.outcomeFlags = 0;
                                            game.match.outcomeFlags |= 1;
                                        }
                                    } else {
                                        game.match.outcomeFlags = 0;
                                        game.match.outcomeFlags |= 1;
                                    }
                                }
                            }
                            if (scene == 28) {
                                if (!game.match.hasFlag(64) && !game.match.hasFlag(128)) {
                                    legalBalls++;
                                }
                                if (legalBalls >= ballLimit && (!game.match.wideBall || !game.match.noBall || !game.match.freeHit)) {
                                    simulating = 0;
                                    game.match.outcomeFlags = 0;
                                    game.match.outcomeFlags |= outcomes[GameScreen2.randomRange(1, 4)];
                                }
                                runTotal += game.match.runs;
                                this.advanceObjective();
                                this.checkObjectives();
                            }
                            game.match.advance(0L);
                            if (scene == 29 || scene == 28) {
                                this.randomBowler = true;
                            }
                            board.update(game.match.runs, game.match.striker, game.match.nonStriker, game.match.bowler);
                            game.match.updateScore();
                            board.setLineup(game.match.striker, game.match.nonStriker, game.match.bowler);
                            if (game.match.hasFlag(1024) && (!game.match.hasFlag(2048) && !game.match.hasFlag(4096))) {
                                if (scene == 27) {
                                    simulating = 0;
                                    if (game.getState() == 1) {
                                        this.randomBowler = false;
                                    }
                                } else if (game.getState() == 1) {
                                    this.selectNextBowler();
                                } else {
                                    this.chooseNextBowler();
                                }
                            }
                            if ((game.match.outcomeFlags & 0x800) != 2048 && (game.match.outcomeFlags & 0x1000) != 4096) {
                                continue;
                            }
                            this.recordBestPlayers();
                            simulating = 0;
                        }
                        switchScene(9, true);
                        skipApply = 0;
                        break;
                    }
                    case 30: {
                        GameView.getInstance().showingLoading = false;
                        int backScene = lastSelected != -1 ? lastSelected : 10;
                        byte[] text = GameScreen2.buttonLabels[104].getBytes();
                        this.showOverlayText(text, false, 162);
                        menu.reset();
                        menu.layoutText(text, 2);
                        menu.setPage(scene, null, null, 10, -2, 0, 31, backScene, 3, 4);
                        clearTouchAreas();
                        Settings2.slotCount = 2;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        skipApply = 0;
                        break;
                    }
                    case 31:
                        GameScreen.currentScene = -1;
                        lastSelected = -1;
                        GameScreen2.gameView.resetInput();
                        GameScreen2.gameView.clearTouches();
                        switchScene(17, true);
                        skipApply = 0;
                        break;
                    case 32: {
                        GameView.getInstance().showingLoading = false;
                        int backScene = lastSelected != -1 ? lastSelected : 10;
                        byte[] text = GameScreen2.buttonLabels[105].getBytes();
                        this.showOverlayText(text, false, 162);
                        menu.reset();
                        menu.layoutText(text, 2);
                        menu.setPage(scene, null, null, 63, -2, 0, 31, backScene, 3, 4);
                        clearTouchAreas();
                        Settings2.slotCount = 2;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        skipApply = 0;
                        break;
                    }
                    case 33: {
                        GameView.getInstance().showingLoading = false;
                        int backScene = lastSelected != -1 ? lastSelected : -1;
                        byte[] text = GameScreen2.buttonLabels[106].getBytes();
                        this.showOverlayText(text, false, 162);
                        menu.reset();
                        menu.layoutText(text, 2);
                        menu.setPage(scene, null, null, 142, -2, 0, 10, backScene, 2, -1);
                        clearTouchAreas();
                        Settings2.slotCount = 1;
                        slotIndex = 0;
                        setTouchArea(slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        slotIndex++;
                        skipApply = 0;
                        break;
                    }
                    default:
                        skipApply = 0;
                        break;
                }
                if (skipApply == 0) {
                    handleAction(scene);
                }
            }
        } else {
            GameScreen.currentScene = -1;
            lastSelected = -1;
            this.branch = 0;
        }
    }
    
    /**
     * Draws the score strip and the sliding message; nothing is drawn in states 8 and 11.
     */
    void renderOverlay(long deltaMs) {
        // States 8 and 11 also skip the runs panel and the gauge.
        if (state == STATE_SCORECARD || state == STATE_STATS_PANELS) {
            return; // no panel in these states
        }

        int hintHeight;
        int oversLabelX;
        int teamLabelX;
        int messageX;
        int scoreRowY;

        if (GameScreen2.showRunsPanel) {
            GameScreen2.drawRunsPanel();
        }
        drawGauges();
        GameScreen2.resetPaint(GameScreen2.paintContext, Menu.hintFont);
        
        // ----------------------------------------------------------------
        // Score text-line
        // ----------------------------------------------------------------
        if (ready && !GameScreen2.showRunsPanel && !paused) {

            hintHeight  = GameScreen2.paintContext.fontHeight(Menu.hintFont);
            oversLabelX  = GameScreen2.screenWidth >> 1;
            
            // messageX is the resting x both for the target label and for the sliding message. For
            // example, a 480 px screen gives oversLabelX = 240 and messageX = 350.
            messageX    = (GameScreen2.screenWidth >> 1) + 110;

            // dialog background
            GameScreen2.imageCanvas.drawRegion(dialogTexture, (GameScreen2.screenWidth - dialogTexture.width) >> 1, infoRect.y, 0, 0, dialogTexture.getWidth(), dialogTexture.getHeight(), 0, 1);
            teamLabelX = infoRect.x + 7;                                  // team label x
            // Centres a line of height hintHeight inside infoRect, then adds 2. For example, infoRect.y 10,
            // height 30 and hintHeight 16 give 10 + 7 + 2 = 19.
            scoreRowY = infoRect.y + ((infoRect.height - hintHeight) >> 1) + 2;   // row y

            // The runs clip below is three digits wide, so wider text is cut off.
            int scoreWidth = GameScreen2.paintContext.widthOf("999".getBytes(), Menu.hintFont);
            // Wickets are placed one "10" width plus 8 px right of the runs.
            int tenWidth = GameScreen2.paintContext.widthOf("10".getBytes(), Menu.hintFont);

            // width of the overs label (result unused)
            GameScreen2.paintContext.widthOf("OVER: 99.9".getBytes(), Menu.hintFont);
            
            // The message row follows the score row, which is recomputed every frame.
            cursor.y = scoreRowY;
            
            // team label
            byte[] lineBytes = GameScreen2.buttonLabels[game.match.battingTeam + 168].getBytes();
            int teamWidth = GameScreen2.paintContext.widthOf(lineBytes,
                    Menu.hintFont);
            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, teamLabelX, scoreRowY,
                    lineBytes, 0, 8);

            lineBytes = ("" + game.match.score()).getBytes();
            int scoreX = teamLabelX + teamWidth + 7;
            Rect2  scoreClip = new Rect2();
            scoreClip.set(scoreX, scoreRowY, scoreWidth, hintHeight);
            // restrict clip region
            GameScreen2.setClipArea(GameScreen2.paintContext, scoreClip);
            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, 0, 0,
                    lineBytes, 0, 16);
            // restore full clip region
            GameScreen2.setClipArea(GameScreen2.paintContext, GameScreen2.screenRect);

            // wickets, shown only below 10
            lineBytes = (game.match.wickets() < 10 ? "/" + game.match.wickets() : "").getBytes();
            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, scoreX + (tenWidth + 7 + 1), scoreRowY,
                    lineBytes, 0, 8);

            // Balls are shown only when non-zero. For example, this gives "OVERS: 12" or "OVERS:
            // 12.3".
            lineBytes = (game.match.balls() > 0
                    ? "OVERS: " + game.match.overs() + "." + game.match.balls()
                    : "OVERS: " + game.match.overs()).getBytes();
            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, oversLabelX, scoreRowY,
                    lineBytes, 0, 8);

            // when chasing, show target for current innings
            if (game.match.chasing) {
                // The target shares x = messageX with the message, so it is drawn only while no message
                // is shown. For example, target 150 shows "TAR: 151".
                if (messageCache == null) {
                    lineBytes = ("TAR: " + (game.match.target + 1)).getBytes();
                    GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, messageX, scoreRowY, lineBytes, 0, 8);
                }
            }
            
            if (messageCache != null) {

                // The step is applied once per frame, not per millisecond. For example,
                // scrollWidth 240 moves the message 30 px each frame.
                int slideStep = scrollWidth >> 3; // slide step per frame

                messageTime = messageTime + deltaMs;
                // messageTime grows by deltaMs each frame. Up to 6000 ms the message slides in and then
                // blinks; after that it slides out to the right.
                if (messageTime <= 6000L) { // < 6 seconds

                    if (cursor.x > messageX) {
                        // slide in from the right until the target x is reached
                        cursor.x -= slideStep;
                        // Clamp so the message stops exactly at messageX instead of passing it.
                        if (cursor.x < messageX) {
                            cursor.x = messageX;
                        }
                        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, cursor.x, cursor.y, messageCache, 0, 8);
                    } else {
                        // blink: visible for 500 ms of every 1000 ms
                        cursor.x = messageX;
                        elapsedA += deltaMs;
                        // With elapsedA from 0 to 500 the text is drawn, from 500 to 1000 it is
                        // hidden, and at 1000 or more the count restarts.
                        if (elapsedA <= 500L) {
                            GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, cursor.x, cursor.y, messageCache, 0, 8);
                        } else if (elapsedA >= 1000L) {
                            // restart the blink cycle
                            elapsedA = 0L;
                        }
                    }
                } else { // > 6 seconds

                    // Once the message is past the right edge, messageCache is cleared, which also
                    // lets the target label show again from the next frame.
                    if (cursor.x <= GameScreen2.screenWidth) {
                        cursor.x += slideStep;
                        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, cursor.x, cursor.y, messageCache, 0, 8);
                    } else {
                        // message has left the screen
                        messageCache = null;
                    }
                }
            }
        }
    }

    // ========================================================================
    //  UPDATE/DRAW ROUTINES
    // ========================================================================

    /**
     * Main render loop: owns the game update/draw tick.
     *
     * @param deltaMs  delta milliseconds since last frame
     */
    public void updateAndDraw(float dt, long deltaMs) {
        menu.drawSprites(background, topStripImage);
        
        Anchor focusCopy = menu.getCursorPoint();
        GameWorld.viewOffset.set(-focusCopy.x, -focusCopy.y);

        // When gameMode is 2, only the page buttons are drawn, with no world or logo.
        if (GameScreen2.gameMode != 2) {

            // On the first frame only the flag is set; simulate starts one frame later, while
            // animate and render already run.
            if (simulationStarted == false) {
                simulationStarted = true;
            } else if (simulationStarted == true) {
                game.simulate(dt, deltaMs);
            }
            
            game.animate(dt, deltaMs);
            game.render(dt, deltaMs);
            
            game.renderEffects();
            game.renderHud();

            // centred logo
            GameScreen2.imageCanvas.drawRegion(GameScreen2.logoImage, (GameScreen2.screenWidth - GameScreen2.logoImage.width) >> 1,
                            (GameScreen2.screenHeight - GameScreen2.logoImage.height) >> 1, 0, 0, GameScreen2.logoImage.width, GameScreen2.logoImage.height, 0, 1);

            // buttons of the current page
            GameScreen2.drawButtons( menu.pages[currentScene].leftKeyLabel,  menu.pages[currentScene].rightKeyLabel, false, GameScreen2.imageCanvas);

            GameScreen2.overlayLayer.draw(GameScreen2.imageCanvas);

        } else {

            GameScreen2.drawButtons(menu.pages[currentScene].leftKeyLabel, menu.pages[currentScene].rightKeyLabel, false, GameScreen2.imageCanvas);
            
        }
    }

    @Override
    protected void enter(boolean resumed) { setPaused(resumed); }

    public void setPaused(boolean suspend) {
        // In trial mode a resume skips engine, input and setup handling and goes straight to the
        // state transition.
        if (GameView.isTrialMode() && !suspend) {
            if (state == STATE_TRANSITION) {

                resetSlide();
                
                // Flag 2048 leads to the demonstration, starting at stage 4 when team equals
                // userTeam and at stage 0 otherwise. Without the flag a new ball follows.
                if (game.match.hasFlag(2048)) {
                    if (game.match.battingTeam == GameScreen2.userTeam) {
                        demoStage = 4;
                    } else {
                        demoStage = 0;
                    }
                    
                    // The stage timer restarts from zero so the stage thresholds in drawDemonstration
                    // count from the switch.
                    phaseTime = 0;
                    enterState(STATE_DEMONSTRATION);
                } else {
                    enterState(STATE_NEW_BALL);
                }
                
            }
            // Falls back to scene 0 only with no scene, no loading, no pending message, and a
            // state other than the transition or the demonstration.
            if (currentScene == -1 && GameView.getInstance().showingLoading == false && pendingData == null) {

                switch (state) {
                case STATE_TRANSITION:
                case STATE_DEMONSTRATION:
                    break;
                
                default:
                    switchScene(0, true);
                    break;
                }
            }
            GameScreen2.frameTimer.reset();

        } else {
            // This branch is reached both on a non-trial resume and on any suspend, so the
            // resume-only work is guarded again.
            if (suspend == false) {

                // savedAutoBatting is refreshed only once the engine has finished and gameMode
                // is 0 or 1; otherwise it keeps its earlier value.
                if (engine.continueSaved == true) {
                    if (GameScreen2.gameMode == 0) {
                        savedAutoBatting = DataSource.flags[0];

                    } else if (GameScreen2.gameMode == 1) {
                        savedAutoBatting = DataSource.flags[1];
                    }

                }
                if (altMode == false) {
                    topStripImage.load(0x0400, null);
                } else {
                    topStripImage.load(0x0800, null);
                }
            }
            game.setPaused(suspend);

            if (suspend == false) {

                setup();
                layoutButtons();

            } else {

                if (state == STATE_TRANSITION) {
                    resetSlide();
                    if (game.match.hasFlag(2048)) {
                        if (game.match.battingTeam == GameScreen2.userTeam) {
                            demoStage = 4;
                        } else {
                            demoStage = 0;
                        }
                        
                        phaseTime = 0;
                        enterState(STATE_DEMONSTRATION);
                    } else {
                        enterState(STATE_NEW_BALL);
                    }
                }
                if (currentScene == -1 && GameView.getInstance().showingLoading == false && pendingData == null) {

                    switch (state) {
                    case STATE_TRANSITION:
                    case STATE_DEMONSTRATION:
                        break;
                    
                    default:
                        switchScene(0, true);
                        break;
                    }
                }
            }
            GameScreen2.frameTimer.reset();

            // Flag 2048 swaps the order in which team and opponent are passed.
            if (game.match.hasFlag(2048)) {
                setSides(game.match.bowlingTeam, game.match.battingTeam);
            } else {
                setSides(game.match.battingTeam, game.match.bowlingTeam);
            }

            // Clears the loading flag that onClose(true) sets.
            GameView.getInstance().showingLoading = false;
            GameView.getInstance().invalidate();
        }
    }

    /**
     * Draws the demonstration strip: title bar, 3x3 key pad with the highlighted
     * key and the scripted animation of the current stage.
     */
    public void drawDemonstration(float dt, long deltaMs) {

        // ---- frame coordinate calculation -----------------------------------
        Rect2 frame = new Rect2();
        // The key pad sheet holds ten cells in a row. For example, a 300 px wide sheet gives 30 px
        // cells.
        int cellWidth  = keyPadImage.getWidth() / 10;
        int cellHeight = keyPadImage.getHeight();          // cell height

        // The animation frame starts 5 px right of the pad, is three cells high and sits just
        // above the button row. For example, 30 px cells, a 320 px screen and 40 px buttons give x
        // = 95, height = 90 and y = 190.
        frame.set(cellWidth * 3 + 5, 0, 0, cellHeight * 3);
        frame.y = (GameScreen2.screenHeight - GameScreen2.getButtonHeight()) - frame.height;
        frame.width  = GameScreen2.screenWidth - frame.x;

        // phaseTime is advanced before the stage checks below read it.
        phaseTime = (int)(phaseTime + deltaMs);

        // ---- format label and draw ------------------------------------------
        GameScreen2.setFont(GameScreen2.paintContext, Menu.optionFont);

        Rect2 stripRect = new Rect2();
        stripRect.set(0, 0, GameScreen2.screenWidth, GameScreen2.paintContext.lineHeight());

        game.pitch.draw();
        game.scoreboard.show(0);
        // Stages 0 to 3 use one title label and stages 4 to 7 use another.
        byte[] demoTitle = demoStage <= 3 ? (GameScreen2.buttonLabels[90] + " " + GameScreen2.buttonLabels[65]).getBytes() : (GameScreen2.buttonLabels[91] + " " + GameScreen2.buttonLabels[65]).getBytes();
        
        GameScreen2.imageCanvas.fillRect(stripRect, 0xff000000, true);
        GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, 0, ((stripRect.height - GameScreen2.paintContext.lineHeight()) >> 1) + 1, demoTitle,
                0, 32);

        // The animator is only updated in stages 1, 2, 3, 5 and 6.
        switch (demoStage) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
            animator.update(dt);
            break;

        default:
            break;
        }

        // ---- button background ----------------------------------------
        stripRect.set(0, 0, GameScreen2.screenWidth, cellHeight * 3);
        stripRect.y = (GameScreen2.screenHeight - GameScreen2.getButtonHeight()) - stripRect.height;
        GameScreen2.imageCanvas.fillRect(stripRect, 0xff590009, true);

        stripRect.width = cellWidth * 3;

        int i;
        int sheetX;
        int litX;
        int litY;
        int shown;
        int stepX = 0;
        int stepY = 0;

        // Cell origins of the 3x3 pad in row-major order: index 4 is the centre, 1 and 7 the top
        // and bottom middle, 3 and 5 the left and right middle.
        int[] cellX = {stripRect.x, stripRect.x+ cellWidth, stripRect.x+ cellWidth+ cellWidth, stripRect.x,
                stripRect.x+ cellWidth, stripRect.x+ cellWidth+ cellWidth,
                stripRect.x, stripRect.x+ cellWidth, stripRect.x+ cellWidth+ cellWidth, };

        int[] cellY = {stripRect.y, stripRect.y, stripRect.y, stripRect.y+ cellHeight, stripRect.y+ cellHeight,
                stripRect.y+ cellHeight, stripRect.y+ cellHeight+ cellHeight, stripRect.y+ cellHeight+ cellHeight,
                stripRect.y+ cellHeight+ cellHeight, };

        // ---- key pad, all cells unlit ------------------------------------
        keyPadImage.setVariant(1);
        sheetX = 0;

        // Pad cell i is taken from sheet column i, because sheetX grows by one cell width per cell in
        // the same order.
        for (int kk = 8; kk >= 0; kk--) {
            i = 8 - kk;

            GameScreen2.imageCanvas.drawRegion(keyPadImage, cellX[i], cellY[i], sheetX, 0, cellWidth, cellHeight, 0, 1);
            sheetX += cellWidth;
        }

        leftButtonLabel = -1;
        rightButtonLabel = 7;

        // ---- hide the cells that are not lit in this stage ---------------
        switch (demoStage) {
        // Stage 0 lights left and right, or only the centre with savedAutoBatting.
        case 0: {

            for (int kk = 8; kk >= 0; kk--) {
                i = 8 - kk;

                shown = 0;
                if (savedAutoBatting) {
                    switch (i) {
                    case 4:
                        shown = 1;
                        break;

                    default:
                        break;

                    }
                } else {

                    switch (i) {

                    case 3:
                    case 5:
                        shown = 1;
                        break;

                    default:
                        break;
                    }

                }
                if (shown == 0) {
                    cellX[i] = -1;
                    cellY[i] = -1;
                }
            }
            break;
        }
        case 1:
        case 2:
        // Stages 1 to 3 light the four edge cells, or only the centre with savedAutoBatting.
        case 3: {

            for (int kk = 8; kk >= 0; kk--) {
                i = 8 - kk;

                shown = 0;

                if (savedAutoBatting) {
                    switch (i) {
                    case 4:
                        shown = 1;
                        break;

                    default:
                        break;

                    }
                } else {

                    switch (i) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        shown = 1;
                        break;

                    default:
                        break;
                    }
                }
                if (shown == 0) {
                    cellX[i] = -1;
                    cellY[i] = -1;
                }
            }
            break;
        }
        // Stage 7 lights no cells.
        case 7:{
            for (int kk = 8; kk >= 0; kk--) {
                cellX[kk] = -1;
                cellY[kk] = -1;
            }
            break;
        }
        case 6:
        // Stages 5 and 6 light only the centre.
        case 5:{
            for (int kk = 8; kk >= 0; kk--) {
                i = 8 - kk;

                boolean litCell = false;
                switch (i) {
                case 4:
                    litCell = true;
                    break;

                default:
                    break;
                }

                if (litCell == false) {
                    cellX[i] = -1;
                    cellY[i] = -1;
                }
            }
            break;
            }
        // Stage 4 lights the centre and the four edge cells.
        case 4: {
            for (int kk = 8; kk >= 0; kk--) {
                i = 8 - kk;

                boolean litCell = false;
                switch (i) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 7:
                    litCell = true;
                    break;

                default:
                    break;
                }

                if (litCell == false) {
                    cellX[i] = -1;
                    cellY[i] = -1;
                }
            }
            break;
        }
        }

        // ---- draw the lit cells ------------------------------------------
        keyPadImage.setVariant(0);
        // sheetX restarts at 0 so each lit cell again comes from its own sheet column.
        sheetX = 0;
        for (int kk = 8; kk >= 0; kk--) {
            i = 8 - kk;

            litX = cellX[i];
            litY = cellY[i];

            if (litX != -1 && litY != -1) {
                GameScreen2.imageCanvas.drawRegion(keyPadImage, litX, litY, sheetX, 0, cellWidth, cellHeight,
                        0, 1);
            }

            // After this loop sheetX equals nine cell widths, so the blink below copies from the tenth
            // cell of the sheet, the one column the pad itself never uses.
            sheetX += cellWidth;
        }

        int     pendingState = -1;   // state to enter at the end of the frame, -1 for none

        // ---- choose the highlighted cell --------------------------------
        switch (demoStage) {
        case 0:
        case 1:
        case 2:
        case 3:
            // Actions are grouped onto the four edge cells and 0 clears the highlight. A value not
            // listed here leaves keyPadCell as it was on the previous frame.
            switch (actionSequence[actionIndex]) {
                case 0:  keyPadCell=-1; break;
                case 5:  case 11: case 1:  case 8:  keyPadCell=5; break;
                case 4:  case 10: case 9:  case 2:  keyPadCell=3; break;
                case 6:  case 3:                    keyPadCell=7; break;
                case 7:                             keyPadCell=1; break;
            }
            
            // With savedAutoBatting, every non-zero action highlights the centre cell instead.
            if (savedAutoBatting == false || actionSequence[actionIndex] == 0) {
                break;
            }
            keyPadCell = 4;
            break;

        case 4:
            switch (actionSequence[actionIndex]) {
                // Each direction sets a 5 px step that stage 4 applies below; action 8 swings once
                // and highlights the centre.
                case -1:          keyPadCell=-1; break;
                case 1:           keyPadCell=1;  stepY=-5; break;
                case 2:           keyPadCell=3;  stepX=-5; break;
                case 5:           keyPadCell=5;  stepX=5;  break;
                case 6:           keyPadCell=7;  stepY=5;  break;
                case 8:
                    // The swung flag keeps the swing from restarting; the sprite is centred on
                    // swingPos plus the batsman offset.
                    if (!game.batsman.swung) {
                        game.batsman.swung = true;
                        Rect2 bounds = game.batsman.sprite.getBounds(1, 0);
                        game.batsman.sprite.setPosition(1, 0,
                                game.pitch.swingPos.x + game.batsman.offset.x - (bounds.width >> 1),
                                game.pitch.swingPos.y + game.batsman.offset.y - (bounds.height >> 1));
                    }
                    keyPadCell=4;
                    break;
                default: break;
            }
            break;
        case 5: {
            
            keyPadCell = -1;
            // From 0 to 3000 ms nothing is highlighted; from 3000 ms the gauge hides and the
            // centre is highlighted; at 5000 ms the demonstration moves on to the next stage.
            if (phaseTime >= 3000) {
                
                aimGauge.setVisible(false);
                keyPadCell = 4;
                if (phaseTime >= 5000) {

                    actionIndex = 0;
                    phaseTime = 0;
                    demoStage = 6;
                    aimGauge.setPosition(2, 0, aimPoint.x, aimPoint.y);
                    pendingState = 10;
                }
            }
            break;
        }
        case 6: {
            
            keyPadCell = -1;
            if (phaseTime >= 3000) {
                
                aimGauge.setVisible(false);
                keyPadCell = 4;
                if (phaseTime >= 5000) {

                    keyPadCell = -1;
                    actionIndex = 0;
                    demoStage = 7;
                    pendingState = 10;
                    
                }
            }
            break;
        }
        case 7: {
            
            // Stage 7 ends in a new ball once the ball is above groundY.
            if (animator.ball.position.y < animator.groundY) {
                pendingState = 1;
            }
            break;
        }
        }

        // ---- blink the highlighted cell ----------------------------------
        blinkTimer = blinkTimer + dt;
        // blinkTimer counts seconds from dt, and the highlighted cell is redrawn lit for a single
        // frame each time 0.25 s has built up, then the timer restarts from zero.
        if (keyPadCell < 9 && blinkTimer >= 0.25f) {
            blinkTimer = 0;

            // A cell set to -1 by the stage switch above is never highlighted, even when the
            // action maps to it.
            if (keyPadCell != -1 && cellX[keyPadCell] != -1 && cellY[keyPadCell] != -1) {
                GameScreen2.imageCanvas.drawRegion(keyPadImage, cellX[keyPadCell], cellY[keyPadCell],
                        sheetX, 0, cellWidth, cellHeight, 0, 1);
            }
        }

        // ---- animation logic
        boolean keyLabelShown = false;

        // ---- stage 0: bowler demo ------------------------------------------
        if (demoStage == 0) {

            game.bowler.sprite.animate(deltaMs, actionSequence[actionIndex]);
            game.bowler.sprite.draw(actionSequence[actionIndex]);
            if (game.bowler.sprite.isFinished(actionSequence[actionIndex])) {

                Anchor releaseFrom;
                // Actions 10 and 11 deliver from the bowler's ball position; every other action
                // delivers from the world origin plus deliveryPos.
                if (actionSequence[actionIndex] != 11 && actionSequence[actionIndex] != 10) {
                    releaseFrom = new Anchor();
                    releaseFrom.copyFrom(GameWorld.worldOrigin);
                    releaseFrom.add(game.pitch.deliveryPos);
                } else {
                    releaseFrom = game.bowler.ballPosition();
                }

                // deliver runs with the already advanced index, so the next action starts on the
                // same frame.
                actionIndex++;
                if (actionIndex >= actionSequence.length) {
                    actionIndex = actionSequence.length - 1;
                    if (demoStage <= 0) {
                        actionIndex = 0;
                        phaseTime = 0;
                        blinkTimer = 0;
                        demoStage++;
                        pendingState = 10;
                    }
                }

                game.bowler.deliver(0, releaseFrom, releaseFrom, 2, actionSequence[actionIndex], 0);
            }

        } else if (demoStage == 1 || demoStage == 2 || demoStage == 3) {

            // ---- bowler demo -------------------------------------
            game.bowler.sprite.animate(deltaMs, actionSequence[actionIndex]);
            game.bowler.sprite.draw(actionSequence[actionIndex]);
            if (game.bowler.sprite.isFinished(actionSequence[actionIndex])) {

                Anchor releaseFrom;
                if (actionSequence[actionIndex] != 11 && actionSequence[actionIndex] != 10) {
                    releaseFrom = new Anchor();
                    releaseFrom.copyFrom(GameWorld.worldOrigin);
                    releaseFrom.add(game.pitch.deliveryPos);
                } else {
                    releaseFrom = game.bowler.ballPosition();
                }

                actionIndex++;
                if (actionIndex >= actionSequence.length) {
                    actionIndex = actionSequence.length - 1;
                    // The end of stage 3 leads to a new ball; stages 1 and 2 restart the
                    // list at the next stage.
                    if (demoStage >= 3) {
                        pendingState = 1;
                    } else {

                        actionIndex = 0;
                        phaseTime = 0;
                        blinkTimer = 0;
                        demoStage++;
                        pendingState = 10;
                    }
                }

                game.bowler.deliver(0, releaseFrom, releaseFrom, 2, actionSequence[actionIndex], 0);

            }

            // ---- batsman display ---------------------------------------
            game.batsman.sprite.animate(deltaMs, 1);
            game.batsman.sprite.draw(1);
            // Animation 1 loops while gaugeStep is below turnAngle; gaugeStep counts finished
            // loops and wraps from 4 to 0.
            if (gaugeStep < levelConfig.turnAngle) {
                aimGauge.animate(deltaMs, 1);

                if (aimGauge.isFinished(1)) {
                    gaugeStep++;
                    if (gaugeStep > 4) {
                        gaugeStep = 0;
                    }
                }

            } else {

                // Animation 2 is restarted at its own current frame every frame so it stays at
                // aimPoint; it advances up to the pace frame and is then hidden.
                aimGauge.setPosition(2, aimGauge.currentFrame(2), aimPoint.x, aimPoint.y);
                if (aimGauge.currentFrame(2) < levelConfig.pace) {
                    aimGauge.animate(deltaMs, 2);
                } else {
                    aimGauge.setVisible(false);
                }
                aimGauge.draw(2);
                drawSpeedLabel();
            }

            // ---- key label ------------------------------------
            if (actionSequence[actionIndex] != 0) {
                keyLabelShown = true;
                GameScreen2.overlayLayer.setPage(0);
                byte[] keyLabel;
                
                keyLabel = GameScreen2.buttonLabels[actionSequence[actionIndex] + 215].getBytes();
                
                GameScreen2.setClipArea(GameScreen2.paintContext, frame);
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, 0, 0, keyLabel, 0, 34);
                // restore full clip region
                GameScreen2.setClipArea(GameScreen2.paintContext, GameScreen2.screenRect);
                
            }

        } else if (demoStage == 4) { // batsman moves step by step

            if (keyPadCell < 9) {
                // Every 300 ms the batsman moves by one step and the next action is taken. For
                // example, four actions take 1.2 s.
                if (phaseTime >= 300) {
                    game.batsman.offset.x += stepX;
                    game.batsman.offset.y += stepY;
                    phaseTime = 0;
                    actionIndex++;
                }

                // ---- batsman sprite -----------------------------
                if (!game.batsman.swung) {
                    // Until the swing starts, the stand sprite is re-centred on standPos plus the
                    // offset every frame.
                    Rect2 bounds = game.batsman.sprite.getBounds(0, game.batsman.sprite.currentFrame(0));
                    game.batsman.sprite.setPosition(
                            0,
                            game.pitch.standPos.x
                                    + game.batsman.offset.x
                                    - (bounds.width >> 1),
                            game.pitch.standPos.y
                                    + game.batsman.offset.y
                                    - (bounds.height >> 1));
                   game.batsman.sprite.animate(deltaMs, 0);
                } else {
                    game.batsman.sprite.animate(deltaMs, 1);
                }

                // When every action has been used, the demonstration moves to stage 5 with
                // animation 1 at aimPoint.
                if (actionIndex >= actionSequence.length) {

                    actionIndex = 0;
                    demoStage = 5;
                    aimGauge.setPosition(1, 0, aimPoint.x, aimPoint.y);
                    pendingState = 10;
                }

            }

            game.batsman.draw();

        } else if (demoStage == 5) {

            aimGauge.animate(deltaMs, 1);

            if (aimGauge.isFinished(1)) {
                gaugeStep++;
                if (gaugeStep > 4) {
                    gaugeStep = 0;
                }
                // Animation 1 is restarted at aimPoint each time it finishes, so stage 5 loops
                // until its timer moves on.
                aimGauge.setPosition(1, 0, aimPoint.x, aimPoint.y);
            }

        } else if (demoStage == 6) {

            aimGauge.animate(deltaMs, 2);

            aimGauge.draw(2);
            drawSpeedLabel();

            if (aimGauge.isFinished(2)) {

                aimGauge.setPosition(2, 0, aimPoint.x, aimPoint.y);

            }

        } else if (demoStage == 7) {
            animator.ball.update(dt);
            animator.ball.draw(GameScreen2.imageCanvas);

        }

        // display overlay
        if (!keyLabelShown) {
            GameScreen2.overlayLayer.draw(GameScreen2.imageCanvas);
        }

        // The state change runs only after the whole frame has been drawn with the old stage.
        if (pendingState != -1) {
            enterState(pendingState);
        }
        
    }

    // ===== App lifecycle ========================================
    
    @Override
    protected void exit(boolean paused) { onClose(paused); }

    public void onClose(boolean unload) {

        // This loading flag is cleared again on a non-trial resume in setPaused.
        if (unload) {
            GameView.getInstance().showingLoading = true;
        } 
        
        // A trial close without unload only resets the sprite bank. Otherwise resources are
        // released, and the menu is destroyed only when not unloading.
        if (GameView.isTrialMode() && unload == false) {
                GameScreen2.frameTimer.reset();
            } else {

                MessageBox.clearCache();
                if(!unload){
                    menu.destroy();
                }
                game.onClose(unload);
            }
            
    }

    /**
     * Builds the pending message buffer from the current message text and starts showing it.
     */
    public void showResultText(boolean canExit) {
        clearMessage();
 
        game.statusText = "";
        this.canExit = canExit;
 
        byte[] msgBytes = buildResultText();
        int len = 0;

        if (msgBytes != null) {
            // One extra byte ends the text. The buffer is zeroed, so for example a 12-byte message
            // gives a 13-byte buffer whose last byte is 0.
            len += msgBytes.length + 1;
        }

        // With no message text nothing is allocated and the message is not drawn.
        if (len > 0) {
            messageX = GameScreen2.screenWidth;
            prevWidth = messageX;
            pendingData = new byte[len];
            GameScreen2.clearBytes(pendingData);
 
            if (msgBytes != null) {
                engine.copyBytes(pendingData,  msgBytes, 0);
            }

            // leftButtonLabel becomes 7 when none of flags 1024, 2048 and 4096 is set, and 2 otherwise.
            if (!game.match.hasFlag(1024) &&
             !game.match.hasFlag(2048)   &&
             !game.match.hasFlag(4096)) {

                leftButtonLabel     = 7;
            } else {
                            leftButtonLabel = 2;
            }
            
            rightButtonLabel     = -1;
            prepareMessage();
        }

    }
  
  @Override
  public void keyPressed(int key, int index)
  {
    switch (key)
    {
    case 1: 
    case 18: 
      GameScreen2.upKeyPressed = true;
      break;
    case 6: 
    case 24: 
      GameScreen2.downKeyPressed = true;
      break;
    case 27: 
      GameScreen2.leftSoftKeyPressed = true;
      break;
    case 29: 
      GameScreen2.rightSoftKeyPressed = true;
      break;
    default: 
      break;
    }
    // While a menu scene is up, only key 27 acts on press, recording the touched index as the
    // selection; scene 5 is excluded. Everything else happens on release.
    if (currentScene != -1) {
      switch (key)
      {
      case 27: 
        if (currentScene != 5) {
          menu.pages[currentScene].cursor = index;
        }
        break;
      default: 
        break;
      }
    } else {
      if ((currentScene == -1) && (!GameView.getInstance().showingLoading) && (pendingData == null) && (key == 27)) {}
      if (currentScene == -1) {
        keyDown = true;
        lastKey = key;
        
        switch (state)
        {
        case 0: 
          break;
        case 1: 
          if (game.getState() == 0) {
            // Keys 8, 21 and 27 are kept from onBattingKey because their release drives scene and
            // state changes.
            if ((!autoBatting) && (key != 8) && (key != 21) && (key != 27)) {
              game.onBattingKey(key);
            }
          }
          if (game.getState() == 1) {
            if (!GameScreen2.showRunsPanel) {
              game.aimControl.onKey(key);
            }
          }
          // Key 10 flips the runs panel only where the match allows it. Buttons are laid out again
          // after every key.
          if ((key == 10) && (game.match.runsToggleEnabled)) {
            GameScreen2.showRunsPanel = (!GameScreen2.showRunsPanel);
          }
          layoutButtons();
          break;
        case 2: 
          break;
        case 3: 
          if (game.getState() == 0) {
            if ((!autoBatting) && (key != 8) && (key != 21) && (key != 27)) {
              game.onBattingKey(key);
            }
          }
          switch (key)
          {
          case 8: 
          case 21: 
          case 27: 
            // Confirm keys move state 3 to 4 and state 4 to 5, but only in game state 1 with the
            // runs panel hidden.
            if (game.getState() == 1) {
              if (!GameScreen2.showRunsPanel) {
                enterState(4);
              }
            }
            break;
          default: 
            break;
          }
          if ((key == 10) && (game.match.runsToggleEnabled)) {
            GameScreen2.showRunsPanel = (!GameScreen2.showRunsPanel);
          }
          layoutButtons();
          break;
        case 4: 
          if (game.getState() == 0) {
            if ((!autoBatting) && (key != 8) && (key != 21) && (key != 27)) {
              game.onBattingKey(key);
            }
          }
          switch (key)
          {
          case 8: 
          case 21: 
          case 27: 
            if (game.getState() == 1) {
              if (!GameScreen2.showRunsPanel) {
                enterState(5);
              }
            }
            if (promptShown) {
              promptShown = false;
            }
            break;
          default: 
            break;
          }
          if ((key == 10) && (game.match.runsToggleEnabled)) {
            GameScreen2.showRunsPanel = (!GameScreen2.showRunsPanel);
          }
          layoutButtons();
          break;
        case 5: 
          // State 5 passes every key to onBattingKey, including 8, 21 and 27.
          if (game.getState() == 0) {
            if (!autoBatting) {
              game.onBattingKey(key);
            }
          }
          if ((key == 10) && (game.match.runsToggleEnabled)) {
            GameScreen2.showRunsPanel = (!GameScreen2.showRunsPanel);
          }
          layoutButtons();
          break;
        case 6: 
          if (!hasExtras) {
            switch (key)
            {
            case 8: 
            case 21: 
              if ((game.state == 0) && (!hasExtras))
              {
                if (!GameScreen2.showRunsPanel) {
                  game.callRun();
                  promptShown = false;
                }
              }
              break;
            default: 
              break;
            }
          }
          
          // With autoBatting only keys 21 and 8 reach onPlayKey; without it every key does. Either
          // way the runs panel must be hidden.
          if ((autoBatting) && ((key == 21) || (key == 8))) {
            if (!GameScreen2.showRunsPanel) {
              game.onPlayKey(key);
            }
          }
          else if ((!autoBatting) && (!GameScreen2.showRunsPanel)) {
            game.onPlayKey(key);
          }
          
          if ((key == 10) && (game.match.runsToggleEnabled)) {
            GameScreen2.showRunsPanel = (!GameScreen2.showRunsPanel);
          }
          layoutButtons();
          break;
        // Keys 1/18 and 6/24 pick overlay options 1 and 2; key 29 returns to state 1.
        case 10: 
          switch (key)
          {
          case 1: 
          case 18: 
            GameScreen2.overlayLayer.scroll(1);
            break;
          case 6: 
          case 24: 
            GameScreen2.overlayLayer.scroll(2);
            break;
          case 29: 
            enterState(1);
            break;
          default: 
            break;
          }
          break;
        default: 
          break;
        }
      }
    }
  }
  
  void reset()
  {
    GameScreen2.showRunsPanel = false;
    
    autoStep = false;
    
    promptShown = false;actionTaken = false;
    done = false;matchSaved = false;
    lastSelected = -1;
    branch = 0;choice = 0;
    gaugeStep = 0;
    tossWon = false;opponentBatsFirst = false;
    exiting = false;
    // While hasExtras is true, keys 8 and 21 in state 6 do not start play directly.
    hasExtras = true;
    launchPower = 35.0F;
    decay = 0.0F;lastAction = -1;
    accel = 0.0F;ready = true;game.match.inProgress = false;
    paused = false;currentScene = -1;
    // Halving with >> 1. A 240x320 screen gives (120, 160).
    center.set(GameScreen2.screenWidth >> 1, GameScreen2.screenHeight >> 1);
    anchorLeft.set(121.0F, 223.0F);
    anchorRight.set(121.0F, 67.0F);
    ballFlight.reset();
    board.reset();
    // Camera and board are reset first so that the game binds to fresh state.
    game.bind(ballFlight, board.grid);
    dirty = false;game.finished = false;
    layoutMenu();
    stage = 1;resetSlide();clearMessage();
    
    layoutFirstPage();
    cursorPos.set(GameScreen2.screenWidth >> 1, GameScreen2.screenHeight >> 1);
    // All three selections restart from oversPerInnings. Only the first is made active and passed to
    // the renderer and fielders.
    font = 2;game.firstSelection.reset();game.secondSelection.reset();game.thirdSelection.reset();game.firstSelection.set(GameScreen2.oversPerInnings);
    game.secondSelection.set(GameScreen2.oversPerInnings);
    game.thirdSelection.set(GameScreen2.oversPerInnings);
    GameScreen2.applySelection(game.firstSelection.value);game.firstSelection.active = true;
    game.fielders.setSelection(game.firstSelection.value);
    game.refresh();
    GameScreen2.resetPaint(GameScreen2.paintContext);
    GameScreen2.resetLayer(GameScreen2.overlayLayer);
    menu.setFocusIndex(1);
    menu.setLayoutMode(0);
    menu.setFonts((byte)1, (byte)0, (byte)2);
    menu.setColors(-2241903, -1, -10944503, -1, -16777216);
    // -1 means no state has been entered. setup() enters one after reset().
    state = -1;pendingIndex = -1;
    game.side = -1;
    // The info strip sits right of the background image along the bottom edge, as tall as the
    // dialog texture.
    infoRect.set(leftSoftKeyImage.getWidth(), GameScreen2.screenHeight - dialogTexture.getHeight(), GameScreen2.screenWidth - leftSoftKeyImage.width, dialogTexture.getHeight());
    demoStage = 0;phaseTime = 0;
    GameScreen2.knockedOut = false;
    ClockUtil.reset();
  }
  
  @Override
  public void keyReleased(int key, int index)
  {
    switch (key)
    {
    case 1: 
    case 18: 
      GameScreen2.upKeyPressed = false;
      break;
    case 6: 
    case 24: 
      GameScreen2.downKeyPressed = false;
      break;
    default: 
      break;
    }
    
    keyDown = false;
    lastKey = -1;
    // While the runs panel is shown, releasing 21 or 8 stops here. No menu or state handling runs
    // and the icon flags are not cleared. Key 29 closes the panel and carries on.
    if (GameScreen2.showRunsPanel) {
      if ((key == 21) || (key == 8)) {
        return;
      }
      
      if (key == 29) {
        GameScreen2.showRunsPanel = false;
      }
    }
    
    if (currentScene != -1) {
      switch (key)
      {
      case 2: 
      case 20: 
        // Scene 15 ignores nudges while its layer is active.
        if ((currentScene != 15) || (!mainLayer.isActive())) {
          menu.nudgePrevious(currentScene);
          if (currentScene == 5) {
            // Field-set label ids start at 190, so labelId 192 previews field set 2. drawFieldInfo adds
            // 190 back to find the label.
            int fieldSet = menu.options[menu.pages[currentScene].cursor].labelId - 
              190;
            
            game.fielders.setFieldSet(fieldSet);
            game.refresh();
          }
        }
        break;
      case 5: 
      case 22: 
        if ((currentScene != 15) || (!mainLayer.isActive())) {
          menu.nudgeNext(currentScene);
          if (currentScene == 5) {
            int fieldSet = menu.options[menu.pages[
              currentScene].cursor].labelId - 
              190;
            game.fielders.setFieldSet(fieldSet);
            game.refresh();
          }
        }
        break;
      case 1: 
      case 18: 
      {
        menu.selectPrevious(currentScene);
        boolean handled;
        switch (currentScene)
        {
        // These scenes only move the selection; nothing is applied.
        case 1: 
        case 8: 
        case 15: 
        case 16: 
          handled = true;
          break;
        // Scenes 2 to 4 run scrollUp and then fall through to default, so handled stays false and
        // handleAction still runs for them.
        case 2: case 3: case 4: 
          scrollUp();
        default: 
          handled = false;
          break;
        }
        
        if ((!handled) && (menu.getVisibleCount() > 0)) {
          handleAction(currentScene);
        }
        break;
      }
      case 6: 
      case 24: 
      {
        menu.selectNext(currentScene);
        boolean handled;
        switch (currentScene)
        {
        case 1: 
        case 8: 
        case 15: 
        case 16: 
          handled = true;
          break;
        // Same fall-through as on key up: scrollDown runs, then handleAction runs as well.
        case 2: case 3: case 4: 
          scrollDown();
        default: 
          handled = false;
          break;
        }
        
        if ((!handled) && (menu.getVisibleCount() > 0)) {
          handleAction(currentScene);
        }
        break;
      }
      case 27: 
      case 8: 
      case 21: 
      {
        boolean handled = false;
        if (currentScene == 0) {
          switch (menu.options[menu.pages[currentScene].cursor].labelId)
          {
          // Label 24 swaps side 0 and 1, leaves any other side unchanged, and resumes play in
          // state 1.
          case 24: 
            switch (game.side) {
            case 0: 
              game.side = 1;
              break;
            case 1: 
              game.side = 0;
              break;
            default: 
              break;
            }
            
            setGamePaused(false);
            GameScreen2.frameTimer.reset();
            lastSelected = -1;
            currentScene = -1;
            game.match.inProgress = true;
            enterState(1);
            handled = true;
            break;
          default: 
            handled = false;
          }
        }
        else if (currentScene == 6) {
          boolean saveSettings = false;
          switch (menu.options[menu.pages[currentScene].cursor].labelId)
          {
          // Each toggle writes the opposite label id, so the button offers the other choice next
          // time. Labels 21, 22, 48, 49, 51 and 52 are saved here.
          case 19: 
            GameScreen2.soundCaption = 20;
            SoundManager.soundOn = false;
            engine.soundManager.stopSound();
            break;
          case 20: 
            GameScreen2.soundCaption = 19;
            SoundManager.soundOn = true;
            engine.soundManager.startSound((byte)4);
            break;
          case 21: 
            GameScreen2.hintsCaption = 22;
            saveSettings = true;
            break;
          case 22: 
            GameScreen2.hintsCaption = 21;
            saveSettings = true;
            break;
          case 48: 
            autoBatting = false;
            GameScreen2.autoRunCaption = 49;
            saveSettings = true;
            break;
          case 49: 
            autoBatting = true;
            GameScreen2.autoRunCaption = 48;
            saveSettings = true;
            break;
          case 51: 
            GameView.vibrateOn = false;
            GameScreen2.vibrationCaption = 52;
            saveSettings = true;
            break;
          // Turning vibration on also vibrates once.
          case 52: 
            GameView.vibrateOn = true;
            GameScreen2.vibrationCaption = 51;
            GameView.getInstance().vibrate();
            saveSettings = true;
            break;
          default: 
            break;
          }
          if (saveSettings) {
            GameScreen2.saveManager.save();
          }
        }
        else if ((currentScene == 16) && (tossWon)) {
          // Index 0 or 1 assigns userTeam and opponentTeam to firstBattingTeam and firstBowlingTeam in one order or the
          // other.
          switch (menu.pages[currentScene].cursor)
          {
          case 0: 
            GameScreen2.firstBattingTeam = GameScreen2.userTeam;
            GameScreen2.firstBowlingTeam = GameScreen2.opponentTeam;
            break;
          case 1: 
            GameScreen2.firstBattingTeam = GameScreen2.opponentTeam;
            GameScreen2.firstBowlingTeam = GameScreen2.userTeam;
            break;
          default: 
            break;
          }
          
          game.match.setBattingTeam(GameScreen2.firstBattingTeam);
          game.match.setBowlingTeam(GameScreen2.firstBowlingTeam);
        }
        else if (currentScene == 20) {
          // In scene 20, keys 21 and 8 are always handled. Key 27 saves the match once, and
          // matchSaved blocks repeats.
          handled = matchSaved;
          if ((key == 21) || (key == 8)) {
            handled = true;
          }
          if ((!matchSaved) && (!handled)) {
            matchSaved = true;
            
            saveMatch();
          }
        }
        else if (currentScene == 1) {
          selectNextBowler();
        } else if (currentScene == 15) {
          coinTossed = true;
          mainLayer.setActive(true);
          mainLayer.setVisible(true);
          handled = true;
        } else if ((currentScene != 7) && (currentScene != 30) && (currentScene != 32))
        {
          if (currentScene == 5) {
            GameWorld.fieldSet = menu.options[menu.pages[currentScene].cursor].labelId - 
              190;
            game.fielders.setFieldSet(GameWorld.fieldSet);
            game.refresh();
          }
          else if (currentScene == 14) {
            handled = !labelArrived;
          } else if (isRetry) {
            isRetry = false;
            switchScene(20, true);
            GameScreen2.leftSoftKeyPressed = false;
            GameScreen2.rightSoftKeyPressed = false;
            
            return;
          }
        }
        else if ((key == 21) || (key == 8)) {
          handled = true;
        }
        if ((!handled) && (menu.hasNextPage(currentScene, index)))
        {
          int target = menu.getNextPage(currentScene, index);
          // The transition flag is false when the icon leads back to the current scene.
          boolean changed = target != currentScene;
          layoutButtons();
          switchScene(target, changed);
        }
        break;
      }
      case 29: 
      {
        boolean transition = false;
        // On back from scene 5 the stored GameWorld.fieldSet is reapplied. The nudges only preview
        // a local field set, so backing out discards that preview; only confirming (keys 27, 8 and 21)
        // stores it.
        if (currentScene == 20) {
          if (!matchSaved) {
            transition = true;
          }
        }
        else if (currentScene == 5) {
          game.fielders.setFieldSet(GameWorld.fieldSet);
          game.refresh();
        }
        
        if (menu.hasBackPage(currentScene)) {
          switchScene(menu.getBackPage(currentScene), transition);
        }
        break;
      }
      default: 
        break;
      }
    } else {
      // Key 27 during play opens scene 0, except in states 0 and 10.
      if ((currentScene == -1) && (!GameView.getInstance().showingLoading) && (pendingData == null) && (key == 27)) {
        switch (state)
        {
        case 0: 
        case 10: 
          break;
        default: 
          switchScene(0, true);
        }
      }
      
      if (currentScene == -1) {
        switch (state)
        {
        case 8: 
          switch (key)
          {
          case 8: 
          case 21: 
          case 27: 
            clearMessage();
            resetMessage();
            // Each innings is recorded once. The simulation records its innings as it ends; a first pick
            // stands only between the innings, and the award clears both picks.
            if ((board.firstTeam == -1) != game.match.hasFlag(4096))
              collectResults();
            if (game.match.hasFlag(4096)) {
              ready = false;
              if (GameScreen2.gameMode == 2) {
                GameView.getInstance().showingLoading = true;
                if (game.match.result == 2) {
                  // Level 19 is the last one. Otherwise the next level is unlocked when the
                  // current one has reached the unlocked count, and the current level advances up
                  // to 19. Progress is saved before the scene switch.
                  if (Settings2.currentLevel == 19) {
                    Settings2.allLevelsCompleted = true;
                    GameScreen2.saveManager.save();
                    switchScene(33, true);
                  } else {
                    if (Settings2.currentLevel >= LevelProgress.unlockedLevel)
                      LevelProgress.unlockedLevel = ((byte)(Settings2.currentLevel + 1));
                    if (Settings2.currentLevel < 19)
                      Settings2.currentLevel += 1;
                    GameScreen2.saveManager.save();
                    switchScene(32, true);
                  }
                } else
                  switchScene(30, true);
              } else {
                switchScene(2, true);
              }
            } else if ((game.match.hasFlag(1024)) || (game.match.hasFlag(2048)))
            {
              if (GameScreen2.gameMode == 2) {
                finishInnings();
                enterState(0);
              } else {
                matchSaved = false;
                isRetry = true;
                // After slots 27 to 29 or a multi-round, the retry flag is dropped and scene 20
                // opens directly.
                if ((lastSelected == 27) || (lastSelected == 28) || (lastSelected == 29))
                {
                  isRetry = false;
                  switchScene(20, true);
                } else if (simulationPlayed) {
                  simulationPlayed = false;
                  
                  isRetry = false;
                  switchScene(20, true);
                }
                else if (game.getState() == 1) {
                  switchScene(23, true);
                } else {
                  switchScene(20, true);
                }
              }
            } else {
              enterState(0);
            }
            // Runs after every confirm branch in state 8.
            resetCounters();
            break;
          default: 
            break;
          }
          break;
        default: 
          break;
        }
        // Keys 17 and 19 latch and unlatch, only in cheat mode and only at state 6 or below.
        if ((state <= 6) && (GameScreen2.cheatMode))
        {
          if (key == 17) {
            keyLatched = true;
          } else if (key == 19) {
            keyLatched = false;
          }
        }
      }
    }
    // Clears the icon flags set on press, for both menu and play paths.
    switch (key)
    {
    case 27: 
      GameScreen2.leftSoftKeyPressed = false;
      break;
    case 29: 
      GameScreen2.rightSoftKeyPressed = false;
      break;
    default: 
      break;
    }
  }
  
  /**
   * oversPerInnings must be read before reset(), because reset() copies oversPerInnings into all three
   * selections.
   */
  void setup()
  {
    resetCounters();
    menu.init(19, 34);
    if (engine.continueSaved) {
      GameScreen2.oversPerInnings = GameScreen2.saveManager.gameRecord.children[GameScreen2.gameMode].oversPerInnings;
    }
    
    reset();
    if (GameScreen2.cheatMode) {
      markTurnEnded();
    }
    
    if (engine.continueSaved) {
      restoreMatch();
      if (game.match.hasFlag(2048))
      {
        // State 10 starts in phase 4 (batting) when the user's team bowled the innings just
        // ended, otherwise in phase 0: the sides swap in state 1.
        if (game.match.bowlingTeam == GameScreen2.userTeam) {
          demoStage = 4;
        } else {
          demoStage = 0;
        }
        phaseTime = 0;
        enterState(10);
      }
      else
      {
        enterState(1);
        
        if (game.match.bowlingTeam == GameScreen2.userTeam) {
          autoStep = true;
          switchScene(1, true);
        }
      }
    } else {
      if (GameScreen2.gameMode == 1) {
        GameScreen2.opponentTeam = GameScreen2.tournament.nextOpponent();
        Position position = GameScreen2.tournament.getFixture();
        // reset() cleared knockedOut. It is set again only when neither coordinate equals userTeam.
        if ((position.x != GameScreen2.userTeam) && (position.y != GameScreen2.userTeam)) {
          GameScreen2.knockedOut = true;
        }
        GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
      }
      
      // Pending keys and pointer input are dropped before scene 17 opens.
      if (GameScreen2.gameMode == 2) {
        GameScreen2.gameView.resetInput();
        GameScreen2.gameView.clearTouches();
        switchScene(17, true);
      } else if (GameScreen2.gameMode == 1 && GameScreen2.tournament.getRound() == 0) {
        // A new tournament shows its groups (scene 19 draws round 1) before the first toss.
        switchScene(19, true);
      } else { switchScene(15, true);
      }
    }
  }
  
  public void drawFieldInfo(int offsetX, int offsetY)
  {
    byte optionFont = Menu.optionFont;
    GameScreen2.setFont(GameScreen2.paintContext, optionFont);
    int fontHeight = GameScreen2.paintContext.fontHeight(optionFont);
    
    // Two-byte marks wrap the label. Each is measured alone so its touch area can be placed.
    byte[] prefix = new byte[2];
    prefix[0] = -77;
    prefix[1] = 32;
    byte[] suffix = new byte[2];
    suffix[0] = 32;
    suffix[1] = -76;
    byte[] label = GameScreen2.buttonLabels[menu.options[
      menu.pages[currentScene].cursor].labelId].getBytes();
    byte[] text = new byte[prefix.length + label.length + 
      suffix.length];
    engine.copyBytes(text, prefix, 0);
    int offset = prefix.length;
    int prefixWidth = GameScreen2.paintContext.widthOf(prefix, optionFont);
    engine.copyBytes(text, label, offset);
    offset += label.length;
    engine.copyBytes(text, suffix, offset);
    offset += suffix.length;
    int suffixWidth = GameScreen2.paintContext.widthOf(suffix, optionFont);
    
    GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, GameScreen2.screenWidth - Menu.rowBackground.width >> 1, menu.getPanelRect().y, 0, 0, Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
    
    GameScreen2.imageCanvas.drawRegion(Menu.highlight, GameScreen2.screenWidth - Menu.highlight
      .width >> 1, menu.getPanelRect().y, 0, 0, Menu.highlight
      .width, Menu.highlight.height, 0, 1);
    
    int textWidth = GameScreen2.paintContext.widthOf(text, optionFont);
    // Shift binds looser than minus, so this is (screenWidth - textWidth) / 2. For example, 240
    // and 100 give 70.
    int textX = GameScreen2.screenWidth - textWidth >> 1;
    // Centers the font vertically in the row: (row height - fontHeight) / 2 below the panel top.
    int textY = menu.getPanelRect().y + (Menu.rowBackground.height - fontHeight >> 1);
    
    int lineHeight = GameScreen2.paintContext.fontHeight(optionFont);
    GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, textX, textY, text, 0, 
      8);

    // Touch areas over the left and right selector marks
    setTouchArea(2, textX - (prefixWidth >> 1), textY, prefixWidth + 
      (prefixWidth >> 1), lineHeight, 2);
    // The suffix area starts at the right text edge minus the mark width and reaches half a mark
    // width past the text.
    setTouchArea(3, textX - suffixWidth + textWidth, textY, 
      suffixWidth + (suffixWidth >> 1), lineHeight, 5);
    
    game.draw(offsetX, offsetY);
    
    String fieldLabel = "CURRENT FIELD SET: " + GameScreen2.buttonLabels[GameWorld.fieldSet + 190];
    GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, GameScreen2.screenWidth - Menu.rowBackground.width >> 
      1, menu.getPanelRect().y + menu.getPanelRect().height - 
      Menu.rowBackground.height, 0, 0, Menu.rowBackground.width, 
      Menu.rowBackground.height, 0, 1);
    
    GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, 
      0, menu.getPanelRect().y + 
      menu.getPanelRect().height - 
      Menu.rowBackground.height + (Menu.rowBackground.height - 
      fontHeight >> 1), fieldLabel.getBytes(), 0, 32);
  }
  
  /**
   * Draws two 1x9 markers, one at the crease point and one mirrored across the background width,
   * both shifted by the view offset.
   */
  void drawDividers(int offsetX, int offsetY)
  {
    Rect2 divider = new Rect2();
    divider.set(GameWorld.creasePoint.x - offsetX, 
      GameWorld.creasePoint.y - offsetY, 1, 9);
    GameScreen2.imageCanvas.fillRect(divider, -10092544, true);
    // Together with the next line this moves the marker to 2 * width - crease.x - offsetX. Width
    // 240, crease.x 100 and offsetX 10 give 90 and then 370.
    divider.x += ((background.getWidth() - GameWorld.creasePoint.x) << 
      1) + offsetX;
    divider.x -= offsetX;
    GameScreen2.imageCanvas.fillRect(divider, -10092544, true);
  }
}
