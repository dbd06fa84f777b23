package app.ads3;

/**
 * Passes earned rewards from the shown ad to its owning loader.
 */
public final class RewardListener implements a9.s_2 {

    public final RewardedAdLoader owner;

    public RewardListener(RewardedAdLoader owner) {
      this.owner = owner;
    }

    @Override
    public final void d(x9.b_2 rewardItem) {
      RewardedAdLoader.deliverReward(owner, rewardItem);
    }
  }
