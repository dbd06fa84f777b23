package app.capture2;

import android.graphics.drawable.Drawable;

import app.main.AppContextHolder;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.utils.IconicsDrawableProducerExtensionsKt;
public class IconItem {
    public final int id;
    public final Drawable icon;

    /**
     * Builds the icon from iconString at the given size in dp using the app context. The other constructor takes
     * a ready drawable.
     */
    public IconItem(int id, int size, String iconString) {
        this.id = id;
        icon = IconicsDrawableProducerExtensionsKt.color(IconicsDrawableProducerExtensionsKt.size(new IconicsDrawable(AppContextHolder.getAppContext(), iconString), () -> IconicsSize.dp(size)), () -> IconicsColor.colorInt(-1));
    }

    public IconItem(int id, Drawable drawable) {
        this.id = id;
        this.icon = drawable;
    }
}
