package listeners;

import android.view.View;

import com.melmevan.markup.annotable.activity.MarkupActivity;

/**
 * The editor toolbar's navigation button: goes back like the back key.
 */
public final class NavigationListener implements View.OnClickListener {
    public final MarkupActivity activity;

    public NavigationListener(MarkupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MarkupActivity.onBackClick(activity, view);
    }
}
