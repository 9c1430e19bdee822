/*
 * Runs the intro sequence as a state machine over the static state field. States 0 to 2 show a
 * logo until a timeout, state 3 asks through two buttons whether sound is on, and state 4 shows a
 * title with a blinking hint. paint draws the current state each frame and flags logo timeouts
 * through transitionPending. updateState then calls exit, changes state and calls enter, which
 * loads that state's images and touch areas. Input in states 3 and 4 starts a BackgroundTask that
 * loads the next screen through GameView's shared loadStep, loadingActive, screenReady and
 * nextScreen fields.
 */
package unnamed;

import Default.CricketMidlet;

public class IntroScreen extends BaseScreen
{
    GameView controller = GameView.getInstance();
    /**
     * Static, so it is shared by all instances and reset to 0 by each constructor.
     */
    public static int state;
    public GameImage logoImage = null;
    public GameImage hintImage = null;
    GameScreen2 game;
    /**
     * Frame time summed from frameTimer. It is compared with 3000 for logo timeouts and with 500
     * and 1000 for the hint blink, and reset on each state change.
     */
    long elapsedTime = 0;
    /**
     * Set by paint's logo timeout or by input, and read by updateState and by the state 4 tap
     * handler. enter clears it after setting up a state.
     */
    boolean transitionPending = false;

    public IntroScreen()
    {
        state = 0;
        Settings2.coordinateMode = 2;
        game = getHost();

    }

    @Override
    protected void updateScreen() { paint(); }

