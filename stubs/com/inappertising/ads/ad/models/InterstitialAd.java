// Stand-in for the ad/tracking SDK, which is not served: a fullscreen ad handed to listeners.
package com.inappertising.ads.ad.models;

public class InterstitialAd {
}
