package unnamed;

/**
 * Challenge-level progress shown by the level list (menu page 10): the highest level open to play
 * and whether the list has the focus.
 */
public class LevelProgress {
   public static int unlockedLevel;
   public static boolean headerFocused;
}
