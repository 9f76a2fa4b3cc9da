// Stand-in for the Open Measurement SDK bundled with MoPub (not served here): the bridge that calls
// the measurement script inside an ad's web view (e.g. "setDeviceVolume"). Calls are posted to the
// bridge's handler (the main thread's for the shared bridge a), or run at once when it has none.
package com.iab.omid.library.mopub.b;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public final class e {
    public static final e a = new e();

    private final Handler handler;

    public e() {
        this(new Handler(Looper.getMainLooper()));
    }

    public e(Handler handler) {
        this.handler = handler;
    }

    // Does nothing when the web view is gone.
    public void a(WebView webView, String method, Object... params) {
        if (webView == null) {
            return;
        }
        StringBuilder arguments = new StringBuilder();
        for (Object param : params) {
            if (arguments.length() > 0) {
                arguments.append(',');
            }
            arguments.append(param instanceof String ? "\"" + param + "\"" : String.valueOf(param));
        }
        String script = "javascript: if(window.omidBridge!==undefined){omidBridge." + method + "(" + arguments + ")}";
        Runnable call = () -> webView.loadUrl(script);
        if (handler == null) {
            call.run();
        } else {
            handler.post(call);
        }
    }
}
