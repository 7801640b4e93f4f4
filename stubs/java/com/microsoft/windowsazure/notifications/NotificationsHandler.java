// Stand-in for the push library's NotificationsHandler, written for offline builds: the base class
// an app extends to receive push messages; NotificationsManager creates it and calls onReceive.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class NotificationsHandler {
    public abstract void onReceive(Context context, Bundle bundle);
}
