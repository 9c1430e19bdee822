package unnamed;

/**
 * Display options set by the game scene.
 */
public class Config {
    public static int detailLevel;
    public static boolean forceScroll;
}
