/*
 * Groups several unrelated jobs behind five untyped fields, and what each field means depends on
 * the constructor that filled it. In the consent role, initGDPRInfo requests a consent status
 * update on the main thread. When the status is unknown and the request location is in the EEA or
 * unknown, it loads and shows a consent form, and then it has the ad mediator build its request.
 * Other constructors lay out a crash report directory tree or hold values that build,
 * buildException and buildFrame check and turn into report objects. onNodeValue lets a filled
 * instance collect pairs during a tree walk.
 */
package com.selbevex.akonta.modules.adsmanager

import android.content.Context
import android.widget.Toast
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.TransportInternal
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Exception
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread_Frame
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Device
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Log
import com.google.firebase.crashlytics.internal.model.ImmutableList
import com.google.firebase.database.core.Path
import com.google.firebase.database.core.utilities.ImmutableTree
import com.google.firebase.database.core.utilities.Pair
import com.google.firebase.database.snapshot.Node
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.modules.adsmanager.mediator.TestAdmobMediator
import com.selbevex.notepad.je.notes.R
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The visitor interface lets an instance be handed to an ImmutableTree walk; only onNodeValue
 * serves that role.
 */
class ConsentManager : ImmutableTree.TreeVisitor<Void?, Void?> {
    companion object {
        @JvmStatic
        @Synchronized
        fun prepareBaseDir(homeDirectory: java.io.File) {
            if (homeDirectory.exists()) {
                if (!homeDirectory.isDirectory) {
                    homeDirectory.toString()
                    android.util.Log.isLoggable(
                        "FirebaseCrashlytics",
                        3
                    )
                    // A plain file would make mkdirs fail, so it is removed first.
                    homeDirectory.delete()
                } else {
                    // already exists
                    return
                }
            }
            if (!homeDirectory.mkdirs()) {
                homeDirectory.toString()
            }
        }

        /**
         * Children are deleted depth first so each directory is empty by the time its own delete
         * runs. listFiles gives null for a plain file or an unreadable directory, and then only
         * the file itself is deleted. The result reflects only the top-level delete, which also
         * fails when a child could not be removed.
         */
        @JvmStatic
        fun recursiveDelete(file: File): Boolean {
            val children = file.listFiles()
            if (children != null) {
                for (child in children) {
                    recursiveDelete(child)
                }
            }
            return file.delete()
        }

        /**
         * Null yields an empty list; otherwise the result is a fixed-size list, so add and remove
         * on it throw.
         */
        @JvmStatic
        fun safeArrayToList(array: Array<Any>?): List<Any> {
            return if (array == null) Collections.emptyList() else Arrays.asList(*array)
        }
    }

    /**
     * Every method casts these fields back to the types it expects, so a method works only on an
     * instance filled for its own role.
     */
    @JvmField
    var activity: Any? = null
    @JvmField
    var ads: Any? = null
    @JvmField
    var form: Any? = null
    @JvmField
    var consentInformation: Any? = null
    @JvmField
    var publisherIds: Any? = null

    constructor()

    /**
     * In the consent role, activity is the host screen and ads is the mediator that builds the ad
     * request. consentInformation is the consent SDK instance for this context, and publisherIds
     * is a one-element array holding the publisher id from resources. form stays null until
     * loadConsentForm runs.
     */
    constructor(activity: ScopedCoroutineActivity, ads: TestAdmobMediator) {
        this.activity = activity
        this.ads = ads
        consentInformation = ConsentInformation.getInstance(activity)
        publisherIds = arrayOf((this.activity as ScopedCoroutineActivity).getString(R.string.adsense_publisher_id))
    }

    /**
     * Copies a crash event's parts so that build can recreate it: timestamp, type, app, device and
     * log go into the five fields in declaration order.
     */
    constructor(crashlyticsReport: AutoValue_CrashlyticsReport_Session_Event) {
        this.activity = crashlyticsReport.timestamp
        this.ads = crashlyticsReport.type
        this.form = crashlyticsReport.app
        this.consentInformation = crashlyticsReport.device
        this.publisherIds = crashlyticsReport.log
    }

