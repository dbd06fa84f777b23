/*
 * Adds show and close tracking for full-screen ads on top of AbstractAd: show() marks the ad as
 * showing and hands off to doShow, and onClose marks it closed. A shown ad no longer counts as
 * loaded until startLoading clears both flags. Opening or clicking the ad sets expireTime to -1,
 * so canShow stays false after that. A click also installs lifecycle callbacks that finish a known
 * ad activity when the user returns to it after it was stopped.
 */
package app.ad.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads2.Ad2;
import app.ads2.AdConfig;
import app.ads2.AdLogger;
import app.lifecycle.ActivityTracker;
import lookup.ServiceLocator;
import app.util.ConfigUtils;

public abstract class BaseFullScreenAd<T> extends AbstractAd<T> {
   public boolean showing;
   public boolean closed;

   public BaseFullScreenAd(AdConfig<T> adConfig, Ad2.AdListener listener) {
      super(adConfig, listener);
      this.showing = false;
      this.closed = false;
   }

   @Override
   public final boolean isLoading() {
      // True from show() until onClose() is called.
      return this.showing && !this.closed;
   }

   @Override
   public boolean isRefreshable() {
      // Off unless the remote flag enable_full_ad_race_feature is true.
      return ConfigUtils.getBooleanOrDefault("enable_full_ad_race_feature", false);
   }

   @Override
   public boolean isAdLoaded() {
      return super.isAdLoaded() && !this.showing;
   }

   @Override
   public final void show() {
      AdLogger.logDebug("Ad id: %s, showAd", this.adConfig.id);
      // Set before doShow so isAdLoaded already returns false while the ad is being shown.
      this.showing = true;
      this.doShow();
   }

   public abstract void doShow();

   public void onClose() {
      AdLogger.logDebug("Ad id: %s, onCloseAd", this.adConfig.id);
      this.closed = true;
      if (this.listener != null) {
         this.listener.onAdClosed();
      }

   }

   public void onOpen() {
      AdLogger.logDebug("Ad id: %s, onOpenAd", this.adConfig.id);
      // An opened ad cannot be shown again, because canShow turns false.
      this.expireTime = -1L;
      if (this.listener != null) {
         this.listener.onAdDismissed();
      }

   }

   @Override
   public void onClick() {
      super.onClick();
      this.registerAdActivityWatcher();
   }

   public final void registerAdActivityWatcher() {
      Activity activity = ServiceLocator.get(ActivityTracker.class).getForegroundActivity();
      // With no foreground activity or no application, no watcher is registered.
      if (activity != null) {
         Application app = activity.getApplication();
         if (app == null) {
            return;
         }

         String adId = this.adConfig.id;
         app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Each click registers a new callback, so each registration has its own flag.
            public boolean stopped = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            // An ad activity that comes back after having been stopped is closed.
            @Override
            public void onActivityResumed(Activity activity) {
               if (BaseFullScreenAd.isAdActivity(activity.getClass().getName()) && this.stopped) {
                  AdLogger.logDebug("Ad id: %s, finish AdActivity on return after stopped: %s", adId, activity.getClass().getName());
                  activity.finish();
                  // Removing itself here means the callback finishes the ad activity at most once.
                  app.unregisterActivityLifecycleCallbacks(this);
               }

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
               if (BaseFullScreenAd.isAdActivity(activity.getClass().getName())) {
                  this.stopped = true;
               }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
               if (BaseFullScreenAd.isAdActivity(activity.getClass().getName())) {
                  app.unregisterActivityLifecycleCallbacks(this);
               }

            }
         });
      }
   }

   @Override
   public final long getExpireMillis(AdConfig<?> config) {
      long configExpire = config.expireMillis;
      // Uses the same -1 rule as the base class but reads full_ad_expire.
      return configExpire == -1L ? ConfigUtils.getLong("full_ad_expire") : configExpire;
   }

   public static boolean isAdActivity(String activityName) {
      return isGoogleAdActivity(activityName);
   }

   public static boolean isGoogleAdActivity(String activityName) {
      // Matches only these two exact class names.
      return "com.google.android.gms.ads.AdActivity".equals(activityName) || "com.google.android.libraries.ads.mobile.sdk.common.AdActivity".equals(activityName);
   }

   @Override
   public void startLoading() {
      super.startLoading();
      // Cleared after the base reset so a fresh load can be shown and counted as loaded again.
      this.showing = false;
      this.closed = false;
   }
}
