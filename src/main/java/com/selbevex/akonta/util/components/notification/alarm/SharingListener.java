/*
 * Declares an empty interface, so implementers have no methods to provide.
 */
package com.selbevex.akonta.util.components.notification.alarm;

public interface SharingListener {
}
