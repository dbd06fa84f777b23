/*
 * Collects media picker settings into the object returned by PickerConfig.getInstance() and then
 * starts MatisseActivity. The constructor writes the media types and flags, the setters change
 * single fields and return the builder so calls can be chained, and launch, launchWithFlags or
 * startForResult comes last and starts the picker. The host PickerBuilder holds only weak
 * references, so each start method reads the Activity and Fragment again. If the Activity is gone,
 * nothing starts.
 */
package picker;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import engine.ImageEngine;

import selection.PickerConfig;

import java.util.Set;

import pro.capture.screenshot.component.matisse.ui.MatisseActivity;

public final class SelectionBuilder {


    public final PickerBuilder host;
    public final PickerConfig config;

    /**
     * The static clearPrevious flag is only ever set to true here and never set back to false.
     * initialPosition is reset to -1 on each new builder, so a value left on the config by an
     * earlier selection is not carried over.
     */
    public SelectionBuilder(PickerBuilder host, @NonNull Set<MimeType> mimeTypes,
                     boolean mediaTypeExclusive, boolean clearPrevious) {
        if (clearPrevious) {
            PickerConfig.clearPrevious = true;
        }
        this.host = host;

        config = PickerConfig.getInstance();
        config.selectedTypes = mimeTypes;
        config.showSingleMediaType = mediaTypeExclusive;
        config.initialPosition = -1;
    }

    public SelectionBuilder setCountable(boolean countable) {
        config.countable = countable;
        return this;
    }

    public void launch(@NonNull Class<? extends Activity> clazz) {
        launchWithFlags(clazz, false);
    }

    /**
     * Start activity to select media, optionally clearing the activities above it.
     */
    public void launchWithFlags(
            @NonNull Class<? extends Activity> clazz, boolean clearTop) {
        // The Activity is held weakly, so it may already have been collected; the launch then
        // returns without starting anything or changing the config.
        Activity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        if (clazz == null) {
            return;
        }
        // The caller class is written to the shared config before the picker starts.
        config.callerClass = clazz;

        final Intent intent = new Intent(activity, MatisseActivity.class);
        if (clearTop)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Fragment fragment = host.getFragment();
        // Starting through the Fragment when one is still alive keeps the launch tied to that
        // Fragment; otherwise the Activity starts the picker.
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Start to select media and wait for result.
     *
     * @param requestCode Identity of the request Activity.
     */
    public void startForResult(int requestCode) {
        Activity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        // forResult is set to true here, and the caller class is taken from the Activity that will
        // receive the result.
        config.forResult = true;
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = host.getFragment();
        if (fragment != null) {
            config.callerClass = (Class<? extends Activity>) fragment.getActivity().getClass();
            // Started through the Fragment, the result with requestCode comes back to that
            // Fragment's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        } else {
            config.callerClass = (Class<? extends Activity>) activity.getClass();
            activity.startActivityForResult(intent,requestCode);
        }
    }

    /**
     * Setting max capacity of media the picker can select.
     *
     * @param maxSelectable Max capacity for selecting.
     */
    public SelectionBuilder setMaxSelectable(int maxSelectable) {
        // Zero or negative values throw, so 1 is the smallest accepted capacity.
        if (maxSelectable < 1)
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        config.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionBuilder setImageEngine(ImageEngine imageEngine) {
        config.imageEngine = imageEngine;
        return this;
    }

    public SelectionBuilder setGridSize(int gridSize) {
        config.gridSize = gridSize;
        return this;
    }

}
