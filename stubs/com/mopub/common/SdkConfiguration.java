// Stand-in for the MoPub SDK (ads, not served here): the start-up configuration, naming an ad unit.
package com.mopub.common;

public class SdkConfiguration {
    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }

    private final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
