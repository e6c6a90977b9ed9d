/*
 * Three Retrofit outcomes (reply, error reply, thrown failure), each passed with the caller's
 * request id and activity.
 */
package com.ralvodex.production.interfaces;

import android.app.Activity;

import okhttp3.ResponseBody;
import retrofit2.Response;

public interface ApiCallback {
    void onResponse(Response<ResponseBody> commonResponse, int reqid, Activity activity);

    void onError(Response<ResponseBody> commonResponse, int reqid, Activity activity);

    void onFailure(Throwable t, int reqid, Activity activity);
}
