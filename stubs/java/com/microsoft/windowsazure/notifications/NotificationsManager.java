// Stand-in for the push library's NotificationsManager, written for offline builds: remembers the
// handler class registered by handleNotifications, and deliverMessage() simulates an incoming push
// by creating that handler and passing it the message Bundle.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public final class NotificationsManager {
    private static Class<? extends NotificationsHandler> handlerClass;

    private NotificationsManager() {
    }

    public static synchronized void handleNotifications(Context context, String senderId,
            Class<? extends NotificationsHandler> notificationsHandler) {
        if (notificationsHandler == null) {
            throw new IllegalArgumentException("notificationsHandler");
        }
        // Kept only here, with senderId ignored; the library also saves it and registers for push.
        NotificationsManager.handlerClass = notificationsHandler;
    }

    public static synchronized Class<? extends NotificationsHandler> getHandlerClass() {
        return handlerClass;
    }

    /**
     * Simulates a push message: creates a new instance of the registered handler and calls its
     * onReceive(context, bundle) on the calling thread. Returns that handler, or null when no
     * handler has been registered.
     */
    public static NotificationsHandler deliverMessage(Context context, Bundle bundle) {
        Class<? extends NotificationsHandler> cls = getHandlerClass();
        if (cls == null) {
            return null;
        }
        NotificationsHandler handler;
        try {
            handler = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cls.getName(), e);
        }
        handler.onReceive(context, bundle);
        return handler;
    }
}
