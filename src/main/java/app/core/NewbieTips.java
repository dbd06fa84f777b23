/*
 * Shows one-time onboarding dialogs, each guarded by a Prefs boolean so it appears once per
 * install. The floating-button hint marks itself as seen before showing and walks through two
 * steps by swapping the image and text in place. The pinch-zoom hint records itself only when it
 * is dismissed.
 */
package app.core;

import app.util.ImageUtils;
import app.util.PreferenceStore;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import com.melmevan.markup.annotable.R;

public class NewbieTips {

    /**
     * The hint on screen, if any; dismiss closes it when its screen moves on to a tool.
     */
    private static WeakReference<AlertDialog> shownTip = new WeakReference<>(null);

    public static void dismiss(Activity activity) {
        AlertDialog tip = shownTip.get();
        if (tip != null && tip.isShowing() && tip.getOwnerActivity() == activity) {
            tip.dismiss();
        }
    }

    /**
     * 新用户提示：首次使用浮动按钮时的新手引导
     */
    public static boolean showFloatHint(Activity activity, DialogInterface.OnDismissListener handleContinue) {
        // The flag is written before the dialog is built. Even if the dialog never reaches the
        // screen, it will not be offered again. Returns false when the activity is null,
        // finishing, or the hint was already shown.
        if (activity != null && !activity.isFinishing() && !PreferenceStore.getBooleanPref("fl_c", false)) {
            PreferenceStore.putBooleanPref("fl_c", true);
        } else {
            return false;
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_newbie_float_btn, null);
        final ImageView imageView = dialogView.findViewById(R.id.newbie_image);
        // The tag records which drawable is shown, and the click handler uses it as the step
        // counter.
        imageView.setTag(R.drawable.floating_one);
        imageView.setImageDrawable(ImageUtils.getDrawable(R.drawable.floating_one));
        final TextView textView = dialogView.findViewById(R.id.newbie_text);
        String text = "1. " + activity.getString(R.string.click_to_capture) + "\n"
                + "2. " + activity.getString(R.string.double_click_save);
        textView.setText(text);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setPositiveButton(R.string.action_next, (dialog1, which) -> {
                })
                .setOnDismissListener(dialog1 -> {
                    // After dismiss
                    if (handleContinue != null) {
                        // Runs on any dismissal, including back or outside taps, so the caller
                        // continues no matter how the hint ends.
                        handleContinue.onDismiss(dialog1);
                    }
                })
                .create();
        dialog.setOwnerActivity(activity);
        shownTip = new WeakReference<>(dialog);

        dialog.show();
        Button nextButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // First press switches to the second image and text and relabels the button OK. Second
        // press calls dismiss(), which fires handleContinue.
        nextButton.setOnClickListener(v -> {
            // A non-Integer tag makes the press do nothing.
            if (imageView.getTag() instanceof Integer) {
                if ((Integer) imageView.getTag() == R.drawable.floating_one) {
                    imageView.setTag(R.drawable.floating_two);
                    imageView.setImageResource(R.drawable.floating_two);
                    textView.setText(R.string.drag_close_window);
                    nextButton.setText(activity.getString(android.R.string.ok));
                } else {
                    dialog.dismiss();
                }
            }
        });

        return true;
    }

    public static void showPinchZoomHint(Activity activity) {
        // Unlike showFloatHint, "p_z" is written only in the dismiss listener, so a dialog that is
        // never dismissed is offered again next time.
        if (activity != null && !activity.isFinishing() && !PreferenceStore.getBooleanPref("p_z", false)) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_newbie, null);
            ImageView imageView = contentView.findViewById(R.id.newbie_image);
            TextView textView = contentView.findViewById(R.id.newbie_text);

            imageView.setImageDrawable(ImageUtils.getDrawable(R.drawable.ic_pinch_zoom));
            textView.setText(R.string.pinch_zoom);

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setView(contentView)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener((dialog1) -> PreferenceStore.putBooleanPref("p_z", true))
                    .show();
            dialog.setOwnerActivity(activity);
            shownTip = new WeakReference<>(dialog);
        }
    }
}
