/*
 * Keeps one lazily created shared state holding two e objects, the last published volume, and a
 * session registry set on first use.
 */
package com.iab.omid.library.mopub.b;

public final class f {

    public static f a = null;
    /** Last published device volume. */
    public float b;
    /** Session registry, set on first use. */
    public Object f;
    public final Object d;
    public final Object c;
    public Object e;

    public f(e _primary, e _secondary) {
        b = 0.0f;
        this.c = _primary;
        this.d = _secondary;
    }

    /**
     * Builds the instance on the first call, then returns that same object on each later call.
     */
    public static f a() {
        f instance = a;
        if (instance == null) {
            e _secondary = new e();
            e _primary = new e(null);
            instance = new f(_primary, _secondary);
            a = instance;
        }
        return instance;
    }
}
