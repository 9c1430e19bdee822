/*
 * Builds and draws paged, scrollable option lists on a fixed-size screen. init allocates option
 * slots, pages and a window of at most 20 visible slots. A layout call (layoutPanel,
 * layoutCentered, layoutFromRect and the like) places panelRect and headerRect. setPage or
 * setOptionData then fills the slots, and setChoices or setChoicesAlt gives each visible slot its
 * screen point. drawPage or drawPageSmall paints the current page each frame, and selectNext and
 * selectPrevious move the page cursor and slide the window. Sprites, fonts, headerX and the
 * page-title position are static, so every Menu instance shares them, and loadSprites must run
 * before any layout or draw reads a sprite size.
 */
package unnamed;

public class Menu {
	/**
	 * Shared sprites, loaded once by loadSprites and read by the layout and draw methods for sizes
	 * and positions.
	 */
	public static GameImage topBar;
	public static GameImage panelTitleBar;
	public static GameImage cursorIcon;
	public static GameImage rowBackground;
	public static GameImage rowHighLight;
	public static GameImage rowSelectBg;
	public static GameImage highlight;
	public static GameImage statusIcon;
	public static GameImage versusIcon;
	public static GameImage teamArrow;
	public static GameImage teamArrowDisabled;
	public static GameImage teamArrowPressed;
	public static GameImage lockIcon;
	/**
	 * These three font ids are static, so the constructor, init and setFonts on any instance
	 * change the fonts of every menu.
	 */
	public static byte titleFont;
	public static byte optionFont;
	public static byte hintFont;
	// Fonts of the team-name labels (the option font), of the tournament table and of the
	// scorecard and result texts (the hint font).
	public static byte labelFont = 0;
	public static byte listFont = 2;
	public static byte textFont = 2;
	/**
	 * Left x that centres topBar on the screen, computed in loadSprites and reused as the row x by
	 * drawPageSmall and setChoicesAlt.
	 */
	public static int headerX;
	/**
	 * Cached y of the page title. 0 means not yet computed. The first draw path that needs it
	 * fills it, and it is never recomputed afterwards.
	 */
	public static int pageTextY = 0;
	/**
	 * X of page-title text. The constructor starts it at the width of one "W" in the title font,
	 * and setChoices and setChoicesAlt move it to the row column.
	 */
	public static int pageTextX= 0;
	
	
	/**
	 * Number of option slots allocated by init. The page counts and visible window index into
	 * these slots.
	 */
	public int optionCount;
	public int pageCount;
	/**
	 * Number of laid-out rows. setChoices and setChoicesAlt set it to the clipped row count, or to
	 * 2 in layout mode 1, and clearVisible zeroes it.
	 */
	public int visibleCount;
	public int leftButtonX;
	public int rightButtonX;
	public int buttonWidth;
	public int leftButtonY;
	public int rightButtonY;
	public int buttonHeight;

	
	/**
	 * Option slots. A label id of -1 ends the list, -2 marks a slot whose text comes from its data
	 * bytes, and any other value indexes GameScreen2.buttonLabels.
	 */
	public MenuOption[] options;
	public MenuPage[] pages;
	/**
	 * Maps each visible slot to an option index. -1 marks an empty slot, and the draw loops stop
	 * at the first one.
	 */
	public int[] visibleIndexes;
	/**
	 * Screen point of each visible slot. A y of -1, set by clearVisible, means the slot has no
	 * position and its row background is not drawn.
	 */
	public Anchor[] optionPoints;
	/**
	 * Rectangle covering the bar above the panel plus the panel itself, rebuilt by
	 * layoutHeaderRect or layoutTitleRect after each layout.
	 */
	public Rect2 headerRect;
	/**
	 * Area holding the option rows. reset sets it to the full screen, and the layout methods then
	 * resize it.
	 */
	public Rect2 panelRect;
	public Anchor titlePoint;
	public Anchor cursorPoint;
	/**
	 * 0 is a vertical list scrolled by selectNext and selectPrevious. 1 is a row of two options
	 * placed by layoutSingleRow and moved by nudgeNext and nudgePrevious. setLayoutMode accepts no
	 * other value.
	 */
	public int layoutMode;
	public int backColor;		// background 
	public int textColor;		// text 
	public int highlightColor;
	public int hintColor;
	public int shadowColor;
	/**
	 * Space kept free under the panel for the soft-key buttons, taken from
	 * GameScreen2.getButtonHeight by each layout method.
	 */
	int bottomOffset;	
	public long lastTick;
	/**
	 * Lower bound on panel height, applied by layoutFromRect and layoutText after the
	 * screen-height cap, so it can push the panel past that cap.
	 */
	public int minHeight;
	public int cursorOffset;
	/**
	 * -1 means no focused index. setFocusIndex stores other indexes negated.
	 */
	int focusIndex;		
	/**
	 * Size of the visible window. init allocates visibleIndexes and optionPoints with 20 entries,
	 * so setMaxVisible accepts only values up to 20.
	 */
	public int maxVisible;
	
	boolean active;	

	
	/**
	 * Builds an empty menu. The arrays stay null until init allocates them.
	 */
	public Menu() {
		options = null;
		pages = null;
		visibleIndexes = null;
		optionPoints = null;
		headerRect = null;
		panelRect = null;
		titlePoint = null;
		cursorPoint = null;
		titleFont = 1;
		optionFont = 0;
		hintFont = 2;		
		layoutMode = 0;
		backColor =  0xffddca91;
		textColor = 0xffffffff;
		highlightColor = 0xff590009;
		hintColor = 0xffffffff;
		shadowColor = 0xff000000;
		bottomOffset = 0;
		lastTick = 0;
		minHeight = 0;		
		cursorOffset = 0;
		focusIndex = -1;
		maxVisible = 20;
		active = false;
		// With every array and rectangle still null, reset here only zeroes lastTick, visibleCount
		// and focusIndex, because each of its other steps checks for null.
		reset();
		// Measured through GameScreen2.paintContext, so the paint context must exist before any
		// Menu is constructed.
		pageTextX = GameScreen2.paintContext.widthOf( "W".getBytes(),titleFont);
	}
	
	
	/**
	 * Each sprite is loaded only while its static field is null, so repeated calls reload nothing.
	 * This must run before any layout or draw method, because they read the sprite widths and
	 * heights.
	 */
	public static void loadSprites() {
		if( topBar == null ) { 
			topBar = new GameImage();
			topBar.load( 21513, null);			
			// Minus binds tighter than the shift, so this is (screenWidth - topBar.width) / 2. A
			// 240-pixel screen and a 200-pixel bar give 20.
			headerX = GameScreen2.screenWidth  - topBar.width >> 1;
		}

		if( panelTitleBar == null ) {
			panelTitleBar = new GameImage();
			panelTitleBar.load( 21514, null);					
		}

		if( rowHighLight == null ) {
			rowHighLight = new GameImage();
			rowHighLight.load( 21516, null);			
		}
	
		if( rowSelectBg == null ) {
			rowSelectBg = new GameImage();
			rowSelectBg.load( 21517, null);					
		}		

		
		if( highlight == null ) {
			highlight = new GameImage();
			highlight.load( 21518, null);			
		}
	
		if( rowBackground == null ) {
			rowBackground = new GameImage();
			rowBackground.load( 21519, null);					
		}		
		
		if( versusIcon == null ) {
			versusIcon = new GameImage();
			versusIcon.load( 21535, null);					
		}		
		
		if( teamArrow == null ) {
			teamArrow = new GameImage();
			teamArrow.load( 21528, null);					
		}		
	
		
		if( teamArrowDisabled == null ) {
			teamArrowDisabled = new GameImage();
			teamArrowDisabled.load( 21529, null);					
		}		
		
		if( teamArrowPressed == null ) {
			teamArrowPressed = new GameImage();
			teamArrowPressed.load( 21530, null);					
		}	
		
		if( lockIcon == null ) {
			lockIcon = new GameImage();
			lockIcon.load( 21520, null);					
		}	

		
		
		if( statusIcon == null ) {
			statusIcon = new GameImage();
			statusIcon.load( 21521, null);					
		}	

		
		if( cursorIcon == null ) {
			cursorIcon = new GameImage();
			cursorIcon.load( 21531, null);					
		}	

	}
	
	
	/**
	 * Moves the cursor of the given page down one option in list mode, wrapping to the first
	 * option after the last. Only the window is changed; row positions in optionPoints stay where
	 * setChoices put them.
	 */
	public void selectNext(int pageIndex)
	{
		if (layoutMode == 0)
		{
			// The cursor advances only while it is below the last option, so with a page count of
			// 0 or 1 the else branch resets it to 0.
			if( pages[pageIndex].cursor < pages[pageIndex].count - 1 )
			{
				pages[pageIndex].cursor ++;

				// Needs visibleCount of at least 1, as setChoices leaves it. The window slides
				// only when the cursor passes the option in the last visible slot.
				if(pages[pageIndex].cursor > visibleIndexes[visibleCount - 1])
				{
					// The new first index puts the cursor in the last visible slot. With
					// visibleCount 5, a window of 0 to 4 and the cursor moving to 5, first is 1
					// and the slots show 1 to 5.
					int first = pages[pageIndex].cursor - (visibleCount - 1);
					// All maxVisible slots are rewritten, and slots past the page count become -1
					// so the draw loop stops there.
					for (int slot = 0; slot < maxVisible; slot++)
					{
						if ((first + slot) < pages[pageIndex].count)
						{
							visibleIndexes[slot] = first + slot;
						} else
						{
							visibleIndexes[slot] = -1;
						}
					}				
				}
				
			}else
			{
				// Wrapping to the top must also reset the window, or the list would keep showing
				// its last items with the cursor off screen.
				pages[pageIndex].cursor = 0;
				// show the list from its first item again
				if (pages[pageIndex].count > 0)
				{
					resetWindow();
				}
				
			}
		}

		// The overlay layer is told to scroll in every layout mode, even when the cursor was not
		// moved because the mode is not 0.
		GameScreen2.overlayLayer.scroll(2);
	}
	
