/*
 * Immutable value for the folder screen's look: a header image string that must not be null and a
 * dark color int. Two states are equal only when both fields match, and hashCode combines the same
 * two fields.
 */
package com.selbevex.akonta.blocnoteAndFolder;

import kotlin.jvm.internal.Intrinsics;

public final class BlocnoteAndFolderUIState {
    public final String headerImage;
    public final int darkColor;

    public BlocnoteAndFolderUIState(String headerImage, int darkColor) {
        Intrinsics.checkNotNullParameter(headerImage, "headerImage");
        this.headerImage = headerImage;
        this.darkColor = darkColor;
    }

    /**
     * The instanceof check also returns false for null.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlocnoteAndFolderUIState)) {
            return false;
        }
        BlocnoteAndFolderUIState blocnoteAndFolderUIState = (BlocnoteAndFolderUIState) o;
        return Intrinsics.areEqual(this.headerImage, blocnoteAndFolderUIState.headerImage) && this.darkColor == blocnoteAndFolderUIState.darkColor;
    }

    /**
     * Works like a Kotlin data class hash: for headerImage "a" (hash 97) and darkColor 5, the
     * result is 97 * 31 + 5 = 3012.
     */
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.darkColor) + (this.headerImage.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BlocnoteAndFolderUIState(headerImage=" + this.headerImage + ", darkColor=" + this.darkColor + ")";
    }
}
