/*
 * Runs a five-page ViewPager wizard whose pages share their model objects (clientCreationBean,
 * clientMasterMFD, clientFatcaReportUpload) through this activity's public fields. The ACTION_TYPE
 * extra picks creation or updation, and on updation the bean is swapped for the stored profile
 * before any page is built. The step-one fragment gets this activity as its listeners. Its
 * callbacks come back here: an age change refreshes step one's dropdown, a tax code goes into the
 * FATCA upload model, and the document flags are stored. saveClientAsDraft finds the current page
 * through the adapter's registered fragments.
 */
package com.ralvodex.production.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvodex.production.R;
import com.ralvodex.production.adapter.AccountCreationAdapter;
import com.ralvodex.production.customview.CustomRobotoRegularEdittextLength;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.fragment.StepOneAccountCreationFragment;
import com.ralvodex.production.fragment.StepfourAccountCreationFragment;
import com.ralvodex.production.fragment.ValidationBaseFragment;
import com.ralvodex.production.interfaces.AgeListener;
import com.ralvodex.production.interfaces.SignatureChequeListener;
import com.ralvodex.production.interfaces.TaxStatusListener;
import com.ralvodex.production.model.ClientFatcaReportUpload;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.model.GetClientDetail.ClientMasterMFD;

import java.util.Arrays;

/**
 * The account creation and updation wizard: page 0 personal details, page 3 bank accounts; pages 1, 2
 * and 4 belong to steps outside this app's code and stay empty.
 */
public class AccountCreationActivity extends AppCompatActivity implements AgeListener, TaxStatusListener, SignatureChequeListener {

    /**
     * Read from the serializable intent extra ACTION_TYPE; ACCOUNT_UPDATION makes onCreate start
     * from the existing profile instead of an empty bean.
     */
    public enum AccountActionType {
        ACCOUNT_CREATION,
        ACCOUNT_UPDATION
    }

    public ViewPager view_pager;
    public boolean family_client_creation;
    /**
     * Starts empty and is replaced by EditProfileManager's bean on updation; pages built
     * afterwards see whichever object is held here.
     */
    public ClientCreationBean clientCreationBean = new ClientCreationBean();
    public ClientMasterMFD clientMasterMFD = new ClientMasterMFD();
    public ClientFatcaReportUpload clientFatcaReportUpload = new ClientFatcaReportUpload();
    /**
     * Kept so saveClientAsDraft and onAgeChange can reach live pages by position through
     * getRegisteredFragment.
     */
    public AccountCreationAdapter accountCreationAdapter;
    /** The documents the chosen tax status asks for: signature, cancelled cheque, PAN image. */
    boolean isSignatureRequired, isCheckImageRequired, isPANImageRequired;
    private AccountActionType actionType = AccountActionType.ACCOUNT_CREATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_creation);
        // A missing extra keeps the ACCOUNT_CREATION default; when present, the extra must be an
        // AccountActionType for the cast to succeed.
        if (getIntent().getSerializableExtra("ACTION_TYPE") != null) {
            actionType = (AccountActionType) getIntent().getSerializableExtra("ACTION_TYPE");
        }
        // Done before the pages are created and attached, so they begin from the stored profile.
        if (actionType == AccountActionType.ACCOUNT_UPDATION) {
            clientCreationBean = EditProfileManager.getClientCreationBean();   // the signed-in client's profile
        }
        view_pager = findViewById(R.id.view_pager);
        // The list order is the page order, so onAgeChange's lookup at position 0 depends on step
        // one staying first.
        accountCreationAdapter = new AccountCreationAdapter(getSupportFragmentManager(), Arrays.asList(
                StepOneAccountCreationFragment.getInstance(this, this, this),
                new Fragment(), new Fragment(), new StepfourAccountCreationFragment(), new Fragment()));
        // With five pages, a limit of 4 keeps every page attached from any position, so no page is
        // destroyed and dropped from the adapter's registered fragments while the user moves
        // through the wizard.
        view_pager.setOffscreenPageLimit(4);
        view_pager.setAdapter(accountCreationAdapter);
    }

    public AccountActionType getActionType() {
        return actionType;
    }

    /** Keeps what the current page holds once its draft check passes. */
    public void saveClientAsDraft() {
        // Null when the pager has not yet instantiated that page; the instanceof test below is
        // then false and nothing is saved.
        Fragment page = accountCreationAdapter.getRegisteredFragment(view_pager.getCurrentItem());
        // Values are copied out only when the draft check passes; pages that are not
        // ValidationBaseFragment, such as the blank ones, are skipped.
        if (page instanceof ValidationBaseFragment && ((ValidationBaseFragment) page).validationCheckForDraft()) {
            ((ValidationBaseFragment) page).getValueFromValidation();
        }
    }

    /** Marks the chosen identity tab (PAN or PEKRN) and shows its field. */
    public static void setTabHighLight(Context context, CustomRobotoRegularTextView selectedTab, CustomRobotoRegularTextView otherTab,
                                       CustomRobotoRegularEdittextLength panEdit, CustomRobotoRegularEdittextLength pekrnEdit, boolean isPan) {
        // Static so any page can call it with its own views; the chosen tab turns primary with
        // white text and the other grey with black.
        selectedTab.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        selectedTab.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        otherTab.setBackgroundColor(ContextCompat.getColor(context, R.color.color_c7c7c7));
        otherTab.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
        // GONE rather than INVISIBLE, so the hidden field takes no space and only one of the two
        // fields shows.
        panEdit.setVisibility(isPan ? View.VISIBLE : View.GONE);
        pekrnEdit.setVisibility(isPan ? View.GONE : View.VISIBLE);
    }

    /**
     * Step one is looked up among the registered pages at position 0, and the minor flag decides
     * what its dropdown offers.
     */
    @Override
    public void onAgeChange(int applicantNo, boolean isMinor) {
        ((StepOneAccountCreationFragment) accountCreationAdapter.getRegisteredFragment(0)).refreshListDropdown(isMinor);
    }

    @Override
    public void onTaxStatusChange(String taxCode) {
        // The tax code is recorded only on the FATCA upload model.
        clientFatcaReportUpload.setTAXSTATUS(taxCode);
    }

    @Override
    public void onTaxStatusChangeForSignature(boolean isSignatureRequired, boolean isCheckImageRequired, boolean isPANImageRequired) {
        // Each call replaces all three flags with those of the newly chosen tax status.
        this.isSignatureRequired = isSignatureRequired;
        this.isCheckImageRequired = isCheckImageRequired;
        this.isPANImageRequired = isPANImageRequired;
    }
}
