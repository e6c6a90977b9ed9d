package com.ralvodex.production.fragment;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralvodex.production.common.JsonRequests;
import com.ralvodex.production.interfaces.JsonResponseListner;
import com.ralvodex.production.model.ErrorResponse;

import org.json.JSONObject;

/**
 * A wizard page: the host validates it before moving on ({@link #validationCheck()}) or saving a draft
 * ({@link #validationCheckForDraft()}) and has it copy its form into the host's models
 * ({@link #getValueFromValidation()}). Its requests go through {@link JsonRequests}.
 */
public abstract class ValidationBaseFragment extends Fragment implements JsonResponseListner {

    protected AppCompatActivity mActivity;
    private JsonRequests requests;

    /**
     * Checked by the host before it leaves this page.
     */
    public abstract boolean validationCheck();

    public abstract boolean validationCheckForDraft();

    public abstract void getValueFromValidation();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity is an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
        // requests is created only here, so executeJsonObjectRequest must not be called before
        // onAttach.
        requests = new JsonRequests(mActivity, this);
    }

    /**
     * Empty defaults, so a page overrides only the replies it handles.
     */
    public void onSuccessResponse(JSONObject response) {
    }

    public void onErrorResponse(ErrorResponse errorResponse) {
    }

    protected void executeJsonObjectRequest(boolean showLoader, int requestType, String url, String jsonString) {
        requests.send(showLoader, requestType, url, jsonString, false);
    }

    /** The same request carrying the signed-in client's token. */
    protected void executeJsonObjectRequest_Encrypt(boolean showLoader, int requestType, String url, String jsonString) {
        requests.send(showLoader, requestType, url, jsonString, true);
    }

    /**
     * Same as the four-argument form with the loader always shown.
     */
    protected void executeJsonObjectRequest_Encrypt(int requestType, String url, String jsonString) {
        requests.send(true, requestType, url, jsonString, true);
    }
}
