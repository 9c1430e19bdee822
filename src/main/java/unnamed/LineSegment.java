package unnamed;

public class LineSegment {
  public Vector2 start;
  public Vector2 end;

  public LineSegment()
  {
    start = new Vector2();
    end = new Vector2();
    reset();
  }

  /**
   * Returns the parameters (ua, ub) along the first and second segments, not coordinates. Parallel
   * or collinear segments return (-1, -1). Example: (0,0)-(2,2) and (0,2)-(2,0) give a denominator
   * of -8 and ua=ub=0.5.
   */
  public static Vector2 intersectPoint(LineSegment lineseg, LineSegment lineseg1)
  {
    Vector2 vector2d = new Vector2();
    vector2d.set(-1.0F, -1.0F);
    float f = (lineseg1.end.y - lineseg1.start.y) * (lineseg.end.x - lineseg.start.x) - (lineseg1.end.x - lineseg1.start.x) * (lineseg.end.y - lineseg.start.y);
    if(f != 0.0F)
    {
      float f2 = (lineseg1.end.x - lineseg1.start.x) * (lineseg.start.y - lineseg1.start.y) - (lineseg1.end.y - lineseg1.start.y) * (lineseg.start.x - lineseg1.start.x);
      float f4 = (lineseg.end.x - lineseg.start.x) * (lineseg.start.y - lineseg1.start.y) - (lineseg.end.y - lineseg.start.y) * (lineseg.start.x - lineseg1.start.x);
      vector2d.x = f2 / f;
      vector2d.y = f4 / f;
    }
    return vector2d;
  }

  public static boolean intersects(LineSegment lineseg, LineSegment lineseg1)
  {
    Vector2 vector2d = new Vector2();
    vector2d.set(-1F, -1F);
    vector2d = intersectPoint(lineseg, lineseg1);
    // The 0.005 tolerance lets segments that just touch at an endpoint count as intersecting.
    return (vector2d.x >= -0.005F && vector2d.x <= 1.005F && vector2d.y >= -0.005F && vector2d.y <= 1.005F);
  }

  public static Vector2 intersection(LineSegment lineseg, LineSegment lineseg1)
  {
    Vector2 u = new Vector2();
    Vector2 vector2d = new Vector2();
    vector2d.set(-1.0F, -1.0F);
    u = intersectPoint(lineseg, lineseg1);
    if(u.x >= -0.005F && u.x <= 1.005F && u.y >= -0.005F && u.y <= 1.005F)
    {
      // Only ua is needed to reach the point on the first segment; in the example above this gives
      // (1,1). A miss returns (-1, -1).
      vector2d.x = lineseg.start.x + u.x * (lineseg.end.x - lineseg.start.x);
      vector2d.y = lineseg.start.y + u.x * (lineseg.end.y - lineseg.start.y);
    }
    return vector2d;
  }

  public void setPoints(Vector2 u, Vector2 u1)
  {
    start.copyFrom(u);
    end.copyFrom(u1);
  }

  public void reset()
  {
    start.reset();
    end.reset();
  }

 public void set(float f, float f1, float f2, float f3)
  {
    start.set(f, f1);
    end.set(f2, f3);
  }

}
