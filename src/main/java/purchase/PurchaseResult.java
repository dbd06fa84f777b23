package purchase;

/**
 * What the purchase dialog hands its PurchaseResultListener when it closes. The dialog hands
 * null on every dismiss, and its listeners only take the call as "the dialog is gone".
 */
public final class PurchaseResult {
}