	/**
	 * Moves the cursor up one option in list mode and wraps to the last option from the top. It is
	 * the mirror of selectNext.
	 */
	public void selectPrevious(int pageIndex)
	{
		if (layoutMode == 0)
		{
			if( pages[pageIndex].cursor > 0 )
			{
				pages[pageIndex].cursor --;

				// The window slides only when the cursor goes above the option in the first
				// visible slot, and then it starts at the cursor. With the window showing 3 to 7
				// and the cursor moving to 2, the slots show 2 to 6.
				if(pages[pageIndex].cursor < visibleIndexes[0])
				{
					int first = pages[pageIndex].cursor;
					for (int slot = 0; slot < maxVisible; slot++)
					{
						if ((first + slot) < pages[pageIndex].count)
						{
							visibleIndexes[slot] = first + slot;
						} else
						{
							visibleIndexes[slot] = -1;
						}
					}
				}
				
			}else
			{
				// With one option or none, the cursor stays at 0 and no wrap happens.
				if (pages[pageIndex].count > 1)
				{
					pages[pageIndex].cursor = pages[pageIndex].count - 1;
	
					// Wrapping from the top jumps to the last item. When that item lies past the
					// first window, the slots are filled backward from slot visibleCount - 1, which
					// takes the last index. With visibleCount 5 and 8 items, slot 4 holds 7 and
					// slot 0 holds 3.
					if(pages[pageIndex].cursor > visibleCount - 1)
					{
						int first = pages[pageIndex].cursor;
						for (int slot = visibleCount - 1; slot >= 0; slot--)
						{
							visibleIndexes[slot] = first--;
						}
					}
				}
				
				
			}
		}
		
		
		// Unlike selectNext, this passes 1 to the overlay layer.
		GameScreen2.overlayLayer.scroll(1);
	}
	
	/**
	 * Moves the cursor right in layout mode 1, wrapping to 0. No window or point is recomputed
	 * here.
	 */
	public void nudgeNext(int pageIndex)
	{	
		if (layoutMode == 1)
		{		
			if( pages[pageIndex].cursor < pages[pageIndex].count - 1 )
			{
				pages[pageIndex].cursor ++;
				
			}else
			{
				pages[pageIndex].cursor = 0;
			}
		}	
	}
	
	/**
	 * Moves the cursor left in layout mode 1, wrapping to the last option only when the page has
	 * more than one.
	 */
	public void nudgePrevious(int pageIndex)
	{	
		if (layoutMode == 1)
		{		
			if( pages[pageIndex].cursor > 0 )
			{
				pages[pageIndex].cursor --;
			}else
			{
				if (pages[pageIndex].count > 1)
				{
					pages[pageIndex].cursor = pages[pageIndex].count - 1;
				}
			}
		}	
	}
		
	
	public boolean hasBackPage(int pageIndex)
	{
		// A back page of -1 means none.
		return pages[pageIndex].backPage != -1;
	}
	
	/**
	 * Gives the page's back page, or -1 when it has none, which is the same value the field holds.
	 */
	public int getBackPage(int pageIndex)
	{		
		return  pages[pageIndex].backPage != -1 ? pages[pageIndex].backPage : -1;			
	}
	
	public int getSelection(int pageIndex)
	{		
		return  pages[pageIndex].cursor;			
	}
	
	/**
	 * Sets the static fonts, so every Menu instance and any later measurement use the new ids.
	 */
	public void setFonts(byte titleFontId, byte optionFontId, byte hintFontId) {
		titleFont = titleFontId;
		optionFont = optionFontId;
		hintFont = hintFontId;
	}
	
	/**
	 * Stores the colours on this instance. Of these, only hintColor is read by the draw methods
	 * shown.
	 */
	public void setColors(int backgroundColor, int textColorValue, int highlightColorValue, int hintColorValue, int shadowColorValue) {
		backColor = backgroundColor;
		textColor = textColorValue;
		highlightColor = highlightColorValue;
		hintColor = hintColorValue;
		shadowColor = shadowColorValue;
		
	}

	
	/**
	 * Paints a page in list style. The steps are: background behind the panel, rowBackground for
	 * each visible row plus highlight on the cursor row, the row texts, the title, the soft keys,
	 * and the hint. pageId -1 draws nothing.
	 */
	public void drawPage(int pageId, long timer, boolean withTitleBanner)
	{
		if (pageId == -1 )
		{
			return;
		}

		if (withTitleBanner)
			GameScreen2.drawTitleBanner();

		// The clip is widened to the whole screen first, so the banner, title bar and buttons
		// outside the panel are not cut off.
		GameScreen2.setClipArea( GameScreen2.paintContext, GameScreen2.screenRect );
		// Publishes the cursor to GameScreen2, so code outside the menu can read the selected row.
		GameScreen2.menuCursor = pages[pageId].cursor;
		GameScreen2.setFont(  GameScreen2.paintContext,optionFont);

		int height = GameScreen2.paintContext.fontHeight(optionFont);
		// Rows drawn are limited to visibleCount as laid out by setChoices, not to the page count.
		int count = visibleCount;
		// No rows are drawn when the first option is an empty data slot, or a label id -1 slot
		// carrying data.
		if ((options[0].labelId == -2) && (options[0].data == null))
		{
			count = 0;
		}
		else if ((options[0].labelId == -1) && (options[0].data != null))
		{
			count = 0;
		}

		Rect2 gapRect = new Rect2();
		Rect2 rowRect = new Rect2();
		rowRect.y = 0;
		rowRect.x  = 0;
		rowRect.width = GameScreen2.screenWidth;
		rowRect.height = height + 2;
		// Without the banner, the area behind the panel is repainted from bannerImage using the
		// same rectangle as both position and source, so old rows are covered before new ones are
		// drawn.
		if (!withTitleBanner)
		{
			// On page 11 the repainted area starts one hint-font line higher, because that page's
			// title bar sits above a hint line.
			if (pageId == 11)
			{
				int dy = GameScreen2.paintContext.fontHeight( hintFont);
				GameScreen2.imageCanvas.drawRegion(
					GameScreen2.bannerImage,
					GameScreen2.screenWidth  - rowBackground.width >> 1,
					panelRect.y - dy,
					GameScreen2.screenWidth  - rowBackground.width >> 1,
					panelRect.y - dy,
					rowBackground.width,
					dy + panelRect.height,
					0, 1);
			}
			else
			{
				GameScreen2.imageCanvas.drawRegion(
					GameScreen2.bannerImage,
					GameScreen2.screenWidth  - rowBackground.width >> 1,
					panelRect.y,
					GameScreen2.screenWidth  - rowBackground.width >> 1,
					panelRect.y,
					rowBackground.width,
					panelRect.height,
					0, 1);
			}
	    }	    
	
		// The loop also stops at the first option with label id -1, which works as the end of the list.
		for (int slot = 0; (slot < count) && (visibleIndexes[slot] != -1) && (options[visibleIndexes[slot]].labelId != -1); slot++)
		{
			// The slot's option index, which can differ from slot once the window has scrolled.
			int index = visibleIndexes[slot];
			rowRect.height = height + 2;

			// Row sprites are skipped for slots that have no position, and for slots with neither
			// data nor a real label.
			if ((optionPoints[slot].y != -1) && ((options[index].data != null) || (options[index].labelId != -1)))
			{
				rowRect.y = optionPoints[slot].y - (rowRect.height - height >> 1);

				GameScreen2.imageCanvas.drawRegion(
						rowBackground,
						GameScreen2.screenWidth  - rowBackground.width >> 1,
						optionPoints[slot].y,
						0,
						0,
						rowBackground.getWidth(),
						rowBackground.getHeight(),
						0, 1);

				// The cursor row gets highlight drawn on top of its rowBackground.
				if (pages[pageId].cursor == index)
				{
					rowRect.height = height;
					rowRect.y = optionPoints[slot].y;

					GameScreen2.imageCanvas.drawRegion(
						highlight,
						GameScreen2.screenWidth  - highlight.width >> 1,
						optionPoints[slot].y,
						0,
						0,
						highlight.getWidth(),
						highlight.getHeight(),
						0, 1);
				}
			}
		
			GameScreen2.paintContext.substringWidth(  "CHALLENGE 44".getBytes(), 0, GameInput.textLength(   "CHALLENGE 44".getBytes()));
			
			
			// A data slot with bytes shows those bytes. Real label ids show their text from
			// buttonLabels. Slots with label id -2 but no data show no text.
			if ((options[index].labelId == -2) && (options[index].data != null))
			{
				byte[] dataBytes = options[index].data;
				// build the text for restart every
				if (pageId == 6)
				{
					// On page 6, a text equal to label 48 or 49, ignoring case, is shown with
					// label 44 and a space in front of it.
					String text = GameScreen2.bytesToString(dataBytes);
					if ((text.equalsIgnoreCase(GameScreen2.buttonLabels[48])) ||
						(text.equalsIgnoreCase(GameScreen2.buttonLabels[49])))
					{						
						dataBytes = new StringBuilder(String.valueOf( GameScreen2.buttonLabels[44])).append(" ").append(text).toString().getBytes();
					}
				}
				// The text is centred vertically in the row sprite. With a 30-pixel row and a
				// 16-pixel line, it is drawn 7 pixels below the row top.
				GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, optionPoints[slot].x, optionPoints[slot].y + (( rowBackground.height - GameScreen2.paintContext.lineHeight() >> 1)) , dataBytes, 0, 8);									
			}
			else if ((options[index].labelId != -1) && (options[index].labelId != -2))
			{
				byte[] labelBytes = GameScreen2.buttonLabels[options[index].labelId].getBytes();
				
				// build the text for restart every
				if (pageId == 6)
				{
					String text =GameScreen2.bytesToString( labelBytes);
					if ((text.equalsIgnoreCase(GameScreen2.buttonLabels[48])) ||
							(text.equalsIgnoreCase(GameScreen2.buttonLabels[49])))
					{
						labelBytes = new StringBuilder(String.valueOf( GameScreen2.buttonLabels[44])).append(" ").append(text).toString().getBytes();
					}
				}
				
				GameScreen2.paintContext.drawBytes(  GameScreen2.imageCanvas, optionPoints[slot].x, optionPoints[slot].y + (( rowBackground.height - GameScreen2.paintContext.lineHeight() >> 1)) , labelBytes, 0,  8);					
			}

			// Page 13 also shows each setting's current value in a column to the right.
			if (pageId == 13)
			{
				drawSettingValue(optionPoints[slot].x, optionPoints[slot].y + (( rowBackground.height - GameScreen2.paintContext.lineHeight() >> 1)), index, pages[pageId].cursor);
			}
		}

