package unnamed;

/**
 * A widget shown over the current Screen.
 */
public abstract class Dialog extends Widget
{
  public abstract void show();

  public abstract void hide();
}
