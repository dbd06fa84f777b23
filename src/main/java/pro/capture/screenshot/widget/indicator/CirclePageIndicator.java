/*
 * Draws one circle per pager page along a horizontal or vertical row, with a larger filled circle
 * over the current page. Styling comes from XML attributes read in the constructor, and setters
 * can change it later; they invalidate the view or request a new layout. viewPager, currentPage,
 * getPageCount and setCurrentItem come from PageIndicatorBase. onMeasure sizes the long axis from
 * the page count and the short axis from the radius, and swaps them for vertical orientation. The
 * saved state keeps currentPage when the view is recreated.
 */
package pro.capture.screenshot.widget.indicator;

import app.util.DisplayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import pager.PageIndicatorBase;
import com.melmevan.markup.annotable.R;

/**
 * Draws circles (one for each view). The current view position is filled with
 * a secondary color.
 */
public class CirclePageIndicator extends PageIndicatorBase {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    /**
     * Base circle radius in pixels; it also sets the spacing (5 radii between centers) and the
     * current-page circle (1.5 radii).
     */
    public float radius;
    /**
     * pagePaint fills every page circle, strokePaint outlines each one and fillPaint paints the
     * current-page circle.
     */
    public final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * HORIZONTAL (0) or VERTICAL (1). Only setOrientation checks the value, so a value read from
     * XML is used as is, and anything but 0 lays out vertically.
     */
    public int orientation;
    public boolean centered;
    public boolean snap;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no attributes are read, so radius stays 0 and the paints keep their
        // defaults.
        if (isInEditMode()) {
            return;
        }

        //Default sizes
        final float defaultStrokeWidth = DisplayUtils.dpToPx(1f);
        final float defaultRadius = DisplayUtils.dpToPx(3f);

        //Retrieve styles attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
        // Styleable indices used: 0 orientation, 1 background, 2 centered, 3 fill color, 4 page
        // color, 5 radius, 7 snap, 8 stroke color, 9 stroke width. Page and fill colors default to
        // transparent, so without attributes only 1dp black outlines of radius 3dp show.
        centered = a.getBoolean(2, true);
        orientation = a.getInt(0, HORIZONTAL);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(4, Color.TRANSPARENT));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(8, Color.BLACK));
        strokePaint.setStrokeWidth(a.getDimension(9, defaultStrokeWidth));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(3, Color.TRANSPARENT));
        radius = a.getDimension(5, defaultRadius);
        snap = a.getBoolean(7, false);

        Drawable background = a.getDrawable(1);
        if (background != null) {
            setBackground(background);
        }

        a.recycle();
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Set the orientation.
     *
     * @param orientation HORIZONTAL or VERTICAL.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                // Orientation swaps the measured width and height, so it needs a new layout pass
                // and not just a redraw.
                requestLayout();
                break;
            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    /**
     * Set the color of the unselected circles.
     *
     * @param pageColor Color for the unselected circles.
     */
    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    /**
     * Set the color of the stroke circles.
     *
     * @param strokeColor Color for the stroke circles.
     */
    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    /**
     * Set the width of the stroke circles.
     *
     * @param strokeWidth Width of the stroke circles.
     */
    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Sets the radius of the circles.
     *
     * @param radius Radius of the circle.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the snap flag.
     *
     * @param snap Whether or not the indicator should snap to pages.
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /**
     * If set to true, the page dots will be centered to whole view instead of
     * aligning to left.
     *
     * @param centered Whether to center the circles or not
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null)
            return;
        final int count = getPageCount();
        if (count == 0)
            return;

        // A current page at or past the count is passed to setCurrentItem(count - 1), and nothing
        // is drawn in this frame.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        //Measure the view bounds
        final int longSize;
        final int longPaddingBefore;
        final int longPaddingAfter;
        final int shortPaddingBefore;
        // The long axis is the one the circles run along and the short axis the one across it, so
        // a single drawing path serves both orientations.
        if (orientation == HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        float pageFillRadius = radius;
        // Distance between the centers of two neighbouring circles
        final float pageWidth = 5 * pageFillRadius;
        // Space between the paddings on the long axis
        final float surplusSpace = longSize - longPaddingBefore - longPaddingAfter;
        // The x position of the first circle
        float startX = longPaddingBefore + pageFillRadius;
        // If we want the circles to reside in the middle of the view,
        // we shift them by half of the space minus half of their total length.
        if (centered) {
            // Example: radius 3, three pages, width 100 and no padding give pageWidth 15 and
            // startX 3 + 50 - 22.5 = 30.5, so the circles sit at 30.5, 45.5 and 60.5. Without
            // centering they start at 3.
            startX += surplusSpace / 2f - count * pageWidth / 2f;
        }

        // The position of the circles on the short axis, independent of orientation.
        final float shortOffset = shortPaddingBefore + 1.5f * pageFillRadius;
        float longOffset = startX;
        // Shrinking the fill radius by half the stroke width keeps the page fill inside the
        // outline: with radius 3 and a 1px stroke the fill radius is 2.5 and the ring is drawn at
        // 3. The stroke check below tests exactly this difference, so a zero stroke width draws no
        // ring.
        if (strokePaint.getStrokeWidth() > 0) {
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        // Draw the circles
        for (int iLoop = 0; iLoop < count; iLoop++) {
            final float drawLong = longOffset + iLoop * pageWidth;
            final float dX;
            final float dY;
            if (orientation == HORIZONTAL) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }

            // Only paint if the page color is not fully transparent
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, pagePaint);
            }

            //Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        //Corresponding coordinates of current page
        final float offset = currentPage * pageWidth;
        final float cx;
        final float cy;
        if (orientation == HORIZONTAL) {
            cx = startX + offset;
            cy = shortOffset;
        } else {
            cx = shortOffset;
            cy = startX + offset;
        }

        // Draw the current page indicator
        canvas.drawCircle(cx, cy, radius * 1.5f, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In vertical orientation the width spec is measured as the short side and the height spec
        // as the long side.
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    public final int measureWidth(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        final int specMode = MeasureSpec.getMode(measureSpec);

        // Without a pager the page count is unknown, so the given size is used whatever the mode.
        if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
            // We were told how big to be
            result = specSize;
        } else {
            // Calculate the width according the views count
            final int count = getPageCount();
            // Example: three pages of radius 3 with no padding give 3·6·3 + 2·3 + 1 = 61, which is
            // then truncated to an int.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 6 * radius) + (count - 1) * radius + 1);
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    public final int measureHeight(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the height
            result = (int) (3 * radius + getPaddingTop() + getPaddingBottom() + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state is the SavedState built by onSaveInstanceState below; the
        // superclass gets back only the state it wrapped.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }

    /**
     * Carries currentPage alongside the superclass state. The Parcel constructor has to read in
     * the order writeToParcel writes: the superclass state first, then currentPage.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        /**
         * CREATOR is the static field the Android Parcelable framework uses to rebuild this state
         * from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