		if (count > 0)
		{
			rowRect.height = height + 2;
			int top = optionPoints[0].y - (rowRect.height - height >> 1);
			int gap = top - panelRect.y;
			gapRect.x = panelRect.x;
			gapRect.y = top;
			gapRect.height = gap - 1;
			gapRect.y -= gap;
			gapRect.width = panelRect.width;
			int bottom = optionPoints[count - 1].y - (rowRect.height - height >> 1) + rowRect.height;
			int rest = panelRect.y + panelRect.height - bottom;
			gapRect.y = bottom + 1;			
			gapRect.height = rest;
		}

		
		// draw title
		if (pages[pageId].titleId != -1)
		{
			// A title id of -1 draws no title. -2 draws the page's titleText bytes, and other ids
			// draw the matching buttonLabels entry.
			GameScreen2.setFont( GameScreen2.paintContext,titleFont);
			if (pages[pageId].titleId == -2)
			{
				if (pages[pageId].titleText != null)
				{
					// The text is centred in a panelTitleBar that ends 3 pixels below the panel
					// top. No bar sprite is drawn in this branch.
					int titleY = getPanelRect().y + 3 - panelTitleBar.height + ((panelTitleBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1);
					GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, (GameScreen2.screenWidth - panelTitleBar.width >> 1) + 10, titleY, pages[pageId].titleText,0, 8);													
				}
			}
			else if (pageId == 11)
			{
				// Page 11's title bar sits above a hint line of the hint font's height, and a red
				// frame encloses GameScreen2.listBounds together with that line.
				int hintHeight = GameScreen2.paintContext.fontHeight( hintFont);
				byte[] labelBytes = GameScreen2.buttonLabels[pages[pageId].titleId].getBytes();
				int titleY = getPanelRect().y - hintHeight - panelTitleBar.height + ((panelTitleBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1);

				GameScreen2.imageCanvas.drawRegion( panelTitleBar, GameScreen2.screenWidth - panelTitleBar.width >> 1, getPanelRect().y - hintHeight - panelTitleBar.height, 0, 0, panelTitleBar.width, panelTitleBar.height, 0, 1);
				GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, GameScreen2.listBounds.x + 10, titleY, labelBytes, 0, 8);																
				GameScreen2.imageCanvas.drawRect( GameScreen2.screenWidth - panelTitleBar.width >> 1, GameScreen2.listBounds.y - hintHeight, panelTitleBar.width -1, GameScreen2.listBounds.height + hintHeight, 0xFFff0000, false );					          
				// The scroll buttons follow the overlay layer's up and down flags.
				drawButtons(GameScreen2.overlayLayer.canScrollUp, GameScreen2.overlayLayer.canScrollDown);
			}
			else
			{
				// The cached title y is filled from titlePoint, so layoutSpacing must have run for
				// the first page drawn here.
				if (pageTextY == 0)
					pageTextY = titlePoint.y + GameScreen2.paintContext.fontHeight(titleFont) - topBar.height + 1;

				int titleY = pageTextY + ((topBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1);
				byte[] labelBytes = GameScreen2.buttonLabels[pages[pageId].titleId].getBytes();

				// Without the banner, the title moves onto panelTitleBar directly above the panel,
				// and the cached y is not used.
				if (withTitleBanner == false)
				{
					titleY = getPanelRect().y - panelTitleBar.height +  ((panelTitleBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1);						
					GameScreen2.imageCanvas.drawRegion( panelTitleBar, GameScreen2.screenWidth - panelTitleBar.width >> 1, getPanelRect().y - panelTitleBar.height, 0, 0, panelTitleBar.width, panelTitleBar.height, 0, 1);						
				}

				GameScreen2.paintContext.drawBytes(   GameScreen2.imageCanvas, pageTextX, titleY, labelBytes, 0,  8);																	
			}
		}		
	

		// Soft-key labels for the two buttons come from the page set up by setPage.
		GameScreen2.drawButtons(pages[pageId].leftKeyLabel, pages[pageId].rightKeyLabel, false,GameScreen2.imageCanvas);

		// A hint id of -1 shows no hint. -2 lets the overlay layer draw its own content, and other
		// ids draw that label at the screen top.
		if (pages[pageId].hintId != -1)
		{
			if (pages[pageId].hintId == -2)
			{
				GameScreen2.overlayLayer.draw( GameScreen2.imageCanvas);
			}
			else
			{
				GameScreen2.setTextStyle( GameScreen2.paintContext, hintFont, hintColor);				
				byte[] hintBytes = GameScreen2.buttonLabels[pages[pageId].hintId].getBytes();
				GameScreen2.paintContext.drawBytes(   GameScreen2.imageCanvas, 50, 0, hintBytes,0, 8);																						
			}
		}
	}
	
	

  /**
   * Paints a page in the compact style. Pages 10, 5, 13 and 6 use the hint font with rowBackground
   * and highlight rows. Every other page uses the option font with rowSelectBg and rowHighLight
   * rows drawn at headerX. Page 10 also gets a header row with a value and level status icons.
   */
  public void drawPageSmall( int pageId, long timer, boolean withTitleBanner){
	  
	  if (pageId == -1)
	  {
		  return;
	  }
	  
	  if (withTitleBanner)
		  GameScreen2.drawTitleBanner();
	  	
	  GameScreen2.setClipArea( GameScreen2.paintContext, GameScreen2.screenRect );				 

		 GameScreen2.menuCursor=pages[pageId].cursor;		 
		 
		 int  height = 0;
		 // The font is chosen before the height is measured, so every later row and title offset
		 // uses the same font.
		 if (pageId != 10 && pageId != 5 && pageId != 13 && pageId != 6)
		 {			 			
			 GameScreen2.setFont(  GameScreen2.paintContext,optionFont);
			 height = GameScreen2.paintContext.fontHeight(optionFont);		 
		 }
		 else
		 {			
			 GameScreen2.setFont(  GameScreen2.paintContext,hintFont);			 
			 height = GameScreen2.paintContext.fontHeight(hintFont);			
		 }
		 
		 // The same empty-list rules as in drawPage set count to 0, so no rows are drawn.
		 int count = visibleCount;
		 
		 if ((options[0].labelId == -2) && (options[0].data == null))
			{
				count = 0;
			}
			else if ((options[0].labelId == -1) && (options[0].data != null))
			{
				count = 0;
			}
			
		 Rect2 gapRect = new Rect2();		
		 Rect2 rowRect = new Rect2();

		 rowRect.y = 0;
		 rowRect.x = 0;
		 rowRect.width = GameScreen2.screenWidth ;
		 rowRect.height = height + 2;
		
		 // The pages named in this test get the whole bannerImage anchored to the screen bottom.
		 // Every other page gets the panel area, plus one text line and 2 pixels above it,
		 // repainted from the banner.
		 if (withTitleBanner == false)
			{
				if (pageId != 3 && pageId != 2 && pageId != 7 && pageId != 16 && pageId != 4 && pageId != 10 && pageId != 15 && pageId != 5 && pageId != 13 && pageId != 6)
				{
					GameScreen2.imageCanvas.drawRegion(
						GameScreen2.bannerImage,
						 panelRect.x,
						 panelRect.y - (height)  - 2,
						0,
						0,
						panelRect.width,
						 panelRect.height + height  + 2 ,
						0, 0);				
				}
				else 
				{
					int tx = GameScreen2.screenWidth  - GameScreen2.bannerImage.width >> 1;
					int ty = GameScreen2.screenHeight - GameScreen2.bannerImage.height;
				
				  GameScreen2.imageCanvas.drawRegion(
							 GameScreen2.bannerImage,
							  tx,
							ty,
							0,
							0,
							 GameScreen2.bannerImage.width,
							 GameScreen2.bannerImage.height,
							0, 0);																
				}
			}
		 
		// The loop stops at the first empty slot or at the first option with label id -1.
		for (int slot = 0; slot < count && visibleIndexes[slot] != -1 && options[visibleIndexes[slot]].labelId != -1; slot++)
		{
			int index = visibleIndexes[slot];

			rowRect.height = height + 2;
			if(optionPoints[slot].y != -1 && (options[index].data != null || options[index].labelId != -1))
			{
				rowRect.y = optionPoints[slot].y - (rowRect.height - height >> 1);

				// The row sprite and its x follow the page group. Pages 10, 5, 13 and 6 use
				// centred rowBackground, and the others use rowSelectBg at headerX.
				if (pageId != 10 && pageId != 5 && pageId != 13 && pageId != 6)
				{
					GameScreen2.imageCanvas.drawRegion(
						rowSelectBg,
						headerX,
						optionPoints[slot].y,
						0,
						0,
						rowHighLight.getWidth(),
						rowHighLight.getHeight(),
						0, 1);
				}
				else
				{
					GameScreen2.imageCanvas.drawRegion(
						rowBackground,
						GameScreen2.screenWidth   - rowBackground.width >> 1,
						optionPoints[slot].y,
						0,
						0,
						rowBackground.getWidth(),
						rowBackground.getHeight(),
						0, 1);
				}

				// The cursor row gets a highlight sprite chosen per page group and, on page 10, by
				// header focus.
				if (pages[pageId].cursor == index)
				{
					rowRect.height = height;
					rowRect.y = optionPoints[slot].y;
					
					// On page 10 the selected row uses rowBackground while the header row has the
					// focus, and highlight otherwise.
					if (pageId == 10)
					{
						if (LevelProgress.headerFocused)
						{
							GameScreen2.imageCanvas.drawRegion(
									rowBackground,
									GameScreen2.screenWidth  - rowBackground.width >> 1,
									optionPoints[slot].y,
									0,
									0,
									rowBackground.getWidth(),
									rowBackground.getHeight(),
									0, 1);
						}
						else
						{
							GameScreen2.imageCanvas.drawRegion( highlight, GameScreen2.screenWidth - highlight.width >> 1, optionPoints[slot].y, 0,0, highlight.getWidth(),
									highlight.getHeight(),
									0, 1);
						}
					}
					else if (pageId != 5 && pageId != 13 && pageId != 6)
					{
						GameScreen2.imageCanvas.drawRegion( rowHighLight, headerX,  optionPoints[slot].y, 0,0, rowHighLight.getWidth(),
												rowHighLight.getHeight(),
												0, 1);
					}
					else
					{
						GameScreen2.imageCanvas.drawRegion( highlight, GameScreen2.screenWidth - highlight.width >> 1, optionPoints[slot].y, 0,0, highlight.getWidth(),
								highlight.getHeight(),
								0, 1);
					}
				}
			}

			// The width of this fixed string sets the x of the status icon column on page 10, so
			// the icons line up whatever the row text.
			int labelWidth = GameScreen2.paintContext.substringWidth(  "CHALLENGE 44".getBytes(), 0, GameInput.textLength( "CHALLENGE 44".getBytes()));
			
			
			if ((options[index].labelId == -2) && (options[index].data != null))
			{
				byte[] dataBytes = options[index].data;

				// On page 10, an item text "STAGE?" at option index 2 is shown as "STAGE 3".
				if (pageId == 10)
				{
					String text =GameScreen2.bytesToString( dataBytes);
					// drop the last character and append the item number
					dataBytes = new StringBuilder(String.valueOf( text.substring(0, text.length() - 1))).append(" ").append(visibleIndexes[slot] + 1).toString().getBytes();								
					
					// Items past LevelProgress.unlockedLevel get the left half of statusIcon, drawn in grey.
					// Items below the limit get the right half. An item exactly at the limit gets
					// the right half only when Settings2.allLevelsCompleted is set, and no icon otherwise.
					// The icon x adds the measured width of a fixed string, so every row uses the
					// same column.
					if(visibleIndexes[slot] > LevelProgress.unlockedLevel)
					{
						// Locked items are drawn in grey. The style is set before this row's text
						// is drawn below.
						GameScreen2.setTextStyle( GameScreen2.paintContext, hintFont, 0xffb2b2b2);
						
						GameScreen2.imageCanvas.drawRegion( statusIcon,
											 labelWidth +  optionPoints[slot].x + (( statusIcon.getWidth() >> 1))  + (panelTitleBar.width/6),
											 optionPoints[slot].y + (( highlight.height - statusIcon.height >> 1)),
											0, 0, statusIcon.width >> 1 , statusIcon.height, 
											0, 1);
					}
					else if ((visibleIndexes[slot] != LevelProgress.unlockedLevel) || Settings2.allLevelsCompleted)
					{
						GameScreen2.imageCanvas.drawRegion( statusIcon,
								labelWidth +  optionPoints[slot].x + (( statusIcon.getWidth() >> 1))  + (panelTitleBar.width/6), 
								optionPoints[slot].y + (( highlight.height - statusIcon.height >> 1)),
								statusIcon.width >> 1 , 0, statusIcon.width >> 1 , statusIcon.height, 
								0, 1);
					}
				}
				
				// The same label-44 prefix rule as in drawPage applies to page 6 data texts.
				if (pageId == 6)
				{
					String text =GameScreen2.bytesToString( dataBytes);
					
					if ((text.equalsIgnoreCase(GameScreen2.buttonLabels[48])) ||
				(text.equalsIgnoreCase(GameScreen2.buttonLabels[49])))
				{
						dataBytes = new StringBuilder(String.valueOf( GameScreen2.buttonLabels[44])).append(" ").append(text).toString().getBytes();					
				}
				}
				
				// Text is centred in rowHighLight's height for ordinary pages, and in
				// rowBackground's height for the four special pages.
				if (pageId != 10 && pageId != 5 && pageId != 13 && pageId != 6)
				{
					GameScreen2.paintContext.drawBytes(   GameScreen2.imageCanvas, optionPoints[slot].x, optionPoints[slot].y + (( rowHighLight.height - GameScreen2.paintContext.lineHeight() >> 1)), dataBytes,0,  8);	
				}
				else 
				{
					GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, optionPoints[slot].x, optionPoints[slot].y + (( rowBackground.height- GameScreen2.paintContext.lineHeight()>> 1)) , dataBytes,0,  8);			
				}
			}
			else if ((options[index].labelId != -1) && (options[index].labelId != -2))
			{
				// Label slots follow the same page 10 and page 6 rewriting as data slots, with the
				// text taken from buttonLabels.
				byte[] labelBytes = GameScreen2.buttonLabels[options[index].labelId].getBytes();

				if (pageId == 10)
				{
					String text =GameScreen2.bytesToString( labelBytes); 
					// drop the last character and append the item number
					labelBytes = new StringBuilder(String.valueOf( text.substring(0, text.length() - 1))).append(" ").append(visibleIndexes[slot] + 1).toString().getBytes();

					// The hint font is set again here for the page 10 label text drawn below.
					GameScreen2.setFont( GameScreen2.paintContext, hintFont);
					
					// The same icon rule as for data options: left half past the limit, right
					// half below it, or at it when allLevelsCompleted is set.
					if(visibleIndexes[slot] > LevelProgress.unlockedLevel)
					{
						GameScreen2.imageCanvas.drawRegion( statusIcon,
								 labelWidth +  optionPoints[slot].x + (( statusIcon.getWidth() >> 1))  + (panelTitleBar.width/6),
								 optionPoints[slot].y + (( highlight.height - statusIcon.height >> 1)),
								0, 0, statusIcon.width >> 1 , statusIcon.height, 
								0, 1);
					}
					else if ((visibleIndexes[slot] != LevelProgress.unlockedLevel) || Settings2.allLevelsCompleted)
					{
						GameScreen2.imageCanvas.drawRegion( statusIcon,
								labelWidth +  optionPoints[slot].x + (( statusIcon.getWidth() >> 1))  + (panelTitleBar.width/6), 
								optionPoints[slot].y + (( highlight.height - statusIcon.height >> 1)),
								statusIcon.width >> 1 , 0, statusIcon.width >> 1 , statusIcon.height, 
								0, 1);						
					}
				}
				
				if (pageId == 6)
				{
					String text =GameScreen2.bytesToString( labelBytes);
					if ((text.equalsIgnoreCase(GameScreen2.buttonLabels[48])) ||
							(text.equalsIgnoreCase(GameScreen2.buttonLabels[49])))
					{
						labelBytes = new StringBuilder(String.valueOf( GameScreen2.buttonLabels[44])).append(" ").append(text).toString().getBytes();					
					}
				}
				

				if (pageId != 10 && pageId != 5 && pageId != 13 && pageId != 6)
				{
					GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas,    optionPoints[slot].x,  optionPoints[slot].y +  ((rowHighLight.height - GameScreen2.paintContext.lineHeight() >> 1 )) , labelBytes,0,   8);															
				}
				else 
				{	
					GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, optionPoints[slot].x, optionPoints[slot].y + ((rowBackground.height- GameScreen2.paintContext.lineHeight()>> 1)), labelBytes,0,  8);	
				}
			}
			
