// Stand-in for the Open Measurement SDK bundled with MoPub (not served here): why a view overlaps
// an ad without hiding it.
package com.iab.omid.library.mopub.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
