// Stand-in for the ad/tracking SDK, which is not served: collects ad parameters and builds AdParameters.
package com.inappertising.ads.ad;

public class AdParametersBuilder {
    private String appKey;
    private String affId;
    private String placementKey;
    private String publisherId;
    private String market;
    private String createdDate;
    private boolean scaleToFit;
    private AdSize size;

    public AdParametersBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AdParametersBuilder setAffId(String affId) {
        this.affId = affId;
        return this;
    }

    public AdParametersBuilder setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
        return this;
    }

    public AdParametersBuilder setPublisherId(String publisherId) {
        this.publisherId = publisherId;
        return this;
    }

    public AdParametersBuilder setMarket(String market) {
        this.market = market;
        return this;
    }

    public AdParametersBuilder setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    public AdParametersBuilder setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
        return this;
    }

    public AdParametersBuilder setSize(AdSize size) {
        this.size = size;
        return this;
    }

    public AdParameters build() {
        return new AdParameters(appKey, affId, placementKey, publisherId, market, createdDate, scaleToFit, size);
    }
}
