/*
 * Immutable value holding a notification's id, title and body text, with value-based equality,
 * hashing and a readable toString.
 */
package com.selbevex.akonta.modules.notification;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationMessage {

    public final int id;

    public final String title;

    public final String message;

    public NotificationMessage(int id, String title, String message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) return true;
        if(!(object instanceof NotificationMessage)) return false;

        NotificationMessage notification = (NotificationMessage)object;
        if(id != notification.id) return false;
        // Intrinsics.areEqual counts two null titles or messages as equal and otherwise compares
        // them with equals.
        if(!Intrinsics.areEqual(title, notification.title)) return false;
        if(!Intrinsics.areEqual(message, notification.message)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "NotificationMessage(id=" + id + ", title=" + title + ", message=" + message + ")";
    }

    @Override
    public int hashCode() {
        // The hash uses the same id, title, message order as equals, multiplying by 31 at each
        // step, so equal messages hash alike.
        int result = id;
        result = 31 * result + title.hashCode();
        return 31 * result + message.hashCode();
    }
}
