/*
 * Reduces corner points stored as alternating x, y values to their axis-aligned bounding box: the
 * four edge methods scan either the even (x) or odd (y) indices, and the center, width and height
 * methods are built from those edges, so each of them scans the array again.
 */
package geometry;

/**
 * Bounds of a quad given as corner points {x0, y0, x1, y1, ...}, as Matrix.mapPoints leaves them.
 */
public final class QuadUtils {

    private QuadUtils() {
    }

    public static float left(float[] points) {
        float min = points[0];
        // Index 0 seeds the minimum, so the scan starts at the next x; an empty array fails at
        // points[0].
        for (int i = 2; i < points.length; i += 2) min = Math.min(min, points[i]);
        return min;
    }

    public static float top(float[] points) {
        float min = points[1];
        for (int i = 3; i < points.length; i += 2) min = Math.min(min, points[i]);
        return min;
    }

    public static float right(float[] points) {
        float max = points[0];
        for (int i = 2; i < points.length; i += 2) max = Math.max(max, points[i]);
        return max;
    }

    public static float bottom(float[] points) {
        float max = points[1];
        for (int i = 3; i < points.length; i += 2) max = Math.max(max, points[i]);
        return max;
    }

    public static float centerX(float[] points) {
        return (left(points) + right(points)) / 2f;
    }

    public static float centerY(float[] points) {
        return (top(points) + bottom(points)) / 2f;
    }

    public static float width(float[] points) {
        return right(points) - left(points);
    }

    public static float height(float[] points) {
        return bottom(points) - top(points);
    }
}
