package com.selbevex.akonta.blocnoteContent

/**
 * Choices of the sort dialog, in the order of its items, and the order type and way they stand
 * for (the values OrderEntity stores in typeOrder and way).
 */
object Constant {
    const val ALPHABET_DESC = 0
    const val ALPHABET_ACS = 1
    const val DATE_ADDED_DESC = 2
    const val DATE_ADDED_ASC = 3
    const val DATE_MODIFICATION_ASC = 4
    const val DATE_MODIFICATION_DESC = 5
    const val CUSTOM_ORDER = 6

    // Order types
    const val ALPHABET = 0
    const val DATE_ADDED = 1

    // Order ways
    const val ASC = 0
    const val DESC = 1
}
