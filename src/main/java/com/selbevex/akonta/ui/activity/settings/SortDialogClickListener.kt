/*
 * Applies a sort choice picked in a dialog to BlocNoteContentActivity, then saves the chosen
 * index. Each choice makes two calls on the activity: one passes a sort type with way -1, and the
 * other passes way 1 or 0 with type -1. The index is stored under "sort_note".
 */
package com.selbevex.akonta.ui.activity.settings

import android.content.DialogInterface
import com.selbevex.akonta.MyCustomActivity
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity
import com.selbevex.akonta.util.components.controller.system.DeviceSystem

/**
 * classId is matched only by an else branch, so every value takes the same path, and activity must
 * be a BlocNoteContentActivity.
 */
class SortDialogClickListener(private val activity: MyCustomActivity, private val classId: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {
            else -> {
                val activity = activity as BlocNoteContentActivity
                // Each choice applies a sort type first, then a sort way
                when (i) {
                    // Choices 0 and 1 both use type 0, with way 1 and 0; choices 2 and 3 both use
                    // type 1, with way 1 and 0.
                    0 -> {
                        activity.orderAndSortProcessByTypeAndWay(0, -1)
                        activity.orderAndSortProcessByTypeAndWay(-1, 1)
                    }
                    1 -> {
                        activity.orderAndSortProcessByTypeAndWay(0, -1)
                        activity.orderAndSortProcessByTypeAndWay(-1, 0)
                    }
                    2 -> {
                        activity.orderAndSortProcessByTypeAndWay(1, -1)
                        activity.orderAndSortProcessByTypeAndWay(-1, 1)
                    }
                    3 -> {

                        activity.orderAndSortProcessByTypeAndWay(1, -1)
                        activity.orderAndSortProcessByTypeAndWay(-1, 0)
                    }
                }
                // Any index is saved, even one outside 0 to 3 that changed no sort.
                DeviceSystem.setSharePreference(activity, i, "sort_note")
            }
        }
    }
}
