/*
 * Builds ad request parameters from string resources for two ad placements. Both builders set the
 * same fields and differ only in the placement key.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import android.content.Context;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

public class DeviceUtils {

    /**
     * Uses placement "r_game", a smart-banner size and scale-to-fit. The app key, affiliate id,
     * publisher id, market and created date come from string resources, which must exist or
     * getString throws.
     */
    public static AdParameters getAdParams(Context context)
    {
        AdParameters adParams = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
        return adParams;
    }

    /**
     * Identical to getAdParams except for placement "ir_game"; the size is still SMART_BANNER.
     */
    public static AdParameters getAdFullscreenParams(Context context)
    {
        AdParameters adParams = new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("ir_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
        return adParams;
    }

}
