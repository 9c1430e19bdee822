package unnamed;

/**
 * Gameplay screen: runs the match states and the menus drawn over the game.
 */
public class GameScreen extends BaseScreen 
{
	public static boolean paused;
	public static Menu menu;
	static BoardRenderer boardRenderer;
	public static GameWorld game;
	public static boolean autoRestart;
	public static boolean inDanger;
	public static int levelIndex;
	public static int state;
	public static int idleMode = 1;
	public static boolean showHelp = false;
	int direction;
	int outroIndex;
	int nextOutroIndex;
	int pendingPanel;
	boolean altChoice;
	boolean isRetry;
	boolean showConfirm;
	public GameImage backgroundImage; 
	public GameImage backgroundImageAlt;
	boolean promptShown;
	long elapsed;  
	int buttonIndex;
	int frameCount;
	int pendingIndex;
	byte[] pendingData;	
	int pendingAction;
	int lastSelected;
	float blinkTimer;
	boolean firstRun;
	boolean hasExtras;
	boolean canExit;
	boolean levelDone = false;
	short lastKeyA = -1;
	short lastKeyB = -1;
	long holdTime = 0L;
	int centerIndex = 1;
	int choiceB = 2;
	boolean hasMenu = false;
	int textIndent = GameScreen2.metrics.textIndent;
	GameScreen2 uiListener;
	Camera camera;
	Animator animator;
	Rect2 selectedItem;
	AimGauge mainLayer;
	AimGauge outroLayer;
	AimGauge listMenu;
	Anchor glyphs;
	AimGauge aimGauge;
	Anchor aimPoint;
	LevelConfig levelConfig;
	boolean canContinue;
	public DialogPanel dialogs;

