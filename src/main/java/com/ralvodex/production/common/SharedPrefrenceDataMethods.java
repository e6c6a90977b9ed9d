/*
 * Reads and writes the app's settings in one private SharedPreferences file. Most getters take
 * their key from the caller and return "" when it is absent, so the method name does not pick the
 * key. Only the token methods fix their key, as "TOKEN". getLanguage, getLoginType and
 * getLoginRole use other defaults.
 */
package com.ralvodex.production.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings, one preferences file, under the keys the callers pass. */
public class SharedPrefrenceDataMethods {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ProvidentialPrefs", Context.MODE_PRIVATE);
    }

    public static void setGcmAppId(String value, Context context, String key) {
        set(value, context, key);
    }

    private static String get(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    private static void set(String value, Context context, String key) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after the write already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setToken(Context context, String token) {
        set(token, context, "TOKEN");
    }

    public static String getLoginEmail(String key, Context context) {
        return get(key, context);
    }

    public static String getLoginUser_Code(String key, Context context) {
        return get(key, context);
    }

    public static String getLogin_SOCIALID(String key, Context context) {
        return get(key, context);
    }

    /** The sign-in password, as EncryptionDecryption encrypted it. */
    public static String getLoginPassword(String key, Context context) {
        return get(key, context);
    }

    public static String getLogin_Type(String key, Context context) {
        return get(key, context);
    }

    public static String getClientcode(String key, Context context) {
        return get(key, context);
    }

    public static String getSubBrokerID(String key, Context context) {
        return get(key, context);
    }

    public static String getRMcode(String key, Context context) {
        return get(key, context);
    }

    public static String getLanguage(String key, Context context) {
        // Defaults to "en" rather than "" when nothing is stored.
        return prefs(context).getString(key, "en");
    }

    public static String getToken(Context context) {
        return get("TOKEN", context);
    }

    public static String getClientEmail(String key, Context context) {
        return get(key, context);
    }

    public static String getClientPhoneNo(String key, Context context) {
        return get(key, context);
    }

    public static void setClientPhoneNo(String value, Context context, String key) {
        set(value, context, key);
    }

    public static String getClientName(String key, Context context) {
        return get(key, context);
    }

    public static int getLoginType(String key, Context context) {
        // Integer settings default to 0. If the key holds a non-int value, getInt throws
        // ClassCastException.
        return prefs(context).getInt(key, 0);
    }

    public static int getLoginRole(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    public static String getClientProfileStatus(String key, Context context) {
        return get(key, context);
    }

    public static void setEmailID(String value, Context context, String key) {
        set(value, context, key);
    }

    public static void setMobileNo(String value, Context context, String key) {
        set(value, context, key);
    }
}
