/*
 * Turns single-finger gestures into annotation moves drawn over content shown under a
 * supplementary matrix. A gesture's first move event creates a DrawMove from the current tool,
 * mode and paint settings; dispatchDraw maps it into content space and draws it under suppMatrix,
 * and lifting the finger commits it into a DrawMoveView child. Children form the history: undo
 * moves the last child onto redoStack, redo adds it back, and a new drawing clears the stack. Only
 * one child is checked at a time, and the color, width and alpha setters reach that selected child
 * as well as later moves.
 */
package drawing;

import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import annotation.shape.Shape;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.gesture.MatrixListener;

public class DrawView extends FrameLayout implements View.OnTouchListener, MatrixListener
{
    public OnDrawViewListener drawListener;
    /**
     * Views removed by undo, most recent last; redo takes from the end, so it behaves as a stack.
     */
    public final LinkedList<View> redoStack;
    public boolean antiAlias;
    public boolean dither;
    public int drawColor;
    public int drawAlpha;
    public float drawWidth;
    public Paint.Style paintStyle;
    public PathEffect pathEffect;
    public Paint.Cap lineCap;
    public DrawTool drawTool;
    public DrawMode drawMode;
    /**
     * Free-hand path built during a pen, mosaic-draw or eraser gesture; null between gestures.
     */
    public Path currentPath;
    /**
     * Move in progress, drawn by dispatchDraw on top of the children; null when no gesture is
     * drawing.
     */
    public DrawMove currentMove;
    /**
     * Scratch rectangle reused for the pen path bounds on finger-up.
     */
    public RectF boundsRect;
    /** Shader for mosaic, magnify and eraser moves */
    public BitmapShader shader;
    /**
     * Matrix from content space to view space; invertSuppMatrix holds its inverse, and both are
     * recomputed together in onMatrixChanged and updateMatrices.
     */
    public Matrix suppMatrix;
    public Matrix invertSuppMatrix;
    /**
     * Twice the system's scaled touch slop; finger-up compares against half of it.
     */
    public int touchSlop;
    /**
     * Angle of the previous move event, read by the snapping step in onTouch.
     */
    public float touchAngle;
    /**
     * Touch-down position; the move is created from it on the first move event.
     */
    public float touchStartX;
    public float touchStartY;
    /**
     * Holds the last MotionEvent action seen, not a pointer id: -1 when idle, 0 after a down, 2
     * after a move.
     */
    public int activePointer;
    
    public DrawView(final Context context) {
        this(context, null);
    }
    
    public DrawView(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }
    
