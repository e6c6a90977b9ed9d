/*
 * Collects up to five bank accounts, a default-account choice and a holding mode for the
 * account-creation pager, and copies them into the activity's client master record when next is
 * pressed. Each account's IFSC and number go through a first-stage check request, and a Success
 * reply without Verified opens a confirm dialog whose Yes sends a second-stage save to another
 * endpoint. The api field tags the one request in flight, and onSuccessResponse and
 * onErrorResponse route replies by it. The checkBankAcCNumber fields hold each account's check
 * state. In update mode the stored accounts fill the form, and their check-only requests are
 * queued and sent one by one.
 */
package com.ralvodex.production.fragment;

import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvodex.production.R;
import com.ralvodex.production.activity.AccountCreationActivity;
import com.ralvodex.production.adapter.AccountCreationAdapter;
import com.ralvodex.production.adapter.AccountTypeAdapter;
import com.ralvodex.production.adapter.BankDetailsListAdapter;
import com.ralvodex.production.customview.CustomRobotoLightTextView;
import com.ralvodex.production.customview.CustomRobotoRegularAutoCompleteTextview;
import com.ralvodex.production.customview.CustomRobotoRegularEditText;
import com.ralvodex.production.customview.CustomRobotoRegularEdittextLength;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.interfaces.ApiCallback;
import com.ralvodex.production.model.AccountType;
import com.ralvodex.production.model.ErrorResponse;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.model.GetClientDetail.ClientMasterMFD;
import com.ralvodex.production.model.TempAccountType;
import com.ralvodex.production.util.Common;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.ralvodex.production.util.sweet_alert.SweetAlertDialogStart;
import com.rey.material.widget.Spinner;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Response;

import org.json.JSONObject;

/**
 * Two callback styles meet here. Replies to the JSON requests sent through
 * executeJsonObjectRequest_Encrypt are routed in onSuccessResponse and onErrorResponse by the api
 * field. The ApiCallback methods onResponse, onFailure and onError get a Retrofit Response or
 * Throwable together with an int request code and the activity, and act only on that code.
 */
public class StepfourAccountCreationFragment extends ValidationBaseFragment implements ApiCallback {

    //============================================================================================
    // Start Class Declaration
    //============================================================================================

    @BindView(R.id.scroll_layout)
    public ScrollView scroll_layout;

    /**
     * Its top offset is where setUserVisibleHint scrolls the page each time this step becomes
     * visible to the user.
     */
    @BindView(R.id.txt_step)
    public CustomRobotoLightTextView txt_step;

    @BindView(R.id.btn_back)
    public CustomRobotoLightTextView btn_back;

    @BindView(R.id.btn__next)
    public CustomRobotoLightTextView btn__next;

    // ---Bank Account One---
    @BindView(R.id.layout_bank_account_one)
    public LinearLayout layout_bank_account_one;
    /**
     * Account n's views carry the suffix n-1 in their ids, so account 1 uses edt_ifce_code_0 and
     * edt_account_number_0. validationCheck and setUpAutoCompleteIfscTextView build these ids from
     * strings at run time, so renaming a view id in the layout breaks their lookup even though the
     * bound fields still compile.
     */
    @BindView(R.id.spinner_account_bank_type_one)
    public Spinner spinner_account_bank_type_one;
    /**
     * Capped at 11 characters with a capitals keyboard by init. Its suggestions come from the
     * shared IFSC cursor set up in setUpAutoCompleteIfscTextView, and picking one fills the bank
     * labels and this account's MICR slot in clientMasterMFD.
     */
    @BindView(R.id.edt_ifce_code_0)
    public CustomRobotoRegularAutoCompleteTextview edt_ifce_code_0;
    /**
     * Any edit resets this account's check state to -1 and clears its right-hand icon, so a
     * changed number is checked again. Pressing Done starts a check for it once the step-one name
     * and mobile are filled.
     */
    @BindView(R.id.edt_account_number_0)
    public CustomRobotoRegularEdittextLength edt_account_number_0;
    /**
     * Shown when a bank row for the IFSC is found, either from a suggestion pick or from the
     * database lookup in update mode. It is hidden again when the IFSC text becomes empty.
     */
    @BindView(R.id.txt_bank_name_0)
    public CustomRobotoRegularTextView txt_bank_name_0;
    @BindView(R.id.txt_bank_address_0)
    public CustomRobotoRegularTextView txt_bank_address_0;
    // ---Bank Account Two---
    @BindView(R.id.layout_bank_account_two)
    public LinearLayout layout_bank_account_two;
    /**
     * Blocks two to five are made visible by a verified reply to a check started from add more, or
     * in update mode when a stored account has both number and IFSC. The isShown chains in
     * addAccountMore and nextEvent use this visibility to find the last shown block.
     */
    @BindView(R.id.spinner_account_bank_type_two)
    public Spinner spinner_account_bank_type_two;
    @BindView(R.id.edt_ifce_code_1)
    public CustomRobotoRegularAutoCompleteTextview edt_ifce_code_1;
    @BindView(R.id.edt_account_number_1)
    public CustomRobotoRegularEdittextLength edt_account_number_1;
    @BindView(R.id.txt_bank_name_1)
    public CustomRobotoRegularTextView txt_bank_name_1;
    @BindView(R.id.txt_bank_address_1)
    public CustomRobotoRegularTextView txt_bank_address_1;
    // ---Bank Account Three---
    @BindView(R.id.layout_bank_account_three)
    public LinearLayout layout_bank_account_three;
    @BindView(R.id.spinner_account_bank_type_three)
    public Spinner spinner_account_bank_type_three;
    @BindView(R.id.edt_ifce_code_2)
    public CustomRobotoRegularAutoCompleteTextview edt_ifce_code_2;
    @BindView(R.id.edt_account_number_2)
    public CustomRobotoRegularEdittextLength edt_account_number_2;
    @BindView(R.id.txt_bank_name_2)
    public CustomRobotoRegularTextView txt_bank_name_2;
    @BindView(R.id.txt_bank_address_2)
    public CustomRobotoRegularTextView txt_bank_address_2;
    // ---Bank Account Four---
    @BindView(R.id.layout_bank_account_fourth)
    public LinearLayout layout_bank_account_fourth;
    @BindView(R.id.spinner_account_bank_type_fourth)
    public Spinner spinner_account_bank_type_fourth;
    @BindView(R.id.edt_ifce_code_3)
    public CustomRobotoRegularAutoCompleteTextview edt_ifce_code_3;
    @BindView(R.id.edt_account_number_3)
    public CustomRobotoRegularEdittextLength edt_account_number_3;
    @BindView(R.id.txt_bank_name_3)
    public CustomRobotoRegularTextView txt_bank_name_3;
    @BindView(R.id.txt_bank_address_3)
    public CustomRobotoRegularTextView txt_bank_address_3;
    // ---Bank Account Five---
    @BindView(R.id.layout_bank_account_fifth)
    public LinearLayout layout_bank_account_fifth;
    @BindView(R.id.spinner_account_bank_type_fifth)
    public Spinner spinner_account_bank_type_fifth;
    @BindView(R.id.edt_ifce_code_4)
    public CustomRobotoRegularAutoCompleteTextview edt_ifce_code_4;
    @BindView(R.id.edt_account_number_4)
    public CustomRobotoRegularEdittextLength edt_account_number_4;
    @BindView(R.id.txt_bank_name_4)
    public CustomRobotoRegularTextView txt_bank_name_4;
    @BindView(R.id.txt_bank_address_4)
    public CustomRobotoRegularTextView txt_bank_address_4;
    // ---Default Checkbox---
    @BindView(R.id.checkbox_bank_account_1)
    public CheckBox checkbox_bank_account_1;
    /**
     * The default account is kept in the selected state of these boxes, not the checked state.
     * getValueFromValidation writes Y for a selected box, and validationCheck reads box 1's
     * selection for a Demat holding. The checked state only drives the listeners set in init.
     */
    @BindView(R.id.checkbox_bank_account_2)
    public CheckBox checkbox_bank_account_2;
    @BindView(R.id.checkbox_bank_account_3)
    public CheckBox checkbox_bank_account_3;
    @BindView(R.id.checkbox_bank_account_4)
    public CheckBox checkbox_bank_account_4;
    @BindView(R.id.checkbox_bank_account_5)
    public CheckBox checkbox_bank_account_5;
    // ---Add More Button---
    @BindView(R.id.layout_add_more_account)
    public LinearLayout layout_add_more_account;
    // ---Holding Mode---
    @BindView(R.id.spinner_holding_mode)
    public Spinner spinner_holding_mode;
    // ---Demat Layout---
    @BindView(R.id.layout_demat_account)
    public LinearLayout layout_demat_account;
    /**
     * cdsl and ndsl act as a pair through their selected state. getValueFromValidation picks CDSL
     * when checkbox_cdsl is selected, else NSDL when checkbox_ndsl is, and writes the DP and
     * client ids into the matching pair of fields.
     */
    @BindView(R.id.checkbox_cdsl)
    public CheckBox checkbox_cdsl;
    @BindView(R.id.checkbox_ndsl)
    public CheckBox checkbox_ndsl;
    /**
     * The same DP id and client id fields serve both depositories. Their text goes into the CDSL
     * or the NSDL fields of the record, whichever box is selected.
     */
    @BindView(R.id.edt_dpid)
    public CustomRobotoRegularEdittextLength edt_dpid;
    @BindView(R.id.edt_client_id)
    public CustomRobotoRegularEdittextLength edt_client_id;
    @BindView(R.id.edt_depository_name)
    public CustomRobotoRegularEditText edt_depository_name;

    /**
     * These are error holders for account 1's IFSC and number. A non-null error is set only by
     * validationForEdit in update mode, and the text watchers clear it on edit.
     */
    @BindView(R.id.tlIFSC)
    TextInputLayout tlIFSC;
    @BindView(R.id.tlAccountNumber)
    TextInputLayout tlAccountNumber;

    /**
     * A header error line that validationForEdit shows when account 1's IFSC or number is empty.
     * handleHeaderError hides it once both flags below are false.
     */
    @BindView(R.id.tvErrorMessage)
    CustomRobotoRegularTextView tvErrorMessage;

    /**
     * Found with findViewById in init rather than bound. Its click saves the client as a draft
     * through the activity. In update mode onActivityCreated shows it only when the stored client
     * code is 0.
     */
    private TextView tvBtnDraft;

    /**
     * Both flags start true and become false when validationForEdit finds the field filled or the
     * user edits it. This class never sets them back to true, so once handleHeaderError hides the
     * header it stays hidden.
     */
    private boolean isIFSCError = true, isAccountError = true;

    /* API */
    private Api api;
    /** The stored accounts' check-only requests of an update, by tag, in order; the first one is in flight. */
    private final LinkedHashMap<Api, String> storedAccountChecks = new LinkedHashMap<>();
    /* AccountType */
    private AccountType accountTypeOne, accountTypetwo, accountTypeThree, accountTypeFour, accountTypeFive;
    // Account Holding Type
    private String accountHoldingType;
    /**
     * Taken from the activity in onActivityCreated. When it is null in update mode, no stored
     * accounts are loaded and no check-only requests are queued.
     */
    private ClientCreationBean clientCreationBean;

    /**
     * One adapter instance backs all five type spinners, so they share one list and a position
     * means the same account type in each spinner.
     */
    private AccountTypeAdapter accountTypeAdapter;
    /**
     * Shared by addAccountMore and nextEvent. A press of either button within 3000 ms of the last
     * accepted press of either one is ignored, so add more followed quickly by next drops the next
     * press.
     */
    private long mLastClickTime = 0;
    /**
     * Built in init with the single entry Physical. spinner_holding_mode shows this list and is
     * disabled there.
     */
    private ArrayList<String> holdingmodeArraylsit;
    private DatabaseManager databaseManager;
    /**
     * Account types read from the local database in init. Spinner positions index straight into
     * this list, and the item-selected listeners copy the chosen entry into accountTypeOne to
     * accountTypeFive.
     */
    private ArrayList<AccountType> accountTypeArrayList;
    /**
     * The activity's client master record as it was in onActivityCreated. IFSC suggestion picks
     * and setAccountUpdationData write MICR values here, and getValueFromValidation reads them
     * back when it fills the activity's record.
     */
    private ClientMasterMFD clientMasterMFD;
    /**
     * Holds one TempAccountType per opened account block in block order, so index 0 is account 1.
     * Each entry carries the type's details text, number, IFSC and default flag that
     * validationCheck inspects. Entries are inserted at their block index, so each insert needs
     * every lower index to be filled first.
     */
    private ArrayList<TempAccountType> tempAccuntList;

    // Verification state of each bank account number, -1 when not checked yet
    int checkBankAcCNumber1 = -1;
    /**
     * Values used across the class are as follows. -1 means a check is needed. 0 is set when Done
     * or validationCheck sends a check, after a 300 or 400 refusal, and after a verified
     * check-only reply. 1 is set when add more sends the check, so a verified reply opens the next
     * block. 2 is set when next sends it.
     */
    int checkBankAcCNumber2 = -1;
    int checkBankAcCNumber3 = -1;
    int checkBankAcCNumber4 = -1;
    int checkBankAcCNumber5 = -1;

