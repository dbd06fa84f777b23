/*
 * Activity result callback that forwards every result, whatever its result code, with the captured
 * home activity to a static handler; any check of the result code is left to that handler.
 */
package markuphome;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Reloads the recents once the system delete prompt was confirmed.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {

    public final MarkupHomeActivity activity;

    public ResultCallback(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        MarkupHomeActivity.deleteLauncher$lambda$0(activity, result);
    }
}
