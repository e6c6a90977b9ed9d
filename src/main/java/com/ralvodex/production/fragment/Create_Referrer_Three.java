/*
 * Collects the bank part of a referrer form: an IFSC code, an account number, the bank name and
 * address, a status type and a payment mode. An IFSC is suggested from a local database cursor,
 * and once it reaches 11 characters the bank name and address are fetched with a separate
 * AndroidNetworking GET. The account number is checked over Volley. Each reply goes
 * parseResponseForStatusCode, then doStatusAction, then onSuccessResponse, then
 * responseBankAccNumberVolley, and the shared api field says which call it answers. The host
 * activity calls performActionThree, which validates the fields and returns a JSON object through
 * dataThree. A 650 status fetches a fresh token and replays the last request saved in the base_
 * fields.
 */
package com.ralvodex.production.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralvodex.production.R;
import com.ralvodex.production.activity.Create_Referrer_Activity;
import com.ralvodex.production.activity.ProvidentialApplicationClass;
import com.ralvodex.production.adapter.BankDetailsListAdapter;
import com.ralvodex.production.common.CommonKeyUtility;
import com.ralvodex.production.common.EncryptionDecryption;
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.customview.CustomRobotoLightTextInputEditText;
import com.ralvodex.production.customview.CustomRobotoRegularAutoCompleteTextview;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.interfaces.CreateReferrer_ThreeAction;
import com.ralvodex.production.interfaces.CreateReferrer_ThreeData;
import com.ralvodex.production.interfaces.JsonResponseListner;
import com.ralvodex.production.model.ErrorResponse;
import com.ralvodex.production.util.Common;
import com.ralvodex.production.util.Constants;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.ralvodex.production.util.Utils_Functions;
import com.ralvodex.production.util.sweet_alert.SweetAlertDialogStart;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Create_Referrer_Three extends Fragment implements JsonResponseListner, CreateReferrer_ThreeAction {

    /**
     * Tag for the bank call most recently sent. It is set just before each request and read when
     * the asynchronous reply arrives, so a second request overwrites the tag of the first.
     */
    Api api;
    /**
     * State of the account check. -1 means not checked, edited since, refused or failed; 0 means a
     * check was started. The delayed check in the submit methods only starts a request at -1, so a
     * check in flight or already passed is not sent again.
     */
    int checkBankAcCNumber1 = -1;
    public static final String DATEPICKER_TAG = "datepicker";
    @BindView(R.id.tv_star_create_referrer_ifsc_search)
    TextView tv_star_create_referrer_ifsc_search;
    @BindView(R.id.tv_star_create_referrer_account_no)
    TextView tv_star_create_referrer_account_no;
    @BindView(R.id.tv_create_referrer_bank_address)
    TextView tv_create_referrer_bank_address;
    @BindView(R.id.actv_create_referrer_ifsc)
    CustomRobotoRegularAutoCompleteTextview actv_create_referrer_ifsc;
    @BindView(R.id.btn_toggle_direct_credit)
    TextView btn_toggle_direct_credit;
    @BindView(R.id.tv_ifscerroraccno)
    TextView tv_ifscerroraccno;
    @BindView(R.id.tv_ifscerrorhint)
    TextView tv_ifscerrorhint;
    @BindView(R.id.btn_toggle_cheque)
    TextView btn_toggle_cheque;
    @BindView(R.id.tv_next_create_referrer_three)
    TextView tv_next_create_referrer_three;
    @BindView(R.id.edt_create_referrer_account_no)
    EditText edt_create_referrer_account_no;
    @BindView(R.id.edt_create_referrer_bank_name)
    CustomRobotoLightTextInputEditText edt_create_referrer_bank_name;
    @BindView(R.id.ll_container_bank_address)
    LinearLayout ll_container_bank_address;
    @BindView(R.id.msp_create_referrer_status)
    MaterialSpinner msp_create_referrer_status;
    @BindView(R.id.pb_create_referrer_three_frag)
    ProgressBar pb_create_referrer_three_frag;
    /**
     * Created on first use in showProgressDialog and shared by both Volley request methods.
     */
    private ProgressDialog progressDialog;
    /**
     * Items of the status spinner; the first entry equals the default of strStatus, so the default
     * matches what the spinner shows.
     */
    private static final String[] MSP_STATUS = new String[]{"Individual", "Company", "Partnership Firm", "HUF"};
    private CreateReferrer_ThreeData createReferrer_threeData;
    /**
     * The payment mode and status defaults match the initial toggle and spinner, so submit sends
     * them even if the user never touches those controls. strTimeStamp and str2Hash are filled by
     * the token refresh and read later by its getHeaders.
     */
    private String strPaymentMode = "Direct Credit", strStatus = "Individual", strToken = "", strTimeStamp = "",
            str2Hash = "", strDeviceID = "";
    private int tokenCounter = 0;
    // Volley's
    private int base_requestType;
    private String base_url, base_jsonString;
    private DatabaseManager databaseManager;

    /**
     * Tags for the two bank calls: the first check of an account, and the confirming call sent
     * after the user accepts an unverified result.
     */
    public enum Api {
        bankAccNo1Api1,
        bankAccNo2Api1
    }

    /**
     * Sends the confirming call once the user taps Yes in dialogConfirm. The IFSC and account
     * number are read from the fields at this moment, and name goes in as NameInSystem. NameAtBank
     * is left empty, with BankNo 1 and ValidationFlag 3. Tagging it bankAccNo2Api1 keeps
     * responseBankAccNumberVolley from rewriting a 200 reply to 400.
     */
    private void bankApiTwoVerification(String name, String mobNo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("NameAtBank", "");
            jsonObject.put("NameInSystem", name);
            jsonObject.put("BankIFSC", actv_create_referrer_ifsc.getText().toString());
            jsonObject.put("BankAccountNo", edt_create_referrer_account_no.getText().toString());
            jsonObject.put("BankNo", 1);
            jsonObject.put("ums_id", Utility.primaryKeyDateFormat());
            jsonObject.put("ValidationFlag", 3);

            // The tag must be set before sending, because the reply handler reads it when the
            // response arrives.
            this.api = Api.bankAccNo2Api1;
            executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.sample-host.example/api/Save_BankValidationStatus_S", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the first account check, taking the name and phone from the static Constants fields
     * and the IFSC and account from the arguments. Callers set checkBankAcCNumber1 to 0 before
     * calling. If building the body throws, the exception is only printed and no request goes out.
     */
    private void callBankAccNumberApi(String accountNo, String ifsc) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Name", Constants.ReferrerName);
            jsonObject.put("PhoneNo", Constants.ReferrerMobile);
            jsonObject.put("IFSC", ifsc);
            jsonObject.put("BankAccountNo", accountNo);
            jsonObject.put("BankNo", 1);
            jsonObject.put("ums_id", Utility.primaryKeyDateFormat());

            this.api = Api.bankAccNo1Api1;
            executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.sample-host.example/api/BankValidationAPI_S", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when a check succeeds but its message is not Verified. msg is the reply's top-level
     * Message, turned from HTML into plain text. No resets the check and marks the account field
     * incorrect. Yes sends the confirming call.
     */
    private void dialogConfirm(Context context, String msg) {
        new SweetAlertDialogStart(context, SweetAlertDialogStart.WARNING_TYPE).
                setContentText(Html.fromHtml(msg).toString()).
                setCancelText("No").
                setConfirmText("Yes").
                showCancelButton(true).
                setCancelClickListener(new SweetAlertDialogStart.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogStart sDialog) {
                        sDialog.dismiss();
                        // Back to -1 so the next submit starts a new check of this account.
                        checkBankAcCNumber1 = -1;
                        edt_create_referrer_account_no.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialogStart.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialogStart sDialog) {
                        sDialog.dismiss();
                        bankApiTwoVerification(Constants.ReferrerName, Constants.ReferrerMobile);
                    }
                })
                .show();
    }

    /**
     * Routes a reply by its status_code. Codes 100, 101, 200, 300, 400, 600 and 700 all go to
     * onSuccessResponse, and responseBankAccNumberVolley then decides per code. 403 and 422 show
     * the server's message, 500 shows a generic error and 650 refreshes the token. Any other code
     * does nothing. For example, {"response":{"status_code":400,"message":"x"}} marks the account
     * incorrect and shows x.
     */
    private void doStatusAction(int strStatus_Code, JSONObject jsonObject, boolean hasResponse, String apiName) {

        switch (strStatus_Code) {
            // These codes are not told apart here; responseBankAccNumberVolley acts on 200, 300
            // and 400 and ignores the rest.
            case 100:
                onSuccessResponse(jsonObject);
                break;

            case 101:
                onSuccessResponse(jsonObject);
                break;

            case 200:
                onSuccessResponse(jsonObject);
                break;

            case 300:
                onSuccessResponse(jsonObject);
                break;

            case 400:
                onSuccessResponse(jsonObject);
                break;

            case 422:
                try {
                    // Reads the lower-case response key. A reply that used the capital Response
                    // key throws here and falls through to the generic message naming the URL.
                    String msg = jsonObject.getJSONObject("response").getString("message");
                    Utility.showDialogValidation(getActivity(), msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_internal) + " ApiName --> " + apiName);
                }
                break;

            case 403:
                try {
                    String msg = jsonObject.getJSONObject("response").getString("message");
                    Utility.showDialogValidation(getActivity(), msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_internal) + " ApiName --> " + apiName);
                }
                break;

            case 500:
                // A 500 in the body does not reach onErrorResponse, so checkBankAcCNumber1 keeps
                // its value of 0.
                Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_internal) + " ApiName --> " + apiName);
                break;

            case 600:
                onSuccessResponse(jsonObject);
                break;

            case 650:
                Utils.showLog("BaseFragment", "Token_Expire_OK-> STATUS_650");
                // A 650 reply triggers a token refresh. The counter lives as long as the fragment,
                // so from the fourth 650 on a toast shows instead of refreshing again.
                tokenCounter = tokenCounter + 1;
                if (tokenCounter >= 4) {
                    Utility.showToast(getActivity(), "No more Request");
                } else {
                    Utils.showLog("BaseFragment", "tokenCounter-> " + tokenCounter);
                    executeJsonObjectRequest_FreshToken_Encrypt();
                }
                break;

            case 700:
                onSuccessResponse(jsonObject);
                break;
        }
    }

    /**
     * Fetches the bank name and address for a complete IFSC. It bypasses the Volley path, so it
     * gets no token header, status routing or 650 refresh. The progress bar shows from the request
     * until the reply or error arrives, and parseBankINfo hides it on success.
     */
    private void getBankInfo_IFSC(String ifsc) {

        Utils.showLog("GetBankDetailsFromIFSC ", " -> " + ifsc, "URL", "https://api.sample-host.example/api/GetBankDetailsFromIFSC?ifscCode={ifscCode}");
        pb_create_referrer_three_frag.setVisibility(View.VISIBLE);
        // addPathParameter fills the {ifscCode} placeholder in the URL with the typed code, and
        // the request uses the OkHttp client from Utility.getOkHttpClient.
        AndroidNetworking.get("https://api.sample-host.example/api/GetBankDetailsFromIFSC?ifscCode={ifscCode}").addPathParameter("ifscCode", ifsc).setOkHttpClient(Utility.getOkHttpClient()).setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                pb_create_referrer_three_frag.setVisibility(View.GONE);
                if (anError != null && anError.getMessage() != null) {
                    // Only a failure whose message names SSLPeerUnverifiedException gets a dialog;
                    // other errors are logged, and the progress bar is already hidden.
                    if (anError.getMessage().contains("javax.net.ssl.SSLPeerUnverifiedException")) {
                        Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_network));
                    }
                    Utils.showLog("Raw_Response_Error ", anError.getMessage(), "", "");
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                Utils.showLog("Raw_Response ", response.toString(), "", "");
                parseBankINfo(response);
            }
        });
    }

    /**
     * Fills the status spinner. Each selection is stored in strStatus, which the submit methods
     * send as Status_SubBroker. Nothing-selected only logs, so strStatus keeps its last value.
     */
    private void initSpinner() {

        msp_create_referrer_status.setItems(MSP_STATUS);
        msp_create_referrer_status.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                Utils.showLog("Spinner_Status", "Data: POS->" + position + "   id: " + id + "  String->" + item, "", "");
                strStatus = item;
            }
        });

        msp_create_referrer_status.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                Utils.showLog("Spinner_Status", "Data: Nothing", "", "");
            }
        });
    }

    /**
     * Wires the IFSC input limits, the required markers for Advisor, the account number's Done
     * action and edit reset, and the two payment-mode toggles. str_Type is the static value set by
     * newInstance.
     */
    private void initclick_CreateReferrerThree() {
        Utils.showLog("Create_Referrer_Three", "init_Type -> " + CommonKeyUtility.str_Type);

        // Limiting ifsc text
        actv_create_referrer_ifsc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Capital letters only shape keyboard input; the 11-character length filter also truncates
        // pasted text, so 13 pasted characters keep the first 11.
        actv_create_referrer_ifsc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Advisor forms mark IFSC and account as required, matching performActionThree, which
        // sends Advisor submissions to submitThreeData_Compalsory.
        if (CommonKeyUtility.str_Type.equalsIgnoreCase("Advisor")) {
            tv_star_create_referrer_account_no.setText(getResources().getString(R.string.star));
            tv_star_create_referrer_ifsc_search.setText(getResources().getString(R.string.star));
        }

        // On Done, a check starts only when name and mobile exist, the IFSC has exactly 11
        // characters, the account is non-empty and the network is up. Returning false leaves the
        // event unconsumed, so the default Done handling still runs.
        edt_create_referrer_account_no.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validated()) {
                    // This path does not look at checkBankAcCNumber1, so each Done press that
                    // passes these tests sends a new check.
                    if (actv_create_referrer_ifsc.getText().toString().length() == 11 && edt_create_referrer_account_no.getText().toString().length() > 0 && Common.isNetworkAvailable(getActivity())) {
                        checkBankAcCNumber1 = 0;
                        callBankAccNumberApi(edt_create_referrer_account_no.getText().toString(), actv_create_referrer_ifsc.getText().toString());
                    }
                    edt_create_referrer_account_no.clearFocus();

                }
            }
            return false;
        });

        // Any change to the account number, including a programmatic setText, resets the check to
        // -1 and removes the tick or cross icon. A number must then be checked again before it
        // shows a result.
        edt_create_referrer_account_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBankAcCNumber1 = -1;
                edt_create_referrer_account_no.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Clear the account number error once something is typed
                if (s.toString().trim().length() > 0) {
                    tv_ifscerroraccno.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The two toggles act as a pair. The chosen one turns green with white text, the other
        // grey with black text, and strPaymentMode takes the chosen mode for Mode_OF_Payment.
        btn_toggle_direct_credit.setOnClickListener(v -> {
            strPaymentMode = "Direct Credit";
            btn_toggle_direct_credit.setBackgroundResource(R.drawable.bg_toggle_email_physical_left_green);
            btn_toggle_direct_credit.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_FFFFFF));
            btn_toggle_cheque.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_000000));
            btn_toggle_cheque.setBackgroundResource(R.drawable.bg_toggle_email_physical_right_grey);
        });

        btn_toggle_cheque.setOnClickListener(v -> {
            strPaymentMode = "Cheque";
            btn_toggle_cheque.setBackgroundResource(R.drawable.bg_toggle_email_physical_right_green);
            btn_toggle_cheque.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_FFFFFF));
            btn_toggle_direct_credit.setBackgroundResource(R.drawable.bg_toggle_email_physical_left_grey);
            btn_toggle_direct_credit.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_000000));
        });
    }

    /**
     * The text goes into the arguments under msg. str_Type is not put in the Bundle: it is written
     * to the static CommonKeyUtility.str_Type, which initclick_CreateReferrerThree and
     * performActionThree read.
     */
    public static Create_Referrer_Three newInstance(String text, String str_Type) {
        Create_Referrer_Three f = new Create_Referrer_Three();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        CommonKeyUtility.str_Type = str_Type;
        return f;
    }

    /**
     * Hides the progress bar, then expects a capital Response object with status_code 200. BANK
     * and ADDRESS are read from the top level of the reply, not from inside Response. For example,
     * {"Response":{"status_code":200},"BANK":"B","ADDRESS":"A"} sets the bank name to B and shows
     * A. A reply with no Response key leaves the fields as they were.
     */
    private void parseBankINfo(JSONObject jsonObject) {

        pb_create_referrer_three_frag.setVisibility(View.GONE);
        Utils.showLog("GetBankDetailsFromIFSC_Response", "fullResponse-> " + jsonObject, "", "");
        try {

            if (jsonObject.has("Response")) {
                JSONObject jsonObject_Response = jsonObject.optJSONObject("Response");
                if (jsonObject_Response.has("status_code") && jsonObject_Response.optInt("status_code") == 200) {
                    Utils.showLog("Raw_Response_parse ", jsonObject_Response.toString(), "", "");

                    if (jsonObject.has("BANK")) {
                        Utils.showLog("Raw_Response_Has ", "BANK", "", "");
                        String sBANK = jsonObject.optString("BANK");
                        edt_create_referrer_bank_name.setText(sBANK);
                        Utils.showLog("Raw_Response_BankName ", "-> " + sBANK, "", "");
                    } else {
                        Utils.showLog("rawFor_BankName ", "notFound", "", "");
                    }

                    if (jsonObject.has("ADDRESS")) {
                        Utils.showLog("Raw_Response_Has ", "ADDRESS", "", "");
                        String sADDRESS = jsonObject.optString("ADDRESS");
                        ll_container_bank_address.setVisibility(View.VISIBLE);
                        tv_create_referrer_bank_address.setText(sADDRESS);
                        Utils.showLog("Raw_Response_ADDRESS ", "-> " + sADDRESS, "", "");
                    } else {
                        Utils.showLog("rawFor_ADDRESS ", "notFound", "", "");
                    }
                } else {
                    // Any other status clears the bank name and hides the address, so values from
                    // an earlier code or a picked suggestion do not remain.
                    Utils.showToast_Short(getContext(), "No Data found, Try again..!!");
                    edt_create_referrer_bank_name.setText("");
                    ll_container_bank_address.setVisibility(View.GONE);
                    tv_create_referrer_bank_address.setText("");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Turns a Volley error into an ErrorResponse. Its message is the raw response body, or a note
     * saying which part was null. The status is set to 500, so the switch passes it to
     * onErrorResponse. For example, a timeout with no networkResponse gives the message
     * "networkResponse is null", and a failed first check resets checkBankAcCNumber1 to -1.
     */
    private void parseException(VolleyError volleyError) {

        try {
            String responseBody = "";
            if (volleyError != null) {
                if (volleyError.networkResponse != null) {
                    if (volleyError.networkResponse.data != null) {
                        // The body bytes are decoded with the platform's default charset.
                        responseBody = new String(volleyError.networkResponse.data);
                    } else {
                        responseBody = "data is null";
                    }
                } else {
                    responseBody = "networkResponse is null";
                }
            } else {
                responseBody = "volleyError is null";
            }
            ErrorResponse errorResponse = new ErrorResponse();
            errorResponse.setStatusCode(500);
            errorResponse.setMessage(responseBody);

            Utility.logError("errorResponse is ", " --> " + errorResponse.getStatusCode());
            Utility.logError("resError is ", " -- > " + errorResponse);

            switch (errorResponse.getStatusCode()) {

                case 300:
                    onErrorResponse(errorResponse);
                    break;

                case 400:
                    onErrorResponse(errorResponse);
                    break;

                case 500:
                    onErrorResponse(errorResponse);
                    break;

                case 503:
                    onErrorResponse(errorResponse);
                    break;

                case 600:
                    onErrorResponse(errorResponse);
                    break;

                case 650:
                    Utils.showLog("BaseFragment", "Token_Expire_OK-> 650");
                    executeJsonObjectRequest_FreshToken_Encrypt();
                    break;
                default:
                    onErrorResponse(errorResponse);
                    break;
            }
        } catch (Exception e) {
            // The logged line number is that of the new Throwable, that is, the line inside this
            // catch.
            Utility.saveExceptionLog(getActivity(), "", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            e.printStackTrace();
        }

    }

    /**
     * Accepts three reply shapes: a lower-case response object, a capital Response object, or a
     * flat status_code. The code found goes to doStatusAction, with apiName being the request URL.
     * For example, {"Response":{"status_code":200},"Token":"t"} stores t and then passes 200 on. A
     * reply with none of these keys is only logged.
     */
    private void parseResponseForStatusCode(JSONObject jsonObject, String apiName) {

        int strStatus_Code;

        try {

            // getJSONObject throws, rather than returning null, when the value is not an object,
            // so a non-object response ends in the JSONException catch.
            if (jsonObject.has("response") && jsonObject.getJSONObject("response") != null) {

                strStatus_Code = jsonObject.getJSONObject("response").getInt("status_code");
                doStatusAction(strStatus_Code, jsonObject, true, apiName);

            } else if (jsonObject.has("Response")) {

                // A token sent with a capital Response reply is stored before dispatch, so any
                // request that follows sends it in its token header.
                if (jsonObject.has("Token")) {
                    SharedPrefrenceDataMethods.setToken(getActivity(), jsonObject.getString("Token"));
                }
                strStatus_Code = jsonObject.getJSONObject("Response").getInt("status_code");
                doStatusAction(strStatus_Code, jsonObject, true, apiName);

            } else if (jsonObject.has("status_code")) {

                strStatus_Code = jsonObject.getInt("status_code");
                doStatusAction(strStatus_Code, jsonObject, false, apiName);

            } else {
                Utility.logError("", "status_code is missing in API.");
            }
        } catch (JSONException e) {
            // Both catches save the exception log and show its message, or a generic error naming
            // the URL when the message is null.
            try {
                Utility.saveExceptionLog(getActivity(), "", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            } catch (Exception e1) {
                e.printStackTrace();
            }
            e.printStackTrace();
            if (e.getMessage() != null) {
                Utility.showDialogValidation(getActivity(), e.getMessage());
            } else {
                Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_internal) + " ApiName --> " + apiName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Utility.saveExceptionLog(getActivity(), "", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            if (e.getMessage() != null) {
                Utility.showDialogValidation(getActivity(), e.getMessage());
            } else {
                Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_internal) + " ApiName --> " + apiName);
            }
        }
    }

    /**
     * Applies the result of an account check or confirmation to the account field. The nested
     * response gives status_code, status and message, and the top-level Message feeds the confirm
     * dialog. For example, a first check answered 200 with status Failed and message "mismatch"
     * becomes 400, shows a cross and opens a dialog with "mismatch". Codes other than 200, 300 and
     * 400 change nothing.
     */
    private void responseBankAccNumberVolley(JSONObject jsonObject) {

        try {
            // getString returns JSON text even when response is an object, so reparsing handles
            // both an embedded object and a string-encoded one.
            String Data = jsonObject.getString("response");
            JSONObject responseObject = new JSONObject(Data);

            int code = responseObject.getInt("status_code");
            // Message is required at the top level. If it is missing, the catch below drops the
            // whole reply and the account field does not change.
            String msg = jsonObject.getString("Message");
            // A bank check (not a confirmation) that did not succeed is refused like a 300 or 400.
            if (code == 200 && api == Api.bankAccNo1Api1 && !responseObject.getString("status").equals("Success")) {
                code = 400;
            }

            if (code == 200) {
                String str = responseObject.getString("status");
                String str_msg = responseObject.getString("message");
                // Success with message Verified shows the tick; Success with any other message
                // asks the user, through dialogConfirm, whether to confirm.
                if (str.equals("Success")) {
                    if (str_msg.equalsIgnoreCase("Verified")) {
                        edt_create_referrer_account_no.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                    } else {
                        dialogConfirm(getActivity(), msg);
                    }
                } else {
                    // Because of the rewrite above, this branch is reached only by the confirming
                    // call, which shows the tick whatever its status says.
                    edt_create_referrer_account_no.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_tick, 0);
                }
            } else if (code == 300 || code == 400) {
                // A refusal resets the check so the next submit tries again, shows the cross icon
                // and displays the server's message.
                checkBankAcCNumber1 = -1;
                edt_create_referrer_account_no.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                String str = responseObject.getString("message");
                Utility.showDialogValidation(getActivity(), str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds IFSC suggestions from a database cursor into BankDetailsListAdapter. Picking a
     * suggestion fills the bank name and address from its BANK and ADDRESS columns. Reaching 11
     * characters, by typing or by picking, also starts the server lookup, and that reply replaces
     * the values from the cursor or clears them on a non-200 status.
     */
    private void setUpAutoCompleteIfscTextView() {

        Cursor cursor = DatabaseManager.getInstance(getActivity()).readIFSCfromDb(null);
        // These locals shadow the ButterKnife fields of the same names. They are found by resource
        // name through the activity's whole view tree, so the first view with that id in the
        // activity is the one used.
        CustomRobotoRegularAutoCompleteTextview actv_create_referrer_ifsc = getActivity().findViewById(getResources().getIdentifier("actv_create_referrer_ifsc", "id", getActivity().getPackageName()));
        CustomRobotoLightTextInputEditText edt_create_referrer_bank_name = getActivity().findViewById(getResources().getIdentifier("edt_create_referrer_bank_name", "id", getActivity().getPackageName()));
        CustomRobotoRegularTextView tv_create_referrer_bank_address = getActivity().findViewById(getResources().getIdentifier("tv_create_referrer_bank_address", "id", getActivity().getPackageName()));

        BankDetailsListAdapter bankDetailsListAdapter = new BankDetailsListAdapter(getActivity(), cursor);
        actv_create_referrer_ifsc.setAdapter(bankDetailsListAdapter);
        edt_create_referrer_bank_name.setVisibility(View.VISIBLE);
        tv_create_referrer_bank_address.setVisibility(View.GONE);
        actv_create_referrer_ifsc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter item is the cursor moved to the picked row. If a BANK or ADDRESS
                // column is missing, getColumnIndex gives -1 and getString throws.
                Cursor cursor = (Cursor) bankDetailsListAdapter.getItem(position);
                edt_create_referrer_bank_name.setVisibility(View.VISIBLE);
                tv_create_referrer_bank_address.setVisibility(View.VISIBLE);
                edt_create_referrer_bank_name.setText(cursor.getString(cursor.getColumnIndex("BANK")));
                tv_create_referrer_bank_address.setText(cursor.getString(cursor.getColumnIndex("ADDRESS")));
            }
        });

        actv_create_referrer_ifsc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing any non-blank text removes the field error and the hint that submit may
                // have shown.
                if (s.toString().trim().length() > 0) {
                    actv_create_referrer_ifsc.setError(null);
                    tv_ifscerrorhint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the field hides the bank name and address, though their text stays
                // until a later lookup or pick replaces it.
                if (s.length() == 0) {
                    edt_create_referrer_bank_name.setVisibility(View.GONE);
                    tv_create_referrer_bank_address.setVisibility(View.GONE);
                }
                // A whole IFSC, picked or typed, is looked up on the server for its bank and address.
                if (s.length() == 11) {
                    edt_create_referrer_bank_name.setVisibility(View.VISIBLE);
                    tv_create_referrer_bank_address.setVisibility(View.VISIBLE);
                    getBankInfo_IFSC(s.toString());
                }
            }
        });

    }

    /**
     * Non-Advisor submit. It shows field errors, then schedules an account check 400 ms later, and
     * passes the data to the host only when both fields are valid. When a field is invalid,
     * dataThree is not called at all.
     */
    private void submitThreeData() {

        boolean ifsc_error = false;
        boolean ac_error = false;
        // IFSC cases: empty shows the please-enter hint; 1 to 10 characters puts the 11-character
        // error on the field, for example a 5-character code; exactly 11 hides the hint. The
        // length filter keeps the text at 11 or fewer, so every non-11 value lands in one of the
        // two inner branches.
        if (TextUtils.isEmpty(actv_create_referrer_ifsc.getText().toString()) || actv_create_referrer_ifsc.getText().toString().length() != 11) {
            if (!TextUtils.isEmpty(actv_create_referrer_ifsc.getText().toString()) && actv_create_referrer_ifsc.getText().toString().length() < 11) {
                actv_create_referrer_ifsc.setError(getString(R.string.valid_ifsc_11_character));
                tv_ifscerrorhint.setVisibility(View.VISIBLE);
                ifsc_error = true;
            } else if (TextUtils.isEmpty(actv_create_referrer_ifsc.getText().toString())) {
                tv_ifscerrorhint.setText(getString(R.string.please_enter_ifsc_code));
                tv_ifscerrorhint.setVisibility(View.VISIBLE);
                ifsc_error = true;
            }
        } else {
            tv_ifscerrorhint.setVisibility(View.GONE);
        }

        if (edt_create_referrer_account_no.getText().toString().isEmpty() ||
                edt_create_referrer_account_no.getText().toString().equalsIgnoreCase("")) {
            tv_ifscerroraccno.setText(getString(R.string.account_no));
            tv_ifscerroraccno.setVisibility(View.VISIBLE);
            ac_error = true;
        } else {
            Utils.showLog("Create_Referrer_Three", "Referrer_AccountNo.->" + edt_create_referrer_account_no.getText().toString(), "", "");

            tv_ifscerroraccno.setVisibility(View.GONE);
        }

        // The delayed check runs whether or not validation passed and reads the fields 400 ms
        // later, not at submit time. It starts only at -1, so a check in flight or already passed
        // is not repeated. Its result arrives after dataThree has already received the data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Common.isNetworkAvailable(getActivity())) {

                    if (actv_create_referrer_ifsc.getText().toString().length() == 11) {

                        if (edt_create_referrer_account_no.getText().length() > 0) {

                            if (checkBankAcCNumber1 == -1) {
                                checkBankAcCNumber1 = 0;
                                callBankAccNumberApi(
                                        edt_create_referrer_account_no.getText().toString(),
                                        actv_create_referrer_ifsc.getText().toString()
                                );
                            }
                        }
                    }
                }
            }
        }, 400);

        // Bank name and address are sent as they are shown, so they are empty strings when no
        // lookup or pick filled them.
        if (!ifsc_error && !ac_error) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Account_No", edt_create_referrer_account_no.getText().toString().trim());
                jsonObject.put("IFSC_No", actv_create_referrer_ifsc.getText().toString().trim());
                jsonObject.put("BankName", edt_create_referrer_bank_name.getText().toString().trim());
                jsonObject.put("BankAddress", tv_create_referrer_bank_address.getText().toString().trim());
                jsonObject.put("Status_SubBroker", strStatus);
                jsonObject.put("Mode_OF_Payment", strPaymentMode);

                createReferrer_threeData.dataThree(false, 2, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advisor submit. The checks and the delayed account check are the same as in submitThreeData,
     * but on any error the host gets dataThree with true and an empty object, so it is always told
     * the result.
     */
    private void submitThreeData_Compalsory() {

        boolean ifsc_error = false;
        boolean ac_error = false;

        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(actv_create_referrer_ifsc.getText().toString()) || actv_create_referrer_ifsc.getText().toString().length() != 11) {
            if (!TextUtils.isEmpty(actv_create_referrer_ifsc.getText().toString()) && actv_create_referrer_ifsc.getText().toString().length() < 11) {
                actv_create_referrer_ifsc.setError(getString(R.string.valid_ifsc_11_character));
                tv_ifscerrorhint.setVisibility(View.VISIBLE);
                ifsc_error = true;
            } else if (TextUtils.isEmpty(actv_create_referrer_ifsc.getText().toString())) {
                tv_ifscerrorhint.setText(getString(R.string.please_enter_ifsc_code));
                tv_ifscerrorhint.setVisibility(View.VISIBLE);
                ifsc_error = true;
            }
        } else {
            tv_ifscerrorhint.setVisibility(View.GONE);
        }

        if (edt_create_referrer_account_no.getText().toString().isEmpty() ||
                edt_create_referrer_account_no.getText().toString().equalsIgnoreCase("")) {
            tv_ifscerroraccno.setText(getString(R.string.account_no));
            tv_ifscerroraccno.setVisibility(View.VISIBLE);
            ac_error = true;
        } else {
            Utils.showLog("Create_Referrer_Three", "Referrer_AccountNo.->" + edt_create_referrer_account_no.getText().toString(), "", "");

            tv_ifscerroraccno.setVisibility(View.GONE);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Common.isNetworkAvailable(getActivity())) {

                    if (actv_create_referrer_ifsc.getText().toString().length() == 11) {

                        if (edt_create_referrer_account_no.getText().length() > 0) {

                            if (checkBankAcCNumber1 == -1) {
                                checkBankAcCNumber1 = 0;
                                callBankAccNumberApi(
                                        edt_create_referrer_account_no.getText().toString(),
                                        actv_create_referrer_ifsc.getText().toString()
                                );
                            }
                        }
                    }
                }
            }
        }, 400);

        if (ifsc_error || ac_error) {
            createReferrer_threeData.dataThree(true, 2, jsonObject);
        } else {
            try {
                jsonObject.put("Account_No", edt_create_referrer_account_no.getText().toString().trim());
                jsonObject.put("IFSC_No", actv_create_referrer_ifsc.getText().toString().trim());
                jsonObject.put("BankName", edt_create_referrer_bank_name.getText().toString().trim());
                jsonObject.put("BankAddress", tv_create_referrer_bank_address.getText().toString().trim());
                jsonObject.put("Status_SubBroker", strStatus);
                jsonObject.put("Mode_OF_Payment", strPaymentMode);

                createReferrer_threeData.dataThree(false, 2, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a referrer name and mobile in the static Constants fields, which callBankAccNumberApi
     * sends. The name is tested first, so when both are empty only the name dialog appears.
     */
    private boolean validated() {

        if (Constants.ReferrerName.isEmpty()) {
            Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.full_name));
            return false;
        } else if (Constants.ReferrerMobile.isEmpty()) {
            Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.mobile));
            return false;

        }
        return true;
    }

    /**
     * Sends a Volley request with the stored token header, showing the progress dialog until it
     * ends. With no network it returns without any message. The method, URL and body are saved for
     * a token replay, and only a POST parses its body, other methods sending none. A body that
     * fails to parse is logged and the request goes out with no body.
     */
    protected void executeJsonObjectRequest_Encrypt(final int requestType, final String url, String jsonString) {

        Utils.showLog("BaseFragment", "executeJsonObjectRequest_Encrypt-> url-> " + url + ",   jsonString-> " + jsonString);
        if (!Common.isNetworkAvailable(getActivity())) {
            return;
        }
        showProgressDialog();

        base_requestType = requestType;
        base_url = url;
        base_jsonString = jsonString;

        JSONObject jsonObject = null;
        // 1 is a POST request
        if (requestType == 1) {

            try {

                jsonObject = new JSONObject(jsonString);
                Utils.showLog("BaseFragment_executeJsonObjectRequest_Encrypt", "URL_API -> " + url + "  JsonData-> " + jsonObject, "", "");
            } catch (Exception e) {
                e.printStackTrace();
                Utility.saveExceptionLog(getActivity(), "", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            }
        }

        Request<JSONObject> jsonObjReq = new JsonObjectRequest(requestType, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                Utils.showLog("BaseFragment_executeJsonObjectRequest_Encrypt", "onResponse-> " + jsonObject.toString());
                hideProgressDialog();
                parseResponseForStatusCode(jsonObject, url);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                volleyError.printStackTrace();
                hideProgressDialog();
                // Once detached, no dialog is shown and parseException is skipped, so
                // checkBankAcCNumber1 keeps its value.
                if (getActivity() == null) {
                    return;
                }
                if (volleyError instanceof TimeoutError) {
                    String message = "Timeout error. Please try again!";
                    Utility.showDialogValidation(getActivity(), message);
                } else if (volleyError instanceof NoConnectionError) {
                    Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_network));
                } else if (volleyError instanceof ServerError) {
                    Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_internal) + " ApiName --> " + url);
                } else {
                    Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_internal) + " ApiName --> " + url);
                }
                // After the dialog, parseException also runs, which through onErrorResponse resets
                // a failed first check to -1.
                parseException(volleyError);
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("token", SharedPrefrenceDataMethods.getToken(getActivity()));
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Disabling retry policy...
        int socketTimeout = 40000;//40 seconds
        // No retries, so a POST goes out once; the backoff multiplier has no effect when the retry
        // count is zero.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        jsonObjReq.setRetryPolicy(policy);

        // Adding request to request queue. This is a Global class request queue.
        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Requests a new token using the stored login email, user code, social id and device id. For
     * an EMAIL login, the stored password is decrypted, hashed once with convert_sha256 and passed
     * with the timestamp to convert_sha256_2X, and the result is sent as the Password header.
     * Other login types send an empty Password. On a 200 status it stores the token and replays
     * the saved request.
     */
    protected void executeJsonObjectRequest_FreshToken_Encrypt() {

        if (!Common.isNetworkAvailable(getActivity())) {
            return;
        }
        showProgressDialog();

        JSONObject jsonObject = null;
        // If any step here throws, such as the decrypt, the request is still sent with whatever
        // body and header fields exist so far.
        try {
            // Sending final json as JsonObject data.
            jsonObject = new JSONObject();
            jsonObject.put("Email_Mob", SharedPrefrenceDataMethods.getLoginEmail("LOGIN_EMAIL", getActivity()));
            jsonObject.put("Uid", SharedPrefrenceDataMethods.getLoginUser_Code("LOGINUSER_CODE", getActivity()));
            jsonObject.put("Soc_Id", SharedPrefrenceDataMethods.getLogin_SOCIALID("KEY_LOGIN_SOCIALID", getActivity()));

            String password = SharedPrefrenceDataMethods.getLoginPassword("LOGIN_PASSWORD", getActivity());
            //decrypt
            EncryptionDecryption enc = new EncryptionDecryption();
            password = enc.decrypt(password);

            //Date stamp
            strTimeStamp = Utils_Functions.getCurrentDateStamp();
            Utils.showLog("BaseFragment_strTimeStamp", "-> " + strTimeStamp);

            //Date hash
            String convert_sha256_password = "";
            if ((SharedPrefrenceDataMethods.getLogin_Type("LOGINTYPE", getActivity())).equalsIgnoreCase("EMAIL")) {
                convert_sha256_password = Utility.convert_sha256(password);

                Utils.showLog("BaseFragment", "LoginEmail -> " + SharedPrefrenceDataMethods.getLoginEmail("LOGIN_EMAIL", getActivity()));

                // The timestamp is appended to the first hash before the second step. The same
                // strTimeStamp goes in the time_stamp header, so both values must be set before
                // the request is queued, when getHeaders reads them.
                str2Hash = Utility.convert_sha256_2X(convert_sha256_password + strTimeStamp);
            } else {
                str2Hash = "";
            }

            // Device details
            strDeviceID = String.valueOf(Utility.getDeviceInfo(getActivity()).getDeviceId());
            jsonObject.put("DeviceId", strDeviceID);
            Utils.showLog("BaseFragment_strDeviceID", "-> " + strDeviceID);

            Utils.showLog("BaseFragment_FreshToken_Request", "URL_API -> https://api.sample-host.example/api/GetToken_V2  JsonData-> " + jsonObject + ",     Header-> time_stamp :" + strTimeStamp);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.saveExceptionLog(getActivity(), "", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
        }

        Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.sample-host.example/api/GetToken_V2", jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                Utils.showLog("BaseFragment_onResponse_FreshToken", "-> " + jsonObject.toString());

                hideProgressDialog();
                try {
                    // Parsing the json response
                    if (jsonObject.has("response") && jsonObject.getJSONObject("response") != null) {

                        if (jsonObject.has("Token")) {
                            strToken = jsonObject.optString("Token");
                            Utils.showLog("token", "Token_Refreshed");
                            SharedPrefrenceDataMethods.setToken(getActivity(), strToken);

                        }

                        JSONObject response = jsonObject.getJSONObject("response");

                        if (response.has("status_code")) {
                            int strStatus_Code = response.getInt("status_code");
                            // Only 200 replays the saved request; any other status just leaves the
                            // dialog hidden.
                            switch (strStatus_Code) {
                                case 200:
                                    Utils.showLog("BaseFragment", "Token_Success_200-> URL_Previous_Called-> " + base_url + ",     Data-> " + base_jsonString);

                                    // The replay goes back through
                                    // executeJsonObjectRequest_Encrypt, which reads the freshly
                                    // stored token in getHeaders; a further 650 raises
                                    // tokenCounter again.
                                    executeJsonObjectRequest_Encrypt(base_requestType, base_url, base_jsonString);
                                    break;
                            }

                        } else {
                            Utility.logError("", "status_code is missing in API.");
                        }
                    } else {
                        Utility.logError("", "response is missing in API.");
                    }
                } catch (JSONException e) {

                    try {
                        Utility.saveExceptionLog(getActivity(), "", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Utility.saveExceptionLog(getActivity(), "", String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                volleyError.printStackTrace();
                hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                if (volleyError instanceof TimeoutError) {
                    String message = "Timeout error. Please try again!";
                    Utility.showDialogValidation(getActivity(), message);
                } else if (volleyError instanceof NoConnectionError) {
                    Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_network));
                } else if (!(volleyError instanceof ServerError)) {
                    Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.error_internal) + " ApiName --> https://api.sample-host.example/api/GetToken_V2");
                }
                parseException(volleyError);
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("time_stamp", strTimeStamp);
                headers.put("Password", str2Hash);
                return headers;
            }
        };

        // Disabling retry policy...
        int socketTimeout = 40000;//40 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        jsonObjReq.setRetryPolicy(policy);

        // Adding request to request queue. This is a Global class request queue.
        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Does nothing once the fragment is detached or when no dialog is showing.
     */
    protected void hideProgressDialog() {

        if (getActivity() == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The host must implement CreateReferrer_ThreeData, or the cast throws. Listeners are wired
     * here, after onCreateView has bound the views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        createReferrer_threeData = (CreateReferrer_ThreeData) getActivity();
        initclick_CreateReferrerThree();
        initSpinner();
        setUpAutoCompleteIfscTextView();
    }

    /**
     * The host must be a Create_Referrer_Activity, or the cast throws. Registering this fragment
     * as its referrer_threeAction lets the activity call performActionThree.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Create_Referrer_Activity activity = (Create_Referrer_Activity) getActivity();
        activity.referrer_threeAction = this;
    }

    /**
     * Inflates and binds the layout, then initialises AndroidNetworking with the activity before
     * any IFSC lookup can run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.create_referrer_three_fragment, container, false);
        if (v != null) {
            ButterKnife.bind(this, v);
            AndroidNetworking.initialize(getActivity());
        }

        Utils.showLog("Open_Create_Referrer_Three", "OK", "", "");

        return v;
    }

    /**
     * Only a failed first check resets the state to -1, so the next submit checks again; a failed
     * confirming call leaves it unchanged.
     */
    @Override
    public void onErrorResponse(ErrorResponse errorResponse) {
        if (api == Api.bankAccNo1Api1) {
            checkBankAcCNumber1 = -1;
        }
    }

    /**
     * Both tags use the same handler, which uses the api tag only to decide whether to rewrite a
     * failed 200 to 400.
     */
    @Override
    public void onSuccessResponse(JSONObject response) {

        if (api == Api.bankAccNo1Api1) {
            responseBankAccNumberVolley(response);
        } else if (api == Api.bankAccNo2Api1) {
            responseBankAccNumberVolley(response);
        }
    }

    /**
     * Called by the host activity. Advisor forms use the compulsory submit, which reports errors
     * too; other forms report only valid data.
     */
    @Override
    public void performActionThree() {
        Utils.showLog("Create_Referrer_Three", "performAction_THREE->  OK");
        if (CommonKeyUtility.str_Type.equalsIgnoreCase("Advisor")) {
            submitThreeData_Compalsory();
        } else {
            submitThreeData();
        }
    }

    protected void showProgressDialog() {

        if (getActivity() == null) {
            return;
        }
        // Made on first use, and shown only when not already showing, so nested requests do not
        // stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            // The message and settings applied after show still update the visible dialog. Making
            // it not cancelable keeps the back key from closing it while a request runs.
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.txt_Please_wait) + "...");
            progressDialog.setCancelable(false);
        }
    }
}
