/*
 * Backs a RecyclerView showing a client's profile and bank accounts as a list of rows: position 0
 * holds the mandate list and a create-mandate entry, position 1 the holding type, joint applicants
 * and nominee, position 2 the holding mode and depository details, and positions 3 onward one row
 * per bank account. Tapping create mandate opens a dialog whose widgets are stored in the
 * adapter's public view fields. Through those fields callApi and the mandate-type buttons fill and
 * show up to four account slots, so the dialog must be built before callApi runs. A validated
 * mandate goes to the MandateCreationListener, and upload requests from the mandate list are
 * passed on to the supplied UploadMandate. Retrofit results arrive through the ApiCallback
 * methods, which dismiss the shared progress dialog and send known request codes to a response
 * parser.
 */
package com.ralvodex.production.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.production.R;
import com.ralvodex.production.activity.ProvidentialApplicationClass;
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.customview.CustomRobotoRegularEditText;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.interfaces.ApiCallback;
import com.ralvodex.production.interfaces.MandateCreationListener;
import com.ralvodex.production.interfaces.MandateEmailListener;
import com.ralvodex.production.interfaces.UploadMandate;
import com.ralvodex.production.model.ClientFatcaReportUpload;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.model.IfscCodeBean;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateStatus;
import com.ralvodex.production.model.ProfileAccountBean;
import com.ralvodex.production.model.ProfileBankBean;
import com.ralvodex.production.util.Common;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.ralvodex.production.util.Utils_Functions;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import okhttp3.ResponseBody;
import retrofit2.Response;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadMandate so that a nested MandateListAdapter can report uploads back through
 * this adapter. Implements ApiCallback to receive Retrofit results tagged with a request code and
 * the calling activity.
 */
public class BankAccountAdapter extends RecyclerView.Adapter<BankAccountAdapter.MyViewHolder> implements UploadMandate, ApiCallback {


    /**
     * View type codes returned by getItemViewType. They do not follow row order: position 2 gets
     * holding (3), and every position from 3 onward gets bank (2).
     */
    private static final int mandate = 0;
    private static final int account = 1;
    private static final int bank = 2;
    private static final int holding = 3;
    /**
     * The activity used for dialogs, resources, database access and runOnUiThread. The Retrofit
     * callbacks compare it by identity with the activity they receive, to tell whether a result
     * belongs to this adapter.
     */
    private Activity context;
    /**
     * Created each time the help dialog opens, and dismissed by MyWebViewClient once the help page
     * finishes loading.
     */
    private ProgressDialog progressDialog;
    /**
     * Bank accounts in display order. Position p from 3 onward binds entry p - 3, and the
     * create-mandate dialog reads only entries 0 to 3.
     */
    private ArrayList<ProfileBankBean> been;
    private ProfileAccountBean accountBean;
    private ClientCreationBean clientCreationBean;
    private MandateCreationListener mandateCreationListener;

    /**
     * Elapsed-realtime value of the last create-mandate tap that was accepted. A single field is
     * shared by all bindings of the mandate row, so the three-second guard applies across rebinds.
     */
    private long mLastClickTime = 0L;
    private MandateList mandateList;
    private MandateEmailListener mandateEmailListener;
    /**
     * The unformatted amount text from the create-mandate dialog. It is seeded from the preset
     * amount, overwritten by the amount field's text watcher, and parsed when Continue is tapped.
     */
    private String current = null;

    /**
     * These are set by the holder constructor for account rows, so they point at the views of the
     * account-row holder created most recently, whichever holder is being bound.
     */
    CustomRobotoRegularEditText edt_dob_applicant2, edt_dob_applicant3;

    /**
     * Widgets of the create-mandate dialog, reassigned every time showCreateMandate runs. Later
     * writes from callApi responses and from the type buttons therefore go to the dialog opened
     * most recently.
     */
    public TextView txt_bank_four, txt_bank_three, txt_bank_two, txt_bank_one;
    public LinearLayout layout_bank_four, layout_bank_three, layout_bank_two, layout_bank_one;
    /**
     * Bank name, account number and IFSC labels for the four account slots, filled from entries 0
     * to 3 of the account list.
     */
    public TextView bank_account_text, txt_mandate_account_one, txt_mandate_ifsc_one, txt_mandate_bank_one,txt_mandate_bank_two, txt_mandate_ifsc_two,txt_mandate_account_two, txt_mandate_account_three, txt_mandate_ifsc_three,txt_mandate_bank_three, txt_mandate_account_four, txt_mandate_ifsc_four,txt_mandate_bank_four;
    public LinearLayout create_layout_Parent;
    /**
     * Set only when no account qualifies, to name the mandate type in the message shown to the
     * user.
     */
    private String mandateName;

    /**
     * The current mandate type code. showCreateMandate resets it to "N", the three type buttons
     * set "I", "N" or "X", and Continue copies it into the MandateStatus.
     */
    private String mandateType="X";
    /**
     * Replaced on every callApi call. During a response it holds only the IFSC code currently
     * being matched.
     */
    public IfscCodeBean ifscCodeBean;
    public UploadMandate mUploadMandate;
    private final String TAG = getClass().getName ();

    /**
     * Keeps the arguments as given, so the caller's list and beans are shared with this adapter
     * until one of the refresh methods replaces them.
     */
    public BankAccountAdapter(MandateEmailListener mandateEmailListener, MandateCreationListener mandateCreationListener, MandateList mandateList, ClientCreationBean clientCreationBean, ArrayList <ProfileBankBean> been, ProfileAccountBean accountBean, Activity context, UploadMandate mUploadMandate) {
        this.been = been;
        this.mandateEmailListener = mandateEmailListener;
        this.accountBean = accountBean;
        this.context = context;
        this.clientCreationBean = clientCreationBean;
        this.mandateList = mandateList;
        this.mandateCreationListener = mandateCreationListener;
        this.mUploadMandate = mUploadMandate;
    }

