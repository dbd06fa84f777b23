/*
 * Shows two dialogs about keeping the app running: a hint about adding it to the system white
 * list, and a protect dialog whose OK button opens protect settings through MarketLauncher. The
 * static methods forward to a single Companion instance. The Prefs flag c_k_l, true by default,
 * means the protect dialog may still show unprompted; it turns false after OK, or when the user
 * checks the not-show box.
 */
package app.core;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.util.PreferenceStore;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import devicesettings.AccessibilityHelper;

public final class BackgroundProtectDialogs {
  public static final Companion Companion = new Companion();

  /**
   * Show the hint on adding the app to the white list.
   */
  public static void showWhitelistHint(Context context) {
    Companion.showWhitelistHint(context);
  }

  /**
   * Show the dialog on protecting the app from being stopped.
   *
   * @return whether shown
   */
  public static boolean showProtectDialog(Context context, boolean forceShow) {
    return Companion.showProtectDialog(context, forceShow);
  }

  public static final class Companion {

    public final void showWhitelistHint(Context context) {
      String title = context.getString(R.string.kn_hint);
      String appname = context.getString(R.string.app_name);
      String msg = context.getString(R.string.tip_add_white_list, appname, appname);

      // The OK action opens white-list settings; this dialog has no cancel button.
      new AlertDialog.Builder(context)
          .setTitle(title)
          .setMessage(msg)
          .setPositiveButton(android.R.string.ok,
              (dialog, which) -> AccessibilityHelper.Companion.getInstance().onPrepare(context))
          .show();
    }

    public final boolean showProtectDialog(Context context, boolean forceShow) {
      AccessibilityHelper launcher = AccessibilityHelper.Companion.getInstance();
      // A forced call always shows the dialog; an unforced call returns false once the flag has
      // been cleared.
      if (!forceShow && !PreferenceStore.getBooleanPref("c_k_l", true)) return false;

      String title = context.getString(R.string.avoid_stop);
      String appname = context.getString(R.string.app_name);
      String msg = context.getString(R.string.protect_app_desc, appname);

      AlertDialog.Builder builder = new AlertDialog.Builder(context)
          .setTitle(title)
          .setMessage(msg)
          .setPositiveButton(android.R.string.ok,
              (dialog, which) -> {
                // The flag is cleared before the settings open, so later unforced calls return
                // false even if the user changes nothing there.
                PreferenceStore.putBooleanPref("c_k_l", false);
                launcher.openBatterySettings(context);
              })
          .setNegativeButton(android.R.string.cancel, null)
          .setOnDismissListener(
              dialog -> {
                // The dismiss listener also runs after OK, but by then the flag is already false,
                // so the checkbox is not read.
                if (PreferenceStore.getBooleanPref("c_k_l", true)) {
                  AlertDialog alertDialog;
                  if (dialog instanceof AlertDialog) {
                    alertDialog = (AlertDialog) dialog;
                  } else {
                    alertDialog = null;
                  }
                  if (alertDialog != null) {
                    // The checkbox is only there when the not-show layout was added
                    CompoundButton checkbox = (CheckBox) alertDialog.findViewById(R.id.not_show_checkbox);
                    if (checkbox != null) {
                      // A checked box stores false and stops later unforced calls; an unchecked
                      // box leaves the flag true.
                      PreferenceStore.putBooleanPref("c_k_l", !checkbox.isChecked());
                    }
                  }
                }
              });

      if (!forceShow) {
        // The not-show layout is passed to setView only for unforced calls, so a forced dialog never
        // changes the flag when it is dismissed.
        builder.setView(R.layout.segment_not_show_save);
      }

      // Returns true once the dialog has been built and shown.
      builder.show();
      return true;
    }

    public Companion() {
    }
  }
}
