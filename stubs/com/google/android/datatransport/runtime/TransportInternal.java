// Stand-in for Google datatransport (event upload, not served here): the runtime that takes
// events to send. Nothing is sent here, so it has no members.
package com.google.android.datatransport.runtime;

public interface TransportInternal {
}
