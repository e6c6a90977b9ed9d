package com.ralvodex.production.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.ralvodex.production.model.DeviceInfo;

public class Utility {

    public static void saveExceptionLog(Context context, String tag, String line, Exception e) {
        Log.e(tag, "exception at line " + line, e);
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        return new DeviceInfo(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
