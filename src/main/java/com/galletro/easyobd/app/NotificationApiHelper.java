/*
 * Wraps NotificationChannel creation (API 26) and the ForegroundServiceStartNotAllowedException
 * check (API 31) so that DataService calls them only behind its SDK_INT checks.
 */
package com.galletro.easyobd.app;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.NotificationChannel;

final class NotificationApiHelper {

    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static boolean isForegroundStartNotAllowed(Object exception){
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }
}
