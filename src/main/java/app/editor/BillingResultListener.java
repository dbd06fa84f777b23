/*
 * Billing query callback that hands the captured PurchaseDialog and Runnable, plus the billing
 * result and the query result, to PurchaseDialog.applyQueryProductResult, which receives the
 * Runnable as its completion argument.
 */
package app.editor;

import billing.QueryResult;
import billing.QueryResultListener;

public final class BillingResultListener implements QueryResultListener {
    public final PurchaseDialog owner;
    public final Runnable onComplete;

    public BillingResultListener(final PurchaseDialog owner, final Runnable onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override
    public final void onQueryResult(final com.android.billingclient.api.BillingResult result, final QueryResult queryResult) {
        PurchaseDialog.applyQueryProductResult(this.owner, this.onComplete, result, queryResult);
    }
}
