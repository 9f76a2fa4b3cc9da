// Stand-in for the Open Measurement SDK bundled with MoPub (not served here): an ad session, f_2
// being the publisher of its state.
package com.iab.omid.library.mopub.adsession;

import com.iab.omid.library.mopub.publisher.AdSessionStatePublisher;

public class a {
    public AdSessionStatePublisher f_2;
}
