package com.iab.omid.library.mopub.b;

import android.view.View;

import com.iab.omid.library.mopub.adsession.FriendlyObstructionPurpose;

public final class c {

    /**
     * Holder for obstruction view.
     */
    public final com.iab.omid.library.mopub.e.a a;

    /**
     * Obstruction class name.
     */
    public final String b;

    /**
     * Obstruction purpose.
     */
    public final FriendlyObstructionPurpose c;

    /**
     * Detail text, always a single space.
     */
    public final String d;

    /**
     * Constructor for friendly obstruction.
     *
     * @param view a view of obstruction.
     * @param purpose    purpose of obstruction.
     */
    public c(View view, FriendlyObstructionPurpose purpose) {
        // The view must not be null, because the class name lookup below dereferences it.
        this.a = new com.iab.omid.library.mopub.e.a(view);
        // getCanonicalName returns null for anonymous and local classes, so b can be null for such
        // views.
        this.b = view.getClass().getCanonicalName();
        this.c = purpose;
        this.d = " ";
    }
}
