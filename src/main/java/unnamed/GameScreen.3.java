package unnamed;

public class GameScreen extends BaseScreen
{
    public static Menu menu;
    static Match match;
    public static Game game;
    static GameImage dialogTexture;
    public static GameImage buttonTexture;
    public static GameImage buttonPressedTexture;
    public static GameImage buttonDisabledTexture;
    public static int currentScene;
    public static int selectedIndex;
    public static GameImage cursorTexture;
    public static GameImage backgroundTexture;
    public static GameImage frameTexture;
    public static int state;
    static int panelWidth = 64;
    static int panelHeight = 64;
    /**
     * Example: with contentArea.left 0 and screenHeight 320, the bottom row sits at y 216 and the
     * 64-pixel slots start at x 50, 130, 215, 300 and 380.
     */
    static int bottomSlotX = GameScreen2.contentArea.left + 215;
    /**
     * This reads GameScreen.panelHeight through the class name, which compiles in any declaration
     * order. If panelHeight moved below this line, it would still read 0 here. Every slot position
     * is computed once, at class load, from the contentArea and screenHeight values of that
     * moment.
     */
    static int bottomSlotY = GameScreen2.screenHeight - GameScreen.panelHeight - 40;
    static int rightSlotX = GameScreen2.contentArea.left + 300;
    /**
     * rightSlotY, farRightSlotY, leftSlotY and midSlotY copy bottomSlotY, so they must stay
     * declared after it or they become 0.
     */
    static int rightSlotY = GameScreen.bottomSlotY;
    static int farRightSlotX = GameScreen2.contentArea.left + 380;
    static int farRightSlotY = GameScreen.bottomSlotY;
    static int leftSlotX = GameScreen2.contentArea.left + 50;
    static int leftSlotY = GameScreen.bottomSlotY;
    static int midSlotX = GameScreen2.contentArea.left + 130;
    static int midSlotY = GameScreen.bottomSlotY;
    public static int initialMode = 2;
    float decay;
    boolean altChoice;
    boolean isRetry;
    GameImage background;
    public GameImage backgroundImage;
    public GameImage backgroundImageAlt;
    int buttonIndex;
    GameImage canvas;
    GameImage labelTexture;
    GameImage arrowTexture;
    int listBottom;
    int pendingAction;
    int lastSelected;
    boolean firstRun;
    boolean hasExtras;
    /**
     * Holds the list height in pixels set by drawResultPanel, not a single row's height.
     */
    int rowHeight;
    int visibleRows;
    /**
     * Index of the first entry in the list window. Both drawResultPanel and collectVisibleSlots
     * start from it.
     */
    int scrollOffset;
    Rect2 leftBox;
    Rect2 rightBox;
    Rect2 backPanel;
    Vector2 center;
    GameImage backgroundA;
    GameImage backgroundB;
    AimGauge buttonGroupA;
    AimGauge buttonSprite;
    AimGauge buttonGroupB;
    AimGauge buttonGroupC;
    AimGauge listMenu;
    AimGauge dialogSprite;

