package app.dialog;

import com.melmevan.markup.annotable.R;

/**
 * Build flavour flags: this build is the markup app when its resource package is the markup one.
 */
public final class DeviceFlags {

    private DeviceFlags() {
    }

    public static boolean isIMarkup() {
        return R.class.getPackage().getName().contains(".markup.");
    }
}
