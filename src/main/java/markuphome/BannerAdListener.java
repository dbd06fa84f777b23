package markuphome;


import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Loads the banner ad again after a purchase change.
 */
public final class BannerAdListener implements Runnable {

    public final MarkupHomeActivity activity;

    public BannerAdListener(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MarkupHomeActivity.onPurchaseUpdated$lambda$10(activity);
    }
}
