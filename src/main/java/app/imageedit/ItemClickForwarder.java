/*
 * Dialog click listener that captures an activity, a PermissionResult and a list when it is built.
 * On a click it passes all three, plus the dialog and the clicked index, to
 * BaseActivity.forwardPermissionConfirm. The list is stored as a reference, so any later changes
 * the caller makes are visible at click time.
 */
package app.imageedit;

import android.content.DialogInterface;

import java.util.List;

import permission.PermissionResult;

import pro.capture.screenshot.activity.BaseActivity;

public final class ItemClickForwarder implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final PermissionResult item;
    public final List items;

    public ItemClickForwarder(BaseActivity activity, PermissionResult item, List items) {
        this.activity = activity;
        this.item = item;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.forwardPermissionConfirm(activity, item, items, dialog, which);
    }
}
