/*
 * Carries the feedback text and the attach-log choice to FeedbackUtils.sendFeedback when it runs,
 * so that the submit handler can post the email work as a task.
 */
package app.util;

import android.content.Context;

public final class FeedbackRunnable implements Runnable {
    public final Context context;
    public final String text;
    public final boolean withAttachment;

    public FeedbackRunnable(Context context, String text, boolean withAttachment) {
        this.context = context;
        this.text = text;
        this.withAttachment = withAttachment;
    }

    @Override
    public final void run() {
        FeedbackUtils.sendFeedback(this.context, this.text, this.withAttachment);
    }
}