    /**
     * initDefaults is not called here, so until it runs the view has no touch listener and no
     * tool, mode or paint settings.
     */
    public DrawView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.boundsRect = new RectF();
        this.suppMatrix = new Matrix();
        this.invertSuppMatrix = new Matrix();
        this.activePointer = -1;
        redoStack = new LinkedList<>();
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }
    
    /**
     * Builds the paint for a new move from the current settings. Mosaic, magnify and eraser moves
     * get the shared shader. Arrow, mosaic-rect and magnify tools, and the eraser with any tool
     * but pen, set the view's paintStyle field to FILL; the remaining cases give the paint a
     * stroke style.
     */
    private Paint getNewPaintParams() {
        final Paint paint = new Paint();
        if (this.drawTool == DrawTool.MOSAIC_DRAW || this.drawTool == DrawTool.MOSAIC_RECT || this.drawTool == DrawTool.MAGNIFY || this.drawMode == DrawMode.ERASER) {
            paint.setShader(this.shader);
        }
        if (this.drawTool != DrawTool.ARROW && this.drawTool != DrawTool.ARROW_RECT && this.drawTool != DrawTool.ARROW_BOTH_RECT && this.drawTool != DrawTool.MOSAIC_RECT && this.drawTool != DrawTool.MAGNIFY) {
            if (this.drawMode == DrawMode.ERASER && this.drawTool != DrawTool.PEN) {
                this.setPaintStyle(Paint.Style.FILL);
            }
            else {
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        else {
            this.setPaintStyle(Paint.Style.FILL);
            if (this.drawTool == DrawTool.ARROW || this.drawTool == DrawTool.ARROW_RECT || this.drawTool == DrawTool.ARROW_BOTH_RECT) {
                // Changes the view's lineCap field before it is read below, so this paint and
                // later ones keep a square cap until setLineCap is called again.
                this.setLineCap(Paint.Cap.SQUARE);
            }
        }
        paint.setColor(this.drawColor);
        paint.setDither(this.dither);
        paint.setStrokeWidth(this.drawWidth);
        paint.setAlpha(this.drawAlpha);
        paint.setAntiAlias(this.antiAlias);
        paint.setStrokeCap(this.lineCap);
        // Only pen and mosaic-draw paints get the path effect; other tools are drawn without it.
        if (this.drawTool == DrawTool.PEN || this.drawTool == DrawTool.MOSAIC_DRAW) {
            paint.setPathEffect(this.pathEffect);
        }
        return paint;
    }
    
    /**
     * Every child is cast to DrawMoveView, so a child of another type would throw here; returns
     * the first checked child, or null.
     */
    private DrawMoveView getSelectedChild() {
        for (int i = 0; i < this.getChildCount(); ++i) {
            final DrawMoveView child = (DrawMoveView)this.getChildAt(i);
            if (child.isChecked()) {
                return child;
            }
        }
        return null;
    }
    
    @Override
    public void onMatrixChanged(final Matrix matrix, final Matrix matrix2, final RectF rectF) {
        // Only the second matrix is kept here; all three arguments are passed on unchanged to
        // children that listen for matrix changes.
        this.suppMatrix.set(matrix2);
        this.suppMatrix.invert(this.invertSuppMatrix);
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            if (child instanceof MatrixListener) {
                ((MatrixListener)child).onMatrixChanged(matrix, matrix2, rectF);
            }
        }
    }
    
    @Override
    public void addView(final View child) {
        // Unchecking all children and then checking the new one makes every added view, whether
        // freshly drawn, duplicated or redone, the single selection. The cast requires a
        // DrawMoveView.
        this.clearSelection();
        ((DrawMoveView)child).setChecked(true);
        super.addView(child);
    }
    
    public final DrawMove createDrawMove(final float x, final float y) {
        // Start and end both begin at the touch-down point, so the move has zero size until
        // onTouch sets its end.
        return new DrawMove().setPaint(this.getNewPaintParams()).setStartX(x).setStartY(y).setEndX(x).setEndY(y).setShape(this.drawTool.createShape()).setMode(this.drawMode).setTool(this.drawTool);
    }
    
    @Override
    public void bringChildToFront(final View view) {
        super.bringChildToFront(view);
        // The view passed in is not checked here; only every other child is unchecked.
        this.uncheckOthers(view);
    }
    
    public boolean canRedo() {
        return this.redoStack.size() > 0;
    }
    
    public boolean hasChildren() {
        return this.getChildCount() > 0;
    }
    
    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Children are drawn first, so the move in progress appears on top of them.
        super.dispatchDraw(canvas);
        if (this.currentMove != null) {
            // Maps the live view-space points and path through the inverse matrix into the
            // committed arrays and backupPath; the canvas is then concatenated with suppMatrix, so
            // the shape is drawn from content coordinates yet lands under the finger. Passing
            // false always refreshes mappedCommitted.
            this.currentMove.applyMatrix(this.invertSuppMatrix, false);
            final Shape shape = this.currentMove.getShape();
            if (shape != null) {
                canvas.save();
                canvas.concat(this.suppMatrix);
                shape.drawShape(canvas, this.currentMove.getCommittedPoints(), this.currentMove.getOriginCommitted(), this.currentMove.getMappedCommitted(), this.currentMove.getBackupPath(), this.currentMove.getPaint());
                canvas.restore();
            }
        }
    }
    
    public void duplicateSelected() {
        final DrawMoveView selectedChild = this.getSelectedChild();
        if (selectedChild != null) {
            try {
                final DrawMove copy = selectedChild.getDrawMove().copy();
                final DrawMoveView moveView = new DrawMoveView(this, copy);
                // The copy is offset by 20 dp on both axes; if copying throws, nothing is added.
                final float offset = DisplayUtils.dpToPx(20.0f);
                moveView.offsetBy(offset, offset);
                this.addView(moveView);
            }
            catch (Exception ex) {}
        }
    }
    
    public void clearSelection() {
        this.uncheckOthers(null);
    }
    
    /**
     * Unchecks every child except view; passing null unchecks all of them.
     */
    public final void uncheckOthers(final View view) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            if (child != view) {
                ((DrawMoveView)child).setChecked(false);
            }
        }
    }
    
    public int getDrawAlpha() {
        return this.drawAlpha;
    }
    
    public int getDrawColor() {
        return this.drawColor;
    }
    
    public DrawMode getDrawMode() {
        return this.drawMode;
    }
    
    /**
     * Returns null rather than an empty list when there are no children; otherwise the DrawMove of
     * each DrawMoveView child in child order, bottom-most first.
     */
    public List<DrawMove> getDrawMoves() {
        if (this.getChildCount() > 0) {
            final ArrayList<DrawMove> list = new ArrayList<DrawMove>();
            for (int i = 0; i < this.getChildCount(); ++i) {
                final View child = this.getChildAt(i);
                if (child instanceof DrawMoveView) {
                    list.add(((DrawMoveView)child).getDrawMove());
                }
            }
            return list;
        }
        return null;
    }
    
    public DrawTool getDrawTool() {
        return this.drawTool;
    }
    
    public float getDrawWidth() {
        return this.drawWidth;
    }
    
    public Matrix getInvertSuppMatrix() {
        return this.invertSuppMatrix;
    }
    
    public Paint.Cap getLineCap() {
        return this.lineCap;
    }
    
    public Paint.Style getPaintStyle() {
        return this.paintStyle;
    }
    
    public Matrix getSuppMatrix() {
        return this.suppMatrix;
    }
    
    public boolean hasShader() {
        return this.shader != null;
    }
    
    public boolean hasContent() {
        // A move in progress counts as content even before it is committed.
        return this.currentMove != null || this.getChildCount() > 0;
    }
    
    /**
     * Besides the tool and paint defaults, this attaches the touch listener, so touch drawing
     * works only after the first call.
     */
    public final void initDefaults() {
        this.drawColor = -65536;
        this.drawWidth = 5.0f;
        this.drawAlpha = 255;
        this.antiAlias = true;
        this.dither = true;
        this.paintStyle = Paint.Style.STROKE;
        this.pathEffect = new CornerPathEffect(100.0f);
        this.lineCap = Paint.Cap.ROUND;
        this.drawTool = DrawTool.PEN;
        this.drawMode = DrawMode.DRAW;
        this.setWillNotDraw(false);
        this.setOnTouchListener(this);
    }
    
    /**
     * Applies the current shader to the selected child if there is one, otherwise to the move in
     * progress; returns false when neither exists.
     */
    public boolean applyShader() {
        final DrawMoveView selectedChild = this.getSelectedChild();
        if (selectedChild != null) {
            selectedChild.setDrawShader(this.shader);
            return true;
        }
        if (this.currentMove != null) {
            this.currentMove.getPaint().setShader(this.shader);
            return true;
        }
        return false;
    }
    
    public void setSelectedBlurRadius(final int blurRadius) {
        final DrawMoveView selectedChild = this.getSelectedChild();
        if (selectedChild != null) {
            selectedChild.setBlurRadius(blurRadius);
        }
    }
    
    public void notifyRedoState(final boolean available) {
        if (this.drawListener != null) {
            this.drawListener.onSelectionChanged(available);
        }
    }
    
    public boolean redo() {
        if (this.canRedo()) {
            // pollLast takes the most recently undone view, and addView then makes it the only
            // selected child.
            final View child = this.redoStack.pollLast();
            if (child != null) {
                this.addView(child);
                return true;
            }
        }
        return false;
    }
    
    public void reset() {
        this.removeAllViews();
        this.redoStack.clear();
        this.initDefaults();
    }
    
    /**
     * On ACTION_DOWN (0) it records the start point and returns false, so children still receive
     * the down. Any later action returns true, which takes the gesture from the children so its
     * remaining events reach this view's onTouch.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        final float x = motionEvent.getX();
        final float y = motionEvent.getY();
        if (actionMasked == 0) {
            this.activePointer = actionMasked;
            this.touchStartX = x;
            this.touchStartY = y;
            return false;
        }
        return true;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        final int actionMasked = motionEvent.getActionMasked();
        if (motionEvent.getPointerCount() == 1) {
            switch (actionMasked) {
                default: {
                    // Other actions overwrite the stored action, so a following move event will
                    // not start a new move.
                    this.activePointer = actionMasked;
                    return false;
                }
                case 0: {
                    this.activePointer = actionMasked;
                    this.touchStartX = x;
                    this.touchStartY = y;
                    // Returning true keeps this listener receiving the rest of the gesture.
                    return true;
                }
                case 2: {
                    // A stored 0 means the previous event was the down, so this is the gesture's
                    // first move.
                    if (this.activePointer == 0) {
                        if (this.drawListener != null) {
                            this.drawListener.onDrawStarted();
                        }
                        this.currentMove = this.createDrawMove(this.touchStartX, this.touchStartY);
                        if (this.currentMove.getShape().isArrow()) {
                            // The starting angle runs from the touch-down point to this first move
                            // point.
                            this.touchAngle = DisplayUtils.angleOf(x - this.touchStartX, y - this.touchStartY);
                        }
                        if (this.drawTool == DrawTool.PEN || this.drawTool == DrawTool.MOSAIC_DRAW || this.drawMode == DrawMode.ERASER) {
                            (this.currentPath = new Path()).moveTo(x, y);
                            this.currentPath.lineTo(x, y);
                            this.currentMove.setPath(this.currentPath);
                        }
                    }
                    if (this.currentMove != null) {
                        if (this.currentMove.getShape().isArrow()) {
                            // Keep the end point on an axis when the angle is close to a multiple of 90 degrees
                            final float angle = DisplayUtils.angleOf(x - this.currentMove.getStartX(), y - this.currentMove.getStartY());
                            // Example: an angle of 91.5 leaves remainder 1.5, correction -1.5 and
                            // a snapped angle of 90, which pins y to the start y; an angle of 179
                            // leaves 89, corrected by 1 to 180, which pins x. Outside those bands
                            // the correction is the previous angle minus this one, so the snapped
                            // angle becomes the previous angle modulo 360 and pins only when that
                            // was exactly 0, 90, 180 or 270.
                            final float delta = this.touchAngle - angle;
                            final float remainder = angle % 90.0f;
                            final float correction = (remainder > 0.0f && remainder <= 2.0f) ? (-remainder) : ((remainder < 90.0f && remainder > 88.0f) ? (90.0f - remainder) : delta);
                            final float snappedAngle = (angle + correction) % 360.0f;
                            this.touchAngle = angle;
                            if (snappedAngle != 0.0f && snappedAngle != 180.0f) {
                                if (snappedAngle == 90.0f || snappedAngle == 270.0f) {
                                    y = this.currentMove.getStartY();
                                }
                            }
                            else {
                                x = this.currentMove.getStartX();
                            }
                        }
                        // The end follows the finger and the live origin is re-normalized to the
                        // new box on every move.
                        this.currentMove.setEndX(x).setEndY(y).normalizeShape(false);
                        if (this.drawTool == DrawTool.PEN || this.drawTool == DrawTool.MOSAIC_DRAW || this.drawMode == DrawMode.ERASER) {
                            if (this.currentPath != null) {
                                this.currentPath.lineTo(x, y);
                                // setPath copies the grown path into the move, so the move's path
                                // matches currentPath after each segment.
                                this.currentMove.setPath(this.currentPath);
                            }
                        }
                        this.postInvalidateOnAnimation();
                    }
                    this.activePointer = actionMasked;
                    return true;
                }
                case 1:
                case 3: {
                    this.clearSelection();
                    // A stored 2 means the last event was a move; a tap without movement never
                    // created a move.
                    if (this.currentMove != null && this.activePointer == 2) {
                        // Large starting length so mosaic-draw, which gets no measurement below,
                        // always passes the size check.
                        float length = 2.1474836E9f;
                        if (this.drawTool == DrawTool.PEN && this.currentPath != null) {
                            this.currentPath.computeBounds(this.boundsRect, true);
                            length = Math.max(this.boundsRect.width(), this.boundsRect.height());
                        }
                        else if (this.drawTool != DrawTool.MOSAIC_DRAW) {
                            final float[] points = this.currentMove.getPoints();
                            // Other tools measure the straight distance from the start point to
                            // the release point.
                            length = DisplayUtils.vectorLength(x - points[0], y - points[1]);
                        }
                        // Pen strokes are kept at any size; other moves need a length above half
                        // of touchSlop, e.g. a scaled slop of 8 gives touchSlop 16 and, by integer
                        // division, a threshold of 8.
                        if (this.drawTool == DrawTool.PEN || length > this.touchSlop / 2) {
                            this.addView(new DrawMoveView(this, this.currentMove.commit()));
                            // A new drawing makes the undone views unreachable, so the redo stack
                            // is emptied.
                            this.redoStack.clear();
                            if (this.drawListener != null) {
                                this.drawListener.onHistoryChanged();
                            }
                        }
                    }
                    // Reset whether or not the move was committed, so the next gesture starts with
                    // no move and no path.
                    this.activePointer = -1;
                    this.currentPath = null;
                    this.currentMove = null;
                    this.postInvalidateOnAnimation();
                    return true;
                }
            }
        }
        // Reached with two or more pointers: the move in progress is discarded without being
        // committed.
        this.activePointer = -1;
        if (this.currentMove != null) {
            this.currentPath = null;
            this.currentMove = null;
            this.postInvalidateOnAnimation();
        }
        return false;
    }
    
    /**
     * Only stores the shader for moves created later; applyShader pushes it onto an existing move.
     */
    public DrawView setShader2(final BitmapShader shader) {
        this.shader = shader;
        return this;
    }
    
    /**
     * Stored for new moves and also applied to the selected child, if any; setDrawColor and
     * setDrawWidth below follow the same pattern.
     */
    public DrawView setDrawAlpha(final int drawAlpha) {
        this.drawAlpha = drawAlpha;
        final DrawMoveView selectedChild = this.getSelectedChild();
        if (selectedChild != null) {
            selectedChild.setDrawAlpha(drawAlpha);
        }
        return this;
    }
    
    public DrawView setDrawColor(final int drawColor) {
        this.drawColor = drawColor;
        final DrawMoveView selectedChild = this.getSelectedChild();
        if (selectedChild != null) {
            selectedChild.setDrawColor(drawColor);
        }
        return this;
    }
    
    public DrawView setDrawMode(final DrawMode drawMode) {
        this.drawMode = drawMode;
        return this;
    }
    
    public void setOnDrawViewListener(final OnDrawViewListener drawListener) {
        this.drawListener = drawListener;
    }
    
    /**
     * Affects only moves created after the call; a move in progress keeps its tool, and
     * setDrawMode behaves the same way.
     */
    public DrawView setDrawTool(final DrawTool drawTool) {
        this.drawTool = drawTool;
        return this;
    }
    
    public DrawView setDrawWidth(final float drawWidth) {
        this.drawWidth = drawWidth;
        final DrawMoveView selectedChild = this.getSelectedChild();
        if (selectedChild != null) {
            selectedChild.setDrawWidth(drawWidth);
        }
        return this;
    }
    
    public void updateMatrices(final Matrix localMatrix, final Matrix matrix) {
        // The shader's local matrix is set only while the current tool or mode uses the shader;
        // otherwise it keeps its previous matrix.
        if (this.drawTool == DrawTool.MOSAIC_DRAW || this.drawTool == DrawTool.MOSAIC_RECT || this.drawTool == DrawTool.MAGNIFY || this.drawMode == DrawMode.ERASER) {
            if (this.shader != null) {
                this.shader.setLocalMatrix(localMatrix);
            }
        }
        // Same supplementary update as onMatrixChanged, but children are not notified.
        this.suppMatrix.set(matrix);
        this.suppMatrix.invert(this.invertSuppMatrix);
    }
    
    public DrawView setLineCap(final Paint.Cap lineCap) {
        this.lineCap = lineCap;
        return this;
    }
    
    public DrawView setPaintStyle(final Paint.Style paintStyle) {
        this.paintStyle = paintStyle;
        return this;
    }
    
    /**
     * Takes the last child, which is the most recently added or last brought to front, and moves
     * it to the redo stack; returns false if there are no children or the last child is not a
     * DrawMoveView.
     */
    public boolean undo() {
        if (this.hasChildren()) {
            final View child = this.getChildAt(this.getChildCount() - 1);
            if (child instanceof DrawMoveView) {
                this.moveToRedo((DrawMoveView)child);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Unchecks and removes the view, pushes it onto the end of the redo stack and reports the
     * change; redo later pops from that same end.
     */
    public void moveToRedo(final DrawMoveView moveView) {
        moveView.setChecked(false);
        this.removeView(moveView);
        this.redoStack.add(moveView);
        if (this.drawListener != null) {
            this.drawListener.onHistoryChanged();
        }
    }
    
    /**
     * onDrawStarted fires on a gesture's first move event, onHistoryChanged after a commit or an undo,
     * and onSelectionChanged only through notifyRedoState.
     */
    public interface OnDrawViewListener
    {
        void onHistoryChanged();
        
        void onDrawStarted();
        
        void onSelectionChanged(final boolean available);
    }
}
