/*
 * Runs the game's front-end menus as a numbered page machine kept in the static screenId. setState
 * builds each page through Menu: its items, title, next and back pages and touch regions. Then
 * updateScreen draws the current page every frame, with extra drawing for the main menu, the group
 * table and team selection. Key presses only set pressed flags and move the cursor. Key releases
 * do the work: stepping teams and levels, toggling settings, and calling selectItem or
 * handleSoftKey to change page. Most state is shared through static fields of GameScreen2,
 * SoundManager, LevelProgress and GameView. onShow must call menu.init and setState(0) before the
 * first frame draws a page.
 */
package unnamed;

import Default.CricketMidlet;

public class MenuScreen extends BaseScreen {

	int hoverIndex;

	/**
	 * Set back to -1 each time page 0 is built.
	 */
	int pendingIndex;

	int lastIndex;

	int lastSubIndex;

	GameImage aboutButton;

	GameImage aboutButtonPressed;

	GameImage soundOnButton;

	GameImage soundOffButton;

	GameImage soundHighlight;

	GameImage exitButton;

	GameImage exitButtonPressed;

	int focusIndex;

	/**
	 * The last four key codes released on page 3, oldest at index 0. recordCheat shifts them and
	 * compares them against its fixed sequence.
	 */
	int[] inputHistory;

	/**
	 * The three hold fields are cleared on every setState, so no hold survives a page change.
	 */
	boolean holdLeft;

	boolean holdRight;

	int holdCount;

	/**
	 * The host screen from getHost(). Its soundManager, string loading and layoutListFull are used
	 * by most pages.
	 */
	GameScreen2 game;

	/**
	 * Holds every page's items, cursor and visible window. It is created once per MenuScreen, set
	 * up by menu.init in onShow, and destroyed in destroy and onHide.
	 */
	Menu menu;

	/**
	 * The current page, shared through a static field. It is -1 after reset(), and updateScreen,
	 * keySlot, onPress and onRelease all branch on it.
	 */
	public static int screenId;

	GameImage ratingLabels;

	GameImage iconBarB;

	GameImage iconBarC;

	GameImage iconBarD;

	/**
	 * Set by a press of key 29 on page 0 and cleared when the soft key moves to page 3.
	 * updateScreen uses it to pick the pressed about image.
	 */
	public static boolean aboutPressed;

	/**
	 * Set by a press of key 16 on page 0 and cleared on its release. It selects the pressed exit
	 * image.
	 */
	public static boolean exitPressed;

	/**
	 * Label ids from menu.getLabelIds(), indexed by team number. An entry minus 152 is the frame
	 * used in the teamFlags strip.
	 */
	int[] menuCache;

	int[] altCache;

	/**
	 * Set by updateSelection from the highlighted label on pages 5 and 13. It takes the values 0,
	 * 1 or 2.
	 */
	int subState;

	/**
	 * Set when sound is switched on from page 5. The next build of page 5 or page 13 starts sound
	 * 4 or sound 3, then clears it. The start happens after setState has already stopped any
	 * playing sound.
	 */
	boolean soundTurnedOn;

	boolean pending;

	/**
	 * The page that was current before the last setState. It is -1 after reset().
	 */
	int previousScreenId;

	/**
	 * Set after a sound toggle from page 0 so updateScreen draws the highlight over the sound
	 * button. setState clears it, and so does a press of about or exit.
	 */
	public boolean showSoundHighlight;

	/**
	 * The arrow fields are written only by layoutArrows. drawTeamSelection and the page 9 touch
	 * regions read them, so they must be laid out before either uses them.
	 */
	int teamLeftArrowX;

	int teamLeftArrowY;

	int teamRightArrowX;

	int teamRightArrowY;

	int arrowWidth;

	int arrowHeight;

	int opponentLeftArrowX;

	int opponentLeftArrowY;

	int opponentRightArrowX;

	int opponentRightArrowY;

	// team ratings, five values per team
	public static int[][] teamRatings = { { 0x9, 0x8, 0x9, 0x8, 0x9 },
			{ 0x7, 0x6, 0x5, 0x7, 0x7 }, { 0x6, 0x6, 0x7, 0x5, 0x8 },
			{ 0x8, 0x8, 0x7, 0x8, 0x8 }, { 0x4, 0x5, 0x4, 0x5, 0x5 },
			{ 0x6, 0x5, 0x4, 0x6, 0x6 }, { 0x3, 0x2, 0x2, 0x3, 0x5 },
			{ 0x8, 0x7, 0x7, 0x9, 0x7 }, { 0x7, 0x8, 0x9, 0x7, 0x9 },
			{ 0x7, 0x7, 0x8, 0x8, 0x8 }, { 0x5, 0x5, 0x6, 0x6, 0x7 },
			{ 0x5, 0x6, 0x5, 0x6, 0x6 }, { 0x4, 0x5, 0x5, 0x4, 0x7 },
			{ 0x3, 0x3, 0x4, 0x3, 0x7 } };

	/**
	 * The three page-0 buttons: exit at yTop, sound at yMid and about at yBottom. All share one x,
	 * and the constructor sets every one of them.
	 */
	public int yTop;

	public int yMid;

	public int yBottom;

	public int xBottom;

	public int xMid;

	public int xTop;

	{
		// An instance initializer runs before the constructor body, so every null check in the
		// constructor finds null and each image is loaded.
		hoverIndex = -1;
		pendingIndex = -1;
		lastIndex = -1;
		lastSubIndex = -1;
		aboutButton = null;
		aboutButtonPressed = null;
		soundOnButton = null;
		soundOffButton = null;
		soundHighlight = null;
		exitButton = null;
		exitButtonPressed = null;
		focusIndex = 6;
		inputHistory = new int[4];
		holdLeft = false;
		holdRight = false;
		holdCount = 0;
	}

	// constructors

	public MenuScreen() {
		// Sets shared pacing values in Settings2 before any image is loaded.
		Settings2.frameDelay = 30L;
		Settings2.autoRepaint = true;
		game = getHost();
		menu = new Menu();
		GameScreen2.menuCursor = 0;
		// Each button image is loaded by a numeric resource id passed as load's first argument.
		if (aboutButton == null) {
			aboutButton = new GameImage();
			aboutButton.load(21504, null);
		}
		if (aboutButtonPressed == null) {
			aboutButtonPressed = new GameImage();
			aboutButtonPressed.load(21505, null);
		}
		if (soundOnButton == null) {
			soundOnButton = new GameImage();
			soundOnButton.load(21526, null);
		}
		if (soundOffButton == null) {
			soundOffButton = new GameImage();
			soundOffButton.load(21525, null);
		}
		if (soundHighlight == null) {
			soundHighlight = new GameImage();
			soundHighlight.load(21515, null);
		}
		if (exitButton == null) {
			exitButton = new GameImage();
			exitButton.load(21511, null);
		}
		if (exitButtonPressed == null) {
			exitButtonPressed = new GameImage();
			exitButtonPressed.load(21512, null);
		}
		if (ratingLabels == null) {
			ratingLabels = new GameImage();
			ratingLabels.load(20489, null);
		}
		if (iconBarB == null) {
			iconBarB = new GameImage();
			iconBarB.load(20490, null);
		}
		if (iconBarC == null) {
			iconBarC = new GameImage();
			iconBarC.load(20488, null);
		}
		if (iconBarD == null) {
			iconBarD = new GameImage();
			iconBarD.load(20487, null);
		}
		menuCache = null;
		altCache = null;
		subState = 0;
		soundTurnedOn = false;
		Settings2.inputDelay = 0x14;
		// Splits the height left under the title into four equal gaps around three button rows.
		// With screenHeight 320, title 80 and buttons 40, spacing = (320 - 200) / 4 = 30. That
		// gives yTop 110, yMid 180 and yBottom 250, leaving 30 below.
		int spacing = (GameScreen2.screenHeight
				- (GameScreen2.titleImage.height + aboutButton.height * 3)) / 4;
		yTop = GameScreen2.titleImage.height + spacing;
		yMid = yTop + aboutButton.height + spacing;
		yBottom = spacing + (yMid + aboutButton.height);
		// In Java, shift binds looser than minus, so a - b >> 1 means (a - b) / 2 here and in
		// every centring expression in this class. With screen 480 and bar 300, panelRight = 90 +
		// 300 = 390.
		int panelRight = (GameScreen2.screenWidth
				- Menu.topBar.width >> 1) + Menu.topBar.width;
		// Centres a button in the strip to the right of the bar. With panelRight 390, screenWidth
		// 480 and aboutButton 60 wide, xBottom = 390 + (30 >> 1) = 405.
		xBottom = panelRight
				+ (GameScreen2.screenWidth - panelRight - aboutButton.width >> 1);
		// The three buttons stack in one column, so they share xBottom.
		xMid = xBottom;
		xTop = xMid;
	}

	/**
	 * drawTeamSelection indexes menuCache by team, so pages 9 and 12 rebuild it before they are drawn. The
	 * constructor leaves it null.
	 */
	public void rebuildMenuCache() {
		if (menuCache != null) {
			menuCache = null;
		}
		menuCache = menu.getLabelIds();
	}

