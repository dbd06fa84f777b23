/*
 * Wraps the Activity, and optionally the Fragment, that starts the picker, and creates
 * PickerBuilder instances bound to it. Both are held through weak references, so a host never
 * keeps a finished screen alive. PickerBuilder reads them back through getActivity and getFragment
 * and gives up when the Activity is gone.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class PickerHost {

    public final WeakReference<Activity> activityRef;

    public final WeakReference<Fragment> fragmentRef;

    public static PickerHost fromActivity(Activity activity) {
        return new PickerHost(activity);
    }

    public static PickerHost fromFragment(Fragment fragment) {
        return new PickerHost(fragment);
    }

    public static List<Uri> obtainResult(Intent data) {
        // Reads the Uri list handed back to onActivityResult after PickerBuilder.startForResult; a
        // null data Intent throws here.
        return data.getParcelableArrayListExtra("i_p_l");
    }

    public PickerHost(Activity activity) {
        this(activity, null);
    }

    public PickerHost(Fragment fragment) {
        // The Activity is captured at construction. If the fragment is not attached yet, it is
        // null, and every launch from this host returns early.
        this(fragment.getActivity(), fragment);
    }

    public PickerHost(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    public PickerBuilder builderFor(Set<EditorType> editorTypes) {
        return newBuilder(editorTypes, true, false);
    }

    public PickerBuilder newBuilder(Set<EditorType> editorTypes, boolean mimeTypeExclusive, boolean originalEnable) {
        return new PickerBuilder(this, editorTypes, mimeTypeExclusive, originalEnable);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
