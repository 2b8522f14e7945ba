// Stand-in for the ad/tracking SDK, which is not served: preloading reports a new ad as ready to
// the listener of the last Interstitial got; showing only logs.
package com.inappertising.ads;

import android.app.Activity;
import android.util.Log;

import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    private Interstitial interstitial;

    public static SDKManager get() {
        return instance;
    }

    void setInterstitial(Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    public void preloadFullscreenAd(Activity activity) {
        interstitial.getListener().onAdReady(new InterstitialAd());
    }

    public void showFullscreenAd(Activity activity) {
        Log.i("SDKManager", "showFullscreenAd in " + activity.getClass().getSimpleName());
    }
}
