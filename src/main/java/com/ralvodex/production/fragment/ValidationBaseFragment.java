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
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.model.ErrorResponse;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A wizard page: the host validates it before moving on ({@link #validationCheck()}) or saving a draft
 * ({@link #validationCheckForDraft()}) and has it copy its form into the host's models
 * ({@link #getValueFromValidation()}). Its requests go through the app's Volley queue; replies whose
 * business status is handled by the page come to {@link #onSuccessResponse}, failed requests to
 * {@link #onErrorResponse}.
 */
public abstract class ValidationBaseFragment extends Fragment {

    protected AppCompatActivity mActivity;
    private ProgressDialog progressDialog;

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

    private void request(boolean showLoader, int requestType, final String url, String jsonString, final boolean withToken) {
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
                parseResponseForStatusCode(response, url);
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
    private void parseResponseForStatusCode(JSONObject jsonObject, String url) {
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
            case -1:
                Utility.logError("ValidationBaseFragment", "status_code is missing in " + url);
                break;
            default:
                onSuccessResponse(jsonObject);
        }
    }
}
