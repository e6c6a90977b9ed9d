/*
 * Runs the first page of the account creation and update flow: it gathers name, date of birth,
 * email, mobile, OTP, PAN or PEKRN and guardian details, then copies them into the host
 * AccountCreationActivity's client objects. A full PAN starts a lookup whose reply sets the KYC
 * label and may fill and lock the name, and the PAN's fourth character filters the tax status
 * spinner, whose selection fetches the required documents. OTP sends and checks all return to
 * onSuccessResponse, which tells replies apart by the panStatus and otp fields set before each
 * call. Most paths cast mActivity to AccountCreationActivity, so it must host this page.
 */
package com.ralvodex.production.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvodex.production.R;
import com.ralvodex.production.activity.AccountCreationActivity;
import com.ralvodex.production.adapter.TaxStatusAdapter;
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.customview.CustomRobotoRegularEdittextLength;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.customview.OTPEmailEditText;
import com.ralvodex.production.customview.OtpTransactionEditText;
import com.ralvodex.production.customview.ResendOTPTextview;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.interfaces.AgeListener;
import com.ralvodex.production.interfaces.ApiCallback;
import com.ralvodex.production.interfaces.OtpResponseListener;
import com.ralvodex.production.interfaces.ResendOTPListener;
import com.ralvodex.production.interfaces.SignatureChequeListener;
import com.ralvodex.production.interfaces.TaxStatusListener;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.model.PanCheck;
import com.ralvodex.production.model.PanCompleteResponse;
import com.ralvodex.production.model.SchemeListManager;
import com.ralvodex.production.model.SendOTPResponse;
import com.ralvodex.production.model.TaxStatus;
import com.ralvodex.production.util.Common;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.ralvodex.production.util.retrofitClient.ApiClient;
import com.rey.material.widget.Spinner;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiCallback for the Retrofit document-list call (request id 10043),
 * OtpResponseListener for the mobile and email views, and ResendOTPListener for the resend view.
 * The age, tax status and signature listeners have private setters, so getInstance is the only way
 * they get set.
 */
