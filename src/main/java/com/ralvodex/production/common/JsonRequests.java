/*
 * send builds a Volley request and queues it. Its reply goes to parseResponseForStatusCode, which
 * routes it by status. On a 650 reply, refreshToken fetches and stores a new token, then runs a
 * replay that calls send again with the same arguments. The loader and the token counter live on
 * the instance, so all requests of one screen share them.
 */
package com.ralvodex.production.common;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvodex.production.R;
import com.ralvodex.production.activity.ProvidentialApplicationClass;
import com.ralvodex.production.interfaces.JsonResponseListner;
import com.ralvodex.production.model.ErrorResponse;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.ralvodex.production.util.Utils_Functions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The JSON requests of a screen through the app's Volley queue, optionally with a loader and the signed-in
 * client's token. Replies whose business status the screen handles go to its onSuccessResponse, failed
 * requests to its onErrorResponse. A reply 650 (token missing or expired) signs in again with the stored
 * sign-in data and sends the request once more, up to three times in the screen's life.
 */
public class JsonRequests {

    private final Activity activity;
    private final JsonResponseListner listener;
    private ProgressDialog progressDialog;
    /**
     * Counts the 650 replies handled across all of this instance's requests. It is never reset.
     */
    private int tokenCounter;

    public JsonRequests(Activity activity, JsonResponseListner listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void send(final boolean showLoader, final int requestType, final String url, final String jsonString, final boolean withToken) {
        Utils.showLog("JsonRequests", "request-> " + url + " " + jsonString);
        JSONObject body = null;
        try {
            // A null jsonString sends no body. Text that fails to parse is logged and also sends
            // no body.
            body = jsonString == null ? null : new JSONObject(jsonString);
        } catch (JSONException e) {
            Utility.saveExceptionLog(activity, "JsonRequests", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
        }
        if (showLoader && (progressDialog == null || !progressDialog.isShowing())) {   // one loader for requests in flight together
            progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.please_wait));
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(requestType, url, body, response -> {
            hideProgressDialog();
            // A reply that arrives after the screen is destroyed is dropped, with no dialog and no
            // callback.
            if (!activity.isDestroyed()) {
                parseResponseForStatusCode(response, url, () -> send(showLoader, requestType, url, jsonString, withToken));
            }
        }, volleyError -> {
            hideProgressDialog();
            if (activity.isDestroyed()) {
                return;
            }
            Utility.showDialogValidation(activity, volleyError instanceof NoConnectionError
                    ? activity.getString(R.string.error_network) : activity.getString(R.string.error_internal) + " ApiName --> " + url);
            ErrorResponse errorResponse = new ErrorResponse();
            // Every transport failure is reported as 500, whatever HTTP code came back. The
            // response body, when there is one, becomes the message.
            errorResponse.setStatusCode(500);
            errorResponse.setMessage(volleyError.networkResponse == null ? String.valueOf(volleyError)
                    : new String(volleyError.networkResponse.data));
            listener.onErrorResponse(errorResponse);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (withToken) {
                    // Read when Volley builds the request, so a replayed request carries the token
                    // that refreshToken just stored.
                    headers.put("token", SharedPrefrenceDataMethods.getToken(activity));
                }
                return headers;
            }
        };
        // 40-second timeout and zero retries, so a timed-out request goes straight to the error
        // branch.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsonObjReq);
    }

    private void hideProgressDialog() {
        // Dismisses the shared loader on the first reply, even while other requests started under
        // it are still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The business status stands under "response", "Response" or at the top level. */
    private void parseResponseForStatusCode(JSONObject jsonObject, String url, Runnable replay) {
        JSONObject status = jsonObject.optJSONObject("response");
        if (status == null) {
            status = jsonObject.optJSONObject("Response");
        }
        if (status == null) {
            status = jsonObject;
        }
        // A missing status_code becomes -1 and is only logged. 403 and 422 show the server's
        // message without calling the listener. 200 and any unlisted code reach onSuccessResponse
        // with the whole reply, not the nested status object.
        switch (status.optInt("status_code", -1)) {
            case 403:
            case 422:
                Utility.showDialogValidation(activity, status.optString("message"));
                break;
            case 500:
                Utility.showDialogValidation(activity, activity.getString(R.string.error_internal) + " ApiName --> " + url);
                break;
            case 650:
                // Pre-increment: the first three 650 replies (counter 1 to 3) refresh the token.
                // The fourth and later ones are dropped without a callback.
                if (++tokenCounter < 4) {
                    // The url must contain "/api/", because everything before it is kept as the
                    // base, so base/api/Orders becomes base/api/GetToken_V2.
                    refreshToken(url.substring(0, url.indexOf("/api/")) + "/api/GetToken_V2", replay);
                }
                break;
            case -1:
                Utility.logError("JsonRequests", "status_code is missing in " + url);
                break;
            default:
                listener.onSuccessResponse(jsonObject);
        }
    }

    /** Signs in again, as Create_Referrer_Three does: a new token from GetToken_V2, then the replay. */
    private void refreshToken(String tokenUrl, final Runnable replay) {
        final Map<String, String> headers = new HashMap<>();
        JSONObject body = new JSONObject();
        try {
            body.put("Email_Mob", SharedPrefrenceDataMethods.getLoginEmail("LOGIN_EMAIL", activity));
            body.put("Uid", SharedPrefrenceDataMethods.getLoginUser_Code("LOGINUSER_CODE", activity));
            body.put("Soc_Id", SharedPrefrenceDataMethods.getLogin_SOCIALID("KEY_LOGIN_SOCIALID", activity));
            String stamp = Utils_Functions.getCurrentDateStamp();
            headers.put("time_stamp", stamp);
            // Only EMAIL logins send a password. The stored value is decrypted and hashed with
            // convert_sha256, the time stamp is appended, and the result is hashed with
            // convert_sha256_2X. Other login types send an empty header.
            headers.put("Password", SharedPrefrenceDataMethods.getLogin_Type("LOGINTYPE", activity).equalsIgnoreCase("EMAIL")
                    ? Utility.convert_sha256_2X(Utility.convert_sha256(new EncryptionDecryption().decrypt(
                    SharedPrefrenceDataMethods.getLoginPassword("LOGIN_PASSWORD", activity))) + stamp) : "");
            body.put("DeviceId", String.valueOf(Utility.getDeviceInfo(activity).getDeviceId()));
        } catch (Exception e) {
            // If any step fails, the token request still goes out with whatever fields were set
            // before the failure.
            Utility.saveExceptionLog(activity, "JsonRequests", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
        }
        JsonObjectRequest tokenRequest = new JsonObjectRequest(Request.Method.POST, tokenUrl, body, response -> {
            JSONObject status = response.optJSONObject("response");
            // The token is saved and the request replayed only when the screen is alive and the
            // nested status is 200. Any other outcome ends the chain without calling the screen's
            // listener.
            if (!activity.isDestroyed() && status != null && status.optInt("status_code") == 200) {
                SharedPrefrenceDataMethods.setToken(activity, response.optString("Token"));
                replay.run();
            }
        }, volleyError -> Utility.logError("JsonRequests", "GetToken_V2: " + volleyError)) {
            @Override
            public Map<String, String> getHeaders() {
                // Returns the map filled above, which includes the same time stamp the password
                // hash was built with.
                return headers;
            }
        };
        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
        ProvidentialApplicationClass.getInstance().addToRequestQueue(tokenRequest);
    }
}
