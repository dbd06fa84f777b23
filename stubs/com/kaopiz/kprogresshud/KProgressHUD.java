// Stand-in for com.kaopiz.kprogresshud.KProgressHUD (KProgressHUD, not served by the registry): a
// small dialog with a dark rounded box holding a progress indicator and the label.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private DialogInterface.OnCancelListener cancelListener;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView labelView;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        if (labelView != null) {
            labelView.setText(label);
            labelView.setVisibility(TextUtils.isEmpty(label) ? TextView.GONE : TextView.VISIBLE);
        }
        return this;
    }

    /** Makes the HUD cancellable by the back key; the listener hears the cancel. */
    public KProgressHUD setCancellable(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        if (dialog != null) {
            dialog.setCancelable(listener != null);
            dialog.setOnCancelListener(listener);
        }
        return this;
    }

    /** Moves a determinate style's indicator; the spinning style has nothing to move. */
    public void setProgress(int progress) {
        if (progressBar != null && style != Style.SPIN_INDETERMINATE) {
            progressBar.setProgress(progress);
        }
    }

    public KProgressHUD show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        boolean spinning = style == Style.SPIN_INDETERMINATE;
        // Every determinate style gets a plain horizontal bar here, where the real library draws a
        // pie, a ring or a bar to match the style.
        progressBar = new ProgressBar(context, null,
                spinning ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(spinning);
        progressBar.setMax(100);
        box.addView(progressBar, new LinearLayout.LayoutParams(
                spinning ? LinearLayout.LayoutParams.WRAP_CONTENT : Math.round(120 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(0, Math.round(8 * density), 0, 0);
        box.addView(labelView);
        setLabel(label);

        Dialog hud = new Dialog(context);
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hud.setContentView(box);
        Window window = hud.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
            window.setGravity(Gravity.CENTER);
        }
        hud.setCanceledOnTouchOutside(false);
        hud.setCancelable(cancelListener != null);
        hud.setOnCancelListener(cancelListener);
        return hud;
    }
}
