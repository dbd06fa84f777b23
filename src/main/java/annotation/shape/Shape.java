package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public interface Shape {

    /**
     * Contains the implementation to draw the shape
     * @param canvas Canvas object to draw the shape
     * @param coords start and end coordinates (x0, y0, x1, y1) of the shape
     * @param paint paint object that has the style for drawing
     */
    void drawShape(Canvas canvas, float[] coords, float[] start, float[] end, Path path, Paint paint);

    /**
     * Fills region with the area that counts as the shape and updates the handle paths used by the
     * hit tests.
     */
    void buildRegion(Region region, float[] points, Path clip, Paint paint);

    boolean hitStart(float x, float y);
    boolean hitEnd(float x, float y);
    /**
     * Returns true when (x, y) falls on the shape itself and not on a handle.
     */
    boolean hitBody(float x, float y, float[] points);

    /**
     * @return returns true if the shape is an arrow shape
     */
    boolean isArrow();

    boolean isRotatable();
    boolean isSelectable();
    boolean isMovable();
    boolean hasHandles();
    void drawHandles(Canvas canvas, Paint paint, float[] points);

}
