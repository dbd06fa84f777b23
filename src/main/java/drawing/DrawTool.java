/*
 * Lists the drawing tools, each tied to the Shape class that renders it. createShape
 * instantiates that class through its no-argument constructor for every new move, and allTools
 * returns every tool in declaration order as a new array on each call.
 */
package drawing;

import annotation.shape.ArrowLine;
import annotation.shape.ArrowShape;
import annotation.shape.CurvedArrowShape;
import annotation.shape.DoubleArrowShape;
import annotation.shape.OvalShape;
import annotation.shape.PaddedRectShape;
import annotation.shape.PathFill;
import annotation.shape.PathStroke;
import annotation.shape.PointHandle;
import annotation.shape.PointShape;
import annotation.shape.RectShape;
import annotation.shape.Shape;

public enum DrawTool
{
    PEN(PathStroke.class),
    LINE(ArrowLine.class),
    RECTANGLE(RectShape.class),
    CIRCLE(PointShape.class),
    ARROW(CurvedArrowShape.class),
    ARROW_RECT(ArrowShape.class),
    ARROW_BOTH_RECT(DoubleArrowShape.class),
    ELLIPSE(OvalShape.class),
    MAGNIFY(PointHandle.class),
    MOSAIC_DRAW(PathFill.class),
    MOSAIC_RECT(PaddedRectShape.class);
    
    /**
     * Shape class instantiated by createShape for each new move made with this tool.
     */
    public final Class<? extends Shape> shapeClass;
    
    private DrawTool(final Class<? extends Shape> shapeClass) {
        this.shapeClass = shapeClass;
    }
    
    public static DrawTool[] allTools() {
        return new DrawTool[] { DrawTool.PEN, DrawTool.LINE, DrawTool.RECTANGLE, DrawTool.CIRCLE, DrawTool.ARROW, DrawTool.ARROW_RECT, DrawTool.ARROW_BOTH_RECT, DrawTool.ELLIPSE, DrawTool.MAGNIFY, DrawTool.MOSAIC_DRAW, DrawTool.MOSAIC_RECT };
    }
    
    /**
     * Returns null when instantiation fails for any reason, such as a class without an accessible
     * no-argument constructor; DrawView.onTouch calls isArrow on the result, so a null shape
     * would fail there.
     */
    public Shape createShape() {
        try {
            return this.shapeClass.newInstance();
        }
        catch (Exception ex) {
            return null;
        }
    }
}
