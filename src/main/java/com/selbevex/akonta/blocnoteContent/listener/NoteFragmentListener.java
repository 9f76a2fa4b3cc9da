/*
 * Callbacks that NoteFragmentObserver invokes to broadcast note changes to listeners.
 */
package com.selbevex.akonta.blocnoteContent.listener;

public interface NoteFragmentListener {
    void onUpdate();

    void onCompleteUpdate();

    void onInsert();

    void onDelete();

    void onCut();
}
