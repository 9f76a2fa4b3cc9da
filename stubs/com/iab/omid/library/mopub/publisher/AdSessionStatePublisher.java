// Stand-in for the Open Measurement SDK bundled with MoPub (not served here): sends an ad session's
// state to the web view that measures it. Nothing here makes one, so only the web view lookup the
// app calls is declared.
package com.iab.omid.library.mopub.publisher;

import android.webkit.WebView;

public abstract class AdSessionStatePublisher {
    // Null once the web view is gone.
    public abstract WebView getWebView();
}
