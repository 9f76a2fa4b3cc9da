// Stand-in for Firebase Crashlytics (crash reports, not served here): a read-only list. The app only
// casts to it and nothing here makes one, so it declares nothing.
package com.google.firebase.crashlytics.internal.model;

import java.util.AbstractList;

public abstract class ImmutableList<E> extends AbstractList<E> {
}
