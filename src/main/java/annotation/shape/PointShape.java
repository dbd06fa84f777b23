/*
 * Dot annotation. buildRegion turns the two corner points into a square region with a handle on
 * each of two opposite corners. drawShape draws a circle with the caller's paint whose radius is
 * half the smaller side of the corner box. The circle is centred on the separate start coordinate,
 * not on the corners, and drawDot is the single drawing step, open to override.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class PointShape extends BaseShape {

    @Override
    public void buildRegion(Region region, float[] points, Path clip, Paint paint) {
        float minX = points[0] < points[2] ? points[0] : points[2];
        float minY = points[1] < points[3] ? points[1] : points[3];
        float maxX = points[0] < points[2] ? points[2] : points[0];
        float maxY = points[1] < points[3] ? points[3] : points[1];

        // The side is the smaller of the truncated width and height; for (10,10) to (50,30) with
        // stroke 4 it is 20, which gives the square (8,8) to (32,32).
        int diameter = Math.min((int) maxX - (int) minX, (int) maxY - (int) minY);
        int halfStroke = (int) (paint.getStrokeWidth() / 2);

        int x0 = (int) minX - halfStroke;
        int y0 = (int) minY - halfStroke;
        int x1 = (int) minX + diameter + halfStroke;
        int y1 = (int) minY + diameter + halfStroke;

        bodyPath.rewind();
        bodyPath.moveTo(x0, y0);
        bodyPath.lineTo(x1, y0);
        bodyPath.lineTo(x1, y1);
        bodyPath.lineTo(x0, y1);
        bodyPath.close();

        // The end handle takes the square's corner on the first point's side, and the start handle
        // the opposite corner; in that example they are (8,8) and (32,32).
        float x = (points[0] > points[2]) ? x1 : x0;
        float y = (points[1] > points[3]) ? y1 : y0;
        float x2 = !(points[0] > points[2]) ? x1 : x0;
        float y2 = !(points[1] > points[3]) ? y1 : y0;
        startHandlePath.rewind();
        startHandlePath.addCircle(x2, y2, handleRadius, Path.Direction.CW);
        startHandlePath.computeBounds(startHandleBounds, true);
        endHandlePath.rewind();
        endHandlePath.addCircle(x, y, handleRadius, Path.Direction.CW);
        endHandlePath.computeBounds(endHandleBounds, true);

        region.set(x0, y0, x1, y1);
    }

    @Override
    public void drawShape(Canvas canvas, float[] coords, float[] start, float[] end, Path path, Paint paint) {

        float minX = coords[0] < coords[2] ? coords[0] : coords[2];
        float minY = coords[1] < coords[3] ? coords[1] : coords[3];
        float maxX = coords[0] < coords[2] ? coords[2] : coords[0];
        float maxY = coords[1] < coords[3] ? coords[3] : coords[1];

        // A width of 40 and a height of 20 give radius 10.
        float radius = Math.min(maxX - minX, maxY - minY) / 2;
        drawDot(canvas, start, end, radius, paint);
    }

    public void drawDot(Canvas canvas, float[] start, float[] end, float radius, Paint paint) {
        canvas.drawCircle(start[0], start[1], radius, paint);
    }

}
