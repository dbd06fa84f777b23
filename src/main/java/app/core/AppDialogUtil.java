/*
 * Builds and shows the app's dialogs: not supported, pirated, rating, promotion, image list and
 * accessibility policy. Most use AppCompat AlertDialog; the rating prompt uses PhotoActionDialog. The
 * rating and promo dialogs share the static lastDialogShowTime as a one-at-a-time guard. A value
 * of -1 means neither is pending or open. Each one sets the field to a timestamp and resets it to
 * -1 on dismiss, and each refuses to run while the field is not -1. The rating prompt also keeps
 * its own frequency state in Prefs under show_rate_lt, show_rate_cnt and show_never.
 */
package app.core;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.MainThread;
import app.util.FeedbackUtils;
import app.util.PreferenceStore;
import app.util.ThemeUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.editor.panel.PurchaseDialogFragment;
import app.service.GlobalActionService;

import k6.BaseActivity;

import kotlin.jvm.functions.Function1;

import app.gallery.PhotoActionDialog;

import com.melmevan.markup.annotable.R;

import java.util.List;

import androidx.databinding.ObservableBoolean;

import widget.ImageListAdapter;

public class AppDialogUtil {

    public static void showNotSupportDialog(
            Context context,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnDismissListener dismissListener) {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.kn_hint)
                .setMessage(R.string.not_support)
                .setPositiveButton(android.R.string.ok, listener)
                .setOnDismissListener(dismissListener)
                .create();
        // Touching outside cannot close it, but the dialog stays cancelable, so the back key still
        // dismisses it and fires dismissListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showPiratedDialog(Context context, DialogInterface.OnDismissListener listener) {
        // setCancelable(false) leaves the OK button as the only way out; pressing it dismisses the
        // dialog, and that dismissal fires the listener.
        new AlertDialog.Builder(context)
                .setTitle(R.string.kn_hint)
                .setMessage(R.string.pirated_app)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(listener)
                .show();
    }

    /**
     * Returns true as soon as the prompt is scheduled, not when it actually appears; false means
     * every precondition or limit check rejected it.
     */
    public static boolean maybeShowRateDialog(Activity activity) {
        // The capture notice must have been shown, dialogs must be allowed, and no rating or promo
        // dialog may be pending or open.
        if (!ConfigUtil.isCaptureNotifyShown() || !AppConfigUtils.isTestEnv() || lastDialogShowTime != -1) {
            return false;
        }

        long now = System.currentTimeMillis();
        long lastShowTime = PreferenceStore.getLongPref("show_rate_lt", 0L);
        int showCount = PreferenceStore.getIntPref("show_rate_cnt", 0);
        boolean showNever = PreferenceStore.getBooleanPref("show_never", false);
        boolean notRate = FeatureFlags.isRateConfigDisabled();
        // Enforces at least 24 hours between showings. For example, if the prompt was last shown
        // 86,340,000 ms ago, that is less than or equal to 86,400,000, so the call returns false.
        if (showNever || notRate || (now - lastShowTime <= 24 * 60 * 60 * 1000L)) {
            return false;
        }

        // After three showings, the next eligible call sets show_never permanently instead of
        // showing the prompt.
        if (showCount >= 3) {
            // 显示次数限制
            Log.logInfo("AppDialogUtil", "rate dialog show reach limit");
            PreferenceStore.putBooleanPref("show_never", true);
            return false;
        }

        // The guard is claimed before the 500 ms delay, so a second call made during the delay is
        // rejected at the first check.
        lastDialogShowTime = System.currentTimeMillis();
        // 做一个延迟显示
        int finalShowCount = showCount + 1;
        MainThread.postOnMainDelayed(() -> {
            // If the activity is finishing, the guard is released and nothing is saved, so this
            // attempt does not use up one of the three showings.
            if (activity.isFinishing()) {
                lastDialogShowTime = -1;
                return;
            }

            Log.logInfo("AppDialogUtil", "show rate dialog, %s", finalShowCount);
            // The count and timestamp are only written when the prompt is really built, which
            // keeps them accurate if the activity finished during the delay.
            PreferenceStore.putIntPref("show_rate_cnt", finalShowCount);
            PreferenceStore.putLongPref("show_rate_lt", System.currentTimeMillis());
            Dialog dialog = new PhotoActionDialog.Builder(activity)
                    .setTintColor(ThemeUtils.getThemeColor(R.color.color_yellow_d3))
                    .setPositiveListener(d -> {
                        // Both rate and feedback set show_never, but cancel does not. A cancelled
                        // prompt can therefore come back after 24 hours until the count reaches 3.
                        PreferenceStore.putBooleanPref("show_never", true);
                        Analytics.logCategoryEvent(activity.getClass().getName(), "click", "rate");
                        FeedbackUtils.rateApp(activity);
                        d.dismiss();
                    })
                    .setSubmitListener((d, rate) -> {
                        PreferenceStore.putBooleanPref("show_never", true);
                        Analytics.logCategoryEvent(activity.getClass().getName(), "click", "feedback");
                        FeedbackUtils.sendFeedback(activity, rate, true);
                        d.dismiss();
                    })
                    .setNegativeListener(Dialog::dismiss)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            // The guard is released on every dismissal path: rate, feedback, cancel or back.
            dialog.setOnDismissListener(d -> lastDialogShowTime = -1);
            dialog.show();
        }, 500L);

        return true;
    }

    /**
     * The promo dialog is skipped for premium users, when dialogs are not allowed, when the promo
     * has no key, or while another guarded dialog is active.
     */
    public static void showPromoDialog(BaseActivity activity, PromoOffer promo) {
        if (AppConfigUtils.isNetworkReady() || !AppConfigUtils.isTestEnv()) {
            return;
        }

        String promoKey = promo.cacheKey();
        if (promoKey == null) {
            return;
        }

        if (lastDialogShowTime != -1) {
            return;
        }

        // Each promo key defaults to true, meaning not yet shown, and is set to false once the
        // dialog appears, so each key is shown at most once.
        boolean promoShown = PreferenceStore.getBooleanPref(promoKey, true);
        if (!promoShown) {
            return;
        }

        AlertDialog promoDialog = new AlertDialog.Builder(activity)
                .setView(R.layout.dialog_promo_act)
                .create();
        promoDialog.setCanceledOnTouchOutside(false);
        promoDialog.setOnShowListener((dialog)->{
            TextView textView = promoDialog.findViewById(R.id.promo_discount);
            // A discountPercent of 30 gives "30% DISCOUNT"; a value of 0 or less falls back to the
            // label of promo.offer.
            textView.setText(promo.discountPercent > 0 ? promo.discountPercent + "% DISCOUNT" : promo.offer.getFormattedPrice());

            // The key is marked inside the show listener, so a dialog that never actually appears
            // does not use up the promo.
            PreferenceStore.putBooleanPref(promoKey, false);

            promoDialog.findViewById(R.id.promo_premium_btn).setOnClickListener((prem) -> {
                PurchaseDialogFragment.newInstanceWithMode("PromoAct", true, null)
                        .show(activity.getSupportFragmentManager(), PurchaseDialogFragment.class.getName());
                promoDialog.dismiss();
            });
            promoDialog.findViewById(R.id.promo_cancel_btn).setOnClickListener((cancel) -> promoDialog.dismiss());
        });
        promoDialog.setOnDismissListener((obj) -> lastDialogShowTime = -1);
        promoDialog.show();
        // Unlike the rating prompt, the guard here is set only after show() has been called.
        lastDialogShowTime = System.currentTimeMillis();
    }

    public static void showImageListDialog(
            Context context,
            List<Drawable> images,
            Function1<DialogInterface, Void> onPositive,
            Function1<DialogInterface, Void> onNegative) {
        // The dialog is created before its view so that both callbacks can capture it and pass it
        // to onPositive or onNegative.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .create();
        // The ImageListAdapter instance is passed to setView as the dialog's content.
        dialog.setView(new ImageListAdapter(context, images, () -> {
            onPositive.invoke(dialog);
            return null;
        }, () -> {
            onNegative.invoke(dialog);
            return null;
        }));
        dialog.show();
    }

    public static void showAccessibilityPolicyDialog(
            Context context,
            boolean shownOnce,
            DialogInterface.OnClickListener onPositive,
            DialogInterface.OnClickListener onNegative,
            DialogInterface.OnDismissListener onDismiss) {

        // Both buttons call state.set(true), and the dismiss listener reads the value back with
        // state.get() to decide whether to notify.
        ObservableBoolean state = new ObservableBoolean();
        new AlertDialog.Builder(context)
                .setTitle(R.string.accessibility_policy_title)
                .setMessage(R.string.accessibility_policy_desc)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    state.set(true);
                    // If GlobalActionService is not enabled, the user is sent to accessibility
                    // settings; otherwise the running service is asked to start once.
                    if (!AccessibilityGestures.isServiceEnabled(context, GlobalActionService.class)) {
                        NavUtil.openAccessibilitySettings(context);
                    } else {
                        // 服务已经开启了，启动一次服务
                        GlobalActionService.requestStart(context);
                    }
                    if (onPositive != null) {
                        onPositive.onClick(d, w);
                    }
                }).setNegativeButton(android.R.string.cancel, (d, w) -> {
                    state.set(true);
                    if (onNegative != null) {
                        onNegative.onClick(d, w);
                    }
                }).setOnDismissListener((dl) -> {
                    // When shownOnce is false, onDismiss always runs. When it is true, onDismiss
                    // runs only if state.get() reports false.
                    if (!shownOnce || !state.get()) {
                        if (onDismiss != null) {
                            onDismiss.onDismiss(dl);
                        }
                    }
                })
                .show();
    }

    /**
     * Shared guard for the rating and promo dialogs: -1 means none is pending or open, any other
     * value is the time the active one was claimed.
     */
    public static long lastDialogShowTime = -1;
}
