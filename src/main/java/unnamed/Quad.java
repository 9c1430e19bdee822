/*
 * A four-cornered polygon stored as five points, where the fifth repeats the first so that edge k
 * runs from points[k] to points[k+1]. center is where the diagonals cross. setCorners and expand
 * restore that closing point and recompute center. translate and offset move the points and center
 * together, while transform scales only the points.
 */
package unnamed;

public class Quad
{
  public Vector2[] points;
  public Vector2 center;

  public Quad()
  {
    points = new Vector2[5];
    for(int i = 0; i < 5; i++)
      points[i] = new Vector2();

    center = new Vector2();
    reset();
  }

  /**
   * The sign gives the side: positive when testPoint lies left of the directed line from lineStart
   * to lineEnd, with y pointing up. For example, (0,0) to (1,0) with point (0,1) gives 1*1 - 0*0 =
   * 1.
   */
  public float crossProduct(Vector2 lineStart, Vector2 lineEnd, Vector2 testPoint)
  {
    return (lineEnd.x - lineStart.x) * (testPoint.y - lineStart.y) - (testPoint.x - lineStart.x) * (lineEnd.y - lineStart.y);
  }

  public void setCorners(Vector2 cornerA, Vector2 cornerB, Vector2 cornerC, Vector2 cornerD)
  {
    reset();
    points[0].copyFrom(cornerA);
    points[1].copyFrom(cornerB);
    points[2].copyFrom(cornerC);
    points[3].copyFrom(cornerD);
    points[4].copyFrom(cornerA);
    // center becomes a new Vector2 here. It is (-1,-1) when the diagonals do not cross within the
    // segment tolerance.
    center = computeCenter();
  }

  public void copyFrom(Quad quad)
  {
    for(int i = 4; i >= 0; i--)
      points[i].copyFrom(quad.points[i]);
    center.copyFrom(quad.center);
  }

  public Vector2 computeCenter()
  {
    LineSegment diagonalA = new LineSegment();
    LineSegment diagonalB = new LineSegment();
    diagonalA.setPoints(points[0], points[2]);
    diagonalB.setPoints(points[1], points[3]);
    return LineSegment.intersection(diagonalA, diagonalB);
  }

  public void translate(Vector2 amount)
  {
    for(int i = 4; i >= 0; i--)
      points[i].add(amount);
    center.add(amount);
  }

  public void offset(Vector2 amount)
  {
    for(int i = 4; i >= 0; i--)
      points[i].subtract(amount);
    center.subtract(amount);
  }

  public void transform(Vector2 factors)
  {
    for(int i = 4; i >= 0; i--)
      points[i].multiply(factors);
  }

  /**
   * Winding number over the four edges. An upward edge with the point to its left adds one, a
   * downward edge with the point to its right subtracts one, and a nonzero total means inside. It
   * depends on points[4] matching points[0].
   */
  public boolean containsPoint(Vector2 testPoint)
  {
    int wn = 0;
    int k = 0;
    for(; k < 4; k++)
    {
      if(points[k].y <= testPoint.y)
      {
        if(points[k + 1].y > testPoint.y && crossProduct(points[k], points[k + 1], testPoint) > 0.0F)
          wn++;
        continue;
      }
      if(points[k + 1].y <= testPoint.y && crossProduct(points[k], points[k + 1], testPoint) < 0.0F)
        wn--;
    }

    return wn != 0;
  }

  public void expand(float percent)
  {
    // percent is a percentage. With percent=10, a corner 10 units from the center moves to 11 units. A
    // negative value shrinks the quad.
    float factor = 0.01F * percent;
    Vector2 spoke = new Vector2();
    for(int i = 3; i >= 0; i--)
    {
      spoke.copyFrom(points[i]);
      spoke.subtract(center);
      spoke.x *= factor;
      spoke.y *= factor;
      points[i].add(spoke);
    }

    // Only the four real corners moved, so the closing point is copied again. center is then
    // recomputed from the new diagonals.
    points[4].copyFrom(points[0]);
    center = computeCenter();
  }

  public void reset()
  {
    for(int i = 4; i >= 0; i--)
      points[i].reset();
    center.reset();
  }
}
