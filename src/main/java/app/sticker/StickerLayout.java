/*
 * Hosts sticker views on top of an image and routes editing through whichever sticker is checked.
 * Adding a sticker unchecks all others and checks the new one. Bringing a child forward unchecks
 * the others. Each edit, and each drag from the gesture detector, acts on the first checked child.
 * A single tap unchecks every sticker. Removed stickers go onto an undo stack that restoreSticker
 * pops. Outside zoom or pan changes arrive as MatrixListener calls, are stored in suppMatrix and
 * are forwarded to each listening child. An optional listener hears of adds and removes.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.gesture.MatrixListener;

import androidx.core.view.GestureDetectorCompat;

public class StickerLayout extends FrameLayout
        implements MatrixListener {

    public GestureDetectorCompat gestureDetector;
    public Matrix suppMatrix;
    public StickerChangeListener listener;
    /**
     * Undo stack of removed sticker views. removeSelectedSticker appends to it and restoreSticker
     * takes the last one, so restores come back newest first.
     */
    public final LinkedList<View> removedStickers;

    public interface StickerChangeListener {

        void onStickerAdded();

        void onStickerRemoved();
    }

    public StickerLayout(Context context) {
        super(context);
        suppMatrix = new Matrix();
        removedStickers = new LinkedList<>();
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent claim the gesture. Without
                // it the later scroll and tap events would not reach this detector.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // The scroll distances are the previous position minus the current one, so they
                // are negated to get the finger's movement. For example, a drag 10px to the right
                // gives distanceX -10 and moves the sticker by +10.
                scrollSelected(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                clearSelection();
                return true;
            }
        });
    }

    /**
     * Scans children from back to front and returns the first checked StickerView, or null when
     * none is checked.
     */
    private StickerView getSelectView(){
        for(int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            if(child instanceof StickerView) {
                StickerView stickerView = (StickerView) child;

                if (stickerView.isChecked()) {
                    return stickerView;
                }
            }
        }
        return null;
    }

    @Override
    public void onMatrixChanged(Matrix oldSuppMatrix, Matrix newSuppMatrix, RectF matrixRect) {
        // The new matrix is stored first. Each child that is a MatrixListener then gets the old
        // and new matrices and the rect.
        suppMatrix.set(newSuppMatrix);
        for(int i=0; i<getChildCount(); i++) {
            View child = getChildAt(i);
            if(child instanceof MatrixListener) {
                ((MatrixListener)child).onMatrixChanged(oldSuppMatrix, newSuppMatrix, matrixRect);
            }
        }
    }

    @Override
    public void addView(View child){
        // clearSelection and the cast below treat every child as a StickerView, so any other child
        // type makes the cast throw. restoreSticker also comes through here, so a restored sticker
        // becomes the checked one.
        clearSelection();
        ((StickerView)child).setChecked(true);
        super.addView(child);
        if(listener != null) {
            listener.onStickerAdded();
        }
    }

    @Override
    public void bringChildToFront(View child){
        super.bringChildToFront(child);
        // Unchecks every other child but leaves the raised child's own checked state unchanged.
        clearSelectionExcept(child);
    }

    public void addSticker(Drawable stickerDrawable, float centerRadio) {
        addView(new StickerView(getContext(), stickerDrawable, this, centerRadio));
    }

    public boolean hasRemovedStickers() {
        return removedStickers.size() > 0;
    }

    public boolean hasStickers() {
        return getChildCount() > 0;
    }

    public void clearRemovedStickers() {
        removedStickers.clear();
    }

    public final void clearSelection() {
        clearSelectionExcept(null);
    }

    /**
     * A null target unchecks every child.
     */
    public final void clearSelectionExcept(View target){
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != target) {
                ((StickerView)child).setChecked(false);
            }
        }
    }

    public void scrollSelected(float x, float y) {
        StickerView view = getSelectView();
        if (view != null) {
            view.translate(x, y);
        }
    }

    public boolean restoreSticker() {
        if (hasRemovedStickers()) {
            // pollLast takes the most recently removed view.
            final View view = removedStickers.pollLast();
            if (view != null) {
                addView(view);
                return true;
            }
        }
        return false;
    }

    public void removeAllStickers() {
        // Views removed here are not added to removedStickers, so they cannot be restored.
        removeAllViews();
    }

    /**
     * Removes the last child, which is the one drawn on top, whether or not it is checked. The
     * view is unchecked before it goes onto the undo stack, so restoring it can select it cleanly.
     */
    public boolean removeSelectedSticker() {
        if (hasStickers()) {
            final View view = getChildAt(getChildCount() - 1);
            if (view instanceof StickerView) {
                ((StickerView)view).setChecked(false);
                removeView(view);
                removedStickers.add(view);
                return true;
            }
        }
        return false;
    }

    public void replaceSelected(Drawable drawable){
        StickerView child = getSelectView();
        if(child != null) {
            child.setDrawable(drawable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, and its result decides whether this layout
        // keeps receiving the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void removeView(View view){
        // The listener is told after each removal through this method, including
        // removeSelectedSticker.
        super.removeView(view);
        if(listener != null) {
            listener.onStickerRemoved();
        }
    }

    /**
     * setAlpha, setFlipX, setFlipY and setRotation apply only to the selected sticker and do nothing when none
     * is selected.
     */
    public void setAlpha(int value) {
        StickerView selectedView = getSelectView();
        if (selectedView != null) {
            selectedView.setAlpha(value);
        }
    }

    public void setFlipX(int i) {
        StickerView selectedView = getSelectView();
        if (selectedView != null) {
            selectedView.setFlipX(i);
        }
    }

    public void setFlipY(int i) {
        StickerView selectedView = getSelectView();
        if (selectedView != null) {
            selectedView.setFlipY(i);
        }
    }

    public void setRotation(int degrees) {
        StickerView selectedView = getSelectView();
        if (selectedView != null) {
            selectedView.setRotation(degrees);
        }
    }

    public void setImageMatrix(Matrix matrix) {
        // Only stores the matrix. Unlike onMatrixChanged, it does not forward the change to the
        // children.
        this.suppMatrix.set(matrix);
    }

    public void setStickerChangeListener(StickerChangeListener stickerChangeListener) {
        this.listener = stickerChangeListener;
    }

    public List<StickerDrawable> getStickerItems() {
        // Returns null rather than an empty list when there are no children. Holders are listed in
        // child order, from back to front.
        if (getChildCount() > 0) {
            List<StickerDrawable> ret = new ArrayList<>();
            for (int i=0; i<getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof StickerView) {
                    ret.add(((StickerView) view).getDrawableHolder());
                }
            }
            return ret;
        }

        return null;
    }

    public Matrix getSuppMatrix() {
        // Returns the live instance, so a caller that changes it changes this layout's stored
        // matrix.
        return suppMatrix;
    }


}
