package unnamed;

public class GameScreen extends BaseScreen
{
  public static boolean keyDown = false;
  public static int lastKey = -1;
  public static boolean paused;
  public static Menu menu;
  static BoardState boardRenderer;
  public static GameWorld game;
  public static boolean keyLatched;
  public static boolean autoRestart;
  static GameImage dialogTexture;
  static Rect2 infoRect;
  public static int currentScene;
  public static int state;
  int frameCount;
  float decay;
  byte font;
  boolean promptShown;
  boolean actionTaken;
  int stage;
  float scoreValue;
  float accel;
  int pendingIndex;
  int lastAction;
  int mode2;
  int phaseTime;
  byte[] pendingData;
  int lastSelected;
  int branch;
  int choice;
  boolean exiting;
  boolean hasExtras;
  boolean altChoice;
  boolean altAutoPlay;
  boolean ready;
  boolean dirty;
  boolean done;
  boolean autoStep = false;
  boolean inMultiRound = false;
  boolean hasMenu = false;
  boolean isRetry;
  boolean flagX = false;
  GameImage background;
  public GameImage backgroundImage;
  GameScreen2 engine;
  ProjectileSim camera;
  Vector2 anchorLeft;
  Vector2 anchorRight;
  Vector2 center;
  Anchor cursorPos;
  AimGauge mainLayer;
  boolean canContinue;
  
