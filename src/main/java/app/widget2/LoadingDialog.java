/*
 * Non-cancelable alert dialog that shows a message in an inflated data-bound layout, with one
 * button labeled with R.string.kn_cancel that runs the caller's listener. setProgressText replaces
 * the content area with a single text line.
 */
package app.widget2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;

import pro.capture.screenshot.databinding.WidgetLoadingDialogBinding;

public class LoadingDialog extends AlertDialog {
    public final WidgetLoadingDialogBinding binding;

    public LoadingDialog(Context context, String content, DialogInterface.OnClickListener negativeButtonListener) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = (WidgetLoadingDialogBinding) DataBindingUtil.inflate(inflater, R.layout.widget_loading_dialog,
                null, false);

        binding.messageView.setText(content);

        setView(binding.getRoot());
        setButton(BUTTON_POSITIVE,
                context.getString(R.string.kn_cancel), negativeButtonListener);

        // Neither back presses nor outside touches close the dialog; it closes through its button
        // or through the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Hides contentLayout and shows textView with msg; nothing in this class switches them back.
     */
    public void setProgressText(String msg) {
        binding.textView.setText(msg);
        binding.contentLayout.setVisibility(View.GONE);
        binding.textView.setVisibility(View.VISIBLE);
    }
}
