package unnamed;

/**
 * Challenge-level progress shown by the level list (menu page 10): the highest level open to play,
 * the level picked, and whether the list has the focus.
 */
public class LevelProgress {
   public static int unlockedLevel;
   public static byte selectedLevel;
   public static boolean headerFocused;
}
