/*
 * Runs one of three no-argument actions picked by classId. It casts the untyped argument and
 * receiver to the types that action needs, so a mismatched pair throws ClassCastException.
 */
package com.selbevex.akonta.blocnoteAndFolder.data

import android.content.Intent

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderAdapter
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity.ImageEventImpl
import com.selbevex.akonta.blocnoteContent.takePictureMenu
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity

// Several small callbacks sharing one class; classId selects which one runs.
class SharePreferenceDataSourceLambda(val classId: Int, val argument: Any?, val receiver: Any?) : () -> Unit {

    override fun invoke() {
        // Any id other than 1 or 2 falls to the last branch, which starts the receiver Intent from
        // the argument activity.
        when (classId) {

            // The subject is pushed onto the shared folder path first, so onChangePath already
            // sees it as the current folder.
            1 -> {
                FolderController.path.push(argument as SubjectEntity)
                (receiver as BlocnoteAndFolderAdapter).run {
                    (this.presenter as BlocnoteAndFolderPresenter).onChangePath(activity)
                }
            }

            // Flags the event's activity as taking a picture before the take-picture menu opens on
            // the receiver activity.
            2 -> {
                (this.argument as ImageEventImpl).activity.isPicture = true
                takePictureMenu((this.receiver as BlocNoteContentActivity))
            }

            else -> { (this.argument as ScopedCoroutineActivity).startActivity((this.receiver as Intent)); }


        }
    }

}
