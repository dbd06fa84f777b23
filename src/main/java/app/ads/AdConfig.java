/*
 * Supplies default remote-config values for ads. getDefaultConfigs builds a mutable map of
 * interval, expiry and timeout defaults. It then passes that map to buildConfigs, which adds the
 * purchase and translation entries and uses AppConfigUtils.isDebugMode to pick one of two sets of
 * placement entries. Both sets write the same sixteen placement keys, so callers see the same key
 * set in either mode; only the debug set also overrides ad_load_timeout. The one map is filled in
 * place and returned, so later puts replace earlier defaults.
 */
package app.ads;

import app.util.AppConfigUtils;

import kotlin.collections.MapsKt;

import app.adcore.AdSettings;

import java.util.Map;

import kotlin.TuplesKt;

public class AdConfig implements AdSettings {

    /**
     * Each of these four strings equals a value that putTestAdConfigs writes inline, so editing a
     * constant here does not change what that method puts into the map.
     */
    @Deprecated
    public static final String TEST_ADS_ABO_CONFIG = "abo:ids=ca-app-pub-3940256099942544/1033173712";
    @Deprecated
    public static final String TEST_ADS_ABF_CONFIG = "abf:ids=ca-app-pub-3940256099942544/1033173712";
    @Deprecated
    public static final String TEST_ADS_ABB_CONFIG = "abb:ids=ca-app-pub-3940256099942544/6300978111";
    @Deprecated
    public static final String TEST_ADS_ABN_CONFIG = "abn:ids=ca-app-pub-3940256099942544/2247696110";
    /**
     * Created once when the class loads; the class holds no other state.
     */
    private static final Sentinel SENTINEL = new Sentinel();

    @Override
    public Map<String, String> getDefaultConfigs() {
        // All values are strings, and mutableMapOf gives a modifiable map so buildConfigs and the
        // two put methods can add and overwrite entries in it.
        Map<String, String> adConfigs = MapsKt.mutableMapOf(
                TuplesKt.to("p_k_p", "1546272000"),
                TuplesKt.to("purchase_interval", "600000"),
                TuplesKt.to("bg_ads_interval_v2", "21600000"),
                TuplesKt.to("bg_ads_show_delay", "0"),
                TuplesKt.to("splash_ad_interval", "1800000"),
                TuplesKt.to("gif_interval", "21600000"),
                TuplesKt.to("save_ad_interval", "7200000"),
                TuplesKt.to("full_ad_show_interval", "600000"),
                TuplesKt.to("full_ad_expire", "3600000"),
                TuplesKt.to("ad_expire_time", "300000"),
                TuplesKt.to("ad_load_timeout", "180000")
        );

        return buildConfigs(adConfigs);
    }

    /**
     * Mutates and returns the very map it receives, so the argument must be modifiable; an
     * immutable map would throw on the first put.
     */
    public Map<String, String> buildConfigs(Map<String, String> configs) {
        configs.put("purchase_config", "y=2.99,m=0.99,o=4.99,d=75");
        configs.put("translate_url", "https://poeditor.com/join/project/PROJECT_ID");

        // Example: the defaults set ad_load_timeout to 180000; in debug mode putTestAdConfigs
        // replaces it with 60000, otherwise it stays 180000.
        if (AppConfigUtils.isDebugMode()) {
            putTestAdConfigs(configs);
        } else {
            putProdAdConfigs(configs);
        }

        return configs;
    }

    /**
     * Overwrites the timeout first, then gives every placement key a single segment with one id;
     * several placements share an identical value.
     */
    public void putTestAdConfigs(Map<String, String> configs) {
        configs.put("ad_load_timeout", "60000");
        // Each value is a short tag such as abf, abo, abn or abb, then ":ids=" and the id list.
        configs.put("splash_ads_case_v2", "abf:ids=ca-app-pub-3940256099942544/1033173712");
        configs.put("bg_ads_case_v2", "abo:ids=ca-app-pub-3940256099942544/1033173712");
        configs.put("gift_ads_case_v2", "abf:ids=ca-app-pub-3940256099942544/1033173712");
        configs.put("sf_ads_case_v2", "abf:ids=ca-app-pub-3940256099942544/1033173712");
        configs.put("save_ads_case_v2", "abn:ids=ca-app-pub-3940256099942544/2247696110");
        configs.put("selector_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("stitch_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("split_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("doc_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("renrelix_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("edit_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("shot_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("screenlist_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("function_ads_case_v2", "abb:ids=ca-app-pub-3940256099942544/6300978111");
        configs.put("capture_dialog_card_v2", "abn:ids=ca-app-pub-3940256099942544/2247696110");
        configs.put("main_page_ads_case_v2", "abn:ids=ca-app-pub-3940256099942544/2247696110");
    }

    /**
     * Writes the same sixteen placement keys as putTestAdConfigs but leaves ad_load_timeout at its
     * default. Many values hold two segments joined by "^", each listing two comma-separated ids.
     * Segment order differs by key: save_ads_case_v2 starts with abn, while stitch_ads_case_v2
     * starts with abb.
     */
    public void putProdAdConfigs(Map<String, String> configs) {
        configs.put("splash_ads_case_v2", "abf:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("gift_ads_case_v2", "abf:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("bg_ads_case_v2", "abf:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("sf_ads_case_v2", "abf:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("save_ads_case_v2", "abn:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000^abb:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("selector_ads_case_v2", "abn:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000^abb:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("stitch_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000^abn:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("split_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000000");
        configs.put("doc_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000000");
        configs.put("renrelix_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000^abn:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("edit_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000^abn:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("shot_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000^abn:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("screenlist_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000^abn:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("function_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("capture_dialog_card_v2", "abn:ids=ca-app-pub-0000000000000000/0000000000,ca-app-pub-0000000000000000/0000000000");
        configs.put("main_page_ads_case_v2", "abn:ids=ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * Has no fields or behaviour beyond its public no-argument constructor.
     */
    public static final class Sentinel {
        public Sentinel() {
        }
    }
}
