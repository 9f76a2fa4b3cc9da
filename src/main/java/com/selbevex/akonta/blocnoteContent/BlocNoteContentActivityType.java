/*
 * Three constants distinguishing sharing-intent, standard and search-result uses of the content
 * activity.
 */
package com.selbevex.akonta.blocnoteContent;

public enum BlocNoteContentActivityType {
    SHARING_INTENT,
    STANDARD,
    SEARCH_RESULT
}
