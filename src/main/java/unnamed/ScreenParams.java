package unnamed;

/**
 * How SceneManager runs one scene. A scene that is not retained is destroyed when it is left, a
 * scene that is not exclusive is painted over the scene it was opened from, and interval is the
 * least time in ms between two updates of the scene.
 */
public class ScreenParams {
    public boolean retained;
    public boolean exclusive;
    public long interval;
}
