/*
 * Hosts a stack of StickerView items on one canvas: items are drawn in list order, so the last is
 * on top, and touches are offered to them top first. The style getters read the checked item,
 * falling back to the first item, while the per-style setters change only the checked item and do
 * nothing when none is checked. A DOWN that no item accepts hands the whole gesture to a detector
 * that drags the checked item or, on a tap, unchecks all. Image matrix, layout, listener and some
 * font and color changes are pushed to every item.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.capture.border.TextBorderSpec;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.gesture.MatrixListener;
import androidx.core.view.GestureDetectorCompat;

public class TextEditorView extends View implements MatrixListener, StickerHost {

    /**
     * Stacking order: index 0 is drawn first and lowest, and the last item is drawn on top and
     * asked first on touch. removeItem never drops the last item, but removeEmptyItems can empty
     * the list.
     */
    public List<StickerView> items;
    /**
     * Item that accepted the current gesture's ACTION_DOWN; it receives the rest of that gesture
     * and is cleared on ACTION_UP or ACTION_CANCEL.
     */
    public StickerView pressedItem;
    /**
     * Handles gestures that no item claimed on ACTION_DOWN.
     */
    public GestureDetectorCompat gestureDetector;

    public interface TextDrawListener extends StickerHost.Listener {
    }

    public TextEditorView(Context context) {
        this(context, null);
    }

    public TextEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new LinkedList<>();
        // Seeds the list with one item, which the items.get(0) fallbacks in the getters rely on.
        items.add(new StickerView(context, this));
        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector receiving the rest of the gesture, so
                // the scroll and tap-up callbacks can fire.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector reports the distance as previous minus current position, so
                // negating gives the finger's movement; a drag 15 px to the right arrives as dx =
                // 15, wait, arrives as dx = -15 and moves the checked item +15.
                moveSelected(-dx, -dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap that no item claimed clears every selection.
                uncheckAllOf(TextEditorView.this);
                return true;
            }
        });
    }

    @Override
    public void onMatrixChanged(Matrix last, Matrix current, RectF imageRect) {
        // The count is read once, so the list must not change while the items adjust to the new
        // image matrix.
        for (int i = 0, count = items.size(); i < count; i++) {
            items.get(i).onMatrixChanged(last, current, imageRect);
        }
    }

    /**
     * Returns one entry per item, bottom first, taken from each item's getContentBounds.
     */
    public List<TextLayerItem> getTextLayers() {
        List<TextLayerItem> layers = new ArrayList<>();
        for (int i = 0, count = items.size(); i < count; i++) {
            StickerView item = items.get(i);
            layers.add(item.getContentBounds());
        }
        return layers;
    }

    @Override
    public void select(StickerView item) {
        bringToFront(item);
    }

    @Override
    public boolean remove(StickerView item) {
        return removeItem(item);
    }

    public void bringToFront(StickerView item) {
        // An item that is already checked keeps its place, so selecting the current item does not
        // reorder the stack.
        if (item.isChecked()) {
            return;
        }
        StickerView v;
        int index = items.indexOf(item);
        if (index >= 0) {
            // Checks only the given item and unchecks all others before it is moved.
            for (int i = 0, t = items.size(); i < t; i++) {
                v = items.get(i);
                v.setChecked(v == item ? true : false);
            }
            // Moving it to the end makes it drawn last and asked first on touch. An item not in
            // the list is ignored entirely, and no checked state changes.
            items.remove(index);
            items.add(item);
        }
    }

    public static void uncheckAllOf(TextEditorView view) {
        view.uncheckAll();
    }

    public List<TextBorderSpec.BorderType> getBorderTypes() {
        List<TextBorderSpec.BorderType> shapes = new ArrayList<>();
        for (int i = 0, t = items.size(); i < t; i ++) {
            StickerView item = items.get(i);
            // Only items whose border type reports hasBorder are listed, in stacking order.
            if (item.getShape().hasBorder()) {
                shapes.add(item.getShape());
            }
        }
        return shapes;
    }

    @Override
    public void duplicateSelected() {
        StickerView currentSelectedView = getSelectItem();
        // With nothing checked this does nothing.
        if (currentSelectedView != null) {
            for (int i = 0, t = items.size(); i < t; i ++) {
                items.get(i).setChecked(false);
            }
            // The copy is offset by 20 dp on both axes so it does not sit exactly over its source,
            // and it is appended so it lands on top.
            int padding = DisplayUtils.dpToPx(20.0F);
            StickerView sv = currentSelectedView.copy(getContext(), this);
            sv.translateAndRefresh(padding, padding);
            items.add(sv);
        }
    }

    public boolean removeItem(StickerView stickerView) {
        // Refuses to remove the only remaining item. The result of items.remove is not checked, so
        // true only means the list held more than one item.
        if (items.size() > 1) {
            items.remove(stickerView);
            return true;
        }
        return false;
    }

    public Layout.Alignment getAlignment() {
        Layout.Alignment alignment = null;
        StickerView item = getSelectItem();
        if (item == null) {
            // Falls back to the bottom item when nothing is checked; items.get(0) throws
            // IndexOutOfBoundsException if the list is empty, and the other getters share this
            // fallback.
            item = items.get(0);
        }
        if (item != null) {
            alignment = item.getAlignment();
        }
        return alignment;
    }

    public StickerView getSelectItem() {
        // Returns the first checked item in list order, or null when none is checked.
        for (int i = 0, t = items.size(); i < t; i ++) {
            StickerView item = items.get(i);
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }

    public int getTextAlpha() {
        int alpha = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            alpha = item.getFontSize();
        }
        return alpha;
    }

    public int getTextBgAlpha() {
        int alpha = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            alpha = item.getContentAlpha();
        }
        return alpha;
    }

    public int getTextBgColor() {
        int color = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            // Zero maps to transparent; any other value has its alpha forced to opaque, e.g.
            // 0x00336699 becomes 0xFF336699.
            color = item.getContentAngle() == 0 ? Color.TRANSPARENT : item.getContentAngle() | 0xff000000;
        }
        return color;
    }

    public int getTextBorderColor() {
        int color = Color.RED;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            color = item.getContentBorder();
        }
        return color;
    }

    public int getTextBorderSize() {
        int size = 2;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            size = item.getContentTint();
        }
        return size;
    }

    public TextBorderSpec.BorderType getTextBorderType() {
        TextBorderSpec.BorderType type = null;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            type = item.getShape();
        }
        return type;
    }

    public int getTextColor() {
        int color = Color.RED;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            // The stored value is returned with full alpha, e.g. 0x00FF0000 becomes 0xFFFF0000.
            color = item.getTextAlign() | 0xff000000;
        }
        return color;
    }

    public int getTextShadowAngle() {
        int size = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            size = item.getShadowOffset();
        }
        return size;
    }

    public int getTextShadowColor() {
        int angle = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            angle = item.getShadowAlpha();
        }
        return angle;
    }

    public int getTextShadowRadius() {
        int radius = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            radius = item.getShadowRadius();
        }
        return radius;
    }

    public int getTextSize() {
        int sp = 18;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            sp = item.getTextSizeValue();
        }
        return sp;
    }

    public int getTextStrokeColor() {
        int color = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            color = item.getStrokeColor();
        }
        return color;
    }

    public float getTextStrokeWidth() {
        float width = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            width = item.getStrokeWidthValue();
        }
        return width;
    }

    public int getTextStyle() {
        int style = 0;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            style = item.getLetterSpacing();
        }
        return style;
    }

    public final void uncheckAll() {
        for (int i = 0, t = items.size(); i < t; i ++) {
            StickerView item = items.get(i);
            item.setChecked(false);
        }
    }

    public boolean removeEmptyItems() {
        // The iterator's remove allows deletion during the walk; null items and items with empty
        // text are dropped.
        for (Iterator<StickerView> iterator = items.iterator(); iterator.hasNext();) {
            StickerView item = iterator.next();
            if (item == null || TextUtils.isEmpty(item.getText())) {
                iterator.remove();
            }
        }
        // Returns false when every item was removed; the getters' items.get(0) fallback then
        // throws until an item is added again.
        return items.size() > 0;
    }

    public void removeBorder() {
        for (int i = 0, t = items.size(); i < t; i ++) {
            StickerView item = items.get(i);
            // Only items that have a border are reset to NONE, so borderless items are untouched.
            if (item.getShape().hasBorder()) {
                item.setShapeType(TextBorderSpec.BorderType.NONE);
            }
        }
    }

    public boolean isUnderline() {
        boolean underline = false;
        StickerView item = getSelectItem();
        if (item == null) {
            item = items.get(0);
        }
        if (item != null) {
            underline = item.isUnderline();
        }
        return underline;
    }

    public void moveSelected(float dx, float dy) {
        StickerView currentSelectedView = getSelectItem();
        if (currentSelectedView != null) {
            // Only the checked item moves; with none checked the drag is ignored.
            currentSelectedView.translateAndRefresh(dx, dy);
        }
    }

    public void rotateSelected(int degrees) {
        StickerView currentSelectedView = getSelectItem();
        if (currentSelectedView != null) {
            currentSelectedView.nudge(degrees);
        }
    }

    public void setAlignment(Layout.Alignment alignment) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setAlignment(alignment);
        }
    }

    public void setAllHints(String text, boolean fontSize) {
        for (int i = 0, t = items.size(); i < t; i ++) {
            StickerView item = items.get(i);
            // Passes the same text and flag to setFontFamily on every item, checked or not.
            item.setFontFamily(text, fontSize);
        }
    }

    public void setDefaultColor(int color) {
        for (int i = 0, t = items.size(); i < t; i ++) {
            StickerView item = items.get(i);
            item.setColor(color);
        }
    }

    public void setHintText(String text) {
        // Same as setAllHints with the flag set to false.
        setAllHints(text, false);
    }

    public void setImageMatrix(Matrix m) {
        for (int i = 0, t = items.size(); i < t; i ++) {
            items.get(i).setBaseMatrix(m);
        }
    }

    public void setMaxTextWidth(int width) {
        for (int i = 0, t = items.size(); i < t; i ++) {
            StickerView item = items.get(i);
            item.setMaxWidth(width);
        }
    }

    public void setText(String text) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setText(text);
        }
    }

    public void keepFirstItem() {
        // Resets the bottom item, marks it checked and makes it the only item; the list must not
        // be empty.
        StickerView first = items.get(0);
        first.setChecked(true);
        first.reset();
        items.clear();
        items.add(first);
    }

    public void setTextAlpha(int alpha) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setFontSize(alpha);
        }
    }

    public void setTextBgAlpha(int alpha) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setContentAlpha(alpha);
        }
    }

    public void setTextBgColor(int color) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setContentAngle(color);
        }
    }

    public void setTextBorderColor(int color) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setContentBorder(color);
        }
    }

    public void setTextBorderSize(int size) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setContentTint(size);
        }
    }

    public void setTextBorderType(TextBorderSpec.BorderType borderType) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setShapeType(borderType);
        }
    }

    public void setTextColor(int color) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setTextAlign(color);
        }
    }

    public void setTextDrawListener(TextDrawListener listener) {
        for (int i = 0, t = items.size(); i < t; i ++) {
            // Only items in the list at the time of the call get the listener here.
            items.get(i).setListener(listener);
        }
    }

    public void setTextShadowAngle(int shadowAngle) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setShadowOffset(shadowAngle);
        }
    }

    public void setTextShadowColor(int shadowColor) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setShadowColor(shadowColor);
        }
    }

    public void setTextShadowRadius(int shadowRadius) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setShadowRadius(shadowRadius);
        }
    }

    public void setTextSize(int sp) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setTextSizeFromValue(sp);
        }
    }

    public void setTextStrokeColor(int strokeColor) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setStrokeColor(strokeColor);
        }
    }

    public void setTextStrokeWidth(float strokeWidth) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setStrokeWidth(strokeWidth);
        }
    }

    public void setTextStyle(int style) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setLetterSpacing(style);
        }
    }

    public void setSelectedSpacing(int val) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.rotateStep(val);
        }
    }

    public void setUnderline(boolean underline) {
        StickerView item = getSelectItem();
        if (item != null) {
            item.setUnderline(underline);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0, t = items.size(); i < t; i ++) {
            // Draws bottom to top, so later items cover earlier ones.
            items.get(i).drawContent(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each item gets the new bounds after the view's own layout has run.
        for (int i = 0, t = items.size(); i < t; i ++) {
            StickerView item = items.get(i);
            item.onLayoutChanged(changed, left, top, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // topmost item gets the first chance to take the gesture
            for (int i = items.size() - 1; i >= 0; i--) {
                StickerView item = items.get(i);
                if (item.onTouchEvent(event)) {
                    pressedItem = item;
                    return true;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // pressedItem is cleared before delegating, so the next gesture starts unclaimed;
            // without a pressed item the event falls through to the detector.
            StickerView ps = pressedItem;
            pressedItem = null;
            if (ps != null) {
                return ps.onTouchEvent(event);
            }
        }
        // Moves and other events of a claimed gesture go to that item only; otherwise the detector
        // sees the whole gesture, including a DOWN that no item accepted.
        if (pressedItem != null) {
            return pressedItem.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }
}
