package unnamed;

/**
 * Run-time tuning shared by the scenes.
 */
public class Settings2 {
    /** Slots a touch-area table is given when it is first filled. */
    public static int slotCount = 20;
    public static int coordinateMode;
    /** Update interval in ms of scenes added without ScreenParams. */
    public static long frameDelay = 30L;
    public static boolean autoRepaint;
    public static int inputDelay;
    public static boolean timerEnabled;
    // Challenge progress: the level played, and whether the last one is won.
    public static int currentLevel;
    public static boolean allLevelsCompleted;
}
