package unnamed;

/**
 * Loader thread. The first frame asks for GameView.init (loadStep 1); the intro then asks for the menu (nextScreen 2,
 * startMenu) and for gameplay (nextScreen 3, startGameplay). Those two run once per start, so the request reopens
 * their guard; the step marks the game started again.
 */
public class BackgroundTask extends Thread
{
  @Override
  public void run()
  {
    GameView view = GameView.getInstance();
    if(view.loadStep == 1)
      view.init();
    else
    {
      view.gameStarted = false;
      if(view.nextScreen == 2)
        view.startMenu();
      else
        view.startGameplay();
    }
    view.loadingActive = false;
    view.screenReady = true;
  }
}
