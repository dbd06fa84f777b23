/*
 * Purchase screen shown as a dialog fragment: it loads Play Billing product details, shows their
 * prices through a MarkupState view model, and starts the billing flow for the yearly, monthly or
 * lifetime product the user taps. Details are kept in productDetails by product id, and prices are
 * also cached through ProductUtil, so configureProducts can show stored prices before any query
 * returns. The view model's visible flag is set when billing work starts and cleared by results,
 * failures, purchase updates and back presses. Billing, ad and purchase-change events come back
 * through the listener methods and the static forwarders at the end.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ads2.Ad2;
import app.ads2.AdCallbacks;
import app.billing.BillingManager;
import app.capture2.MarkupState;
import app.dialog.AcsSupport;
import app.core.Analytics;
import app.dialog.AppMiscUtil;
import app.dialog.NavUtil;
import app.dialog.ProductUtil;
import app.gallery.BaseDialogFragment;
import app.main.AppContextHolder;
import app.purchase.PurchaseResult;
import app.util.AppConfigUtils;
import app.util.ConfigUtils;
import app.util.FeedbackUtils;
import app.util.Log;
import app.util.MainThread;
import app.util.PreferenceStore;
import app.util.StringUtils;
import app.util.SystemUiUtils;
import app.util.ToastUtils;
import app.viewbind.ViewBindingLazy;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;
import photo.editor.ui.CropListener;
import pro.capture.screenshot.databinding.FragmentPurchaseDialogBinding;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

public class PurchaseDialog extends BaseDialogFragment implements CropListener, Ad2.AdListener, PurChangeReceiver.PurChangeListener {

    /**
     * Prefix of every analytics tag; getPurchaseTag appends "_Purchase" to it.
     */
    public String sourceName;
    /**
     * Keyed by each entry's getProductId() id, the same id launchPurchase looks up. A repeated id replaces
     * the earlier entry, and the map is never cleared.
     */
    public final Map<String, ProductDetails> productDetails = new HashMap<>();
    /**
     * Built on the first getValue(); onCreateView and onShowPending both reach the binding through
     * getValue().
     */
    public final ViewBindingLazy<FragmentPurchaseDialogBinding> binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(FragmentPurchaseDialogBinding.class), this, LazyKt.lazy(new EditorLifecycleOwnerProvider(this)));
    /**
     * Set only by newInstance2; newInstance always passes false. Read back by isFromSettings.
     */
    public boolean fromSettings;
    /**
     * One view model holds all screen state: prices, title, subtitle, footer and the visible,
     * pending, loading and dismissed flags. bindView hands it to the binding.
     */
    public final MarkupState purchaseViewModel = new MarkupState(this);
    /**
     * Last purchase action started by a year, month or one-time click; confirmDialog runs it
     * again. It stays null until one of those clicks.
     */
    public Runnable pendingAction;
    /**
     * May be null; when set, onDismiss calls it on every dismissal.
     */
    public PurchaseCallback callback;

    /**
     * Same as newInstance2 with fromSettings false.
     */
    public static PurchaseDialog newInstance(String sourceName, PurchaseCallback callback) {
        return newInstance2(sourceName, false, callback);
    }

    public static PurchaseDialog newInstance2(String sourceName, boolean fromSettings, PurchaseCallback callback) {
        PurchaseDialog f = new PurchaseDialog();
        f.sourceName = sourceName;
        f.callback = callback;
        f.fromSettings = fromSettings;
        return f;
    }

    /**
     * Uses the one-time offer's formatted price when there is one, else the first price of the first subscription offer. Gives an
     * empty string when there are no subscription offers or that entry has no prices.
     */
    public static String getProductPriceText(ProductDetails productDetails) {
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            return productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
        } else {
            List<ProductDetails.SubscriptionOfferDetails> pricingPhaseList = productDetails.getSubscriptionOfferDetails();
            if (pricingPhaseList != null && !pricingPhaseList.isEmpty()) {
                // Only the first offer and its first pricing phase are read; for offers [A with
                // phases p1, p2; B], the result is p1's formatted price.
                List<ProductDetails.PricingPhase> priceList = pricingPhaseList.get(0).getPricingPhases().getPricingPhaseList();
                if (!priceList.isEmpty()) {
                    return priceList.get(0).getFormattedPrice();
                }
            }
        }
        return "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Anonymous Dialog so the system back key steps back through the view-model flags before
        // the dialog closes.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back order: clear the visible flag, then the pending flag, and only when neither
                // is set let the default handling close the dialog. With both flags true, three
                // presses are needed to close.
                if (getViewModel(PurchaseDialog.this).isVisible()) {
                    getViewModel(PurchaseDialog.this).setVisible(false);
                } else if (getViewModel(PurchaseDialog.this).isPending()) {
                    getViewModel(PurchaseDialog.this).setPending(false);
                } else {
                    super.onBackPressed();
                }
            }
        };
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the subscription detail query at creation, before the view exists. Offline or
        // without billing it returns early, so the screen shows only cached prices.
        queryProducts();
        ConfigUtils.runAfterCheck(true, true, new RefreshRunnable(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindView wires the toolbar, the view model and the cached prices before the root view is
        // returned.
        bindView(binding.getValue());
        return binding.getValue().D0();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whatever closed the dialog.
        purchaseViewModel.setVisible(false);
        if (callback != null) {
            // No PurchaseResult is built here, so the callback always receives null.
            callback.onResult(null);
        }
    }

    /**
     * Reached through onBackClick. Unlike the system back key in onCreateDialog, this ignores the
     * visible flag: it only steps back from pending, and otherwise dismisses.
     */
    public void onBackPressedHandled() {
        if (purchaseViewModel.isPending()) {
            purchaseViewModel.setPending(false);
        } else {
            dismissDialog();
        }
    }

    @Override
    public void openSubscriptionManage() {
        NavUtil.openUrl(getActivity(), "http://play.google.com/store/account/subscriptions");
    }

    public final void restorePurchases() {
        // Checks run in order: network, billing component, Play services. Each failure returns
        // before the visible flag is set.
        if (!SystemUiUtils.isNetworkConnected()) {
            ToastUtils.showToast(R.string.no_network);
            return;
        }
        BillingManager billingClient = AppContextHolder.getComponent();
        // checkPlayServices may also show Google's resolution dialog while this fragment is
        // resumed.
        if (billingClient == null || !checkPlayServices(getActivity())) {
            return;
        }
        purchaseViewModel.setVisible(true);
        RestoreRunnable restoreAction = new RestoreRunnable(this, billingClient);
        // Queries existing "subs" purchases. The follow-up is an ActionRunnable that holds the
        // billing client and the RestoreRunnable.
        queryInAppProduct2(billingClient, "subs", new ActionRunnable(this, billingClient, restoreAction));
    }

    public final void purchaseInApp(BillingManager billingClient) {
        // Refreshes only while the dialog is visible or has no activity; an attached but hidden
        // dialog skips the refresh.
        if (isVisible() || getActivity() == null) {
            billingClient.refreshPurchases(new EditorNotifyAction(this));
        }
    }

    public final void queryInAppAndRun(BillingManager billingClient, Runnable action) {
        // Same as queryInAppProduct2 with the type fixed to "inapp".
        queryInAppProduct2(billingClient, "inapp", action);
    }

    public final void applyPurchasesResult(Runnable action, BillingResult billingResult, List purchases) {
        // Same guard as purchaseInApp. billingResult and purchases are not read, so the action
        // runs whatever the query returned.
        if (isVisible() || getActivity() == null) {
            if (action != null) {
                action.run();
            }
        }
    }

    public final void applyQueryProductResult(Runnable action, BillingResult billingResult, List<ProductDetails> productDetailsResult) {
        // The action runs even when the query failed; updateProducts skips only the storing and
        // price updates.
        updateProducts(billingResult, productDetailsResult);
        action.run();
    }

    public final void updateProducts(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // 0 is the Play Billing OK code; any other code leaves the map and the prices unchanged.
        if (billingResult.getResponseCode() == 0) {
            for (ProductDetails packageDetails : productDetailsList) {
                productDetails.put(packageDetails.getProductId(), packageDetails);
                updateProductDetails(packageDetails);
            }
        }
    }

    public final void updateProductDetails(ProductDetails packageDetails) {
        if (packageDetails == null) {
            return;
        }
        // Every product's price is cached under its id, including ids the switch below ignores.
        // configureProducts reads this cache on the next bind.
        Log.logInfo("PurchaseDialog", "updateProductDetails: %s", packageDetails.toString());
        String price = getProductPriceText(packageDetails);
        Log.logInfo("PurchaseDialog", "setProductPrice: %s = %s", packageDetails.getProductId(), price);
        ProductUtil.cachePrice(packageDetails.getProductId(), price);
        String sid = packageDetails.getProductId();
        // Each known id feeds one view-model text: lifetime to priceText, yearly to title, monthly
        // to subtitle. Any other id only updates the cache.
        switch (sid) {
            case "pro_life_time":
                purchaseViewModel.setPriceText(price);
                break;
            case "pro_yearly":
                purchaseViewModel.setTitle(price);
                break;
            case "pro_monthly_v1":
                purchaseViewModel.setSubtitle(price);
                break;
        }
    }

    @Override
    public void onPurchaseFailed() {
        // Clears the visible flag, then shows the error dialog with the fixed code -701.
        purchaseViewModel.setVisible(false);
        showPurchaseError(getActivity(), -701);
    }

    public final void checkNetworkRestore() {
        // Posts StartTaskRunnable to the main thread instead of running it inline.
        MainThread.runOnMain(new StartTaskRunnable(this));
    }

    public final void applyQueryResult(BillingResult billingResult, List<ProductDetails> productDetailsResult) {
        // The visible flag is cleared even if the query failed; updateProducts then stores results
        // only on an OK code.
        purchaseViewModel.setVisible(false);
        updateProducts(billingResult, productDetailsResult);
    }

    public final void queryInAppPurchase(BillingManager billingClient) {
        // Bulk request for "inapp" product details, whereas queryProducts asks only for "subs".
        billingClient.queryProducts(ProductUtil.buildProductParams("inapp"), new BillingQueryListener(this));
    }

    public final void queryInAppProduct2(BillingManager billingClient, String productType, Runnable action) {
        // Queries existing purchases, not product details, of productType; the listener carries
        // the follow-up action.
        PurchaseUpdateListener listener = new PurchaseUpdateListener(this, action);
        billingClient.queryPurchases(productType, listener);
    }

    public final void configureProducts() {
        // Remote config text wins. An empty or missing value falls back to the declaration string
        // formatted with the app name twice.
        String footer = ConfigUtils.getString("purchase_config_declare");
        if (!TextUtils.isEmpty(footer)) {
            purchaseViewModel.footer = footer;
        } else {
            purchaseViewModel.footer = StringUtils.getFormattedRes(R.string.purchase_declare_des, R.string.app_name, R.string.app_name);
        }
        // Prices come from the ProductUtil cache that updateProductDetails writes, so they show
        // the last stored query instead of waiting for a new one.
        purchaseViewModel.setPriceText(ProductUtil.getCachedPrice("pro_life_time"));
        purchaseViewModel.setSubtitle(ProductUtil.getCachedPrice("pro_monthly_v1"));
        purchaseViewModel.setTitle(ProductUtil.getCachedPrice("pro_yearly"));
        // Seeded from network readiness; onPurchaseUpdated later overwrites it with the purchased
        // state.
        purchaseViewModel.setLoading(AppConfigUtils.isNetworkReady());
        purchaseViewModel.setDismissed(true);
    }

    public void bindView(FragmentPurchaseDialogBinding binding) {
        binding.toolbar.setNavigationOnClickListener(new SkitchClickListener(this));
        // Fills the view model before it is attached to the binding.
        configureProducts();
        binding.setViewModel(purchaseViewModel);
        binding.N();
        // A page view is logged on each view creation, tagged with getPurchaseTag().
        Analytics.logPageView(getPurchaseTag());
    }

    @Override
    public void onAdFinished() {
        AdCallbacks.ignoreFinish(this);
    }

    public final void queryProducts() {
        // Same guards as restorePurchases; without billing or Play services it returns silently,
        // apart from a possible Play services dialog.
        if (!SystemUiUtils.isNetworkConnected()) {
            ToastUtils.showToast(R.string.no_network);
            return;
        }
        BillingManager billingClient = AppContextHolder.getComponent();
        if (billingClient == null || !checkPlayServices(getActivity())) {
            return;
        }
        // Set before the query. applyQueryResult, the error branch of applyQueryResultPurchase,
        // onPurchaseFailed, onPurchaseUpdated and onDismiss clear it.
        purchaseViewModel.setVisible(true);
        RunnableTask detailAction = new RunnableTask(this, billingClient);
        // Only "subs" product details are requested here; RunnableTask is the follow-up handed to
        // the listener.
        billingClient.queryProducts(ProductUtil.buildProductParams("subs"), new BillingResultListener(this, detailAction));
    }

    public final void applyQueryResultPurchase(String sid, BillingResult billingResult, List<ProductDetails> productDetailsResult) {
        // While hidden or detached it returns without clearing the visible flag and without
        // launching a flow.
        if (!isVisible() || getActivity() == null) {
            return;
        }
        // On OK, all returned details are stored and the flow launches with the stored entry for
        // sid. Any other code clears the visible flag and shows that code in the error dialog.
        if (billingResult.getResponseCode() == 0) {
            for (ProductDetails packageDetails : productDetailsResult) {
                productDetails.put(packageDetails.getProductId(), packageDetails);
            }
            AppContextHolder.getComponent().launchBillingFlow(getActivity(), productDetails.get(sid));
        } else {
            purchaseViewModel.setVisible(false);
            showPurchaseError(getActivity(), billingResult.getResponseCode());
        }
    }

    public final boolean checkPlayServices(FragmentActivity activity) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // 0 is ConnectionResult.SUCCESS. Any other code makes callers skip their billing call.
        if (resultCode != 0) {
            // offer the Play services resolution dialog only while on screen
            if (isResumed()) {
                GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, 100).show();
            }
            return false;
        }
        return true;
    }

    public final void showPurchaseError(Context context, int responseCode) {
        // Cancel only closes; Retry goes to a DialogCancelListener bound to this dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.purchase_failed)
                .setMessage(getString(R.string.purchase_failed_des) + "\n\nError Code: " + responseCode)
                .setNegativeButton(R.string.kn_cancel, null)
                .setPositiveButton(R.string.kn_retry, new DialogCancelListener(this)).show();
    }

    public final void showRestoreNotFound() {
        // Shows nothing when detached or when the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new MaterialAlertDialogBuilder(getActivity())
                    .setTitle(R.string.restore_not_found_title)
                    .setMessage(R.string.restore_not_found_message)
                    .setPositiveButton(R.string.restore_not_found_ok, null)
                    .setNegativeButton(R.string.restore_not_found_contact, new DialogConfirmListener(this)).show();
        }
    }

    public final void handleRestoreSuccess() {
        // Returns when detached or finishing, leaving the visible flag as it was.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        purchaseViewModel.setVisible(false);
        // the stored flag is read, but a restore is always reported as found
        PreferenceStore.getBooleanPref("is_p_u", false);
        boolean hasPurchase = true;
        if (hasPurchase) {
            ToastUtils.showToast(R.string.restored);
        } else {
            showRestoreNotFound();
        }
    }

    @Override
    public void onYearClick() {
        Analytics.logClick(getPurchaseTag(), "year");
        // Stored before running, so confirmDialog can repeat the same purchase.
        pendingAction = new EditorRefreshAction(this);
        pendingAction.run();
    }

    @Override
    public void onMonthClick() {
        Analytics.logClick(getPurchaseTag(), "month");
        pendingAction = new ForwardRunnable(this);
        pendingAction.run();
    }

    @Override
    public void onOneTimeClick() {
        Analytics.logClick(getPurchaseTag(), "oneTime");
        boolean isRestricted = AppMiscUtil.isRestricted();
        // Restricted installs where AcsSupport reports the pro-app route open the pay page
        // instead; pendingAction is then left unchanged.
        if (isRestricted && AcsSupport.isPurchaseProApp()) {
            NavUtil.openPayPage(getActivity());
        } else {
            pendingAction = new CleanupRunnable(this);
            pendingAction.run();
        }
    }

    @Override
    public void onRestoreClick() {
        Analytics.logClick(getPurchaseTag(), "restore");
        restorePurchases();
    }

    public final void purchaseYearlySub() {
        launchPurchase("pro_yearly", "subs");
    }

    public final void purchaseMonthlySub() {
        launchPurchase("pro_monthly_v1", "subs");
    }

    public final void purchaseLifeTime() {
        launchPurchase("pro_life_time", "inapp");
    }

    public final void launchPurchase(String sid, String skuType) {
        // No network check here, unlike queryProducts and restorePurchases; only the billing
        // component and Play services are checked.
        if (AppContextHolder.getComponent() == null || !checkPlayServices(getActivity())) {
            return;
        }
        purchaseViewModel.setVisible(true);
        // On a cache miss it queries this one product and returns; the BillingErrorListener holds
        // sid. For example, tapping lifetime after only the "subs" query has run finds no
        // "pro_life_time" key and takes this path.
        if (!productDetails.containsKey(sid)) {
            AppContextHolder.getComponent().queryProduct(skuType, sid, new BillingErrorListener(this, sid));
            return;
        }
        // On a cache hit it launches straight from the stored details, with no new query.
        AppContextHolder.getComponent().launchBillingFlow(getActivity(), productDetails.get(sid));
    }

    public final void openSettingsDialog(DialogInterface dialog, int which) {
        // dialog and which are not read.
        FeedbackUtils.showFeedbackDialog(getActivity());
    }

    public final void confirmDialog(DialogInterface dialog, int which) {
        // Does nothing until a year, month or one-time click has stored an action.
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    public final String getPurchaseTag() {
        // For example, sourceName "settings" gives "settings_Purchase", and a null sourceName
        // gives "null_Purchase".
        return sourceName + "_Purchase";
    }

    @Override
    public void onRewardGot(Object moduleData) {
        Analytics.logClick(getPurchaseTag(), "getReward");
    }

    @Override
    public void onVideoLoad(Ad2 video) {
        AdCallbacks.ignoreLoad(this, video);
    }

    @Override
    public void onVideoReady(Ad2 video) {
        Analytics.logClick(getPurchaseTag(), "videoLoaded");
        // Shows the video as soon as it is ready.
        video.show();
    }

    @Override
    public void onVideoPlayed() {
        AdCallbacks.ignoreClose(this);
    }

    @Override
    public void onVideoClosed() {
        // Closing the video also closes this dialog; a failed video does the same.
        dismissDialog();
    }

    @Override
    public void onVideoFailed(final Ad2 video) {
        Analytics.logClick(getPurchaseTag(), "videoFailed");
        dismissDialog();
    }

    @Override
    public void onShowPending() {
        // Scrolls the content back to the top, then sets the pending flag, which the next back
        // press clears.
        binding.getValue().scrollView.scrollTo(0, 0);
        purchaseViewModel.setPending(true);
    }

    /**
     * Cancelling changes no state; the visible flag stays as it was.
     */
    @Override
    public void onPurchaseCancelled() {
    }

    @Override
    public void onPurchaseUpdated(boolean purchased) {
        // Clears the visible flag and copies the purchased state into the loading flag.
        purchaseViewModel.setVisible(false);
        purchaseViewModel.setLoading(purchased);
    }

    /**
     * Each static method below forwards to one instance method of the given dialog and adds no
     * checks.
     */
    public static void applyQueryResult(PurchaseDialog dialog, BillingResult billingResult, List<ProductDetails> productDetailsResult) {
        dialog.applyQueryResult(billingResult, productDetailsResult);
    }

    public static void runRestore(PurchaseDialog dialog) {
        dialog.handleRestoreSuccess();
    }

    public static void applyPurchasesResult(PurchaseDialog dialog, Runnable action, BillingResult billingResult, List purchases) {
        dialog.applyPurchasesResult(action, billingResult, purchases);
    }

    public static void applyBillingListener(PurchaseDialog dialog, BillingManager billingClient) {
        dialog.purchaseInApp(billingClient);
    }

    public static void onDialogCancel(PurchaseDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.openSettingsDialog(dialogInterface, which);
    }

    public static void showPrices(PurchaseDialog dialog) {
        dialog.configureProducts();
    }

    public static void purchaseYearly(PurchaseDialog dialog) {
        dialog.purchaseYearlySub();
    }

    public static void applySubscriptionResult(PurchaseDialog dialog, String sid, BillingResult billingResult, List<ProductDetails> productDetailsResult) {
        dialog.applyQueryResultPurchase(sid, billingResult, productDetailsResult);
    }

    public static void purchaseMonthly(PurchaseDialog dialog) {
        dialog.purchaseMonthlySub();
    }

    public static void queryInAppProduct(PurchaseDialog dialog, BillingManager billingClient, Runnable action) {
        dialog.queryInAppAndRun(billingClient, action);
    }

    public static void applyQueryProductResult(PurchaseDialog dialog, Runnable action, BillingResult billingResult, List<ProductDetails> productDetailsResult) {
        dialog.applyQueryProductResult(action, billingResult, productDetailsResult);
    }

    public static void onDialogOk(PurchaseDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.confirmDialog(dialogInterface, which);
    }

    public static void purchaseLifetime(PurchaseDialog dialog) {
        dialog.purchaseLifeTime();
    }

    public static void queryInAppPurchases(PurchaseDialog dialog, BillingManager billingClient) {
        dialog.queryInAppPurchase(billingClient);
    }

    public static void onCloseClick(PurchaseDialog dialog, View view) {
        dialog.onBackClick(view);
    }

    public static void restoreSubscriptions(PurchaseDialog dialog) {
        dialog.checkNetworkRestore();
    }

    /**
     * Lets the anonymous Dialog in onCreateDialog reach the view model.
     */
    public static MarkupState getViewModel(PurchaseDialog dialog) {
        return dialog.purchaseViewModel;
    }

    public final void onBackClick(View view) {
        // view is not read.
        this.onBackPressedHandled();
    }

    @Override
    public boolean isFromSettings() {
        // true only for dialogs made by newInstance2 with fromSettings true.
        return this.fromSettings;
    }

    public interface PurchaseCallback {
        /**
         * onDismiss always passes null.
         */
        void onResult(PurchaseResult result);
    }
}
