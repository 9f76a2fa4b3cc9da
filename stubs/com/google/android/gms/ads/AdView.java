// Stand-in for Google Mobile Ads (AdMob, not served here): the banner view. It is a plain, empty
// FrameLayout that layouts can inflate; loadAd keeps the request and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    // The request last given to loadAd, null before the first one.
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
