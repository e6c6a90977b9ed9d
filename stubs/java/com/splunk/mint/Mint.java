// Stand-in (README) for Splunk MINT's crash reporting, which no registry serves, with the member the app
// calls: Mint.logException(key, value, exception) reports a handled exception; here it goes to the app's log.
package com.splunk.mint;

import android.util.Log;

public class Mint {

    public static void logException(String key, String value, Exception exception) {
        Log.e("Mint", key + ": " + value, exception);
    }
}
