package com.ralvodex.production.fragment;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvodex.production.R;
import com.ralvodex.production.activity.ProvidentialApplicationClass;
import com.ralvodex.production.common.EncryptionDecryption;
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.model.ErrorResponse;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.ralvodex.production.util.Utils_Functions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A wizard page: the host validates it before moving on ({@link #validationCheck()}) or saving a draft
 * ({@link #validationCheckForDraft()}) and has it copy its form into the host's models
 * ({@link #getValueFromValidation()}). Its requests go through the app's Volley queue; replies whose
 * business status is handled by the page come to {@link #onSuccessResponse}, failed requests to
 * {@link #onErrorResponse}. A reply 650 (token missing or expired) signs in again with the stored sign-in data
 * and sends the request once more, up to three times in the page's life.
 */
public abstract class ValidationBaseFragment extends Fragment {

    protected AppCompatActivity mActivity;
    private ProgressDialog progressDialog;
    private int tokenCounter;

    public abstract boolean validationCheck();

    public abstract boolean validationCheckForDraft();

    public abstract void getValueFromValidation();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    public void onSuccessResponse(JSONObject response) {
    }

    public void onErrorResponse(ErrorResponse errorResponse) {
    }

    protected void executeJsonObjectRequest(boolean showLoader, int requestType, String url, String jsonString) {
        request(showLoader, requestType, url, jsonString, false);
    }

    /** The same request carrying the signed-in client's token. */
    protected void executeJsonObjectRequest_Encrypt(boolean showLoader, int requestType, String url, String jsonString) {
        request(showLoader, requestType, url, jsonString, true);
    }

    protected void executeJsonObjectRequest_Encrypt(int requestType, String url, String jsonString) {
        request(true, requestType, url, jsonString, true);
    }

    private void request(final boolean showLoader, final int requestType, final String url, final String jsonString, final boolean withToken) {
        Utils.showLog("ValidationBaseFragment", "request-> " + url + " " + jsonString);
        JSONObject body = null;
        try {
            body = new JSONObject(jsonString);
        } catch (JSONException e) {
            Utility.saveExceptionLog(mActivity, "ValidationBaseFragment", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
        }
        if (showLoader) {
            progressDialog = ProgressDialog.show(mActivity, null, getString(R.string.please_wait));
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(requestType, url, body, response -> {
            hideProgressDialog();
            if (getActivity() != null) {
                parseResponseForStatusCode(response, url, () -> request(showLoader, requestType, url, jsonString, withToken));
            }
        }, volleyError -> {
            hideProgressDialog();
            if (getActivity() == null) {
                return;
            }
            Utility.showDialogValidation(mActivity, volleyError instanceof NoConnectionError
                    ? getString(R.string.error_network) : getString(R.string.error_internal) + " ApiName --> " + url);
            ErrorResponse errorResponse = new ErrorResponse();
            errorResponse.setStatusCode(500);
            errorResponse.setMessage(volleyError.networkResponse == null ? String.valueOf(volleyError)
                    : new String(volleyError.networkResponse.data));
            onErrorResponse(errorResponse);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (withToken) {
                    headers.put("token", SharedPrefrenceDataMethods.getToken(mActivity));
                }
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsonObjReq);
    }

    private void hideProgressDialog() {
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
        switch (status.optInt("status_code", -1)) {
            case 403:
            case 422:
                Utility.showDialogValidation(mActivity, status.optString("message"));
                break;
            case 500:
                Utility.showDialogValidation(mActivity, getString(R.string.error_internal) + " ApiName --> " + url);
                break;
            case 650:
                if (++tokenCounter < 4) {
                    refreshToken(url.substring(0, url.indexOf("/api/")) + "/api/GetToken_V2", replay);
                }
                break;
            case -1:
                Utility.logError("ValidationBaseFragment", "status_code is missing in " + url);
                break;
            default:
                onSuccessResponse(jsonObject);
        }
    }

    /** Signs in again as Create_Referrer_Three does: a new token from GetToken_V2, then the replay. */
    private void refreshToken(String tokenUrl, final Runnable replay) {
        final Map<String, String> headers = new HashMap<>();
        JSONObject body = new JSONObject();
        try {
            body.put("Email_Mob", SharedPrefrenceDataMethods.getLoginEmail("LOGIN_EMAIL", mActivity));
            body.put("Uid", SharedPrefrenceDataMethods.getLoginUser_Code("LOGINUSER_CODE", mActivity));
            body.put("Soc_Id", SharedPrefrenceDataMethods.getLogin_SOCIALID("KEY_LOGIN_SOCIALID", mActivity));
            String stamp = Utils_Functions.getCurrentDateStamp();
            headers.put("time_stamp", stamp);
            headers.put("Password", SharedPrefrenceDataMethods.getLogin_Type("LOGINTYPE", mActivity).equalsIgnoreCase("EMAIL")
                    ? Utility.convert_sha256_2X(Utility.convert_sha256(new EncryptionDecryption().decrypt(
                    SharedPrefrenceDataMethods.getLoginPassword("LOGIN_PASSWORD", mActivity))) + stamp) : "");
            body.put("DeviceId", String.valueOf(Utility.getDeviceInfo(mActivity).getDeviceId()));
        } catch (Exception e) {
            Utility.saveExceptionLog(mActivity, "ValidationBaseFragment", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
        }
        JsonObjectRequest tokenRequest = new JsonObjectRequest(1, tokenUrl, body, response -> {
            JSONObject status = response.optJSONObject("response");
            if (getActivity() != null && status != null && status.optInt("status_code") == 200) {
                SharedPrefrenceDataMethods.setToken(mActivity, response.optString("Token"));
                replay.run();
            }
        }, volleyError -> Utility.logError("ValidationBaseFragment", "GetToken_V2: " + volleyError)) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0F));
        ProvidentialApplicationClass.getInstance().addToRequestQueue(tokenRequest);
    }
}
