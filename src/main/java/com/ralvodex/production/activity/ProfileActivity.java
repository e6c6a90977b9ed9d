package com.ralvodex.production.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvodex.production.R;
import com.ralvodex.production.adapter.BankAccountAdapter;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.interfaces.MandateCreationListener;
import com.ralvodex.production.interfaces.MandateEmailListener;
import com.ralvodex.production.interfaces.UploadMandate;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateManager;
import com.ralvodex.production.model.MandateStatus;
import com.ralvodex.production.util.Utils;

import org.json.JSONObject;

/**
 * The signed-in client's profile: mandates, account, holding mode and bank accounts (BankAccountAdapter).
 * A mandate the client describes is created on the server, and the mandate card then shows the reloaded list.
 */
public class ProfileActivity extends BaseActivity implements MandateCreationListener, MandateEmailListener, UploadMandate {

    BankAccountAdapter bankAccountAdapter;
    private String clientCode;
    private boolean creatingMandate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        clientCode = EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE();
        RecyclerView profile = findViewById(R.id.recycler_profile);
        profile.setLayoutManager(new LinearLayoutManager(this));
        bankAccountAdapter = new BankAccountAdapter(this, this, MandateManager.getClientCreationBean(), EditProfileManager.getClientCreationBean(),
                DatabaseManager.getInstance(this).getBankData(clientCode), EditProfileManager.profileAccountBean, this, this);
        profile.setAdapter(bankAccountAdapter);
    }

    @Override
    public void mandateCreationListener(MandateStatus mandateStatus, ListView listView) {
        creatingMandate = true;
        executeJsonObjectRequest(Request.Method.POST, "https://api.fundsapp.example/api/GenerateClientMandate",
                new GsonBuilder().disableHtmlEscaping().create().toJson(mandateStatus));
    }

    @Override
    public void mandateCreationSipListener(MandateStatus mandateStatus, int pos) {
        mandateCreationListener(mandateStatus, null);
    }

    /** A created mandate reloads the client's mandates; the reloaded list goes to the mandate card. */
    @Override
    public void onSuccessResponse(JSONObject response) {
        if (creatingMandate) {
            creatingMandate = false;
            executeJsonObjectRequest(Request.Method.GET, "https://api.fundsapp.example/api/GetClientMandateList?Client_Code=" + clientCode, null);
        } else {
            MandateList mandateList = new Gson().fromJson(response.toString(), MandateList.class);
            MandateManager.setClientCreationBean(mandateList);
            bankAccountAdapter.refresh(mandateList);
        }
    }

    /** The signed form's upload lies outside this app's code. */
    @Override
    public void mandateFileUpload(String MandateID, String ClientCode) {
        Utils.showLog("ProfileActivity", "upload of the form of mandate " + MandateID + " for " + ClientCode);
    }
}
