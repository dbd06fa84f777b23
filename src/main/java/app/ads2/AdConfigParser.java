/*
 * Turns a remote config string into an ordered list of ad configs. parseSpec splits the string
 * into sources and their key=value parameters. applyConfig copies the matching base config once
 * per listed id into a position-keyed map, and flattenAds emits the positions in ascending order.
 * Sources missing from the base map, or without an ids parameter, add nothing.
 */
package app.ads2;

import android.text.TextUtils;

import app.util.ConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AdConfigParser {

    public static List<AdConfig> parseConfigs(String configKey, Map<String, AdConfig> configMap){

        // A TreeMap keeps positions ascending. Example: spec "abn:ids=a,b^abb:ids=c" gives {0:[a,
        // c], 1:[b]} and the list a, c, b.
        TreeMap<Integer, List<AdConfig>> ids = new TreeMap<>();

        Map<String, Map<String, String>> customs = parseSpec(ConfigUtils.getString(configKey));

        if(customs != null && customs.size() > 0){

            for(Map.Entry<String, Map<String, String>> entry : customs.entrySet()){
                String sourceKey = entry.getKey();
                Map<String, String> parms  = entry.getValue();
                // Sources come in spec order from the LinkedHashMap, which fixes the order within
                // each position.
                applyConfig(configMap.get(sourceKey), parms, ids);
            }

        }

        return flattenAds(ids);
    }


    // Groups one config per listed id under that id's position, so equal positions of different sources load together.
    public static void applyConfig(AdConfig ac, Map<String, String> params, Map<Integer, List<AdConfig>> holder){
        if(ac != null){
            String idstr = getStringOrDefault(params, "ids", null);

            // Only width and height fall back to the base config; the other values fall back to
            // fixed defaults, so a base config's timeout or order is not carried over.
            int width = getIntOrDefault(params, "width", ac.width);
            int height =  getIntOrDefault(params, "height", ac.height);
            long expire = getLongOrDefault(params, "expire", -1);
            long timeout = getLongOrDefault(params, "timeout", -1);
            int option = getIntOrDefault(params, "option", -1);
            int order = getIntOrDefault(params, "order", 1);

            String[] ids = idstr == null ? null : idstr.split(",");

            if(ids != null){
                for(int i = 0 ; i < ids.length; i++){
                    // The same position from several sources shares one list.
                    List<AdConfig> list = holder.get(i);
                    if(list == null){
                        list = new ArrayList<>();
                    }
                    AdConfig copy = new AdConfig.Builder().setId(ids[i])
                            .setIndex(i)
                            .setExpireMillis(expire)
                            .setFactory(ac.factory)
                            .setViewFactory(ac.viewFactory)
                            .setWidth(width).setHeight(height)
                            .setOption(option).setOrder(order)
                            .setTimeoutMillis(timeout).build();
                    list.add(copy);
                    holder.put(i, list);
                }
            }
        }
    }

    public static int getIntOrDefault(Map<String, String> params, String key, int def){
        // A missing key or a value that fails to parse, such as "12px", returns def.
        if(params == null || !params.containsKey(key)){
            return def;
        }

        try{
            return Integer.parseInt(params.get(key));
        }catch (Exception e){
            return def;
        }
    }

    public static long getLongOrDefault(Map<String, String> params, String key, long def){
        if(params == null || !params.containsKey(key)){
            return def;
        }
        try{
            return Long.parseLong(params.get(key));
        }catch (Exception e){
            return def;
        }
    }

    public static String getStringOrDefault(Map<String, String> params, String key, String def){
        if(params == null || !params.containsKey(key)){
            return def;
        }
        return params.get(key);
    }

    /**
     * Concatenates lists in the map's iteration order; an empty map gives an empty list, never
     * null.
     */
    public static List<AdConfig> flattenAds(Map<Integer, List<AdConfig>> ids){

        List<AdConfig> ads = new ArrayList<>();

        if(!ids.isEmpty()){
            for(Map.Entry<Integer, List<AdConfig>> entry : ids.entrySet()){
                ads.addAll(entry.getValue());
            }
        }
        return ads;
    }

    public static void parseParams(String expr, Map<String, String> out){
        if(!TextUtils.isEmpty(expr)){
            try{
                String[] parts = expr.split("&");
                for (String part : parts) {
                    String[] kv = part.split("=");
                    // A part without "=" throws on kv[1] and the catch ends parsing there, so
                    // "a=1&b&c=3" keeps only a=1; "a=b=c" stores a as b.
                    out.put(kv[0], kv[1]);
                }
            }catch (Exception ignored){}
        }
    }

    // Spec format: "source:key=value&key=value^source:..."
    public static Map<String, Map<String, String>> parseSpec(String expr){
        if(!TextUtils.isEmpty(expr)){
            Map<String, Map<String, String>> result = new LinkedHashMap<>();
            // The caret is escaped because split takes a regex.
            String[] items = expr.split("\\^");
            for(String item :  items){
                // Only the text between the first and second colon is used as parameters.
                String[] ks = item.split(":");
                String key = ks[0];
                Map< String, String> value = new HashMap<>();
                if(ks.length > 1){
                    parseParams(ks[1], value);
                }
                // A repeated source keeps its first position but takes the later parameters.
                result.put(key, value);
            }
            return result;
        }
        // Null, not an empty map, for an empty or null string; parseConfigs checks for it.
        return null;
    }
}
