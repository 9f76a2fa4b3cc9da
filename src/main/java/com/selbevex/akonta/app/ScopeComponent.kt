package com.selbevex.akonta.app

import com.selbevex.akonta.app.`DaggerAppComponent$AdsManagerComponentImpl`
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.modules.adsmanager.AdsManagerBuilderComponent2
import com.selbevex.akonta.modules.adsmanager.mediator.AdmobMediator
import com.selbevex.akonta.modules.adsmanager.mediator.TestAdmobMediator
import com.selbevex.akonta.modules.notification.NotificationService

/**
 * The app's small component. Built for an activity, name is the activity and parent its ads
 * mediator; built for a notification receiver, name is the receiver's module and
 * notificationService the service that posts its notification.
 */
class ScopeComponent(@JvmField val name: Any?, @JvmField val notificationService: NotificationService?) {

    constructor(activity: ScopedCoroutineActivity) : this(activity, null)

    // The activity's ads component, built on first use
    private val component by lazy(AdsManagerBuilderComponent2(this, 0))

    val parent: TestAdmobMediator by lazy {
        AdmobMediator((component as `DaggerAppComponent$AdsManagerComponentImpl`).scopedCoroutineActivity)
    }
}
