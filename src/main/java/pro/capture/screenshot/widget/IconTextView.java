/*
 * Renders a text view with icon drawables built from icon names, each an IconicsDrawable styled
 * from the colour, contour, size and border fields and wrapped in a RotatedDrawableWrapper when
 * drawableRotation is nonzero. The constructor fills those fields from style attributes before it
 * builds the left, top and right icons. setDrawableTop and setDrawableColor reuse the fields
 * later, so a field changed after construction affects only icons built or recoloured afterwards.
 * At draw time the canvas can be shifted so the text and one icon are centred as a block, and at
 * measure time the view can be forced square.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.widget2.RotatedDrawableWrapper;

import app.main.AttrIds;
import app.util.DisplayUtils;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;
import com.mikepenz.iconics.utils.IconicsDrawableProducerExtensionsKt;

/**
 * A text view that can place icon drawables at the top, left and/or right of the text.
 */
public class IconTextView extends AppCompatTextView {
    /**
     * Scratch rectangle that getTextBounds overwrites on each centred draw.
     */
    public final Rect textBounds = new Rect();
    public boolean keepSquare;
    public boolean centerTextWithIcons;
    /**
     * Degrees handed to RotatedDrawableWrapper, read only when an icon is built.
     */
    public int drawableRotation;
    /**
     * Subtracted only in the top/bottom centring branch of onDraw.
     */
    public int verticalOffset;
    public int iconColor;
    /**
     * Icon edge length in pixels, used for both width and height.
     */
    public int iconSize;
    public int iconStrokeColor;
    public int borderWidth;
    public int iconStrokeWidth;

