// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads, not served by the
// registry); with no fill no reward is ever earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