    /**
     * Draws the scorecard panel: title, header row, overs/extras/total bar, buttons and scroll
     * arrows. y is the side margin and firstVisible is the top offset. item must be 0 to 9,
     * because it picks one of ten equal frames in scoreImageA and also indexes buttonLabels at
     * item + 152. This method sets rowHeight, visibleRows and listBottom, and collectVisibleSlots
     * depends on visibleRows.
     */
    public void drawResultPanel(int item, String str, int y, int firstVisible) {
        String label = GameScreen2.buttonLabels[item + 152];
        Rect2 infoBar = new Rect2();
        infoBar.x = y;
        // The margin applies on both sides, e.g. a 480-wide screen with y 20 gives width 440.
        infoBar.width = GameScreen2.screenWidth - (y << 1);
        infoBar.y = Menu.bottomBar.height + firstVisible;
        // This leaves room for the button row plus an eighth of a button, e.g. 45 pixels for
        // 40-pixel buttons.
        infoBar.height = GameScreen2.screenHeight - infoBar.y - (GameScreen2.getButtonHeight() + (GameScreen2.getButtonHeight() >> 3));
        GameScreen2.setTextY(GameScreen2.paintContext, Menu.titleFont);
        GameScreen2.paintContext.drawString(GameScreen2.imageCanvas, y + 10, firstVisible + 3 + (Menu.bottomBar.height - GameScreen2.paintContext.getFontHeight(Menu.titleFont) >> 1), str.getBytes(), 0, 8);
        GameScreen2.setTextY(GameScreen2.paintContext, Menu.optionFont);
        // scoreImageA is cut into ten equal frames, e.g. 150 wide gives 15-pixel frames, and item
        // 3 starts at x 45.
        int numImgW = GameScreen2.scoreImageA.width / 10;
        int numImgH = GameScreen2.scoreImageA.height;
        Rect2 highlight = new Rect2();
        highlight.x = infoBar.x;
        highlight.y = infoBar.y;
        highlight.width = infoBar.width;
        highlight.height = Menu.rowBackground.height;
        GameScreen2.imageCanvas.fillRect(highlight, -16777216, true);
        int itemX = highlight.x + 3;
        int numX = itemX;
        int numY = highlight.y + (highlight.height - numImgH >> 1);
        int textY = highlight.y + (highlight.height - GameScreen2.paintContext.getFontHeight(Menu.optionFont) >> 1);
        GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, itemX, numY, numImgW * item, 0, numImgW, numImgH, 0, 1);
        GameScreen2.paintContext.drawString(GameScreen2.imageCanvas, numX + numImgW + (numImgW >> 1), textY, label.getBytes(), 0, 8);
        GameScreen2.setTextY(GameScreen2.paintContext, Menu.hintFont);
        Rect2 statusBar = new Rect2();
        statusBar.x = highlight.x;
        statusBar.height = highlight.height;
        statusBar.width = highlight.width;
        statusBar.y = infoBar.y + infoBar.height - statusBar.height;
        GameScreen2.imageCanvas.fillRect(statusBar, -16777216, true);
        // Zero balls drop the fraction: 12 overs and 3 balls read "OVERS: 12.3", while 12 overs
        // and 0 balls read "OVERS: 12".
        String oversStr = game.score.getBalls() > 0 ? "OVERS: " + game.score.getOvers() + "." + game.score.getBalls() : "OVERS: " + game.score.getOvers();
        int pad = statusBar.width / 20;
        int statusTextY = (statusBar.height - GameScreen2.paintContext.getFontHeight(Menu.hintFont) + 2) >> 1;
        GameScreen2.paintContext.drawString(GameScreen2.imageCanvas, statusBar.x + pad, statusBar.y + statusTextY, oversStr.getBytes(), 0, 8);
        String extrasStr = "EXTRAS: " + match.team.extras;
        int extrasW = GameScreen2.paintContext.getStringWidth(extrasStr.getBytes(), Menu.hintFont);
        // Minus binds tighter than the shift, so this centres the text on the whole screen, not on
        // statusBar: a 480 screen and 80-wide text give x 200.
        int extrasX = GameScreen2.screenWidth - extrasW >> 1;
        GameScreen2.paintContext.drawString(GameScreen2.imageCanvas, extrasX, statusBar.y + statusTextY, extrasStr.getBytes(), 0, 8);
        String totalStr = "TOTAL: " + game.score.getRuns();
        // Wickets are shown unless all ten have fallen, e.g. "TOTAL: 156/7" but "TOTAL: 210".
        if (game.score.getWickets() != 10) {
            totalStr = totalStr + "/" + game.score.getWickets();
        }
        GameScreen2.paintContext.drawString(GameScreen2.imageCanvas, -(statusBar.x + pad), statusBar.y + statusTextY, totalStr.getBytes(), 0, 16);
        if (game.score.hasFlag(2048) || game.score.hasFlag(4096)) {
            GameScreen2.drawButtons(2, -1, false, GameScreen2.imageCanvas);
        } else {
            GameScreen2.drawButtons(-1, 6, false, GameScreen2.imageCanvas);
        }
        int maxRows;
        if (currentScene == 4) {
            maxRows = match.team.playerCount;
        } else {
            maxRows = 11;
        }
        // This is the pixel height left for list rows after reserving three row heights, not one
        // row's height. Example: infoBar height 200 and 20-pixel rows give 140, so visibleRows is
        // 7.
        this.rowHeight = infoBar.height - (Menu.rowBackground.height * 3);
        this.visibleRows = this.rowHeight / Menu.rowBackground.height;
        // The number of visible rows never exceeds the number of entries: the team size in scene
        // 4, otherwise 11.
        if (this.visibleRows > maxRows) {
            this.visibleRows = maxRows;
        }
        this.listBottom = highlight.y + highlight.height + 0;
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
            if (GameScreen2.isHelpOpen) {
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
            if (GameScreen2.isSoundOn) {
                int cx = (GameScreen2.leftArrowPressedImage.width - GameScreen2.leftArrowImage.width) >> 1;
                int cy = (GameScreen2.leftArrowPressedImage.height - GameScreen2.leftArrowImage.height) >> 1;
                GameScreen2.imageCanvas.drawRegion(GameScreen2.rightArrowPressedImage, rightArrowX - cx, arrowY - cy, 0, 0, GameScreen2.rightArrowPressedImage.width, GameScreen2.rightArrowPressedImage.height, 0, 1);
            } else {
                GameScreen2.imageCanvas.drawRegion(GameScreen2.rightArrowImage, rightArrowX, arrowY, 0, 0, GameScreen2.rightArrowImage.width, GameScreen2.rightArrowImage.height, 0, 1);
            }
        }
    }

    /**
     * hidePanel runs first. A null boardRect leaves backPanel as it was, but pendingAction is
     * always replaced.
     */
    public void showTooltip(Rect2 boardRect, int action) {
        hidePanel();
        if (boardRect != null) {
            this.backPanel.copyFrom(boardRect);
        }
        this.pendingAction = action;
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
    void sendPacket(byte[] data, boolean confirm, int channel) {
        GameScreen2.overlayLayer.textRenderer.getPaint(GameScreen2.paint);
        GameScreen2.paint.font = Menu.hintFont;
        GameScreen2.paint.outlineColor = -1;
        GameScreen2.paint.color = menu.textColor;
        GameScreen2.overlayLayer.textRenderer.setPaint(GameScreen2.paint);
        GameScreen2.overlayLayer.getLayout(GameScreen2.overlayPaint);
        GameScreen2.overlayPaint.channel = channel;
        // With confirm, only the right soft key is set, to 6. The left key gets -1 and the centre
        // key 0. Without confirm, all three keys are 0.
        if (confirm) {
            GameScreen2.overlayPaint.rightSoftKey = 6;
            GameScreen2.overlayPaint.leftSoftKey = -1;
            GameScreen2.overlayPaint.centerSoftKey = 0;
        } else {
            GameScreen2.overlayPaint.leftSoftKey = 0;
            GameScreen2.overlayPaint.centerSoftKey = 0;
            GameScreen2.overlayPaint.rightSoftKey = 0;
        }
        GameScreen2.overlayPaint.scrollable = false;
        GameScreen2.overlayPaint.wrapped = false;
        GameScreen2.overlayLayer.setLayout(GameScreen2.overlayPaint);
        GameScreen2.overlayLayer.setText(data, null);
    }

    // Fills the visible rows: players with any activity (or the active one) first, then the rest.
    int[] collectVisibleSlots(int[] slots) {
        // Example: scrollOffset 0, visibleRows 4, activity only for players 0 and 2, active player
        // 5. The result is {0, 2, 5, 1}. The first pass scans to the end of the team, so an active
        // player far below the window still takes a row. slots must hold at least visibleRows
        // entries, and entries past the filled count keep their old values.
        int cursor = this.scrollOffset;
        int i = 0;
        while (cursor < match.team.playerCount && i < this.visibleRows) {
            if (match.team.players[cursor].runs + match.team.players[cursor].ballsFaced + match.team.players[cursor].wickets > 0) {
                slots[i] = cursor;
                i++;
            }
            else if (cursor == Game.team.activePlayer) {
                slots[i] = cursor;
                i++;
            }
            cursor++;
        }
        cursor = this.scrollOffset;
        while (cursor < match.team.playerCount && i < this.visibleRows) {
            if ((match.team.players[cursor].runs + match.team.players[cursor].ballsFaced + match.team.players[cursor].wickets <= 0) && cursor != Game.team.activePlayer) {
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
        if (cursorTexture == null) {
            cursorTexture = new GameImage();
            cursorTexture.load(20496, null);
        }
        if (backgroundTexture == null) {
            backgroundTexture = new GameImage();
            backgroundTexture.load(20491, null);
        }
        if (frameTexture == null) {
            frameTexture = new GameImage();
            frameTexture.load(20492, null);
        }
        if (buttonTexture == null) {
            buttonTexture = new GameImage();
            buttonTexture.load(20493, null);
        }
        if (buttonPressedTexture == null) {
            buttonPressedTexture = new GameImage();
            buttonPressedTexture.load(20495, null);
        }
        if (buttonDisabledTexture == null) {
            buttonDisabledTexture = new GameImage();
            buttonDisabledTexture.load(20494, null);
        }
        if (this.backgroundImage == null) {
            this.backgroundImage = new GameImage();
            this.backgroundImage.load(20483, null);
        }
        if (this.backgroundImageAlt == null) {
            this.backgroundImageAlt = new GameImage();
            this.backgroundImageAlt.load(20484, null);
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
        if (this.canvas == null) {
            this.canvas = new GameImage();
            this.canvas.load(20497, null);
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
        this.dialogSprite.setFrames(4096, 4098);
        this.buttonSprite.setFrames(4097, 4099);
        this.listMenu.setFrames(16384, 16385);
        final int[] paramsA = { 10241, 10242 };
        final int[] paramsB = { 10240, 10242 };
        if (GameScreen2.screenWidth <= 427) {}
        this.backgroundA.destroy();
        this.backgroundB.destroy();
    }

    // Sets up the touch slots for the current scene, or for the current state when no scene is shown.
    public void layoutButtons() {
        boolean sceneHandled;
        switch (currentScene) {
            case 2: {
                int halfCenterLabel = GameScreen2.leftArrowImage.width >> 1;
                int prevLeftOfCenterLabel = (GameScreen2.screenWidth >> 1) - halfCenterLabel - GameScreen2.leftArrowImage.width * 2;
                int prevRightOfCenterLabel = halfCenterLabel + (GameScreen2.screenWidth >> 1) + GameScreen2.leftArrowImage.width;
                this.resetSlots();
                Settings2.slotCount = 3;
                this.slotIndex = 0;
                // Slot 0 is the bottom-right button 29 after selection 8, otherwise the
                // bottom-left 27. The arrows always take slots 1 and 2.
                if (this.lastSelected == 8) {
                    this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                }
                else {
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                }
                ++this.slotIndex;
                // Each arrow hit area is three arrow widths by three arrow heights, starting one
                // arrow size left and up, so the arrow sits in its middle. With a 20-pixel arrow
                // on a 480-wide screen, the left area spans x 170 to 230 around an arrow at 190,
                // and the right area spans 250 to 310. The x values match where drawResultPanel
                // draws its arrows.
                this.drawSlot(this.slotIndex, prevLeftOfCenterLabel - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 1);
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, prevRightOfCenterLabel - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 6);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 3: {
                int halfCenterLabel = GameScreen2.leftArrowImage.width >> 1;
                int prevLeftOfCenterLabel = (GameScreen2.screenWidth >> 1) - halfCenterLabel - GameScreen2.leftArrowImage.width * 2;
                int prevRightOfCenterLabel = halfCenterLabel + (GameScreen2.screenWidth >> 1) + GameScreen2.leftArrowImage.width;
                Settings2.slotCount = 3;
                this.resetSlots();
                this.slotIndex = 0;
                // Slot 0 is set here only after selection 8 or 2. slotIndex still advances, so the
                // arrows stay in slots 1 and 2 and slot 0 keeps its reset contents.
                if (this.lastSelected == 8) {
                    this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                }
                else if (this.lastSelected == 2) {
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                }
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, prevLeftOfCenterLabel - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 1);
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, prevRightOfCenterLabel - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 6);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 4: {
                int halfCenterLabel = GameScreen2.leftArrowImage.width >> 1;
                int prevLeftOfCenterLabel = (GameScreen2.screenWidth >> 1) - halfCenterLabel - GameScreen2.leftArrowImage.width * 2;
                int prevRightOfCenterLabel = halfCenterLabel + (GameScreen2.screenWidth >> 1) + GameScreen2.leftArrowImage.width;
                Settings2.slotCount = 3;
                this.resetSlots();
                this.slotIndex = 0;
                // Slot 0 is set here only after selection 8 or 3. The arrows stay in slots 1 and 2
                // either way.
                if (this.lastSelected == 8) {
                    this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                }
                else if (this.lastSelected == 3) {
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                }
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, prevLeftOfCenterLabel - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 1);
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, prevRightOfCenterLabel - GameScreen2.leftArrowImage.width, 236 - GameScreen2.leftArrowImage.height, (GameScreen2.leftArrowImage.width << 1) + GameScreen2.leftArrowImage.width, (GameScreen2.leftArrowImage.height << 1) + GameScreen2.leftArrowImage.height, 6);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 5: {
                Settings2.slotCount = 4;
                this.resetSlots();
                this.slotIndex = 0;
                this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                ++this.slotIndex;
                // These are absolute pixel positions, so unlike the other slots they follow
                // neither contentArea nor the screen size.
                this.drawSlot(this.slotIndex, 205, 135, 19, 21, 2);
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, 309, 135, 19, 21, 5);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 9: {
                Settings2.slotCount = 1;
                this.resetSlots();
                this.slotIndex = 0;
                this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                ++this.slotIndex;
                sceneHandled = false;
                break;
            }
            case 15: {
                this.resetSlots();
                Settings2.slotCount = 2;
                this.slotIndex = 0;
                this.drawSlot(this.slotIndex, this.leftBox.x, this.leftBox.y, this.leftBox.width, this.leftBox.height, 27);
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, this.rightBox.x, this.rightBox.y, this.rightBox.width, this.rightBox.height, 27);
                ++this.slotIndex;
                sceneHandled = true;
                break;
            }
            case 16: {
                if (this.altChoice) {
                    Settings2.slotCount = 2;
                    this.resetSlots();
                    this.slotIndex = 0;
                    this.drawSlot(this.slotIndex, this.leftBox.x, this.leftBox.y, this.leftBox.width, this.leftBox.height, 27);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, this.rightBox.x, this.rightBox.y, this.rightBox.width, this.rightBox.height, 27);
                    ++this.slotIndex;
                }
                else {
                    Settings2.slotCount = 1;
                    this.resetSlots();
                    this.slotIndex = 0;
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                }
                sceneHandled = true;
                break;
            }
            case 17: {
                Settings2.slotCount = 1;
                this.resetSlots();
                this.slotIndex = 0;
                this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                ++this.slotIndex;
                sceneHandled = false;
                break;
            }
            case 20: {
                Settings2.slotCount = 2;
                this.resetSlots();
                this.slotIndex = 0;
                this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                ++this.slotIndex;
                this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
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
                this.resetSlots();
                this.slotIndex = 0;
                if (!this.isRetry) {
                    this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                }
                else {
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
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
                    this.resetSlots();
                    this.slotIndex = 0;
                    this.drawSlot(this.slotIndex, GameScreen.leftSlotX, GameScreen.leftSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 1);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.midSlotX, GameScreen.midSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 6);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.rightSlotX, GameScreen.rightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 2);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.farRightSlotX, GameScreen.farRightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 5);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.bottomSlotX, GameScreen.bottomSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 21);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                    ++this.slotIndex;
                    break;
                }
                case 3: {
                    Settings2.slotCount = 2;
                    this.resetSlots();
                    this.slotIndex = 0;
                    this.drawSlot(this.slotIndex, GameScreen.bottomSlotX, GameScreen.bottomSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 21);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    break;
                }
                case 4: {
                    Settings2.slotCount = 2;
                    this.resetSlots();
                    this.slotIndex = 0;
                    this.drawSlot(this.slotIndex, GameScreen.bottomSlotX, GameScreen.bottomSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 21);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    break;
                }
                case 5: {
                    // slotCount stays 5 even when hasExtras is false and only four slots are set.
                    Settings2.slotCount = 5;
                    this.resetSlots();
                    this.slotIndex = 0;
                    this.drawSlot(this.slotIndex, GameScreen.midSlotX, GameScreen.midSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 6);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.rightSlotX, GameScreen.rightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 2);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.farRightSlotX, GameScreen.farRightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 5);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    if (this.hasExtras) {
                        this.drawSlot(this.slotIndex, GameScreen.leftSlotX, GameScreen.leftSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 1);
                        ++this.slotIndex;
                    }
                    break;
                }
                case 6: {
                    Settings2.slotCount = 6;
                    this.resetSlots();
                    this.slotIndex = 0;
                    if (this.hasExtras) {
                        this.drawSlot(this.slotIndex, GameScreen.bottomSlotX, GameScreen.bottomSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 21);
                    }
                    else {
                        // Without extras, slot 0 covers the whole screen above the button row, so
                        // the panel slots set after it lie inside it.
                        this.drawSlot(this.slotIndex, 0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight - GameScreen2.getButtonHeight(), 21);
                    }
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.leftSlotX, GameScreen.leftSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 1);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.midSlotX, GameScreen.midSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 6);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.rightSlotX, GameScreen.rightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 2);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen.farRightSlotX, GameScreen.farRightSlotY, GameScreen.panelWidth, GameScreen.panelHeight, 5);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    break;
                }
                case 8: {
                    Settings2.slotCount = 2;
                    this.resetSlots();
                    this.slotIndex = 0;
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                    ++this.slotIndex;
                    break;
                }
                case 10: {
                    Settings2.slotCount = 2;
                    this.resetSlots();
                    this.slotIndex = 0;
                    this.drawSlot(this.slotIndex, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    ++this.slotIndex;
                    this.drawSlot(this.slotIndex, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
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
     * captureState/restoreState pair. Any other mode does nothing.
     */
    void onTick(final int mode) {
        switch (mode) {
            case 0: {
                game.scene.update();
                game.onTick(0);
                // This repeats on every tick while firstRun is false and state is not 0, not just
                // once.
                if (!this.firstRun && state != 0) {
                    this.dialogSprite.setMode(2);
                    this.clearSelection();
                }
                // The message is drawn only with no scene shown, state not 8, btnY 21, flag 4096
                // clear, game state 0, not paused, and a message waiting.
                if (currentScene == -1 && state != 8 && GameScreen2.btnY == 21 && !game.score.hasFlag(4096) && game.getState() == 0 && !game.isPaused()
                        && game.hasMessage()) {
                    final byte[] text = game.getMessage().getBytes();
                    GameScreen2.setTextY(GameScreen2.paintContext, GameScreen2.screenRect);
                    GameScreen2.setTextColors(GameScreen2.paintContext, 0, -16777216);
                    GameScreen2.paintContext.drawString(GameScreen2.imageCanvas, 0, -15, text, 0, 34);
                }
                return;
            }
            case 1: {
                // game.onTick(1) must stay between captureState and restoreState.
                this.captureState();
                game.onTick(1);
                this.restoreState();
                return;
            }
            default: {}
        }
    }

    /**
     * The parameter shadows the static selectedIndex, which this method leaves unchanged. Only
     * buttonIndex is set.
     */
    public void selectIndex(final int selectedIndex) {
        this.buttonIndex = selectedIndex;
        final int dialogWidth = this.listMenu.getFrameRect(this.buttonIndex).width;
        final int dialogHeight = this.listMenu.getFrameRect(this.buttonIndex).height;
        // Minus binds tighter than the shift, so y is centred vertically. With a 480x320 screen
        // and a 200x100 frame, the frame goes to x 340, y 110.
        this.listMenu.setFramePosition(this.buttonIndex, 0, (dialogWidth >> 1) + (GameScreen2.screenWidth >> 1), GameScreen2.screenHeight - dialogHeight >> 1);
        this.listMenu.setVisible(false);
    }
}
