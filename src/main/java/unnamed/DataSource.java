package unnamed;

/**
 * Values saved with every game record: flags holds autoRestart per mode (0 quick match, 1
 * tournament), and the two booleans tell whether that mode has a match to continue.
 */
public class DataSource {
    public static boolean[] flags = new boolean[2];
    public static boolean quickMatchSaved = false;
    public static boolean tournamentSaved = false;
}
