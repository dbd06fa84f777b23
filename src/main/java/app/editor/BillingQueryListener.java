/*
 * Billing query callback that forwards the billing result and the query result, together with the
 * dialog captured at construction, to PurchaseDialog.applyQueryResult.
 */
package app.editor;

import billing.QueryResult;
import billing.QueryResultListener;

public final class BillingQueryListener implements QueryResultListener {
    public final PurchaseDialog owner;

    public BillingQueryListener(final PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onQueryResult(final com.android.billingclient.api.BillingResult result, final QueryResult queryResult) {
        PurchaseDialog.applyQueryResult(this.owner, result, queryResult);
    }
}
