/*
 * Gives subclasses a progress dialog built on first use and sends every JSON request through one
 * JsonRequests helper, with this activity as its listener. Creating a mandate takes two requests
 * tracked by flags. createMandate posts the mandate, and the first reply yields the new MandateId
 * and triggers a fetch of the client's mandate list. The second reply is parsed with Gson, stored
 * in MandateManager and handed to onMandatesReloaded, which subclasses override. A reply that
 * arrives while neither flag is set is ignored here.
 */
package com.ralvodex.production.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvodex.production.R;
import com.ralvodex.production.common.JsonRequests;
import com.ralvodex.production.interfaces.JsonResponseListner;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.ErrorResponse;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateManager;
import com.ralvodex.production.model.MandateStatus;

import org.json.JSONObject;

/** A screen with a loader and JSON requests through {@link JsonRequests}. */
public class BaseActivity extends AppCompatActivity implements JsonResponseListner {

    protected Activity mActivity;
    protected ProgressDialog progressDialog;
    private JsonRequests requests;
    /**
     * Tell onSuccessResponse which step of the mandate chain a reply belongs to; creatingMandate
     * is checked first.
     */
    private boolean creatingMandate, reloadingMandates;
    /**
     * Carried from the create reply to the reload reply so onMandatesReloaded learns which mandate
     * is new; null when the create reply had no clientResponseDetails.
     */
    private String createdMandateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Built here, so subclasses can send requests only after their call to super.onCreate.
        requests = new JsonRequests(this, this);
    }

    protected void showProgressDialog() {
        // The dialog is built once and reused; it can't be cancelled by the user, so it stays up
        // until hideProgressDialog dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Replies to {@link #createMandate}: the new mandate, then the client's reloaded mandates. */
    @Override
    public void onSuccessResponse(JSONObject response) {
        if (creatingMandate) {
            // The flags change before the next request is sent, so the reload's reply takes the
            // second branch.
            creatingMandate = false;
            reloadingMandates = true;
            JSONObject details = response.optJSONObject("clientResponseDetails");
            // A details object without MandateId yields optString's empty default rather than
            // null.
            createdMandateId = details == null ? null : details.optString("MandateId");
            // The reload uses the signed-in client's code from EditProfileManager and shows the
            // loader.
            executeJsonObjectRequest(Request.Method.GET, "https://api.fundsapp.example/api/GetClientMandateList?Client_Code="
                    + EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE(), null);
        } else if (reloadingMandates) {
            reloadingMandates = false;
            // The whole reply is turned back into text and mapped onto MandateList by Gson.
            MandateList mandateList = new Gson().fromJson(response.toString(), MandateList.class);
            // Stored before the callback, so code reading MandateManager during onMandatesReloaded
            // already sees the new list.
            MandateManager.setClientCreationBean(mandateList);
            onMandatesReloaded(mandateList, createdMandateId);
        }
    }

    /** Creates the client's mandate on the server, then reloads the client's mandates for {@link #onMandatesReloaded}. */
    protected void createMandate(MandateStatus mandateStatus) {
        // Set before sending, so the reply that arrives later through the listener is routed to
        // the create branch.
        creatingMandate = true;
        executeJsonObjectRequest(Request.Method.POST, "https://api.fundsapp.example/api/GenerateClientMandate",
                new GsonBuilder().disableHtmlEscaping().create().toJson(mandateStatus));
    }

    /** The client's mandates after {@link #createMandate}, with the new mandate's id. */
    protected void onMandatesReloaded(MandateList mandateList, String createdMandateId) {
    }

    @Override
    public void onErrorResponse(ErrorResponse errorResponse) {
    }

    /**
     * Always shows the loader and sends without the client's token.
     */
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
