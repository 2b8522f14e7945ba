/*
 * Wraps the interstitial SDK behind static calls that share one listener-backed loader.
 * preloadFullscreenAd stores the context and starts loading; the context must be an Activity
 * because it is cast for the SDK calls. onAdReady sets a ready flag, and showFullscreenAd shows an
 * ad only while that flag is set, then starts the next preload at once. A failed readiness
 * callback schedules another preload 30 seconds later. preloadFullscreenAd must run before
 * showFullscreenAd, since only it sets the context.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKUtils {
    /**
     * One loader serves the whole app, so every caller shares the same ready state.
     */
    private static FullscreenLoader loader = new FullscreenLoader();
    /**
     * The most recent context passed in, which every later preload uses, including timed retries
     * and the preload after a show.
     */
    private static Context mContext;

    public static void preloadFullscreenAd(Context context) {
        mContext = context;
        loader.preloadFullscreenAd();
    }

    public static boolean isReady() {
        return loader.isReady();
    }

    public static void showFullscreenAd() {
        loader.showFullscreenAd();
    }

    private static class FullscreenLoader implements Interstitial.InterstitialListener {
        /**
         * Cleared at the start of each preload and set only in onAdReady, so it is true only
         * between a ready callback and the next show or preload.
         */
        private static boolean isReady = false;

        public boolean isReady() {
            return isReady;
        }

        public void preloadFullscreenAd() {
            isReady = false;
            // The listener is registered before the preload starts so that the ready and failure
            // callbacks reach this loader.
            Interstitial.get(mContext, DeviceUtils.getAdFullscreenParams(mContext)).setListener(this);
            SDKManager.get().preloadFullscreenAd((Activity) mContext);
        }

        public void showFullscreenAd() {
            if (isReady) {
                SDKManager.get().showFullscreenAd((Activity) mContext);
                // The preload clears isReady, so a second call to show before the next onAdReady
                // does nothing.
                preloadFullscreenAd();
            }
        }

        /**
         * Only onAdReady and onAdReadyFailed change state; the load, dismiss and click callbacks
         * are ignored.
         */
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {

        }

        @Override
        public void onAdLoadFailed(Interstitial.ErrorCode errorCode) {

        }

        @Override
        public void onAdReady(InterstitialAd interstitialAd) {
            isReady = true;
        }

        @Override
        public void onAdReadyFailed(Interstitial.ErrorCode errorCode) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    preloadFullscreenAd();
                }
            };
            // The no-argument Handler binds to the Looper of the thread that delivers this
            // callback, and the retry preload runs there after 30000 ms, that is 30 seconds.
            new Handler().postDelayed(runnable,  30000);
        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {

        }

        @Override
        public void onAdClick(InterstitialAd interstitialAd) {

        }
    }
}
