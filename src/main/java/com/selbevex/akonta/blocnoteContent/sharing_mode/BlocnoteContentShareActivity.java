package com.selbevex.akonta.blocnoteContent.sharing_mode;

import android.view.View;

import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.modules.adsmanager.AdsManagerBuilder$component$2;

import kotlin.LazyKt__LazyKt;
import kotlin.SynchronizedLazyImpl;

public final class BlocnoteContentShareActivity extends BlocNoteContentActivity {
   /**
    * The bar view is built on the first customBarInit call and then reused. The lazy is
    * synchronized.
    */
   public final SynchronizedLazyImpl customBar$delegate = LazyKt__LazyKt.lazy(new AdsManagerBuilder$component$2(this, 3));

   @Override
   public final View customBarInit() {
      return (View)this.customBar$delegate.getValue();
   }
}
