package unnamed;

/**
 * Screen that drives the bowling and batting sequence of a match. Most of its fields are static,
 * so every instance shares one game, one board and one current state.
 */
public class GameScreen
        extends BaseScreen {
    public static boolean paused;
    static BoardState boardRenderer;
    // 目前和游戏里物体相关的对象
    public static GameWorld game;
    public static boolean aiEnabled;
    public static boolean autoRestart;
    public static boolean inDanger;
    public static int inputMode;
    public static GameImage inputHandler;
    public static boolean altMode;
    public static int state;
    public static int columnCount = 2;
    int currentPage;
    int queuedPage;
    int hitIndex;
    boolean actionTaken;
    boolean secondaryAction;
    boolean ready;
    int frameCounter;
    float speedFactor;
    int previousState;
    GameImage canvas;
    int[] actionSequence;
    int[] dropTableBackup;
    int iconIndex;
    int selectedA;
    int mode2;
    int currentPitch;
    byte[] pendingData;
    int pendingAction;
    float blinkTimer;
    boolean firstRun;
    boolean startPending;
    boolean hasExtras;
    short lastKeyA = -1;
    short lastKeyB = -1;
    GameScreen2 engine;
    ProjectileSim camera;
    Player animator;
    BallGauge aimGauge;
    Anchor aimPoint;
    Pose levelConfig1;
    boolean canContinue;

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
        GameScreen2.paintContext.getPaint(GameScreen2.paint);
        GameScreen2.paint.backgroundColor = -16777216;
        GameScreen2.paintContext.setPaint(GameScreen2.paint);

        GameScreen2.spriteBank.reset();
        // Every state starts with no remembered key.
        lastKeyA = -1;
        lastKeyB = -1;
        setPaused2(false);
        switch (state) {
            case 0:
                clearMessage();
                // The tooltip is chosen only when no action is pending (pendingAction is -1).
                if (this.pendingAction == -1) {

                    if (game.match.hasFlag(2048)) {
                        // mode2 picks the tutorial step that state 10 will set up later.
                        if (game.match.bowlingTeam == GameScreen2.maxOvers) {
                            mode2 = 4;
                        }
                        else {
                            mode2 = 0;
                        }
                        currentPitch = 0;
                        showTooltip((Rect2) null, 10);
                    }
                    else {
                        showTooltip((Rect2) null, 1);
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
                    // This runs only when there are no runs, no extras and no balls yet. The board
                    // markers are cleared only when flag 2048 is not set.
                    if (game.match.runCount == 0 && game.match.extraCount == 0 && game.match.ballCount == 0) {
                        if (!game.match.hasFlag(2048)) {
                            GameScreen2.selectedIndex = -1;
                            GameScreen2.hoverIndex = -1;
                            boardRenderer.firstRow = -1;
                            boardRenderer.firstCol = -1;
                            boardRenderer.secondRow = -1;
                            boardRenderer.secondCol = -1;
                            boardRenderer.thirdRow = -1;
                            boardRenderer.thirdCol = -1;
                            boardRenderer.fourthRow = -1;
                            boardRenderer.fourthCol = -1;
                        }
                        boardRenderer.setTeams(game.match.bowlingTeam, game.match.battingTeam);
                        setCursorPos(game.match.bowlingTeam, game.match.battingTeam);
                        this.actionTaken = true;
                    }
                    else if (game.match.hasFlag(2048)) {
                        // Under flag 2048 the teams are passed in the reverse order from the
                        // branch above.
                        boardRenderer.setTeams(game.match.battingTeam, game.match.bowlingTeam);
                        resetScoreboards();
                        game.pendingEvent = -1;
                        altMode = false;
                        setCursorPos(game.match.battingTeam, game.match.bowlingTeam);
                        if (inputMode == 1) {
                            inputHandler.postEvent(2048, null);
                            altMode = true;
                            MessageBox.dismiss();
                        }
                        ClockUtil.restart();
                        this.actionTaken = true;
                    }
                    else if (game.match.hasFlag(1024)) {
                        advanceStep();
                        handleInput();
                        this.secondaryAction = true;
                        ClockUtil.restart();
                        game.pendingEvent = -1;
                    }
                }
                GameScreen2.resetPaint(GameScreen2.paintContext);
                GameScreen2.resetPaint(GameScreen2.overlayLayer);
                this.ready = true;
                canContinue = false;
                boardRenderer.animating = false;

                layoutFirstPage();
                resetAim();

                this.hasExtras = true;
                animator.reset();
                levelConfig1.reset();

                game.reset();
                game.pitchMarker.setStrength(game.bowler.getStrength());

                Config.detailLevel = 8;

                game.prepareBowler();
                // The deferred step runs between prepareBowler and prepareBatsman. Moving it would
                // change what each prepare call sees.
                if (this.actionTaken && !this.secondaryAction) {
                    advanceStep();
                    handleInput();
                }
                game.prepareBatsman();

                camera.reset();
                camera.setDefaultBounds();

                if (game.getState() == 0) {
                    game.pitchMarker.setSwing(-1);
                }

                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);
                game.match.setPhase(5);
                levelConfig1.set(50.0F, 45.0F, 0.0F, 3.0F);

                clearText();

                // Both blocks clear the screen first. When both conditions hold, the actionTaken
                // text replaces the replay text.
                if (game.match.replayPending) {
                    clearMessage();
                    clearText();
                    drawScreen(game.match.getFlagText(32768));
                }
                if (this.actionTaken) {
                    clearMessage();
                    clearText();
                    drawScreen(statusBytes());
                }
                // 组合两名球员的名字: "<name> TO <name>"
                if (game.match.bowlingTeam == GameScreen2.maxOvers) {
                    // The buffer holds both names plus 4 separator bytes. Example: names of 5 and
                    // 6 bytes give 15 bytes, and the second name is copied from index 5 + 4 = 9.
                    // When bowlingTeam equals maxOvers the bowler is read from teams[1] and the
                    // batsman from teams[0]; otherwise the two are swapped.
                    byte[] temp = new byte[GameScreen2.database.teams[1].players[boardRenderer.scoreboard.bowlers[boardRenderer.scoreboard.currentBowler].playerId].name.length
                            + GameScreen2.database.teams[0].players[boardRenderer.scoreboard.batsmen[boardRenderer.scoreboard.currentBatsman].playerId].name.length + 4];
                    // clear the buffer to all 0's
                    GameScreen2.clearBytes(temp);
                    engine.copyBytes(temp, GameScreen2.database.teams[1].players[boardRenderer.scoreboard.bowlers[boardRenderer.scoreboard.currentBowler].playerId].name, 0);
                    int index = GameScreen2.database.teams[1].players[boardRenderer.scoreboard.bowlers[boardRenderer.scoreboard.currentBowler].playerId].name.length;
                    temp[index++] = 32;
                    temp[index++] = 84;
                    temp[index++] = 79;
                    temp[index++] = 32;
                    engine.copyBytes(temp, GameScreen2.database.teams[0].players[boardRenderer.scoreboard.batsmen[boardRenderer.scoreboard.currentBatsman].playerId].name, index);
                }
                else {
                    byte[] temp = new byte[GameScreen2.database.teams[0].players[boardRenderer.scoreboard.bowlers[boardRenderer.scoreboard.currentBowler].playerId].name.length
                            + GameScreen2.database.teams[1].players[boardRenderer.scoreboard.batsmen[boardRenderer.scoreboard.currentBatsman].playerId].name.length + 4];
                    // clear the buffer to all 0's
                    GameScreen2.clearBytes(temp);
                    engine.copyBytes(temp, GameScreen2.database.teams[0].players[boardRenderer.scoreboard.bowlers[boardRenderer.scoreboard.currentBowler].playerId].name, 0);
                    int index = GameScreen2.database.teams[0].players[boardRenderer.scoreboard.bowlers[boardRenderer.scoreboard.currentBowler].playerId].name.length;
                    temp[index++] = 32;
                    temp[index++] = 84;
                    temp[index++] = 79;
                    temp[index++] = 32;
                    engine.copyBytes(temp, GameScreen2.database.teams[1].players[boardRenderer.scoreboard.batsmen[boardRenderer.scoreboard.currentBatsman].playerId].name, index);
                }
                game.match.resumed = false;
                layoutButtons();
                break;
            case 2: {
                Anchor target = game.pitchMarker.getPosition();
                resetAim();
                FloatPoint start = new FloatPoint();
                FloatPoint end = new FloatPoint();
                Rect2 bounds = game.bowler.sprite.frameBounds(game.bowler.getAnimation(), 0);
                float startX = GameWorld.releasePoint.x;
                int startY = GameWorld.releasePoint.y;
                // The ball starts at the release point, moved down by the height of the bowler's
                // current frame.
                start.set(startX, bounds.height + startY);
                end.set(target.x, target.y);
                game.ballSprite.sprite.frameBounds(0, 0);
                Trajectory trajectory = game.computeTrajectory(target, game.bowler.getType());
                game.path.setTrajectory(trajectory);
                // Here the release point and the target are not shifted by the field offset, so
                // the wicket distance has the offset taken off. The float result is truncated to
                // int.
                animator.launch(start, end, levelConfig1, trajectory, (int) (GameWorld.wicket.position.y - game.field.offset.y));
                animator.flight.setVisible(true);
                animator.flight.setActive(true);
                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);

                layoutButtons();
                break;
            }
            case 3:
                aimGauge.play(1, 0,
                        aimPoint.x, aimPoint.y);
                // The blink timer restarts at 5 on each gauge phase.
                this.blinkTimer = 5.0F;
                if (game.getState() == 0) {
                    // The random pick is made only when the game state is 0. Otherwise maxX keeps
                    // its earlier value.
                    this.levelConfig1.maxX = GameScreen2.randomInt(0, 4);
                }
                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);

                layoutButtons();
                break;
            case 4:
                levelConfig1.maxX = Pose.getAngle(frameCounter,
                        game.bowler.getType());
                aimGauge.play(2, 0, aimPoint.x,
                        aimPoint.y);
                this.blinkTimer = 5.0F;
                if (game.getState() == 0) {
                    // A draw of 14 or more is reduced twice: first by 0 to 3, then by 4, 6, 2 or
                    // 0. randomIndex is called once for each reduction. Example: a draw of 16 can
                    // end anywhere from 7 to 16. Frames above 13 raise the ball in state 6.
                    int angle = GameScreen2.randomInt(0, aimGauge.frameCount(2));
                    if (angle >= 14) {
                        angle -= (GameScreen2.randomIndex(79) % 4);
                        switch (GameScreen2.randomIndex(79) % 4) {
                            case (0): {
                                angle -= 4;
                                break;
                            }
                            case (1): {
                                angle -= 6;
                                break;
                            }
                            case 2:{
                                angle -= 2;
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    this.levelConfig1.maxY = angle;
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
                levelConfig1.maxX = Pose.getAngle(frameCounter,
                        game.bowler.getType());
                // minY has to be set before minX, because the delay is computed from minY.
                levelConfig1.maxY = Pose.getPower(
                        aimGauge.currentFrame(2),
                        game.bowler.getType());
                levelConfig1.minY = Pose.getCharge(game.pitchMarker.getSpeed(),
                        game.pitchMarker.getPosition().y, game.bowler.getType());
                levelConfig1.minX = Pose
                        .computeDelay(levelConfig1.minY);
                // The pose is marked ready before game.launch reads it.
                levelConfig1.setReady(true);
                game.launch(levelConfig1);
                game.startBall();
                game.setControlEnabled(0, false);
                game.setControlEnabled(1, false);
                game.setControlVisible(1, false);

                layoutButtons();
                break;
            case 6:
                clearText();
                this.ready = true;
                firstRun = false;
                boardRenderer.animating = false;

                animator.reset();
                GameScreen2.paintContext.getPaint(GameScreen2.paint);
                GameScreen2.paint.backgroundColor = -16777216;
                GameScreen2.paintContext.setPaint(GameScreen2.paint);
                game.match.setPhase(0);

                // Each gauge frame above 13 lifts the bowler's animation anchor by 3. Example:
                // frame 16 gives 9. The position is copied first, so the anchor returned by
                // getPosition is not changed.
                if (aimGauge.currentFrame(2) > 13) {
                    Anchor temp = new Anchor();
                    temp.copyFrom(game.bowler.getPosition());
                    game.match.highBall = true;
                    game.match.highBallShown = true;
                    temp.y -= (aimGauge.currentFrame(2) - 13) * 3;
                    game.bowler.setAnimation(1,
                            game.bowler.getAnimation(), temp);
                }
                else {
                    game.bowler.setAnimation(1,
                            game.bowler.getAnimation(), GameWorld.releasePoint);
                }
                // This only applies when aiEnabled is set and the batting team equals maxOvers.
                // levy is (3 - strength) * 1.3. Below a gravity of 6 it becomes -0.25 times that
                // value. Example: strength 1 and gravity 5 give 5 - 0.65 = 4.35, while gravity 7
                // gives 7 + 2.6 = 9.6.
                if (aiEnabled && game.match.battingTeam == GameScreen2.maxOvers) {
                    float balance = camera.getGravity();
                    float levy = ((3 - game.bowler.getStrength()) * 1.3F);
                    if (balance < 6.0F) {
                        levy *= -0.25F;
                    }
                    balance += levy;
                    camera.setGravityMin(balance);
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
                resetPanels();
                if (game.match.hasFlag(256)) {
                    selectIndex(0);
                    if (SoundManager.soundLocked) {
                        engine.sound.play((byte) 1);
                    }
                    delay = GameScreen2.randomInt(0, 2) + 27;
                }
                else if (game.match.hasFlag(512)) {
                    selectIndex(1);
                    if (SoundManager.soundLocked) {
                        engine.sound.play((byte) 1);
                    }
                    delay = GameScreen2.randomInt(0, 2) + 24;
                }
                else if (game.match.hasFlag(4)) {
                    selectIndex(2);
                    if (game.getState() == 0 && SoundManager.soundLocked) {
                        engine.sound.play((byte) 2);
                    }
                    if (game.getState() == 1 && SoundManager.soundLocked) {
                        engine.sound.play((byte) 1);
                    }
                }
                else if (game.match.hasFlag(8)) {
                    selectIndex(3);
                    if (game.getState() == 0 && SoundManager.soundLocked) {
                        engine.sound.play((byte) 2);
                    }
                    if (game.getState() == 1 && SoundManager.soundLocked) {
                        engine.sound.play((byte) 1);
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
                    // A result is recorded only when lastWicketIndex is 1. Zone 4 is checked
                    // before zone 1, and any other case gives 2.
                    if (GameScreen2.lastWicketIndex == 1) {
                        int out;
                        if (game.match.inZone((short) 4)) {
                            out = 0;
                        }
                        else if (game.match.inZone((short) 1)) {
                            out = 1;
                        }
                        else {
                            out = 2;
                        }
                        GameScreen2.cacheStore.recordResult(GameScreen2.maxOvers, GameScreen2.innings, out);
                    }
                    beginSession(false);
                    clearText();
                    drawScreen(game.match.getFlagText(8192));
                    if (game.match.hasFlag(8192)) {
                        delay = GameScreen2.randomInt(0, 2) + 36;
                    }
                }
                else if (!game.match.hasFlag(1024) && !game.match.hasFlag(2048)) {
                    enterState(0);
                }
                else {
                    beginSession(false);
                    clearText();
                    drawScreen(game.match.getFlagText(8192));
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

                // For mode2 values 4 to 7 the field and batsman are not repositioned, so the scene
                // from the previous step stays as it was.
                if (mode2 != 4 && mode2 != 5 && mode2 != 6 && mode2 != 7) {
                    game.field.scroll.copyFrom(game.field.offset);
                    game.field.scrollTarget.copyFrom(game.field.offset);
                    game.field.sprite.play(0,
                            game.field.sprite.frameCount(0),
                            game.field.origin.x + game.field.offset.x,
                            game.field.origin.y + game.field.offset.y
                    );
                }
                game.pitchMarker.reset();
                game.batsman.reset();
                if (mode2 != 4 && mode2 != 5 && mode2 != 6 && mode2 != 7) {
                    game.batsman.bodySprite.playAligned(0, 0,
                            game.field.offset.x
                                    + game.batsman.bodyPos.x,
                            game.field.offset.y
                                    + game.batsman.bodyPos.y,
                            (byte) 8);
                    game.batsman.batSprite.playAligned(1, 0,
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
                this.selectedA = -1;
                this.iconIndex = 0;
                this.actionSequence = null;
                this.dropTableBackup = null;

                Rect2 rect2 = new Rect2();
                // The division happens before the multiply. Example: a canvas width of 176 gives
                // 176 / 10 = 17, and 17 * 3 + 5 = 56. The y and width are replaced next, so the
                // box sits just above the button bar and stops 10 pixels from the right edge.
                rect2.set(canvas.getWidth() / 10 * 3 + 5,
                        0,
                        0,
                        canvas.getHeight() * 3);
                rect2.y = GameScreen2.screenHeight - GameScreen2.getButtonHeight() - rect2.height;
                rect2.width = GameScreen2.screenWidth - rect2.x - 10;
                // setup the overlay PaintInfo
                GameScreen2.overlayLayer.paintContext.getPaint(GameScreen2.paint);
                GameScreen2.paint.font = Menu.optionFont;
                GameScreen2.paint.backgroundColor = -16777216;
                GameScreen2.paint.borderWidth = 0;
                GameScreen2.paint.align = 2;
                GameScreen2.paint.bounds.copyFrom(rect2);
                GameScreen2.overlayLayer.paintContext.setPaint(GameScreen2.paint);
                GameScreen2.overlayLayer.getStyle(GameScreen2.overlayPaint);
                GameScreen2.overlayPaint.alpha = 136;
                GameScreen2.overlayPaint.lineSpacing = 6;
                GameScreen2.overlayPaint.textColor = -1;
                GameScreen2.overlayPaint.shadowColor = -10944503;
                GameScreen2.overlayPaint.scrollable = false;
                GameScreen2.overlayPaint.autoClose = false;
                GameScreen2.overlayLayer.setStyle(GameScreen2.overlayPaint);
                this.currentPitch = 0;

                // The cursor order follows the same team swap as state 1.
                if (game.match.hasFlag(2048)) {
                    setCursorPos(game.match.battingTeam, game.match.bowlingTeam);
                }
                else {
                    setCursorPos(game.match.bowlingTeam, game.match.battingTeam);
                }
                // 需要提示的文字描述
                byte[] pild = null;
                switch (this.mode2) {
                    case 0: {
                        pild = GameScreen2.buttonLabels[204].getBytes();
                        if (autoRestart) {
                            pild = GameScreen2.buttonLabels[210].getBytes();
                        }
                        // Each mode gets its own action sequence. The sequence is rebuilt here
                        // because it was set to null above.
                        this.actionSequence = new int[]{0, 11, 0, 10};
                        break;
                    }
                    case 1:
                    case 2:
                    case 3: {
                        resetAim();
                        animator.reset();
                        levelConfig1.reset();
                        game.pitchMarker.setStrength(game.bowler.getStrength());
                        FloatPoint start = new FloatPoint();
                        FloatPoint end = new FloatPoint();
                        Anchor target = new Anchor();
                        if (mode2 == 1) {
                            // The target x is a percentage of the screen width plus the scroll.
                            // Example: a width of 240 at 49% gives 117. Mode 3 uses 45%, a row 10
                            // pixels higher and a maxX of 0.
                            target.set(GameScreen2.screenWidth * 49 / 100 + game.field.scroll.x, game.field.scroll.y + 120);
                            levelConfig1.maxX = 4.0F;
                            levelConfig1.maxY = 6.0F;
                        }
                        else if (mode2 == 2) {
                            target.set(GameScreen2.screenWidth * 48 / 100 + game.field.scroll.x, game.field.scroll.y + 120);
                            levelConfig1.maxX = 4.0F;
                            levelConfig1.maxY = 6.0F;
                        }
                        else {
                            target.set(GameScreen2.screenWidth * 45 / 100 + game.field.scroll.x, game.field.scroll.y + 110);
                            levelConfig1.maxX = 0.0F;
                            levelConfig1.maxY = 6.0F;
                        }
                        game.pitchMarker.target.copyFrom(target);
                        Rect2 markerBounds = game.pitchMarker.sprite.frameBounds(1, 0);
                        // The marker is drawn centred on the target by taking off half of its
                        // frame size.
                        game.pitchMarker.sprite.play(1, 0,
                                game.pitchMarker.target.x - (markerBounds.width >> 1),
                                game.pitchMarker.target.y - (markerBounds.height >> 1));
                        Rect2 bowlerBounds = game.bowler.sprite.frameBounds(game.bowler.getAnimation(), 0);
                        // Unlike state 2, this path adds the field offset to the release point.
                        // Because of that the full wicket y is passed below, without taking off
                        // the offset.
                        float startX = GameWorld.releasePoint.x + game.field.offset.x;
                        int startY = GameWorld.releasePoint.y + game.field.offset.y;
                        start.set(startX, bowlerBounds.height + startY);
                        end.set(target.x, target.y);
                        Trajectory trajectory = game.computeTrajectory(target, game.bowler.getType());
                        game.path.setTrajectory(trajectory);
                        frameCounter = 0;
                        animator.launch(start, end, levelConfig1, trajectory, (int) GameWorld.wicket.position.y);
                        animator.flight.setVisible(true);
                        animator.flight.setActive(true);
                        pild = GameScreen2.buttonLabels[206].getBytes();
                        if (mode2 == 1) {
                            this.actionSequence = new int[]{
                                    0, 0, 0, 6, 0, 11, 3, 0, 11, 11, 9,
                                    0, 1, 0, 10, 10, 5, 0, 11, 11, 4};
                        }
                        else if (mode2 == 2) {
                            this.actionSequence = new int[]{0, 10, 10, 8};
                        }
                        else {
                            this.actionSequence = new int[]{0, 11, 11, 2, 0};
                        }
                        layoutButtons();
                        break;
                    }
                    case 4: {
                        pild = GameScreen2.buttonLabels[207].getBytes();

                        this.actionSequence = new int[]{
                                -1, -1, 1, 1, 2, 2, 5, 5, 5, 6, 6, 8, 8, 8};
                        break;
                    }
                    case 5: {
                        resetAim();
                        animator.reset();
                        levelConfig1.reset();
                        game.pitchMarker.setStrength(game.bowler.getStrength());
                        FloatPoint start = new FloatPoint();
                        FloatPoint end = new FloatPoint();
                        Anchor target = game.pitchMarker.getPosition();
                        Rect2 bowlerBounds = game.bowler.sprite.frameBounds(game.bowler.getAnimation(), 0);
                        float startX = GameWorld.releasePoint.x;
                        int startY = GameWorld.releasePoint.y;
                        start.set(startX, bowlerBounds.height + startY);
                        end.set(target.x, target.y);
                        Trajectory trajectory = game.computeTrajectory(target, game.bowler.getType());
                        game.path.setTrajectory(trajectory);
                        animator.launch(start, end, levelConfig1, trajectory, (int) (GameWorld.wicket.position.y - game.field.offset.y));
                        animator.flight.setVisible(true);
                        animator.flight.setActive(true);
                        frameCounter = 0;
                        aimGauge.play(1, 0, aimPoint.x, aimPoint.y);
                        pild = GameScreen2.buttonLabels[208].getBytes();

                        // Modes 5 to 7 share the sequence -1, 8.
                        this.actionSequence = new int[]{-1, 8};
                        break;
                    }
                    case 6: {
                        aimGauge.play(2, 0, aimPoint.x,
                                aimPoint.y);
                        this.animator.select(this.animator.bounce);

                        this.animator.bounce.setVisible(true);
                        this.animator.bounce.setActive(true);

                        pild = GameScreen2.buttonLabels[209].getBytes();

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
                if (null != pild) {
                    // Modes 7 and any unknown mode leave pild null, so the overlay text is not
                    // changed.
                    GameScreen2.overlayLayer.setText(pild, null);
                }
                Anchor anchor = new Anchor();
                // The ball is placed at the focus point in field-local coordinates. That is why
                // the field offset is taken off a copy.
                anchor.copyFrom(GameWorld.focusPoint);
                anchor.subtract(game.field.offset);
                game.ballSprite.moveTo(0, anchor, anchor, 0, 0, 0);
                layoutButtons();
                GameScreen2.spriteBank.reset();
                break;
            }
            case 11:
                lastKeyA = -1;
                lastKeyB = -1;
                // All three fields go back to -1, which means no milestone page, no queued page
                // and no highlighted batsman.
                currentPage = queuedPage = hitIndex = -1;
                if (game.match.hasFlag(2048)
                        || game.match.hasFlag(4096)) {
                    closeDialogs();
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
                    int ovStart = k * 50;
                    if (boardRenderer.scoreboard.previousTotal < ovStart
                            && boardRenderer.scoreboard.total >= ovStart) {
                        currentPage = k;
                    }

                    // The team total is checked first in each pass. Once currentPage is set, a
                    // batsman crossing goes to queuedPage instead.
                    if (boardRenderer.highlightedBatsman != -1
                            && boardRenderer.scoreboard.batsmen[boardRenderer.highlightedBatsman].previousRuns < ovStart
                            && boardRenderer.scoreboard.batsmen[boardRenderer.highlightedBatsman].runs >= ovStart) {
                        if (currentPage == -1) {
                            currentPage = k;
                            if (boardRenderer.scoreboard.batsmen[boardRenderer.highlightedBatsman].previousRuns <= 50) {
                                delay = GameScreen2.randomInt(0, 1) + 39;
                            }
                        }
                        else {
                            queuedPage = k;
                            if (boardRenderer.scoreboard.batsmen[boardRenderer.highlightedBatsman].previousRuns <= 50) {
                                delay = GameScreen2.randomInt(0, 1) + 39;
                            }
                        }
                        hitIndex = boardRenderer.highlightedBatsman;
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
                    hitIndex = -1;
                }

                // With no milestone to show, the screen moves on to scene 21 when the match is
                // over, and to state 8 otherwise.
                if (currentPage != -1) {
                    showMilestone(currentPage);
                }
                else {
                    if (game.match.isOver()) {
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
        GameScreen2.spriteBank.reset();
    }

}