    /**
     * Advances the frame timer before drawing, so the timeouts below count real frame time even
     * when no input arrives.
     */
    protected void paint()
    {
        GameScreen2.frameTimer.update();
        elapsedTime += GameScreen2.frameTimer.getFrameTime();

        int x=0, y=0;

        // Centres the logo on screen, for example a 480-wide screen with a 200-wide logo gives x =
        // 140. States 0 to 2 draw logoImage unguarded, so enter must have loaded it.
        if (logoImage != null) {
            x = ((GameScreen2.screenWidth) - (logoImage.width)) >> 1;
            y = (GameScreen2.screenHeight - logoImage.height) >> 1;
        }

        // All four channels are 255, which gives opaque white behind every state.
        GameScreen2.imageCanvas.fillScreen(255<<24 | 255<<16 | 255<<8 | 255);

        switch (state){
            case 0:
            case 1:
            case 2:
            {
                GameScreen2.imageCanvas.fillScreen(255<<24 | 255<<16 | 255<<8 | 255);
                GameScreen2.imageCanvas.drawRegion(logoImage, x, y, 0, 0, logoImage.getWidth(), logoImage.getHeight(), 0, 1);		//draw logo
            }
            // After 3000 of accumulated time the logo state asks updateState to move on. paint
            // itself never changes state.
            if(elapsedTime>=3000)
            {
                transitionPending = true;
            }
            break;
            case 3:
            {
                y = 0;
                // The sound prompt clears to opaque black and draws the label and the two buttons.
                // The touch areas for those buttons come from enter.
                GameScreen2.imageCanvas.fillScreen(0xff <<24|0x00 << 16 | 0x00 << 8 |0x00);
                x = (GameScreen2.screenWidth - GameScreen2.titleImage.width);
                GameScreen2.setFont(GameScreen2.paintContext, Fonts.menuFont);
                GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, 0, 0, GameScreen2.buttonLabels[95].getBytes(), 0, 34);
                GameScreen2.drawButtons(3, 4, false, GameScreen2.imageCanvas);
            }
            break;
            case 4:
            {
                x = (GameScreen2.screenWidth - logoImage.width) >> 1;
                GameScreen2.imageCanvas.drawRegion(logoImage, x, 0, 0, 0, logoImage.width, logoImage.height, 0, 1);
                x = (GameScreen2.screenWidth - hintImage.width) >> 1;
                y = (GameScreen2.screenHeight - hintImage.height);
                // An opaque black strip as tall as hintImage sits along the bottom edge, and the
                // hint image is drawn over it.
                GameScreen2.imageCanvas.fillRect(0,GameScreen2.screenHeight - hintImage.height, GameScreen2.screenWidth,hintImage.height,0xff << 24|0x00 << 16|0x00 << 8|0x00,true);
                GameScreen2.imageCanvas.drawRegion(hintImage, x, y, 0, 0, hintImage.width, hintImage.height, 0, 1);

                // Blinks the text on a one-second cycle: it shows for elapsedTime 0 to 500, is
                // hidden from 500 to 1000, and at 1000 the counter restarts at 0.
                if (elapsedTime <= 500)
                {
                    GameScreen2.setPaintColor(GameScreen2.paintContext,0xff<<24 | 0xff << 16 | 0xff << 8 | 0xff);
                    x = (GameScreen2.screenWidth - GameScreen2.paintContext.widthOf("Tap to continue".getBytes(), Fonts.menuFont)) >> 1;
                    // Places the text one and a half line heights above the hint strip, for
                    // example a strip top of 700 with a line height of 20 gives y = 670.
                    y = y - GameScreen2.paintContext.lineHeight() - (GameScreen2.paintContext.lineHeight()>>1);
                    GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, x, y, "Tap to continue".getBytes(), 0, 8);

                }
                else if (elapsedTime >= 1000)
                {
                    elapsedTime = 0;
                }

            }
        }
    }

    @Override
    protected void onSoftKey(int key) { onCommand(key); }

    /**
     * In the logo and title states, a command marks the intro as done on the midlet and switches
     * GameView to mode 3. In the sound prompt it chooses sound off, like the right button in
     * onKeyUp, and starts loading screen 2.
     */
    public void onCommand(int key)
    {
        switch (state)
	    {
	    case 0:
	    case 1:
	    case 2:
	    case 4:
	    {
            CricketMidlet midlet = CricketMidlet.getInstance();
		    midlet.introDone =true;
            controller.screenReady = false;
	        GameView.getInstance().setMode(3);
	    }
	    break;
	    case 3:
	        {
                GameScreen2.soundCaption = 20;
	            SoundManager.soundOn = false;
	            clearTouchAreas();
	            Settings2.coordinateMode = 1;
	            // One full-screen area with code 21 replaces the two prompt buttons. 21 is the
	            // code onKeyUp accepts in state 4.
	            addTouchArea(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight, 21);
	            controller.loadStep = 0;
	            controller.loadingActive = true;
                controller.screenReady = false;
	            controller.nextScreen = 2;
		        new BackgroundTask().start();
	            // Makes the next updateState move from the sound prompt to state 4.
	            transitionPending = true;
	        }
	        break;
	    }
    }

    /**
     * Acts only when a transition is flagged. Each handled state resets elapsedTime, releases the
     * old images through exit, picks the next state and sets it up through enter. State 4 has no
     * case, so its flag stays set, which is what blocks a second tap in onKeyUp.
     */
    @Override
    protected void updateState() 
    {
        if(transitionPending!=true)
            return;
        switch (state)
        {
        // Order of steps: 2 goes to 0, which then times out to 3. States 0 and 1 go straight to 3,
        // and 3 goes to 4 once input flags it.
        case 0:  
            elapsedTime = 0;
	         exit(false);
	         state = 3;
	         enter(false);
	         break;
	        case 1:
	            elapsedTime = 0;
	            exit(false);
	            state = 3;
	            enter(false);
	            break;
	        case 2:
	            elapsedTime = 0;
	            exit(false);
	            state = 0;
	            enter(false);
	            break;
	        case 3:
        		elapsedTime = 0;
		         exit(false);
		         state = 4;
		         enter(false);
		         break;
	        default:
	    }
    }

    @Override
    public void destroy() 
    {
        // Each image is destroyed and its reference cleared, so a later exit or destroy call finds
        // null and skips it.
        if (logoImage != null)
        {
            logoImage.destroy();
            logoImage = null;
        }
        if(hintImage != null)
        {
            hintImage.destroy();
            hintImage = null;
        }
        game = null;

    }

    @Override
    protected void enter(boolean resumed)
    {
        // In trial mode, any call with resumed false only resets sprites and repaints; no images
        // or touch areas are set up.
        if((GameView.isTrialMode() && !resumed))
        {
            GameScreen2.frameTimer.reset();
            GameView.getInstance().invalidate();
        }
        else
        {
            // Each state allocates the GameImage objects it draws if they are missing, and loads
            // its resources into them. For states 0 to 2 a leftover hintImage reference is
            // dropped.
            switch(state)
            {
                case 0:
                {
                    if (logoImage == null)
                    {
                        logoImage = new GameImage();
                    }
                    if(hintImage != null)
                    {
                        hintImage = null;
                    }
                    // Screens up to 427 pixels wide load a different logo resource than wider
                    // screens. The same split applies in state 1.
                    if(GameScreen2.screenWidth <= 427)
                    {
                        logoImage.load(9220, null);
                    }
                    else
                    {
                        logoImage.load(9218, null);
                    }

                }
                break;
                case 1:
                {
                    if (logoImage == null)
                    {
                        logoImage = new GameImage();
                    }
                    if(hintImage != null)
                    {
                        hintImage = null;
                    }
                    if(GameScreen2.screenWidth <= 427)
                    {
                        logoImage.load(9219, null);
                    }
                    else
                    {
                        logoImage.load(9217, null);
                    }

                }
                break;
                case 2:
                {
                    if (logoImage == null)
                    {
                        logoImage = new GameImage();
                    }
                    if(hintImage != null)
                    {
                        hintImage = null;
                    }
                    logoImage.load(9216, null);                 
                }
                break;
                case 3:
                    // During a state change exit has already destroyed the images, so only the
                    // references are cleared here.
                    if(logoImage != null)
                    {
                        logoImage = null;
                    }
                    if(hintImage != null)
                    {
                        hintImage = null;
                    }
                    // Coordinate mode 2 is set before two button-sized areas are added in the
                    // bottom-left and bottom-right corners. They report 27 and 29, the codes
                    // onKeyDown and onKeyUp treat as the left and right buttons.
                    clearTouchAreas();
                    Settings2.coordinateMode = 2;
                    addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
                    addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width, GameScreen2.screenHeight - GameScreen2.buttonImage.height, GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
                    break;
                case 4:
                {
                    if (logoImage == null)
                    {
                        logoImage = new GameImage();
                    }
                    if(hintImage == null)
                    {
                        hintImage = new GameImage();
                    }
                    logoImage.load(25601, null);
                    hintImage.load(25600,null);
                    clearTouchAreas();
                    Settings2.coordinateMode = 1;
                    addTouchArea(0,0,GameScreen2.screenWidth,GameScreen2.screenHeight,21);
                    transitionPending = false;
                    GameScreen2.frameTimer.reset();
                }
                break;
            }
            // Cleared after setup so that a flag raised in the old state does not trigger a second
            // step. The timer reset makes the new state's first frame time start fresh.
            transitionPending = false;		
	        GameScreen2.frameTimer.reset();
            GameView.getInstance().invalidate();
            GameView.getInstance().resetInput();
        }
    }

    /**
     * Mirrors enter. In trial mode without paused, it only resets the timer and repaints.
     * Otherwise it destroys and clears both images, so the next enter must load them again.
     */
    @Override
    protected void exit(boolean paused)
    {
        if((GameView.isTrialMode() && !paused))
        {
            GameScreen2.frameTimer.reset();
            GameView.getInstance().invalidate();
        }
        else
        {
            if (logoImage != null)
            {
                logoImage.destroy();
                logoImage = null;
            }
            if(hintImage != null)
            {
                hintImage.destroy();
                hintImage = null;
            }
        }
    }

    @Override
    protected void keyPressed(int key, int index) { onKeyDown(key, index); }

    /**
     * Only the sound prompt reacts, latching leftSoftKeyPressed for 27 or rightSoftKeyPressed for
     * 29. onKeyUp clears the matching flag after acting on the release.
     */
    public void onKeyDown(int key, int index)
    {
        switch (state)
	    {
	    case 3:
	    {
	        switch (key)
            {
                case 27:
                {
                    GameScreen2.leftSoftKeyPressed = true;
                }
                break;
                case 29:
                {
                    GameScreen2.rightSoftKeyPressed = true;
                }
                break;
            }
        }
        break;
	    }
    }

    @Override
    protected void keyReleased(int key, int index) { onKeyUp(key, index); }

    /**
     * Actions fire on release, not press. In state 4 both key 8 and touch code 21 continue. In
     * state 3, codes 27 and 29 choose sound on or off.
     */
    public void onKeyUp(int key, int index)
    {
        switch (state)
        {
            case 4:
            {
                switch(key)
                {
                    case 8:
                    case 21:
                    {
                        // This starts loading screen 3 in the background, resets the over counter and
                        // the menu cursor and stops sound before leaving the intro. A tap while that load
                        // runs starts no second one.
                        if(transitionPending)
                            break;
                        controller.loadStep = 0;
                        controller.loadingActive = true;
                        controller.screenReady = false;
                        controller.nextScreen = 3;
                        new BackgroundTask().start();
                        GameScreen2.overCounter = 0;
                        GameScreen2.menuCursor = 0;
                        transitionPending = true;
                        switchTo(1, true);
                        game.soundManager.stopSound();
                    }
                }
            }
            break;

	        case 3:
	        {
                switch(key)
                {
                    case 27:
                    {
                        // The left button (Yes) turns sound on and sets soundCaption to 19; the right button
                        // (No) turns it off and sets 20. Both then load screen 2.
                        GameScreen2.soundCaption = 19;
                        SoundManager.soundOn = true;
                        clearTouchAreas();
                        Settings2.coordinateMode = 1;
                        // After the choice, the whole screen becomes one tap area with code 21,
                        // and transitionPending lets updateState move on to state 4.
                        addTouchArea(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight, 21);
                        controller.loadStep = 0;
                        controller.loadingActive = true;
                        controller.screenReady = false;
                        controller.nextScreen = 2;
                        new BackgroundTask().start();
                        transitionPending = true;
                        GameScreen2.leftSoftKeyPressed = false;
                    }
                    break;
                    case 29:
                    {
                        GameScreen2.soundCaption=20;
                        SoundManager.soundOn = false;
                        clearTouchAreas();
                        Settings2.coordinateMode = 1;
                        addTouchArea(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight, 21);
                        controller.loadStep = 0;
                        controller.loadingActive = true;
                        controller.screenReady = false;
                        controller.nextScreen = 2;
                        new BackgroundTask().start();
                        transitionPending = true;
                        GameScreen2.rightSoftKeyPressed = false;
                    }
                    break;
                }
        }
        break;
	    }
    }
   
	}
