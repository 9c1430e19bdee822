package unnamed;

/**
 * Screen that draws the batting, bowling and option tables, the sliding result message and the
 * panel slide between states. Much of its state is static and shared by every instance.
 */
public class GameScreen extends BaseScreen {
    public static Menu menu;
    static BoardState boardRenderer;
    public static GameWorld game;
    public static int currentScene;
    public static int state;
    public static int defaultMode = 2;
    GameImage background;
    long elapsed;
    int buttonIndex;
    byte[] pendingData;
    byte[] messageCache;
    int listTop;
    int pendingAction;
    boolean firstRun;
    boolean initialized;
    boolean canExit;
    boolean messageDone;
    int visibleRows;
    int scrollOffset;
    int drawX;
    int drawY;
    int lastWidth = 0;
    int prevWidth = 0;
    Renderer renderer;
    Rect2 slidePanel;
    Rect2 backPanel;
    ListMenu listMenu;
    Anchor leftAnchor;
    Anchor rightAnchor;
    Rect2 messagePanel;

    public void drawBatterRows() {
        // Shift binds looser than minus, so this is (screenWidth - width) / 2, which centres the
        // image. Every centred position in this class uses the same pattern.
        int bannerX = Renderer.screenWidth - Renderer.bannerImage.width >> 1;
        int bannerY = Renderer.screenHeight - Renderer.bannerImage.height >> 1;
        Renderer.imageCanvas.drawImage(Renderer.bannerImage, bannerX, bannerY, 0, 0,
                Renderer.bannerImage.width, Renderer.bannerImage.height, 0, 0);

        // The table starts half plus an eighth of the bar height from the top, so a 40 px bar
        // gives topY 25.
        int topY = (Menu.bottomBar.height >> 1) + (Menu.bottomBar.height >> 3);
        int leftX = Renderer.screenWidth - Menu.bottomBar.width >> 1;
        Renderer.imageCanvas.drawImage(Menu.bottomBar, leftX, topY, 0, 0,
                Menu.bottomBar.width, Menu.bottomBar.height, 0, 0);
        String title = Renderer.buttonLabels[27];
        drawResultPanel(game.rules.battingTeam, title, leftX, topY);

        int lineHeight = Menu.rowBackground.height;
        Renderer.setFont(Renderer.paintContext, Menu.hintFont);
        int padding = Menu.rowBackground.width / 10;
        // "(444)" is only a sample for measuring the column width and is never drawn.
        int colWidth1 = padding + Renderer.paintContext.measureText("(444)".getBytes(), Menu.hintFont);
        int colX2 = Renderer.screenWidth - leftX - colWidth1;
        // This works out to colX3 = leftX + colWidth1 + 2, and it is passed negated with flag 16
        // like the right-hand columns of the other tables. For example, screenWidth 240, leftX 20
        // and colWidth1 30 give colX2 190 and colX3 52.
        int colX3 = Renderer.screenWidth - colX2 + 2;
        int centerX = Renderer.screenWidth >> 1;

        // The loop reads batters[scrollOffset .. scrollOffset + visibleRows - 1]. scrollDown keeps
        // that range within its row count: teamSize in scene 4, otherwise 11.
        for (int row = scrollOffset; row < scrollOffset + visibleRows; row++) {
            int rowY = listTop + (row - scrollOffset) * lineHeight;
            int textY = rowY + (Menu.rowBackground.height -
                    Renderer.paintContext.fontHeight(Menu.hintFont) >> 1);

            byte[] nameBytes = Renderer.uiListener.sprites[renderer.ballResult(2, game.state)].frames
                    [boardRenderer.board.batters[row].portraitId].data;
            byte[] ballBytes = ("[" + boardRenderer.board.batters[row].balls + "]").getBytes();
            byte[] runBytes = new StringBuilder(String.valueOf(boardRenderer.board.batters[row].runs)).toString().getBytes();
            byte[] outBytes = Renderer.buttonLabels[boardRenderer.board.batters[row].status].getBytes();
            byte[] emptyBytes = Renderer.buttonLabels[108].getBytes();

            // Only a striker or non-striker row with status 108 gets the highlight overlay. Every
            // other row gets the plain background.
            if (row != boardRenderer.board.strikerIndex && row != boardRenderer.board.nonStrikerIndex) {
                Renderer.imageCanvas.drawImage(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.altRowBackground.height, 0, 1);
            } else if (boardRenderer.board.batters[row].status == 108) {
                Renderer.imageCanvas.drawImage(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
                Renderer.imageCanvas.drawImage(Menu.highlight, leftX, rowY, 0, 0,
                        Menu.highlight.width, Menu.highlight.height, 0, 1);
            } else {
                Renderer.imageCanvas.drawImage(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            }

            // Draw batter name with possible wrapping
            String displayName = Renderer.bytesToString(nameBytes);
            // Wrapping starts when the name, begun at leftX, would cross centerX - colWidth1 / 2.
            // The same limit is passed to wrapText.
            if (Renderer.paintContext.measureText(nameBytes, Menu.hintFont) + leftX -
                    centerX + (colWidth1 >> 1) > 0) {
                if (row == boardRenderer.board.strikerIndex) {
                    displayName = wrapText(displayName, centerX - (colWidth1 >> 1), true);
                } else {
                    displayName = wrapText(displayName, centerX - (colWidth1 >> 1), false);
                }
            }
            // The asterisk is appended after wrapping, so the width check above does not count it.
            if (row == boardRenderer.board.strikerIndex && boardRenderer.board.batters[row].status == 108) {
                displayName = new StringBuilder(String.valueOf(displayName)).append("*").toString();
            }
            Renderer.paintContext.drawText(Renderer.imageCanvas, leftX + padding / 2,
                    textY, displayName.getBytes(), 0, 8);

            // A batter with status 108 shows figures only while striker or non-striker. Other rows
            // with that status show the name alone.
            if (boardRenderer.board.batters[row].status != 108 ||
                    row == boardRenderer.board.strikerIndex ||
                    row == boardRenderer.board.nonStrikerIndex) {
                Renderer.paintContext.drawText(Renderer.imageCanvas, colX2, textY, ballBytes, 0, 8);
                Renderer.paintContext.drawText(Renderer.imageCanvas, -colX3, textY, runBytes, 0, 16);
                if (boardRenderer.board.batters[row].status != 108) {
                    Renderer.paintContext.drawText(Renderer.imageCanvas, centerX, textY, outBytes, 0, 8);
                } else {
                    Renderer.paintContext.drawText(Renderer.imageCanvas, centerX, textY, emptyBytes, 0, 8);
                }
            }
        }
    }

    public void drawBattingTable() {
        int bannerX = Renderer.screenWidth - Renderer.bannerImage.width >> 1;
        int bannerY = Renderer.screenHeight - Renderer.bannerImage.height >> 1;
        Renderer.imageCanvas.drawImage(Renderer.bannerImage, bannerX, bannerY, 0, 0,
                Renderer.bannerImage.width, Renderer.bannerImage.height, 0, 0);

        int topY = (Menu.bottomBar.height >> 1) + (Menu.bottomBar.height >> 3);
        int leftX = Renderer.screenWidth - Menu.bottomBar.width >> 1;
        Renderer.imageCanvas.drawImage(Menu.bottomBar, leftX, topY, 0, 0,
                Menu.bottomBar.width, Menu.bottomBar.height, 0, 0);

        String title = Renderer.buttonLabels[28];
        drawResultPanel(game.rules.battingTeam, title, leftX, topY);

        Renderer.setFont(Renderer.paintContext, Menu.hintFont);
        int wideWidth = Renderer.paintContext.measureText("(444)".getBytes(), Menu.hintFont);
        int narrowWidth = Renderer.paintContext.measureText("(4's)".getBytes(), Menu.hintFont);
        int padding = Menu.rowBackground.width / 10;
        // Columns are right-aligned, measured from the right edge
        int sixesX = leftX + padding;
        int foursX = sixesX + narrowWidth + padding;
        int ballsX = narrowWidth + foursX + padding;
        int runsX = wideWidth + ballsX + padding;
        int headerY = Menu.bottomBar.height + topY + (Menu.rowBackground.height -
                Renderer.paintContext.fontHeight(Menu.hintFont) >> 1);

        Renderer.paintContext.drawText(Renderer.imageCanvas, -ballsX, headerY,
                "B'S".getBytes(), 0, 16);
        Renderer.paintContext.drawText(Renderer.imageCanvas, -runsX, headerY,
                "R'S".getBytes(), 0, 16);
        Renderer.paintContext.drawText(Renderer.imageCanvas, -foursX, headerY,
                "4'S".getBytes(), 0, 16);
        Renderer.paintContext.drawText(Renderer.imageCanvas, -sixesX, headerY,
                "6'S".getBytes(), 0, 16);

        for (int row = scrollOffset; row < scrollOffset + visibleRows; row++) {
            int rowY = listTop + (row - scrollOffset) * Menu.rowBackground.height;
            int textY = rowY + (Menu.rowBackground.height - Renderer.paintContext.fontHeight(Menu.hintFont) >> 1);

            byte[] nameBytes = Renderer.uiListener.sprites[renderer.ballResult(2, game.state)].frames[boardRenderer.board.batters[row].portraitId].data;
            byte[] ballBytes = new StringBuilder(String.valueOf(boardRenderer.board.batters[row].balls)).toString().getBytes();
            byte[] runBytes = new StringBuilder(String.valueOf(boardRenderer.board.batters[row].runs)).toString().getBytes();
            byte[] fourBytes = new StringBuilder(String.valueOf(boardRenderer.board.batters[row].fours)).toString().getBytes();
            byte[] sixBytes = new StringBuilder(String.valueOf(boardRenderer.board.batters[row].sixes)).toString().getBytes();

            if (row != boardRenderer.board.strikerIndex && row != boardRenderer.board.nonStrikerIndex) {
                Renderer.imageCanvas.drawImage(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            } else if (boardRenderer.board.batters[row].status == 108) {
                Renderer.imageCanvas.drawImage(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
                Renderer.imageCanvas.drawImage(Menu.highlight, leftX, rowY, 0, 0,
                        Menu.highlight.width, Menu.highlight.height, 0, 1);
            } else {
                Renderer.imageCanvas.drawImage(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            }

            // Draw name with possible wrapping
            String displayName = Renderer.bytesToString(nameBytes);
            if (Renderer.paintContext.measureText(nameBytes, Menu.hintFont) + leftX - runsX > 0) {
                if (row == boardRenderer.board.strikerIndex) {
                    displayName = wrapText(displayName, runsX, true);
                } else {
                    displayName = wrapText(displayName, runsX, false);
                }
            }
            if (row == boardRenderer.board.strikerIndex && boardRenderer.board.batters[row].status == 108) {
                displayName = new StringBuilder(String.valueOf(displayName)).append("*").toString();
            }
            // width / 20 is the same half-padding indent the other tables use for names.
            Renderer.paintContext.drawText(Renderer.imageCanvas,
                    leftX + Menu.rowBackground.width / 20, textY,
                    displayName.getBytes(), 0, 8);

            if (boardRenderer.board.batters[row].status != 108 ||
                    row == boardRenderer.board.strikerIndex ||
                    row == boardRenderer.board.nonStrikerIndex) {
                Renderer.paintContext.drawText(Renderer.imageCanvas, -ballsX, textY, ballBytes, 0, 16);
                Renderer.paintContext.drawText(Renderer.imageCanvas, -runsX, textY, runBytes, 0, 16);
                Renderer.paintContext.drawText(Renderer.imageCanvas, -foursX, textY, fourBytes, 0, 16);
                Renderer.paintContext.drawText(Renderer.imageCanvas, -sixesX, textY, sixBytes, 0, 16);
            }
        }
    }

    public void drawBowlingTable() {
        int bannerX = Renderer.screenWidth - Renderer.bannerImage.width >> 1;
        int bannerY = Renderer.screenHeight - Renderer.bannerImage.height >> 1;
        Renderer.imageCanvas.drawImage(Renderer.bannerImage, bannerX, bannerY, 0, 0,
                Renderer.bannerImage.width, Renderer.bannerImage.height, 0, 0);

        int topY = (Menu.bottomBar.height >> 1) + (Menu.bottomBar.height >> 3);
        int leftX = Renderer.screenWidth - Menu.bottomBar.width >> 1;
        Renderer.imageCanvas.drawImage(Menu.bottomBar, leftX, topY, 0, 0,
                Menu.bottomBar.width, Menu.bottomBar.height, 0, 0);

        String title = Renderer.buttonLabels[29];
        drawResultPanel(game.rules.bowlingTeam, title, leftX, topY);

        int lineHeight = Menu.rowBackground.height;
        Renderer.setFont(Renderer.paintContext, Menu.hintFont);
        int headerY = Menu.bottomBar.height + topY +
                (Menu.rowBackground.height - Renderer.paintContext.fontHeight(Menu.hintFont) >> 1);
        int wideWidth = Renderer.paintContext.measureText("(444)".getBytes(), Menu.hintFont);
        int narrowWidth = Renderer.paintContext.measureText("(44)".getBytes(), Menu.hintFont);
        int padding = Menu.rowBackground.width / 10;

        int wicketsX = leftX + padding;
        int runsX = narrowWidth + wicketsX + padding;
        int oversX = wideWidth + runsX + padding;
        Renderer.paintContext.drawText(Renderer.imageCanvas, -oversX, headerY,
                "O".getBytes(), 0, 16);
        Renderer.paintContext.drawText(Renderer.imageCanvas, -runsX, headerY,
                "R".getBytes(), 0, 16);
        Renderer.paintContext.drawText(Renderer.imageCanvas, -wicketsX, headerY,
                "W".getBytes(), 0, 16);

        int savedTop = this.listTop;
        // slots holds one bowler index per visible screen position, so it is indexed by row -
        // scrollOffset rather than by row.
        int[] slots = collectVisibleSlots(new int[visibleRows]);

        for (int row = scrollOffset; row < scrollOffset + visibleRows; row++) {
            int selected = slots[row - scrollOffset];
            int rowY = this.listTop + (row - scrollOffset) * lineHeight;
            int textY = rowY + (Menu.rowBackground.height - Renderer.paintContext.fontHeight(Menu.hintFont) >> 1);
            int isHighlighted = 0;

            // The ball part ".n" is shown only when non-zero: 27 legal balls at 6 per over give
            // "4.3", and 24 give "4". ballsPerOver must not be 0, or this throws
            // ArithmeticException.
            int ballsInOver = boardRenderer.board.bowlers[selected].legalBalls % game.rules.ballsPerOver;
            int overs = boardRenderer.board.bowlers[selected].legalBalls / game.rules.ballsPerOver;
            String oversText = ballsInOver > 0 ? new StringBuilder(String.valueOf(overs)).append(".").append(ballsInOver).toString()
                    : new StringBuilder(String.valueOf(overs)).toString();
            if (selected == GameWorld.board.bowlerIndex) {
                isHighlighted = 1;
            }

            // While flag 2048 or 4096 is set, no bowler row is highlighted. These are the same
            // flags buildResultText uses to pick its texts.
            if (game.rules.hasFlag(2048) || game.rules.hasFlag(4096)) {
                isHighlighted = 0;
            }

            byte[] nameBytes = Renderer.uiListener.sprites[renderer.ballResult(1, game.state)]
                    .frames[boardRenderer.board.bowlers[selected].portraitId].data;
            byte[] oversLabel = oversText.getBytes();
            byte[] runsLabel = new StringBuilder(String.valueOf(boardRenderer.board.bowlers[selected].runs)).toString().getBytes();
            byte[] wicketsLabel = new StringBuilder(String.valueOf(boardRenderer.board.bowlers[selected].wickets)).toString().getBytes();

            if (isHighlighted != 0) {
                Renderer.imageCanvas.drawImage(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
                Renderer.imageCanvas.drawImage(Menu.highlight, leftX, rowY, 0, 0,
                        Menu.highlight.width, Menu.highlight.height, 0, 1);
            } else {
                Renderer.imageCanvas.drawImage(Menu.rowBackground, leftX, rowY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            }

            String displayName = Renderer.bytesToString(nameBytes);
            Renderer.paintContext.drawText(Renderer.imageCanvas,
                    leftX + padding / 2, textY,
                    displayName.getBytes(), 0, 8);

            // Bowlers who have not bowled yet show no figures
            if (boardRenderer.board.bowlers[selected].legalBalls +
                    boardRenderer.board.bowlers[selected].wides +
                    boardRenderer.board.bowlers[selected].noBalls > 0 ||
                    isHighlighted != 0) {
                Renderer.paintContext.drawText(Renderer.imageCanvas, -oversX, textY, oversLabel, 0, 16);
                Renderer.paintContext.drawText(Renderer.imageCanvas, -runsX, textY, runsLabel, 0, 16);
                Renderer.paintContext.drawText(Renderer.imageCanvas, -wicketsX, textY, wicketsLabel, 0, 16);
            }
        }
    }

    public void drawOptionColumns() {
        Rect2 rect = new Rect2();
        rect.x = Renderer.screenWidth - Menu.rowBackground.width >> 1;
        rect.width = Menu.rowBackground.width;
        // The panel holds half the entries plus one row, plus the title bar. It is centred in the
        // space above the buttons: (screenHeight - buttonHeight - height) / 2.
        rect.height = ((Renderer.cacheStore.size() >> 1) + 1) *
                Menu.rowBackground.height + Menu.bottomBar.height;
        rect.y = Renderer.screenHeight - Renderer.getButtonHeight() - rect.height >> 1;

        int bannerX = Renderer.screenWidth - Renderer.bannerImage.width >> 1;
        int bannerY = Renderer.screenHeight - Renderer.bannerImage.height >> 1;
        Renderer.imageCanvas.drawImage(Renderer.bannerImage, bannerX, bannerY, 0, 0,
                Renderer.bannerImage.width, Renderer.bannerImage.height, 0, 0);

        int topY = rect.y;
        int leftX = Renderer.screenWidth - Menu.bottomBar.width >> 1;
        Renderer.imageCanvas.drawImage(Menu.bottomBar, leftX, topY, 0, 0,
                Menu.bottomBar.width, Menu.bottomBar.height, 0, 0);
        Renderer.setFont(Renderer.paintContext, Menu.titleFont);
        Renderer.paintContext.drawText(Renderer.imageCanvas, leftX + 10,
                topY + 3 + (Menu.bottomBar.getHeight() - Renderer.paintContext.fontHeight(Menu.titleFont) >> 1),
                Renderer.buttonLabels[77].getBytes(), 0, 8);
        Renderer.setDrawStyle(2, -1, false, Renderer.imageCanvas);
        rect.y += Menu.bottomBar.height;
        Renderer.setClipArea(Renderer.paintContext, Renderer.screenRect);
        int textY = Menu.rowBackground.height - Renderer.paintContext.fontHeight(Menu.hintFont) >> 1;
        int padding = Menu.rowBackground.width / 10;
        drawX = rect.x + padding;
        drawY = rect.y;
        Rect2 rec = new Rect2();
        // Two more rows are listed than there are cached entries. With 6 entries, count is 8: rows
        // 0 to 3 go left and rows 4 to 7 go right.
        int count = Renderer.cacheStore.size() + 2;

        // Left column: first half of the rows
        for (int currentRow = 0; currentRow <= (count >> 1) - 1; currentRow++) {
            Renderer.setFont(Renderer.paintContext, Menu.hintFont);
            if (currentRow == 0) {
                rec.set(rect.x, drawY, rect.width, Menu.rowBackground.height);
                // Row 0 is filled with opaque black (0xFF000000 as ARGB) instead of the row image.
                Renderer.imageCanvas.fillRect(rec, -16777216, true);
            } else {
                Renderer.imageCanvas.drawImage(Menu.rowBackground,
                        Renderer.screenWidth - Menu.rowBackground.width >> 1, drawY, 0, 0,
                        Menu.rowBackground.width, Menu.rowBackground.height, 0, 1);
            }
            Renderer.paintContext.drawText(Renderer.imageCanvas, drawX, drawY + textY,
                    menu.getOptionData(currentScene, currentRow), 0, 8);
            drawY += Menu.rowBackground.height;
        }

        // The right column draws text only, relying on the backgrounds the left loop drew across
        // the full row width.
        drawX = rect.x + padding + (Menu.rowBackground.width >> 1);
        drawY = rect.y;

        // Right column: remaining rows
        for (int currentRow = count >> 1; currentRow < count; currentRow++) {
            if (Renderer.cacheStore.size() > 8 || Renderer.cacheStore.size() > 8 || currentRow != 4) {
            }

            Renderer.paintContext.drawText(Renderer.imageCanvas, drawX, drawY + textY,
                    menu.getOptionData(currentScene, currentRow), 0, 8);
            drawY += Menu.rowBackground.height;
        }
    }

    /**
     * Clears everything prepareMessage and drawMessage rely on, so nothing is drawn until
     * pendingData is set again.
     */
    public void resetMessage() {
        if (pendingData != null) {
            pendingData = null;
        }
        messagePanel.reset();
        canExit = false;
        messageDone = false;
        elapsed = 0L;
        messageCache = null;
    }

    public byte[] buildResultText() {
        String suffix;
        // oversCompleted 11 to 13 always take label 137. Otherwise the last digit picks 134, 135
        // or 136 for 1, 2 or 3, and 137 for any other digit. So 21 gives 134, 12 gives 137 and 23
        // gives 136.
        if (game.rules.hasFlag(1024)) {
            if (game.rules.oversCompleted() >= 11 && game.rules.oversCompleted() <= 13) {
                suffix = Renderer.buttonLabels[137];
            } else {
                switch (game.rules.oversCompleted() % 10) {
                    case 1: suffix = Renderer.buttonLabels[134]; break;
                    case 2: suffix = Renderer.buttonLabels[135]; break;
                    case 3: suffix = Renderer.buttonLabels[136]; break;
                    default: suffix = Renderer.buttonLabels[137]; break;
                }
            }
        } else {
            suffix = "";
        }

        String format;
        if (game.rules.hasFlag(4096)) {
            // Margins assume ten wickets per side, and the singular word is used only when a count
            // is exactly 1.
            int remainingWickets = 10 - game.rules.wicketsLost();
            int remainingRuns = game.rules.target - game.rules.runsScored();
            // Every text run here starts with the same "\f", NUL, "=" prefix, and drawMessage
            // passes these bytes through unchanged, so keep the sequence intact when editing.
            String header = "\f" + '\0' + "=" + Renderer.buttonLabels[120];
            String wStr = " Runs";
            String bStr = " Wickets";
            if (remainingWickets == 1) {
                bStr = " Wicket";
            }
            if (remainingRuns == 1) {
                wStr = " Run";
            }
            // Flag 4 names teamB as winner and flag 2 names teamA. Whether the margin counts runs
            // or wickets depends on game.getState(), with 0 and 1 swapped between the two
            // branches. Any other state gives no margin.
            if (game.rules.checkFlag((short) 4)) {
                String margin = game.getState() == 0 ? "by \f" + '\0' + "=" + remainingRuns + wStr
                        : game.getState() == 1 ? "by \f" + '\0' + "=" + remainingWickets + bStr : "";
                format = new StringBuilder(String.valueOf(header)).append("\f").append('\0').append("=").append('\n')
                        .append("     ").append(Renderer.buttonLabels[Renderer.teamB + 168]).append("\f").append('\0').append("=")
                        .append(" Won ").append(margin).toString();
            } else if (game.rules.checkFlag((short) 2)) {
                String margin = game.getState() == 1 ? "by \f" + '\0' + "=" + remainingRuns + wStr
                        : game.getState() == 0 ? "by \f" + '\0' + "=" + remainingWickets + bStr : "";
                format = new StringBuilder(String.valueOf(header)).append("\f").append('\0').append("=").append('\n')
                        .append("     ").append(Renderer.buttonLabels[Renderer.teamA + 168]).append("\f").append('\0').append("=")
                        .append(" Won ").append(margin).toString();
            } else {
                format = game.rules.checkFlag((short) 1) ? "\f" + '\0' + "=" + Renderer.buttonLabels[124] : header;
            }
        } else if (game.rules.hasFlag(2048)) {
            String s = "/" + game.rules.wicketsLost();
            // At ten wickets the "/wickets" part is left out, so an all-out total reads "145" and
            // any other reads like "145/7".
            String wickets = game.rules.wicketsLost() == 10 ? "" : s;
            String header = "\f" + '\0' + "=" + Renderer.buttonLabels[119];
            format = new StringBuilder(String.valueOf(header)).append("\f").append('\0').append("=").append('\n')
                    .append("     ").append(Renderer.buttonLabels[game.rules.battingTeam + 168]).append("\f").append('\0').append("=").append(" ")
                    .append(game.rules.runsScored()).append(wickets).toString();
        } else {
            // Returns null when none of flags 4096, 2048 or 1024 is set, so callers must handle a
            // null result.
            if (!game.rules.hasFlag(1024)) {
                return null;
            }
            String s = "/" + game.rules.wicketsLost();
            String wickets = game.rules.wicketsLost() == 10 ? "" : s;
            String header = "\f" + '\0' + "=" + Renderer.buttonLabels[128] + " " + game.rules.oversCompleted() + suffix + " " + Renderer.buttonLabels[129];
            format = new StringBuilder(String.valueOf(header)).append("\f").append('\0').append("=").append('\n')
                    .append("     ").append(Renderer.buttonLabels[game.rules.battingTeam + 168]).append("\f").append('\0').append("=").append(" ")
                    .append(Renderer.buttonLabels[130]).append(" ").append(game.rules.runsScored()).append(wickets).toString();
        }
        return format.getBytes();
    }

    public void prepareMessage() {
        // Nothing is prepared for a null or empty message, and drawMessage uses the same guard, so
        // the two stay consistent.
        if (pendingData != null && pendingData.length != 0) {
            Renderer.setClipArea(Renderer.paintContext, Renderer.screenRect);
            Renderer.setTextStyle(Renderer.paintContext, 0, -1);
            int length = ByteUtils.textLength(pendingData);
            Renderer.paintContext.reset();
            Renderer.paintContext.writeBytes(pendingData, 0, length);

            messagePanel.x = 0;
            messagePanel.width = Renderer.screenWidth;
            // The panel spans the full width at a third of the logo height and is centred
            // vertically. A 320 px screen with a 150 px logo gives height 50 at y 135.
            messagePanel.height = Renderer.logoImage.height / 3;
            messagePanel.y = Renderer.screenHeight - messagePanel.height >> 1;
        }
    }

    public void drawMessage() {
        if (pendingData != null && pendingData.length != 0) {
            Rect2 rect = new Rect2();
            game.showOverlay(true);
            Renderer.setClipArea(Renderer.paintContext, messagePanel);
            Renderer.setTextStyle(Renderer.paintContext, 0, -1);
            Renderer.imageCanvas.drawImage(Renderer.logoImage,
                    Renderer.screenWidth - Renderer.logoImage.width >> 1,
                    messagePanel.y - (Renderer.logoImage.height - messagePanel.height >> 1), 0, 0,
                    Renderer.logoImage.width, Renderer.logoImage.height, 0, 1);
            Renderer.setTextStyle(Renderer.paintContext, 0, -1);

            // Slide the text in from the right
            if (lastWidth > (Renderer.screenWidth - 190) / 2) {
                lastWidth -= Renderer.screenWidth / 10;
                if (lastWidth < (Renderer.screenWidth - 190) / 2) {
                    lastWidth = (Renderer.screenWidth - 190) / 2;
                }
            } else if (prevWidth > Renderer.screenWidth / 6) {
                prevWidth -= Renderer.screenWidth / 10;
                if (prevWidth <= Renderer.screenWidth / 6) {
                    prevWidth = Renderer.screenWidth / 6;
                }
            }

            Renderer.paintContext.drawText(Renderer.imageCanvas, lastWidth, 0,
                    pendingData, 0, 66);
            if (!game.rules.checkFlag((short) 1)) {
                // scoreImageA is a strip of ten equal frames picked by team index, so the index
                // must be 0 to 9.
                int frameWidth = Renderer.scoreImageA.getWidth() / 10;
                int frameHeight = Renderer.scoreImageA.getHeight();
                int battingTeam = game.rules.battingTeam;
                // Under flag 4096 the frame shown is the winner's: teamA under flag 2, otherwise
                // teamB. Without that flag it is the batting team's.
                int team = game.rules.hasFlag(4096) ? game.rules.checkFlag((short) 2) ? Renderer.teamA : Renderer.teamB : battingTeam;

                Renderer.imageCanvas.drawImage(Renderer.scoreImageA, lastWidth,
                        messagePanel.y + (messagePanel.height >> 1) + (frameHeight >> 2),
                        team * frameWidth, 0, frameWidth, frameHeight, 0, 0);
            }

            int logoX = Renderer.screenWidth - Renderer.logoImage.width >> 1;
            int offset = lastWidth - logoX;
            // Two 2 px lines in opaque white (-1) are drawn above and below the panel. Their width
            // shrinks by how far lastWidth lies right of the logo, so they track the sliding text.
            rect.set(logoX + 4, messagePanel.y - 2, Renderer.logoImage.width - offset, 2);
            Renderer.imageCanvas.fillRect(rect, -1, true);
            rect.set(lastWidth, messagePanel.y + messagePanel.height,
                    Renderer.logoImage.width - (lastWidth - logoX) - 4, 2);
            Renderer.imageCanvas.fillRect(rect, -1, true);
        }
    }

    public void layoutMenu() {
        buttonIndex = 0;
        // The layout is sized from the first item only, and buttonIndex is reset to 0 before it is
        // read.
        int i = listMenu.getItem(buttonIndex).width;
        int j = listMenu.getItem(buttonIndex).height;
        leftAnchor.set((Renderer.screenWidth >> 1) + (i - (Renderer.screenWidth >> 1) >> 1),
                Renderer.screenHeight - j >> 1);
        rightAnchor.set(background.getWidth() - (Renderer.screenWidth >> 1), 0);

        if (listMenu.isLoaded()) {
            listMenu.setBounds(0, 0, (i >> 1) + (Renderer.screenWidth >> 1),
                    Renderer.screenHeight - j >> 1);
            listMenu.setEnabled(false);
        }
    }

    public void updateSlide() {
        if (initialized) {
            if (!firstRun) {
                // Each step is a quarter of the remaining distance but never under 10 px, so the
                // slide eases out and still ends. From x 240 the panel moves to 180, 135, 102, 77,
                // 58, 44, 33, 23, 13 and 3, then snaps.
                int i1 = slidePanel.x >> 2;
                if (i1 < 10) {
                    i1 = 10;
                }
                if (slidePanel.x >= i1) {
                    slidePanel.x -= i1;
                } else {
                    slidePanel.copyFrom(Renderer.screenRect);
                    firstRun = true;
                    if (pendingAction != -1) {
                        enterState(pendingAction);
                    }
                    // state is forced to 0 after enterState runs, so any state enterState leaves
                    // is overwritten here.
                    state = 0;
                }
            } else {
                // This phase measures the right edge (x + width), so the panel keeps moving until
                // it has left the screen on the left.
                int j1 = slidePanel.x + slidePanel.width >> 2;
                if (j1 < 10) {
                    j1 = 10;
                }
                if (slidePanel.x + slidePanel.width >= j1) {
                    slidePanel.x -= j1;
                } else {
                    // state must be read from pendingAction before resetSlide runs, because
                    // resetSlide sets pendingAction back to -1.
                    state = pendingAction;
                    resetSlide();
                    Renderer.overlay.reset();
                }
            }
        }
    }

    public void resetSlide() {
        initialized = false;
        firstRun = false;
        pendingAction = -1;
        // Parking the panel one screen width to the right puts it just off screen, where the first
        // phase of updateSlide starts.
        slidePanel.set(Renderer.screenWidth, 0, Renderer.screenWidth, Renderer.screenHeight);
        backPanel.copyFrom(Renderer.screenRect);
    }

    public void idle() {
    }

    public void scrollUp() {
        // Same bound as scrollDown, so the offset never goes below 0.
        if ((currentScene == 4 ? boardRenderer.board.teamSize : 11) - visibleRows > 0 && scrollOffset > 0) {
            scrollOffset--;
        }
    }

    public void scrollDown() {
        // Scrolling is possible only when there are more rows than visibleRows. scrollOffset stays
        // within 0 to rows - visibleRows, where rows is teamSize in scene 4 and 11 otherwise.
        int i = (currentScene == 4 ? boardRenderer.board.teamSize : 11) - visibleRows;
        if (i > 0 && scrollOffset < i) {
            scrollOffset++;
        }
    }

    public void resetScoreboards() {
        game.scoreboardA.reset();
        game.scoreboardB.reset();
        game.scoreboardC.reset();
        // Each board is reset before it is set, and only scoreboardA's image is released and
        // registered again with the display.
        game.scoreboardA.set(Renderer.totalBalls);
        game.scoreboardB.set(Renderer.totalBalls);
        game.scoreboardC.set(Renderer.totalBalls);
        ImageLoader.release(game.scoreboardA.image);
        game.scoreboardA.visible = true;
        game.display.register(game.scoreboardA.image);
        game.refresh();
    }
}