			if (pageId == 13)
			{				
				drawSettingValue(optionPoints[slot].x, optionPoints[slot].y + (( rowBackground.height - GameScreen2.paintContext.lineHeight() >> 1)), index, pages[pageId].cursor);
			}
		}

		if (pageId == 10)
		{
			// Page 10 gets an extra row at the panel's top edge showing label 44 and the label
			// picked by GameScreen.autoBatting. The buttons appear only while the header row does not
			// have the focus and a level above 0 is unlocked.
			int headerY = getPanelRect().y;
			if (!LevelProgress.headerFocused && LevelProgress.unlockedLevel > 0)
			{
				drawButtons(true, true);
			}
			
			GameScreen2.setFont( GameScreen2.paintContext,hintFont);
			// On page 10, height is the hint-font height, so the header text is centred in the
			// rowBackground at the panel top. setChoicesAlt moves page 10's rows one rowBackground
			// down to keep this row free.
			int textY = headerY + (( rowBackground.height - height >> 1));
			// Label 49 is shown unless GameScreen.autoBatting is set, in which case label 48 is
			// shown.
			String str = GameScreen2.buttonLabels[49];
			if (GameScreen.autoBatting)
				str = GameScreen2.buttonLabels[48];	
			

			int labelWidth = GameScreen2.paintContext.substringWidth(  "CHALLENGE 44".getBytes(),  0, GameInput.textLength(  "CHALLENGE 44".getBytes()));
			byte[] strBytes = str.getBytes();
			int size = GameScreen2.paintContext.substringWidth(  strBytes,  0, GameInput.textLength(  strBytes));						
			// The value starts near the status icon column, pulled left by a quarter of its own
			// width, so short and long values stay near the same spot.
			int x = labelWidth + optionPoints[0].x + ((statusIcon.getWidth() >> 1) + (statusIcon.getWidth() >> 3)) - (size >> 2) + (panelTitleBar.width/6);
			byte[] arrowArray = new byte[] { -77 }; 
			GameScreen2.paintContext.substringWidth(  arrowArray,  0, GameInput.textLength(  arrowArray));
			
			// The header row always gets rowBackground, plus highlight while it has the focus.
			if (LevelProgress.headerFocused)
			{
				GameScreen2.imageCanvas.drawRegion( rowBackground, GameScreen2.screenWidth - rowBackground.width >> 1, headerY, 0, 0, rowBackground.width, rowBackground.height, 0, 1);
				GameScreen2.imageCanvas.drawRegion( highlight, GameScreen2.screenWidth - highlight.width >> 1, headerY, 0, 0, highlight.width, highlight.height, 0, 1);
			}
			else
			{
				GameScreen2.imageCanvas.drawRegion( rowBackground, GameScreen2.screenWidth - rowBackground.width >> 1, headerY, 0, 0, rowBackground.width, rowBackground.height, 0, 1);
			}
			
			GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, optionPoints[0].x, textY,  GameScreen2.buttonLabels[44].getBytes(),0, 8);														
			GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, x, textY,      str.getBytes(),0,   8);														
		}

		if (count > 0)
		{
			rowRect.height = height + 2;
			int top = optionPoints[0].y - (rowRect.height - height >> 1);
			int gap = top - panelRect.y;
			gapRect.x = panelRect.x;
			gapRect.y = top;
			gapRect.height = gap - 1;
			gapRect.y -= gap;
			gapRect.width = panelRect.width;
			int bottom = optionPoints[count - 1].y - (rowRect.height - height >> 1) + rowRect.height;
			int rest = panelRect.y + panelRect.height - bottom;
			gapRect.y = bottom + 1;
			gapRect.height = rest;
		}
		
				
	  // draw title
	  if( pages[pageId].titleId != -1 )
	  {	 
		  // Titles here use the title font, but title id -2 text is positioned with the row font
		  // height kept in height.
		  GameScreen2.setFont( GameScreen2.paintContext, titleFont);	  
		  if (pages[pageId].titleId == -2)
		  {
			  	 if (pages[pageId].titleText != null)
			  	 {
				  // titleText is placed at pageTextX, with its y worked out from titlePoint and
				  // topBar on each draw rather than from the cached pageTextY.
				  GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, pageTextX,  titlePoint.y + height-topBar.height + ((topBar.height - height) >> 1), pages[pageId].titleText,0,  8);
			  	 }
		  }
		  else if (pageId != 3 && pageId != 2 && pageId != 7 && pageId != 16 && pageId != 4 && pageId != 10 && pageId != 15 && pageId != 5 && pageId != 13 && pageId != 6)
		  {
			  // Ordinary pages share the topBar title path with drawPage, including the same
			  // static cache.
			  if (pageTextY == 0)
				  pageTextY = titlePoint.y + GameScreen2.paintContext.fontHeight(titleFont) - topBar.height + 1;

			  int titleY = pageTextY + (( topBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1);	
			  byte[] labelBytes = GameScreen2.buttonLabels[pages[pageId].titleId].getBytes();

			  // Without the banner, topBar is drawn at headerX directly above the panel and the
			  // title is centred in it.
			  if (withTitleBanner == false)
			  {
				  titleY = getPanelRect().y - topBar.height +  ((topBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1);						
				  GameScreen2.imageCanvas.drawRegion( topBar, headerX, getPanelRect().y - topBar.height, 0, 0, topBar.width, topBar.height, 0, 1);
			  }

			  GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, pageTextX, titleY, labelBytes,0, 8 );					
		  }
		  else
		  {							  
	  		// This branch also fills the shared pageTextY cache, but from panelTitleBar's height.
	  		// Whichever draw path runs first decides the cached value.
	  		if (pageTextY == 0)
	  			pageTextY = titlePoint.y + GameScreen2.paintContext.fontHeight(titleFont) - panelTitleBar.height + 1;

			// In this branch, titleY is worked out but the two cases below place the text with
			// their own labelY.
			int titleY = getPanelRect().y - panelTitleBar.height + (( panelTitleBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1);
	  		
	  		// Pages 3, 2 and 7 get a title bar one hint line above the panel, a red frame around
	  		// listBounds and scroll buttons. Pages 16, 4, 15, 10, 5, 13 and 6 take the else
	  		// branch.
	  		if (pageId != 16 && pageId != 4 && pageId != 15 && pageId != 10 && pageId != 5 && pageId != 13 && pageId != 6)
	  		{
	  			int hintHeight = GameScreen2.paintContext.fontHeight( hintFont);
	  			byte[] labelBytes = GameScreen2.buttonLabels[pages[pageId].titleId].getBytes();
	  			int labelY = getPanelRect().y - hintHeight - panelTitleBar.height + (( panelTitleBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1); 
	  			
				GameScreen2.imageCanvas.drawRegion( panelTitleBar, GameScreen2.screenWidth - panelTitleBar.width >> 1, getPanelRect().y - hintHeight -panelTitleBar.height, 0, 0, panelTitleBar.width, panelTitleBar.height, 0, 1);
				GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, GameScreen2.listBounds.x + 10, labelY,  labelBytes,0,  8);												  
				GameScreen2.imageCanvas.drawRect( GameScreen2.screenWidth - panelTitleBar.width >> 1, GameScreen2.listBounds.y - hintHeight, panelTitleBar.width -1, GameScreen2.listBounds.height + hintHeight, 0xFFff0000, false );
				drawButtons(GameScreen2.overlayLayer.canScrollUp, GameScreen2.overlayLayer.canScrollDown);
	  		}
	  		else 
	  		{
	  			// The bar sits directly on the panel top, and the frame covers the panel
	  			// rectangle.
	  			byte[] labelBytes = GameScreen2.buttonLabels[pages[pageId].titleId].getBytes();
	  			int labelY = getPanelRect().y - panelTitleBar.height + (( panelTitleBar.height - GameScreen2.paintContext.fontHeight(titleFont)) >> 1);	  		  		
	  			GameScreen2.imageCanvas.drawRegion( panelTitleBar, GameScreen2.screenWidth - panelTitleBar.width >> 1, getPanelRect().y - panelTitleBar.height, 0, 0, panelTitleBar.width, panelTitleBar.height, 0, 1);
				GameScreen2.paintContext.drawBytes(    GameScreen2.imageCanvas, GameScreen2.listBounds.x + 10, labelY,  labelBytes,0,  8);												  
	  			
	  			// red frame around the list
	  			GameScreen2.imageCanvas.drawRect( GameScreen2.screenWidth - panelTitleBar.width >> 1, getPanelRect().y, panelTitleBar.width -1, getPanelRect().height, 0xFFff0000,  false);			  			
	  		}
		  }
	  }

	
	// Soft keys and hint are drawn last, so they appear on top of the rows and title.
	GameScreen2.drawButtons(pages[pageId].leftKeyLabel, pages[pageId].rightKeyLabel, false,GameScreen2.imageCanvas);
	
	if (pages[pageId].hintId != -1)
	{
		if (pages[pageId].hintId == -2)
		{		
			GameScreen2.overlayLayer.draw( GameScreen2.imageCanvas);
		}
		else
		{
			GameScreen2.setTextStyle( GameScreen2.paintContext, hintFont, hintColor);
			byte[] hintBytes = GameScreen2.buttonLabels[pages[pageId].hintId].getBytes();
			GameScreen2.paintContext.drawBytes(   GameScreen2.imageCanvas, 50, 0, hintBytes,0,  8 );					
		}
	}        

  }


	/**
	 * Sizes the panel to hold up to maxVisible rowBackground rows above the buttons and below a
	 * panelTitleBar. It then clips the overlay layer to the panel inset 8 pixels on each side, and
	 * rebuilds headerRect with the bar height.
	 */
	public void layoutPanel(int optionCount, boolean flag) {
		panelRect.reset();
		// Rows beyond the visible window never add height.
		int rows = optionCount > maxVisible ? maxVisible : optionCount;
		int rowHeight = rowBackground.height;
		if (flag) {
			bottomOffset = GameScreen2.getButtonHeight();
		} else {
			bottomOffset = GameScreen2.getButtonHeight();
		}
		// The reserved height is rounded down to even. With 40-pixel buttons and a 25-pixel bar,
		// 65 becomes 64.
		int reserved = bottomOffset + panelTitleBar.getHeight();
		if (reserved % 2 != 0) {
			reserved--;
		}
		panelRect.x = 0;
		panelRect.width = GameScreen2.screenWidth;
		panelRect.height = rows * rowHeight;
		// On a 320-pixel screen with 64 reserved, 12 rows of 30 pixels (360) are capped to 256.
		// The panel y is then 320 - 40 - 256 = 24.
		if (panelRect.height > GameScreen2.screenHeight - reserved) {
			panelRect.height = GameScreen2.screenHeight - reserved;
		}
		if (panelRect.height % 2 != 0) {
			panelRect.height--;
		}
		panelRect.y = GameScreen2.screenHeight - bottomOffset - panelRect.height;

		Rect2 clipRect = new Rect2();
		clipRect.copyFrom(panelRect);
		clipRect.x += 8;
		clipRect.width -= 16;
		GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext, clipRect);
		layoutTitleRect();
	}


	/**
	 * Places the rows of a page. The window is first reset to start at option 0. In mode 0 the
	 * rows are stacked from the panel top. In mode 1 the options share one vertically centred
	 * point and are then spread across by layoutSingleRow.
	 */
	public void setChoices(int pageId, int[] choiceIds, int count) {
		resetWindow();
		// The full count is stored before it is capped and before the range check, so pageId must
		// already be a valid page index here.
		pages[pageId].count = count;
		if (count > maxVisible) {
			count = maxVisible;
		}

		// Out-of-range ids, an empty list or more rows than slots lay out nothing and leave
		// visibleCount as clearVisible left it.
		if ((pageId < 0) || (pageId >= pageCount) || (count <= 0) || (count > optionCount)) {
			return;
		}

		int optionHeight = rowBackground.getHeight();
		// Ids of -1 among the first count entries are hidden rows. They are taken off both the row
		// count and the page count.
		if (choiceIds != null) {
			int hiddenCount = 0;
			for (int i = 0; i < count; i++) {
				if (choiceIds[i] == -1) {
					hiddenCount++;
				}
			}
			count -= hiddenCount;
			pages[pageId].count -= hiddenCount;
		}

		int rowX;
		int halfHeight;
		int rowY;
		switch (layoutMode) {
		default:
			return;

		case 0:
			visibleCount = count;
			// Rows start a sixth of panelTitleBar's width inside its centred left edge. With a
			// 240-pixel screen and a 180-pixel bar, that is 30 + 30 = 60, plus panelRect.x.
			rowX = (GameScreen2.screenWidth - panelTitleBar.width >> 1) + panelTitleBar.getWidth() / 6 + panelRect.x;
			pageTextX = (GameScreen2.screenWidth - panelTitleBar.width >> 1) + 10;
			rowY = panelRect.y + 0;

			// Each row sits one rowBackground height below the last, and the slot points mirror
			// the option coordinates used by the draw loops.
			for (int i = 0; i < count; i++) {
				options[i].x = rowX;
				options[i].y =  rowY;
				optionPoints[i].x = options[i].x;
				optionPoints[i].y = options[i].y;
				rowY += optionHeight;
			}
			return;

		case 1:
			visibleCount = 2;
			rowX = (GameScreen2.screenWidth >> 2) + panelRect.x;
			halfHeight = panelRect.height >> 1;
			optionHeight += 3;
			// optionHeight minus 3 is the original row height, so the row is centred in the panel.
			// A 30-pixel row in a panel at y 50 with height 100 gives -15 + 50 + 50 = 85.
			rowY = (-(optionHeight - 3) >> 1) + halfHeight + panelRect.y;

			for (int i = 0; i < count; i++) {
				options[i].x = rowX;
				options[i].y = rowY;
				optionPoints[i].x = options[i].x;
				optionPoints[i].y = options[i].y;
			}

			// x positions are then set from the option widths and the cursor, which needs the
			// widths from setPage or setOptionData.
			layoutSingleRow(pageId);
			return;
		}
	}
	
	
	/**
	 * Fills one page from label ids. It sets the title, hint, soft keys, next and back pages, each
	 * option's label and next page, and the page count. The parameter optionCount shadows the
	 * field, so the reset loop clears all this.optionCount slots while the choice loop reads that
	 * many entries from choiceIds.
	 */
	public void setPage(int pageId, int[] choiceIds, int[] choiceValues, int titleId, int hintId, int optionCount, int nextPage,
			int backPage, int leftKeyLabel, int rightKeyLabel) {
		if (pageId < 0 || pageId >= pageCount) {
			return;
		}

		// All slots are emptied first, so choices from an earlier page never show through.
		clearVisible();
		for (int i = 0; i < this.optionCount; i++) {
			options[i].reset();
		}

		pages[pageId].titleId = titleId;
		if ((titleId != -1) && (titleId != -2)) {
			byte[] titleBytes = GameScreen2.buttonLabels[titleId].getBytes();
			pages[pageId].titleWidth = GameScreen2.paintContext.widthOf( titleBytes, titleFont );
		}

		pages[pageId].hintId = hintId;
		if ((hintId != -1) && (hintId != -2)) {
			byte[] hintBytes = GameScreen2.buttonLabels[hintId].getBytes();
			pages[pageId].hintWidth = GameScreen2.paintContext.widthOf( hintBytes, hintFont );
		}

		pages[pageId].leftKeyLabel = leftKeyLabel;
		pages[pageId].rightKeyLabel = rightKeyLabel;

		// The cursor is kept across calls while it is still within the new option count, and is
		// otherwise reset to 0.
		if ((pages[pageId].cursor < 0) || (pages[pageId].cursor >= optionCount)) {
			pages[pageId].cursor = 0;
		}

		// layoutSpacing reads headerRect, so a layout method must have run before a page with a
		// label title is set.
		if ((titleId != -1) && (titleId != -2)) {
			layoutSpacing(pageId);
		} else {
			titlePoint.reset();
		}

		int skippedCount = 0;
		if (choiceIds != null) {
			int optionIndex = 0;
			// Ids of -1 are skipped and later ids are packed down. choiceValues is read at the
			// original index, so a value stays with its id. An index reaching the last slot stays
			// there, and further ids overwrite that slot.
			for (int i = 0; i < optionCount; i++) {
				if (choiceIds[i] != -1) {
					options[optionIndex].labelId = choiceIds[i];
					byte[] textBytes = GameScreen2.buttonLabels[choiceIds[i]].getBytes();
					options[optionIndex].width = GameScreen2.paintContext.widthOf(textBytes, optionFont);
					if ((choiceValues != null) && (i < choiceValues.length)) {
						options[optionIndex].nextPage = choiceValues[i];
					}
					optionIndex++;
					if (optionIndex >= options.length) {
						optionIndex = options.length - 1;
					}
				} else {
					skippedCount++;
				}
			}
		} else {
			// Without ids, every slot becomes a data slot (label id -2) waiting for setOptionData, and
			// the page count is 0.
			for (int i = this.optionCount - 1; i >= 0; i--) {
				options[i].labelId = -2;
			}
		}

		if (choiceIds != null) {
			pages[pageId].count = optionCount - skippedCount;
		} else {
			pages[pageId].count = 0;
		}

		pages[pageId].nextPage = nextPage;
		pages[pageId].backPage = backPage;
	}

	
	/**
	 * Draws bannerImage and then rowImage below it, each twice side by side with the second copy
	 * mirrored.
	 */
	public void drawSprites( GameImage rowImage,
		GameImage bannerImage) {
		// Two banner widths are centred on the screen. A 160-pixel banner on a 240-pixel screen
		// starts at -(320 - 240) / 2 = -40.
		int xp = -((bannerImage.width << 1) - GameScreen2.screenWidth >> 1);

		GameScreen2.imageCanvas.drawRegion( bannerImage,
					      	xp, 0,
						0, 0, bannerImage.width,
						 bannerImage.height,
						0,0);
		
		// mirrored copy
		GameScreen2.imageCanvas.drawRegion( bannerImage,
			      	xp + rowImage.width, 0,
				0, 0, bannerImage.width,
				 bannerImage.height,
			2,0);
		
		GameScreen2.imageCanvas.drawRegion( rowImage,
			      	xp,  bannerImage.height,
				0, 0,  rowImage.width,
				 rowImage.height,
				0,0);

		// mirrored copy
		GameScreen2.imageCanvas.drawRegion( rowImage,
			      	xp + rowImage.width,  bannerImage.height,
				0, 0,  rowImage.width,
				 rowImage.height,
				2,0);
	}

	/**
	 * Takes the panel from a given rectangle. Its height is capped so that the title font line,
	 * topBar and buttons still fit, then raised to minHeight. The panel is moved to sit just above
	 * the buttons, and headerRect is rebuilt with topBar's height.
	 */
	public void layoutFromRect(Rect2 newRect) {
		panelRect.reset();
		panelRect.copyFrom(newRect);

		int height =   GameScreen2.paintContext.fontHeight( titleFont);

		bottomOffset =  GameScreen2.getButtonHeight();
		
		height +=  0 + topBar.getHeight();
		
		height += bottomOffset;
		
		// On a 320-pixel screen with a 16-pixel title font, a 25-pixel bar and 40-pixel buttons,
		// the cap is 320 - 81 = 239.
		if (panelRect.height > GameScreen2.screenHeight - height)
			panelRect.height = GameScreen2.screenHeight - height;

		if (panelRect.height < minHeight)
		{
			panelRect.height = minHeight;
		}
		
		panelRect.y = GameScreen2.screenHeight - (bottomOffset + panelRect.height);
		
		
		Rect2 clipRect = new Rect2();
		clipRect.copyFrom(panelRect);
		clipRect.x += 8;
		   
		clipRect.width -= 16;

		GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext,clipRect);

		layoutHeaderRect();
		
	}

	
	/**
	 * Draws the up and down scroll buttons at the points stored by setButtonLayout or
	 * setButtonLayoutAlt.
	 */
	public void drawButtons(boolean showUpButton, boolean showDownButton) {
		if (showUpButton) {
			// The pressed sprite is shifted by half the size difference so it stays centred on the
			// normal one. A 24-pixel pressed image over a 20-pixel normal one moves 2 pixels up
			// and left.
			int digitDx = (GameScreen2.scrollUpPressedImage.width - GameScreen2.scrollUpImage.width) >> 1;
			int digitDy = (GameScreen2.scrollUpPressedImage.height - GameScreen2.scrollUpImage.height) >> 1;
			if (GameScreen2.upKeyPressed) {
				GameScreen2.imageCanvas.drawRegion(GameScreen2.scrollUpPressedImage, leftButtonX - digitDx, leftButtonY - digitDy, 0, 0,
						GameScreen2.scrollUpPressedImage.width, GameScreen2.scrollUpPressedImage.height, 0, 1);
			} else {
				GameScreen2.imageCanvas.drawRegion(GameScreen2.scrollUpImage, leftButtonX, leftButtonY, 0, 0,
						GameScreen2.scrollUpImage.width, GameScreen2.scrollUpImage.height, 0, 1);
			}
		}

		if (showDownButton) {
			int flagDx = (GameScreen2.scrollDownPressedImage.width - GameScreen2.scrollDownImage.width) >> 1;
			int flagDy = (GameScreen2.scrollDownPressedImage.height - GameScreen2.scrollDownImage.height) >> 1;
			if (GameScreen2.downKeyPressed) {
				GameScreen2.imageCanvas.drawRegion(GameScreen2.scrollDownPressedImage, rightButtonX - flagDx, rightButtonY - flagDy, 0, 0,
						GameScreen2.scrollDownPressedImage.width, GameScreen2.scrollDownPressedImage.height, 0, 1);
			} else {
				GameScreen2.imageCanvas.drawRegion(GameScreen2.scrollDownImage, rightButtonX, rightButtonY, 0, 0,
						GameScreen2.scrollDownImage.width, GameScreen2.scrollDownImage.height, 0, 1);
			}
		}
	}
	
	
	/**
	 * Sizes the panel from the text block that GameScreen2.textPanel gives for the text in the
	 * hint font at the given width. It then applies the same caps, bottom alignment, clip and
	 * header as layoutFromRect.
	 */
	public void layoutText(byte[] text, int width)
	{
		panelRect.reset();
		panelRect.copyFrom(GameScreen2.textPanel(text, hintFont, width));

		int height =   GameScreen2.paintContext.fontHeight( titleFont); 

		bottomOffset =  GameScreen2.getButtonHeight();
		
		height +=  0 + topBar.getHeight();
		
		height += bottomOffset;
		
		if (panelRect.height > GameScreen2.screenHeight - height)
			panelRect.height = GameScreen2.screenHeight - height;

		if (panelRect.height < minHeight)
		{
			panelRect.height = minHeight;
		}
		
		panelRect.y = GameScreen2.screenHeight - (bottomOffset + panelRect.height);
		
		
		Rect2 clipRect = new Rect2();
		clipRect.copyFrom(panelRect);
		clipRect.x += 8;
		   
		clipRect.width -= 16;

		GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext,clipRect);

		layoutHeaderRect();
		
	}
	
	
	/**
	 * Fills option slots from byte strings. Entry i goes to slot i, so data must not be longer
	 * than optionCount. Null entries stay as empty data slots. Page counts are not changed here;
	 * setChoices sets them.
	 */
	public void setOptionData(byte[][] data) {
		if (data == null) {
			return;
		}

		// Every slot is reset to an empty data slot (label id -2) before data is copied in, so earlier
		// choices never remain. A null array leaves options untouched.
		int i = optionCount - 1;
		while (i >= 0) {
			if (options[i].data != null) {
				options[i].data = null;
			}
			options[i].labelId = -2;
			i--;
		}

		for (i = data.length - 1; i >= 0; i--) {
			if (data[i] != null) {
				options[i].data = data[i];
				// The width is measured in the option font, for centring in layout mode 1.
				options[i].width = GameScreen2.paintContext.widthOf(data[i], optionFont);
			}
		}
	}

	/**
	 * Places the rows of a page for drawPageSmall. Row height comes from rowHighLight, or from
	 * highlight for pages 10, 5, 13 and 6. The checks, hidden-row counting and mode 1 path match
	 * setChoices.
	 */
	public void setChoicesAlt(int pageId, int[] choiceIds, int count) {
		resetWindow();
		pages[pageId].count = count;
		if (count > maxVisible) {
			count = maxVisible;
		}

		if ((pageId < 0) || (pageId >= pageCount) || (count <= 0) || (count > optionCount)) {
			return;
		}

		int optionHeight;
		if ((pageId != 10) &&  (pageId != 5) && (pageId != 13) && (pageId != 6)) {
			optionHeight = rowHighLight.getHeight();
		} else {
			optionHeight = highlight.getHeight();
		}
		if (choiceIds != null) {
			int hiddenCount = 0;
			for (int i = 0; i < count; i++) {
				if (choiceIds[i] == -1) {
					hiddenCount++;
				}
			}
			count -= hiddenCount;
			pages[pageId].count -= hiddenCount;
		}

		int rowX;
		int v2;
		int rowY;
		switch (layoutMode) {
		default:
			return;

		case 0:
			visibleCount = count;
			// Ordinary pages start rows an eighth of topBar's width right of headerX. The four
			// special pages use the panelTitleBar column from setChoices, and v2 holds that x for
			// the rows.
			rowX = headerX + (topBar.getWidth() >> 3);
			// pageTextX is set to the same x as the rows. Pages 10, 5, 13 and 6 align to
			// panelTitleBar, and the others align to topBar.
			v2 = pageTextX = ((pageId == 10) || (pageId == 5) || (pageId == 13) || (pageId == 6)
					? (GameScreen2.screenWidth - panelTitleBar.width >> 1) + panelTitleBar.getWidth() / 6 : rowX) + panelRect.x;
			GameView view = GameView.getInstance();
			int layoutType = view.sceneManager.getLayoutType();
			// When the scene layout type is 1, ordinary pages centre their row block in the panel.
			// With a panel height of 200, 4 rows and a row height of 27, the block starts at 100 -
			// 60 + 3 = 43 below the panel top.
			rowY = (layoutType == 1 && (pageId != 10) && (pageId != 5) && (pageId != 13) && (pageId != 6)
					? (panelRect.height >> 1) + (-((optionHeight + 3) * count) >> 1) + 3 : 0) + panelRect.y;
			if ((pageId != 10) && (pageId != 5) && (pageId != 13) && (pageId != 6)) {
				// Ordinary rows are never placed over the title image and topBar.
				if (rowY < (GameScreen2.titleImage.height + topBar.height)) {
					rowY = GameScreen2.titleImage.height + topBar.height;
				}
			}

			if (pageId == 10)
			  rowY += rowBackground.height;

			for (int i = 0; i < count; i++) {
				options[i].x = v2;
				options[i].y =  rowY;
				optionPoints[i].x = options[i].x;
				optionPoints[i].y = options[i].y;
				rowY += optionHeight;
			}
			return;

		case 1:
			visibleCount = 2;
			rowX = (GameScreen2.screenWidth >> 2) + panelRect.x;
			v2 = panelRect.height >> 1;
			optionHeight += 3;
			rowY = (-(optionHeight - 3) >> 1) + v2 + panelRect.y;

			for (int i = 0; i < count; i++) {
				options[i].x = rowX;
				options[i].y = rowY;
				optionPoints[i].x = options[i].x;
				optionPoints[i].y = options[i].y;
			}

			layoutSingleRow(pageId);
			return;
		}
	}
	
	/**
	 * Uses the given rectangle as it is, with no height cap or minimum, then sets the clip and
	 * headerRect like the other layouts.
	 */
	public void layoutFromRectAlt(Rect2 newRect) {
		panelRect.reset();
		panelRect.copyFrom(newRect);

		Rect2 clipRect = new Rect2();
		clipRect.copyFrom(panelRect);
		clipRect.x += 8;
		   
		clipRect.width -= 16;

		GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext,clipRect);

		layoutHeaderRect();
	}
	
	/**
	 * Gives a page a title made of raw bytes. Title id -2 makes the draw methods show these bytes,
	 * and the title point is recomputed for the new width. A null text changes nothing.
	 */
	public void setPageText(byte[] text, int pageId) {
		if (text == null) {
			return;
		}

		if (pages[pageId].titleText != null) {
			pages[pageId].titleText = null;
		}

		pages[pageId].titleId = -2;
		pages[pageId].titleText = text;
		pages[pageId].titleWidth = GameScreen2.paintContext.widthOf( text, titleFont);
		layoutSpacing(pageId);
	}

	/**
	 * Drops any focus and resets the cursor point.
	 */
	public void clearFocus() {
		focusIndex = -1;
		cursorPoint.reset();
	}

	
	/**
	 * Draws the current value of a page 13 setting. The value is centred on a fixed column, so
	 * values line up whatever the label x; only y comes from the row.
	 */
	public void drawSettingValue( int x,  int y, int index, int page) {
		String str = "";

		// The value is centred on a point three quarters of the way across rowHighLight from
		// headerX. A 200-pixel sprite gives headerX + 150.
		int centerX = (rowHighLight.width >> 1) + (rowHighLight.width >> 2);
		centerX = headerX + centerX;
			
		// Only indexes 0 to 2 have text. Other indexes, and a GameScreen.matchType other than 0 or 1,
		// draw an empty string.
		switch (index ) {
		case 0:
			str = new StringBuilder(String.valueOf( GameScreen2.oversPerInnings)).toString();
			break;

		case 1:
			if (GameScreen.autoBatting)
				str = GameScreen2.buttonLabels[48];
			else
				str = GameScreen2.buttonLabels[49];
			break;
		
		case 2:
			if (GameScreen.matchType == 0)
			  str = GameScreen2.buttonLabels[228];
			else if (GameScreen.matchType == 1)
			  str = GameScreen2.buttonLabels[230];
			break;
		}

		// The centre is moved left by half the value's width to centre it.
		centerX -= GameScreen2.paintContext.substringWidth(  str.getBytes(), 0, GameInput.textLength(   str.getBytes())) >> 1;
		GameScreen2.paintContext.drawBytes(  GameScreen2.imageCanvas,  centerX, y, str.getBytes(),0,  8);											        

	}

	
	/**
	 * lastTick is zeroed on every change of state.
	 */
	public void setActive(boolean active) {
		this.active = active;
		lastTick = 0;
	}

	/**
	 * Returns a copy, so callers cannot move the menu's cursor point.
	 */
	public Anchor getCursorPoint() {
		Anchor result = new Anchor();
		result.copyFrom(cursorPoint);
		return result;
	}

	/**
	 * Drops every array and rectangle reference. The static sprites stay loaded. A destroyed menu
	 * needs init again before any other call.
	 */
	public void destroy() {
		if (headerRect != null) {
			headerRect = null;
		}
		if (panelRect != null) {
			panelRect = null;
		}
		if (visibleIndexes != null) {
			visibleIndexes = null;
		}
		if (optionPoints != null) {
			for (int i = maxVisible - 1; i >= 0; i--) {
				optionPoints[i] = null;
			}
			optionPoints = null;
		}
		if (options != null) {
			for (int i = optionCount - 1; i >= 0; i--) {
				if (options[i] != null) {
					options[i] = null;
				}
			}
			options = null;
		}
		if (pages != null) {
			for (int i = pageCount - 1; i >= 0; i--) {
				if (pages[i] != null) {
					pages[i] = null;
				}
			}
			pages = null;
		}
		if (titlePoint != null) {
			titlePoint = null;
		}
		if (cursorPoint != null) {
			cursorPoint = null;
		}
	}
	
	
	/**
	 * In layout mode 1, spreads the visibleCount options starting at the page cursor evenly across
	 * the screen. The cursor plus visibleCount must stay within optionCount.
	 */
	public void layoutSingleRow(int pageId)
	{
			int x;
			int w = 0;
			int i;
			int index = pages[pageId].cursor;
			int screenwidth = GameScreen2.screenWidth;
			switch (layoutMode)
			{
			case 1:
				for (i = 0; i < visibleCount; i++)
				{					
					w += options[index + i].width;
				}

				int pad;
				if (visibleCount > 1)
				{
					// The gap between options is an eighth of the screen width. With a 240-pixel
					// screen and widths of 60 and 50, the row is 140 wide, starts at 50, and the
					// second option sits at 140.
					pad = screenwidth >> 3;
				}
				else
				{
					pad = 0;
				}

				if (visibleCount > 1)
				{
					w += (visibleCount - 1) * pad;
				}
				x = screenwidth - w;
				x >>= 1;

				for (i = 0; i < visibleCount; i++)
				{					
					options[index + i].x = x;
					optionPoints[i].x = x;
					x += options[index + i].width + pad;
				}
				break;
			default:
				break;
			}
	}

	
	/**
	 * Places the page title inside the header. The title is centred in a box at least one and a
	 * half topBar widths wide, which begins half a topBar width right of headerRect.x.
	 */
	public void layoutSpacing(int pageId)
	{
		titlePoint.reset();

		int boxWidth = (topBar.getWidth() >> 1) + topBar.getWidth();
		int titleWidth = pages[pageId].titleWidth;
		// This is the larger of the title width and the box width. With a 100-pixel topBar the box
		// is 150, and an 80-pixel title gets x = 35 + 50 + headerRect.x.
		int width = pages[pageId].titleWidth > boxWidth ? boxWidth + (pages[pageId].titleWidth - boxWidth) : boxWidth;

		titlePoint.x = (width - titleWidth >> 1) + (headerRect.x + (topBar.getWidth() >> 1));

		int borderAndSpacing = MathUtil.magnitude(topBar.getHeight() - GameScreen2.paintContext.fontHeight(titleFont));
		// The height difference is rounded up to even before halving, so 7 gives a 4-pixel drop
		// below headerRect.y.
		int evenSpacing = (borderAndSpacing % 2) != 0 ? borderAndSpacing + 1 : borderAndSpacing;

		titlePoint.y = (evenSpacing >> 1) + headerRect.y;
	}
	
	
	public void layoutHeaderRect() {

			headerRect.reset();
		  
			// The header here spans topBar plus the panel. layoutTitleRect uses panelTitleBar's height
			// instead.
			int height = topBar.getHeight() + 0;
		 	
			headerRect.x = 0;
			headerRect.width = GameScreen2.screenWidth;
			headerRect.y = panelRect.y - height;
			headerRect.height = height + panelRect.height;
		}
	
	
	/**
	 * Returns a copy, so the draw code and callers cannot resize the panel by mistake.
	 */
	public Rect2 getPanelRect() {
		Rect2 result = new Rect2();
		result.copyFrom(panelRect);
		return result;
	}

	/**
	 * Same as layoutHeaderRect, but the bar above the panel is panelTitleBar.
	 */
	public void layoutTitleRect() {
		headerRect.reset();
		int height = panelTitleBar.getHeight() + 0;
		headerRect.x = 0;
		headerRect.width = GameScreen2.screenWidth;
		headerRect.y = panelRect.y - height;
		headerRect.height = height + panelRect.height;
	}
	
	public void resetMinHeight() {
		minHeight = 0;
	}

	/**
	 * Sizes a panelTitleBar-wide panel for the footer image just above the buttons. Unlike the
	 * other layouts, the clip is the panel itself with no inset.
	 */
	public void layoutFooter() {

		panelRect.reset();
	
		 	bottomOffset =  GameScreen2.getButtonHeight();
		 	
		 	panelRect.x  =GameScreen2.screenWidth - panelTitleBar.width >> 1;
		 	panelRect.width =  panelTitleBar.width;
		 	// The footer panel is panelTitleBar wide and holds the footer image, a quarter of it
		 	// again, and the bar. Its height is rounded down to even.
		 	panelRect.height = GameScreen2.footerImage.height + (GameScreen2.footerImage.height >> 2) + panelTitleBar.height;
		 		
			// A 40-pixel footer and a 25-pixel bar give 40 + 10 + 25 = 75, cut to 74.
			if (panelRect.height % 2 != 0)
				panelRect.height--;
			

			panelRect.y = GameScreen2.screenHeight - (bottomOffset + panelRect.height);
			
			GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext,panelRect);	   

			layoutTitleRect();
		
	}

	
	/**
	 * Setting a point clears any focus index.
	 */
	public void setFocus(int x, int y) {
		focusIndex = -1;
		cursorPoint.set(x, y);
	}
	
	public int getVisibleCount() {
		return visibleCount;
	}

	
	/**
	 * Allocates the slots, pages and 20-entry window arrays, and restores default fonts, colours
	 * and state. A zero count returns early and keeps any earlier arrays. hintColor and
	 * shadowColor keep their current values.
	 */
	public void init(int optionCount, int pageCount) {
		
		if (optionCount == 0 || pageCount == 0)
			return;

		
		active = false;
		minHeight = 0;
		cursorOffset = 0;
		focusIndex = -1;
		titleFont = 1;
		optionFont = 0;
		hintFont = 2;
		backColor = 0xffddca91;
		textColor = 0xffffffff;
		highlightColor = 0xff590009;
		
		headerRect = new Rect2();
		panelRect = new Rect2();
		titlePoint = new Anchor();
		cursorPoint = new Anchor();				
		maxVisible = 20;
		visibleIndexes = new int[maxVisible];
		optionPoints = new Anchor[maxVisible];
		for (int i = maxVisible - 1; i >= 0; --i) {
			optionPoints[i] = new Anchor();
		}
		
		this.optionCount = optionCount;
		options = new MenuOption[optionCount];
		for (int i = optionCount - 1; i >= 0; --i) {
			// Each slot and page is given this menu when created.
			options[i] = new MenuOption(this);
		}
		
		this.pageCount = pageCount;
		pages = new MenuPage[pageCount];
		for (int i = pageCount - 1; i >= 0; --i) {
			pages[i] = new MenuPage(this);
		}
		
		// reset now finds the arrays, so it clears the window, resets each slot and page, and sets
		// the panel to the full screen.
		reset();	
	}

	/**
	 * Empties the whole window. Every slot index and point becomes -1, and visibleCount becomes 0.
	 */
	public void clearVisible() {
		for (int i = maxVisible - 1; i >= 0; --i) {
			visibleIndexes[i] = -1;
			optionPoints[i].set(-1, -1);
		}

		visibleCount = 0;
	}

	
	public boolean hasNextPage(int pageIndex, int optionIndex) {
		// A next page of -1 means none. The option's is checked first, then the page's.
		return (options[optionIndex].nextPage != -1) || (pages[pageIndex].nextPage != -1);
	}

	public int getNextPage(int pageIndex, int optionIndex) {
		return (options[pages[pageIndex].cursor].nextPage != -1) ? options[optionIndex].nextPage :
			(pages[pageIndex].nextPage != -1) ? pages[pageIndex].nextPage : -1;
	}

	/**
	 * Points the first slots back at options 0, 1, 2 and so on. Only min(maxVisible, optionCount)
	 * slots are rewritten, and later slots keep their values.
	 */
	public void resetWindow() {
		for (int i = 0; (i < maxVisible) && (i < optionCount); i++ ) {
			visibleIndexes[i] = i;
		}
	}

	
	/**
	 * Returns null unless the index is within both the page count and the slot count and the slot
	 * holds data.
	 */
	public byte[] getOptionData(int pageIndex, int optionIndex) {
		return (options != null) && (optionIndex < pages[pageIndex].count) && (optionIndex < optionCount) &&
				(options[optionIndex] != null) && (options[optionIndex].data != null) ?
			options[optionIndex].data : null;
	}

	
	public int[] getLabelIds() {
		if (options == null) {
			return null;
		}

		int labelCount = 0;
		// This counts leading options up to the first label id -1. Data slots (-2) count, and no
		// options gives null.
		for (int i = 0; i < options.length; i++) {
			if (options[i].labelId != -1) {
				labelCount++;
			} else {
				break;
			}
		}

		if (labelCount > 0) {
			int[] labelIds = new int[labelCount];
			for (int i = 0; i < labelCount; i++) {
				labelIds[i] = options[i].labelId;
			}

			return labelIds;
		}

		return null;
	}
	
	
	/**
	 * Places the scroll buttons half a row below the panel. The left one ends one button width
	 * left of the screen centre and the right one starts one width right of it. On a 240-pixel
	 * screen with 20-pixel buttons, they cover 80 to 100 and 140 to 160.
	 */
	public void setButtonLayout() {
		buttonWidth = GameScreen2.scrollUpImage.width;
		leftButtonX = (GameScreen2.screenWidth >> 1) - buttonWidth - buttonWidth;
		rightButtonX = buttonWidth + (GameScreen2.screenWidth >> 1);
		leftButtonY = getPanelRect().y + getPanelRect().height + (rowBackground.height >> 1);
		rightButtonY = getPanelRect().y + getPanelRect().height + (rowBackground.height >> 1);
		buttonHeight = GameScreen2.scrollUpImage.height;
	}
	
	
	/**
	 * Clears both scroll flags and places the buttons one button height below listBounds.
	 * buttonHeight is doubled only after the y values are computed.
	 */
	public void setButtonLayoutAlt() {
		
		GameScreen2.overlayLayer.canScrollUp = false;
		GameScreen2.overlayLayer.canScrollDown = false;
		buttonWidth = GameScreen2.scrollUpImage.width;
		leftButtonX = (GameScreen2.screenWidth >> 1) - buttonWidth - buttonWidth;
		rightButtonX = buttonWidth + (GameScreen2.screenWidth >> 1);
		buttonHeight = GameScreen2.scrollUpImage.height;
		leftButtonY = GameScreen2.listBounds.y + GameScreen2.listBounds.height + buttonHeight;
		rightButtonY = GameScreen2.listBounds.y + GameScreen2.listBounds.height + buttonHeight;
		buttonHeight += buttonHeight;
	}
	
	
	public void setFocusIndex(int index) {
		if (index <= 0) {
			index = 1;
		}

		// A focus index is stored negated, and values of 0 or less become 1, so focusIndex is
		// always -1 or lower. Index 3 is stored as -3.
		focusIndex = -index;
	}

	
	
	/**
	 * Returns the menu to an empty state without freeing any array. The panel covers the screen,
	 * the window is cleared, and every slot and page is reset.
	 */
	public void reset() {
		lastTick = 0;
		if (titlePoint != null) {
			titlePoint.reset();
		}
		if (cursorPoint != null) {
			cursorPoint.reset();
		}
		if (panelRect != null) {
			panelRect.copyFrom(GameScreen2.screenRect);
		}
		if (visibleIndexes != null) {
			clearVisible();
		}

		visibleCount = 0;

		if (options != null) {
			for (int i = optionCount - 1; i >= 0; --i) {
				options[i].reset();
			}
		}

		if (pages != null) {
			for (int i = pageCount - 1; i >= 0; --i) {
				pages[i].reset();
			}
		}

		focusIndex = -1;
	}

	

	public void setLayoutMode(int id) {
		if ((id >= 2) || (id < 0)) {
			return;
		}

		layoutMode = id;
	}

	
	public void setMinHeight(int height) {
		minHeight = height;
	}

	/**
	 * Sizes the panel for up to maxVisible text bars, each one option-font line with 3 pixels
	 * between bars and one extra line, and places it right below the title image and topBar.
	 */
	public void layoutBelowTitle(int optionCount) {
		panelRect.reset();

		int barCount = optionCount;
		if (barCount > maxVisible) {
			barCount = maxVisible;
		}

		int height = GameScreen2.paintContext.fontHeight( optionFont);
		// With a 16-pixel font and 4 bars, the height is 16 + 9 + 64 = 89, cut to 88.
		height += (barCount - 1) * 3 + height * barCount;

		panelRect.x = 0;
		panelRect.width = GameScreen2.screenWidth;
		panelRect.height = height;
		if ((panelRect.height % 2) != 0) {
			panelRect.height--;
		}

		GameScreen2.paintContext.fontHeight(titleFont);
		panelRect.y =  GameScreen2.titleImage.height + (topBar.getHeight());
		
		Rect2 clipRect = new Rect2();
		clipRect.copyFrom(panelRect);
		clipRect.x += 8;
		clipRect.width -= 16;

		GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext,clipRect);	   

		layoutHeaderRect();
	}

	
	
	/**
	 * Sizes a panel for up to maxVisible rowBackground rows and centres it with its title bar
	 * above the buttons.
	 */
	public void layoutCentered(int optionCount) {
		panelRect.reset();

		int rowCount = optionCount;
		if (rowCount > maxVisible) {
			rowCount = maxVisible;
		}

		int height = rowBackground.height;
		height = rowCount * height;
		height += panelTitleBar.height;

		panelRect.x = 0;
		panelRect.width = GameScreen2.screenWidth;
		panelRect.height = height;
		if ((panelRect.height % 2) != 0) {
			panelRect.height--;
		}
		
		
		// The panel plus one panelTitleBar is centred in the space above the buttons. The bar's height
		// is then taken off the panel and the panel moves down, leaving the bar area on top. With
		// screen 320, buttons 40, 5 rows of 30 and a 25-pixel bar, y = (320 - 215) >> 1 = 52, and
		// the panel ends at y 77, height 150.
		panelRect.y = (GameScreen2.screenHeight - (GameScreen2.getButtonHeight() + panelRect.height))>>1;
		
		panelRect.height -= panelTitleBar.height;
		panelRect.y += panelTitleBar.height;
		  
		Rect2 clipRect = new Rect2();
		clipRect.copyFrom(panelRect);
		clipRect.x += 8;		   
		clipRect.width -= 16;

		GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext,clipRect);		   
		layoutHeaderRect();
	}


	/**
	 * Like layoutCentered, but with room for one more rowBackground row, which is the header row
	 * drawn at the panel top on page 10. With 5 rows of 30, a 25-pixel bar, 40-pixel buttons and a
	 * 320-pixel screen, the panel is at y 63 with height 179.
	 */
	public void layoutCenteredWithHeaderRow(int optionCount) {
		panelRect.reset();

		if (optionCount > maxVisible) {
			optionCount = maxVisible;
		}

		int height = rowBackground.height;
		height = optionCount * height;
		height += rowBackground.height;

		height += panelTitleBar.height;

		panelRect.x = 0;
		panelRect.width = GameScreen2.screenWidth;
		panelRect.height = height;
		if ((panelRect.height % 2) != 0) {
			panelRect.height--;
		}
		
		panelRect.y = (GameScreen2.screenHeight - (GameScreen2.getButtonHeight() + panelRect.height))>>1;
		panelRect.y += panelTitleBar.height;
		
		panelRect.height -= panelTitleBar.height;
		
		Rect2 clipRect = new Rect2();
		clipRect.copyFrom		(panelRect);
		clipRect.x += 8;
		   
		clipRect.width -= 16;

		GameScreen2.setClipArea(GameScreen2.overlayLayer.paintContext,clipRect);	   

		layoutHeaderRect();
	}

	
	/**
	 * Values above 20 are ignored, because the window arrays hold only 20 entries.
	 */
	public void setMaxVisible(int rowLimit) {
		if (rowLimit <= 20) {
			maxVisible = rowLimit;
		}
	}
		
}