    /**
     * The base directory is prepared first because each subdirectory is resolved against it.
     * Afterwards ads holds open sessions, form holds reports, consentInformation holds priority
     * reports and publisherIds holds native reports.
     */
    constructor(context: Context) {
        var baseDir = File(context.filesDir, ".com.google.firebase.crashlytics.files.v1")
        ConsentManager.prepareBaseDir(baseDir)
        this.activity = baseDir
        var openSessionsDir = java.io.File((this.activity as File), "open-sessions")
        ConsentManager.prepareBaseDir(openSessionsDir)
        this.ads = openSessionsDir
        var reportsDir = java.io.File((this.activity as File), "reports")
        ConsentManager.prepareBaseDir(reportsDir)
        this.form = reportsDir
        var priorityReportsDir = java.io.File((this.activity as File), "priority-reports")
        ConsentManager.prepareBaseDir(priorityReportsDir)
        this.consentInformation = priorityReportsDir
        var nativeReportsDir = java.io.File((this.activity as File), "native-reports")
        ConsentManager.prepareBaseDir(nativeReportsDir)
        this.publisherIds = nativeReportsDir
    }

    /**
     * Stores the five transport arguments in field order, keeping any nulls as given.
     */
    constructor(
        transportContext: AutoValue_TransportContext?,
        transportName: String?,
        encoding: Encoding?,
        transformer: Transformer<*, *>?,
        transportInternal: TransportInternal?
    ) {
        this.activity = transportContext
        this.ads = transportName
        this.form = encoding
        this.consentInformation = transformer
        this.publisherIds = transportInternal
    }

    /**
     * Returns at once; the check runs in a new scope on the Default dispatcher that is not bound
     * to the activity's lifecycle.
     */
    fun initGDPRInfo() {
        Dispatchers.Default.also { dispatcher ->
            CoroutineScope(dispatcher).launch {
                updateConsentInfo()
            }
        }
    }

