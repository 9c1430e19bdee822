package unnamed;

/**
 * Type of GameView.menuOverlay, which nothing sets yet.
 */
public class MenuManager {
}
