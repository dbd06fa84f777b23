/*
 * Lists the drawing tools, each tied to the DrawShape class that renders it. createShape
 * instantiates that class through its no-argument constructor for every new move, and allTools
 * returns every tool in declaration order as a new array on each call.
 */
package drawing;

import app.annotation.arrow.ArrowRenderer;
import app.annotation.arrow.ArrowShape;
import app.annotation.arrow.CircleShape;
import app.annotation.arrow.DoubleArrowRenderer;
import app.annotation.arrow.DrawShape;
import app.annotation.arrow.EllipseShape;
import app.annotation.arrow.LineShape;
import app.annotation.arrow.MagnifyShape;
import app.annotation.arrow.MosaicDrawShape;
import app.annotation.arrow.MosaicRectShape;
import app.annotation.arrow.PenShape;
import app.annotation.arrow.RectangleShape;

public enum DrawTool
{
    PEN(PenShape.class),
    LINE(LineShape.class),
    RECTANGLE(RectangleShape.class),
    CIRCLE(CircleShape.class),
    ARROW(ArrowShape.class),
    ARROW_RECT(ArrowRenderer.class),
    ARROW_BOTH_RECT(DoubleArrowRenderer.class),
    ELLIPSE(EllipseShape.class),
    MAGNIFY(MagnifyShape.class),
    MOSAIC_DRAW(MosaicDrawShape.class),
    MOSAIC_RECT(MosaicRectShape.class);
    
    /**
     * Shape class instantiated by createShape for each new move made with this tool.
     */
    public final Class<? extends DrawShape> shapeClass;
    
    private DrawTool(final Class<? extends DrawShape> shapeClass) {
        this.shapeClass = shapeClass;
    }
    
    public static DrawTool[] allTools() {
        return new DrawTool[] { DrawTool.PEN, DrawTool.LINE, DrawTool.RECTANGLE, DrawTool.CIRCLE, DrawTool.ARROW, DrawTool.ARROW_RECT, DrawTool.ARROW_BOTH_RECT, DrawTool.ELLIPSE, DrawTool.MAGNIFY, DrawTool.MOSAIC_DRAW, DrawTool.MOSAIC_RECT };
    }
    
    /**
     * Returns null when instantiation fails for any reason, such as a class without an accessible
     * no-argument constructor; DrawView.onTouch calls hasAngleSnap on the result, so a null shape
     * would fail there.
     */
    public DrawShape createShape() {
        try {
            return this.shapeClass.newInstance();
        }
        catch (Exception ex) {
            return null;
        }
    }
}
