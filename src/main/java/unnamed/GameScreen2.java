package unnamed;

import java.util.Random;

/**
 * The hub every scene reaches: the screen size, the shared canvas and text painter, the string
 * tables and menu images, the match settings chosen in the menu, the pressed-button flags and the
 * services (frame clock, text overlay, rosters, tournament store, save manager, sounds).
 */
public class GameScreen2 {
    public static int screenWidth;
    public static int screenHeight;
    public static Graphics imageCanvas;
    public static TextBuffer paintContext;
    public static Frame graphics;
    public static String[] buttonLabels;
    public static String[] labelTextA;
    public static String[] labelTextB;

    public static GameImage titleImage;
    public static GameImage bannerImage;
    public static GameImage buttonImage;
    public static GameImage teamIcons;
    public static GameImage teamFlags;
    public static GameImage scrollUpImage;
    public static GameImage scrollUpPressedImage;
    public static GameImage scrollDownImage;
    public static GameImage scrollDownPressedImage;
    public static GameImage footerImage;
    public static GameImage logoImage;
    public static GameImage leftArrowImage;
    public static GameImage leftArrowPressedImage;
    public static GameImage rightArrowImage;
    public static GameImage rightArrowPressedImage;
    public static Rect2 screenRect = new Rect2();
    public static Rect2 listBounds = new Rect2();
    public static Metrics metrics = new Metrics();
    public static Layout layout = new Layout();

    // Match settings chosen in the menu: your team, the opponent, the teams batting and bowling
    // first, the overs per innings and the game mode (0 quick match, 1 tournament, 2 challenges).
    public static int userTeam;
    public static int opponentTeam = 1;
    public static int firstBattingTeam;
    public static int firstBowlingTeam;
    public static int oversPerInnings = 5;
    public static int gameMode = -1;
    // Saved with the match: its level, and the first man-of-the-match pick (team, player).
    public static int maxWickets;
    public static int firstPickTeam;
    public static int firstPickPlayer;
    public static int menuCursor;
    public static int overCounter;
    public static int loadingFrames;
    // Caption ids of the sound (19/20), hints (21/22), vibration (51/52) and auto-run (48/49)
    // settings. hintsCaption starts unset (-1) and GameView.init makes it 21.
    public static int soundCaption = 19;
    public static int hintsCaption = -1;
    public static int vibrationCaption = 52;
    public static int autoRunCaption = 48;
    public static boolean cheatMode;
    public static int[] tableCounts = new int[14];

    // Pressed flags: soft keys, the team arrows of the team page and the scroll buttons.
    public static boolean leftSoftKeyPressed;
    public static boolean rightSoftKeyPressed;
    public static boolean userTeamLeftPressed;
    public static boolean userTeamRightPressed;
    public static boolean opponentLeftPressed;
    public static boolean opponentRightPressed;
    public static boolean upKeyPressed;
    public static boolean downKeyPressed;
    // In-match flags: the runs panel shown, the user's team out of the tournament; a saved step
    // reset.
    public static boolean showRunsPanel;
    public static boolean knockedOut;
    // Cleared when the pause menu opens; not GameScreen's auto-run setting.
    public static boolean autoRestart;
    public static int savedProgress;
    public static int savedStep;
    // The challenge objective last fired; 4 (no status) until one fires.
    public static int lastObjective = 4;
    // The field selection in use (applySelection). Read by GameScreen but set nowhere: the default
    // selection, the balls the score boards start from, the popup over the gauges and the display
    // mode (4 also offers the three field sets kept for challenges).
    public static int currentOption;
    public static int defaultOption;
    public static int totalBalls;
    public static boolean popupVisible;
    public static int displayMode;
    /** Aim-gauge difficulty by side (sideOf) and the computer's skill level. */
    public static MatchData matchData = new MatchData();

    public static FrameTimer frameTimer = new FrameTimer();
    public static TextOverlay overlayLayer;
    public static TextOverlay.Layout overlayLayout = new TextOverlay.Layout();
    public static TextBase paint = new TextBase();
    public static RosterSet rosterSet = new RosterSet();
    public static TournamentStore tournament;
    public static SoundFlags saveManager;
    public static GameView gameView;