	/**
	 * Runs calculations for the current level
	 */
	@Override
	public void update() 
	{
		boolean bUpdateResults;
		float fElapsed;
		float fPrevElapsed;
		long lDeltaTimeMRU;
		
		// Only get new time deltas if the game is not paused (which sets the time deltas to 0)
		if(!paused)
		{
			GameScreen2.spriteBank.update();
			fElapsed = GameScreen2.spriteBank.getStateTime();
			fPrevElapsed = GameScreen2.spriteBank.getDeltaSeconds();
			lDeltaTimeMRU = GameScreen2.spriteBank.getDeltaMillis();
			bUpdateResults = true;
		}
		else
		{
			bUpdateResults = false;
			lDeltaTimeMRU = 0L;
			fElapsed = 0.0f;
			fPrevElapsed = 0.0f;
		}		 
		
		if(hasExtras && levelIndex == 8)
		{	
			AimGauge overlay = game.pitch.overlay;
			Pitch pitch = game.pitch;
			int y = overlay.getAnchor(0).y - 10;
			GameScreen2.imageCanvas.drawRegion(game.pitch.overlay.frames[0], 0, y, 0, 0, game.pitch.overlay.frames[0].width, game.pitch.overlay.frames[0].height, 0, 0);
			GameScreen2.imageCanvas.drawRegion(game.pitch.overlay.frames[0], GameScreen2.screenWidth>>1, y, 0, 0, game.pitch.overlay.frames[0].width, game.pitch.overlay.frames[0].height, 2, 0);
		}
		
		switch(state)
		{
			case 0:
				promptShown = false;
				lastKeyA = -1;
				lastKeyB = -1;
				// Before the first run pendingIndex decides, and after it pendingAction decides. A
				// value of 10 in the deciding field selects the full game render instead of the
				// tick and overlay.
				if( (!firstRun && pendingIndex==10 ) || (firstRun && pendingAction==10))
				{
					renderGame(fPrevElapsed, lDeltaTimeMRU);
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
						drawScoreBoard();
					}
					renderOverlay(lDeltaTimeMRU);
				}	
				// On the first run the slide advances every frame; otherwise it waits for half a
				// second of state time.
				if(firstRun || fElapsed>=0.5f)
				{
					updateSlide();
				}
				onIdle();				
				break;									
			case 1:
				promptShown = false;
				// While the runs panel is shown, game steps and intro advance are frozen, but the
				// pitch and scene are still drawn.
				if(GameScreen2.showRunsPanel!=true)
				{				
					game.step(0, fPrevElapsed, lDeltaTimeMRU);				
					if (game.ball.mode == 5)
					{
						if(game.ball.sprite.getFrame(5)==1)
						{
							game.ball.sprite.setActive(false);
						}
					}
					else if (game.ball.mode == 1 && game.ball.sprite.getFrame(1)==1)
					{
						game.ball.sprite.setActive(false);
					}
					if (game.getState() != 0)
					{
					}
					else if(paused!=true)
					{
						game.intro.advance();
					}
				}		
				
				game.pitch.draw();						
				game.drawScene(0);
				
				if(game.getState() == 1)
				{
					drawButtons(idleMode);
					drawButtons(0);
				}
				renderOverlay(lDeltaTimeMRU);
				// Entering state 2 depends only on the intro being done, so it also happens while
				// paused or with the runs panel shown.
				if (game.intro.isDone())
				{
					enterState(2);
				}
				break;
					
			case 2:
				game.step(0, fPrevElapsed, lDeltaTimeMRU);
				game.pitch.draw();						
				game.drawScene(0);
				
				if(game.state == 1)
				{
					drawButtons(0);
				}
				else if(game.state == 0 && autoRestart!=true)
				{
					drawButtons(idleMode);
				}				
				if(GameScreen2.showRunsPanel!=true)
				{	
					if(paused!=true)
					{
						aimGauge.animate(lDeltaTimeMRU, 0);
					}					
					aimGauge.draw(0);
					animator.update(fPrevElapsed);
					if(aimGauge.isDone(0))
					{
						enterState(3);
					}
				}				
				renderOverlay(lDeltaTimeMRU);
				break;
			case 3:				
				game.step(0, fPrevElapsed, lDeltaTimeMRU);
				game.pitch.draw();						
				game.drawScene(0);
				if(game.state == 1)
				{
					drawButtons(0);
				}
				else if(game.state == 0 && autoRestart!=true)
				{
					drawButtons(idleMode);
				}						
				if(GameScreen2.showRunsPanel!=true)
				{
					if(paused!=true)
					{
						aimGauge.animate(lDeltaTimeMRU, 1);
					}
					
					aimGauge.draw(1);
					if(paused!=true)
					{
						if(aimGauge.isDone(1))
						{
							if(game.state == 1)
							{
								frameCount++;							
								// frameCount counts finished gauge cycles and wraps after 4 -
								// difficulty. With difficulty 1 it runs 0, 1, 2, 3 and the
								// increment to 4 returns it to 0.
								int skill = GameScreen2.matchData.entries[uiListener.ballResult(1, state)].levels[GameWorld.match.lineup[GameWorld.match.current].skillLevel].difficulty;
								if(frameCount>4-skill)
								{
									frameCount = 0;
								}
								aimGauge.restart(1, 0, aimPoint.x, aimPoint.y);
							}
							else
							{
								frameCount++;							
								int skill = GameScreen2.matchData.entries[uiListener.ballResult(1, state)].levels[GameWorld.match.lineup[GameWorld.match.current].skillLevel].difficulty;
								if(frameCount>4-skill)
								{
									frameCount = 0;
								}								
								aimGauge.restart(1, 0, aimPoint.x, aimPoint.y);
							}
						}
						if(aimGauge.isActive() && game.getState() == 0)
						{
							// The gauge stops when frameCount equals levelConfig.maxX. blinkTimer
							// is set half a second past the current state time, and state 4
							// follows once fElapsed reaches it.
							if(frameCount == levelConfig.maxX)
							{
								blinkTimer = 0.5f + fElapsed;						
								aimGauge.setActive(false);						
							}
						}
						if(fElapsed>=blinkTimer)
						{
							enterState(4);
						}
					}
					animator.update(fPrevElapsed);
				}
				renderOverlay(lDeltaTimeMRU);
				break;			
			case 4:
				game.step(0, fPrevElapsed, lDeltaTimeMRU);
				game.pitch.draw();						
				game.drawScene(0);
				if(game.state == 1)
				{
					drawButtons(0);
				}
				if(game.state == 0 && autoRestart!=true)
				{
					drawButtons(idleMode);
				}
				if(GameScreen2.showRunsPanel!=true)
				{
					aimGauge.animate(lDeltaTimeMRU, 2);
					aimGauge.draw(2);
					drawTrajectory();
					if(paused!=true)
					{
						if(aimGauge.isDone(2))
						{
							aimGauge.restart(2, 0, aimPoint.x, aimPoint.y);						
						}
						if(aimGauge.isActive() && game.getState() == 0)
						{
							// Same stop rule as state 3, but it compares the gauge frame with
							// levelConfig.maxY and then leads to state 5.
							if(aimGauge.getFrame(2) == levelConfig.maxY)
							{
								blinkTimer = 0.5f + fElapsed;	
								aimGauge.setActive(false);
							}
						}
						if(fElapsed>=blinkTimer)
						{
							enterState(5);
						}
					}
					animator.update(fPrevElapsed);
				}
				renderOverlay(lDeltaTimeMRU);
				break;
				
			case 5:
				game.step(0, fPrevElapsed, lDeltaTimeMRU);
				game.pitch.draw();						
				game.drawScene(0);
				if(game.state == 0 && autoRestart!=true)
				{
					drawButtons(idleMode);
				}				
				if(GameScreen2.showRunsPanel!=true)
				{
					aimGauge.draw(2);
					drawTrajectory();
					
					// The ball sprite is shown only once the bowler state returns to 0. State 6
					// waits until the ball has finished.
					if(game.bowler.getState() == 0)
					{
						game.ball.sprite.setActive(true);
						if(game.ball.isFinished())
						{
							enterState(6);
						}
					}
				}
				renderOverlay(lDeltaTimeMRU);
				break;
			// Result of the ball: hold the finished ball, then move on
			case 6:
			{
				// The transition is collected in nextState and applied near the end, so the rest
				// of this frame still updates and draws under state 6.
				int nextState = -1; 
				if(hasExtras)
				{					
					if(game.isBatting() && game.getResult() != 7)
					{					
						// A batting result other than 7 moves on to the next ball once the ball
						// hits selectedItem or the camera finishes. Clearing hasExtras sends later
						// frames through the non-extras branch.
						if(game.canAdvance() && (game.hits(selectedItem) || camera.isFinished()))
						{
							clearEffects();
							camera.setBounds(2, 2, 1, 1);
							hasExtras = false;
							resetBall();
							resetCamera();
							game.reset(3);
							game.reset(4);														
							game.nextBall();
							game.nextBallReady = true;
						}								
					} 
					else if( ((GameWorld.autoFinish || game.getResult() == 7) && camera.isFinished()) || (game.replayMode && game.replay.isFinished()) )
					{						
						if(!game.ball.isStopped())
						{
							game.ball.stop(0);
						}
						else if(game.ball.isFinished())
						{
							// holdTime adds milliseconds once the ball has stopped and finished.
							// After 2000 ms state 11 follows, and holdTime is reset so the next
							// hold starts from zero.
							holdTime = holdTime + lDeltaTimeMRU;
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
					camera.update(fPrevElapsed);
				}
				
				if(hasExtras)
				{
					if(autoRestart && game.getState() == 0 && game.bowler.getState() == 0 && game.ball.inPlay)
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
						
						float bearing = game.batsmanPos.distance - GameWorld.runner.getPosition();
						
						if(bearing<=posLimit)
						{
							inDanger = true;
						}
						
						// negLimit grows with the integer average of the current ball's ratings.
						// For example, {9, 8, 7} sum to 24, and 24 / 3 = 8, which gives 2.5. The
						// row must not be empty, or the division throws ArithmeticException.
						// inDanger is only cleared once the runner is negLimit past the batsman,
						// so between the two limits it keeps its previous value.
						float negLimit = 2.0f;
						int playerIndex = MatchUtil.ballRatings[GameScreen2.currentBall].length - 1;
						int acu = 0;
						for (;playerIndex>=0;playerIndex--)
						{
							acu+=MatchUtil.ballRatings[GameScreen2.currentBall][playerIndex];
						}
						int average = acu/MatchUtil.ballRatings[GameScreen2.currentBall].length;
						if(average >= 9)
						{
							negLimit = 3.0f;
						}
						else if (average >= 7)
						{
							negLimit = 2.5f;
						}
						
						if(bearing<=-negLimit)
						{
							inDanger = false;
						}
					}	
					
					if(GameScreen2.showRunsPanel!=true)
					{
						game.step(0, fPrevElapsed, lDeltaTimeMRU);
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
							Rect2 rc1 = aimGauge.getFrameRect(2, aimGauge.getFrame(2));
							Anchor anchor = aimGauge.getAnchor(2);
							int x = anchor.x;
							if(rc1.width + x >= 0)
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
						GameScreen2.paintContext.drawString(GameScreen2.imageCanvas, 0, (GameScreen2.screenHeight>>1) - GameScreen2.metrics.summaryGap, GameScreen2.buttonLabels[97].getBytes(), 0, 32);
					}
				}
				else
				{
					inDanger = false;
					if(GameScreen2.showRunsPanel!=true)
					{
						updateBowling();					
						game.step(1, fPrevElapsed, lDeltaTimeMRU);
					}
					onTick(1);
					if(game.ball.isStopped())				
					{
						nextState = 7;
					}			
				}			
				if(game.state == 0 && hasExtras)
				{
					if(autoRestart)
					{
						drawButtons(0);
					}
					else
					{
						drawButtons(idleMode);
					}
				}				
				renderOverlay(lDeltaTimeMRU);
				if(game.ball.isStopped())
				{
					boardRenderer.update(game.ball.trail, game.ball.x, game.ball.y, game.ball.z);
					game.ball.clearTrail();	
					boardRenderer.mark(game.ball.x, game.ball.y, game.ball.z);					
				}	
				if(!game.ball.hasFlag(512) && !game.ball.hasFlag(4) && !game.ball.hasFlag(8))
				{
					game.ball.hasFlag(256);
				}
				if (game.ball.inPlay)
				{
					trackBall();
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
				elapsed = elapsed + lDeltaTimeMRU;
				GameScreen2.paintContext.stringWidth("W".getBytes(), Menu.hintFont);
				int w2 = GameScreen2.paintContext.stringWidth("Tap on screen to run".getBytes(), Menu.hintFont);
				int xcord = GameScreen2.screenWidth - w2 >> 1;
				String bText;
				if(promptShown==false)
				{
					if(game.ball.isOut)
					{
						bText = GameScreen2.buttonLabels[123];
					}
					else if(game.ball.checkRun)
					{
						bText = GameScreen2.buttonLabels[114];
					}					
					else if(game.ball.runOut)
					{
						bText = GameScreen2.buttonLabels[115];
					}					
					else
					{
						bText = "Tap on screen to run";
					}
				}
				else
				{
					bText = "Tap on screen to run";
				}
				
				// w3 right-aligns the label, leaving the width of one space as a margin.
				int w3 = GameScreen2.screenWidth - GameScreen2.paintContext.stringWidth((bText + " ").getBytes(), Menu.hintFont);					
				int textWidth = GameScreen2.paintContext.stringWidth(bText.getBytes(), Menu.hintFont);
				
				if(elapsed <= 300L)
				{	
					// Without extras the label is drawn only when promptShown is set.
					if(!hasExtras && !promptShown)
					{
						break;
					}
					GameScreen2.setTextStyle(GameScreen2.paintContext, Menu.hintFont, 0xFFFFFFFF);
					GameScreen2.imageCanvas.fillRect(w3-2, 3, textWidth+4, GameScreen2.paintContext.fontHeight()+4, 0xFF000000, true);
					GameScreen2.paintContext.drawString(GameScreen2.imageCanvas, w3, 5, bText.getBytes(), 0, 8);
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
						GameWorld.layout.center(glyphs);
						listMenu.getAnchor(buttonIndex).set(glyphs);
						int w = listMenu.getBounds(buttonIndex).width;
						int h = listMenu.getBounds(buttonIndex).height;
						listMenu.setPosition(buttonIndex, (w>>1) + (GameScreen2.screenWidth>>1), GameScreen2.screenHeight - h >> 1);					
					}
					game.step(1, fPrevElapsed, lDeltaTimeMRU);	
					drawBackground();
					game.drawScene(1);	
					if(!paused)
					{
						renderOverlay(lDeltaTimeMRU);
					}
					
					if(listMenu.isActive()==true)
					{
						if(paused!=true)
						{
							listMenu.animate(lDeltaTimeMRU, buttonIndex);
						}
						if(listMenu.isDone(buttonIndex))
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
				elapsed=elapsed+lDeltaTimeMRU;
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
				renderOverlay(lDeltaTimeMRU);
				drawResultBanner();			
				drawScoreBoard();				
				// Results are collected only with canExit set and one second of state time. Flag
				// 4096 opens scene 2. Flags 1024 or 2048 finish the innings when lastWicketIndex
				// is 2, otherwise they open scene 20 with canContinue cleared.
				if(canExit==true && fElapsed>=1.0f)
				{
					collectResults();
					if(game.ball.hasFlag(4096)) 
					{
						isRetry = false;
						switchScene(2,true);
					}					
					else if(game.ball.hasFlag(1024) || game.ball.hasFlag(2048)) 
					{		
						if(GameScreen2.lastWicketIndex == 2)
						{
							finishInnings();
							enterState(0);
						}
						else
						{
							canContinue = false;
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
				renderGame(fPrevElapsed, lDeltaTimeMRU);
				break;
			case 11:
				if(hasExtras)
				{
					onTick(0);
				}
				else
				{
					onTick(1);
					drawScoreBoard();
				}
				renderOverlay(lDeltaTimeMRU);
				// With lastWicketIndex 2 the outro is skipped. State 8 follows directly, unless a
				// panel is pending or the ball was replayed, in which case scene 21 opens.
				if(GameScreen2.lastWicketIndex == 2)
				{
					if(!paused)
					{
						if(pendingPanel == -1 && !game.ball.isReplayed())
						{
							enterState(8);
							break;
						}
						switchScene(21, true);
					}
					break;
				}
				if(outroIndex != -1)
				{
					if(!paused)
					{
						outroLayer.animate(lDeltaTimeMRU, outroIndex);
					}
					outroLayer.draw(outroIndex);
					outroLayer.setVisible(true);
					outroLayer.setActive(true);
					boolean outroDone = false;
					if(outroLayer.isDone(outroIndex))
					{
						// Outros can chain: a queued nextOutroIndex starts when the current one
						// finishes and is reset to -1, so each queued index plays once.
						if(nextOutroIndex != -1)
						{
							outroIndex = nextOutroIndex;
							nextOutroIndex = -1;
							startOutro(outroIndex);
						}
						else
						{
							outroDone = true;
						}
					}
					if(!paused && outroDone)
					{
						if(pendingPanel == -1 && !game.ball.isReplayed())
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
		if(bUpdateResults==false && paused && levelIndex!=-1)
		{
			GameScreen2.spriteBank.update();
			fPrevElapsed = GameScreen2.spriteBank.getDeltaSeconds();
			lDeltaTimeMRU = GameScreen2.spriteBank.getDeltaMillis();
		} 
		
		if(levelIndex!=-1)
		{
			// Animation 0 is driven only while hasMenu is set. Once it is done, the layer
			// continues with centerIndex or choiceB depending on altChoice.
			if(levelIndex == 15 || levelIndex == 16)
			{
				if(hasMenu)
				{
					mainLayer.animate(lDeltaTimeMRU, 0);
				}
				if(mainLayer.isDone(0))
				{
					if (altChoice)
					{
						mainLayer.animate(lDeltaTimeMRU, centerIndex);
					}
					else
					{
						mainLayer.animate(lDeltaTimeMRU, choiceB);
					}
				}
				updatePages(lDeltaTimeMRU);			
			}
			else if(levelIndex == 17)
			{
				updateAndDraw(fPrevElapsed, lDeltaTimeMRU);
				if(GameScreen2.lastWicketIndex == 2)
				{
					GameScreen2.inputHandler.refresh();
				}
			}
			else if(levelIndex == 18)
			{
				drawScoreLink();
			}
			else if(levelIndex == 19)
			{
				drawAbout();
			}
			else if(levelIndex == 14)
			{
				drawBackground();
				animate(lDeltaTimeMRU);
			}
			else if(levelIndex == 10)
			{
				GameView.getInstance().showingLoading = true;				
				if(GameScreen2.spriteBank.getStateTime() >= 0.5f)
				{	
					// After half a second of loading, levelIndex -1 leaves the menu scenes and
					// hands drawing back to the match states.
					levelIndex = -1;						
					lastSelected = -1;
					updateAndDraw(1, true);
				}
			}
			else if(levelIndex == 2)
			{
				drawBatterRows();
			}
			else if(levelIndex == 3)
			{
				drawBattingTable();
			}
			else if(levelIndex == 4)
			{
				drawBowlingTable();
			}
			else
			{
				if((levelIndex == 12 || levelIndex == 13) && GameScreen2.cancelled)
				{
					drawBackground();
				}
				// panelTop places the bottom bar directly above the menu panel. It is computed for
				// every scene but drawn only for scene 21.
				int panelTop = menu.getPanelRect().y - Menu.bottomBar.height;
				if(levelIndex == 21)
				{
					GameScreen2.imageCanvas.drawRegion(Menu.bottomBar, GameScreen2.screenWidth - Menu.bottomBar.width >> 1, panelTop, 0, 0, Menu.bottomBar.width, Menu.bottomBar.height, 0, 1);
				}
				menu.render(levelIndex, lDeltaTimeMRU, false);
				if(levelIndex == 5)
				{
					Rect2 rcPanel = menu.getPanelRect();									
					drawFieldInfo(GameScreen2.screenWidth - game.fieldImage.getWidth() >> 1, rcPanel.y + (menu.panelRect.height - game.fieldImage.getHeight() >> 1));
				}
				else if(levelIndex == 21)
				{
					GameScreen2.graphics.setClip(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight);
					drawScreen(lDeltaTimeMRU);
				}
			}
		}
		// Overlay separate stuff
		else if(state != 0)
		{			
			if(lastKeyA==-1 && state != 10)
			{
				if(GameScreen2.showLeftIcon)
				{
					GameScreen2.imageCanvas.drawRegion(backgroundImageAlt, 0, GameScreen2.screenHeight - backgroundImageAlt.getHeight()+1, 0, 0, backgroundImageAlt.getWidth(), backgroundImageAlt.getHeight(), 0, 1);
				}
				else
				{
					// The image is bottom-aligned, one pixel past the bottom edge of the screen.
					GameScreen2.imageCanvas.drawRegion(backgroundImage, 0, GameScreen2.screenHeight - backgroundImage.getHeight()+1, 0, 0, backgroundImage.getWidth(), backgroundImage.getHeight(), 0, 1);
				}
				if(GameScreen2.showRunsPanel)
				{
					lastKeyB = 6;
				}
				else
				{
					lastKeyB = -1;
				}
			}
			// Scenes 2, 3 and 4 always get lastKeyA -1 and lastKeyB 6, whatever was set above.
			if(levelIndex==3 || levelIndex==2 || levelIndex==4)
			{
				lastKeyA = -1;
				lastKeyB = 6;				
			}
			GameScreen2.drawButtons(lastKeyA, lastKeyB, false, GameScreen2.imageCanvas);
		} 
		
		// Scene 20 advances by itself after two seconds only with canContinue set. The transition
		// flag is passed only when the target differs from the current scene.
		if(levelIndex==20 && canContinue)
		{
			if(GameScreen2.spriteBank.getStateTime() >= 2.0f && menu.hasIcon(levelIndex, 0))
			{
				int idx = menu.getIcon(levelIndex, 0);
				switchScene(idx, idx!=levelIndex);
			}				
		}
		else if(levelIndex==15 && mainLayer.isDone(0) && menu.hasIcon(levelIndex, 0))
		{
			int idx = menu.getIcon(levelIndex, 0);
			switchScene(idx, idx!=levelIndex);
		} 	
		if(levelIndex==23)
		{
			dialogs.draw();
			if(!showConfirm)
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
			int actionId = menu.items[menu.scenes[action].itemIndex].actionId;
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
					if(!GameScreen2.cancelled)
					{
					}
					break;
				case 16:
					if(!altChoice && GameScreen2.currentOption == GameScreen2.defaultOption)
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
	protected void handleTap(int key)
	{
		if(levelIndex != -1)
		{
			boolean transition;
			boolean handled;
			if(levelIndex == 20)
			{
				// Scene 20 switches with a transition only while canContinue is false; with it
				// set, a tap switches without one.
				if(!canContinue)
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
			else if(levelIndex == 5)
			{
				// Leaving scene 5 applies GameWorld.defaults to the settings and saves them before
				// the next scene.
				game.settings.apply(GameWorld.defaults);
				game.save();
				transition = false;
				handled = false;
			}
			else if(levelIndex == 0)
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
			if(!handled && menu.hasNextScene(levelIndex))
			{
				switchScene(menu.getNextScene(levelIndex), transition);
			}
		}
		else
		{
			// Outside menus, a tap opens scene 0 with a transition, except in states 0 and 10,
			// while loading, or while pendingData is set.
			if(levelIndex == -1 && !GameView.getInstance().showingLoading && pendingData == null)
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
			if(levelIndex == -1)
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
		for(int i = 0; i < text.length(); i++)
		{
			if(i > 0)
			{
				fitted = text.substring(0, i);
				// textIndent is counted in the width, so the limit applies to the indented text.
				if(textIndent + GameScreen2.paintContext.stringWidth(fitted.getBytes(), Menu.hintFont) >= maxWidth - 1)
				{
					fitted = fitted.substring(0, Math.max(0, i - margin));
					return fitted;
				}
			}
		}
		return fitted;
	}
}
