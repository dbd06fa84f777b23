/*
 * Click listener that forwards the clicked view and the MarkupActivity it was built with to a
 * static handler of that class.
 */
package listeners;

import android.view.View;

import com.melmevan.markup.annotable.activity.MarkupActivity;

/**
 * The editor's preview button: closes the editor.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final MarkupActivity activity;

    public PreviewClickListener(MarkupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MarkupActivity.onFinishClick(activity, view);
    }
}
