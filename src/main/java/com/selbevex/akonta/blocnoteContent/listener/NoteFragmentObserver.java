/*
 * Broadcasts note changes through static state that the whole process shares. Each push method
 * calls one callback on every listener in pListener, in list order. The exception is
 * pushContentUpdate, which calls onUpdate on cListener alone and does nothing while cListener is
 * null. Listeners join by being added to the public list, and nothing in this class removes them.
 */
package com.selbevex.akonta.blocnoteContent.listener;

import java.util.LinkedList;

public abstract class NoteFragmentObserver {
    public final static LinkedList<NoteFragmentListener> pListener = new LinkedList<>();

    // Single listener notified by pushContentUpdate
    public static NoteFragmentListener cListener;

    public static void pushCompleteUpdate() {
        int size = pListener.size();
        for (int i = 0; i < size; i++)
            pListener.get(i).onCompleteUpdate();
    }

    public static void pushContentUpdate() {
        if (cListener != null)
            cListener.onUpdate();
    }

    public static void pushOnUpdate() {
        int size = pListener.size();
        for (int i = 0; i < size; i++)
            pListener.get(i).onUpdate();
    }

    public static void pushOnInsert() {
        int size = pListener.size();
        for (int i = 0; i < size; i++)
            pListener.get(i).onInsert();
    }

    public static void pushOnDelete() {
        int size = pListener.size();
        for (int i = 0; i < size; i++)
            pListener.get(i).onDelete();
    }

    public static void pushOnCut() {
        int size = pListener.size();
        for (int i = 0; i < size; i++)
            pListener.get(i).onCut();
    }
}
