package com.selbevex.akonta.util.components.controller;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.notification.alarm.SharingListener;
import com.selbevex.akonta.util.components.notification.note.fragment.items_list.CheckListListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * State shared between the checklist screens and the share target.
 */
public final class SharingObserver {
    /**
     * The checklist item being edited.
     */
    public static CheckingListItemEntity item;

    /**
     * Position of the edited item in the checklist, or -1 when there is none.
     */
    public static int position = -1;

    /**
     * The checklist list of the task screen, replaced each time its view is created.
     */
    public static RecyclerView taskListRecyclerView;

    /**
     * Items of the checklist shown by the task screen, followed by its empty spacer item.
     */
    public static LinkedList<CheckingListItemEntity> dataSet;

    /**
     * The checklist on screen, told of each item change; set when its fragment is created.
     */
    public static CheckListListener checkListListener;

    /**
     * Screen that receives a note shared by another app.
     */
    public static SharingListener pListener;

    /**
     * Keeps the first item of each content, in list order. For example "milk", "eggs", "milk"
     * gives "milk", "eggs".
     */
    public static ArrayList<CheckingListItemEntity> distinctEl(List<CheckingListItemEntity> list) {
        Set<String> seenContents = new HashSet<>();
        ArrayList<CheckingListItemEntity> distinctList = new ArrayList<>();
        for (CheckingListItemEntity item : list) {
            if (seenContents.add(item.getContent())) {
                distinctList.add(item);
            }
        }
        return distinctList;
    }
}
