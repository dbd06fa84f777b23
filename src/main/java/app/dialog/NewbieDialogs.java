/*
 * Shows two onboarding tips, each guarded by a boolean preference and skipped once that preference
 * is set. The floating-button tip has two pages. It sets its preference before showing, stores the
 * current page's drawable id as the ImageView tag, and rewires its positive button after show so
 * that FloatingTipClickListener can page forward instead of closing. The pinch-zoom tip writes its
 * preference only on dismiss, through PinchZoomDismissListener. The small listener classes route
 * their callbacks back into the static helpers here.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.ImageUtils;
import app.util.PreferenceStore;

import com.melmevan.markup.annotable.R;

public class NewbieDialogs {
    /**
     * Returns true only when the tip is actually shown. It returns false for a null or finishing
     * activity, or when the preference is already set.
     */
    public static boolean showFloatingButtonTip(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (PreferenceStore.getBooleanPref("fl_c", false)) {
            return false;
        }
        // The preference is written before the dialog is built, so the tip counts as seen even if
        // it is closed early or never reaches show.
        PreferenceStore.putBooleanPref("fl_c", Boolean.TRUE);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogView = layoutInflater.inflate(R.layout.dialog_newbie_float_btn, null);
        ImageView newbieImage = (ImageView) dialogView.findViewById(R.id.newbie_image);
        // The tag records which page is showing; advanceFloatingTip compares it with floating_one
        // to decide between paging forward and dismissing.
        newbieImage.setTag(Integer.valueOf(R.drawable.floating_one));
        newbieImage.setImageDrawable(ImageUtils.getDrawable(R.drawable.floating_one));
        TextView newbieText = (TextView) dialogView.findViewById(R.id.newbie_text);

        newbieText.setText(String.format("1. %s\n2. %s", activity.getString(R.string.click_to_capture),
                activity.getString(R.string.double_click_save)));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setPositiveButton(R.string.action_next, new NoOpClickListener())
                .setOnDismissListener(new ChainedDismissListener(dismissListener)).create();

        dialog.show();
        // getButton returns the button only after show, so this line must come after show. The new
        // View listener replaces the dialog's close-on-click for that button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new FloatingTipClickListener(newbieImage, newbieText, activity, dialog));
        return true;
    }

    public static void showPinchZoomTip(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Unlike the floating tip, the preference is not set here; markPinchZoomSeen writes it
        // only when the dialog is dismissed.
        if (PreferenceStore.getBooleanPref("p_z", false)) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogView = layoutInflater.inflate(R.layout.dialog_newbie, null);
        ImageView newbieImage = (ImageView) dialogView.findViewById(R.id.newbie_image);
        TextView newbieText = (TextView) dialogView.findViewById(R.id.newbie_text);
        newbieImage.setImageDrawable(ImageUtils.getDrawable(R.drawable.ic_pinch_zoom));
        newbieText.setText(R.string.pinch_zoom);

        new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new PinchZoomDismissListener()).show();
    }

    public static void advanceFloatingTip(ImageView newbieImage, TextView newbieText, Activity activity, AlertDialog dialog, View v) {
        // A tag that is not an Integer makes the click do nothing.
        if (newbieImage.getTag() instanceof Integer) {
            // Example: a tag of floating_one moves to floating_two, swaps the text and relabels
            // the button OK. The next click sees floating_two and dismisses.
            if (((Integer) newbieImage.getTag()).intValue() == R.drawable.floating_one) {
                newbieImage.setTag(Integer.valueOf(R.drawable.floating_two));
                newbieImage.setImageResource(R.drawable.floating_two);

                newbieText.setText(R.string.drag_close_window);
                ((Button) v).setText(activity.getString(android.R.string.ok));
            } else {
                dialog.dismiss();
            }
        }
    }

    public static void onNoOpClick(DialogInterface dialog, int which) {
    }

    public static void markPinchZoomSeen(DialogInterface dialog) {
        PreferenceStore.putBooleanPref("p_z", Boolean.TRUE);
    }

    /**
     * A null listener is skipped, which is what lets ChainedDismissListener wrap an absent
     * listener.
     */
    public static void notifyDismiss(DialogInterface.OnDismissListener dismissListener, DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
