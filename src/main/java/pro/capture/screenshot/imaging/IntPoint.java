/*
 * Mutable pair of integer x and y coordinates, set by the constructor.
 */
package pro.capture.screenshot.imaging;

/**
 * Simple point coordinate
 */

public class IntPoint {

    public int x;

    public int y;

    public IntPoint(int xx, int yy) {
        x = xx;
        y = yy;
    }

}
