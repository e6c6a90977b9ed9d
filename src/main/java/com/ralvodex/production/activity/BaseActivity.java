package com.ralvodex.production.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvodex.production.R;
import com.ralvodex.production.common.JsonRequests;
import com.ralvodex.production.interfaces.JsonResponseListner;
import com.ralvodex.production.model.ErrorResponse;

import org.json.JSONObject;

/** A screen with a loader and JSON requests through {@link JsonRequests}. */
public class BaseActivity extends AppCompatActivity implements JsonResponseListner {

    protected Activity mActivity;
    protected ProgressDialog progressDialog;
    private JsonRequests requests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        requests = new JsonRequests(this, this);
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccessResponse(JSONObject response) {
    }

    @Override
    public void onErrorResponse(ErrorResponse errorResponse) {
    }

    protected void executeJsonObjectRequest(int requestType, String url, String jsonString) {
        requests.send(true, requestType, url, jsonString, false);
    }

    protected void executeJsonObjectRequest(boolean showLoader, int requestType, String url, String jsonString) {
        requests.send(showLoader, requestType, url, jsonString, false);
    }

    /** The same request carrying the signed-in client's token. */
    protected void executeJsonObjectRequest_Encrypt(int requestType, String url, String jsonString) {
        requests.send(true, requestType, url, jsonString, true);
    }
}
