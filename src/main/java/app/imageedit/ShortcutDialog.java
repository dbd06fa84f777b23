/*
 * Presents a list of five app features and returns a home-screen shortcut request for the one the
 * user picks. The activity is translucent, sets no content view and skips the permission check, so
 * only the AlertDialog built in onCreate is visible. Picking an item runs onClick, which builds a
 * launch intent aimed at ActionHandleActivity, wraps it with createShortcutIntent and stores it as
 * the activity result. The dialog then dismisses, and onDismiss finishes the activity, handing
 * that result back to the caller.
 */
package app.imageedit;

import app.util.AppConfigUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;

public class ShortcutDialog extends BindingActivity<ViewDataBinding> implements DialogInterface.OnDismissListener, DialogInterface.OnClickListener {
    public boolean isTranslucent() {
        return true;
    }

    public boolean skipContentView() {
        return true;
    }

    public boolean skipPermissionCheck() {
        return true;
    }

    /**
     * Packs the launch intent, label and icon into the extras that the INSTALL_SHORTCUT action
     * carries. The icon is stored as a resource reference resolved against the application
     * context, so iconId must belong to this app's package.
     */
    public final Intent createShortcutIntent(Context context, String label, int iconId, Intent launch) {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), iconId);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        return intent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stays null when which falls outside 0 to 4, and then RESULT_OK is set with no data.
        Intent intent = null;
        // The action names and the target class are both built from the package name, so all five
        // shortcuts go through one activity that tells them apart by action; item 1, for example,
        // yields action "<package>.shortcuts.startCapture".
        String prefix = AppConfigUtils.getPackageName();
        String target = prefix + ".activity.ActionHandleActivity";
        // The case numbers are indexes into the items array in onCreate, so reordering one without
        // the other gives shortcuts the wrong label or action.
        switch (which) {
            case 0: {
                Intent actionIntent = new Intent(prefix + ".shortcuts.imageEdit");
                actionIntent.setClassName(this, target);
                // NEW_TASK lets the shortcut start the activity from the home screen, where there
                // is no task of this app to join.
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = createShortcutIntent(this,
                        getString(R.string.skitch),
                        R.drawable.ic_shortcuts_edit, actionIntent);
                break;
            }
            case 1: {
                Intent actionIntent = new Intent(prefix + ".shortcuts.startCapture");
                actionIntent.setClassName(this, target);
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = createShortcutIntent(this,
                        getString(R.string.capture),
                        R.drawable.ic_shortcuts_start_capture,
                        actionIntent);
                break;
            }
            case 2: {
                Intent actionIntent = new Intent(prefix + ".shortcuts.toggleService");
                actionIntent.setClassName(this, target);
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = createShortcutIntent(this,
                        getString(R.string.toggle_capture_service),
                        R.drawable.ic_shortcuts_power,
                        actionIntent);
                break;
            }
            case 3: {
                Intent actionIntent = new Intent(prefix + ".shortcuts.webCapture");
                actionIntent.setClassName(this, target);
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = createShortcutIntent(this,
                        getString(R.string.web_capture),
                        R.drawable.ic_shortcuts_web,
                        actionIntent);
                break;
            }
            case 4: {
                Intent actionIntent = new Intent(prefix + ".shortcuts.photoStitch");
                actionIntent.setClassName(this, target);
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent = createShortcutIntent(this,
                        getString(R.string.stitch),
                        R.drawable.ic_shortcuts_stitch,
                        actionIntent);
                break;
            }
        }
        // This runs before the dialog dismisses, so the result is in place when onDismiss calls
        // finish. Closing the dialog with back or an outside touch never reaches here and leaves
        // the default canceled result.
        if (intent != null) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] items = new String[]{
                getString(R.string.skitch),
                getString(R.string.capture),
                getString(R.string.toggle_capture_service),
                getString(R.string.web_capture),
                getString(R.string.stitch)
        };

        // The activity serves as both the item listener and the dismiss listener, which ties the
        // activity's lifetime to the dialog.
        new AlertDialog.Builder(this)
                .setItems(items, this)
                .setOnDismissListener(this)
                .show();
    }
}
