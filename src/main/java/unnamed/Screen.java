package unnamed;

/**
 * A full-screen widget. Its size is the size of the game view, fed by the activity through onSizeChanged.
 */
public abstract class Screen extends Widget
{
  private volatile int width;
  private volatile int height;

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public void onSizeChanged(int w, int h)
  {
    width = w;
    height = h;
  }

  // Called when the screen is shown again or covered by a Dialog; subclasses react.
  void onShow()
  {
  }

  void onHide()
  {
  }
}
