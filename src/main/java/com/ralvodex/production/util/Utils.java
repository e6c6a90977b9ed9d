package com.ralvodex.production.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

public class Utils {

    /** Opens the bank's e-mandate authorisation page in the browser. */
    public static void showAuthorizationUrl(Activity activity, String url) {
        // Uri.parse does not check the url; with no activity able to open it, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showToast_Short(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLog(String tag, String message) {
        Log.d(tag, message);
    }

    public static void showLog(String tag, String message, String key, String value) {
        // Joined with no separator, so the caller supplies any spacing between message, key and
        // value.
        Log.d(tag, message + key + value);
    }

    /** The received-notification event; no analytics service is here, so it goes to the app's log. */
    public static void notificationReceiveEvent(String actionType, String notificationId, String title,
                                                String deviceId, String tag) {
        Log.i(tag, "notification_receive: ActionType=" + actionType + " NotificationId=" + notificationId
                + " Title=" + title + " DeviceId=" + deviceId);
    }

    /** True when a person born on that date (month from 0) is under 18 today. */
    public static boolean onDateSetCheck(int year, int month, int day) {
        Calendar adult = Calendar.getInstance();
        // The eighteenth birthday at 00:00:00. The month is 0-based as Calendar takes it, so 4 is
        // May: born 10 May 2006 gives 10 May 2024.
        adult.set(year + 18, month, day, 0, 0, 0);
        // Before that instant means under 18. From the birthday's midnight on, the result is
        // false.
        return adult.after(Calendar.getInstance());
    }
}
