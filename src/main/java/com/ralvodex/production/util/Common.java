/*
 * Offers two static helpers: a check for a connected network and a dismiss for the shared progress
 * dialog.
 */
package com.ralvodex.production.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Common {

    /** The loader shown while a Retrofit call of ApiClient is under way. */
    public static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active network exists and reports itself connected; when there
        // is no active network, the info is null and the method returns false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void dismisDialog() {
        // Both checks guard the dismiss, so a null dialog or one that is already hidden is left
        // alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
