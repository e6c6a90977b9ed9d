package com.ralvodex.production.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvodex.production.R;
import com.ralvodex.production.adapter.MandateListSIPAdapter;
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.interfaces.ApiCallback;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.IfscCodeBean;
import com.ralvodex.production.model.MandateCheckValueRes;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateManager;
import com.ralvodex.production.model.MandateStatus;
import com.ralvodex.production.model.ObjMandateList;
import com.ralvodex.production.model.ProfileBankBean;
import com.ralvodex.production.model.SaveGoalSchemeDataRequest;
import com.ralvodex.production.model.Scheme;
import com.ralvodex.production.model.SchemeListManager;
import com.ralvodex.production.util.Common;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.ralvodex.production.util.retrofitClient.ApiClient;
import com.rey.material.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.splunk.mint.Mint;

import okhttp3.ResponseBody;
import retrofit2.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiCallback so the Retrofit authorisation-link call (request code 10020) answers
 * through onResponse, onError and onFailure, while replies to the requests sent with
 * executeJsonObjectRequest are handled in onSuccessResponse, routed by the mandate field.
 */
public class QuestionaireMandateActivity extends BaseActivity implements ApiCallback {


    private final String TAG = getClass().getName();

    public static String mandateType = "I";
    public LinearLayout create_layout;
    ImageView img_back;
    TextView txt_continue, btn_create_mandate, sip_cutoff;
    public LinearLayout layout_bank_one,
            layout_bank_two,
            layout_bank_three, layout_bank_four;
    LinearLayout layout_mandate_details;
    LinearLayout sip_no_mandate, layout_mandate;
    public IfscCodeBean ifscCodeBean;
    RelativeLayout sip_multiple_mandate;
    Scheme scheme;
    List<Scheme> schemeArrayList;
    private MandateList mandateList;
    Spinner spinner_sip_mandate;
    MandateListSIPAdapter mandateListSIPAdapter;
    private CustomRobotoRegularTextView txt_module_name;
    private CustomRobotoRegularTextView tv_tryAgain;
    /**
     * Filled from the GenerateClientMandate reply: mandateId is the new mandate's id, used by the
     * authorisation-link poll and the success dialog, and msg is the server message shown after
     * the reload for a physical mandate. mandateCreationSipListener clears both before each
     * creation.
     */
    private String mandateId, msg;

    /**
     * Kind of the JSON request sent last; onSuccessResponse reads it to decide how to parse a
     * reply, so it has to be set before each request is queued.
     */
    private Mandate mandate;

    /**
     * showValidationDialog is the authorisation progress dialog, dismissed once a link arrives;
     * handler and callApi hold the pending three-second poll so it can be cancelled when the link
     * arrives or the fifth step is reached.
     */
    private Dialog showValidationDialog;
    private Handler handler;
    private Runnable callApi;

    /**
     * close_dialog becomes 1 once the authorisation link has been opened, after which onResponse
     * ignores further replies. listIndex and matchedIndex point into listOfDates, at the date
     * being tried and at the last date that was sent for checking.
     */
    private int close_dialog = 0, listIndex, matchedIndex;

    /**
     * Poll steps taken while the link is still "null" (count) or the status is not 200 (count1);
     * each step moves the progress bar by one, up to five, and showAuthorizationDialog resets
     * both.
     */
    private int count = 0, count1 = 0;
    private boolean authButtonClick = false;
    /**
     * Digits-only amount typed in the create dialog; createMandateFunction parses it as an int and
     * sends it as the mandate amount.
     */
    private String current;
    private int pos;
    private Format numberFormat = NumberFormat.getNumberInstance(new Locale("en", "in"));
    /**
     * Allowed installment dates of the chosen frequency, parsed as dd/MM/yyyy, in list order;
     * getSchemeValue searches it for the start date and recursiveInstallmentDate walks forward
     * from there.
     */
    private List<String> listOfDates;
    /**
     * How many dates past matchedIndex may still be tried. It starts at 2, is replaced by the
     * scheme's loop value in getSchemeValue and drops by one each time a date is sent, so the
     * window narrows as the search goes on.
     */
    private int maxCheckLoops;
    private String mandateName;

    /**
     * selected_Amount is the chosen mandate's limit and is compared with the SIP total;
     * selected_CurrentValue is the current value from the last CheckMandateValue reply, empty when
     * that check failed, and checkTransaction copies it onto every scheme.
     */
    String selected_Amount, selected_CurrentValue;

    /**
     * Backs the spinner's adapter on the first load; later reloads hand the adapter the new list
     * through refresh or a new adapter.
     */
    ArrayList<ObjMandateList> selected_mandateList;
    private String clientCode;

    String selected_Status;

    TextView txt_bank_one, txt_bank_two, txt_bank_three, txt_bank_four;

    TextView txt_mandate_bank_one,
            txt_mandate_account_one,
            txt_mandate_ifsc_one,
            txt_mandate_bank_two,
            txt_mandate_account_two,
            txt_mandate_ifsc_two,
            txt_mandate_bank_three,
            txt_mandate_account_three,
            txt_mandate_ifsc_three,
            txt_mandate_bank_four,
            txt_mandate_account_four,
            txt_mandate_ifsc_four, bank_account_text;

    private CustomRobotoRegularTextView tv_progress_per;

    /**
     * Static counter that checkTransaction resets to 0 before each save.
     */
    public static int checkSuccessCOUNT;
    private ProgressBar progressBar;
    private LinearLayout llURLAuthorization;
    private LinearLayout llAuthorizationProgress;
    private LinearLayout layout_cancel_btn;
    private ProgressBar loading_spinner;
    String selected_MandateId;

    /**
     * Goal id from the starting Intent, 0 when absent; it is sent as GoalID and passed on to
     * ConfirmPurchaseActivity.
     */
    int survey_id = 0;

    /**
     * Lists start empty, and maxCheckLoops starts at 2, the same fallback getSchemeValue uses when
     * the scheme gives no loop value.
     */
    public QuestionaireMandateActivity() {
        selected_mandateList = new ArrayList<>();
        listOfDates = new ArrayList<>();
        maxCheckLoops = 2;
    }

    /**
     * Binds the screen's views, merges duplicate scheme entries, takes the first scheme as the one
     * the mandate checks refer to, and chooses between the empty state and the mandate spinner
     * from the cached mandate list.
     */
    private void Init() {
        layout_mandate = findViewById(R.id.layout_mandate);

        btn_create_mandate = findViewById(R.id.btn_create_mandate);
        spinner_sip_mandate = findViewById(R.id.spinner_sip_mandate);
        sip_cutoff = findViewById(R.id.sip_cutoff);
        layout_mandate_details = findViewById(R.id.layout_mandate_details);
        sip_no_mandate = findViewById(R.id.sip_no_mandate);
        // Client code from shared preferences, used for the IFSC filter, the local bank data and
        // the mandate list reload.
        clientCode = SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity);
        sip_multiple_mandate = findViewById(R.id.sip_multiple_mandate);
        txt_module_name = findViewById(R.id.txt_module_name);
        img_back = findViewById(R.id.img_back);
        txt_continue = findViewById(R.id.txt_continue);

        // Runs before the list is read so that scheme, taken as entry 0, is already the merged SIP
        // entry with its one-time order attached.
        combineSIPLumpsumSameScheme();
        schemeArrayList = SchemeListManager.getSelectedSchemeList();

        // scheme stays null on a null or empty list.
        if (schemeArrayList != null && schemeArrayList.size() > 0) {
            scheme = schemeArrayList.get(0);
        }

        txt_module_name.setText(getResources().getString(R.string.dialog_mandate_view));
        img_back.setOnClickListener(v -> onBackPressed());

