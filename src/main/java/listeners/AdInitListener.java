/*
 * Adapts the ad SDK's initialization-complete callback to a static method, passing the status on
 * unchanged and keeping no reference to any activity.
 */
package listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.melmevan.markup.annotable.activity.MarkupActivity;

/**
 * Hands the ad SDK's initialization status to MarkupActivity.onCallback.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        MarkupActivity.onCallback(status);
    }
}