	/**
	 * Each frame advances frameTimer, then clears the canvas and draws the menu page unless the
	 * loading view is up. After that it adds the drawing specific to the page. spriteTime is the
	 * timer reading passed to the page drawing.
	 */
	@Override
	protected void updateScreen() {
		GameScreen2.frameTimer.update();
		long spriteTime = GameScreen2.frameTimer.getTime();
		// While showingLoading is set, the menu page is neither cleared nor drawn. Only the
		// page-specific branches below still run.
		if (!GameView.getInstance().showingLoading) {
			GameScreen2.imageCanvas.fillScreen(0);
			// Page 8 is drawn entirely by drawGroups. The listed pages pass false and every
			// other page passes true.
			if (screenId != 8) {
				if ((((screenId == 3 || screenId == 2) || (screenId == 7 || screenId == 16))
						|| ((screenId == 4 || screenId == 10) || (screenId == 15 || screenId == 5))
						|| (screenId == 13 || screenId == 6))) {
					menu.drawPageSmall(screenId, spriteTime, false);
				} else {
					menu.drawPageSmall(screenId, spriteTime, true);
				}
			}
		}
		// Pages 9 and 12 draw the team picker over the menu page. This relies on setState having
		// run rebuildMenuCache for them.
		if (screenId == 9 || screenId == 12) {
			drawTeamSelection();
		} else if (screenId == 8) {
			drawGroups();
		} else if (screenId == 14) {
			GameView.getInstance().showingLoading = true;
			// Page 14 marks the loading view and switches to scene 2, the match, once half a second
			// has passed since setState(14) reset the timer.
			if (GameScreen2.frameTimer.getStateTime() >= 0.5f) {
				switchTo(2, true);
			}
		}
		// Page 0 draws its exit, about and sound buttons after the menu. Which image is used
		// follows aboutPressed, exitPressed and SoundManager.soundOn.
		if (screenId == 0) {
			if (exitPressed) {
				GameScreen2.imageCanvas.drawRegion(exitButtonPressed, xTop, yTop, 0, 0,
						exitButtonPressed.width, exitButtonPressed.height, 0, 1);
			} else {
				GameScreen2.imageCanvas.drawRegion(exitButton, xTop, yTop, 0, 0,
						exitButton.width, exitButton.height, 0, 1);
			}
			if (!aboutPressed) {
				GameScreen2.imageCanvas.drawRegion(aboutButton, xBottom, yBottom, 0, 0,
						aboutButton.width, aboutButton.height, 0, 1);
			} else {
				GameScreen2.imageCanvas.drawRegion(aboutButtonPressed, xBottom, yBottom, 0, 0,
						aboutButton.width, aboutButton.height, 0, 1);
			}
			if (SoundManager.soundOn) {
				GameScreen2.imageCanvas.drawRegion(soundOnButton, xMid, yMid, 0, 0,
						soundOnButton.width, soundOnButton.height, 0, 1);
			} else {
				GameScreen2.imageCanvas.drawRegion(soundOffButton, xMid, yMid, 0, 0,
						soundOffButton.width, soundOffButton.height, 0, 1);
			}
			// Drawn on top of the sound button only after a toggle from page 0.
			if (showSoundHighlight) {
				GameScreen2.imageCanvas.drawRegion(soundHighlight, xMid, yMid, 0, 0,
						soundHighlight.width, soundHighlight.height, 0, 1);
			}
		}
	}

