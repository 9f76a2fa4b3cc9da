package com.selbevex.akonta.modules.notification;

/**
 * Marker interface with no members; nothing in these files implements or uses it.
 */
public interface INotificationService {
}
