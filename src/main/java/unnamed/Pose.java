package unnamed;

public class Pose
{
  public float minX;
  public float maxX;
  public float maxY;
  public float minY;
  private boolean ready;

  public Pose()
  {
    reset();
  }

  /**
   * Index 0..4 maps to a symmetric angle. When j is 1 the range is ±35, otherwise ±25. Any other
   * index gives 0.
   */
  public static float getAngle(int i, int j)
  {
    float f = 0.0F;
    if(j == 1)
    {
      switch(i)
      {
      case 0:
        f = 35F;
        break;

      case 1:
        f = 20F;
        break;

      case 2:
        f = 0.0F;
        break;

      case 3:
        f = -20F;
        break;

      case 4:
        f = -35F;
        break;
      }
    }
    else
    {
      switch(i)
      {

      case 0:
        f = 25F;
        break;

      case 1:
        f = 10F;
        break;

      case 2:
        f = 0.0F;
        break;

      case 3:
        f = -10F;
        break;

      case 4:
        f = -25F;
        break;
      }
    }
    return f;
  }

  /**
   * Power grows linearly and is capped at 9. For example, with j not equal to 1 and i=10 the
   * result is 6.5; at i=18 the raw value is 9.3, so it is capped to 9.
   */
  public static float getPower(int i, int j)
  {
    float f;
    if(j == 1)
      f = 3F + 0.2F * (float)i;
    else
      f = 3F + 0.35F * (float)i;
    if(f > 9F)
      f = 9F;
    return f;
  }

  public static float getCharge(Rect2 rect, int i, int j)
  {
    // i is taken as a fraction of the rect's bottom edge. With j=1 and f=1 the result is 60; it
    // reaches the cap of 85 at f≈1.71.
    float f = (float)i / (rect.y + rect.height);
    float f1;
    if(j == 1)
      f1 = 25F + f * 35F;
    else
      f1 = 25F + f * 30F;
    if(f1 > 85F)
      f1 = 85F;
    return f1;
  }

  static float computeDelay(float f)
  {
    // For example, f=2 gives 2000/sqrt(4)=1000 before toAngle.
    f = 2.0F * f;
    f = 2000F / MathUtil.sqrt(f);
    f = MathUtil.toAngle(f);
    return f;
  }

  public void setReady(boolean flag)
  {
    ready = flag;
  }

  public void copyFrom(Pose pose)
  {
    minX = pose.minX;
    maxX = pose.maxX;
    minY = pose.minY;
    maxY = pose.maxY;
    ready = pose.ready;
  }

  public boolean isReady()
  {
    return ready;
  }

  public void reset()
  {
    minX = 0.0F;
    maxX = 0.0F;
    minY = 0.0F;
    maxY = 0.0F;
    ready = false;
  }

  /**
   * Arguments go in the order minX, maxX, minY, maxY, which differs from the field declaration
   * order.
   */
  public void set(float f, float f1, float f2, float f3)
  {
    minX = f;
    maxX = f1;
    minY = f2;
    maxY = f3;
  }
}
