package app.imageedit;

import app.dialog.AdsHelper;

import app.ads2.AdRequest;

/**
 * Gate that is true only when AdsHelper.isSaveFullCanShow is true at the moment it is checked.
 */
public final class PermissionCheck implements AdRequest.AdGate {
    @Override
    public final boolean check() {
        return AdsHelper.isSaveFullCanShow();
    }
}
