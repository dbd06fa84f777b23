package adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * Icon views the binding classes fill: an icon-font name (e.g. "gmd_done") or an image Uri, and
 * the icon's colour.
 */
public final class IconBindingAdapters {

    private IconBindingAdapters() {
    }

    public static void setIconColor(ImageView view, int color) {
        view.setColorFilter(color);
    }

    public static void setIconName(ImageView view, String icon) {
        if (TextUtils.isEmpty(icon)) {
            view.setImageDrawable(null);
        } else if (icon.contains("://")) {
            view.setImageURI(Uri.parse(icon));
        } else {
            view.setImageDrawable(new IconicsDrawable(view.getContext(), icon));
        }
    }
}
