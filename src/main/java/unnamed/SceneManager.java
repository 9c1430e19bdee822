package unnamed;

/**
 * Holds the scenes by id and runs the current one: its update hooks once per interval, touch
 * hit tests against its touch areas, and pointer and key forwarding to its hooks.
 */
public class SceneManager {
    BaseScreen[] scenes = new BaseScreen[0];
    ScreenParams[] params = new ScreenParams[0];
    int current = -1;
    int previous = -1;
    int layoutType;
    long nextUpdate;

    /**
     * Shares the host with every scene, including those constructed before they are added.
     */
    public void attach(int layoutType, GameScreen2 host) {
        this.layoutType = layoutType;
        BaseScreen.host = host;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * Without params the scene is retained, exclusive and updated every Settings2.frameDelay ms.
     */
    public void addScene(int id, BaseScreen scene, ScreenParams screenParams) {
        if (id >= scenes.length) {
            BaseScreen[] grownScenes = new BaseScreen[id + 1];
            ScreenParams[] grownParams = new ScreenParams[id + 1];
            System.arraycopy(scenes, 0, grownScenes, 0, scenes.length);
            System.arraycopy(params, 0, grownParams, 0, params.length);
            scenes = grownScenes;
            params = grownParams;
        }
        if (screenParams == null) {
            screenParams = new ScreenParams();
            screenParams.retained = true;
            screenParams.exclusive = true;
            screenParams.interval = Settings2.frameDelay;
        }
        scene.manager = this;
        scenes[id] = scene;
        params[id] = screenParams;
    }

    /**
     * A fresh switch hides the current scene for good and shows the new one from its start;
     * otherwise they are only paused and resumed. A scene that is not retained is destroyed when
     * left. An unknown id changes nothing.
     */
    public void switchTo(int id, boolean fresh) {
        if (id < 0 || id >= scenes.length || scenes[id] == null) {
            return;
        }
        BaseScreen left = getScene(current);
        if (left != null) {
            left.exit(!fresh);
            if (!params[current].retained) {
                left.destroy();
            }
        }
        previous = current;
        current = id;
        nextUpdate = 0;
        scenes[id].enter(!fresh);
    }

    public void suspend() {
        BaseScreen scene = getScene(current);
        if (scene != null) {
            scene.exit(true);
        }
    }

    public void resume() {
        BaseScreen scene = getScene(current);
        if (scene != null) {
            scene.enter(true);
        }
    }

    /**
     * Runs the current scene when its next update is due, one interval after the previous one. A
     * scene that is not exclusive has the scene it was opened from painted under it first.
     */
    public void update() {
        BaseScreen scene = getScene(current);
        if (scene == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long interval = params[current].interval;
        if (now < nextUpdate) {
            return;
        }
        // Updates keep their cadence; one that is more than an interval late starts it afresh.
        nextUpdate = nextUpdate == 0 || now - nextUpdate > interval ? now + interval : nextUpdate + interval;
        BaseScreen under = getScene(previous);
        if (!params[current].exclusive && under != null && previous != current) {
            under.updateScreen();
        }
        scene.updateScreen();
        scene.updateState();
    }

    /**
     * Code of the current scene's touch area under the point, or -1.
     */
    public int hitTest(int x, int y) {
        BaseScreen scene = getScene(current);
        int slot = hitCell(x, y);
        return slot == -1 ? -1 : scene.touchAreas[slot][4];
    }

    /**
     * Slot of the current scene's touch area under the point, or -1.
     */
    public int hitCell(int x, int y) {
        BaseScreen scene = getScene(current);
        return scene == null ? -1 : scene.findTouchArea(x, y);
    }

    public void pointerPressed(int code, int cell) {
        BaseScreen scene = getScene(current);
        if (scene != null) {
            scene.keyPressed(code, cell);
        }
    }

    public void pointerReleased(int code, int cell) {
        BaseScreen scene = getScene(current);
        if (scene != null) {
            scene.keyReleased(code, cell);
        }
    }

    public void keyPressed(int key) {
        BaseScreen scene = getScene(current);
        if (scene != null) {
            scene.onSoftKey(key);
        }
    }

    /**
     * Hands each game key that went down or up at the canvas's latest latch to the current scene's
     * keyPressed/keyReleased, as a touch area hands its code, at the slot the scene gives for the
     * key. The back key (15) goes to keyPressed(int) instead.
     */
    public void keyChanged(BaseCanvas canvas) {
        for (byte code = 0; code < 30; code++) {
            BaseScreen scene = getScene(current);
            if (scene != null && code != 15 && canvas.isKeyDown(code)) {
                scene.keyPressed(code, scene.keySlot(code));
            }
            scene = getScene(current);
            if (scene != null && code != 15 && canvas.isKeyUp(code)) {
                scene.keyReleased(code, scene.keySlot(code));
            }
        }
    }

    public int getCurrentScene() {
        return current;
    }

    BaseScreen getScene(int id) {
        return id < 0 || id >= scenes.length ? null : scenes[id];
    }
}
