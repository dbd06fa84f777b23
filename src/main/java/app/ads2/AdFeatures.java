/*
 * Switches on optional ad SDKs: isFanEnabled decides once per process whether the Audience Network
 * source may be used, and initMobileAds sets up Google Mobile Ads.
 */
package app.ads2;

import android.content.Context;

import app.util.ConfigUtils;
import app.collection.CollectionUtil;
import app.util.Log;
import app.request.RequestOptions;
import lookup.ServiceLocator;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;

public class AdFeatures {

    public static Boolean fanEnabled;

    public static boolean isFanEnabled(){
        // Double-checked lazy init: the flag is read and the SDK initialized on the first call
        // only, so later flag changes are not seen.
        if (fanEnabled == null) {
            synchronized (AdFeatures.class) {
                if (fanEnabled == null) {
                    boolean enable = ConfigUtils.getBoolean("enable_fan_ad_source");
                    if (!enable) {
                        fanEnabled = false;
                    } else {
                        // Any Throwable from initialization, including a missing class, disables
                        // the source instead of crashing.
                        try {
                            AudienceNetworkAds.initialize(ServiceLocator.get(RequestOptions.class).getContext());
                            fanEnabled = true;
                        } catch (Throwable throwable) {
                            fanEnabled = false;
                        }
                    }
                    Log.logInfo("AdFeatures", "enable fan ad source: %s, result: %s", enable, fanEnabled);
                }
            }
        }
        return fanEnabled;
    }

    public static void initMobileAds(Context context, List<String> testDevices){

        MobileAds.initialize(context);
        // Mutes the audio of ads app-wide.
        MobileAds.setAppMuted(true);

        // When CollectionUtil finds the list empty, the request configuration is left as it is.
        if(!CollectionUtil.isEmpty(testDevices)){
            MobileAds.setRequestConfiguration(
                    new RequestConfiguration.Builder()
                            .setTestDeviceIds(testDevices)
                            .build()
            );
        }
    }

}
