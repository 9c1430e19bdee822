package unnamed;

/**
 * One page of a Menu: its selected option (cursor), item count, title and hint, the labels of its two soft keys (leftKeyLabel,
 * rightKeyLabel), and the pages reached forward (nextPage) and back (backPage); -1 is none.
 */
public class MenuPage {
    public int cursor;
    public int count;
    public int titleId;
    public byte[] titleText;
    public int titleWidth;
    public int hintId;
    public int hintWidth;
    public int leftKeyLabel;
    public int rightKeyLabel;
    public int nextPage;
    public int backPage;

    public MenuPage(Menu owner) {
        reset();
    }

    public void reset() {
        cursor = 0;
        count = 0;
        titleId = -1;
        titleText = null;
        titleWidth = 0;
        hintId = -1;
        hintWidth = 0;
        leftKeyLabel = -1;
        rightKeyLabel = -1;
        nextPage = -1;
        backPage = -1;
    }
}
