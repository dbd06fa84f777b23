package app.inflater;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.LayoutInflaterCompat;

/**
 * Lets an activity's AppCompat delegate create the views its inflater inflates.
 */
public class LayoutInflaterHelper {

    /**
     * An inflater takes one factory only: one already set (AppCompat sets its own) is kept.
     */
    public static void setFactory(LayoutInflater inflater, AppCompatDelegate delegate) {
        if (inflater.getFactory() == null && delegate instanceof LayoutInflater.Factory2) {
            LayoutInflaterCompat.setFactory2(inflater, (LayoutInflater.Factory2) delegate);
        }
    }
}
