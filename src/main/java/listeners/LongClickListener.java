package listeners;

import android.view.View;

import com.melmevan.markup.annotable.activity.MarkupActivity;

/**
 * A long press on the editor toolbar: initializes the ad SDK.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final MarkupActivity activity;

    public LongClickListener(MarkupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return MarkupActivity.onToolbarLongClick(activity, view);
    }
}
