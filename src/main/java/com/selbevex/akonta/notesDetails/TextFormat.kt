package com.selbevex.akonta.notesDetails

import java.util.Locale

/**
 * How note titles and audio times are written on screen.
 */
object TextFormat {

    /**
     * Trims the title and starts it with a capital letter, e.g. "  shopping list " gives
     * "Shopping list".
     */
    @JvmStatic
    fun getTitleFormat(title: String): String {
        return title.trim().replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }

    /**
     * Writes a time in milliseconds as minutes and seconds, e.g. 65000 gives "1:05" and 754000
     * gives "12:34". Minutes are not wrapped into hours.
     */
    @JvmStatic
    fun getFormattedCurrentPositionFromTimeInMs(timeInMs: Int): String {
        val seconds = timeInMs / 1000
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)
    }
}
