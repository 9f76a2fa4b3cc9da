/*
 * One lambda type supplies values for several screens; the classId given at construction picks the
 * branch, and target is cast to the type that branch expects. A mismatched pair therefore fails
 * with ClassCastException only when invoke runs. Branches 0 and 1 build Dagger component
 * implementations from an activity or from the fragment in R.id.fragment. Branch 2 assembles a
 * BlocnoteAndFolderViewModel from shared-preference and image-processing dependencies. The other
 * branches return a view, a one-element wrapper list, a GDPR flag or intent extras. Each invoke
 * recomputes its value, so any caching is up to the holder.
 */
package com.selbevex.akonta.modules.adsmanager

import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.mopub.common.privacy.PersonalInfoManager
import com.selbevex.akonta.BlocnoteAndFolderIntentReceiver.BlocnoteAndFolderIRActivity
import com.selbevex.akonta.BlocnoteAndFolderIntentReceiver.BlocnoteAndFolderIRFragment
import com.selbevex.akonta.app.App
import com.selbevex.akonta.app.ScopeComponent
import com.selbevex.akonta.app.`DaggerAppComponent$AdsManagerComponentImpl`
import com.selbevex.akonta.app.`DaggerAppComponent$BlocnoteAndFolderIRComponentImpl`
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderViewModel
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderViewModelFactory
import com.selbevex.akonta.blocnoteAndFolder.data.PreferencesRepository
import com.selbevex.akonta.blocnoteAndFolder.data.SharePreferenceDataSource
import com.selbevex.akonta.blocnoteContent.sharing_mode.BlocnoteContentShareActivity
import com.selbevex.akonta.modules.adsmanager.mediator.TestAdmobMediator
import com.selbevex.akonta.modules.adsmanager.wrapper.mopub.MopubWrapper
import com.selbevex.akonta.modules.adsmanager.wrapper.mopub.TestMopubWrapper
import com.selbevex.akonta.searchBlocnote.BlocnoteContentResultActivity
import com.selbevex.akonta.util.image.ImageProcessor
import com.selbevex.notepad.je.notes.R

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers

// Shared lazy initializer; classId selects which value is built for the target
class AdsManagerBuilderComponent2(private val target: Any?,
                                  private val classId: Int): Lambda<Any?>(0), () -> Any?{
    /**
     * The return type is Any?, so each caller casts the result to the type its classId produces.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val tree = (target as ScopeComponent)
                // The component's name must be a ScopedCoroutineActivity; that activity is passed
                // to the component implementation.
                val activity = tree.name as ScopedCoroutineActivity
                (activity.application as App).component.appComponent
                `DaggerAppComponent$AdsManagerComponentImpl`(activity)
            }
            1 -> {
                val activity = target as BlocnoteAndFolderIRActivity
                // If no fragment is attached at R.id.fragment, the non-null cast throws, so invoke
                // must run only after the layout is in place.
                val fragment = activity.supportFragmentManager
                        .findFragmentById(R.id.fragment) as BlocnoteAndFolderIRFragment
                (activity.application as App).component.appComponent
                `DaggerAppComponent$BlocnoteAndFolderIRComponentImpl`(fragment)
            }
            2 -> {
                val fragment = target as BlocnoteAndFolderFragment
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch must run between attach and detach.
                val activity = fragment.requireActivity()
                val source = SharePreferenceDataSource(fragment.requireActivity().applicationContext)
                val repository = PreferencesRepository(source)
                val repo = ImageProcessor(fragment.requireActivity().applicationContext, Dispatchers.IO)
                val factory = BlocnoteAndFolderViewModelFactory(repository, repo)
                // The provider is scoped to the activity. The factory is used only the first time;
                // later calls return the stored ViewModel, and the dependencies built above are
                // discarded. Fragments of the same activity share that instance.
                ViewModelProvider(activity, factory)
                        .get(BlocnoteAndFolderViewModel::class.java) as BlocnoteAndFolderViewModel
            }
            // findViewById returns null if no view has this id, for example before setContentView.
            3 -> (target as BlocnoteContentShareActivity).findViewById<View>(R.id.custom_bar_for_sharing)
            // The list always holds exactly one wrapper, built around the mediator's activity.
            4 -> listOf(MopubWrapper((target as TestAdmobMediator).activity))
            5 -> {
                val value: PersonalInfoManager? = (target as TestMopubWrapper).personalInfoManager
                // A null manager gives false, so GDPR is then treated as not applying.
                value?.gdprApplies() ?: false
            }
            else -> (target as BlocnoteContentResultActivity).intent?.extras
        }
    }
}
