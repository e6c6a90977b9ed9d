/*
 * Builds one shared Retrofit client whose callbacks run on the main thread, and runs calls through
 * it behind a progress dialog. getClient creates the ApiInterface proxy on first use and returns
 * the same one afterwards. apiRequest shows or re-shows the dialog kept in Common.progressDialog,
 * then enqueues the call and sends a 2xx reply, a non-2xx reply or a transport failure to the
 * matching ApiCallback method, each with the request id and activity.
 */
package com.ralvodex.production.util.retrofitClient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.ralvodex.production.R;
import com.ralvodex.production.interfaces.ApiCallback;
import com.ralvodex.production.util.Common;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiClient {

    public static final String BASE_URL = "https://api.fundsapp.example/";
    private static ApiInterface apiInterface;

    /**
     * Synchronized so that two threads calling first at once cannot each build a proxy.
     */
    public static synchronized ApiInterface getClient() {
        if (apiInterface == null) {
            // Posting callbacks through a main-looper Handler puts apiRequest's onResponse and
            // onFailure on the UI thread. No converter factory is added, so only Retrofit's
            // built-in RequestBody and ResponseBody types work, matching ApiInterface.
            apiInterface = new Retrofit.Builder().baseUrl(BASE_URL)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(ApiInterface.class);
        }
        return apiInterface;
    }

    /** Runs the call with a loader and hands its reply to the callback, on the main thread. */
    public void apiRequest(Call<ResponseBody> call, final ApiCallback callback, final int reqid, final Activity activity) {
        // A dialog built on an Activity records it as its owner, so the stored dialog is reused
        // only for the same activity; for any other activity a new one is made.
        if (Common.progressDialog == null || Common.progressDialog.getOwnerActivity() != activity) {
            Common.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
        } else {
            Common.progressDialog.show();
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callback.onResponse(response, reqid, activity);
                } else {
                    // Non-2xx replies still carry a Response, so the callback can read the status
                    // and error body.
                    callback.onError(response, reqid, activity);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t, reqid, activity);
            }
        });
    }
}
