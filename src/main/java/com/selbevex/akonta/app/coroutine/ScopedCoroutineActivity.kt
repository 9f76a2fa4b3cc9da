/*
 * Gives each activity subclass its own coroutine scope and sets up the ad SDKs every time the
 * activity starts. The ad mediator is resolved on the first read of adsManager, which onStart
 * makes. From the mediator, onStart takes the wrappers for MoPub and the activity for MobileAds.
 */
package com.selbevex.akonta.app.coroutine

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.MobileAds
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.selbevex.akonta.app.ScopeComponent
import com.selbevex.akonta.modules.adsmanager.mediator.TestAdmobMediator
import com.selbevex.akonta.modules.adsmanager.wrapper.mopub.MopubWrapper
import com.selbevex.notepad.je.notes.R

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class ScopedCoroutineActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Main is added after Default and replaces it under the same context key, so coroutines run on
     * the main thread. SupervisorJob stops one failed child from cancelling the rest.
     */
    private val job = SupervisorJob() +
            Dispatchers.Default +
            Dispatchers.Main

    private val coroutineScope = CoroutineScope(job)

    // The mediator must already be set up when it is first used.
    @JvmField
    val `adsManager$delegate`: Lazy<TestAdmobMediator> = lazy {
        // A parent of another type throws ClassCastException here, before the null check.
        ScopeComponent(this).parent as TestAdmobMediator?
            ?: throw UninitializedPropertyAccessException("lateinit property adsManager has not been initialized")
    }

    /**
     * Read by the screens that show a banner or the ad consent form.
     */
    val adsManager: TestAdmobMediator get() = `adsManager$delegate`.value

    final override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    override fun onStart() {
        super.onStart()
        // Each entry must be a MopubWrapper or the cast throws. MoPub is initialized once per
        // entry.
        adsManager.adsList.forEach {
            val wrapper = it as MopubWrapper
            val config = SdkConfiguration.Builder(wrapper.activity.getString(R.string.mopub_ad_unit)).build()
            MoPub.initializeSdk(it.activity, config, null)
        }
        MobileAds.initialize(adsManager.activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }

}
