package com.ralvodex.production.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils_Functions {

    /** The current date and time, as the sign-in headers carry it. */
    public static String getCurrentDateStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }
}
