/*
 * Declares an abstract type with no members, so only subclasses can be instantiated.
 */
package com.google.android.ump;

public abstract class ConsentDebugSettings {}
