/*
 * Keeps one ad chain per type string in a process-wide singleton and hands its events to a
 * caller's listener. load creates or reuses a ManagedAd for the type and sets its callback, which
 * restarts the chain. The status checks and canShow read the chain's current ad, cancel detaches
 * the callback, and release destroys the chain.
 */
package app.ads2;

import android.content.Context;

import java.util.HashMap;
import app.collection.CollectionUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public class AdManager {


    /**
     * Sits between an AdChain and a caller: the chain reports to it, and it forwards to the weakly
     * held callback or, for some events, logs when none is left.
     */
    public static class ManagedAd implements Ad2.AdListener{

        public final AdChain chain;
        /**
         * Weakly held, so the caller must keep its listener reachable elsewhere or events stop
         * once it is collected.
         */
        public WeakReference<Ad2.AdListener> callback;
        public final List<AdConfig> placements;
        public ManagedAd(Context context, List<AdConfig> placements){
            this.chain = new AdChain(context, placements, this );
            this.placements = placements;
        }

        @Override
        public void onAdStarted(Ad2 ad) {
            Ad2.AdListener listener = getCallback();
            if(listener != null){
                listener.onAdStarted(ad);
            }else{
                AdLogger.logInfo("Ad id %s start, no callback", ad.getConfig().id);
            }
        }

        @Override
        public void onAdLoaded(Ad2 ad) {
            Ad2.AdListener listener = getCallback();
            if(listener != null){
                listener.onAdLoaded(ad);
            }else{
                AdLogger.logInfo("Ad id %s success, no callback", ad.getConfig().id);
            }
        }

        @Override
        public void onAdRewarded(Object reward) {
            Ad2.AdListener listener = getCallback();
            if(listener != null){
                listener.onAdRewarded(reward);
            }
        }

        @Override
        public void onAdFailed(Ad2 ad) {
            Ad2.AdListener listener = getCallback();
            if(listener != null){
                listener.onAdFailed(ad);
            }else{
                AdLogger.logInfo("Ad id %s failed, no callback", ad.getConfig().id);
            }
        }

        @Override
        public void onAdClosed() {
            Ad2.AdListener listener = getCallback();
            if(listener != null){
                listener.onAdClosed();
            }else{
                AdLogger.logInfo("Ad id %s closed, no callback");
            }
        }

        @Override
        public void onAdLeftApp() {
            Ad2.AdListener listener = getCallback();
            if(listener != null){
                listener.onAdLeftApp();
            }
        }

        @Override
        public void onAdDismissed() {
            Ad2.AdListener listener = getCallback();
            if(listener != null){
                listener.onAdDismissed();
            }
        }

        public final Ad2.AdListener getCallback(){
            Reference<Ad2.AdListener> ref = callback;
            // Null after cancel or release, and also after the listener is collected.
            return ref == null ? null : ref.get();
        }

        // Replaces the callback and (re)starts loading the chain.
        public final void setCallback(Ad2.AdListener cb){
            this.callback = new WeakReference<>(cb);
            // start calls loadAt(0); on a chain that already has a ready ad, this reports
            // onAdLoaded to the new callback at once.
            chain.start();
        }
    }

    public static AdManager instance;
    public final Context appContext;
    public final HashMap<String, ManagedAd> loaders;
    public AdManager(Context context){
        // The application context is kept, not the one passed in.
        appContext = context.getApplicationContext();
        loaders= new HashMap<>();
    }

    public static AdManager getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    public void release(String type){
        ManagedAd ma =  loaders.remove(type);
        if(ma != null){
            // Callback cleared before destroy so no event reaches the caller.
            ma.callback = null;
            ma.chain.destroy();
        }
    }

    public boolean isReady(String type){
        ManagedAd ma =  loaders.get(type);
        return ma != null && ma.chain.isCurrentReady();
    }

    public boolean isLoaded(String type){
        ManagedAd ma =  loaders.get(type);
        return ma != null && ma.chain.isCurrentLoaded();
    }

    public boolean isLoading(String type){
        ManagedAd ma =  loaders.get(type);
        return ma != null && ma.chain.isCurrentLoading();
    }

    public boolean load(String type, List<AdConfig> placements, Ad2.AdListener callback){

        // An empty list returns false and leaves any chain for the type in place.
        if(CollectionUtil.isEmpty(placements)){
            return false;
        }

        // Reuse the existing chain only when the placements are unchanged.
        ManagedAd ma =  loaders.get(type);
        // List.equals relies on AdConfig.equals, so placements differing only in timing, order or
        // option reuse the old chain.
        if(ma == null || !placements.equals(ma.placements)){
            ma = new ManagedAd(appContext, placements);
            ManagedAd old = loaders.put(type, ma);
            if(old != null){
                old.callback = null;
                old.chain.destroy();
            }
        }
        // Runs on both paths, so every call runs loadAt(0) again.
        ma.setCallback(callback);
        return true;
    }

    public void cancel(String type){
        ManagedAd ma = loaders.get(type);
        if(ma != null){
            // Only detaches the callback; the chain keeps loading, and a later load with equal
            // placements reuses it.
            ma.callback = null;
        }
    }

    public boolean canShow(String type){
        ManagedAd ma =  loaders.get(type);
        // Shows the current ad if it is loaded rather than only checking; true means show was
        // called.
        return ma != null && ma.chain.showCurrent();
    }
}
