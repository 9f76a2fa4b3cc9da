// Stand-in for Google Mobile Ads (AdMob, not served here): SDK start-up. There is no ad server to
// reach, so initialising only notes it in the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.d("Ads", "Mobile Ads initialised for " + context.getPackageName() + "; no ads are served");
    }
}
