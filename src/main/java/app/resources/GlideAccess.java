/*
 * Static entry points that return the shared image-loading singleton and cast the per-context
 * request managers to AppRequestManager. Each cast holds only while the library is set up to
 * create AppRequestManager instances.
 */
package app.resources;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class GlideAccess {
    public static com.bumptech.glide.Glide get(Context context) {
        return com.bumptech.glide.Glide.get(context);
    }

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

    public static AppRequestManager with(Fragment fragment) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    public static AppRequestManager with(FragmentActivity activity) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(activity);
    }
}
