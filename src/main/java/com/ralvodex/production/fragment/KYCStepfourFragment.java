/*
 * Runs the bank-details step of a multi-page KYC form shown inside the KYCActivity view pager. The
 * user picks an account type, enters an IFSC code and an account number, has the pair checked by a
 * backend bank validation call, then saves the details with an update request whose success moves
 * the pager to item 4. onActivityCreated binds the views, builds the spinners and listeners in
 * init, wires the IFSC autocomplete to a local database cursor, and prefills the form from the
 * stored eKYC response, silently checking any prefilled pair. A single button, tvNext, switches by
 * its tag between "0" (verify bank) and "1" (save and go on), and any edit to the IFSC or account
 * number pushes it back to "0". Each request writes its kind into the api field before it is sent,
 * and the shared success and error callbacks route every reply by that field, so a reply is
 * handled as belonging to whichever request set the field last.
 */
package com.ralvodex.production.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.ralvodex.production.R;
import com.ralvodex.production.activity.KYCActivity;
import com.ralvodex.production.adapter.AccountCreationAdapter;
import com.ralvodex.production.adapter.AccountTypeAdapter;
import com.ralvodex.production.adapter.BankDetailsListAdapter;
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.customview.CustomRobotoLightTextInputEditText;
import com.ralvodex.production.customview.CustomRobotoLightTextView;
import com.ralvodex.production.customview.CustomRobotoRegularAutoCompleteTextview;
import com.ralvodex.production.customview.CustomRobotoRegularEditText;
import com.ralvodex.production.customview.CustomRobotoRegularEdittextLength;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.model.AccountType;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.EkycProfileManager;
import com.ralvodex.production.model.ErrorResponse;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.model.GetClientDetail.ClientMasterMFD;
import com.ralvodex.production.model.TempAccountType;
import com.ralvodex.production.model.UpdateCancelledChequeRequest;
import com.ralvodex.production.model.UpdateCancelledChequeRequestInputData;
import com.ralvodex.production.model.UpdateCancelledChequeResponse;
import com.ralvodex.production.model.User;
import com.ralvodex.production.util.Common;
import com.ralvodex.production.util.Constants;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.ralvodex.production.util.sweet_alert.SweetAlertDialogStart;
import com.rey.material.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class KYCStepfourFragment extends ValidationBaseFragment {

    /**
     * Tags for the outgoing requests: the user-started bank check, the confirmation save after the
     * user answers Yes, the silent check of prefilled data, and the cheque/bank details update.
     */
    public enum Api {
        bankAccNo1Api1, bankAccNo2Api1, bankAccNo1ApiCheck1, UPDATE_CHEQUE
    }

    /**
     * Set just before each request is sent and read in onSuccessResponse and onErrorResponse to
     * pick the handler; one field serves every request, so overlapping requests share it.
     */
    private Api api;
    /**
     * -1 means the current account number still needs a bank check; 0 means a check was started or
     * a silent check returned Verified. validationCheck starts a check only while this is -1, and
     * account number edits and a failed bank check put it back to -1.
     */
    int checkBankAcCNumber1 = -1;

    /**
     * Elapsed-realtime stamp of the last tvNext tap that got past the 3000 ms debounce in
     * nextEvent.
     */
    private long mLastClickTime = 0;
    @BindView(R.id.layout_bank_account_one)
    public LinearLayout layout_bank_account_one;
    @BindView(R.id.checkbox_bank_account_1)
    public CheckBox checkbox_bank_account_1;
    @BindView(R.id.checkbox_ndsl)
    public CheckBox checkbox_ndsl;
    @BindView(R.id.checkbox_cdsl)
    public CheckBox checkbox_cdsl;
    @BindView(R.id.spinner_account_bank_type_one)
    public Spinner spinner_account_bank_type_one;
    @BindView(R.id.edt_ifce_code_0)
    public CustomRobotoRegularAutoCompleteTextview edt_ifce_code_0;
    @BindView(R.id.edt_account_number_0)
    public CustomRobotoLightTextInputEditText edt_account_number_0;

    @BindView(R.id.edt_micr_code_0)
    public CustomRobotoLightTextInputEditText edt_micr_code_0;

    @BindView(R.id.txt_bank_name_0)
    public CustomRobotoRegularTextView txt_bank_name_0;
    @BindView(R.id.txt_bank_address_0)
    public CustomRobotoRegularTextView txt_bank_address_0;
    @BindView(R.id.btn__next)
    public CardView btn__next;
    @BindView(R.id.txt_step)
    public CustomRobotoLightTextView txt_step;
    @BindView(R.id.btn_back)
    public CustomRobotoLightTextView btn_back;
    @BindView(R.id.scroll_layout)
    public ScrollView scroll_layout;

    @BindView(R.id.layout_demat_account)
    public LinearLayout layout_demat_account;
    @BindView(R.id.spinner_holding_mode)
    public Spinner spinner_holding_mode;

    @BindView(R.id.edt_depository_name)
    public CustomRobotoRegularEditText edt_depository_name;
    @BindView(R.id.edt_client_id)
    public CustomRobotoRegularEdittextLength edt_client_id;
    @BindView(R.id.edt_dpid)
    public CustomRobotoRegularEdittextLength edt_dpid;

    @BindView(R.id.ll_holding)
    LinearLayout ll_holding;

    private AccountTypeAdapter accountTypeAdapter;
    private ArrayList<AccountType> accountTypeArrayList;

    @BindView(R.id.tvNext)
    CustomRobotoLightTextView tvNext;
    private DatabaseManager databaseManager;
    private AccountType accountTypeOne;
    private AccountType accountTypetwo;
    private AccountType accountTypeThree;
    private AccountType accountTypeFour;
    private AccountType accountTypeFive;
    /**
     * Per-account state; init puts a single entry at index 0 for the one bank account shown, and
     * the spinner and default checkbox listeners write into that entry.
     */
    private ArrayList<TempAccountType> tempAccuntList;

    private boolean isKYCSelected = false;
    private ClientCreationBean clientCreationBean;
    private ClientMasterMFD clientMasterMFD;

    /**
     * Turns true only when a user-started bank check reply arrives, and goes false again on any
     * edit of the IFSC or account number.
     */
    private boolean isBankVerified = false;

    /**
     * Holds only "Physical", so the holding-mode spinner has one entry and stays disabled.
     */
    private ArrayList<String> holdingmodeArraylsit;
    private String accountHoldingType;

    /**
     * Needs databaseManager and tempAccuntList to exist already, which onActivityCreated ensures
     * by creating both before calling this.
     */
    private void init(View view) {
        // Caps typed IFSC input at 11 characters, the same length getValidationCheck requires
        // after trimming.
        edt_ifce_code_0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edt_ifce_code_0.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        holdingmodeArraylsit = new ArrayList<>();
        accountTypeOne = new AccountType();

        holdingmodeArraylsit.add("Physical");

        // The same list backs the spinner adapter and the position lookup in the selection
        // listener, so position i in the spinner is entry i here.
        accountTypeArrayList = databaseManager.getAccountTypeList();
        accountTypeAdapter = new AccountTypeAdapter(mActivity, accountTypeArrayList);
        spinner_account_bank_type_one.setAdapter(accountTypeAdapter);

        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_drop_down_row, holdingmodeArraylsit);
        spinner_holding_mode.setAdapter(myAdapter);
        spinner_holding_mode.setSelection(0);
        spinner_holding_mode.setEnabled(false);
        // With the spinner disabled and one entry, this value stays "Physical" and is what
        // UpdateChequeApi sends as the holding mode.
        accountHoldingType = holdingmodeArraylsit.get(0);

        // The NSDL and CDSL boxes mirror each other's selected state, and ticking one clears the
        // other's checked flag, which fires the other's listener once.
        checkbox_ndsl.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                checkbox_ndsl.setSelected(true);
                checkbox_cdsl.setSelected(false);
                checkbox_cdsl.setChecked(false);
            } else {
                checkbox_ndsl.setSelected(false);
                checkbox_cdsl.setSelected(true);
            }
        });

        checkbox_cdsl.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                checkbox_cdsl.setSelected(true);
                checkbox_ndsl.setSelected(false);
                checkbox_ndsl.setChecked(false);
            } else {
                checkbox_cdsl.setSelected(false);
                checkbox_ndsl.setSelected(true);
            }
        });


        // Falls back to the first account type, then the loop below replaces it with the first
        // type whose details contain "Saving", if there is one.
        if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
            accountTypeOne = accountTypeArrayList.get(0);
        }
        spinner_account_bank_type_one.setOnItemSelectedListener((parent, view1, position, id) -> {
            accountTypeOne = accountTypeArrayList.get(position);
            // Keeps entry 0's account type text in step with the spinner; the size guard matters
            // only if this fires before index 0 is added below.
            if (tempAccuntList.size() >= 1) tempAccuntList.get(0).setAccountType(accountTypeOne.getDetails());
        });

        spinner_holding_mode.setOnItemSelectedListener((parent, view1, position, id) -> {

            accountHoldingType = holdingmodeArraylsit.get(position);

            // Only "Physical" can be chosen, so in practice the demat section stays hidden.
            if (accountHoldingType.equalsIgnoreCase("Physical")) {
                layout_demat_account.setVisibility(View.GONE);
            } else {
                layout_demat_account.setVisibility(View.VISIBLE);
            }
        });

        // Adds the single account entry, marked as the default account, before the listeners below
        // reach index 0.
        tempAccuntList.add(0, new TempAccountType(0, null, null, null, true));
        checkbox_bank_account_1.setSelected(true);
        // The checked listener is attached further down, so this initial check does not run
        // resetCheckBoxes.
        checkbox_bank_account_1.setChecked(true);

        if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
            for (int i = 0; i < accountTypeArrayList.size(); i++) {
                // Matching is by substring and case-sensitive, so "Savings" matches but "saving"
                // does not; the first match wins because of the break.
                if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                    accountTypeOne = accountTypeArrayList.get(i);
                    if (tempAccuntList.size() >= 1) {
                        tempAccuntList.get(0).setAccountType(accountTypeOne.getDetails());
                        spinner_account_bank_type_one.setSelection(i);
                    }
                    break;
                }
            }
        }

        // Unticking the box has no effect here; ticking clears the default flag on every entry,
        // then marks entry 0 default again and leaves the box checked and selected.
        checkbox_bank_account_1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                resetCheckBoxes();
                if (tempAccuntList.size() >= 1) {
                    tempAccuntList.get(0).setAccountDefault(true);
                    checkbox_bank_account_1.setSelected(true);
                    checkbox_bank_account_1.setChecked(true);
                }
            }
        });

        edt_account_number_0.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the account number means a new check is needed: the counter
                // returns to -1 so validationCheck will start one, and the tick or cross icon is
                // removed.
                checkBankAcCNumber1 = -1;
                edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the account number drops any verification and switches tvNext to the
                // verify-bank state (tag "0").
                isBankVerified = false;
                tvNext.setText(mActivity.getResources().getString(R.string.verify_bank));
                tvNext.setTag("0");
            }
        });

        edt_ifce_code_0.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // IFSC edits also force re-verification but, unlike account number edits, leave
                // checkBankAcCNumber1 and the icon untouched.
                isBankVerified = false;
                tvNext.setText(mActivity.getResources().getString(R.string.verify_bank));
                tvNext.setTag("0");
            }
        });
    }

    /**
     * Clears the default flag on every account entry and unchecks the single checkbox; the caller
     * re-marks entry 0 afterwards.
     */
    private void resetCheckBoxes() {
        for (int i = 0; i < tempAccuntList.size(); i++) {
            tempAccuntList.get(i).setAccountDefault(false);
        }
        checkbox_bank_account_1.setSelected(false);
        checkbox_bank_account_1.setChecked(false);
    }

    @Override
    public void onErrorResponse(ErrorResponse error) {
        super.onErrorResponse(error);
        // Only a failed user-started bank check resets the counter, letting validationCheck try
        // again; other failures are left to the base class.
        if (api == Api.bankAccNo1Api1) {
            checkBankAcCNumber1 = -1;
        }
    }

    @Override
    public void onSuccessResponse(JSONObject response) {
        super.onSuccessResponse(response);
        // The button turns to "Next" (tag "1") and isBankVerified becomes true once any reply to
        // the user-started check arrives, after the reply is shown as tick, cross or confirm
        // dialog.
        if (api == Api.bankAccNo1Api1) {
            if (btn__next != null) btn__next.setVisibility(View.VISIBLE);
            responseBankAccNumberVolley(response, 1);
            isBankVerified = true;
            tvNext.setText(mActivity.getResources().getString(R.string.verify_next));
            tvNext.setTag("1");
        } else if (api == Api.bankAccNo1ApiCheck1) {
            // Prefilled-data check: only sets the tick or cross icon, with no dialogs and no
            // change to the button.
            responseCheckBankAccNumberOnlyVolley(response, 1);
        } else if (api == Api.UPDATE_CHEQUE) {
            updateCheque(response);
        } else if (api == Api.bankAccNo2Api1) {
            // Reply to the confirmation save that follows a Yes in dialogConfirm; it goes through
            // the same handler, but the 200-but-not-Success override there applies only to
            // bankAccNo1Api1.
            responseBankAccNumberVolley(response, 1);
        }
    }

    /**
     * Maps the JSON reply onto the response model with Gson; only an inner status code of 200
     * advances the pager, and any other code leaves the user on this step with no message from
     * here.
     */
    private void updateCheque(JSONObject response) {
        UpdateCancelledChequeResponse updateCancelledChequeResponse = new Gson()
                .fromJson(response.toString(), UpdateCancelledChequeResponse.class);
        if (updateCancelledChequeResponse != null) {
            if (updateCancelledChequeResponse.getResponse().getStatusCode() == 200) {
                ((KYCActivity) mActivity).view_pager.setCurrentItem(4);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kyc_step_four, container, false);
    }

    /**
     * Order matters: views must be bound before init uses them, the activity's beans and the
     * account list must exist first, and setStepInfoData runs after init so the spinner and list
     * are ready to be prefilled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ButterKnife.bind(this, view);

        clientCreationBean = ((KYCActivity) mActivity).clientCreationBean;
        clientMasterMFD = ((KYCActivity) mActivity).clientMasterMFD;
        databaseManager = DatabaseManager.getInstance(mActivity);
        tempAccuntList = new ArrayList<TempAccountType>(5);
        init(view);

        setUpAutoCompleteIfscTextView();
        setStepInfoData();

        // setStepInfoData fills both text fields, whose watchers set isBankVerified false and the
        // tag to "0"; with isBankVerified false here, the else branch runs and the step opens in
        // the "Next" state (tag "1") with the prefilled values.
        if (isBankVerified) {
            tvNext.setText(mActivity.getResources().getString(R.string.verify_bank));
            tvNext.setTag("0");
        } else {
            tvNext.setText(mActivity.getResources().getString(R.string.verify_next));
            tvNext.setTag("1");
        }
    }

    @OnClick(R.id.tvNext)
    public void nextEvent() {
        // Taps within 3000 ms of the last one that went through are dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            Utils.showLog("Print", "Prevent");
            return;
        }
        // The stamp is taken before validation, so a tap that then fails validation still blocks
        // taps for the next 3000 ms.
        mLastClickTime = SystemClock.elapsedRealtime();

        Utility.keyboardhide(mActivity);

        // Tag "1" saves the details; tag "0" runs the bank check. Both need the form to pass
        // getValidationCheck and a network connection first.
        if (tvNext.getTag().equals("1")) {
            // Next case
            if (getValidationCheck() && Common.isNetworkAvailable(mActivity)) {
                UpdateChequeApi();
            }
        } else if (tvNext.getTag().equals("0")) {
            // Verify Bank case
            if (getValidationCheck() && Common.isNetworkAvailable(mActivity)) {
                // Marks the check as started so validationCheck will not start a second one for
                // the same number.
                checkBankAcCNumber1 = 0;
                callBankAccNumberApi(edt_account_number_0.getText().toString(), edt_ifce_code_0.getText().toString(), 1);
            }
        }
    }

    /**
     * Picks the acting user id and the client code by login role, builds the update request from
     * the form and sends it; the reply is handled by updateCheque.
     */
    private void UpdateChequeApi() {
        String u_id = "";
        String clientCode = "";

        // The stored role must be numeric text, or Integer.valueOf throws NumberFormatException;
        // the parsed value is also kept in the shared Constants.GETLOGINROLE.
        Constants.GETLOGINROLE = Integer.valueOf(SharedPrefrenceDataMethods.getLoginRole("LOGIN ROLE", mActivity));

        // Roles 3 and 4 act by sub-broker id, role 2 by RM code and any other role by its own
        // client code. For roles 2 to 4 the client code comes from the edit-profile bean when one
        // is set, else from KYCActivity.client_Code.
        if (Constants.GETLOGINROLE == 3 || Constants.GETLOGINROLE == 4) {
            u_id = SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", mActivity);
            clientCode = (EditProfileManager.getClientCreationBean() != null && EditProfileManager.getClientCreationBean().getClientMasterMFD() != null
                    && EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE() != null)
                    ? EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE() : KYCActivity.client_Code;
        } else {
            if (Constants.GETLOGINROLE == 2) {
                // RM
                u_id = SharedPrefrenceDataMethods.getRMcode(" RM_CODE", mActivity);
                clientCode = (EditProfileManager.getClientCreationBean() != null && EditProfileManager.getClientCreationBean().getClientMasterMFD() != null
                        && EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE() != null)
                        ? EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE() : KYCActivity.client_Code;
            } else {
                // end users
                u_id = SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity);
                // End users send their stored client code, or KYCActivity.client_Code when the
                // stored one is null or empty.
                clientCode = (SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity) != null
                        && !TextUtils.isEmpty(SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity))
                ) ? SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity) : KYCActivity.client_Code;
            }
        }

        api = Api.UPDATE_CHEQUE;
        UpdateCancelledChequeRequest updateChequeRequest = new UpdateCancelledChequeRequest();
        updateChequeRequest.setSave("formData");
        updateChequeRequest.setType("bankAccount");
        updateChequeRequest.setpAN(KYCActivity.pan);
        updateChequeRequest.setClientCode(clientCode);

        UpdateCancelledChequeRequestInputData updateCancelledChequeRequestInputData = new UpdateCancelledChequeRequestInputData();
        updateCancelledChequeRequestInputData.setName("");
        updateCancelledChequeRequestInputData.setContact("");
        updateCancelledChequeRequestInputData.setAddress(txt_bank_address_0.getText().toString());
        updateCancelledChequeRequestInputData.setIFSC(edt_ifce_code_0.getText().toString());
        updateCancelledChequeRequestInputData.setMICRCode(edt_micr_code_0.getText().toString());
        updateCancelledChequeRequestInputData.setAccountNumber(edt_account_number_0.getText().toString());
        // Sends the code of the account type chosen in the spinner, not its display details.
        updateCancelledChequeRequestInputData.setBankType(accountTypeOne.getCode());
        updateCancelledChequeRequestInputData.setHoldingMode(accountHoldingType);

        updateChequeRequest.setInputData(updateCancelledChequeRequestInputData);

        User user = new User();
        user.setCreatedByRole(SharedPrefrenceDataMethods.getLoginRole("LOGIN ROLE", mActivity));
        // The same id is written as both creator and modifier, and both timestamps come from the
        // same helper.
        user.setCreatedBy(u_id);
        user.setModifiedBy(u_id);
        user.setCreatedDate(Utility.getCurrentDateTimeInMiliseconds_KYC());
        user.setModifiedDate(Utility.getCurrentDateTimeInMiliseconds_KYC());
        user.setIPAddress("");
        user.setDeviceInfo(Utility.getDeviceInfo(mActivity));

        updateChequeRequest.setUser(user);

        String body = new GsonBuilder().disableHtmlEscaping().create().toJson(updateChequeRequest);
        Utils.showLog("updateCheque", " Request ---> " + body);

        executeJsonObjectRequest_Encrypt(true, Request.Method.POST, "https://api.backend.example/api/UpdateCancelledCheque", body);
    }

    /**
     * Builds the bank check body only for bankNumber 1; any other value sends nothing. Name and
     * phone come from the activity's kycCompleteClient, and JSON or null errors are caught and
     * printed, so no request is made in that case.
     */
    void callBankAccNumberApi(String bankNo, String ifsc, int bankNumber) {
        try {
            if (bankNumber == 1) {
                JSONObject obj = new JSONObject();
                obj.put("Name", ((KYCActivity) mActivity).kycCompleteClient.getFullName());
                obj.put("PhoneNo", ((KYCActivity) mActivity).kycCompleteClient.getMobile());
                obj.put("IFSC", ifsc);
                obj.put("BankAccountNo", bankNo);
                obj.put("BankNo", bankNumber);

                // ums_id comes from the fragment's client bean when it has one, else from
                // KYCActivity.ums_id.
                if (clientCreationBean != null && clientCreationBean.getClientMasterMFD() != null
                        && clientCreationBean.getClientMasterMFD().getUmsId() != null) {
                    obj.put("ums_id", clientCreationBean.getClientMasterMFD().getUmsId());
                } else {
                    obj.put("ums_id", KYCActivity.ums_id);
                }
                api = Api.bankAccNo1Api1;
                executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.backend.example/api/BankValidationAPI_S", obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply carries the inner result as a JSON string under "response", which is parsed a
     * second time; the outer "Message" is kept for the confirm dialog. Status codes other than
     * 200, 300 and 400 are ignored, and parse errors are caught and printed.
     */
    private void responseBankAccNumberVolley(JSONObject response, int bankNumber) {
        try {
            String resString = response.getString("response");
            JSONObject resObject = new JSONObject(resString);

            int statusCode = resObject.getInt("status_code");
            String msg = response.getString("Message");
            // A bank check (not a confirmation) that did not succeed is refused like a 300 or 400.
            if (statusCode == 200 && api == Api.bankAccNo1Api1 && !resObject.getString("status").equals("Success")) {
                statusCode = 400;
            }

            // Example: a 200 with status "Success" and message "Verified" shows the tick; a 200
            // with "Success" and any other message opens dialogConfirm with the outer message.
            if (statusCode == 200) {
                String status = resObject.getString("status");
                String message = resObject.getString("message");

                // A confirmation's 200 reply with any status other than "Success" still shows the
                // tick. Only "Success" without a "Verified" message asks the user to confirm.
                if (status.equals("Success")) {

                    if (message.equalsIgnoreCase("Verified")) {
                        if (bankNumber == 1) {
                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        }
                    } else {
                        dialogConfirm(mActivity, msg, bankNumber);
                    }
                } else {
                    if (bankNumber == 1) {
                        edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                    }
                }
            } else if (statusCode == 300 || statusCode == 400) {
                if (bankNumber == 1) {
                    checkBankAcCNumber1 = -1;
                    edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                }

                Utility.showDialogValidation(mActivity, resObject.getString("message"));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Silent variant for prefilled data: it shows the tick and marks the check done only for
     * "Success" plus "Verified", shows the cross for other "Success" messages and for 300 or 400,
     * and does nothing for a 200 whose status is not "Success".
     */
    private void responseCheckBankAccNumberOnlyVolley(JSONObject response, int bankNumber) {
        try {
            String resString = response.getString("response");
            JSONObject resObject = new JSONObject(resString);

            int statusCode = resObject.getInt("status_code");
            String msg = response.getString("Message");

            if (statusCode == 200) {
                String status = resObject.getString("status");
                String message = resObject.getString("message");

                if (status.equals("Success")) {

                    if (message.equalsIgnoreCase("Verified")) {
                        if (bankNumber == 1) {
                            checkBankAcCNumber1 = 0;
                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        }
                    } else {
                        if (bankNumber == 1) {
                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        }
                    }
                }
            } else if (statusCode == 300 || statusCode == 400) {
                if (bankNumber == 1) {
                    edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user whether to accept the bank result. Both answers switch tvNext to "Next"; No
     * marks the number as failing and needing a new check, while Yes posts the confirmation
     * through bankApiTwoVerification.
     */
    private void dialogConfirm(Context context, String msg, final int bankNumber) {
        KYCStepOneFragment oneFragment = (KYCStepOneFragment) ((AccountCreationAdapter) ((KYCActivity) mActivity)
                .view_pager.getAdapter()).getRegisteredFragment(0);

        SweetAlertDialogStart pDialog = new SweetAlertDialogStart(context, SweetAlertDialogStart.WARNING_TYPE);
        // The message may contain HTML markup, so it is rendered through Html.fromHtml and then
        // reduced to plain text.
        pDialog.setContentText(Html.fromHtml(msg).toString())
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    if (tvNext != null) {
                        tvNext.setText(mActivity.getResources().getString(R.string.verify_next));
                        tvNext.setTag("1");
                    }
                    if (bankNumber == 1) {
                        checkBankAcCNumber1 = -1;
                        edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                    }
                })
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    if (tvNext != null) {
                        tvNext.setText(mActivity.getResources().getString(R.string.verify_next));
                        tvNext.setTag("1");
                    }
                    // Sends an empty account name and an empty message, with the name typed on
                    // step one as the name in the system.
                    bankApiTwoVerification(bankNumber, "", getName(), "");
                }).show();
    }

    /**
     * Posts the user's acceptance for bankNumber 1 with validation flag 3, using the IFSC and
     * account number currently in the fields; other bank numbers send nothing. accountName and
     * name fill NameAtBank and NameInSystem, and validationMsg is not sent.
     */
    private void bankApiTwoVerification(int bankNumber, String accountName, String name, String validationMsg) {
        if (bankNumber == 1) {
            try {
                // ums_id comes from the activity's client bean when it has one, else from
                // KYCActivity.ums_id.
                String umsID = ((KYCActivity) mActivity).clientCreationBean != null && ((KYCActivity) mActivity).clientCreationBean.getClientMasterMFD() != null
                        && ((KYCActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId() != null
                                ? ((KYCActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId() : KYCActivity.ums_id;
                JSONObject params = new JSONObject();
                params.put("NameAtBank", accountName);
                params.put("NameInSystem", name);
                params.put("BankIFSC", edt_ifce_code_0.getText().toString());
                params.put("BankAccountNo", edt_account_number_0.getText().toString());
                params.put("BankNo", bankNumber);
                params.put("ums_id", umsID);
                params.put("ValidationFlag", 3);
                api = Api.bankAccNo2Api1;
                executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.backend.example/api/Save_BankValidationStatus_S",
                        params.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the full name from the fragment registered at pager position 0; the casts require that
     * fragment to be a KYCStepOneFragment, and it must already be registered, or this throws.
     */
    public String getName() {
        return ((KYCStepOneFragment)
                ((AccountCreationAdapter) ((KYCActivity) mActivity).view_pager.getAdapter()).getRegisteredFragment(0))
                .edt_full_name.getText().toString();
    }

    @OnClick(R.id.btn_back)
    public void backEvent() {
        ((KYCActivity) mActivity).view_pager.setCurrentItem(2);
    }

    /**
     * Prefills the account type, IFSC and account number from the stored eKYC client master data,
     * then starts a silent check when online and both values are non-empty. Any exception, such as
     * a null anywhere in the stored response chain, is caught, so the remaining steps are skipped.
     */
    void setStepInfoData() {
        try {

            if (spinner_account_bank_type_one != null) {
                if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                    for (int i = 0; i < accountTypeArrayList.size(); i++) {
                        // Codes are compared case-insensitively; the first match selects the
                        // spinner row and updates entry 0's type text.
                        if (accountTypeArrayList.get(i).getCode().equalsIgnoreCase(EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getAccountType1())) {
                            accountTypeOne = accountTypeArrayList.get(i);
                            if (tempAccuntList.size() >= 1) tempAccuntList.get(0).setAccountType(accountTypeOne.getDetails());
                            spinner_account_bank_type_one.setSelection(i);
                            spinner_account_bank_type_one.setSelected(true);
                            break;
                        }
                    }
                }
            }

            // Setting these texts fires the IFSC and account number watchers, so the button drops
            // to tag "0" and the counter to -1 here; onActivityCreated then sets tag "1".
            if (edt_ifce_code_0 != null)
                edt_ifce_code_0.setText(EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getIFSCcode1());
            if (edt_account_number_0 != null)
                edt_account_number_0.setText(EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getAccountNumber1());

            // Unlike the other requests, this one takes ums_id from EditProfileManager's bean
            // before falling back to KYCActivity.ums_id.
            String umsId = (EditProfileManager.clientCreationBean != null && EditProfileManager.clientCreationBean.getClientMasterMFD() != null
                    && EditProfileManager.clientCreationBean.getClientMasterMFD().getUmsId() != null)
                    ? EditProfileManager.clientCreationBean.getClientMasterMFD().getUmsId() : KYCActivity.ums_id;
            if (Common.isNetworkAvailable(mActivity)
                    && EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getIFSCcode1().length() > 0
                    && EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getAccountNumber1().length() > 0) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("Name", EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getName());
                    obj.put("PhoneNo", EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getMobile());
                    obj.put("IFSC", EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getIFSCcode1());
                    obj.put("BankAccountNo", EkycProfileManager.getEkycStepsResponse().getObjectResponse().getClientmasterData().getAccountNumber1());
                    obj.put("BankNo", 1);
                    obj.put("ums_id", umsId);
                    api = Api.bankAccNo1ApiCheck1;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.backend.example/api/BankValidationAPI_S", obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when offline, when either field is empty, or once a check has been started or
     * has passed (counter 0). With both fields filled and the counter at -1, it starts a bank
     * check and returns false, so the next call returns true.
     */
    @Override
    public boolean validationCheck() {
        boolean isValid = false;
        if (Common.isNetworkAvailable(mActivity)) {
            if (edt_ifce_code_0.getText().toString().length() > 0 && edt_account_number_0.getText().toString().length() > 0) {
                if (checkBankAcCNumber1 == -1) {
                    checkBankAcCNumber1 = 0;
                    callBankAccNumberApi(edt_account_number_0.getText().toString(), edt_ifce_code_0.getText().toString(), 1);
                } else {
                    isValid = true;
                }
            } else {
                isValid = true;
            }
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Checks in order IFSC present, IFSC exactly 11 characters after trimming, account number
     * present, and an account type code other than "-1"; the first failure focuses its field and
     * shows its message. Example: " ABCD012345" trims to 10 characters and fails the second check.
     */
    private boolean getValidationCheck() {
        boolean isValid = false;

        if (TextUtils.isEmpty(edt_ifce_code_0.getText().toString())) {
            edt_ifce_code_0.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getResources().getString(R.string.please_enter_ifsc_code));
        } else if (edt_ifce_code_0.getText().toString().trim().length() != 11) {
            edt_ifce_code_0.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getResources().getString(R.string.valid_ifsc_11_character));
        } else if (TextUtils.isEmpty(edt_account_number_0.getText().toString())) {
            edt_account_number_0.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getResources().getString(R.string.please_enter_account_number));
        } else if (accountTypeOne.getCode().equalsIgnoreCase("-1")) {
            spinner_account_bank_type_one.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getResources().getString(R.string.account_type));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Draft saves accept this step as it stands, with no checks.
     */
    @Override
    public boolean validationCheckForDraft() {
        return true;
    }

    /**
     * Both branches hide the MICR field; only the stored flag differs.
     */
    public void setKYCSelected(boolean KYCSelected) {
        if (KYCSelected) {
            isKYCSelected = true;
            if (edt_micr_code_0 != null) edt_micr_code_0.setVisibility(View.GONE);
        } else {
            isKYCSelected = false;
            if (edt_micr_code_0 != null) edt_micr_code_0.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the form into the activity's client master record. The account type and the "N"
     * default flag are written only when an account number is present and the type code is
     * non-empty and not "-1", else as empty text. The default flag is "Y" whenever the checkbox is
     * selected. The MICR number is kept from the fragment's clientMasterMFD, which the IFSC pick
     * sets, under the same type-code condition.
     */
    @Override
    public void getValueFromValidation() {
        ((KYCActivity) mActivity).clientMasterMFD.setCLIENTACCTYPE1(edt_account_number_0.getText().toString().length() > 0
                && !TextUtils.isEmpty(accountTypeOne.getCode()) && !accountTypeOne.getCode().equals("-1") ? accountTypeOne.getCode() : "");

        ((KYCActivity) mActivity).clientMasterMFD.setCLIENTACCNO1(!TextUtils.isEmpty(edt_account_number_0.getText().toString()) ?
                edt_account_number_0.getText().toString() : "");

        ((KYCActivity) mActivity).clientMasterMFD.setCLIENTNEFTIFSCCODE1(!TextUtils.isEmpty(edt_ifce_code_0.getText().toString()) ?
                edt_ifce_code_0.getText().toString() : "");

        ((KYCActivity) mActivity).clientMasterMFD.setDEFAULTBLANKFLAG1(checkbox_bank_account_1.isSelected() ? "Y" :
                edt_account_number_0.getText().toString().length() > 0
                && !TextUtils.isEmpty(accountTypeOne.getCode()) && !accountTypeOne.getCode().equals("-1") ? "N" : "");

        ((KYCActivity) mActivity).clientMasterMFD.setCLIENTMICRNO1(
                !TextUtils.isEmpty(accountTypeOne.getCode()) && !accountTypeOne.getCode().equals("-1") ? clientMasterMFD.getCLIENTMICRNO1() : "");
    }

    /**
     * Each time the pager shows this step with a view present, it scrolls back to the step
     * heading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) scroll_layout.scrollTo(0, txt_step.getTop());
        }
    }

    /**
     * Fills the IFSC autocomplete from a database cursor. Choosing a suggestion shows the bank
     * name, shows the address only when it is non-empty, and stores the row's MICR in
     * clientMasterMFD for getValueFromValidation and UpdateChequeApi.
     */
    private void setUpAutoCompleteIfscTextView() {
        Cursor c = databaseManager.readIFSCfromDb(null);
        Utils.showLog("cursor", " count -->" + c.getCount());
        // These views are looked up by resource name in the whole activity rather than through the
        // bound fields; they use the same ids, so the first view with each id in the activity's
        // hierarchy is the one wired here.
        final CustomRobotoRegularAutoCompleteTextview edt_bank_code =
                (CustomRobotoRegularAutoCompleteTextview) mActivity.findViewById(getResources().getIdentifier("edt_ifce_code_0", "id", mActivity.getPackageName()));
        final CustomRobotoRegularTextView finalMBankNameTextView =
                (CustomRobotoRegularTextView) mActivity.findViewById(getResources().getIdentifier("txt_bank_name_0", "id", mActivity.getPackageName()));
        final CustomRobotoRegularTextView finalMBankAddressTextView =
                (CustomRobotoRegularTextView) mActivity.findViewById(getResources().getIdentifier("txt_bank_address_0", "id", mActivity.getPackageName()));
        final BankDetailsListAdapter dataAdapter = new BankDetailsListAdapter(mActivity, c);
        edt_bank_code.setAdapter(dataAdapter);
        // Bank name and address stay hidden until a suggestion is picked.
        finalMBankNameTextView.setVisibility(View.GONE);
        finalMBankAddressTextView.setVisibility(View.GONE);
        edt_bank_code.setOnItemClickListener((parent, view, position, id) -> {
            Cursor cursor = (Cursor) dataAdapter.getItem(position);
            finalMBankNameTextView.setVisibility(View.VISIBLE);
            finalMBankNameTextView.setText(cursor.getString(cursor.getColumnIndex("BANK")));
            if (cursor.getString(cursor.getColumnIndex("ADDRESS")) != null && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("ADDRESS")))) {
                finalMBankAddressTextView.setVisibility(View.VISIBLE);
                finalMBankAddressTextView.setText(cursor.getString(cursor.getColumnIndex("ADDRESS")));
            }
            clientMasterMFD.setCLIENTMICRNO1(cursor.getString(cursor.getColumnIndex("MICR")));
        });

        edt_bank_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the IFSC field hides both bank texts again. A partial edit leaves them
                // showing, and the stored MICR is not cleared either way.
                if (s.length() == 0) {
                    finalMBankNameTextView.setVisibility(View.GONE);
                    finalMBankAddressTextView.setVisibility(View.GONE);
                }
            }
        });
    }
}
