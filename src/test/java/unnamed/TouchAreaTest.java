/*
 * Tests touch areas registered on the current scene and looked up through SceneManager: hitTest
 * returns the code stored with the area under a point, and hitCell returns its slot, both -1 when
 * nothing is hit. current() adds an empty BaseScreen as scene 1 and switches to it, so lookups
 * reach it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TouchAreaTest {
    static BaseScreen current(SceneManager manager) {
        BaseScreen scene = new BaseScreen() { };
        manager.addScene(1, scene, null);
        manager.switchTo(1, true);
        return scene;
    }

    @Test
    public void hitTestGivesTheCodeAndHitCellTheSlotOfTheAreaUnderThePoint() {
        SceneManager manager = new SceneManager();
        BaseScreen scene = current(manager);
        // addTouchArea(x, y, width, height, code) appends at slotIndex, filling slots 0 and 1
        // here.
        scene.addTouchArea(0, 280, 80, 40, 27);
        scene.addTouchArea(400, 280, 80, 40, 29);
        assertEquals(27, manager.hitTest(0, 280));
        // x 0 to 79 and y 280 to 319 fall inside the 80x40 area at (0, 280), so its right and
        // bottom edges are exclusive.
        assertEquals(0, manager.hitCell(79, 319));
        assertEquals(29, manager.hitTest(400, 300));
        assertEquals(1, manager.hitCell(479, 280));
        // x 80 is one past the first area and short of the second.
        assertEquals(-1, manager.hitTest(80, 300));
        assertEquals(-1, manager.hitCell(200, 279));
    }

    @Test
    public void drawSlotKeepsTheAppendSlotAndTheLowestSlotWinsOverlaps() {
        SceneManager manager = new SceneManager();
        BaseScreen scene = current(manager);
        // setTouchArea(slot, x, y, width, height, code) writes slot 30 directly and leaves the
        // append position at 0.
        scene.setTouchArea(30, 0, 0, 10, 10, 5);
        assertEquals(0, scene.slotIndex);
        scene.addTouchArea(0, 0, 480, 320, 21);
        assertEquals(1, scene.slotIndex);
        assertEquals(21, manager.hitTest(5, 5));
        // Slots 0 and 30 both cover (5, 5), and the lower slot, 0, wins.
        assertEquals(0, manager.hitCell(5, 5));
        scene.setTouchArea(0, 100, 100, 10, 10, 8);
        // With slot 0 moved away, slot 30 is the only area left under the point.
        assertEquals(5, manager.hitTest(5, 5));
        assertEquals(30, manager.hitCell(5, 5));
    }

    @Test
    public void clearedTableAndMissingSceneHitNothing() {
        SceneManager manager = new SceneManager();
        // A manager with no current scene reports no hit.
        assertEquals(-1, manager.hitTest(1, 1));
        BaseScreen scene = current(manager);
        scene.addTouchArea(0, 0, 480, 320, 21);
        // Clearing removes every area and moves the append position back to 0.
        scene.clearTouchAreas();
        assertEquals(0, scene.slotIndex);
        assertEquals(-1, manager.hitTest(1, 1));
        assertEquals(-1, manager.hitCell(1, 1));
    }
}
