/*
 * Two modes for new moves, drawing or erasing, listed by allModes.
 */
package drawing;

public enum DrawMode
{
    DRAW,
    ERASER;
    
    public static DrawMode[] allModes() {
        return new DrawMode[] { DrawMode.DRAW, DrawMode.ERASER };
    }
}
