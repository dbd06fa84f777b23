/*
 * Pro upgrade dialog. On create it queries subscription and then in-app product details, caches
 * them and shows monthly, yearly and lifetime prices through the PurchaseViewModel. Buy buttons
 * store their action in pendingAction so the error dialog's retry can run it again, and they
 * launch billing from cached or freshly queried details. Restore chains owned-purchase queries for
 * subs and in-app, then the purchase history, racing a 15 second timeout, and it can fall back to
 * an order id recovery through EntitlementService. Asynchronous callbacks check that the fragment
 * is still attached before they touch the view model or show dialogs.
 */
package app.editor.panel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ads2.Ad2;
import app.ads2.AdCallbacks;

import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.BillingProducts;
import app.core.FeatureFlags;
import app.core.NavUtil;
import app.core.PromoOffer;

import app.main.AppContextHolder;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;

import viewbinding.LazyViewBinding;

import base.BaseDialogFragment;

import app.billing.BillingService;
import entitlement.EntitlementService;
import entitlement.ErrorCode;
import entitlement.ProResult;
import entitlement.RecoverCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.PurchaseActionListener;

import pro.capture.screenshot.databinding.FragmentPurchaseDialogBinding;

import purchase.PurchaseResult;

import lookup.ServiceLocator;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.util.ConfigUtils;
import app.util.AppConfigUtils;
import app.util.Log;
import app.util.MainThread;
import app.util.SystemUiUtils;
import app.util.FeedbackUtils;
import app.util.ToastUtils;

