package unnamed;

/**
 * Type of GameView.menuOverlay, which nothing sets.
 */
public class MenuManager {
}
