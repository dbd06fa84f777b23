/*
 * Static helpers that write a view's visibility, activated, selected and enabled states, and its
 * height given in dp, straight onto the view from plain model values.
 */
package adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * View states the binding classes set from their models.
 */
public final class ViewAdapters {

    private ViewAdapters() {
    }

    public static void setVisible(View view, boolean visible) {
        // False gives GONE rather than INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setActivated(View view, boolean activated) {
        view.setActivated(activated);
    }

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Sets the view's height to the given value in dp.
     */
    public static void setLayoutValue(View view, int valueDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no layout params yet (not added to a parent) is left as it is.
        if (params == null) {
            return;
        }
        // Converts dp to pixels for the screen density and rounds to the nearest pixel: 48 dp at
        // density 2.0 gives 96 px.
        params.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueDp,
                view.getResources().getDisplayMetrics()));
        // Setting the params back is what makes the view lay out again at the new height.
        view.setLayoutParams(params);
    }
}
