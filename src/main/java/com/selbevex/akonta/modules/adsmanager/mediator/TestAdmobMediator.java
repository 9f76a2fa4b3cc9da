/*
 * Builds the AdMob ad request from the user's stored consent status and loads it into banners. For
 * NON_PERSONALIZED, buildRequest revokes consent in every MoPub wrapper where GDPR applies and
 * builds a request with the npa extra. For any other status it grants consent in those wrappers
 * and builds a plain request. The constructor starts the consent update through ConsentManager.
 * showBanner uses the request built then, or builds one itself if none exists yet. The wrappers
 * come from the lazily built adsList.
 */
package com.selbevex.akonta.modules.adsmanager.mediator;

import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.common.privacy.PersonalInfoManager;
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity;
import com.selbevex.akonta.modules.adsmanager.AdsManagerBuilderComponent2;
import com.selbevex.akonta.modules.adsmanager.ConsentManager;
import com.selbevex.akonta.modules.adsmanager.wrapper.mopub.TestMopubWrapper;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class TestAdmobMediator {
   public final ScopedCoroutineActivity activity;
   /**
    * Null until buildRequest first runs; showBanner depends on this.
    */
   public AdRequest adRequest;
   /**
    * Built on first read; both buildRequest branches and getAdsList share this one list.
    */
   public final Lazy adsList$delegate = LazyKt.lazy(new AdsManagerBuilderComponent2(this, 4));

   public final void buildRequest() {
      ConsentStatus consentStatus = ConsentInformation.getInstance(this.activity).getConsentStatus();
      // Every status other than NON_PERSONALIZED, UNKNOWN included, takes the default branch and
      // grants consent.
      switch (consentStatus) {
         case NON_PERSONALIZED:
            Iterator iterator = ((List)this.adsList$delegate.getValue()).iterator();

            while(iterator.hasNext()) {
               TestMopubWrapper wrapper = (TestMopubWrapper)iterator.next();
               // Wrappers where GDPR does not apply are left untouched.
               if((Boolean)wrapper.isGdprApplied$delegate.getValue() != false) {
                  PersonalInfoManager manager = (PersonalInfoManager)wrapper.personalInfoManager$delegate.getValue();
                  if(manager != null) {
                     manager.revokeConsent();
                  }
               }
            }

            // "npa" = 1 requests non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            this.adRequest = (new AdRequest.Builder())
               .addNetworkExtrasBundle(AdMobAdapter.class, extras)
               .build();
            break;
         default:
            Iterator wrappers = ((List)this.adsList$delegate.getValue()).iterator();

            while(wrappers.hasNext()) {
               TestMopubWrapper wrapper = (TestMopubWrapper)wrappers.next();
               if((Boolean)wrapper.isGdprApplied$delegate.getValue() != false) {
                  PersonalInfoManager manager = (PersonalInfoManager)wrapper.personalInfoManager$delegate.getValue();
                  if(manager != null) {
                     manager.grantConsent();
                  }
               }
            }

            this.adRequest = (new AdRequest.Builder()).build();
      }

   }

   public final void showBanner(AdView adView) {
      try {
         AdRequest request = this.adRequest;
         if(request == null) {
            // This throws UninitializedPropertyAccessException, a RuntimeException. The catch
            // below then builds the request and retries the load.
            Intrinsics.throwUninitializedPropertyAccessException("adRequest");
         }

         adView.loadAd(request);
      } catch (RuntimeException e) {
         // The retry runs outside the try, so a second failure propagates to the caller.
         this.buildRequest();
         AdRequest request = this.adRequest;
         if(request == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adRequest");
         }

         adView.loadAd(request);
      }

   }

   /**
    * The activity is stored before ConsentManager runs, because buildRequest reads it to look up
    * the consent status.
    */
   public TestAdmobMediator(ScopedCoroutineActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
      // The stored consent is brought up to date at startup; the update then builds adRequest.
      new ConsentManager(activity, this).initGDPRInfo();
   }

   /**
    * Returns the same cached list that buildRequest iterates; its elements are cast to
    * TestMopubWrapper there.
    */
   public final List getAdsList() {
      return (List) this.adsList$delegate.getValue();
   }
}
