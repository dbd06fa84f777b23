package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Fluent API for building a picker configuration.
 */
public final class PickerBuilder {

    /**
     * Held weakly so a builder kept longer than its screen does not keep the Activity or Fragment
     * alive; the getters below may then return null.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    public PickerBuilder(Activity activity) {
        this(activity, null);
    }

    /**
     * The Activity is read from the fragment now, so a fragment not yet attached gives a null
     * Activity and later launches return without starting anything.
     */
    public PickerBuilder(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    public PickerBuilder(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    @NonNull
    public static PickerBuilder fromActivity(@NonNull Activity activity) {
        return new PickerBuilder(activity);
    }

    @NonNull
    public static PickerBuilder fromFragment(@NonNull Fragment fragment) {
        return new PickerBuilder(fragment);
    }

    /**
     * Obtain user selected media' {@link Uri} list in the starting Activity.
     *
     * @param data Returned result data when user done selecting
     * @return Result to User
     */
    @Nullable
    public static List<Uri> obtainSelectedUris(@NonNull Intent data) {
        // Returns null when the result Intent has no list under this key.
        return data.getParcelableArrayListExtra("i_p_l");
    }

    /**
     * Start a selection limited to the given media types.
     *
     * @param mediaTypes Filter for media types which could be selected
     * @return {@link SelectionBuilder} for fluent API.
     */
    @NonNull
    public SelectionBuilder withFilters(@NonNull Set<MimeType> mediaTypes) {
        // Limits selection to exactly these types and keeps earlier selection state.
        return newSelection(mediaTypes, true, false);
    }

    public SelectionBuilder newSelection(@NonNull Set<MimeType> mediaTypes, boolean mediaTypeExclusive, boolean clearPrevious) {
        return new SelectionBuilder(this, mediaTypes, mediaTypeExclusive, clearPrevious);
    }

    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