  @Override
  public void keyPressed(int key, int index)
  {
    switch (key)
    {
    case 1: 
    case 18: 
      GameScreen2.isHelpOpen = true;
      break;
    case 6: 
    case 24: 
      GameScreen2.isSoundOn = true;
      break;
    case 27: 
      GameScreen2.showLeftIcon = true;
      break;
    case 29: 
      GameScreen2.showRightIcon = true;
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
          menu.pages[currentScene].selectedIndex = index;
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
            // Keys 8, 21 and 27 are kept from the game menu because their release drives scene and
            // state changes.
            if ((!autoRestart) && (key != 8) && (key != 21) && (key != 27)) {
              game.onMenuKey(key);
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
            if ((!autoRestart) && (key != 8) && (key != 21) && (key != 27)) {
              game.onMenuKey(key);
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
            if ((!autoRestart) && (key != 8) && (key != 21) && (key != 27)) {
              game.onMenuKey(key);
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
          // State 5 passes every key to the game menu, including 8, 21 and 27.
          if (game.getState() == 0) {
            if (!autoRestart) {
              game.onMenuKey(key);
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
                  game.play();
                  promptShown = false;
                }
              }
              break;
            default: 
              break;
            }
          }
          
          // With autoRestart only keys 21 and 8 reach onPlayKey; without it every key does. Either
          // way the runs panel must be hidden.
          if ((autoRestart) && ((key == 21) || (key == 8))) {
            if (!GameScreen2.showRunsPanel) {
              game.onPlayKey(key);
            }
          }
          else if ((!autoRestart) && (!GameScreen2.showRunsPanel)) {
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
            GameScreen2.overlayLayer.selectOption(1);
            break;
          case 6: 
          case 24: 
            GameScreen2.overlayLayer.selectOption(2);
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
    done = false;canContinue = false;
    lastSelected = -1;
    branch = 0;choice = 0;
    frameCount = 0;
    altChoice = false;altAutoPlay = false;
    exiting = false;
    // While hasExtras is true, keys 8 and 21 in state 6 do not start play directly.
    hasExtras = true;
    scoreValue = 35.0F;
    decay = 0.0F;lastAction = -1;
    accel = 0.0F;ready = true;game.match.inProgress = false;
    paused = false;currentScene = -1;
    // Halving with >> 1. A 240x320 screen gives (120, 160).
    center.set(GameScreen2.screenWidth >> 1, GameScreen2.screenHeight >> 1);
    anchorLeft.set(121.0F, 223.0F);
    anchorRight.set(121.0F, 67.0F);
    camera.reset();
    boardRenderer.reset();
    // Camera and board are reset first so that the game binds to fresh state.
    game.bind(camera, boardRenderer.grid);
    dirty = false;game.finished = false;
    layoutPanels();
    stage = 1;hidePanel();clearMessage();
    
    layoutFirstPage();
    cursorPos.set(GameScreen2.screenWidth >> 1, GameScreen2.screenHeight >> 1);
    // All three selections restart from totalOvers. Only the first is made active and passed to
    // the renderer and fielders.
    font = 2;game.firstSelection.reset();game.secondSelection.reset();game.thirdSelection.reset();game.firstSelection.set(GameScreen2.totalOvers);
    game.secondSelection.set(GameScreen2.totalOvers);
    game.thirdSelection.set(GameScreen2.totalOvers);
    Renderer.applySelection(game.firstSelection.value);game.firstSelection.active = true;
    game.fielders.setSelection(game.firstSelection.value);
    game.refresh();
    GameScreen2.resetPaint(GameScreen2.paintContext);
    GameScreen2.drawOverlayPanel(GameScreen2.overlayLayer);
    menu.setFocusIndex(1);
    menu.setLayoutMode(0);
    menu.setFonts((byte)1, (byte)0, (byte)2);
    menu.setColors(-2241903, -1, -10944503, -1, -16777216);
    // -1 means no state has been entered. setup() enters one after reset().
    state = -1;pendingIndex = -1;
    game.side = -1;
    // The info strip sits right of the background image along the bottom edge, as tall as the
    // dialog texture.
    infoRect.set(backgroundImage.getWidth(), GameScreen2.screenHeight - dialogTexture.getHeight(), GameScreen2.screenWidth - backgroundImage.width, dialogTexture.getHeight());
    mode2 = 0;phaseTime = 0;
    GameScreen2.cancelled = false;
    ClockUtil.reset();
  }
  
  @Override
  public void keyReleased(int key, int index)
  {
    switch (key)
    {
    case 1: 
    case 18: 
      GameScreen2.isHelpOpen = false;
      break;
    case 6: 
    case 24: 
      GameScreen2.isSoundOn = false;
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
            // Field-set label ids start at 190, so labelId 192 previews field set 2. Line 769 adds
            // 190 back to find the label.
            int fieldSet = menu.options[menu.pages[currentScene].selectedIndex].labelId - 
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
              currentScene].selectedIndex].labelId - 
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
        // Scenes 2 to 4 run onMoveUp and then fall through to default, so handled stays false and
        // applyItem still runs for them.
        case 2: case 3: case 4: 
          onMoveUp();
        default: 
          handled = false;
          break;
        }
        
        if ((!handled) && (menu.getVisibleCount() > 0)) {
          applyItem(currentScene);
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
        // Same fall-through as on key up: onMoveDown runs, then applyItem runs as well.
        case 2: case 3: case 4: 
          onMoveDown();
        default: 
          handled = false;
          break;
        }
        
        if ((!handled) && (menu.getVisibleCount() > 0)) {
          applyItem(currentScene);
        }
        break;
      }
      case 27: 
      case 8: 
      case 21: 
      {
        boolean handled = false;
        if (currentScene == 0) {
          switch (menu.options[menu.pages[currentScene].selectedIndex].labelId)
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
            
            setPaused2(false);
            GameScreen2.spriteBank.reset();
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
          switch (menu.options[menu.pages[currentScene].selectedIndex].labelId)
          {
          // Each toggle writes the opposite label id, so the button offers the other choice next
          // time. Only labels 21, 22, 48 and 49 are saved here.
          case 19: 
            GameScreen2.btnX = 20;
            SoundSettings.soundLocked = false;
            engine.touchState.stopSound();
            break;
          case 20: 
            GameScreen2.btnX = 19;
            SoundSettings.soundLocked = true;
            engine.touchState.startSound((byte)4);
            break;
          case 21: 
            GameScreen2.btnY = 22;
            saveSettings = true;
            break;
          case 22: 
            GameScreen2.btnY = 21;
            saveSettings = true;
            break;
          case 48: 
            autoRestart = false;
            GameScreen2.btnHeight = 49;
            saveSettings = true;
            break;
          case 49: 
            autoRestart = true;
            GameScreen2.btnHeight = 48;
            saveSettings = true;
            break;
          case 51: 
            GameView.isSpecialMode = false;
            GameScreen2.btnWidth = 52;
            break;
          // Turning on special mode also schedules a restart.
          case 52: 
            GameView.isSpecialMode = true;
            GameScreen2.btnWidth = 51;
            GameView.getInstance().scheduleRestart();
            break;
          default: 
            break;
          }
          if (saveSettings) {
            GameScreen2.audioManager.save();
          }
        }
        else if ((currentScene == 16) && (altChoice)) {
          // Index 0 or 1 assigns maxOvers and innings to current over and ball in one order or the
          // other.
          switch (menu.pages[currentScene].selectedIndex)
          {
          case 0: 
            GameScreen2.currentOver = GameScreen2.maxOvers;
            GameScreen2.currentBall = GameScreen2.innings;
            break;
          case 1: 
            GameScreen2.currentOver = GameScreen2.innings;
            GameScreen2.currentBall = GameScreen2.maxOvers;
            break;
          default: 
            break;
          }
          
          game.match.setCurrentOver(GameScreen2.currentOver);
          game.match.setCurrentBall(GameScreen2.currentBall);
        }
        else if (currentScene == 20) {
          // In scene 20, keys 21 and 8 are always handled. Key 27 continues the match once, and
          // canContinue blocks repeats.
          handled = canContinue;
          if ((key == 21) || (key == 8)) {
            handled = true;
          }
          if ((!canContinue) && (!handled)) {
            canContinue = true;
            
            continueMatch();
          }
        }
        else if (currentScene == 1) {
          selectNextSlot();
        } else if (currentScene == 15) {
          hasMenu = true;
          mainLayer.setActive(true);
          mainLayer.setVisible(true);
          handled = true;
        } else if ((currentScene != 7) && (currentScene != 30) && (currentScene != 32))
        {
          if (currentScene == 5) {
            GameWorld.fieldSet = menu.options[menu.pages[currentScene].selectedIndex].labelId - 
              190;
            game.fielders.setFieldSet(GameWorld.fieldSet);
            game.refresh();
          }
          else if (currentScene == 14) {
            handled = !flagX;
          } else if (isRetry) {
            isRetry = false;
            switchScene(20, true);
            GameScreen2.showLeftIcon = false;
            GameScreen2.showRightIcon = false;
            
            return;
          }
        }
        else if ((key == 21) || (key == 8)) {
          handled = true;
        }
        if ((!handled) && (menu.hasIcon(currentScene, index)))
        {
          int target = menu.getIcon(currentScene, index);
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
        // a local field set, so backing out discards that preview; only confirming (line 516)
        // stores it.
        if (currentScene == 20) {
          if (!canContinue) {
            transition = true;
          }
        }
        else if (currentScene == 5) {
          game.fielders.setFieldSet(GameWorld.fieldSet);
          game.refresh();
        }
        
        if (menu.hasAction(currentScene)) {
          switchScene(menu.getAction(currentScene), transition);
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
            if (game.match.hasFlag(4096)) {
              ready = false;
              if (GameScreen2.lastWicketIndex == 2) {
                GameView.getInstance().showingLoading = true;
                if (game.match.result == 2) {
                  // Level 19 is the last one. Otherwise the next level is unlocked when the
                  // current one has reached the unlocked count, and the current level advances up
                  // to 19. Progress is saved before the scene switch.
                  if (Settings2.currentLevel == 19) {
                    Settings2.allLevelsCompleted = true;
                    GameScreen2.audioManager.save();
                    switchScene(33, true);
                  } else {
                    if (Settings2.currentLevel >= Settings2.unlockedLevels)
                      Settings2.unlockedLevels = ((byte)(Settings2.currentLevel + 1));
                    if (Settings2.currentLevel < 19)
                      Settings2.currentLevel += 1;
                    GameScreen2.audioManager.save();
                    switchScene(32, true);
                  }
                } else
                  switchScene(30, true);
              } else {
                switchScene(2, true);
              }
            } else if ((game.match.hasFlag(1024)) || (game.match.hasFlag(2048)))
            {
              if (GameScreen2.lastWicketIndex == 2) {
                endTournamentMatch();
                enterState(0);
              } else {
                canContinue = false;
                isRetry = true;
                // After slots 27 to 29 or a multi-round, the retry flag is dropped and scene 20
                // opens directly.
                if ((lastSelected == 27) || (lastSelected == 28) || (lastSelected == 29))
                {
                  isRetry = false;
                  switchScene(20, true);
                } else if (inMultiRound) {
                  inMultiRound = false;
                  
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
        // Keys 17 and 19 latch and unlatch, only in a tie game and only at state 6 or below.
        if ((state <= 6) && (GameScreen2.isTieGame))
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
      GameScreen2.showLeftIcon = false;
      break;
    case 29: 
      GameScreen2.showRightIcon = false;
      break;
    default: 
      break;
    }
  }
  
  /**
   * totalOvers must be read before reset(), because reset() copies totalOvers into all three
   * selections.
   */
  void setup()
  {
    resetCounters();
    menu.init(19, 34);
    if (engine.isFinished) {
      GameScreen2.totalOvers = GameScreen2.audioManager.config.modes[GameScreen2.lastWicketIndex].overs;
    }
    
    reset();
    if (GameScreen2.isTieGame) {
      markTurnEnded();
    }
    
    if (engine.isFinished) {
      storeState();
      if (game.match.hasFlag(2048))
      {
        // State 10 starts in phase 4 when the current over is at maxOvers, otherwise in phase 0.
        if (game.match.currentOver == GameScreen2.maxOvers) {
          mode2 = 4;
        } else {
          mode2 = 0;
        }
        phaseTime = 0;
        enterState(10);
      }
      else
      {
        enterState(1);
        
        if (game.match.currentBall == GameScreen2.maxOvers) {
          autoStep = true;
          switchScene(1, true);
        }
      }
    } else {
      if (GameScreen2.lastWicketIndex == 1) {
        GameScreen2.innings = GameScreen2.cacheStore.loadInnings();
        Position position = GameScreen2.cacheStore.loadPosition();
        // reset() cleared cancelled. It is set again only when neither coordinate equals maxOvers.
        if ((position.x != GameScreen2.maxOvers) && (position.y != GameScreen2.maxOvers)) {
          GameScreen2.cancelled = true;
        }
        GameScreen2.uiListener.update(1, GameScreen2.innings);
      }
      
      // Pending keys and pointer input are dropped before scene 17 opens.
      if (GameScreen2.lastWicketIndex == 2) {
        GameScreen2.inputHandler.clearKeys();
        GameScreen2.inputHandler.clearPointer();
        switchScene(17, true);
      } else { switchScene(15, true);
      }
    }
  }
  
  public void drawFieldInfo(int offsetX, int offsetY)
  {
    byte optionFont = Menu.optionFont;
    GameScreen2.setPaintFont(GameScreen2.paintContext, optionFont);
    int fontHeight = GameScreen2.paintContext.getFontHeight(optionFont);
    
    // Two-byte marks wrap the label. Each is measured alone so its touch area can be placed.
    byte[] prefix = new byte[2];
    prefix[0] = -77;
    prefix[1] = 32;
    byte[] suffix = new byte[2];
    suffix[0] = 32;
    suffix[1] = -76;
    byte[] label = GameScreen2.buttonLabels[menu.options[
      menu.pages[currentScene].selectedIndex].labelId].getBytes();
    byte[] text = new byte[prefix.length + label.length + 
      suffix.length];
    engine.copyBytes(text, prefix, 0);
    int offset = 0 + prefix.length;
    int prefixWidth = GameScreen2.paintContext.getTextWidth(prefix, optionFont);
    engine.copyBytes(text, label, offset);
    offset += label.length;
    engine.copyBytes(text, suffix, offset);
    offset += suffix.length;
    int suffixWidth = GameScreen2.paintContext.getTextWidth(suffix, optionFont);
    
    GameScreen2.imageCanvas.drawRegion(Menu.highlight, GameScreen2.screenWidth - Menu.rowBackground.width >> 1, menu.getPanelRect().y, 0, 0, Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
    
    GameScreen2.imageCanvas.drawRegion(Menu.highlight, GameScreen2.screenWidth - Menu.highlight
      .width >> 1, menu.getPanelRect().y, 0, 0, Menu.highlight
      .width, Menu.highlight.height, 0, 1);
    
    int textWidth = GameScreen2.paintContext.getTextWidth(text, optionFont);
    // Shift binds looser than minus, so this is (screenWidth - textWidth) / 2. For example, 240
    // and 100 give 70.
    int textX = GameScreen2.screenWidth - textWidth >> 1;
    // Centers the font vertically in the row: (rowHeight - fontHeight) / 2 below the panel top.
    int textY = menu.getPanelRect().y + (Menu.rowBackground.height - fontHeight >> 1);
    
    int lineHeight = GameScreen2.paintContext.getFontHeight(optionFont);
    GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, textX, textY, text, 0, 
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
    
    GameScreen2.paintContext.drawText(GameScreen2.imageCanvas, 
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
    divider.set((int)(GameWorld.creasePoint.x - offsetX), 
      (int)(GameWorld.creasePoint.y - offsetY), 1, 9);
    GameScreen2.imageCanvas.fillRect(divider, -10092544, true);
    // Together with the next line this moves the marker to 2 * width - crease.x - offsetX. Width
    // 240, crease.x 100 and offsetX 10 give 90 and then 370.
    divider.x += ((int)(background.getWidth() - GameWorld.creasePoint.x) << 
      1) + offsetX;
    divider.x -= offsetX;
    GameScreen2.imageCanvas.fillRect(divider, -10092544, true);
  }
}
