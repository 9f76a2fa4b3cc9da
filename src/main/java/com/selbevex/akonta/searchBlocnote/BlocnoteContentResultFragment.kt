package com.selbevex.akonta.searchBlocnote

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selbevex.akonta.app.coroutine.ScopedCoroutineFragment
import com.selbevex.akonta.blocnoteContent.BlocNoteContentAdapter
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.notepad.je.notes.R

/**
 * Lists the notes found for the search text of the activity's "search" extra. The rows behave as
 * in a bloc note: a tap opens the note, a long press shows its menu.
 */
class BlocnoteContentResultFragment : ScopedCoroutineFragment() {
    lateinit var mView: View

    private val list: RecyclerView by lazy { mView.findViewById(R.id.list) }
    private val emptyView: ImageView by lazy { mView.findViewById(R.id.empty) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that lacks the interface throws at once.
        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_blocnote_content_result, container, false)
        list.layoutManager = LinearLayoutManager(context)
        return mView
    }

    /**
     * The search runs again on every resume, so notes changed on another screen show as they are
     * now.
     */
    override fun onResume() {
        super.onResume()
        val search = requireActivity().intent.getStringExtra("search")
        val notes = ArrayList(NoteServiceImpl(requireContext()).findNote(search))
        list.adapter = BlocNoteContentAdapter(requireActivity(), notes)
        // INVISIBLE keeps the list's layout space while the empty image is shown.
        if (notes.isEmpty()) {
            list.visibility = View.INVISIBLE
            emptyView.visibility = View.VISIBLE
        } else {
            list.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    /**
     * Must be implemented by activities that contain this fragment.
     */
    interface OnFragmentInteractionListener
}
