/*
 * Shows the signed-in client's profile in one RecyclerView driven by BankAccountAdapter. The
 * adapter is given the stored mandate list, the profile bean, the bank rows saved locally under
 * the client's code and this activity as listener. Both mandate callbacks start BaseActivity's
 * create-then-reload chain, and the reloaded list is pushed back into the adapter.
 */
package com.ralvodex.production.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * The signed-in client's profile: mandates, account, holding mode and bank accounts (BankAccountAdapter).
 * A mandate the client describes is created on the server, and the mandate card then shows the reloaded list.
 */
public class ProfileActivity extends BaseActivity implements MandateCreationListener, MandateEmailListener, UploadMandate {

    BankAccountAdapter bankAccountAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        RecyclerView profile = findViewById(R.id.recycler_profile);
        profile.setLayoutManager(new LinearLayoutManager(this));
        // Keys the local bank data; EditProfileManager must already hold the profile when this
        // screen opens.
        String clientCode = EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE();
        // MandateManager's list is read as it stands when the screen opens; later changes arrive
        // through onMandatesReloaded.
        bankAccountAdapter = new BankAccountAdapter(this, this, MandateManager.getClientCreationBean(), EditProfileManager.getClientCreationBean(),
                DatabaseManager.getInstance(this).getBankData(clientCode), EditProfileManager.profileAccountBean, this, this);
        profile.setAdapter(bankAccountAdapter);
    }

    @Override
    public void mandateCreationListener(MandateStatus mandateStatus, ListView listView) {
        // Either mandate callback leads to the same create request.
        createMandate(mandateStatus);
    }

    @Override
    public void mandateCreationSipListener(MandateStatus mandateStatus, int pos) {
        createMandate(mandateStatus);
    }

    /** The mandate card shows the reloaded mandates. */
    @Override
    protected void onMandatesReloaded(MandateList mandateList, String createdMandateId) {
        // Hands the card the reloaded list in place of the one it was built with.
        bankAccountAdapter.refresh(mandateList);
    }

    /** The signed form's upload lies outside this app's code. */
    @Override
    public void mandateFileUpload(String MandateID, String ClientCode) {
        // Only logs the mandate and client ids.
        Utils.showLog("ProfileActivity", "upload of the form of mandate " + MandateID + " for " + ClientCode);
    }
}