public class StepOneAccountCreationFragment extends ValidationBaseFragment implements ApiCallback, OtpResponseListener, ResendOTPListener {
    /**
     * Tag under which dateOfBirthSet adds the picker dialog to the activity's fragment manager.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Which OTP step the last request was. It starts at OTP_First, the resend link sets OTP_Resend
     * and callOTPValidate sets OTP_verify; onSuccessResponse reads it to choose how an OTP reply
     * is handled.
     */
    private enum OTP{
        OTP_First,
        OTP_Resend,
        OTP_verify,
    }
    /**
     * Marks what the last lookup or OTP send was for: APP_ONE for the applicant's PAN, GUARDIAN
     * for the guardian's, Otp and Resend_otp for OTP sends. onSuccessResponse reads it to route
     * the reply and to decide whether a PAN result updates the one-PAN or the guardian-PAN status
     * on the client bean.
     */
    public enum PanStatus{
        APP_ONE,
        GUARDIAN,
        Otp,
        Resend_otp,
        verify_otp
    }
    /**
     * setAccountUpdationData sets CLIENT_ZERO when the stored client code is present and not "0";
     * otherwise the field keeps its starting value CLIENT_NONZERO.
     */
    public enum AccountUpdationClintCodeZero{
        CLIENT_ZERO,
        CLIENT_NONZERO
    }
    private RelativeLayout activity_main;
    /**
     * isMinor decides whether guardian fields are shown and validated; it is set from a picked
     * date, from stored guardian details on update, or cleared by the no-longer-minor dialog.
     * isDateSelected stops the picker from falling back to its 25-years-ago default once a date
     * was picked. isMinorCheck holds the last result of Utils.onDateSetCheck.
     */
    private boolean isMinor = false,isDateSelected=false,isMinorCheck=true;
    /**
     * Date the picker opens on; the month is zero-based as in Calendar, so July is held as 6.
     */
    private int setYear = 0, setMonth = 0, setDay = 0;
    /**
     * TAG is the runtime class name, so a subclass logs under its own name. tax_status holds the
     * code of the selected tax status row and starts empty. MOBILE_NO and EMAIL_ID are filled only
     * by setAccountUpdationData and are read by callOTP when the preferences hold no phone or
     * email. OTP_ID is cut out of OTP send replies.
     */
    private String TAG = getClass().getName(),tax_status="",MOBILE_NO,EMAIL_ID,OTP_ID;
    /**
     * Tab pair that switches entry between the PAN field and the PEKRN field through
     * AccountCreationActivity.setTabHighLight; passing true highlights the PAN side.
     */
    @BindView(R.id.tab_1_pan)
    CustomRobotoRegularTextView tab1Pan;
    @BindView(R.id.tab_1_pekrn)
    CustomRobotoRegularTextView tab1Pekrn;
    /**
     * Label reading "KYC: Verified" in green or "KYC: Not Verified" in red; written by the
     * applicant PAN watcher, by setAccountUpdationData and by the lookup reply in
     * onSuccessResponse.
     */
    @BindView(R.id.txt_kyc_status)
    CustomRobotoRegularTextView txt_kyc_status;
    /**
     * Last known lookup result; sent as PanStatus in the document-list request, so it changes
     * which documents the server reports as required.
     */
    private boolean pan_status = false;
    @BindView(R.id.edt_first_name)
    CustomRobotoRegularEdittextLength edt_first_name;
    @BindView(R.id.edt_mid_name)
    CustomRobotoRegularEdittextLength edt_mid_name;
    @BindView(R.id.edt_last_name)
    CustomRobotoRegularEdittextLength edt_last_name;
    /**
     * A text view, not an input: tapping it opens the picker in dateOfBirthSet, and it holds the
     * date as dd/MM/yyyy, which getBirthDateCheck and the update flow split on "/".
     */
    @BindView(R.id.edt_dob)
    CustomRobotoRegularTextView edt_dob;
    @BindView(R.id.edt_mothers_name)
    CustomRobotoRegularEdittextLength edt_mothers_name;
    @BindView(R.id.tv_resend_otp)
    ResendOTPTextview tv_resend_otp;
    /**
     * OTP input; varifyOTP only sends it for checking when it holds exactly four characters.
     */
    @BindView(R.id.edt_otp)
    CustomRobotoRegularEdittextLength edt_otp;
    @BindView(R.id.edt_mobile)
    OtpTransactionEditText edt_mobile;
    @BindView(R.id.edt_email)
    OTPEmailEditText edt_email;
    @BindView(R.id.spinner_tax_status)
    Spinner spinner_tax_status;
    @BindView(R.id.edt_gaurdian_name)
    CustomRobotoRegularEdittextLength edt_gaurdian_name;
    @BindView(R.id.edt_gaurdian_pan_number)
    CustomRobotoRegularEdittextLength edt_gaurdian_pan_number;
    /**
     * Applicant PAN input; its watcher drives the KYC label, the shape check, the lookup and the
     * tax status filter. init caps it at 10 upper-case characters.
     */
    @BindView(R.id.edt_aaplicant_two_pan_number)
    CustomRobotoRegularEdittextLength edtAaplicantTwoPanNumber;
    @BindView(R.id.edt_aaplicant_two_pekrn_number)
    CustomRobotoRegularEdittextLength edtAaplicantTwoPekrnNumber;
    @BindView(R.id.btn_next)
    public CardView btn_next;
    /**
     * Header error shown by validationForEdit while any field is missing, and hidden again by
     * handleHeaderError once all five error flags are false.
     */
    @BindView(R.id.tvErrorMessage)
    CustomRobotoRegularTextView tvErrorMessage;
    @BindView(R.id.tvBirthDateError)
    CustomRobotoRegularTextView tvDOBError;
    @BindView(R.id.tvPANError)
    CustomRobotoRegularTextView tvPANError;
    @BindView(R.id.tlFullName)
    TextInputLayout tlFullName;
    @BindView(R.id.tlEmail)
    TextInputLayout tlEmail;
    @BindView(R.id.tlMobile)
    TextInputLayout tlMobile;
    @BindView(R.id.tilPAN)
    TextInputLayout tilPAN;
    /**
     * Told which of the signature, cheque and PAN images the chosen tax status needs, from
     * GetClientDocumentsListResponse.
     */
    private SignatureChequeListener signatureChequeListener;
    /**
     * True once the OTP is confirmed or the stored mobile is marked verified. Sending an OTP
     * through callOTP, a send reply with status code 100, or a send attempted with no network sets
     * it false; nextEvent only moves on without verifying while it is true.
     */
    private boolean isOtpValid=true;
    private String keyboard_type = "";
    /**
     * Read from preferences in onActivityCreated before init runs. Role 5 selects the self-service
     * OTP types and the preference prefill, while roles 2, 3 and 4 get the OTP and PAN inputs
     * enabled on creation.
     */
    private int LoginRole;
    private Unbinder unbinder;
    private DatabaseManager databaseManager;
    private TaxStatusAdapter taxStatusAdapter;
    /**
     * Rows behind the spinner; the item-selected listener indexes into this list by position, so
     * it has to hold the same rows, in the same order, as the adapter shows.
     */
    private ArrayList<TaxStatus> taxStatusArrayList;
    private ArrayList<TaxStatus> taxStatusArrayListNew;
    private Calendar calendar;
    private AgeListener ageListener;
    private TaxStatusListener taxStatusListener;
    /**
     * Error flags for PAN, name, email, mobile and date of birth, all starting true;
     * validationForEdit and the text watchers clear them, and handleHeaderError hides the header
     * only once all five are false.
     */
    private boolean isPANError=true,isNameError=true,isEmailError=true,isMobileError=true, isDOBError=true;
    private PanStatus panStatus=PanStatus.APP_ONE;
    private OTP otp=OTP.OTP_First;
    /**
     * Save-as-draft link, looked up by id in init and shown by onActivityCreated only when
     * updating a client whose code is "0".
     */
    private TextView tvBtnDraft;
    private AccountUpdationClintCodeZero accountUpdationClintCodeZero=AccountUpdationClintCodeZero.CLIENT_NONZERO;
    /**
     * Parses the document-list reply: the body's "response" field is itself a JSON string whose
     * status_code must be 200, and "DataObject" is a JSON string holding an array of rows with
     * DocumentName and IsRequired. Names are compared after trimming and ignoring case against
     * Signature, Check and PAN; a later row with the same name overwrites an earlier one and other
     * names are ignored. A missing key or bad JSON is caught and printed, so the listener is
     * simply not told.
     */
    private void GetClientDocumentsListResponse(Response<ResponseBody> response) {
        try {
            String result = response.body().string();

            Utils.showLog("result", " " + result);

            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObjectResponse = new JSONObject(jsonObject.getString("response"));
            int statusCode = jsonObjectResponse.getInt("status_code");
            if (statusCode == 200) {
                // getString throws when DataObject is missing, so that case lands in the catch
                // rather than in this test.
                if (!jsonObject.getString("DataObject").isEmpty() && jsonObject.getString("DataObject") != null) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("DataObject"));
                    boolean isSignatureRequired = false, isCheckImageRequired = false, isPANImageRequired = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                        if (jsonObjectData.getString("DocumentName").trim().equalsIgnoreCase("Signature")) {
                            isSignatureRequired = jsonObjectData.getBoolean("IsRequired");

                        } else if (jsonObjectData.getString("DocumentName").trim().equalsIgnoreCase("Check")) {
                            isCheckImageRequired = jsonObjectData.getBoolean("IsRequired");

                        } else if (jsonObjectData.getString("DocumentName").trim().equalsIgnoreCase("PAN")) {
                            isPANImageRequired = jsonObjectData.getBoolean("IsRequired");
                        }
                    }
                    // An empty array leaves the listener untouched, so the previous image
                    // requirements stay in force; a non-empty array with no matching names reports
                    // all three as false.
                    if (jsonArray.length() > 0) {
                        if (signatureChequeListener != null) {
                            signatureChequeListener.onTaxStatusChangeForSignature(isSignatureRequired, isCheckImageRequired, isPANImageRequired);

                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a first OTP to the email and mobile typed in the form; primaryHolder is only logged.
     * panStatus is set to Otp before the request so onSuccessResponse files the reply as an OTP
     * send and stores OTP_ID. OtpType comes from two inputs: LoginRole 5 gives ProfileUpdateBySelf
     * on update and SelfCreation otherwise, and any other role gives ProfileUpdateBySubBroker on
     * update and SubBrokerClientCreation otherwise.
     */
    private void RequestForOTP(String primaryHolder) {
        Utils.showLog("check_check","call Api"+primaryHolder);
        panStatus=PanStatus.Otp;
        JSONObject jsonObject = new JSONObject();
        String client_code = SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity);
        String sub_broker_code = SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", mActivity);
        try {
            jsonObject.put("EmialId", edt_email.getText().toString());
            jsonObject.put("MobileNumber", edt_mobile.getText().toString());
            if (LoginRole == 5) {
                if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                    jsonObject.put("OtpType", "ProfileUpdateBySelf");
                } else {
                    jsonObject.put("OtpType", "SelfCreation");

                }
            } else {
                if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                    jsonObject.put("OtpType", "ProfileUpdateBySubBroker");

                } else {
                    jsonObject.put("OtpType", "SubBrokerClientCreation");

                }
            }
            // Empty stored client and sub-broker codes go out as "0". LanguageId is 1 when the
            // stored language is "en" in any letter case and 2 for every other value; Amount and
            // Schemename are always sent empty from here.
            jsonObject.put("Client_Code", client_code.equals("") ? "0" : client_code);
            jsonObject.put("Recipient_Code", sub_broker_code.equals("") ? "0" : sub_broker_code);
            jsonObject.put("LanguageId", SharedPrefrenceDataMethods.getLanguage("LANGUAGE", mActivity).equalsIgnoreCase("en") ? 1 : 2);
            jsonObject.put("Amount", "");
            jsonObject.put("Schemename", "");

        } catch (JSONException e) {
            Utility.saveExceptionLog(mActivity, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            e.printStackTrace();
        }
        // The request is sent even if a put threw, carrying whatever keys were added before the
        // exception.
        callApi(jsonObject);
    }

    /**
     * Asks through Retrofit which documents the given tax status needs, passing pan_status as
     * PanStatus and the stored token. The reply comes back through onResponse with request id
     * 10043, which hands it to GetClientDocumentsListResponse. It runs whenever setTaxStatusData
     * or the spinner selects a row and after each PAN lookup reply when a tax status is set.
     */
    private void apiForGetClientDocumentsList(String taxStatusCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TaxStatusCode", taxStatusCode);
            jsonObject.put("PanStatus", pan_status);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            String token = SharedPrefrenceDataMethods.getToken(mActivity);
            ApiClient api = new ApiClient();
            Call<ResponseBody> call = ApiClient.getClient().GetClientDocumentsList(body, token);
            api.apiRequest(call, StepOneAccountCreationFragment.this, 10043, mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as callApi except for true as the first argument to executeJsonObjectRequest;
     * resendOTPListener uses it. With no network nothing is sent and isOtpValid becomes false.
     */
    private void callApiWithLoader(JSONObject jsonObject) {
        if (!Common.isNetworkAvailable(mActivity)) {
            isOtpValid =false;
        }
        if (Common.isNetworkAvailable(mActivity)) {
            executeJsonObjectRequest(true, Request.Method.POST, "https://api.fundsapp.example/api/ResendOTP", jsonObject.toString());
        }
    }

    /**
     * Sends or resends an OTP using the stored client email and phone, falling back to EMAIL_ID
     * and MOBILE_NO when the preferences are empty. It sets isOtpValid false first, so the next
     * nextEvent will verify. It leaves panStatus alone, so its reply is told apart through the otp
     * field, which the resend link sets to OTP_Resend before calling here.
     */
    private void callOTP() {

        Utils.showLog("callOTP_check"," OKOKOK");

        isOtpValid=false;

        int Lan = 1;

        String client_code = SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity);
        // Only the client code gets the "0" fallback here; Recipient_Code goes out exactly as
        // stored.
        if (client_code.equals(""))
            client_code = "0";

        try {
            JSONObject jsonObject = new JSONObject();
            if (!SharedPrefrenceDataMethods.getClientEmail("CLEINT EMAIL", mActivity).equals("")) {
                jsonObject.put("EmialId", SharedPrefrenceDataMethods.getClientEmail("CLEINT EMAIL", mActivity));
            }
            else{
                jsonObject.put("EmialId", EMAIL_ID);
            }
            if (!SharedPrefrenceDataMethods.getClientPhoneNo("CLIENT PHONE", mActivity).equals("")) {
                jsonObject.put("MobileNumber", SharedPrefrenceDataMethods.getClientPhoneNo("CLIENT PHONE", mActivity));
            } else {
                jsonObject.put("MobileNumber",MOBILE_NO);
            }
            // Same OtpType choice as RequestForOTP: role 5 gives the self types, any other role
            // the sub-broker types, each split by update versus creation.
            if (LoginRole == 5) {
                if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                    jsonObject.put("OtpType", "ProfileUpdateBySelf");
                } else {
                    jsonObject.put("OtpType", "SelfCreation");

                }
            } else {
                if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                    jsonObject.put("OtpType", "ProfileUpdateBySubBroker");

                } else {
                    jsonObject.put("OtpType", "SubBrokerClientCreation");

                }
            }
            jsonObject.put("Client_Code", client_code);
            jsonObject.put("Recipient_Code", SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", mActivity));
            jsonObject.put("LanguageId", SharedPrefrenceDataMethods.getLanguage("LANGUAGE", mActivity).equalsIgnoreCase("en") ? 1 : 2);
            jsonObject.put("Amount", "");
            String schemeName = "";
            // Builds a text summary of the selected schemes into schemeName, which is written only
            // to the error log; the request's Schemename is sent empty. Items after the first are
            // prefixed with " +%0D%0A ", a URL-encoded line break. Example: a non-liquid SIP of
            // 500 monthly on Fund A, then a non-liquid one-time buy of 1000 on Fund B, gives "SIP
            // of Rs. 500 monthly on Fund A +%0D%0A  and One Time buy of Rs. 1000 on Fund B",
            // because the "and" test looks at the whole string so far, not the current item.
            for (int i = 0; i < SchemeListManager.getSelectedSchemeList().size(); i++) {
                // Schemes whose type contains LIQUID in any letter case go to the else branch,
                // which describes the order from the scheme's global request bean instead of the
                // SIP fields.
                if (!SchemeListManager.getSelectedSchemeList().get(i).getSchemeType().toUpperCase().contains("LIQUID".toUpperCase())) {
                    if (i > 0) {
                        schemeName += " +%0D%0A ";
                    }
                    if (SchemeListManager.getSelectedSchemeList().get(i).isCheckSIP()) {
                        schemeName += "SIP of Rs. " + SchemeListManager.getSelectedSchemeList().get(i).getXsipTransaction().getINSTALLMENTAMOUNT() + " " + SchemeListManager.getSelectedSchemeList().get(i).getXsipTransaction().getFREQUENCYTYPE().toLowerCase();
                    }
                    if (SchemeListManager.getSelectedSchemeList().get(i).isCheckSIPOneTime()) {
                        if (schemeName.length() > 0) {
                            schemeName += " and One Time buy of Rs. " + SchemeListManager.getSelectedSchemeList().get(i).getXsipOneTimeOrderTransaction().getAMOUNT();
                        } else {
                            schemeName += "One Time buy of Rs. " + SchemeListManager.getSelectedSchemeList().get(i).getXsipOneTimeOrderTransaction().getAMOUNT();
                        }
                    }
                    schemeName += " on " + SchemeListManager.getSelectedSchemeList().get(i).getSchemeName();
                } else {
                    if (i > 0) {
                        schemeName += " +%0D%0A ";
                    }
                    // A sell-selected liquid item reads as a spread order: the purchase amount, or
                    // nothing when empty, then the sell amount or "All units", then the redeem
                    // date as formatted by Utility.changeInvestmentConfrim.
                    if (SchemeListManager.getSelectedSchemeList().get(i).getSchemeRequestGlobalBean().isSellSelected()) {

                        schemeName += "Spread order of " + (!TextUtils.isEmpty(SchemeListManager.getSelectedSchemeList().get(i).getSchemeRequestGlobalBean().getPurchaseAMOUNT()) ? "Rs. " + SchemeListManager.getSelectedSchemeList().get(i).getSchemeRequestGlobalBean().getPurchaseAMOUNT() : "")
                                + " on " + SchemeListManager.getSelectedSchemeList().get(i).getSchemeName() + ", "
                                + "sell " + (!TextUtils.isEmpty(SchemeListManager.getSelectedSchemeList().get(i).getSchemeRequestGlobalBean().getRedemptionAmount()) ? "Rs. " + SchemeListManager.getSelectedSchemeList().get(i).getSchemeRequestGlobalBean().getRedemptionAmount() : "All units") + " " + "on " + Utility.changeInvestmentConfrim(SchemeListManager.getSelectedSchemeList().get(i).getSchemeRequestGlobalBean().getRedeemDate());

                    } else {
                        schemeName += "One Time buy of Rs. " + SchemeListManager.getSelectedSchemeList().get(i).getSchemeRequestGlobalBean().getPurchaseAMOUNT();
                        schemeName += " on " + SchemeListManager.getSelectedSchemeList().get(i).getSchemeName();
                    }
                }

            }
            jsonObject.put("Schemename", "");
            Utility.logError("josn --- ", schemeName);
            // A resend passes true as the first argument and a first send false; the endpoint and
            // body are the same either way.
            if (otp==OTP.OTP_Resend) {
                executeJsonObjectRequest(true, Lan, "https://api.fundsapp.example/api/ResendOTP", jsonObject.toString());
            } else {
                executeJsonObjectRequest(false, Lan, "https://api.fundsapp.example/api/ResendOTP", jsonObject.toString());
            }
        } catch (Exception e) {
            Utility.saveExceptionLog(mActivity, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            e.printStackTrace();
        }
    }

    /**
     * Confirms the typed OTP against OTP_ID from the last send. otp is set to OTP_verify first so
     * that onSuccessResponse treats a status_code of 200 as success, sets isOtpValid and moves the
     * pager to the second page. It is reached only through varifyOTP, which has already checked
     * the length.
     */
    private void callOTPValidate() {
        otp=OTP.OTP_verify;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OTP_Id", OTP_ID);
            jsonObject.put("OTP", edt_otp.getText().toString());
            jsonObject.put("EmialId", edt_email.getText().toString());
            jsonObject.put("MobileNumber", edt_mobile.getText().toString());
            jsonObject.put("LanguageId", SharedPrefrenceDataMethods.getLanguage("LANGUAGE", mActivity).equalsIgnoreCase("en") ? 1 : 2);
            executeJsonObjectRequest(false, Request.Method.POST, "https://api.fundsapp.example/api/ConfirmOTP", jsonObject.toString());
        } catch (Exception e) {
            Utility.saveExceptionLog(mActivity, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            e.printStackTrace();
        }
    }

    /**
     * Looks up a PAN with client code "0", the typed mobile and the stored sub-broker id, sent
     * through executeJsonObjectRequest_Encrypt. Gson is built with HTML escaping off, so
     * characters such as < and & are written as they are rather than as unicode escapes. Callers
     * set panStatus before calling so the reply is filed as the applicant's or the guardian's.
     */
    private void callPanCardApi(String pancard_number) {
        PanCheck panCheckBean=new PanCheck();
        panCheckBean.setClientCode("0");
        panCheckBean.setMobileNumber(edt_mobile.getText().toString());
        panCheckBean.setPanNumber(pancard_number.trim());
        panCheckBean.setSubBrokerCode(SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", mActivity));
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String jsonData = gson.toJson(panCheckBean);
        Utility.logError("JSON", jsonData);
        executeJsonObjectRequest_Encrypt(false, Request.Method.POST, "https://api.fundsapp.example/api/PanCheck_S", jsonData);
    }

    /**
     * Locks or unlocks a name field: disabled fields are also made unclickable and drawn in the
     * second black shade, enabled ones in plain black.
     */
    private void changeEditTextState(CustomRobotoRegularEdittextLength editText, boolean isEnable) {
        editText.setClickable(isEnable);
        editText.setEnabled(isEnable);
        editText.setTextColor(isEnable ? mActivity.getResources().getColor(R.color.Ralvodex_TextColorBlack) : mActivity.getResources().getColor(R.color.Ralvodex_BlackColor_2));
    }

    /**
     * Factory for this page; the three listeners are set here through private setters. ageListener
     * and signatureChequeListener are null-checked before each use.
     */
    public static StepOneAccountCreationFragment getInstance(
            AgeListener ageListener,
            TaxStatusListener taxStatusListener,
            SignatureChequeListener signatureChequeListener) {
        StepOneAccountCreationFragment accountCreationStepOneFragment = new StepOneAccountCreationFragment();
        accountCreationStepOneFragment.setAgeListener(ageListener);
        accountCreationStepOneFragment.setTaxStatusListener(taxStatusListener);
        accountCreationStepOneFragment.setSignatureChequeListener(signatureChequeListener);
        return accountCreationStepOneFragment;
    }

    /**
     * Joins trimmed first, middle and last names with single spaces, skipping an empty middle
     * name. Example: "Jo", "", "Lee" gives "Jo Lee", and with middle "K" gives "Jo K Lee". The
     * space after the first name is always added, so an empty last name leaves a trailing space
     * and all-empty input gives a single space.
     */
    public static String getPersonFullName(CustomRobotoRegularEdittextLength edt_firstName, CustomRobotoRegularEdittextLength edt_midName, CustomRobotoRegularEdittextLength edt_lastName) {
        String fullName = "";
        String firstName = edt_firstName.getText().toString().trim();
        String midName = edt_midName.getText().toString().trim();
        String lastName = edt_lastName.getText().toString().trim();
        StringBuilder builder = new StringBuilder();
        builder.append(firstName);
        builder.append(" ");
        if (!TextUtils.isEmpty(midName)) {
            builder.append(midName);
            builder.append(" ");
        }
        builder.append(lastName);
        fullName = builder.toString();
        return fullName;
    }
    /**
     * Hides the header error only when all five field flags are false and the header is currently
     * visible; with any flag still true it does nothing.
     */
    private void handleHeaderError(){
        if (!isPANError&&!isNameError&&!isEmailError&&!isMobileError&&!isDOBError) {
            if (tvErrorMessage!=null) {
                if (tvErrorMessage.getVisibility()==View.VISIBLE) {
                    tvErrorMessage.setVisibility(View.GONE);

                }
            }
        }
    }
    /**
     * Sets up the bound input views: input filters and capitals, a role-5 prefill from
     * preferences, the two PAN watchers, OTP enabling by action type and role, and the resend and
     * draft click handlers. It relies on LoginRole already being read, which onActivityCreated
     * does just before calling it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(View view) {
        txt_kyc_status.setVisibility(View.VISIBLE);
        // AllCaps turns typed letters upper-case and LengthFilter stops input at 10 characters, so
        // the PAN watchers never see more than 10.
        edtAaplicantTwoPanNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        edt_gaurdian_pan_number.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        edtAaplicantTwoPekrnNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        edt_first_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        edt_mid_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        edt_last_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        edt_gaurdian_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        activity_main = view.findViewById(R.id.activity_main);
        try {
            // Prefill runs only for role 5 outside family creation when the client bean is
            // missing, has no client master, or has an empty or "0" client code. The null tests
            // come first in the || chain, so later getters are only reached when the earlier parts
            // are non-null.
            if (!((AccountCreationActivity) mActivity).family_client_creation) {
                if (LoginRole == 5) {
                    if (((AccountCreationActivity) mActivity).clientCreationBean == null ||
                            ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD() == null ||
                            ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE() == null ||
                            TextUtils.isEmpty(((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE()) ||
                            ((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE().equalsIgnoreCase("0")) {
                        // Name fields are filled only when a first name is stored. With a stored
                        // email, focus goes to the PAN field when a phone is also stored and to
                        // the mobile field when it is not.
                        if (!TextUtils.isEmpty(SharedPrefrenceDataMethods.getClientName("CLEINT NAME", mActivity))) {
                            edt_first_name.setText(SharedPrefrenceDataMethods.getClientName("CLEINT NAME", mActivity));
                            edt_mid_name.setText(SharedPrefrenceDataMethods.getClientName("CLIENT MID NAME", mActivity));
                            edt_last_name.setText(SharedPrefrenceDataMethods.getClientName("CLIENT LAST NAME", mActivity));
                            edt_first_name.setEnabled(true);
                            edt_mid_name.setEnabled(true);
                            edt_last_name.setEnabled(true);
                            edt_first_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                            edt_mid_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                            edt_last_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                            AccountCreationActivity.setTabHighLight(mActivity, tab1Pan, tab1Pekrn, edtAaplicantTwoPanNumber, edtAaplicantTwoPekrnNumber, true);
                        }


                        if (!TextUtils.isEmpty(SharedPrefrenceDataMethods.getClientEmail("CLEINT EMAIL", mActivity))) {
                            edt_email.setText(SharedPrefrenceDataMethods.getClientEmail("CLEINT EMAIL", mActivity));
                            edt_email.setEnabled(true);
                            edt_first_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                            edt_mid_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                            edt_last_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                            if (!TextUtils.isEmpty(SharedPrefrenceDataMethods.getClientPhoneNo("CLIENT PHONE",mActivity ))) {
                                edt_mobile.setText(SharedPrefrenceDataMethods.getClientPhoneNo("CLIENT PHONE",mActivity ));
                                edt_mobile.setEnabled(true);
                                edt_first_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                                edt_mid_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                                edt_last_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                                edtAaplicantTwoPanNumber.setEnabled(true);
                                edtAaplicantTwoPanNumber.requestFocus();
                            }else{
                                edt_mobile.requestFocus();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        edtAaplicantTwoPanNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text of 1 to 10 characters resets the label to "KYC: Not Verified" in red,
                // so editing a verified PAN drops the verified label until a new lookup replies;
                // empty text clears the label.
                String str = edtAaplicantTwoPanNumber.getText().toString();
                if (str != null && str.length() <=10 && str.length() > 0) {
                    txt_kyc_status.setText("KYC: Not Verified");
                    txt_kyc_status.setTextColor(getResources().getColor(R.color.bpRed));
                } else {
                    txt_kyc_status.setText("");
                }

                pinValidation(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An error shown by validationForEdit disappears on the first edit, and its flag
                // is cleared so the header error can go too.
                if (tvPANError!=null) {
                    if (tvPANError.getVisibility()==View.VISIBLE) {
                        tvPANError.setText("");
                        tvPANError.setVisibility(View.GONE);
                        isPANError=false;
                        handleHeaderError();
                    }
                }
                // a non-null tag means the text is being filled in programmatically
                if (edtAaplicantTwoPanNumber.getTag() == null) {
                    String str = edtAaplicantTwoPanNumber.getText().toString();
                    // The tax status filter uses the PAN's fourth character. Example: "ABCPE1234F"
                    // has length 10, so it is looked up as the applicant's PAN and
                    // setTaxStatusData gets "P"; "ABCP" gets "P" as its last character; "AB"
                    // resets to all rows; lengths 5 to 9 also use index 3. With no network a full
                    // PAN starts no lookup and leaves the filter unchanged.
                    if (str.length() == 10) {
                        if (Common.isNetworkAvailable(mActivity)) {
                            panStatus=PanStatus.APP_ONE;
                            callPanCardApi(str);
                           char ch = edtAaplicantTwoPanNumber.getText().toString().charAt(3);
                            setTaxStatusData(String.valueOf(ch));
                        }
                    } else if (str.length() == 4) {
                        String onechar = str.substring(str.length() - 1);
                        setTaxStatusData(onechar);
                    } else if (str.length() < 4) {
                        setTaxStatusData("");
                    } else {
                        char ch = edtAaplicantTwoPanNumber.getText().toString().charAt(3);
                        setTaxStatusData(String.valueOf(ch));
                    }
                }
            }
        });
        // Shows the incorrect-KYC icon beside any non-empty guardian PAN and removes it when
        // empty; at exactly 10 characters it starts a lookup with panStatus GUARDIAN. Unlike the
        // applicant watcher it does not touch the tax status filter.
        edt_gaurdian_pan_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = edt_gaurdian_pan_number.getText().toString();
                if (str != null && str.length() <= 10 && str.length() > 0) {
                    edt_gaurdian_pan_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                } else {
                    edt_gaurdian_pan_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edt_gaurdian_pan_number.getTag() == null) {
                    String str = edt_gaurdian_pan_number.getText().toString();
                    if (str.length() == 10) {
                        if (str != null && str.length() > 0) {
                            if (Common.isNetworkAvailable(mActivity)) {
                                panStatus = PanStatus.GUARDIAN;
                                callPanCardApi(str);
                            }
                        }
                    }
                }
            }
        });

        try {
            if (((AccountCreationActivity)mActivity).getActionType() != null) {
                // On creation, roles 2, 3 and 4 always get the OTP input, resend link and PAN
                // input; role 5 gets OTP only when the stored login type is 1, otherwise the OTP
                // hint is greyed out. Other roles leave these views as the layout sets them.
                if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_CREATION)) {
                    if (LoginRole == 4 || LoginRole == 3 || LoginRole == 2) {
                        edt_otp.setEnabled(true);
                        tv_resend_otp.setEnabled(true);
                        edtAaplicantTwoPanNumber.setEnabled(true);
                        AccountCreationActivity.setTabHighLight(mActivity, tab1Pan, tab1Pekrn, edtAaplicantTwoPanNumber, edtAaplicantTwoPekrnNumber, true);
                    } else if (LoginRole == 5) {
                        if (SharedPrefrenceDataMethods.getLoginType("LOGIN TYPE", mActivity) == 1) {
                            edt_otp.setEnabled(true);
                            tv_resend_otp.setEnabled(true);
                        } else {
                            edt_otp.setEnabled(false);
                            tv_resend_otp.setEnabled(false);
                            edt_otp.setHintTextColor(ContextCompat.getColor(mActivity, R.color.color_929091));
                        }
                    }

                    // Initial filter: a PAN longer than 4 characters filters by its fourth
                    // character, anything shorter shows every row.
                    if (!edtAaplicantTwoPanNumber.getText().toString().equals("") && edtAaplicantTwoPanNumber.getText().length() > 4) {
                        char ch = edtAaplicantTwoPanNumber.getText().toString().charAt(3);
                        setTaxStatusData(String.valueOf(ch));
                    } else {
                        setTaxStatusData("");
                    }
                } else if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                    // On update, role 5 gets OTP input only for a client whose code is present and
                    // not "0"; every other role always gets it.
                    if (LoginRole == 5) {
                        if (((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE() != null &&
                                !TextUtils.isEmpty(((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE())&&
                                !((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE().equalsIgnoreCase("0")) {
                            edt_otp.setEnabled(true);
                            tv_resend_otp.setEnabled(true);
                        }else{
                            edt_otp.setEnabled(false);
                            tv_resend_otp.setEnabled(false);
                            edt_otp.setHintTextColor(ContextCompat.getColor(mActivity, R.color.color_929091));
                        }
                    }else{
                        edt_otp.setEnabled(true);
                        tv_resend_otp.setEnabled(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The mobile and email views report back through otpResponseListener and otpEmailListener
        // on this fragment.
        edt_mobile.setOtpResponseListener(this);
        edt_email.setemailOtpListener(this);
        // Sets otp to OTP_Resend before callOTP so the reply's message is shown, and empties the
        // OTP input for the new code.
        tv_resend_otp.setOnClickListener(v->{
            otp=OTP.OTP_Resend;
            callOTP();
            edt_otp.setText("");
        });
        tvBtnDraft = view.findViewById(R.id.tvBtnDraft);
        // Hands draft saving to the host activity.
        tvBtnDraft.setOnClickListener(v->{
            ((AccountCreationActivity)mActivity).saveClientAsDraft();
        });
    }

    /**
     * Checks PAN shape position by position: indexes 0 to 4 and 9 must be letters and 5 to 8
     * digits. Example: "ABCPE1234F" passes, while "ABCP51234F" fails at index 4. Partial input is
     * checked as typed, so "ABC1" is flagged for the digit at index 3. Each failing position sets
     * the same error message.
     */
    private void pinValidation(CharSequence charSequence) {
        if (!charSequence.toString().isEmpty() && charSequence.length() > 0) {
            for (int i = 0; i < charSequence.length(); i++) {
                if (i >= 5 && i < 9) {
                    if (!Character.isDigit(charSequence.charAt(i))) {
                        edtAaplicantTwoPanNumber.setError(requireActivity().getResources().getString(R.string.enter_correct_pin));
                    }
                } else {
                    if (!Character.isLetter(charSequence.charAt(i))) {
                        edtAaplicantTwoPanNumber.setError(requireActivity().getResources().getString(R.string.enter_correct_pin));
                    }
                }
            }
        }
    }

    /**
     * Fills the form from an existing client for the update flow and derives state from it:
     * isOtpValid from the mobile status, isMinor from the stored guardian details, pan_status and
     * the KYC label from the stored PAN statuses, the PAN or PEKRN tab, and the tax status filter.
     * It also writes the phone, email and mobile to preferences for later OTP calls. Any
     * exception, such as a null tax status or a short date string, is caught at the end and skips
     * every remaining step.
     */
    private void setAccountUpdationData(ClientCreationBean clientCreationBean) {
        try {
            if (clientCreationBean.getClientMasterMFD() != null && clientCreationBean.getClientMasterMFD().getCLIENTCODE() != null ) {
                // Edits are opened for a client with a code other than "0"; a Completed profile
                // status keeps PAN, date of birth and email locked.
                if(clientCreationBean.getClientMasterMFD().getCLIENTCODE() != null && !clientCreationBean.getClientMasterMFD().getCLIENTCODE().equalsIgnoreCase("0")){
                    accountUpdationClintCodeZero=AccountUpdationClintCodeZero.CLIENT_ZERO;
                    edt_mobile.setEnabled(true);
                    edt_first_name.setEnabled(true);
                    edt_first_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                    edt_mid_name.setEnabled(true);
                    edt_mid_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                    edt_last_name.setEnabled(true);
                    edt_last_name.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                    if (SharedPrefrenceDataMethods.getClientProfileStatus("SET PROFILE_STATUS", mActivity).equalsIgnoreCase("Completed")) {
                        edtAaplicantTwoPanNumber.setEnabled(false);
                        edt_dob.setEnabled(false);
                        edt_email.setEnabled(false);
                    } else {
                        edtAaplicantTwoPanNumber.setEnabled(true);
                        edt_dob.setEnabled(true);
                        edt_email.setEnabled(true);
                    }
                    edtAaplicantTwoPanNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.color_c7c7c7));
                    edtAaplicantTwoPekrnNumber.setEnabled(true);
                    edtAaplicantTwoPekrnNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.color_c7c7c7));
                    edt_dob.setTextColor(ContextCompat.getColor(mActivity, R.color.color_c7c7c7));
                    edt_mobile.setEnabled(true);
                    edt_mobile.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                    edt_mobile.setHintTextColor(ContextCompat.getColor(mActivity, R.color.color_363636));
                    edt_email.setTextColor(ContextCompat.getColor(mActivity, R.color.color_000000));
                    edt_email.setHintTextColor(ContextCompat.getColor(mActivity, R.color.color_363636));

                    // Pressing Next on the OTP keyboard jumps to the PAN field; this is only wired
                    // for clients passing the test above.
                    edt_otp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                edtAaplicantTwoPanNumber.requestFocus();
                                return true;
                            }
                            return false;
                        }
                    });
                }
                // A mobile status of 1 counts the stored mobile as verified, so nextEvent skips
                // OTP verification; any other value forces it.
                if(clientCreationBean.getMobile_status()==1){
                    isOtpValid =true;
                }else{
                    isOtpValid =false;
                }
                edt_first_name.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1())?"":clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1());
                edt_mid_name.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getPrimaryHolderMiddleName())?"":clientCreationBean.getClientMasterMFD().getPrimaryHolderMiddleName());
                edt_last_name.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getPrimaryHolderLastName())?"":clientCreationBean.getClientMasterMFD().getPrimaryHolderLastName());

                edt_email.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTEMAIL())? "" : clientCreationBean.getClientMasterMFD().getCLIENTEMAIL());
                EMAIL_ID=(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTEMAIL())? "" : clientCreationBean.getClientMasterMFD().getCLIENTEMAIL());

                SharedPrefrenceDataMethods.setClientPhoneNo((TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCMMOBILE())? "" : clientCreationBean.getClientMasterMFD().getCMMOBILE()),mActivity,"CLIENT PHONE");
                edt_mobile.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCMMOBILE())? "" : clientCreationBean.getClientMasterMFD().getCMMOBILE());
                MOBILE_NO=(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCMMOBILE())? "" : clientCreationBean.getClientMasterMFD().getCMMOBILE());

                // the tag keeps the text watchers from starting a PAN lookup while filling in
                edt_gaurdian_pan_number.setTag("arbitrary value");
                edt_gaurdian_pan_number.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTGUARDIANPAN())?"": clientCreationBean.getClientMasterMFD().getCLIENTGUARDIANPAN());
                edt_gaurdian_pan_number.setTag(null);
                edt_gaurdian_name.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTFATHERHUSBANDGUARDIAN())?"": clientCreationBean.getClientMasterMFD().getCLIENTFATHERHUSBANDGUARDIAN());
                edtAaplicantTwoPanNumber.setTag("arbitrary value");
                edtAaplicantTwoPanNumber.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTPAN())?"": clientCreationBean.getClientMasterMFD().getCLIENTPAN());
                edtAaplicantTwoPanNumber.setTag(null);
                edtAaplicantTwoPekrnNumber.setTag("arbitrary value");
                edtAaplicantTwoPekrnNumber.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getClientPekrn())?"": clientCreationBean.getClientMasterMFD().getClientPekrn());
                edtAaplicantTwoPekrnNumber.setTag(null);
                edt_dob.setText(TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTDOB())? "" : clientCreationBean.getClientMasterMFD().getCLIENTDOB());

                // The minor check runs only for clients with a stored guardian PAN. Example:
                // "05/07/2010" gives day 5, month 6 (zero-based) and year 2010; an empty part
                // becomes 0. When Utils.onDateSetCheck returns false, a dialog that cannot be
                // cancelled asks for updated details, and its OK reports the age change and clears
                // and hides the guardian fields.
                if (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTGUARDIANPAN())) {
                    Utils.showLog("date", " --> " + clientCreationBean.getClientMasterMFD().getCLIENTDOB());
                    String[] splitDate = clientCreationBean.getClientMasterMFD().getCLIENTDOB().split("/");

                    int day = splitDate[0].equals("") ? 0 : Integer.parseInt(splitDate[0]);
                    int month = splitDate[1].equals("") ? 0 : Integer.parseInt(splitDate[1])-1;
                    int year = splitDate[2].equals("") ? 0 : Integer.parseInt(splitDate[2]);
                    boolean isMinors = Utils.onDateSetCheck(year, month, day);
                    if (!isMinors) {
                        String advisor="";
                        // The closing line of the message names the advisor for role 5 and the
                        // relationship manager for every other role.
                        if(LoginRole==5){
                            advisor="Advisor.";
                        }else{
                            advisor="Relationship Manager.";
                        }
                        String message=clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1()+" is no longer a minor. Kindly update below details: \n 1.PAN details. \n 2. Nominee Details. \n 3. Account Holding Type as Individual. \n 4. Bank details. \n\n Note: Incase you need more help please contact your "+advisor;
                        android.app.AlertDialog.Builder alertDialogBuilderUserName = new android.app.AlertDialog.Builder(mActivity);
                        alertDialogBuilderUserName.setCancelable(
                                false);
                        alertDialogBuilderUserName.setMessage(message);
                        alertDialogBuilderUserName.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (ageListener != null) {
                                            ageListener.onAgeChange(1, false);
                                        }
                                        isMinor = false;
                                        edt_gaurdian_name.setText("");
                                        edt_gaurdian_pan_number.setText("");
                                        edt_gaurdian_name.setVisibility(View.GONE);
                                        edt_gaurdian_pan_number.setVisibility(View.GONE);

                                    }
                                });

                        alertDialogBuilderUserName.show();

                    }
                }
                // The preference keys start with a space; otpEmailListener and otpResponseListener
                // clear the same keys, so the strings must stay identical.
                SharedPrefrenceDataMethods.setEmailID(edt_email.getText().toString(), mActivity, " EMAIL_ID");
                SharedPrefrenceDataMethods.setMobileNo(edt_mobile.getText().toString(), mActivity, " MOBILE NUMBER");

                // Both guardian name and guardian PAN must be present for the client to count as a
                // minor; tax status "03" still hides the guardian fields.
                if (!edt_gaurdian_pan_number.getText().toString().isEmpty() && !edt_gaurdian_name.getText().toString().isEmpty()) {

                    if(clientCreationBean.getClientMasterMFD()!=null) {
                        if (!clientCreationBean.getClientMasterMFD().getCLIENTTAXSTATUS().equalsIgnoreCase("03")) {
                            edt_gaurdian_pan_number.setVisibility(View.VISIBLE);
                            edt_gaurdian_name.setVisibility(View.VISIBLE);
                        } else {
                            edt_gaurdian_pan_number.setVisibility(View.GONE);
                            edt_gaurdian_name.setVisibility(View.GONE);
                        }
                    }
                    isMinor = true;
                } else {
                    edt_gaurdian_pan_number.setVisibility(View.GONE);
                    edt_gaurdian_name.setVisibility(View.GONE);
                    isMinor = false;
                }


                // A one-PAN status of 0 shows Not Verified and any other value counts as verified.
                // The guardian check below runs after it and overwrites pan_status when a guardian
                // PAN exists, so the guardian result is the one kept.
                if (edtAaplicantTwoPanNumber.getText().toString().length() > 0 && clientCreationBean.getOne_pan_status() == 0) {
                    txt_kyc_status.setText("KYC: Not Verified");
                    txt_kyc_status.setTextColor(getResources().getColor(R.color.bpRed));
                    pan_status = false;
                } else if (edtAaplicantTwoPanNumber.getText().toString().length() > 0) {
                    txt_kyc_status.setText("KYC: Verified");
                    txt_kyc_status.setTextColor(getResources().getColor(R.color.color_0C9A21));
                    pan_status = true;
                }

                if (edt_gaurdian_pan_number.getText().toString().length() > 0 && clientCreationBean.getGuardian_pan_status() == 0) {
                    edt_gaurdian_pan_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_incorrect, 0);
                    pan_status = false;
                } else if (edt_gaurdian_pan_number.getText().toString().length() > 0) {
                    edt_gaurdian_pan_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_correct, 0);
                    pan_status = true;
                }

                // A stored PAN selects the PAN tab, otherwise the PEKRN tab.
                if (clientCreationBean.getClientMasterMFD().getCLIENTPAN().trim().length() > 0) {
                    AccountCreationActivity.setTabHighLight(mActivity, tab1Pan, tab1Pekrn, edtAaplicantTwoPanNumber, edtAaplicantTwoPekrnNumber, true);
                } else {
                    AccountCreationActivity.setTabHighLight(mActivity, tab1Pekrn, tab1Pan, edtAaplicantTwoPanNumber, edtAaplicantTwoPekrnNumber, false);
                }

            }
            // The filter runs after the fields are filled and isMinor is set, because
            // setTaxStatusData reads isMinor to narrow a minor's list to the stored code "02".
            if (edtAaplicantTwoPanNumber != null && edtAaplicantTwoPanNumber.getText().length() > 4) {
                char ch = edtAaplicantTwoPanNumber.getText().toString().charAt(3);
                setTaxStatusData(String.valueOf(ch));
            } else {
                setTaxStatusData("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAgeListener(AgeListener ageListener) {
        this.ageListener = ageListener;
    }

    private void setSignatureChequeListener(SignatureChequeListener signatureChequeListener) {
        this.signatureChequeListener = signatureChequeListener;
    }

    /**
     * Reloads the tax status rows from the database and fills the spinner. An empty PanChar shows
     * every row; otherwise only rows whose PANChar equals it, ignoring case and surrounding
     * spaces, are kept, and if none match the adapter is not changed. For a minor whose stored tax
     * status is "02" the list is cut further to that one row. The first row is then selected: its
     * code goes to taxStatusListener and tax_status, the document list is fetched, and guardian
     * fields show only for a minor whose code is not "03".
     */
    private void setTaxStatusData(String PanChar) {
        try {
            taxStatusArrayListNew = new ArrayList<>();
            taxStatusArrayList = databaseManager.getTaxStatusList();
            if (PanChar.equals("")) {
                taxStatusAdapter = new TaxStatusAdapter(mActivity, taxStatusArrayList);
                spinner_tax_status.setAdapter(taxStatusAdapter);
            } else {
                if (taxStatusArrayListNew != null && taxStatusArrayListNew.size() > 0) {
                    taxStatusArrayListNew.clear();
                }
                // Each match is copied into a new TaxStatus carrying only code, name, category and
                // PAN character.
                for (int i = 0; i < taxStatusArrayList.size(); i++) {
                    if (taxStatusArrayList.get(i).getPANChar() != null && taxStatusArrayList.get(i).getPANChar().trim().equalsIgnoreCase(PanChar.trim())) {
                        TaxStatus taxStatus = new TaxStatus();
                        taxStatus.setTaxCode(taxStatusArrayList.get(i).getTaxCode());
                        taxStatus.setTaxStatus(taxStatusArrayList.get(i).getTaxStatus());
                        taxStatus.setCategory(taxStatusArrayList.get(i).getCategory());
                        taxStatus.setPANChar(taxStatusArrayList.get(i).getPANChar());
                        taxStatusArrayListNew.add(taxStatus);
                    }
                }

                // taxStatusArrayList is replaced in place with the matches so that positions used
                // by the selection listener line up with the rows the adapter shows.
                if (taxStatusArrayListNew != null && taxStatusArrayListNew.size() > 0) {
                    taxStatusArrayList.clear();
                    taxStatusArrayList.addAll(taxStatusArrayListNew);
                    if (taxStatusAdapter != null) {
                        taxStatusAdapter.refresh(taxStatusArrayListNew);
                    } else {
                        taxStatusAdapter = new TaxStatusAdapter(mActivity, taxStatusArrayListNew);
                        spinner_tax_status.setAdapter(taxStatusAdapter);
                    }
                }
            }
            if (isMinor) {
                if (((AccountCreationActivity)mActivity).clientCreationBean != null) {
                    if (((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD() != null) {
                        // Applies only when the host's stored tax status is exactly "02"; the
                        // matching row's index is selected before the list is cut down to it.
                        if (((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD().getCLIENTTAXSTATUS().equalsIgnoreCase("02")) {
                            taxStatusArrayListNew.clear();
                            if (taxStatusArrayList != null && taxStatusArrayList.size() > 0) {
                                for (int i = 0; i < taxStatusArrayList.size(); i++) {
                                    if (((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD().getCLIENTTAXSTATUS().equalsIgnoreCase(taxStatusArrayList.get(i).getTaxCode())) {
                                        spinner_tax_status.setSelection(i);
                                        spinner_tax_status.setSelected(true);
                                        TaxStatus taxStatus = new TaxStatus();
                                        taxStatus.setTaxCode(taxStatusArrayList.get(i).getTaxCode());
                                        taxStatus.setTaxStatus(taxStatusArrayList.get(i).getTaxStatus());
                                        taxStatus.setCategory(taxStatusArrayList.get(i).getCategory());
                                        taxStatus.setPANChar(taxStatusArrayList.get(i).getPANChar());
                                        taxStatusArrayListNew.add(taxStatus);
                                        break;
                                    }
                                }

                                if (taxStatusArrayListNew.size() > 0) {
                                    taxStatusArrayList.clear();
                                    taxStatusArrayList.addAll(taxStatusArrayListNew);
                                    if (taxStatusAdapter != null) {
                                        taxStatusAdapter.refresh(taxStatusArrayListNew);
                                    } else {
                                        taxStatusAdapter = new TaxStatusAdapter(mActivity, taxStatusArrayListNew);
                                        spinner_tax_status.setAdapter(taxStatusAdapter);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only when the adapter has rows; position 0 of taxStatusArrayList is taken as
            // the adapter's first row.
            if (spinner_tax_status != null && spinner_tax_status.getAdapter() != null && spinner_tax_status.getAdapter().getCount() > 0) {
                taxStatusListener.onTaxStatusChange(taxStatusArrayList.get(0).getTaxCode());
                tax_status = taxStatusArrayList.get(0).getTaxCode();
                spinner_tax_status.setSelection(0);
                spinner_tax_status.setSelected(true);
                apiForGetClientDocumentsList(taxStatusArrayList.get(0).getTaxCode());
                if (isMinor) {
                    if (tax_status.equals("03")) {
                        edt_gaurdian_name.setVisibility(View.GONE);
                        edt_gaurdian_pan_number.setVisibility(View.GONE);
                    } else {
                        edt_gaurdian_name.setVisibility(View.VISIBLE);
                        edt_gaurdian_pan_number.setVisibility(View.VISIBLE);
                    }
                } else {
                    edt_gaurdian_name.setVisibility(View.GONE);
                    edt_gaurdian_pan_number.setVisibility(View.GONE);
                }
            }
            // Each call installs a new item-selected listener. Selecting a row repeats the
            // first-row steps: report the code, store it in tax_status, set guardian visibility
            // and fetch the document list for that code.
            if (spinner_tax_status != null) {
                spinner_tax_status.setOnItemSelectedListener((parent, view, position, id) -> {
                    taxStatusListener.onTaxStatusChange(taxStatusArrayList.get(position).getTaxCode());
                    tax_status = taxStatusArrayList.get(position).getTaxCode();
                    Utils.showLog("StepThreeAccountCreationFragment", "getTAXSTATUS->  getCODE " + tax_status);

                    if (isMinor) {
                        if (tax_status.equals("03")) {
                            edt_gaurdian_name.setVisibility(View.GONE);
                            edt_gaurdian_pan_number.setVisibility(View.GONE);
                        } else {
                            edt_gaurdian_name.setVisibility(View.VISIBLE);
                            edt_gaurdian_pan_number.setVisibility(View.VISIBLE);
                        }
                    } else {
                        edt_gaurdian_name.setVisibility(View.GONE);
                        edt_gaurdian_pan_number.setVisibility(View.GONE);
                    }
                    apiForGetClientDocumentsList(taxStatusArrayList.get(position).getTaxCode());
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTaxStatusListener(TaxStatusListener taxStatusListener) {
        this.taxStatusListener = taxStatusListener;
    }

    /**
     * Shows a full-screen alert with no title describing the client's sync state. With no sync
     * message and no sync code, IsSync "3" gives the data-not-completed text and any other value
     * the not-synced text; otherwise the server's sync message is shown as is. The window
     * attributes are copied after show() and widened to MATCH_PARENT, and the OK card only
     * dismisses the dialog.
     */
    private static void showDialogForErrorClientStatus(Activity activity, ClientCreationBean clientCreationBean) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_save_data);
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        CardView btnOk = dialog.findViewById(R.id.card_lyt_continue);
        CustomRobotoRegularTextView tvMsg = dialog.findViewById(R.id.txt_mesg);
        CustomRobotoRegularTextView tvTitle = dialog.findViewById(R.id.txt_title);
        if (TextUtils.isEmpty(clientCreationBean.getSyncMessage()) && TextUtils.isEmpty(clientCreationBean.getSyncCode())) {

            if ("3".equalsIgnoreCase(clientCreationBean.getIsSync())) {
                tvMsg.setText(activity.getString(R.string.Data_not_completed));
            } else {
                tvMsg.setText(activity.getString(R.string.str_not_synced_client));
            }
        } else {
            tvMsg.setText(clientCreationBean.getSyncMessage());
        }
        tvTitle.setText(activity.getString(R.string.str_Alert));
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Marks missing fields in place for the update flow instead of showing a dialog: PAN (only
     * when not a minor), name, email, mobile and date of birth. Each field found filled clears its
     * error flag, and the header error shows if any field is missing. It then adds watchers that
     * clear the name, email and mobile errors on the first edit; each call adds another set, since
     * a TextView keeps every watcher added to it.
     */
    private void validationForEdit() {
        try {
            boolean apiValidate= false;
            if (!isMinor && edtAaplicantTwoPanNumber != null && TextUtils.isEmpty(edtAaplicantTwoPanNumber.getText().toString())) {
                tvPANError.setVisibility(View.VISIBLE);
                tvPANError.setText(mActivity.getString(R.string.pan_number));
                apiValidate=true;
            } else {
                tvPANError.setText("");
                tvPANError.setVisibility(View.GONE);
                isPANError=false;
            }
            if (edt_first_name != null && TextUtils.isEmpty(edt_first_name.getText().toString())) {
                tlFullName.setError(mActivity.getString(R.string.full_name));
                apiValidate=true;
            }else{
                tlFullName.setError(null);
                isNameError=false;
            }
            if (edt_email != null && TextUtils.isEmpty(edt_email.getText().toString())) {
                tlEmail.setError(mActivity.getString(R.string.email));
                apiValidate=true;
            }else{
                tlEmail.setError(null);
                isEmailError=false;
            }
            if (edt_mobile != null && TextUtils.isEmpty(edt_mobile.getText().toString())) {
                tlMobile.setError(mActivity.getString(R.string.mobile));
                apiValidate=true;
            }else{
                tlMobile.setError(null);
                isMobileError=false;
            }
            if (edt_dob != null && TextUtils.isEmpty(edt_dob.getText().toString())) {
                tvDOBError.setVisibility(View.VISIBLE);
                tvDOBError.setText(mActivity.getString(R.string.dob));
                apiValidate=true;
            }else{
                tvDOBError.setText("");
                tvDOBError.setVisibility(View.GONE);
                isDOBError=false;
            }

            if(apiValidate){
                if (tvErrorMessage!=null) {
                    tvErrorMessage.setVisibility(View.VISIBLE);
                }

            }else{
                if (tvErrorMessage!=null) {
                    tvErrorMessage.setVisibility(View.GONE);
                }
            }
            edt_first_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    tlFullName.setError(null);
                    isNameError=false;
                    handleHeaderError();
                }
            });
            edt_email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    tlEmail.setError(null);
                    isEmailError=false;
                    handleHeaderError();
                }
            });
            edt_mobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    tlMobile.setError(null);
                    isMobileError=false;
                    handleHeaderError();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the OTP for checking only when exactly four characters are typed; any other length
     * shows the OTP hint text as a dialog instead.
     */
    private void varifyOTP() {
        String otp = edt_otp.getText().toString();
        if (!TextUtils.isEmpty(otp) && otp.length() == 4) {
            callOTPValidate();
        } else {
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.hint_OTP));
        }
    }

    /**
     * Sends an OTP request with false as the first argument; with no network nothing is sent and
     * isOtpValid becomes false, so nextEvent will try to verify.
     */
    public void callApi(JSONObject jsonObject) {
        if (!Common.isNetworkAvailable(mActivity)) {
            isOtpValid =false;
        }
        if (Common.isNetworkAvailable(mActivity)) {
            executeJsonObjectRequest(false, Request.Method.POST, "https://api.fundsapp.example/api/ResendOTP", jsonObject.toString());
        }
    }

    /**
     * Opens the date picker for the date of birth, limited to the range from 100 years ago up to
     * today, after hiding the keyboard. The preselected date is the stored client date of birth
     * when one exists (the text "null" counts as none), else the last picked date, else today
     * minus 25 years. A stored date that fails to parse is caught and leaves the previous
     * preselection.
     */
    @OnClick({R.id.edt_dob})
    public void dateOfBirthSet() {

        MonthAdapter.CalendarDay minDate = null;
        MonthAdapter.CalendarDay maxDate = null;
        try {
            calendar = Calendar.getInstance();
            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mActivity.findViewById(R.id.edt_dob).getWindowToken(), 0);
            minDate = new MonthAdapter.CalendarDay(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            maxDate = new MonthAdapter.CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            String dob_str = "";
            if (((AccountCreationActivity)mActivity).clientCreationBean != null) {
                if (((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD() != null) {
                    if (((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD().getCLIENTDOB() != null && !((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD().getCLIENTDOB().equalsIgnoreCase("null")) {
                        dob_str = ((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD().getCLIENTDOB();
                    }
                }
            }
            if (dob_str.isEmpty()) {
                if (!isDateSelected){
                    setYear = calendar.get(Calendar.YEAR) - 25;
                    setMonth = calendar.get(Calendar.MONTH);
                    setDay = calendar.get(Calendar.DATE);
                }

            } else {
                try {
                    String str_dob = dob_str;
                    String[] arr_dob = str_dob.split("/");

                    setDay = Integer.parseInt(arr_dob[0]);
                    // the picker takes a zero-based month
                    setMonth = Integer.parseInt(arr_dob[1]) - 1;
                    setYear = Integer.parseInt(arr_dob[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            Utils.showLog("calenderInitDate", setDay + "/" + setMonth + "/" + setYear, "", "");
            // Writes the picked date as dd/MM/yyyy with zero padding: day 5 of month index 6 in
            // 2010 becomes "05/07/2010". It stores the pick, recomputes isMinorCheck with the
            // zero-based month and clears a shown date error.
            CalendarDatePickerDialogFragment calendarDatePickerDialog = new CalendarDatePickerDialogFragment().setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                @Override
                public void onDateSet(CalendarDatePickerDialogFragment calendarDatePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                    isDateSelected=true;
                    String date_, month_;
                    if (dayOfMonth < 10) {
                        date_ = "0" + dayOfMonth;
                    } else {
                        date_ = dayOfMonth + "";
                    }

                    if ((monthOfYear + 1) < 10) {
                        month_ = "0" + (monthOfYear + 1);
                    } else {
                        month_ = (monthOfYear + 1) + "";
                    }
                    edt_dob.setText(date_ + "/" + month_ + "/" + year);
                    setYear =year;
                    setMonth = monthOfYear;
                    setDay = dayOfMonth;
                    isMinorCheck = Utils.onDateSetCheck(setYear, setMonth, setDay);
                    Utils.showLog("SelectedDate_", edt_dob.getText().toString() + "   isMinor:- " + isMinorCheck, "", "");
                    if(tvDOBError!=null){
                        if(tvDOBError.getVisibility()==View.VISIBLE) {
                            tvDOBError.setText("");
                            tvDOBError.setVisibility(View.GONE);
                            isDOBError=false;
                            handleHeaderError();
                        }
                    }
                    // A minor reports the age change, sets isMinor and, unless tax status is "03",
                    // shows the guardian fields and clears the applicant PAN; that cleared PAN
                    // passes through the PAN watcher, which resets the tax status filter. An adult
                    // clears and hides the guardian fields.
                    if (isMinorCheck) {
                        if (ageListener != null) {
                            ageListener.onAgeChange(1, true);
                        }
                        isMinor = true;
                        if (!tax_status.equalsIgnoreCase("03")) {
                            edt_gaurdian_name.setVisibility(View.VISIBLE);
                            edt_gaurdian_pan_number.setVisibility(View.VISIBLE);
                            if (edtAaplicantTwoPanNumber != null) {
                                if (!edtAaplicantTwoPanNumber.getText().toString().equals("")) {
                                    edtAaplicantTwoPanNumber.setText("");
                                }
                            }
                        } else {
                            edt_gaurdian_name.setVisibility(View.GONE);
                            edt_gaurdian_pan_number.setVisibility(View.GONE);
                        }
                    } else {
                        if (ageListener != null) {
                            ageListener.onAgeChange(1, false);
                        }
                        isMinor = false;
                        edt_gaurdian_name.setText("");
                        edt_gaurdian_pan_number.setText("");
                        edt_gaurdian_name.setVisibility(View.GONE);
                        edt_gaurdian_pan_number.setVisibility(View.GONE);
                    }
                }
            }).setPreselectedDate(setYear, setMonth, setDay).setDateRange(minDate, maxDate).setDoneText("Okay").setCancelText("Cancel");
            calendarDatePickerDialog.show(mActivity.getSupportFragmentManager(), DATEPICKER_TAG);
            calendarDatePickerDialog.setThemeCustom(R.style.MyCustomBetterPickerTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-derives isMinorCheck from the text in edt_dob. Example: "05/07/2010" gives
     * Utils.onDateSetCheck(2010, 6, 5). An empty or malformed date throws out of this method, as
     * nothing here catches the parse.
     */
    boolean getBirthDateCheck() {
        String[] split_date_of_birth = edt_dob.getText().toString().split("/");
        int day = Integer.parseInt(split_date_of_birth[0]);
        int month = Integer.parseInt(split_date_of_birth[1]);
        int year = Integer.parseInt(split_date_of_birth[2]);
        Utils.showLog("day", "->" + day);
        Utils.showLog("month", "->" + month);
        Utils.showLog("year", "->" + year);
        // the check takes a zero-based month
        isMinorCheck = Utils.onDateSetCheck(year, month - 1, day);
        return isMinorCheck;
    }

    /**
     * Returns only the trimmed first-name field; getValueFromValidation stores it as INVNAME.
     */
    public String getClientFullName() {
        return edt_first_name.getText().toString().trim();
    }

    public String getEmail() {
        return edt_email.getText().toString();
    }

    public String getMobile() {
        return edt_mobile.getText().toString();
    }

    /**
     * Null until a send reply carrying both the @@@ and ### markers arrives.
     */
    String getOTP_ID() {
        return OTP_ID;
    }

    public boolean getOTPverifiedStatus(){

        return isOtpValid;
    }

    String getOtpText() {
        return edt_otp.getText().toString();
    }

    /**
     * Copies the form into the host's clientCreationBean, clientMasterMFD and
     * clientFatcaReportUpload before the page moves on. PANRP and the first TPIN1 take the
     * guardian PAN when one is typed, else the applicant PAN. clientFatcaReportUpload is used
     * without a null check for its first calls; if it is null the exception is caught and every
     * later copy, including the clientMasterMFD ones, is skipped.
     */
    @Override
    public void getValueFromValidation() {
        try {
            if (((AccountCreationActivity)mActivity).clientCreationBean != null) {
                ((AccountCreationActivity)mActivity).clientCreationBean.setEmail(edt_email.getText().toString());
            }
            if (((AccountCreationActivity)mActivity).clientCreationBean != null) {
                ((AccountCreationActivity)mActivity).clientCreationBean.setMobile(edt_mobile.getText().toString());
            }
            if (((AccountCreationActivity)mActivity).clientCreationBean != null) {
                ((AccountCreationActivity)mActivity).clientCreationBean.setMotherName("");
            }

            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                ((AccountCreationActivity)mActivity).clientMasterMFD.setCMMOBILE(edt_mobile.getText().toString());
            }

            ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setTAXSTATUS(tax_status);
            ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setPANRP(TextUtils.isEmpty(edt_gaurdian_pan_number.getText().toString()) ? edtAaplicantTwoPanNumber.getText().toString() : edt_gaurdian_pan_number.getText().toString());
            ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setPEKRN(TextUtils.isEmpty(edtAaplicantTwoPekrnNumber.getText().toString()) ? edtAaplicantTwoPekrnNumber.getText().toString() : edtAaplicantTwoPekrnNumber.getText().toString());
            ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setTPIN1(TextUtils.isEmpty(edt_gaurdian_pan_number.getText().toString()) ? edtAaplicantTwoPanNumber.getText().toString() : edt_gaurdian_pan_number.getText().toString());
            ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setINVNAME(getClientFullName());
            ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setMotherName("");

            // TPIN1 is overwritten here: the applicant PAN for tax status "03" and empty for any
            // other, so the value set above does not survive.
            if (tax_status.equals("03")) {
                ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setTPIN1(edtAaplicantTwoPanNumber.getText().toString());
            } else {
                ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setTPIN1("");
            }

            // For tax status "02" LOGNAME takes the guardian PAN, otherwise the applicant PAN.
            if (tax_status.equals("02")) {
                if (((AccountCreationActivity)mActivity).clientFatcaReportUpload != null) {
                    ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setLOGNAME(edt_gaurdian_pan_number.getText().toString());
                }
            } else {
                if (((AccountCreationActivity)mActivity).clientFatcaReportUpload != null) {
                    ((AccountCreationActivity)mActivity).clientFatcaReportUpload.setLOGNAME(edtAaplicantTwoPanNumber.getText().toString());
                }
            }
            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                ((AccountCreationActivity)mActivity).clientMasterMFD.setCLIENTDOB(edt_dob.getText().toString());
            }
            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                ((AccountCreationActivity)mActivity).clientMasterMFD.setCLIENTGUARDIANPAN(edt_gaurdian_pan_number.getText().toString());
            }
            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                ((AccountCreationActivity)mActivity).clientMasterMFD.setCLIENTFATHERHUSBANDGUARDIAN(edt_gaurdian_name.getText().toString());
            }
            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                ((AccountCreationActivity)mActivity).clientMasterMFD.setCLIENTAPPNAME1(edt_first_name.getText().toString());
            }
            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                ((AccountCreationActivity)mActivity).clientMasterMFD.setCLIENTEMAIL(edt_email.getText().toString());
            }
            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                ((AccountCreationActivity)mActivity).clientMasterMFD.setCLIENTPAN(edtAaplicantTwoPanNumber.getText().toString());
            }
            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                ((AccountCreationActivity)mActivity).clientMasterMFD.setClientPekrn(edtAaplicantTwoPekrnNumber.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles Next: once validationCheck passes and the form is copied, it verifies the OTP only
     * when an OTP is typed, the email is valid, the mobile has 10 characters and isOtpValid is
     * false, and a successful check moves the pager from onSuccessResponse. In every other case it
     * moves to page 1 at once, including when isOtpValid is already true.
     */
    @OnClick({R.id.btn_next})
    public void nextEvent() {
        Utility.keyboardhide(requireActivity());
        if (validationCheck()) {
            getValueFromValidation();
            if(!TextUtils.isEmpty(edt_otp.getText().toString())) {
                if (Utility.isValidEmail(edt_email.getText().toString(),mActivity)) {
                    if (edt_mobile.getText().toString().length() == 10) {
                        if (!isOtpValid) {
                            varifyOTP();
                        } else {
                            ((AccountCreationActivity)getActivity()).view_pager.setCurrentItem(1);
                        }
                    }else{
                        ((AccountCreationActivity)getActivity()).view_pager.setCurrentItem(1);
                    }
                }else{
                    ((AccountCreationActivity)getActivity()).view_pager.setCurrentItem(1);
                }
            }else{
                ((AccountCreationActivity)getActivity()).view_pager.setCurrentItem(1);
            }
            // Writes the host's client master, serialised with Gson, to the debug log.
            if (((AccountCreationActivity)mActivity).clientMasterMFD != null) {
                Gson gson=new Gson();
                Log.d("Alex", "nextEvent: "+gson.toJson(((AccountCreationActivity)mActivity).clientMasterMFD));
            }
        }

    }

    /**
     * Binds views, gets the database manager and reads LoginRole before init, since init and
     * setTaxStatusData need both. For updates it then fills the form, marks missing fields and
     * shows the draft link only for a client code of "0".
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            ButterKnife.bind(this, view);
        }
        this.databaseManager = DatabaseManager.getInstance(mActivity);
        LoginRole = SharedPrefrenceDataMethods.getLoginRole("LOGIN ROLE", mActivity);
        taxStatusArrayList = new ArrayList<>();
        if (view != null) {
            init(view);
        }
        // Update setup runs after init, so its values overwrite any role-5 prefill from
        // preferences.
        if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
            if (((AccountCreationActivity)mActivity).clientCreationBean != null) {
                setAccountUpdationData(((AccountCreationActivity)mActivity).clientCreationBean);
                validationForEdit();
                if(((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD()!=null)
                {
                    if(((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE().equalsIgnoreCase("0")){
                        tvBtnDraft.setVisibility(View.VISIBLE);
                    }else{
                        tvBtnDraft.setVisibility(View.GONE);
                    }
                }else{
                    tvBtnDraft.setVisibility(View.GONE);
                }
                // By operator precedence this reads as (client code "0" and IsSync empty or "0")
                // or IsSync "2". Example: IsSync "2" shows the alert whatever the client code.
                if( ((AccountCreationActivity)mActivity).clientCreationBean!=null&&
                        ((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD()!=null&&
                        ((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE().equalsIgnoreCase("0")&&
                        (TextUtils.isEmpty(((AccountCreationActivity)mActivity).clientCreationBean.getIsSync()) || ((AccountCreationActivity)mActivity).clientCreationBean.getIsSync().equals("0"))||
                        "2".equals(((AccountCreationActivity)mActivity).clientCreationBean.getIsSync())
                ) {
                    showDialogForErrorClientStatus(mActivity, (((AccountCreationActivity)mActivity).clientCreationBean));
                }else{
                    // Likewise this reads as (non-empty client code and IsSync empty or "0") or
                    // (IsSync empty or "3"), so an empty IsSync or "3" on its own shows the alert.
                    if(((AccountCreationActivity)mActivity).clientCreationBean!=null&&
                            ((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD()!=null&&
                            !TextUtils.isEmpty(((AccountCreationActivity)mActivity).clientCreationBean.getClientMasterMFD().getCLIENTCODE())&&
                            (TextUtils.isEmpty(((AccountCreationActivity)mActivity).clientCreationBean.getIsSync()) || ((AccountCreationActivity)mActivity).clientCreationBean.getIsSync().equals("0"))||
                            (((AccountCreationActivity)mActivity).clientCreationBean!=null &&
                                    (TextUtils.isEmpty(((AccountCreationActivity)mActivity).clientCreationBean.getIsSync()) || ((AccountCreationActivity)mActivity).clientCreationBean.getIsSync().equals("3")))
                    ){
                        showDialogForErrorClientStatus(mActivity, (((AccountCreationActivity)mActivity).clientCreationBean));
                    }
                }
            }
        }
        try {
            // When started from kycOnboarding, PAN, email, mobile and name come from the intent;
            // the PAN text goes through its watcher, so a full 10-character PAN starts a lookup. A
            // missing "screen" extra throws and is caught.
            if (mActivity.getIntent().getStringExtra("screen").equalsIgnoreCase("kycOnboarding")) {
                edtAaplicantTwoPanNumber.setText(mActivity.getIntent().getStringExtra("pan"));
                edt_email.setText(mActivity.getIntent().getStringExtra("email"));
                edt_mobile.setText(mActivity.getIntent().getStringExtra("mobile"));
                edt_first_name.setText(mActivity.getIntent().getStringExtra("name"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and keeps the ButterKnife unbinder, which onDestroyView releases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_step_account, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * Only logs and closes the progress dialog; a failed document-list call leaves the previous
     * image requirements in place.
     */
    @Override
    public void onError(Response<ResponseBody> commonResponse, int reqid,Activity activity) {
        Log.e(TAG, "error-> " + commonResponse);
        Common.dismisDialog();
    }

    @Override
    public void onFailure(Throwable t, int reqid,Activity activity) {
        Log.e(TAG, "failure-> " + t);
        Common.dismisDialog();
    }

    /**
     * Replies are parsed only when they arrive for this fragment's activity; both branches dismiss
     * the shared dialog. Request id 10043 is the document-list call from
     * apiForGetClientDocumentsList.
     */
    @Override
    public void onResponse(Response<ResponseBody> commonResponse, int reqid, Activity activity) {
        if(activity==mActivity) {
            Common.dismisDialog();
            if (reqid == 10043) {
                try {
                    GetClientDocumentsListResponse(commonResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            Common.dismisDialog();
        }
    }

    /**
     * Receives the JSON replies of requests sent through executeJsonObjectRequest and its _Encrypt
     * variant. Nothing in the body names the request, so it branches on panStatus and otp as last
     * set, and several blocks can act on one reply: the panStatus block, then the otp block, then
     * the PAN-lookup block whenever the reply parses with a non-null response part.
     */
    @Override
    public void onSuccessResponse(JSONObject responseBody) {

            Utils.showLog("StepOneAccountCreationFragment","response-> " + responseBody,"","");
            Gson gson = new Gson();
            PanCompleteResponse panCompleteReponse = gson.fromJson(responseBody.toString(), PanCompleteResponse.class);
            if(panStatus!=null&&panStatus==PanStatus.Otp) {
                Utils.showLog("StepOneAccountCreationFragment","Status->OTP,  "+responseBody,"","");

                SendOTPResponse sendOTPResponse = gson.fromJson(responseBody.toString(), SendOTPResponse.class);
                Utils.showLog("res", " " + responseBody);
                String status = sendOTPResponse.getStatus();
                int statuscode = sendOTPResponse.getStatusCode();
                String message = sendOTPResponse.getMessage();
                // OTP replies carry the id inside the message: for "Sent@@@1234###x" the text
                // before @@@ is the user message and the part between @@@ and ### is stored as
                // OTP_ID. A message without both markers leaves OTP_ID unchanged.
                if (message.contains("@@@") && message.contains("###")) {
                    String message_ = message.split("@@@")[0];
                    OTP_ID = message.split("@@@")[1].split("###")[0];
                    if (statuscode == 100 && status.equalsIgnoreCase("success")) {
                        isOtpValid =false;
                    }
                }
            }
            // For a resend, a message without the markers is shown whole; with them, the user text
            // is shown only when status_code is 100 and status is success.
            if (panStatus!=null&&panStatus==PanStatus.Resend_otp) {
                SendOTPResponse sendOTPResponse = gson.fromJson(responseBody.toString(), SendOTPResponse.class);
                Utils.showLog("res", " " + responseBody);
                String status = sendOTPResponse.getStatus();
                int statuscode = sendOTPResponse.getStatusCode();
                String message = sendOTPResponse.getMessage();
                if (message.contains("@@@") && message.contains("###")) {
                    String message_ = message.split("@@@")[0];
                    OTP_ID = message.split("@@@")[1].split("###")[0];
                    if (statuscode == 100 && status.equalsIgnoreCase("success")) {
                        isOtpValid =false;
                        Utility.showDialogValidation(mActivity, message_);
                    }
                } else Utility.showDialogValidation(mActivity, message);
            } else if (panStatus!=null&&panStatus==PanStatus.verify_otp) {
                try {
                    if (responseBody.getInt("status_code") == 200) {
                        isOtpValid = true;// isOtp varify True
                        ((AccountCreationActivity)mActivity).view_pager.setCurrentItem(1);
                    } else {
                        Utility.showDialogValidation(mActivity, responseBody.getString("message"));
                    }
                } catch (Exception e) {
                    Utility.saveExceptionLog(mActivity, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    e.printStackTrace();
                }
            }

            Utils.showLog("StepOneAccountCreationFragment", "Clear OK","","");
            // The otp block repeats the id extraction for status_code 100; a resend also shows the
            // text before @@@, or the whole message when the markers are missing or the code is
            // not 100.
            if (otp== OTP.OTP_First) {
                try {
                    if (responseBody.getInt("status_code") == 100) {
                        if (responseBody.getString("message").contains("@@@") && responseBody.getString("message").contains("###")) {
                            OTP_ID = responseBody.getString("message").split("@@@")[1].split("###")[0];
                        }
                    }
                } catch (Exception e) {
                    Utility.saveExceptionLog(mActivity, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    e.printStackTrace();
                }
            } else if (otp== OTP.OTP_Resend) {
                try {
                    if (responseBody.getInt("status_code") == 100) {
                        if (responseBody.getString("message").contains("@@@") && responseBody.getString("message").contains("###")) {
                            OTP_ID = responseBody.getString("message").split("@@@")[1].split("###")[0];
                            Utility.showDialogValidation(mActivity, responseBody.getString("message").split("@@@")[0]);
                        } else {
                            Utility.showDialogValidation(mActivity, responseBody.getString("message"));
                        }
                    } else {
                        Utility.showDialogValidation(mActivity, responseBody.getString("message"));
                    }
                } catch (Exception e) {
                    Utility.saveExceptionLog(mActivity, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    e.printStackTrace();
                }
            } else if (otp== OTP.OTP_verify) {
                try {
                    // A status_code of 200 confirms the OTP: isOtpValid becomes true and the pager
                    // moves to page 1; anything else shows the server's message.
                    if (responseBody.getInt("status_code") == 200) {
                        isOtpValid = true;// isOtp varify True
                        ((AccountCreationActivity)mActivity).view_pager.setCurrentItem(1);
                    } else {
                        Utility.showDialogValidation(mActivity, responseBody.getString("message"));
                    }
                } catch (Exception e) {
                    Utility.saveExceptionLog(mActivity, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    e.printStackTrace();
                }
            }

            // A lookup with status code 200 marks KYC verified and sets the one-PAN status to 1
            // for APP_ONE, or the guardian-PAN status for any other panStatus. pan_status then
            // becomes true and the document list is fetched again for the current tax status,
            // since PanStatus is part of that request.
            if (panCompleteReponse.getResponse() != null && panCompleteReponse.getResponse().getStatusCode() == 200) {
                Utils.showLog("StepOneAccountCreationFragment","PancardCheckResponse->,  elseIF"+panCompleteReponse.getResponse(),"","");

                if(panStatus==PanStatus.APP_ONE) {
                    Utils.showLog("StepOneAccountCreationFragment","panStatus->,  elseif_IF_App_ONE","","");
                    txt_kyc_status.setText("KYC: Verified");
                    txt_kyc_status.setTextColor(getResources().getColor(R.color.color_0C9A21));
                    ((AccountCreationActivity) mActivity).clientCreationBean.setOne_pan_status(1);
                }else{
                    Utils.showLog("StepOneAccountCreationFragment","panStatus->,  elseif_Else_App_ONE","","");
                    txt_kyc_status.setText("KYC: Verified");
                    txt_kyc_status.setTextColor(getResources().getColor(R.color.color_0C9A21));
                    ((AccountCreationActivity) mActivity).clientCreationBean.setGuardian_pan_status(1);
                }
                pan_status = true;

                // Only an applicant lookup returning a real name (not empty and not the text
                // "null") fills the first name and locks all three name fields; every other
                // success unlocks them.
                if(panStatus==PanStatus.APP_ONE&&panCompleteReponse.getPanInfo()!=null) {
                    if (panCompleteReponse.getPanInfo().getAPPNAME() != null && !panCompleteReponse.getPanInfo().getAPPNAME().equals("") &&
                            !panCompleteReponse.getPanInfo().getAPPNAME().equalsIgnoreCase("null")) {
                        String clientName = panCompleteReponse.getPanInfo().getAPPNAME();
                        if (!TextUtils.isEmpty(clientName))
                            edt_first_name.setText(clientName);
                        changeEditTextState(edt_first_name, false);
                        changeEditTextState(edt_mid_name, false);
                        changeEditTextState(edt_last_name, false);
                    } else {
                        changeEditTextState(edt_first_name, true);
                        changeEditTextState(edt_mid_name, true);
                        changeEditTextState(edt_last_name, true);
                    }
                }else{
                    changeEditTextState(edt_first_name, true);
                    changeEditTextState(edt_mid_name, true);
                    changeEditTextState(edt_last_name, true);
                }
                if (tax_status != null && !tax_status.equalsIgnoreCase("")) {
                    apiForGetClientDocumentsList(tax_status);
                }
            } else if (panCompleteReponse.getResponse() != null) {
                Utils.showLog("StepOneAccountCreationFragment","PancardCheckResponse->,  else"+panCompleteReponse.getResponse(),"","");

                if(panStatus==PanStatus.APP_ONE) {
                    Utils.showLog("StepOneAccountCreationFragment","panStatus->,  else_IF_App_ONE","","");

                    txt_kyc_status.setText("KYC: Not Verified");
                    txt_kyc_status.setTextColor(getResources().getColor(R.color.bpRed));
                    ((AccountCreationActivity) mActivity).clientCreationBean.setOne_pan_status(0);
                }else{
                    Utils.showLog("StepOneAccountCreationFragment","panStatus->,  else_else_App_ONE","","");

                    txt_kyc_status.setText("KYC: Not Verified");
                    txt_kyc_status.setTextColor(getResources().getColor(R.color.bpRed));
                    ((AccountCreationActivity) mActivity).clientCreationBean.setGuardian_pan_status(0);
                }
                pan_status = false;
                if (tax_status != null && !tax_status.equalsIgnoreCase("")) {
                    apiForGetClientDocumentsList(tax_status);
                }
                changeEditTextState(edt_first_name, true);
                changeEditTextState(edt_mid_name, true);
                changeEditTextState(edt_last_name, true);
            }
    }

    /**
     * Switches the highlighted tab; true puts the PAN field forward, false the PEKRN field.
     */
    @OnClick({R.id.tab_1_pan, R.id.tab_1_pekrn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_1_pan:
                AccountCreationActivity.setTabHighLight(mActivity, tab1Pan, tab1Pekrn, edtAaplicantTwoPanNumber, edtAaplicantTwoPekrnNumber, true);
                break;

            case R.id.tab_1_pekrn:
                AccountCreationActivity.setTabHighLight(mActivity, tab1Pekrn, tab1Pan, edtAaplicantTwoPanNumber, edtAaplicantTwoPekrnNumber, false);
                break;
        }
    }

    /**
     * Called by the email view; it sends a first OTP only once the mobile has exactly 10
     * characters. On creation, roles 2, 3 and 4 always request and other roles only when the
     * stored login type is not 1. On update a request goes out only when the email or mobile
     * differs from the stored client values. A shorter mobile clears the stored email preference
     * instead.
     */
    @Override
    public void otpEmailListener(String primaryHolder) {
        try {
            Utils.showLog("email check"," "+primaryHolder);
            if (!TextUtils.isEmpty(edt_mobile.getText().toString()) && edt_mobile.getText().toString().length() == 10) {
                int Loginrole = LoginRole;
                if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_CREATION)) {
                    if (Loginrole == 3 || Loginrole == 4 || Loginrole == 2) {
                        RequestForOTP(primaryHolder);
                    } else {
                        int Login_type = SharedPrefrenceDataMethods.getLoginType("LOGIN TYPE", mActivity);

                        if (Login_type != 1) {
                            RequestForOTP(primaryHolder);
                        }
                    }
                }else if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                    if (!((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCLIENTEMAIL().equals(edt_email.getText().toString()) ||
                            !((AccountCreationActivity) mActivity).clientCreationBean.getClientMasterMFD().getCMMOBILE().equals(edt_mobile.getText().toString())) {
                        RequestForOTP(primaryHolder);
                    }
                }
            }else{
                SharedPrefrenceDataMethods.setEmailID("", mActivity, " EMAIL_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the mobile view; clears the stored mobile preference while the email is empty or
     * invalid, and sends nothing itself.
     */
    @Override
    public void otpResponseListener(String mobile) {
       try{
           if  (TextUtils.isEmpty(edt_email.getText().toString()) || !Utility.isValidEmail(edt_email.getText().toString(),mActivity)) {
               SharedPrefrenceDataMethods.setMobileNo("", mActivity, " MOBILE NUMBER");
           }
       } catch (Exception e) {
            e.printStackTrace();
       }
    }

    /**
     * For a minor whose tax status is not "03", the list becomes the single row "On behalf of
     * minor" with code "02", which is selected and reported; the adapter only shows it if one
     * already exists. Otherwise the filter is rebuilt from the PAN's fourth character, or shows
     * all rows for a PAN of 4 characters or fewer.
     */
    public void refreshListDropdown(boolean isOnBehalfOfMinor) {
        if (isOnBehalfOfMinor) {
            try {
                if (!tax_status.equals("03")) {
                    taxStatusArrayList.clear();
                    TaxStatus taxStatus = new TaxStatus();
                    taxStatus.setTaxStatus("On behalf of minor");
                    taxStatus.setTaxCode("02");
                    taxStatusArrayList.add(taxStatus);
                    if (taxStatusAdapter != null) {
                        taxStatusAdapter.refresh(taxStatusArrayList);
                    }
                    spinner_tax_status.setSelection(0);
                    spinner_tax_status.setSelected(true);
                    tax_status = taxStatus.getTaxCode();
                    taxStatusListener.onTaxStatusChange(taxStatus.getTaxCode());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            try{
                if (edtAaplicantTwoPanNumber != null && edtAaplicantTwoPanNumber.getText().length() > 4) {
                    char ch = edtAaplicantTwoPanNumber.getText().toString().charAt(3);
                    setTaxStatusData(String.valueOf(ch));
                } else {
                    setTaxStatusData("");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * These three let callers outside the fragment move focus to the email, mobile or OTP input.
     */
    public void requestEmail() {
        edt_email.requestFocus();
    }

    public void requestMobile() {
        edt_mobile.requestFocus();
    }

    public void requestOtp() {
        edt_otp.requestFocus();
    }

    /**
     * Called by the resend view. It sets panStatus to Resend_otp so the reply's message is shown
     * and OTP_ID stored, then checks the email and the mobile (non-empty, valid and Indian) before
     * enabling the OTP input and sending the same body as RequestForOTP through callApiWithLoader.
     * A failing check shows one dialog: invalid email first, then the Indian-number message when
     * that test fails, else the general mobile message.
     */
    @Override
    public void resendOTPListener(String primaryHolder) {
        Utils.showLog("check","resendOTP Api"+primaryHolder);
        panStatus=PanStatus.Resend_otp;
        if (!TextUtils.isEmpty(edt_email.getText().toString()) && Utility.isValidEmail(edt_email.getText().toString(),mActivity)) {
            if (!TextUtils.isEmpty(edt_mobile.getText().toString()) && Utility.isValidMobileNo(edt_mobile.getText().toString()) && Utility.isIndianMobileNo(edt_mobile.getText().toString())) {
                edt_otp.setEnabled(true);
                tv_resend_otp.setEnabled(true);
                JSONObject jsonObject = new JSONObject();
                String client_code = SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity);
                if (client_code.equals(""))
                    client_code = "0";

                String sub_broker_code = SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", mActivity);
                try {
                    jsonObject.put("EmialId", edt_email.getText().toString());
                    jsonObject.put("MobileNumber", edt_mobile.getText().toString());
                    if (LoginRole == 5) {
                        if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                            jsonObject.put("OtpType", "ProfileUpdateBySelf");
                        } else {
                            jsonObject.put("OtpType", "SelfCreation");

                        }
                    } else {
                        if (((AccountCreationActivity)mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                            jsonObject.put("OtpType", "ProfileUpdateBySubBroker");

                        } else {
                            jsonObject.put("OtpType", "SubBrokerClientCreation");

                        }
                    }
                    jsonObject.put("Client_Code", client_code.equals("") ? "0" : client_code);
                    jsonObject.put("Recipient_Code", sub_broker_code.equals("") ? "0" : sub_broker_code);
                    jsonObject.put("LanguageId", SharedPrefrenceDataMethods.getLanguage("LANGUAGE", mActivity).equalsIgnoreCase("en") ? 1 : 2);
                    jsonObject.put("Amount", "");
                    jsonObject.put("Schemename", "");
                } catch (JSONException e) {
                    Utility.saveExceptionLog(mActivity, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    e.printStackTrace();
                }
                callApiWithLoader(jsonObject);
            } else {
                if(!Utility.isIndianMobileNo(edt_mobile.getText().toString())){
                    Utility.showDialogValidation(mActivity, mActivity.getString(R.string.inValid_indian_phone));
                }else {
                    Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_mobile));
                }
            }
        } else {
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.inValid_email));
        }
    }

    /**
     * Sets the verified flag directly; true makes nextEvent move on without verifying.
     */
    public void setOTPStatus(boolean isOTPValidated){
        isOtpValid =isOTPValidated;
    }

    /**
     * Checks the page in order and stops at the first failure, focusing the field and showing a
     * dialog: name, email present and valid, mobile present, valid and Indian, date of birth. A
     * minor then needs guardian name and PAN unless tax status is "03", in which case the
     * applicant PAN is required instead.
     */
    @Override
    public boolean validationCheck() {
        if (edt_first_name!=null&&TextUtils.isEmpty(edt_first_name.getText().toString())) {
            edt_first_name.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.full_name));
            return false;
        }
        if (edt_email!=null&&TextUtils.isEmpty(edt_email.getText().toString())) {
            edt_email.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.email));
            return false;
        }

        if (edt_email!=null&&!Utility.isValidEmail(edt_email.getText().toString(),mActivity)) {
            edt_email.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.inValid_email));
            return false;
        }
        if (edt_mobile!=null&&TextUtils.isEmpty(edt_mobile.getText().toString())) {
            edt_mobile.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.mobile));
            return false;
        }
        if (edt_mobile!=null&&!Utility.isValidMobileNo(edt_mobile.getText().toString())) {
            edt_mobile.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.inValid_phone));
            return false;
        }
        if (edt_mobile!=null&&!Utility.isIndianMobileNo(edt_mobile.getText().toString())) {
            edt_mobile.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.inValid_indian_phone));
            return false;
        }
        if (edt_dob!=null&&TextUtils.isEmpty(edt_dob.getText().toString())) {
            edt_dob.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.dob));
            return false;
        }
        // here Guardian name and guardian pan not required if TAXSTATUS is 03 or minar is false
        if (isMinor) {
            if (!tax_status.equals("03")) {
                if (edt_gaurdian_name!=null&&TextUtils.isEmpty(edt_gaurdian_name.getText().toString())) {
                    edt_gaurdian_name.requestFocus();
                    Utility.showDialogValidation(mActivity, mActivity.getString(R.string.Guardian_name));
                    return false;
                }
                if (edt_gaurdian_pan_number!=null&&TextUtils.isEmpty(edt_gaurdian_pan_number.getText().toString())) {
                    edt_gaurdian_pan_number.requestFocus();
                    Utility.showDialogValidation(mActivity, mActivity.getString(R.string.g_pan_number));
                    return false;
                }

            } else {
                if (edtAaplicantTwoPanNumber!=null&&TextUtils.isEmpty(edtAaplicantTwoPanNumber.getText().toString())) {
                    edtAaplicantTwoPanNumber.requestFocus();
                    Utility.showDialogValidation(mActivity, mActivity.getString(R.string.pan_number));
                    return false;
                }
            }
        } else {
            if (!isMinor) {
                // An adult fails only when both PAN and PEKRN are empty; either one is enough.
                if(edtAaplicantTwoPanNumber!=null&&TextUtils.isEmpty(edtAaplicantTwoPanNumber.getText().toString())&& TextUtils.isEmpty(edtAaplicantTwoPekrnNumber.getText().toString())){
                    edtAaplicantTwoPanNumber.requestFocus();
                    Utility.showDialogValidation(mActivity, mActivity.getString(R.string.pan_number));
                    return false;
                }
                // A typed OTP shorter than 4 characters fails, except on update when isOtpValid is
                // already true; an empty OTP passes here and is left to nextEvent.
                if(edt_otp!=null&&!TextUtils.isEmpty(edt_otp.getText().toString())&&edt_otp.getText().toString().length()<4) {
                    if (((AccountCreationActivity) mActivity).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                        if (isOtpValid) {
                            return true;
                        }
                        if (TextUtils.isEmpty(edt_otp.getText().toString())) {
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_empty_otp));
                        } else if (edt_otp.getText().toString().length() < 4) {
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_otp));
                        } else {
                            if (edt_otp.getText().toString().equalsIgnoreCase(OTP_ID)) {
                                return true;
                            }
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_correct_otp));
                        }
                    } else {
                        edt_otp.requestFocus();
                        Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_otp));
                    }
                    return false;
                }
            }else{
                if(edt_otp!=null&&!TextUtils.isEmpty(edt_otp.getText().toString())&&edt_otp.getText().toString().length()<4) {
                    if (((AccountCreationActivity) getActivity()).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                        if (isOtpValid) {
                            return true;
                        }
                        if (TextUtils.isEmpty(edt_otp.getText().toString())) {
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_empty_otp));
                        } else if (edt_otp.getText().toString().length() < 4) {
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_otp));
                        } else {
                            if (edt_otp.getText().toString().equalsIgnoreCase(OTP_ID)) {
                                return true;
                            }
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_correct_otp));
                        }
                    } else {
                        edt_otp.requestFocus();
                        Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_otp));
                    }
                    return false;
                }
                if(edt_otp!=null&&!TextUtils.isEmpty(edt_otp.getText().toString())&&!edt_otp.getText().toString().equalsIgnoreCase(OTP_ID)) {
                    if (((AccountCreationActivity) getActivity()).getActionType().equals(AccountCreationActivity.AccountActionType.ACCOUNT_UPDATION)) {
                        if (isOtpValid) {
                            return true;
                        }
                        if (TextUtils.isEmpty(edt_otp.getText().toString())) {
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_empty_otp));
                        } else if (edt_otp.getText().toString().length() < 4) {
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_otp));
                        } else {
                            if (edt_otp.getText().toString().equalsIgnoreCase(OTP_ID)) {
                                return true;
                            }
                            edt_otp.requestFocus();
                            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_correct_otp));
                        }
                    } else {
                        edt_otp.requestFocus();
                        Utility.showDialogValidation(mActivity, mActivity.getString(R.string.valid_correct_otp));
                    }
                    return false;
                }
                if (TextUtils.isEmpty(((AccountCreationActivity) requireActivity()).clientMasterMFD.getCLIENTGUARDIANPAN()) &&
                        TextUtils.isEmpty(((AccountCreationActivity) getActivity()).clientMasterMFD.getCLIENTFATHERHUSBANDGUARDIAN())) {
                    if (tax_status.equalsIgnoreCase("02")) {
                        Utility.showDialogValidation(getActivity(), getActivity().getString(R.string.valid_tax_status));
                        return false;
                    }
                } else {
                    Log.d(TAG, "validationCheck: "+new Gson().toJson(((AccountCreationActivity) requireActivity()).clientMasterMFD));
                }
            }
        }
        return true;
    }

    /**
     * A draft needs only a first name; every other field may be empty.
     */
    @Override
    public boolean validationCheckForDraft() {
        if (edt_first_name!=null&&TextUtils.isEmpty(edt_first_name.getText().toString())) {
            edt_first_name.requestFocus();
            Utility.showDialogValidation(mActivity, mActivity.getString(R.string.name_must_needed));
            return false;
        }
        return true;
    }
}