    static final Random random = new Random();
    static final TextBase defaultStyle = new TextBase();
    static final TextBase savedStyle = new TextBase();

    public SoundManager soundManager;
    public CsvTable teamTable;
    /** Set when the match is to continue from its save. */
    public boolean continueSaved;
    public String midletName;
    public String midletVendor;
    public String midletVersion;

    /**
     * Takes the screen size from the display sides GameView measured, landscape.
     */
    public GameScreen2() {
        screenWidth = GameView.screenLong;
        screenHeight = GameView.screenShort;
        screenRect.set(0, 0, screenWidth, screenHeight);
    }

    /**
     * Builds the canvas, text painters, services and menu images.
     */
    public void initGame() {
        imageCanvas = new Graphics(screenWidth, screenHeight);
        paintContext = new TextBuffer();
        overlayLayer = new TextOverlay();
        tournament = new TournamentStore();
        gameView = GameView.getInstance();
        soundManager = new SoundManager();
        teamTable = new CsvTable();
        titleImage = loadImage(21506);
        bannerImage = loadImage(21507);
        buttonImage = loadImage(21508);
        teamIcons = loadImage(21509);
        teamFlags = loadImage(21510);
        scrollUpImage = loadImage(21522);
        scrollUpPressedImage = loadImage(21523);
        scrollDownImage = loadImage(21524);
        scrollDownPressedImage = loadImage(21527);
        footerImage = loadImage(21532);
        logoImage = loadImage(22531);
        leftArrowImage = loadImage(22536);
        leftArrowPressedImage = loadImage(22537);
        rightArrowImage = loadImage(22538);
        rightArrowPressedImage = loadImage(22539);
    }

    static GameImage loadImage(int resId) {
        GameImage image = new GameImage();
        image.load(resId, null);
        return image;
    }

    /**
     * Loads the string table again when it is missing.
     */
    public void ensureLabels() {
        if (buttonLabels == null || buttonLabels.length == 0) {
            buttonLabels = new String[countLines(19461)];
            loadStrings(19461, buttonLabels);
        }
    }

    /**
     * Entries of a string list: lines separated by LF, a final LF ending the last one. A missing
     * resource has none.
     */
    public int countLines(int resId) {
        byte[] bytes = MessageBox.getBytes(resId);
        if (bytes == null || bytes.length == 0) {
            return 0;
        }
        int count = 1;
        for (int i = 0; i < bytes.length - 1; i++) {
            if (bytes[i] == '\n') {
                count++;
            }
        }
        return count;
    }

    /**
     * Fills out with the entries of a string list, as many as both hold.
     */
    public void loadStrings(int resId, String[] out) {
        byte[] bytes = MessageBox.getBytes(resId);
        if (bytes == null) {
            return;
        }
        int start = 0;
        for (int i = 0; i < out.length && start < bytes.length; i++) {
            int end = start;
            while (end < bytes.length && bytes[end] != '\n') {
                end++;
            }
            out[i] = new String(bytes, start, end - start);
            start = end + 1;
        }
    }

    /**
     * The text panel of the help, about and tournament pages, between the title and the scroll
     * buttons (one button height below it, in the soft-key row) and as wide as the panel bar, and
     * the number of challenge rows that fit the screen.
     */
    public void layoutListFull() {
        int top = titleImage.height + Menu.panelTitleBar.height + paintContext.fontHeight(Menu.hintFont);
        listBounds.set(screenWidth - Menu.panelTitleBar.width >> 1, top, Menu.panelTitleBar.width,
                screenHeight - (scrollUpImage.height << 1) - top);
        int rows = (screenHeight - getButtonHeight() - titleImage.height - Menu.panelTitleBar.height)
                / Math.max(1, Menu.rowBackground.height) - 1;
        metrics.levelRows = Math.max(1, Math.min(rows, 20));
    }

