package com.selbevex.akonta.searchBlocnote

import android.os.Bundle
import android.view.Menu
import com.selbevex.akonta.ui.activity.toolbar.ContentActivity
import com.selbevex.notepad.je.notes.R

/**
 * View to display result of a note or text search
 */
class BlocnoteContentResultActivity : ContentActivity(),
    BlocnoteContentResultFragment.OnFragmentInteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocnote_content_result)
        setUpToolBar()

        // Without extras there is no search text, so the screen closes before the !! below can
        // throw.
        if (extras == null) {
            finish()
            return
        }

        // The search text is shown quoted, for example "milk" becomes " ' milk '".
        val str = extras!!.get("search") as String
        toolbar?.run {
            this.title = " ' $str '"
        }


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_blocnote_result, menu)
        return true
    }

    private val extras: Bundle? by lazy { intent.extras }
}
