package base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import viewbinding.ViewHost;

/**
 * Base of the app's dialogs: the content comes from onCreateContentView; getDimAmount and
 * isCancelableOutside set the window's dim and whether a touch outside closes it.
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment implements ViewHost {

    /**
     * A dialog's content is inflated without a parent; the dialog window holds it.
     */
    @Override
    public ViewGroup getViewRoot() {
        return null;
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public float getDimAmount() {
        return 0.6f;
    }

    public boolean isCancelableOutside() {
        return true;
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * Shows the dialog unless the manager has already saved its state, when a show would throw.
     */
    public void showSafely(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelableOutside());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(getDimAmount());
            }
        }
    }
}
