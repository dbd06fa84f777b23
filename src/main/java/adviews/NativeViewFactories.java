/*
 * Gives each native ad placement a view factory, and every one of the eight is a separate
 * MarkerViewFactory, so all placements build the same view. That view is a TextView with the
 * marker text and the marker drawable at its start. When the placement's AdConfig has a positive
 * height, the view also gets that height, in dp, as its minimum.
 */
package adviews;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.ads2.Ad2;
import app.ads2.AdConfig;
import app.ads2.AdResourceIds2;
import app.ads2.AdResourceIds3;
import app.util.DisplayUtils;

/**
 * Views for native placements (AdPlacements): one factory per layout and source. Each shows the ad
 * marker at the placement's height.
 */
public final class NativeViewFactories {

    public static final Ad2.ViewFactory<Object> DETAIL_NATIVE = new MarkerViewFactory();
    public static final Ad2.ViewFactory<Object> DETAIL_FAN = new MarkerViewFactory();
    public static final Ad2.ViewFactory<Object> SEARCH_NATIVE = new MarkerViewFactory();
    public static final Ad2.ViewFactory<Object> SEARCH_FAN = new MarkerViewFactory();
    public static final Ad2.ViewFactory<Object> FEED_NATIVE = new MarkerViewFactory();
    public static final Ad2.ViewFactory<Object> FEED_FAN = new MarkerViewFactory();
    public static final Ad2.ViewFactory<Object> DEFAULT_NATIVE = new MarkerViewFactory();
    public static final Ad2.ViewFactory<Object> DEFAULT_FAN = new MarkerViewFactory();

    static final class MarkerViewFactory implements Ad2.ViewFactory<Object> {
        @Override
        public View createView(Context context, Object obj, AdConfig config) {
            // A null ad object gives no view at all.
            if (obj == null) {
                return null;
            }
            TextView view = new TextView(context);
            view.setText(AdResourceIds3.value);
            view.setGravity(Gravity.CENTER_VERTICAL);
            // Only the start (left) drawable is set; the zeros leave the other sides empty.
            view.setCompoundDrawablesWithIntrinsicBounds(AdResourceIds2.value, 0, 0, 0);
            // A null config or a height of zero or less leaves the text at its natural height;
            // otherwise, for example, 50 goes through DisplayUtils.dpToPx(50) as the minimum.
            if (config != null && config.height > 0) {
                view.setMinHeight(DisplayUtils.dpToPx(config.height));
            }
            return view;
        }
    }
}
