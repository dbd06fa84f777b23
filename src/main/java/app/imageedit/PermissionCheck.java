package app.imageedit;

import app.core.AdPolicy;

import app.ads2.AdRequest;

/**
 * Gate that is true only when AdPolicy.canShowSaveFull is true at the moment it is checked.
 */
public final class PermissionCheck implements AdRequest.AdGate {
    @Override
    public final boolean check() {
        return AdPolicy.canShowSaveFull();
    }
}
