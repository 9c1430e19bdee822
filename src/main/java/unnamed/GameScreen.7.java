package unnamed;

public class GameScreen extends BaseScreen
{
  public static float scale;
  
  public static int currentScene;
  public static int state;
  
  static BoardState boardRenderer;
  public static int columnCount = 2;
  
  byte font;
  GameScreen2 engine;

  AimGauge aimGauge;
  AimGauge mainLayer;
  AimGauge buttonGroupB;
  public static GameWorld game;
  public static Menu menu;
  int centerIndex = 1;
  int choiceB = 2;
  boolean altChoice;
  
  
  public int power;
  public void advanceStep()
  {
   // Options 1 to 3 advance the matching objective. Completion is set only on the call where
   // progress equals target exactly.
   switch ( Renderer.selectedOption ) {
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
  long elapsedB;
  int originX;
  int originY;
  int drawX;
  int drawY;
  long elapsed2 = 0L;
  boolean flagX = false;
  
  public void handleInput()
  {
    // Thresholds are tested in order, and at most one branch runs per call. Only the third
    // objective checks triggered and completed, so the first two fire on every call while the
    // score sits on their threshold.
    if ( (game.matchState.score == game.firstObjective.threshold))
                            {
                            Renderer.triggerEvent(game.firstObjective.eventId);
                            game.firstObjective.triggered = true;
                            if (game.state == 0)
                                game.tracker.record(game.firstObjective.eventId);
                            game.refreshObjectives();
                            actionTaken = true;
                            }
                            else if (game.matchState.score ==
                                game.secondObjective.threshold)
                            {
                            Renderer.triggerEvent(game.secondObjective.eventId);
                            game.secondObjective.triggered = true;
                            if (game.state == 0)
                                game.tracker.record(game.secondObjective.eventId);
                            game.refreshObjectives();
                            actionTaken = true;
                            }
                            else if (game.matchState.score ==
                                game.thirdObjective.threshold)
                            {
                            if (!game.thirdObjective.triggered &&
                                !game.thirdObjective.completed)
                            {
                                Renderer.triggerEvent(game.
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
                            else if (game.matchState.score >=
                                (game.thirdObjective.threshold + game.thirdObjective.target))
                            {
                            Renderer.triggerEvent(4);
                            if (game.state == 0)
                                game.tracker.record(4);
                            game.refreshObjectives();
                            }
  }
  public byte [] statusBytes()
  {
      // Option 4 has no status and yields null. Otherwise the text is label 127, a space and the
      // option number, encoded with the platform default charset.
      if (Renderer.selectedOption == 4)
          return null;
      String s = new StringBuilder(String.valueOf(GameScreen2.buttonLabels[127])).append(" ").append(Renderer.selectedOption).toString();
      return s.getBytes();
  }
     public int count;
     public static boolean aiEnabled;
     int pageIndex ;
     GameImage labelTexture;
     byte[] messageCache;
     int scrollWidth;
     long elapsedA;
     String label;
     boolean hasExtras;
     Rect2 leftBox;
     Rect2 rightBox;
     Anchor cursor;
     GameImage backgroundA;
     GameImage backgroundB;
     public static boolean paused;
     void storeState()
     {
         ClockUtil.pending.removeAllElements();
         engine.isFinished = false;
         // Only indices 0 and 1 restore anything, and 1 also restores from cacheStore. Other
         // values skip the restore, but the lines after still run.
         switch(GameScreen2.lastWicketIndex)
         {
         case 0:
             GameScreen2.audioManager.restore(boardRenderer.board, game.matchState);
             break;

         case 1:
             GameScreen2.audioManager.restore(boardRenderer.board, game.matchState, GameScreen2.cacheStore);
             break;
         }
         GameScreen2.uiListener.setValue(0, GameScreen2.maxOvers);
         GameScreen2.uiListener.setValue(1, GameScreen2.innings);
         boardRenderer.selectedIndex = GameScreen2.selectedIndex;
         boardRenderer.hoverIndex = GameScreen2.hoverIndex;
         game.tracker.setMaxWickets(GameScreen2.maxWickets);
         // The copy is read back into GameScreen2.maxWickets by loadState.
         GameWorld.savedMaxWickets = GameScreen2.maxWickets;
     }
     void loadState()
     {
         GameScreen2.maxWickets = GameWorld.savedMaxWickets;
         switch(GameScreen2.lastWicketIndex)
         {
         case 0:
        	 // The slot for the current index is marked dirty before it is captured. For other
        	 // indices nothing is marked or captured, but spriteBank is still reset and save still
        	 // runs.
        	 StateFlags.slot0Dirty = true;
             break;

         case 1:
         	 StateFlags.slot1Dirty = true;
             break;
         }
         switch(GameScreen2.lastWicketIndex)
         {
         case 0:
             GameScreen2.audioManager.capture(boardRenderer.board, game.matchState);
             break;

         case 1:
             GameScreen2.audioManager.capture(boardRenderer.board, game.matchState, GameScreen2.cacheStore);
             break;
         }
         GameScreen2.spriteBank.reset();
         GameScreen2.audioManager.save();
     }

     public void resetCounters()
     {
         aiEnabled = false;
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
             if(game.matchState.battingSide == GameScreen2.maxOvers && state < 8 && state > 0)
             {
                 int[] srcX = new int[3];
                 int[] srcY = new int[3];
                 srcY[1] = 64;
                 srcY[2] = 45;
                 int[] widths = {43, 51, 51};
                 int[] heights = {45, 19, 19};
                 GameScreen2.imageCanvas.drawRegion(labelTexture, heights[1] + heights[0], heights[1] >> 1, srcX[0], srcY[0], widths[0], heights[0], 0, 1);
                 GameScreen2.imageCanvas.drawRegion(labelTexture, heights[1] >> 1, heights[1], srcX[2], srcY[2], widths[2], heights[2], 0, 1);
                 if(aiEnabled)
                 {
                     GameScreen2.imageCanvas.drawRegion(labelTexture, heights[1] >> 1, heights[1], srcX[1], srcY[1], widths[1], heights[1], 0, 1);
                 } else
                 {
                     // Partial bar, one third per counted step
                     int filled = (widths[1] + 3) / 3 * count;
                     // Each step adds (51+3)/3 = 18 pixels, so counts 1 and 2 show 18 and 36. At
                     // 3, updateGauge sets aiEnabled and the full region is drawn instead.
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
                     if(aiEnabled)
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
         game.matchState.turnState = 1;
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
             buttonGroupB.setEnabled(false);
         }
     }

     public void animate(long delta)
     {
         if(!paused)
         {
             elapsed2 += delta;
             updateLabel();            
         }
         GameScreen2.imageCanvas.fillRect(0, 0, GameScreen2.screenWidth, GameScreen2.screenHeight, 0xff000000, true);
         GameScreen2.imageCanvas.drawRegion(backgroundA, (GameScreen2.screenWidth - backgroundA.getWidth()) >> 1, (GameScreen2.screenHeight - backgroundA.getHeight()) >> 1, 0, 0, backgroundA.getWidth(), backgroundA.getHeight(), 0, 0);
         GameScreen2.imageCanvas.drawRegion(backgroundB, (GameScreen2.screenWidth - backgroundB.getWidth()) >> 1, (GameScreen2.screenHeight - backgroundB.getHeight()) >> 1, 0, 0, backgroundB.getWidth(), backgroundB.getHeight(), 0, 0);
         GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
         int lineHeight = GameScreen2.paintContext.getHeight();
         int padding = lineHeight / 3;
        
         // Left of the centred x, e.g. (240 - 100) >> 1 = 70 on a 240-wide screen, the label is
         // still moving in and is drawn every frame without blinking.
         if(labelBox.x < (GameScreen2.screenWidth - labelWidth) >> 1)
         {
             GameScreen2.imageCanvas.fillRect(labelBox.x - padding, labelBox.y, labelBox.width + (padding << 1), labelBox.height, 0xff000000, true);
             GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
             // Subtraction binds tighter than the shift, so this centres the text vertically. A
             // 20-pixel box with a 12-pixel font puts it at y + 1 + 4.
             GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, labelBox.x, labelBox.y + 1 + (labelBox.height - GameScreen2.paintContext.getHeight() >> 1), label.getBytes(), 0, 8);
         } else
         {
             // Label is in place: blink it with a one-second period
             flagX = true;
             // Visible from 0 to 500 ms, hidden until 1000 ms, then the counter restarts. While
             // paused, elapsed2 stops and the label holds its phase.
             if(elapsed2 <= 500L)
             {
                 GameScreen2.imageCanvas.fillRect(labelBox.x - padding, labelBox.y, labelBox.width + (padding << 1), labelBox.height, 0xff000000, true);
                 GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
                 GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, labelBox.x, labelBox.y + 1 + (labelBox.height - GameScreen2.paintContext.getHeight() >> 1), label.getBytes(), 0, 8);
             } else
             if(elapsed2 >= 1000L)
                 elapsed2 = 0L;
         }
         // flagX is never cleared here, so once the label has arrived the page buttons keep
         // drawing.
         if(flagX)
         {
             GameScreen2.drawButtons(menu.pages[currentScene].firstButton, menu.pages[currentScene].secondButton, false, GameScreen2.imageCanvas);
         }
     }

     
             
     int labelWidth;
     Rect2 labelBox;
     public void transferSlot(Vector2 vector2, Vector2 vector2b)
     {
            // The offset of vector2b from vector2 is taken before vector2 is overwritten, so both
            // keep their relative positions around GameWorld.offset. For example, (5,5) and (8,9)
            // with offset (1,1) become (1,1) and (4,5).
            vector2b.subtract(vector2);
            vector2.copyFrom(GameWorld.offset);
            vector2b.add(GameWorld.offset);
     }
     public void drawScreen(long elapsedTime)
     {
         game.view.refresh();
         // Animation 0 plays until finished, then altChoice picks centerIndex or choiceB.
         if(!mainLayer.isFinished(0))
             mainLayer.select(0);
         game.animator.step(0);
         if(mainLayer.isFinished(0))
         {
             if(altChoice)
              mainLayer.select(centerIndex);
             else
              mainLayer.select(choiceB);
         }
         menu.getBounds();
         GameScreen2.imageCanvas.drawRegion(Menu.bottomBar, menu.getBounds().x, menu.getBounds().y, 0, 0, menu.getBounds().width, Menu.bottomBar.height, 0, 1);
         new Rect2();
        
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
             if(altChoice){
             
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
         GameScreen2.drawButtons(menu.pages[currentScene].firstButton, menu.pages[currentScene].secondButton, false, GameScreen2.imageCanvas);
         byte title[] = GameScreen2.buttonLabels[menu.pages[currentScene].titleIndex].getBytes();
         int cellWidth = GameScreen2.scoreImageB.width / 10;
         int textY = (menu.getBounds().y + (Menu.bottomBar.height - GameScreen2.paintContext.getFontHeight(Menu.titleFont) >> 1)) + 3;
         int textX = originX + (cellWidth >> 1);
         GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
         GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, textX, textY , title, 0, 8);
         GameScreen2.imageCanvas.fillRect(menu.getBounds().x, menu.getBounds().y + Menu.bottomBar.height, menu.getBounds().width , menu.getBounds().height - Menu.bottomBar.height, 0xff000000, true);
         switch(buttonIds[0])
         {
         case -1: 
          // scoreImageB holds ten equal cells side by side, and maxOvers 0 to 9 picks the cell.
          GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageB, originX, originY, cellWidth * GameScreen2.maxOvers, 0, cellWidth, GameScreen2.scoreImageB.height, 0, 1);
          int fontHeight = GameScreen2.paintContext.getFontHeight(Menu.optionFont);
          GameScreen2.setFont(GameScreen2.paintContext, Menu.optionFont);
          if (buttonIds[2] != -1)
          {
              byte leftText[] = GameScreen2.buttonLabels[buttonIds[2]].getBytes();
              int textWidth = GameScreen2.paintContext.getTextWidth(leftText, Menu.optionFont);
              drawX = (leftBox.width - textWidth >> 1) + leftBox.x;
              drawY = leftBox.y + (leftBox.height - fontHeight >> 1);
              // Selection 0 highlights the left box and 1 the right box in the brighter red; the
              // other box is drawn dark.
              if(menu.getSelection(currentScene) == 0)
                GameScreen2.imageCanvas.fillRect(leftBox, 0xff790013, true);
              else
                GameScreen2.imageCanvas.fillRect(leftBox, 0xff350004, true);
              GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, drawX, drawY, leftText, 0, 8);
          }
          if (buttonIds[1] != -1 )
          {
              byte rightText[] = GameScreen2.buttonLabels[buttonIds[1]].getBytes();
              int textWidth = GameScreen2.paintContext.getTextWidth(rightText, Menu.optionFont);
              drawX = (rightBox.width - textWidth >> 1) + rightBox.x;
              drawY = rightBox.y + (rightBox.height - fontHeight >> 1);
              if(menu.getSelection(currentScene) == 1)
                  GameScreen2.imageCanvas.fillRect(rightBox, 0xff790013, true);
              else
                  GameScreen2.imageCanvas.fillRect(rightBox, 0xff350004, true);
              GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, drawX, drawY, rightText, 0, 8);              
          }
          break;

         case -2: 
           // The overlay is painted shifted down by half the bar height, and the translation is
           // undone at once so later drawing is unaffected.
           GameScreen2.graphics.translate(0, (Menu.bottomBar.height >> 1));
           GameScreen2.overlayLayer.paint(GameScreen2.imageCanvas);
           GameScreen2.graphics.translate(0, - (Menu.bottomBar.height >> 1));
           break;
         }
     }

     void setMessage(byte[] message)
     {
         if(message != null)
         {
             this.messageCache = message;
             scrollWidth = GameScreen2.paintContext.getTextWidth(this.messageCache, font);
             // Starts the scroll one text width beyond the right edge. A null message leaves the
             // previous text and timers untouched.
             cursor.x = GameScreen2.screenWidth + scrollWidth;
             elapsedA = 0L;
             elapsedB = 0L;
         }
     }

     public void updateGauge(int value, boolean clear)
     {
         // Scenes 27, 28 and 29 always clear the counters.
         if(currentScene != 29 && currentScene != 27 && currentScene != 28)
         {
             if(game.matchState.battingSide == GameScreen2.maxOvers)
             {
                 // Value 0, or value 1 while flag 64 is set, counts a step. A positive value
                 // without flag 128 resets the run, and other values leave count as it is. Three
                 // steps set aiEnabled.
                 if(value != 0 && (value != 1 || !game.matchState.hasFlag(64)))
                 {
                     if(value > 0 && !game.matchState.hasFlag(128))
                         count = 0;
                 } else
                 {
                     count++;
                 }
                 if(count >= 3)
                     aiEnabled = true;
             } else
             if(game.matchState.bowlingSide == GameScreen2.maxOvers)
             {
                 // Value 0 after the gauge has filled resets everything, including scale.
                 if(aiEnabled && value == 0)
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
                         aiEnabled = true;
                 }
             }
         } else
         {
             resetCounters();
         }
     }

     public void updatePages(long delta)
     {
         buttonGroupB.update(delta, pageIndex);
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
             if(buttonGroupB.getFrameBounds(1, buttonGroupB.getFrame(1)).width + anchor.x > 0)
             {
                 buttonGroupB.setPosition(pageIndex, 0, anchor.x, anchor.y);
             } else
             {
                 buttonGroupB.setVisible(false);
                 buttonGroupB.setEnabled(false);
             }
         }
         buttonGroupB.select(pageIndex);
     }

     boolean actionTaken;
    
}
