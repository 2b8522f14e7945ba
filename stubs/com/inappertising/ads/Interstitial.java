// Stand-in for the ad/tracking SDK, which is not served: one interstitial per placement, holding
// the listener that SDKManager tells about loaded ads.
package com.inappertising.ads;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class Interstitial {
    private static final Map<String, Interstitial> interstitials = new HashMap<>();
    private InterstitialListener listener;

    public static synchronized Interstitial get(Context context, AdParameters params) {
        Interstitial interstitial = interstitials.get(params.getPlacementKey());
        if (interstitial == null) {
            interstitial = new Interstitial();
            interstitials.put(params.getPlacementKey(), interstitial);
        }
        SDKManager.get().setInterstitial(interstitial);
        return interstitial;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    InterstitialListener getListener() {
        return listener;
    }

    public enum ErrorCode {
        NO_FILL
    }

    public interface InterstitialListener {
        void onAdLoaded(InterstitialAd interstitialAd);

        void onAdLoadFailed(ErrorCode errorCode);

        void onAdReady(InterstitialAd interstitialAd);

        void onAdReadyFailed(ErrorCode errorCode);

        void onDismiss(InterstitialAd interstitialAd);

        void onAdClick(InterstitialAd interstitialAd);
    }
}
