package unnamed;

	public class GameScreen extends BaseScreen
	{
		public static  Menu																							menu;
		static  BoardState																					boardRenderer;
		public static GameWorld																						game;
		public static boolean																						aiEnabled;
		public static float																							scale;
		public static boolean																						autoRestart;
		public static GameImage																						inputHandler = null;							// static image

		public static int																							currentScene;
		public static int																							state;
		public static int																							columnCount = 2;

		byte																										font;
		boolean																										isRetry;
		GameImage																									background = null;

		boolean																										promptShown;

		long																										elapsedB;

		int																											frameCounter;
		float																										scoreValue;
		GameImage																									arrowTexture;
		byte[]																										pendingData;
		byte[]																										messageCache;
		int																											scrollWidth;

		long																										elapsedA;

		String																										label;
		boolean																										hasExtras,  clamped;

		int[]																										chosenIds;
		Rect2																										leftBox, rightBox;

		int																											originX, originY, drawX, drawY;

		boolean																										levelDone = false;

		int																											maxY = -1;

		int																											labelWidth;
		Rect2																										labelBox;

		ProjectileSim																								camera;
		Vector2																										anchorLeft,  anchorRight;
		AimGauge																									buttonGroupC, aimGauge;
		Anchor																										aimPoint;
		int																											tmpIds[];
		public ClockUtil																								dialogs;

		
		
		public	void	centerButton( int	index)
		{
			Rect2	bounds	=	buttonGroupC.getBounds( index, 0);
			int	frameWidth	=	buttonGroupC.getFrame(	index	).width;
			// The shift binds after the subtraction, so y = (screenHeight - height) / 2. For
			// example, screen 320, frame 40 and button 60 give x = 40 + 160 - 60 - 30 = 110.
			buttonGroupC.setPosition( index, 0, frameWidth +	( GameScreen2.screenWidth >> 1 ) - buttonGroupC.getBounds( index, 0 ).width - ( buttonGroupC.getBounds( index, 0 ).width >> 1 ), GameScreen2.screenHeight
					- bounds.height >> 1 );
			// Hides and deactivates the whole group, not just this index.
			buttonGroupC.setVisible(	false );
			buttonGroupC.setActive(	false );
		}
		
		

		public	void	resetAimGauge()
		{
			isRetry	=	false;
			aimGauge.setState( 0, 0 );
			aimGauge.setState( 1, 0 );
			aimGauge.setState( 2, 0 );
			this.frameCounter = 0;
			Rect2 gaugeBounds = aimGauge.getBounds( 0, 0 );
			// Gauge sits at x = 20, just above a point 1/16 down the pitch. For example, pitch y
			// 100 and height 160 give y = 100 + 10 - gaugeHeight - 15.
			aimPoint.set( 20, game.pitch.position.y + ( game.pitch.bounds.height >> 4 ) - gaugeBounds.height - 15 );
			aimGauge.setPosition( 0, 0, aimPoint.x, aimPoint.y );
		}

		
		
		void	updateViewport()
		{
			// Scrolls only when the 2x2 shadow box leaves the dead zone x 270..430, y 204..384, or
			// when scrolling is forced. The viewport is rebuilt from the metrics offset on every
			// call rather than moved step by step.
			if( ! GameWorld.intersects( camera.shadowBounds.x, camera.shadowBounds.y, 2, 2, 270, 204, 160, 180 ) || Config.forceScroll )
			{
				// dx is how far the shadow lies outside the horizontal band and is zero inside it.
				// For example, x = 450 gives dx = 20 and x = 250 gives dx = -20. The same applies
				// to dy with 204..384.
				int	dx	=	this.camera.shadowBounds.x < 270 ? camera.shadowBounds.x - 270 : 0;
				dx = camera.shadowBounds.x	>	430 ?	camera.shadowBounds.x -	430	:	dx;
				int	dy	=	camera.shadowBounds.y < 204 ? camera.shadowBounds.y - 204 : 0;
				dy = camera.shadowBounds.y	>	384 ?	camera.shadowBounds.y -	384 :	dy;
				GameWorld.viewport.x = dx + GameScreen2.metrics.offsetX;
				GameWorld.viewport.y = dy + GameScreen2.metrics.offsetY;

				if( GameWorld.viewport.x < 0 )
				{
					this.clamped = true;
					GameWorld.viewport.x = 0;
				}

				if( GameWorld.viewport.y < 0 )
				{
					this.clamped = true;
					GameWorld.viewport.y = 0;
				}

				// The world is the top strip stacked over the background. maxY stays -1 until this
				// first runs.
				this.maxY = this.background.height + this.inputHandler.height;

				// The right limit is twice the background width because drawBackground lays two
				// copies side by side.
				if( GameWorld.viewport.x + GameScreen2.screenWidth > this.background.getWidth() * 2 )
				{
					this.clamped = true;
					GameWorld.viewport.x = this.background.getWidth() * 2 - GameScreen2.screenWidth;
				}

				// The bottom clamp places the viewport 19 pixels below maxY minus screenHeight.
				// clamped stays true until resetViewport clears it.
				if( GameWorld.viewport.y + GameScreen2.screenHeight > this.maxY )
				{
					this.clamped = true;
					GameWorld.viewport.y = this.maxY - GameScreen2.screenHeight + 19;
				}
			}
		}

		void	drawBackground()
		{
			// The top strip is drawn twice, the second copy at background.width with transform 2.
			// The background then goes below it, shifted down by the strip height, and the
			// dividers are drawn last on top.
			GameScreen2.imageCanvas.drawRegion(this.inputHandler, - GameWorld.viewport.x, -GameWorld.viewport.y, 0, 0, this.inputHandler.width, this.inputHandler.height, 0, 0 );
			GameScreen2.imageCanvas.drawRegion(this.inputHandler, this.background.width - GameWorld.viewport.x, -GameWorld.viewport.y, 0, 0, this.inputHandler.width, this.inputHandler.height, 2, 0 );
			GameScreen2.imageCanvas.drawRegion(this.background, - GameWorld.viewport.x, -GameWorld.viewport.y + this.inputHandler.height, 0, 0, this.background.width, this.background.height, 0, 0 );
			GameScreen2.imageCanvas.drawRegion(this.background, this.background.width - GameWorld.viewport.x, -GameWorld.viewport.y + this.inputHandler.height, 0, 0, this.background.width, this.background.height, 2, 0 );
			drawDividers(GameWorld.viewport.x, GameWorld.viewport.y);
		}

		void	drawExtras()
		{
		}

		public	void	launchBall()
		{
			this.promptShown = false;
			this.anchorLeft.copyFrom( this.camera.getTarget() );
			this.anchorRight.copyFrom( this.camera.getOrigin() );
			rotatePoint( this.anchorLeft, 90.0F );
			rotatePoint( this.anchorRight, 90.0F );
			transferSlot( this.anchorLeft, this.anchorRight );
			// Launch power is 70% of the elevation. For example, an elevation of 50 gives 35.
			this.scoreValue = this.camera.getElevation() * 0.7F;
			this.dialogs.targetX = this.anchorLeft.x;
			this.dialogs.targetY = this.anchorLeft.y;
			// scale is static and raised only around launchAt for the maxOvers side. aiEnabled is
			// checked last, so 1.5 wins when both flags are set.
			scale = 1.0F;

			if( this.game.session.battingTeam == GameScreen2.maxOvers )
			{
				if( this.autoRestart )
					scale = 1.09F;

				if( this.aiEnabled )
					scale = 1.5F;
			}

			this.camera.launchAt( this.anchorLeft, this.anchorRight, this.scoreValue, 0 );
			// Restored right after the launch so other launches keep the normal scale.
			scale = 1.0F;

			if( this.game.session.battingTeam == GameScreen2.maxOvers )
			{
				if( this.aiEnabled )
					resetCounters();

				if( ! this.promptShown )
				{
					this.promptShown = true;
				}
			}

			// Scenes 27, 28 and 29 do not record the shot.
			if( this.currentScene != 27 && this.currentScene != 28 && this.currentScene != 29 )
				ClockUtil.recordShot( this.scoreValue, this.camera.getAzimuth() );

			// Shown and activated only after the launch parameters are set.
			this.camera.setVisible( true );
			this.camera.setActive( true );
		}

		/**
		 * Returns to the metrics offset and clears clamped, which updateViewport sets again when a
		 * clamp applies.
		 */
		public	void	resetViewport()
		{
			GameWorld.viewport.x = GameScreen2.metrics.offsetX;
			GameWorld.viewport.y = GameScreen2.metrics.offsetY;
			this.clamped = false;
		}

		public void	layoutScoreBoxes()
		{
			this.leftBox = new Rect2();
			this.rightBox = new Rect2();
			this.originX = menu.getPanelRect().x + 10;
			// Centres scoreImageB vertically in the panel space below bottomBar. The shift applies
			// to the whole difference.
			this.originY = menu.getPanelRect().y + Menu.bottomBar.height + ( menu.getPanelRect().height - Menu.bottomBar.height - GameScreen2.scoreImageB.height >> 1 );
			// scoreImageB.width / 10 is one cell of a ten-cell strip. The boxes start after it.
			this.leftBox.x = this.originX + ( GameScreen2.scoreImageB.width / 10 ) + 10;
			this.leftBox.y = this.originY;
			this.leftBox.height = Menu.rowBackground.height;
			this.leftBox.width = menu.getPanelRect().width - 30 - ( GameScreen2.scoreImageB.width / 10 );
			this.rightBox.x = this.leftBox.x;
			// The lower box is aligned to the bottom edge of scoreImageB.
			this.rightBox.y = this.originY + GameScreen2.scoreImageB.height - Menu.rowBackground.height;
			this.rightBox.width = this.leftBox.width;
			this.rightBox.height = this.leftBox.height;
		}

		// picks another bowler who is still under the overs quota, giving up after one try per bowler
		public void	chooseNextBowler()
		{
			// Initial candidate only. The do/while below always assigns a new one before it is
			// checked.
			int	candidate = boardRenderer.roster.currentBowler + 1;
			// Per-bowler cap in whole overs, using integer division. For example, 20 overs gives 4
			// and 4 overs gives 0. At 0 nobody passes the quota test, so only the attempts limit
			// ends the loop.
			int	quota = GameScreen2.totalOvers * 2 / 10;
			int	found = 0;
			int	attempts = 0;

			while( found == 0 )
			{
				attempts ++;

				do
				{
					// For the first quarter of the innings (totalOvers >> 2, e.g. 5 of 20),
					// bowlers 0 and 1 alternate. After that, a random bowler other than the
					// current one is picked.
					if( GameScreen2.totalOvers >> 2 > this.game.session.oversCompleted )
					{
						if( boardRenderer.roster.currentBowler == 0 )
							candidate = 1;
						else
							candidate = 0;
					}
					else
						candidate = GameScreen2.randomInt( 0, boardRenderer.roster.bowlerCount - 1 );
				}
				while( candidate == boardRenderer.roster.currentBowler );

				// An out-of-range index or an empty slot (id -1) falls back to slot 0.
				if( candidate >= this.boardRenderer.roster.bowlerCount || this.boardRenderer.roster.bowlers[ candidate ].id == -1 )
					candidate = 0;

				// Completed overs are balls divided by balls per over. For example, 23 / 6 = 3,
				// which passes a quota of 4.
				if( boardRenderer.roster.bowlers[ candidate ].ballsBowled / this.game.session.ballsPerOver < quota )
					found = 1;

				// After bowlerCount tries, the last candidate is accepted even if it is over
				// quota.
				if( attempts >= this.boardRenderer.roster.bowlerCount )
					found = 1;
			}

			this.game.session.setBowler( candidate );
			// The board is refreshed after setBowler so it shows the new bowler slot.
			boardRenderer.refresh( this.game.session.teamSlot, this.game.session.batterSlot, this.game.session.bowlerSlot );
		}

		void	clearMessage()
		{
			if( this.messageCache != null )
				this.messageCache = null;

			this.scrollWidth = 0;
			this.elapsedA = 0L;
			this.elapsedB = 0L;
		}

		void	loadMessage()
		{
			// Loads only when nothing is cached and elapsedB is zero. Code 64 is tried first and
			// 128 is the fallback. If both return null, setText receives null.
			if( this.messageCache == null && this.elapsedB == 0L )
			{
				if(this.messageCache == null )
					this.messageCache = this.game.session.getMessage(64);

				if( this.messageCache == null )
					this.messageCache = this.game.session.getMessage(128);

				setText(this.messageCache);
			}
		}

		void	drawSpeedLabel()
		{
			Rect2 tmp = new Rect2();
			int	speed;

			if( this.game.settings.getType() == 0 )
				speed = 80;
			else
				speed = 50;

			Rect2 bounds = aimGauge.getBounds( 2, 0 );
			Anchor pt = aimGauge.getAnchor(2);
			int x = pt.x + 9;
			int y = pt.y;
			tmp.set(x, bounds.height + y - 15, 52, 13 );
			GameScreen2.setFontColor( GameScreen2.paintContext, this.font, -1 );
			GameScreen2.setClip( GameScreen2.paintContext, tmp );
			// The base speed is 80 for settings type 0 and 50 otherwise, plus 5 per gauge level.
			// For example, level 4 on type 0 gives "100KPH".
			String text = ( speed + aimGauge.getLevel(2) * 5 ) + "KPH";
			GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, 0, 0, text.getBytes(), 0, 34 );
			// The full-screen clip is restored so later drawing is not cut to the 52x13 box.
			GameScreen2.setClip( GameScreen2.paintContext, GameScreen2.screenRect );
		}

		/**
		 * Called once per innings. The first call stores a pick and the second call decides the
		 * award, then clears both picks.
		 */
		void	recordBestPlayers()
		{
			int	score = 0;
			int	over  = this.game.session.battingTeam;
			int	cursor = this.boardRenderer.roster.batsmanCount - 1;
			int	bestBatter = -1;
			int	marker = 0;

			// Scans from the last batter down with >=, so ties go to the lowest index. Because
			// marker starts at 0, a batter with 0 runs is still picked. bestBatter stays -1 only
			// when there are no batsmen.
			while( cursor >= 0 )
			{
				if( boardRenderer.roster.batsmen[cursor].runs >= marker )
				{
					marker	= boardRenderer.roster.batsmen[ cursor ].runs;
					bestBatter   = boardRenderer.roster.batsmen[ cursor ].id;
				}

				cursor --;
			}

			// cursor now holds the bowling team, and marker is reused as the bowler index.
			cursor =this.game.session.bowlingTeam;

			marker = this.boardRenderer.roster.bowlerCount - 1;
			int	bestBowler = -1;

			while( marker >= 0 )
			{

				if( boardRenderer.roster.bowlers[ marker ].wickets >= score )
				{
					score = boardRenderer.roster.bowlers[ marker ].wickets;
					bestBowler  = boardRenderer.roster.bowlers[ marker ].id;
				}

				marker --;
			}

			if( this.boardRenderer.firstTeam == -1 )
			{
				// Five or more wickets makes the best bowler the pick. Otherwise the top batter is
				// picked.
				if( score >= 5 )
				{
					this.boardRenderer.firstTeam = cursor;
					this.boardRenderer.firstPlayer = bestBowler;
				}
				else
				{
					this.boardRenderer.firstTeam = over;
					this.boardRenderer.firstPlayer = bestBatter;
				}

				GameScreen2.selectedIndex = this.boardRenderer.firstTeam;
				GameScreen2.hoverIndex  = this.boardRenderer.firstPlayer;
			}
			else
			{
				if( score >= 5 )
				{
					this.boardRenderer.secondTeam = cursor;
					this.boardRenderer.secondPlayer = bestBowler;
				}
				else
				{
					this.boardRenderer.secondTeam = over;
					this.boardRenderer.secondPlayer = bestBatter;
				}

				if( this.boardRenderer.firstTeam != -1 && this.boardRenderer.secondTeam != -1 )
				{
					// Outcome 1 or 2 gives the award to the maxOvers side. Any other outcome gives
					// it to the innings side. The player comes from whichever stored pick belongs
					// to that side.
					if( this.game.session.hasOutcome( (short)1 ) || this.game.session.hasOutcome( (short)2 ) )
					{
						this.boardRenderer.awardTeam = GameScreen2.maxOvers;

						if( this.boardRenderer.firstTeam == GameScreen2.maxOvers )
							this.boardRenderer.awardPlayer = this.boardRenderer.firstPlayer;
						else
							this.boardRenderer.awardPlayer = this.boardRenderer.secondPlayer;
					}
					else
					{
						this.boardRenderer.awardTeam = GameScreen2.innings;

						if( this.boardRenderer.firstTeam == GameScreen2.innings )
							this.boardRenderer.awardPlayer = this.boardRenderer.firstPlayer;
						else
							this.boardRenderer.awardPlayer = this.boardRenderer.secondPlayer;
					}
				}

				// Reset so the next match starts again at the first-pick branch.
				GameScreen2.selectedIndex = -1;
				GameScreen2.hoverIndex  = -1;
				this.boardRenderer.firstTeam = -1;
				this.boardRenderer.secondTeam = -1;
				this.boardRenderer.firstPlayer = -1;
				this.boardRenderer.secondPlayer = -1;
			}
		}

		public	void drawMatchups()
		{
			drawBackground();

			// Mode 2 shows two fixtures in four rows and mode 3 shows one fixture in two rows.
			// Icon rows alternate with rows of names and "Vs".
			if( GameScreen2.cacheStore.getMode() == 2 )
			{

				Rect2 panel = new Rect2();
				panel.x = ( GameScreen2.screenWidth - Menu.rowBackground.width >> 1 );
				panel.width = Menu.rowBackground.width;
				panel.height = Menu.rowBackground.height * 4 + Menu.bottomBar.height;
				panel.y = ( GameScreen2.screenHeight - GameScreen2.getButtonHeight() - panel.height >> 1 );
				int bannerX = ( GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1 );
				int bannerY = ( GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1 );
				GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0, GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0 );
				int titleY = panel.y;
				int titleX = ( GameScreen2.screenWidth - Menu.bottomBar.width >> 1 );
				GameScreen2.imageCanvas.drawRegion(Menu.bottomBar, titleX, titleY, 0, 0, Menu.bottomBar.width, Menu.bottomBar.height, 0, 0 );
				GameScreen2.setFont( GameScreen2.paintContext, Menu.titleFont );
				GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, titleX + 10, titleY + 3 + ( Menu.bottomBar.getHeight() - GameScreen2.paintContext.getFontHeight( Menu.titleFont ) >> 1 ), GameScreen2.buttonLabels[ 34 ].getBytes(),
						0, 8 );
				GameScreen2.drawButtons( 2, -1, false, GameScreen2.imageCanvas );
				GameScreen2.setFont( GameScreen2.paintContext, Menu.hintFont );
				int fontHeight = GameScreen2.paintContext.getFontHeight( Menu.hintFont );
				int iconWidth = GameScreen2.scoreImageA.getWidth() / 10;
				int iconHeight = GameScreen2.scoreImageA.getHeight();
				panel.y += Menu.bottomBar.height;
				int textOffsetY = Menu.rowBackground.height - fontHeight >> 1;
				int rowY = panel.y;
				int margin = Menu.rowBackground.width / 20;
				int left = panel.x;
				int vsWidth = GameScreen2.paintContext.getTextWidth( "Vs".getBytes(), Menu.hintFont );
				int vsX = panel.x + ( ( Menu.rowBackground.width - vsWidth ) >> 1 );
				// Centres an icon inside each half of the row. For example, a row 200 wide with 40
				// wide icons gives an inset of (100 - 40) / 2 = 30.
				int iconInset = ( ( Menu.rowBackground.width >> 1 ) - iconWidth ) >> 1;
				int leftIconX = panel.x + iconInset;
				int rightIconX = panel.x + ( Menu.rowBackground.width >> 1 ) + iconInset;

				for( int row = 0; row < 4; row ++ )
				{
					GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, panel.x, rowY, 0, 0, Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);

					if( row == 1 || row == 3 )
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, vsX, rowY + textOffsetY, "Vs".getBytes(), 0, 8 );

					if( row == 0 )
					{
						GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, leftIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * tmpIds[ 0 ], 0, iconWidth, iconHeight, 0, 1 );
						GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, rightIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * tmpIds[ 1 ], 0, iconWidth, iconHeight, 0, 1 );
					}
					else if( row == 2 )
					{
						GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, leftIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * tmpIds[ 2 ], 0, iconWidth, iconHeight, 0, 1 );
						GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, rightIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * tmpIds[ 3 ], 0, iconWidth, iconHeight, 0, 1 );
					}
					else if( row == 1 )
					{
						// Team names live at buttonLabels[id + 152]. Each name is centred under
						// its icon.
						byte example[] = GameScreen2.buttonLabels[ tmpIds[ 0 ] + 152 ].getBytes();
						int leftNameX = ( iconWidth >> 1 ) + leftIconX - ( GameScreen2.paintContext.getTextWidth( example, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, leftNameX, rowY + textOffsetY, example, 0, 8 );
						byte rightName [] = GameScreen2.buttonLabels[ tmpIds[ 1 ] + 152 ].getBytes();
						int rightNameX = ( iconWidth >> 1 ) + rightIconX - ( GameScreen2.paintContext.getTextWidth( rightName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, rightNameX, rowY + textOffsetY, rightName, 0, 8 );
					}
					else if( 3 == 3 )
					{
						byte leftName[] = GameScreen2.buttonLabels[ tmpIds[ 2 ] + 152 ].getBytes();
						int leftNameX = ( iconWidth >> 1 ) + leftIconX - ( GameScreen2.paintContext.getTextWidth( leftName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, leftNameX, rowY + textOffsetY, leftName, 0, 8 );
						byte rightName[] = GameScreen2.buttonLabels[ tmpIds[ 3 ] + 152 ].getBytes();
						int rightNameX = ( iconWidth >> 1 ) + rightIconX - ( GameScreen2.paintContext.getTextWidth( rightName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, rightNameX, rowY + textOffsetY, rightName, 0, 8 );
					}

					rowY += Menu.rowBackground.height;
				}
			}
			else if( GameScreen2.cacheStore.getMode() == 3 )
			{

				Rect2 panel = new Rect2();
				panel.x = ( GameScreen2.screenWidth - Menu.rowBackground.width >> 1 );
				panel.width = Menu.rowBackground.width;
				panel.height = Menu.rowBackground.height * 2 + Menu.bottomBar.height;
				panel.y = ( GameScreen2.screenHeight - GameScreen2.getButtonHeight() - panel.height >> 1 );
				int bannerX = ( GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1 );
				int bannerY = ( GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1 );
				GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0, GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0 );
				int titleY = panel.y;
				int titleX = ( GameScreen2.screenWidth - Menu.bottomBar.width >> 1 );
				GameScreen2.imageCanvas.drawRegion(Menu.bottomBar, titleX, titleY, 0, 0, Menu.bottomBar.width, Menu.bottomBar.height, 0, 0 );
				GameScreen2.setFont( GameScreen2.paintContext, Menu.titleFont );
				GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, titleX + 10, titleY + 3 + ( Menu.bottomBar.getHeight() - GameScreen2.paintContext.getFontHeight( Menu.titleFont ) >> 1 ), GameScreen2.buttonLabels[ 35 ].getBytes(),
						0, 8 );
				GameScreen2.drawButtons( 2, -1, false, GameScreen2.imageCanvas );
				GameScreen2.setFont( GameScreen2.paintContext, Menu.hintFont );
				int fontHeight = GameScreen2.paintContext.getFontHeight( Menu.hintFont );
				int iconWidth = GameScreen2.scoreImageA.getWidth() / 10;
				int iconHeight = GameScreen2.scoreImageA.getHeight();
				panel.y += Menu.bottomBar.height;
				int textOffsetY = Menu.rowBackground.height - fontHeight >> 1;
				int rowY = panel.y;
				int margin = Menu.rowBackground.width / 20;
				int left = panel.x;
				int vsWidth = GameScreen2.paintContext.getTextWidth( "Vs".getBytes(), Menu.hintFont );
				int vsX = panel.x + ( ( Menu.rowBackground.width - vsWidth ) >> 1 );
				int iconInset = ( ( Menu.rowBackground.width >> 1 ) - iconWidth ) >> 1;
				int leftIconX = panel.x + iconInset;
				int rightIconX = panel.x + ( Menu.rowBackground.width >> 1 ) + iconInset;

				for( int row = 0; row < 2; row ++ )
				{
					GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, panel.x, rowY, 0, 0, Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);

					if( row == 0 )
					{
						GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, leftIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * tmpIds[ 0 ], 0, iconWidth, iconHeight, 0, 1 );
						GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, rightIconX, rowY + ( Menu.rowBackground.height - iconHeight >> 1 ), iconWidth * tmpIds[ 1 ], 0, iconWidth, iconHeight, 0, 1 );
					}
					else if( 1 == 1 )
					{
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, vsX, rowY + textOffsetY, "Vs".getBytes(), 0, 8 );
						byte leftName [] = GameScreen2.buttonLabels[ tmpIds[ 0 ] + 152 ].getBytes();
						int leftNameX = ( iconWidth >> 1 ) + leftIconX - ( GameScreen2.paintContext.getTextWidth( leftName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, leftNameX, rowY + textOffsetY, leftName, 0, 8 );
						byte rightName []= GameScreen2.buttonLabels[ tmpIds[ 1 ] + 152 ].getBytes();
						int rightNameX = ( iconWidth >> 1 ) + rightIconX - ( GameScreen2.paintContext.getTextWidth( rightName, Menu.hintFont ) >> 1 );
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, rightNameX, rowY + textOffsetY, rightName, 0, 8 );
					}

					rowY += Menu.rowBackground.height;
				}
			}
			else if( GameScreen2.cacheStore.getMode() == 1 )
				drawTeamLists();

			// Drawn for every mode, using the current page's button pair.
			GameScreen2.drawButtons( menu.pages[currentScene].primaryButton, menu.pages[currentScene].secondaryButton, false, GameScreen2.imageCanvas );
		}

		public	void	drawTeamLists()
		{
			// The panel rect from menu is overwritten here with a five-row layout: one header row
			// plus four team rows.
			Rect2 panel = menu.getPanelRect();
			panel.x = ( GameScreen2.screenWidth - Menu.rowBackground.width >> 1 );
			panel.width = Menu.rowBackground.width;
			panel.height = Menu.rowBackground.height * 5 + Menu.bottomBar.height;
			panel.y = ( GameScreen2.screenHeight - GameScreen2.getButtonHeight() - panel.height >> 1 );
			int bannerX = ( GameScreen2.screenWidth - GameScreen2.bannerImage.width >> 1 );
			int bannerY = ( GameScreen2.screenHeight - GameScreen2.bannerImage.height >> 1 );
			GameScreen2.imageCanvas.drawRegion(GameScreen2.bannerImage, bannerX, bannerY, 0, 0, GameScreen2.bannerImage.width, GameScreen2.bannerImage.height, 0, 0 );
			int titleY = panel.y;
			int titleX = ( GameScreen2.screenWidth - Menu.bottomBar.width >> 1 );
			GameScreen2.imageCanvas.drawRegion(Menu.bottomBar, titleX, titleY, 0, 0, Menu.bottomBar.width, Menu.bottomBar.height, 0, 0 );
			GameScreen2.setFont( GameScreen2.paintContext, Menu.titleFont );
			GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, titleX + 10, titleY + 3 + ( Menu.bottomBar.getHeight() - GameScreen2.paintContext.getFontHeight( Menu.titleFont ) >> 1 ),
			GameScreen2.buttonLabels[ 141 ].getBytes(), 0, 8 );
			GameScreen2.drawButtons( 2, -1, false, GameScreen2.imageCanvas );
			int fontHeight = GameScreen2.paintContext.getFontHeight( Menu.hintFont );
			int colWidth = GameScreen2.scoreImageA.getWidth() / 10;
			int itemHeight = GameScreen2.scoreImageA.getHeight();
			panel.y += Menu.bottomBar.height;
			this.drawY = panel.y;
			int idCol1 = panel.x + ( colWidth << 1 );
			this.drawX = idCol1 + colWidth + colWidth + 2;
			int textYPad = ( Menu.rowBackground.height - fontHeight >> 1 ) + 2;
			Rect2 shadowRect = new Rect2();
			GameScreen2.setFont( GameScreen2.paintContext, Menu.hintFont );
			shadowRect.set( panel.x, panel.y, panel.width, Menu.rowBackground.height );
			// A single opaque black fill (0xFF000000) spans the full panel width, so it sits
			// behind both column headers.
			GameScreen2.imageCanvas.fillRect( shadowRect, -16777216, true );
			GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, idCol1 + colWidth, this.drawY + textYPad, GameScreen2.buttonLabels[ 184 ].getBytes(), 0, 8 );

			// Runs once. chosenIds[0..3] fill the left column and chosenIds[4..7] the right, so
			// chosenIds needs at least 8 entries.
			for(  int jt = 0; jt <= 0; jt ++ )
			{
				this.drawY += Menu.rowBackground.height;

				for( int qi = 0; qi < 4; qi ++ )
				{
					GameScreen2.imageCanvas.drawRegion(Menu.rowBackground, panel.x, this.drawY, 0, 0, Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);

					// The team equal to maxOvers gets a "*" unless cancelled is set.
					if( chosenIds[ qi ] == GameScreen2.maxOvers && ! GameScreen2.cancelled )
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, this.drawX, this.drawY + textYPad, ( GameScreen2.buttonLabels[ chosenIds[ qi ] + 152 ] + "*" ).getBytes(), 0, 8 );
					else
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, this.drawX, this.drawY + textYPad, GameScreen2.buttonLabels[ chosenIds[ qi ] + 152 ].getBytes(), 0, 8 );
					// Each icon is one of ten equal cells of scoreImageA, selected by team id.
					GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, idCol1, this.drawY + ( Menu.rowBackground.height - GameScreen2.scoreImageA.height >> 1 ), chosenIds[ qi ] * colWidth, 0, colWidth, itemHeight, 0, 0 );
					this.drawY += Menu.rowBackground.height;
				}
			}

			int idCol2 = panel.x + ( panel.width >> 1 ) + colWidth;
			this.drawX = idCol2 + colWidth + colWidth + 2;
			this.drawY = panel.y;
			shadowRect.set( panel.x, this.drawY, panel.width, Menu.rowBackground.height );
			GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, idCol2 + colWidth, this.drawY + textYPad, GameScreen2.buttonLabels[ 185 ].getBytes(), 0, 8 );

			for( int ft = 1; ft < 2; ft ++ )
			{
				this.drawY += Menu.rowBackground.height;
				GameScreen2.setFontColor( GameScreen2.paintContext, Menu.hintFont, -1 );

				for( int oi = 4; oi < 8; oi ++ )
				{
					if( chosenIds[ oi ] == GameScreen2.maxOvers && ! GameScreen2.cancelled )
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, this.drawX, this.drawY + textYPad, ( GameScreen2.buttonLabels[ chosenIds[ oi ] + 152 ] + "*" ).getBytes(), 0, 8 );
					else
						GameScreen2.paintContext.drawText( GameScreen2.imageCanvas, this.drawX, this.drawY + textYPad, GameScreen2.buttonLabels[ chosenIds[ oi ] + 152 ].getBytes(), 0, 8 );
					GameScreen2.imageCanvas.drawRegion(GameScreen2.scoreImageA, idCol2, this.drawY + ( Menu.rowBackground.height - GameScreen2.scoreImageA.height >> 1 ), chosenIds[ oi ] * colWidth, 0, colWidth, itemHeight, 0, 0 );
					this.drawY += Menu.rowBackground.height;
				}
			}
		}

		public	void	drawSlidingLabel()
		{
			this.labelBox.width = GameScreen2.paintContext.getTextWidth( this.label.getBytes(), Menu.titleFont );

			// Slides right 10 pixels per call, then snaps to centre. For example, screen 240 and
			// width 100 give a target of 70, reached as 0, 10, … 60, 70.
			if( this.labelBox.x < GameScreen2.screenWidth - this.labelWidth >> 1 )
				this.labelBox.x += 10;
			else
				this.labelBox.x = GameScreen2.screenWidth - this.labelWidth >> 1;

			int lineHeight = GameScreen2.paintContext.getLineHeight();
			this.labelBox.height = lineHeight;
			this.labelBox.y = GameScreen2.screenHeight - lineHeight >> 1;
			GameScreen2.overlayLayer.canvas.beginPaint( GameScreen2.paint );
			GameScreen2.paint.bounds.setRect( this.labelBox );
			GameScreen2.paint.color = 0xff000000;
			// Paints an opaque black box over the overlay layer at the label position.
			GameScreen2.overlayLayer.canvas.drawPaint( GameScreen2.paint );
		}

		public	void	drawFieldMarker()
		{

			// Shown only when the level is done, not in state 10, without extras, and in state 8
			// only if no data is pending.
			if( this.levelDone && ( this.state != 8 || pendingData == null ) && this.state != 10 && ! this.hasExtras )
			{
				if( ! this.game.session.hasFlag( 2048 ) && ! this.game.session.hasFlag( 4096 ) )
				{
					// Each region is {x, y, width, height} within arrowTexture. Each spot is a
					// world position, shifted by the viewport when drawn.
					int[] regionA = {	200,	51,		73,		12	 };
					int[] regionB = {	142,	65,		42,		12};
					int[] regionC = {	79,	65,		63,		12	 };
					int[] regionD = {	273,	51,		67,		12	};
					int[] spotA = { 313,	98 };
					int[] spotB = { 328,	98 };
					int[] spotC = {	319,	98	 };
					int[] spotD = { 316,	97 };

					// The first matching flag wins, in the order 256, 512, 4, 8.
					if( this.game.session.hasFlag( 256 ) )
						GameScreen2.imageCanvas.drawRegion(arrowTexture, spotA[ 0 ] - GameWorld.viewport.x, spotA[ 1 ] - GameWorld.viewport.y, regionA[ 0 ], regionA[ 1 ], regionA[ 2 ], regionA[ 3 ], 0, 1 );
					else if( this.game.session.hasFlag( 512 ) )
						GameScreen2.imageCanvas.drawRegion(arrowTexture, spotB[ 0 ] - GameWorld.viewport.x, spotB[ 1 ] - GameWorld.viewport.y, regionB[ 0 ], regionB[ 1 ], regionB[ 2 ], regionB[ 3 ], 0, 1 );
					else if( this.game.session.hasFlag( 4 ) )
						GameScreen2.imageCanvas.drawRegion(arrowTexture, spotC[ 0 ] - GameWorld.viewport.x, spotC[ 1 ] - GameWorld.viewport.y, regionC[ 0 ], regionC[ 1 ], regionC[ 2 ], regionC[ 3 ], 0, 1 );
					else if( this.game.session.hasFlag( 8 ) )
						GameScreen2.imageCanvas.drawRegion(arrowTexture, spotD[ 0 ] - GameWorld.viewport.x, spotD[ 1 ] - GameWorld.viewport.y, regionD[ 0 ], regionD[ 1 ], regionD[ 2 ], regionD[ 3 ], 0, 1 );
				}
			}
		}
}
