/*
 * Concrete MoPub wrapper; all behaviour, including the lazy consent manager, comes from
 * TestMopubWrapper.
 */
package com.selbevex.akonta.modules.adsmanager.wrapper.mopub;

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity;

public final class MopubWrapper extends TestMopubWrapper {
   public MopubWrapper(ScopedCoroutineActivity activity) {
      super(activity);
   }
}
