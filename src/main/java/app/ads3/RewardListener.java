/*
 * Bridges the SDK reward callback to its owning RewardedAdLoader, which forwards the reward item
 * to the ad listener when one is set.
 */
package app.ads3;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardListener implements OnUserEarnedRewardListener {

    public final RewardedAdLoader owner;

    public RewardListener(RewardedAdLoader owner) {
      this.owner = owner;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
      RewardedAdLoader.deliverReward(owner, rewardItem);
    }
  }
