/*
 * Ad gate passed to the gift ad load. check() opens the loading dialog, hides the gift button and
 * always returns true.
 */
package app.imageedit;

import app.ads2.AdRequest;

public final class GiftPermissionCheck implements AdRequest.AdGate {
    public final BaseToolbarActivity owner;

    public GiftPermissionCheck(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean check() {
        return BaseToolbarActivity.isGiftAvailable(owner);
    }
}
