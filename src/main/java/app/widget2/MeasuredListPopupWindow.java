/*
 * List popup that sets its content width to the widest adapter row, measured once on the first
 * show and capped at maxWidth. setAdapter records the adapter so that show can measure it. Rows
 * are measured by asking the adapter for views under unconstrained specs, reusing one view while
 * consecutive rows share a view type.
 */
package app.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DisplayUtils;
import androidx.appcompat.widget.ListPopupWindow;

import com.melmevan.markup.annotable.R;

public class MeasuredListPopupWindow extends ListPopupWindow {
    public final Context context;
    public final int maxWidth;

    public ListAdapter adapter;
    public boolean widthMeasured;
    public int contentWidth;

    public MeasuredListPopupWindow(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // The cap is half the screen width or the preference dialog width dimension, whichever is
        // larger; for example, a 1080px screen and a 400px dimension give 540.
        maxWidth = Math.max(DisplayUtils.getScreenWidth() / 2, DisplayUtils.getDimenPx(R.dimen.abc_config_prefDialogWidth));
    }

    // Widest measured item width, capped at thresholdWidth.
    private int measureContentWidth(ListAdapter adapter,
                                           ViewGroup root,
                                           Context context,
                                           int thresholdWidth) {
        int width = 0;
        // Without an adapter the full cap is used; an empty adapter instead yields 0.
        if (adapter == null)
            return thresholdWidth;

        // Mode 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural size.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        final int count = adapter.getCount();

        View itemView = null;
        int itemType = 0;

        for (int idx = 0; idx < count; idx++) {
            final int positionType = adapter.getItemViewType(idx);
            // A recycled view may only be passed back for the same view type, so a type change
            // drops it.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            if (root == null)
                root = new FrameLayout(context);

            itemView = adapter.getView(idx, itemView, root);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();
            // Any row at or past the cap ends the scan early and returns the cap itself.
            if (itemWidth >= thresholdWidth)
                return thresholdWidth;

            if (itemWidth > width)
                width = itemWidth;
        }
        return width;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    @Override
    public void show() {
        // Measured only on the first show; an adapter set or changed afterwards keeps the earlier
        // width.
        if (!widthMeasured) {
            contentWidth = measureContentWidth(adapter, null, context, maxWidth);
            widthMeasured = true;
        }

        setContentWidth(contentWidth);
        super.show();
    }
}
