package listener;

/**
 * The purchase dialog as its view model (PurchaseViewModel) talks to it: the plan, restore,
 * close and subscription clicks, the declaration link, and whether the dialog opened for the
 * one-time (lifetime) offer.
 */
public interface PurchaseActionListener {
    void onMonthlyClick();

    void onYearlyClick();

    void onOneTimeClick();

    void onRestoreClick();

    void onCloseClick();

    void onManageSubscriptionsClick();

    void onScrollToTop();

    boolean isOneTimeMode();
}
