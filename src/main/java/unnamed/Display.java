package unnamed;

/**
 * The midlet's display: the key of its DisplayManager, which shows the current widget.
 */
public class Display
{
  public void setCurrent(Widget widget)
  {
    DisplayManager.getInstance(this).setScreen(widget);
  }
}
