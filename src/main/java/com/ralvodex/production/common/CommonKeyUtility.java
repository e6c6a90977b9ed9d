package com.ralvodex.production.common;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvodex.production.activity.ProvidentialApplicationClass;
import com.ralvodex.production.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonKeyUtility {

    /** The kind of referrer being created ("Advisor" or another), chosen when the referrer pages are made. */
    public static String str_Type = "";

    public static final String READ_NOTIFICATION_URL = "https://api.fundsapp.example/api/ReadNotification";

    /** Reports a notification's status (e.g. DELIVERED) for this device to the server. */
    public static void readNotificationCall(final String tag, String deviceId, String status, JSONObject payload) {
        JSONObject body = new JSONObject();
        try {
            // optString gives "" when the payload has no NotificationId, and the report is still
            // sent.
            body.put("NotificationId", payload.optString("NotificationId"));
            body.put("DeviceId", deviceId);
            body.put("Status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fire and forget: both the reply and the error are only logged. Nothing is retried or
        // shown to the user.
        ProvidentialApplicationClass.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.POST,
                READ_NOTIFICATION_URL, body,
                response -> Utils.showLog(tag, "readNotificationCall: " + response),
                error -> Utils.showLog(tag, "readNotificationCall: " + error)));
    }
}
