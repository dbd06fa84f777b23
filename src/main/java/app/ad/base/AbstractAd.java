/*
 * Tracks the lifecycle of one ad request and its content, leaving the request and its cleanup to
 * subclasses through doLoad and releaseResources. load() either reports cached content that has
 * not expired or calls startLoading() then doLoad(). The outcome arrives through onLoadSuccess or
 * onLoadError, which set the loaded, loading and expireTime fields that isAdLoaded, canShow and
 * isLoadInProgress read. After destroy2, the destroyed flag makes both outcome callbacks do
 * nothing until a new startLoading.
 */
package app.ad.base;

import android.content.Context;
import android.view.View;

import androidx.core.util.ObjectsCompat;

import app.ads2.Ad2;
import app.ads2.AdConfig;
import app.ads2.AdLogger;
import app.util.AppConfigUtils;
import app.util.ConfigUtils;

public abstract class AbstractAd<T> implements Ad2<T> {
   public final AdConfig<T> adConfig;
   public Ad2.AdListener listener;
   public long loadStartTime;
   public T content;
   /**
    * Wall-clock expiry in milliseconds; it is 0 while a load runs and -1 after a click, so canShow
    * is false in both cases.
    */
   public long expireTime;
   public boolean loading;
   /**
    * Set on success and also on error, so it marks a finished request rather than usable content.
    */
   public boolean loaded;
   public boolean destroyed;

   public AbstractAd(AdConfig<T> adConfig, Ad2.AdListener listener) {
      this.loading = false;
      this.loaded = false;
      this.destroyed = false;
      this.adConfig = adConfig;
      this.listener = listener;
   }

   // True while a load is in progress and still within its timeout.
   @Override
   public final boolean isLoadInProgress() {
      return this.loading && System.currentTimeMillis() - this.loadStartTime <= this.getLoadTimeoutMillis(this.adConfig);
   }

   @Override
   public final int getPriority() {
      return this.adConfig.index;
   }

   @Override
   public boolean isLoading() {
      return false;
   }

   @Override
   public final void load(Context context) {
      // Reuses content that is loaded and not expired, reporting it at once without making a new
      // request.
      if (this.isAdLoaded() && this.canShow()) {
         if (this.listener != null) {
            this.listener.onAdLoaded(this);
         }

      } else {
         this.startLoading();
         this.doLoad(context);
      }
   }

   @Override
   public boolean isAdLoaded() {
      // Checks content as well because loaded is also set after a failed load.
      return !this.destroyed && this.loaded && this.content != null;
   }

   @Override
   public void show() {
   }

   @Override
   public boolean canShow() {
      return System.currentTimeMillis() < this.expireTime;
   }

   @Override
   public boolean isRefreshable() {
      return true;
   }

   @Override
   public View createView(Context context) {
      if (this.adConfig != null && this.adConfig.viewFactory != null) {
         return this.adConfig.viewFactory.createView(context, this.content, this.adConfig);
      } else {
         return this.content instanceof View ? (View) this.content : null;
      }
   }

   @Override
   public final void destroy2(Context context) {
      // Setting this makes a later onLoadSuccess return false and a later onLoadError do nothing.
      this.destroyed = true;
      this.listener = null;
      this.releaseResources(context);
      AdLogger.logSuccess("Ad id: %s, destroyAd", this.adConfig.id);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null || this.getClass() != obj.getClass()) {
         return false;
      } else {
         AbstractAd<?> other = (AbstractAd<?>) obj;
         // Two ads of the same class are equal when their content is equal, including when both
         // have none.
         return ObjectsCompat.equals(this.content, other.content);
      }
   }

   @Override
   public int hashCode() {
      return ObjectsCompat.hash(this.content);
   }

   @Override
   public AdConfig<T> getConfig() {
      return this.adConfig;
   }

   public boolean useTestAds(Context context) {
      return AppConfigUtils.isDebugMode();
   }

   public void startLoading() {
      AdLogger.logDebug("Ad id: %s, loading", this.adConfig.id);
      this.loading = true;
      this.loaded = false;
      // Clearing destroyed lets a destroyed ad load again, though destroy2 has already dropped its
      // listener.
      this.destroyed = false;
      this.expireTime = 0L;
      this.loadStartTime = System.currentTimeMillis();
      if (this.listener != null) {
         this.listener.onAdStarted(this);
      }
   }

   public boolean onLoadSuccess(T content) {
      AdLogger.logError("Ad id: %s, load success", this.adConfig.id);
      if (this.destroyed) {
         return false;
      } else {
         this.content = content;
         // startLoading cleared loaded, so onAdLoaded fires once per load; a repeat success only
         // refreshes the content and expiry.
         boolean firstSuccess = !this.loaded;
         this.loaded = true;
         this.loading = false;
         // Example: with expireMillis 3600000, canShow stays true for one hour after this success.
         this.expireTime = System.currentTimeMillis() + this.getExpireMillis(this.adConfig);
         if (firstSuccess && this.listener != null) {
            this.listener.onAdLoaded(this);
         }
         return true;
      }
   }

   public void onLoadError(Object error) {
      AdLogger.logSuccess("Ad id: %s, load error: %s", this.adConfig.id, error);
      if (!this.destroyed) {
         // No failure is reported if a success or an earlier error already set loaded; setting
         // loaded below also keeps a later success from firing onAdLoaded.
         if (!this.loaded && this.listener != null) {
            this.listener.onAdFailed(this);
         }

         this.loaded = true;
         this.loading = false;
      }
   }

   public void onClick() {
      AdLogger.logDebug("Ad id: %s, onClickAd", this.adConfig.id);
      this.expireTime = -1L;
      if (this.listener != null) {
         this.listener.onAdLeftApp();
      }

   }

   public long getExpireMillis(AdConfig<?> config) {
      long configExpire = config.expireMillis;
      // A config value of -1 means the remote value ad_expire_time is used instead.
      return configExpire == -1L ? ConfigUtils.getLong("ad_expire_time") : configExpire;
   }

   public long getLoadTimeoutMillis(AdConfig<?> config) {
      long configTimeout = config.timeoutMillis;
      return configTimeout == -1L ? ConfigUtils.getLong("ad_load_timeout") : configTimeout;
   }

   public abstract void releaseResources(Context context);

   public abstract void doLoad(Context context);
}
