/*
 * Builds and shows the app's dialogs: accessibility policy, not-supported, pirated, image list,
 * promo and rate prompts. It also holds the click and dismiss handlers that those dialogs'
 * listener objects call back into. The static lastShowTime is a shared guard: -1 means no promo or
 * rate dialog is active, and maybeShowRateDialog and showPromoIfNeeded start nothing while it
 * holds a timestamp. It must therefore be put back to -1 by the reset methods or by the
 * finishing-activity path. The rate prompt is gated by preference counters that showMaskPrompt
 * writes and maybeShowRateDialog reads.
 */
package app.dialog;

import app.core.Analytics;
import app.editor.PurchaseDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableBoolean;

import app.base.BaseActivity;
import app.capture3.CaptureManager;
import app.gallery.PhotoActionDialog;
import app.util.ConfigStore;
import app.util.FeedbackUtils;
import app.util.Log;
import app.util.MainThread;
import app.util.PreferenceStore;
import app.util.AppConfigUtils;
import app.util.ThemeUtils;
import app.widget.ImageListView;

import com.melmevan.markup.annotable.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public class AppDialogUtil {

    private static final String TAG = "AppDialogUtil";
    /**
     * Time the last promo or rate dialog was started, or -1 when none is active; it is public and
     * mutable, so any caller can set or clear the guard.
     */
    public static long lastShowTime = -1L;

    /**
     * Marks the dialog as acted on before forwarding, so a dismiss check reading the same flag
     * already sees it set; paid may be null.
     */
    public static void onConfirmClick(ObservableBoolean click, DialogInterface.OnClickListener paid, DialogInterface dialog, int which) {
        click.set(true);
        if (paid != null) {
            paid.onClick(dialog, which);
        }
    }

    /**
     * Sets the click flag, then opens the accessibility settings if the CaptureManager service is
     * off, or starts capture if it is on; the forwarded listener runs afterwards either way and
     * may be null.
     */
    public static void openPurchaseOnClick(ObservableBoolean click, Context context, DialogInterface.OnClickListener paid, DialogInterface dialog, int which) {
        click.set(true);
        if (!AcsSupport.isServiceEnabled(context, CaptureManager.class)) {
            NavUtil.openAccessibilitySettings(context);
        } else {
            CaptureManager.startCapture(context);
        }

        if (paid != null) {
            paid.onClick(dialog, which);
        }
    }

    /**
     * Forwards the dismiss unless paid is true and the flag is set: paid=true with subscribed=true
     * swallows it, while paid=false, or a flag still false, reaches a non-null listener.
     */
    public static void onDismissCheck(boolean paid, ObservableBoolean subscribed, DialogInterface.OnDismissListener dismissListener, DialogInterface dialog) {
        if (!paid || !subscribed.get()) {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        }
    }

    /**
     * Records count and the current time under show_rate_cnt and show_rate_lt, the keys
     * maybeShowRateDialog reads for its daily and three-show limits.
     */
    public static void showMaskPrompt(final Activity activity, final int count) {
        // A finishing activity can't host the dialog, so the guard is released here; otherwise
        // every later maybeShowRateDialog call would stay blocked.
        if (activity.isFinishing()) {
            lastShowTime = -1L;
            return;
        }

        Log.logInfo(TAG, "show rate dialog, %s", count);
        PreferenceStore.putIntPref("show_rate_cnt", count);
        PreferenceStore.putLongPref("show_rate_lt", System.currentTimeMillis());

        PhotoActionDialog.Builder builder = new PhotoActionDialog.Builder(activity)
            .setTintColor(ThemeUtils.getThemeColor(R.color.color_yellow_d3))
            .setPositiveListener(new RateClickListener(activity))
            .setSubmitListener(new FeedbackClickListener(activity))
            .setNegativeListener(new NeverClickListener());
        final Dialog dialog = builder.create();
        // Outside touches are ignored, so only the dialog's own controls or back close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DismissListener());
        dialog.show();
    }

    /**
     * Setting show_never makes every later maybeShowRateDialog call return false, the same as the
     * feedback path.
     */
    public static void onRateClicked(Activity activity, PhotoActionDialog dialog) {
        PreferenceStore.putBooleanPref("show_never", true);
        Analytics.logCategoryEvent(activity.getClass().getName(), "click", "rate");
        FeedbackUtils.rateApp(activity);
        dialog.dismiss();
    }

    /**
     * Same permanent opt-out as rating, then hands the typed text to the feedback email before
     * closing.
     */
    public static void onFeedbackClicked(Activity activity, PhotoActionDialog dialog, String content) {
        PreferenceStore.putBooleanPref("show_never", true);
        Analytics.logCategoryEvent(activity.getClass().getName(), "click", "feedback");
        FeedbackUtils.sendFeedbackEmail(activity, content, true);
        dialog.dismiss();
    }

    /**
     * Invokes the callback with the dialog and returns null in place of a Unit value; the
     * callback's Void result is dropped.
     */
    public static Unit notifyImageDialogResult(Function1<DialogInterface, Void> callback, AlertDialog dialog) {
        callback.invoke(dialog);
        return null;
    }

    /**
     * Same forwarding as notifyImageDialogResult, used for the state callback.
     */
    public static Unit notifyImageDialogState(Function1<DialogInterface, Void> callback, AlertDialog dialog) {
        callback.invoke(dialog);
        return null;
    }

    /**
     * One ObservableBoolean instance goes to the OK, cancel and dismiss listeners, so state a
     * button sets is visible when the dismiss listener runs, as onConfirmClick and onDismissCheck
     * show; invoke is passed to the dismiss listener.
     */
    public static void showAccessibilityPolicy(Context context, boolean invoke, DialogInterface.OnClickListener paid,
                                               DialogInterface.OnClickListener dismiss, DialogInterface.OnDismissListener dismissListener) {
        ObservableBoolean click = new ObservableBoolean();
        new AlertDialog.Builder(context)
            .setTitle(R.string.accessibility_policy_title)
            .setMessage(R.string.accessibility_policy_desc)
            .setPositiveButton(android.R.string.ok, new ConfirmClickListener(click, context, paid))
            .setNegativeButton(android.R.string.cancel, new TargetClickListener(click, dismiss))
            .setOnDismissListener(new TargetDismissListener(invoke, click, dismissListener))
            .show();
    }

    /**
     * Outside touches don't close it, but it stays cancelable, so back still can; both paths reach
     * dismissListener.
     */
    public static void showNotSupportedDialog(Context context, final DialogInterface.OnClickListener paid,
                                              DialogInterface.OnDismissListener dismissListener) {
        Dialog dialog = new AlertDialog.Builder(context)
            .setTitle(R.string.kn_hint)
            .setMessage(R.string.not_support)
            .setPositiveButton(android.R.string.ok, paid)
            .setOnDismissListener(dismissListener)
            .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * setCancelable(false) blocks back and outside touches, leaving OK as the only way out; a null
     * button listener still dismisses.
     */
    public static void showPiratedDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        new AlertDialog.Builder(context)
            .setTitle(R.string.kn_hint)
            .setMessage(R.string.pirated_app)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(dismissListener)
            .show();
    }

    /**
     * The dialog is created before its view so both suppliers can hold it along with paid and
     * dismissListener.
     */
    public static void showImageListDialog(Context context, List<Drawable> data,
                                            Function1<DialogInterface, Void> paid, Function1<DialogInterface, Void> dismissListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(new ImageListView(context, data,
            new DialogResultSupplier(paid, dialog),
            new DialogStateSupplier(dismissListener, dialog)));
        dialog.show();
    }

    /**
     * Shows or hides the premium_promo view depending on promo_act_time, and opens the promo
     * dialog at most once per promo time. Example: with promoTime 5000 and now 4000 the view is
     * shown; if promo_5000 is still true (its default) and no dialog is active, the dialog opens
     * and lastShowTime is set.
     */
    public static void showPromoIfNeeded(BaseActivity activity) {
        // Either condition skips all work, leaving the promo view as it was.
        if (AppConfigUtils.isLoggedIn() || AppConfigUtils.isNetworkReady()) {
            return;
        }
        // The 0 default is never later than now, so when nothing is stored the view is hidden.
        long promoTime = ConfigStore.getLong("promo_act_time", 0L);
        if (System.currentTimeMillis() < promoTime) {
            activity.findViewById(R.id.premium_promo).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.premium_promo).setVisibility(View.GONE);
            return;
        }
        // Each promo time gets its own key, so a new promo_act_time shows the dialog again even
        // after an earlier promo was closed.
        if (PreferenceStore.getBooleanPref("promo_" + promoTime, true)) {
            boolean showing = lastShowTime != -1L;
            if (!showing) {
                lastShowTime = System.currentTimeMillis();
                final AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setView(R.layout.dialog_promo_act)
                    .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnShowListener(new DialogShowListener(dialog, activity, promoTime));
                dialog.setOnDismissListener(new ExportDismissListener());
                dialog.show();
            }
        }
    }

    /**
     * Looks both buttons up inside the dialog, so it must run once the dialog_promo_act layout is
     * in place.
     */
    public static void setupPromoButtons(AlertDialog dialog, BaseActivity activity, long promoTime, DialogInterface dialogInterface) {
        dialog.findViewById(R.id.promo_premium_btn).setOnClickListener(
            new MarkupRecordClickListener(activity, dialog, promoTime));
        dialog.findViewById(R.id.promo_cancel_btn).setOnClickListener(
            new DialogCloseClickListener(dialog, promoTime));
    }

    /**
     * Clears the guard so the next promo or rate check may show a dialog.
     */
    public static void resetShowTimeOnDismiss(DialogInterface dialogInterface) {
        lastShowTime = -1L;
    }

    /**
     * Same reset as on dismiss, for the cancel path.
     */
    public static void resetShowTimeOnCancel(DialogInterface dialogInterface) {
        lastShowTime = -1L;
    }

    /**
     * Storing false under promo_<promoTime> stops showPromoIfNeeded from reopening the dialog for
     * this promo time.
     */
    public static void onPromoCancelClick(AlertDialog dialog, long promoTime, View v) {
        dialog.dismiss();
        PreferenceStore.putBooleanPref("promo_" + promoTime, false);
    }

    /**
     * Opens the purchase sheet through the activity's fragment manager, then closes the promo and
     * suppresses it for this promo time, as the cancel button does.
     */
    public static void onPromoPremiumClick(BaseActivity activity, AlertDialog dialog, long promoTime, View v) {
        PurchaseDialog.newInstance("PromoAct", true, null)
            .show(activity.getSupportFragmentManager(), PurchaseDialog.class.getName());
        dialog.dismiss();
        PreferenceStore.putBooleanPref("promo_" + promoTime, false);
    }

    /**
     * Returns true only when a rate prompt has been scheduled. Example: a prompt 30 hours ago with
     * shownCount 2 passes every check, takes the guard and posts the task with count 3. With
     * shownCount 3 it sets show_never and returns false instead. A prompt 10 hours ago returns
     * false and changes nothing.
     */
    public static boolean maybeShowRateDialog(Activity activity) {
        // The lastShowTime check stops a second prompt from being queued during the 500 ms delay.
        if (!ConfigUtil.isShowMaskPrompt() || !AppConfigUtils.isTestEnv() || lastShowTime != -1L)
            return false;

        long now = System.currentTimeMillis();
        // The 0 default makes the 24-hour check pass on first run.
        long lastRateTime = PreferenceStore.getLongPref("show_rate_lt", 0L);
        int shownCount = PreferenceStore.getIntPref("show_rate_cnt", 0);
        boolean neverShow = PreferenceStore.getBooleanPref("show_never", false);
        boolean acsRate = DeviceSupport.isRateSuppressed();
        // Exactly 24 hours since the last prompt still counts as too soon, because the comparison
        // is <=.
        if (neverShow || acsRate || (now - lastRateTime <= DateUtils.DAY_IN_MILLIS))
            return false;

        if (shownCount >= 3) {
            Log.logInfo(TAG, "rate dialog show reach limit");
            PreferenceStore.putBooleanPref("show_never", true);
            return false;
        }

        // The guard is taken when the task is posted, not when the dialog appears.
        lastShowTime = System.currentTimeMillis();
        // show the dialog a little later so the activity can settle first
        MainThread.postOnMainDelayed(new ShowRateDialogTask(activity, shownCount + 1), 500L);
        return true;
    }
}
