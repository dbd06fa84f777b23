/*
 * Loads an app-open ad when some thread runs it. The constructor only stores the context, ad unit
 * id, request provider and callback. run() asks the provider for a new request and passes all four
 * to a py instance, then calls its a() method.
 */
package app.appopen;

import android.content.Context;

import app.ads.AdRequestProvider;

import com.google.android.gms.internal.ads.kl0;
import com.google.android.gms.internal.ads.py;

public final class AppOpenLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AppOpenAd.LoadCallback callback;
    public final AdRequestProvider requestFactory;

    public AppOpenLoader(
            final Context context, final String adUnitId,
            final AdRequestProvider requestFactory,
            final AppOpenAd.LoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestFactory = requestFactory;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context c = context;
        String string = adUnitId;
        AdRequestProvider request = requestFactory;
        AppOpenAd.LoadCallback loadCallback = callback;

        try {
            // The request is built inside the try, so an IllegalStateException from createRequest
            // or from py is caught too.
            final py loader = new py(c,
                    string,
                    request.createRequest(),
                    loadCallback);
            loader.a();
        } catch (IllegalStateException e) {
            // The IllegalStateException is handed to kl0.c(c).a with the label "AppOpenAd.load"
            // and is not rethrown. Every other exception still reaches the caller of run().
            kl0.c(c).a(e, "AppOpenAd.load");
        }
    }
}
