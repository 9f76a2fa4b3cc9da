/*
 * Holds the scoped coroutine activity passed in at construction, so the ads manager component can
 * reach that activity through one public field.
 */
package com.selbevex.akonta.app;

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity;

public final class DaggerAppComponent$AdsManagerComponentImpl {
    public final ScopedCoroutineActivity scopedCoroutineActivity;

    public DaggerAppComponent$AdsManagerComponentImpl(ScopedCoroutineActivity scopedCoroutineActivityParam) {
        this.scopedCoroutineActivity = scopedCoroutineActivityParam;
    }
}