    /**
     * Maps a row position to its layout type: 0 to mandate, 1 to account, 2 to holding, and any
     * other position to bank. For example, position 5 binds bank entry 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return mandate;
        } else if (position == 1) {
            return account;
        } else if (position == 2) {
            return holding;
        }
        return bank;
    }

    // Fetches the IFSC codes eligible for the mandate type and shows the matching bank accounts
    private void callApi(ArrayList <ProfileBankBean>been, String type) {
        // A fresh bean for each request, reused for every IFSC code in that response.
        ifscCodeBean = new IfscCodeBean();
        String url;
        // A null type is sent as "I", so the query always carries a MandateType value.
        if (null != type) {
            url = "https://api.mandates.example/api/FilterIFSCCode?clientcode=" + clientCreationBean.getClientMasterMFD().getCLIENTCODE()+"&MandateType="+ type;
        } else {
            url = "https://api.mandates.example/api/FilterIFSCCode?clientcode=" + clientCreationBean.getClientMasterMFD().getCLIENTCODE()+"&MandateType=I";
        }
        Utility.logVerbose("Alert ==-- >> ", "https://api.mandates.example/api/FilterIFSCCode?clientcode=" + clientCreationBean.getClientMasterMFD().getCLIENTCODE()+"&MandateType="+ mandateType);
        Request<JSONObject> jsObjRequest = null;
        // Slots two to four are hidden before the request goes out, so only accounts matched by
        // the response become visible again. Slot one keeps its current state until the response
        // arrives.
        layout_bank_two.setVisibility(View.GONE);
        layout_bank_three.setVisibility(View.GONE);
        layout_bank_four.setVisibility(View.GONE);
        try {
            // Method 0 is Volley's GET. Spaces in the URL are encoded as %20 before sending.
            jsObjRequest = new JsonObjectRequest(
                    0,
                    url.replaceAll(" ", "%20"), null,
                    response -> {
                        try{
                            // The status code sits inside the nested "response" object. Any value
                            // other than 200 is only logged, which leaves slots two to four
                            // hidden.
                            JSONObject jsonObject1 = response.getJSONObject("response");
                            int statusCode = jsonObject1.getInt("status_code");
                            if(statusCode == 200){
                                Utility.logVerbose("Alert jsonObject==-- >> ", response.toString());
                                // A non-empty filterIFSCs array restores the preferred-account
                                // prompt and the slot container before the codes are matched.
                                if (response.getJSONArray("filterIFSCs").length()>0) {
                                    bank_account_text.setText(R.string.str_account_preferred);
                                    create_layout_Parent.setVisibility(View.VISIBLE);
                                    // For each returned IFSC code, every account among the first
                                    // four whose IFSC matches it (ignoring case) has its slot made
                                    // visible. All slot labels are rewritten on each pass.
                                    // Example: accounts with IFSCs [A, B, C] and a response of [C]
                                    // show slot three, and slot two stays hidden.
                                    for (int i = 0; i < response.getJSONArray("filterIFSCs").length(); i++) {
                                        ifscCodeBean.setIfscCode(response.getJSONArray("filterIFSCs").getJSONObject(i).getString("IFSCCode"));
                                        // A match on entry 0 selects slot one. A match on any
                                        // other slot shows that slot but leaves it unselected.
                                        if (been.get(0).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                            layout_bank_one.setVisibility(View.VISIBLE);
                                            txt_bank_one.setSelected(true);
                                        }
                                        txt_mandate_bank_one.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(0).getIFSC()));
                                        txt_mandate_account_one.setText(been.get(0).getAccountNumber());
                                        txt_mandate_ifsc_one.setText(been.get(0).getIFSC());

                                        // Each branch tests an exact list size, so a list of two
                                        // fills slot two, a list of three fills slots two and
                                        // three, and a list of four fills slots two to four.
                                        if (been.size() == 2) {
                                            if (been.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_two.setVisibility(View.VISIBLE);
                                                txt_bank_two.setSelected(false);
                                            }
                                            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(1).getIFSC()));
                                            txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                                            txt_mandate_ifsc_two.setText(been.get(1).getIFSC());
                                        }
                                        if (been.size() == 3) {
                                            if (been.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_two.setVisibility(View.VISIBLE);
                                                txt_bank_two.setSelected(false);
                                            }
                                            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(1).getIFSC()));
                                            txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                                            txt_mandate_ifsc_two.setText(been.get(1).getIFSC());

                                            if (been.get(2).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_three.setVisibility(View.VISIBLE);
                                                txt_bank_three.setSelected(false);
                                            }
                                            txt_mandate_bank_three.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(2).getIFSC()));
                                            txt_mandate_account_three.setText(been.get(2).getAccountNumber());
                                            txt_mandate_ifsc_three.setText(been.get(2).getIFSC());
                                        }
                                        if (been.size() == 4) {

                                            if (been.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_two.setVisibility(View.VISIBLE);
                                                txt_bank_two.setSelected(false);
                                            }
                                            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(1).getIFSC()));
                                            txt_mandate_account_two.setText(been.get(1).getAccountNumber());
                                            txt_mandate_ifsc_two.setText(been.get(1).getIFSC());

                                            if (been.get(2).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_three.setVisibility(View.VISIBLE);
                                                txt_bank_three.setSelected(false);
                                            }
                                            txt_mandate_bank_three.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(2).getIFSC()));
                                            txt_mandate_account_three.setText(been.get(2).getAccountNumber());
                                            txt_mandate_ifsc_three.setText(been.get(2).getIFSC());

                                            if (been.get(3).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_four.setVisibility(View.VISIBLE);
                                                txt_bank_four.setSelected(false);
                                            }
                                            txt_mandate_bank_four.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(3).getIFSC()));
                                            txt_mandate_account_four.setText(been.get(3).getAccountNumber());
                                            txt_mandate_ifsc_four.setText(been.get(3).getIFSC());
                                        }

                                    }
                                    // The default account, when it is eligible, stays chosen over
                                    // slot one.
                                    Utility.keepDefaultAccount(been, layout_bank_two, txt_bank_two, layout_bank_three, txt_bank_three, layout_bank_four, txt_bank_four);
                                } else {

                                    // An empty array means no account qualifies for this type.
                                    // Slot one is hidden and the container is collapsed, leaving
                                    // only the message. The label comes from the field: "I" gives
                                    // NET BANKING, "N" gives E-NACH, and any other code gives
                                    // PHYSICAL BANK.
                                    layout_bank_one.setVisibility(View.GONE);
                                    if (mandateType.equalsIgnoreCase("I")) {
                                        mandateName = "NET BANKING";
                                    } else if (mandateType.equalsIgnoreCase("N")) {
                                        mandateName = "E-NACH";
                                    } else {
                                        mandateName = "PHYSICAL BANK";
                                    }
                                    bank_account_text.setText("None of your bank accounts are eligible for " + mandateName + " mandate.");
                                    create_layout_Parent.setVisibility(View.GONE);
                                }


                            }else {
                                // A non-200 status is only logged, and the slot layout stays as
                                // the pre-request hiding left it.
                                Utility.logVerbose("Alert jsonObject==-- >> ", response.toString());
                            }
                        }catch (JSONException je){
                            je.printStackTrace();
                        }
                    },
                    error -> {
                        // A network error or timeout is only logged, so slots two to four stay
                        // hidden until another type is chosen.
                        try{
                            Utility.logVerbose("Alert jsonObject Error==-- >> ", error.toString());
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsObjRequest != null) {
            Utility.logDebug(TAG, "Request begin recurringResponseBean: " + jsObjRequest.getUrl());
        }
        if (jsObjRequest != null) {
            // A 90-second socket timeout with zero retries and a backoff multiplier of 1, so a
            // slow lookup is attempted only once.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1f));
        }
        // Queued on the application-wide Volley queue. Volley delivers the listeners above on the
        // main thread, which lets them touch the dialog views directly.
        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Opens a full-screen dialog with a WebView that loads the help link string resource. A
     * blocking progress dialog stays on top until MyWebViewClient.onPageFinished dismisses it.
     */
    private void showNeedHelpDialog() {

        Dialog dialog = new Dialog (context);
        // No title bar and a transparent window background, so only the layout's own content is
        // drawn.
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
        dialog.setContentView (R.layout.dialog_need_help);
        dialog.show ();

        progressDialog = new ProgressDialog(context);
        // The window size is widened to match the parent after show(). Copying the current
        // attributes first keeps every other window setting unchanged.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams ();
        lp.copyFrom (dialog.getWindow ().getAttributes ());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow ().setAttributes (lp);
        WebView webView = dialog.findViewById (R.id.webView_need_help);
        TextView txt_cancel = dialog.findViewById (R.id.txt_cancel);
        TextView btn_ok = dialog.findViewById (R.id.btn_ok);
        // The progress dialog is not cancelable, so only the page-finished callback closes it.
        if (progressDialog!=null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(context.getString(R.string.txt_Please_wait) + "...");
            progressDialog.setCancelable(false);
        }


        // The client is installed before loadUrl, so the first page's finish event reaches
        // onPageFinished and links stay inside this WebView.
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(context.getString(R.string.mandate_help_link));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Cancel and OK both just close the help dialog.
        txt_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        btn_ok.setOnClickListener(v -> {
            dialog.dismiss();
        });


    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one row per account. For example, two accounts give five rows, and
        // the accounts sit at positions 3 and 4.
        return been.size() + 3;
    }

