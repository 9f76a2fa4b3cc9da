// Stand-in for the Open Measurement SDK bundled with MoPub (not served here): why a view overlaps
// an ad without hiding it. The app names no purpose, so it has no constants.
package com.iab.omid.library.mopub.adsession;

public enum FriendlyObstructionPurpose {
}
