/*
 * Each setter stores a value, requests a redraw and returns the badge for chaining, so a badge is
 * built as a chain ending in bindTarget, as BadgeManager.show does. bindTarget moves the badge
 * into the target's BadgeContainer, creating one if needed; unbind reverses that, and hide(true)
 * runs it after a 200 ms fade. onMeasure and onDraw compute the shape's size with the same rule.
 */
package pro.capture.screenshot.component.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.DisplayUtils;

/**
 * A red badge: a dot when its text is empty, else a rounded label. Placed in a layout it draws
 * itself; bound to a target it wraps the target in a {@link BadgeContainer} that takes the target's
 * place and layout params and shares its id, and draws over the target's corner given by the
 * gravity and offset.
 */
public class QBadgeView extends View {

    /** Holds a bound target and its badge; it shares the target's id. */
    public static class BadgeContainer extends FrameLayout {
        public BadgeContainer(Context context) {
            super(context);
        }
    }

    /**
     * Empty text draws a plain dot; any other text draws a label sized to it.
     */
    public String badgeText = "";
    public int badgeColor = 0xFFE84E40;
    public int textColor = Color.WHITE;
    /**
     * Half the dot's diameter, and the space added around a label's text; 5dp gives a 10dp dot.
     */
    public float badgePadding = DisplayUtils.dpToPx(5f);
    public int badgeGravity = Gravity.END | Gravity.TOP;
    /**
     * Distance in pixels of the badge from the edges its gravity names; setGravityOffset converts
     * dp values.
     */
    public float offsetX = DisplayUtils.dpToPx(1f);
    public float offsetY = DisplayUtils.dpToPx(1f);
    public boolean showShadow = true;
    public View targetView;
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF badgeRect = new RectF();

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(DisplayUtils.spToPx(10f));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public QBadgeView setBadgeText(String text) {
        this.badgeText = text == null ? "" : text;
        invalidate();
        return this;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.badgePadding = isDpValue ? DisplayUtils.dpToPx(padding) : padding;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? DisplayUtils.dpToPx(offsetX) : offsetX;
        this.offsetY = isDpValue ? DisplayUtils.dpToPx(offsetY) : offsetY;
        invalidate();
        return this;
    }

    /** Wraps the target (once) in a BadgeContainer and shows this badge over it. */
    public QBadgeView bindTarget(View target) {
        if (target == null) {
            return this;
        }
        // The badge fills its container, so its canvas covers the whole target and onDraw can
        // place the shape in any corner.
        ViewGroup.LayoutParams selfParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A view can have only one parent, so the badge leaves any earlier place before it is
        // added again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A target already wrapped keeps its container; only the badge is added to it.
        if (target.getParent() instanceof BadgeContainer) {
            ((BadgeContainer) target.getParent()).addView(this, selfParams);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The container takes the target's index and layout params, so the surrounding layout
            // stays as it was.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            // Container and target now carry the same id; BadgeManager reads the container's id
            // for a wrapped target, so both of its lookups give one key.
            container.setId(target.getId());
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, selfParams);
        }
        // A target without a parent is still recorded, though nothing is wrapped and the badge is
        // not added anywhere.
        this.targetView = target;
        setVisibility(VISIBLE);
        return this;
    }

    public View getTargetView() {
        return targetView;
    }

    /** Hides the badge; a bound target gets its place and id back. */
    public void hide(boolean animate) {
        if (animate) {
            // The view is unbound only once the fade ends, so the badge stays in place while it
            // fades.
            animate().alpha(0f).setDuration(200).withEndAction(this::unbind).start();
        } else {
            unbind();
        }
    }

    public void unbind() {
        setVisibility(GONE);
        // Only a badge inside a container can undo a wrap; otherwise just the visibility and the
        // target reference change.
        if (targetView != null && getParent() instanceof BadgeContainer) {
            BadgeContainer container = (BadgeContainer) getParent();
            container.removeView(this);
            // A count of 1 means only the target remains, so the wrap is undone and the target
            // goes back at the container's index with its params and id.
            if (container.getParent() instanceof ViewGroup && container.getChildCount() == 1) {
                ViewGroup parent = (ViewGroup) container.getParent();
                int index = parent.indexOfChild(container);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                container.removeView(targetView);
                parent.removeView(container);
                targetView.setId(container.getId());
                parent.addView(targetView, index, params);
            }
        }
        targetView = null;
    }

    /** The badge's own size; bound, its container gives it the target's size after measuring the target. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked: a dot with 5dp padding is 10dp square; the 1dp offsets make the requested size
        // 11dp per side, which resolveSize then fits to the parent's spec.
        float height = badgeText.isEmpty() ? badgePadding * 2 : textPaint.getTextSize() + badgePadding;
        float width = badgeText.isEmpty() ? height : Math.max(height, textPaint.measureText(badgeText) + badgePadding * 2);
        setMeasuredDimension(resolveSize((int) Math.ceil(width + offsetX), widthMeasureSpec),
                resolveSize((int) Math.ceil(height + offsetY), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean dot = badgeText.isEmpty();
        float height = dot ? badgePadding * 2 : textPaint.getTextSize() + badgePadding;
        float width = dot ? height : Math.max(height, textPaint.measureText(badgeText) + badgePadding * 2);
        // Absolute gravity turns START and END into LEFT or RIGHT by layout direction, so END
        // lands on the right in a left-to-right layout.
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Example: END|TOP in a 48px-wide view with a 10px dot and 1px offsets gives left 48 - 1 -
        // 10 = 37 and top 1.
        float left = horizontal == Gravity.LEFT ? offsetX
                : horizontal == Gravity.RIGHT ? getWidth() - offsetX - width
                : (getWidth() - width) / 2f;
        float top = vertical == Gravity.TOP ? offsetY
                : vertical == Gravity.BOTTOM ? getHeight() - offsetY - height
                : (getHeight() - height) / 2f;
        badgeRect.set(left, top, left + width, top + height);
        badgePaint.setColor(badgeColor);
        if (showShadow) {
            badgePaint.setShadowLayer(DisplayUtils.dpToPx(1f), 0f, DisplayUtils.dpToPx(1f), 0x33000000);
        } else {
            badgePaint.clearShadowLayer();
        }
        // A corner radius of half the height rounds the ends fully, making the dot a circle and
        // the label a pill.
        canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, badgePaint);
        if (!dot) {
            textPaint.setColor(textColor);
            // Ascent is negative, so subtracting the mean of descent and ascent gives the baseline
            // that centres the glyphs vertically in the rect.
            float baseline = badgeRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(badgeText, badgeRect.centerX(), baseline, textPaint);
        }
    }
}
