package unnamed;

public class GameScreen extends BaseScreen {
    public static boolean paused;
    public static Menu menu;
    static BoardState boardRenderer;
    public static GameWorld game;
    public static boolean altMode;
    public static boolean autoRestart;
    public static int mode;
    public static GameImage mapImage;
    public static boolean keyLatched;
    public static int currentScene;
    public static int state;
    public static int columnCount = 2;
    int lastItemIndex;
    boolean altChoice;
    boolean altAutoPlay;
    boolean isRetry;
    int pendingIndex;
    int mode2;
    int phaseTime;
    String label;
    int lastSelected;
    int branch;
    int choice;
    boolean hasExtras;
    boolean resultShown;
    int[] chosenIds;
    int id;
    boolean inMultiRound = false;
    int scoreStep = 0;
    int difficulty = 0;
    int countA = 0;
    int countB = 0;
    boolean animating = false;
    int centerIndex = 1;
    int choiceB = 2;
    boolean hasMenu = false;
    boolean flagX = false;
    int loadProgress;
    int labelWidth;
    Rect2 labelBox;
    GameScreen2 engine;
    GameImage backgroundA;
    GameImage backgroundB;
    AimGauge mainLayer;
    AimGauge buttonGroupB;
    Anchor glyphs;
    boolean canContinue;
    int[] tmpIds;
    public ClockUtil dialogs;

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
                setPaused2(true);
                menu.layoutPanel(5, false);
                // 1 when the scene left the menu and no item is applied afterwards
                int skipApply;
                switch (scene) {
                    case 0:
                        GameScreen2.autoRestart = false;
                        this.engine.touchState.clear();
                        setPaused2(true);
                        if (game.getState() == 1) {
                            int[] itemIds = {};
                            int[] itemKeys = {};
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
                                        hidden = 0 + 1;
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
                            if (GameScreen2.lastWicketIndex == 2) {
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
                            if (game.match.freeHit && (boardRenderer.previousBowler == -1
                                    || boardRenderer.previousBowler == boardRenderer.currentSide.striker)
                                    && itemIds[2] != -1) {
                                itemIds[2] = -1;
                                itemKeys[2] = -1;
                                hidden++;
                            }
                            int count = itemIds.length;
                            menu.clearContent();
                            menu.layoutPanel(count - hidden, false);
                            menu.setPage(scene, itemIds, itemKeys, 66, -1, count, -1, -1, -1, -1);
                            menu.setChoices(scene, itemIds, count);
                            menu.setMinHeight(menu.getPanelRect().height);
                            clearTouchAreas();
                            Settings2.touchCapacity = count;
                            for (int index = 0; index < count; index++) {
                                setTouchArea(index, (GameScreen2.screenWidth - Menu.itemBounds.width) >> 1, menu.itemRects[index].y, Menu.itemBounds.width, Menu.itemBounds.height, 27);
                            }
                            touchAreaCount = count;
                        } else {
                            int[] itemIds = {};
                            int[] itemKeys = {};
                            int hidden = 0;
                            if (!hasExtras && itemIds[2] != -1) {
                                itemIds[2] = -1;
                                itemKeys[2] = -1;
                                hidden = 0 + 1;
                            }
                            if (state == 7 && (game.match.hasFlag(2048) || game.match.hasFlag(4096))
                                    && itemIds[1] != -1) {
                                itemIds[1] = -1;
                                itemKeys[1] = -1;
                                hidden++;
                            }
                            if (GameScreen2.lastWicketIndex == 2) {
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
                            Settings2.touchCapacity = count;
                            for (int index = 0; index < count; index++) {
                                setTouchArea(index, (GameScreen2.screenWidth - Menu.itemBounds.width) >> 1, menu.itemRects[index].y, Menu.itemBounds.width, Menu.itemBounds.height, 27);
                            }
                            touchAreaCount = count;
                        }
                        dialogs.hide();
                        skipApply = 0;
                        break;
                    case 1: {
                        this.isRetry = false;
                        byte[][] options = new byte[boardRenderer.currentSide.playerCount - 1][];
                        int overLimit = GameScreen2.totalOvers * 2 / 10;
                        int remaining = boardRenderer.currentSide.playerCount - 1;
                        int optCount = 0;
                        for (; remaining >= 0; remaining--) {
                            int bowler = boardRenderer.currentSide.playerCount - 1 - remaining;
                            if (boardRenderer.currentSide.bowlerStats[bowler].playerId != -1
                                    && bowler != boardRenderer.currentSide.bowler
                                    && boardRenderer.currentSide.bowlerStats[bowler].balls / game.match.ballsPerOver < overLimit) {
                                String str;
                                if (GameScreen2.uiListener.rosters[0].entries[boardRenderer.currentSide.bowlerStats[bowler].playerId].hasFlag(16)) {
                                    str = "";
                                } else {
                                    str = "";
                                }
                                if (GameScreen2.uiListener.rosters[0].entries[boardRenderer.currentSide.bowlerStats[bowler].playerId].hasFlag(256)) {
                                    str = new StringBuilder(String.valueOf(str)).append("").toString();
                                } else if (GameScreen2.uiListener.rosters[0].entries[boardRenderer.currentSide.bowlerStats[bowler].playerId].hasFlag(128)) {
                                    str = new StringBuilder(String.valueOf(str)).append("").toString();
                                } else if (GameScreen2.uiListener.rosters[0].entries[boardRenderer.currentSide.bowlerStats[bowler].playerId].hasFlag(512)) {
                                    str = new StringBuilder(String.valueOf(str)).append("").toString();
                                } else if (GameScreen2.uiListener.rosters[0].entries[boardRenderer.currentSide.bowlerStats[bowler].playerId].hasFlag(1024)) {
                                    str = new StringBuilder(String.valueOf(str)).append("").toString();
                                }
                                byte[] bytes = str.getBytes();
                                options[optCount] = new byte[GameScreen2.uiListener.rosters[0].entries[boardRenderer.currentSide.bowlerStats[bowler].playerId].nameBytes.length + bytes.length];
                                this.engine.copyBytes(options[optCount], GameScreen2.uiListener.rosters[0].entries[boardRenderer.currentSide.bowlerStats[bowler].playerId].nameBytes, 0);
                                int offset = GameScreen2.uiListener.rosters[0].entries[boardRenderer.currentSide.bowlerStats[bowler].playerId].nameBytes.length + 0;
                                this.engine.copyBytes(options[optCount], bytes, offset);
                                optCount++;
                            }
                        }
                        menu.layoutPanel(optCount, false);
                        menu.setPage(scene, null, null, 73, -1, optCount, 9, -1, -1, -1);
                        menu.setChoices(scene, null, optCount);
                        menu.setOptionData(options);
                        clearTouchAreas();
                        Settings2.touchCapacity = optCount;
                        for (int index = 0; index < optCount; index++) {
                            setTouchArea(index, (GameScreen2.screenWidth - Menu.itemBounds.width) >> 1, menu.itemRects[index].y, Menu.itemBounds.width, Menu.itemBounds.height, 27);
                        }
                        touchAreaCount = optCount;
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
                            ClockUtil.pendingEvents.removeAllElements();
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
                        int[] levelIds = {190, 191, 192, 193, 194, 195};
                        int optCount = levelIds.length;
                        if (GameScreen2.lastWicketIndex != 2 && Renderer.displayMode != 4) {
                            levelIds[0] = -1;
                            levelIds[1] = -1;
                            levelIds[2] = -1;
                        }
                        if (GameScreen2.lastWicketIndex == 2) {
                            Rect2 rect2 = menu.getPanelRect();
                            rect2.y -= GameScreen2.getButtonHeight();
                            rect2.height += GameScreen2.getButtonHeight();
                            menu.layoutFromRect(rect2);
                            menu.setChoices(scene, levelIds, optCount);
                            menu.setMinHeight(menu.getPanelRect().height);
                        } else {
                            menu.layoutPanel(6, false);
                        }
                        menu.setLayoutMode(1);
                        menu.setPage(scene, levelIds, null, 71, -1, optCount, 0, 0, 1, 6);
                        layoutButtons();
                        int level = menu.options[menu.pages[GameScreen.currentScene].selectedIndex].labelId - 190;
                        game.settings.setLevel(level);
                        game.applySettings();
                        skipApply = 0;
                        break;
                    }
                    case 6: {
                        if (autoRestart) {
                            GameScreen2.btnHeight = 48;
                        } else {
                            GameScreen2.btnHeight = 49;
                        }
                        int lastSlot = 3;
                        int[] buttonIds = {GameScreen2.btnX, GameScreen2.btnY, GameScreen2.btnWidth, GameScreen2.btnHeight};
                        int optCount = buttonIds.length;
                        if (!GameView.initialized) {
                            buttonIds[2] = -1;
                            lastSlot = 3 - 1;
                        }
                        if (game.match.bowlingTeam == GameScreen2.maxOvers) {
                            buttonIds[lastSlot] = -1;
                            optCount--;
                        }
                        menu.layoutPanel(optCount, false);
                        menu.setPage(scene, buttonIds, null, 56, -1, optCount, 6, 0, -1, 6);
                        menu.setChoices(scene, buttonIds, optCount);
                        clearTouchAreas();
                        Settings2.touchCapacity = optCount + 1;
                        for (int index = 0; index < optCount; index++) {
                            setTouchArea(index, (GameScreen2.screenWidth - Menu.itemBounds.width) >> 1, menu.itemRects[index].y, Menu.itemBounds.width, Menu.itemBounds.height, 27);
                        }
                        touchAreaCount = optCount;
                        setTouchArea(touchAreaCount, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        touchAreaCount++;
                        skipApply = 0;
                        break;
                    }
                    case 7: {
                        int backScene = lastSelected != -1 ? lastSelected : 0;
                        byte[] text = GameScreen2.buttonLabels[98].getBytes();
                        this.sendPacket(text, false, 162);
                        menu.clearContent();
                        menu.layoutText(text, 2);
                        menu.setPage(scene, null, null, 72, -2, 0, 10, backScene, 3, 4);
                        clearTouchAreas();
                        Settings2.touchCapacity = 2;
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
                        menu.clearContent();
                        menu.layoutPanel(optCount, false);
                        menu.setPage(scene, itemIds, itemKeys, 67, -1, optCount, -1, 0, -1, 6);
                        menu.setChoices(scene, itemIds, optCount);
                        menu.setMinHeight(menu.getPanelRect().height);
                        clearTouchAreas();
                        Settings2.touchCapacity = optCount + 1;
                        for (int index = 0; index < optCount; index++) {
                            setTouchArea(index, (GameScreen2.screenWidth - Menu.itemBounds.width) >> 1, menu.itemRects[index].y, Menu.itemBounds.width, Menu.itemBounds.height, 27);
                        }
                        touchAreaCount = optCount;
                        setTouchArea(touchAreaCount, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        touchAreaCount++;
                        skipApply = 0;
                        break;
                    }
                    case 9:
                        clearTouchAreas();
                        Settings2.touchCapacity = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        menu.setPage(scene, null, null, -1, -1, 0, -1, -1, -1, -1);
                        setPaused2(false);
                        GameScreen2.spriteBank.reset();
                        skipApply = 1;
                        if (lastSelected == 0) {
                            lastSelected = -1;
                            GameScreen.currentScene = -1;
                        } else if (lastSelected == 17) {
                            lastSelected = -1;
                            GameScreen.currentScene = -1;
                            reset();
                            if (game.match.overs == 0 && game.match.balls == 0 && game.match.totalRuns == 0) {
                                if (game.match.battingTeam == GameScreen2.maxOvers) {
                                    this.mode2 = 0;
                                } else {
                                    this.mode2 = 4;
                                }
                                this.phaseTime = 0;
                                enterState(10);
                                setCursorPos(game.match.battingTeam, game.match.bowlingTeam);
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
                        GameScreen2.spriteBank.reset();
                        GameScreen2.savedProgress = 0;
                        GameScreen2.savedStep = 0;
                        reset();
                        GameScreen2.cacheStore.reset();
                        GameView.getInstance().showingLoading = true;
                        GameView.getInstance().loadPhase = 2;
                        this.engine.touchState.clear();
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
                        this.sendPacket(text, true, 136);
                        GameScreen2.overlayLayer.setText(text, null);
                        menu.setPage(scene, null, null, 57, -2, 0, -1, 0, -1, 6);
                        clearTouchAreas();
                        Settings2.touchCapacity = 3;
                        addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        menu.setButtonLayoutAlt();
                        addTouchArea(menu.leftButtonX - menu.buttonRadiusX, menu.leftButtonY - menu.buttonRadiusY, menu.buttonRadiusX + (menu.buttonRadiusX << 1), menu.buttonRadiusY + (menu.buttonRadiusY << 1), 1);
                        addTouchArea(menu.rightButtonX - menu.buttonRadiusX, menu.rightButtonY - menu.buttonRadiusY, menu.buttonRadiusX + (menu.buttonRadiusX << 1), menu.buttonRadiusY + (menu.buttonRadiusY << 1), 6);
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
                        if (GameScreen2.lastWicketIndex == 0) {
                            nextScene = 10;
                        } else if (GameScreen2.lastWicketIndex == 1) {
                            if (GameScreen2.cacheStore.getRound() != 3 && GameScreen2.cacheStore.getRound() != 4) {
                                if (GameScreen2.cacheStore.getRound() <= 1 && !GameScreen2.cancelled) {
                                    nextScene = 18;
                                } else {
                                    nextScene = 15;
                                }
                                GameScreen2.innings = GameScreen2.cacheStore.getOpponent();
                                if (nextScene == 15 && GameScreen2.cacheStore.hasQualified()) {
                                    nextScene = 19;
                                }
                            } else {
                                GameScreen2.cacheStore.setRound(4);
                                nextScene = 13;
                            }
                        }
                        int side;
                        if (boardRenderer.awardTeam == GameScreen2.maxOvers) {
                            side = 0;
                        } else {
                            side = 1;
                        }
                        byte[] text = new byte[GameScreen2.buttonLabels[boardRenderer.awardTeam + 152].length() + 5 + GameScreen2.uiListener.rosters[side].entries[boardRenderer.awardPlayer].nameBytes.length];
                        GameScreen2.clearBytes(text);
                        this.engine.copyBytes(text, GameScreen2.uiListener.rosters[side].entries[boardRenderer.awardPlayer].nameBytes, 0);
                        int pos = GameScreen2.uiListener.rosters[side].entries[boardRenderer.awardPlayer].nameBytes.length + 0;
                        text[pos++] = 32;
                        text[pos++] = 40;
                        text[pos++] = 32;
                        this.engine.copyBytes(text, GameScreen2.buttonLabels[boardRenderer.awardTeam + 152].getBytes(), pos);
                        pos += GameScreen2.buttonLabels[boardRenderer.awardTeam + 152].length();
                        text[pos++] = 32;
                        text[pos] = 41;
                        menu.clearContent();
                        this.sendPacket(text, false, 162);
                        menu.layoutText(text, GameScreen2.paintContext.fontHeight(Menu.textFont));
                        menu.setPage(scene, null, null, 74, -2, 0, nextScene, -1, 2, -1);
                        clearTouchAreas();
                        Settings2.touchCapacity = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        if (GameScreen2.innings != -1) {
                            GameScreen2.uiListener.selectTeam(1, GameScreen2.innings);
                        }
                        if (GameScreen2.cancelled && GameScreen2.cacheStore.getRound() == 2) {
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
                            boardRenderer.seriesAwardTeam = GameScreen2.innings;
                            boardRenderer.seriesAwardPlayer = GameScreen2.randomIndex(11);
                        }
                        int side;
                        if (boardRenderer.seriesAwardTeam == GameScreen2.maxOvers) {
                            side = 0;
                        } else {
                            side = 1;
                        }
                        byte[] text = new byte[GameScreen2.buttonLabels[boardRenderer.seriesAwardTeam + 152].length() + 5 + GameScreen2.uiListener.rosters[side].entries[boardRenderer.seriesAwardPlayer].nameBytes.length];
                        GameScreen2.clearBytes(text);
                        this.engine.copyBytes(text, GameScreen2.uiListener.rosters[side].entries[boardRenderer.seriesAwardPlayer].nameBytes, 0);
                        int pos = GameScreen2.uiListener.rosters[side].entries[boardRenderer.seriesAwardPlayer].nameBytes.length + 0;
                        text[pos++] = 32;
                        text[pos++] = 40;
                        text[pos++] = 32;
                        this.engine.copyBytes(text, GameScreen2.buttonLabels[boardRenderer.seriesAwardTeam + 152].getBytes(), pos);
                        pos += GameScreen2.buttonLabels[boardRenderer.seriesAwardTeam + 152].length();
                        text[pos++] = 32;
                        text[pos] = 41;
                        menu.clearContent();
                        this.sendPacket(text, false, 162);
                        menu.layoutText(text, GameScreen2.paintContext.fontHeight(Menu.textFont));
                        menu.setPage(scene, null, null, 78, -2, 0, 14, -1, 2, -1);
                        clearTouchAreas();
                        Settings2.touchCapacity = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        skipApply = 0;
                        break;
                    }
                    case 14: {
                        this.flagX = false;
                        paused = false;
                        this.loadProgress = 0;
                        this.backgroundA.load(10242, null);
                        this.backgroundB.load(10241, null);
                        GameWorld.camera.follow(this.glyphs);
                        GameWorld.camera.y = 30;
                        int team;
                        if (!GameScreen2.cancelled) {
                            if (!game.match.hasStatus((short) 1) && !game.match.hasStatus((short) 2)) {
                                team = GameScreen2.innings;
                            } else {
                                team = GameScreen2.maxOvers;
                            }
                        } else {
                            team = boardRenderer.awardTeam;
                        }
                        this.label = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[team + 152])).append("").toString();
                        byte[] text = new byte[new StringBuilder(String.valueOf(GameScreen2.buttonLabels[team + 152])).append("")
                                .toString().length()];
                        GameScreen2.clearBytes(text);
                        GameScreen2 engine = this.engine;
                        team += 152;
                        engine.copyBytes(text,
                                new StringBuilder(String.valueOf(GameScreen2.buttonLabels[team])).append("").toString().getBytes(),
                                0);
                        this.labelWidth = GameScreen2.paintContext.textWidth(text, Menu.labelFont);
                        int fontHeight = GameScreen2.paintContext.fontHeight(Menu.labelFont);
                        this.labelBox = new Rect2();
                        this.labelBox.x = 0 - (this.labelWidth << 1);
                        this.labelBox.height = fontHeight << 1;
                        this.labelBox.y = GameScreen2.screenHeight - ((fontHeight + this.labelBox.height) >> 1) * 4;
                        this.labelBox.width = this.labelWidth;
                        GameScreen2.overlayLayer.paintContext.saveStyle(GameScreen2.paint);
                        GameScreen2.paint.font = Menu.labelFont;
                        GameScreen2.paint.color = -16777216;
                        GameScreen2.paint.alignment = 0;
                        GameScreen2.paint.clip.set(this.labelBox);
                        GameScreen2.overlayLayer.paintContext.applyStyle(GameScreen2.paint);
                        GameScreen2.overlayLayer.saveScroll(GameScreen2.overlayPaint);
                        GameScreen2.overlayPaint.scrollSpeed = 8;
                        GameScreen2.overlayPaint.scrollX = 0;
                        GameScreen2.overlayPaint.scrollY = 0;
                        GameScreen2.overlayPaint.scrollDelay = 0;
                        GameScreen2.overlayPaint.loop = false;
                        GameScreen2.overlayPaint.bounce = false;
                        GameScreen2.overlayLayer.applyScroll(GameScreen2.overlayPaint);
                        GameScreen2.overlayLayer.setText(text, null);
                        menu.setPage(scene, null, null, 79, -2, 0, 10, -1, 2, -1);
                        clearTouchAreas();
                        Settings2.touchCapacity = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        skipApply = 0;
                        break;
                    }
                    case 15:
                        GameScreen.keyLatched = false;
                        ClockUtil.pendingEvents.removeAllElements();
                        game.scoreboard.reset();
                        game.fieldView.reset();
                        if (mode != 1 && mode != 0) {
                            mapImage.load(2048, null);
                        } else {
                            mapImage.load(1024, null);
                        }
                        if (GameScreen2.lastWicketIndex == 1 && GameScreen2.cancelled) {
                            switchScene(12, true);
                        } else {
                            int optCount = new int[]{42, 43}.length;
                            menu.clearContent();
                            menu.clearSelection();
                            this.prepareMenu();
                            menu.setLayoutMode(1);
                            menu.setPage(scene, null, null, 62, -1, optCount, 16, -1, -1, -1);
                            menu.setChoices(scene, null, optCount);
                            GameScreen2.setTextY(GameScreen2.paintContext, Menu.listFont);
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
                            int layerY = menu.getPanelRect().y - (this.mainLayer.getAnimRect(this.centerIndex).height >> 1) - (this.mainLayer.getFrameRect(this.centerIndex, 0).height >> 1) + 1;
                            this.mainLayer.setFramePosition(0, 0, layerX, layerY);
                            this.mainLayer.setFramePosition(this.centerIndex, 0, layerX, layerY);
                            this.mainLayer.setFramePosition(this.choiceB, 0, layerX, layerY);
                            this.mainLayer.setLooping(false);
                            this.mainLayer.setVisible(true);
                            this.hasMenu = false;
                        }
                        layoutButtons();
                        skipApply = 0;
                        break;
                    case 16: {
                        this.hasMenu = false;
                        if (fresh) {
                            GameScreen2.currentOver = -1;
                            GameScreen2.currentBall = -1;
                            this.altChoice = false;
                            switch (GameScreen2.randomIndex(79) % 8) {
                                case 0:
                                case 2:
                                case 4:
                                case 6:
                                    this.altChoice = true;
                                    if (GameView.isSpecialMode) {
                                        GameView.getInstance().scheduleRestart();
                                    }
                                    break;
                                default:
                                    this.altChoice = false;
                                    break;
                            }
                        }
                        int optCount = new int[]{44, 45}.length;
                        if (this.altChoice) {
                            menu.clearContent();
                            menu.clearSelection();
                            this.prepareMenu();
                            menu.setLayoutMode(1);
                            menu.setPage(scene, null, null, 63, -1, optCount, 17, -1, -1, -1);
                            menu.setChoices(scene, null, optCount);
                            GameScreen2.setTextStyle(GameScreen2.paintContext, menu.hintColor, Menu.listFont);
                        } else {
                            if (fresh) {
                                this.altAutoPlay = false;
                                switch (GameScreen2.randomIndex(79) % 8) {
                                    case 0:
                                    case 2:
                                    case 4:
                                    case 6:
                                        this.altAutoPlay = true;
                                        break;
                                    default:
                                        this.altAutoPlay = false;
                                        break;
                                }
                            }
                            int labelIndex;
                            if (this.altAutoPlay) {
                                labelIndex = 132;
                                GameScreen2.currentOver = GameScreen2.innings;
                                GameScreen2.currentBall = GameScreen2.maxOvers;
                            } else {
                                labelIndex = 133;
                                GameScreen2.currentOver = GameScreen2.maxOvers;
                                GameScreen2.currentBall = GameScreen2.innings;
                            }
                            game.match.setBattingTeam(GameScreen2.currentOver);
                            game.match.setBowlingTeam(GameScreen2.currentBall);
                            byte[] bytes = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[GameScreen2.innings + 152])).append(" ")
                                    .append(GameScreen2.buttonLabels[labelIndex]).toString().getBytes();
                            menu.clearContent();
                            menu.clearSelection();
                            this.sendPacket(bytes, false, 162);
                            GameScreen2.setTextStyle(GameScreen2.paintContext, menu.hintColor, Menu.textFont);
                            menu.setPage(scene, null, null, 64, -2, 0, 17, -1, 2, -1);
                        }
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 17: {
                        int firstLabel = GameScreen2.maxOvers + 152;
                        int secondLabel = GameScreen2.innings + 152;
                        byte[] bytes = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[firstLabel])).append("")
                                .append(GameScreen2.buttonLabels[secondLabel]).toString().getBytes();
                        menu.layoutFromRect(GameScreen2.screenRect);
                        menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                        this.sendPacket(bytes, false, 162);
                        int nextScene = GameScreen2.lastWicketIndex == 1 && GameScreen2.cancelled ? 12 : 9;
                        menu.setPage(scene, null, null, -1, -2, 0, nextScene, -1, 2, -1);
                        menu.refreshLayout();
                        menu.setFocus(-GameScreen2.screenMetrics.marginX, 0);
                        menu.setFocusIndex(2);
                        GameScreen2.setTextY(GameScreen2.overlayLayer.paintContext, 1);
                        GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext, GameScreen2.screenRect);
                        this.resultShown = false;
                        game.prepareMatch();
                        game.startSide(game.sides[0], 7);
                        setCursorPos(GameScreen2.currentOver, GameScreen2.currentBall);
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 18: {
                        menu.setFonts((byte) 1, (byte) 0, (byte) 2);
                        int teamCount = GameScreen2.cacheStore.getTeamCount();
                        int optCount = teamCount + 4;
                        byte[][] options = new byte[optCount][];
                        char gap = (char) ((char) GameScreen2.paintContext.textWidth("WWWW".getBytes(), Menu.listFont) - GameScreen2.paintContext.textWidth("".getBytes(), Menu.listFont));
                        String spacer = "" + gap + "" + gap + "";
                        String[] pointTexts = new String[teamCount];
                        for (int remaining = teamCount - 1; remaining >= 0; remaining--) {
                            int team = teamCount - 1 - remaining;
                            if (GameScreen2.cacheStore.entries[team].teamId != -1) {
                                char pad = (char) ((char) GameScreen2.paintContext.textWidth("".getBytes(), Menu.listFont)
                                        - GameScreen2.paintContext.textWidth(("" + GameScreen2.cacheStore.entries[team].points).getBytes(), Menu.listFont));
                                pointTexts[team] = "" + pad + "" + GameScreen2.cacheStore.entries[team].points + "" + pad + "";
                            }
                        }
                        byte[] bytes = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[184])).append(spacer).toString()
                                .getBytes();
                        options[0] = new byte[bytes.length];
                        this.engine.copyBytes(options[0], bytes, 0);
                        int group = 0;
                        int row = 0 + 1;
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
                            if (GameScreen2.cacheStore.entries[team].teamId != -1) {
                                byte[] line;
                                if (GameScreen2.cacheStore.entries[team].teamId == GameScreen2.maxOvers) {
                                    line = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[GameScreen2.cacheStore.entries[team].teamId + 168]))
                                            .append("").append(pointTexts[team]).toString().getBytes();
                                } else {
                                    line = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[GameScreen2.cacheStore.entries[team].teamId + 168]))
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
                        int nextScene = GameScreen2.cacheStore.hasQualified() ? 19 : 15;
                        menu.setItemCount(optCount);
                        if (teamCount > 8) {
                            menu.layoutPanel(optCount - 8, true);
                        } else if (teamCount <= 8) {
                            menu.layoutPanel(optCount - 2, true);
                        }
                        menu.listRect.y = GameScreen2.screenMetrics.listTop;
                        menu.setPage(scene, null, null, 77, -1, optCount, nextScene, -1, 2, -1);
                        menu.setChoices(scene, null, optCount);
                        menu.setOptionData(options);
                        clearTouchAreas();
                        Settings2.touchCapacity = 1;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        skipApply = 0;
                        break;
                    }
                    case 19: {
                        if (GameScreen2.cacheStore.hasQualified() && GameScreen2.cacheStore.getRound() != 4) {
                            GameScreen2.cacheStore.setRound(GameScreen2.cacheStore.getRound() + 1);
                            GameScreen2.innings = GameScreen2.cacheStore.getOpponent();
                            Position finalPair = GameScreen2.cacheStore.getFinalPair();
                            if (!GameScreen2.cancelled && finalPair.x != GameScreen2.maxOvers && finalPair.y != GameScreen2.maxOvers) {
                                GameScreen2.cancelled = true;
                            }
                            Position[] pairs = GameScreen2.cacheStore.getPairs();
                            int slot = 0;
                            if (GameScreen2.cacheStore.getRound() == 1) {
                                GameScreen2.cacheStore.setStage(2);
                                this.chosenIds = new int[GameScreen2.cacheStore.getTeamCount()];
                                int index = 0;
                                while (index < GameScreen2.cacheStore.getTeamCount()) {
                                    this.chosenIds[slot] = GameScreen2.cacheStore.entries[index].teamId;
                                    index++;
                                    slot++;
                                }
                            } else if (GameScreen2.cacheStore.getRound() >= 2) {
                                int pos = 0;
                                int index = 0;
                                while (index < GameScreen2.cacheStore.getPairCount()) {
                                    int[] ids = this.tmpIds;
                                    int next = pos + 1;
                                    ids[pos] = pairs[index].x;
                                    this.tmpIds[next] = pairs[index].y;
                                    index++;
                                    pos = next + 1;
                                }
                            }
                            if (GameScreen2.cancelled) {
                                GameScreen2.currentOver = finalPair.x;
                                GameScreen2.currentBall = finalPair.y;
                                GameScreen2.maxOvers = GameScreen2.currentOver;
                                GameScreen2.innings = GameScreen2.currentBall;
                                boardRenderer.setTeams(GameScreen2.currentOver, GameScreen2.currentBall);
                                GameScreen2.uiListener.selectTeam(0, GameScreen2.maxOvers);
                                Standing[] standings = GameScreen2.cacheStore.getStandings();
                                int leader;
                                if (standings[0].points >= standings[GameScreen2.cacheStore.getTeamCount() >> 1].points) {
                                    leader = standings[0].teamId;
                                } else {
                                    leader = standings[GameScreen2.cacheStore.getTeamCount() >> 1].teamId;
                                }
                                if (leader != -1) {
                                    boardRenderer.awardTeam = leader;
                                } else {
                                    boardRenderer.awardTeam = GameScreen2.innings;
                                }
                                boardRenderer.awardPlayer = GameScreen2.randomIndex(11);
                            }
                        }
                        GameScreen2.uiListener.selectTeam(1, GameScreen2.innings);
                        int nextScene = GameScreen2.cancelled && GameScreen2.cacheStore.getRound() == 1 ? 19 : 15;
                        int round = GameScreen2.cacheStore.getRound();
                        int titleId = (round == 4 ? 3 : round) + 32;
                        menu.setPage(scene, null, null, titleId, -1, 0, nextScene, -1, 2, -1);
                        clearTouchAreas();
                        Settings2.touchCapacity = 1;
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
                        if (!this.canContinue) {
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
                        this.sendPacket(text, false, 162);
                        menu.clearContent();
                        menu.layoutText(text, 3);
                        menu.setPage(scene, null, null, 89, -2, 0, nextScene, backScene, leftSoftKey, rightSoftKey);
                        layoutButtons();
                        skipApply = 0;
                        break;
                    }
                    case 21: {
                        this.prepareScorecard();
                        byte[] resultText = null;
                        int playerId = -1;
                        int batter = game.match.currentBatter();
                        if (batter == -1) {
                            batter = this.lastItemIndex;
                        }
                        if (batter != -1) {
                            if (boardRenderer.currentSide.batterStats[batter].runs == 0) {
                                this.buttonGroupB.setLooping(true);
                                this.buttonGroupB.setVisible(true);
                            }
                            playerId = boardRenderer.currentSide.batterStats[batter].playerId;
                        }
                        int side;
                        if (game.match.battingTeam == GameScreen2.maxOvers) {
                            side = 0;
                        } else {
                            side = 1;
                        }
                        byte[] nameBytes;
                        if (playerId != -1) {
                            resultText = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[boardRenderer.currentSide.batterStats[batter].resultTextId])).append("")
                                    .toString().getBytes();
                            GameScreen2.clearBytes(resultText);
                            this.engine.copyBytes(resultText,
                                    new StringBuilder(String.valueOf(GameScreen2.buttonLabels[boardRenderer.currentSide.batterStats[batter].resultTextId])).append("")
                                    .toString().getBytes(), 0);
                            nameBytes = new byte[GameScreen2.uiListener.rosters[side].entries[playerId].nameBytes.length];
                            GameScreen2.clearBytes(nameBytes);
                            this.engine.copyBytes(nameBytes, GameScreen2.uiListener.rosters[side].entries[playerId].nameBytes, 0);
                        } else {
                            nameBytes = null;
                        }
                        char columnWidth = (char) GameScreen2.paintContext.textWidth("WWWW".getBytes(), Menu.textFont);
                        byte[] header = ("" + (char) (columnWidth - GameScreen2.paintContext.textWidth("".getBytes(), Menu.textFont))
                                + "" + (char) (columnWidth - GameScreen2.paintContext.textWidth("".getBytes(), Menu.textFont)) + ""
                                + (char) (columnWidth - GameScreen2.paintContext.textWidth("".getBytes(), Menu.textFont)) + ""
                                + (char) (columnWidth - GameScreen2.paintContext.textWidth("".getBytes(), Menu.textFont)) + "").getBytes();
                        byte[] stats;
                        if (batter != -1) {
                            char runsPad = (char) (columnWidth - GameScreen2.paintContext.textWidth(("" + boardRenderer.currentSide.batterStats[batter].runs).getBytes(), Menu.textFont));
                            char ballsPad = (char) (columnWidth - GameScreen2.paintContext.textWidth(("" + boardRenderer.currentSide.batterStats[batter].ballsFaced).getBytes(), Menu.textFont));
                            char foursPad = (char) (columnWidth - GameScreen2.paintContext.textWidth(("" + boardRenderer.currentSide.batterStats[batter].fours).getBytes(), Menu.textFont));
                            char sixesPad = (char) (columnWidth - GameScreen2.paintContext.textWidth(("" + boardRenderer.currentSide.batterStats[batter].sixes).getBytes(), Menu.textFont));
                            stats = new StringBuilder(String.valueOf(boardRenderer.currentSide.batterStats[batter].runs)).append("").append(runsPad)
                                    .append("").append(boardRenderer.currentSide.batterStats[batter].ballsFaced).append("").append(ballsPad).append("")
                                    .append(boardRenderer.currentSide.batterStats[batter].fours).append("").append(foursPad).append("")
                                    .append(boardRenderer.currentSide.batterStats[batter].sixes).append("").append(sixesPad).append("").toString()
                                    .getBytes();
                        } else {
                            stats = null;
                        }
                        byte[] text = new byte[resultText.length + header.length + stats.length + 1];
                        GameScreen2.clearBytes(text);
                        this.engine.copyBytes(text, header, 0);
                        int resultPos = header.length + 0;
                        this.engine.copyBytes(text, resultText, resultPos);
                        int statsPos = resultText.length + resultPos;
                        this.engine.copyBytes(text, stats, statsPos);
                        menu.clearContent();
                        GameScreen2.paint.shadow = 0;
                        menu.layoutText(text, 2);
                        this.sendPacket(text, false, 8);
                        menu.setPage(scene, null, null, -2, -2, 0, 9, -1, 2, -1);
                        menu.setPageText(nameBytes, scene);
                        clearTouchAreas();
                        Settings2.touchCapacity = 1;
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
                        menu.clearContent();
                        menu.layoutPanel(optCount, false);
                        menu.setPage(scene, itemIds, itemKeys, 92, -1, optCount, -1, 0, -1, 6);
                        menu.setChoices(scene, itemIds, optCount);
                        clearTouchAreas();
                        Settings2.touchCapacity = optCount + 1;
                        for (int index = 0; index < optCount; index++) {
                            setTouchArea(index, (GameScreen2.screenWidth - Menu.itemBounds.width) >> 1, menu.itemRects[index].y, Menu.itemBounds.width, Menu.itemBounds.height, 27);
                        }
                        touchAreaCount = optCount;
                        setTouchArea(touchAreaCount, GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        touchAreaCount++;
                        int[] steps = {};
                        int pick = GameScreen2.randomRange(0, 9);
                        this.countB = 0;
                        this.countA = 0;
                        if (game.match.wickets > 5) {
                            this.difficulty = GameScreen2.randomRange(game.match.wickets, 13);
                        } else {
                            this.difficulty = GameScreen2.randomRange(6, 13);
                        }
                        if (this.difficulty > 10) {
                            this.difficulty = 10;
                        }
                        this.scoreStep = steps[pick];
                        if (GameScreen2.lastWicketIndex == 1) {
                            this.scoreStep += 2;
                        } else if (GameScreen2.lastWicketIndex == 0) {
                            this.scoreStep += 2;
                        }
                        skipApply = 0;
                        break;
                    }
                    case 27:
                    case 28:
                    case 29: {
                        // Simulates deliveries until the loop is stopped by a limit or the end of the innings
                        this.inMultiRound = true;
                        int[] outcomes = {1, 2, 4, 8, 32, 64, 128};
                        int legalBalls = 0;
                        int extrasLimit = GameScreen2.totalOvers + 0 >> 1;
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
                            boardRenderer.highlightPending = false;
                            game.match.autoPlay = true;
                            game.match.simulated = true;
                            game.replayPending = false;
                            game.match.runs = GameScreen2.randomRange(0, 300) % 18;
                            if (GameScreen2.isTieGame) {
                                if (game.match.battingTeam == GameScreen2.maxOvers) {
                                    if (altMode) {
                                        game.match.runs = 6;
                                    } else {
                                        game.match.runs = 0;
                                    }
                                } else if (game.match.bowlingTeam == GameScreen2.maxOvers) {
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
                                int runLimit = (game.match.overs + 1) * this.scoreStep;
                                if (game.match.totalRuns > runLimit) {
                                    withinTarget = 0;
                                    game.match.runs = 0;
                                }
                            }
                            if (game.match.runs < 4) {
                                game.match.outcomeFlags = 0;
                                game.match.outcomeFlags |= outcomes[GameScreen2.randomIndex(outcomes.length - 1)];
                                if ((game.match.outcomeFlags & 0x40) == 64) {
                                    if (extras < extrasLimit) {
                                        game.match.wideBall = true;
                                    } else {
                                        game.match.outcomeFlags = 0;
                                        game.match.outcomeFlags |= 1;
                                    }
                                    extras++;
                                } else if ((game.match.outcomeFlags & 0x80) == 128 && extras < extrasLimit) {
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
                                        if (game.match.overs * 6 + game.match.balls < (GameScreen2.totalOvers + 0) * 6 / (this.difficulty + 0) * game.match.wickets
                                                || withinTarget != 0 || game.match.wickets >= this.difficulty + 0) {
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
                                this.advanceStep();
                                this.handleInput();
                            }
                            game.match.advance(0L);
                            if (scene == 29 || scene == 28) {
                                this.animating = true;
                            }
                            boardRenderer.update(game.match.runs, game.match.striker, game.match.nonStriker, game.match.bowler);
                            game.match.updateScore();
                            boardRenderer.refreshPlayers(game.match.striker, game.match.nonStriker, game.match.bowler);
                            if (game.match.hasFlag(1024) && (!game.match.hasFlag(2048) || !game.match.hasFlag(4096))) {
                                if (scene == 27) {
                                    simulating = 0;
                                    if (game.getState() == 1) {
                                        this.animating = false;
                                    }
                                } else if (game.getState() == 1) {
                                    this.selectNextSlot();
                                }
                            }
                            if ((game.match.outcomeFlags & 0x800) != 2048 && (game.match.outcomeFlags & 0x1000) != 4096) {
                                continue;
                            }
                            this.endInnings();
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
                        this.sendPacket(text, false, 162);
                        menu.clearContent();
                        menu.layoutText(text, 2);
                        menu.setPage(scene, null, null, 10, -2, 0, 31, backScene, 3, 4);
                        clearTouchAreas();
                        Settings2.touchCapacity = 2;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        skipApply = 0;
                        break;
                    }
                    case 31:
                        GameScreen.currentScene = -1;
                        lastSelected = -1;
                        GameScreen2.inputHandler.clearKeys();
                        GameScreen2.inputHandler.clearTouches();
                        switchScene(17, true);
                        skipApply = 0;
                        break;
                    case 32: {
                        GameView.getInstance().showingLoading = false;
                        int backScene = lastSelected != -1 ? lastSelected : 10;
                        byte[] text = GameScreen2.buttonLabels[105].getBytes();
                        this.sendPacket(text, false, 162);
                        menu.clearContent();
                        menu.layoutText(text, 2);
                        menu.setPage(scene, null, null, 63, -2, 0, 31, backScene, 3, 4);
                        clearTouchAreas();
                        Settings2.touchCapacity = 2;
                        addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                        skipApply = 0;
                        break;
                    }
                    case 33: {
                        GameView.getInstance().showingLoading = false;
                        int backScene = lastSelected != -1 ? lastSelected : -1;
                        byte[] text = GameScreen2.buttonLabels[106].getBytes();
                        this.sendPacket(text, false, 162);
                        menu.clearContent();
                        menu.layoutText(text, 2);
                        menu.setPage(scene, null, null, 142, -2, 0, 10, backScene, 2, -1);
                        clearTouchAreas();
                        Settings2.touchCapacity = 1;
                        touchAreaCount = 0;
                        setTouchArea(touchAreaCount, 0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                        touchAreaCount++;
                        skipApply = 0;
                        break;
                    }
                    default:
                        skipApply = 0;
                        break;
                }
                if (skipApply == 0) {
                    applyItem(scene);
                }
            }
        } else {
            GameScreen.currentScene = -1;
            lastSelected = -1;
            this.branch = 0;
        }
    }
}
