package markuphome;


import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Loads the native ad again after a purchase change.
 */
public final class NativeAdListener2 implements Runnable {

    public final MarkupHomeActivity activity;

    public NativeAdListener2(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MarkupHomeActivity.onPurchaseUpdated$lambda$11(activity);
    }
}
