package unnamed;

/**
 * Mutable float point on the screen, used for the two ends of the bowling preview: a Vector2.
 */
public class FloatPoint extends Vector2 {
}
