package app.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import app.request.RequestOptions;
import lookup.ServiceLocator;

public final class ThemeUtils {

    /**
     * The color of a color resource, read with the app's themed context.
     */
    public static int getThemeColor(int colorRes) {
        return ContextCompat.getColor(ServiceLocator.get(RequestOptions.class).getContext(), colorRes);
    }

    /**
     * The color that the context's theme gives the attribute, whether set as a color or as a
     * reference to a color resource.
     */
    public static int resolveThemeAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
