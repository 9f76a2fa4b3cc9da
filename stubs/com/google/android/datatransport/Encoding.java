// Stand-in for Google datatransport (event upload, not served here): the name of a payload encoding.
// Nothing is encoded here, so it has no members.
package com.google.android.datatransport;

public final class Encoding {
    private Encoding() {
    }
}
