/*
 * Holds one drawn annotation: its paint, tool, shape, a path and endpoint arrays, each kept in two
 * copies. The live copy (path, points, originPoints, mappedPoints) is edited during a gesture and
 * moved in place by transformBy. The committed copy (backupPath, committedPoints, originCommitted,
 * mappedCommitted) is a snapshot taken by commit and refreshed by applyMatrix, and transformPath
 * rebuilds the live copy from it. normalizeShape keeps the origin point inside the endpoint box,
 * and copy builds a new move whose live state starts from this move's committed state.
 */
package drawing;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import annotation.shape.Shape;

import java.util.Arrays;

public class DrawMove {
    /**
     * Style used to draw this move; copy gives the duplicate its own Paint built from this one.
     */
    public Paint paint;
    /**
     * Live path; setPath copies another path's contents into this object, and transformBy and
     * transformPath rewrite it in place, so the reference never changes.
     */
    public final Path path;
    /**
     * Committed path, filled from path by commit and applyMatrix, and the source that
     * transformPath and copy read from.
     */
    public final Path backupPath;
    public DrawMode mode;
    public DrawTool tool;
    public Shape shape;
    /**
     * Live endpoints laid out as startX, startY, endX, endY, matching the setters and getters
     * below.
     */
    public float[] points;
    /**
     * Committed endpoints in the same four-slot layout, set by commit and by applyMatrix.
     */
    public float[] committedPoints;
    /**
     * Live two-value point that normalizeShape places inside the endpoint box; originCommitted is
     * its committed counterpart.
     */
    public float[] originPoints;
    public float[] originCommitted;
    /**
     * Live two-value point that follows the origin while both hold equal values; otherwise it is
     * moved only by matrices and by mapPointsBetween.
     */
    public float[] mappedPoints;
    public float[] mappedCommitted;

    public DrawMove setEndY(final float y) {
        this.points[3] = y;
        return this;
    }

    public DrawMove setPaint(final Paint paint) {
        this.paint = paint;
        return this;
    }

    public DrawMove setStartX(final float x) {
        this.points[0] = x;
        return this;
    }

    public DrawMove setStartY(final float y) {
        this.points[1] = y;
        return this;
    }

    public DrawMove setCommittedEndX(final float x) {
        this.committedPoints[2] = x;
        return this;
    }

    public DrawMove setCommittedEndY(final float y) {
        this.committedPoints[3] = y;
        return this;
    }

    /**
     * Transforms the live state in place with one matrix; the committed arrays and backupPath are
     * left untouched.
     */
    public void transformBy(final Matrix matrix) {
        this.path.transform(matrix);
        matrix.mapPoints(this.points);
        matrix.mapPoints(this.originPoints);
        matrix.mapPoints(this.mappedPoints);
    }

    /**
     * Sends mappedPoints through matrix1 into mappedCommitted, then that result through matrix2
     * back into mappedPoints, so both arrays change and mappedCommitted keeps the intermediate
     * value.
     */
    public void mapPointsBetween(final Matrix matrix1, final Matrix matrix2) {
        matrix1.mapPoints(this.mappedCommitted, this.mappedPoints);
        matrix2.mapPoints(this.mappedPoints, this.mappedCommitted);
    }

    /**
     * Rebuilds the committed state from the live state through matrix, leaving the live arrays as
     * they were. With oldMatrix true, mappedCommitted is refreshed only while mappedPoints still
     * equals originPoints, so a mapped point that has been moved apart keeps its committed
     * position.
     */
    public void applyMatrix(final Matrix matrix, final boolean oldMatrix) {
        this.path.transform(matrix, this.backupPath);
        matrix.mapPoints(this.committedPoints, this.points);
        matrix.mapPoints(this.originCommitted, this.originPoints);
        if (!oldMatrix || Arrays.equals(this.mappedPoints, this.originPoints)) {
            matrix.mapPoints(this.mappedCommitted, this.mappedPoints);
        }
    }

    /**
     * Places the origin inside the shape's bounds, inset from the top-left corner by half the
     * shorter side. The mapped point follows the origin when both were equal before.
     */
    public DrawMove normalizeShape(final boolean committed) {
        // Example: endpoints (10, 40, 50, 20) give left 10, top 20, right 50, bottom 40, half
        // sizes 20 and 10 and min 10, so the origin becomes (20, 30).
        final float[] points = committed ? this.committedPoints : this.points;
        final float x1 = points[0];
        final float x2 = points[2];
        final float left = (x1 < x2) ? x1 : x2;
        final float y1 = points[1];
        final float y2 = points[3];
        final float top = (y1 < y2) ? y1 : y2;
        final float right = (x1 < x2) ? x2 : x1;
        final float bottom = (y1 < y2) ? y2 : y1;
        final float halfWidth = (right - left) / 2.0f;
        final float halfHeight = (bottom - top) / 2.0f;
        final float min = Math.min(halfWidth, halfHeight);
        if (committed) {
            // Equality is checked before the origin is overwritten; comparing afterwards would
            // test against the new origin.
            final boolean same = Arrays.equals(this.originCommitted, this.mappedCommitted);
            this.originCommitted[0] = left + min;
            this.originCommitted[1] = top + min;
            if (same) {
                // A clone rather than the same array, so origin and mapped point remain separate
                // arrays afterwards.
                this.mappedCommitted = this.originCommitted.clone();
                return this;
            }
        } else {
            final boolean same2 = Arrays.equals(this.originPoints, this.mappedPoints);
            this.originPoints[0] = left + min;
            this.originPoints[1] = top + min;
            if (same2) {
                this.mappedPoints = this.originPoints.clone();
            }
        }
        return this;
    }

