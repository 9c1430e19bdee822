/*
 * Stores a 2D segment as start and end points and tests pairs of segments for crossing.
 * intersectPoint solves for where the two lines meet, as fractions along each segment. intersects
 * and intersection accept fractions from 0 to 1 with a 0.005 margin, and intersection turns the
 * fraction along the first segment into a point.
 */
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
   * Returns x as the fraction along segmentA and y as the fraction along segmentB. For A from
   * (0,0) to (2,0) and B from (1,-1) to (1,1): denom = 2*2 - 0*0 = 4, numeratorA = 0*1 - 2*(-1) =
   * 2 and numeratorB = 2*1 - 0 = 2, giving (0.5, 0.5). Parallel or collinear segments make denom 0
   * and return (-1,-1), which lies outside the accepted range.
   */
  public static Vector2 intersectPoint(LineSegment segmentA, LineSegment segmentB)
  {
    Vector2 params = new Vector2();
    params.set(-1.0F, -1.0F);
    float denom = (segmentB.end.y - segmentB.start.y) * (segmentA.end.x - segmentA.start.x) - (segmentB.end.x - segmentB.start.x) * (segmentA.end.y - segmentA.start.y);
    if(denom != 0.0F)
    {
      float numeratorA = (segmentB.end.x - segmentB.start.x) * (segmentA.start.y - segmentB.start.y) - (segmentB.end.y - segmentB.start.y) * (segmentA.start.x - segmentB.start.x);
      float numeratorB = (segmentA.end.x - segmentA.start.x) * (segmentA.start.y - segmentB.start.y) - (segmentA.end.y - segmentA.start.y) * (segmentA.start.x - segmentB.start.x);
      params.x = numeratorA / denom;
      params.y = numeratorB / denom;
    }
    return params;
  }

  public static boolean intersects(LineSegment segmentA, LineSegment segmentB)
  {
    Vector2 params = new Vector2();
    params.set(-1F, -1F);
    params = intersectPoint(segmentA, segmentB);
    return (params.x >= -0.005F && params.x <= 1.005F && params.y >= -0.005F && params.y <= 1.005F);
  }

  public static Vector2 intersection(LineSegment segmentA, LineSegment segmentB)
  {
    Vector2 fractions = new Vector2();
    Vector2 point = new Vector2();
    point.set(-1.0F, -1.0F);
    fractions = intersectPoint(segmentA, segmentB);
    // The 0.005 margin lets crossings right at an endpoint count despite float rounding. In the
    // example above the result is (0,0) + 0.5*(2,0) = (1,0). Without a crossing the point stays
    // (-1,-1).
    if(fractions.x >= -0.005F && fractions.x <= 1.005F && fractions.y >= -0.005F && fractions.y <= 1.005F)
    {
      point.x = segmentA.start.x + fractions.x * (segmentA.end.x - segmentA.start.x);
      point.y = segmentA.start.y + fractions.x * (segmentA.end.y - segmentA.start.y);
    }
    return point;
  }

  public void setPoints(Vector2 startPoint, Vector2 endPoint)
  {
    start.copyFrom(startPoint);
    end.copyFrom(endPoint);
  }

  public void reset()
  {
    start.reset();
    end.reset();
  }

 public void set(float fromX, float fromY, float toX, float toY)
  {
    start.set(fromX, fromY);
    end.set(toX, toY);
  }

}
