/*
 * Defines the contract for one ad unit: an AdFactory builds it from an AdConfig and an AdListener,
 * load fetches it, show displays it, and the listener hears its lifecycle events. ViewFactory
 * turns a loaded object of type T into a View.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

/**
 * AdChain relies on getPriority (a lower value may replace a ready ad), isRefreshable and
 * isLoadInProgress.
 */
public interface Ad2<T> {

    void destroy2(Context context);

    void load(Context ctx);

    boolean canShow();

    boolean isLoading();

    boolean isAdLoaded();

    boolean isRefreshable();

    boolean isLoadInProgress();

    AdConfig<T> getConfig();

    void show();

    int getPriority();

    View createView(Context context);

    interface AdListener{

        void onAdStarted(Ad2 ad);

        void onAdLoaded(Ad2 ad);

        void onAdRewarded(Object value);

        void onAdFailed(Ad2 ad);

        void onAdClosed();

        void onAdLeftApp();

        void onAdDismissed();
    }

      interface ViewFactory<T>{
            View createView(Context context, T obj, AdConfig config);
        }

    interface AdFactory{
        /**
         * AdChain calls this once per config, passing itself as the listener.
         */
        Ad2 create(AdConfig config, AdListener listener);
    }
}