    public IconTextView(Context context, AttributeSet attributeSet) {
        // Passes the platform textViewStyle as the default style attribute, so the theme's text
        // view style feeds both the superclass and the attribute lookup in the three-argument
        // constructor.
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (centerTextWithIcons && getText() != null) {

            // Get the width of the entire view, including padding
            int width = getWidth();
            int height = getHeight();

            // Get the total amount of padding
            int leftPadding = getPaddingLeft();
            int topPadding = getPaddingTop();
            int rightPadding = getPaddingRight();
            int bottomPadding = getPaddingBottom();

            // Get the space between the drawables and the text
            int compoundPadding = getCompoundDrawablePadding();

            // Get all of the drawables and get measurements
            Drawable[] drawables = getCompoundDrawables();
            Drawable leftDrawable = drawables[0];
            Drawable topDrawable = drawables[1];
            Drawable rightDrawable = drawables[2];
            Drawable bottomDrawable = drawables[3];

            int textSize = getText().length();
            String textString = getText().toString();

            Paint textPaint = getPaint();
            // Tight bounds of the whole string as one run, measured with the view's current paint.
            textPaint.getTextBounds(textString, 0, textSize, textBounds);

            // Only one icon's width is counted: the left drawable's when present, otherwise the
            // right one's. E.g. width 200, paddings 10 and 10, text 60, icon 24 and compound
            // padding 8 give a total of 92 and a shift of (200 - 92 - 20) / 2 = 44 px to the
            // right.
            if (leftDrawable != null || rightDrawable != null) {
                int drawableSize = leftDrawable != null ? leftDrawable.getBounds().width() : rightDrawable.getBounds().width();
                float totalWidth = textBounds.width() + drawableSize + compoundPadding;
                float messageShift = ((float) width - totalWidth - leftPadding - rightPadding) / 2f;
                canvas.translate(messageShift, 0f);
            } else if (topDrawable != null || bottomDrawable != null) {
                int drawableSize = topDrawable != null ? topDrawable.getBounds().height() : bottomDrawable.getBounds().height();
                float totalWidth = textBounds.height() + drawableSize + compoundPadding;
                float messageShift = ((float) height - totalWidth - topPadding - bottomPadding - verticalOffset) / 2f;
                canvas.translate(0f, messageShift);
            }
        }

        // Draw everything
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keepSquare) {

            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // Both sizes fixed or both unspecified: measure normally
            if ((widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)
                    || (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // Is each dimension bounded (exact size or at most)?
            boolean widthExact = (widthMode == MeasureSpec.EXACTLY
                    || widthMode == MeasureSpec.AT_MOST);
            boolean heightExact = (heightMode == MeasureSpec.EXACTLY
                    || heightMode == MeasureSpec.AT_MOST);

            // -1 marks a dimension with no bound. The both-unspecified case has already returned,
            // so at least one side is bounded and size below is never -1.
            if (!widthExact) {
                width = -1;
            }
            if (!heightExact) {
                height = -1;
            }

            // Use the smaller bounded dimension for both sides
            int size;
            // E.g. width EXACTLY 200 with height AT_MOST 150 gives 150, and width AT_MOST 300 with
            // height UNSPECIFIED gives 300.
            if (width > -1 && height > -1) {
                size = Math.min(height, width);
            } else if (width <= -1) {
                size = height;
            } else {
                size = width;
            }
            // Both sides are measured as EXACTLY size, so the result is a size by size square.
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Stores the colour for icons built later, then recolours each compound drawable that is an
     * IconicsDrawable, bare or inside a RotatedDrawableWrapper; any other drawable is left as it
     * is.
     */
    public void setDrawableColor(@ColorInt int color) {
        this.iconColor = color;
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            final Drawable drawable = drawables[i];
            final IconicsDrawable iconDrawable;
            if (drawable instanceof RotatedDrawableWrapper) {
                Drawable child = ((RotatedDrawableWrapper) drawable).getDrawable();
                iconDrawable = child instanceof IconicsDrawable ? (IconicsDrawable) child : null;
            } else if (drawable instanceof IconicsDrawable) {
                iconDrawable = (IconicsDrawable) drawable;
            } else {
                iconDrawable = null;
            }
            if (iconDrawable != null) {
                IconicsDrawableExtensionsKt.setColor(iconDrawable, IconicsColor.colorInt(color));
            }
        }
        // Requests a redraw so the new colour shows.
        invalidate();
    }

    /**
     * Only stores the angle; icons already set keep their rotation until they are rebuilt.
     */
    public void setDrawableRotation(int degrees) {
        this.drawableRotation = degrees;
    }

    /**
     * Builds the top icon from the current style fields. A null or empty name yields null, which
     * clears the top slot, while the left, right and bottom drawables are kept.
     */
    public void setDrawableTop(String iconName) {
        Context context = getContext();

        Drawable topDrawable = createIconDrawable(context, iconName, iconColor, iconStrokeColor,
                iconSize, borderWidth, iconStrokeWidth, drawableRotation);

        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], topDrawable, drawables[2], drawables[3]);
    }

