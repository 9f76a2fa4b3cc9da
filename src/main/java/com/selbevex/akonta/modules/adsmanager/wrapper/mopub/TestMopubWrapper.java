package com.selbevex.akonta.modules.adsmanager.wrapper.mopub;

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity;
import com.selbevex.akonta.modules.adsmanager.AdsManagerBuilder$component$2;
import com.selbevex.akonta.modules.reminder.ReminderActivity$calendar$2;

import kotlin.LazyKt__LazyKt;
import kotlin.ResultKt;
import kotlin.SynchronizedLazyImpl;

public abstract class TestMopubWrapper {
   public final ScopedCoroutineActivity activity;
   /**
    * Both values are computed once, on first access. The manager may be null, so callers check it.
    */
   public final SynchronizedLazyImpl personalInfoManager$delegate = LazyKt__LazyKt.lazy(ReminderActivity$calendar$2.INSTANCE$2);
   public final SynchronizedLazyImpl isGdprApplied$delegate = LazyKt__LazyKt.lazy(new AdsManagerBuilder$component$2(this, 5));

   public TestMopubWrapper(ScopedCoroutineActivity activity) {
      ResultKt.checkNotNullParameter(activity, "activity");
      this.activity = activity;
   }
}
