/*
 * Drives SceneManager with Probe scenes that log each hook they receive as a letter, then compares
 * the logs. Scenes are registered by id with ScreenParams, and switchTo picks the current one. Its
 * boolean chooses between hide and show or pause and resume, and only unretained scenes are
 * destroyed on hide. Updates, keys and pointers reach only the current scene, and update is also
 * held back by the scene's interval.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SceneManagerTest {
    /** Records the hooks SceneManager calls, one letter and argument each. */
    static class Probe extends BaseScreen {
        StringBuilder calls = new StringBuilder();

        @Override protected void updateScreen() { calls.append("U"); }
        @Override protected void updateState() { calls.append("S"); }
        @Override protected void enter(boolean resumed) { calls.append(resumed ? "r" : "show"); }
        @Override protected void exit(boolean paused) { calls.append(paused ? "p" : "hide"); }
        @Override protected void keyPressed(int key, int index) { calls.append("d" + key + "/" + index); }
        @Override protected void keyReleased(int key, int index) { calls.append("u" + key + "/" + index); }
        @Override protected void onSoftKey(int key) { calls.append("k" + key); }
        @Override public void destroy() { calls.append("X"); }
    }

    /**
     * Every scene built here is exclusive; only retention and the update interval vary between
     * tests.
     */
    static ScreenParams params(boolean retained, long interval) {
        ScreenParams p = new ScreenParams();
        p.retained = retained;
        p.exclusive = true;
        p.interval = interval;
        return p;
    }

    @Test
    public void switchingHidesTheOldSceneShowsTheNewAndDestroysOnlyUnretained() {
        SceneManager manager = new SceneManager();
        Probe intro = new Probe();
        Probe menu = new Probe();
        manager.addScene(0, intro, params(false, 0));
        // Null params are accepted; the menu's log only shows show and pause.
        manager.addScene(1, menu, null);
        manager.switchTo(0, true);
        assertEquals("show", intro.calls.toString());
        // The scene itself can request the switch. intro logs hide and then X, because it was
        // registered with retained false.
        intro.switchTo(1, true);
        assertEquals("showhideX", intro.calls.toString());
        assertEquals("show", menu.calls.toString());
        assertEquals(1, manager.getCurrentScene());
        // With false, the old scene is paused (p) and the new one resumed (r) instead of hidden
        // and shown; intro is resumed even after its destroy.
        manager.switchTo(0, false);
        assertEquals("showp", menu.calls.toString());
        assertEquals("showhideXr", intro.calls.toString());
        // An id that was never added is ignored, and scene 0 stays current.
        manager.switchTo(7, true);
        assertEquals(0, manager.getCurrentScene());
    }

    @Test
    public void suspendResumeUpdateAndKeysReachOnlyTheCurrentScene() {
        SceneManager manager = new SceneManager();
        Probe a = new Probe();
        Probe b = new Probe();
        manager.addScene(0, a, params(true, 0));
        manager.addScene(2, b, params(true, 0));
        // With no current scene yet, update and keys are delivered to neither probe.
        manager.update();
        manager.keyPressed(15);
        assertEquals("", a.calls.toString());
        manager.switchTo(2, true);
        manager.suspend();
        manager.resume();
        manager.update();
        manager.keyPressed(15);
        manager.pointerPressed(27, 3);
        manager.pointerReleased(27, 3);
        // show, then p and r from suspend and resume, U and S from one update, k15 from the key,
        // and the pointer press and release at 27/3.
        assertEquals("showprUSk15d27/3u27/3", b.calls.toString());
        assertEquals("", a.calls.toString());
    }

    @Test
    public void updateWaitsForTheSceneInterval() {
        SceneManager manager = new SceneManager();
        Probe slow = new Probe();
        manager.addScene(0, slow, params(true, 60000));
        manager.switchTo(0, true);
        manager.update();
        manager.update();
        // With a 60 s interval, the second update comes too soon and adds nothing after the first
        // U and S.
        assertEquals("showUS", slow.calls.toString());
    }
}
