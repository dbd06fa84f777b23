/*
 * Base for borders drawn from a fixed vector outline. computeBorder copies the outline, places a
 * chosen centre point on the text rect centre, scales it by the rect width over the outline width,
 * mirrors it by the direction signs, and replaces borderRectF with the result's bounds.
 * computeBounds sizes the text rect from the view's smaller side. For directions other than 1,
 * getStrokeWidth reads the bounds and the scale left by the last computeBorder.
 */
package app.capture.border;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

public abstract class PathShape extends TextBorder {
    public final Path sourcePath;
    public final float widthScale;
    public final float heightScale;
    public final float textWidthRatio;
    public final float textHeightRatio;
    public final float centerXScale;
    public final float centerYScale;
    public final Matrix matrix;
    public final RectF pathBounds;
    /**
     * Signed vertical scale from the last computeBorder; 1 until then.
     */
    public float appliedScale;

    public PathShape(
            Path svgPath,
            float widthScale,
            float heightScale,
            float textWidthRatio,
            float textHeightRatio,
            float centerXScale,
            float centerYScale
    ) {
        // stroke, fit text to the box, ratio handle, width handle
        super(true, true, true, false);
        this.sourcePath = svgPath;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.textWidthRatio = textWidthRatio;
        this.textHeightRatio = textHeightRatio;
        this.centerXScale = centerXScale;
        this.centerYScale = centerYScale;
        this.matrix = new Matrix();
        this.pathBounds = new RectF();
        this.appliedScale = 1.0F;
    }

    @Override
    public void computeBorder(
            @NotNull RectF borderRectF,
            @NotNull Path borderPath,
            float strokeWidth,
            float offsetX,
            float offsetY,
            int dirHorizontal,
            int dirVertical
    ) {
        borderPath.rewind();
        borderPath.set(this.sourcePath);
        // pathBounds keeps the untransformed outline bounds; getStrokeWidth reads them later.
        borderPath.computeBounds(this.pathBounds, true);
        float sourceWidth = this.pathBounds.width();
        float sourceHeight = this.pathBounds.height();
        // The point placed on the rect centre is the outline centre multiplied by these factors;
        // for example, a factor of 0.8 with a centre at y 20 uses y 16 instead.
        float sourceCenterX = (this.pathBounds.left + sourceWidth / (float)2) * this.centerXScale;
        float sourceCenterY = (this.pathBounds.top + sourceHeight / (float)2) * this.centerYScale;
        float targetWidth = borderRectF.width();
        float targetHeight = borderRectF.height();
        float targetCenterX = borderRectF.left + targetWidth / (float)2;
        float targetCenterY = borderRectF.top + targetHeight / (float)2;
        // Example: a 50-unit-wide outline on a 100 px rect gives scale 2. widthScale 1.4 then
        // makes scaleX 2.8, or -2.8 with dirHorizontal -1, which mirrors the shape about the rect
        // centre.
        float scale = targetWidth / sourceWidth;
        float scaleX = scale * this.widthScale * (float)dirHorizontal;
        float scaleY = scale * this.heightScale * (float)dirVertical;
        this.appliedScale = scaleY;
        this.matrix.reset();
        // Translation comes first so that the following scale pivots on the target centre, where
        // the chosen outline point now sits.
        this.matrix.postTranslate(targetCenterX - sourceCenterX, targetCenterY - sourceCenterY);
        this.matrix.postScale(scaleX, scaleY, targetCenterX, targetCenterY);
        borderPath.transform(this.matrix);
        borderPath.computeBounds(borderRectF, true);
    }

    @Override
    public void computeBounds(int width, int height, @NotNull RectF textRectF) {
        float minDimension = (float)Math.min(width, height);
        // Example: a 300 by 200 view with textWidthRatio 0.8 gives a size of 160 and a height of
        // round(160 / textHeightRatio).
        float size = MathKt.roundToInt(this.textWidthRatio * minDimension);
        textRectF.set(0.0F, 0.0F, size, MathKt.roundToInt(size / this.textHeightRatio));
    }

    @Override
    public float getStrokeWidth(int direction) {
        if (direction == 1) {
            return super.getStrokeWidth(direction);
        } else {
            float height = this.pathBounds.height();
            float centerY = this.pathBounds.top + height / (float)2;
            // The result reduces to 2 * centerY * (1 - centerYScale) * appliedScale. It is zero
            // for a factor of 1, and 3.8 times appliedScale for a factor of 0.81 with centerY 10.
            float upper = centerY * (1.0F - this.centerYScale + 1.0F);
            float lower = centerY * this.centerYScale;
            return (upper - lower) * this.appliedScale;
        }
    }
}
