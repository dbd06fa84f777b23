/*
 * Dialog button listener that passes the dialog and the clicked button index unchanged to
 * BaseActivity.forwardDenyClick, along with the activity it holds.
 */
package app.imageedit;

import android.content.DialogInterface;

import pro.capture.screenshot.activity.BaseActivity;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public CancelClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.forwardDenyClick(activity, dialog, which);
    }
}
