/*
 * Tries a list of ads in order as a fallback chain and relays their events to one outer listener.
 * Each config yields one ad with the chain as its listener; start loads position 0, each failure
 * loads the next position, and only the last position's failure is passed on. current and index
 * hold the ad in play, which the is-current checks and showCurrent read.
 */
package app.ads2;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

public class AdChain implements Ad2.AdListener{

    public final Context context;
    public Ad2 current;
    public int index = 0;
    public final LinkedList<Ad2> ads;
    public Ad2.AdListener listener;

    public AdChain(Context context, List<AdConfig> configs, Ad2.AdListener listener) {
        this.context = context;
        this.listener = listener;
        ads = new LinkedList<>();
        for(AdConfig config : configs){
            ads.add(config.factory.create(config, this ));
        }
    }

    @Override
    public void onAdStarted(Ad2 ad) {
        // Started and loaded events from an ad that is no longer current are dropped.
        if(listener != null && ad == current){
            listener.onAdStarted(ad);
        }
    }

    @Override
    public void onAdLoaded(Ad2 ad) {
        if(listener != null &&  ad == current){
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdRewarded(Object value) {
        if(listener != null){
            listener.onAdRewarded(value);
        }
    }

    public final boolean hasNext(){
        // With 3 ads, index 0 and 1 give true and 2 gives false.
        return index < ads.size() - 1;
    }

    public void destroy(){
        // Cleared first so events raised while ads are destroyed go nowhere.
        this.listener = null;
        for(Ad2 ad: ads){
            ad.destroy2(context);
        }
        ads.clear();
    }

    public boolean isCurrentReady(){
        return current != null && current.canShow();
    }

    public boolean isCurrentLoaded(){
        return current != null && current.isAdLoaded();
    }

    public boolean isCurrentLoading(){
        return current != null && current.isLoading();
    }

    public void start(){
        loadAt(0);
    }

    public final void loadAt(int index) {

        Ad2 next = this.ads.get(index);
        Ad2 crt = this.current;
        boolean success = crt != null && crt.isAdLoaded() && crt.canShow();

        if(success){
            if(listener != null){
                listener.onAdLoaded(crt);
            }
        }

        // A ready ad is only replaced by a refreshable one with a lower priority value.
        if(next != null
                && !next.isLoadInProgress()
                && (!success || (next.isRefreshable() && next.getPriority() < crt.getPriority()))
        ){
            // Example: a ready current ad of priority 2 gives way to a refreshable next ad of
            // priority 1 but not to one of priority 3; a next ad whose isLoadInProgress is true is
            // never switched to.
            this.index = index;
            this.current = next;
            next.load(context);
        }
    }

    public boolean showCurrent(){
        if(this.current != null && this.current.isAdLoaded()){
            this.current.show();
            return true;
        }
        return false;
    }
    @Override
    public void onAdFailed(Ad2 ad) {

        if(hasNext()){
            // ++index moves the position even if loadAt then declines to switch.
            loadAt(++index);
        }else{
            if(listener != null){
                listener.onAdFailed(ad);
            }
        }
    }

    @Override
    public void onAdClosed() {
        if(listener != null){
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdLeftApp() {
        if(listener != null){
            listener.onAdLeftApp();
        }
    }

    @Override
    public void onAdDismissed() {
        if(listener != null){
            listener.onAdDismissed();
        }
    }
}
