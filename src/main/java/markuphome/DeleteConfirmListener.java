/*
 * Dialog click listener bound to one recent item: it keeps the home activity and the item chosen
 * when the dialog was built, and on a click forwards both, with the dialog and button id, to a
 * static handler.
 */
package markuphome;

import android.content.DialogInterface;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

import recentmodel.RecentItem;

/**
 * Deletes the recent item once the user confirms the dialog.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MarkupHomeActivity activity;
    public final RecentItem item;

    public DeleteConfirmListener(MarkupHomeActivity activity, RecentItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MarkupHomeActivity.confirmDeleteRecent$lambda$12(activity, item, dialog, which);
    }
}