    /**
     * Applies colour, contour colour, size, contour width and background contour width in that
     * order, all sizes in pixels; returns null when iconName is null or empty.
     */
    @Nullable
    public final Drawable createIconDrawable(Context context, String iconName, @ColorInt int iconColor,
                                        @ColorInt int iconStrokeColor, int iconSize,
                                        int borderWidth, int iconStrokeWidth,
                                        int drawableRotation) {
        if (!TextUtils.isEmpty(iconName)) {
            IconicsDrawable drawable = IconicsDrawableProducerExtensionsKt.backgroundContourWidth(IconicsDrawableProducerExtensionsKt.contourWidth(IconicsDrawableProducerExtensionsKt.size(IconicsDrawableProducerExtensionsKt.contourColor(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(context, iconName), () -> IconicsColor.colorInt(iconColor)), () -> IconicsColor.colorInt(iconStrokeColor)), () -> IconicsSize.px(iconSize)), () -> IconicsSize.px(iconStrokeWidth)), () -> IconicsSize.px(borderWidth));

            // With rotation 0 the bare IconicsDrawable is returned, with no wrapper.
            if (drawableRotation != 0) {
                // Wrap it so the required rotation is applied
                return new RotatedDrawableWrapper(drawable, drawableRotation);
            }

            return drawable;
        } else {
            return null;
        }
    }

    public IconTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // The indexes read below must match the attribute order in AttrIds.attrIds93.
        TypedArray a = context.obtainStyledAttributes(attributeSet, AttrIds.attrIds93, defStyle, 0);

        String topIconName = a.getString(10);
        String leftIconName = a.getString(3);
        String rightIconName = a.getString(6);
        borderWidth = a.getDimensionPixelSize(5, 0);
        // Without these attributes (this build's layouts can't name them) icons are 24 dp in the text's colour.
        iconSize = a.getDimensionPixelSize(9, DisplayUtils.dpToPx(24f));
        // Read after the super constructor has applied styling, so the default is the view's
        // styled text colour.
        iconColor = a.getColor(2, getCurrentTextColor());
        iconStrokeColor = a.getColor(1, 0);
        iconStrokeWidth = a.getDimensionPixelSize(8, 0);
        drawableRotation = a.getInteger(7, 0);
        verticalOffset = a.getDimensionPixelSize(4, 0);
        keepSquare = a.getBoolean(11, false);
        // Centring is on unless the attribute turns it off.
        centerTextWithIcons = a.getBoolean(0, true);

        // All style fields are assigned above before any icon is built, because each build takes
        // them as arguments.
        Drawable leftDrawable = createIconDrawable(context, leftIconName, iconColor, iconStrokeColor, iconSize, borderWidth, iconStrokeWidth, drawableRotation);
        Drawable topDrawable = createIconDrawable(context, topIconName, iconColor, iconStrokeColor, iconSize, borderWidth, iconStrokeWidth, drawableRotation);
        Drawable rightDrawable = createIconDrawable(context, rightIconName, iconColor, iconStrokeColor, iconSize, borderWidth, iconStrokeWidth, drawableRotation);

        // The constructor never sets a bottom icon; a side with no icon name keeps the layout's drawable.
        Drawable[] given = getCompoundDrawables();
        setCompoundDrawables(leftDrawable != null ? leftDrawable : given[0], topDrawable != null ? topDrawable : given[1],
                rightDrawable != null ? rightDrawable : given[2], given[3]);

        // Called only after every attribute has been read; the TypedArray is not touched after
        // this.
        a.recycle();
    }

    /**
     * Sets the top drawable to the given {@code iconDrawable}.
     *
     * @param iconDrawable the drawable to set
     */
    public void setDrawableTop(Drawable iconDrawable) {
        // Restyles the inner IconicsDrawable, but the drawable passed in, wrapper included, is what
        // gets set.
        Drawable drawableToSet = iconDrawable instanceof RotatedDrawableWrapper ? ((RotatedDrawableWrapper) iconDrawable).getDrawable() : iconDrawable;
        // Drawables that are not Iconics, bare or wrapped, skip restyling and are set as given.
        if (drawableToSet instanceof IconicsDrawable) {
            IconicsDrawableProducerExtensionsKt.backgroundContourWidth(IconicsDrawableProducerExtensionsKt.contourWidth(IconicsDrawableProducerExtensionsKt.size(IconicsDrawableProducerExtensionsKt.contourColor(IconicsDrawableProducerExtensionsKt.color((IconicsDrawable) drawableToSet, () -> IconicsColor.colorInt(iconColor)), () -> IconicsColor.colorInt(iconStrokeColor)), () -> IconicsSize.px(iconSize)), () -> IconicsSize.px(iconStrokeWidth)), () -> IconicsSize.px(borderWidth));
        }

        Drawable[] drawables = getCompoundDrawables();
        // setCompoundDrawables keeps a drawable's existing bounds, so the icon is sized to an
        // iconSize square first. iconDrawable must be non-null, since setBounds is called on it.
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(drawables[0], iconDrawable, drawables[2], drawables[3]);
    }
}
