// Stand-in for the AdMob mediation adapter (not served here): the class that keys AdMob's own
// network extras in an AdRequest (AdRequest.Builder.addNetworkExtrasBundle).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
