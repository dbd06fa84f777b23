/*
 * Routes the feedback dialog's send-button click to FeedbackUtils.submitFeedbackDialog, together
 * with the context the dialog was built from.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

public final class FeedbackSubmitListener implements DialogInterface.OnClickListener {
    public final Context context;

    public FeedbackSubmitListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FeedbackUtils.submitFeedbackDialog(this.context, dialog, which);
    }
}
