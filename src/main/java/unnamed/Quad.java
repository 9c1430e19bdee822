package unnamed;

/**
 * points[4] repeats points[0] to close the outline, so edge k runs from points[k] to points[k+1]
 * without wrapping. Any change to corners 0..3 must refresh points[4].
 */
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

  public float crossProduct(Vector2 u, Vector2 u1, Vector2 u2)
  {
    return (u1.x - u.x) * (u2.y - u.y) - (u2.x - u.x) * (u1.y - u.y);
  }

  public void setCorners(Vector2 u, Vector2 u1, Vector2 u2, Vector2 u3)
  {
    reset();
    points[0].copyFrom(u);
    points[1].copyFrom(u1);
    points[2].copyFrom(u2);
    points[3].copyFrom(u3);
    points[4].copyFrom(u);
    // The center is where the diagonals cross. It is (-1, -1) when they do not cross.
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
    LineSegment lineseg = new LineSegment();
    LineSegment lineseg1 = new LineSegment();
    lineseg.setPoints(points[0], points[2]);
    lineseg1.setPoints(points[1], points[3]);
    return LineSegment.intersection(lineseg, lineseg1);
  }

  public void translate(Vector2 u)
  {
    for(int i = 4; i >= 0; i--)
      points[i].add(u);
    center.add(u);
  }

  public void offset(Vector2 u)
  {
    for(int i = 4; i >= 0; i--)
      points[i].subtract(u);
    center.subtract(u);
  }

  public void transform(Vector2 u)
  {
    // center is left unchanged here.
    for(int i = 4; i >= 0; i--)
      points[i].multiply(u);
  }

  public boolean containsPoint(Vector2 u)
  {
    // Winding-number test: an upward edge with the point on its left adds 1, and a downward edge
    // with the point on its right subtracts 1.
    int wn = 0;
    int k = 0;
    for(; k < 4; k++)
    {
      if(points[k].y <= u.y)
      {
        if(points[k + 1].y > u.y && crossProduct(points[k], points[k + 1], u) > 0.0F)
          wn++;
        continue;
      }
      if(points[k + 1].y <= u.y && crossProduct(points[k], points[k + 1], u) < 0.0F)
        wn--;
    }

    return wn != 0;
  }

  public void expand(float f1)
  {
    // f1 is a percentage. With f1=10, a corner 10 units from the center moves to 11 units. A
    // negative value shrinks the quad.
    float f = 0.01F * f1;
    Vector2 u = new Vector2();
    for(int i = 3; i >= 0; i--)
    {
      u.copyFrom(points[i]);
      u.subtract(center);
      u.x *= f;
      u.y *= f;
      points[i].add(u);
    }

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
