package unnamed;

/**
 * A scene run by SceneManager. It reaches the shared host, switches scenes and keeps a table of
 * touch areas, each a rectangle sending a code to keyPressed/keyReleased with its slot as index.
 * Hardware keys reach the same hooks with the slot keySlot gives.
 * Subclasses override the hooks they need.
 */
public abstract class BaseScreen {
    /** The host attached to SceneManager, shared by every scene. */
    static GameScreen2 host;
    SceneManager manager;
    public int slotIndex;
    int[][] touchAreas;

    public GameScreen2 getHost() {
        return host;
    }

    public void switchTo(int sceneId, boolean fresh) {
        manager.switchTo(sceneId, fresh);
    }

    /**
     * Empties every slot and restarts the append slot at 0.
     */
    public void clearTouchAreas() {
        touchAreas = null;
        slotIndex = 0;
    }

    /**
     * Sets one slot; the table grows to Settings2.slotCount slots, or more when the slot needs
     * it. slotIndex is not moved.
     */
    public void setTouchArea(int slot, int x, int y, int w, int h, int code) {
        if (touchAreas == null || slot >= touchAreas.length) {
            int[][] grown = new int[Math.max(slot + 1, Settings2.slotCount)][];
            if (touchAreas != null) {
                System.arraycopy(touchAreas, 0, grown, 0, touchAreas.length);
            }
            touchAreas = grown;
        }
        touchAreas[slot] = new int[] { x, y, w, h, code };
    }

    public void addTouchArea(int x, int y, int w, int h, int code) {
        setTouchArea(slotIndex++, x, y, w, h, code);
    }

    /**
     * Slot of the first area containing the point, or -1.
     */
    int findTouchArea(int x, int y) {
        if (touchAreas != null) {
            for (int slot = 0; slot < touchAreas.length; slot++) {
                int[] a = touchAreas[slot];
                if (a != null && x >= a[0] && y >= a[1] && x < a[0] + a[2] && y < a[1] + a[3]) {
                    return slot;
                }
            }
        }
        return -1;
    }

    protected void updateScreen() {
    }

    protected void updateState() {
    }

    protected void enter(boolean resumed) {
    }

    protected void exit(boolean paused) {
    }

    protected void keyPressed(int key, int index) {
    }

    protected void keyReleased(int key, int index) {
    }

    protected void onSoftKey(int key) {
    }

    /**
     * Slot a hardware key acts on, given as the index with its code: the slot of the scene's
     * highlighted item. 0 unless the scene keeps a highlight.
     */
    protected int keySlot(int key) {
        return 0;
    }

    public void destroy() {
    }
}
