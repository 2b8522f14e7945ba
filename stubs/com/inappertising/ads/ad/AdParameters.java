// Stand-in for the ad/tracking SDK, which is not served: holds the values set on AdParametersBuilder.
package com.inappertising.ads.ad;

public class AdParameters {
    private final String appKey;
    private final String affId;
    private final String placementKey;
    private final String publisherId;
    private final String market;
    private final String createdDate;
    private final boolean scaleToFit;
    private final AdSize size;

    AdParameters(String appKey, String affId, String placementKey, String publisherId, String market,
                 String createdDate, boolean scaleToFit, AdSize size) {
        this.appKey = appKey;
        this.affId = affId;
        this.placementKey = placementKey;
        this.publisherId = publisherId;
        this.market = market;
        this.createdDate = createdDate;
        this.scaleToFit = scaleToFit;
        this.size = size;
    }

    public String getPlacementKey() {
        return placementKey;
    }
}
