/*
 * Builds the built-in default configuration map that this AdSettings returns. getDefaultConfigs
 * starts from a fixed set of timing and key entries. It then passes that map to
 * addPurchaseConfigs, which adds purchase and translation entries and calls putAdConfigs to add
 * one entry per ad placement. All three steps write into the same map, so the map from MapBuilder
 * must accept later put calls.
 */
package adconfig;

import app.adcore.AdSettings;

import java.util.Map;

import tuples.ConfigEntry;
import tuples.ConfigEntries;

import collections.MapBuilder;

public class AdConfigDefaults implements AdSettings {

  /**
   * Add ad config for app
   *
   * @param configMaps maps to store ad config
   */
  public void putAdConfigs(Map<String, String> configMaps) {
    // Each value is one or more groups joined by '^'. A group is a prefix, a colon, then "ids="
    // with a comma-separated list. Example: save_ads_case_v2 has two groups, abn and then abb,
    // each with two ids.
    configMaps.put("splash_ads_case_v2", "abf:ids=ca-app-pub-0000000000000000/0000000001,ca-app-pub-0000000000000000/0000000002");

    configMaps.put("gift_ads_case_v2", "abf:ids=ca-app-pub-0000000000000000/0000000003,ca-app-pub-0000000000000000/0000000004");

    configMaps.put("bg_ads_case_v2", "abf:ids=ca-app-pub-0000000000000000/0000000005,ca-app-pub-0000000000000000/0000000006");

    configMaps.put("sf_ads_case_v2", "abf:ids=ca-app-pub-0000000000000000/0000000007,ca-app-pub-0000000000000000/0000000008");

    configMaps.put("save_ads_case_v2", "abn:ids=ca-app-pub-0000000000000000/0000000009,ca-app-pub-0000000000000000/0000000010^abb:ids=ca-app-pub-0000000000000000/0000000011,ca-app-pub-0000000000000000/0000000012");

    configMaps.put("selector_ads_case_v2", "abn:ids=ca-app-pub-0000000000000000/0000000013,ca-app-pub-0000000000000000/0000000014^abb:ids=ca-app-pub-0000000000000000/0000000015,ca-app-pub-0000000000000000/0000000016");

    // Group order differs between keys: abb comes first here, while abn comes first for
    // save_ads_case_v2 and selector_ads_case_v2.
    configMaps.put("stitch_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000017,ca-app-pub-0000000000000000/0000000018^abn:ids=ca-app-pub-0000000000000000/0000000019,ca-app-pub-0000000000000000/0000000020");

    // split and doc carry a single group with a single id, the shortest form in this map.
    configMaps.put("split_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000021");

    configMaps.put("doc_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000022");

    configMaps.put("renrelix_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000023,ca-app-pub-0000000000000000/0000000024^abn:ids=ca-app-pub-0000000000000000/0000000025,ca-app-pub-0000000000000000/0000000026");

    configMaps.put("edit_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000027,ca-app-pub-0000000000000000/0000000028^abn:ids=ca-app-pub-0000000000000000/0000000029,ca-app-pub-0000000000000000/0000000030");

    configMaps.put("shot_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000031,ca-app-pub-0000000000000000/0000000032^abn:ids=ca-app-pub-0000000000000000/0000000033,ca-app-pub-0000000000000000/0000000034");

    configMaps.put("screenlist_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000035,ca-app-pub-0000000000000000/0000000036^abn:ids=ca-app-pub-0000000000000000/0000000037,ca-app-pub-0000000000000000/0000000038");

    configMaps.put("function_ads_case_v2", "abb:ids=ca-app-pub-0000000000000000/0000000039,ca-app-pub-0000000000000000/0000000040");

    configMaps.put("capture_dialog_card_v2", "abn:ids=ca-app-pub-0000000000000000/0000000041,ca-app-pub-0000000000000000/0000000042");

    // put overwrites, so these keys replace any same-named entries already in the map passed in.
    configMaps.put("main_page_ads_case_v2", "abn:ids=ca-app-pub-0000000000000000/0000000043");
  }

  @Override
  public Map<String, String> getDefaultConfigs() {
    // All values are strings, so any caller must parse the numbers itself. The p_k_p entry is what
    // SecretKeyProvider falls back to when this class is the AdSettings it gets.
    return addPurchaseConfigs(
      MapBuilder.build(
        new ConfigEntry[] {
          ConfigEntries.of("p_k_p", "1546272000"),
          ConfigEntries.of("purchase_interval", "600000"),
          ConfigEntries.of("bg_ads_interval_v2", "21600000"),
          ConfigEntries.of("bg_ads_show_delay", "0"),
          ConfigEntries.of("splash_ad_interval", "1800000"),
          ConfigEntries.of("gif_interval", "21600000"),
          ConfigEntries.of("save_ad_interval", "7200000"),
          ConfigEntries.of("full_ad_show_interval", "600000"),
          ConfigEntries.of("full_ad_expire", "3600000"),
          ConfigEntries.of("ad_expire_time", "300000"),
          ConfigEntries.of("ad_load_timeout", "180000")
        }
      )
    );
  }

  /**
   * Mutates and returns the same map it is given, so getDefaultConfigs ends up with timing,
   * purchase, translation and placement entries in one map.
   */
  public Map<String, String> addPurchaseConfigs(Map<String, String> configMaps) {
    // purchase_config packs several comma-separated key=value pairs into one string value.
    configMaps.put("purchase_config", "y=2.99,m=0.99,o=4.99,d=75");

    configMaps.put("translate_url", "https://poeditor.com/join/project/PROJECT_INVITE_CODE");

    // Placements are added last, but none of their keys clash with the purchase or timing keys, so
    // this order does not change the result.
    putAdConfigs(configMaps);

    return configMaps;
  }
}
