/*
 * Gate given to the ad load request. Each check reports whether the owning service has background
 * ads enabled at that moment.
 */
package app.syvedex;

import app.ads2.AdRequest;

public final class ShowAdCondition implements AdRequest.AdGate {

    public final BackgroundAdService owner;

    public ShowAdCondition(BackgroundAdService backgroundAdService) {
        this.owner = backgroundAdService;
    }

    @Override
    public final boolean check() {
        return this.owner.isBgAdEnabled();
    }
}
