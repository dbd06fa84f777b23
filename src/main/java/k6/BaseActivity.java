package k6;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import base.BackPressHandler;
import viewbinding.ViewHost;

/**
 * Lowest base of the app's screens: window hooks that subclasses override. isFlagEnabled lets the
 * screen rotate (otherwise it stays portrait), canDismiss lets a touch outside a dialog-styled
 * window finish it, and the back key runs allowsBackPress, then handleBackPressed, whose default
 * is handleBack: the newest fragment that is a BackPressHandler may consume it, else the back
 * stack is popped, or with none onExitRequested leaves the screen. Lazy bindings inflate with the
 * activity's inflater and no parent.
 */
public abstract class BaseActivity extends AppCompatActivity implements ViewHost {

    @Override
    public ViewGroup getViewRoot() {
        return null;
    }

    public boolean isFlagEnabled() {
        return false;
    }

    /**
     * True keeps the system bars as they are: the content is not padded for edge-to-edge insets.
     */
    public boolean keepSystemBars() {
        return false;
    }

    public boolean allowsBackPress() {
        return true;
    }

    public boolean canDismiss() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(isFlagEnabled() ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setFinishOnTouchOutside(canDismiss());
    }

    @Override
    public void onBackPressed() {
        if (allowsBackPress()) {
            handleBackPressed();
        }
    }

    public void handleBackPressed() {
        handleBack();
    }

    public void handleBack() {
        int panels = getSupportFragmentManager().getBackStackEntryCount();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BackPressHandler && fragment.isVisible()
                    && ((BackPressHandler) fragment).onBackPressed()) {
                return;
            }
        }
        // With a panel on the back stack, back closes it; otherwise back leaves the screen. A
        // handler that closed its panel itself (a queued pop) has done the back press.
        getSupportFragmentManager().executePendingTransactions();
        if (getSupportFragmentManager().getBackStackEntryCount() < panels) {
            return;
        }
        if (panels > 0) {
            super.onBackPressed();
        } else {
            onExitRequested();
        }
    }

    /**
     * Back with nothing left to close leaves the screen; a screen may ask first (ImageEditActivity).
     */
    public void onExitRequested() {
        super.onBackPressed();
    }
}