    /**
     * Called by the MandateListAdapter built in onBindViewHolder, which receives this adapter as
     * its UploadMandate. It logs the IDs and forwards them to the listener passed to the
     * constructor.
     */
    @Override
    public void mandateFileUpload(String MandateID, String ClientCode) {
        Utils.showLog("BankAccountAdapter", "Client_Mandate_Upload_Interface-> MandateId-> "+MandateID+",   ClientCode -> " + ClientCode);
        mUploadMandate.mandateFileUpload(MandateID,ClientCode);
    }

    /**
     * Dismisses the shared progress dialog and toasts the HTTP status message, whichever activity
     * made the request.
     */
    @Override
    public void onError(Response<ResponseBody> response, int requestCode, Activity mContext) {
        Common.dismisDialog ();
        Toast.makeText (context, " " + response.message (), Toast.LENGTH_SHORT).show ();
    }

    /**
     * Dismisses the progress dialog, then logs the failure only for codes 10011 to 10015 raised by
     * this adapter's activity. Any other failure is dropped silently.
     */
    @Override
    public void onFailure(Throwable t, int requestCode, Activity mContext) {
        Common.dismisDialog ();
        if (mContext == context) {
            switch (requestCode) {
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
     * Codes 10011 to 10015 map to request types 1 to 5 for the parser. A result from another
     * activity only dismisses the progress dialog. An unknown code from this activity leaves the
     * dialog showing.
     */
    @Override
    public void onResponse(Response<ResponseBody> response, int requestCode, Activity mContext) {

        if (mContext == context) {
            switch (requestCode) {
                case 10011:
                    Common.dismisDialog ();

                    responseCheckBankAccNumberOnly (response, 1);

                    break;
                case 10012:

                    Common.dismisDialog ();
                    responseCheckBankAccNumberOnly (response, 2);
                    break;
                case 10013:
                    Common.dismisDialog ();
                    responseCheckBankAccNumberOnly (response, 3);

                    break;
                case 10014:
                    Common.dismisDialog ();
                    responseCheckBankAccNumberOnly (response, 4);
                    break;
                case 10015:
                    Common.dismisDialog ();
                    responseCheckBankAccNumberOnly (response, 5);
                    break;
            }
        } else {
            Common.dismisDialog ();
        }

    }

    /**
     * Replaces the mandate data and rebinds every row, so position 0 builds a new
     * MandateListAdapter and resets the list to its first two entries.
     */
    public void refresh(MandateList mandateList) {
        this.mandateList = mandateList;
        notifyDataSetChanged ();
    }

    /**
     * Builds the create-mandate dialog and points the adapter's view fields at its widgets. It
     * then starts an E-NACH eligibility lookup, preselects the default account, and wires amount
     * formatting, account selection, type switching and Continue validation. The listView is
     * passed through to the creation listener unchanged.
     */
    public void showCreateMandate(Activity context, ListView listView, String amount, ArrayList <ProfileBankBean> been) {

        Dialog dialog = new Dialog (context);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
        dialog.setContentView (R.layout.create_mandate_dialog);

        dialog.show ();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams ();
        lp.copyFrom (dialog.getWindow ().getAttributes ());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow ().setAttributes (lp);
        CardView card_lyt_continue = dialog.findViewById (R.id.card_lyt_continue);
        CustomRobotoRegularTextView txt_cancel = dialog.findViewById (R.id.txt_cancel);
        EditText edit_amount = dialog.findViewById (R.id.edit_amount);
        TextView bank_four_default = dialog.findViewById (R.id.bank_four_default);
        TextView bank_three_default = dialog.findViewById (R.id.bank_three_default);
        TextView bank_two_default = dialog.findViewById (R.id.bank_two_default);
        TextView bank_one_default = dialog.findViewById (R.id.bank_one_default);
        // A blank preset amount, or the text "null", leaves the field empty. Otherwise the amount
        // is grouped in the Indian style, so "150000" becomes the rupee symbol followed by "
        // 1,50,000". Integer.parseInt requires the preset amount to be whole-number text.
        String formattedAmount;
        if (TextUtils.isEmpty (amount) || amount.equalsIgnoreCase ("null")) {
            formattedAmount = "";
        } else {
            formattedAmount = context.getString(R.string.Rupee_symbol) +" "+ NumberFormat.getNumberInstance(new Locale("en", "in")).format(Integer.parseInt (amount));
        }
        edit_amount.setText (formattedAmount);
        edit_amount.setSelection (edit_amount.getText ().toString ().length());
        // Seeds current with the raw preset so that Continue works even if the field is never
        // edited.
        current = amount;

        // These assignments must come before callApi and the click handlers below, because all of
        // them work through these fields.
        txt_mandate_bank_one = dialog.findViewById (R.id.txt_mandate_bank_one);
        txt_mandate_account_one = dialog.findViewById (R.id.txt_mandate_account_one);
        txt_mandate_ifsc_one = dialog.findViewById (R.id.txt_mandate_ifsc_one);
        txt_mandate_bank_two = dialog.findViewById (R.id.txt_mandate_bank_two);
        txt_mandate_account_two = dialog.findViewById (R.id.txt_mandate_account_two);
        txt_mandate_ifsc_two = dialog.findViewById (R.id.txt_mandate_ifsc_two);
        txt_mandate_bank_three = dialog.findViewById (R.id.txt_mandate_bank_three);
        txt_mandate_account_three = dialog.findViewById (R.id.txt_mandate_account_three);
        txt_mandate_ifsc_three = dialog.findViewById (R.id.txt_mandate_ifsc_three);
        txt_mandate_bank_four = dialog.findViewById (R.id.txt_mandate_bank_four);
        txt_mandate_account_four = dialog.findViewById (R.id.txt_mandate_account_four);
        txt_mandate_ifsc_four = dialog.findViewById (R.id.txt_mandate_ifsc_four);
        txt_bank_one = dialog.findViewById (R.id.txt_bank_one);
        txt_bank_two = dialog.findViewById (R.id.txt_bank_two);
        txt_bank_three = dialog.findViewById (R.id.txt_bank_three);
        txt_bank_four = dialog.findViewById (R.id.txt_bank_four);
        TextView physical_bank_mandate = dialog.findViewById (R.id.physical_bank_mandate);
        TextView view = dialog.findViewById (R.id.net_banking_mandate);
        TextView txt_e_nach = dialog.findViewById (R.id.txt_e_nach);
        LinearLayout linear_need_help = dialog.findViewById (R.id.linear_need_help);
        bank_account_text = dialog.findViewById (R.id.bank_account_text);
        layout_bank_one = dialog.findViewById (R.id.layout_bank_one);
        layout_bank_two = dialog.findViewById (R.id.layout_bank_two);
        layout_bank_three = dialog.findViewById (R.id.layout_bank_three);
        layout_bank_four = dialog.findViewById (R.id.layout_bank_four);
        create_layout_Parent = dialog.findViewById (R.id.create_layout);

        // The dialog opens on the E-NACH type, and its eligibility lookup starts right away.
        mandateType= "N";

        // The lookup is asynchronous, so the default-account loop below sets the selection first.
        // A later response may then select slot one.
        callApi(been, mandateType);
        // Selects the first of the first four accounts whose default flag is "y" (any case) and
        // shows its default badge. The break stops at the first match. Flags [n, y, y] select slot
        // two only, and when no flag matches nothing is selected.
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

        // The four slot handlers keep exactly one slot selected. Continue reads these selected
        // states to pick the account.
        txt_bank_one.setOnClickListener (v -> {
            txt_bank_one.setSelected (true);
            txt_bank_three.setSelected (false);
            txt_bank_four.setSelected (false);
            txt_bank_two.setSelected (false);
        });
        txt_bank_two.setOnClickListener (v -> {
            txt_bank_one.setSelected (false);
            txt_bank_three.setSelected (false);
            txt_bank_four.setSelected (false);
            txt_bank_two.setSelected (true);
        });


        txt_bank_three.setOnClickListener (v -> {
            txt_bank_one.setSelected (false);
            txt_bank_three.setSelected (true);
            txt_bank_four.setSelected (false);
            txt_bank_two.setSelected (false);
        });

        txt_bank_four.setOnClickListener (v -> {
            txt_bank_one.setSelected (false);
            txt_bank_three.setSelected (false);
            txt_bank_four.setSelected (true);
            txt_bank_two.setSelected (false);
        });

        // Reformats the amount as the user types and keeps current as the bare number.
        edit_amount.addTextChangedListener (new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString ().length () > 0) {
                    // The listener is removed before setText, so the programmatic change does not
                    // call onTextChanged again. It is added back after the new text is placed.
                    edit_amount.removeTextChangedListener (this);

                    // Strips the formatting added earlier, so "₹ 1,50,000" becomes "150000" and is
                    // shown again as "₹ 1,50,000" with the cursor at the end.
                    String cleanString = s.toString ().replace("\u00a0", "").replaceAll("[$,Rs. ]", "").replaceAll("\u20b9","").replaceAll(" ","");
                    current = cleanString;
                    if (cleanString.length () > 0) {
                        double parsed = Double.parseDouble (cleanString.trim ());
                        String formatted = context.getString(R.string.Rupee_symbol) +" "+ NumberFormat.getNumberInstance(new Locale("en", "in")).format(parsed);
                        edit_amount.setText (formatted);
                        edit_amount.setSelection (edit_amount.getText ().toString ().length());
                        edit_amount.addTextChangedListener (this);
                    } else {
                        // If nothing is left after stripping, the field shows "₹ 0" and current is
                        // empty, so Continue reports an invalid amount.
                        current = "";
                        edit_amount.setText (context.getString(R.string.Rupee_symbol) +" 0");
                        edit_amount.setSelection (edit_amount.getText ().toString ().length());
                        edit_amount.addTextChangedListener (this);
                    }
                } else {
                    // Here the listener is still attached, so this setText calls onTextChanged
                    // again with "₹ 0". That inner call strips it to "0" and stores "0" in
                    // current. Clearing the field therefore ends with current equal to "0", which
                    // Continue rejects because it is not greater than zero.
                    current = "";
                    edit_amount.setText (context.getString(R.string.Rupee_symbol) +" 0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Validates the amount and builds a MandateStatus from the selected slot, then either
        // creates the mandate directly or asks for confirmation, depending on the preset amount
        // and the E-NACH maximum.
        card_lyt_continue.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty (edit_amount.getText ().toString ())) {
                    try {

                        // current must parse to a number above zero. Otherwise the user sees the
                        // invalid-amount message, formatted with "0".
                        if (current != null && !TextUtils.isEmpty (current) && Double.parseDouble (current) > 0) {
                            MandateStatus mandateStatus = new MandateStatus ();

                            mandateStatus.setCLIENTCODE (clientCreationBean.getClientMasterMFD ().getCLIENTCODE ());
                            // Slot one takes its account number and IFSC from the client master
                            // record rather than from list entry 0. The other slots read their own
                            // list entry. The final branch also runs when no slot is selected, and
                            // it reads entry 3, which needs a list of four accounts.
                            if (txt_bank_one.isSelected ()) {
                                mandateStatus.setAccountType (been.get (0).getAccountType ());
                                mandateStatus.setCLIENTACCNO1 (clientCreationBean.getClientMasterMFD ().getCLIENTACCNO1 ());
                                mandateStatus.setCLIENTNEFTIFSCCODE1 (clientCreationBean.getClientMasterMFD ().getCLIENTNEFTIFSCCODE1 ());

                            } else if (txt_bank_two.isSelected ()) {
                                mandateStatus.setAccountType (been.get (1).getAccountType ());
                                mandateStatus.setCLIENTACCNO1 (been.get (1).getAccountNumber ());
                                mandateStatus.setCLIENTNEFTIFSCCODE1 (been.get (1).getIFSC ());
                            } else if (txt_bank_three.isSelected ()) {
                                mandateStatus.setAccountType (been.get (2).getAccountType ());
                                mandateStatus.setCLIENTACCNO1 (been.get (2).getAccountNumber ());
                                mandateStatus.setCLIENTNEFTIFSCCODE1 (been.get (2).getIFSC ());
                            } else {
                                mandateStatus.setAccountType (been.get (3).getAccountType ());
                                mandateStatus.setCLIENTACCNO1 (been.get (3).getAccountNumber ());
                                mandateStatus.setCLIENTNEFTIFSCCODE1 (been.get (3).getIFSC ());
                            }

                            // Creator, modifier and sub-broker code all come from the same stored
                            // SubBrokerId value, and both timestamps share one clock reading.
                            mandateStatus.setCreatedBy (SharedPrefrenceDataMethods.getSubBrokerID ("SubBrokerId", context));
                            mandateStatus.setAmount (current);
                            mandateStatus.setModifiedDate (Utility.getCurrentDateTime ());
                            mandateStatus.setCreatedDate (Utility.getCurrentDateTime ());
                            mandateStatus.setModifiedBy (SharedPrefrenceDataMethods.getSubBrokerID ("SubBrokerId", context));
                            mandateStatus.setSubBrokerCode (SharedPrefrenceDataMethods.getSubBrokerID ("SubBrokerId", context));
                            mandateStatus.setUmsId (clientCreationBean.getClientMasterMFD ().getUmsId ());
                            mandateStatus.setIP ("");

                            // The type in effect when Continue is tapped, meaning the last type
                            // button pressed, or "N" by default.
                            mandateStatus.setMandateType(mandateType);

                            // When the preset amount is blank or the text "null", none of the
                            // branches below run and the dialog stays open.
                            if (!amount.equalsIgnoreCase ("") && !amount.equalsIgnoreCase ("null")) {


                                // An amount at or below the preset creates the mandate and closes
                                // the dialog. Example: preset "50000" with 30000 entered creates
                                // it directly, while 80000 moves to the checks below.
                                if (amount != null && amount.length () > 0 && Integer.parseInt (amount) >= Double.parseDouble (current)) {
                                    mandateCreationListener.mandateCreationListener (mandateStatus, listView);
                                    dialog.dismiss ();

                                } else {
                                    // Above the preset, the checks run only when an E-NACH maximum
                                    // is present. If it is null or the text "null", nothing
                                    // happens.
                                    if (mandateList.getENACH_MaxMandateAmount() != null && !mandateList.getENACH_MaxMandateAmount().equalsIgnoreCase("null")){
                                        // An E-NACH amount above the maximum is rejected with the
                                        // maximum in the message. Any other type, or an amount
                                        // within the maximum, goes to the confirmation dialog.
                                        // Example: maximum "100000" with 150000 on type "N" is
                                        // rejected, and 80000 asks for confirmation.
                                        if (mandateStatus.getMandateType().equalsIgnoreCase("N") && Double.parseDouble (current) > Integer.parseInt (mandateList.getENACH_MaxMandateAmount())){
                                            Utility.showDialogValidation (context, String.format (context.getString (R.string.valid_mandate_amount_max), mandateList.getENACH_MaxMandateAmount()+" /-"));
                                        } else {
                                            showDialogValidation (context, context.getString (R.string.valid_mandate_more_mount), mandateStatus, listView, dialog);
                                        }

                                        }
                                }
                            }
                        } else {
                            Utility.showDialogValidation (context, String.format (context.getString (R.string.valid_mandate_amount), "0"));
                        }

                    } catch (Exception e) {
                        // Any parse failure or out-of-range index during validation ends here. It
                        // is printed, and the dialog stays open with no message.
                        e.printStackTrace ();
                    }

                } else {
                    // Shown when the amount field is empty.
                    Utility.showDialogValidation (context, context.getString (R.string.valid_mandate));
                }

            }
        });
        txt_cancel.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                dialog.dismiss ();
            }
        });
        linear_need_help.setOnClickListener (v -> {
            showNeedHelpDialog ();
        });



        // The slot container is shown right away. A callApi response with no eligible account
        // hides it again.
        create_layout_Parent.setVisibility(View.VISIBLE);

        // The physical-mandate handler is wired only when accounts exist. With an empty list a
        // toast appears and that button does nothing.
        if (been.size()>0){


            // Switching to physical makes no network call. It highlights this button, dims the
            // other two, shows every account among the first four, and selects slot one.
            physical_bank_mandate.setOnClickListener (v -> {
                physical_bank_mandate.setBackgroundResource(R.drawable.rounded_green_net_banking);
                physical_bank_mandate.setTextColor(context.getResources().getColor(R.color.color_feffff));
                view.setBackgroundResource(android.R.color.transparent);
                view.setTextColor(context.getResources().getColor(R.color.color_515151));
                txt_e_nach.setBackgroundResource(android.R.color.transparent);
                txt_e_nach.setTextColor(context.getResources().getColor(R.color.color_515151));
                mandateType= "X";

                bank_account_text.setText(R.string.str_account_preferred);

                create_layout_Parent.setVisibility(View.VISIBLE);


                layout_bank_one.setVisibility(View.VISIBLE);
                txt_mandate_bank_one.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(0).getIFSC()));
                txt_mandate_account_one.setText (been.get (0).getAccountNumber ());
                txt_mandate_ifsc_one.setText (been.get (0).getIFSC ());
                txt_bank_one.setSelected(true);
                // The branches test exact sizes, matching those in callApi, so each list size
                // shows its own set of slots.
                if (been.size () == 2) {

                    layout_bank_two.setVisibility(View.VISIBLE);
                    txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(1).getIFSC()));
                    txt_mandate_account_two.setText (been.get (1).getAccountNumber ());
                    txt_mandate_ifsc_two.setText (been.get (1).getIFSC ());
                    txt_bank_two.setSelected(false);


                }
                if (been.size () == 3) {
                    layout_bank_two.setVisibility(View.VISIBLE);
                    txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(1).getIFSC()));
                    txt_mandate_account_two.setText (been.get (1).getAccountNumber ());
                    txt_mandate_ifsc_two.setText (been.get (1).getIFSC ());
                    txt_bank_two.setSelected(false);
                    layout_bank_three.setVisibility(View.VISIBLE);
                    txt_mandate_bank_three.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(2).getIFSC()));
                    txt_mandate_account_three.setText (been.get (2).getAccountNumber ());
                    txt_mandate_ifsc_three.setText (been.get (2).getIFSC ());
                    txt_bank_three.setSelected(false);
                }
                if (been.size () == 4) {
                    layout_bank_two.setVisibility(View.VISIBLE);
                    txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(1).getIFSC()));
                    txt_mandate_account_two.setText (been.get (1).getAccountNumber ());
                    txt_mandate_ifsc_two.setText (been.get (1).getIFSC ());
                    txt_bank_two.setSelected(false);
                    layout_bank_three.setVisibility(View.VISIBLE);
                    txt_mandate_bank_three.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(2).getIFSC()));
                    txt_mandate_account_three.setText (been.get (2).getAccountNumber ());
                    txt_mandate_ifsc_three.setText (been.get (2).getIFSC ());
                    txt_bank_three.setSelected(false);
                    layout_bank_four.setVisibility(View.VISIBLE);
                    txt_mandate_bank_four.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(been.get(3).getIFSC()));
                    txt_mandate_account_four.setText (been.get (3).getAccountNumber ());
                    txt_mandate_ifsc_four.setText (been.get (3).getIFSC ());
                    txt_bank_four.setSelected(false);
                }


            });

        }else{
            Utils.showToast_Short(context,"No Bank Detail Found");
        }
        // Switches to net banking and asks the server again which accounts qualify for type "I".
        view.setOnClickListener (v -> {//net banking
            view.setBackgroundResource(R.drawable.rounded_green_net_banking);
            view.setTextColor(context.getResources().getColor(R.color.color_feffff));
            physical_bank_mandate.setBackgroundResource(android.R.color.transparent);
            physical_bank_mandate.setTextColor(context.getResources().getColor(R.color.color_515151));
            txt_e_nach.setBackgroundResource(android.R.color.transparent);
            txt_e_nach.setTextColor(context.getResources().getColor(R.color.color_515151));
            mandateType="I";
            callApi(been, mandateType);

        });
        // Switches back to E-NACH and repeats the eligibility lookup for type "N".
        txt_e_nach.setOnClickListener (v -> {
            //electronic mandate
            txt_e_nach.setBackgroundResource(R.drawable.rounded_green_net_banking);
            txt_e_nach.setTextColor(context.getResources().getColor(R.color.color_feffff));
            view.setBackgroundResource(android.R.color.transparent);
            view.setTextColor(context.getResources().getColor(R.color.color_515151));
            physical_bank_mandate.setBackgroundResource(android.R.color.transparent);
            physical_bank_mandate.setTextColor(context.getResources().getColor(R.color.color_515151));
            mandateType= "N";
            callApi(been, mandateType);

        });

    }

    /**
     * Confirmation dialog shown when the amount exceeds the preset. Continue creates the mandate
     * and closes both this dialog and the create-mandate dialog passed in as dialogs. Cancel
     * closes only this one, so the amount can be edited.
     */
    public void showDialogValidation(Activity context, String strmessage, MandateStatus mandateStatus1, ListView list_mandate, Dialog dialogs) {
        Dialog dialog = new Dialog (context);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
        dialog.setContentView (R.layout.mandate_confirm_dialog);
        dialog.show ();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams ();
        lp.copyFrom (dialog.getWindow ().getAttributes ());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow ().setAttributes (lp);
        CardView card_lyt_continue = dialog.findViewById (R.id.card_lyt_continue);
        CardView card_lyt_cancel = dialog.findViewById (R.id.card_lyt_cancel);
        CustomRobotoRegularTextView txt_mesg = dialog.findViewById (R.id.txt_mesg);
        CustomRobotoRegularTextView txt_title = dialog.findViewById (R.id.txt_title);
        txt_mesg.setText (strmessage);
        // The title is made invisible rather than removed, so it still takes up its space in the
        // layout.
        txt_title.setVisibility (View.INVISIBLE);


        card_lyt_cancel.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                dialog.dismiss ();
            }
        });

        card_lyt_continue.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                mandateCreationListener.mandateCreationListener (mandateStatus1, list_mandate);

                dialog.dismiss ();
                dialogs.dismiss ();
            }
        });


    }

    /**
     * Binds one of the four row kinds, chosen by position in the same way as getItemViewType. Each
     * branch reads only the holder fields that its layout's constructor branch looked up.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        Utils.showLog("position", "-> " + position);
        if (position == 0) {
            Utils.showLog("positionInner", "-> " + position);
            MandateListAdapter mandateListAdapter;
            // A non-empty mandate list shows its header and list and hides the no-record text. An
            // empty or null list does the reverse and hides load-more.
            if (mandateList.getObjMandateList() != null && mandateList.getObjMandateList().size() > 0) {
                holder.txt_no_record_found.setVisibility(View.GONE);
                holder.layout_txt_all_mandate.setVisibility(View.VISIBLE);
                holder.list_mandate.setVisibility(View.VISIBLE);
                // The count argument is how many mandates are shown. At most two appear at first,
                // and load-more appears only when more than two exist. Example: five mandates show
                // two, with load-more visible.
                if (mandateList.getObjMandateList().size() <= 2) {
                    mandateListAdapter = new MandateListAdapter (mandateEmailListener, mandateList.getObjMandateList().size(), holder.list_mandate, mandateList.getObjMandateList(), context,this);
                    holder.list_mandate.setAdapter (mandateListAdapter);
                    holder.txt_load_more.setVisibility(View.GONE);
                }else{
                     mandateListAdapter = new MandateListAdapter (mandateEmailListener, 2, holder.list_mandate, mandateList.getObjMandateList(), context,this);
                    holder.list_mandate.setAdapter (mandateListAdapter);
                    Utils_Functions.setListViewHeightBasedOnItems (holder.list_mandate);
                    holder.txt_load_more.setVisibility(View.VISIBLE);
                }

                // Fits the list height a second time after a 400 ms delay posted to this thread's
                // Handler.
                Handler handler = new Handler ();
                handler.postDelayed (() -> {
                    Utils_Functions.setListViewHeightBasedOnItems (holder.list_mandate);
                }, 400);

            } else {
                mandateListAdapter = null;
                holder.txt_load_more.setVisibility (View.GONE);
                holder.layout_txt_all_mandate.setVisibility (View.GONE);
                holder.txt_no_record_found.setVisibility (View.VISIBLE);
                holder.list_mandate.setVisibility (View.GONE);
            }

            // An effectively final copy lets the load-more listener use the adapter, which may be
            // null when there are no mandates.
            MandateListAdapter finalMandateListAdapter = mandateListAdapter;
            holder.txt_load_more.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    // Each tap shows two more mandates while at least two remain, and otherwise
                    // shows the last one and hides the button. Example: five mandates showing two
                    // leave three, so a tap shows four; one then remains, so the next tap shows
                    // five and hides load-more.
                    if (finalMandateListAdapter != null && mandateList.getObjMandateList ().size () > finalMandateListAdapter.getCount ()) {
                        int remaining = (mandateList.getObjMandateList ().size () - finalMandateListAdapter.getCount ());
                        if (remaining >= 2 && remaining != 0) {
                            finalMandateListAdapter.refresh (mandateList.getObjMandateList (), finalMandateListAdapter.getCount () + 2);
                            holder.txt_load_more.setVisibility (View.VISIBLE);
                            Handler handlerr = new Handler ();
                            handlerr.postDelayed (() -> {
                                Utils_Functions.setListViewHeightBasedOnItems (holder.list_mandate);
                            }, 400);
                        } else if (remaining != 0) {
                            holder.txt_load_more.setVisibility (View.GONE);
                            finalMandateListAdapter.refresh (mandateList.getObjMandateList (), finalMandateListAdapter.getCount () + 1);
                            Handler handlerr = new Handler ();
                            handlerr.postDelayed (() -> {
                                Utils_Functions.setListViewHeightBasedOnItems (holder.list_mandate);
                            }, 400);
                        }else{
                            holder.txt_load_more.setVisibility (View.GONE);
                        }

                    } else {
                        holder.txt_load_more.setVisibility (View.GONE);
                    }
                }
            });

            // Opens the create-mandate dialog with the mandate list's preset amount and the
            // current account list.
            holder.txt_create_mandate.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    Utils.showLog ("BankAccountAdapter", "Click_txt_create_mandate");

                    // Ignores repeated taps within three seconds
                    if (SystemClock.elapsedRealtime () - mLastClickTime < 3000) {
                        // A tap within three seconds of the last accepted one is ignored and does
                        // not reset the timer.
                        Utils.showLog ("Print", "Prevent");
                        return;
                    } else {
                        Utils.showLog ("Print", "Click");
                        mLastClickTime = SystemClock.elapsedRealtime ();
                        showCreateMandate (context, holder.list_mandate, mandateList.getMandateAmount (),been);

                    }
                }
            });

            // The details icon opens the same help page as the dialog's need-help link.
            holder.layout_mandate_details.setOnClickListener (v -> {
                showNeedHelpDialog ();
            });


        } else if (position == 1) {
            // Account row: holding type, joint applicants and nominee.
            Utils.showLog("positionInner", "-> " + position);

            holder.input_holding_type.setText (accountBean.getHoldingType ());


            // Both applicant blocks are hidden first, so a recycled row never keeps another
            // binding's applicants.
            holder.applicant_one.setVisibility (View.GONE);
            holder.applicant_two.setVisibility (View.GONE);
            if (accountBean.getHoldingType ().equalsIgnoreCase ("Joint") ||accountBean.getHoldingType ().equalsIgnoreCase ("Anyone or Survivor")) {
                if (!TextUtils.isEmpty (clientCreationBean.getClientMasterMFD ().getCLIENTAPPNAME2 ())) {
                    holder.applicant_one.setVisibility(View.VISIBLE);
                    holder.input_applicant_one.setText(clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME2());
                    holder.input_applicant_one_pan.setText (clientCreationBean.getClientMasterMFD().getCLIENTPAN2());
                    // The DOB is filled when the FATCA list has at least two entries (index 1)
                    // or, below, exactly three (index 2).
                    if (clientCreationBean.getClientFatcaReportUpload().size() >= 2) {
                        // The date of birth is read from the FATCA entry at the same index as the
                        // applicant, and it is written through the adapter-level field rather than
                        // through the holder.
                        edt_dob_applicant2.setText (((ClientFatcaReportUpload) clientCreationBean.getClientFatcaReportUpload().get(1)).getDOB());
                    }
                    // Both joint applicants show the PEP label looked up from the same I_Am value
                    // of the account bean.
                    holder.input_i_am_applicant2.setText (DatabaseManager.getInstance (context).getPEPFlag (accountBean.getI_Am ()));


                    // A PAN status of 0 shows the incorrect-KYC icon, and any other value shows
                    // the verified icon.
                    if (clientCreationBean.getTwo_pan_status () == 0) {
                        holder.applicant_one_kyc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_profile_incorrect, 0);
                    } else {
                        holder.applicant_one_kyc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_profile, 0);
                    }
                } else {
                    holder.applicant_one.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME3())) {
                    holder.applicant_two.setVisibility(View.VISIBLE);
                    holder.input_applicant_two.setText(clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME3());
                    holder.input_applicant_two_pan.setText (clientCreationBean.getClientMasterMFD().getCLIENTPAN3());
                    if (clientCreationBean.getClientFatcaReportUpload().size() == 3) {
                        edt_dob_applicant3.setText (((ClientFatcaReportUpload) clientCreationBean.getClientFatcaReportUpload().get(2)).getDOB());
                    }
                    holder.input_i_am_applicant3.setText(DatabaseManager.getInstance(context).getPEPFlag(accountBean.getI_Am()));

                    if (clientCreationBean.getThree_pan_status () == 0) {
                        holder.applicant_two_kyc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_profile_incorrect, 0);
                    } else {
                        holder.applicant_two_kyc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.kyc_profile, 0);
                    }
                } else {
                    holder.applicant_two.setVisibility(View.GONE);
                }
                holder.ll_who_i_am.setVisibility(View.GONE);
            } else {
                holder.input_i_am.setText (DatabaseManager.getInstance (context).getPEPFlag (accountBean.getI_Am ()));
                holder.ll_who_i_am.setVisibility (View.VISIBLE);
            }
            // The nominee row and its relationship appear only when a nominee name is set.
            if (!TextUtils.isEmpty (accountBean.getNominee ())) {

                holder.layout_nominee.setVisibility (View.VISIBLE);
                holder.input_nominee.setText (accountBean.getNominee ());
                holder.input_income_relation.setText (accountBean.getRelationShip ());
            } else {
                holder.layout_nominee.setVisibility (View.GONE);
            }
        } else if (position == 2) {
            // Holding-mode row, chosen by client type.
            Utils.showLog("positionInner", "-> " + position);

            // Type "P" shows Physical and hides all depository rows. Any type other than "P" or
            // "D" changes nothing, so a recycled row keeps its earlier text.
            if (clientCreationBean.getClientMasterMFD().getCLIENTTYPE().equalsIgnoreCase("P")) {
                holder.input_holding_mode.setText ("Physical");
                holder.row_cdsl_ndsl.setVisibility (View.GONE);
                holder.row_dpid.setVisibility (View.GONE);
                holder.row_client_id.setVisibility (View.GONE);
            } else if (clientCreationBean.getClientMasterMFD().getCLIENTTYPE().equalsIgnoreCase("D")) {
                // For demat, the depository rows stay hidden unless a default depository is set.
                holder.row_cdsl_ndsl.setVisibility(View.GONE);
                holder.row_dpid.setVisibility(View.GONE);
                holder.row_client_id.setVisibility(View.GONE);
                holder.input_holding_mode.setText("demat".toUpperCase());

                if (!TextUtils.isEmpty(clientCreationBean.getClientMasterMFD().getCLIENTDEFAULTDP())) {
                    // "CDSL" (any case) shows the CDSL DP and client IDs. Any other non-empty
                    // value shows the NSDL pair.
                    if (clientCreationBean.getClientMasterMFD().getCLIENTDEFAULTDP().equalsIgnoreCase("CDSL")) {

                        holder.row_cdsl_ndsl.setVisibility (View.VISIBLE);
                        holder.input_cdsl_ndsl.setText (clientCreationBean.getClientMasterMFD().getCLIENTDEFAULTDP());
                        holder.row_dpid.setVisibility(View.VISIBLE);
                        holder.input_layout_dpid.setText (clientCreationBean.getClientMasterMFD().getCLIENTCDSLDPID());
                        holder.row_client_id.setVisibility(View.VISIBLE);
                        holder.input_client_id.setText (clientCreationBean.getClientMasterMFD().getCLIENTCDSLCLTID());
                    } else {
                        holder.row_cdsl_ndsl.setVisibility(View.VISIBLE);
                        holder.input_cdsl_ndsl.setText(clientCreationBean.getClientMasterMFD().getCLIENTDEFAULTDP());
                        holder.row_dpid.setVisibility(View.VISIBLE);
                        holder.input_layout_dpid.setText(clientCreationBean.getClientMasterMFD().getCLIENTNSDLDPID());
                        holder.row_client_id.setVisibility(View.VISIBLE);
                        holder.input_client_id.setText(clientCreationBean.getClientMasterMFD().getCLIENTNSDLCLTID());
                    }
                }


            }
        } else {
            Utils.showLog("positionInner", "-> " + position);
            // position2 is the account index. Only the first account row shows the bank heading
            // and hides the divider.
            int position2 = position - 3;
            if (position2 == 0) {
                holder.view.setVisibility(View.GONE);
                holder.layout_bank_heading.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
                holder.layout_bank_heading.setVisibility(View.GONE);
            }
            // The hint numbers accounts from 1. Position 3 gets the bank_account string followed
            // by " 1", and position 4 gets it followed by " 2".
            holder.input_bank_account.setHint(context.getString(R.string.bank_account) + " " + (position - 2));
            Utils.showLog("BankAccountDetailAdapter", "AC_Name-> " + clientCreationBean.getClientMasterMFD().getCLIENTAPPNAME1() + ",        AC_MobNo-> " + clientCreationBean.getClientMasterMFD().getCMMOBILE() + ",     AC_UmsId-> " + clientCreationBean.getClientMasterMFD().getUmsId() + ",   BankAccNo-> " + clientCreationBean.getClientMasterMFD().getCLIENTACCNO1() + ",  IFSC-> " + clientCreationBean.getClientMasterMFD().getCLIENTNEFTIFSCCODE1());

            // INVISIBLE rather than GONE, so the default badge keeps its space and rows line up.
            if (been.get(position2).getDefaultFlag().equalsIgnoreCase("y")) {
                holder.txt_default.setVisibility(View.VISIBLE);
            } else {
                holder.txt_default.setVisibility(View.INVISIBLE);
            }

            holder.input_account_no.setText (been.get (position - 3).getAccountNumber ());
            holder.input_ifsc.setText (been.get (position - 3).getIFSC ());


            holder.input_bank_account_txt.setText (been.get (position - 3).getAccount ());


            // An IsBankVal1 value of "1" or "3" shows the verified icon, and any other value shows
            // the unverified one.
            if (been.get (position - 3).getIsBankVal1 ().equalsIgnoreCase ("1") || been.get (position - 3).getIsBankVal1 ().equalsIgnoreCase ("3")) {
                holder.img_verified.setImageDrawable (context.getResources ().getDrawable (R.drawable.kyc_correct));
            } else {
                holder.img_verified.setImageDrawable (context.getResources ().getDrawable (R.drawable.kyc_incorrect));
            }
            // Branch address comes from the local database, so it is loaded off the UI thread
            Thread thread = new Thread (() -> {
                // A new thread is started for every bind, and position is captured at bind time
                // for both the lookup and the check below.
                String bankAddress = DatabaseManager.getInstance (context).getBankAddress (been.get (position - 3).getIFSC ());
                // Views may only be changed on the UI thread, so the address is posted back
                // through the activity.
                context.runOnUiThread (() -> {
                    // A row recycled for another account meanwhile keeps its own address.
                    if (holder.getAdapterPosition () == position) {
                        holder.input_branch_address.setText (bankAddress);
                    }
                });
            });
            thread.start ();

        }
    }

    /**
     * Inflates the layout for the view type without attaching it, since RecyclerView attaches the
     * row itself. The type is passed on so the holder looks up only that layout's views.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView;
        if (viewType == mandate) {
            layoutView = LayoutInflater.from (parent.getContext ()).inflate (R.layout.create_mandate_layout, parent, false);
        } else if (viewType == account) {
            layoutView = LayoutInflater.from (parent.getContext ()).inflate (R.layout.profile_account_row, parent, false);
        } else if (viewType == holding) {
            layoutView = LayoutInflater.from (parent.getContext ()).inflate (R.layout.profile_holding_mode_layout, parent, false);
        } else {
            layoutView = LayoutInflater.from (parent.getContext ()).inflate (R.layout.profile_bank_row, parent, false);
        }
        return new MyViewHolder (layoutView, viewType);
    }

    /**
     * Replaces the account list and account bean and rebinds everything. The item count follows
     * the new list size.
     */
    public void refresh(ArrayList <ProfileBankBean> been, ProfileAccountBean accountBean) {
        this.been = been;
        this.accountBean = accountBean;
        notifyDataSetChanged ();
    }

    /**
     * Parses a bank-account check response. Any failure, such as a null body, bad JSON or a
     * missing key, is printed and swallowed, and no view or field is changed.
     */
    private void responseCheckBankAccNumberOnly(Response<ResponseBody> retrofitResponse, int requestType) {

        try {
            // OkHttp's body string can be read only once, because reading it consumes the stream.
            String result = retrofitResponse.body ().string ();
            Utils.showLog ("result", " " + result);
            JSONObject jsonObject = new JSONObject (result);
            // The "response" value is read as a string and parsed again. org.json's getString
            // turns a nested object into its JSON text, so either form parses.
            String respon = jsonObject.getString ("response");

            JSONObject jsonObjectResponse = new JSONObject (respon);

            int status = jsonObjectResponse.getInt ("status_code");
            // getString throws when the key is missing, so a body without "Message" ends in the
            // catch before the status is checked.
            jsonObject.getString ("Message");


            if (status == 200) {

                jsonObjectResponse.getString ("status");
                jsonObjectResponse.getString ("message");

            }
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    /**
     * Holds only the views of its own layout type. Fields belonging to other types stay null, so
     * binding code must use only the fields that match the row's position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout row_cdsl_ndsl, row_dpid, row_client_id, layout_nominee, applicant_one, applicant_two, ll_who_i_am, layout_bank_heading, layout_txt_all_mandate, layout_load_more;
        private ImageView layout_mandate_details, img_verified;
        private TextView txt_create_mandate, applicant_one_kyc, applicant_two_kyc,txt_load_more;
        private ListView list_mandate;
        private EditText input_holding_mode, input_cdsl_ndsl, input_layout_dpid, input_client_id, input_holding_type, input_applicant_one_pan, input_applicant_two_pan, input_nominee, input_income_relation, input_i_am, input_i_am_applicant2, input_i_am_applicant3, input_branch_address, input_account_no, input_ifsc;
        private TextView input_applicant_one, input_applicant_two, input_bank_account;
        private TextView input_bank_account_txt;
        private TextView txt_default;
        private TextView txt_no_record_found;
        private View view;

        public MyViewHolder(View view, int viewType) {
            super (view);
            // The branches mirror onCreateViewHolder, so each findViewById looks in the layout
            // that was actually inflated.
            if (viewType == mandate) {
                txt_create_mandate = view.findViewById (R.id.txt_create_mandate);
                list_mandate = view.findViewById (R.id.list_mandate);
                txt_no_record_found = view.findViewById (R.id.txt_no_record_found);
                txt_load_more = view.findViewById (R.id.txt_load_more);
                layout_load_more = view.findViewById (R.id.layout_load_more);
                layout_txt_all_mandate = view.findViewById (R.id.layout_txt_all_mandate);
                layout_mandate_details = view.findViewById (R.id.layout_mandate_details);
            } else if (viewType == account) {
                input_holding_type = view.findViewById (R.id.input_holding_type);
                input_applicant_one = view.findViewById (R.id.input_applicant_one);
                input_applicant_one_pan = view.findViewById (R.id.input_applicant_one_pan);
                applicant_one_kyc = view.findViewById (R.id.applicant_one_kyc);
                applicant_one = view.findViewById (R.id.applicant_one);
                input_applicant_two = view.findViewById (R.id.input_applicant_two);
                input_applicant_two_pan = view.findViewById (R.id.input_applicant_two_pan);
                applicant_two_kyc = view.findViewById (R.id.applicant_two_kyc);
                applicant_two = view.findViewById (R.id.applicant_two);
                input_nominee = view.findViewById (R.id.input_nominee);
                input_income_relation = view.findViewById (R.id.input_income_relation);
                layout_nominee = view.findViewById (R.id.layout_nominee);
                input_i_am_applicant3 = view.findViewById (R.id.input_i_am_applicant3);
                input_i_am_applicant2 = view.findViewById (R.id.input_i_am_applicant2);
                input_i_am = view.findViewById (R.id.input_i_am);
                ll_who_i_am = view.findViewById (R.id.ll_who_i_am);
                // These store into the adapter's fields, not the holder's, so every new account
                // holder replaces them.
                edt_dob_applicant2 = view.findViewById (R.id.edt_dob_applicant2);
                edt_dob_applicant3 = view.findViewById (R.id.edt_dob_applicant3);
            } else if (viewType == holding) {
                input_holding_mode = view.findViewById (R.id.input_holding_mode);
                input_cdsl_ndsl = view.findViewById (R.id.input_cdsl_ndsl);
                input_layout_dpid = view.findViewById (R.id.input_dpid);
                input_client_id = view.findViewById (R.id.input_client_id);
                row_cdsl_ndsl = view.findViewById (R.id.row_cdsl_ndsl);
                row_dpid = view.findViewById (R.id.row_dpid);
                row_client_id = view.findViewById (R.id.row_client_id);
            } else {
                input_bank_account = view.findViewById (R.id.input_bank_account);
                txt_default = view.findViewById (R.id.txt_default);
                input_account_no = view.findViewById (R.id.input_account_no);
                input_ifsc = view.findViewById (R.id.input_ifsc);
                input_bank_account_txt = view.findViewById (R.id.input_bank_account_txt);
                // this.view is the divider inside the row, and the constructor parameter with the
                // same name is the whole row.
                this.view = view.findViewById (R.id.view);
                input_branch_address = view.findViewById (R.id.input_branch_address);
                layout_bank_heading = view.findViewById (R.id.layout_bank_heading);
                img_verified = view.findViewById (R.id.img_verified);
            }
        }
    }

    /**
     * Keeps navigation inside the help WebView and closes the loading dialog when a page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Checks isShowing because this can run for every page the WebView finishes, including
         * followed links, after the dialog is already gone.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if(progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

        /**
         * Loads every link in the same WebView and returns true, so the system does not open the
         * link in another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            webView.loadUrl(url);
            return true;
        }
    }


}