    /**
     * Resets one account's check state from a request code, where 1001 to 1005 stand for accounts
     * 1 to 5, the same mapping onFailure uses. Any other code leaves every state as it is.
     */
    private void CommonMethod(int request) {
        switch (request) {
            case 1001:
                checkBankAcCNumber1 = -1;
                break;
            case 1002:
                checkBankAcCNumber2 = -1;
                break;
            case 1003:
                checkBankAcCNumber3 = -1;
                break;
            case 1004:
                checkBankAcCNumber4 = -1;
                break;
            case 1005:
                checkBankAcCNumber5 = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Sends the second-stage save for account bankNumber (1 to 5) with ValidationFlag 3. It reads
     * that block's IFSC and number from the fields at send time and tags api as bankAccNo2ApiN, so
     * the reply goes to responseBankAccNumberVolley as a second-stage reply. A bankNumber outside
     * 1 to 5 sends nothing.
     */
    private void bankApiTwoVerification(int bankNumber, String nameAtBank, String nameInSystem, String mobileNumber) {
        // In update mode ums_id comes from the stored client record, and nothing is sent when the
        // activity has no client bean.
        if (((AccountCreationActivity) mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {

            if (((AccountCreationActivity) mActivity).clientCreationBean != null) {
                int flag = 3;
                if (bankNumber == 1) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("NameAtBank", nameAtBank);
                        head.put("NameInSystem", nameInSystem);
                        // Values are read from the fields now, not from the first check's body, so
                        // an edit made while the confirm dialog was open goes into the save.
                        head.put("BankIFSC", edt_ifce_code_0.getText().toString());
                        head.put("BankAccountNo", edt_account_number_0.getText().toString());
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        head.put("ValidationFlag", flag);
                        // Only one tag is held at a time. Any request sent before this reply
                        // arrives replaces it, and replies are routed by whatever tag is held when
                        // they come back.
                        api = Api.bankAccNo2Api1;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                    } catch (Exception e) {
                        // Failures while building or sending the body are printed and swallowed.
                        // The caller gets no signal, and the account's state stays as the caller
                        // set it.
                        e.printStackTrace();
                    }

                } else if (bankNumber == 2) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("NameAtBank", nameAtBank);
                        head.put("NameInSystem", nameInSystem);
                        head.put("BankIFSC", edt_ifce_code_1.getText().toString());
                        head.put("BankAccountNo", edt_account_number_1.getText().toString());
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        head.put("ValidationFlag", flag);
                        api = Api.bankAccNo2Api2;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (bankNumber == 3) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("NameAtBank", nameAtBank);
                        head.put("NameInSystem", nameInSystem);
                        head.put("BankIFSC", edt_ifce_code_2.getText().toString());
                        head.put("BankAccountNo", edt_account_number_2.getText().toString());
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        head.put("ValidationFlag", flag);
                        api = Api.bankAccNo2Api3;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (bankNumber == 4) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("NameAtBank", nameAtBank);
                        head.put("NameInSystem", nameInSystem);
                        head.put("BankIFSC", edt_ifce_code_3.getText().toString());
                        head.put("BankAccountNo", edt_account_number_3.getText().toString());
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        head.put("ValidationFlag", flag);
                        api = Api.bankAccNo2Api4;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (bankNumber == 5) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("NameAtBank", nameAtBank);
                        head.put("NameInSystem", nameInSystem);
                        head.put("BankIFSC", edt_ifce_code_4.getText().toString());
                        head.put("BankAccountNo", edt_account_number_4.getText().toString());
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        head.put("ValidationFlag", flag);
                        api = Api.bankAccNo2Api5;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Creation mode has no stored client, so there is no bean check here, and ums_id is
            // whatever Utility.primaryKeyDateFormat() returns at send time.
            if (bankNumber == 1) {
                int flag = 3;
                try {
                    JSONObject head = new JSONObject();
                    head.put("NameAtBank", nameAtBank);
                    head.put("NameInSystem", nameInSystem);
                    head.put("BankIFSC", edt_ifce_code_0.getText().toString());
                    head.put("BankAccountNo", edt_account_number_0.getText().toString());
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    head.put("ValidationFlag", flag);
                    api = Api.bankAccNo2Api1;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bankNumber == 2) {
                int flag = 3;
                try {
                    JSONObject head = new JSONObject();
                    head.put("NameAtBank", nameAtBank);
                    head.put("NameInSystem", nameInSystem);
                    head.put("BankIFSC", edt_ifce_code_1.getText().toString());
                    head.put("BankAccountNo", edt_account_number_1.getText().toString());
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    head.put("ValidationFlag", flag);
                    api = Api.bankAccNo2Api2;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bankNumber == 3) {
                int flag = 3;
                try {
                    JSONObject head = new JSONObject();
                    head.put("NameAtBank", nameAtBank);
                    head.put("NameInSystem", nameInSystem);
                    head.put("BankIFSC", edt_ifce_code_2.getText().toString());
                    head.put("BankAccountNo", edt_account_number_2.getText().toString());
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    head.put("ValidationFlag", flag);
                    api = Api.bankAccNo2Api3;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bankNumber == 4) {
                int flag = 3;
                try {
                    JSONObject head = new JSONObject();
                    head.put("NameAtBank", nameAtBank);
                    head.put("NameInSystem", nameInSystem);
                    head.put("BankIFSC", edt_ifce_code_3.getText().toString());
                    head.put("BankAccountNo", edt_account_number_3.getText().toString());
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    head.put("ValidationFlag", flag);
                    api = Api.bankAccNo2Api4;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bankNumber == 5) {
                int flag = 3;
                try {
                    JSONObject head = new JSONObject();
                    head.put("NameAtBank", nameAtBank);
                    head.put("NameInSystem", nameInSystem);
                    head.put("BankIFSC", edt_ifce_code_4.getText().toString());
                    head.put("BankAccountNo", edt_account_number_4.getText().toString());
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    head.put("ValidationFlag", flag);
                    api = Api.bankAccNo2Api5;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/Save_BankValidationStatus_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Sends the first-stage check for account bankNumber (1 to 5) with the client's name, phone,
     * IFSC and number, and tags api as bankAccNo1ApiN. Callers set the account's check state to 0,
     * 1 or 2 just before calling. On a verified reply, responseBankAccNumberVolley reads that
     * value to decide whether the next block opens.
     */
    private void callBankAccNumberApi(String accountNum, String ifsc, int bankNumber) {

        if (((AccountCreationActivity) mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {

            // In update mode with no client bean, nothing is sent and the state the caller set is
            // left in place.
            if (((AccountCreationActivity) mActivity).clientCreationBean != null) {
                if (bankNumber == 1) {
                    try {
                        JSONObject head = new JSONObject();
                        // The name always comes from the step-one page. The phone comes from the
                        // stored client record in update mode and from step one in creation mode.
                        head.put("Name", getName());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", ifsc);
                        head.put("BankAccountNo", accountNum);
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        api = Api.bankAccNo1Api1;
                        // First-stage checks go to the same validation endpoint as the stored
                        // accounts' check-only requests. Only the api tag tells their replies
                        // apart.
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (bankNumber == 2) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("Name", getName());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", ifsc);
                        head.put("BankAccountNo", accountNum);
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        api = Api.bankAccNo1Api2;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (bankNumber == 3) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("Name", getName());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", ifsc);
                        head.put("BankAccountNo", accountNum);
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        api = Api.bankAccNo1Api3;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (bankNumber == 4) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("Name", getName());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", ifsc);
                        head.put("BankAccountNo", accountNum);
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        api = Api.bankAccNo1Api4;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (bankNumber == 5) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("Name", getName());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", ifsc);
                        head.put("BankAccountNo", accountNum);
                        head.put("BankNo", bankNumber);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        api = Api.bankAccNo1Api5;
                        executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Page 0 of the pager is cast to the step-one fragment, and its getMobile supplies
            // PhoneNo for every branch below.
            StepOneAccountCreationFragment stepOneAccountCreationFragment = (StepOneAccountCreationFragment) ((AccountCreationAdapter) ((AccountCreationActivity) mActivity).view_pager.getAdapter()).getRegisteredFragment(0);
            if (bankNumber == 1) {
                try {
                    JSONObject head = new JSONObject();
                    head.put("Name", getName());
                    head.put("PhoneNo", stepOneAccountCreationFragment.getMobile());
                    head.put("IFSC", ifsc);
                    head.put("BankAccountNo", accountNum);
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    api = Api.bankAccNo1Api1;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bankNumber == 2) {
                try {
                    JSONObject head = new JSONObject();
                    head.put("Name", getName());
                    head.put("PhoneNo", stepOneAccountCreationFragment.getMobile());
                    head.put("IFSC", ifsc);
                    head.put("BankAccountNo", accountNum);
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    api = Api.bankAccNo1Api2;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bankNumber == 3) {
                try {
                    JSONObject head = new JSONObject();
                    head.put("Name", getName());
                    head.put("PhoneNo", stepOneAccountCreationFragment.getMobile());
                    head.put("IFSC", ifsc);
                    head.put("BankAccountNo", accountNum);
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    api = Api.bankAccNo1Api3;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bankNumber == 4) {
                try {
                    JSONObject head = new JSONObject();
                    head.put("Name", getName());
                    head.put("PhoneNo", stepOneAccountCreationFragment.getMobile());
                    head.put("IFSC", ifsc);
                    head.put("BankAccountNo", accountNum);
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    api = Api.bankAccNo1Api4;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bankNumber == 5) {
                try {
                    JSONObject head = new JSONObject();
                    head.put("Name", getName());
                    head.put("PhoneNo", stepOneAccountCreationFragment.getMobile());
                    head.put("IFSC", ifsc);
                    head.put("BankAccountNo", accountNum);
                    head.put("BankNo", bankNumber);
                    head.put("ums_id", Utility.primaryKeyDateFormat());
                    api = Api.bankAccNo1Api5;
                    executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", head.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Shows the bank's Message with Yes and No, after Html.fromHtml turns it into plain text. No
     * marks account from as unchecked (-1) with the incorrect icon, so the next validationCheck
     * sends it again. Yes sends the second-stage save with an empty bank name. The state is not
     * touched until the user answers.
     */
    private void dialogConfirm(Context context, String msg, final int from) {

        // Looked up once, when the dialog is built. The Yes handler reads this fragment's mobile
        // number later, at tap time.
        StepOneAccountCreationFragment stepOneAccountCreationFragment = (StepOneAccountCreationFragment) ((AccountCreationAdapter) ((AccountCreationActivity) mActivity).view_pager.getAdapter()).getRegisteredFragment(0);
        new SweetAlertDialogStart(context, SweetAlertDialogStart.WARNING_TYPE)
                .setContentText(Html.fromHtml(msg).toString())
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialogStart.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogStart sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (from == 1) {
                            checkBankAcCNumber1 = -1;
                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 2) {
                            checkBankAcCNumber2 = -1;
                            edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 3) {
                            checkBankAcCNumber3 = -1;
                            edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 4) {
                            checkBankAcCNumber4 = -1;
                            edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 5) {
                            checkBankAcCNumber5 = -1;
                            edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        }
                    }
                }).setConfirmClickListener(new SweetAlertDialogStart.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialogStart sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // NameAtBank is sent as an empty string, and NameInSystem is the step-one full
                // name read at tap time.
                bankApiTwoVerification(from, "", getName(), stepOneAccountCreationFragment.getMobile());
            }
        }).show();

    }

    /**
     * Hides the header error only when both the IFSC and account flags are false. While either
     * flag is still true, the header keeps its current visibility.
     */
    private void handleHeaderError(){
        if(!isIFSCError && !isAccountError){
            if(tvErrorMessage != null && tvErrorMessage.getVisibility() == View.VISIBLE){
                tvErrorMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets input limits, fills the account-type and holding-mode spinners, and adds every
     * listener. It needs databaseManager and tempAccuntList already set, which onActivityCreated
     * does before calling it. The watchers it adds also fire for text set later by
     * setAccountUpdationData and onRefreshValueForDematAccount.
     */
    private void init(View view) {

        // setFilters replaces any filters the view already had with one 11-character cap, so
        // longer pasted text is cut to 11 characters.
        edt_ifce_code_0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edt_ifce_code_1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edt_ifce_code_2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edt_ifce_code_3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edt_ifce_code_4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // The capitals flag asks the keyboard for capital letters. It does not convert text that
        // is set by code or pasted.
        edt_ifce_code_0.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        edt_ifce_code_1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        edt_ifce_code_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        edt_ifce_code_3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        edt_ifce_code_4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Holding Type ArrayList
        holdingmodeArraylsit = new ArrayList<>();
        // Account Type Declaration
        accountTypeOne = new AccountType();
        // Blank AccountType objects stand in until a spinner pick or a default assignment replaces
        // them. getValueFromValidation treats an empty code like -1 and writes an empty type, an
        // empty MICR and, unless the box is selected, an empty default flag.
        accountTypetwo = new AccountType();
        accountTypeThree = new AccountType();
        accountTypeFour = new AccountType();
        accountTypeFive = new AccountType();
        // Add arraylist data
        holdingmodeArraylsit.add("Physical");
        // Add Constant Account Type From local Database
        accountTypeArrayList = databaseManager.getAccountTypeList();

        accountTypeAdapter = new AccountTypeAdapter(mActivity, accountTypeArrayList);
        spinner_account_bank_type_one.setAdapter(accountTypeAdapter);
        spinner_account_bank_type_two.setAdapter(accountTypeAdapter);
        spinner_account_bank_type_three.setAdapter(accountTypeAdapter);
        spinner_account_bank_type_fourth.setAdapter(accountTypeAdapter);
        spinner_account_bank_type_fifth.setAdapter(accountTypeAdapter);
        // Holding Mode Spinner Data
        ArrayAdapter<String> spinner_holding_mode_adapter = new ArrayAdapter<String>(mActivity, R.layout
                .spinner_drop_down_row, holdingmodeArraylsit);
        spinner_holding_mode.setAdapter(spinner_holding_mode_adapter);

        spinner_holding_mode.setSelection(0);

        // The spinner is disabled, so the user cannot move off Physical. accountHoldingType is set
        // directly below rather than waiting for the item-selected listener.
        spinner_holding_mode.setEnabled(false);

        accountHoldingType = holdingmodeArraylsit.get(0);

        // Set Default Account Checkbox
        checkbox_bank_account_1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Any change to box 1 first unchecks the other four, and setChecked(false) runs a
            // box's listener only when its checked state actually changes. When box 1 becomes
            // checked, every entry loses its default flag and every box its selection. Then entry
            // 0 and box 1 take them, and with an empty list only the box is selected.
            setSpinnerCheckedValue(checkbox_bank_account_2, checkbox_bank_account_3, checkbox_bank_account_4,
                    checkbox_bank_account_5);
            if (isChecked) {
                resetCheckBoxes();
                if (tempAccuntList.size() >= 1) {
                    tempAccuntList.get(0).setAccountDefault(true);
                }
                checkbox_bank_account_1.setSelected(true);
            }
        });
        checkbox_bank_account_2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setSpinnerCheckedValue(checkbox_bank_account_1, checkbox_bank_account_3, checkbox_bank_account_4,
                    checkbox_bank_account_5);
            if (isChecked) {
                resetCheckBoxes();
                // Entry 1 exists only once account 2's entry has been inserted into the list.
                // Example: with a one-entry list, checking box 2 clears entry 0's default flag and
                // selects box 2, but no entry is marked default.
                if (tempAccuntList.size() >= 2) {
                    tempAccuntList.get(1).setAccountDefault(true);
                }
                checkbox_bank_account_2.setSelected(true);
            }
        });
        checkbox_bank_account_3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setSpinnerCheckedValue(checkbox_bank_account_1, checkbox_bank_account_2, checkbox_bank_account_4,
                    checkbox_bank_account_5);
            if (isChecked) {
                resetCheckBoxes();
                if (tempAccuntList.size() >= 3) {
                    tempAccuntList.get(2).setAccountDefault(true);
                }
                checkbox_bank_account_3.setSelected(true);
            }
        });
        checkbox_bank_account_4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setSpinnerCheckedValue(checkbox_bank_account_1, checkbox_bank_account_2, checkbox_bank_account_3,
                    checkbox_bank_account_5);
            if (isChecked) {
                resetCheckBoxes();
                if (tempAccuntList.size() >= 4) {
                    tempAccuntList.get(3).setAccountDefault(true);
                }
                checkbox_bank_account_4.setSelected(true);
            }
        });
        checkbox_bank_account_5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setSpinnerCheckedValue(checkbox_bank_account_1, checkbox_bank_account_2, checkbox_bank_account_3,
                    checkbox_bank_account_4);
            if (isChecked) {
                resetCheckBoxes();
                if (tempAccuntList.size() >= 5) {
                    tempAccuntList.get(4).setAccountDefault(true);
                }
                checkbox_bank_account_5.setSelected(true);
            }
        });
        // Demat Layout
        checkbox_ndsl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking ndsl selects it and deselects cdsl, and unchecking it hands the selection
            // to cdsl. In both cases cdsl is then set unchecked, which runs cdsl's listener only
            // if cdsl was checked before.
            if (isChecked) {
                checkbox_ndsl.setSelected(true);
                checkbox_cdsl.setSelected(false);
            } else {
                checkbox_ndsl.setSelected(false);
                checkbox_cdsl.setSelected(true);
            }
            checkbox_cdsl.setChecked(false);
        });
        checkbox_cdsl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkbox_cdsl.setSelected(true);
                checkbox_ndsl.setSelected(false);
            } else {
                checkbox_cdsl.setSelected(false);
                checkbox_ndsl.setSelected(true);
            }
            // This mirrors the ndsl listener: the checked box takes the selection, an unchecked
            // one gives it to ndsl, and ndsl is then set unchecked.
            checkbox_ndsl.setChecked(false);
        });
        // Bank Account Type

        spinner_account_bank_type_one.setOnItemSelectedListener((parent, view1, position, id) -> {
            // The spinner position indexes accountTypeArrayList directly, which works because the
            // shared adapter is built on that list. The chosen type's details text, not its code,
            // goes into entry 0 when that entry exists.
            accountTypeOne = accountTypeArrayList.get(position);
            if (tempAccuntList.size() >= 1) {
                tempAccuntList.get(0).setAccountType(accountTypeOne.getDetails());
            }
        });
        spinner_holding_mode.setOnItemSelectedListener((parent, view12, position, id) -> {
            // Only a mode named Physical, in any case, hides the demat block; any other name shows
            // it.
            accountHoldingType = holdingmodeArraylsit.get(position);
            if (accountHoldingType.equalsIgnoreCase("Physical")) {
                layout_demat_account.setVisibility(View.GONE);
            } else {
                layout_demat_account.setVisibility(View.VISIBLE);
            }
        });

        // Works like account 1's spinner, but for entry 1, which exists only after block two's
        // entry was inserted. Picks made before that only update accountTypetwo, which
        // getValueFromValidation still reads.
        spinner_account_bank_type_two.setOnItemSelectedListener((parent, view13, position, id) -> {
            accountTypetwo = accountTypeArrayList.get(position);
            if (tempAccuntList.size() >= 2) {
                tempAccuntList.get(1).setAccountType(accountTypetwo.getDetails());
            }
        });

        spinner_account_bank_type_three.setOnItemSelectedListener((parent, view14, position, id) -> {
            accountTypeThree = accountTypeArrayList.get(position);
            if (tempAccuntList.size() >= 3) {
                tempAccuntList.get(2).setAccountType(accountTypeThree.getDetails());
            }
        });

        spinner_account_bank_type_fourth.setOnItemSelectedListener((parent, view15, position, id) -> {
            accountTypeFour = accountTypeArrayList.get(position);
            if (tempAccuntList.size() >= 4) {
                tempAccuntList.get(3).setAccountType(accountTypeFour.getDetails());
            }
        });

        spinner_account_bank_type_fifth.setOnItemSelectedListener((parent, view16, position, id) -> {
            accountTypeFive = accountTypeArrayList.get(position);
            if (tempAccuntList.size() >= 5) {
                tempAccuntList.get(4).setAccountType(accountTypeFive.getDetails());
            }
        });
        tvBtnDraft = view.findViewById(R.id.tvBtnDraft);

        // The draft is saved through the activity without running this step's validationCheck or
        // getValueFromValidation.
        tvBtnDraft.setOnClickListener(v -> {
            ((AccountCreationActivity) mActivity).saveClientAsDraft();
        });

        // Done starts a check for account 1 only when the step-one name and mobile are filled, the
        // IFSC has exactly 11 characters, the number is non-empty and the network is up. The state
        // becomes 0, so a verified reply only sets the tick and opens no new block.
        edt_account_number_0.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validated()) {
                    String acNum = edt_account_number_0.getText().toString();
                    if (edt_ifce_code_0.getText().toString().length() == 11
                            && edt_account_number_0.getText().toString().length() > 0) {
                        if (acNum.length() > 0) {
                            if (Common.isNetworkAvailable(mActivity)) {
                                checkBankAcCNumber1 = 0;
                                acNum = edt_account_number_0.getText().toString();
                                callBankAccNumberApi(acNum, edt_ifce_code_0.getText().toString(), 1);
                            }

                        }
                    }
                    // Focus is cleared whenever validated() passes, whether or not a request went
                    // out.
                    edt_account_number_0.clearFocus();
                }

            }
            // Returning false leaves the Done action unconsumed, so the editor's default handling
            // for it still runs.
            return false;
        });

        edt_account_number_0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including text set by code, drops the earlier result. The state
                // returns to -1 and the right-hand icon is removed, so the next validationCheck
                // sends a fresh check.
                checkBankAcCNumber1 = -1;
                edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only account 1's watcher clears the number error and updates the header flag.
                // The watchers for accounts 2 to 5 leave afterTextChanged empty.
                if(tlAccountNumber != null){
                    tlAccountNumber.setError(null);
                    isAccountError = false;
                    handleHeaderError();
                }
            }
        });
        // Same Done flow as account 1, applied to block two's IFSC and number, with
        // checkBankAcCNumber2 set to 0 and bankNumber 2 sent.
        edt_account_number_1.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                if (validated()) {
                    String acNum = edt_account_number_1.getText().toString();
                    if (edt_ifce_code_1.getText().toString().length() == 11
                            && edt_account_number_1.getText().toString().length() > 0) {
                        if (acNum.length() > 0) {
                            if (Common.isNetworkAvailable(mActivity)) {
                                checkBankAcCNumber2 = 0;
                                acNum = edt_account_number_1.getText().toString();
                                callBankAccNumberApi(acNum, edt_ifce_code_1.getText().toString(), 2);
                            }
                        }
                    }
                    edt_account_number_1.clearFocus();
                }
            }
            return false;
        });
        edt_account_number_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBankAcCNumber2 = -1;
                edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_account_number_2.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validated()) {
                    String acNum = edt_account_number_2.getText().toString();
                    if (edt_ifce_code_2.getText().toString().length() == 11
                            && edt_account_number_2.getText().toString().length() > 0) {
                        if (acNum.length() > 0) {
                            if (Common.isNetworkAvailable(mActivity)) {
                                checkBankAcCNumber3 = 0;
                                acNum = edt_account_number_2.getText().toString();
                                callBankAccNumberApi(acNum, edt_ifce_code_2.getText().toString(), 3);
                            }
                        }
                    }
                    edt_account_number_2.clearFocus();
                }

            }
            return false;
        });
        edt_account_number_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBankAcCNumber3 = -1;
                edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_account_number_3.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validated()) {
                    String acNum = edt_account_number_3.getText().toString();
                    if (edt_ifce_code_3.getText().toString().length() == 11
                            && edt_account_number_3.getText().toString().length() > 0) {
                        if (acNum.length() > 0) {
                            if (Common.isNetworkAvailable(mActivity)) {
                                checkBankAcCNumber4 = 0;
                                acNum = edt_account_number_3.getText().toString();
                                callBankAccNumberApi(acNum, edt_ifce_code_3.getText().toString(), 4);
                            }
                        }
                    }
                    edt_account_number_3.clearFocus();
                }

            }
            return false;
        });
        edt_account_number_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBankAcCNumber4 = -1;
                edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Account 5's Done check sends bankNumber 5. A verified reply for it only sets the tick,
        // since there is no sixth block to open.
        edt_account_number_4.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validated()) {
                    String acNum = edt_account_number_4.getText().toString();
                    if (edt_ifce_code_4.getText().toString().length() == 11
                            && edt_account_number_4.getText().toString().length() > 0) {
                        if (acNum.length() > 0) {
                            if (Common.isNetworkAvailable(mActivity)) {
                                checkBankAcCNumber5 = 0;
                                acNum = edt_account_number_4.getText().toString();
                                callBankAccNumberApi(acNum, edt_ifce_code_4.getText().toString(), 5);
                            }
                        }
                    }
                    edt_account_number_4.clearFocus();
                }

            }
            return false;
        });
        edt_account_number_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBankAcCNumber5 = -1;
                edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Clears accounts 2 to 5 when a Demat holding passes the box 1 check. Spinners go back to
     * position 0, numbers and IFSCs are emptied, and boxes 2 to 5 lose their selection. The
     * setText calls fire the watchers, which reset those accounts' states to -1 and hide their
     * bank labels. Block visibility and the tempAccuntList entries are left as they were.
     */
    private void onRefreshValueForDematAccount() {
        spinner_account_bank_type_two.setSelection(0);
        spinner_account_bank_type_three.setSelection(0);
        spinner_account_bank_type_fourth.setSelection(0);
        spinner_account_bank_type_fifth.setSelection(0);
        edt_account_number_1.setText("");
        edt_account_number_2.setText("");
        edt_account_number_3.setText("");
        edt_account_number_4.setText("");
        edt_ifce_code_1.setText("");
        edt_ifce_code_2.setText("");
        edt_ifce_code_3.setText("");
        edt_ifce_code_4.setText("");
        checkbox_bank_account_2.setSelected(false);
        checkbox_bank_account_3.setSelected(false);
        checkbox_bank_account_4.setSelected(false);
        checkbox_bank_account_5.setSelected(false);
    }

    /**
     * Clears the default flag in every list entry and the selection of all five boxes. The
     * checkbox listeners call this just before they mark their own entry and box.
     */
    private void resetCheckBoxes() {
        for (int i = 0; i < tempAccuntList.size(); i++) {
            tempAccuntList.get(i).setAccountDefault(false);
        }
        checkbox_bank_account_1.setSelected(false);
        checkbox_bank_account_2.setSelected(false);
        checkbox_bank_account_3.setSelected(false);
        checkbox_bank_account_4.setSelected(false);
        checkbox_bank_account_5.setSelected(false);
    }

    /**
     * Handles both first-stage and second-stage replies for account from (1 to 5). The body's
     * response key holds a JSON string that is parsed again for status_code, status and message,
     * while the outer Message text feeds the confirm dialog. Example: a first-stage reply with
     * status_code 200 and status Failed is turned into 400, so the field gets the incorrect icon,
     * the state becomes 0 and the bank's message is shown.
     */
    private void responseBankAccNumberVolley(JSONObject response, int from) {
        try {
            String responseString = response.getString("response");
            JSONObject resJson = new JSONObject(responseString);
            int statusCode = resJson.getInt("status_code");
            String msg = response.getString("Message");
            // A bank check (not a confirmation) that did not succeed is refused like a 300 or 400.
            if (statusCode == 200 && api.compareTo(Api.bankAccNo1Api5) <= 0 && !resJson.getString("status").equals("Success")) {
                statusCode = 400;
            }
            // Status Key -- status and message
            if (statusCode == 200) {
                String status = resJson.getString("status");
                String message = resJson.getString("message");
                if (status.equals("Success")) {
                    // Verified, in any case, sets the tick. A Success without Verified goes to the
                    // confirm dialog instead.
                    if (message.equalsIgnoreCase("Verified")) {
                        if (from == 1) {
                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);

                            // State 1 means the check came from add more. Block two is shown, a
                            // blank non-default entry is inserted at index 1, and the first type
                            // whose details contain Saving becomes account 2's type in both the
                            // spinner and the entry. With state 0 or 2, only the tick is set.
                            if (checkBankAcCNumber1 == 1) {
                                layout_bank_account_two.setVisibility(View.VISIBLE);
                                TempAccountType tempAccountType = new TempAccountType(1, null, null, null, false);
                                // add at index 1 needs entry 0 to exist. An entry already at index
                                // 1 would shift up one place.
                                tempAccuntList.add(1, tempAccountType);

                                if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                                    for (int i = 0; i < accountTypeArrayList.size(); i++) {
                                        // The first match wins. If no details text contains
                                        // Saving, the new entry keeps a null type, and
                                        // validationCheck refuses it until a type is picked.
                                        if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                                            accountTypetwo = accountTypeArrayList.get(i);
                                            if (tempAccuntList.size() >= 2) {
                                                tempAccuntList.get(1).setAccountType(accountTypetwo.getDetails());
                                            }
                                            spinner_account_bank_type_two.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (from == 2) {
                            // Account 2's verified reply opens block three the same way, inserting
                            // its entry at index 2.
                            edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                            if (checkBankAcCNumber2 == 1) {
                                layout_bank_account_three.setVisibility(View.VISIBLE);
                                TempAccountType tempAccountType = new TempAccountType(2, null, null, null, false);
                                tempAccuntList.add(2, tempAccountType);

                                if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                                    for (int i = 0; i < accountTypeArrayList.size(); i++) {
                                        if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                                            accountTypeThree = accountTypeArrayList.get(i);
                                            if (tempAccuntList.size() >= 3) {
                                                tempAccuntList.get(2).setAccountType(accountTypeThree.getDetails());
                                            }
                                            spinner_account_bank_type_three.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (from == 3) {
                            edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);

                            if (checkBankAcCNumber3 == 1) {
                                layout_bank_account_fourth.setVisibility(View.VISIBLE);
                                TempAccountType tempAccountType = new TempAccountType(3, null, null, null, false);
                                tempAccuntList.add(3, tempAccountType);
                                if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                                    for (int i = 0; i < accountTypeArrayList.size(); i++) {
                                        if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                                            accountTypeFour = accountTypeArrayList.get(i);
                                            if (tempAccuntList.size() >= 4) {
                                                tempAccuntList.get(3).setAccountType(accountTypeFour.getDetails());
                                            }
                                            spinner_account_bank_type_fourth.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (from == 4) {
                            edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);

                            if (checkBankAcCNumber4 == 1) {
                                layout_bank_account_fifth.setVisibility(View.VISIBLE);
                                TempAccountType tempAccountType = new TempAccountType(4, null, null, null, false);
                                tempAccuntList.add(4, tempAccountType);

                                if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                                    for (int i = 0; i < accountTypeArrayList.size(); i++) {
                                        if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                                            accountTypeFive = accountTypeArrayList.get(i);
                                            if (tempAccuntList.size() >= 5) {
                                                tempAccuntList.get(4).setAccountType(accountTypeFive.getDetails());
                                            }
                                            spinner_account_bank_type_fifth.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (from == 5) {
                            // Account 5 has no following block, so only the tick is set.
                            edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        }
                    } else {
                        // A Success that is not Verified leaves the state as it was until the user
                        // answers the dialog.
                        dialogConfirm(mActivity, msg, from);
                    }
                } else {

                    // A status other than Success reaches this branch only in second-stage
                    // replies, because first-stage ones were turned into 400 above. Such a reply
                    // is handled like Verified: the tick is set and, for state 1, the next block
                    // opens.
                    if (from == 1) {
                        edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        if (checkBankAcCNumber1 == 1) {
                            layout_bank_account_two.setVisibility(View.VISIBLE);
                            TempAccountType tempAccountType = new TempAccountType(1, null, null, null, false);
                            tempAccuntList.add(1, tempAccountType);
                            if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                                for (int i = 0; i < accountTypeArrayList.size(); i++) {
                                    if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                                        accountTypetwo = accountTypeArrayList.get(i);
                                        if (tempAccuntList.size() >= 2) {
                                            tempAccuntList.get(1).setAccountType(accountTypetwo.getDetails());
                                        }
                                        spinner_account_bank_type_two.setSelection(i);
                                        break;
                                    }
                                }
                            }

                        }
                    } else if (from == 2) {
                        edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        if (checkBankAcCNumber2 == 1) {
                            layout_bank_account_three.setVisibility(View.VISIBLE);
                            TempAccountType tempAccountType = new TempAccountType(2, null, null, null, false);
                            tempAccuntList.add(2, tempAccountType);

                            if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                                for (int i = 0; i < accountTypeArrayList.size(); i++) {
                                    if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                                        accountTypeThree = accountTypeArrayList.get(i);
                                        if (tempAccuntList.size() >= 3) {
                                            tempAccuntList.get(2).setAccountType(accountTypeThree.getDetails());
                                        }
                                        spinner_account_bank_type_three.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (from == 3) {
                        edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);

                        if (checkBankAcCNumber3 == 1) {
                            layout_bank_account_fourth.setVisibility(View.VISIBLE);
                            TempAccountType tempAccountType = new TempAccountType(3, null, null, null, false);
                            tempAccuntList.add(3, tempAccountType);
                            if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                                for (int i = 0; i < accountTypeArrayList.size(); i++) {
                                    if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                                        accountTypeFour = accountTypeArrayList.get(i);
                                        if (tempAccuntList.size() >= 4) {
                                            tempAccuntList.get(3).setAccountType(accountTypeFour.getDetails());
                                        }
                                        spinner_account_bank_type_fourth.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (from == 4) {
                        edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);

                        if (checkBankAcCNumber4 == 1) {
                            layout_bank_account_fifth.setVisibility(View.VISIBLE);
                            TempAccountType tempAccountType = new TempAccountType(4, null, null, null, false);
                            tempAccuntList.add(4, tempAccountType);
                            if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                                for (int i = 0; i < accountTypeArrayList.size(); i++) {
                                    if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                                        accountTypeFive = accountTypeArrayList.get(i);
                                        if (tempAccuntList.size() >= 5) {
                                            tempAccuntList.get(4).setAccountType(accountTypeFive.getDetails());
                                        }
                                        spinner_account_bank_type_fifth.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (from == 5) {
                        edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                    }
                }
            } else if ((statusCode == 300) || (statusCode == 400)) {
                // 300 and 400 mark the account as refused. The state becomes 0, so validationCheck
                // does not send it again until the number is edited. The field gets the incorrect
                // icon, and a dialog shows the inner message. Any other status code changes
                // nothing.
                if (from == 1) {
                    checkBankAcCNumber1 = 0;
                    edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 2) {
                    checkBankAcCNumber2 = 0;
                    edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 3) {
                    checkBankAcCNumber3 = 0;
                    edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 4) {
                    checkBankAcCNumber4 = 0;
                    edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 5) {
                    checkBankAcCNumber5 = 0;
                    edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                }
                // Show incorrect message
                String message = resJson.getString("message");
                Utility.showDialogValidation(mActivity, message);
            }
        } catch (Exception e) {
            // Parsing errors, including a missing key, are printed and leave every state and icon
            // untouched. A check started by validationCheck therefore keeps state 0 and is not
            // resent automatically.
            e.printStackTrace();
        }
    }

    /**
     * Variant of the check-only handler that takes a Retrofit body. Reading the body as text
     * consumes it; the text is then parsed like in responseCheckBankAccNumberOnlyVolley. It only
     * sets icons and, on Verified, state 0, and it never opens blocks or dialogs.
     */
    private void responseCheckBankAccNumberOnly(Response<ResponseBody> response, int from) {
        try {
            String resp = response.body().string();
            Utils.showLog("result", " " + resp);

            JSONObject json = new JSONObject(resp);
            String responseString = json.getString("response");
            JSONObject resJson = new JSONObject(responseString);
            int statusCode = resJson.getInt("status_code");
            // The outer Message value is not used, but getString throws if the key is absent,
            // which skips every mark below.
            json.getString("Message");
            // Status Key -- status and message
            if (statusCode == 200) {
                String status = resJson.getString("status");
                String message = resJson.getString("message");
                if (status.equals("Success")) {
                    if (message.equalsIgnoreCase("Verified")) {
                        if (from == 1) {
                            // State 0 marks the stored account as already checked, so
                            // validationCheck will not send a first-stage check for it unless its
                            // number is edited.
                            checkBankAcCNumber1 = 0;
                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        } else if (from == 2) {
                            checkBankAcCNumber2 = 0;
                            edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        } else if (from == 3) {
                            checkBankAcCNumber3 = 0;
                            edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        } else if (from == 4) {
                            checkBankAcCNumber4 = 0;
                            edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        } else if (from == 5) {
                            checkBankAcCNumber5 = 0;
                            edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        }
                    } else {
                        // Success without Verified gets the incorrect icon but keeps the state. In
                        // the first-stage handler the same reply would open a confirm dialog.
                        if (from == 1) {
                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 2) {
                            edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 3) {
                            edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 4) {
                            edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 5) {
                            edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        }
                    }
                }
            } else if ((statusCode == 300) || (statusCode == 400)) {
                // 300 and 400 only set the incorrect icon. The state stays as it was, normally -1
                // after the fields were filled, so validationCheck sends a first-stage check for
                // the account on next.
                if (from == 1) {
                    edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 2) {
                    edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 3) {
                    edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 4) {
                    edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 5) {
                    edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant that takes a JSONObject, used by onSuccessResponse for the replies tagged
     * bankAccNo1ApiCheck1 to 5. Its marks match responseCheckBankAccNumberOnly case for case.
     */
    private void responseCheckBankAccNumberOnlyVolley(JSONObject response, int from) {
        try {
            String responseString = response.getString("response");
            JSONObject resJson = new JSONObject(responseString);
            int statusCode = resJson.getInt("status_code");
            // Read only so that a reply without Message throws and reaches the catch before any
            // mark is set.
            response.getString("Message");
            // Status Key -- status and message
            if (statusCode == 200) {
                String status = resJson.getString("status");
                String message = resJson.getString("message");
                if (status.equals("Success")) {
                    if (message.equalsIgnoreCase("Verified")) {
                        if (from == 1) {
                            checkBankAcCNumber1 = 0;

                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        } else if (from == 2) {
                            checkBankAcCNumber2 = 0;

                            edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        } else if (from == 3) {
                            checkBankAcCNumber3 = 0;

                            edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        } else if (from == 4) {
                            checkBankAcCNumber4 = 0;

                            edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        } else if (from == 5) {
                            checkBankAcCNumber5 = 0;

                            edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                        }
                    } else {

                        if (from == 1) {
                            edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 2) {
                            edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 3) {
                            edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 4) {
                            edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        } else if (from == 5) {
                            edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                        }
                    }
                }
            } else if ((statusCode == 300) || (statusCode == 400)) {
                if (from == 1) {
                    edt_account_number_0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 2) {
                    edt_account_number_1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 3) {
                    edt_account_number_2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 4) {
                    edt_account_number_3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else if (from == 5) {
                    edt_account_number_4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends the first stored account's check still waiting, under its own tag. */
    private void sendStoredAccountCheck() {
        // An empty queue ends the chain. The entry sent stays in the map until its reply removes
        // it in onSuccessResponse or onErrorResponse.
        if (!storedAccountChecks.isEmpty()) {
            // LinkedHashMap keeps insertion order, so queued accounts are checked from 1 up to 5,
            // and accounts that were not queued are skipped.
            api = storedAccountChecks.keySet().iterator().next();
            executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundportal.example/api/BankValidationAPI_S", storedAccountChecks.get(api));
        }
    }

    /**
     * Fills the form from the stored client record in update mode: spinner positions, MICR values,
     * numbers, IFSCs, bank labels, list entries, default box and holding mode. It also queues one
     * check-only request per stored account. It runs after init and setUpAutoCompleteIfscTextView,
     * so the text it sets passes through their watchers. Each number's state drops to -1 before
     * the queued checks go out, and non-empty IFSCs keep their labels.
     */
    private void setAccountUpdationData(ClientCreationBean clientCreationBean) {

        // Account Number 1

        AccountType tempType = new AccountType();

        // With no stored type for account 1, a default placeholder entry is made at index 0 and
        // box 1 is selected. The list's entry at index 1 becomes account 1's type, while the
        // spinner is moved to position 4.
        if ((clientCreationBean.getClientMasterMFD() != null &&
                TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE1()))) {
            TempAccountType tempAccountType = new TempAccountType(0, null, null, null, true);
            tempAccuntList.add(0, tempAccountType);

            checkbox_bank_account_1.setSelected(true);

            accountTypeOne = accountTypeArrayList.get(1);

            if (tempAccuntList.size() >= 1) {
                tempAccuntList.get(0).setAccountType(accountTypeOne.getDetails());
            }
            spinner_account_bank_type_one.setSelection(4);
        }
        if (clientCreationBean.getClientMasterMFD() != null) {
            // tempType carries only the stored code and serves as the search key for the spinner
            // position.
            tempType.setCode(clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE1());
        }
        if (!TextUtils.isEmpty(tempType.getCode())) {
            // indexOf relies on AccountType.equals matching an object that has only its code set.
            // A code with no match gives -1 as the position.
            spinner_account_bank_type_one.setSelection(accountTypeArrayList.indexOf(tempType));
        } else {

            spinner_account_bank_type_one.setSelection(4);
        }

        // An account 1 with both number and IFSC adds its entry at index 0, in place of the
        // placeholder above when there is one, whose type it keeps. DEFAULTBLANKFLAG1 must be
        // non-null here.
        if ((clientCreationBean.getClientMasterMFD() != null) && (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO1())) && (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE1())) ) {
                TempAccountType tempAccountType = new TempAccountType(0,
                        clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE1(),
                        clientCreationBean.getClientMasterMFD().getCLIENTACCNO1(),
                        clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE1(),
                        clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG1().equals("Y"));
                if (TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE1())) {
                    tempAccountType.setAccountType(tempAccuntList.remove(0).getAccountType());
                }
                tempAccuntList.add(0, tempAccountType);


        }

        //Account Type 2
        AccountType tempType2 = new AccountType();
        if (clientCreationBean.getClientMasterMFD() != null) {
            tempType2.setCode(clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE2());
        }
        if (!TextUtils.isEmpty(tempType2.getCode())) {
            spinner_account_bank_type_two.setSelection(accountTypeArrayList.indexOf(tempType2));
        } else {
            // Accounts 2 to 5 with no stored type start at spinner position 1.
            spinner_account_bank_type_two.setSelection(1);
        }
        //Account Type 3
        AccountType tempType3 = new AccountType();
        if (clientCreationBean.getClientMasterMFD() != null) {
            tempType3.setCode(clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE3());
        }
        if (!TextUtils.isEmpty(tempType3.getCode())) {
            spinner_account_bank_type_three.setSelection(accountTypeArrayList.indexOf(tempType3));
        } else {
            spinner_account_bank_type_three.setSelection(1);
        }
        //Account Type 4
        AccountType tempType4 = new AccountType();
        if (clientCreationBean.getClientMasterMFD() != null) {
            tempType4.setCode(clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE4());
        }
        if (!TextUtils.isEmpty(tempType4.getCode())) {
            spinner_account_bank_type_fourth.setSelection(accountTypeArrayList.indexOf(tempType4));
        } else {
            spinner_account_bank_type_fourth.setSelection(1);
        }

        //Account Type 5
        AccountType tempType5 = new AccountType();
        if (clientCreationBean.getClientMasterMFD() != null) {
            tempType5.setCode(clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE5());
        }
        if (!TextUtils.isEmpty(tempType5.getCode())) {
            spinner_account_bank_type_fifth.setSelection(accountTypeArrayList.indexOf(tempType5));
        } else {
            spinner_account_bank_type_fifth.setSelection(1);
        }

        // A stored MICR value is kept only when the account's current type has a code that is
        // neither empty nor -1; otherwise the slot is cleared. accountTypeOne to accountTypeFive
        // hold whatever the code above or the spinner listeners left in them at this point.
        if (clientCreationBean.getClientMasterMFD() != null) {
            // Micr Number Set
            clientMasterMFD.setCLIENTMICRNO1((!TextUtils.isEmpty(accountTypeOne.getCode())
                    && !accountTypeOne.getCode().equals("-1")) ? clientCreationBean.getClientMasterMFD().getCLIENTMICRNO1() : "");
            clientMasterMFD.setCLIENTMICRNO2((!TextUtils.isEmpty(accountTypetwo.getCode())
                    && !accountTypetwo.getCode().equals("-1")) ? clientCreationBean.getClientMasterMFD().getCLIENTMICRNO2() : "");
            clientMasterMFD.setCLIENTMICRNO3((!TextUtils.isEmpty(accountTypeThree.getCode())
                    && !accountTypeThree.getCode().equals("-1")) ? clientCreationBean.getClientMasterMFD().getCLIENTMICRNO3() : "");
            clientMasterMFD.setCLIENTMICRNO4((!TextUtils.isEmpty(accountTypeFour.getCode())
                    && !accountTypeFour.getCode().equals("-1")) ? clientCreationBean.getClientMasterMFD().getCLIENTMICRNO4() : "");
            clientMasterMFD.setCLIENTMICRNO5((!TextUtils.isEmpty(accountTypeFive.getCode())
                    && !accountTypeFive.getCode().equals("-1")) ? clientCreationBean.getClientMasterMFD().getCLIENTMICRNO5() : "");
        }
        if (clientCreationBean.getClientMasterMFD() != null) {
            // Filling these fields fires the watchers set in init. Stored null or empty values
            // become empty text.
            edt_account_number_0.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO1())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTACCNO1()
            );

            edt_account_number_1.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO2())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTACCNO2()
            );

            edt_account_number_2.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO3())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTACCNO3()
            );

            edt_account_number_3.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO4())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTACCNO4()
            );

            edt_account_number_4.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO5())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTACCNO5()
            );

            edt_ifce_code_0.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE1())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE1()
            );

            edt_ifce_code_1.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE2())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE2()
            );

            edt_ifce_code_2.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE3())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE3()
            );

            edt_ifce_code_3.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE4())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE4()
            );

            edt_ifce_code_4.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE5())?
                    "":clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE5()
            );

            // One check-only request is sent for each stored account with an IFSC and number, one
            // after another, each under its own tag. These length checks need the IFSC and number
            // getters to return non-null.
            if (Common.isNetworkAvailable(mActivity)) {
                if ((clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE1().length() > 0) && (clientCreationBean.getClientMasterMFD().getCLIENTACCNO1().length() > 0)) {
                    try {
                        JSONObject head = new JSONObject();
                        // Every queued request sends CLIENTAPPNAME1 as the name and the stored
                        // mobile, whichever account it checks.
                        head.put("Name", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE1());
                        head.put("BankAccountNo", clientCreationBean.getClientMasterMFD().getCLIENTACCNO1());
                        head.put("BankNo", 1);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        // Tags are map keys, so each account is queued at most once per call. A
                        // put on an existing key would replace its body without changing its place
                        // in the order.
                        storedAccountChecks.put(Api.bankAccNo1ApiCheck1, head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if ((clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE2().length() > 0) && (clientCreationBean.getClientMasterMFD().getCLIENTACCNO2().length() > 0)) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("Name", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE2());
                        head.put("BankAccountNo", clientCreationBean.getClientMasterMFD().getCLIENTACCNO2());
                        head.put("BankNo", 2);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        storedAccountChecks.put(Api.bankAccNo1ApiCheck2, head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if ((clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE3().length() > 0) && (clientCreationBean.getClientMasterMFD().getCLIENTACCNO3().length() > 0)) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("Name", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE3());
                        head.put("BankAccountNo", clientCreationBean.getClientMasterMFD().getCLIENTACCNO3());
                        head.put("BankNo", 3);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        storedAccountChecks.put(Api.bankAccNo1ApiCheck3, head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if ((clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE4().length() > 0) && (clientCreationBean.getClientMasterMFD().getCLIENTACCNO4().length() > 0)) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("Name", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE4());
                        head.put("BankAccountNo", clientCreationBean.getClientMasterMFD().getCLIENTACCNO4());
                        head.put("BankNo", 4);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        storedAccountChecks.put(Api.bankAccNo1ApiCheck4, head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if ((clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE5().length() > 0) && (clientCreationBean.getClientMasterMFD().getCLIENTACCNO5().length() > 0)) {
                    try {
                        JSONObject head = new JSONObject();
                        head.put("Name", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1());
                        head.put("PhoneNo", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE());
                        head.put("IFSC", clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE5());
                        head.put("BankAccountNo", clientCreationBean.getClientMasterMFD().getCLIENTACCNO5());
                        head.put("BankNo", 5);
                        head.put("ums_id", ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getUmsId());
                        storedAccountChecks.put(Api.bankAccNo1ApiCheck5, head.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Starts the queue with its first entry. Each reply or error then sends the next
                // one, so the queue itself has at most one check-only request out at a time.
                sendStoredAccountCheck();
            }

            // First Account Details
            Cursor cursor1 = databaseManager.readBankAddressNamefromDb(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE1());
            // A lookup with at least one row shows the bank name and address from its BANK and
            // ADDRESS columns. No row hides both labels. The cursor is closed in both cases.
            if (cursor1.getCount() > 0) {
                txt_bank_name_0.setText(cursor1.getString(cursor1.getColumnIndex("BANK")));
                txt_bank_address_0.setText(cursor1.getString(cursor1.getColumnIndex("ADDRESS")));
                txt_bank_name_0.setVisibility(View.VISIBLE);
                txt_bank_address_0.setVisibility(View.VISIBLE);
            } else {
                txt_bank_name_0.setVisibility(View.GONE);
                txt_bank_address_0.setVisibility(View.GONE);
            }
            cursor1.close();

            // 2nd Account Details
            if ((!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO2())) &&
                    (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE2()))) {
                // Block two opens only when both its number and IFSC are stored. ArrayList.add at
                // index 1 needs an entry at index 0, which the account 1 code above supplies in
                // its placeholder or stored-account case. DEFAULTBLANKFLAG2 must be non-null for
                // the equals call.
                layout_bank_account_two.setVisibility(View.VISIBLE);
                TempAccountType tempAccountType = new TempAccountType(1,
                        clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE2(),
                        clientCreationBean.getClientMasterMFD().getCLIENTACCNO2(),
                        clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE2(),
                        clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG2().equals("Y"));

                tempAccuntList.add(1, tempAccountType);


                Cursor cursor2 = databaseManager.readBankAddressNamefromDb(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE2());
                if (cursor2.getCount() > 0) {
                    txt_bank_name_1.setText(cursor2.getString(cursor2.getColumnIndex("BANK")));
                    txt_bank_address_1.setText(cursor2.getString(cursor2.getColumnIndex("ADDRESS")));

                    txt_bank_name_1.setVisibility(View.VISIBLE);
                    txt_bank_address_1.setVisibility(View.VISIBLE);
                } else {
                    txt_bank_name_1.setVisibility(View.GONE);
                    txt_bank_address_1.setVisibility(View.GONE);
                }
                cursor2.close();

            }

            // 3rd Account Details
            if ((!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO3())) &&
                    (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE3()))) {
                layout_bank_account_three.setVisibility(View.VISIBLE);

                TempAccountType tempAccountType = new TempAccountType(2,
                        clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE3(),
                        clientCreationBean.getClientMasterMFD().getCLIENTACCNO3(),
                        clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE3(),
                        clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG3().equals("Y"));

                // Blocks three to five follow the same rule as block two, each inserted at its own
                // index, so each insert needs entries at every lower index.
                tempAccuntList.add(2, tempAccountType);

                Cursor cursor3 = databaseManager.readBankAddressNamefromDb(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE3());
                if (cursor3.getCount() > 0) {
                    if (cursor3.getCount() > 0) {
                        txt_bank_name_2.setText(cursor3.getString(cursor3.getColumnIndex("BANK")));
                        txt_bank_address_2.setText(cursor3.getString(cursor3.getColumnIndex("ADDRESS")));

                        txt_bank_name_2.setVisibility(View.VISIBLE);
                        txt_bank_address_2.setVisibility(View.VISIBLE);
                    } else {
                        txt_bank_name_2.setVisibility(View.GONE);
                        txt_bank_address_2.setVisibility(View.GONE);
                    }
                    cursor3.close();
                }

            }

            // 4th Account Details
            if ((!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO4())) &&
                    (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE4()))) {
                layout_bank_account_fourth.setVisibility(View.VISIBLE);
                TempAccountType tempAccountType = new TempAccountType(3,
                        clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE4(),
                        clientCreationBean.getClientMasterMFD().getCLIENTACCNO4(),
                        clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE4(),
                        clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG4().equals("Y"));

                tempAccuntList.add(3, tempAccountType);
                Cursor cursor4 = databaseManager.readBankAddressNamefromDb(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE4());
                if (cursor4.getCount() > 0) {
                    txt_bank_name_3.setText(cursor4.getString(cursor4.getColumnIndex("BANK")));
                    txt_bank_address_3.setText(cursor4.getString(cursor4.getColumnIndex("ADDRESS")));

                    txt_bank_name_3.setVisibility(View.VISIBLE);
                    txt_bank_address_3.setVisibility(View.VISIBLE);
                } else {
                    txt_bank_name_3.setVisibility(View.GONE);
                    txt_bank_address_3.setVisibility(View.GONE);
                }
                cursor4.close();
            }

            // 5th Account Details
            if ((!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTACCNO5())) &&
                    (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE5()))) {
                layout_bank_account_fifth.setVisibility(View.VISIBLE);
                TempAccountType tempAccountType = new TempAccountType(4,
                        clientCreationBean.getClientMasterMFD().getCLIENTACCTYPE5(),
                        clientCreationBean.getClientMasterMFD().getCLIENTACCNO5(),
                        clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE5(),
                        clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG5().equals("Y"));

                tempAccuntList.add(4, tempAccountType);

                Cursor cursor5 = databaseManager.readBankAddressNamefromDb(clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE5());
                if (cursor5.getCount() > 0) {
                    txt_bank_name_4.setText(cursor5.getString(cursor5.getColumnIndex("BANK")));
                    txt_bank_address_4.setText(cursor5.getString(cursor5.getColumnIndex("ADDRESS")));

                    txt_bank_name_4.setVisibility(View.VISIBLE);
                    txt_bank_address_4.setVisibility(View.VISIBLE);
                } else {
                    txt_bank_name_4.setVisibility(View.GONE);
                    txt_bank_address_4.setVisibility(View.GONE);
                }
                cursor5.close();
            }

            // Checkbox Selected
            if (clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG1().equalsIgnoreCase("Y")) {
                checkbox_bank_account_1.setSelected(true);
            } else if (clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG2().equalsIgnoreCase("Y")) {
                checkbox_bank_account_2.setSelected(true);
            } else if (clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG3().equalsIgnoreCase("Y")) {
                checkbox_bank_account_3.setSelected(true);
            } else if (clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG4().equalsIgnoreCase("Y")) {
                checkbox_bank_account_4.setSelected(true);
            } else if (clientCreationBean.getClientMasterMFD().getDEFAULTBLANKFLAG5().equalsIgnoreCase("Y")) {
                checkbox_bank_account_5.setSelected(true);
            }
            // Holding Type
            if (clientCreationBean.getClientMasterMFD().getCLIENTTYPE().equalsIgnoreCase("P")) {
                spinner_holding_mode.setSelection(0);
            } else {
                spinner_holding_mode.setSelection(1);
                // Demat Layout
                if (clientCreationBean.getClientMasterMFD().getCLIENTDEFAULTDP().equalsIgnoreCase("CDSL")) {
                    checkbox_cdsl.setSelected(true);
                    edt_client_id.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTCDSLCLTID())?
                            "":clientCreationBean.getClientMasterMFD().getCLIENTCDSLCLTID()
                    );
                    edt_dpid.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTCDSLDPID())?
                            "":clientCreationBean.getClientMasterMFD().getCLIENTCDSLDPID()
                    );
                } else {
                    checkbox_ndsl.setSelected(true);
                    edt_client_id.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNSDLCLTID())?
                            "":clientCreationBean.getClientMasterMFD().getCLIENTNSDLCLTID()
                    );
                    edt_dpid.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTNSDLDPID())?
                            "":clientCreationBean.getClientMasterMFD().getCLIENTNSDLDPID()
                    );
                }

            }
        }

    }

    /**
     * Unchecks the four given boxes. setChecked(false) runs a box's listener only when its checked
     * state changes.
     */
    private void setSpinnerCheckedValue(CheckBox c1, CheckBox c2, CheckBox c3, CheckBox c4) {
        c1.setChecked(false);
        c2.setChecked(false);
        c3.setChecked(false);
        c4.setChecked(false);
    }

    /**
     * Gives all five IFSC fields suggestion adapters over one cursor of every bank row
     * (readIFSCfromDb with null), hides their bank labels, and wires picks and clears. Views are
     * found by id names built from the loop index, so index i serves account i+1. In update mode
     * this runs before setAccountUpdationData, so the labels that method shows are not hidden
     * again.
     */
    private void setUpAutoCompleteIfscTextView() {

        Cursor cursor = databaseManager.readIFSCfromDb(null);
        for (int i = 0; i < 5; i++) {
            // A one-element array lets the anonymous click listener reach this iteration's
            // adapter.
            final BankDetailsListAdapter[] adapter = new BankDetailsListAdapter[1];
            // getIdentifier maps the built name to an id at run time, and it gives 0 when no
            // resource has that name.
            final AutoCompleteTextView edt_ifsc_code_hidden = mActivity.findViewById(getResources().getIdentifier("edt_ifce_code_" + i, "id", mActivity.getPackageName()));
            final CustomRobotoRegularTextView finalMBankNameTextView = mActivity.findViewById(getResources().getIdentifier("txt_bank_name_" + i, "id", mActivity.getPackageName()));
            final CustomRobotoRegularTextView finalMBankAddressTextView = mActivity.findViewById(getResources().getIdentifier("txt_bank_address_" + i, "id", mActivity.getPackageName()));
            adapter[0] = new BankDetailsListAdapter(mActivity, cursor);
            edt_ifsc_code_hidden.setAdapter(adapter[0]);
            finalMBankNameTextView.setVisibility(View.GONE);
            finalMBankAddressTextView.setVisibility(View.GONE);
            final int finalI = i;
            edt_ifsc_code_hidden.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The picked item is read as a Cursor. Its BANK, ADDRESS and MICR columns fill
                    // the labels and the matching MICR slot.
                    final Cursor cursor = (Cursor) adapter[0].getItem(position);
                    finalMBankNameTextView.setVisibility(View.VISIBLE);
                    finalMBankAddressTextView.setVisibility(View.VISIBLE);
                    finalMBankNameTextView.setText(cursor.getString(cursor.getColumnIndex("BANK")));
                    finalMBankAddressTextView.setText(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    // Index 0 writes CLIENTMICRNO1 and so on up to index 4 for CLIENTMICRNO5, all
                    // on the fragment's clientMasterMFD.
                    if (finalI == 0) {
                        clientMasterMFD.setCLIENTMICRNO1(cursor.getString(cursor.getColumnIndex("MICR")));
                    } else if (finalI == 1) {
                        clientMasterMFD.setCLIENTMICRNO2(cursor.getString(cursor.getColumnIndex("MICR")));
                    } else if (finalI == 2) {
                        clientMasterMFD.setCLIENTMICRNO3(cursor.getString(cursor.getColumnIndex("MICR")));
                    } else if (finalI == 3) {
                        clientMasterMFD.setCLIENTMICRNO4(cursor.getString(cursor.getColumnIndex("MICR")));
                    } else if (finalI == 4) {
                        clientMasterMFD.setCLIENTMICRNO5(cursor.getString(cursor.getColumnIndex("MICR")));
                    }

                }
            });
            edt_ifsc_code_hidden.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The labels hide only when the field is emptied. Editing to other text keeps
                    // the last bank shown.
                    if (s.length() == 0) {
                        finalMBankNameTextView.setVisibility(View.GONE);
                        finalMBankAddressTextView.setVisibility(View.GONE);
                    }
                }
            });

        }

    }

    /**
     * Returns false and shows a dialog when the step-one page's full name, or failing that its
     * mobile, is empty. Done, add more and next call this before any bank check, because the check
     * body carries that name and mobile.
     */
    private boolean validated() {
        StepOneAccountCreationFragment stepOneAccountCreationFragment = (StepOneAccountCreationFragment) ((AccountCreationAdapter) ((AccountCreationActivity) mActivity).view_pager.getAdapter()).getRegisteredFragment(0);
        if (stepOneAccountCreationFragment.getClientFullName().isEmpty()) {
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.full_name));
            return false;
        } else if (stepOneAccountCreationFragment.getMobile().isEmpty()) {
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.mobile));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs in update mode only. It marks account 1's IFSC and number errors when they are empty,
     * shows the header error if either is missing, and adds a watcher that clears the IFSC error
     * on any edit. Each call adds one more watcher.
     */
    private void validationForEdit(){
        try {
            boolean allError = false;
            // A filled field clears its error and its flag. An empty field sets the error but
            // leaves its flag as it was.
            if(edt_ifce_code_0 != null && TextUtils.isEmpty(edt_ifce_code_0.getText().toString())){
                tlIFSC.setError(getString(R.string.please_enter_ifsc_code));
                allError = true;
            }else{
                tlIFSC.setError(null);
                isIFSCError = false;
            }
            if(edt_account_number_0 != null && TextUtils.isEmpty(edt_account_number_0.getText().toString())){
                tlAccountNumber.setError(getString(R.string.please_enter_account_number));

                allError = true;
            }else{
                tlAccountNumber.setError(null);
                isAccountError = false;
            }

            if(allError){
                if(tvErrorMessage != null){
                    tvErrorMessage.setVisibility(View.VISIBLE);
                }
            }else{
                if(tvErrorMessage != null){
                    tvErrorMessage.setVisibility(View.GONE);
                }
            }

            edt_ifce_code_0.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(tlIFSC != null){
                        tlIFSC.setError(null);
                    }
                    // Any IFSC edit clears the flag, even one that empties the field.
                    isIFSCError = false;
                    handleHeaderError();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //============================================================================================
    // Start onClick Perform
    //============================================================================================

    @OnClick(R.id.layout_add_more_account)
    public void addAccountMore() {
        // The activity's clientMasterMFD must be non-null here, because its name is read before
        // the click guard.
        Utils.showLog("StepOneData_stepFour","-> Name :"+((AccountCreationActivity) mActivity).clientMasterMFD.getCLIENTAPPNAME1());

        // Clicks within 3000 ms of the last one that went through are ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // After validated(), the last shown block decides which account is checked. The isShown
        // chain finds the first hidden block and checks the one before it with state 1. Example:
        // blocks one and two are shown and three is hidden, so account 2 is checked, and a
        // verified reply opens block three.
        if (validated()) {

            if ((layout_bank_account_one.isShown()) && (!layout_bank_account_two.isShown())) {
                String acNum = edt_account_number_0.getText().toString();
                // The check goes out only for an 11-character IFSC, a non-empty number and an
                // available network. Otherwise nothing happens and no message is shown.
                if (edt_ifce_code_0.getText().toString().length() == 11 && edt_account_number_0.getText().toString().length() > 0) {
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber1 = 1;
                            acNum = edt_account_number_0.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_0.getText().toString(), 1);
                        }
                    }
                }

            } else if ((layout_bank_account_one.isShown()) && (layout_bank_account_two.isShown()) && !(layout_bank_account_three.isShown())) {
                String acNum = edt_account_number_1.getText().toString();
                if (edt_ifce_code_1.getText().toString().length() == 11 && edt_account_number_1.getText().toString().length() > 0) {
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber2 = 1;
                            acNum = edt_account_number_1.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_1.getText().toString(), 2);
                        }
                    }
                }
            } else if ((layout_bank_account_one.isShown()) && (layout_bank_account_two.isShown()) && (layout_bank_account_three.isShown()) && !(layout_bank_account_fourth.isShown())) {
                String acNum = edt_account_number_2.getText().toString();
                if (edt_ifce_code_2.getText().toString().length() == 11 && edt_account_number_2.getText().toString().length() > 0) {
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber3 = 1;
                            acNum = edt_account_number_2.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_2.getText().toString(), 3);
                        }
                    }
                }
            } else if ((layout_bank_account_one.isShown()) && (layout_bank_account_two.isShown()) && (layout_bank_account_three.isShown()) && (layout_bank_account_fourth.isShown()) && !(layout_bank_account_fifth.isShown())) {
                String acNum = edt_account_number_3.getText().toString();
                if (edt_ifce_code_3.getText().toString().length() == 11 && edt_account_number_3.getText().toString().length() > 0) {
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber4 = 1;
                            acNum = edt_account_number_3.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_3.getText().toString(), 4);
                        }
                    }
                }
            } else {
                // Reached when block five is shown or block one is not. Account 5 is checked with
                // state 1, which opens nothing, and the valid_step_four_number_account message is
                // shown whether or not a request went out.
                String acNum = edt_account_number_4.getText().toString();
                if (edt_ifce_code_4.getText().toString().length() == 11 && edt_account_number_4.getText().toString().length() > 0) {
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber5 = 1;
                            acNum = edt_account_number_4.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_4.getText().toString(), 5);
                        }
                    }
                }
                Utility.showDialogValidation(mActivity, getString(R.string.valid_step_four_number_account));
            }
        }
    }

    /**
     * Moves the pager to item 2 without copying anything from this step into the record.
     */
    @OnClick(R.id.btn_back)
    public void backEvent() {
        ((AccountCreationActivity) mActivity).view_pager.setCurrentItem(2);
    }

    /**
     * Reads the full name from the step-one page on each call, so edits made there are picked up
     * by the next request.
     */
    public String getName() {
        String name = "";
        StepOneAccountCreationFragment stepOneAccountCreationFragment = (StepOneAccountCreationFragment) ((AccountCreationAdapter) ((AccountCreationActivity) mActivity).view_pager.getAdapter()).getRegisteredFragment(0);
        name = stepOneAccountCreationFragment.getClientFullName();

        return name;
    }

    /**
     * Copies the form into the activity's clientMasterMFD. A type, an N flag or a MICR value is
     * written only when the account's type code is neither empty nor -1; type and N also need a
     * non-empty number. Otherwise the field gets empty text. Example: account 2 with number 1234
     * and type code -1 gets an empty type and an empty flag, or Y when box 2 is selected.
     */
    @Override
    public void getValueFromValidation() {
        //AccountTypeOne
        ClientMasterMFD mfd = ((AccountCreationActivity) mActivity).clientMasterMFD;
        // mfd and the activity field used on the following lines are the same object. MICR values
        // are copied from this fragment's clientMasterMFD field. A Physical holding writes P and
        // empties every DP field. Any other mode writes D, and the DP name and ids follow the
        // selected depository box, with CDSL taking precedence when both are selected.
        mfd
                .setCLIENTACCTYPE1((edt_account_number_0.getText().toString().length() > 0 && !TextUtils.isEmpty(accountTypeOne.getCode())
                && !accountTypeOne.getCode().equals("-1")) ? accountTypeOne.getCode() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCTYPE2((edt_account_number_1.getText().toString().length() > 0 && !TextUtils.isEmpty(accountTypetwo.getCode())
                        && !accountTypetwo.getCode().equals("-1")) ? accountTypetwo.getCode() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCTYPE3((edt_account_number_2.getText().toString().length() > 0 && !TextUtils.isEmpty(accountTypeThree.getCode())
                        && !accountTypeThree.getCode().equals("-1")) ? accountTypeThree.getCode() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCTYPE4((edt_account_number_3.getText().toString().length() > 0 && !TextUtils.isEmpty(accountTypeFour.getCode())
                        && !accountTypeFour.getCode().equals("-1")) ? accountTypeFour.getCode() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCTYPE5((edt_account_number_4.getText().toString().length() > 0 && !TextUtils.isEmpty(accountTypeFive.getCode())
                        && !accountTypeFive.getCode().equals("-1")) ? accountTypeFive.getCode() : "");

        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCNO1(TextUtils.isEmpty(edt_account_number_0.getText().toString()) ?
                        "" : edt_account_number_0.getText().toString());
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCNO2(TextUtils.isEmpty(edt_account_number_1.getText().toString()) ?
                        "" : edt_account_number_1.getText().toString());
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCNO3(TextUtils.isEmpty(edt_account_number_2.getText().toString()) ?
                        "" : edt_account_number_2.getText().toString());
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCNO4(TextUtils.isEmpty(edt_account_number_3.getText().toString()) ?
                        "" : edt_account_number_3.getText().toString());
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTACCNO5(TextUtils.isEmpty(edt_account_number_4.getText().toString()) ?
                        "" : edt_account_number_4.getText().toString());

        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTNEFTIFSCCODE1(TextUtils.isEmpty(edt_ifce_code_0.getText().toString()) ?
                        "" : edt_ifce_code_0.getText().toString());
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTNEFTIFSCCODE2(TextUtils.isEmpty(edt_ifce_code_1.getText().toString()) ?
                        "" : edt_ifce_code_1.getText().toString());
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTNEFTIFSCCODE3(TextUtils.isEmpty(edt_ifce_code_2.getText().toString()) ?
                        "" : edt_ifce_code_2.getText().toString());
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTNEFTIFSCCODE4(TextUtils.isEmpty(edt_ifce_code_3.getText().toString()) ?
                        "" : edt_ifce_code_3.getText().toString());
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTNEFTIFSCCODE5(TextUtils.isEmpty(edt_ifce_code_4.getText().toString()) ?
                        "" : edt_ifce_code_4.getText().toString());

        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setDEFAULTBLANKFLAG1(checkbox_bank_account_1.isSelected() ? "Y" :
                        (edt_account_number_0.getText().toString().length() > 0
                                &&
                                !TextUtils.isEmpty(accountTypeOne.getCode())
                                && !accountTypeOne.getCode().equals("-1")) ? "N" : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setDEFAULTBLANKFLAG2(checkbox_bank_account_2.isSelected() ? "Y" :
                        (edt_account_number_1.getText().toString().length() > 0
                                &&
                                !TextUtils.isEmpty(accountTypetwo.getCode()) &&
                                !accountTypetwo.getCode().equals("-1")) ? "N" : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setDEFAULTBLANKFLAG3(checkbox_bank_account_3.isSelected() ? "Y" :
                        (edt_account_number_2.getText().toString().length() > 0
                                &&
                                !TextUtils.isEmpty(accountTypeThree.getCode()) &&
                                !accountTypeThree.getCode().equals("-1")) ? "N" : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setDEFAULTBLANKFLAG4(checkbox_bank_account_4.isSelected() ? "Y" :
                        (edt_account_number_3.getText().toString().length() > 0
                                &&
                                !TextUtils.isEmpty(accountTypeFour.getCode()) &&
                                !accountTypeFour.getCode().equals("-1")) ? "N" : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setDEFAULTBLANKFLAG5(checkbox_bank_account_5.isSelected() ? "Y" :
                        (edt_account_number_4.getText().toString().length() > 0
                                &&
                                !TextUtils.isEmpty(accountTypeFive.getCode()) &&
                                !accountTypeFive.getCode().equals("-1")) ? "N" : "");


        ((AccountCreationActivity) mActivity).clientMasterMFD.setCLIENTMICRNO1((!TextUtils.isEmpty(accountTypeOne.getCode())
                && !accountTypeOne.getCode().equals("-1")) ? clientMasterMFD.getCLIENTMICRNO1() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD.setCLIENTMICRNO2((!TextUtils.isEmpty(accountTypetwo.getCode())
                && !accountTypetwo.getCode().equals("-1")) ? clientMasterMFD.getCLIENTMICRNO2() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD.setCLIENTMICRNO3((!TextUtils.isEmpty(accountTypeThree.getCode())
                && !accountTypeThree.getCode().equals("-1")) ? clientMasterMFD.getCLIENTMICRNO3() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD.setCLIENTMICRNO4((!TextUtils.isEmpty(accountTypeFour.getCode())
                && !accountTypeFour.getCode().equals("-1")) ? clientMasterMFD.getCLIENTMICRNO4() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD.setCLIENTMICRNO5((!TextUtils.isEmpty(accountTypeFive.getCode())
                && !accountTypeFive.getCode().equals("-1")) ? clientMasterMFD.getCLIENTMICRNO5() : "");

        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTTYPE(accountHoldingType.equalsIgnoreCase("Physical")?
                        "P":"D");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTDEFAULTDP(accountHoldingType.equalsIgnoreCase("Physical")?
                        "":
                        checkbox_cdsl.isSelected() ?
                                "CDSL" : checkbox_ndsl.isSelected() ? "NSDL" : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTCDSLDPID(accountHoldingType.equalsIgnoreCase("Physical")?
                        "":
                        checkbox_cdsl.isSelected() ? edt_dpid.getText().toString() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTCDSLCLTID(accountHoldingType.equalsIgnoreCase("Physical")?
                        "":
                        checkbox_cdsl.isSelected() ? edt_client_id.getText().toString() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTNSDLDPID(accountHoldingType.equalsIgnoreCase("Physical")?
                        "":
                        checkbox_ndsl.isSelected() ? edt_dpid.getText().toString() : "");
        ((AccountCreationActivity) mActivity).clientMasterMFD
                .setCLIENTNSDLCLTID(accountHoldingType.equalsIgnoreCase("Physical")?
                        "":
                        ((checkbox_ndsl.isSelected()) ? edt_client_id.getText().toString() : ""));

    }

    /**
     * Runs validated(), then validationCheck(), which may send one pending check itself and return
     * false, then getValueFromValidation(). It moves the pager to item 4 only when the last shown
     * block needs no check of its own. The 3000 ms guard is shared with add more.
     */
    @OnClick(R.id.btn__next)
    public void nextEvent() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            Utils.showLog("Print", "Prevent");
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Utility.keyboardhide(mActivity);
        if (validated()) {
            if (validationCheck()) {
                // This runs on every press that passes validationCheck, before the last-block
                // checks below, so the record is updated even when the pager does not move.
                getValueFromValidation();
                if(((AccountCreationActivity) mActivity).clientMasterMFD!=null){
                    Gson gson=new Gson();
                    // Serializes the whole record with Gson for the debug log.
                    String strJsonObjectSend = gson.toJson(((AccountCreationActivity) mActivity).clientMasterMFD);
                    Log.d("DevLog", "nextEvent: "+strJsonObjectSend);
                }
                // Uses the same isShown chain as add more, but only an account whose state is
                // still -1 is checked, now with state 2. With no network, a matched branch sends
                // nothing and the pager does not move.
                if ((layout_bank_account_one.isShown()) && !(layout_bank_account_two.isShown()) && edt_ifce_code_0.getText().toString().length() == 11 && edt_account_number_0.getText().toString().length() > 0 && (checkBankAcCNumber1 == -1)) {
                    String acNum = edt_account_number_0.getText().toString();
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber1 = 2;
                            acNum = edt_account_number_0.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_0.getText().toString(), 1);
                        }
                    }
                } else if ((layout_bank_account_one.isShown()) && (layout_bank_account_two.isShown()) && !layout_bank_account_three.isShown() && edt_ifce_code_1.getText().toString().length() == 11 && edt_account_number_1.getText().toString().length() > 0 && (checkBankAcCNumber2 == -1)) {
                    String acNum = edt_account_number_1.getText().toString();
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber2 = 2;
                            acNum = edt_account_number_1.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_1.getText().toString(), 2);
                        }
                    }
                } else if ((layout_bank_account_one.isShown()) && (layout_bank_account_two.isShown()) && layout_bank_account_three.isShown() && !(layout_bank_account_fourth.isShown()) && edt_ifce_code_2.getText().toString().length() == 11 && edt_account_number_2.getText().toString().length() > 0 && (checkBankAcCNumber3 == -1)) {
                    String acNum = edt_account_number_2.getText().toString();
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber3 = 2;
                            acNum = edt_account_number_2.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_2.getText().toString(), 3);
                        }
                    }
                } else if ((layout_bank_account_one.isShown()) && (layout_bank_account_two.isShown()) && (layout_bank_account_three.isShown()) && (layout_bank_account_fourth.isShown()) && !(layout_bank_account_fifth.isShown()) && edt_ifce_code_3.getText().toString().length() == 11 && edt_account_number_3.getText().toString().length() > 0 && (checkBankAcCNumber4 == -1)) {
                    String acNum = edt_account_number_3.getText().toString();
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber4 = 2;
                            acNum = edt_account_number_3.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_3.getText().toString(), 4);
                        }
                    }
                } else if (edt_ifce_code_4.getText().toString().length() == 11 && edt_account_number_4.getText().toString().length() > 0 && (checkBankAcCNumber5 == -1)) {
                    // Account 5's branch does not look at block visibility, so it matches whenever
                    // account 5 has a full IFSC and number that is still unchecked.
                    String acNum = edt_account_number_4.getText().toString();
                    if (acNum.length() > 0) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            checkBankAcCNumber5 = 2;
                            acNum = edt_account_number_4.getText().toString();
                            callBankAccNumberApi(acNum, edt_ifce_code_4.getText().toString(), 5);
                        }
                    }
                } else {
                    ((AccountCreationActivity) mActivity).view_pager.setCurrentItem(4);
                }
            }
        }
    }

    /**
     * Binds views, takes the client bean and master record from the activity, opens the database
     * and creates the list. It then runs init and the suggestion setup before loading any data.
     * That order lets loaded text pass through the watchers and keeps
     * setUpAutoCompleteIfscTextView from hiding labels that the stored accounts show.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ButterKnife.bind(this, view);
        clientCreationBean=((AccountCreationActivity) mActivity).clientCreationBean;
        clientMasterMFD=((AccountCreationActivity) mActivity).clientMasterMFD;
        databaseManager = DatabaseManager.getInstance(mActivity);
        // Capacity 5 only sizes the backing array. The list starts empty, and entries are added by
        // the setup below.
        tempAccuntList = new ArrayList<>(5);

        init(view);
        setUpAutoCompleteIfscTextView();

        // Update mode fills the stored data, sets the draft button from the client code, and runs
        // validationForEdit even when the bean is null. Creation mode adds the default entry for
        // account 1 and selects the first Saving type.
        if (((AccountCreationActivity) mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
            // Set Value For Account Updation
            if (clientCreationBean != null) {
                setAccountUpdationData(clientCreationBean);

                if(((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD() != null){
                    // A client code of 0, in any case, shows the draft button. Any other code, or
                    // a missing master record, hides it.
                    if(((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE().equalsIgnoreCase("0")) {
                        tvBtnDraft.setVisibility(View.VISIBLE);
                    }else{
                        tvBtnDraft.setVisibility(View.GONE);
                    }
                }else{
                    tvBtnDraft.setVisibility(View.GONE);
                }

            }
            validationForEdit();
        } else {
            // Set Account Type

            TempAccountType tempAccountType = new TempAccountType(0, null, null, null, true);

            // Entry 0 is the default from the start, and box 1 is selected to match it.
            tempAccuntList.add(0, tempAccountType);
            checkbox_bank_account_1.setSelected(true);

            // The first type whose details contain Saving becomes account 1's type. accountTypeOne
            // and entry 0 are set directly rather than through the spinner listener. With no such
            // type, entry 0 keeps a null type.
            if (accountTypeArrayList != null && accountTypeArrayList.size() > 0) {
                for (int i = 0; i < accountTypeArrayList.size(); i++) {
                    if (accountTypeArrayList.get(i).getDetails().contains("Saving")) {
                        accountTypeOne = accountTypeArrayList.get(i);
                        if (tempAccuntList.size() >= 1) {
                            tempAccuntList.get(0).setAccountType(accountTypeOne.getDetails());
                        }
                        spinner_account_bank_type_one.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inflates without attaching to the container. ButterKnife binds the views later, in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.fragment_fourth_step_account,
                container, false);
    }

    /**
     * A transport error on a first-stage check makes that account unchecked again, so "next"
     * retries it. Errors on other request types change no state; after a stored account's check
     * the next one is sent.
     */
    @Override
    public void onErrorResponse(ErrorResponse error) {
        // api is read after the base handler, so it must still hold the failed request's tag.
        super.onErrorResponse(error);

        if (api == Api.bankAccNo1Api1) {
            checkBankAcCNumber1 = -1;
        } else if (api == Api.bankAccNo1Api2) {
            checkBankAcCNumber2 = -1;
        } else if (api == Api.bankAccNo1Api3) {
            checkBankAcCNumber3 = -1;
        } else if (api == Api.bankAccNo1Api4) {
            checkBankAcCNumber4 = -1;
        } else if (api == Api.bankAccNo1Api5) {
            checkBankAcCNumber5 = -1;
        } else if (storedAccountChecks.remove(api) != null) {
            // A failed stored-account check is dropped from the queue before the next one is sent,
            // so one error does not stop the others.
            sendStoredAccountCheck();
        }
    }

    /**
     * Common.dismisDialog() runs for every activity. For this fragment's own activity, codes 1001
     * to 1005 reset accounts 1 to 5 to -1 so next sends them again, while codes 10011 to 10015 are
     * only logged.
     */
    @Override
    public void onFailure(Throwable t, int request, Activity activity) {
        Common.dismisDialog();
        if (activity == mActivity) {
            switch (request) {
                case 1001:
                    checkBankAcCNumber1 = -1;
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER1-->" + t.getMessage());
                    break;
                case 1002:
                    checkBankAcCNumber2 = -1;
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER2-->" + t.getMessage());
                    break;
                case 1003:
                    checkBankAcCNumber3 = -1;
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER3-->" + t.getMessage());
                    break;
                case 1004:
                    checkBankAcCNumber4 = -1;
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER4-->" + t.getMessage());
                    break;
                case 1005:
                    checkBankAcCNumber5 = -1;
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER5-->" + t.getMessage());
                    break;
                case 10011:
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER_CHECKONLY_1-->" + t.getMessage());
                    break;
                case 10012:
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER_CHECKONLY_2-->" + t.getMessage());
                    break;
                case 10013:
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER_CHECKONLY_3-->" + t.getMessage());
                    break;
                case 10014:
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER_CHECKONLY_4-->" + t.getMessage());
                    break;
                case 10015:
                    Utils.showLog("throw", "API_BANK_ACC_NUMBER_CHECKONLY_5-->" + t.getMessage());
                    break;
            }
        }
    }

    /**
     * Dismisses the dialog only when the reply belongs to another activity. A reply for this
     * activity gets no handling here.
     */
    @Override
    public void onResponse(Response<ResponseBody> response, int request, Activity activity) {
        if (activity != mActivity) {
            Common.dismisDialog();
        }
    }

    /**
     * Routes a reply by the api tag. First-stage and second-stage replies share one handler, and
     * check-only replies only set marks, then send the next stored account's check.
     */
    @Override
    public void onSuccessResponse(JSONObject response) {
        // api must still hold the tag of the request this reply answers, since every branch below
        // routes by it.
        super.onSuccessResponse(response);

        if (api == Api.bankAccNo1Api1) {
            responseBankAccNumberVolley(response, 1);
        } else if (api == Api.bankAccNo1Api2) {
            responseBankAccNumberVolley(response, 2);
        } else if (api == Api.bankAccNo1Api3) {
            responseBankAccNumberVolley(response, 3);
        } else if (api == Api.bankAccNo1Api4) {
            responseBankAccNumberVolley(response, 4);
        } else if (api == Api.bankAccNo1Api5) {
            responseBankAccNumberVolley(response, 5);
        } else if (api == Api.bankAccNo2Api1) {
            responseBankAccNumberVolley(response, 1);
        } else if (api == Api.bankAccNo2Api2) {
            responseBankAccNumberVolley(response, 2);
        } else if (api == Api.bankAccNo2Api3) {
            responseBankAccNumberVolley(response, 3);
        } else if (api == Api.bankAccNo2Api4) {
            responseBankAccNumberVolley(response, 4);
        } else if (api == Api.bankAccNo2Api5) {
            responseBankAccNumberVolley(response, 5);
        } else if (api == Api.bankAccNo1ApiCheck1) {
            responseCheckBankAccNumberOnlyVolley(response, 1);
        } else if (api == Api.bankAccNo1ApiCheck2) {
            responseCheckBankAccNumberOnlyVolley(response, 2);
        } else if (api == Api.bankAccNo1ApiCheck3) {
            responseCheckBankAccNumberOnlyVolley(response, 3);
        } else if (api == Api.bankAccNo1ApiCheck4) {
            responseCheckBankAccNumberOnlyVolley(response, 4);
        } else if (api == Api.bankAccNo1ApiCheck5) {
            responseCheckBankAccNumberOnlyVolley(response, 5);
        }
        // Only a reply under a queued tag advances the queue. First-stage and second-stage tags
        // are never put in the map, so their replies leave it alone.
        if (storedAccountChecks.remove(api) != null) {
            sendStoredAccountCheck();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible with a view in place, the page scrolls to the step label and account
        // 1's number takes focus.
        if (isVisibleToUser) {
            if (getView() != null) {
                scroll_layout.scrollTo(0, (txt_step.getTop()));
                edt_account_number_0.requestFocus();
            }
        }
    }

    /**
     * Returns true only when the list entries pass, every non-empty IFSC has 11 characters, and no
     * full account still needs a check. Otherwise it shows a dialog, or sends the first unchecked
     * account's check and returns false. Example: with accounts 1 and 2 full and both at -1, the
     * first press checks 1, the second checks 2, and the third returns true.
     */
    @Override
    public boolean validationCheck() {
        boolean status = false;
        // Only as many blocks as the list has entries are read, each into the entry with the same
        // index. A block without an entry is not inspected by this loop.
        for (int i = 0; i < tempAccuntList.size(); i++) {
            CustomRobotoRegularEdittextLength edittextLength = mActivity.findViewById(getResources().getIdentifier("edt_account_number_" + i, "id", mActivity.getPackageName()));
            AutoCompleteTextView autoCompleteTextView = mActivity.findViewById(getResources().getIdentifier("edt_ifce_code_" + i, "id", mActivity.getPackageName()));
            tempAccuntList.get(i).setAccountNumber(edittextLength.getText().toString());
            tempAccuntList.get(i).setAccountIfsc(autoCompleteTextView.getText().toString());
        }
        if (!tempAccuntList.isEmpty()) {
            for (int i = 0; i < tempAccuntList.size(); i++) {

                CustomRobotoRegularEdittextLength editText_accNumber = mActivity.findViewById(getResources().getIdentifier("edt_account_number_" + i, "id", mActivity.getPackageName()));
                AutoCompleteTextView autocomplete_ifsc = mActivity.findViewById(getResources().getIdentifier("edt_ifce_code_" + i, "id", mActivity.getPackageName()));

                // The default entry needs a number and an IFSC once its type is set.
                if (tempAccuntList.get(i).isAccountDefault()) {
                    if (!(TextUtils.isEmpty(tempAccuntList.get(i).getAccountType())) && !(tempAccuntList.get(i).getAccountType().equals("Select Account Type"))) {
                        if ((tempAccuntList.get(i).isAccountDefault()) || (!(TextUtils.isEmpty(tempAccuntList.get(i).getAccountType())) && !(tempAccuntList.get(i).getAccountType().equals("Select Account Type")))) {

                            if (TextUtils.isEmpty(tempAccuntList.get(i).getAccountType()) || tempAccuntList.get(i).getAccountType().equals("Select Account Type")) {
                                Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_step_four_account_first));
                                return false;
                            } else if (TextUtils.isEmpty(tempAccuntList.get(i).getAccountNumber()) && (tempAccuntList.get(i).getAccountNumber().equals(""))) {
                                editText_accNumber.requestFocus();
                                Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_step_four_fill_account_first));
                                return false;
                            } else if (TextUtils.isEmpty(tempAccuntList.get(i).getAccountIfsc()) && tempAccuntList.get(i).getAccountIfsc().equals("")) {
                                autocomplete_ifsc.requestFocus();
                                Utility.showDialogValidation(mActivity, getString(R.string.valid_step_four_fill_account_first_ifsc));
                                return false;
                            }
                        }
                    }
                } else {
                    // A non-default entry needs a type. After that, a number without an IFSC or an
                    // IFSC without a number is refused, while both empty passes. Example: number
                    // 1234 with an empty IFSC focuses the IFSC field and shows the IFSC message.
                    if (TextUtils.isEmpty(tempAccuntList.get(i).getAccountType()) || tempAccuntList.get(i).getAccountType().equals("Select Account Type")) {
                        Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_step_four_account_first));
                        return false;
                    } else if ((!TextUtils.isEmpty(tempAccuntList.get(i).getAccountNumber()) || (!tempAccuntList.get(i).getAccountNumber().equalsIgnoreCase("")))
                            && (TextUtils.isEmpty(tempAccuntList.get(i).getAccountIfsc()) || (tempAccuntList.get(i).getAccountIfsc()).equalsIgnoreCase(""))) {
                        autocomplete_ifsc.requestFocus();
                        Utility.showDialogValidation(mActivity, getString(R.string.valid_step_four_fill_account_first_ifsc));
                        return false;
                    } else if ((TextUtils.isEmpty(tempAccuntList.get(i).getAccountNumber()) || (tempAccuntList.get(i).getAccountNumber().equalsIgnoreCase("")))
                            && (!TextUtils.isEmpty(tempAccuntList.get(i).getAccountIfsc()) || !(tempAccuntList.get(i).getAccountIfsc()).equalsIgnoreCase(""))) {
                        editText_accNumber.requestFocus();
                        Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_step_four_fill_account_first));
                        return false;
                    }
                }

            }
        }

        // Applies only when the holding mode name is Demat, in any case. The prompts ask for a
        // depository box, then a DP id, then a client id, in that order.
        if ((!TextUtils.isEmpty(accountHoldingType)) && accountHoldingType.equalsIgnoreCase("Demat")) {
            if (!checkbox_cdsl.isSelected() && !checkbox_ndsl.isSelected()) {
                Utility.showDialogValidation(mActivity, mActivity.getString(R.string.select_cdsl_ndsl));
            } else {
                if (TextUtils.isEmpty(edt_dpid.getText().toString())) {
                    edt_dpid.requestFocus();
                    Utility.showDialogValidation(mActivity, mActivity.getString(R.string.demat_dpid));
                } else if (TextUtils.isEmpty(edt_client_id.getText().toString())) {
                    edt_client_id.requestFocus();
                    Utility.showDialogValidation(mActivity, mActivity.getString(R.string.demat_clientid));
                }
            }
        }

        // For Demat, box 1 must be selected. When it is, accounts 2 to 5 are cleared through
        // onRefreshValueForDematAccount before the IFSC checks run.
        if ((!TextUtils.isEmpty(accountHoldingType)) && accountHoldingType.equalsIgnoreCase("Demat")) {
            if (!checkbox_bank_account_1.isSelected()) {
                Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_step_four_demat_one_account));
            } else {
                // Clear the other bank accounts for demat
                onRefreshValueForDematAccount();
            }
        }

        // The first filled IFSC shorter than 11 characters gets the message, and status stays
        // false.
        if (!TextUtils.isEmpty(edt_ifce_code_0.getText().toString()) && (edt_ifce_code_0.getText().toString().length() < 11)) {
            Utility.showDialogValidation(mActivity, getString(R.string.valid_ifsc_11_character));
        } else if (!TextUtils.isEmpty(edt_ifce_code_1.getText().toString()) && (edt_ifce_code_1.getText().toString().length() < 11)) {
            Utility.showDialogValidation(mActivity, getString(R.string.valid_ifsc_11_character));
        } else if (!TextUtils.isEmpty(edt_ifce_code_2.getText().toString()) && (edt_ifce_code_2.getText().toString().length() < 11)) {
            Utility.showDialogValidation(mActivity, getString(R.string.valid_ifsc_11_character));
        } else if (!TextUtils.isEmpty(edt_ifce_code_3.getText().toString()) && (edt_ifce_code_3.getText().toString().length() < 11)) {
            Utility.showDialogValidation(mActivity, getString(R.string.valid_ifsc_11_character));
        } else if (!TextUtils.isEmpty(edt_ifce_code_4.getText().toString()) && (edt_ifce_code_4.getText().toString().length() < 11)) {
            Utility.showDialogValidation(mActivity, getString(R.string.valid_ifsc_11_character));
        } else {
            // status stays true unless a check is sent below. Accounts are tried in order 1 to 5,
            // and at most one request goes out per call. Without network nothing is sent and
            // status stays true.
            status = true;
            if (Common.isNetworkAvailable(mActivity)) {
                if (edt_ifce_code_0.getText().toString().length() == 11 && edt_account_number_0.getText().length() > 0 && (checkBankAcCNumber1 == -1)) {
                    checkBankAcCNumber1 = 0;
                    status = false;
                    String acNum1 = edt_account_number_0.getText().toString();
                    callBankAccNumberApi(acNum1, edt_ifce_code_0.getText().toString(), 1);
                } else if (edt_ifce_code_1.getText().toString().length() == 11 && edt_account_number_1.getText().toString().length() > 0 && (checkBankAcCNumber2 == -1)) {
                    checkBankAcCNumber2 = 0;
                    status = false;
                    String acNum2 = edt_account_number_1.getText().toString();
                    callBankAccNumberApi(acNum2, edt_ifce_code_1.getText().toString(), 2);
                } else if (edt_ifce_code_2.getText().toString().length() == 11 && edt_account_number_2.getText().toString().length() > 0 && (checkBankAcCNumber3 == -1)) {
                    checkBankAcCNumber3 = 0;
                    status = false;
                    String acNum3 = edt_account_number_2.getText().toString();
                    callBankAccNumberApi(acNum3, edt_ifce_code_2.getText().toString(), 3);
                } else if (edt_ifce_code_3.getText().toString().length() == 11 && edt_account_number_3.getText().toString().length() > 0 && (checkBankAcCNumber4 == -1)) {
                    checkBankAcCNumber4 = 0;
                    status = false;
                    String acNum4 = edt_account_number_3.getText().toString();
                    callBankAccNumberApi(acNum4, edt_ifce_code_3.getText().toString(), 4);
                } else if (edt_ifce_code_4.getText().toString().length() == 11 && edt_account_number_4.getText().toString().length() > 0 && (checkBankAcCNumber5 == -1)) {
                    checkBankAcCNumber5 = 0;
                    status = false;
                    String acNum5 = edt_account_number_4.getText().toString();
                    callBankAccNumberApi(acNum5, edt_ifce_code_4.getText().toString(), 5);
                }
            }
        }

        return status;
    }

    /**
     * Retrofit error replies change no state and show nothing.
     */
    @Override
    public void onError(Response<ResponseBody> response, int request, Activity activity) {
    }

    /**
     * Returns true with no checks, so this step never blocks a caller that asks for draft
     * validation.
     */
    @Override
    public boolean validationCheckForDraft() {
        return true;
    }

    /**
     * The order of the constants matters. responseBankAccNumberVolley treats every tag at or
     * before bankAccNo1Api5 by compareTo as first-stage, so the five bankAccNo1Api tags must stay
     * first. The routers compare tags by identity, and storedAccountChecks uses them as keys.
     */
    public enum Api {
        bankAccNo1Api1,
        bankAccNo1Api2,
        bankAccNo1Api3,
        bankAccNo1Api4,
        bankAccNo1Api5,
        bankAccNo2Api1,
        bankAccNo2Api2,
        bankAccNo2Api3,
        bankAccNo2Api4,
        bankAccNo2Api5,
        bankAccNo1ApiCheck1,
        bankAccNo1ApiCheck2,
        bankAccNo1ApiCheck3,
        bankAccNo1ApiCheck4,
        bankAccNo1ApiCheck5
    }

}
