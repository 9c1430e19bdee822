package unnamed;

/**
 * Gameplay screen: draws the match, the score strip with its sliding message
 * and the demonstration key pad.
 */
public class GameScreen extends BaseScreen {

    public static boolean     paused = false;

    public static  Menu      menu;
    public static  GameWorld   game;
    
    public static boolean     boostActive;
    public static  Image     inputHandler;
    public static boolean     altMode;

    static Image      dialogTexture;
    static Rect      infoRect;
    
    public static int currentScene;
    
    public static int state;

    public static int      columnCount          = 2;

    // ---- fields ---------------------------------------------------------

    boolean    ready;
    Image   background;
    
    long      elapsedB;       // message slide timer (ms)

    int    frameCounter;
    Image   canvas;         // key pad sheet, ten cells in a row

    static final int STATE_BATTING                  = 0;
    static final int STATE_RESULT                   = 1;
    static final int STATE_SCORECARD                = 8;
    static final int STATE_ANNOUNCER_MSG            = 10;
    static final int STATE_STATS_PANELS             = 11;

    boolean    initialized2;

    short      lastKeyA     = -1;
    short      lastKeyB     = -1;

    int        canvas_w = 0;
    int        canvas_pw = 0;
    GameScreen2    engine;
    Player     animator;

    int mode2;              // demonstration stage (0-7)
    Anchor aimPoint;
    Anchor  cursor;         // position of the sliding message
    SpriteAnimation aimGauge;
    int phaseTime;          // time spent in the current stage (ms)
    int[] actionSequence;
    int    selectedA;       // index into actionSequence
    int    iconIndex;       // highlighted key pad cell, -1 for none
    
    byte[] pendingData;
    byte[] messageCache;        // currently displayed message bytes
    int    scrollWidth;     // slide step is scrollWidth / 8
    long    elapsedA;       // blink timer once the message is in place (ms)
    float        blinkTimer;      // key pad blink timer (seconds)
    boolean    canExit;

    Pose  levelConfig;
    
    /**
     * Draws the score strip and the sliding message; nothing is drawn in states 8 and 11.
     */
    void renderOverlay(long n) {
        // States 8 and 11 also skip the runs panel and the gauge.
        if (state == STATE_SCORECARD || state == STATE_STATS_PANELS) {
            return; // no panel in these states
        }

        int i;
        int x;
        int y;
        int k;
        int y2;

        if (GameScreen2.showRunsPanel) {
            GameScreen2.drawRunsPanel();
        }
        drawGauge();
        GameScreen2.setTextY(GameScreen2.paintContext, Menu.hintFont);
        
        // ----------------------------------------------------------------
        // Score text-line
        // ----------------------------------------------------------------
        if (ready && !GameScreen2.showRunsPanel && !paused) {

            i  = GameScreen2.paintContext.heightOf(Menu.hintFont);
            x  = GameScreen2.screenWidth >> 1;
            
            // k is the resting x both for the target label and for the sliding message. For
            // example, a 480 px screen gives x = 240 and k = 350.
            k    = (GameScreen2.screenWidth >> 1) + 110;

            // dialog background
            GameScreen2.imageCanvas.drawRegion(dialogTexture, (GameScreen2.screenWidth - dialogTexture.width) >> 1, infoRect.y, 0, 0, dialogTexture.getWidth(), dialogTexture.getHeight(), 0, 1);
            y = infoRect.x + 7;                                  // team label x
            // Centres a line of height i inside infoRect, then adds 2. For example, infoRect.y 10,
            // height 30 and i 16 give 10 + 7 + 2 = 19.
            y2 = infoRect.y + ((infoRect.height - i) >> 1) + 2;   // row y

            // The runs clip below is three digits wide, so wider text is cut off.
            int scoreWidth = GameScreen2.paintContext.textWidth("999".getBytes(), Menu.hintFont);
            // Wickets are placed one "10" width plus 8 px right of the runs.
            int tenwd13 = GameScreen2.paintContext.textWidth("10".getBytes(), Menu.hintFont);

            // width of the overs label (result unused)
            GameScreen2.paintContext.textWidth("OVER: 99.9".getBytes(), Menu.hintFont);
            
            // The message row follows the score row, which is recomputed every frame.
            cursor.y = y2;
            
            // team label
            byte[] cmdLine = GameScreen2.buttonLabels[game.match.team + 168].getBytes();
            int cmdwd = GameScreen2.paintContext.textWidth(cmdLine,
                    Menu.hintFont);
            GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, y, y2,
                    cmdLine, 0, 8);

            cmdLine = ("" + game.match.runs()).getBytes();
            int scoreX = y + cmdwd + 7;
            Rect  clip2 = new Rect();
            clip2.set(scoreX, y2, scoreWidth, i);
            // restrict clip region
            GameScreen2.setClipArea(GameScreen2.paintContext, clip2);
            GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, 0, 0,
                    cmdLine, 0, 16);
            // restore full clip region
            GameScreen2.setClipArea(GameScreen2.paintContext, GameScreen2.screenRect);

