/*
 * Inflates an options menu and tints its item icons with the screen's toolbar text colour, so
 * icons drawn in one colour fit any theme.
 */
package app.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;

public final class MenuUtil {

    private MenuUtil() {
    }

    public static void inflate(MenuInflater inflater, Context context, int menuRes, Menu menu) {
        inflater.inflate(menuRes, menu);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = a.getColor(0, 0);
        a.recycle();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null && color != 0) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }
}
