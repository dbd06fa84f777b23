/*
 * Base screen that wires two toolbar buttons, one opening the purchase dialog and one playing a
 * full-screen gift ad, and keeps their visibility in line with pro state. onCreate must run first,
 * because it binds premiumView and giftView, which almost every other method touches. A gift click
 * goes through showGiftAds to GiftAdsHelper. On success, onGiftAdWatched shows the reward dialog,
 * records that the gift was shown and hides the button. The ad callbacks hide that dialog, and the
 * "gift_ads_case_v2" slot is released when an ad closes or the activity is destroyed.
 */
package app.imageedit;

import app.util.AppConfigUtils;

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

import androidx.databinding.ViewDataBinding;

import app.editor.panel.PurchaseDialogFragment;

import app.ads2.Ad2;
import app.ads2.AdCallbacks;
import app.syvedex.BgAdManager;
import lookup.ServiceLocator;
import app.ads2.AdSize;

import ui.AutoDismissDialogFragment;

import app.core.AdPolicy;
import app.core.Analytics;

public abstract class MainBaseActivity<V extends ViewDataBinding> extends BindingActivity<V> implements Ad2.AdListener, View.OnClickListener {
    public AutoDismissDialogFragment rewardDialog;

    public View premiumView;
    public View giftView;

    @Override
    public void onProStateChanged(final boolean one) {
        if (one) {
            premiumView.setVisibility(View.GONE);
            giftView.setVisibility(View.GONE);
        } else {
            premiumView.setVisibility(View.VISIBLE);
        }
        super.onProStateChanged(one);
    }

    /**
     * Returns a new mutable list on every call, so subclasses can extend it; onStart checks these
     * permissions each time the activity starts.
     */
    public List<String> getRequiredPermissions() {
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE));
        return permissions;
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPermissions(getRequiredPermissions());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logGiftAdsCase();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(R.color.colorBackground);
        }

        // The toolbar is looked up in the activity that ActivityStore.current() returns. It must
        // contain premium_view and gift_view, or the cast and the listener setup fail.
        View container = ActivityStore.current().findViewById(R.id.toolbar);
        Toolbar toolbar = (Toolbar) container;

        View premiumView = toolbar.findViewById(R.id.premium_view);
        this.premiumView = premiumView;
        premiumView.setOnClickListener(this);

        View giftView = toolbar.findViewById(R.id.gift_view);
        this.giftView = giftView;
        giftView.setOnClickListener(this);

        setSupportActionBar(toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViewVisibility();
    }

    @Override
    public void onAdClosed() {
        logGiftAdsCase();
    }

    @Override
    public void onAdFailed(final Ad2 item) {
        hideRewardDialog();
    }

    @Override
    public void onAdStarted(Ad2 ad) {
        AdCallbacks.ignoreLoad(this, ad);
    }

    @Override
    public void onAdRewarded(Object reward) {
        AdCallbacks.ignoreValue(this, reward);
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
    public void onAdLoaded(final Ad2 item) {
        // An ad that loads after the activity is destroyed is neither shown nor allowed to hide
        // the dialog.
        if (!isDestroyed()) {
            item.show();
            hideRewardDialog();
        }
    }

    public final void hideRewardDialog() {
        // Null until the first showRewardDialog call creates it.
        if (rewardDialog != null) {
            rewardDialog.dismiss();
        }
    }

    public final void logGiftAdsCase() {
        ServiceLocator.get(BgAdManager.class).cancelAd("gift_ads_case_v2");
    }

    public final void logGiftAdsCaseIfAbsent() {
        // Releases the slot only when no ad is loaded for it, so an ad that is already loaded
        // stays available.
        if (!ServiceLocator.get(BgAdManager.class).isAdLoaded("gift_ads_case_v2")) {
            logGiftAdsCase();
        }
    }

    public final void showRewardDialog() {
        // The dialog is created once and reused afterwards; the isAdded check stops a repeat call
        // from adding the same fragment twice.
        if (rewardDialog == null) {
            rewardDialog = AutoDismissDialogFragment.newInstance(this,
                    true,
                    true,
                    0L,
                    () -> {
                        logGiftAdsCaseIfAbsent();
                    });
        }
        if (!rewardDialog.isAdded()) {
            rewardDialog.show(getSupportFragmentManager());
        }
    }

    public final boolean onGiftAdWatched() {
        showRewardDialog();
        AdPolicy.markGiftFullShown();
        giftView.setVisibility(View.GONE);
        return true;
    }

    public final void showGiftAds() {
        ServiceLocator.get(BgAdManager.class).loadAd("gift_ads_case_v2",
                AdSize.FULL,
                this,
                () -> onGiftAdWatched(),
                null);
    }

    public final void showPurchaseDialog() {
        Fragment instance = getSupportFragmentManager().findFragmentByTag("PurchaseDialog");
        // Reuses a dialog already registered under the tag and shows it again only when it is
        // hidden; otherwise a new one tagged "MainPage" is created.
        if (instance instanceof PurchaseDialogFragment) {
            if (!instance.isVisible()) ((PurchaseDialogFragment) instance).show(getSupportFragmentManager(), "PurchaseDialog");
        } else
            PurchaseDialogFragment.newInstance("MainPage", null).show(getSupportFragmentManager(), "PurchaseDialog");
    }

    public final void updateViewVisibility() {
        // The gift button is only ever made visible here. It is hidden in onProStateChanged and
        // onGiftAdWatched.
        if (AdPolicy.canShowGiftFull()) {
            giftView.setVisibility(View.VISIBLE);
        }
        if (AppConfigUtils.isNetworkReady()) {
            premiumView.setVisibility(View.GONE);
        } else {
            premiumView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.premium_view) {
            showPurchaseDialog();
            Analytics.logClick("MainPage", "pro");
        } else if (view.getId() == R.id.gift_view) {
            showGiftAds();
            Analytics.logClick("MainPage", "gift");
        }
    }
}