            // wickets, shown only below 10
            cmdLine = (game.match.wickets() < 10 ? "/" + game.match.wickets() : "").getBytes();
            GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, scoreX + (tenwd13 + 7 + 1), y2,
                    cmdLine, 0, 8);

            // Balls are shown only when non-zero. For example, this gives "OVERS: 12" or "OVERS:
            // 12.3".
            cmdLine = (game.match.balls() > 0
                    ? "OVERS: " + game.match.overs() + "." + game.match.balls()
                    : "OVERS: " + game.match.overs()).getBytes();
            GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, x, y2,
                    cmdLine, 0, 8);

            // when chasing, show target for current innings
            if (game.match.chasing) {
                // The target shares x = k with the message, so it is drawn only while no message
                // is shown. For example, target 150 shows "TAR: 151".
                if (messageCache == null) {
                    cmdLine = ("TAR: " + (game.match.target + 1)).getBytes();
                    GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, k, y2, cmdLine, 0, 8);
                }
            }
            
            if (messageCache != null) {

                // The step is applied once per frame, not per millisecond. For example,
                // scrollWidth 240 moves the message 30 px each frame.
                int changeSequence = scrollWidth >> 3; // slide step per frame

                elapsedB = elapsedB + n;
                // elapsedB grows by n each frame. Up to 6000 ms the message slides in and then
                // blinks; after that it slides out to the right.
                if (elapsedB <= 6000L) { // < 6 seconds

                    if (cursor.x > k) {
                        // slide in from the right until the target x is reached
                        cursor.x -= changeSequence;
                        // Clamp so the message stops exactly at k instead of passing it.
                        if (cursor.x < k) {
                            cursor.x = k;
                        }
                        GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, cursor.x, cursor.y, messageCache, 0, 8);
                    } else {
                        // blink: visible for 500 ms of every 1000 ms
                        cursor.x = k;
                        elapsedA += n;
                        // With elapsedA from 0 to 500 the text is drawn, from 500 to 1000 it is
                        // hidden, and at 1000 or more the count restarts.
                        if (elapsedA <= 500L) {
                            GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, cursor.x, cursor.y, messageCache, 0, 8);
                        } else if (elapsedA >= 1000L) {
                            // restart the blink cycle
                            elapsedA = 0L;
                        }
                    }
                } else { // > 6 seconds

                    // Once the message is past the right edge, messageCache is cleared, which also
                    // lets the target label show again from the next frame.
                    if (cursor.x <= GameScreen2.screenWidth) {
                        cursor.x += changeSequence;
                        GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, cursor.x, cursor.y, messageCache, 0, 8);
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
     * @param n  delta milliseconds since last frame
     */
    public void updateAndDraw(float hn, long n) {
        menu.drawSprites(background, inputHandler);
        
        Anchor focusCopy = menu.copyFocus();
        GameWorld.viewOffset.set(-focusCopy.x, -focusCopy.y);

        // When lastWicketIndex is 2, only the page buttons are drawn, with no world or logo.
        if (GameScreen2.lastWicketIndex != 2) {

            // On the first frame only the flag is set; simulate starts one frame later, while
            // animate and render already run.
            if (initialized2 == false) {
                initialized2 = true;
            } else if (initialized2 == true) {
                game.simulate(hn, n);
            }
            
            game.animate(hn, n);
            game.render(hn, n);
            
            game.renderEffects();
            game.renderHud();

            // centred logo
            GameScreen2.imageCanvas.drawRegion(GameScreen2.logoImage, (GameScreen2.screenWidth - GameScreen2.logoImage.width) >> 1,
                            (GameScreen2.screenHeight - GameScreen2.logoImage.height) >> 1, 0, 0, GameScreen2.logoImage.width, GameScreen2.logoImage.height, 0, 1);

            // buttons of the current page
            GameScreen2.drawButtons( menu.pages[currentScene].buttons,  menu.pages[currentScene].buttonCount, false, GameScreen2.imageCanvas);

            GameScreen2.overlayLayer.draw(GameScreen2.imageCanvas);

        } else {

            GameScreen2.drawButtons(menu.pages[currentScene].buttons, menu.pages[currentScene].buttonCount, false, GameScreen2.imageCanvas);
            
        }
    }

    @Override
    public void setPaused(boolean suspend) {
        // In trial mode a resume skips engine, input and setup handling and goes straight to the
        // state transition.
        if (GameView.isTrialMode() && !suspend) {
            if (state == STATE_BATTING) {

                hidePanel();
                
                // Flag 2048 leads to the announcer message, starting at stage 4 when team equals
                // maxOvers and at stage 0 otherwise. Without the flag the result state follows.
                if (game.match.hasFlag(2048)) {
                    if (game.match.team == GameScreen2.maxOvers) {
                        mode2 = 4;
                    } else {
                        mode2 = 0;
                    }
                    
                    // The stage timer restarts from zero so the stage thresholds in renderGame
                    // count from the switch.
                    phaseTime = 0;
                    enterState(STATE_ANNOUNCER_MSG);
                } else {
                    enterState(STATE_RESULT);
                }
                
            }
            // Falls back to scene 0 only with no scene, no loading, no pending message, and a
            // state other than batting or announcer.
            if (currentScene == -1 && GameView.getInstance().showingLoading == false && pendingData == null) {

                switch (state) {
                case STATE_BATTING:
                case STATE_ANNOUNCER_MSG:
                    break;
                
                default:
                    switchScene(0, true);
                    break;
                }
            }
            GameScreen2.spriteBank.reset();

        } else {
            // This branch is reached both on a non-trial resume and on any suspend, so the
            // resume-only work is guarded again.
            if (suspend == false) {

                // boostActive is refreshed only once the engine has finished and lastWicketIndex
                // is 0 or 1; otherwise it keeps its earlier value.
                if (engine.isFinished == true) {
                    if (GameScreen2.lastWicketIndex == 0) {
                        boostActive = Game.powerUps[0];

                    } else if (GameScreen2.lastWicketIndex == 1) {
                        boostActive = Game.powerUps[1];
                    }

                }
                if (altMode == false) {
                    inputHandler.setMode(0x0400, null);
                } else {
                    inputHandler.setMode(0x0800, null);
                }
            }
            game.setPaused(suspend);

            if (suspend == false) {

                setup();
                layoutButtons();

            } else {

                if (state == STATE_BATTING) {
                    hidePanel();
                    if (game.match.hasFlag(2048)) {
                        if (game.match.team == GameScreen2.maxOvers) {
                            mode2 = 4;
                        } else {
                            mode2 = 0;
                        }
                        
                        phaseTime = 0;
                        enterState(STATE_ANNOUNCER_MSG);
                    } else {
                        enterState(STATE_RESULT);
                    }
                }
                if (currentScene == -1 && GameView.getInstance().showingLoading == false && pendingData == null) {

                    switch (state) {
                    case STATE_BATTING:
                    case STATE_ANNOUNCER_MSG:
                        break;
                    
                    default:
                        switchScene(0, true);
                        break;
                    }
                }
            }
            GameScreen2.spriteBank.reset();

            // Flag 2048 swaps the order in which team and opponent are passed.
            if (game.match.hasFlag(2048)) {
                setCursorPos(game.match.opponent, game.match.team);
            } else {
                setCursorPos(game.match.team, game.match.opponent);
            }

            // Clears the loading flag that onClose(true) sets.
            GameView.getInstance().showingLoading = false;
            GameView.getInstance().refresh();
        }
    }

    /**
     * Draws the demonstration strip: title bar, 3x3 key pad with the highlighted
     * key and the scripted animation of the current stage.
     */
    public void renderGame(float hn, long n) {

        // ---- frame coordinate calculation -----------------------------------
        Rect frame = new Rect();
        // The key pad sheet holds ten cells in a row. For example, a 300 px wide sheet gives 30 px
        // cells.
        int cellWidth  = canvas.getWidth() / 10;
        int cellHeight = canvas.getHeight();          // cell height

        // The animation frame starts 5 px right of the pad, is three cells high and sits just
        // above the button row. For example, 30 px cells, a 320 px screen and 40 px buttons give x
        // = 95, height = 90 and y = 190.
        frame.set(cellWidth * 3 + 5, 0, 0, cellHeight * 3);
        frame.y = (GameScreen2.screenHeight - GameScreen2.getButtonHeight()) - frame.height;
        frame.width  = GameScreen2.screenWidth - frame.x;

        // phaseTime is advanced before the stage checks below read it.
        phaseTime = (int)(phaseTime + n);

        // ---- format label and draw ------------------------------------------
        GameScreen2.setTextY(GameScreen2.paintContext, Menu.optionFont);

        Rect frame2 = new Rect();
        frame2.set(0, 0, GameScreen2.screenWidth, GameScreen2.paintContext.lineHeight());

        game.pitch.draw();
        game.scoreboard.show(0);
        // Stages 0 to 3 use one title label and stages 4 to 7 use another.
        byte[] cmdLine = mode2 <= 3 ? (GameScreen2.buttonLabels[90] + " " + GameScreen2.buttonLabels[65]).getBytes() : (GameScreen2.buttonLabels[91] + " " + GameScreen2.buttonLabels[65]).getBytes();
        
        GameScreen2.imageCanvas.fillRect(frame2, 0xff000000, true);
        GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, 0, ((frame2.height - GameScreen2.paintContext.lineHeight()) >> 1) + 1, cmdLine,
                0, 32);

        // The animator is only updated in stages 1, 2, 3, 5 and 6.
        switch (mode2) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
            animator.update(hn);
            break;

        default:
            break;
        }

        // ---- button background ----------------------------------------
        frame2.set(0, 0, GameScreen2.screenWidth, cellHeight * 3);
        frame2.y = (GameScreen2.screenHeight - GameScreen2.getButtonHeight()) - frame2.height;
        GameScreen2.imageCanvas.fillRect(frame2, 0xff590009, true);

        frame2.width = cellWidth * 3;

        int i;
        int x;
        int k;
        int l;
        int shown;
        int stepX = 0;
        int stepY = 0;

        // Cell origins of the 3x3 pad in row-major order: index 4 is the centre, 1 and 7 the top
        // and bottom middle, 3 and 5 the left and right middle.
        int[] img = {frame2.x, frame2.x+ cellWidth, frame2.x+ cellWidth+ cellWidth, frame2.x,
                frame2.x+ cellWidth, frame2.x+ cellWidth+ cellWidth,
                frame2.x, frame2.x+ cellWidth, frame2.x+ cellWidth+ cellWidth, };

        int[] j = {frame2.y, frame2.y, frame2.y, frame2.y+ cellHeight, frame2.y+ cellHeight,
                frame2.y+ cellHeight, frame2.y+ cellHeight+ cellHeight, frame2.y+ cellHeight+ cellHeight,
                frame2.y+ cellHeight+ cellHeight, };

        // ---- key pad, all cells unlit ------------------------------------
        canvas.setVariant(1);
        x = 0;

        // Pad cell i is taken from sheet column i, because x grows by one cell width per cell in
        // the same order.
        for (int kk = 8; kk >= 0; kk--) {
            i = 8 - kk;

            GameScreen2.imageCanvas.drawRegion(canvas, img[i], j[i], x, 0, cellWidth, cellHeight, 0, 1);
            x += cellWidth;
        }

        lastKeyA = -1;
        lastKeyB = 7;

        // ---- hide the cells that are not lit in this stage ---------------
        switch (mode2) {
        // Stage 0 lights left and right, or only the centre with boostActive.
        case 0: {

            for (int kk = 8; kk >= 0; kk--) {
                i = 8 - kk;

                shown = 0;
                if (boostActive) {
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
                    img[i] = -1;
                    j[i] = -1;
                }
            }
            break;
        }
        case 1:
        case 2:
        // Stages 1 to 3 light the four edge cells, or only the centre with boostActive.
        case 3: {

            for (int kk = 8; kk >= 0; kk--) {
                i = 8 - kk;

                shown = 0;

                if (boostActive) {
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
                    img[i] = -1;
                    j[i] = -1;
                }
            }
            break;
        }
        // Stage 7 lights no cells.
        case 7:{
            for (int kk = 8; kk >= 0; kk--) {
                img[kk] = -1;
                j[kk] = -1;
            }
            break;
        }
        case 6:
        // Stages 5 and 6 light only the centre.
        case 5:{
            for (int kk = 8; kk >= 0; kk--) {
                i = 8 - kk;

                boolean bl3 = false;
                switch (i) {
                case 4:
                    bl3 = true;
                    break;

                default:
                    break;
                }

                if (bl3 == false) {
                    img[i] = -1;
                    j[i] = -1;
                }
            }
            break;
            }
        // Stage 4 lights the centre and the four edge cells.
        case 4: {
            for (int kk = 8; kk >= 0; kk--) {
                i = 8 - kk;

                boolean bl3 = false;
                switch (i) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 7:
                    bl3 = true;
                    break;

                default:
                    break;
                }

                if (bl3 == false) {
                    img[i] = -1;
                    j[i] = -1;
                }
            }
            break;
        }
        }

        // ---- draw the lit cells ------------------------------------------
        canvas.setVariant(0);
        // x restarts at 0 so each lit cell again comes from its own sheet column.
        x = 0;
        for (int kk = 8; kk >= 0; kk--) {
            i = 8 - kk;

            k = img[i];
            l = j[i];

            if (k != -1 && l != -1) {
                GameScreen2.imageCanvas.drawRegion(canvas, k, l, x, 0, cellWidth, cellHeight,
                        0, 1);
            }

            // After this loop x equals nine cell widths, so the blink below copies from the tenth
            // cell of the sheet, the one column the pad itself never uses.
            x += cellWidth;
        }

        int     s3 = -1;   // state to enter at the end of the frame, -1 for none

        // ---- choose the highlighted cell --------------------------------
        switch (mode2) {
        case 0:
        case 1:
        case 2:
        case 3:
            // Actions are grouped onto the four edge cells and 0 clears the highlight. A value not
            // listed here leaves iconIndex as it was on the previous frame.
            switch (actionSequence[selectedA]) {
                case 0:  iconIndex=-1; break;
                case 5:  case 11: case 1:  case 8:  iconIndex=5; break;
                case 4:  case 10: case 9:  case 2:  iconIndex=3; break;
                case 6:  case 3:                    iconIndex=7; break;
                case 7:                             iconIndex=1; break;
            }
            
            // With boostActive, every non-zero action highlights the centre cell instead.
            if (boostActive == false || actionSequence[selectedA] == 0) {
                break;
            }
            iconIndex = 4;
            break;

        case 4:
            switch (actionSequence[selectedA]) {
                // Each direction sets a 5 px step that stage 4 applies below; action 8 swings once
                // and highlights the centre.
                case -1:          iconIndex=-1; break;
                case 1:           iconIndex=1;  stepY=-5; break;
                case 2:           iconIndex=3;  stepX=-5; break;
                case 5:           iconIndex=5;  stepX=5;  break;
                case 6:           iconIndex=7;  stepY=5;  break;
                case 8:
                    // The swung flag keeps the swing from restarting; the sprite is centred on
                    // swingPos plus the batsman offset.
                    if (!game.batsman.swung) {
                        game.batsman.swung = true;
                        Rect bounds = game.batsman.sprite.frameBounds(1, 0);
                        game.batsman.sprite.start(1, 0,
                                game.pitch.swingPos.x + game.batsman.offset.x - (bounds.width >> 1),
                                game.pitch.swingPos.y + game.batsman.offset.y - (bounds.height >> 1));
                    }
                    iconIndex=4;
                    break;
                default: break;
            }
            break;
        case 5: {
            
            iconIndex = -1;
            // From 0 to 3000 ms nothing is highlighted; from 3000 ms the gauge hides and the
            // centre is highlighted; at 5000 ms the demonstration moves on to the next stage.
            if (phaseTime >= 3000) {
                
                aimGauge.setVisible(false);
                iconIndex = 4;
                if (phaseTime >= 5000) {

                    selectedA = 0;
                    mode2 = 6;
                    aimGauge.start(2, 0, aimPoint.x, aimPoint.y);
                    s3 = 10;
                }
            }
            break;
        }
        case 6: {
            
            iconIndex = -1;
            if (phaseTime >= 3000) {
                
                aimGauge.setVisible(false);
                iconIndex = 4;
                if (phaseTime >= 5000) {

                    iconIndex = -1;
                    selectedA = 0;
                    mode2 = 7;
                    s3 = 10;
                    
                }
            }
            break;
        }
        case 7: {
            
            // Stage 7 ends in the result state once the ball is above groundY.
            if (animator.ball.position.y < animator.groundY) {
                s3 = 1;
            }
            break;
        }
        }

        // ---- blink the highlighted cell ----------------------------------
        blinkTimer = blinkTimer + hn;
        // blinkTimer counts seconds from hn, and the highlighted cell is redrawn lit for a single
        // frame each time 0.25 s has built up, then the timer restarts from zero.
        if (iconIndex < 9 && blinkTimer >= 0.25f) {
            blinkTimer = 0;

            // A cell set to -1 by the stage switch above is never highlighted, even when the
            // action maps to it.
            if (iconIndex != -1 && img[iconIndex] != -1 && j[iconIndex] != -1) {
                GameScreen2.imageCanvas.drawRegion(canvas, img[iconIndex], j[iconIndex],
                        x, 0, cellWidth, cellHeight, 0, 1);
            }
        }

        // ---- animation logic
        boolean bl2 = false;

        // ---- stage 0: bowler demo ------------------------------------------
        if (mode2 == 0) {

            game.bowler.sprite.advance(n, actionSequence[selectedA]);
            game.bowler.sprite.draw(actionSequence[selectedA]);
            if (game.bowler.sprite.isFinished(actionSequence[selectedA])) {

                Anchor pos2;
                // Actions 10 and 11 deliver from the bowler's ball position; every other action
                // delivers from the world origin plus deliveryPos.
                if (actionSequence[selectedA] != 11 && actionSequence[selectedA] != 10) {
                    pos2 = new Anchor();
                    pos2.copyFrom(GameWorld.worldOrigin);
                    pos2.add(game.pitch.deliveryPos);
                } else {
                    pos2 = game.bowler.ballPosition();
                }

                // deliver runs with the already advanced index, so the next action starts on the
                // same frame.
                selectedA++;
                if (selectedA >= actionSequence.length) {
                    selectedA = actionSequence.length - 1;
                    if (mode2 <= 0) {
                        selectedA = 0;
                        phaseTime = 0;
                        blinkTimer = 0;
                        mode2++;
                        s3 = 10;
                    }
                }

                game.bowler.deliver(0, pos2, pos2, 2, actionSequence[selectedA], 0);
            }

        } else if (mode2 == 1 || mode2 == 2 || mode2 == 3) {

            // ---- bowler demo -------------------------------------
            game.bowler.sprite.advance(n, actionSequence[selectedA]);
            game.bowler.sprite.draw(actionSequence[selectedA]);
            if (game.bowler.sprite.isFinished(actionSequence[selectedA])) {

                Anchor pos2;
                if (actionSequence[selectedA] != 11 && actionSequence[selectedA] != 10) {
                    pos2 = new Anchor();
                    pos2.copyFrom(GameWorld.worldOrigin);
                    pos2.add(game.pitch.deliveryPos);
                } else {
                    pos2 = game.bowler.ballPosition();
                }

                selectedA++;
                if (selectedA >= actionSequence.length) {
                    selectedA = actionSequence.length - 1;
                    // The end of stage 3 leads to the result state; stages 1 and 2 restart the
                    // list at the next stage.
                    if (mode2 >= 3) {
                        s3 = 1;
                    } else {

                        selectedA = 0;
                        phaseTime = 0;
                        blinkTimer = 0;
                        mode2++;
                        s3 = 10;
                    }
                }

                game.bowler.deliver(0, pos2, pos2, 2, actionSequence[selectedA], 0);

            }

            // ---- batsman display ---------------------------------------
            game.batsman.sprite.advance(n, 1);
            game.batsman.sprite.draw(1);
            // Animation 1 loops while frameCounter is below maxX; frameCounter counts finished
            // loops and wraps from 4 to 0.
            if (frameCounter < levelConfig.maxX) {
                aimGauge.advance(n, 1);

                if (aimGauge.isFinished(1)) {
                    frameCounter++;
                    if (frameCounter > 4) {
                        frameCounter = 0;
                    }
                }

            } else {

                // Animation 2 is restarted at its own current frame every frame so it stays at
                // aimPoint; it advances up to the maxY frame and is then hidden.
                aimGauge.start(2, aimGauge.currentFrame(2), aimPoint.x, aimPoint.y);
                if (aimGauge.currentFrame(2) < levelConfig.maxY) {
                    aimGauge.advance(n, 2);
                } else {
                    aimGauge.setVisible(false);
                }
                aimGauge.draw(2);
                drawGaugeOverlay();
            }

            // ---- key label ------------------------------------
            if (actionSequence[selectedA] != 0) {
                bl2 = true;
                GameScreen2.overlayLayer.setPage(0);
                byte[] sw;
                
                sw = GameScreen2.buttonLabels[actionSequence[selectedA] + 215].getBytes();
                
                GameScreen2.setClipArea(GameScreen2.paintContext, frame);
                GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, 0, 0, sw, 0, 34);
                
            }

        } else if (mode2 == 4) { // batsman moves step by step

            if (iconIndex < 9) {
                // Every 300 ms the batsman moves by one step and the next action is taken. For
                // example, four actions take 1.2 s.
                if (phaseTime >= 300) {
                    game.batsman.offset.x += stepX;
                    game.batsman.offset.y += stepY;
                    phaseTime = 0;
                    selectedA++;
                }

                // ---- batsman sprite -----------------------------
                if (!game.batsman.swung) {
                    // Until the swing starts, the stand sprite is re-centred on standPos plus the
                    // offset every frame.
                    Rect bounds = game.batsman.sprite.frameBounds(0, game.batsman.sprite.currentFrame(0));
                    game.batsman.sprite.setPosition(
                            0,
                            game.pitch.standPos.x
                                    + game.batsman.offset.x
                                    - (bounds.width >> 1),
                            game.pitch.standPos.y
                                    + game.batsman.offset.y
                                    - (bounds.height >> 1));
                   game.batsman.sprite.advance(n, 0);
                } else {
                    game.batsman.sprite.advance(n, 1);
                }

                // When every action has been used, the demonstration moves to stage 5 with
                // animation 1 at aimPoint.
                if (selectedA >= actionSequence.length) {

                    selectedA = 0;
                    mode2 = 5;
                    aimGauge.start(1, 0, aimPoint.x, aimPoint.y);
                    s3 = 10;
                }

            }

            game.batsman.draw();

        } else if (mode2 == 5) {

            aimGauge.advance(n, 1);

            if (aimGauge.isFinished(1)) {
                frameCounter++;
                if (frameCounter > 4) {
                    frameCounter = 0;
                }
                // Animation 1 is restarted at aimPoint each time it finishes, so stage 5 loops
                // until its timer moves on.
                aimGauge.start(1, 0, aimPoint.x, aimPoint.y);
            }

        } else if (mode2 == 6) {

            aimGauge.advance(n, 2);

            aimGauge.draw(2);
            drawGaugeOverlay();

            if (aimGauge.isFinished(2)) {

                aimGauge.start(2, 0, aimPoint.x, aimPoint.y);

            }

        } else if (mode2 == 7) {
            animator.ball.update(hn);
            animator.ball.draw(GameScreen2.imageCanvas);

        }

        // display overlay
        if (!bl2) {
            GameScreen2.overlayLayer.draw(GameScreen2.imageCanvas);
        }

        // The state change runs only after the whole frame has been drawn with the old stage.
        if (s3 != -1) {
            enterState(s3);
        }
        
    }

    // ===== App lifecycle ========================================
    
    @Override
    public void onClose(boolean unload) {

        // This loading flag is cleared again on a non-trial resume in setPaused.
        if (unload) {
            GameView.getInstance().showingLoading = true;
        } 
        
        // A trial close without unload only resets the sprite bank. Otherwise resources are
        // released, and the menu is destroyed only when not unloading.
        if (GameView.isTrialMode() && unload == false) {
                GameScreen2.spriteBank.reset();
            } else {

                engine.resources.release();
                if(!unload){
                    menu.destroy();
                }
                game.onClose(unload);
            }
            
    }

    /**
     * Builds the pending message buffer from the current message text and starts showing it.
     */
    public void beginSession(boolean canExit) {
        clearMessage();
 
        game.statusText = "";
        this.canExit = canExit;
 
        byte[] msgBytes = buildMessageText();
        int len = 0;

        if (msgBytes != null) {
            // One extra byte ends the text. The buffer is zeroed, so for example a 12-byte message
            // gives a 13-byte buffer whose last byte is 0.
            len += msgBytes.length + 1;
        }

        int defLen = 0;

        // With no message text nothing is allocated and the message is not drawn.
        if ((len + defLen) > 0) {
            canvas_w = GameScreen2.screenWidth;
            canvas_pw = canvas_w;
            pendingData = new byte[len + defLen];
            GameScreen2.clearBytes(pendingData);
 
            if (msgBytes != null) {
                engine.copyBytes(pendingData,  msgBytes, 0);
            }

            // lastKeyA becomes 7 when none of flags 1024, 2048 and 4096 is set, and 2 otherwise.
            if (!game.match.hasFlag(1024) &&
             !game.match.hasFlag(2048)   &&
             !game.match.hasFlag(4096)) {

                lastKeyA     = 7;
            } else {
                            lastKeyA = 2;
            }
            
            lastKeyB     = -1;
            drawMessageText();
        }

    }
    
}
