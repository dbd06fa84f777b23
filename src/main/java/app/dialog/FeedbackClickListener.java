/*
 * Forwards a submit from the PhotoActionDialog to AppDialogUtil.onFeedbackClicked, with the
 * activity captured at construction and the typed content.
 */
package app.dialog;

import android.app.Activity;

import app.gallery.PhotoActionDialog;

public final class FeedbackClickListener implements PhotoActionDialog.Builder.SubmitListener {
    public final Activity activity;

    public FeedbackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(PhotoActionDialog dialog, String content) {
        AppDialogUtil.onFeedbackClicked(activity, dialog, content);
    }
}
