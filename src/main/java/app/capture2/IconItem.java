package app.capture2;

import android.graphics.drawable.Drawable;

import app.main.AppContextHolder;

public class IconItem {
    public final int id;
    public final Drawable icon;

    /**
     * Builds the icon from iconString and color using the app context. The other constructor takes
     * a ready drawable.
     */
    public IconItem(int id, int color, String iconString) {
        this.id = id;
        icon = new yf.g_2(AppContextHolder.getAppContext(), iconString)
                .P(yf.h_2.a(color))
                .g(yf.c_2.a(-1));
    }

    public IconItem(int id, Drawable drawable) {
        this.id = id;
        this.icon = drawable;
    }
}
