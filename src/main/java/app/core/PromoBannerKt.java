/*
 * Binds the premium promo banner to an activity's lifecycle. When the observer's onStart runs,
 * it hides the banner and queries billing for "pro_life_time". It then builds a PromoOffer and
 * shows the banner only if that offer has a badge. Each time the window gains focus while an offer
 * is held, the offer is recomputed from the stored product details, and the promo dialog is shown
 * or the banner is hidden. A per-request token discards billing results that arrive after a newer
 * request or after onStop cleared state.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import k6.BaseActivity;

import com.melmevan.markup.annotable.R;

import app.billing.BillingService;

import com.android.billingclient.api.ProductDetails;

import app.main.AppContextHolder;

import app.util.AppConfigUtils;

public final class PromoBannerKt {

    public static final boolean isPromoEnabled() {
        return shouldShowPromo();
    }

    public static final void bindPromoBanner(@NonNull final BaseActivity activity) {
        // Looked up once and captured by the observer for the activity's lifetime.
        final View promoView = activity.findViewById(R.id.premium_promo);
        final class BannerObserver implements DefaultLifecycleObserver, ViewTreeObserver.OnWindowFocusChangeListener {
            /**
             * Compared by identity against the token captured by each request; a new object or
             * null makes earlier results stale.
             */
            private Object token;
            private PromoOffer offer;

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                // Nulling the token makes any billing callback still in flight return early, and
                // nulling the offer disables the focus handler.
                token = null;
                offer = null;
                promoView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                promoView.getViewTreeObserver().addOnWindowFocusChangeListener(this);
                // The banner stays hidden until a fresh query proves a badge-worthy offer exists.
                promoView.setVisibility(View.GONE);
                if (!isPromoEnabled()) {
                    return;
                }
                // Identifies this request so stale results are ignored
                final Object requestToken = token = new Object();
                final BillingService billingManager = AppContextHolder.getComponent();
                if (billingManager != null) {
                    billingManager.queryProduct("inapp", "pro_life_time", (result, details) ->
                            promoView.post(() -> {
                                if (token != requestToken || activity.isFinishing()
                                        || activity.isDestroyed() || !isPromoEnabled()
                                        || result.getResponseCode() != 0) {
                                    return;
                                }
                                PromoOffer offerCandidate = null;
                                // The first product that yields an offer is used.
                                for (ProductDetails item : details) {
                                    offerCandidate = PromoOffer.from(item);
                                    if (offerCandidate != null) {
                                        break;
                                    }
                                }
                                // An offer without a badge is not cheaper than its reference, so
                                // the banner stays hidden.
                                if (offerCandidate == null || offerCandidate.badge == null) {
                                    return;
                                }
                                offer = offerCandidate;
                                promoView.setVisibility(View.VISIBLE);
                                // Evaluated right away so the dialog can appear without waiting
                                // for the next focus change.
                                onWindowFocusChanged(activity.hasWindowFocus());
                            }));
                }
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (offer == null || !hasFocus || activity.isFinishing() || activity.isDestroyed()
                        || activity.getSupportFragmentManager().isStateSaved()
                        || !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    return;
                }
                // Recomputed because offer windows depend on the current time. An offer that
                // expired since the query now gives null, which hides the banner.
                PromoOffer current = PromoOffer.create(offer.productDetails);
                if (!isPromoEnabled() || (current == null ? null : current.badge) == null) {
                    offer = null;
                    promoView.setVisibility(View.GONE);
                    return;
                }
                // Runs on every focus gain that passes the guards, not just the first.
                AppDialogUtil.showPromoDialog(activity, current);
            }

            @Override public void onCreate(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onCreate(owner); }
            @Override public void onResume(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onResume(owner); }
            @Override public void onPause(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onPause(owner); }
            @Override public void onDestroy(@NonNull LifecycleOwner owner) { DefaultLifecycleObserver.super.onDestroy(owner); }
        }

        // Bound once per activity: callers run this on every resume, and the view's tag marks it done.
        if (promoView.getTag(R.id.premium_promo) != null) return;
        promoView.setTag(R.id.premium_promo, Boolean.TRUE);
        activity.getLifecycle().addObserver(new BannerObserver());
    }

    public static final boolean shouldShowPromo() {
        // A premium user never sees the promo. Otherwise it shows unless both AppMiscUtil reports
        // the feature unavailable and the purchase-pro flag is on.
        return !AppConfigUtils.isNetworkReady()
                && (!AppMiscUtil.isFeatureUnavailable() || !FeatureFlags.isPurchaseProAppEnabled());
    }
}
