/*
 * Builds the ad config list for each placement kind. Each build method returns null when the
 * request is not allowed. Otherwise it registers base configs under short source keys and lets
 * AdConfigParser keep only the sources, ids and sizes named in the remote spec for
 * request.configKey. The Audience Network sources are registered only when AdFeatures.isFanEnabled
 * is true, so spec entries naming them are skipped otherwise.
 */
package app.ads2;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

import ads.facebook.InterstitialAdHolder;
import ads.facebook.NativeAdHolder;
import ads.facebook.NativeBannerAdHolder;

import app.ads3.BannerAdLoader;
import app.ads3.InterstitialAdLoader;
import app.ads3.NativeAdLoader;
import app.ads3.OpenAdLoader;
import app.ads3.RewardedAdLoader;
import app.request.RequestOptions;
import app.util.DisplayUtils;

import adviews.NativeViewFactories;

import lookup.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPlacements {

    /**
     * The width is the screen width in dp, e.g. 1080 px at density 2.625 gives 411 dp. Falls back
     * to defaultHeight when the computed size equals AdSize.INVALID.
     */
    public static int getAdaptiveHeight(int defaultHeight) {
        Context context = ServiceLocator.get(RequestOptions.class).getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int adWidth = (int) (dm.widthPixels / dm.density);
        // AdSize here is the imported Google Mobile Ads class, which shadows this package's AdSize
        // enum.
        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        // Callers pass the request's max height, so a valid adaptive size overrides it.
        return size != AdSize.INVALID ? size.getHeight() : defaultHeight;
    }

    public static List<AdConfig> buildListingPlacements(AdRequest request){

        if(!request.isAllowed()){
            // Null, not an empty list, so callers can tell this apart from a spec with no matches,
            // which gives an empty list.
            return null;
        }
        Map<String, AdConfig> placements = new HashMap<>();
        // Base configs only supply factories and size defaults; ids come from the spec.
        placements.put("abf", new AdConfig.Builder().setFactory(InterstitialAdLoader.factory).build());
        placements.put("abo", new AdConfig.Builder().setFactory(OpenAdLoader.factory).build());
        if(AdFeatures.isFanEnabled()){
            placements.put("fanf", new AdConfig.Builder().setFactory(InterstitialAdHolder.FACTORY).build());
        }
        // Keys present here but absent from the spec add nothing, and spec sources missing here
        // are ignored.
        return AdConfigParser.parseConfigs(request.configKey, placements);
    }

    public static List<AdConfig> buildDetailPlacements(AdRequest request){
        if(!request.isAllowed()){
            return null;
        }
        Map<String, AdConfig> placements = new HashMap<>();
        // The native config keeps width and height at -1 unless the spec sets them.
        placements.put("abn", new AdConfig.Builder().setFactory(NativeAdLoader.factory).setViewFactory(NativeViewFactories.DETAIL_NATIVE).build());
        // Screen width after pxToDp, minus 24, truncated toward zero: 411.4 gives 387.
        int bannerWidth = (int) (DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) - 24.0F);
        placements.put("abb", new AdConfig.Builder().setFactory(BannerAdLoader.factory)
                .setWidth(resolveMaxWidth(request, bannerWidth)).setHeight(resolveMaxHeight(request, 250)).build());
        if(AdFeatures.isFanEnabled()){
            placements.put("fann", new AdConfig.Builder().setFactory(NativeAdHolder.FACTORY)
                    .setViewFactory( NativeViewFactories.DETAIL_FAN).build());
        }
        // List order comes from the spec ids, not from this map's hash order.
        return AdConfigParser.parseConfigs(request.configKey, placements);
    }

    public static int resolveMaxHeight(AdRequest request, int def) {
        // Only a positive value counts: maxHeight 0, the builder default, gives def.
        return request.maxHeight > 0 ? request.maxHeight : def;
    }
    public static int resolveMaxWidth(AdRequest request, int def) {
        return request.maxWidth > 0 ? request.maxWidth : def;
    }


    public static List<AdConfig> buildSearchPlacements(AdRequest request){
        if(!request.isAllowed()){
            return null;
        }
        Map<String, AdConfig> placements = new HashMap<>();
        placements.put("abn", new AdConfig.Builder().setFactory(NativeAdLoader.factory).setViewFactory(NativeViewFactories.SEARCH_NATIVE).build());
        // Same width rule as the detail list.
        int bannerWidth = (int) (DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) - 24.0F);
        placements.put("abb", new AdConfig.Builder().setFactory(BannerAdLoader.factory)
                .setWidth(resolveMaxWidth(request, bannerWidth)).setHeight(resolveMaxHeight(request, 250)).build());
        if(AdFeatures.isFanEnabled()){
            placements.put("fann", new AdConfig.Builder().setFactory(NativeAdHolder.FACTORY)
                    .setViewFactory(NativeViewFactories.SEARCH_FAN)
                    .build());
        }
        return AdConfigParser.parseConfigs(request.configKey, placements);
    }



    public static List<AdConfig> buildFeedPlacements(AdRequest request){
        if(!request.isAllowed()){
            return null;
        }
        Map<String, AdConfig> placements = new HashMap<>();
        // Native feed height is the request's positive maxHeight, or else 120.
        placements.put("abn", new AdConfig.Builder().setFactory(NativeAdLoader.factory)
                .setViewFactory(NativeViewFactories.FEED_NATIVE).setHeight(resolveMaxHeight(request, 120)).build());
        placements.put("abb", new AdConfig.Builder().setFactory(BannerAdLoader.factory)
                .setHeight(getAdaptiveHeight(resolveMaxHeight(request, 50))).build());
        if(AdFeatures.isFanEnabled()){
            placements.put("fann", new AdConfig.Builder().setFactory(NativeAdHolder.FACTORY)
                    .setViewFactory(NativeViewFactories.FEED_FAN)
                    .setHeight(resolveMaxHeight(request, 130)).build());
        }
        return AdConfigParser.parseConfigs(request.configKey, placements);
    }


    public static List<AdConfig> buildMapPlacements(AdRequest request){
        if(!request.isAllowed()){
            return null;
        }
        Map<String, AdConfig> placements = new HashMap<>();
        placements.put("abo", new AdConfig.Builder().setFactory(OpenAdLoader.factory).build());
        placements.put("abf", new AdConfig.Builder().setFactory(InterstitialAdLoader.factory).build());
        // Same sources as the listing list, without the Audience Network one.
        return AdConfigParser.parseConfigs(request.configKey, placements);
    }

    public static List<AdConfig> buildSinglePlacements(AdRequest request){
        if(!request.isAllowed()){
            return null;
        }
        Map<String, AdConfig> placements = new HashMap<>();
        // Only the rewarded source, so a spec naming any other source yields an empty list.
        placements.put("abr", new AdConfig.Builder().setFactory(RewardedAdLoader.factory).build());
        return AdConfigParser.parseConfigs(request.configKey, placements);

    }

    public static List<AdConfig> buildDefaultPlacements(AdRequest request){
        if(!request.isAllowed()){
            return null;
        }
        Map<String, AdConfig> placements = new HashMap<>();
        // Native and banner both take the adaptive banner height here.
        placements.put("abn", new AdConfig.Builder().setFactory(NativeAdLoader.factory).setViewFactory(NativeViewFactories.DEFAULT_NATIVE).setHeight(getAdaptiveHeight(resolveMaxHeight(request, 50))).build());
        placements.put("abb", new AdConfig.Builder().setFactory(BannerAdLoader.factory).setHeight(getAdaptiveHeight(resolveMaxHeight(request, 50))).build());
        if(AdFeatures.isFanEnabled()){
            // This source uses the native banner holder, unlike the native holder in the other
            // lists.
            placements.put("fann", new AdConfig.Builder().setFactory(NativeBannerAdHolder.FACTORY)
                    .setViewFactory(NativeViewFactories.DEFAULT_FAN)
                    .build());
        }
        return AdConfigParser.parseConfigs(request.configKey, placements);
    }
}
