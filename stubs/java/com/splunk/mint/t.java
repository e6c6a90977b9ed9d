// Stand-in (README) for Splunk MINT's crash reporting, which no registry serves, under the minified name the
// app calls: t.j(key, value, exception) reports a handled exception; here it goes to the app's log.
package com.splunk.mint;

import android.util.Log;

public class t {

    public static void j(String key, String value, Exception exception) {
        Log.e("Mint", key + ": " + value, exception);
    }
}
