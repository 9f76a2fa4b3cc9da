/*
 * Shared single instance with two lists; c holds the ad sessions that volume changes are published
 * to.
 */
package com.iab.omid.library.mopub.b;

import java.util.ArrayList;

public final class a {

    public static final a a = new a();

    public final ArrayList b = new ArrayList();

    /**
     * Registered ad sessions.
     */
    public final ArrayList c = new ArrayList();
}
