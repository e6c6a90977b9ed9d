package com.ralvodex.production.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings, one preferences file, under the keys the callers pass. */
public class SharedPrefrenceDataMethods {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ProvidentialPrefs", Context.MODE_PRIVATE);
    }

    public static void setGcmAppId(String value, Context context, String key) {
        prefs(context).edit().putString(key, value).apply();
    }
}
