// Stand-in for Google datatransport (event upload, not served here): turns an event into its
// payload. Nothing is sent here, so it has no members.
package com.google.android.datatransport;

public interface Transformer<T, U> {
}
