/*
 * Adapts the billing query callback to PurchaseDialog.applySubscriptionResult, passing on the
 * owning dialog and a message captured at construction along with the billing result and the query
 * result.
 */
package app.editor;

import billing.QueryResult;
import billing.QueryResultListener;

public final class BillingErrorListener implements QueryResultListener {
    public final PurchaseDialog owner;
    public final String message;

    public BillingErrorListener(final PurchaseDialog owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onQueryResult(final com.android.billingclient.api.BillingResult result, final QueryResult queryResult) {
        PurchaseDialog.applySubscriptionResult(this.owner, this.message, result, queryResult);
    }
}
