/*
 * Base activity that finds the toolbar views, gives screens the app's component, and tints the
 * status bar, navigation bar and toolbar. onCreate sets the window background and observes the
 * view model's mainColor, so each color read from preferences goes through applyColorToApp.
 * Subclasses call setUpToolBar after setContentView.
 */
package com.selbevex.akonta

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.selbevex.akonta.app.App
import com.selbevex.akonta.app.DaggerAppComponent
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteAndFolder.data.PreferencesRepository
import com.selbevex.akonta.blocnoteAndFolder.data.SharePreferenceDataSource
import com.selbevex.notepad.je.notes.R

open class MyCustomActivity : ScopedCoroutineActivity(){
    /**
     * Lazy, so the first read must come after setContentView; a read before it caches null for the
     * life of the activity.
     */
    val toolbar : Toolbar? by lazy { findViewById(R.id.toolbar) }
    val collapsingToolbar : CollapsingToolbarLayout? by lazy { findViewById(R.id.collapse_toolbar) }

    /**
     * The application's component, from which each screen builds its own.
     */
    val appComponent: DaggerAppComponent get() = (application as App).component.appComponent

    private val defaultColor by lazy { ContextCompat.getColor(this,R.color.primary_bar) }
    private val defaultDarkColor by lazy { ContextCompat.getColor(this,R.color.bar) }
    /**
     * The factory hands the preferences repository to the view model, and ViewModelProvider keeps
     * one instance across configuration changes.
     */
    private val viewModel by lazy {
        val ds = SharePreferenceDataSource(applicationContext)
        val pr = PreferencesRepository(ds)
        MyCustomActivityViewModelFactory(pr).let { ViewModelProvider(this,it).get(MyCustomActivityViewModel::class.java) }
    }

    /**
     * Zero means no color chosen: the system bars fall back to bar and the toolbar to primary_bar.
     * Any other value, say 0xFF3366CC, colors all three alike.
     */
    open fun applyColorToApp(toCompanyColor: Int) {
        val targetDarkColor = if (toCompanyColor == 0) defaultDarkColor else toCompanyColor
        window.statusBarColor = targetDarkColor
        window.navigationBarColor = targetDarkColor
        val targetToolbarColor = if (toCompanyColor == 0) defaultColor else toCompanyColor

        toolbar?.setBackgroundColor(targetToolbarColor)
        collapsingToolbar?.setContentScrimColor(targetToolbarColor)
    }


    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.drawable.susu_background)
        // LiveData delivers only once the activity is started, after the subclass's onCreate, and
        // the cast throws if mainColor holds a non-Int.
        viewModel.mainColor.observe(this) {
            applyColorToApp(it as Int)
        }
    }

    fun setUpToolBar() {
        // set a toolbar as the support action bar.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }
}
