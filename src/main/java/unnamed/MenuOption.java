package unnamed;

/**
 * One option slot of a Menu: its label id (-1 end of list, -2 a data slot showing data), width,
 * the page it leads to (nextPage, -1 none) and its position.
 */
public class MenuOption {
    public int labelId;
    public byte[] data;
    public int width;
    public int nextPage;
    public int x;
    public int y;

    public MenuOption(Menu owner) {
        reset();
    }

    public void reset() {
        labelId = -1;
        data = null;
        width = 0;
        nextPage = -1;
        x = 0;
        y = 0;
    }
}