    /**
     * The text panel of the in-match help: as layoutListFull, without the title image above it.
     */
    public void layoutListCompact() {
        int top = Menu.panelTitleBar.height + paintContext.fontHeight(Menu.hintFont);
        listBounds.set(screenWidth - Menu.panelTitleBar.width >> 1, top, Menu.panelTitleBar.width,
                screenHeight - (scrollUpImage.height << 1) - top);
    }

    /**
     * Copies all of src into dst from offset on.
     */
    public void copyBytes(byte[] dst, byte[] src, int offset) {
        System.arraycopy(src, 0, dst, offset, src.length);
    }

    /**
     * Given the area the sliding message moves in (the screen above the last text line); nothing
     * reads it back.
     */
    public void initCursor(int width, int height) {
    }

    /**
     * Side (0 your team, 1 the opponent) in a role for the match state: role 2 the batting side,
     * otherwise the bowling side; state 0 means your team bats.
     */
    public int sideOf(int role, int state) {
        return (role == 2) == (state == 0) ? 0 : 1;
    }

    public void swapElements(int[] values, int i, int j) {
        int v = values[i];
        values[i] = values[j];
        values[j] = v;
    }

    /**
     * A challenge objective has fired: lastObjective becomes its number (1-3; 4 = all done), the
     * objective GameScreen advances and names in its status text.
     */
    public static void triggerEvent(int id) {
        lastObjective = id;
    }

    public static void applySelection(int value) {
        currentOption = value;
    }

    /**
     * The runs panel: the batting side's runs/wickets and overs.balls, centred in a dark bar across
     * the middle of the screen.
     */
    public static void drawRunsPanel() {
        Match m = GameWorld.match;
        byte[] text = (m.score + "/" + m.wickets + "  " + m.overs + "." + m.balls).getBytes();
        Rect2 bar = new Rect2();
        int height = paintContext.fontHeight(1) + 8;
        bar.set(0, screenHeight - height >> 1, screenWidth, height);
        imageCanvas.fillRect(bar, 0xAA000000, true);
        paintContext.readStyle(savedStyle);
        setTextStyle(paintContext, 1, -1);
        setClipArea(paintContext, bar);
        paintContext.drawBytes(imageCanvas, 0, 0, text, 0, 34);
        paintContext.applyStyle(savedStyle);
    }

    public static void clearBytes(byte[] bytes) {
        java.util.Arrays.fill(bytes, (byte) 0);
    }

    /** A number from lo to hi, both included. */
    public static int randomInt(int lo, int hi) {
        return lo + random.nextInt(hi - lo + 1);
    }

    /** A number from 0 to n - 1. */
    public static int randomIndex(int n) {
        return random.nextInt(n);
    }

    /** A number from lo to hi - 1. */
    public static int randomRange(int lo, int hi) {
        return lo + random.nextInt(hi - lo);
    }

    public static int getButtonHeight() {
        return buttonImage.height;
    }

    /**
     * Draws the bottom-left and bottom-right soft keys: the button image with the word
     * buttonLabels[key] on it, darkened while held. Key -1 is no button. clearBar first blacks
     * out the strip behind the keys.
     */
    public static void drawButtons(int left, int right, boolean clearBar, Graphics canvas) {
        int w = buttonImage.width;
        int h = buttonImage.height;
        if (clearBar) {
            canvas.fillRect(0, screenHeight - h, screenWidth, h, 0xff000000, false);
        }
        drawSoftKey(left, 0, leftSoftKeyPressed, canvas);
        drawSoftKey(right, screenWidth - w, rightSoftKeyPressed, canvas);
    }

    static void drawSoftKey(int key, int x, boolean pressed, Graphics canvas) {
        if (key < 0) {
            return;
        }
        int w = buttonImage.width;
        int h = buttonImage.height;
        int y = screenHeight - h;
        canvas.drawRegion(buttonImage, x, y, 0, 0, w, h, 0, 2);
        paintContext.readStyle(savedStyle);
        paintContext.applyStyle(defaultStyle);
        paintContext.font = Fonts.menuFont;
        paintContext.bounds.set(x, y, w, h);
        paintContext.drawBytes(canvas, 0, 0, buttonLabels[key].getBytes(), 0, 34);
        paintContext.applyStyle(savedStyle);
        if (pressed) {
            canvas.fillRect(x, y, w, h, 0x77000000, true);
        }
    }

