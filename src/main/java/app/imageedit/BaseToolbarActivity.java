/*
 * Base activity for screens whose toolbar holds a premium button and a gift button. onCreate finds
 * both views in the inflated binding and routes their clicks to onClick. The premium button opens
 * the purchase dialog. The gift button loads a full-size ad under the key gift_ads_case_v2 through
 * adManager, with a GiftPermissionCheck gate that calls consumeGiftAndHide. That method opens a
 * loading dialog, records the gift as shown and hides the gift button, and onAdLoaded or
 * onAdFailed later dismisses the dialog. The runnable given to that dialog posts a release of the
 * same ad key 500 ms later, and onDestroy also releases it.
 */
package app.imageedit;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads2.Ad2;
import app.ads2.AdCallbacks;
import app.ads2.AdSize;
import app.core.AdPolicy;
import app.core.Analytics;
import app.util.AppConfigUtils;
import app.util.MainThread;
import app.editor.panel.PurchaseDialogFragment;
import ui.AutoDismissDialogFragment;

import androidx.databinding.ViewDataBinding;

public abstract class BaseToolbarActivity<V extends ViewDataBinding> extends BaseInflateActivity<V>
        implements Ad2.AdListener, View.OnClickListener {
    /**
     * Both views are looked up in onCreate, so every method that touches them assumes onCreate has
     * already run.
     */
    public View premiumView;
    public View giftView;
    /**
     * Created lazily by ensureLoadingDialog and then kept, so later calls reuse the same dialog
     * instead of building a new one.
     */
    public AutoDismissDialogFragment loadingDialog;

    /**
     * These three static helpers let the small runnable and gate classes reach the instance
     * methods below.
     */
    public static void scheduleGiftCheck(BaseToolbarActivity activity) {
        activity.runScheduledGiftCheck();
    }

    public static void runGiftReset(BaseToolbarActivity activity) {
        activity.resetGiftCase();
    }

    public static boolean isGiftAvailable(BaseToolbarActivity activity) {
        return activity.consumeGiftAndHide();
    }

    /**
     * Builds the dialog only on first use. The isAdded check stops a dialog that is already
     * attached from being shown a second time.
     */
    public final void ensureLoadingDialog() {
        if (loadingDialog == null) {
            // The DeferredCallRunnable passed here leads, through runScheduledGiftCheck, to a
            // delayed release of the gift ad.
            loadingDialog = AutoDismissDialogFragment.newInstance(this, true, true, 0L,
                    new DeferredCallRunnable(this)
            );
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager());
        }
    }

    public final void showPurchaseDialog() {
        // Looks up the tag first so that repeated clicks reuse one dialog instance. If no fragment
        // has that tag, or the fragment is not a PurchaseDialogFragment, a new dialog is created
        // for the MainPage source.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PurchaseDialog");
        if (fragment instanceof PurchaseDialogFragment) {
            if (!fragment.isVisible()) {
                ((PurchaseDialogFragment) fragment).show(getSupportFragmentManager(), "PurchaseDialog");
            }
        } else {
            PurchaseDialogFragment.newInstance("MainPage", null)
                    .show(getSupportFragmentManager(), "PurchaseDialog");
        }
    }

    @Override
    public void onAdStarted(Ad2 ad) {
        AdCallbacks.ignoreLoad(this, ad);
    }

    @Override
    public void onPurchaseUpdated(boolean isPro) {
        // Pro users lose both buttons. Otherwise only the premium button is shown, and the gift
        // button's visibility is left to refreshGiftVisibility.
        if (isPro) {
            premiumView.setVisibility(View.GONE);
            giftView.setVisibility(View.GONE);
        } else {
            premiumView.setVisibility(View.VISIBLE);
        }

        super.onPurchaseUpdated(isPro);
    }

    @Override
    public void onAdLoaded(Ad2 ad) {
        // A load that finishes after the activity is destroyed is not shown and does not touch the
        // dialog.
        if (!isDestroyed()) {
            ad.show();
            dismissLoadingDialog();
        }
    }

    @Override
    public void onAdRewarded(Object reward) {
        AdCallbacks.ignoreValue(this, reward);
    }

    @Override
    public void onAdClosed() {
        AdCallbacks.ignoreOpen(this);
    }

    @Override
    public void onAdLeftApp() {
        AdCallbacks.ignoreClose(this);
    }

    @Override
    public void onAdDismissed() {
        AdCallbacks.ignoreFinish(this);
    }

    @Override
    public void onAdFailed(Ad2 ad) {
        // Dismisses the dialog so that a failed load does not leave the loading dialog on screen.
        dismissLoadingDialog();
    }

    public final void dismissLoadingDialog() {
        // The dialog is null if ensureLoadingDialog never ran, and then this call does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any view other than these two are ignored.
        if (v.getId() == R.id.premium_view) {
            showPurchaseDialog();
            Analytics.logClick("MainPage", "pro");
        } else if (v.getId() == R.id.gift_view) {
            showGiftAd();
            Analytics.logClick("MainPage", "gift");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(R.color.colorBackground);
        }
        // binding was set by BaseInflateActivity during super.onCreate. The layout must contain a
        // toolbar with premium_view and gift_view, otherwise these lookups return null and the
        // setOnClickListener calls throw.
        Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        premiumView = toolbar.findViewById(R.id.premium_view);
        premiumView.setOnClickListener(this);
        giftView = toolbar.findViewById(R.id.gift_view);
        giftView.setOnClickListener(this);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the list from requiredPermissions on every start, not only when the activity is
        // first created.
        requestPermissions(requiredPermissions());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the gift ad key when the activity is destroyed. This is the same call that the
        // delayed gift check makes.
        resetGiftCase();
    }

    public final void resetGiftCase() {
        adManager.releaseAd("gift_ads_case_v2");
    }

    public List<String> requiredPermissions() {
        String[] s = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size, so subclasses
        // can add or remove entries.
        return new ArrayList<>(Arrays.asList(s));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume so the buttons follow changes in gift policy and network
        // state.
        refreshGiftVisibility();
    }

    public final boolean consumeGiftAndHide() {
        ensureLoadingDialog();
        AdPolicy.markGiftFullShown();
        giftView.setVisibility(View.GONE);
        // Always returns true after these side effects, so the gate never blocks the ad load.
        return true;
    }

    public final void runScheduledGiftCheck() {
        // Posts the release to the main thread 500 ms later instead of doing it immediately.
        MainThread.postOnMainDelayed(new GiftAdsRunnable(this), 500L);
    }

    public final void showGiftAd() {
        adManager.loadAd("gift_ads_case_v2", AdSize.FULL, this, new GiftPermissionCheck(this), null);
    }

    public final void refreshGiftVisibility() {
        boolean giftReady = AdPolicy.canShowGiftFull();
        // This method can only make the gift button visible. Hiding it is done by
        // consumeGiftAndHide and onPurchaseUpdated.
        if (giftReady) {
            giftView.setVisibility(View.VISIBLE);
        }
        // The premium button is hidden when AppConfigUtils.isNetworkReady() returns true and shown
        // otherwise, separately from the purchase state handled in onPurchaseUpdated.
        premiumView.setVisibility(AppConfigUtils.isNetworkReady() ? View.GONE : View.VISIBLE);
    }
}
