package unnamed;

/**
 * Float maths; angles are in degrees.
 */
public class MathUtil {
    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float sin(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    public static float cos(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    /** Arc tangent in radians, as toDegrees expects. */
    public static float atan(float value) {
        return (float) Math.atan(value);
    }

    public static float toDegrees(float radians) {
        return (float) Math.toDegrees(radians);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static int magnitude(int value) {
        return Math.abs(value);
    }

    /** Nearest whole number, halves away from zero. */
    public static float round(float value) {
        return value < 0 ? -(float) Math.floor(-value + 0.5f) : (float) Math.floor(value + 0.5f);
    }

    /** The angle brought into 0 (inclusive) to 360 (exclusive). */
    public static float toAngle(float degrees) {
        float angle = degrees % 360f;
        return angle < 0 ? angle + 360f : angle;
    }
}
