package com.ralvodex.production.util;

import android.util.Log;

public class Utils {

    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void showLog(String tag, String message, String key, String value) {
        Log.d(tag, message + key + value);
    }

    /** The received-notification event; no analytics service is here, so it goes to the app's log. */
    public static void notificationReceiveEvent(String actionType, String notificationId, String title,
                                                String deviceId, String tag) {
        Log.i(tag, "notification_receive: ActionType=" + actionType + " NotificationId=" + notificationId
                + " Title=" + title + " DeviceId=" + deviceId);
    }
}
