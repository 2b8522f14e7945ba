/*
 * Builds new HashMaps of analytics parameters read from the app's string resources under the keys
 * aff, pub, app, market and created_date. Two variants add one more entry: an ad placement key, or
 * a fixed request type.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.analytics;

import android.content.Context;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.inappertising.ads.ad.AdParameters;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    /**
     * Starts from the five base entries built below and adds the placement key from the ad
     * parameters. Each call returns a new map, so callers may add or replace entries without
     * affecting later calls.
     */
    public static Map<String, String> constructParams(Context context, AdParameters adParams) {
        Map<String, String> result = constructParams(context);
        result.put("placement", adParams.getPlacementKey());
        return result;
    }

    public static Map<String, String> constructParams(Context context) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("aff", context.getString(R.string.aff_id));
        analyticsParams.put("pub", context.getString(R.string.user_id));
        analyticsParams.put("app", context.getString(R.string.app_key));
        analyticsParams.put("market", context.getString(R.string.market));
        analyticsParams.put("created_date", context.getString(R.string.created_date));
        return analyticsParams;
    }
    /**
     * Copies the five base entries itself rather than calling constructParams(Context), then sets
     * request_type to appwall. A change to the base keys has to be made in both methods.
     */
    public static Map<String, String> constructParamsAppWall(Context context) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("aff", context.getString(R.string.aff_id));
        analyticsParams.put("pub", context.getString(R.string.user_id));
        analyticsParams.put("app", context.getString(R.string.app_key));
        analyticsParams.put("market", context.getString(R.string.market));
        analyticsParams.put("created_date", context.getString(R.string.created_date));
        analyticsParams.put("request_type", "appwall");
        return analyticsParams;
    }
}
