/*
 * Builds two AlertDialogs about accessibility settings and routes their button and dismiss
 * callbacks back into the static Companion handlers. showTipDialog shows a hint with a single OK
 * button that opens the whitelist settings through the AccessibilityHelper instance.
 * showProtectDialog shows an OK/Cancel prompt; OK clears the "c_k_l" preference and opens the
 * helper's protect settings. That boolean preference is the shared state: while it is false, a
 * call without isAlways returns false and shows nothing. ContextOkListener, ProtectOkListener and
 * DismissListener hold the captured arguments and call back into Companion.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.util.PreferenceStore;

import com.melmevan.markup.annotable.R;

import devicesettings.AccessibilityHelper;

public final class AccessibilityDialogs {

    /**
     * The one Companion instance that the outer static methods delegate to.
     */
    public static final Companion companion = new Companion();

    public static void showTipDialog(Context context) {
        companion.showTipDialog(context);
    }

    public static boolean showProtectDialog(Context context, boolean isAlways) {
        return companion.showProtectDialog(context, isAlways);
    }

    public static final class Companion {

        public static void onTipConfirmed(Context context, DialogInterface dialogInterface, int i) {
            onEnableServiceClicked(context, dialogInterface, i);
        }

        public static void onDismissed(DialogInterface dialogInterface) {
            saveNotShowPreference(dialogInterface);
        }

        public static void onProtectConfirmed(AccessibilityHelper helper, Context context, DialogInterface dialogInterface, int i) {
            onProtectAccepted(helper, context, dialogInterface, i);
        }

        public static void onEnableServiceClicked(Context context, DialogInterface dialogInterface, int i) {
            AccessibilityHelper.Companion.getInstance().openWhiteListSettings(context);
        }

        public static void onProtectAccepted(AccessibilityHelper helper, Context context, DialogInterface dialogInterface, int i) {
            // Writing false here suppresses later showProtectDialog(context, false) calls; only
            // isAlways calls show the dialog again.
            PreferenceStore.putBooleanPref("c_k_l", false);
            helper.openProtectSettings(context);
        }

        public static void saveNotShowPreference(DialogInterface dialogInterface) {
            // Acts only while the flag is still true, so nothing here turns it back on. When OK
            // was pressed, onProtectAccepted has already written false before the dialog
            // dismisses, so this check skips and the checkbox is ignored.
            if (PreferenceStore.getBooleanPref("c_k_l", true)) {
                AlertDialog dialog = dialogInterface instanceof AlertDialog ? (AlertDialog) dialogInterface : null;
                if (dialog != null) {
                    // The checkbox exists only when showProtectDialog added the
                    // segment_not_show_save view (isAlways false); otherwise it is null and the
                    // preference stays as it is.
                    CheckBox checkBox = dialog.findViewById(R.id.not_show_checkbox);
                    if (checkBox != null) {
                        // A checked box stores false, which suppresses the next non-always call;
                        // an unchecked box keeps it true.
                        PreferenceStore.putBooleanPref("c_k_l", !checkBox.isChecked());
                    }
                }
            }
        }

        public Companion() {
        }

        public final void showTipDialog(Context context) {
            String title = context.getString(R.string.kn_hint);
            String label = context.getString(R.string.app_name);
            // The app name fills both format arguments of the message.
            String message = context.getString(R.string.tip_add_white_list, label, label);

            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new ContextOkListener(context))
                    .show();
        }

        public final boolean showProtectDialog(Context context, boolean isAlways) {
            AccessibilityHelper helper = AccessibilityHelper.Companion.getInstance();
            // isAlways bypasses the preference; otherwise a stored false returns false without
            // building a dialog.
            if (!isAlways && !PreferenceStore.getBooleanPref("c_k_l", true)) {
                return false;
            }

            String title = context.getString(R.string.avoid_stop);
            String appName = context.getString(R.string.app_name);
            String message = context.getString(R.string.protect_app_desc, appName);

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new ProtectOkListener(helper, context))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(new DismissListener());
            // The "not show" layout goes only into non-always dialogs, so only those dialogs can
            // change the flag on dismiss.
            if (!isAlways) {
                builder.setView(R.layout.segment_not_show_save);
            }
            builder.show();
            // True tells the caller that a dialog was shown.
            return true;
        }

    }

}
