// Stand-in for the Open Measurement SDK bundled with MoPub (not served here): sends an ad session's
// state to the web view that measures it.
package com.iab.omid.library.mopub.publisher;

import android.webkit.WebView;

import com.iab.omid.library.mopub.e.a;

public class AdSessionStatePublisher {
    private final a webView;

    public AdSessionStatePublisher(WebView webView) {
        this.webView = new a(webView);
    }

    // Null once the web view is gone.
    public WebView getWebView() {
        return (WebView) webView.get();
    }
}
