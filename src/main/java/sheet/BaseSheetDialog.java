package sheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets: the content comes from onCreateContentView and opens at
 * getHeightRatio of the screen height (0 leaves the sheet's own height). When interceptClose is
 * true, every way of closing (back key, touch outside, swiping down) goes to onCloseRequested
 * instead of cancelling the dialog.
 */
public abstract class BaseSheetDialog extends BottomSheetDialogFragment {

    public boolean interceptClose() {
        return false;
    }

    public float getHeightRatio() {
        return 0f;
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onCloseRequested() {
        dismissDialog();
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public Dialog createDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme()) {
            @Override
            public void cancel() {
                if (interceptClose()) {
                    onCloseRequested();
                } else {
                    super.cancel();
                }
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        float ratio = getHeightRatio();
        if (ratio > 0 && getDialog() instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
            behavior.setPeekHeight((int) (getResources().getDisplayMetrics().heightPixels * ratio));
        }
    }
}
