/*
 * Sends an install analytics event when a newly added package was flagged as awaited by
 * SharedPrefs. The package name is taken from the broadcast's data URI and looked up in two JSON
 * maps, regular and promo. A hit clears the flag and sends a separate event for each map.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.analytics.AnalyticsHelper;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.sharedpreferences.SharedPrefs;
import com.inappertising.ads.tracking.ModernTracker;

import org.json.JSONObject;

public class AppInstallingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
            SharedPrefs sharedPrefs = new SharedPrefs(context);

            try {
                // The data string has the form "package:<name>", so "package:com.example.game"
                // splits into ["package", "com.example.game"] and index 1 is the package name.
                String packId = intent.getDataString().split(":", -1)[1];
                JSONObject jsonObject = new JSONObject(sharedPrefs.getPackages4Install());
                // getBoolean throws when the name was never recorded, and the empty catch turns
                // that into a silent no-op. Storing false first means a later broadcast for the
                // same package finds false and sends no second event.
                if(jsonObject.getBoolean(packId)) {
                    sharedPrefs.setPackages4Install(packId, false);
                    ModernTracker.getInstance(context).sendEvent(ModernTracker.TrackEvent.INSTALL, AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception e) {
            }

            // Kept in its own try block so that a failure in the regular lookup above does not
            // skip the promo check.
            try {
                String packId = intent.getDataString().split(":", -1)[1];
                JSONObject jsonObject = new JSONObject(sharedPrefs.getPackages4InstallPromo());
                if(jsonObject.getBoolean(packId)) {
                    sharedPrefs.setPackages4InstallPromo(packId, false);
                    ModernTracker.getInstance(context).sendEvent("PROMO_INSTALL", AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception e) {
            }
        }
    }
}
