// Stand-in for the Open Measurement SDK bundled with MoPub (not served here): a weak hold on a
// view, so that measuring never keeps a view alive.
package com.iab.omid.library.mopub.e;

import android.view.View;

import java.lang.ref.WeakReference;

public class a extends WeakReference<View> {
    public a(View view) {
        super(view);
    }
}
