package unnamed;

public class Pose
{
  public float bounceSpeed;
  public float turnAngle;
  public float pace;
  public float bounceAngle;
  private boolean ready;

  public Pose()
  {
    reset();
  }

  /**
   * Index 0..4 maps to a symmetric angle. When bowlerType is 1 the range is ±35, otherwise ±25.
   * Any other index gives 0.
   */
  public static float getTurnAngle(int gaugeFrame, int bowlerType)
  {
    float turnDegrees = 0.0F;
    if(bowlerType == 1)
    {
      switch(gaugeFrame)
      {
      case 0:
        turnDegrees = 35F;
        break;

      case 1:
        turnDegrees = 20F;
        break;

      case 2:
        turnDegrees = 0.0F;
        break;

      case 3:
        turnDegrees = -20F;
        break;

      case 4:
        turnDegrees = -35F;
        break;
      }
    }
    else
    {
      switch(gaugeFrame)
      {

      case 0:
        turnDegrees = 25F;
        break;

      case 1:
        turnDegrees = 10F;
        break;

      case 2:
        turnDegrees = 0.0F;
        break;

      case 3:
        turnDegrees = -10F;
        break;

      case 4:
        turnDegrees = -25F;
        break;
      }
    }
    return turnDegrees;
  }

  /**
   * Power grows linearly and is capped at 9. For example, with bowlerType not equal to 1 and
   * gaugeFrame=10 the result is 6.5; at gaugeFrame=18 the raw value is 9.3, so it is capped to 9.
   */
  public static float getPower(int gaugeFrame, int bowlerType)
  {
    float gaugePower;
    if(bowlerType == 1)
      gaugePower = 3F + 0.2F * gaugeFrame;
    else
      gaugePower = 3F + 0.35F * gaugeFrame;
    if(gaugePower > 9F)
      gaugePower = 9F;
    return gaugePower;
  }

  public static float getBounceAngle(Rect2 rect, int markerY, int bowlerType)
  {
    // markerY is taken as a fraction of the rect's bottom edge. With bowlerType=1 and yFraction=1
    // the result is 60; it reaches the cap of 85 at yFraction≈1.71.
    float yFraction = (float)markerY / (rect.y + rect.height);
    float bounceDegrees;
    if(bowlerType == 1)
      bounceDegrees = 25F + yFraction * 35F;
    else
      bounceDegrees = 25F + yFraction * 30F;
    if(bounceDegrees > 85F)
      bounceDegrees = 85F;
    return bounceDegrees;
  }

  static float computeBounceSpeed(float f)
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
    bounceSpeed = pose.bounceSpeed;
    turnAngle = pose.turnAngle;
    bounceAngle = pose.bounceAngle;
    pace = pose.pace;
    ready = pose.ready;
  }

  public boolean isReady()
  {
    return ready;
  }

  public void reset()
  {
    bounceSpeed = 0.0F;
    turnAngle = 0.0F;
    bounceAngle = 0.0F;
    pace = 0.0F;
    ready = false;
  }

  /**
   * Arguments go in the order bounceSpeed, turnAngle, bounceAngle, pace, which differs from the field declaration
   * order.
   */
  public void set(float newBounceSpeed, float newTurnAngle, float newBounceAngle, float newPace)
  {
    bounceSpeed = newBounceSpeed;
    turnAngle = newTurnAngle;
    bounceAngle = newBounceAngle;
    pace = newPace;
  }
}
