/*
 * Dialog click listener that passes its stored Runnable, together with the dialog and button
 * index, to BaseActivity.dismissAndRun on each click.
 */
package app.imageedit;

import android.content.DialogInterface;

import pro.capture.screenshot.activity.BaseActivity;

public final class RunnableClickListener implements DialogInterface.OnClickListener {
    public final Runnable onDone;

    public RunnableClickListener(Runnable runnable) {
        this.onDone = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity.dismissAndRun(this.onDone, dialogInterface, i);
    }
}