import viewmodel.PurchaseViewModel;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public class PurchaseDialogFragment extends BaseDialogFragment implements PurchaseActionListener, Ad2.AdListener, PurChangeReceiver.PurChangeListener {

    public String screenName;
    /**
     * Keyed by each details' getProductId(). Filled by handleProducts and launchPurchase, so launchPurchase
     * can start a flow without querying again.
     */
    public final Map<String, ProductDetails> productDetailsCache = new HashMap<String, ProductDetails>();
    public PurchaseResultListener resultListener;
    /**
     * The lifetime offer that was applied last. buyLifetime compares it by reference to notice a
     * change while its query was running.
     */
    public PromoOffer currentOffer;
    public boolean oneTimeMode;
    /**
     * The last buy action; the retry button in showPurchaseError runs it again.
     */
    public Runnable pendingAction;
    public final LazyViewBinding<FragmentPurchaseDialogBinding> binding = new LazyViewBinding<>(Reflection.getOrCreateKotlinClass(FragmentPurchaseDialogBinding.class), this, LazyKt.lazy(this::getViewLifecycleOwner));
    public final PurchaseViewModel presenter = new PurchaseViewModel(this);

    @Override
    public void onScrollToTop() {
        // Scrolls back to the top before showing the declaration; the back handlers hide the
        // declaration again before they close anything.
        binding.getValue().scroller.scrollTo(0, 0);
        presenter.setDeclarationShown(true);
    }

    @Override
    public void onPurchaseUpdated(boolean paid) {
        // Clears the loading state that launchPurchase and buyLifetime set.
        presenter.setLoading(false);
        presenter.setPro(paid);
    }

    @Override
    public void onPurchaseFailed() {
        presenter.setLoading(false);
        // No billing result reaches this callback, so a fixed code is shown.
        showPurchaseError(getActivity(), -701);
    }

    @Override
    public void onAdLoaded(Ad2 s) {
        Analytics.logClick(getLogTag(), "videoLoaded");
        s.show();
    }

    @Override
    public void onAdFailed(Ad2 s) {
        Analytics.logClick(getLogTag(), "videoFailed");
        // A failed video ends the same way as a close click, through dismiss().
        dismiss();
    }

    @Override
    public void onAdRewarded(Object reward) {
        Analytics.logClick(getLogTag(), "getReward");
    }

    @Override
    public void onAdStarted(Ad2 ad) {
        AdCallbacks.ignoreLoad(this, ad);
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

    public interface PurchaseResultListener {
        void onResult(PurchaseResult result);
    }

    public static PurchaseDialogFragment newInstance(String screenName, PurchaseResultListener listener) {
        return newInstanceWithMode(screenName, false, listener);
    }

    public static PurchaseDialogFragment newInstanceWithMode(String screenName, boolean oneTimeMode, PurchaseResultListener listener) {
        PurchaseDialogFragment f = new PurchaseDialogFragment();
        f.screenName = screenName;
        f.resultListener = listener;
        f.oneTimeMode = oneTimeMode;
        return f;
    }

    @Override
    public boolean isOneTimeMode() {
        return oneTimeMode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses unwind in order: first loading is cleared, then the declaration is hidden,
        // and only after that does the default dialog back handling run.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (presenter.isLoading()) {
                    presenter.setLoading(false);
                } else if (presenter.isDeclarationShown()) {
                    presenter.setDeclarationShown(false);
                } else {
                    super.onBackPressed();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired and the declaration texts are filled before the root view is returned.
        bindViews(binding.getValue());
        return binding.getValue().getRoot();
    }

    public void bindViews(FragmentPurchaseDialogBinding binding) {
        binding.toolbar.setNavigationOnClickListener(v -> onBackRequested());
        setupDeclarationText();
        binding.setViewModel(presenter);
        binding.executePendingBindings();

        Analytics.logPageView(getLogTag());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Price queries start here, before the view exists; the view model holds the results until
        // bindViews attaches it.
        queryPurchases();
        // Once the remote config arrives the declaration text is rebuilt, so a configured declare
        // string replaces the localized default.
        ConfigUtils.runAfterCheck(true, true, () -> setupDeclarationText());
    }

    @Override
    public void onPurchaseCancelled() {
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Rebuilds all displayed texts from the current state, so it can run again from bindViews and
     * from the config callback. The title gets the app name plus " >", the declare text prefers
     * the remote value, prices come from the values stored in BillingProducts, and currentOffer is
     * applied again for the lifetime label.
     */
    public final void setupDeclarationText() {
        String appName = getString(R.string.app_name);

        presenter.declareTitle = getString(R.string.purchase_declare, appName) + " >";

        String purchaseDeclare = ConfigUtils.getString("purchase_config_declare");
        if (!TextUtils.isEmpty(purchaseDeclare)) {
            presenter.declareText = purchaseDeclare;
        } else {
            presenter.declareText = getString(R.string.purchase_declare_des, appName, appName);
        }

        applyOffer(currentOffer);
        presenter.setMonthlyPrice(BillingProducts.getSavedPrice("pro_monthly_v1"));
        presenter.setYearlyPrice(BillingProducts.getSavedPrice("pro_yearly"));
        presenter.setPro(AppConfigUtils.isNetworkReady());
        presenter.setReady(true);
    }

    /**
     * A lifetime product becomes the current offer, unless the lifetime pay page is enabled, in
     * which case it is ignored. Other products have their first offer price saved and shown. For
     * example, getProductId() "pro_yearly" with a first price "$9.99" saves that value and sets the yearly
     * label, while ids other than the monthly and yearly ones are only saved.
     */
    public final void applyProductDetails(ProductDetails details) {
        if (details == null) {
            return;
        }
        if ("pro_life_time".equals(details.getProductId())) {
            if (isLifetimeAvailable()) {
                return;
            }
            applyOffer(PromoOffer.from(details));
            return;
        }

        String price = firstOfferPrice(details);
        Log.logInfo("PurchaseDialog", "setProductPrice: %s = %s", details.getProductId(), price);
        BillingProducts.savePrice(details.getProductId(), price);
        switch (details.getProductId()) {
            case "pro_monthly_v1":
                presenter.setMonthlyPrice(price);
                break;
            case "pro_yearly":
                presenter.setYearlyPrice(price);
                break;
        }
    }

    /**
     * Reads only the first offer's first price entry. With no offers or no entries the result is
     * the empty string, which applyProductDetails then saves as the price.
     */
    public static String firstOfferPrice(ProductDetails details) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            List<ProductDetails.PricingPhase> prices = offers.get(0).getPricingPhases().getPricingPhaseList();
            if (!prices.isEmpty()) {
                return prices.get(0).getFormattedPrice();
            }
        }
        return "";
    }

    /**
     * True only when both app flags hold. In that case the lifetime button opens the pay page and
     * offers from the store are not applied.
     */
    public final boolean isLifetimeAvailable() {
        return FeatureFlags.isPurchaseProAppEnabled() && AppMiscUtil.isFeatureUnavailable();
    }

    public final void applyOffer(PromoOffer offer) {
        currentOffer = offer;
        // Label priority: the offer's own formatted price, else the stored lifetime price when the pay
        // page is enabled, else a dash.
        presenter.setLifetimePrice(offer != null ? offer.offer.getFormattedPrice() : isLifetimeAvailable() ? BillingProducts.getSavedPrice("pro_life_time") : "—");
        presenter.setLifetimeBadge(offer == null ? null : offer.badge);
    }

    // Loads subscription product details first, then the in-app ones
    public final void queryPurchases() {
        // Without a network a toast is shown and loading is never set.
        if (!SystemUiUtils.isNetworkConnected()) {
            ToastUtils.showToast(R.string.no_network);
            return;
        }

        BillingService billingManager = AppContextHolder.getComponent();
        if (billingManager == null || !checkPlayServices(getActivity())) return;

        // Loading stays on until the in-app callback; the subscription callback leaves it set, so
        // the spinner covers both queries.
        presenter.setLoading(true);
        Runnable queryInApp = () -> billingManager.queryProductDetails(BillingProducts.getProductIds("inapp"), (billingResult, details) -> {
            presenter.setLoading(false);
            handleProducts(billingResult, details);
        });
        // The in-app query runs only from inside the subscription callback, so the two requests
        // never overlap and subscription prices are applied first.
        billingManager.queryProductDetails(BillingProducts.getProductIds("subs"), (billingResult, details) -> {
            handleProducts(billingResult, details);
            queryInApp.run();
        });
    }

    /**
     * The task runs inside the owned-purchases callback, which is what lets restorePurchases chain
     * the subs, in-app and history queries one after another.
     */
    public final void queryThenRun(BillingService billingManager, String type, Runnable task) {
        billingManager.queryOwnedPurchases(type, (billingResult, list) -> {
            if (!isVisible() && getActivity() != null) {
                return;
            }

            if (task != null)
                task.run();
        });
    }

    private void restoreInApp(BillingService billingManager, Runnable runnable) {
        queryThenRun(billingManager, "inapp", runnable);
    }

    public final void restorePurchases() {
        if (!SystemUiUtils.isNetworkConnected()) {
            ToastUtils.showToast(R.string.no_network);
            return;
        }

        BillingService billingManager = AppContextHolder.getComponent();
        if (billingManager == null || !checkPlayServices(getActivity())) return;

        presenter.setLoading(true);

        // Use compareAndSet to prevent race between timeout and success callback
        final AtomicBoolean handled = new AtomicBoolean(false);
        // Posted on the main looper, so the timeout body runs on the UI thread.
        final Handler hardTimeoutHandler = new Handler(Looper.getMainLooper());
        final Runnable successCheck = () -> {
            if (!handled.compareAndSet(false, true)) return;
            // The handler belongs to this restore only, so clearing all its callbacks cancels just
            // the pending timeout.
            hardTimeoutHandler.removeCallbacksAndMessages(null);
            // The flag is already taken at this point, so a detached fragment ends the restore
            // without touching any UI.
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
            presenter.setLoading(false);
            // The outcome is read from EntitlementService rather than from the query callbacks.
            if (ServiceLocator.get(EntitlementService.class).isEntitled()) {
                ToastUtils.showToast(R.string.restored);
            } else {
                showRestoreNotFound();
            }
        };
        // After 15_000 ms with no history callback, the restore is reported as not found; a later
        // successCheck then finds the flag set and does nothing.
        hardTimeoutHandler.postDelayed(() -> {
            if (!handled.compareAndSet(false, true)) return;
            Log.logInfo("PurchaseDialog", "queryPurchaseHistory hard timeout (15s) - fallback to not-found");
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
            presenter.setLoading(false);
            showRestoreNotFound();
        }, 15_000);

        // Order of the chain: owned subs, then owned in-app, then purchase history, whose callback
        // posts successCheck through MainThread.
        Runnable queryPurchaseHistory = () -> billingManager.queryPurchaseHistory(() -> MainThread.postOnMainDelayed(successCheck, 0L));
        queryThenRun(billingManager, "subs", () ->
                restoreInApp(billingManager, queryPurchaseHistory));
    }

    public final void handleProducts(BillingResult billingResult, List<ProductDetails> list) {
        // A nonzero response code drops the whole batch, leaving the labels on their stored prices.
        if (billingResult.getResponseCode() != 0)
            return;
        for (ProductDetails details : list) {
            productDetailsCache.put(details.getProductId(), details);
            applyProductDetails(details);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.setLoading(false);

        // The listener always receives null from a dismiss, whatever happened before it.
        if (resultListener != null) {
            resultListener.onResult(null);
        }
    }

    public void onBackRequested() {
        // Toolbar navigation follows the dialog's back order without the loading step: the
        // declaration is hidden first, otherwise dismiss() runs.
        if (presenter.isDeclarationShown()) {
            presenter.setDeclarationShown(false);
        } else {
            dismiss();
        }
    }

    @Override
    public void onManageSubscriptionsClick() {
        NavUtil.openUrl(getActivity(), "http://play.google.com/store/account/subscriptions");
    }

    @Override
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onOneTimeClick() {
        Analytics.logClick(getLogTag(), "oneTime");
        // With no store offer and the pay page enabled, the lifetime purchase leaves the dialog
        // and pendingAction is left unchanged.
        if (currentOffer == null && isLifetimeAvailable()) {
            NavUtil.openPayPage(getActivity());
            return;
        }
        pendingAction = this::buyLifetime;
        pendingAction.run();
    }

    public final void buyLifetime() {
        BillingService billingManager = AppContextHolder.getComponent();
        if (billingManager == null || !checkPlayServices(getActivity())) return;
        // Snapshot of the offer the user saw; the callback compares against it to detect a change
        // during the query.
        PromoOffer offer = currentOffer;
        presenter.setLoading(true);
        billingManager.queryProduct("inapp", "pro_life_time", (result, purchases) -> {
            if (!isVisible() || getActivity() == null) return;
            presenter.setLoading(false);
            // If another offer was applied in the meantime, this response is stale and is dropped.
            if (currentOffer != offer) return;

            int code = result.getResponseCode();
            PromoOffer latest = null;
            if (code == 0) {
                for (ProductDetails details : purchases) {
                    // The first details that yields an offer wins; a nonzero code leaves latest
                    // null.
                    latest = PromoOffer.from(details);
                    if (latest != null) break;
                }
            }
            // Applied even when null, so the label falls back as applyOffer describes.
            applyOffer(latest);

            if (latest == null) {
                // A zero code with no usable offer is reported as 4, so this dialog never shows
                // code 0.
                showPurchaseError(getActivity(), code == 0 ? 4 : code);
            } else if (latest.isSameOffer(offer)) {
                // Billing starts only when the refreshed offer matches the one shown. A changed
                // offer shows its new formatted price in a toast, and the user has to tap again.
                billingManager.launchOfferBillingFlow(getActivity(), latest.productDetails, latest.offer.getOfferToken());
            } else {
                Toast.makeText(getActivity(), getString(R.string.review_buyout_price, latest.offer.getFormattedPrice()), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onMonthlyClick() {
        Analytics.logClick(getLogTag(), "month");
        // Storing the action before running it lets the error dialog's retry repeat the same
        // purchase; the yearly and lifetime buttons do the same.
        pendingAction = this::buyMonthly;
        pendingAction.run();
    }

    private void buyMonthly() {
        launchPurchase("pro_monthly_v1", "subs");
    }

    @Override
    public void onYearlyClick() {
        Analytics.logClick(getLogTag(), "year");
        pendingAction = this::buyYearly;
        pendingAction.run();
    }

    private void buyYearly() {
        launchPurchase("pro_yearly", "subs");
    }

    @Override
    public void onRestoreClick() {
        Analytics.logClick(getLogTag(), "restore");
        restorePurchases();
    }

    public final void launchPurchase(String productId, String type) {
        if (AppContextHolder.getComponent() == null || !checkPlayServices(getActivity())) return;
        presenter.setLoading(true);
        // Cached details skip the query; loading then stays set until onPurchaseUpdated or
        // onPurchaseFailed.
        if (productDetailsCache.containsKey(productId)) {
            AppContextHolder.getComponent().launchBillingFlow(getActivity(), productDetailsCache.get(productId));
            return;
        }
        AppContextHolder.getComponent().queryProduct(type, productId, (result, purchases) -> {
            if (!isVisible() || getActivity() == null) return;
            if (result.getResponseCode() == 0) {
                // Every returned details is cached, and then the flow starts with the one for
                // productId.
                for (ProductDetails details : purchases) {
                    productDetailsCache.put(details.getProductId(), details);
                }
                AppContextHolder.getComponent().launchBillingFlow(getActivity(), productDetailsCache.get(productId));
            } else {
                // Only the failure path clears loading here; the success path leaves it to the
                // purchase callbacks.
                presenter.setLoading(false);
                showPurchaseError(getActivity(), result.getResponseCode());
            }
        });
    }

    public final boolean checkPlayServices(FragmentActivity activity) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // Any nonzero status returns false. The GoogleApiAvailability dialog is shown only while the fragment is
        // resumed, so a check made in the background fails quietly.
        if (status != 0) {
            if (isResumed()) {
                GoogleApiAvailability.getInstance().getErrorDialog(activity, status, 100).show();
            }
            return false;
        }
        return true;
    }

    public final String getLogTag() {
        // For example, a screenName of "Editor" gives "Editor_Purchase" for every analytics event
        // here.
        return screenName + "_Purchase";
    }

    public final void showPurchaseError(Context context, int code) {
        // The message ends with the code, for example "Error Code: -701" from onPurchaseFailed.
        // Retry runs pendingAction again and does nothing when none was set.
        new AlertDialog.Builder(context)
                .setTitle(R.string.purchase_failed)
                .setMessage(getString(R.string.purchase_failed_des) + "\n\nError Code: " + code)
                .setNegativeButton(R.string.kn_cancel, null)
                .setPositiveButton(R.string.kn_retry, (dialog, which) -> {
                    if (pendingAction != null) {
                        pendingAction.run();
                    }
                })
                .show();
    }

    /**
     * Shown when restoring found no purchase. Offers order id recovery when the
     * entitlement service supports it, otherwise only contact support and OK.
     */
    public final void showRestoreNotFound() {
        // Reached from async restore callbacks, so it returns when the activity is gone or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        EntitlementService entitlementService = ServiceLocator.get(EntitlementService.class);
        boolean canRecover = entitlementService.isRecoveryEnabled();

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
                .setTitle(R.string.restore_not_found_title)
                .setMessage(R.string.restore_not_found_message);

        // Recovery adds the order id option; without recovery, the OK action takes the setPositiveButton call
        // that the recover action uses otherwise.
        if (canRecover) {
            builder.setPositiveButton(R.string.recover_with_order_id,
                    (dialog, which) -> onRecoverOrderClick(dialog, which));
            builder.setNegativeButton(R.string.restore_not_found_contact,
                    (dialog, which) -> onContactClick(dialog, which));
            builder.setNeutralButton(R.string.restore_not_found_ok, null);
        } else {
            builder.setPositiveButton(R.string.restore_not_found_ok, null);
            builder.setNegativeButton(R.string.restore_not_found_contact,
                    (dialog, which) -> onContactClick(dialog, which));
        }
        builder.show();
    }

    private void onRecoverOrderClick(DialogInterface dialog, int which) {
        showOrderIdDialog();
    }

    private void onContactClick(DialogInterface dialog, int which) {
        FeedbackUtils.showFeedbackDialog(getActivity());
    }

    /**
     * Asks the user for an order id to recover the purchase with.
     */
    public final void showOrderIdDialog() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        EditText input = new EditText(getActivity());
        input.setHint(R.string.order_id_input_hint);
        input.setSingleLine(true);
        // 20 dp in pixels: at density 2.0 this gives 40 px on the sides and 20 px on top.
        int paddingPx = (int) (getResources().getDisplayMetrics().density * 20.0F);

        FrameLayout container = new FrameLayout(getActivity());
        container.setPadding(paddingPx, paddingPx / 2, paddingPx, 0);
        container.addView(input);

        new MaterialAlertDialogBuilder(getActivity())
                .setTitle(R.string.enter_order_id_title)
                .setMessage(R.string.enter_order_id_hint)
                .setView(container)
                .setPositiveButton(R.string.verify_and_recover,
                        (dialog, which) -> onOrderIdConfirmed(input, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onOrderIdConfirmed(EditText input, DialogInterface dialog, int which) {
        String orderId = input.getText().toString().trim();
        // A blank or whitespace-only id closes the dialog without sending a request.
        if (TextUtils.isEmpty(orderId)) return;
        submitRecovery(orderId);
    }

    /**
     * Submits the order id to the entitlement service and reports the outcome.
     */
    public final void submitRecovery(String orderId) {
        // Network is checked before loading is set, so an offline tap changes nothing in the
        // dialog apart from showing the toast.
        if (!SystemUiUtils.isNetworkConnected()) {
            ToastUtils.showToast(R.string.no_network);
            return;
        }
        EntitlementService service = ServiceLocator.get(EntitlementService.class);
        presenter.setLoading(true);
        Analytics.logClick(getLogTag(), "recover_submit");
        service.recoverByOrderId(orderId, new RecoverCallback() {
            @Override
            public void onSuccess(ProResult info) {
                // Both callbacks return early once the fragment is detached, leaving nothing to
                // update.
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
                presenter.setLoading(false);
                ToastUtils.showToast(R.string.recovery_success);
                Analytics.logClick(getLogTag(), "recover_success");
                Log.logInfo("PurchaseDialog", "entitlement granted: %s", info);
            }

            @Override
            public void onError(ErrorCode outcome, String message) {
                if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
                presenter.setLoading(false);
                Log.logInfo("PurchaseDialog", "entitlement failure: %s, detail=%s",
                        outcome, message);
                // The event name carries the outcome, for example "recover_fail_NOT_FOUND".
                Analytics.logClick(getLogTag(), "recover_fail_" + outcome.name());
                showRecoveryFailure(outcome);
            }
        });
    }

    public final void showRecoveryFailure(ErrorCode outcome) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        int messageRes;
        // Each listed outcome maps to its own message; any other outcome shows the unknown-failure
        // text.
        switch (outcome) {
            case NOT_FOUND:                  messageRes = R.string.recovery_failure_not_found; break;
            case INVALID_FORMAT:             messageRes = R.string.recovery_failure_invalid_format; break;
            case REFUNDED:                   messageRes = R.string.recovery_failure_refunded; break;
            case CONSUMED:                   messageRes = R.string.recovery_failure_consumed; break;
            case EXPIRED_SUBSCRIPTION:       messageRes = R.string.recovery_failure_expired_sub; break;
            case ALREADY_GRANTED_OTHER_DEVICE:messageRes = R.string.recovery_failure_already_granted; break;
            case INVALID_PRODUCT:            messageRes = R.string.recovery_failure_invalid_product; break;
            case NETWORK_ERROR:              messageRes = R.string.recovery_failure_network; break;
            case SERVER_ERROR:               messageRes = R.string.recovery_failure_server; break;
            case RATE_LIMITED:               messageRes = R.string.recovery_failure_rate_limited; break;
            default:                         messageRes = R.string.recovery_failure_unknown; break;
        }
        new MaterialAlertDialogBuilder(getActivity())
                .setTitle(R.string.recovery_failure_title)
                .setMessage(messageRes)
                .setPositiveButton(R.string.restore_not_found_ok, null)
                .show();
    }
}
