/*
 * Holds the activity and two lazily computed values that TestAdmobMediator reads when applying
 * consent: MoPub's personal information manager and whether GDPR applies. Neither is computed
 * until first read.
 */
package com.selbevex.akonta.modules.adsmanager.wrapper.mopub;

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.selbevex.akonta.modules.adsmanager.AdsManagerBuilderComponent2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class TestMopubWrapper {
   public final ScopedCoroutineActivity activity;
   /**
    * Kotlin's lazy caches even a null result, so a wrapper whose manager was null keeps being
    * skipped by buildRequest.
    */
   public final Lazy personalInfoManager$delegate = LazyKt.lazy(MoPub::getPersonalInformationManager);
   public final Lazy isGdprApplied$delegate = LazyKt.lazy(new AdsManagerBuilderComponent2(this, 5));

   public TestMopubWrapper(ScopedCoroutineActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
   }

   public final PersonalInfoManager getPersonalInfoManager() {
      return (PersonalInfoManager) this.personalInfoManager$delegate.getValue();
   }
}
