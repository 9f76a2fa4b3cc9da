package com.selbevex.akonta.util.components.controller;

/**
 * Helper for the app's options stored as ints: an option list of n entries holds the values 1 to
 * n, so 0 stays free to mean "nothing chosen" and a value's position in the list is value - 1.
 */
public final class OptionValues {

    /**
     * The stored values of a list of count options, in list order. For example, 4 gives
     * {1, 2, 3, 4}.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * The list position of a stored value, the reverse of values.
     */
    public static int ordinal(int value) {
        return value - 1;
    }
}
