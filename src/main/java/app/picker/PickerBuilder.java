/*
 * Configures and launches the picker screen, MatisseActivity, for a PickerHost. The constructor
 * resets the shared PickerConfig and writes the selection options into it, and the chainable
 * setters add to it. launchActivity or startForResult then records the target class and
 * starts the picker from the host Fragment when one is alive, else from the Activity. Setters must
 * run before a launch call for their values to be in place.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.Set;

import imageengine.PickerImageEngine;

import pro.capture.screenshot.component.matisse.ui.MatisseActivity;

import model.PickerConfig;

public final class PickerBuilder {

    public final PickerHost host;

    public final PickerConfig config;

    public PickerBuilder(PickerHost host, Set<EditorType> types, boolean singleSelect, boolean needReset) {
        // newBuilder passes its originalEnable argument here, so only that flag raises the static
        // reset request; builderFor never does.
        if (needReset) {
            PickerConfig.resetRequested = true;
        }
        this.host = host;
        config = PickerConfig.getCleanInstance();
        config.editorTypes = types;
        config.singleSelect = singleSelect;
        config.pageIndex = -1;
    }

    public void launch(Class<? extends Activity> target) {
        launchActivity(target, false);
    }

    public void launchActivity(Class<? extends Activity> target, boolean singleTaskMode) {
        Activity activity = host.getActivity();
        if (activity == null || target == null) {
            return;
        }

        config.targetClass = target;
        // The launched screen is always MatisseActivity; target is only recorded in
        // config.targetClass, not started directly.
        Intent intent = new Intent(activity, MatisseActivity.class);
        if (singleTaskMode) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        Fragment fragment = host.getFragment();
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    public void startForResult(int requestCode) {
        Activity activity = host.getActivity();
        if (activity == null) {
            return;
        }

        config.forResult = true;
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = host.getFragment();
        if (fragment != null) {
            // For a result launch the target is the Activity that receives the result, so a
            // Fragment host records its hosting Activity's class.
            config.targetClass = fragment.getActivity().getClass();
            fragment.startActivityForResult(intent, requestCode);
        } else {
            config.targetClass = activity.getClass();
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public PickerBuilder setCountable(boolean countable) {
        config.countable = countable;
        return this;
    }

    public PickerBuilder setEngine(PickerImageEngine imageEngine) {
        config.imageEngine = imageEngine;
        return this;
    }

    public PickerBuilder setSpanCount(int count) {
        config.spanCount = count;
        return this;
    }

    public PickerBuilder setMaxSelectable(int max) {
        // Zero or a negative count throws; 1 is the smallest accepted value.
        if (max < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        config.maxSelectable = max;
        return this;
    }

    public PickerBuilder setMinSelectable(int min) {
        config.minSelectable = min;
        return this;
    }

    public PickerBuilder restrictOrientation(int orientation) {
        config.orientation = orientation;
        return this;
    }
}