	/**
	 * Reads the label of the given page's highlighted option and maps it to subState. Only pages 5
	 * and 13 change it, and a page of -1 does nothing. For example, page 13 with the cursor on
	 * label 41 sets subState 1, and label 47 sets 0. Pages 0 and 6 have only a default branch, so
	 * they leave subState as it was.
	 */
	void updateSelection(int page) {
		if (page != -1) {
			int labelId = menu.options[menu.pages[page].cursor].labelId;
			switch (page) {

			case 0:
				switch (labelId) {

				default:
					break;
				}

				break;

			// Labels 19 and 20, 21 and 22, and 51 and 52 are the two captions of one toggle, so
			// each pair gives the same subState.
			case 5:
				switch (labelId) {

				case 21:
				case 22:
					subState = 1;
					break;

				case 19:
				case 20:
					subState = 0;
					break;

				case 51:
				case 52:
					subState = 2;
					break;

				default:
					break;
				}

				break;

			case 6:
				switch (labelId) {

				default:
					break;
				}

				break;

			case 13:
				switch (labelId) {

				case 47:
					subState = 0;
					break;

				case 41:
					subState = 1;
					break;

				case 227:
					subState = 1;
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

	/**
	 * A table of ten teams, 0 to 4 on the left and 5 to 9 on the right. A team's name is label
	 * team + 152, and the team equal to userTeam gets a trailing "*".
	 */
	public void drawGroups() {
		// Draws the background banner centred on screen.
		int bannerX = GameScreen2.screenWidth
				- GameScreen2.bannerImage.width >> 1;
		int bannerY = GameScreen2.screenHeight
				- GameScreen2.bannerImage.height >> 1;
		GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0,
				GameScreen2.bannerImage.width,
				GameScreen2.bannerImage.height, 0, 0);
		int left = GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1;
		// The title bar sits one bar height below the top of the screen.
		int barY = Menu.panelTitleBar.height;
		GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, left, barY, 0, 0,
				Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 1);
		GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
		int titleY = (Menu.panelTitleBar.height
				- GameScreen2.paintContext.fontHeight(Menu.titleFont) >> 1) + barY;
		byte[] title = GameScreen2.buttonLabels[menu.pages[screenId].titleId].getBytes();
		GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas,
				left + 10, titleY + 2, title, 0, 8);
		int headerY = barY + Menu.panelTitleBar.height;
		int rowWidth = Menu.rowBackground.width;
		int rowHeight = Menu.rowBackground.height;
		// Fills the header row that carries the two column headings.
		GameScreen2.imageCanvas.fillRect(left, headerY, rowWidth, rowHeight,
				-16777216, true);
		GameScreen2.setFont(GameScreen2.paintContext, Menu.hintFont);
		int textHeight = GameScreen2.paintContext.fontHeight(Menu.hintFont);
		int textOffset = Menu.rowBackground.height - textHeight >> 1;
		int rowsY = headerY + rowHeight;
		// Five row backgrounds, one row for each team in a column.
		for (int row = 0; row < 5; row++) {
			GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, left,
					rowsY + Menu.rowBackground.height * row, 0, 0,
					Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
		}

		// teamIcons is a strip of ten equal frames. A 200-wide strip gives 20-pixel frames, and
		// team 3 starts at x 60.
		int iconWidth = GameScreen2.teamIcons.getWidth() / 10;
		int iconHeight = GameScreen2.teamIcons.getHeight();
		// The left column's icon is two frame widths in from the panel edge. The heading starts
		// one frame further on, and names start 2 pixels after another frame. With left 20 and
		// 20-pixel frames, that puts the icon at 60, the heading at 80 and the names at 102.
		int iconX = (iconWidth << 1) + left;
		byte[] leftHeader = GameScreen2.buttonLabels[184].getBytes();
		int leftHeaderX = iconX + iconWidth;
		GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas,
				leftHeaderX, headerY + textOffset + 2, leftHeader, 0, 8);
		int nameX = leftHeaderX + iconWidth + 2;
		int y = rowsY;
		// This loop runs once. y starts at rowsY and moves down one row height per team, so rowsY
		// itself is left pointing at the first row.
		for (int column = 0; column <= 0; column++) {
			for (int team = 0; team < 5; team++) {
				if (team == GameScreen2.userTeam) {
					GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, nameX,
							y + textOffset,
							new StringBuilder(String.valueOf(GameScreen2.buttonLabels[team + 152]))
									.append("*").toString().getBytes(), 0, 8);
				} else {
					GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, nameX,
							y + textOffset,
							GameScreen2.buttonLabels[team + 152].getBytes(), 0, 8);
				}
				// The icon is centred in its row. Source x team * iconWidth selects that team's
				// frame in the strip.
				GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, iconX,
						y + (Menu.rowBackground.height - GameScreen2.teamIcons.height >> 1),
						team * iconWidth, 0, iconWidth, iconHeight, 0, 0);
				y = Menu.rowBackground.height + y;
			}
		}

		// The right column starts half a row width in, plus one frame, so its icon, heading and
		// names line up like the left column's.
		int rightIconX = (rowWidth >> 1) + left + iconWidth;
		byte[] rightHeader = GameScreen2.buttonLabels[185].getBytes();
		int rightHeaderX = rightIconX + iconWidth;
		GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas,
				rightHeaderX, headerY + textOffset + 2, rightHeader, 0, 8);
		int rightNameX = rightHeaderX + iconWidth + 2;
		// Teams 5 to 9 advance rowsY directly. It still marks the first row here because the left
		// column only moved its own copy in y.
		for (int column = 1; column < 2; column++) {
			for (int team = 5; team < 10; team++) {
				if (team == GameScreen2.userTeam) {
					GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, rightNameX,
							rowsY + textOffset,
							new StringBuilder(String.valueOf(GameScreen2.buttonLabels[team + 152]))
									.append("*").toString().getBytes(), 0, 8);
				} else {
					GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, rightNameX,
							rowsY + textOffset,
							GameScreen2.buttonLabels[team + 152].getBytes(), 0, 8);
				}
				GameScreen2.imageCanvas.drawRegion(GameScreen2.teamIcons, rightIconX,
						rowsY + (Menu.rowBackground.height - GameScreen2.teamIcons.height >> 1),
						team * iconWidth, 0, iconWidth, iconHeight, 0, 0);
				rowsY = Menu.rowBackground.height + rowsY;
			}
		}

		// The soft-key captions come from the current page's left and right key labels.
		GameScreen2.drawButtons(menu.pages[screenId].leftKeyLabel,
				menu.pages[screenId].rightKeyLabel, false, GameScreen2.imageCanvas);
	}

	@Override
	protected void onSoftKey(int key) {
		handleSoftKey(key);
	}

	/**
	 * Computes the arrow positions read by drawTeamSelection and by the page 9 hit regions. 84 is the
	 * height of the arrow panel, the same as in drawTeamSelection. With left 20 and gap 8, teamLeftArrowX = 20 +
	 * 8 + 4 = 32.
	 */
	public void layoutArrows() {
		int left = GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1;
		// Uses the same top offset as drawTeamSelection, a quarter of the bar height, so the
		// arrows land on the drawn panel.
		int top = Menu.panelTitleBar.height >> 2;
		int width = Menu.panelTitleBar.width;
		int rowY = top + Menu.panelTitleBar.height;
		int panelY = Menu.rowBackground.height + rowY;
		// Also fills the 84-pixel arrow panel on the canvas while it computes positions.
		GameScreen2.imageCanvas.fillRect(left, panelY, width, 84, 1996488704, true);
		int centerX = GameScreen2.screenWidth - Menu.versusIcon.width >> 1;
		// Centres the cursor box in the space between the panel's left edge and the versus icon,
		// matching leftCursorX in drawTeamSelection.
		int teamCursorX = (centerX - left - Menu.cursorIcon.width >> 1) + left;
		arrowWidth = Menu.teamArrow.width;
		arrowHeight = Menu.teamArrow.height;
		// gap is half the room left of the cursor once one arrow is removed. With left 20, centerX
		// 220, a 60-wide cursor and 20-wide arrows, teamCursorX = 70 + 20 = 90 and gap = (90 - 20
		// - 20) >> 1 = 25.
		int gap = teamCursorX - left - arrowWidth >> 1;
		teamLeftArrowX = left + gap + (gap >> 1);
		teamLeftArrowY = panelY + (84 - arrowHeight >> 1);
		// The right arrow sits half a gap past the cursor. In the example above that is 60 + 90 +
		// 12 = 162.
		teamRightArrowX = Menu.cursorIcon.width + teamCursorX + (gap >> 1);
		teamRightArrowY = teamLeftArrowY;
		// The opponent arrows mirror the user's. The right one is measured back from the panel's
		// right edge, and the left one starts after the versus icon: 220 + 40 + 25 + 12 = 297 in
		// the example.
		opponentRightArrowX = left + Menu.panelTitleBar.width - gap - (gap >> 1) - arrowWidth;
		opponentLeftArrowX = centerX + Menu.versusIcon.width + gap + (gap >> 1);
		opponentRightArrowY = teamLeftArrowY;
		opponentLeftArrowY = teamLeftArrowY;
	}

	// keeps the last four key codes and unlocks every level when they match the sequence
	public void recordCheat(int key) {
		int[] sequence = { 0x11, 0x14, 0x18, 0x11 };
		// Shifts the history left, dropping the oldest code, so the newest key always lands at
		// index 3. Only releases on page 3 reach this method.
		for (int i = 0; i < sequence.length - 1; i++) {
			inputHistory[i] = inputHistory[i + 1];
		}

		inputHistory[sequence.length - 1] = key;
		boolean matched = true;
		// All four positions must equal the sequence. A single mismatch leaves matched false.
		for (int i = 0; i < sequence.length; i++) {
			if (sequence[i] != inputHistory[i]) {
				matched = false;
			}
		}

		if (matched) {
			GameScreen2.cheatMode = true;
			GameScreen.keyLatched = true;
			// Page 10 still caps the listed levels at metrics.levelRows.
			LevelProgress.unlockedLevel = 19;
		}
	}

	/**
	 * Draws the team picker for pages 9 and 12: a title, a name row and an 84-pixel panel with
	 * flags, cursor boxes, arrows and the versus icon, then five rating bars per team. Mode 0
	 * shows both teams. Mode 1 shows the user's team and a lock on the opponent side. It reads
	 * menuCache and the arrow fields, so it needs setState to have run rebuildMenuCache and
	 * layoutArrows first. setState(12) rebuilds only the cache, so the arrows keep their last
	 * positions.
	 */
	public void drawTeamSelection() {
		GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage,
				GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1,
				GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1, 0, 0,
				GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0);
		int left = GameScreen2.screenWidth - Menu.panelTitleBar.width >> 1;
		int top = Menu.panelTitleBar.height >> 2;
		GameScreen2.imageCanvas.drawRegion(Menu.panelTitleBar, left, top, 0, 0,
				Menu.panelTitleBar.width, Menu.panelTitleBar.height, 0, 1);
		GameScreen2.setFont(GameScreen2.paintContext, Menu.titleFont);
		int titleY = (Menu.panelTitleBar.height
				- GameScreen2.paintContext.fontHeight(Menu.titleFont) >> 1) + top;
		GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, left + 10, titleY + 2,
				GameScreen2.buttonLabels[60].getBytes(), 0, 8);
		GameScreen2.setFont(GameScreen2.paintContext, Menu.labelFont);
		int rowHeight = Menu.rowBackground.height;
		int rowY = top + Menu.panelTitleBar.height;
		int nameY = (rowHeight - GameScreen2.paintContext.fontHeight(Menu.labelFont) >> 1) + rowY;
		GameScreen2.imageCanvas.fillRect(left, rowY, Menu.rowBackground.width, rowHeight,
				-16777216, true);
		int panelWidth = Menu.panelTitleBar.width;
		int panelY = rowY + rowHeight;
		GameScreen2.imageCanvas.fillRect(left, panelY, panelWidth, 84, 1996488704, true);
		int centerX = GameScreen2.screenWidth - Menu.versusIcon.width >> 1;
		int centerY = panelY + (84 - Menu.versusIcon.height >> 1);
		GameScreen2.imageCanvas.drawRegion(Menu.versusIcon, centerX, centerY, 0, 0,
				Menu.versusIcon.width, Menu.versusIcon.height, 0, 1);
		int cursorGap = centerX - left - Menu.cursorIcon.width >> 1;
		int leftCursorX = left + cursorGap;
		int cursorY = panelY + (84 - Menu.cursorIcon.height >> 1);
		// teamFlags is a strip of ten equal frames, so each flag is a tenth of its width.
		int flagWidth = GameScreen2.teamFlags.width / 10;
		int flagHeight = GameScreen2.teamFlags.height;
		int flagGap = centerX - left - flagWidth >> 1;
		int flagY = panelY + (84 - flagHeight >> 1);
		// The frame index is menuCache[userTeam] - 152. If menuCache[3] is 155, frame 3 is drawn
		// from x 3 * flagWidth.
		GameScreen2.imageCanvas.drawRegion(GameScreen2.teamFlags, left + flagGap, flagY,
				(menuCache[GameScreen2.userTeam] - 152) * flagWidth, 0, flagWidth, flagHeight, 0, 1);
		GameScreen2.imageCanvas.drawRegion(Menu.cursorIcon, leftCursorX, cursorY, 0, 0,
				Menu.cursorIcon.width, Menu.cursorIcon.height, 0, 1);
		// The pressed arrow is larger, so it is shifted left by the full width difference and up
		// by half the height difference. A 28 by 28 pressed image over a 24 by 24 arrow moves 4
		// left and 2 up. onPress sets the flag and onRelease clears it.
		if (GameScreen2.userTeamLeftPressed) {
			GameScreen2.imageCanvas.drawRegion(Menu.teamArrowPressed,
					teamLeftArrowX - (Menu.teamArrowPressed.width - Menu.teamArrow.width),
					teamLeftArrowY - (Menu.teamArrowPressed.height - Menu.teamArrow.height >> 1), 0, 0,
					Menu.teamArrowPressed.width, Menu.teamArrowPressed.height, 0, 1);
		} else {
			GameScreen2.imageCanvas.drawRegion(Menu.teamArrow, teamLeftArrowX, teamLeftArrowY, 0, 0,
					arrowWidth, arrowHeight, 0, 1);
		}
		if (GameScreen2.userTeamRightPressed) {
			GameScreen2.imageCanvas.drawRegion(Menu.teamArrowPressed, teamRightArrowX,
					teamRightArrowY - (Menu.teamArrowPressed.height - Menu.teamArrow.height >> 1), 0, 0,
					Menu.teamArrowPressed.width, Menu.teamArrowPressed.height, 2, 1);
		} else {
			GameScreen2.imageCanvas.drawRegion(Menu.teamArrow, teamRightArrowX, teamRightArrowY, 0, 0,
					arrowWidth, arrowHeight, 2, 1);
		}
		int rightFlagX = Menu.versusIcon.width + centerX + flagGap;
		int rightCursorX = Menu.versusIcon.width + centerX + cursorGap;
		// Any mode other than 0 or 1 draws neither the lock nor the opponent's flag and arrows.
		if (GameScreen2.gameMode == 1) {
			GameScreen2.imageCanvas.drawRegion(Menu.lockIcon, rightFlagX, flagY, 0, 0,
					flagWidth, flagHeight, 0, 1);
			GameScreen2.imageCanvas.drawRegion(Menu.teamArrowDisabled, opponentLeftArrowX, opponentLeftArrowY, 0, 0,
					arrowWidth, arrowHeight, 0, 1);
			GameScreen2.imageCanvas.drawRegion(Menu.teamArrowDisabled, opponentRightArrowX, opponentRightArrowY, 0, 0,
					arrowWidth, arrowHeight, 2, 1);
		} else if (GameScreen2.gameMode == 0) {
			GameScreen2.imageCanvas.drawRegion(Menu.cursorIcon, rightCursorX, cursorY, 0, 0,
					Menu.cursorIcon.width, Menu.cursorIcon.height, 0, 1);
			GameScreen2.imageCanvas.drawRegion(GameScreen2.teamFlags, rightFlagX, flagY,
					(menuCache[GameScreen2.opponentTeam] - 152) * flagWidth, 0, flagWidth, flagHeight, 0, 1);
			if (GameScreen2.opponentLeftPressed) {
				GameScreen2.imageCanvas.drawRegion(Menu.teamArrowPressed,
						opponentLeftArrowX - (Menu.teamArrowPressed.width - Menu.teamArrow.width),
						opponentLeftArrowY - (Menu.teamArrowPressed.height - Menu.teamArrow.height >> 1), 0, 0,
						Menu.teamArrowPressed.width, Menu.teamArrowPressed.height, 0, 1);
			} else {
				GameScreen2.imageCanvas.drawRegion(Menu.teamArrow, opponentLeftArrowX, opponentLeftArrowY, 0, 0,
						arrowWidth, arrowHeight, 0, 1);
			}
			if (GameScreen2.opponentRightPressed) {
				GameScreen2.imageCanvas.drawRegion(Menu.teamArrowPressed, opponentRightArrowX,
						opponentRightArrowY - (Menu.teamArrowPressed.height - Menu.teamArrow.height >> 1), 0, 0,
						Menu.teamArrowPressed.width, Menu.teamArrowPressed.height, 2, 1);
			} else {
				GameScreen2.imageCanvas.drawRegion(Menu.teamArrow, opponentRightArrowX, opponentRightArrowY, 0, 0,
						arrowWidth, arrowHeight, 2, 1);
			}
		}
		String leftName = GameScreen2.buttonLabels[GameScreen2.userTeam + 152];
		String rightName = GameScreen2.buttonLabels[GameScreen2.opponentTeam + 152];
		int leftNameWidth = GameScreen2.paintContext.widthOf(leftName.getBytes(), Menu.labelFont);
		int rightNameWidth = GameScreen2.paintContext.widthOf(rightName.getBytes(), Menu.labelFont);
		// Each name is centred over its cursor box. A 40-pixel name over a 60-pixel box starts 10
		// pixels in.
		int leftNameX = (Menu.cursorIcon.width - leftNameWidth >> 1) + leftCursorX;
		int rightNameX = rightCursorX + (Menu.cursorIcon.width - rightNameWidth >> 1);
		GameScreen2.setFont(GameScreen2.paintContext, Menu.labelFont);
		GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, leftNameX, nameY + 2,
				leftName.getBytes(), 0, 8);
		// The opponent's name is drawn only in mode 0, where an opponent is chosen.
		if (GameScreen2.gameMode == 0) {
			GameScreen2.paintContext.drawBytes(GameScreen2.imageCanvas, rightNameX, nameY + 2,
					rightName.getBytes(), 0, 8);
		}
		// Each stat bar is half the label image wide, and its fill is the rating times a tenth of
		// that width, using integer division. A 100-wide label gives barWidth 50, so rating 9
		// fills 45 pixels. A barWidth of 47 gives units of 4, so rating 9 fills 36.
		if (GameScreen2.gameMode == 0) {
			int barsY = panelY + 84;
			int iconY = barsY + (Menu.rowBackground.height * 5 - ratingLabels.height >> 1);
			int iconX = ratingLabels.width / 10 + left;
			int barWidth = ratingLabels.width >> 1;
			int barX = ratingLabels.width + iconX + ratingLabels.width / 8;
			int statCount = teamRatings[0].length;
			int barHeight = Menu.rowBackground.height / 3;
			// The values this class gives userTeam and opponentTeam are 0 to 9, so only the first ten
			// rows of teamRatings are read here.
			int team = GameScreen2.userTeam;
			for (int stat = 0; stat < statCount; stat++) {
				GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, left,
						barsY + Menu.rowBackground.height * stat, 0, 0,
						Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
				int statY = Menu.rowBackground.height * stat + barsY;
				// Each bar is drawn in three layers: the outer rectangle, an inner fill inset by 1
				// pixel, then the rating-length fill on top.
				GameScreen2.imageCanvas.fillRect(barX,
						(Menu.rowBackground.height - barHeight >> 1) + statY, barWidth, barHeight,
						-16777216, true);
				GameScreen2.imageCanvas.fillRect(barX + 1, Menu.rowBackground.height * stat + barsY
						+ (Menu.rowBackground.height - barHeight >> 1), barWidth - 2, barHeight - 2, -1, true);
				GameScreen2.imageCanvas.fillRect(barX + 1, Menu.rowBackground.height * stat + barsY
						+ (Menu.rowBackground.height - barHeight >> 1),
						teamRatings[team][stat] * (barWidth / 10), barHeight - 2, -1179648, true);
			}
			GameScreen2.imageCanvas.drawRegion(ratingLabels, iconX, iconY, 0, 0,
					ratingLabels.width, ratingLabels.height, 0, 1);
			// The opponent's bars and labels start right after the versus icon, mirroring the left
			// side.
			int rightStatsX = centerX + Menu.versusIcon.width;
			int rightBarStart = ratingLabels.width + rightStatsX;
			int rightBarX = ratingLabels.width / 8 + rightBarStart;
			int rightStatCount = teamRatings[0].length;
			int rightTeam = GameScreen2.opponentTeam;
			for (int stat = 0; stat < rightStatCount; stat++) {
				GameScreen2.imageCanvas.fillRect(rightBarX, Menu.rowBackground.height * stat + barsY
						+ (Menu.rowBackground.height - barHeight >> 1), barWidth, barHeight, -16777216, true);
				GameScreen2.imageCanvas.fillRect(rightBarX + 1, Menu.rowBackground.height * stat + barsY
						+ (Menu.rowBackground.height - barHeight >> 1), barWidth - 2, barHeight - 2, -1, true);
				GameScreen2.imageCanvas.fillRect(rightBarX + 1, Menu.rowBackground.height * stat + barsY
						+ (Menu.rowBackground.height - barHeight >> 1),
						teamRatings[rightTeam][stat] * (barWidth / 10), barHeight - 2, -1179648, true);
			}
			GameScreen2.imageCanvas.drawRegion(ratingLabels, rightStatsX, iconY, 0, 0,
					ratingLabels.width, ratingLabels.height, 0, 1);
		} else if (GameScreen2.gameMode == 1) {
			int barWidth = ratingLabels.width;
			int barsY = panelY + 84;
			int barX = Menu.versusIcon.width + centerX;
			int statCount = teamRatings[0].length;
			int barHeight = Menu.rowBackground.height / 3;
			int team = GameScreen2.userTeam;
			for (int stat = 0; stat < statCount; stat++) {
				GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, left,
						barsY + Menu.rowBackground.height * stat, 0, 0,
						Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
				int statY = Menu.rowBackground.height * stat + barsY;
				GameScreen2.imageCanvas.fillRect(barX,
						(Menu.rowBackground.height - barHeight >> 1) + statY, barWidth, barHeight,
						-16777216, true);
				GameScreen2.imageCanvas.fillRect(barX + 1, Menu.rowBackground.height * stat + barsY
						+ (Menu.rowBackground.height - barHeight >> 1), barWidth - 2, barHeight - 2, -1, true);
				GameScreen2.imageCanvas.fillRect(barX + 1, Menu.rowBackground.height * stat + barsY
						+ (Menu.rowBackground.height - barHeight >> 1),
						teamRatings[team][stat] * (barWidth / 10), barHeight - 2, -1179648, true);
			}
			int iconY = barsY + (Menu.rowBackground.height * 5 - ratingLabels.height >> 1);
			int iconX = centerX - ratingLabels.width;
			GameScreen2.imageCanvas.drawRegion(ratingLabels, iconX, iconY, 0, 0,
					ratingLabels.width, ratingLabels.height, 0, 1);
		}
		// The soft-key captions are fixed labels here rather than the page's own.
		GameScreen2.drawButtons(1, 6, true, GameScreen2.imageCanvas);
	}

	/**
	 * Handles a confirm on the given slot. It first moves the page cursor, then runs the current
	 * page's action. Unless that action set handled, it then follows Menu's next page for the
	 * slot. Callers are releases of keys 8, 21 and 0x1b.
	 */
	void selectItem(int index) {
		boolean handled = false;
		// Page 10 slots count from the top of the scrolled window, so the first visible index is
		// added. With the window starting at 5, slot 2 selects level 7.
		if (screenId == 10) {
			menu.pages[screenId].cursor = menu.visibleIndexes[0]
					+ index;
		} else {
			menu.pages[screenId].cursor = index;
		}

		int labelId;
		switch (screenId) {
			// Page 4 confirms quitting. It sets the quit request, clears gameStarted and changes
			// GameView's mode, then marks handled so no page change follows.
			case 4:
				screenId = 0;
				CricketMidlet.getInstance().quitRequested = true;
				GameView.getInstance().gameStarted = false;
				GameView.getInstance().setMode(3);
				handled = true;
				break;
			case 0:
				labelId = menu.options[menu.pages[screenId].cursor].labelId;
				// 14, 31 and 50 are the first three main-menu labels built in setState(0). They
				// set the mode in gameMode to 0, 1 or 2, and the generic navigation at the
				// end of this method then changes page.
				switch (labelId) {
					case 14:
						GameScreen2.gameMode = 0;
						break;
					case 31:
						GameScreen2.gameMode = 1;
						break;
					case 50:
						GameScreen2.gameMode = 2;
						break;
					// Uses options[index], which on page 0 is the option just placed under the
					// cursor. Labels 15, 16 and 18 clear gameMode before navigating. Any other
					// label turns sound off if it was on. If sound was off, it is turned on only
					// when that option's label is -1. The sound button region sends key 21, which
					// reaches this method through onRelease.
					default:
						if (menu.options[index].labelId != 18
								&& menu.options[index].labelId != 15
								&& menu.options[index].labelId != 16) {
							if (SoundManager.soundOn) {
								GameScreen2.soundCaption = 20;
								SoundManager.soundOn = false;
								if (game != null && game.soundManager != null) {
									game.soundManager.stopSound();
								}
								soundTurnedOn = false;
							} else if (!SoundManager.soundOn
									&& menu.options[index].labelId == -1) {
								GameScreen2.soundCaption = 19;
								SoundManager.soundOn = true;
								game.soundManager.startSound((byte) 0);
								soundTurnedOn = false;
							}
							showSoundHighlight = true;
						} else {
							GameScreen2.gameMode = -1;
						}
						break;
				}
				break;
			case 5: {
				boolean settingChanged = false;
				labelId = menu.options[menu.pages[screenId].cursor].labelId;
				// Each toggle stores the opposite label in soundCaption, hintsCaption, vibrationCaption or autoRunCaption. Page
				// 5 builds its items from hintsCaption and vibrationCaption, so choosing 21 sets hintsCaption to 22 and
				// the item shows 22 next time.
				switch (labelId) {
					case 19:
						GameScreen2.soundCaption = 20;
						SoundManager.soundOn = false;
						game.soundManager.stopSound();
						soundTurnedOn = false;
						break;
					// Switching sound on only sets soundTurnedOn. The music then starts when page
					// 5 or page 13 is built, after setState has stopped the current sound.
					case 20:
						GameScreen2.soundCaption = 19;
						SoundManager.soundOn = true;
						soundTurnedOn = true;
						break;
					case 21:
						GameScreen2.hintsCaption = 22;
						settingChanged = true;
						break;
					case 22:
						GameScreen2.hintsCaption = 21;
						settingChanged = true;
						break;
					case 51:
						GameView.vibrateOn = false;
						GameScreen2.vibrationCaption = 52;
						settingChanged = true;
						break;
					// Turning vibration on also vibrates once at once.
					case 52:
						GameView.vibrateOn = true;
						GameScreen2.vibrationCaption = 51;
						GameView.getInstance().vibrate();
						settingChanged = true;
						break;
					case 48:
						GameScreen.autoBatting = false;
						GameScreen2.autoRunCaption = 49;
						settingChanged = true;
						break;
					case 49:
						GameScreen.autoBatting = true;
						GameScreen2.autoRunCaption = 48;
						settingChanged = true;
						break;
					default:
						break;
				}
				// The 21/22 and 48 to 52 toggles are saved here. The sound choice is not written by
				// this method.
				if (settingChanged) {
					GameScreen2.saveManager.saveSettings();
				}
				break;
			}
			case 6:
				labelId = menu.options[menu.pages[screenId].cursor].labelId;
				switch (labelId) {
					// Label 39 starts fresh and label 40 loads a save, both through page 15 or
					// page 14 in modes 0 and 1. handled stays false, so the navigation at the end
					// runs against whichever page setState has left in screenId.
					case 39:
						game.continueSaved = false;
						switch (GameScreen2.gameMode) {
							case 0:
								setState(15, true);
								break;
							case 1:
								setState(15, true);
								break;
						}
						break;
					case 40:
						game.continueSaved = true;
						// Loading sets continueSaved, but it is cleared again when the mode has no
						// save.
						switch (GameScreen2.gameMode) {
							case 0:
								setState(14, true);
								break;
							case 1:
								setState(14, true);
								break;
						}
						if (!GameScreen2.saveManager
								.hasSave(GameScreen2.gameMode)) {
							game.continueSaved = false;
						}
						break;
				}
				break;
			case 10:
				// The chosen level is stored as a byte. While the header row has focus, the first
				// confirm only unfocuses it and returns, so no page change happens until the next
				// one.
				Settings2.currentLevel = (byte) menu.pages[screenId].cursor;
				if (LevelProgress.headerFocused) {
					LevelProgress.headerFocused = false;
					return;
				}
				break;
			case 15:
				// A slot index of 21 or 8 ends the method with nothing changed.
				if (index == 21 || index == 8) {
					return;
				}
				switch (GameScreen2.gameMode) {
					case 0:
						DataSource.quickMatchSaved = false;
						break;
					case 1:
						DataSource.tournamentSaved = false;
						break;
				}
				// The saved flag for the current mode is cleared before GameScreen.resetAll runs.
				// Mode 0 then goes to team selection on page 9 and mode 1 to page 7. Other modes
				// reset but stay on this page.
				GameScreen.resetAll();
				switch (GameScreen2.gameMode) {
					case 0:
						setState(9, false);
						break;
					case 1:
						setState(7, true);
						break;
				}
				// handled stops the generic hasNextPage navigation below from changing page a second
				// time.
				handled = true;
				break;
			default:
				break;
		}
		// resetPage is true only when the target differs from the current page. Page 5 is built
		// with 5 in the place page 9 passes nextPage, so a toggle rebuilds page 5 with its cursor
		// kept on the toggled item.
		if (!handled && menu.hasNextPage(screenId, index)) {
			int target = menu.getNextPage(screenId, index);
			setState(target, target != screenId);
		}
	}

	/**
	 * On page 0, key 15 opens page 4 and any other soft key opens page 3. On page 10 the first
	 * press only focuses the header. Pages not handled here follow menu.getBackPage without a page
	 * reset.
	 */
	void handleSoftKey(int key) {
		boolean handled = false;
		switch (screenId) {
			// On page 0, key 15 opens page 4 and every other soft key opens page 3. Both are
			// marked handled.
			case 0:
				if (key == 15) {
					setState(4, true);
					System.out.println("in the main menu back key");
					handled = true;
				} else {
					setState(3, true);
					aboutPressed = false;
					handled = true;
				}
				break;
			case 4:
				// On page 4 the menu sound is restarted when sound is on. The page is not marked
				// handled, so its back page is followed after this.
				if (SoundManager.soundOn) {
					game.soundManager.stopSound();
					game.soundManager.startSound((byte) 0);
				}
				break;
			case 10:
				// Once the header already has focus, the key falls through to the back-page lookup
				// below.
				if (!LevelProgress.headerFocused) {
					LevelProgress.headerFocused = true;
					return;
				}
				break;
			case 15:
				// Page 15 returns to page 6 without a reset, so page 6 keeps its cursor.
				setState(6, false);
				handled = true;
				break;
			default:
				break;
		}
		// Generic back navigation never resets the target page's cursor.
		if (!handled && menu.hasBackPage(screenId)) {
			setState(menu.getBackPage(screenId), false);
		}
	}

	/**
	 * Copies the current style into the shared paint, overrides font and colours, and writes it
	 * back, then does the same for the layout. Scrolling text gets textInset 6 and scrollMode -1,
	 * static text scrollMode 0.
	 */
	void showText(byte[] text, boolean scrolling, int height) {
		// Reads the overlay's current style into the shared paint before changing it, so every
		// field not set here keeps its current value.
		GameScreen2.overlayLayer.paintContext
				.readStyle(GameScreen2.paint);
		GameScreen2.paint.font = Menu.hintFont;
		GameScreen2.paint.shadowColor = menu.shadowColor;
		GameScreen2.paint.highlightColor = menu.highlightColor;
		GameScreen2.overlayLayer.paintContext
				.applyStyle(GameScreen2.paint);
		GameScreen2.overlayLayer.readLayout(GameScreen2.overlayLayout);
		// The height argument is stored in textFlags. Callers here pass 0x88 for scrolling pages
		// and 0xa2 for static ones.
		GameScreen2.overlayLayout.textFlags = height;
		if (scrolling) {
			GameScreen2.overlayLayout.textInset = 6;
			GameScreen2.overlayLayout.scrollMode = -1;
			GameScreen2.overlayLayout.firstLine = 0;
		} else {
			GameScreen2.overlayLayout.scrollMode = 0;
			GameScreen2.overlayLayout.firstLine = 0;
			GameScreen2.overlayLayout.textInset = 0;
		}
		// The layout is written back hidden and disabled, and the text is set last.
		GameScreen2.overlayLayout.visible = false;
		GameScreen2.overlayLayout.enabled = false;
		GameScreen2.overlayLayer.applyLayout(GameScreen2.overlayLayout);
		GameScreen2.overlayLayer.setText(text, null);
	}

	/**
	 * Builds a page and makes it current. It records the previous page and resets the shared text
	 * and overlay, then applies default Menu settings. It resets the page cursor when asked, lays
	 * the page out and stops sound on any page other than 0. Each page then sets its items, title,
	 * next and back pages and touch regions. Pages 6, 7 and 9 can call setState again from inside,
	 * which changes screenId before the final updateSelection.
	 */
	public void setState(int state, boolean resetPage) {
		// State -1 means a fresh start. It becomes page 0 with the cursor reset, and
		// previousScreenId ends as 0.
		if (state == -1) {
			previousScreenId = 0;
			screenId = 0;
			resetPage = true;
			state = 0;
		}
		previousScreenId = screenId;
		screenId = state;
		GameScreen2.resetText(GameScreen2.paintContext);
		GameScreen2.resetLayer(GameScreen2.overlayLayer);
		// Every page starts from these defaults. Pages 0, 8, 9, 10 and 12 then override the ones
		// they need.
		menu.setMaxVisible(5);
		menu.setLayoutMode(0);
		menu.setFonts((byte) 1, (byte) 0, (byte) 2);
		menu.setColors(-2241903, -1, -10944503, -1, -16777216);
		menu.setActive(false);
		if (resetPage) {
			menu.pages[state].reset();
		}
		if (state == 10) {
			menu.setMaxVisible(GameScreen2.metrics.levelRows);
		}
		// Pages 2, 3 and 7 show scrolling text, so they use the full list bounds instead of the
		// area under the title.
		if (state != 2 && state != 3 && state != 7) {
			menu.layoutBelowTitle(6);
		} else {
			game.layoutListFull();
			menu.layoutFromRectAlt(GameScreen2.listBounds);
		}
		holdLeft = false;
		holdRight = false;
		holdCount = 0;
		// Any page other than 0 stops the sound and clears currentSound. Page 0 restarts sound 0
		// itself when sound is on.
		if (state != 0) {
			game.soundManager.stopSound();
			SoundManager.currentSound = -1;
		}
		showSoundHighlight = false;
		switch (state) {
			case 0: {
				GameWorld.selectedRow = -1;
				GameWorld.selectedColumn = -1;
				if (SoundManager.soundOn) {
					game.soundManager.stopSound();
					game.soundManager.startSound((byte) 0);
				} else {
					pending = false;
				}
				// The five main items link to pages in targets, so the first two open page 6, the
				// third page 10, then 5 and 2. gameMode is cleared here and set again by
				// selectItem.
				int[] labels = { 0xe, 0x1f, 0x32, 0xf, 0x10 };
				int[] targets = { 6, 6, 10, 5, 2 };
				int count = labels.length;
				menu.layoutBelowTitle(count);
				GameScreen2.gameMode = -1;
				menu.setPage(state, labels, targets, 54, -1, count, -1, -1, -1, -1);
				menu.setChoicesAlt(state, labels, count);
				menu.setMinHeight(menu.getPanelRect().height);
				pendingIndex = -1;
				if (Menu.pageTextY == 0) {
					Menu.pageTextY = GameScreen2.titleImage.height;
				}
				clearTouchAreas();
				// Each row gets touch slot i with key 0x1b, the same key as the select release.
				for (int i = 0; i < count; i++) {
					setTouchArea(i, Menu.headerX, menu.optionPoints[i].y,
							Menu.rowHighLight.width, Menu.rowHighLight.height, 0x1b);
				}
				// The three buttons take the slots after the rows: about at count with key 0x1d,
				// sound at count + 1 with key 0x15, and exit at count + 2 with key 0x10. onRelease
				// routes 0x1d to handleSoftKey, 0x15 to selectItem and 0x10 to page 4.
				slotIndex = count;
				setTouchArea(slotIndex, xBottom, yBottom, aboutButton.width, aboutButton.height, 0x1d);
				slotIndex++;
				setTouchArea(slotIndex, xMid, yMid, soundOnButton.width, soundOnButton.height, 0x15);
				slotIndex++;
				setTouchArea(slotIndex, xTop, yTop, exitButton.width, exitButton.height, 0x10);
				slotIndex++;
				// Every entry to page 0 resets the teams to 7 against 0 and sets the matching
				// batting and bowling teams.
				GameScreen2.userTeam = 7;
				GameScreen2.opponentTeam = 0;
				GameScreen2.firstBattingTeam = 7;
				GameScreen2.firstBowlingTeam = 0;
				break;
			}
			case 2: {
				// String table 13313 is loaded once and kept in labelTextA. Pages 2 and 7 share
				// it.
				if (GameScreen2.labelTextA == null) {
					GameScreen2.labelTextA = new String[game.countLines(13313)];
					game.loadStrings(13313, GameScreen2.labelTextA);
				}
				byte[] text = GameScreen2.labelTextA[1].getBytes();
				showText(text, true, 0x88);
				GameScreen2.overlayLayer.setText(text, null);
				menu.setPage(state, null, null, 0x39, -2, 0, -1, 0, -1, 6);
				clearTouchAreas();
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
				menu.setButtonLayoutAlt();
				// Each scroll-button region is three times the button's size, centred on it. A
				// 20-wide button at x 100 gets a region from 80 to 140. Keys 1 and 6 act as up and
				// down.
				addTouchArea(menu.leftButtonX - menu.buttonWidth,
						menu.leftButtonY - menu.buttonHeight,
						menu.buttonWidth + (menu.buttonWidth << 1),
						menu.buttonHeight + (menu.buttonHeight << 1), 1);
				addTouchArea(menu.rightButtonX - menu.buttonWidth,
						menu.rightButtonY - menu.buttonHeight,
						menu.buttonWidth + (menu.buttonWidth << 1),
						menu.buttonHeight + (menu.buttonHeight << 1), 6);
				break;
			}
			case 3: {
				if (GameScreen2.labelTextB == null) {
					GameScreen2.labelTextB = new String[game.countLines(13312)];
					game.loadStrings(13312, GameScreen2.labelTextB);
				}
				byte[] text = new StringBuilder(String.valueOf(GameScreen2.labelTextB[1]))
						.append(game.midletVersion).append(GameScreen2.labelTextB[2])
						.toString().getBytes();
				showText(text, true, 0x88);
				GameScreen2.overlayLayer.setText(text, null);
				menu.setPage(state, null, null, 0x3a, -2, 0, -1, 0, -1, 6);
				clearTouchAreas();
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1d);
				menu.setButtonLayoutAlt();
				addTouchArea(menu.leftButtonX - menu.buttonWidth,
						menu.leftButtonY - menu.buttonHeight,
						menu.buttonWidth + (menu.buttonWidth << 1),
						menu.buttonHeight + (menu.buttonHeight << 1), 1);
				addTouchArea(menu.rightButtonX - menu.buttonWidth,
						menu.rightButtonY - menu.buttonHeight,
						menu.buttonWidth + (menu.buttonWidth << 1),
						menu.buttonHeight + (menu.buttonHeight << 1), 6);
				break;
			}
			case 4: {
				Rect2 panel = new Rect2();
				panel.x = 0;
				panel.width = GameScreen2.screenWidth;
				// The text panel holds six lines of hint font under a title bar and is centred
				// between the title and the buttons. With font 16, bar 30, screen 320, title 80
				// and buttons 40, the height is 126 and y = 110 + (74 >> 1) = 147. The height then
				// drops to 96, so the clip leaves out the bar.
				panel.height = GameScreen2.paintContext
						.fontHeight(Menu.hintFont) * 6 + Menu.panelTitleBar.height;
				panel.y = Menu.panelTitleBar.height + GameScreen2.titleImage.height + (GameScreen2.screenHeight
						- GameScreen2.titleImage.height - GameScreen2.getButtonHeight() - panel.height >> 1);
				panel.height -= Menu.panelTitleBar.height;
				menu.panelRect.copyFrom(panel);
				GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext, panel);
				showText(GameScreen2.buttonLabels[0x60].getBytes(), false, 0xa2);
				menu.setPage(state, null, null, 0x3b, -2, 0, -1, 0, 3, 4);
				clearTouchAreas();
				// A left soft region sends 0x1b, which confirms and quits through selectItem. A
				// right one sends 0x1d and goes back.
				addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1d);
				break;
			}
			case 5: {
				game.soundManager.stopSound();
				SoundManager.currentSound = -1;
				if (soundTurnedOn) {
					game.soundManager.startSound((byte) 4);
					soundTurnedOn = false;
				}
				// The items show the alternate captions held in hintsCaption and vibrationCaption. Without
				// GameView.initialized the second item is dropped and its label set to -1.
				int[] labels = { GameScreen2.hintsCaption, GameScreen2.vibrationCaption };
				int count = labels.length;
				if (!GameView.initialized) {
					// Without an initialized GameView, count drops to 1 and the second label is
					// blanked to -1, so only the hints item is laid out.
					--count;
					labels[count] = -1;
				}
				menu.layoutCentered(count);
				menu.setPage(state, labels, null, 0x38, -1, count, 5, 0, -1, 6);
				menu.setChoicesAlt(state, labels, count);
				clearTouchAreas();
				for (int i = 0; i < count; i++) {
					setTouchArea(i, GameScreen2.screenWidth - Menu.rowBackground.width >> 1,
							menu.optionPoints[i].y, Menu.rowBackground.width,
							Menu.rowBackground.height, 0x1b);
				}
				slotIndex = count;
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1d);
				slotIndex++;
				break;
			}
			case 6: {
				// Without a save, this page is skipped. Mode 0 goes straight to page 9. Mode 1
				// clears tournament slot 0 and goes to page 7. The break stops page 6 being built.
				if (!GameScreen2.saveManager.hasSave(GameScreen2.gameMode)) {
					game.continueSaved = false;
					if (GameScreen2.gameMode == 0) {
						setState(9, true);
						break;
					}
					if (GameScreen2.gameMode == 1) {
						GameScreen2.tournament.clearSlot(0);
						setState(7, true);
					}
					break;
				}
				// Label 39 starts anew and label 40 continues. In mode 0 the next page is 9, and
				// in mode 1 it is 7.
				int[] labels = { 39, 40 };
				int count = labels.length;
				if (!GameScreen2.saveManager.hasSave(GameScreen2.gameMode)) {
					labels[1] = -1;
				}
				game.continueSaved = false;
				int titleId;
				int nextPage;
				if (GameScreen2.gameMode == 0) {
					titleId = 55;
					nextPage = 9;
				} else if (GameScreen2.gameMode == 1) {
					titleId = 75;
					nextPage = 7;
				} else {
					titleId = -1;
					nextPage = -1;
				}
				menu.layoutCentered(count);
				menu.setPage(state, labels, null, titleId, -1, count, nextPage, 0, -1, 6);
				menu.setChoicesAlt(state, labels, count);
				clearTouchAreas();
				for (int i = 0; i < count; i++) {
					setTouchArea(i, GameScreen2.screenWidth - Menu.rowBackground.width >> 1,
							menu.optionPoints[i].y, Menu.rowBackground.width,
							Menu.rowBackground.height, 0x1b);
				}
				slotIndex = count;
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1d);
				slotIndex++;
				break;
			}
			case 7: {
				if (GameScreen2.labelTextA == null) {
					GameScreen2.labelTextA = new String[game.countLines(13313)];
					game.loadStrings(13313, GameScreen2.labelTextA);
				}
				byte[] text = GameScreen2.labelTextA[3].getBytes();
				showText(text, true, 0x88);
				GameScreen2.overlayLayer.setText(text, null);
				// When continuing from a save, this page jumps straight to page 14. The touch
				// regions below are still added after that nested call returns.
				if (!game.continueSaved) {
					// Back from page 7 goes to page 0 when there is no save, otherwise to page 6.
					int backPage = !GameScreen2.saveManager
							.hasSave(GameScreen2.gameMode) ? 0 : 6;
					menu.setPage(state, null, null, 88, -2, -1, 9, backPage, 2, 6);
				} else {
					setState(14, false);
				}
				clearTouchAreas();
				addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1d);
				menu.setButtonLayoutAlt();
				addTouchArea(menu.leftButtonX - menu.buttonWidth,
						menu.leftButtonY - menu.buttonHeight,
						menu.buttonWidth + (menu.buttonWidth << 1),
						menu.buttonHeight + (menu.buttonHeight << 1), 1);
				addTouchArea(menu.rightButtonX - menu.buttonWidth,
						menu.rightButtonY - menu.buttonHeight,
						menu.buttonWidth + (menu.buttonWidth << 1),
						menu.buttonHeight + (menu.buttonHeight << 1), 6);
				break;
			}
			case 8:
				// Fills all fourteen entries of tableCounts with their own index, from 13 down to
				// 0.
				for (int i = 13; i >= 0; --i) {
					GameScreen2.tableCounts[i] = i;
				}
				menu.setMaxVisible(5);
				menu.layoutBelowTitle(5);
				// The group table is pushed down by the footer margin. Next goes to page 13 and
				// back to page 9.
				menu.panelRect.y += GameScreen2.metrics.footerMargin;
				menu.setPage(state, null, null, 0x4c, -2, 0, 0xd, 9, 2, 6);
				break;
			case 9: {
				if (!game.continueSaved) {
					for (int i = 13; i >= 0; --i) {
						GameScreen2.tableCounts[i] = i;
					}
					// Labels 152 to 161 are the ten team names, so a label minus 152 is a team
					// number. Label 0x9b, which is 155, is team 3.
					int[] labels = new int[] { 0x98, 0x99, 0x9a, 0x9b, 0x9c,
							0x9d, 0x9e, 0x9f, 0xa0, 0xa1 };
					int count = labels.length;
					int backPage;
					int nextPage;
					// Back goes to page 0 in mode 0 without a save and to page 6 with one. Mode 1
					// always goes back to 7 and on to 8, and mode 0 goes on to 13.
					if (!GameScreen2.saveManager
							.hasSave(GameScreen2.gameMode)) {
						if (GameScreen2.gameMode == 0) {
							backPage = 0;
							nextPage = 13;
						} else if (GameScreen2.gameMode == 1) {
							backPage = 7;
							nextPage = 8;
						} else {
							backPage = -1;
							nextPage = -1;
						}
					} else if (GameScreen2.gameMode == 0) {
						backPage = 6;
						nextPage = 13;
					} else if (GameScreen2.gameMode == 1) {
						backPage = 7;
						nextPage = 8;
					} else {
						backPage = -1;
						nextPage = -1;
					}
					menu.setLayoutMode(1);
					menu.setPage(state, labels, null, 60, -1, count, nextPage,
							backPage, 2, 6);
					menu.setChoicesAlt(state, labels, count);
					rebuildMenuCache();
					// The two teams must differ. If they match, the opponent moves one below, with
					// 0 wrapping to 9 and 9 giving 0, so userTeam 4 gives opponentTeam 3.
					if (GameScreen2.userTeam == GameScreen2.opponentTeam) {
						if (GameScreen2.userTeam == 0) {
							GameScreen2.opponentTeam = 9;
						} else if (GameScreen2.userTeam == 9) {
							GameScreen2.opponentTeam = 0;
						} else {
							GameScreen2.opponentTeam = GameScreen2.userTeam - 1;
						}
					}
					// Roster slot 0 holds the user's team and slot 1 the opponent's. Slot 1 is
					// filled only in mode 0.
					GameScreen2.rosterSet.selectTeam(0, GameScreen2.userTeam);
					if (GameScreen2.gameMode == 0) {
						GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
					}
					// Must run before the touch regions below, which read the arrow fields it
					// sets.
					layoutArrows();
				} else {
					setState(14, false);
				}
				clearTouchAreas();
				// Each arrow region is twice the arrow's width and one and a half times its
				// height, starting half a width left and a quarter height up. A 20 by 16 arrow at
				// (32, 100) gets a 40 by 24 region at (22, 96). The regions go in the order team
				// left, team right, opponent left, opponent right, the same order as the indexes 0
				// to 3 that onPress and onRelease test.
				addTouchArea(teamLeftArrowX - (arrowWidth >> 1), teamLeftArrowY - (arrowHeight >> 2),
						arrowWidth << 1, (arrowHeight >> 1) + arrowHeight, 2);
				addTouchArea(teamRightArrowX - (arrowWidth >> 1), teamRightArrowY - (arrowHeight >> 2),
						arrowWidth << 1, (arrowHeight >> 1) + arrowHeight, 5);
				if (GameScreen2.gameMode == 0) {
					addTouchArea(opponentLeftArrowX - (arrowWidth >> 1), opponentLeftArrowY - (arrowHeight >> 2),
							arrowWidth << 1, (arrowHeight >> 1) + arrowHeight, 2);
					addTouchArea(opponentRightArrowX - (arrowWidth >> 1), opponentRightArrowY - (arrowHeight >> 2),
							arrowWidth << 1, (arrowHeight >> 1) + arrowHeight, 5);
				}
				addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 27);
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1d);
				break;
			}
			case 10: {
				game.continueSaved = false;
				LevelProgress.headerFocused = true;
				// Twenty level items all use label 0x32. The header gets focus on entry, back goes
				// to page 0 and next to page 14.
				int[] labels = new int[20];
				for (int i = 0; i < labels.length; i++) {
					labels[i] = 0x32;
				}
				int count = labels.length;
				menu.layoutCenteredWithHeaderRow(count);
				menu.setPage(state, labels, null, 0x32, -1, count, 14, 0, -1, 6);
				menu.setChoicesAlt(state, labels, count);
				clearTouchAreas();
				int lastLevel;
				// lastLevel is the smaller of unlockedLevel and metrics.levelRows. Items 0 to
				// lastLevel get regions, lastLevel + 1 in all, so only unlocked levels can be
				// tapped.
				if (LevelProgress.unlockedLevel >= GameScreen2.metrics.levelRows) {
					lastLevel = GameScreen2.metrics.levelRows;
				} else {
					lastLevel = LevelProgress.unlockedLevel;
				}
				for (int i = 0; i <= lastLevel; i++) {
					setTouchArea(i, GameScreen2.screenWidth - Menu.rowBackground.width >> 1,
							menu.optionPoints[i].y, Menu.rowBackground.width, Menu.rowBackground.height, 0x1b);
				}
				// The header region follows the level rows. It sends key 0x16, and onRelease
				// handles that like key 5, toggling autoBatting while the header has focus.
				slotIndex = lastLevel + 1;
				addTouchArea(GameScreen2.screenWidth - Menu.rowBackground.width >> 1,
						Menu.panelTitleBar.height + (Menu.panelTitleBar.height >> 1),
						Menu.rowBackground.width, Menu.rowBackground.height, 0x16);
				menu.setButtonLayout();
				addTouchArea(menu.leftButtonX - menu.buttonWidth,
						menu.leftButtonY - menu.buttonHeight,
						menu.buttonWidth + (menu.buttonWidth << 1),
						menu.buttonHeight + (menu.buttonHeight << 1), 1);
				addTouchArea(menu.rightButtonX - menu.buttonWidth,
						menu.rightButtonY - menu.buttonHeight,
						menu.buttonWidth + (menu.buttonWidth << 1),
						menu.buttonHeight + (menu.buttonHeight << 1), 6);
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1d);
				// scroll the visible window so the selected level is shown
				int selected = menu.pages[screenId].cursor;
				// Moves the window so the cursor is its last row. With maxVisible 5 and cursor 7,
				// visibleIndexes becomes 3 to 7. A cursor inside the first window leaves it alone.
				if (selected >= menu.maxVisible) {
					int first = selected - (menu.maxVisible - 1);
					int slot = 0;
					while (slot < menu.maxVisible) {
						menu.visibleIndexes[slot] = first;
						slot++;
						first++;
					}
				}
				break;
			}
			case 12: {
				for (int i = 13; i >= 0; --i) {
					GameScreen2.tableCounts[i] = i;
				}
				int[] labels = new int[] { 0x98, 0x99, 0x9a, 0x9b, 0x9c, 0x9d,
						0x9e, 0x9f, 0xa0, 0xa1 };
				// The user's own team is blanked to -1 so it cannot be picked as the opponent.
				// userTeam indexes this ten-entry array directly.
				labels[GameScreen2.userTeam] = -1;
				int count = labels.length;
				int backPage;
				int nextPage;
				if (GameScreen2.gameMode == 0) {
					backPage = 9;
					nextPage = 0xd;
				} else {
					backPage = -1;
					nextPage = -1;
				}
				menu.setLayoutMode(1);
				menu.setPage(state, labels, null, 0x3c, -1, count, nextPage,
						backPage, 2, 6);
				menu.setChoicesAlt(state, labels, count);
				rebuildMenuCache();
				// The opponent is the team under the cursor, found as its label minus 152.
				GameScreen2.opponentTeam = menu.options[menu.pages[screenId].cursor].labelId - 0x98;
				GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
				break;
			}
			case 13: {
				game.soundManager.stopSound();
				SoundManager.currentSound = -1;
				// Every entry to page 13 resets the options: autoBatting on, matchType 0 and 5
				// overs.
				GameScreen.autoBatting = true;
				GameScreen.matchType = 0;
				GameScreen2.oversPerInnings = 5;
				if (soundTurnedOn) {
					game.soundManager.startSound((byte) 3);
					soundTurnedOn = false;
				}
				// Back goes to page 8 in mode 1, to page 9 in every other mode.
				int backPage = GameScreen2.gameMode == 1 ? 8 : 9;
				int[] labels = new int[] { 0x29, 0x2f, 0xe3 };
				int count = labels.length;
				menu.layoutCentered(count);
				menu.setPage(state, labels, null, 0xf, -1, count, 14, backPage, 2, 6);
				menu.setChoicesAlt(state, labels, count);
				clearTouchAreas();
				for (int i = 0; i < count; i++) {
					// Option rows send key 5, so a tap cycles that option through onRelease
					// instead of confirming it.
					setTouchArea(i, GameScreen2.screenWidth - Menu.rowBackground.width >> 1,
							menu.optionPoints[i].y, Menu.rowBackground.width,
							Menu.rowBackground.height, 5);
				}
				slotIndex = count;
				addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1b);
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1d);
				break;
			}
			case 14:
				// The loading view stays up until updateScreen sees half a second pass on the timer.
				GameView.getInstance().showingLoading = true;
				// Resets frameTimer, which starts the half-second wait that updateScreen checks
				// before switching scenes.
				GameView.getInstance().loadPhase = 1;
				game.soundManager.stopSound();
				GameScreen2.frameTimer.reset();
				break;
			case 15: {
				// Builds the same panel as page 4, showing text 237 in the hint colour. The title
				// is label 14 in mode 0 and 31 otherwise.
				int titleId = GameScreen2.gameMode == 0 ? 14 : 31;
				Rect2 panel = new Rect2();
				panel.x = 0;
				panel.width = GameScreen2.screenWidth;
				panel.height = GameScreen2.paintContext
						.fontHeight(Menu.hintFont) * 6 + Menu.panelTitleBar.height;
				panel.y = Menu.panelTitleBar.height + GameScreen2.titleImage.height + (GameScreen2.screenHeight
						- GameScreen2.titleImage.height - GameScreen2.getButtonHeight() - panel.height >> 1);
				panel.height -= Menu.panelTitleBar.height;
				menu.panelRect.copyFrom(panel);
				GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext, panel);
				showText(GameScreen2.buttonLabels[237].getBytes(), false, 0xa2);
				GameScreen2.setPaintColor(GameScreen2.overlayLayer.paintContext,
						menu.hintColor);
				menu.setPage(state, null, null, titleId, -2, 0, -1, 0, 3, 4);
				clearTouchAreas();
				addTouchArea(0, GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 0x1b);
				addTouchArea(GameScreen2.screenWidth - GameScreen2.buttonImage.width,
						GameScreen2.screenHeight - GameScreen2.buttonImage.height,
						GameScreen2.buttonImage.width, GameScreen2.buttonImage.height, 29);
				break;
			}
			default:
				break;
		}
		// Runs for whatever page is current now. After a nested setState it runs again for the
		// same page.
		updateSelection(screenId);
	}

	@Override
	public void destroy() {
		menu.destroy();
	}

	@Override
	protected void enter(boolean resumed) { onShow(resumed); }

	/**
	 * In trial mode, a first entry only resets the timer and builds no page. Any other first entry
	 * initialises the menu and opens page 0. Resuming rebuilds nothing. Both of those paths then
	 * relayout, reset the timer, resume GameView and hide the loading view.
	 */
	protected void onShow(boolean resumed) {
		if (GameView.isTrialMode() && !resumed) {
			GameScreen2.frameTimer.reset();
		} else {
			if (!resumed) {
				menu.init(0x14, 0x11);
				setState(0, false);
				// Restores the main-menu selection from menuCursor, which the constructor sets to
				// 0. It comes after setState so the page exists.
				menu.pages[0].cursor = GameScreen2.menuCursor;
			}
			game.layoutListFull();
			GameScreen2.frameTimer.reset();
			GameView.getInstance().resume();
			GameView.getInstance().showingLoading = false;
		}
	}

	@Override
	protected void exit(boolean paused) { onHide(paused); }

	/**
	 * In trial mode, a full exit only resets the timer. Any other full exit clears the current
	 * page and destroys the menu. Pausing keeps both and only stops the sound.
	 */
	protected void onHide(boolean paused) {
		if (GameView.isTrialMode() && !paused) {
			GameScreen2.frameTimer.reset();
		} else {
			if (!paused) {
				reset();
				menu.destroy();
			}
			game.soundManager.stopSound();
		}
	}

	/**
	 * Keys act on the highlighted row (page 10 counts from the top of its window); page 9's
	 * left/right keys step your team, like its slots 0 and 1.
	 */
	@Override
	protected int keySlot(int key) {
		if (screenId == 9) {
			// On page 9, right keys 5 and 22 map to slot 1, the user's right arrow, and every
			// other key maps to slot 0.
			return key == 5 || key == 22 ? 1 : 0;
		}
		// On page 10 the slot is the cursor minus the window start, so cursor 7 with the window at
		// 3 gives slot 4. A screenId of -1 returns 0 without reading a page.
		return screenId < 0 ? 0 : menu.pages[screenId].cursor - (screenId == 10 ? menu.visibleIndexes[0] : 0);
	}

	@Override
	protected void keyPressed(int key, int index) { onPress(key, index); }

	/**
	 * Presses only set pressed flags and move cursors. pressed is always true here, and the
	 * matching release clears the flags and does the real work.
	 */
	protected void onPress(int key, int index) {
		boolean pressed = true;
		switch (key) {

		default:
			break;

		// Key 29 is the right soft key. On page 0 it also shows the pressed about image and hides
		// the sound highlight.
		case 29:
			if (screenId == 0) {
				aboutPressed = pressed;
				showSoundHighlight = false;
			}
			GameScreen2.rightSoftKeyPressed = (pressed);
			break;

		case 16:
			if (screenId == 0) {
				exitPressed = pressed;
				showSoundHighlight = false;
			}
			break;
		case 5:
		case 22:
			// On page 9, slot 1 is the user's right arrow and slot 3 the opponent's. On page 13 a
			// tap moves the cursor to the tapped option.
			if (screenId == 9) {
				if (index == 1) {
					GameScreen2.userTeamRightPressed = (pressed);
				} else if (index == 3) {
					GameScreen2.opponentRightPressed = pressed;
				}
			} else {
				if (screenId == 13) {
					menu.pages[screenId].cursor = index;
				}
			}
			break;
		case 1:
		case 18:
			GameScreen2.upKeyPressed = pressed;
			break;
		case 2:
		case 20:
			if (screenId == 9) {
				if (index == 0) {
					GameScreen2.userTeamLeftPressed = pressed;
				} else if (index == 2) {
					GameScreen2.opponentLeftPressed = pressed;
				}
			}
			break;
		case 6:
		case 24:
			GameScreen2.downKeyPressed = pressed;
			break;
		// Places the cursor the same way selectItem does, with page 10 counting from its window
		// start.
		case 0x1b:
			GameScreen2.leftSoftKeyPressed = (pressed);
			if (screenId == 10) {
				menu.pages[screenId].cursor = menu.visibleIndexes[0] + index;
			} else {
				menu.pages[screenId].cursor = index;
			}
			break;
		}
	}

	/**
	 * Leaves no current page, so keySlot returns 0 until onShow's setState(0) sets a page again.
	 */
	void reset() {
		previousScreenId = -1;
		screenId = -1;
		menu.reset();
	}

	@Override
	protected void keyReleased(int key, int index) { onRelease(key, index); }

	protected void onRelease(int key, int index) {
		// Every release on page 3 feeds recordCheat before the key itself is handled.
		if (screenId == 3) {
			recordCheat(key);
		}
		switch (key) {

		case 1:
		case 18: {
			GameScreen2.upKeyPressed = false;
			// While page 10's header has focus, up and down do nothing.
			if (screenId == 10 && LevelProgress.headerFocused) {
				break;
			}
			// Moving up from the first level wraps to the highest unlocked level and scrolls to
			// it. With unlockedLevel 8 and maxVisible 5, the window shows 4 to 8.
			if (screenId == 10 && menu.pages[screenId].cursor == 0) {
				menu.pages[screenId].cursor = LevelProgress.unlockedLevel;
				int selected = menu.pages[screenId].cursor;
				if (selected >= menu.maxVisible) {
					int first = selected - (menu.maxVisible - 1);
					int slot = 0;
					while (slot < menu.maxVisible) {
						menu.visibleIndexes[slot] = first;
						slot++;
						first++;
					}
				}
			} else {
				menu.selectPrevious(screenId);
			}

			// Pages 9 and 12 skip updateSelection, since their highlight is a team, not a setting.
			boolean skipUpdate;
			switch (screenId) {

			case 9:
			case 12:
				skipUpdate = true;
				break;
			default:
				skipUpdate = false;
				break;
			}
			if (!skipUpdate && menu.getVisibleCount() > 0) {
				updateSelection(screenId);
			}
			break;
		}

		case 2:
		case 20:
			// Menu's own previous step runs first on every page. Team and level changes follow for
			// the pages that need them.
			menu.nudgePrevious(screenId);
			switch (screenId) {
				case 9:
					if (index == 0) {
						// Mode 1 picks a single team and never skips. Otherwise the opponent is
						// stepped over. userTeam 1 with opponentTeam 0 goes to 0, matches, and wraps to
						// 9.
						if (GameScreen2.gameMode == 1) {
							GameScreen2.userTeam--;
							if (GameScreen2.userTeam < 0) {
								GameScreen2.userTeam = 9;
							}
						} else {
							GameScreen2.userTeam--;
							if (GameScreen2.userTeam < 0) {
								GameScreen2.userTeam = 9;
							}
							if (GameScreen2.userTeam == GameScreen2.opponentTeam) {
								GameScreen2.userTeam--;
								if (GameScreen2.userTeam < 0) {
									GameScreen2.userTeam = 9;
								}
							}
						}
						GameScreen2.rosterSet.selectTeam(0, GameScreen2.userTeam);
						GameScreen2.userTeamLeftPressed = false;
						break;
					}
					if (index == 2) {
						// The opponent steps down and jumps once more past userTeam. With
						// opponentTeam 1 and userTeam 0, it goes to 0, matches and wraps to 9.
						GameScreen2.opponentTeam--;
						if (GameScreen2.opponentTeam < 0) {
							GameScreen2.opponentTeam = 9;
						}
						if (GameScreen2.userTeam == GameScreen2.opponentTeam) {
							GameScreen2.opponentTeam--;
							if (GameScreen2.opponentTeam < 0) {
								GameScreen2.opponentTeam = 9;
							}
						}
						GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
						GameScreen2.opponentLeftPressed = false;
					}
					break;
				case 10:
					// With the header focused, left and right both flip autoBatting.
					if (LevelProgress.headerFocused) {
						GameScreen.autoBatting = !GameScreen.autoBatting;
					}
					break;
				case 12:
					// If the step lands on the user's blanked entry, one more step moves past it.
					if (menu.options[menu.pages[screenId].cursor].labelId == -1) {
						menu.nudgePrevious(screenId);
					}
					GameScreen2.opponentTeam = menu.options[menu.pages[screenId].cursor].labelId - 0x98;
					GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
					break;
				default:
					break;
			}
			// autoRunCaption is re-derived from autoBatting, 48 when on and 49 when off, matching the
			// 48/49 toggle in selectItem.
			GameScreen2.autoRunCaption = 48;
			if (!GameScreen.autoBatting) {
				GameScreen2.autoRunCaption = 49;
			}
			break;

		case 5:
		case 22:
			menu.nudgeNext(screenId);
			switch (screenId) {
				case 9:
					// Mirrors the left step. userTeam 9 wraps to 0, and if opponentTeam is 0 it
					// moves on to 1.
					if (index == 1) {
						if (GameScreen2.gameMode == 1) {
							GameScreen2.userTeam++;
							if (GameScreen2.userTeam >= 10) {
								GameScreen2.userTeam = 0;
							}
						} else {
							GameScreen2.userTeam++;
							if (GameScreen2.userTeam >= 10) {
								GameScreen2.userTeam = 0;
							}
							if (GameScreen2.userTeam == GameScreen2.opponentTeam) {
								GameScreen2.userTeam++;
								if (GameScreen2.userTeam >= 10) {
									GameScreen2.userTeam = 0;
								}
							}
						}
						GameScreen2.rosterSet.selectTeam(0, GameScreen2.userTeam);
						GameScreen2.userTeamRightPressed = false;
						break;
					}
					if (index == 3) {
						GameScreen2.opponentTeam++;
						if (GameScreen2.opponentTeam >= 10) {
							GameScreen2.opponentTeam = 0;
						}
						if (GameScreen2.userTeam == GameScreen2.opponentTeam) {
							GameScreen2.opponentTeam++;
							if (GameScreen2.opponentTeam >= 10) {
								GameScreen2.opponentTeam = 0;
							}
						}
						GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
						GameScreen2.opponentRightPressed = false;
					}
					break;
				case 10:
					if (LevelProgress.headerFocused) {
						GameScreen.autoBatting = !GameScreen.autoBatting;
					}
					break;
				case 12:
					if (menu.options[menu.pages[screenId].cursor].labelId == -1) {
						menu.nudgeNext(screenId);
					}
					GameScreen2.opponentTeam = menu.options[menu.pages[screenId].cursor].labelId - 0x98;
					GameScreen2.rosterSet.selectTeam(1, GameScreen2.opponentTeam);
					break;
				case 13:
					// Cycles the option at the tapped index. Overs go 5, 10, 15, 20 and back to 5,
					// matchType alternates between 0 and 1, and label 47 flips autoBatting. The
					// cursor then follows the index.
					switch (menu.options[index].labelId) {
						case 41:
							GameScreen2.oversPerInnings += 5;
							if (GameScreen2.oversPerInnings > 20) {
								GameScreen2.oversPerInnings = 5;
							}
							break;
						case 47:
							GameScreen.autoBatting = !GameScreen.autoBatting;
							break;
						case 227:
							GameScreen.matchType++;
							if (GameScreen.matchType >= 2) {
								GameScreen.matchType = 0;
							}
							break;
						default:
							break;
					}
					menu.pages[screenId].cursor = index;
					break;
				default:
					break;
			}
			GameScreen2.autoRunCaption = 48;
			if (!GameScreen.autoBatting) {
				GameScreen2.autoRunCaption = 49;
			}
			break;

		case 6:
		case 24: {
			GameScreen2.downKeyPressed = false;
			if (screenId == 10 && LevelProgress.headerFocused) {
				break;
			}
			// At or past the highest unlocked level, down wraps to level 0 and resets the window,
			// so locked levels cannot be reached.
			if (screenId == 10 && menu.pages[screenId].cursor >= LevelProgress.unlockedLevel) {
				menu.pages[screenId].cursor = 0;
				menu.resetWindow();
			} else {
				menu.selectNext(screenId);
				if (screenId == 10) {
					int selected = menu.pages[screenId].cursor;
					// Scrolls only once the cursor passes the window's last row. With maxVisible
					// 5, the window at 0 and cursor 5, the window moves to 1 through 5.
					if (selected >= menu.maxVisible + menu.visibleIndexes[0]) {
						int first = selected - (menu.maxVisible - 1);
						int slot = 0;
						while (slot < menu.maxVisible) {
							menu.visibleIndexes[slot] = first;
							slot++;
							first++;
						}
					}
				}
			}
			boolean skipUpdate;
			switch (screenId) {

			case 9:
			case 12:
				skipUpdate = true;
				break;
			default:
				skipUpdate = false;
				break;
			}
			if (!skipUpdate && menu.getVisibleCount() > 0) {
				updateSelection(screenId);
			}
			break;
		}

		case 8:
		case 21:
		case 0x1b:
			// Both keys 8 and 21 and a touch row's key 0x1b confirm the slot. leftSoftKeyPressed
			// is cleared after selectItem runs.
			selectItem(index);
			GameScreen2.leftSoftKeyPressed = false;
			break;

		case 16:
			// Releasing exit on page 0 opens page 4.
			if (screenId == 0) {
				setState(4, true);
				exitPressed = false;
			}
			break;

		case 0x1d:
			// Goes back through handleSoftKey, then clears rightSoftKeyPressed.
			handleSoftKey(key);
			GameScreen2.rightSoftKeyPressed = false;
			break;

		default:
			break;
		}
	}

}
