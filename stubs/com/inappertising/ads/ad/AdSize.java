// Stand-in for the ad/tracking SDK, which is not served: the ad size values the app uses.
package com.inappertising.ads.ad;

public enum AdSize {
    SMART_BANNER
}
