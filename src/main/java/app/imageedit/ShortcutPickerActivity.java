/*
 * Lets the user pick one of five app shortcuts from a list dialog and returns a legacy launcher
 * shortcut intent as the activity result. onCreate shows the dialog, and a tap on an item reaches
 * onClick. onClick builds an intent whose action is the package name plus a shortcuts suffix, aims
 * it at the package's ActionHandleActivity and wraps it with createShortcutIntent. When the dialog
 * closes in any way, onDismiss finishes the activity.
 */
package app.imageedit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import app.util.AppConfigUtils;
import androidx.databinding.ViewDataBinding;

public class ShortcutPickerActivity extends BaseInflateActivity<ViewDataBinding> implements
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * This override and the two below all return true. What each flag controls is decided by the
     * base class.
     */
    @Override
    public boolean showsSplashAd() {
        return true;
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public boolean isTransparentBackground() {
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stays null for any index outside 0 to 4, and then the result carries no data.
        Intent shortcutIntent = null;
        String pkgName = AppConfigUtils.getPackageName();
        // Fully qualified class name built from the package name. Every shortcut is routed through
        // this one activity and told apart by its action.
        String bridge = pkgName + ".activity.ActionHandleActivity";
        // The case numbers are list positions, so they must follow the order of the items array in
        // onCreate. For example, which = 3 gives the action <package>.shortcuts.webCapture,
        // labelled with R.string.web_capture and shown with the web icon.
        switch (which) {
            case 0:
                shortcutIntent = new Intent(pkgName + ".shortcuts.imageEdit");
                // setClassName with a context takes the package from that context and the class
                // name from bridge.
                shortcutIntent.setClassName(this, bridge);
                // NEW_TASK lets the shortcut start the target activity from outside this app's
                // tasks.
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent = createShortcutIntent(this, getString(R.string.skitch),
                        R.drawable.ic_shortcuts_edit, shortcutIntent
                );
                break;
            case 1:
                shortcutIntent = new Intent(pkgName + ".shortcuts.startCapture");
                shortcutIntent.setClassName(this, bridge);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent = createShortcutIntent(this, getString(R.string.capture),
                        R.drawable.ic_shortcuts_start_capture, shortcutIntent
                );
                break;
            case 2:
                shortcutIntent = new Intent(pkgName + ".shortcuts.toggleService");
                shortcutIntent.setClassName(this, bridge);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent = createShortcutIntent(this, getString(R.string.toggle_capture_service),
                        R.drawable.ic_shortcuts_power, shortcutIntent
                );
                break;
            case 3:
                shortcutIntent = new Intent(pkgName + ".shortcuts.webCapture");
                shortcutIntent.setClassName(this, bridge);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent = createShortcutIntent(this, getString(R.string.web_capture),
                        R.drawable.ic_shortcuts_web, shortcutIntent
                );
                break;
            case 4:
                shortcutIntent = new Intent(pkgName + ".shortcuts.photoStitch");
                shortcutIntent.setClassName(this, bridge);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent = createShortcutIntent(this, getString(R.string.stitch),
                        R.drawable.ic_shortcuts_stitch, shortcutIntent
                );
                break;
        }

        if (shortcutIntent != null) {
            // RESULT_OK is set even when no intent was built. The caller receives the result once
            // onDismiss finishes the activity.
            setResult(Activity.RESULT_OK, shortcutIntent);
        } else {
            setResult(Activity.RESULT_OK);
        }

    }

    // 创建shortcut来启动一个intent
    public final Intent createShortcutIntent(Context context, String name, int iconId, Intent intent) {
        // 创建shortcut的intent
        Intent shortcutIntent = new Intent();
        // 这个是去启动intent的
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // 显示名称
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // 图标
        Intent.ShortcutIconResource shortcutRes = Intent.ShortcutIconResource.fromContext(
                context.getApplicationContext(), iconId
        );
        // The icon is stored as a resource reference resolved through the application context, not
        // as a bitmap.
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutRes);
        // The legacy shortcut extras go with the launcher's install action. The caller receives
        // this whole intent as the activity result.
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        return shortcutIntent;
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
        // This activity is both the item listener and the dismiss listener. Choosing an item sets
        // the result in onClick before the list dialog dismisses itself and finish runs.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setItems(items, this)
                .setOnDismissListener(this);
        builder.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes, including cancelling with back. If no item was
        // picked, no result was set, so the caller gets the default RESULT_CANCELED.
        finish();
    }
}
