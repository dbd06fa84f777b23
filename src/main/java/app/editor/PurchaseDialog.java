package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.ads2.Ad2;
import app.ads2.AdCallbacks;
import app.billing.BillingManager;
import app.capture2.MarkupState;
import app.dialog.AcsSupport;
import app.dialog.Analytics;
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
import com.android.billingclient.api.a_2;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;
import n4.k_2;
import n4.q_2;
import photo.editor.ui.CropListener;
import pro.capture.screenshot.databinding.FragmentPurchaseDialogBinding;
import yb.b_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paywall dialog for yearly and monthly subscriptions and a lifetime in-app product. It loads
 * prices, launches and restores purchases, and reacts to purchase change callbacks.
 */
public class PurchaseDialog extends BaseDialogFragment implements CropListener, Ad2.AdListener, PurChangeReceiver.PurChangeListener {

    public String sourceName;
    /**
     * Keyed by each entry's c() id, the same id launchPurchase looks up. A repeated id replaces
     * the earlier entry, and the map is never cleared.
     */
    public final Map<String, k_2> productDetails = new HashMap<>();
    public final ViewBindingLazy<FragmentPurchaseDialogBinding> binding = new ViewBindingLazy<>(ii.a_2.c(FragmentPurchaseDialogBinding.class), this, wh.l_2.a(new EditorLifecycleOwnerProvider(this)));
    public boolean fromSettings;
    public final MarkupState purchaseViewModel = new MarkupState(this);
    /**
     * Holds the last purchase step chosen, so confirmDialog can run that choice again.
     */
    public Runnable pendingAction;
    /**
     * May be null. When set, it gets onResult(null) on every dismissal, so a null result says
     * nothing about whether anything was bought.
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
     * Uses a().a() when a() is non-null, else the first price of the first entry in e(). Gives an
     * empty string when e() is null or empty or that entry has no prices.
     */
    public static String getProductPriceText(k_2 productDetails) {
        if (productDetails.a() != null) {
            return productDetails.a().a();
        } else {
            List<k_2.e_2> pricingPhaseList = productDetails.e();
            if (pricingPhaseList != null && !pricingPhaseList.isEmpty()) {
                List<k_2.c_2> priceList = pricingPhaseList.get(0).b().a();
                if (!priceList.isEmpty()) {
                    return priceList.get(0).a();
                }
            }
        }
        return "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back first clears the view model's visible flag, then its pending flag. Only when both
        // are already false does it close the dialog.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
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
        // This runs inside onCreate, where isResumed() is false, so checkPlayServices never shows
        // its resolution dialog from this call.
        queryProducts();
        ConfigUtils.runAfterCheck(true, true, new RefreshRunnable(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Runs on every dismissal, bought or not.
        purchaseViewModel.setVisible(false);
        if (callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * Toolbar back leaves the pending state first, otherwise it dismisses. Unlike the dialog's
     * back key, it ignores the visible flag.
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

    /**
     * Restore needs network, a billing component and passing Play services. It queries "subs"
     * purchases first and hands ActionRunnable restoreAction to run afterwards.
     */
    public final void restorePurchases() {
        // Returns before the visible flag is set, so nothing is left showing.
        if (!SystemUiUtils.isNetworkConnected()) {
            ToastUtils.showToast(R.string.no_network);
            return;
        }
        BillingManager billingClient = AppContextHolder.getComponent();
        if (billingClient == null || !checkPlayServices(getActivity())) {
            return;
        }
        purchaseViewModel.setVisible(true);
        RestoreRunnable restoreAction = new RestoreRunnable(this, billingClient);
        // The listener receives "subs" purchases and then runs ActionRunnable.
        queryInAppProduct2(billingClient, "subs", new ActionRunnable(this, billingClient, restoreAction));
    }

    public final void purchaseInApp(BillingManager billingClient) {
        if (isVisible() || getActivity() == null) {
            billingClient.refreshPurchases(new EditorNotifyAction(this));
        }
    }

    public final void queryInAppAndRun(BillingManager billingClient, Runnable action) {
        queryInAppProduct2(billingClient, "inapp", action);
    }

    /**
     * action may be null. It runs only when the dialog is visible or has no activity.
     */
    public final void applyPurchasesResult(Runnable action, a_2 billingResult, List purchases) {
        if (isVisible() || getActivity() == null) {
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * Runs action whatever the result code was, so action must not be null.
     */
    public final void applyQueryProductResult(Runnable action, a_2 billingResult, q_2 productDetailsResult) {
        updateProducts(billingResult, productDetailsResult.a());
        action.run();
    }

    /**
     * Only result code 0 updates anything. On any other code the map and the price texts keep
     * their earlier values.
     */
    public final void updateProducts(a_2 billingResult, List<k_2> productDetailsList) {
        if (billingResult.c() == 0) {
            for (k_2 packageDetails : productDetailsList) {
                productDetails.put(packageDetails.c(), packageDetails);
                updateProductDetails(packageDetails);
            }
        }
    }

    /**
     * Null is ignored. The price is cached even when it is an empty string. Only the three known
     * ids reach the view model; any other id is only cached.
     */
    public final void updateProductDetails(k_2 packageDetails) {
        if (packageDetails == null) {
            return;
        }
        Log.logInfo("PurchaseDialog", "updateProductDetails: %s", packageDetails.toString());
        String price = getProductPriceText(packageDetails);
        Log.logInfo("PurchaseDialog", "setProductPrice: %s = %s", packageDetails.c(), price);
        ProductUtil.cachePrice(packageDetails.c(), price);
        String sid = packageDetails.c();
        // A null id would throw here, because a switch on a String dereferences it.
        switch (sid) {
            case "pro_life_time":
                purchaseViewModel.setPriceText(price);
                break;
            // Keep this id-to-field mapping in step with configureProducts, which fills the same
            // fields from the cache.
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
        purchaseViewModel.setVisible(false);
        showPurchaseError(getActivity(), -701);
    }

    public final void checkNetworkRestore() {
        MainThread.runOnMain(new StartTaskRunnable(this));
    }

    /**
     * Clears the visible flag even on a failed query. updateProducts then leaves the products as
     * they were.
     */
    public final void applyQueryResult(a_2 billingResult, q_2 productDetailsResult) {
        purchaseViewModel.setVisible(false);
        updateProducts(billingResult, productDetailsResult.a());
    }

    public final void queryInAppPurchase(BillingManager billingClient) {
        billingClient.queryProducts(ProductUtil.buildProductParams("inapp"), new BillingQueryListener(this));
    }

    public final void queryInAppProduct2(BillingManager billingClient, String productType, Runnable action) {
        PurchaseUpdateListener listener = new PurchaseUpdateListener(this, action);
        billingClient.queryPurchases(productType, listener);
    }

    /**
     * Fills the view model before any query answers: the remote footer, or a formatted fallback
     * when that is empty, plus prices cached by earlier queries.
     */
    public final void configureProducts() {
        String footer = ConfigUtils.getString("purchase_config_declare");
        if (!TextUtils.isEmpty(footer)) {
            purchaseViewModel.footer = footer;
        } else {
            purchaseViewModel.footer = StringUtils.getFormattedRes(R.string.purchase_declare_des, R.string.app_name, R.string.app_name);
        }
        purchaseViewModel.setPriceText(ProductUtil.getCachedPrice("pro_life_time"));
        purchaseViewModel.setSubtitle(ProductUtil.getCachedPrice("pro_monthly_v1"));
        purchaseViewModel.setTitle(ProductUtil.getCachedPrice("pro_yearly"));
        purchaseViewModel.setLoading(AppConfigUtils.isNetworkReady());
        purchaseViewModel.setDismissed(true);
    }

    /**
     * configureProducts runs before setViewModel, so the first binding already carries the footer
     * and the cached prices.
     */
    public void bindView(FragmentPurchaseDialogBinding binding) {
        binding.toolbar.setNavigationOnClickListener(new SkitchClickListener(this));
        configureProducts();
        binding.setViewModel(purchaseViewModel);
        binding.N();
        Analytics.logPageView(getPurchaseTag());
    }

    @Override
    public void onAdFinished() {
        AdCallbacks.ignoreFinish(this);
    }

    /**
     * Subscription details are queried first. RunnableTask is handed on with the billing component
     * to carry the flow further.
     */
    public final void queryProducts() {
        if (!SystemUiUtils.isNetworkConnected()) {
            ToastUtils.showToast(R.string.no_network);
            return;
        }
        BillingManager billingClient = AppContextHolder.getComponent();
        if (billingClient == null || !checkPlayServices(getActivity())) {
            return;
        }
        purchaseViewModel.setVisible(true);
        RunnableTask detailAction = new RunnableTask(this, billingClient);
        billingClient.queryProducts(ProductUtil.buildProductParams("subs"), new BillingResultListener(this, detailAction));
    }

    /**
     * Acts only while visible and attached. On code 0 the map is refreshed and billing launches
     * with the entry for sid. Any other code clears the visible flag and shows the error dialog
     * with that code.
     */
    public final void applyQueryResultPurchase(String sid, a_2 billingResult, q_2 productDetailsResult) {
        if (!isVisible() || getActivity() == null) {
            return;
        }
        if (billingResult.c() == 0) {
            for (k_2 packageDetails : productDetailsResult.a()) {
                productDetails.put(packageDetails.c(), packageDetails);
            }
            AppContextHolder.getComponent().launchBillingFlow(getActivity(), productDetails.get(sid));
        } else {
            purchaseViewModel.setVisible(false);
            showPurchaseError(getActivity(), billingResult.c());
        }
    }

    /**
     * Any check result other than 0 returns false, and the resolution dialog uses request code
     * 100. Callers return before setting the visible flag when this is false.
     */
    public final boolean checkPlayServices(FragmentActivity activity) {
        int resultCode = ea.g_2.q().i(activity);
        if (resultCode != 0) {
            // offer the Play services resolution dialog only while on screen
            if (isResumed()) {
                ea.g_2.q().n(activity, resultCode, 100).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Retry runs DialogCancelListener. Cancel has no listener and only closes the alert.
     */
    public final void showPurchaseError(Context context, int responseCode) {
        new androidx.appcompat.app.a_2.a_3(context)
                .t(R.string.purchase_failed)
                .i(getString(R.string.purchase_failed_des) + "\n\nError Code: " + responseCode)
                .k(R.string.kn_cancel, null)
                .p(R.string.kn_retry, new DialogCancelListener(this)).x();
    }

    public final void showRestoreNotFound() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new b_2(getActivity())
                    .t(R.string.restore_not_found_title)
                    .h(R.string.restore_not_found_message)
                    .p(R.string.restore_not_found_ok, null)
                    .k(R.string.restore_not_found_contact, new DialogConfirmListener(this)).x();
        }
    }

    public final void handleRestoreSuccess() {
        // Returns early when detached or finishing, and the visible flag keeps its value.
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

    /**
     * Each purchase button stores its step in pendingAction before running it, so the latest
     * choice is the one replayed.
     */
    @Override
    public void onYearClick() {
        Analytics.logEvent(getPurchaseTag(), "year");
        pendingAction = new EditorRefreshAction(this);
        pendingAction.run();
    }

    @Override
    public void onMonthClick() {
        Analytics.logEvent(getPurchaseTag(), "month");
        pendingAction = new ForwardRunnable(this);
        pendingAction.run();
    }

    @Override
    public void onOneTimeClick() {
        Analytics.logEvent(getPurchaseTag(), "oneTime");
        boolean isRestricted = AppMiscUtil.isRestricted();
        // When both checks hold, the pay page opens and pendingAction keeps its previous value.
        if (isRestricted && AcsSupport.isPurchaseProApp()) {
            NavUtil.openPayPage(getActivity());
        } else {
            pendingAction = new CleanupRunnable(this);
            pendingAction.run();
        }
    }

    @Override
    public void onRestoreClick() {
        Analytics.logEvent(getPurchaseTag(), "restore");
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

    /**
     * Sets the visible flag in both paths. An id not yet in productDetails is queried first, with
     * BillingErrorListener carrying sid; a known id launches billing at once.
     */
    public final void launchPurchase(String sid, String skuType) {
        if (AppContextHolder.getComponent() == null || !checkPlayServices(getActivity())) {
            return;
        }
        purchaseViewModel.setVisible(true);
        if (!productDetails.containsKey(sid)) {
            AppContextHolder.getComponent().queryProduct(skuType, sid, new BillingErrorListener(this, sid));
            return;
        }
        AppContextHolder.getComponent().launchBillingFlow(getActivity(), productDetails.get(sid));
    }

    public final void openSettingsDialog(DialogInterface dialog, int which) {
        FeedbackUtils.showFeedbackDialog(getActivity());
    }

    public final void confirmDialog(DialogInterface dialog, int which) {
        if (pendingAction != null) {
            pendingAction.run();
        }
    }

    /**
     * Analytics tag. For example, sourceName "settings" gives "settings_Purchase", and a null
     * sourceName gives "null_Purchase".
     */
    public final String getPurchaseTag() {
        return sourceName + "_Purchase";
    }

    @Override
    public void onRewardGot(Object moduleData) {
        Analytics.logEvent(getPurchaseTag(), "getReward");
    }

    @Override
    public void onVideoLoad(Ad2 video) {
        AdCallbacks.ignoreLoad(this, video);
    }

    @Override
    public void onVideoReady(Ad2 video) {
        Analytics.logEvent(getPurchaseTag(), "videoLoaded");
        video.show();
    }

    @Override
    public void onVideoPlayed() {
        AdCallbacks.ignoreClose(this);
    }

    @Override
    public void onVideoClosed() {
        dismissDialog();
    }

    @Override
    public void onVideoFailed(final Ad2 video) {
        Analytics.logEvent(getPurchaseTag(), "videoFailed");
        dismissDialog();
    }

    @Override
    public void onShowPending() {
        // Scrolls back to the top before the pending state is shown.
        binding.getValue().scrollView.scrollTo(0, 0);
        purchaseViewModel.setPending(true);
    }

    @Override
    public void onPurchaseCanceled() {
    }

    @Override
    public void onPurchaseStateChanged(boolean purchased) {
        purchaseViewModel.setVisible(false);
        purchaseViewModel.setLoading(purchased);
    }

    /**
     * These static bridges let the separate listener and runnable classes reach the instance
     * methods.
     */
    public static void applyQueryResult(PurchaseDialog dialog, a_2 billingResult, q_2 productDetailsResult) {
        dialog.applyQueryResult(billingResult, productDetailsResult);
    }

    public static void runRestore(PurchaseDialog dialog) {
        dialog.handleRestoreSuccess();
    }

    public static void applyPurchasesResult(PurchaseDialog dialog, Runnable action, a_2 billingResult, List purchases) {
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

    public static void applySubscriptionResult(PurchaseDialog dialog, String sid, a_2 billingResult, q_2 productDetailsResult) {
        dialog.applyQueryResultPurchase(sid, billingResult, productDetailsResult);
    }

    public static void purchaseMonthly(PurchaseDialog dialog) {
        dialog.purchaseMonthlySub();
    }

    public static void queryInAppProduct(PurchaseDialog dialog, BillingManager billingClient, Runnable action) {
        dialog.queryInAppAndRun(billingClient, action);
    }

    public static void applyQueryProductResult(PurchaseDialog dialog, Runnable action, a_2 billingResult, q_2 productDetailsResult) {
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
        this.onBackPressedHandled();
    }

    @Override
    public boolean isFromSettings() {
        return this.fromSettings;
    }

    public interface PurchaseCallback {
        void onResult(PurchaseResult result);
    }
}
