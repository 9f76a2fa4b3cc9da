/*
 * Concrete AdMob mediator that adds nothing to TestAdmobMediator's consent and banner logic.
 */
package com.selbevex.akonta.modules.adsmanager.mediator;

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity;

public final class AdmobMediator extends TestAdmobMediator {
   public AdmobMediator(ScopedCoroutineActivity activity) {
      super(activity);
   }
}