    /**
     * The menu backdrop centred on the screen and the title image centred at the top.
     */
    public static void drawTitleBanner() {
        imageCanvas.drawRegion(bannerImage, screenWidth - bannerImage.width >> 1,
                screenHeight - bannerImage.height >> 1, 0, 0, bannerImage.width, bannerImage.height, 0, 0);
        imageCanvas.drawRegion(titleImage, screenWidth - titleImage.width >> 1, 0, 0, 0,
                titleImage.width, titleImage.height, 0, 1);
    }

    /**
     * The panel that holds text in the given font: as wide as the title bar above it and centred
     * across the screen, as high as the text wrapped within the panel's 8 px side insets plus
     * spacing above and below it (callers pass 2, 3 or a line height).
     */
    public static Rect2 textPanel(byte[] text, byte font, int spacing) {
        int width = Menu.panelTitleBar.width;
        int saved = paintContext.font;
        paintContext.font = font;
        int lines = TextOverlay.wrap(paintContext, text, width - 16).length;
        paintContext.font = saved;
        Rect2 rect = new Rect2();
        rect.set(screenWidth - width >> 1, 0, width, lines * paintContext.fontHeight(font) + (spacing << 1));
        return rect;
    }

    public static void setFont(TextBuffer ctx, int font) {
        ctx.font = font;
    }

    public static void resetPaint(TextBuffer ctx, int font) { resetText(ctx); setFont(ctx, font); }

    public static void resetPaint(TextBuffer ctx) { resetText(ctx); }

    public static void resetPaint(TextOverlay layer) { resetLayer(layer); }

    public static void setTextStyle(TextBuffer ctx, int font, int color) {
        ctx.font = font;
        ctx.color = color;
    }

    public static void setPaintColor(TextBuffer ctx, int color) {
        ctx.color = color;
    }

    public static void setClipArea(TextBuffer ctx, Rect2 area) {
        ctx.bounds.copyFrom(area);
    }

    /**
     * Back to the default style: option font, white, no shadow, the whole canvas.
     */
    public static void resetText(TextBuffer ctx) {
        ctx.applyStyle(defaultStyle);
    }

    /**
     * Clears the layer's layout and puts its text back to the default style, as resetText does.
     */
    public static void resetLayer(TextOverlay layer) {
        layer.reset();
        resetText(layer.paintContext);
    }

    /**
     * The text before the first 0 byte.
     */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, 0, GameInput.textLength(bytes));
    }

    /**
     * Layout numbers: levelRows is the number of challenge rows shown at once (set by
     * layoutListFull), footerMargin the extra drop of the groups-table panel; the offsets move the
     * field view (offsetX/Y) and the sprite pairs (offsetA, offsetB), the rest place in-match
     * text. Nothing sets the others, so they stay 0.
     */
    public static class Metrics {
        public int levelRows = 1;
        public int footerMargin;
        public int offsetX;
        public int offsetY;
        public int offsetAX;
        public int offsetAY;
        public int offsetBX;
        public int offsetBY;
        public int baselineY;
        public int summaryGap;
        public int textIndent;
        public int listTop;
        public int marginX;
    }

    /**
     * Button row: slotOriginX is the x the row's slots start from; the colours are not set anywhere,
     * so they stay 0.
     */
    public static class Layout {
        public int slotOriginX;
        public int primaryColor;
        public int secondaryColor;
        public int backgroundColor;
    }

    /**
     * Gauge difficulty tables, one per side: levels[skill].difficulty is the skill level (0-3).
     */
    public static class MatchData {
        public Side[] entries = { new Side(), new Side() };
    }

    public static class Side {
        public Level[] levels = new Level[4];

        Side() {
            for (int i = 0; i < levels.length; i++) {
                levels[i] = new Level();
                levels[i].difficulty = i;
            }
        }
    }

    public static class Level {
        public int difficulty;
    }
}
