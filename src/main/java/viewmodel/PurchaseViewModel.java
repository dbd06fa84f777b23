package viewmodel;

import androidx.databinding.BaseObservable;

import listener.PurchaseActionListener;

/**
 * State of the purchase dialog for FragmentPurchaseDialogBinding: the three plan prices and the
 * lifetime badge, the highlighted plan, loading, the pro state and the declaration page. Each
 * setter notifies the property id the binding maps to its views; setReady refreshes everything,
 * so the declaration texts (plain fields) are shown again after the dialog rebuilds them. Clicks go
 * to the listener: the monthly row, the one-time row and the premium button (yearly, or managing
 * subscriptions once pro) buy, the header closes, the declaration link opens the declaration.
 */
public class PurchaseViewModel extends BaseObservable {
    public static final int PLAN_MONTHLY = 0;
    public static final int PLAN_YEARLY = 1;
    public static final int PLAN_ONE_TIME = 2;

    public final PurchaseActionListener listener;
    /**
     * Text of the declaration link, for example "Purchase declaration >".
     */
    public String declareTitle;
    /**
     * Text of the declaration page.
     */
    public String declareText;
    public String monthlyPrice;
    public String yearlyPrice;
    public String lifetimePrice;
    public String lifetimeBadge;
    public boolean loading;
    public boolean pro;
    public boolean ready;
    public boolean declarationShown;
    /**
     * The plan last clicked, or -1 before any click.
     */
    public int selectedPlan = -1;

    public PurchaseViewModel(PurchaseActionListener listener) {
        this.listener = listener;
    }

    /**
     * The highlighted plan: the one clicked last; before any click the one-time row when the
     * dialog opened for the lifetime offer, else the yearly one. The mode is read here, not in the
     * constructor, because the dialog sets it after creating this model.
     */
    public int getSelectedPlan() {
        if (selectedPlan >= 0) {
            return selectedPlan;
        }
        return listener.isOneTimeMode() ? PLAN_ONE_TIME : PLAN_YEARLY;
    }

    public void setMonthlyPrice(String monthlyPrice) {
        this.monthlyPrice = monthlyPrice;
        notifyPropertyChanged(7);
    }

    public void setYearlyPrice(String yearlyPrice) {
        this.yearlyPrice = yearlyPrice;
        notifyPropertyChanged(24);
    }

    public void setLifetimePrice(String lifetimePrice) {
        this.lifetimePrice = lifetimePrice;
        notifyPropertyChanged(9);
    }

    public void setLifetimeBadge(String lifetimeBadge) {
        this.lifetimeBadge = lifetimeBadge;
        notifyPropertyChanged(8);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(15);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
        notifyPropertyChanged(11);
        notifyPropertyChanged(18);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        notifyChange();
    }

    public void setDeclarationShown(boolean declarationShown) {
        this.declarationShown = declarationShown;
        notifyPropertyChanged(17);
    }

    public boolean isDeclarationShown() {
        return declarationShown;
    }

    public void setSelectedPlan(int selectedPlan) {
        this.selectedPlan = selectedPlan;
        notifyPropertyChanged(14);
        notifyPropertyChanged(16);
        notifyPropertyChanged(19);
    }

    public String queryPriceMonthly() {
        return monthlyPrice;
    }

    public String queryPriceYearly() {
        return yearlyPrice;
    }

    public String queryPriceSingle() {
        return lifetimePrice;
    }

    public String purchaseRightText() {
        return lifetimeBadge;
    }

    /**
     * The price rows show once the texts are set up and the user is not pro yet; otherwise the
     * feature list shows in their place.
     */
    public boolean hasData() {
        return ready && !pro;
    }

    public boolean isActionTextVisible() {
        return !pro;
    }

    public boolean isScrollerVisible() {
        return declarationShown;
    }

    public boolean isMonthlySelected() {
        return getSelectedPlan() == PLAN_MONTHLY;
    }

    public boolean isYearlySelected() {
        return getSelectedPlan() == PLAN_YEARLY;
    }

    public boolean isOneTimeSelected() {
        return getSelectedPlan() == PLAN_ONE_TIME;
    }

    public void onHeaderTextClick() {
        listener.onCloseClick();
    }

    public void onMonthlyLayoutClick() {
        setSelectedPlan(PLAN_MONTHLY);
        listener.onMonthlyClick();
    }

    public void onPurchaseLayoutClick() {
        setSelectedPlan(PLAN_ONE_TIME);
        listener.onOneTimeClick();
    }

    public void onPremiumButtonClick() {
        if (pro) {
            listener.onManageSubscriptionsClick();
            return;
        }
        setSelectedPlan(PLAN_YEARLY);
        listener.onYearlyClick();
    }

    public void onRestoreLayoutClick() {
        listener.onRestoreClick();
    }

    public void onActionTextClick() {
        listener.onScrollToTop();
    }
}
