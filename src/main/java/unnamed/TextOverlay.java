package unnamed;

/**
 * A text panel drawn in the bounds of its own text painter: the text is wrapped to the bounds'
 * width less the inset on each side, and a text that scrolls shows as many lines as fit from the
 * first shown line on. canScrollUp and canScrollDown tell whether it can scroll up or down.
 */
public class TextOverlay {
    public TextBuffer paintContext = new TextBuffer();
    public boolean canScrollUp;
    public boolean canScrollDown;
    Layout layout = new Layout();
    byte[][] lines = new byte[0][];

    /**
     * How the panel shows its text: textFlags holds the drawBytes flags, textInset the inset in pixels on
     * each side, scrollMode -1 for a text that scrolls, firstLine the first line shown.
     */
    public static class Layout {
        public int textFlags;
        public int textInset;
        public int scrollMode;
        public int firstLine;
        public boolean visible;
        public boolean enabled;
        // channel and the soft keys are the names getLayout/setLayout give the fields above; the
        // panel does not read the others.
        public int channel;
        public int leftSoftKey;
        public int rightSoftKey;
        public int centerSoftKey;
        public int lineSpacing;
        public int textColor;
        public int shadowColor;
        public int scrollSpeed;
        public int scrollX;
        public int scrollY;
        public int scrollDelay;
        public boolean scrollable;
        public boolean wrapped;
        public boolean autoClose;
        public boolean loop;
        public boolean bounce;

        void copyFrom(Layout src) {
            textFlags = src.textFlags;
            textInset = src.textInset;
            scrollMode = src.scrollMode;
            firstLine = src.firstLine;
            visible = src.visible;
            enabled = src.enabled;
            channel = src.channel;
            leftSoftKey = src.leftSoftKey;
            rightSoftKey = src.rightSoftKey;
            centerSoftKey = src.centerSoftKey;
            lineSpacing = src.lineSpacing;
            textColor = src.textColor;
            shadowColor = src.shadowColor;
            scrollSpeed = src.scrollSpeed;
            scrollX = src.scrollX;
            scrollY = src.scrollY;
            scrollDelay = src.scrollDelay;
            scrollable = src.scrollable;
            wrapped = src.wrapped;
            autoClose = src.autoClose;
            loop = src.loop;
            bounce = src.bounce;
        }
    }

    public void readLayout(Layout out) {
        out.copyFrom(layout);
    }

    public void applyLayout(Layout src) {
        layout.copyFrom(src);
        showButtons();
    }

    /**
     * GameScreen's messages name the same fields otherwise: channel the drawBytes flags, rightSoftKey
     * the inset, leftSoftKey the scroll mode, centerSoftKey the first line shown, scrollable and wrapped
     * the two flags.
     */
    public void getLayout(Layout out) {
        readLayout(out);
        out.channel = out.textFlags;
        out.rightSoftKey = out.textInset;
        out.leftSoftKey = out.scrollMode;
        out.centerSoftKey = out.firstLine;
        out.scrollable = out.visible;
        out.wrapped = out.enabled;
    }

    public void setLayout(Layout src) {
        src.textFlags = src.channel;
        src.textInset = src.rightSoftKey;
        src.scrollMode = src.leftSoftKey;
        src.firstLine = src.centerSoftKey;
        src.visible = src.scrollable;
        src.enabled = src.wrapped;
        applyLayout(src);
    }

    /**
     * Wraps the text and shows it from its first line.
     */
    public void setText(byte[] text, Object ext) {
        lines = wrap(paintContext, text, width() - 2 * layout.textInset);
        layout.firstLine = 0;
        showButtons();
    }

    /**
     * Scrolls a scrolling text one line up (1) or down (2).
     */
    public void scroll(int direction) {
        if (layout.scrollMode != -1) {
            return;
        }
        if (direction == 1 && layout.firstLine > 0) {
            layout.firstLine--;
        } else if (direction == 2 && layout.firstLine + visibleLines() < lines.length) {
            layout.firstLine++;
        }
        showButtons();
    }

    /**
     * Draws the lines shown and sets the scroll-button flags for them.
     */
    public void draw(Graphics canvas) {
        showButtons();
        int end = Math.min(lines.length, layout.firstLine + visibleLines());
        int size = 0;
        for (int i = layout.firstLine; i < end; i++) {
            size += lines[i].length + 1;
        }
        byte[] shown = new byte[size];
        int at = 0;
        for (int i = layout.firstLine; i < end; i++) {
            System.arraycopy(lines[i], 0, shown, at, lines[i].length);
            at += lines[i].length;
            shown[at++] = (byte) (i < end - 1 ? '\n' : 0);
        }
        paintContext.drawBytes(canvas, layout.textInset, 0, shown, 0, layout.textFlags);
    }

    /**
     * Shows the text from line page on.
     */
    public void setPage(int page) {
        layout.firstLine = page;
        showButtons();
    }

    /**
     * No text, the default layout, no scroll buttons.
     */
    void reset() {
        layout.copyFrom(new Layout());
        lines = new byte[0][];
        showButtons();
    }

    int width() {
        return paintContext.bounds.width > 0 ? paintContext.bounds.width : GameScreen2.screenWidth;
    }

    int visibleLines() {
        if (layout.scrollMode != -1) {
            return lines.length;
        }
        int height = paintContext.bounds.height > 0 ? paintContext.bounds.height : GameScreen2.screenHeight;
        return Math.max(1, height / paintContext.lineHeight());
    }

    void showButtons() {
        canScrollUp = layout.scrollMode == -1 && layout.firstLine > 0;
        canScrollDown = layout.scrollMode == -1 && layout.firstLine + visibleLines() < lines.length;
    }

    /**
     * Splits text into lines no wider than width in the painter's current font, breaking at
     * spaces and at '\n'; a word wider than width gets a line of its own. A 0 byte ends the text.
     */
    static byte[][] wrap(TextBuffer painter, byte[] text, int width) {
        int length = GameInput.textLength(text);
        java.util.Vector<byte[]> found = new java.util.Vector<byte[]>();
        int start = 0;
        while (start < length) {
            int end = start;
            int lastSpace = -1;
            while (end < length && text[end] != '\n') {
                if (text[end] == ' ') {
                    if (painter.substringWidth(text, start, end - start) > width) {
                        break;
                    }
                    lastSpace = end;
                }
                end++;
            }
            boolean tooWide = end < length && text[end] == ' '
                    || painter.substringWidth(text, start, end - start) > width;
            if (tooWide && lastSpace != -1) {
                end = lastSpace;
            }
            byte[] line = new byte[end - start];
            System.arraycopy(text, start, line, 0, line.length);
            found.addElement(line);
            start = end + 1;
        }
        byte[][] result = new byte[found.size()][];
        found.copyInto(result);
        return result;
    }
}