    private suspend fun updateConsentInfo() {
        // The consent request and its callbacks run on the main thread, where loadConsentForm also
        // builds the form and shows its Toast.
        withContext(Dispatchers.Main) {
            (consentInformation as ConsentInformation).requestConsentInfoUpdate(publisherIds as Array<String>, object : ConsentInfoUpdateListener {
                override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                    // The form is shown only when no choice is stored and the location calls for
                    // one. buildRequest then runs on every successful update, right after
                    // loadConsentForm returns rather than after the user answers.
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        if (ConsentInformation.getInstance(activity as ScopedCoroutineActivity).isRequestLocationInEeaOrUnknown) {
                            loadConsentForm()
                        }
                    }
                    (ads as TestAdmobMediator).buildRequest()
                }

                // On failure buildRequest is not reached, so this path makes no ad request.
                override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                    // User's consent status failed to update.
                }
            })
        }
    }

    fun loadConsentForm() {
        var url: URL? = null
        try {
            url = URL((activity as ScopedCoroutineActivity).getString(R.string.policy))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        var builder = ConsentForm.Builder(activity as ScopedCoroutineActivity, url)
        builder = builder.withListener(object : ConsentFormListener() {
            override fun onConsentFormLoaded() {
                // Consent form loaded successfully.
                val consentForm = form as ConsentForm?
                    ?: throw UninitializedPropertyAccessException("lateinit property form has not been initialized")
                consentForm.show()
            }

            override fun onConsentFormOpened() {
            }

            override fun onConsentFormError() {
            }

            override fun onConsentFormClosed(
                consentStatus: ConsentStatus) {
                // UNKNOWN means the form closed without a choice, so the stored status is left as
                // it was; any other status is saved with the "programmatic" source.
                if (consentStatus != ConsentStatus.UNKNOWN) {
                    ConsentInformation.getInstance(activity as ScopedCoroutineActivity).setConsentStatus(consentStatus, "programmatic")
                }
                if (consentStatus == ConsentStatus.PERSONALIZED) {
                    val context = activity as ScopedCoroutineActivity
                    Toast.makeText(context, context.getString(R.string.personna_ads_choose), Toast.LENGTH_SHORT).show()
                }
            }
        })
        builder = builder.withPersonalizedAdsOption()
        builder = builder.withNonPersonalizedAdsOption()
        val consentForm = builder.build()
        // Must be stored before load() so that onConsentFormLoaded can find and show this form.
        form = consentForm
        consentForm.load()
    }

    /**
     * For each visited path with no value in the tree held in activity, this appends a pair to the
     * list in ads. The pair is the base path in form extended by the visited path, together with
     * the matching child of the node in consentInformation. Paths that already have a value are
     * skipped, value and accum are ignored, and null is returned.
     */
    override fun onNodeValue(path: Path, value: Void?, accum: Void?): Void? {
        if ((this.activity as ImmutableTree<*>).get(path) == null) {
            (this.ads as MutableList<Pair<Path, Node>>).add(
                    Pair<Path, Node>(
                        (this.form as Path).child(path),
                            (this.consentInformation as Node).getChild(path)
                    )
            )
        }
        return null
    }

    /**
     * Every missing required field is collected before throwing, so one message names them all.
     * With timestamp and app unset, the message reads "Missing required properties: timestamp
     * app". log is optional and may stay null.
     */
    fun build(): AutoValue_CrashlyticsReport_Session_Event {
        var missing: String = ""
        if (this.activity as Long?  == null) {
            missing += " timestamp"
        }
        if (this.ads as String?  == null) {
            missing += " type"
        }
        if (this.form as Application?  == null) {
            missing += " app"
        }
        if (this.consentInformation as Device?  == null) {
            missing += " device"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return AutoValue_CrashlyticsReport_Session_Event(
            this.activity as Long,
                (this.ads as String),
                (this.form as Application),
                (this.consentInformation as Device),
            (this.publisherIds as Log?)
        )
    }

    /**
     * type, frames and overflowCount are required. ads (an optional string) and consentInformation
     * (an optional nested exception) may be null. With only frames unset, the message reads
     * "Missing required properties: frames".
     */
    fun buildException(): AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Exception {
        var missing = ""
        if (this.activity as String?  == null) {
            missing += " type"
        }
        if (this.form as ImmutableList<*>?  == null) {
            missing += " frames"
        }
        if (this.publisherIds as Int?  == null) {
            missing += " overflowCount"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Exception(
            this.activity as String,
            (this.ads as String?),
            (this.form as ImmutableList<Application.Execution.Thread.Frame>),
                (this.consentInformation as Application.Execution.Exception?),
            (this.publisherIds as Int) )
    }

    /**
     * pc, symbol, offset and importance are required, and form is an optional string passed third.
     * If only importance is unset, the message reads "Missing required properties: importance".
     */
    fun buildFrame(): AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread_Frame {
        var missing = ""
        if (this.activity as Long?  == null) {
            missing += " pc"
        }
        if (this.ads as String?  == null) {
            missing += " symbol"
        }
        if (this.consentInformation as Long?  == null) {
            missing += " offset"
        }
        if (this.publisherIds as Int?  == null) {
            missing += " importance"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread_Frame(
            this.activity as Long,
                (this.ads as String),
                (this.form as String?),
            (this.consentInformation as Long),
            (this.publisherIds as Int)
        )
    }

    /**
     * Needs the Context constructor, where ads is the open-sessions directory. The per-session
     * subdirectory and its parents are created, but the returned file itself is not.
     */
    fun getSessionFile(sessionId: String, fileName: String, ): java.io.File {
        var file = java.io.File(this.ads as java.io.File, sessionId)
        file.mkdirs()
        return java.io.File(file, fileName)
    }
}
