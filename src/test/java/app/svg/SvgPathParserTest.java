/*
 * Feeds SVG path strings to SvgPathParser.parsePath and compares the bounds of the resulting Path.
 * This checks where each command leaves the pen, without inspecting individual segments.
 */
package app.svg;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SvgPathParserTest {

    private static RectF bounds(String data) {
        Path path = SvgPathParser.parsePath(data);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void absoluteAndRelativeLines() {
        // Trace: M10,10 then L30,10; l0,20 goes to 30,30, H5 to 5,30 and v-5 to 5,25. So x spans
        // 5..30 and y spans 10..30.
        RectF bounds = bounds("M10,10 L30,10 l0,20 H5 v-5");
        assertEquals(new RectF(5, 10, 30, 30), bounds);
    }

    @Test
    public void relativeMoveStartsFromTheCurrentPoint() {
        // the second subpath starts at (30,10) + (5,5); its close returns there, and the relative
        // line after it is measured from that start
        RectF bounds = bounds("M10 10 l20 0 m5 5 l0 10 z l-40 0");
        assertEquals(new RectF(-5, 10, 35, 25), bounds);
    }

    @Test
    public void numbersAfterMoveAreLines() {
        // Under SVG rules, extra coordinate pairs after M are implicit lineto commands, which here
        // reach (10,0) and then (10,10).
        RectF bounds = bounds("M0 0 10 0 10 10");
        assertEquals(new RectF(0, 0, 10, 10), bounds);
    }
}
