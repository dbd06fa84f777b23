/*
 * Promotion of the text extraction app, shown by the router for the "show_snap_ocr" action when
 * the preview's extract action finds the app missing. Install opens the app's store page; the
 * router screen behind the dialog closes with it.
 */
package app.promo;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import app.core.Analytics;
import app.util.FeedbackUtils;

public final class SnapOcrPromo {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.snap_ocr_app)
                .setMessage(R.string.snap_ocr_promo_message)
                .setPositiveButton(R.string.snap_ocr_install, (dialog, which) -> {
                    Analytics.logClick("SnapOcrPromo", "install");
                    FeedbackUtils.openAppStorePage(activity, "com.example.snapocr");
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> activity.finish())
                .show();
    }
}