        // With cached mandates the spinner is filled only after ismandateAllowed has checked every
        // scheme on a worker thread; without them the create prompt is shown and Continue stays
        // hidden until a list reload brings a mandate.
        if (MandateManager.getClientCreationBean().getObjMandateList() != null && MandateManager.getClientCreationBean().getObjMandateList().size() > 0) {
            mandateList = MandateManager.getClientCreationBean();
            ismandateAllowed();

            sip_no_mandate.setVisibility(View.GONE);
            sip_multiple_mandate.setVisibility(View.VISIBLE);
            txt_continue.setVisibility(View.VISIBLE);
        } else {
            sip_no_mandate.setVisibility(View.VISIBLE);
            sip_multiple_mandate.setVisibility(View.GONE);
            txt_continue.setVisibility(View.GONE);
        }
        try {
            // getIntExtra returns 0 when the extra is missing.
            survey_id = getIntent().getIntExtra("survey_id",0);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both the button and the no-mandate panel open the create dialog; the cut-off link opens
        // the payment help page and the details row the mandate help page.
        btn_create_mandate.setOnClickListener(view -> callCreateNewMandate());
        sip_no_mandate.setOnClickListener(view -> callCreateNewMandate());

        sip_cutoff.setOnClickListener(view -> showCutOffDialog());

        layout_mandate_details.setOnClickListener(view -> showNeedHelpDialog());

        txt_continue.setOnClickListener(v -> {
            checkTransaction();
        });

        // Choosing a mandate records its id, type, status and limit, then asks the server for the
        // mandate's current value on the SIP start date.
        spinner_sip_mandate.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, View view, int position, long id) {
                try {
                    // Entries without a mandate id or account number are ignored. Type and status
                    // are read from mandateList at the same position as the adapter item, so both
                    // lists must keep the same order.
                    if (mandateListSIPAdapter.getItem(position) != null && !TextUtils.isEmpty(mandateListSIPAdapter.getItem(position).getMandateId()) && !TextUtils.isEmpty(mandateListSIPAdapter.getItem(position).getAccountNumber())) {
                        selected_MandateId = mandateListSIPAdapter.getItem(position).getMandateId();
                        mandateType = mandateList.getObjMandateList().get(position).getMandateType();
                        selected_Status = mandateList.getObjMandateList().get(position).getStatus();
                        selected_Amount = String.valueOf(mandateListSIPAdapter.getItem(position).getAmount());
                        // The mandate's limit is stored on scheme so getSchemeValue can compare it
                        // with the installment.
                        scheme.setMandateAmount(selected_Amount);
                        // Request body for CheckMandateValue: client code from the profile, the
                        // chosen mandate id, the SIP start date of scheme as the installment date,
                        // and LanguageId 2.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                            jsonObject.put("MandateId", mandateListSIPAdapter.getItem(position).getMandateId());
                            jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                            jsonObject.put("LanguageId", 2);
                            // The mandate id is saved locally against the scheme code and ISIN
                            // before the check, whatever the check returns.
                            DatabaseManager.getInstance(mActivity).addMandateId(mandateListSIPAdapter.getItem(position).getMandateId(), scheme.getSchemeCode(), scheme.getISIN());


                            Utility.logError("6", "6");
                            mandateCheckValue(jsonObject, scheme);
                        } catch (JSONException e) {
                            Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
                            Utility.showDialogValidation(mActivity, "Please select mandate.");
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks for the e-mandate authorisation link of mandateId. The JSON object is built only for
     * the log line; the call itself passes the client code and mandate id to
     * verifyAuthorizationUrl under request code 10020, and the reply comes back through onResponse
     * or onError.
     */
    private void authorizationUrl() {
        JSONObject jsonObject = new JSONObject();
        String clientcode = EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE();
        try {
            jsonObject.put("BSEMandateId", mandateId);
            jsonObject.put("Client_code", clientcode);
            mandate = Mandate.auth_url;
            Utils.showLog("E-MANDATE", "URL-> https://api.fundsapp.example/api/GetEMandateAuthURL,    Data->" + jsonObject.toString());
            ApiClient client = new ApiClient();
            client.apiRequest(ApiClient.getClient().verifyAuthorizationUrl(clientcode, mandateId), this, 10020, this);

        } catch (JSONException e) {
            Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
            e.printStackTrace();
            loading_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the authorisation progress of the new e-mandate (five steps of 20 %, then the note that
     * the link is not ready) and asks for its link.
     */
    private void showAuthorizationDialog() {
        showValidationDialog = new Dialog(mActivity);
        showValidationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showValidationDialog.setContentView(R.layout.dialog_mandate_authorization);
        progressBar = showValidationDialog.findViewById(R.id.progressBar);
        tv_progress_per = showValidationDialog.findViewById(R.id.tv_progress_per);
        llURLAuthorization = showValidationDialog.findViewById(R.id.llURLAuthorization);
        llAuthorizationProgress = showValidationDialog.findViewById(R.id.llAuthorizationProgress);
        showValidationDialog.show();
        // Counters start from zero so the bar restarts at its first step, and close_dialog is
        // cleared so replies for this mandate are not ignored after an earlier link was opened.
        count = count1 = close_dialog = 0;
        authorizationUrl();
    }

    //API for checking the eligible banks
    private void callApi(ArrayList<ProfileBankBean> been) {

        // Asks which IFSC codes allow the current mandateType and shows only the matching account
        // rows of the create dialog. The dialog's views must already be bound by
        // showCreateMandate, because the reply writes straight into them; ifscCodeBean is
        // recreated on every call and holds only the code under test.
        ifscCodeBean = new IfscCodeBean();
        String url = "https://api.fundsapp.example/api/FilterIFSCCode?clientcode=" + clientCode + "&MandateType=" + mandateType;
        String requestedType = mandateType;
        Utility.logVerbose("Alert ==-- >> ", url);
        // Rows two to four are hidden before the request and become visible again only when one of
        // the returned codes matches their account.
        layout_bank_two.setVisibility(View.GONE);
        layout_bank_three.setVisibility(View.GONE);
        layout_bank_four.setVisibility(View.GONE);
        JsonObjectRequest jsonObjectRequest = null;
        try {
            // Spaces in the query, for example in the client code, are sent as %20.
            jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url.replaceAll(" ", "%20"), null, response -> {
                try {
                    // A late reply for a type the user has since left is ignored.
                    if (requestedType.equalsIgnoreCase(mandateType) && response.getJSONObject("response").getInt("status_code") == 200) {
                        Utility.logVerbose("Alert jsonObject==-- >> ", response.toString());
                        if (mandateType.equalsIgnoreCase("E")) {
                            mandateName = "AADHAR BASED";
                        } else if (mandateType.equalsIgnoreCase("I")) {
                            mandateName = "NET BANKING";
                        } else if (mandateType.equalsIgnoreCase("N")) {
                            mandateName = "E-NACH";
                        } else {
                            mandateName = "PHYSICAL BANK";
                        }
                        if (response.getJSONArray("filterIFSCs").length() > 0){
                            bank_account_text.setText(R.string.str_account_preferred);
                            create_layout.setVisibility(View.VISIBLE);
                            // ifscCodeBean holds one code at a time, so each row is tested against
                            // each returned code in turn, and any match makes the row visible; the
                            // first row, shown for an earlier type, is hidden until it matches.
                            layout_bank_one.setVisibility(View.GONE);
                            txt_bank_one.setSelected(false);
                            for (int i = 0; i < response.getJSONArray("filterIFSCs").length(); i++) {
                                ifscCodeBean.setIfscCode(response.getJSONArray("filterIFSCs").getJSONObject(i).getString("IFSCCode"));
                                // Example with accounts A, B, C and returned codes A and C: the
                                // pass for A shows row one selected, the pass for C shows row
                                // three, and row two stays hidden.
                                if (been.get(0).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                    layout_bank_one.setVisibility(View.VISIBLE);
                                    txt_bank_one.setSelected(true);
                                } else if (response.getJSONArray("filterIFSCs").length() == 1) {
                                    layout_bank_one.setVisibility(View.GONE);
                                    bank_account_text.setText("None of your bank accounts are eligible for " + mandateName + " mandate.");
                                }
                                // Labels are rewritten on every pass with the same values, so a
                                // row made visible always shows its own bank name, account number
                                // and IFSC.
                                txt_mandate_bank_one.setText(DatabaseManager.getInstance(QuestionaireMandateActivity.this).getBankAccordingIFSC(been.get(0).getIFSC()));
                                txt_mandate_account_one.setText(been.get(0).getAccountNumber());
                                txt_mandate_ifsc_one.setText(been.get(0).getIFSC());

                                // Only lists of exactly two, three or four accounts fill the later
                                // rows; a single account uses row one alone, and accounts past the
                                // fourth have no row.
                                if (been.size() == 2) {
                                    if (been.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                        layout_bank_two.setVisibility(View.VISIBLE);
                                        // Rows two to four appear unselected here; the selection
                                        // is settled by keepDefaultAccount after the loop.
                                        txt_bank_two.setSelected(false);
                                    }
                                    txt_mandate_bank_two.setText(DatabaseManager.getInstance(QuestionaireMandateActivity.this).getBankAccordingIFSC(been.get(1).getIFSC()));
                                    txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                                    txt_mandate_ifsc_two.setText(been.get(1).getIFSC());
                                }

                                if (been.size() == 3) {
                                    if (been.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                        layout_bank_two.setVisibility(View.VISIBLE);
                                        txt_bank_two.setSelected(false);
                                    }
                                    txt_mandate_bank_two.setText(DatabaseManager.getInstance(QuestionaireMandateActivity.this).getBankAccordingIFSC(been.get(1).getIFSC()));
                                    txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                                    txt_mandate_ifsc_two.setText(been.get(1).getIFSC());
                                    if (been.get(2).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                        layout_bank_three.setVisibility(View.VISIBLE);
                                        txt_bank_three.setSelected(false);
                                    }

                                    txt_mandate_bank_three.setText(DatabaseManager.getInstance(QuestionaireMandateActivity.this).getBankAccordingIFSC(been.get(2).getIFSC()));
                                    txt_mandate_account_three.setText(been.get(2).getAccountNumber());
                                    txt_mandate_ifsc_three.setText(been.get(2).getIFSC());
                                }

                                if (been.size() == 4) {
                                    if (been.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                        layout_bank_two.setVisibility(View.VISIBLE);
                                        txt_bank_two.setSelected(false);
                                    }
                                    txt_mandate_bank_two.setText(DatabaseManager.getInstance(QuestionaireMandateActivity.this).getBankAccordingIFSC(been.get(1).getIFSC()));
                                    txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                                    txt_mandate_ifsc_two.setText(been.get(1).getIFSC());
                                    if (been.get(2).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                        layout_bank_three.setVisibility(View.VISIBLE);
                                        txt_bank_three.setSelected(false);
                                    }
                                    txt_mandate_bank_three.setText(DatabaseManager.getInstance(QuestionaireMandateActivity.this).getBankAccordingIFSC(been.get(2).getIFSC()));
                                    txt_mandate_account_three.setText(been.get(2).getAccountNumber());
                                    txt_mandate_ifsc_three.setText(been.get(2).getIFSC());
                                    if (been.get(3).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                        layout_bank_four.setVisibility(View.VISIBLE);
                                        txt_bank_four.setSelected(false);
                                    }
                                    txt_mandate_bank_four.setText(DatabaseManager.getInstance(QuestionaireMandateActivity.this).getBankAccordingIFSC(been.get(3).getIFSC()));
                                    txt_mandate_account_four.setText(been.get(3).getAccountNumber());
                                    txt_mandate_ifsc_four.setText(been.get(3).getIFSC());
                                }

                            }
                            // The default account, when it is eligible, stays chosen over the first.
                            Utility.keepDefaultAccount(been, layout_bank_two, txt_bank_two, layout_bank_three, txt_bank_three, layout_bank_four, txt_bank_four);
                        }else {
                            // An empty filterIFSCs array hides row one and the create area and
                            // shows the none-eligible text.
                            layout_bank_one.setVisibility(View.GONE);
                            bank_account_text.setText("None of your bank accounts are eligible for " + mandateName + " mandate.");
                            create_layout.setVisibility(View.GONE);
                        }


                    } else {
                        Utility.logVerbose("Alert jsonObject==-- >> ", response.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {
                try {
                    Utility.logVerbose("Alert jsonObject Error==-- >> ", error.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObjectRequest != null) {
            // Ninety-second timeout with zero retries, so a slow filter request is not sent twice.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1.0f));
        }

        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Opens the create dialog with the limit of the cached mandate list (empty when none has been
     * loaded) and the client's bank accounts from the local database; layout_mandate is the view
     * made visible when a creation is submitted.
     */
    private void callCreateNewMandate() {
        String amount = "";
        if (mandateList != null) {
            amount = mandateList.getMandateAmount();
        }
        showCreateMandate(scheme, QuestionaireMandateActivity.this, amount, DatabaseManager.getInstance(this).getBankData(clientCode), layout_mandate);

    }

    /**
     * Stamps the chosen mandate on every selected scheme, turns each scheme into one or two goal
     * lines, and posts them as SaveGoalSchemeData; the reply is handled in onSuccessResponse under
     * SAVE_GOAL_SCHEME.
     */
    private void checkTransaction() {

        checkSuccessCOUNT = 0;

        // All selected schemes receive the spinner's mandate id (also as the ISIP id), its type
        // and the current value from the last check; later screens read these from the scheme
        // objects.
        for (Scheme item : SchemeListManager.getSelectedSchemeList()) {
            item.getXsipTransaction().setXSIPMANDATEID(selected_MandateId);
            item.getXsipTransaction().setMandateType(mandateType);
            item.getXsipTransaction().setParam2ISIPMandateID(selected_MandateId);
            item.setCurrentValue(selected_CurrentValue);
        }

        List<Scheme> selectedSchemeList = new ArrayList<>();

        // The loop count comes from QuestionaireSchemesActivity.selected_list while each entry is
        // read from SchemeListManager at the same index, so the two lists are expected to line up.
        selectedSchemeList = QuestionaireSchemesActivity.selected_list;

        List<SaveGoalSchemeDataRequest> request = new ArrayList<>();
        for (int i = 0; i < selectedSchemeList.size(); i++) {
            SaveGoalSchemeDataRequest saveGoalSchemeDataRequest = new SaveGoalSchemeDataRequest();
            // A SIP entry yields a SIP line, and when it also carries a one-time order
            // (isCheckSIPOneTime) a one-time line is added first. Example: a scheme with a 1000
            // SIP and a 5000 one-time order gives the one-time line, then the SIP line.
            if (SchemeListManager.getSelectedSchemeList().get(i).getFlag().equalsIgnoreCase("SIP")) {
                saveGoalSchemeDataRequest.setSchemeCode(SchemeListManager.getSelectedSchemeList().get(i).getSchemeCode());
                saveGoalSchemeDataRequest.setSIPAMOUNT(SchemeListManager.getSelectedSchemeList().get(i).getXsipTransaction().getINSTALLMENTAMOUNT());
                saveGoalSchemeDataRequest.setONETIMEAMOUNT("");
                saveGoalSchemeDataRequest.setTransactionType("");
                saveGoalSchemeDataRequest.setSIPFREQUENCY(SchemeListManager.getSelectedSchemeList().get(i).getXsipTransaction().getFREQUENCYTYPE());
                saveGoalSchemeDataRequest.setISIN(SchemeListManager.getSelectedSchemeList().get(i).getISIN());
                saveGoalSchemeDataRequest.setAssetType(SchemeListManager.getSelectedSchemeList().get(i).getAssetType());
                saveGoalSchemeDataRequest.setSIP(true);
                saveGoalSchemeDataRequest.setOneTime(false);

                if (SchemeListManager.getSelectedSchemeList().get(i).isCheckSIPOneTime()) {
                    SaveGoalSchemeDataRequest saveGoalSchemeDataRequest1 = new SaveGoalSchemeDataRequest();
                    saveGoalSchemeDataRequest1.setSchemeCode(SchemeListManager.getSelectedSchemeList().get(i).getSchemeCode());
                    saveGoalSchemeDataRequest1.setONETIMEAMOUNT(SchemeListManager.getSelectedSchemeList().get(i).getXsipOneTimeOrderTransaction().getAMOUNT());
                    saveGoalSchemeDataRequest1.setSIPAMOUNT("");
                    saveGoalSchemeDataRequest1.setTransactionType("");
                    saveGoalSchemeDataRequest1.setSIPFREQUENCY("");
                    saveGoalSchemeDataRequest1.setISIN(SchemeListManager.getSelectedSchemeList().get(i).getISIN());
                    saveGoalSchemeDataRequest1.setAssetType(SchemeListManager.getSelectedSchemeList().get(i).getAssetType());
                    saveGoalSchemeDataRequest1.setSIP(false);
                    saveGoalSchemeDataRequest1.setOneTime(true);
                    request.add(saveGoalSchemeDataRequest1);
                }
            } else if (SchemeListManager.getSelectedSchemeList().get(i).getFlag().equalsIgnoreCase("OneTime")) {

                // A one-time entry mirrors this: its one-time line is added after a SIP line when
                // isCheckSIP is also set.
                saveGoalSchemeDataRequest.setSchemeCode(SchemeListManager.getSelectedSchemeList().get(i).getSchemeCode());
                saveGoalSchemeDataRequest.setONETIMEAMOUNT(SchemeListManager.getSelectedSchemeList().get(i).getXsipOneTimeOrderTransaction().getAMOUNT());
                saveGoalSchemeDataRequest.setSIPAMOUNT("");
                saveGoalSchemeDataRequest.setTransactionType("");
                saveGoalSchemeDataRequest.setSIPFREQUENCY("");
                saveGoalSchemeDataRequest.setISIN(SchemeListManager.getSelectedSchemeList().get(i).getISIN());
                saveGoalSchemeDataRequest.setAssetType(SchemeListManager.getSelectedSchemeList().get(i).getAssetType());
                saveGoalSchemeDataRequest.setSIP(false);
                saveGoalSchemeDataRequest.setOneTime(true);

                if (SchemeListManager.getSelectedSchemeList().get(i).isCheckSIP()) {
                    SaveGoalSchemeDataRequest saveGoalSchemeDataRequest1 = new SaveGoalSchemeDataRequest();
                    saveGoalSchemeDataRequest1.setSchemeCode(SchemeListManager.getSelectedSchemeList().get(i).getSchemeCode());
                    saveGoalSchemeDataRequest1.setSIPAMOUNT(SchemeListManager.getSelectedSchemeList().get(i).getXsipTransaction().getINSTALLMENTAMOUNT());
                    saveGoalSchemeDataRequest1.setONETIMEAMOUNT("");
                    saveGoalSchemeDataRequest1.setTransactionType("");
                    saveGoalSchemeDataRequest1.setSIPFREQUENCY(SchemeListManager.getSelectedSchemeList().get(i).getXsipTransaction().getFREQUENCYTYPE());
                    saveGoalSchemeDataRequest1.setISIN(SchemeListManager.getSelectedSchemeList().get(i).getISIN());
                    saveGoalSchemeDataRequest1.setAssetType(SchemeListManager.getSelectedSchemeList().get(i).getAssetType());
                    saveGoalSchemeDataRequest1.setSIP(true);
                    saveGoalSchemeDataRequest1.setOneTime(false);
                    request.add(saveGoalSchemeDataRequest1);
                }

            }

            // An entry whose flag is neither SIP nor OneTime still adds a line here, with no
            // fields filled.
            request.add(saveGoalSchemeDataRequest);

        }

        JSONArray jsonArray = null;
        Gson gson = new GsonBuilder().create();


        // Gson serialises the list to text, which is parsed again as an org.json array so it can
        // be nested in the request object.
        String json = gson.toJsonTree(request).getAsJsonArray().toString();

        try {
            jsonArray = new JSONArray(json);
            JSONObject jsonObject = new JSONObject();

            int mRoleId = SharedPrefrenceDataMethods.getLoginRole("LOGIN ROLE", mActivity);

            // Roles 3 and 4 are recorded as created by the sub-broker id, role 2 by the RM code,
            // and any other role by the client code.
            String CreatedBy = (mRoleId == 3 || mRoleId == 4)
                    ? SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", mActivity)
                    : (mRoleId == 2 ? SharedPrefrenceDataMethods.getRMcode(" RM_CODE", mActivity) :
                    SharedPrefrenceDataMethods.getClientcode("Client Code", mActivity));

            jsonObject.put("GoalID", survey_id);
            jsonObject.put("CreatedBy", CreatedBy);
            jsonObject.put("RoleId", mRoleId);
            jsonObject.put("SchemeDetails", jsonArray);
            // Set before sending so the reply is routed to the SAVE_GOAL_SCHEME branch.
            mandate = Mandate.SAVE_GOAL_SCHEME;
            Utils.showLog("SaveGoalSchemeData", " Request ---> " + jsonObject.toString());
            executeJsonObjectRequest_Encrypt(Request.Method.POST, "https://api.fundsapp.example/api/SaveGoalSchemeData", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Combine the SIP and one time entries of the same scheme
    private void combineSIPLumpsumSameScheme() {
        // Works in place on the shared selected list, so every later reader sees the merged
        // entries. For each SIP entry, a same-code entry that is not SIP (codes compared ignoring
        // case) hands over its one-time flag and order and is removed. Example: [A as SIP, A as
        // one-time, B] becomes [A as SIP with the one-time order, B].
        List<Scheme> selectedSchemeList = SchemeListManager.getSelectedSchemeList();


        List<String> schemeCodes = new ArrayList<>();

        for (Scheme scheme : selectedSchemeList) {

            String schemeCode = scheme.getSchemeCode();
            if (!schemeCodes.contains(schemeCode))
                schemeCodes.add(schemeCode);
        }


        for (int i = 0; i < selectedSchemeList.size(); i++) {
            for (int j = 0; j < selectedSchemeList.size(); j++) {
                if (selectedSchemeList.get(i).getSchemeCode().equalsIgnoreCase(selectedSchemeList.get(j).getSchemeCode())) {
                    if (selectedSchemeList.get(i).isCheckSIP() && !selectedSchemeList.get(j).isCheckSIP()) {
                        selectedSchemeList.get(i).setCheckSIPOneTime(selectedSchemeList.get(j).isCheckSIPOneTime());
                        selectedSchemeList.get(i).setXsipOneTimeOrderTransaction(selectedSchemeList.get(j).getXsipOneTimeOrderTransaction());
                        selectedSchemeList.remove(j);
                    }
                }
            }
        }


    }

    /**
     * Shows a progress dialog and, on a worker thread, asks CheckIMandateOnScheme about each
     * selected scheme in turn, storing the answer on the scheme; only after the last answer does
     * the UI thread hide the progress and fill the spinner.
     */
    private void ismandateAllowed() {
        showProgressDialog();
        new Thread(() -> {
            Utils.showLog("BuyInvestmentsActivity", "");
            for (Scheme item : SchemeListManager.getSelectedSchemeList()) {
                HttpURLConnection con = null;
                BufferedReader reader;
                StringBuffer stringBuffer = null;
                String STR_URL = "https://api.fundsapp.example/api/CheckIMandateOnScheme?schemeCode=" + item.getSchemeCode();
                Utils.showLog(TAG, " STR_URL " + STR_URL);
                try {
                    Utils.showLog("Requested_CHECK_I_MANDATE ", "URL-> " + STR_URL);
                    URL url = new URL(STR_URL);
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("GET");
                    // Only the connect time is bounded, at five seconds.
                    con.setConnectTimeout(5000);
                    int status = con.getResponseCode();
                    // The stream is opened before the status is checked, and a body is kept only
                    // for HTTP 200; any other status or an I/O failure leaves the buffer null or
                    // empty, which parses as "0".
                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String line;
                    stringBuffer = new StringBuffer();
                    if (status == HttpURLConnection.HTTP_OK) {
                        while ((line = reader.readLine()) != null) {
                            stringBuffer.append(line);
                        }
                    }
                    reader.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Utils.showLog("Response_CHECK_I_MANDATE ", String.valueOf(stringBuffer), "", "");
                    if (con != null) con.disconnect();
                    // The flag is stored in finally, so every scheme gets a value even when its
                    // request fails.
                    item.setIsIMandateAllowed(parseIsMandateAllowed(stringBuffer));
                }
            }
            // Back on the UI thread the whole cached mandate list is appended to
            // selected_mandateList and handed to a new adapter.
            runOnUiThread(() -> {
                hideProgressDialog();
                {
                    selected_mandateList.addAll(MandateManager.getClientCreationBean().getObjMandateList());
                    mandateListSIPAdapter = new MandateListSIPAdapter(QuestionaireMandateActivity.this, selected_mandateList);
                    spinner_sip_mandate.setAdapter(mandateListSIPAdapter);
                }
            });
        }).start();
    }

    // Reads IsImandateAllowed from the response, "0" when it is missing or unreadable
    private String parseIsMandateAllowed(StringBuffer stringBuffer) {
        boolean empty = TextUtils.isEmpty(stringBuffer);
        String isAllowed = "0";
        if (!empty) {
            try {
                JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                JSONObject response = jsonObject.getJSONObject("response");
                // A 200 status is required, and the flag is read from the top level of the reply
                // rather than from its response object; a missing flag throws and leaves "0".
                if (response.has("status_code") && response.getInt("status_code") == 200) {
                    isAllowed = jsonObject.getString("IsImandateAllowed");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isAllowed;
    }

    public void mandateCheckValue(JSONObject mParentJsonObj, Scheme scheme) {

        // Without a network nothing is sent and no message is shown, so the scheme keeps its
        // earlier mandate values.
        if (!Common.isNetworkAvailable(ProvidentialApplicationClass.getInstance())) {
            return;
        }
        // A non-cancellable progress dialog blocks the screen until the reply or the error
        // dismisses it.
        ProgressDialog mProgressDialog = new ProgressDialog(mActivity);
        JsonObjectRequest jsonObjectRequest = null;

        mProgressDialog.show();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(mActivity.getString(R.string.txt_Please_wait) + "...");
        mProgressDialog.setCancelable(false);
        Utility.logError("Req mandateCheckValue ", mParentJsonObj.toString());
        try {
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.fundsapp.example/api/CheckMandateValue", mParentJsonObj, response -> {

                if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Utility.logError("Resp mandateCheckValue ", response.toString());

                MandateCheckValueRes mandateCheckValueRes = new Gson().fromJson(response.toString(), MandateCheckValueRes.class);
                // Cleared before the check so a rejected mandate leaves no current value for
                // checkTransaction to copy.
                selected_CurrentValue = "";
                if (mandateCheckValueRes.getResponse().getStatusCode() == 200) {

                    // A 200 reply without a current value is treated as an unusable mandate.
                    if (mandateCheckValueRes.getCurrentValue() == null) {
                        Utility.showDialogValidation(mActivity, "Please select another mandate.");
                    } else {
                        try {
                            // Only a usable reply stamps the mandate id (also as the ISIP id), the
                            // type and the current value on the scheme.
                            scheme.getXsipTransaction().setXSIPMANDATEID(mParentJsonObj.getString("MandateId"));
                            scheme.getXsipTransaction().setMandateType(mandateType);
                            scheme.getXsipTransaction().setParam2ISIPMandateID(mParentJsonObj.getString("MandateId"));
                            scheme.setCurrentValue(mandateCheckValueRes.getCurrentValue());
                            selected_CurrentValue = mandateCheckValueRes.getCurrentValue();
                        } catch (JSONException e) {
                            Mint.logException(String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), TAG, e);
                            Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
                            e.printStackTrace();
                        }
                    }

                } else {
                    Utility.showDialogValidation(mActivity, mandateCheckValueRes.getResponse().getMessage());
                }
            }, error -> {

                if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Any transport error shows the no-results message.
                Utility.showDialogValidation(mActivity, mActivity.getString(R.string.no_results_found));

            });
        } catch (Exception e) {
            Mint.logException(String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), TAG, e);
            Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            e.printStackTrace();
        }
        if (jsonObjectRequest != null) {

            Utility.logDebug("mandateCheckValue ", "Request begin mandateCheckValue: " + jsonObjectRequest.getUrl());
        }
        if (jsonObjectRequest != null) {
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1.0f));
        }

        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Serialises mandateStatus with Gson and posts it to GenerateClientMandate after clearing the
     * id and message of any earlier creation and marking the pending reply as MANDATE.
     */
    public void mandateCreationSipListener(MandateStatus mandateStatus, int pos) {
        msg = "";
        mandateId = "";
        this.pos = pos;
        mandate = Mandate.MANDATE;
        // HTML characters in the values are sent as they are, not escaped.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(mandateStatus);
        Utility.logError("JSON", json);
        Utils.showLog("BuyInvestmentsActivity_mandateCreationSipListener", "API_CALl -> https://api.fundsapp.example/api/GenerateClientMandate,    PARAMA-> " + json, "", "");
        executeJsonObjectRequest(Request.Method.POST, "https://api.fundsapp.example/api/GenerateClientMandate", json);
    }

    //Sets the layout and initialises all views on the screen
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_questionaire_mandate);
        Init();
    }

    //Shows the authorization retry layout and hides the progress
    @Override
    public void onError(Response<ResponseBody> response, int requestCode, Activity activity) {
        Common.dismisDialog();
        Utils.showLog("error", " " + response);
        llURLAuthorization.setVisibility(View.VISIBLE);
        llAuthorizationProgress.setVisibility(View.GONE);
    }

    //Reads the authorization URL from the response, polling again while it is not available
    @Override
    public void onResponse(Response<ResponseBody> response, int requestCode, Activity activity) {
        // Dismisses the shared progress dialog, then reads status_code and message from the
        // reply's response object.
        Common.dismisDialog();
        try {
            String result = response.body().string();
            Utils.showLog("result", " " + result);
            JSONObject jsonObject = new JSONObject(result);
            handler = new Handler();
            JSONObject response1 = jsonObject.getJSONObject("response");
            int status_code = response1.getInt("status_code");

            // Once a link has been opened close_dialog is 1, and replies still in flight change
            // nothing.
            if (close_dialog != 1) {
                if (status_code == 200) {
                    String authorizationURL = response1.getString("message");
                    // The server answers 200 with the text "null" while the link is not ready;
                    // each such reply schedules one more request three seconds later and moves the
                    // bar one step.
                    if (authorizationURL == null || authorizationURL.equalsIgnoreCase("null")) {
                        if (!authButtonClick) {
                            // Trace: the first "null" reply finds count 0 and posts this runnable,
                            // which sends the request and sets count 1 (20%); replies two to five
                            // do the same up to count 5 (100%). The sixth "null" reply finds count
                            // 5, posts and at once removes the runnable, and swaps the progress
                            // for the retry layout, so six requests are sent at most.
                            callApi = () -> {
                                authorizationUrl();

                                progressBar.setProgress(++count);
                                if (count == 1) {
                                    tv_progress_per.setText("20%");
                                } else if (count == 2) {
                                    tv_progress_per.setText("40%");
                                } else if (count == 3) {
                                    tv_progress_per.setText("60%");
                                } else if (count == 4) {
                                    tv_progress_per.setText("80%");
                                } else if (count == 5) {
                                    tv_progress_per.setText("100%");
                                }
                            };
                            handler.postDelayed(callApi, 3000);
                            if (count == 5) {
                                llURLAuthorization.setVisibility(View.VISIBLE);
                                llAuthorizationProgress.setVisibility(View.GONE);
                                handler.removeCallbacks(callApi);
                                Utils.showLog("count", " " + count);
                            }
                        } else {
                            if (tv_tryAgain != null)
                                tv_tryAgain.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A real link sets the bar to step five, opens the link, closes the dialog
                        // and cancels the pending poll; close_dialog 1 then blocks replies still
                        // in flight.
                        progressBar.setProgress(5);
                        tv_progress_per.setText("100%");
                        Utils.showAuthorizationUrl(mActivity, authorizationURL);
                        if (showValidationDialog != null) {
                            showValidationDialog.dismiss();
                            close_dialog = 1;
                            if (handler != null && callApi != null) {
                                handler.removeCallbacks(callApi);
                            }
                        }
                    }
                } else {
                    // A non-200 status polls the same way but counts with count1, so not-ready
                    // replies and error replies each have their own budget of five steps.
                    if (!authButtonClick) {
                        callApi = () -> {
                            authorizationUrl();

                            progressBar.setProgress(++count1);
                            if (count1 == 1) {
                                tv_progress_per.setText("20%");
                            } else if (count1 == 2) {
                                tv_progress_per.setText("40%");
                            } else if (count1 == 3) {
                                tv_progress_per.setText("60%");
                            } else if (count1 == 4) {
                                tv_progress_per.setText("80%");
                            } else if (count1 == 5) {
                                tv_progress_per.setText("100%");
                            }
                        };
                        handler.postDelayed(callApi, 3000);
                        if (count1 == 5) {
                            llURLAuthorization.setVisibility(View.VISIBLE);
                            llAuthorizationProgress.setVisibility(View.GONE);
                            handler.removeCallbacks(callApi);
                            Utils.showLog("count1", " " + count1);
                        }
                    } else {
                        if (tv_tryAgain != null)
                            tv_tryAgain.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable body or a missing field is only printed, which ends the poll without
            // showing the retry layout.
            e.printStackTrace();
        }
    }

    //Handles the server responses of the mandate, mandate list, current value and goal scheme requests
    @Override
    public void onSuccessResponse(JSONObject response) {
        // Each branch below assumes the reply belongs to the request kind stored in mandate.
        super.onSuccessResponse(response);
        Utils.showLog("BuyInvestmentsActivity_mandate_response", String.valueOf(response), "", "");
        if (mandate == Mandate.MANDATE) {
            try {
                if (!response.isNull("response")) {
                    JSONObject jsonObject = response.getJSONObject("response");

                    msg = jsonObject.getString("message");
                    if (!response.isNull("clientResponseDetails")) {
                        JSONObject clientResponseDetails = response.getJSONObject("clientResponseDetails");
                        mandateId = clientResponseDetails.getString("MandateId");
                        if (mandateType.equalsIgnoreCase("I") || mandateType.equalsIgnoreCase("N")) {
                            showDialogMandateDone();
                            showAuthorizationDialog();
                        }
                    }
                }
            } catch (JSONException e) {
                Mint.logException(String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), TAG, e);
                Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
                e.printStackTrace();
            }

            // Whether or not the creation reply parsed, the client's mandate list is requested
            // next, and its reply lands in the final branch.
            mandate = Mandate.MANDATE_LIST;
            Utils.showLog("BuyInvestmentsActivity", "API_CALl -> https://api.fundsapp.example/api/GetClientMandateList?Client_Code,    PARAMA-> " + clientCode);
            executeJsonObjectRequest(Request.Method.GET, "https://api.fundsapp.example/api/GetClientMandateList?Client_Code=" + clientCode, null);
        } else if (mandate == Mandate.CurrentValue) {
            // The CurrentValue response for a later installment date: if it has no current value
            // or the SIP installment still exceeds it, the next eligible date is tried; otherwise
            // the user is offered the date that passed.
            MandateCheckValueRes mandateCheckValueRes = new Gson().fromJson(response.toString(), MandateCheckValueRes.class);
            // Example: a 5000 installment against a current value of 3000 moves on to the next
            // date, while a 3000 installment against 5000 offers the date at listIndex. The
            // installment is read from scheme 0, as in the single-scheme path that started the
            // search.
            if (mandateCheckValueRes.getCurrentValue() == null || Double.parseDouble(SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getINSTALLMENTAMOUNT()) > Double.parseDouble(mandateCheckValueRes.getCurrentValue())) {
                recursiveInstallmentDate();
            } else {
                showMandateCurrentValue(true, listOfDates.get(listIndex), SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getStartDate());
            }
        } else if (mandate == Mandate.SAVE_GOAL_SCHEME) {
            try {
                // Only a 200 reply moves on: several schemes are checked together against the
                // mandate limit, while one scheme goes through the installment-date check.
                if (response.getJSONObject("response").getInt("status_code") == 200) {
                    if (SchemeListManager.getSelectedSchemeList().size() > 1) {
                        getMultipleSchemesValue();
                    } else {
                        getSchemeValue();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Captured before the auto-selection below overwrites mandateType with the first
            // listed mandate's type.
            boolean createdPhysical = "X".equalsIgnoreCase(mandateType);
            // The reply is taken as the full mandate list and replaces the cached one in
            // MandateManager.
            mandateList = new Gson().fromJson(response.toString(), MandateList.class);
            MandateManager.setClientCreationBean(mandateList);
            // An existing adapter is refreshed; otherwise a new one is set and, when the list has
            // entries, the spinner and Continue replace the create prompt.
            if ((mandateListSIPAdapter != null) && !(MandateManager.getClientCreationBean().getObjMandateList() == null)) {
                mandateListSIPAdapter.refresh(MandateManager.getClientCreationBean().getObjMandateList());
            } else if ((spinner_sip_mandate != null) && !(MandateManager.getClientCreationBean().getObjMandateList() == null)) {
                mandateListSIPAdapter = new MandateListSIPAdapter(QuestionaireMandateActivity.this, MandateManager.getClientCreationBean().getObjMandateList());
                spinner_sip_mandate.setAdapter(mandateListSIPAdapter);
                if (MandateManager.getClientCreationBean().getObjMandateList().size() > 0) {
                    sip_no_mandate.setVisibility(View.GONE);
                    sip_multiple_mandate.setVisibility(View.VISIBLE);
                    txt_continue.setVisibility(View.VISIBLE);
                }
            }
            try {
                // The first listed mandate is chosen automatically, as if picked in the spinner at
                // position 0: its id, type, status and limit are recorded and its current value is
                // checked on the SIP start date.
                if (MandateManager.getClientCreationBean() != null && MandateManager.getClientCreationBean().getObjMandateList() != null && MandateManager.getClientCreationBean().getObjMandateList().size() > 0 && !TextUtils.isEmpty(MandateManager.getClientCreationBean().getObjMandateList().get(0).getMandateId()) && !TextUtils.isEmpty(MandateManager.getClientCreationBean().getObjMandateList().get(0).getAccountNumber())) {
                    selected_MandateId = MandateManager.getClientCreationBean().getObjMandateList().get(0).getMandateId();
                    mandateType = MandateManager.getClientCreationBean().getObjMandateList().get(0).getMandateType();
                    selected_Status = MandateManager.getClientCreationBean().getObjMandateList().get(0).getStatus();
                    selected_Amount = String.valueOf(MandateManager.getClientCreationBean().getObjMandateList().get(0).getAmount());
                    scheme.setMandateAmount(selected_Amount);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                        jsonObject.put("MandateId", MandateManager.getClientCreationBean().getObjMandateList().get(0).getMandateId());
                        jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                        jsonObject.put("LanguageId", 2);
                        DatabaseManager.getInstance(mActivity).addMandateId(MandateManager.getClientCreationBean().getObjMandateList().get(0).getMandateId(), scheme.getSchemeCode(), scheme.getISIN());


                        Utility.logError("6", "6");
                        mandateCheckValue(jsonObject, scheme);
                    } catch (JSONException e) {
                        Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
                        Utility.showDialogValidation(mActivity, "Please select mandate.");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The X type is the physical mandate, so the server message from its creation is shown
            // here, after the list has been reloaded.
            if (createdPhysical) {
                Utility.showDialogValidation(mActivity, msg);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int requestCode, Activity activity) {
        Common.dismisDialog();
    }

    /**
     * Advances to the next allowed date and, if it lies inside the window of maxCheckLoops dates
     * past the last date sent, checks the mandate's current value on it; the CurrentValue reply
     * calls back here when that date also fails. Dates less than three days after the last sent
     * date are skipped without a request, and when the list or the window runs out the dialog
     * without an alternative date is shown.
     */
    public void recursiveInstallmentDate() {
        listIndex++;
        if (listIndex < listOfDates.size() && listIndex <= matchedIndex + maxCheckLoops) {
            //Skip installment dates less than 3 days after the matched date
            int days = Integer.parseInt(getDaysCountFromDate(listOfDates.get(listIndex), listOfDates.get(matchedIndex)));
            if (days < 3) {
                recursiveInstallmentDate();
            } else {
                matchedIndex = listIndex;
                maxCheckLoops = maxCheckLoops - 1;

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                    // The mandate id is read back from scheme 0, where the mandate check stored
                    // it.
                    jsonObject.put("MandateId", SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getXSIPMANDATEID());
                    jsonObject.put("InstalmentDate", listOfDates.get(listIndex));
                    jsonObject.put("LanguageId", 2);
                    mandate = Mandate.CurrentValue;
                    Utils.showLog("BuyInvestmentsActivity", "API_CALl -> https://api.fundsapp.example/api/CheckMandateValue,    PARAMA-> " + jsonObject.toString(), "", "");
                    // Marked CurrentValue first so onSuccessResponse sends the reply back into the
                    // date check.
                    executeJsonObjectRequest(true, Request.Method.POST, "https://api.fundsapp.example/api/CheckMandateValue", jsonObject.toString());

                } catch (JSONException e) {
                    Mint.logException(String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), TAG, e);
                    Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
                    Utility.showDialogValidation(this, "Please select mandate.");
                    e.printStackTrace();
                }
            }
        } else {
            // The scheme name fills the message, and only the same-date option is offered.
            showMandateCurrentValue(false, SchemeListManager.getSelectedSchemeList().get(0).getSchemeName(), null);
        }
    }

    //Listing all the bank details like net bank, physical bank and e-NACH
    public void showCreateMandate(Scheme schemeData, Activity activity, String amount, ArrayList<ProfileBankBean> been, LinearLayout linearLayout) {
        // Builds the full-screen create dialog and rebinds the activity's bank-row fields to its
        // views, so callApi and the type tabs always write into the dialog opened last.
        final Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.create_mandate_dialog);
        mDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);
        CardView card_lyt_continue = mDialog.findViewById(R.id.card_lyt_continue);
        CustomRobotoRegularTextView txt_cancel = mDialog.findViewById(R.id.txt_cancel);
        EditText edit_amount = mDialog.findViewById(R.id.edit_amount);
        TextView bank_four_default = mDialog.findViewById(R.id.bank_four_default);
        TextView bank_three_default = mDialog.findViewById(R.id.bank_three_default);
        TextView bank_two_default = mDialog.findViewById(R.id.bank_two_default);
        TextView bank_one_default = mDialog.findViewById(R.id.bank_one_default);
        TextView physical_bank_mandate = mDialog.findViewById(R.id.physical_bank_mandate);
        TextView net_banking_mandate = mDialog.findViewById(R.id.net_banking_mandate);
        CustomRobotoRegularTextView txt_e_nach = mDialog.findViewById(R.id.txt_e_nach);
        LinearLayout linear_need_help = mDialog.findViewById(R.id.linear_need_help);
        String amountString = "";
        // An empty amount leaves the field blank; otherwise it must be a whole number and is shown
        // with Indian digit grouping after the rupee symbol string, e.g. 150000 as 1,50,000.
        if (TextUtils.isEmpty(amount)) {
            amountString = "";
        } else {
            amountString = activity.getString(R.string.Rupee_symbol) + " " + NumberFormat.getNumberInstance(new Locale("en", "in")).format(Integer.parseInt(amount));
        }
        edit_amount.setText(amountString);
        edit_amount.setSelection(edit_amount.getText().toString().length());


        // current starts as the raw amount, so a prefilled field left untouched still submits that
        // amount.
        current = amount;
        txt_mandate_bank_one = mDialog.findViewById(R.id.txt_mandate_bank_one);
        txt_mandate_account_one = mDialog.findViewById(R.id.txt_mandate_account_one);
        txt_mandate_ifsc_one = mDialog.findViewById(R.id.txt_mandate_ifsc_one);
        txt_mandate_bank_two = mDialog.findViewById(R.id.txt_mandate_bank_two);
        txt_mandate_account_two = mDialog.findViewById(R.id.txt_mandate_account_two);
        txt_mandate_ifsc_two = mDialog.findViewById(R.id.txt_mandate_ifsc_two);
        txt_mandate_bank_three = mDialog.findViewById(R.id.txt_mandate_bank_three);
        txt_mandate_account_three = mDialog.findViewById(R.id.txt_mandate_account_three);
        txt_mandate_ifsc_three = mDialog.findViewById(R.id.txt_mandate_ifsc_three);
        txt_mandate_bank_four = mDialog.findViewById(R.id.txt_mandate_bank_four);
        txt_mandate_account_four = mDialog.findViewById(R.id.txt_mandate_account_four);
        txt_mandate_ifsc_four = mDialog.findViewById(R.id.txt_mandate_ifsc_four);
        bank_account_text = mDialog.findViewById(R.id.bank_account_text);

        txt_bank_one = mDialog.findViewById(R.id.txt_bank_one);
        txt_bank_two = mDialog.findViewById(R.id.txt_bank_two);
        txt_bank_three = mDialog.findViewById(R.id.txt_bank_three);
        txt_bank_four = mDialog.findViewById(R.id.txt_bank_four);
        layout_bank_one = mDialog.findViewById(R.id.layout_bank_one);
        layout_bank_two = mDialog.findViewById(R.id.layout_bank_two);
        layout_bank_three = mDialog.findViewById(R.id.layout_bank_three);
        layout_bank_four = mDialog.findViewById(R.id.layout_bank_four);


        create_layout = mDialog.findViewById(R.id.create_layout);
        // Preselects e-NACH and starts its IFSC filter at once.
        mandateType = "N";
        callApi(been);
        {

            // The first of the first four accounts flagged "y" as default is selected and marked,
            // and the loop stops there; without any default nothing is selected here.
            for (int i = 0; i < been.size(); i++) {
                if (i == 0) {
                    if (been.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                        txt_bank_one.setSelected(true);
                        bank_one_default.setVisibility(View.VISIBLE);
                        txt_bank_three.setSelected(false);
                        txt_bank_four.setSelected(false);
                        txt_bank_two.setSelected(false);
                        break;
                    }
                } else if (i == 1) {
                    if (been.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                        txt_bank_one.setSelected(false);
                        txt_bank_three.setSelected(false);
                        txt_bank_four.setSelected(false);
                        txt_bank_two.setSelected(true);
                        bank_two_default.setVisibility(View.VISIBLE);
                        break;
                    }
                } else if (i == 2) {
                    if (been.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                        txt_bank_one.setSelected(false);
                        txt_bank_three.setSelected(true);
                        txt_bank_four.setSelected(false);
                        bank_three_default.setVisibility(View.VISIBLE);
                        txt_bank_two.setSelected(false);
                        break;
                    }
                } else if (i == 3) {
                    if (been.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                        txt_bank_one.setSelected(false);
                        txt_bank_three.setSelected(false);
                        txt_bank_four.setSelected(true);
                        bank_four_default.setVisibility(View.VISIBLE);
                        txt_bank_two.setSelected(false);
                        break;
                    }
                }

            }
        }

        // The four row labels act as one exclusive choice; createMandateFunction reads whichever
        // is selected.
        txt_bank_one.setOnClickListener(v -> {


            txt_bank_one.setSelected(true);
            txt_bank_three.setSelected(false);
            txt_bank_four.setSelected(false);
            txt_bank_two.setSelected(false);
        });
        txt_bank_two.setOnClickListener(v -> {
            txt_bank_one.setSelected(false);
            txt_bank_three.setSelected(false);
            txt_bank_four.setSelected(false);
            txt_bank_two.setSelected(true);
        });
        txt_bank_three.setOnClickListener(v -> {
            txt_bank_one.setSelected(false);
            txt_bank_three.setSelected(true);
            txt_bank_four.setSelected(false);
            txt_bank_two.setSelected(false);
        });
        txt_bank_four.setOnClickListener(v -> {
            txt_bank_one.setSelected(false);
            txt_bank_three.setSelected(false);
            txt_bank_four.setSelected(true);
            txt_bank_two.setSelected(false);
        });

        linear_need_help.setOnClickListener(v -> {
            showNeedHelpDialog();
        });

        View preLyt = mDialog.findViewById(R.id.mBankStaticList);

        if (schemeData != null && schemeData.getIsIMandateAllowed() != null && schemeData.getIsIMandateAllowed().equalsIgnoreCase("0")) {
            card_lyt_continue.setVisibility(View.INVISIBLE);
        } else {
            card_lyt_continue.setVisibility(View.VISIBLE);
        }


        // Click physical bank and then e-NACH once the dialog is laid out
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                // runOnUiThread from this worker posts to the main thread, which is still running
                // showCreateMandate, so both clicks run only after every listener below is set.
                // The physical tab's click fills all rows, then the e-NACH click restyles the
                // tabs, sets type N and refilters the rows.
                activity.runOnUiThread(() -> {
                    physical_bank_mandate.performClick();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    activity.runOnUiThread(() -> {

                        txt_e_nach.performClick();


                    });
                });
            }
        };
        thread.start();

        CustomRobotoRegularTextView finalTxt_e_nach = txt_e_nach;
        TextView finalNet_banking_mandate = net_banking_mandate;
        TextView finalNet_banking_mandate1 = net_banking_mandate;
        // The physical tab sets type X without asking the filter: every account up to the fourth
        // gets a visible row, and the first is selected.
        physical_bank_mandate.setOnClickListener(v -> {
                    Utils.showLog("physical_bank_mandate", "Click", "", "");
                    physical_bank_mandate.setBackgroundResource(R.drawable.rounded_green_net_banking);
                    physical_bank_mandate.setTextColor(activity.getResources().getColor(R.color.color_feffff));
                    finalNet_banking_mandate1.setBackgroundResource(android.R.color.transparent);
                    finalNet_banking_mandate1.setTextColor(activity.getResources().getColor(R.color.color_515151));
                    txt_e_nach.setBackgroundResource(android.R.color.transparent);
                    txt_e_nach.setTextColor(activity.getResources().getColor(R.color.color_515151));
                    mandateType = "X";
                    if (preLyt.getVisibility() != View.VISIBLE) {
                        preLyt.setVisibility(View.VISIBLE);
                    }


                    // Resets the text in case an earlier filter left the none-eligible message,
                    // and shows the create area the filter may have hidden.
                    bank_account_text.setText(R.string.str_account_preferred);
                    create_layout.setVisibility(View.VISIBLE);

                    layout_bank_one.setVisibility(View.VISIBLE);
                    txt_mandate_bank_one.setText(DatabaseManager.getInstance(activity).getBankAccordingIFSC(been.get(0).getIFSC()));
                    txt_mandate_account_one.setText(been.get(0).getAccountNumber());
                    txt_mandate_ifsc_one.setText(been.get(0).getIFSC());
                    txt_bank_one.setSelected(true);

                    if (been.size() == 2) {
                        layout_bank_two.setVisibility(View.VISIBLE);
                        txt_mandate_bank_two.setText(DatabaseManager.getInstance(activity).getBankAccordingIFSC(been.get(1).getIFSC()));
                        txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                        txt_mandate_ifsc_two.setText(been.get(1).getIFSC());
                        txt_bank_two.setSelected(false);
                    }

                    if (been.size() == 3) {
                        layout_bank_two.setVisibility(View.VISIBLE);
                        txt_mandate_bank_two.setText(DatabaseManager.getInstance(activity).getBankAccordingIFSC(been.get(1).getIFSC()));
                        txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                        txt_mandate_ifsc_two.setText(been.get(1).getIFSC());
                        txt_bank_two.setSelected(false);
                        layout_bank_three.setVisibility(View.VISIBLE);
                        txt_mandate_bank_three.setText(DatabaseManager.getInstance(activity).getBankAccordingIFSC(been.get(2).getIFSC()));
                        txt_mandate_account_three.setText(been.get(2).getAccountNumber());
                        txt_mandate_ifsc_three.setText(been.get(2).getIFSC());
                        txt_bank_three.setSelected(false);
                    }

                    if (been.size() == 4) {
                        layout_bank_two.setVisibility(View.VISIBLE);
                        txt_mandate_bank_two.setText(DatabaseManager.getInstance(activity).getBankAccordingIFSC(been.get(1).getIFSC()));
                        txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                        txt_mandate_ifsc_two.setText(been.get(1).getIFSC());
                        txt_bank_two.setSelected(false);
                        layout_bank_three.setVisibility(View.VISIBLE);
                        txt_mandate_bank_three.setText(DatabaseManager.getInstance(activity).getBankAccordingIFSC(been.get(2).getIFSC()));
                        txt_mandate_account_three.setText(been.get(2).getAccountNumber());
                        txt_mandate_ifsc_three.setText(been.get(2).getIFSC());
                        txt_bank_three.setSelected(false);
                        layout_bank_four.setVisibility(View.VISIBLE);
                        txt_mandate_bank_four.setText(DatabaseManager.getInstance(activity).getBankAccordingIFSC(been.get(3).getIFSC()));
                        txt_mandate_account_four.setText(been.get(3).getAccountNumber());
                        txt_mandate_ifsc_four.setText(been.get(3).getIFSC());
                        txt_bank_four.setSelected(false);
                    }
                }

        );
        final TextView finalNet_banking_mandate2 = net_banking_mandate;
        View.OnClickListener onClickListener = v -> {
            Utils.showLog("net_banking_mandate", "Click", "", "");
            finalNet_banking_mandate2.setBackgroundResource(R.drawable.rounded_green_net_banking);
            finalNet_banking_mandate2.setTextColor(activity.getResources().getColor(R.color.color_feffff));
            physical_bank_mandate.setBackgroundResource(android.R.color.transparent);
            physical_bank_mandate.setTextColor(activity.getResources().getColor(R.color.color_515151));

            finalTxt_e_nach.setBackgroundResource(android.R.color.transparent);
            finalTxt_e_nach.setTextColor(activity.getResources().getColor(R.color.color_515151));

            mandateType = "I";

            if (!TextUtils.isEmpty(schemeData.getIsIMandateAllowed()) && schemeData.getIsIMandateAllowed().equalsIgnoreCase("0")) {
                preLyt.setVisibility(View.GONE);
                bank_account_text.setText("I-SIP Not Allowed on this scheme");
            } else {
                callApi(been);
                if (preLyt.getVisibility() != View.VISIBLE) {
                    preLyt.setVisibility(View.VISIBLE);
                }
            }

        };
        TextView finalNet_banking_mandate3 = finalNet_banking_mandate;
        finalNet_banking_mandate3.setOnClickListener(onClickListener);
        // e-NACH sets type N, refilters the rows and shows the bank list again if net banking hid
        // it.
        finalTxt_e_nach.setOnClickListener(view -> {
            finalTxt_e_nach.setBackgroundResource(R.drawable.rounded_green_net_banking);
            finalTxt_e_nach.setTextColor(activity.getResources().getColor(R.color.color_feffff));
            finalNet_banking_mandate3.setBackgroundResource(android.R.color.transparent);
            finalNet_banking_mandate3.setTextColor(activity.getResources().getColor(R.color.color_515151));
            physical_bank_mandate.setBackgroundResource(android.R.color.transparent);
            physical_bank_mandate.setTextColor(activity.getResources().getColor(R.color.color_515151));
            mandateType = "N";
            callApi(been);
            if (preLyt.getVisibility() != View.VISIBLE) {
                preLyt.setVisibility(View.VISIBLE);
            }
        });


        // Keeps the field formatted as the rupee symbol plus Indian-grouped digits while current
        // holds the bare number. The watcher removes itself before each rewrite so setText does
        // not call it again, and adds itself back afterwards.
        edit_amount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() > 0) {
                    edit_amount.removeTextChangedListener(this);

                    // No-break spaces, the rupee sign and every $, comma, R, s, dot and space are
                    // stripped, so a decimal point is dropped too and "12.5" becomes 125. Example:
                    // typing a fifth digit into 1,234 gives 12345, shown as 12,345.
                    String replace = s.toString().replace("\u00A0", "");
                    String cleanString = replace.replaceAll("[$,Rs. ]", "").replaceAll("\u20B9", "");
                    cleanString = cleanString.replaceAll(" ", "");
                    current = cleanString;
                    if (cleanString.length() > 0) {

                        double parsed = Double.parseDouble(cleanString.trim());
                        String formatted = activity.getString(R.string.Rupee_symbol) + " " + NumberFormat.getNumberInstance(new Locale("en", "in")).format(parsed);
                        edit_amount.setText(formatted);
                        edit_amount.setSelection(edit_amount.getText().toString().length());
                        edit_amount.addTextChangedListener(this);
                    } else {
                        // Text with no digits left, such as the symbol alone, becomes the zero
                        // placeholder while current stays empty, so the submit is refused.
                        current = "";
                        edit_amount.setText(activity.getString(R.string.Rupee_symbol) + " 0");
                        edit_amount.setSelection(edit_amount.getText().toString().length());
                        edit_amount.addTextChangedListener(this);
                    }
                } else {
                    // Here the watcher is still attached, so setting the placeholder runs it
                    // again; that pass cleans the text to "0", sets current to "0" and rewrites
                    // the same text with the watcher removed.
                    current = "";
                    edit_amount.setText(activity.getString(R.string.Rupee_symbol) + " 0");
                }

            }
        });

        card_lyt_continue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An Aadhaar-based (E) mandate needs a confirmation dialog before it is created;
                // the other types are created directly.
                if (mandateType.equalsIgnoreCase("E")) {
                    Dialog mDialog = new Dialog(activity);
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    mDialog.setContentView(R.layout.mandate_confirm_dialog);
                    mDialog.show();
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(mDialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    mDialog.getWindow().setAttributes(lp);
                    final CardView card_lyt_continue = mDialog.findViewById(R.id.card_lyt_continue);
                    final CardView card_lyt_cancel = mDialog.findViewById(R.id.card_lyt_cancel);
                    final CustomRobotoRegularTextView txt_mesg = mDialog.findViewById(R.id.txt_mesg);
                    final CustomRobotoRegularTextView txt_title = mDialog.findViewById(R.id.txt_title);


                    txt_mesg.setText(R.string.aadhar_based_text);
                    txt_title.setVisibility(View.INVISIBLE);

                    card_lyt_cancel.setOnClickListener(view -> mDialog.dismiss());

                    card_lyt_continue.setOnClickListener(view -> {
                        mDialog.dismiss();
                        createMandateFunction(linearLayout);

                    });

                } else {
                    createMandateFunction(linearLayout);
                }

            }

            // Requires text in the field and a current that parses as an int above zero, then
            // fills MandateStatus from the selected bank row and sends it; a current that is not a
            // whole number makes parseInt throw.
            private void createMandateFunction(LinearLayout mandateStatusLayout) {

                if (!TextUtils.isEmpty(edit_amount.getText().toString())) {
                    if (!TextUtils.isEmpty(current) && Integer.parseInt(current) > 0) {
                        MandateStatus mandateStatus = new MandateStatus();
                        mandateStatus.setCLIENTCODE(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());

                        mandateStatusLayout.setVisibility(View.VISIBLE);
                        // The first row sends the profile's primary account number and IFSC rather
                        // than the first bank entry's; when no row is selected the fourth account
                        // is used.
                        if (txt_bank_one.isSelected()) {

                            mandateStatus.setAccountType(been.get(0).getAccountType());
                            mandateStatus.setCLIENTACCNO1(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTACCNO1());
                            mandateStatus.setCLIENTNEFTIFSCCODE1(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTNEFTIFSCCODE1());
                        } else if (txt_bank_two.isSelected()) {
                            mandateStatus.setAccountType(been.get(1).getAccountType());
                            mandateStatus.setCLIENTACCNO1(been.get(1).getAccountNumber());
                            mandateStatus.setCLIENTNEFTIFSCCODE1(been.get(1).getIFSC());
                        } else if (txt_bank_three.isSelected()) {
                            mandateStatus.setAccountType(been.get(2).getAccountType());
                            mandateStatus.setCLIENTACCNO1(been.get(2).getAccountNumber());
                            mandateStatus.setCLIENTNEFTIFSCCODE1(been.get(2).getIFSC());
                        } else {
                            mandateStatus.setAccountType(been.get(3).getAccountType());
                            mandateStatus.setCLIENTACCNO1(been.get(3).getAccountNumber());
                            mandateStatus.setCLIENTNEFTIFSCCODE1(been.get(3).getIFSC());
                        }
                        // The created-by, modified-by and sub-broker fields all take the
                        // sub-broker id, and both dates take the current time.
                        mandateStatus.setCreatedBy(SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", activity));
                        mandateStatus.setAmount(current);
                        mandateStatus.setModifiedDate(Utility.getCurrentDateTime());
                        mandateStatus.setCreatedDate(Utility.getCurrentDateTime());
                        mandateStatus.setModifiedBy(SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", activity));
                        mandateStatus.setSubBrokerCode(SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", activity));
                        mandateStatus.setUmsId(EditProfileManager.getClientCreationBean().getClientMasterMFD().getUmsId());
                        mandateStatus.setIP("");
                        mandateStatus.setMandateType(mandateType);
                        // pos is the activity field, passed through unchanged; the dialog closes
                        // right after the request is queued.
                        mandateCreationSipListener(mandateStatus, pos);
                        mDialog.dismiss();
                    } else {
                        Utility.showDialogValidation(activity, String.format(activity.getString(R.string.valid_mandate_amount), "0"));
                    }
                } else {
                    Utility.showDialogValidation(activity, activity.getString(R.string.valid_mandate));
                }
            }
        });
        txt_cancel.setOnClickListener(v -> mDialog.dismiss());
    }

    /**
     * Builds a success dialog showing mandateId, labelled as a mandate id for X and as a UMRN
     * otherwise. Done sends mandateStatus to GenerateClientMandate again and closes both this
     * dialog and mDialog; the copy link puts mandateId on the clipboard.
     */
    public void showDialogValidation(int pos, Activity activity, String msg, MandateStatus mandateStatus, Dialog mDialog) {
        final Dialog mDialog1 = new Dialog(activity);
        mDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog1.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog1.setContentView(R.layout.dialog_mandate_create_successfully);
        mDialog1.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog1.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog1.getWindow().setAttributes(lp);
        CardView card_lyt_done = mDialog1.findViewById(R.id.card_lyt_done);
        ImageView image_cross = mDialog1.findViewById(R.id.image_cross);
        final CustomRobotoRegularTextView umn = mDialog1.findViewById(R.id.umrn);
        final CustomRobotoRegularTextView umn_number = mDialog1.findViewById(R.id.umrn_number);
        final CustomRobotoRegularTextView copy_umn = mDialog1.findViewById(R.id.copy_umrn);
        LinearLayout layout_need_help = mDialog1.findViewById(R.id.layout_need_help);

        if (mandateType.equalsIgnoreCase("X")) {
            umn.setText(R.string.mandate_id);
            copy_umn.setText(R.string.copy_mandate_id);
        } else {
            umn.setText(R.string.umrn);
            copy_umn.setText(R.string.copy_the_umrn);
        }
        umn_number.setText(mandateId);

        image_cross.setOnClickListener(view -> mDialog1.dismiss());

        layout_need_help.setOnClickListener(view -> {

            showNeedHelpDialog();

        });

        card_lyt_done.setOnClickListener(v -> {

            mandateCreationSipListener(mandateStatus, pos);
            mDialog1.dismiss();
            mDialog.dismiss();
        });

        copy_umn.setOnClickListener(Copy -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("MandateId", mandateId);
            clipboard.setPrimaryClip(clip);

        });


    }

    /**
     * Whole days from today to selectedDate, both read as dd/MM/yyyy; today is formatted and
     * parsed back so its time of day is dropped. Integer division truncates toward zero, and an
     * unparseable date gives "0".
     */
    public String getDaysCount(String selectedDate) {
        String daysCount;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        int days = 0;
        try {
            String currentDateFormatted = simpleDateFormat.format(Calendar.getInstance().getTime());

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            Date currentDateFormatted1 = sdf.parse(currentDateFormatted);

            Date mandateDateFormatted = simpleDateFormat.parse(selectedDate);

            long difference =
                    mandateDateFormatted.getTime()
                            - currentDateFormatted1.getTime();

            long seconds = difference / 1000;
            long minutes = seconds / 60;
            long hours = minutes % 60;
            days = (int) (difference / (1000 * 60 * 60 * 24));
            days = (int) Math.ceil(days);
        } catch (ParseException e) {
            Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
            e.printStackTrace();
        }
        daysCount = String.valueOf(days);
        return daysCount;

    }

    /**
     * Whole days from comparewith to compareto as a string: "10" when compareto is ten days later,
     * a negative count when it is earlier. An unparseable date gives "0", which
     * recursiveInstallmentDate treats as too close and skips.
     */
    public String getDaysCountFromDate(String compareto, String comparewith) {
        String daysCount;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        int days = 0;
        try {
            Date currentDateFormatted = simpleDateFormat.parse(compareto);

            Date mandateDateFormatted = simpleDateFormat.parse(comparewith);

            long difference =
                    currentDateFormatted.getTime()
                            - mandateDateFormatted.getTime();

            long seconds = difference / 1000;
            long minutes = seconds / 60;
            long hours = minutes % 60;
            days = (int) (difference / (1000 * 60 * 60 * 24));
            days = (int) Math.ceil(days);
        } catch (ParseException e) {
            Utility.saveExceptionLog(mActivity,TAG,String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()),e);
            e.printStackTrace();
        }
        daysCount = String.valueOf(days);
        return daysCount;

    }

    /**
     * Sums the installments of every SIP scheme with a non-empty amount and lets the purchase go
     * on only when the chosen mandate's limit covers the total. Example: SIPs of 2000 and 3000
     * against a 4000 limit show the validation message, while a 5000 limit passes. The BUY_MORE
     * and Scheme_type extras take the last scheme's flags.
     */
    public void getMultipleSchemesValue() {
        double installmentAmount = 0;
        boolean buymore = false;
        boolean secscheme = false;
        for (int i = 0; i < SchemeListManager.getSelectedSchemeList().size(); i++) {
            Scheme scheme = SchemeListManager.getSelectedSchemeList().get(i);
            if (scheme.isCheckSIP() && scheme.getXsipTransaction() != null && scheme.getXsipTransaction().getINSTALLMENTAMOUNT() != null && !scheme.getXsipTransaction().getINSTALLMENTAMOUNT().isEmpty()) {
                installmentAmount += Double.parseDouble(scheme.getXsipTransaction().getINSTALLMENTAMOUNT());
            }

            buymore = SchemeListManager.getSelectedSchemeList().get(i).isBuyMore();
            secscheme = SchemeListManager.getSelectedSchemeList().get(i).isCheckSIPOneTime();
        }
        if (Double.parseDouble(selected_Amount) >= installmentAmount) {
            Intent aconfirmpurchase = new Intent(QuestionaireMandateActivity.this, ConfirmPurchaseActivity.class);
            aconfirmpurchase.putExtra("BUY_MORE", buymore);
            aconfirmpurchase.putExtra("Scheme_type", secscheme);
            aconfirmpurchase.putExtra("survey_id", survey_id);
            startActivity(aconfirmpurchase);
        } else {
            Utility.showDialogValidation(mActivity, String.format(mActivity.getString(R.string.multiple_sip_validation_mandate_amount)));
        }
    }
    /**
     * Checks the single selected scheme: commas are stripped from its installment, and the loop
     * window comes from the client status, 2 when empty. Liquid schemes go straight to
     * confirmation, a SIP without mandates gets the no-mandate message, and a non-liquid SIP whose
     * installment exceeds the current value starts the date search.
     */
    public void getSchemeValue() {
        try {
            Utils.showLog("BuyInvestmentsActivity_", "getSchemeValue_Single", "", "");

            if (SchemeListManager.getSelectedSchemeList() != null && SchemeListManager.getSelectedSchemeList().size() > 0) {
                SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().setINSTALLMENTAMOUNT(SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getINSTALLMENTAMOUNT().replace(",", ""));

                if (!TextUtils.isEmpty(SchemeListManager.getSelectedSchemeList().get(0).getClientStatus().getMandatecheckloopvalue())) {
                    maxCheckLoops = Integer.parseInt(SchemeListManager.getSelectedSchemeList().get(0).getClientStatus().getMandatecheckloopvalue());
                } else {
                    maxCheckLoops = 2;
                }

                if (MandateManager.getClientCreationBean().getObjMandateList() != null) {
                    // Example: an installment of 5000, a current value of 3000 and a mandate limit
                    // of 10000 lead to the date search; with a limit of 4000 the amount message
                    // naming the scheme is shown instead.
                    if (!SchemeListManager.getSelectedSchemeList().get(0).getSchemeType().toUpperCase().contains("LIQUID".toUpperCase()) && SchemeListManager.getSelectedSchemeList().get(0).isCheckSIP() && MandateManager.getClientCreationBean().getObjMandateList().size() > 0 && !TextUtils.isEmpty(SchemeListManager.getSelectedSchemeList().get(0).getCurrentValue()) && Double.parseDouble(SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getINSTALLMENTAMOUNT()) > Double.parseDouble(SchemeListManager.getSelectedSchemeList().get(0).getCurrentValue())) {

                        if (Double.parseDouble(SchemeListManager.getSelectedSchemeList().get(0).getMandateAmount()) >= Double.parseDouble(SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getINSTALLMENTAMOUNT())) {

                            Map<String, List<String>> schemeFrequency = SchemeListManager.getSelectedSchemeList().get(0).getSipParsedSchemeData().getSchemeFrequencyByType().get(SchemeListManager.getSelectedSchemeList().get(0).getFrequencyPosition());
                            if (schemeFrequency.size() > 0) {
                                // Only the last entry of the frequency map survives the loop, so
                                // its date list is the one searched.
                                for (Map.Entry<String, List<String>> entry : schemeFrequency.entrySet()) {
                                    listOfDates = entry.getValue();
                                }
                                // When the start date is found the loop breaks with listIndex at
                                // matchedIndex; when it is absent, listIndex ends at the list
                                // size.
                                for (listIndex = 0; listIndex < listOfDates.size(); listIndex++) {
                                    if (SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getStartDate().equalsIgnoreCase(listOfDates.get(listIndex))) {
                                        matchedIndex = listIndex;
                                        break;
                                    }
                                }
                                // A start date on the last allowed date leaves nothing later to
                                // try. When it was absent, recursiveInstallmentDate moves past the
                                // end at once and shows the same dialog.
                                if (listOfDates.size() - 1 == listIndex) {
                                    showMandateCurrentValue(false, SchemeListManager.getSelectedSchemeList().get(0).getSchemeName(), null);
                                } else {

                                    recursiveInstallmentDate();
                                }

                            }

                        } else {
                            Utility.showDialogValidation(mActivity, String.format(mActivity.getString(R.string.validation_mandate_amount), SchemeListManager.getSelectedSchemeList().get(0).getSchemeName()));
                        }
                    } else {
                        // Liquid schemes skip the current-value and limit checks entirely.
                        if (SchemeListManager.getSelectedSchemeList().get(0).getSchemeType().toUpperCase().contains("LIQUID".toUpperCase())) {
                            Intent aconfirmpurchase = new Intent(QuestionaireMandateActivity.this, ConfirmPurchaseActivity.class);
                            aconfirmpurchase.putExtra("BUY_MORE", SchemeListManager.getSelectedSchemeList().get(0).isBuyMore());
                            aconfirmpurchase.putExtra("Scheme_type", SchemeListManager.getSelectedSchemeList().get(0).isCheckSIPOneTime());
                            aconfirmpurchase.putExtra("survey_id", survey_id);
                            startActivity(aconfirmpurchase);

                        } else if (SchemeListManager.getSelectedSchemeList().get(0).isCheckSIP() && MandateManager.getClientCreationBean().getObjMandateList().size() <= 0) {
                            Utility.showDialogValidation(mActivity, String.format(mActivity.getString(R.string.txt_no_mandate_list_), SchemeListManager.getSelectedSchemeList().get(0).getSchemeName()));
                        } else {
                            Intent aconfirmpurchase = new Intent(QuestionaireMandateActivity.this, ConfirmPurchaseActivity.class);
                            aconfirmpurchase.putExtra("BUY_MORE", SchemeListManager.getSelectedSchemeList().get(0).isBuyMore());
                            aconfirmpurchase.putExtra("Scheme_type", SchemeListManager.getSelectedSchemeList().get(0).isCheckSIPOneTime());
                            aconfirmpurchase.putExtra("survey_id", survey_id);
                            startActivity(aconfirmpurchase);

                        }

                    }
                } else {
                    Utility.showDialogValidation(mActivity, String.format(mActivity.getString(R.string.txt_no_mandate_list_), SchemeListManager.getSelectedSchemeList().get(0).getSchemeName()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * With date true, the message names installmentdate, the SIP start date, and an extra button
     * offers day, the date that passed the check; with date false, day fills the message and only
     * the same-date button is shown.
     */
    public void showMandateCurrentValue(boolean date, String day, String installmentdate) {
        final Dialog mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.installment_date_option);
        mDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);
        TextView txt_msg = mDialog.findViewById(R.id.txt_msg);
        TextView txt_with_other_date = mDialog.findViewById(R.id.txt_with_other_date);
        TextView txt_with_same_date = mDialog.findViewById(R.id.txt_with_same_date);
        CardView proceed_with_other_date = mDialog.findViewById(R.id.proceed_with_other_date);
        CardView proceed_with_same_date = mDialog.findViewById(R.id.proceed_with_same_date);
        CardView card_lyt_cancel = mDialog.findViewById(R.id.card_lyt_cancel);

        if (date) {
            txt_msg.setText(String.format(mActivity.getString(R.string.txt_mandate_date), installmentdate));
            proceed_with_other_date.setVisibility(View.VISIBLE);
            txt_with_other_date.setText(String.format(mActivity.getString(R.string.txt_proceed_other_date), day));
            txt_with_same_date.setText(mActivity.getString(R.string.txt_proceed_same_date));
        } else {
            txt_msg.setText(String.format(mActivity.getString(R.string.txt_mandate_date), day));
            proceed_with_other_date.setVisibility(View.GONE);
            txt_with_same_date.setText(mActivity.getString(R.string.txt_proceed_same_date));
        }
        // Taking the other date saves it locally for the scheme and rewrites the SIP start date
        // before confirmation opens.
        proceed_with_other_date.setOnClickListener(v -> {
            DatabaseManager.getInstance(mActivity).addDate(day, SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().getSchemeCd());
            SchemeListManager.getSelectedSchemeList().get(0).getXsipTransaction().setStartDate(day);
            // Both buttons open ConfirmPurchaseActivity with the first scheme's buy-more and
            // one-time flags and the goal id.
            Intent aconfirmpurchase = new Intent(mActivity, ConfirmPurchaseActivity.class);
            aconfirmpurchase.putExtra("BUY_MORE", SchemeListManager.getSelectedSchemeList().get(0).isBuyMore());
            aconfirmpurchase.putExtra("Scheme_type", SchemeListManager.getSelectedSchemeList().get(0).isCheckSIPOneTime());
            aconfirmpurchase.putExtra("survey_id", survey_id);
            startActivity(aconfirmpurchase);
            mDialog.dismiss();
        });

        proceed_with_same_date.setOnClickListener(v -> {
            Intent aconfirmpurchase = new Intent(mActivity, ConfirmPurchaseActivity.class);
            aconfirmpurchase.putExtra("BUY_MORE", SchemeListManager.getSelectedSchemeList().get(0).isBuyMore());
            aconfirmpurchase.putExtra("Scheme_type", SchemeListManager.getSelectedSchemeList().get(0).isCheckSIPOneTime());
            aconfirmpurchase.putExtra("survey_id", survey_id);
            startActivity(aconfirmpurchase);
            mDialog.dismiss();
        });

        card_lyt_cancel.setOnClickListener(view -> mDialog.dismiss());
    }

    /**
     * Shows the mandate help page in a full-screen web view with JavaScript and DOM storage
     * enabled. The shared progressDialog is replaced by a new non-cancellable one, which
     * MyWebViewClient dismisses when the page finishes.
     */
    private void showNeedHelpDialog() {

        final Dialog NeedHelpDialog = new Dialog(mActivity);
        NeedHelpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = NeedHelpDialog.getWindow();
        dialogWindow.setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        NeedHelpDialog.setContentView(R.layout.dialog_need_help);
        NeedHelpDialog.show();
        progressDialog = new ProgressDialog(mActivity);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(NeedHelpDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        NeedHelpDialog.getWindow().setAttributes(lp);
        WebView view_elss_dialog = NeedHelpDialog.findViewById(R.id.webView_need_help);
        TextView txt_cancel = NeedHelpDialog.findViewById(R.id.txt_cancel);
        TextView btn_ok = NeedHelpDialog.findViewById(R.id.btn_ok);

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.txt_Please_wait) + "...");
            progressDialog.setCancelable(false);
        }
        view_elss_dialog.setWebViewClient(new MyWebViewClient());
        view_elss_dialog.loadUrl(getResources().getString(R.string.mandate_help_link));

        WebSettings webSettings = view_elss_dialog.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        txt_cancel.setOnClickListener(v -> NeedHelpDialog.dismiss());
        btn_ok.setOnClickListener(v -> NeedHelpDialog.dismiss());
    }

    /**
     * Same layout and loading flow as the help dialog, loading the payment help page instead.
     */
    private void showCutOffDialog() {
        final Dialog CutOffDialog = new Dialog(mActivity);
        CutOffDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = CutOffDialog.getWindow();
        dialogWindow.setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CutOffDialog.setContentView(R.layout.dialog_need_help);
        CutOffDialog.show();
        progressDialog = new ProgressDialog(mActivity);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(CutOffDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        CutOffDialog.getWindow().setAttributes(lp);
        WebView webView_need_help = CutOffDialog.findViewById(R.id.webView_need_help);
        TextView txt_cancel = CutOffDialog.findViewById(R.id.txt_cancel);
        TextView btn_ok = CutOffDialog.findViewById(R.id.btn_ok);

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(mActivity.getString(R.string.txt_Please_wait) + "...");
            progressDialog.setCancelable(false);
        }
        webView_need_help.setWebViewClient(new MyWebViewClient());
        webView_need_help.loadUrl(getResources().getString(R.string.payment_help_link));

        WebSettings webSettings = webView_need_help.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        txt_cancel.setOnClickListener(v -> CutOffDialog.dismiss());
        btn_ok.setOnClickListener(v -> CutOffDialog.dismiss());
    }

    private void showDialogMandateDone() {
        new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(mActivity.getResources().getString(R.string.SUCCESS))
                .setContentText(mActivity.getResources().getString(R.string.mandate_created_sucessfully))
                .setConfirmText("OK")
                .showCancelButton(false)
                .setConfirmClickListener(SweetAlertDialog::dismiss)
                .show();
    }

    /**
     * Dismisses the activity's shared progressDialog, last replaced by the help or cut-off dialog,
     * once a page finishes loading; URL handling is left to the default.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Request kinds for the mandate field; onSuccessResponse has branches for MANDATE,
     * CurrentValue and SAVE_GOAL_SCHEME, and reads a reply under any other kind as the mandate
     * list.
     */
    private enum Mandate {
        MANDATE, MANDATE_LIST, CurrentValue, SAVE_GOAL_SCHEME,auth_url
    }
}