    public DrawMove commit() {
        // Snapshot of the live endpoints and path; the live origin is normalized afterwards and
        // the committed origin and mapped point are copied from the live ones.
        this.committedPoints = this.points.clone();
        this.backupPath.set(this.path);
        this.normalizeShape(false);
        this.originCommitted = this.originPoints.clone();
        this.mappedCommitted = this.mappedPoints.clone();
        return this;
    }

    /**
     * Builds a new move from this move's committed state: the committed path and arrays become the
     * copy's live path and arrays, while the copy's own committed arrays stay zero from the
     * constructor until it commits or applyMatrix runs. The shape is a new instance of the same
     * class, not a copy of its state, and any exception from that instantiation reaches the
     * caller.
     */
    public DrawMove copy() throws IllegalAccessException, InstantiationException {
        final DrawMove drawMove = new DrawMove();
        drawMove.paint = new Paint(this.paint);
        // A shader present on this paint is set again on the copy's paint.
        if (this.paint.getShader() != null) {
            drawMove.paint.setShader(this.paint.getShader());
        }
        drawMove.tool = this.tool;
        drawMove.mode = this.mode;
        drawMove.shape = (Shape)this.shape.getClass().newInstance();
        drawMove.path.set(this.backupPath);
        drawMove.points = this.committedPoints.clone();
        drawMove.originPoints = this.originCommitted.clone();
        drawMove.mappedPoints = this.mappedCommitted.clone();
        return drawMove;
    }

    public float[] getOriginPoints() {
        return this.originPoints;
    }

    public float[] getOriginCommitted() {
        return this.originCommitted;
    }

    public float[] getMappedPoints() {
        return this.mappedPoints;
    }

    public float[] getMappedCommitted() {
        return this.mappedCommitted;
    }

    public DrawMode getMode() {
        return this.mode;
    }

    public Path getPath() {
        return this.path;
    }

    public float[] getPoints() {
        return this.points;
    }

    public Shape getShape() {
        return this.shape;
    }

    public Path getBackupPath() {
        return this.backupPath;
    }

    public float[] getCommittedPoints() {
        return this.committedPoints;
    }

    public DrawTool getTool() {
        return this.tool;
    }

    public Paint getPaint() {
        return this.paint;
    }

    public float getStartX() {
        return this.points[0];
    }

    public float getStartY() {
        return this.points[1];
    }

    public float getCommittedEndX() {
        return this.committedPoints[2];
    }

    public float getCommittedEndY() {
        return this.committedPoints[3];
    }

    public float getCommittedStartX() {
        return this.committedPoints[0];
    }

    public float getCommittedStartY() {
        return this.committedPoints[1];
    }

    /**
     * Tool, mode, shape and paint start unset, so callers fill them through the chained setters
     * before the move is drawn, as DrawView.createDrawMove does.
     */
    public DrawMove() {
        this.mode = null;
        this.shape = null;
        this.tool = null;
        this.path = new Path();
        this.backupPath = new Path();
        this.points = new float[4];
        this.committedPoints = new float[4];
        this.originPoints = new float[2];
        this.originCommitted = new float[2];
        this.mappedPoints = new float[2];
        this.mappedCommitted = new float[2];
    }

    /**
     * Inverse direction to applyMatrix: rebuilds the live path and arrays from the committed ones
     * through matrix, so repeated calls with different matrices always start from the same
     * snapshot instead of compounding.
     */
    public void transformPath(final Matrix matrix) {
        this.backupPath.transform(matrix, this.path);
        matrix.mapPoints(this.points, this.committedPoints);
        matrix.mapPoints(this.originPoints, this.originCommitted);
        matrix.mapPoints(this.mappedPoints, this.mappedCommitted);
    }

    public DrawMove setMode(final DrawMode mode) {
        this.mode = mode;
        return this;
    }

    public DrawMove setPath(final Path path) {
        this.path.set(path);
        return this;
    }

    public DrawMove setShape(final Shape shape) {
        this.shape = shape;
        return this;
    }

    public DrawMove setTool(final DrawTool tool) {
        this.tool = tool;
        return this;
    }

    public DrawMove setEndX(final float x) {
        this.points[2] = x;
        return this;
    }
}
