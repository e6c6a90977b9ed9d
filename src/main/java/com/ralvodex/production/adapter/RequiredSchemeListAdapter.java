/*
 * Binds a list of schemes to SIP rows in a RecyclerView. Rows that are flagged SIP and are not
 * liquid get the full form; every other row is collapsed to zero size. Each bind turns the
 * scheme's parsed SIP data into frequency and date lists, puts them into spinner adapters kept per
 * holder, and wires listeners for frequency, start date, mandate and amount; these listeners write
 * each choice into the scheme's transaction and the local database. Mandate choices send a POST
 * that checks the mandate's current value for the chosen start date. A create-mandate dialog
 * filters the client's bank accounts per mandate type through a GET request, then hands a
 * MandateStatus to the caller's listener. Rows share the static mandateType and order_date, the
 * pos and mandateId given by refresh, and the dialog views held in fields, and the constructor
 * must parse every scheme before any row binds.
 */
package com.ralvodex.production.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.ralvodex.production.R;
import com.ralvodex.production.activity.ProvidentialApplicationClass;
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.customview.CustomRobotoBoldTextView;
import com.ralvodex.production.customview.CustomRobotoLightTextView;
import com.ralvodex.production.customview.CustomRobotoRegularEdittextLength;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.interfaces.DeleteSchemeListener;
import com.ralvodex.production.interfaces.MandateCreationListener;
import com.ralvodex.production.interfaces.OnItemCalenderOpenDialog;
import com.ralvodex.production.interfaces.SipListener;
import com.ralvodex.production.interfaces.SipOneTimeAmount;
import com.ralvodex.production.interfaces.TotalSip;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.GetClientDetail.ClientStatus;
import com.ralvodex.production.model.IfscCodeBean;
import com.ralvodex.production.model.MandateCheckValueRes;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateStatus;
import com.ralvodex.production.model.ObjMandateList;
import com.ralvodex.production.model.ProfileBankBean;
import com.ralvodex.production.model.SIPFREQUENCY;
import com.ralvodex.production.model.Scheme;
import com.ralvodex.production.model.SipSchemeDetails;
import com.ralvodex.production.model.SipSchemeDetailsList;
import com.ralvodex.production.model.TransactionFolioNo;
import com.ralvodex.production.model.XSIPTransaction;
import com.ralvodex.production.util.Common;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;
import com.rey.material.widget.Spinner;
import com.splunk.mint.Mint;

import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The caller supplies rows, mandates, the running total and listeners once. After that, refresh
 * swaps the mandate list, and the adapter writes choices back into the Scheme objects of the list
 * it was given, so the caller reads the results from its own list.
 */
public class RequiredSchemeListAdapter extends RecyclerView.Adapter<RequiredSchemeListAdapter.MyViewHolder> {
    /**
     * Passed to the exception logs together with a line number read from a fresh Throwable's stack
     * trace.
     */
    private final String TAG = getClass().getName();
    /**
     * Row data, indexed by adapter position. The amount watcher can put the rebuilt scheme back
     * into an entry, and getItemCount reads the size on every call.
     */
    private List<Scheme> questionaireSubmitDataResponseList_edit;
    Activity context;
    private TextView txt_total_sip;
    /**
     * Indian English grouping: 1500000 formats as 15,00,000. It is used for the amount on the
     * single-mandate card.
     */
    private Format numberFormat = NumberFormat.getNumberInstance(new Locale("en", "in"));
    /**
     * Row index given to refresh; -1 means no row is waiting for a mandate pick. setMandateList
     * compares it with the bound position and sets it back to -1 once the mandate is found, so the
     * pick is applied only once.
     */
    private int pos = -1;
    /**
     * mandateId comes with pos from refresh and is cleared to "" after use. current holds the
     * digits typed in the create-mandate dialog's amount field. mandateName is the type label that
     * callApi puts into its not-eligible message.
     */
    private String mandateId, current, mandateName;
    private RelativeLayout ll_heading;
    private MandateList mandateList;
    private String clientCode;
    /**
     * Static, so every row, dialog and adapter instance shares one value. Mandate selection writes
     * the chosen mandate's type and the dialog tabs write "N", "X" or "I". callApi sends the value
     * in its query, mandateCheckValue copies it into the scheme when its response arrives, and
     * mandate creation puts it into the request object.
     */
    public static String mandateType = "I";
    /**
     * Static day offset kept as a string. It is set to "0" before each checkFirstOrder call, the
     * date listener may set it to a client-status day count, and onBindViewHolder adds
     * Integer.parseInt of it to today.
     */
    public static String order_date;
    private MandateCreationListener mandateCreationListener;
    private OnItemCalenderOpenDialog onItemCalenderOpenDialog;
    private DeleteSchemeListener deleteSchemeListener;
    /**
     * Shared by the two help dialogs and MyWebViewClient. Each dialog replaces it, so a
     * page-finished event dismisses only the latest progress dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Last minimum SIP amount read as an int. It is set on a frequency change and in
     * setSipMinAmount.
     */
    private int sipAmount;
    /**
     * Views of the most recent create-mandate dialog. showCreateMandate assigns them, and callApi
     * and selectPhysicalBankMandate fill them later, so those methods need that dialog to have
     * been opened first.
     */
    public TextView txt_bank_one, txt_bank_two, txt_bank_three, txt_bank_four;
    public TextView txt_mandate_bank_one, txt_mandate_account_one, txt_mandate_ifsc_one, txt_mandate_bank_two, txt_mandate_account_two, txt_mandate_ifsc_two, txt_mandate_bank_three, txt_mandate_account_three, txt_mandate_ifsc_three, txt_mandate_bank_four, txt_mandate_account_four, txt_mandate_ifsc_four;
    public TextView bank_account_text;
    public LinearLayout layout_bank_one, layout_bank_two, layout_bank_three, layout_bank_four;

    public LinearLayout create_layout;
    /**
     * Mandates whose type is set and is not "I", built once in the constructor. It stays null when
     * there is no mandate list or when filtering throws, and setMandateList then offers the full
     * list.
     */
    private ArrayList<ObjMandateList> arrayListWithoutIMandate = null;
    /**
     * Running total from the caller. It decides whether the heading is visible, and
     * updateTotalAmount subtracts from it.
     */
    private int sip_total = 0;
    private SipOneTimeAmount sipOneTimeAmount;
    /**
     * Holds the IFSC code last read by callApi's loop; each call makes a new bean.
     */
    public IfscCodeBean ifscCodeBean;
    SipListener listener;
    TotalSip totalOneTimeListener;
    /**
     * Each flag lets only the first bound row of its asset type show the spread heading, and later
     * rows of that type hide it. Binding order follows scrolling, so refresh sets both flags back
     * to true before redrawing.
     */
    boolean isEquityVisible = true, isDebtVisible = true;

    /**
     * Parses every scheme's SIP data before any row binds, because onBindViewHolder reads the
     * parsed frequency lists from each scheme.
     */
    public RequiredSchemeListAdapter(Activity context, List<Scheme> questionaireSubmitDataResponseList_edit, RelativeLayout ll_heading, int sip_total,
                                     CustomRobotoBoldTextView txt_total_sip, MandateList mandateList, String clientCode,
                                     MandateCreationListener mandateCreationListener, OnItemCalenderOpenDialog onItemCalenderOpenDialog,
                                     DeleteSchemeListener deleteSchemeListener,
                                     SipListener listener, TotalSip totalOneTimeListener) {
        this.questionaireSubmitDataResponseList_edit = questionaireSubmitDataResponseList_edit;
        this.context = context;
        this.ll_heading = ll_heading;
        this.sip_total = sip_total;
        this.txt_total_sip = txt_total_sip;
        this.mandateList = mandateList;
        this.clientCode = clientCode;
        this.mandateCreationListener = mandateCreationListener;
        this.onItemCalenderOpenDialog = onItemCalenderOpenDialog;
        this.deleteSchemeListener = deleteSchemeListener;
        this.listener = listener;
        this.totalOneTimeListener = totalOneTimeListener;
        parseSchemeAndUpdateMap(questionaireSubmitDataResponseList_edit);
        if (mandateList != null) {
            try {
                // If filtering throws, arrayListWithoutIMandate stays null, and setMandateList
                // then uses the full mandate list for schemes that disallow I-mandates.
                arrayListWithoutIMandate = getMandateListWithoutI(mandateList.getObjMandateList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The heading shows only for a positive total; a total of zero or less hides it.
        if (this.sip_total > 0) {
            ll_heading.setVisibility(View.VISIBLE);
        } else {
            ll_heading.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches and returns a watcher that reformats the amount field after each edit. The watcher
     * detaches itself while it rewrites the text, because setText would otherwise call it again
     * without end. It reattaches in both the normal path and the exception path, so the field
     * keeps formatting.
     */
    private TextWatcher addTextWatcher(EditText editText) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    editText.removeTextChangedListener(this);
                    String currentText = editText.getText().toString();
                    // Empty text is left alone, so clearing the field writes nothing back.
                    if (currentText != null && !currentText.equals("")) {
                        // Text that begins with a dot is replaced as a whole by "0.", so ".5"
                        // becomes "0." before the next step reads the field again.
                        if (currentText.startsWith(".")) {
                            editText.setText("0" + ".");
                        }

                        // Reads the field again after the dot step and drops commas, so "1,23,456"
                        // becomes "123456" before Utility.getDecimalFormattedString regroups it.
                        String cleanText = editText.getText().toString().replaceAll(",", "");
                        if (!currentText.equals("")) {
                            editText.setText(Utility.getDecimalFormattedString(cleanText));
                        }

                        // Moves the cursor to the end, since setText would otherwise leave it at
                        // the start.
                        editText.setSelection(editText.getText().toString().length());
                    }
                    editText.addTextChangedListener(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    editText.addTextChangedListener(this);
                }

            }
        };
        editText.addTextChangedListener(watcher);
        return watcher;
    }

    @Override
    public int getItemCount() {
        // Every scheme counts, including non-SIP rows, which are bound as zero-size views.
        return questionaireSubmitDataResponseList_edit.size();
    }


    /**
     * Called after mandates change. It keeps the row and the mandate id so that setMandateList, on
     * that row's next bind, selects the given mandate and runs the value check; other rows keep
     * their own selection.
     */
    public void refresh(MandateList mandateList, int pos, String mandateId) {
        this.pos = pos;
        this.mandateId = mandateId;
        this.mandateList = mandateList;
        isEquityVisible = isDebtVisible = true;   // the rebound first rows show their headings again
        notifyDataSetChanged();
    }


    /**
     * Keeps the two watchers it added so that the next bind can remove them. The findViewById
     * lookups run once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_sip_survey;
        public int pos = 0;
        TextView txt_heading_mf_fd, mandate_type_label;
        EditText edtPurchaseAmount;
        TextWatcher amountWatcher, formatWatcher;
        TextView tvMinSip;
        TextView tvAssetType;
        LinearLayout ll_main;
        CustomRobotoRegularTextView edt_fromdate;
        TextView one_month_val, one_year_val, three_year_val, five_years_val, btn_remove;
        TextView btn_create_mandate;
        LinearLayout layout_mandate, layout_mandate_details, layout_mandate_list;
        Spinner spinner_sip_mandate, spinner_sip_installment_date;
        CustomRobotoRegularTextView txt_installment_date;
        private RelativeLayout sip_multiple_mandate;
        LinearLayout sip_single_mandate;
        TextView sip_mandate_hint;
        private View view_border;
        LinearLayout sip_no_mandate;
        TextView txt_mandate_id, txt_mandate_account, txt_mandate_bank, txt_mandate_amount, txt_mandate_date, txt_mandate_status;
        CustomRobotoRegularTextView txt_sip_month;
        TextView sip_cutoff;
        TextView tvSchemeName;
        Spinner spinner_sip_year;
        private RelativeLayout rl_heading_inner;
        LinearLayout llInstallmentDate;
        CustomRobotoBoldTextView tvRecommendedSpread;

        public MyViewHolder(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main);
            tvSchemeName = view.findViewById(R.id.tvSchemeName);
            txt_heading_mf_fd = view.findViewById(R.id.txt_heading_mf_fd);
            edtPurchaseAmount = view.findViewById(R.id.edtPurchaseAmount);
            btn_remove = view.findViewById(R.id.btn_remove);
            tvMinSip = view.findViewById(R.id.tvMinSip);
            edt_fromdate = view.findViewById(R.id.edt_fromdate);
            tvAssetType = view.findViewById(R.id.tvAssetType);
            one_month_val = view.findViewById(R.id.one_month_val);
            one_year_val = view.findViewById(R.id.one_year_val);
            three_year_val = view.findViewById(R.id.three_year_val);
            five_years_val = view.findViewById(R.id.five_years_val);
            btn_create_mandate = view.findViewById(R.id.btn_create_mandate);
            layout_mandate = view.findViewById(R.id.layout_mandate);
            layout_mandate_details = view.findViewById(R.id.layout_mandate_details);
            spinner_sip_mandate = view.findViewById(R.id.spinner_sip_mandate);
            spinner_sip_installment_date = view.findViewById(R.id.spinner_sip_installment_date);
            txt_installment_date = view.findViewById(R.id.txt_installment_date);
            layout_mandate_list = view.findViewById(R.id.layout_mandate_list);
            sip_multiple_mandate = view.findViewById(R.id.sip_multiple_mandate);
            sip_single_mandate = view.findViewById(R.id.sip_single_mandate);
            sip_mandate_hint = view.findViewById(R.id.sip_mandate_hint);
            view_border = view.findViewById(R.id.view_border);
            sip_no_mandate = view.findViewById(R.id.sip_no_mandate);
            mandate_type_label = view.findViewById(R.id.mandate_type_label);
            txt_mandate_id = view.findViewById(R.id.txt_mandate_id);
            txt_mandate_account = view.findViewById(R.id.txt_mandate_account);
            txt_mandate_bank = view.findViewById(R.id.txt_mandate_bank);
            txt_mandate_amount = view.findViewById(R.id.txt_mandate_amount);
            txt_mandate_date = view.findViewById(R.id.txt_mandate_date);
            txt_mandate_status = view.findViewById(R.id.txt_mandate_status);
            txt_sip_month = view.findViewById(R.id.txt_sip_month);
            sip_cutoff = view.findViewById(R.id.sip_cutoff);
            spinner_sip_year = view.findViewById(R.id.spinner_sip_year);
            rl_heading_inner = view.findViewById(R.id.rl_heading_inner);
            llInstallmentDate = view.findViewById(R.id.llInstallmentDate);
            tvRecommendedSpread = view.findViewById(R.id.tvRecommendedSpread);

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position makes every row its own view type, so RecyclerView does not reuse
        // a holder across positions. setFrequencyAdapter, setInstallmentDate and setMandateList
        // rely on this when they reuse the spinner adapters already on a holder.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Scheme scheme = questionaireSubmitDataResponseList_edit.get(position);

        // Only SIP rows whose scheme type does not contain "LIQUID", in any case, get the full
        // bind. Every other row falls to the collapse branch at the end.
        if (!scheme.getSchemeType().toUpperCase().contains("LIQUID".toUpperCase()) && scheme.getFlag().equalsIgnoreCase("SIP")) {
            // A row collapsed on an earlier bind is made visible again.
            if (holder.ll_main.getVisibility() == View.GONE) {
                holder.ll_main.setVisibility(View.VISIBLE);
            }
            // Rows of any other asset type leave the heading's visibility as the layout or an
            // earlier bind set it.
            if (scheme.getAssetType().equalsIgnoreCase("Equity")) {
                if (isEquityVisible) {
                    holder.rl_heading_inner.setVisibility(View.VISIBLE);
                    holder.txt_heading_mf_fd.setText("Equity Spread");
                    isEquityVisible = false;
                } else {
                    holder.rl_heading_inner.setVisibility(View.GONE);
                }
            } else if (scheme.getAssetType().equalsIgnoreCase("Debt")) {
                if (isDebtVisible) {
                    holder.rl_heading_inner.setVisibility(View.VISIBLE);
                    holder.txt_heading_mf_fd.setText("Debt Spread");
                    isDebtVisible = false;
                } else {
                    holder.rl_heading_inner.setVisibility(View.GONE);
                }
            }
            // Marks the scheme as SIP and not one-time, matching the database flags stored further
            // down.
            scheme.setCheckSIP(true);
            scheme.setCheckSIPOneTime(false);
            final XSIPTransaction xsipTransaction = scheme.getXsipTransaction();
            ClientStatus clientStatus = scheme.getClientStatus();
            ArrayList<TransactionFolioNo> transactionFolioNo = scheme.getTransactionFolioNo();

            // The parsed list holds one map per details entry. Their keys, in list order, become
            // the frequency spinner's items, for example MONTHLY then QUARTERLY.
            List<Map<String, List<String>>> frequencyMapsList = scheme.getSipParsedSchemeData().getSchemeFrequencyByType();
            ArrayList<String> frequency = new ArrayList<>();
            ArrayList<String> dates = new ArrayList<>();
            for (Map<String, List<String>> map : frequencyMapsList) {
                frequency.addAll(map.keySet());
            }
            // Fills dates for the saved frequency, or for MONTHLY when none is saved, before the
            // date adapter is built on that list.
            fillDate(xsipTransaction, frequency, dates, frequencyMapsList);
            // Adapters are made on a holder's first bind and reused afterwards, so the lists
            // passed here are taken only on the first bind.
            SipFrequencyAdapter sipFrequencyAdapter = setFrequencyAdapter(holder, frequency);
            SipInstallmentDateAdapter sipInstallmentDateAdapter = setInstallmentDate(holder, dates);
            MandateListSIPAdapter mandateListSIPAdapter = setMandateList(position, holder, scheme);

            // The listeners are attached after the adapters exist, because each one reads them
            // when a selection happens.
            setOnFrequecySelectListener(scheme, holder, xsipTransaction, dates, frequencyMapsList, sipInstallmentDateAdapter, sipFrequencyAdapter);
            setIntallmentDateListener(mandateListSIPAdapter, scheme, context, holder, xsipTransaction, sipInstallmentDateAdapter, clientStatus);
            setTextwatcherOnAmount(frequencyMapsList, frequency, dates, position, scheme, holder, xsipTransaction, sipInstallmentDateAdapter, sipFrequencyAdapter);

            selectMandate(holder, scheme, mandateListSIPAdapter);

            // This tag overwrites the position the amount watcher stored on the field just above,
            // and it is cleared to null once the saved amount is set.
            holder.edtPurchaseAmount.setTag("Program");
            // Sets a number-only keypad; the formatter still writes commas into the text itself.
            holder.edtPurchaseAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
            // A holder that is bound again swaps its formatting watcher for a new one.
            holder.edtPurchaseAmount.removeTextChangedListener(holder.formatWatcher);
            holder.formatWatcher = addTextWatcher(holder.edtPurchaseAmount);
            // Setting the saved amount runs both watchers: the formatter regroups it, and the
            // amount watcher stores it and asks the listener to recompute totals. An empty saved
            // amount clears the field.
            holder.edtPurchaseAmount.setText(!TextUtils.isEmpty(xsipTransaction.getINSTALLMENTAMOUNT()) ? xsipTransaction.getINSTALLMENTAMOUNT() : "");

            holder.edtPurchaseAmount.setTag(null);
            // Placeholder text; the start-date search below replaces it with the chosen day.
            holder.txt_installment_date.setText(context.getString(R.string.hint_from_date));
            holder.tvSchemeName.setText(scheme.getSchemeName());
            holder.tvAssetType.setText(scheme.getAssetType());
            try {
                if (scheme.getRecommendedSpread() != null) {
                    // A spread of 25 shows as "25%". A throw here is only printed.
                    holder.tvRecommendedSpread.setText(scheme.getRecommendedSpread() + "%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scheme.getOneMonthReturn() != null) {
                // Returns print with two decimals, so 12.3456 becomes "12.35%"; a missing return
                // shows "NA".
                holder.one_month_val.setText((String.format("%.2f", scheme.getOneMonthReturn()) + "%"));
            } else {
                holder.one_month_val.setText("NA");
            }


            if (scheme.getOneYearReturn() != null) {
                holder.one_year_val.setText((String.format("%.2f", scheme.getOneYearReturn()) + "%"));
            } else {
                holder.one_year_val.setText("NA");
            }

            if (scheme.getThreeYearReturn() != null) {
                holder.three_year_val.setText((String.format("%.2f", scheme.getThreeYearReturn()) + "%"));
            } else {
                holder.three_year_val.setText("NA");
            }

            if (scheme.getFiveYearReturn() != null) {
                holder.five_years_val.setText((String.format("%.2f", scheme.getFiveYearReturn()) + "%"));
            } else {
                holder.five_years_val.setText("NA");
            }

            // The row index travels in the button's tag and is parsed back on click to fetch the
            // scheme. The delete dialog receives the bound position.
            holder.btn_remove.setTag(String.valueOf(position));
            holder.btn_remove.setOnClickListener(v -> {
                int pos = Integer.parseInt(v.getTag().toString());
                Scheme scheme1 = questionaireSubmitDataResponseList_edit.get(pos);
                boolean isEquity = scheme1.getAssetType().equalsIgnoreCase("Equity");
                boolean isDebt = scheme1.getAssetType().equalsIgnoreCase("Debt");
                showDialogForDeleteInvetment(scheme1, position, isEquity, isDebt);
            });
            // Opens the create-mandate dialog with the list's mandate amount and the client's
            // stored bank rows. That dialog parses the amount as an integer.
            holder.btn_create_mandate.setOnClickListener(v -> showCreateMandate(scheme, position, context, mandateList.getMandateAmount(), DatabaseManager.getInstance(context).getBankData(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE()), holder.layout_mandate));
            // The help page opens only when the mandate spinner has an adapter, which
            // setMandateList gives it in each of its first-bind cases.
            holder.layout_mandate_details.setOnClickListener(v -> {
                if (holder.spinner_sip_mandate.getAdapter() != null) {
                    showNeedHelpDialog();
                }
            });
            holder.sip_cutoff.setOnClickListener(v -> {
                showCutOffDialog();
            });

            // With no saved frequency, the spinner moves to MONTHLY's index, and MONTHLY is stored
            // whenever the frequency list is non-empty, even if MONTHLY is not one of its items.
            if (TextUtils.isEmpty(xsipTransaction.getFREQUENCYTYPE()) || xsipTransaction.getFREQUENCYTYPE().equals("")) {
                holder.spinner_sip_year.setSelection(frequency.indexOf("MONTHLY"));
                if (!frequency.isEmpty()) {
                    DatabaseManager.getInstance(context).addFrequency("MONTHLY", xsipTransaction.getSchemeCd());        // saving in database
                    xsipTransaction.setFREQUENCYTYPE("MONTHLY");
                }
            } else {
                // Otherwise the saved frequency's spinner index is kept on the scheme, where the
                // amount watcher reads it to find the current limits.
                scheme.setFrequencyPosition(sipFrequencyAdapter.getPosition(xsipTransaction.getFREQUENCYTYPE()));
                holder.spinner_sip_year.setSelection(scheme.getFrequencyPosition());
                DatabaseManager.getInstance(context).addFrequency(xsipTransaction.getFREQUENCYTYPE(), xsipTransaction.getSchemeCd());

            }

            // Runs after the frequency is settled, since both the minimum amount and the default
            // installment count depend on it.
            setSipMinAmount(holder, xsipTransaction, scheme, position);

            // With no saved start date, the first listed date is selected and stored. With a saved
            // date, its index in dates is selected, which is -1 when the date is no longer listed.
            if (TextUtils.isEmpty(xsipTransaction.getStartDate()) || xsipTransaction.getStartDate().equals("")) {
                if (!dates.isEmpty()) {
                    holder.spinner_sip_installment_date.setSelection(0);
                    DatabaseManager.getInstance(context).addDate(dates.get(0), xsipTransaction.getSchemeCd());      // saving in database
                }
            } else {
                holder.spinner_sip_installment_date.setSelection(getDateIndexFromList(dates, xsipTransaction.getStartDate()));
                // saving in database
                DatabaseManager.getInstance(context).addDate(xsipTransaction.getStartDate(), xsipTransaction.getSchemeCd());
            }
            holder.btn_create_mandate.setEnabled(true);

            // These database rows mark the scheme as SIP and not one-time, keyed by scheme code
            // and ISIN.
            DatabaseManager.getInstance(context).addIsSip(true, scheme.getSchemeCode(), scheme.getISIN());
            DatabaseManager.getInstance(context).addIsOneTime(false, scheme.getSchemeCode(), scheme.getISIN());
            // The first known folio number becomes the transaction's folio; with none, the folio
            // is left as it was.
            if (!transactionFolioNo.isEmpty()) {
                xsipTransaction.setFOLIONO(transactionFolioNo.get(0).getFolioNo());
            }

            // Sets the first-order flag before checkFirstOrder reads it to choose the first-order
            // dates.
            setOrderFlag(scheme, holder, xsipTransaction, clientStatus);

            showInstallmentDialog(holder, scheme, xsipTransaction);
            // Resetting order_date makes the search below start from today. checkFirstOrder then
            // clears dates in place and refills it with the first-order dates of the current
            // frequency, which the search below reads.
            order_date = "0";
            checkFirstOrder(scheme, scheme.getXsipTransaction().getFIRSTORDERFLAG().equalsIgnoreCase("Y"), dates);
            // open calender click
            holder.llInstallmentDate.setOnClickListener(new InstallmentDateClickListener(this, scheme, dates, xsipTransaction, holder, position));

            // Get the current date
            Calendar cal = Calendar.getInstance(Locale.getDefault());

            // Add order date interval to the current date
            cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(order_date));

            // Find the first SIP date on or after the minimum order date
            Date minDate = cal.getTime();
            Date firstSipDate = null;
            // The search starts at a start date already chosen, so that date stays while it is
            // late enough.
            for (int i = Math.max(0, dates.indexOf(xsipTransaction.getStartDate())); i < dates.size(); i++) {
                // Each entry must be a day/month/year string with two slashes; an entry with fewer
                // parts throws out of the loop.
                String[] parts = dates.get(i).split("/");
                String month = parts[1];
                String day = parts[0];
                String year = parts[2];
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // A parse failure leaves firstSipDate null, so that entry counts as not
                    // eligible.
                    firstSipDate = sdf.parse(day + "/" + month + "/" + year);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (firstSipDate != null && (firstSipDate.equals(minDate) || firstSipDate.after(minDate))) {
                    break;
                }
                // this date is not eligible
                firstSipDate = null;
            }

            // If no eligible SIP dates were found, use the minimum order date as the first SIP date
            if (firstSipDate == null) {
                // If every listed date is earlier than minDate, the start becomes minDate itself,
                // which may not be one of the listed dates.
                firstSipDate = minDate;
            }

            // Set the first SIP date as the selected date
            try {

                // Only the day shows in the row, so day 15 appears as "15". The full dd/MM/yyyy
                // string becomes the transaction's start date and is stored.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String str = sdf.format(firstSipDate);
                String[] parts = str.split("/");
                String day = parts[0];
                holder.txt_installment_date.setText(day);

                xsipTransaction.setStartDate(str);
                DatabaseManager.getInstance(context).addDate(scheme.getXsipTransaction().getStartDate(), scheme.getXsipTransaction().getSchemeCd());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Non-SIP and liquid rows stay in the list but take zero width and height, so they
            // leave no gap.
            holder.ll_main.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    /**
     * Called from the installment-date click. It resets order_date, rebuilds dates in place from
     * the first-order dates through checkFirstOrder, and hands the list, the "0" offset and the
     * row's date view to onItemClickDate.
     */
    public void openInstallmentCalendar(Scheme scheme, ArrayList<String> dates, XSIPTransaction xsipTransaction, MyViewHolder holder, final int position, View view) {
        order_date = "0";

        checkFirstOrder(scheme, scheme.getXsipTransaction().getFIRSTORDERFLAG().equalsIgnoreCase("Y"), dates);
        onItemCalenderOpenDialog.onItemClickDate(xsipTransaction, holder.txt_installment_date, dates, order_date, position);
    }

    /**
     * Mandate Check Api
     *
     * @param jsonObject request body
     * @param scheme     scheme
     */
    private void mandateCheckValue(final JSONObject jsonObject, final Scheme scheme) {
        // Without a network the check is skipped silently: no dialog appears and the scheme is not
        // changed.
        if (!Common.isNetworkAvailable(ProvidentialApplicationClass.getInstance()))
            return;
        // This blocking dialog is dismissed in both callbacks and in the build-failure path.
        ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.show();
        pDialog.setIndeterminate(true);
        pDialog.setMessage(context.getString(R.string.txt_Please_wait) + "...");
        pDialog.setCancelable(false);

        Utility.logError("Req mandateCheckValue ", jsonObject.toString());
        Request<JSONObject> jsonObjReq = null;
        try {
            // The body carries ClientCode, MandateId, InstalmentDate and LanguageId. Gson maps the
            // response onto MandateCheckValueRes.
            jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.fundportal.example/api/CheckMandateValue", jsonObject,
                    response -> {

                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                        Utility.logError("Resp mandateCheckValue ", response.toString());
                        MandateCheckValueRes mandateCheckValueRes = new Gson().fromJson(response.toString(), MandateCheckValueRes.class);
                        // Only a 200 status with a current value updates the scheme. A missing
                        // value asks for another mandate, and any other status shows the server's
                        // message.
                        if (mandateCheckValueRes.getResponse().getStatusCode() == 200) {

                            if (mandateCheckValueRes.getCurrentValue() == null) {
                                Utility.showDialogValidation(context, "Please select another mandate.");
                            } else {
                                try {
                                    // The mandate id is read back out of the request body.
                                    // mandateType is read from the static field when the response
                                    // arrives, so a type chosen after the request was sent is the
                                    // one saved.
                                    scheme.getXsipTransaction().setXSIPMANDATEID(jsonObject.getString("MandateId"));
                                    scheme.getXsipTransaction().setMandateType(mandateType);
                                    scheme.getXsipTransaction().setParam2ISIPMandateID(jsonObject.getString("MandateId"));
                                    scheme.setCurrentValue(mandateCheckValueRes.getCurrentValue());
                                } catch (JSONException e) {
                                    Mint.logException(String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), TAG, e);
                                    Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Utility.showDialogValidation(context, mandateCheckValueRes.getResponse().getMessage());
                        }
                    }, error -> {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                        // Any network or server error shows the generic no-results text.
                        Utility.showDialogValidation(context, context.getString(R.string.no_results_found));
                    });
        } catch (Exception e) {
            // If building the request throws, jsonObjReq stays null, and the null checks below
            // skip logging and retry setup.
            Mint.logException(String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), TAG, e);
            Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            e.printStackTrace();
        }
        if (jsonObjReq != null) {
            Utility.logDebug("mandateCheckValue ", "Request begin mandateCheckValue: " + jsonObjReq.getUrl());
        }
        if (jsonObjReq != null) {
            // 90-second timeout, no retries, backoff multiplier 1.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1.0f));
        }
        // Queued on the application-wide request queue; Volley delivers the response callbacks on
        // the main thread.
        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Fills dates with the installment dates of the saved frequency, or of MONTHLY when none is
     * saved; the first map that holds the key wins. dates is cleared only when there is something
     * to read, so with no maps (or, in the MONTHLY case, no frequencies) the list keeps its old
     * content. When no map has the key, the list ends empty.
     */
    private void fillDate(final XSIPTransaction xsipTransaction, final ArrayList<String> frequency, ArrayList<String> dates,
                          List<Map<String, List<String>>> frequencyMapsList) {
        if (TextUtils.isEmpty(xsipTransaction.getFREQUENCYTYPE()) || xsipTransaction.getFREQUENCYTYPE().equals("")) {
            if (!frequencyMapsList.isEmpty() && !frequency.isEmpty()) {
                dates.clear();
                for (int i = 0; i < frequencyMapsList.size(); i++) {
                    Utils.showLog("frequency", "IF --> " + frequencyMapsList.get(i));
                    if (frequencyMapsList.get(i).containsKey("MONTHLY")) {
                        dates.addAll(frequencyMapsList.get(i).get("MONTHLY"));
                        break;
                    }
                }
            }
        } else {
            if (!frequencyMapsList.isEmpty()) {
                dates.clear();
                for (int i = 0; i < frequencyMapsList.size(); i++) {
                    Utils.showLog("frequency", "ELSE --> " + frequencyMapsList.get(i));
                    if (frequencyMapsList.get(i).containsKey(xsipTransaction.getFREQUENCYTYPE())) {
                        dates.addAll(frequencyMapsList.get(i).get(xsipTransaction.getFREQUENCYTYPE()));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reuses the adapter already on the spinner, which keeps the list it was built with. The
     * spinner is moved to MONTHLY's index in the given list, -1 when MONTHLY is absent;
     * onBindViewHolder then sets the saved frequency.
     */
    private SipFrequencyAdapter setFrequencyAdapter(final MyViewHolder holder, final ArrayList<String> frequency) {
        SipFrequencyAdapter sipFrequencyAdapter;
        if (holder.spinner_sip_year.getAdapter() == null) {
            sipFrequencyAdapter = new SipFrequencyAdapter(context, frequency);
            holder.spinner_sip_year.setAdapter(sipFrequencyAdapter);
        } else {
            sipFrequencyAdapter = (SipFrequencyAdapter) holder.spinner_sip_year.getAdapter();
        }
        holder.spinner_sip_year.setSelection(frequency.indexOf("MONTHLY"));
        Utils.showLog("frequency", " -- > " + frequency.indexOf("MONTHLY"));
        return sipFrequencyAdapter;
    }

    /**
     * On a frequency pick, stores its index and name on the scheme and in the database, reads its
     * minimum amount from the scheme's frequency map, and swaps the date spinner to the dates of
     * the first map holding that frequency. A background thread then stores the first date, the
     * maximum installment count and the current amount.
     */
    private void setOnFrequecySelectListener(final Scheme scheme, MyViewHolder holder, XSIPTransaction xsipTransaction, ArrayList<String> dates, List<Map<String, List<String>>> frequencyMapsList,
                                             SipInstallmentDateAdapter sipInstallmentDateAdapter, SipFrequencyAdapter sipFrequencyAdapter) {
        holder.spinner_sip_year.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner view, View parent, int position, long id) {
                try {
                    if (!frequencyMapsList.isEmpty()) {
                        if (sipInstallmentDateAdapter != null && !TextUtils.isEmpty(sipFrequencyAdapter.getItem(position))) {
                            ArrayList<String> selectedDateList = new ArrayList<>();

                            scheme.setFrequencyPosition(position);
                            scheme.getXsipTransaction().setFREQUENCYTYPE(sipFrequencyAdapter.getItem(position));

                            DatabaseManager.getInstance(context).addFrequency(scheme.getXsipTransaction().getFREQUENCYTYPE(), scheme.getXsipTransaction().getSchemeCd());
                            // Integer.parseInt throws for a missing or non-integer amount, and the
                            // catch below then ends the handler before the dates change.
                            sipAmount = Integer.parseInt(scheme.getFrequencyMap().get(sipFrequencyAdapter.getItem(position)));
                            scheme.setMinSipAmount(scheme.getFrequencyMap().get(sipFrequencyAdapter.getItem(position)));
                            // index stays 0 when no map holds the frequency, so map 0 is read. If
                            // map 0 lacks the key too, addAll receives null and throws into the
                            // catch.
                            int index = 0;
                            for (int i = 0; i < frequencyMapsList.size(); i++) {
                                if (frequencyMapsList.get(i).containsKey(sipFrequencyAdapter.getItem(position))) {
                                    index = i;
                                    break;
                                }
                            }
                            selectedDateList.addAll(frequencyMapsList.get(index).get(sipFrequencyAdapter.getItem(position)));
                            sipInstallmentDateAdapter.refresh(selectedDateList);
                            // Database writes run off the main thread. getFrequencyPosition picks
                            // the details entry of the new frequency, or entry 0 when none
                            // matches.
                            new Thread(() -> {
                                if (selectedDateList.size() > 0) {
                                    DatabaseManager.getInstance(context).addDate(selectedDateList.get(0), scheme.getXsipTransaction().getSchemeCd());
                                }
                                DatabaseManager.getInstance(context).addSipInstallments(scheme.getSipSchemeDetailsLists().get(getFrequencyPosition(scheme.getSipSchemeDetailsLists(), scheme))
                                        .getSipSchemeDetails().getSIPMAXIMUMINSTALLMENTNUMBERS(), scheme.getXsipTransaction().getSchemeCd());
                                DatabaseManager.getInstance(context).addSipAmount(Utility.trimCommaOfString(holder.edtPurchaseAmount.getText().toString()),
                                        scheme.getXsipTransaction().getSchemeCd(), scheme.getISIN(), scheme.getXsipTransaction().getFREQUENCYTYPE());
                            }).start();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Installs the per-row amount watcher. An empty field clears the saved amount; otherwise the
     * amount is saved at once, and a background thread checks it against the current frequency's
     * limits. When the database offers a different scheme code and the amount is out of range, the
     * thread switches the row to that scheme. The total listener is called after every edit,
     * before that thread ends.
     */
    private void setTextwatcherOnAmount(List<Map<String, List<String>>> frequencyMapsList, ArrayList<String> frequency,
                                        ArrayList<String> dates, final int pos,
                                        Scheme scheme, MyViewHolder holder, XSIPTransaction xsipTransaction,
                                        SipInstallmentDateAdapter sipInstallmentDateAdapter, SipFrequencyAdapter sipFrequencyAdapter) {
        // This tag is overwritten with "Program" and then null in onBindViewHolder right after
        // this call.
        holder.edtPurchaseAmount.setTag(pos);
        // A holder that is bound again swaps its amount watcher for this row's.
        holder.edtPurchaseAmount.removeTextChangedListener(holder.amountWatcher);
        holder.edtPurchaseAmount.addTextChangedListener(holder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String amount = Utility.trimCommaOfString(editable.toString());
                // Text that is empty once commas are removed resets the color and icons and stores
                // "" as the amount.
                if (amount.length() == 0) {
                    holder.edtPurchaseAmount.setTextColor(ContextCompat.getColor(context, R.color.color_3A3A3A));
                    holder.edtPurchaseAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    scheme.getXsipTransaction().setINSTALLMENTAMOUNT("");
                    DatabaseManager.getInstance(context).addSipAmount("", scheme.getXsipTransaction().getSchemeCd(), scheme.getISIN(), scheme.getXsipTransaction().getFREQUENCYTYPE());
                } else {
                    // "1,500" is stored as "1500"; any "*" marks are stripped as well.
                    xsipTransaction.setINSTALLMENTAMOUNT(Utility.trimCommaOfString(amount).replace("*", ""));

                    new Thread(() -> {
                        // A failure here (an amount or limit that does not parse) ends this
                        // thread only, not the app.
                        try {
                            // Asks the database for scheme details that match the amount, the ISIN
                            // and the frequency.
                            ArrayList<SipSchemeDetailsList> updatedSipLists = DatabaseManager
                                    .getInstance(context)
                                    .getUpdatedSchemeSip(Utility.trimCommaOfString(amount), scheme.getISIN(),
                                            xsipTransaction.getFREQUENCYTYPE());
                            long enterAmount = Long.parseLong(Utility.trimCommaOfString(amount));
                            // Min and max come from the chosen frequency's details list. A max such as
                            // "100000.00" becomes 100000 once ".00" is removed.
                            long min = Long.parseLong(scheme.getSipSchemeDetailsLists().get(scheme.getFrequencyPosition()).getSipSchemeDetails().getSIPMINIMUMINSTALLMENTAMOUNT().trim());
                            long max = Long.parseLong((scheme.getSipSchemeDetailsLists().get(scheme.getFrequencyPosition()).getSipSchemeDetails().getSIPMAXIMUMINSTALLMENTAMOUNT().trim()).replace(".00", ""));
                            if (updatedSipLists != null && updatedSipLists.size() > 0) {
                                // A switch needs two conditions: the first returned entry has a
                                // different scheme code, and the amount is outside [min, max].
                                // With min 500 and max 100000, an amount of 200 gives 500 > 200,
                                // so the row switches; an amount of 1000 stays, and only the
                                // amount is stored.
                                if (!updatedSipLists.get(0).getSipSchemeDetails().getSchemeCode().equalsIgnoreCase(scheme.getSipSchemeDetailsLists().get(scheme.getFrequencyPosition()).getSipSchemeDetails().getSchemeCode())) {
                                    if (min > enterAmount || max < enterAmount) {
                                        scheme.setSipSchemeDetailsLists(updatedSipLists);
                                        // The rebuilt scheme replaces the list entry at this row. Its
                                        // frequencies and dates are gathered here and copied on the UI
                                        // thread into the lists the spinner adapters hold.
                                        questionaireSubmitDataResponseList_edit.set(pos, parseSchemeAndUpdateMap(scheme));
                                        // parseSchemeAndUpdateMap returns the scheme it was given,
                                        // so the entry at pos is this same scheme object, with its
                                        // parsed data rebuilt from the new details.
                                        List<Map<String, List<String>>> updatedFrequencyMapsList = scheme.getSipParsedSchemeData().getSchemeFrequencyByType();
                                        ArrayList<String> switchedFrequency = new ArrayList<>();
                                        ArrayList<String> switchedDates = new ArrayList<>();
                                        if (updatedFrequencyMapsList.size() > 0) {
                                            for (Map<String, List<String>> map : updatedFrequencyMapsList) {
                                                switchedFrequency.addAll(map.keySet());
                                            }
                                        }
                                        if (!questionaireSubmitDataResponseList_edit.get(pos).getSipSchemeDetailsLists().isEmpty() && questionaireSubmitDataResponseList_edit.get(pos).getSipSchemeDetailsLists().size() > 0) {
                                            // The transaction takes the first new entry's scheme
                                            // code, which keys every later database write for this
                                            // row.
                                            scheme.getXsipTransaction().setSchemeCd(questionaireSubmitDataResponseList_edit.get(pos).getSipSchemeDetailsLists().get(0).getSipSchemeDetails().getSchemeCode());
                                            DatabaseManager.getInstance(context).addSipAmount(Utility.trimCommaOfString(holder.edtPurchaseAmount.getText().toString()),
                                                    scheme.getXsipTransaction().getSchemeCd(), scheme.getISIN(), scheme.getXsipTransaction().getFREQUENCYTYPE());
                                        }
                                        // In the MONTHLY case, fillDate fills dates only when
                                        // switchedFrequency is non-empty.
                                        fillDate(scheme.getXsipTransaction(), switchedFrequency, switchedDates, updatedFrequencyMapsList);
                                        DatabaseManager.getInstance(context).addFrequency(scheme.getXsipTransaction().getFREQUENCYTYPE(), scheme.getXsipTransaction().getSchemeCd());        // adding in database
                                        // A new scheme without dates for its frequency keeps no date.
                                        if (!switchedDates.isEmpty()) {
                                            DatabaseManager.getInstance(context).addDate(switchedDates.get(0), scheme.getXsipTransaction().getSchemeCd());
                                        }
                                        DatabaseManager.getInstance(context).addSipInstallments(scheme.getSipSchemeDetailsLists().get(0).
                                                getSipSchemeDetails().getSIPMAXIMUMINSTALLMENTNUMBERS(), xsipTransaction.getSchemeCd());
                                        // The lists the spinner adapters hold are changed only on
                                        // the main thread, and the adapters are then refreshed
                                        // with them.
                                        context.runOnUiThread(() -> {
                                            frequency.clear();
                                            frequency.addAll(switchedFrequency);
                                            dates.clear();
                                            dates.addAll(switchedDates);
                                            sipFrequencyAdapter.refresh(frequency);
                                            sipInstallmentDateAdapter.refresh(dates);
                                        });
                                    } else {
                                        DatabaseManager.getInstance(context).addSipAmount(Utility.trimCommaOfString(holder.edtPurchaseAmount.getText().toString()),
                                                scheme.getXsipTransaction().getSchemeCd(), scheme.getISIN(), scheme.getXsipTransaction().getFREQUENCYTYPE());
                                    }
                                } else {
                                    DatabaseManager.getInstance(context).addSipAmount(Utility.trimCommaOfString(holder.edtPurchaseAmount.getText().toString()),
                                            scheme.getXsipTransaction().getSchemeCd(), scheme.getISIN(), scheme.getXsipTransaction().getFREQUENCYTYPE());
                                }
                            } else {
                                DatabaseManager.getInstance(context).addSipAmount(Utility.trimCommaOfString(holder.edtPurchaseAmount.getText().toString()),
                                        scheme.getXsipTransaction().getSchemeCd(), scheme.getISIN(), scheme.getXsipTransaction().getFREQUENCYTYPE());
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
                // Runs on every edit, including the empty case, and passes the scheme's flag.
                totalOneTimeListener.calculateTotalSip(scheme.getFlag());
            }
        });
    }

    /**
     * As with frequencies, an existing adapter is reused, and the new dates list is not given to
     * it.
     */
    private SipInstallmentDateAdapter setInstallmentDate(final MyViewHolder holder, ArrayList<String> dates) {
        SipInstallmentDateAdapter sipTriggerByProgramAdapter;
        if (holder.spinner_sip_installment_date.getAdapter() == null) {
            sipTriggerByProgramAdapter = new SipInstallmentDateAdapter(context, dates);
            holder.spinner_sip_installment_date.setAdapter(sipTriggerByProgramAdapter);
        } else {
            sipTriggerByProgramAdapter = (SipInstallmentDateAdapter) holder.spinner_sip_installment_date.getAdapter();
        }
        return sipTriggerByProgramAdapter;
    }

    /**
     * On a date pick, stores the date, checks the gap to that date against the day count allowed
     * by the client's mandate status, and re-checks the selected mandate's value for the new date.
     */
    private void setIntallmentDateListener(MandateListSIPAdapter mandateListSIPAdapter, Scheme scheme, Activity context, MyViewHolder holder, XSIPTransaction xsipTransaction, SipInstallmentDateAdapter sipInstallmentDateAdapter, ClientStatus clientStatus) {
        holder.spinner_sip_installment_date.setOnItemSelectedListener((Spinner.OnItemSelectedListener) (view, parent, position, id) -> {
            // An empty item leaves the saved start date unchanged, but the checks below still run.
            if (!TextUtils.isEmpty(sipInstallmentDateAdapter.getItem(position))) {

                xsipTransaction.setStartDate(sipInstallmentDateAdapter.getItem(position));

                DatabaseManager.getInstance(context).addDate(scheme.getXsipTransaction().getStartDate(), scheme.getXsipTransaction().getSchemeCd());
            }

            // An approved mandate uses the with-first-order or without-first-order count, chosen
            // by the first-order flag; any other status uses the not-approved-with-first-order
            // count. If the date is 3 days away and the count is 5, then 3 < 5, so order_date
            // becomes "5" and the wait message shows.
            if (clientStatus != null && clientStatus.getMandateStatus() != null) {
                if (clientStatus.getMandateStatus().contains("APPROVED")) {

                    if (scheme.getXsipTransaction().getFIRSTORDERFLAG().equalsIgnoreCase("y")) {
                        if (Integer.parseInt(getDaysCount(sipInstallmentDateAdapter.getItem(position))) < Integer.parseInt(clientStatus.getMandateApprovedwithfirstorderDays())) {
                            order_date = clientStatus.getMandateApprovedwithfirstorderDays();

                            // English shows the built message; other languages use the formatted
                            // string resource with the same two values.
                            if (SharedPrefrenceDataMethods.getLanguage("LANGUAGE", context).equalsIgnoreCase("en")) {
                                Utility.showDialogValidation(context, "You can do transaction after " + clientStatus.getMandateApprovedwithfirstorderDays() + " days for " + scheme.getSchemeName());
                            } else {
                                Utility.showDialogValidation(context, context.getString(R.string
                                        .txt_hint_transaction_day_amount, clientStatus.getMandateApprovedwithfirstorderDays(), scheme.getSchemeName()));
                            }
                        }
                    } else {
                        if (Integer.parseInt(getDaysCount(sipInstallmentDateAdapter.getItem(position))) < Integer.parseInt(clientStatus.getMandateApprovedwithoutfirstordeDays())) {
                            order_date = clientStatus.getMandateApprovedwithoutfirstordeDays();

                            if (SharedPrefrenceDataMethods.getLanguage("LANGUAGE", context).equalsIgnoreCase("en")) {
                                Utility.showDialogValidation(context, "You can do transaction after " + clientStatus.getMandateApprovedwithoutfirstordeDays() + " days for " + scheme.getSchemeName());
                            } else {
                                Utility.showDialogValidation(context, context.getString(R.string
                                        .txt_hint_transaction_day_amount, clientStatus.getMandateApprovedwithoutfirstordeDays(), scheme.getSchemeName()));
                            }
                        }
                    }
                } else {
                    if (Integer.parseInt(getDaysCount(sipInstallmentDateAdapter.getItem(position))) < Integer.parseInt(clientStatus.getMandateNotApprovedwithfirstorderDays())) {
                        order_date = clientStatus.getMandateNotApprovedwithfirstorderDays();

                        if (SharedPrefrenceDataMethods.getLanguage("LANGUAGE", context).equalsIgnoreCase("en")) {
                            Utility.showDialogValidation(context, "You can do transaction after " + clientStatus.getMandateNotApprovedwithfirstorderDays() + " days for " + scheme.getSchemeName());
                        } else {
                            Utility.showDialogValidation(context, context.getString(R.string
                                    .txt_hint_transaction_day_amount, clientStatus.getMandateNotApprovedwithfirstorderDays(), scheme.getSchemeName()));
                        }
                    }
                }
            }

            // An item 0 with an empty id is the placeholder setMandateList adds when there are no
            // mandates, so no check runs then. The request uses the spinner's selected mandate,
            // and that mandate's status is copied to the scheme.
            if (mandateListSIPAdapter != null && mandateListSIPAdapter.getItem(0) != null && !TextUtils.isEmpty(mandateListSIPAdapter.getItem(0).getMandateId())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                    jsonObject.put("MandateId", mandateListSIPAdapter.getItem(holder.spinner_sip_mandate.getSelectedItemPosition()).getMandateId());
                    scheme.getClientStatus().setMandateStatus(mandateListSIPAdapter.getItem(holder.spinner_sip_mandate.getSelectedItemPosition()).getStatus());
                    jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                    jsonObject.put("LanguageId", 2);
                    Utility.logError("7", "7");
                    mandateCheckValue(jsonObject, scheme);
                } catch (JSONException e) {
                    Mint.logException(String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), TAG, e);
                    Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    Utility.showDialogValidation(context, "Please select mandate.");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles a user's mandate pick. Picks made in code set the spinner's tag to "Program" around
     * setSelection, and this handler skips those. A picked mandate needs an id and an account
     * number; its type goes to the static field and the scheme, its status and amount to the
     * scheme, and its id to the database, and then its value is checked for the saved start date.
     */
    private void selectMandate(MyViewHolder holder, Scheme scheme, MandateListSIPAdapter mandateListSIPAdapter) {
        holder.spinner_sip_mandate.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner view, View parent, int position, long id) {
                try {
                    if (holder.spinner_sip_mandate.getTag() == null) {
                        if (mandateListSIPAdapter.getItem(position) != null && !TextUtils.isEmpty(mandateListSIPAdapter.getItem(position).getMandateId()) && !TextUtils.isEmpty(mandateListSIPAdapter.getItem(position).getAccountNumber())) {
                            mandateType = mandateListSIPAdapter.getItem(position).getMandateType();
                            scheme.setMandteType(mandateListSIPAdapter.getItem(position).getMandateType());
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                                jsonObject.put("MandateId", mandateListSIPAdapter.getItem(position).getMandateId());
                                scheme.getClientStatus().setMandateStatus(mandateListSIPAdapter.getItem(position).getStatus());
                                scheme.setMandateAmount(String.valueOf(mandateListSIPAdapter.getItem(position).getAmount()));
                                jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                                jsonObject.put("LanguageId", 2);
                                DatabaseManager.getInstance(context).addMandateId(mandateListSIPAdapter.getItem(position).getMandateId(), scheme.getSchemeCode(), scheme.getISIN());
                                Utility.logError("6", "6");
                                mandateCheckValue(jsonObject, scheme);
                            } catch (JSONException e) {
                                Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                                Utility.showDialogValidation(context, "Please select mandate.");
                                e.printStackTrace();
                            }
                        } else {
                            // A pick with no id or no account, such as the empty placeholder,
                            // shows the select-mandate message.
                            Utility.showDialogValidation(context, "Please select mandate.");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sets up a row's mandate area and spinner and returns the adapter. On the first bind it
     * chooses a layout for one, several or no mandates; on later binds it refreshes the adapter
     * and restores a selection.
     */
    private MandateListSIPAdapter setMandateList(final int position, final MyViewHolder holder, final Scheme scheme) {
        MandateListSIPAdapter mandateListSIPAdapter = null;
        if (holder.spinner_sip_mandate.getAdapter() == null) {
            // One mandate shows its card. Empty fields show as "", the amount shows with en-IN
            // grouping after "Rs. ", and the created date uses the part before "T".
            if (mandateList != null && mandateList.getObjMandateList() != null && mandateList.getObjMandateList().size() == 1) {
                holder.layout_mandate_list.setVisibility(View.VISIBLE);
                holder.layout_mandate.setVisibility(View.VISIBLE);
                holder.sip_multiple_mandate.setVisibility(View.GONE);
                holder.sip_single_mandate.setVisibility(View.VISIBLE);
                holder.sip_mandate_hint.setVisibility(View.VISIBLE);
                holder.view_border.setVisibility(View.GONE);
                holder.sip_no_mandate.setVisibility(View.GONE);
                holder.mandate_type_label.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getMandateTypeName()) ? "" : mandateList.getObjMandateList().get(0).getMandateTypeName());
                holder.txt_mandate_id.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getMandateId()) ? "" : mandateList.getObjMandateList().get(0).getMandateId());
                holder.txt_mandate_account.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getAccountNumber()) ? "" : mandateList.getObjMandateList().get(0).getAccountNumber());
                holder.txt_mandate_bank.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getBANK()) ? "" : mandateList.getObjMandateList().get(0).getBANK());
                holder.txt_mandate_amount.setText(mandateList.getObjMandateList().get(0).getAmount() != null ? "Rs. " + numberFormat.format(mandateList.getObjMandateList().get(0).getAmount()) : "");
                holder.txt_mandate_date.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getCreatedDate()) ? "" : Utility.changeDate(mandateList.getObjMandateList().get(0).getCreatedDate().split("T")[0]));
                holder.txt_mandate_status.setText(!TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getStatus()) ? mandateList.getObjMandateList().get(0).getStatus() : "");
                mandateListSIPAdapter = new MandateListSIPAdapter(context, mandateList.getObjMandateList());
                holder.spinner_sip_mandate.setAdapter(mandateListSIPAdapter);
                // The single mandate becomes the current selection at once: its type goes to the
                // static field and the scheme, its status and amount to the scheme, its id to the
                // database, and its value is checked.
                mandateType = mandateList.getObjMandateList().get(0).getMandateType();
                scheme.getClientStatus().setMandateStatus(mandateList.getObjMandateList().get(0).getStatus());
                scheme.setMandateAmount(String.valueOf(mandateList.getObjMandateList().get(0).getAmount()));
                scheme.setMandteType(mandateList.getObjMandateList().get(0).getMandateType());
                DatabaseManager.getInstance(context).addMandateId(mandateList.getObjMandateList().get(0).getMandateId(), scheme.getSchemeCode(), scheme.getISIN()); //  saving id in database
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                    jsonObject.put("MandateId", mandateList.getObjMandateList().get(0).getMandateId());
                    jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                    jsonObject.put("LanguageId", 2);
                    Utility.logError("1", "1");
                    mandateCheckValue(jsonObject, scheme);
                } catch (JSONException e) {
                    Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                    Utility.showDialogValidation(context, "Please select mandate.");
                    e.printStackTrace();
                }
            } else if (mandateList != null && mandateList.getObjMandateList() != null && mandateList.getObjMandateList().size() > 1) {
                holder.layout_mandate_list.setVisibility(View.VISIBLE);
                holder.sip_multiple_mandate.setVisibility(View.VISIBLE);
                holder.sip_single_mandate.setVisibility(View.GONE);
                holder.sip_mandate_hint.setVisibility(View.VISIBLE);
                holder.view_border.setVisibility(View.GONE);
                holder.sip_no_mandate.setVisibility(View.GONE);
                // A scheme whose IsIMandateAllowed is all digits and equals zero, such as "0" or
                // "00", gets the list without I-type mandates; "1", an empty value or non-digit
                // text gets the full list.
                if (!TextUtils.isEmpty(scheme.getIsIMandateAllowed()) && TextUtils.isDigitsOnly(scheme.getIsIMandateAllowed()) && Integer.valueOf(scheme.getIsIMandateAllowed()) == 0) {
                    if (arrayListWithoutIMandate != null) {
                        mandateListSIPAdapter = new MandateListSIPAdapter(context, arrayListWithoutIMandate);
                    } else {
                        mandateListSIPAdapter = new MandateListSIPAdapter(context, mandateList.getObjMandateList());
                    }
                } else {
                    mandateListSIPAdapter = new MandateListSIPAdapter(context, mandateList.getObjMandateList());
                }
                holder.spinner_sip_mandate.setAdapter(mandateListSIPAdapter);
                // The picks below are from the list the spinner shows.
                if (!TextUtils.isEmpty(scheme.getXsipTransaction().getXSIPMANDATEID())) {
                    // The saved mandate id is matched against the adapter's list, ignoring case.
                    // With no match, nothing is selected or checked.
                    for (int i = 0; i < mandateListSIPAdapter.getCount(); i++) {
                        if (scheme.getXsipTransaction().getXSIPMANDATEID().equalsIgnoreCase(mandateListSIPAdapter.getItem(i).getMandateId())) {
                            scheme.getClientStatus().setMandateStatus(mandateListSIPAdapter.getItem(i).getStatus());
                            scheme.setMandateAmount(String.valueOf(mandateListSIPAdapter.getItem(i).getAmount()));
                            scheme.setMandteType(mandateListSIPAdapter.getItem(i).getMandateType());
                            DatabaseManager.getInstance(context).addMandateId(mandateListSIPAdapter.getItem(i).getMandateId(), scheme.getSchemeCode(), scheme.getISIN()); //  saving id in database
                            // The "Program" tag makes selectMandate ignore this selection, since
                            // this branch sets the scheme fields itself.
                            holder.spinner_sip_mandate.setTag("Program");
                            holder.spinner_sip_mandate.setSelection(i);
                            holder.spinner_sip_mandate.setTag(null);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                                jsonObject.put("MandateId", mandateListSIPAdapter.getItem(i).getMandateId());
                                jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                                jsonObject.put("LanguageId", 2);
                                Utility.logError("2", "2");
                                mandateCheckValue(jsonObject, scheme);
                            } catch (JSONException e) {
                                Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                                Utility.showDialogValidation(context, "Please select mandate.");
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                } else {
                    // With no saved id, entry 0 of the shown list becomes the selection without
                    // the spinner being moved.
                    scheme.getClientStatus().setMandateStatus(mandateListSIPAdapter.getItem(0).getStatus());
                    scheme.setMandateAmount(String.valueOf(mandateListSIPAdapter.getItem(0).getAmount()));
                    mandateType = mandateListSIPAdapter.getItem(0).getMandateType();
                    scheme.setMandteType(mandateListSIPAdapter.getItem(0).getMandateType());
                    DatabaseManager.getInstance(context).addMandateId(mandateListSIPAdapter.getItem(0).getMandateId(), scheme.getSchemeCode(), scheme.getISIN()); //  saving id in database
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                        jsonObject.put("MandateId", mandateListSIPAdapter.getItem(0).getMandateId());
                        jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                        jsonObject.put("LanguageId", 2);
                        Utility.logError("2", "2");
                        mandateCheckValue(jsonObject, scheme);
                    } catch (JSONException e) {
                        Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                        Utility.showDialogValidation(context, "Please select mandate.");
                        e.printStackTrace();
                    }
                }
            } else {
                // With no mandates, a one-item list with an empty id keeps the spinner's adapter
                // non-null, which the help click and the date listener check. The no-mandate view
                // opens the create dialog, with an empty amount when the mandate list is null.
                holder.layout_mandate_list.setVisibility(View.VISIBLE);
                holder.sip_multiple_mandate.setVisibility(View.GONE);
                holder.sip_single_mandate.setVisibility(View.GONE);
                holder.sip_mandate_hint.setVisibility(View.GONE);
                holder.sip_no_mandate.setVisibility(View.VISIBLE);
                holder.layout_mandate.setVisibility(View.GONE);
                ArrayList<ObjMandateList> values = new ArrayList<>();
                ObjMandateList objMandateList = new ObjMandateList();
                objMandateList.setMandateId("");
                values.add(objMandateList);
                mandateListSIPAdapter = new MandateListSIPAdapter(context, values);
                holder.spinner_sip_mandate.setAdapter(mandateListSIPAdapter);
                holder.sip_no_mandate.setOnClickListener(v -> showCreateMandate(scheme, position, context, mandateList == null ? "" : mandateList.getMandateAmount(), DatabaseManager.getInstance(context).getBankData(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE()), holder.layout_mandate));
            }
        } else {
            // A rebind with no mandate list changes nothing and returns null, so the date listener
            // then skips its check.
            if (mandateList != null && mandateList.getObjMandateList() != null) {
                mandateListSIPAdapter = (MandateListSIPAdapter) holder.spinner_sip_mandate.getAdapter();
                // The old selection is read before refresh replaces the adapter's items, so the
                // same mandate can be found again by id below. The refreshed adapter gets the full
                // list, even for schemes that were first given the filtered one.
                ObjMandateList oldMandateObj = (ObjMandateList) holder.spinner_sip_mandate.getSelectedItem();
                mandateListSIPAdapter.refresh(mandateList.getObjMandateList());
                if (mandateList.getObjMandateList().size() <= 0) {
                    holder.layout_mandate_list.setVisibility(View.VISIBLE);
                    holder.sip_multiple_mandate.setVisibility(View.GONE);
                    holder.sip_single_mandate.setVisibility(View.GONE);
                    holder.sip_mandate_hint.setVisibility(View.GONE);
                    holder.sip_no_mandate.setVisibility(View.VISIBLE);
                    holder.layout_mandate.setVisibility(View.GONE);
                    holder.sip_no_mandate.setOnClickListener(v -> showCreateMandate(scheme, position, context, mandateList.getMandateAmount(), DatabaseManager.getInstance(context).getBankData(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE()), holder.layout_mandate));
                } else if (mandateList.getObjMandateList().size() == 1) {
                    holder.sip_multiple_mandate.setVisibility(View.GONE);
                    holder.sip_single_mandate.setVisibility(View.VISIBLE);
                    holder.sip_mandate_hint.setVisibility(View.VISIBLE);
                    holder.view_border.setVisibility(View.GONE);
                    holder.sip_no_mandate.setVisibility(View.GONE);
                    holder.mandate_type_label.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getMandateTypeName()) ? "" : mandateList.getObjMandateList().get(0).getMandateTypeName());
                    holder.txt_mandate_id.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getMandateId()) ? "" : mandateList.getObjMandateList().get(0).getMandateId());
                    holder.txt_mandate_account.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getAccountNumber()) ? "" : mandateList.getObjMandateList().get(0).getAccountNumber());
                    holder.txt_mandate_bank.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getBANK()) ? "" : mandateList.getObjMandateList().get(0).getBANK());
                    holder.txt_mandate_amount.setText(mandateList.getObjMandateList().get(0).getAmount() != null ? "Rs. " + numberFormat.format(mandateList.getObjMandateList().get(0).getAmount()) : "");
                    holder.txt_mandate_date.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getCreatedDate()) ? "" : Utility.changeDate(mandateList.getObjMandateList().get(0).getCreatedDate().split("T")[0]));
                    holder.txt_mandate_status.setText(TextUtils.isEmpty(mandateList.getObjMandateList().get(0).getStatus()) ? "" : mandateList.getObjMandateList().get(0).getStatus());
                    DatabaseManager.getInstance(context).addMandateId(mandateList.getObjMandateList().get(0).getMandateId(), scheme.getSchemeCode(), scheme.getISIN()); //  saving id in database
                } else {
                    holder.sip_multiple_mandate.setVisibility(View.VISIBLE);
                    holder.sip_single_mandate.setVisibility(View.GONE);
                    holder.sip_mandate_hint.setVisibility(View.GONE);
                    holder.view_border.setVisibility(View.GONE);
                    holder.sip_no_mandate.setVisibility(View.GONE);

                }
                // A non-empty list shows the list area; an empty one also hides the single card.
                if (mandateList.getObjMandateList().size() > 0) {
                    holder.layout_mandate_list.setVisibility(View.VISIBLE);
                } else {
                    holder.sip_single_mandate.setVisibility(View.GONE);
                }
                // Only the row passed to refresh selects the new mandateId. pos and mandateId are
                // then cleared, so the choice is used once.
                if (position == pos) {
                    for (int i = 0; !TextUtils.isEmpty(mandateId) && i < mandateList.getObjMandateList().size(); i++) {
                        if (mandateId.equalsIgnoreCase(mandateList.getObjMandateList().get(i).getMandateId())) {
                            holder.spinner_sip_mandate.setTag("Program");
                            holder.spinner_sip_mandate.setSelection(i);
                            holder.spinner_sip_mandate.setTag(null);
                            scheme.getClientStatus().setMandateStatus(mandateList.getObjMandateList().get(i).getStatus());
                            scheme.setMandateAmount(String.valueOf(mandateList.getObjMandateList().get(i).getAmount()));
                            pos = -1;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                                jsonObject.put("MandateId", mandateId);
                                jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                                jsonObject.put("LanguageId", 2);
                                Utility.logError("3", "3");
                                mandateCheckValue(jsonObject, scheme);
                            } catch (JSONException e) {
                                Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                                Utility.showDialogValidation(context, "Please select mandate.");
                                e.printStackTrace();
                            }
                            DatabaseManager.getInstance(context).addMandateId(mandateList.getObjMandateList().get(i).getMandateId(), scheme.getSchemeCode(), scheme.getISIN()); //  saving id in database
                            mandateId = "";
                            break;
                        }
                    }
                } else {
                    // Other rows re-select the old mandate by exact id. When the old selection is
                    // the empty-id placeholder, every pass takes the else branch, so the check of
                    // entry 0 runs once for each mandate in the list.
                    for (int i = 0; i < mandateList.getObjMandateList().size(); i++) {
                        if (!TextUtils.isEmpty(oldMandateObj.getMandateId())) {
                            if (oldMandateObj.getMandateId().equals(mandateList.getObjMandateList().get(i).getMandateId())) {
                                holder.spinner_sip_mandate.setTag("Program");
                                holder.spinner_sip_mandate.setSelection(i);
                                holder.spinner_sip_mandate.setTag(null);
                                scheme.getClientStatus().setMandateStatus(mandateList.getObjMandateList().get(i).getStatus());
                                scheme.setMandateAmount(String.valueOf(mandateList.getObjMandateList().get(i).getAmount()));
                                JSONObject jsonObject = new JSONObject();
                                scheme.setMandteType(mandateList.getObjMandateList().get(i).getMandateType());
                                try {
                                    jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                                    jsonObject.put("MandateId", mandateList.getObjMandateList().get(i).getMandateId());
                                    jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                                    jsonObject.put("LanguageId", 2);
                                    Utility.logError("4", "4");
                                    mandateCheckValue(jsonObject, scheme);
                                    // The break sits inside the try, so after a JSON failure the
                                    // message shows and the search goes on to the next mandate.
                                    break;
                                } catch (JSONException e) {
                                    Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                                    Utility.showDialogValidation(context, "Please select mandate.");
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            scheme.getClientStatus().setMandateStatus(mandateList.getObjMandateList().get(0).getStatus());
                            scheme.setMandateAmount(String.valueOf(mandateList.getObjMandateList().get(0).getAmount()));
                            scheme.setMandteType(mandateList.getObjMandateList().get(0).getMandateType());
                            try {
                                jsonObject.put("ClientCode", EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());
                                jsonObject.put("MandateId", mandateList.getObjMandateList().get(0).getMandateId());
                                jsonObject.put("InstalmentDate", scheme.getXsipTransaction().getStartDate());
                                jsonObject.put("LanguageId", 2);
                                Utility.logError("5", "5");
                                mandateCheckValue(jsonObject, scheme);
                            } catch (JSONException e) {
                                Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
                                Utility.showDialogValidation(context, "Please select mandate.");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return mandateListSIPAdapter;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scheme_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Opens the full-screen create-mandate dialog for a row. It prefills the amount, binds the
     * dialog's views into adapter fields, loads eligible banks for the e-NACH type, and preselects
     * the default bank. On create, it builds a MandateStatus for the row's creation listener.
     */
    private void showCreateMandate(Scheme scheme, int pos, Activity context, String amount, ArrayList<ProfileBankBean> profileBankBean, LinearLayout layout) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.create_mandate_dialog);
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        CardView btn_create = dialog.findViewById(R.id.card_lyt_continue);
        CustomRobotoRegularTextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        LinearLayout needHelpLayout = dialog.findViewById(R.id.linear_need_help);
        EditText edit_amount = dialog.findViewById(R.id.edit_amount);
        TextView bank_four_default = dialog.findViewById(R.id.bank_four_default);
        TextView bank_three_default = dialog.findViewById(R.id.bank_three_default);
        TextView bank_two_default = dialog.findViewById(R.id.bank_two_default);
        TextView bank_one_default = dialog.findViewById(R.id.bank_one_default);
        TextView physical_bank_mandate = dialog.findViewById(R.id.physical_bank_mandate);
        TextView net_banking_mandate = dialog.findViewById(R.id.net_banking_mandate);
        CustomRobotoRegularTextView txt_e_nach = dialog.findViewById(R.id.txt_e_nach);
        // amount must be empty or an integer string. "50000" shows as the rupee symbol string, a
        // space and "50,000"; any other text makes parseInt throw.
        edit_amount.setText(TextUtils.isEmpty(amount) ? "" : context.getString(R.string.Rupee_symbol) + " " + NumberFormat.getNumberInstance(new Locale("en", "in")).format(Integer.parseInt(amount)));
        edit_amount.setSelection(edit_amount.getText().toString().length());
        // current holds the raw digits that createMandateFunction compares and sends.
        current = amount;
        // These go into fields, not locals, because callApi and selectPhysicalBankMandate fill
        // them later; opening another dialog points them at the new views.
        txt_mandate_bank_one = dialog.findViewById(R.id.txt_mandate_bank_one);
        txt_mandate_account_one = dialog.findViewById(R.id.txt_mandate_account_one);
        txt_mandate_ifsc_one = dialog.findViewById(R.id.txt_mandate_ifsc_one);
        txt_mandate_bank_two = dialog.findViewById(R.id.txt_mandate_bank_two);
        txt_mandate_account_two = dialog.findViewById(R.id.txt_mandate_account_two);
        txt_mandate_ifsc_two = dialog.findViewById(R.id.txt_mandate_ifsc_two);
        txt_mandate_bank_three = dialog.findViewById(R.id.txt_mandate_bank_three);
        txt_mandate_account_three = dialog.findViewById(R.id.txt_mandate_account_three);
        txt_mandate_ifsc_three = dialog.findViewById(R.id.txt_mandate_ifsc_three);
        txt_mandate_bank_four = dialog.findViewById(R.id.txt_mandate_bank_four);
        txt_mandate_account_four = dialog.findViewById(R.id.txt_mandate_account_four);
        txt_mandate_ifsc_four = dialog.findViewById(R.id.txt_mandate_ifsc_four);
        bank_account_text = dialog.findViewById(R.id.bank_account_text);
        txt_bank_one = dialog.findViewById(R.id.txt_bank_one);
        txt_bank_two = dialog.findViewById(R.id.txt_bank_two);
        txt_bank_three = dialog.findViewById(R.id.txt_bank_three);
        txt_bank_four = dialog.findViewById(R.id.txt_bank_four);
        layout_bank_one = dialog.findViewById(R.id.layout_bank_one);
        layout_bank_two = dialog.findViewById(R.id.layout_bank_two);
        layout_bank_three = dialog.findViewById(R.id.layout_bank_three);
        layout_bank_four = dialog.findViewById(R.id.layout_bank_four);
        create_layout = dialog.findViewById(R.id.create_layout);
        // callApi reads this static type into its query, so the type is set first.
        mandateType = "N";
        callApi(profileBankBean);
        // The first of the first four banks whose default flag is "y", in any case, is selected
        // and gets its badge; later banks are not checked.
        for (int i = 0; i < profileBankBean.size(); i++) {
            if (i == 0) {
                if (profileBankBean.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                    txt_bank_one.setSelected(true);
                    bank_one_default.setVisibility(View.VISIBLE);
                    txt_bank_two.setSelected(false);
                    txt_bank_three.setSelected(false);
                    txt_bank_four.setSelected(false);
                    break;
                }
            } else if (i == 1) {
                if (profileBankBean.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                    txt_bank_two.setSelected(true);
                    bank_two_default.setVisibility(View.VISIBLE);
                    txt_bank_one.setSelected(false);
                    txt_bank_three.setSelected(false);
                    txt_bank_four.setSelected(false);
                    break;
                }
            } else if (i == 2) {
                if (profileBankBean.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                    txt_bank_three.setSelected(true);
                    bank_three_default.setVisibility(View.VISIBLE);
                    txt_bank_two.setSelected(false);
                    txt_bank_one.setSelected(false);
                    txt_bank_four.setSelected(false);
                    break;
                }
            } else if (i == 3) {
                if (profileBankBean.get(i).getDefaultFlag().equalsIgnoreCase("y")) {
                    txt_bank_four.setSelected(true);
                    bank_four_default.setVisibility(View.VISIBLE);
                    txt_bank_two.setSelected(false);
                    txt_bank_three.setSelected(false);
                    txt_bank_one.setSelected(false);
                    break;
                }
            }
        }

        // The four bank rows act as a single choice: a click selects one and clears the other
        // three.
        txt_bank_one.setOnClickListener(view -> {
            txt_bank_one.setSelected(true);
            txt_bank_two.setSelected(false);
            txt_bank_three.setSelected(false);
            txt_bank_four.setSelected(false);


        });
        txt_bank_two.setOnClickListener(view -> {
            txt_bank_two.setSelected(true);
            txt_bank_one.setSelected(false);
            txt_bank_three.setSelected(false);
            txt_bank_four.setSelected(false);

        });
        txt_bank_three.setOnClickListener(view -> {
            txt_bank_three.setSelected(true);
            txt_bank_two.setSelected(false);
            txt_bank_one.setSelected(false);
            txt_bank_four.setSelected(false);


        });
        txt_bank_four.setOnClickListener(view -> {
            txt_bank_four.setSelected(true);
            txt_bank_two.setSelected(false);
            txt_bank_three.setSelected(false);
            txt_bank_one.setSelected(false);
        });

        needHelpLayout.setOnClickListener(view -> showNeedHelpDialog());

        View mBankStaticList = dialog.findViewById(R.id.mBankStaticList);
        // A flag of "0" hides the create button on every tab; any other value shows it.
        if (scheme.getIsIMandateAllowed().equalsIgnoreCase("0")) {
            btn_create.setVisibility(View.INVISIBLE);
        } else {
            btn_create.setVisibility(View.VISIBLE);
        }
        // select the physical tab first, then switch to e-NACH once the dialog is laid out
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // runOnUiThread from this background thread posts the work, which runs after this
                // method has returned and the tab listeners below are set. The inner call is
                // already on the main thread, so it runs at once, after its 50 ms sleep has held
                // that thread.
                context.runOnUiThread(() -> {
                    physical_bank_mandate.performClick();
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    context.runOnUiThread(() -> {
                        txt_e_nach.performClick();

                    });
                });
            }

        };
        mThread.start();
        physical_bank_mandate.setOnClickListener(new PhysicalBankMandateClickListener(this, physical_bank_mandate, context, net_banking_mandate, txt_e_nach, mBankStaticList, profileBankBean));
        net_banking_mandate.setOnClickListener(new NetBankingMandateClickListener(this, net_banking_mandate, context, physical_bank_mandate, txt_e_nach, scheme, mBankStaticList, profileBankBean));
        // The e-NACH tab highlights itself, sets type "N" and reloads the eligible banks.
        txt_e_nach.setOnClickListener(view -> {

            txt_e_nach.setBackgroundResource(R.drawable.rounded_green_net_banking);
            txt_e_nach.setTextColor(context.getResources().getColor(R.color.color_feffff));
            net_banking_mandate.setBackgroundResource(android.R.color.transparent);
            net_banking_mandate.setTextColor(context.getResources().getColor(R.color.color_515151));
            physical_bank_mandate.setBackgroundResource(android.R.color.transparent);
            physical_bank_mandate.setTextColor(context.getResources().getColor(R.color.color_515151));

            mandateType = "N";
            callApi(profileBankBean);
            if (mBankStaticList.getVisibility() != View.VISIBLE) {
                mBankStaticList.setVisibility(View.VISIBLE);
            }

        });
        edit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cleaning removes the no-break space, then each of $ , R s . and space, then the
                // ₹ sign. Dots go too, so "1,234.5" becomes "12345". The cleaned value is
                // reformatted with en-IN grouping after the rupee symbol string.
                if (s.toString().length() > 0) {
                    // The watcher detaches during setText so the rewrite does not call this
                    // handler again; both branches reattach it.
                    edit_amount.removeTextChangedListener(this);

                    String cleanString = s.toString().replace("\u00A0", "");
                    cleanString = cleanString.replaceAll("[$,Rs. ]", "");
                    cleanString = cleanString.replaceAll("₹", "");

                    cleanString = cleanString.replaceAll(" ", "");

                    current = cleanString;
                    if (cleanString.length() > 0) {
                        // parseDouble throws NumberFormatException when other characters, such as
                        // letters, are left after cleaning.
                        double parsed = Double.parseDouble(cleanString.trim());

                        String formatted = context.getString(R.string.Rupee_symbol) + " " + NumberFormat.getNumberInstance(new Locale("en", "in")).format((parsed));
                        edit_amount.setText(formatted);
                        edit_amount.setSelection(edit_amount.getText().toString().length());
                        edit_amount.addTextChangedListener(this);
                    } else {
                        current = "";
                        edit_amount.setText(context.getString(R.string.Rupee_symbol) + " " + "0");
                        edit_amount.setSelection(edit_amount.getText().toString().length());
                        edit_amount.addTextChangedListener(this);
                    }


                } else {
                    // Here the watcher is still attached, so setText calls it again with the new
                    // text.
                    current = "";
                    edit_amount.setText(context.getString(R.string.Rupee_symbol) + " 0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "E" first shows a confirmation with the aadhar_based_text message, and its
                // continue button creates the mandate; every other type creates it at once.
                if (RequiredSchemeListAdapter.mandateType.equalsIgnoreCase("E")) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.mandate_confirm_dialog);
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(layoutParams);
                    CardView btnCancel = dialog.findViewById(R.id.card_lyt_cancel);
                    CardView btnOk = dialog.findViewById(R.id.card_lyt_continue);
                    CustomRobotoRegularTextView txtMessage = dialog.findViewById(R.id.txt_mesg);
                    CustomRobotoRegularTextView txtTitle = dialog.findViewById(R.id.txt_title);
                    txtMessage.setText(R.string.aadhar_based_text);
                    txtTitle.setVisibility(View.INVISIBLE);
                    btnCancel.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    btnOk.setOnClickListener(v -> {
                        dialog.dismiss();
                        createMandateFunction(layout);
                    });
                } else {
                    createMandateFunction(layout);
                }
            }

            private void createMandateFunction(LinearLayout layout) {
                // Needs non-empty field text and a positive integer in current. A current of "0"
                // or "" shows the amount message, and an empty field shows the mandate message.
                if (!TextUtils.isEmpty(edit_amount.getText().toString())) {
                    // Integer.parseInt throws when the typed digits exceed the int range.
                    if (!TextUtils.isEmpty(current) && Integer.parseInt(current) > 0) {
                        MandateStatus mandateStatus = new MandateStatus();
                        mandateStatus.setCLIENTCODE(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE());

                        // The row's mandate area is shown before the request is built.
                        layout.setVisibility(View.VISIBLE);
                        // Bank one takes its account and IFSC from the client master record; banks
                        // two to four take theirs from the profile rows. With no bank selected,
                        // the fourth bank's row is used.
                        if (txt_bank_one.isSelected()) {
                            mandateStatus.setAccountType(profileBankBean.get(0).getAccountType());
                            mandateStatus.setCLIENTACCNO1(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTACCNO1());
                            mandateStatus.setCLIENTNEFTIFSCCODE1(EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTNEFTIFSCCODE1());
                        } else if (txt_bank_two.isSelected()) {
                            mandateStatus.setAccountType(profileBankBean.get(1).getAccountType());
                            mandateStatus.setCLIENTACCNO1(profileBankBean.get(1).getAccountNumber());
                            mandateStatus.setCLIENTNEFTIFSCCODE1(profileBankBean.get(1).getIFSC());
                        } else if (txt_bank_three.isSelected()) {
                            mandateStatus.setAccountType(profileBankBean.get(2).getAccountType());
                            mandateStatus.setCLIENTACCNO1(profileBankBean.get(2).getAccountNumber());
                            mandateStatus.setCLIENTNEFTIFSCCODE1(profileBankBean.get(2).getIFSC());
                        } else {
                            mandateStatus.setAccountType(profileBankBean.get(3).getAccountType());
                            mandateStatus.setCLIENTACCNO1(profileBankBean.get(3).getAccountNumber());
                            mandateStatus.setCLIENTNEFTIFSCCODE1(profileBankBean.get(3).getIFSC());
                        }


                        mandateStatus.setCreatedBy(SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", context));
                        mandateStatus.setAmount(current);
                        mandateStatus.setModifiedDate(Utility.getCurrentDateTime());
                        mandateStatus.setCreatedDate(Utility.getCurrentDateTime());
                        mandateStatus.setModifiedBy(SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", context));
                        mandateStatus.setSubBrokerCode(SharedPrefrenceDataMethods.getSubBrokerID("SubBrokerId", context));
                        mandateStatus.setUmsId(EditProfileManager.getClientCreationBean().getClientMasterMFD().getUmsId());
                        mandateStatus.setIP("");
                        mandateStatus.setMandateType(mandateType);
                        // The typed amount is compared with the amount the dialog opened with. If
                        // it opened with 50000, typing 40000 creates the mandate at once, while
                        // typing 60000 first shows the confirm dialog. An empty opening amount
                        // also goes to the confirm dialog.
                        if (amount != null && amount.length() > 0 && Integer.parseInt(amount) >= Integer.parseInt(current)) {
                            mandateCreationListener.mandateCreationSipListener(mandateStatus, pos);
                            dialog.dismiss();
                        } else {
                            showDialogValidation(pos, context, context.getString(R.string.valid_mandate_more_mount), mandateStatus, dialog);
                        }
                    } else {
                        Utility.showDialogValidation(context, String.format(context.getString(R.string.valid_mandate_amount), "0"));
                    }
                } else {
                    Utility.showDialogValidation(context, context.getString(R.string.valid_mandate));
                }
            }
        });
        txt_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * The delete confirmation's yes button closes the dialog and hands the scheme, the position
     * and the asset-type flags to the SIP listener; no and cancel only close it.
     */
    private void showDialogForDeleteInvetment(Scheme scheme, int pos, boolean isEquity, boolean isDebt) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.row_for_delete_investments);
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        CardView btn_no = dialog.findViewById(R.id.card_lyt_cancel);
        CardView btn_yes = dialog.findViewById(R.id.card_lyt_continue);
        TextView cancel = dialog.findViewById(R.id.txt_cancel);
        CustomRobotoLightTextView txt_alert = dialog.findViewById(R.id.txt_alert);
        txt_alert.setText(context.getResources().getString(R.string.removing_these_will_adjust_your_savings_target_in_remaining_funds));
        btn_no.setOnClickListener(view -> dialog.dismiss());
        btn_yes.setOnClickListener(view -> {
            dialog.dismiss();
            listener.removeSip(scheme, pos, isEquity, isDebt);
        });
        cancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Confirm dialog for an amount above the opening amount. Continue passes the request to the
     * creation listener and then closes both this dialog and the create-mandate dialog under it;
     * cancel closes only this one.
     */
    public void showDialogValidation(final int position, final Activity context, String msg,
                                     final MandateStatus mandateStatus, final Dialog mandateDialog) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.mandate_confirm_dialog);
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        // The message asks to confirm the amount; its continue button creates the mandate.
        CardView btn_done = dialog.findViewById(R.id.card_lyt_continue);
        CardView cross = dialog.findViewById(R.id.card_lyt_cancel);
        CustomRobotoRegularTextView txt_mesg = dialog.findViewById(R.id.txt_mesg);
        dialog.findViewById(R.id.txt_title).setVisibility(View.INVISIBLE);
        txt_mesg.setText(msg);
        cross.setOnClickListener(v -> dialog.dismiss());
        btn_done.setOnClickListener(v -> {
            mandateCreationListener.mandateCreationSipListener(mandateStatus, position);
            dialog.dismiss();
            mandateDialog.dismiss();
        });
    }

    /**
     * The physical tab highlights itself, sets type "X" and shows the profile banks with no IFSC
     * filtering request, with bank one selected. Bank names come from the database's IFSC lookup.
     * It needs at least one profile bank and a create-mandate dialog already opened.
     */
    public void selectPhysicalBankMandate(TextView physicalBankMandate, Activity context, TextView netBankingMandate, CustomRobotoRegularTextView txtENach, View mBankStaticList, ArrayList<ProfileBankBean> profileBankBean, View v) {
        Utils.showLog("physical_bank_mandate", "Click", "", "");
        physicalBankMandate.setBackgroundResource(R.drawable.rounded_green_net_banking);
        physicalBankMandate.setTextColor(context.getResources().getColor(R.color.color_feffff));
        netBankingMandate.setBackgroundResource(android.R.color.transparent);
        netBankingMandate.setTextColor(context.getResources().getColor(R.color.color_515151));
        txtENach.setBackgroundResource(android.R.color.transparent);
        txtENach.setTextColor(context.getResources().getColor(R.color.color_515151));

        mandateType = "X";
        if (mBankStaticList.getVisibility() != View.VISIBLE) {
            mBankStaticList.setVisibility(View.VISIBLE);
        }

        bank_account_text.setText(R.string.str_account_preferred);
        create_layout.setVisibility(View.VISIBLE);
        layout_bank_one.setVisibility(View.VISIBLE);
        txt_mandate_bank_one.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(0).getIFSC()));
        txt_mandate_account_one.setText(profileBankBean.get(0).getAccountNumber());
        txt_mandate_ifsc_one.setText(profileBankBean.get(0).getIFSC());
        txt_bank_one.setSelected(true);
        // Only list sizes of exactly 2, 3 and 4 add rows. With one bank only bank one shows, and
        // banks past the fourth are never shown.
        if (profileBankBean.size() == 2) {
            layout_bank_two.setVisibility(View.VISIBLE);
            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(1).getIFSC()));
            txt_mandate_account_two.setText(profileBankBean.get(1).getAccountNumber());
            txt_mandate_ifsc_two.setText(profileBankBean.get(1).getIFSC());
            txt_bank_two.setSelected(false);
        }
        if (profileBankBean.size() == 3) {
            layout_bank_two.setVisibility(View.VISIBLE);
            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(1).getIFSC()));
            txt_mandate_account_two.setText(profileBankBean.get(1).getAccountNumber());
            txt_mandate_ifsc_two.setText(profileBankBean.get(1).getIFSC());
            txt_bank_two.setSelected(false);
            layout_bank_three.setVisibility(View.VISIBLE);
            txt_mandate_bank_three.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(2).getIFSC()));
            txt_mandate_account_three.setText(profileBankBean.get(2).getAccountNumber());
            txt_mandate_ifsc_three.setText(profileBankBean.get(2).getIFSC());
            txt_bank_three.setSelected(false);
        }

        if (profileBankBean.size() == 4) {
            layout_bank_two.setVisibility(View.VISIBLE);
            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(1).getIFSC()));
            txt_mandate_account_two.setText(profileBankBean.get(1).getAccountNumber());
            txt_mandate_ifsc_two.setText(profileBankBean.get(1).getIFSC());
            txt_bank_two.setSelected(false);
            layout_bank_three.setVisibility(View.VISIBLE);
            txt_mandate_bank_three.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(2).getIFSC()));
            txt_mandate_account_three.setText(profileBankBean.get(2).getAccountNumber());
            txt_mandate_ifsc_three.setText(profileBankBean.get(2).getIFSC());
            txt_bank_three.setSelected(false);
            layout_bank_four.setVisibility(View.VISIBLE);
            txt_mandate_bank_four.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(3).getIFSC()));
            txt_mandate_account_four.setText(profileBankBean.get(3).getAccountNumber());
            txt_mandate_ifsc_four.setText(profileBankBean.get(3).getIFSC());
            txt_bank_four.setSelected(false);
        }
    }

    /**
     * The net-banking tab highlights itself and sets type "I". A scheme whose IsIMandateAllowed is
     * "0" hides the bank list and says I-SIP is not allowed; otherwise the eligible banks are
     * loaded for type "I".
     */
    public void selectNetBankingMandate(TextView netBankingMandate, Activity context, TextView physicalBankMandate, CustomRobotoRegularTextView txtENach, Scheme scheme, View mBankStaticList, ArrayList<ProfileBankBean> profileBankBean, View v) {
        Utils.showLog("net_banking_mandate", "Click", "", "");
        netBankingMandate.setBackgroundResource(R.drawable.rounded_green_net_banking);
        netBankingMandate.setTextColor(context.getResources().getColor(R.color.color_feffff));
        physicalBankMandate.setBackgroundResource(android.R.color.transparent);
        physicalBankMandate.setTextColor(context.getResources().getColor(R.color.color_515151));
        txtENach.setBackgroundResource(android.R.color.transparent);
        txtENach.setTextColor(context.getResources().getColor(R.color.color_515151));
        mandateType = "I";
        if (!TextUtils.isEmpty(scheme.getIsIMandateAllowed()) && scheme.getIsIMandateAllowed().equalsIgnoreCase("0")) {
            mBankStaticList.setVisibility(View.GONE);
            bank_account_text.setText("I-SIP Not Allowed on this scheme");
        } else {
            callApi(profileBankBean);
            if (mBankStaticList.getVisibility() != View.VISIBLE) {
                mBankStaticList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the server which IFSC codes allow the current mandate type for this client, and shows
     * only the profile banks with those codes. Rows two to four are hidden before the request, and
     * the callback shows them again on a match.
     */
    private void callApi(ArrayList<ProfileBankBean> profileBankBean) {

        ifscCodeBean = new IfscCodeBean();
        // clientCode is the value given to the constructor. Spaces in the URL become %20 before
        // sending.
        String url = "https://api.fundportal.example/api/FilterIFSCCode" + "?clientcode=" + clientCode + "&MandateType=" + mandateType;

        Utility.logVerbose("Alert ==-- >> ", "https://api.fundportal.example/api/FilterIFSCCode" + "?clientcode=" + clientCode + "&MandateType=" + mandateType);

        layout_bank_two.setVisibility(View.GONE);
        layout_bank_three.setVisibility(View.GONE);
        layout_bank_four.setVisibility(View.GONE);


        Request<JSONObject> jsonObjReq = null;

        try {
            // using GET method in this api call
            jsonObjReq = new JsonObjectRequest(Request.Method.GET, url.replaceAll(" ", "%20"), null,
                    jsonObject -> {
                        try {
                            if (jsonObject.getJSONObject("response").getInt("status_code") == 200) {
                                Utility.logVerbose("Alert jsonObject==-- >> ", jsonObject.toString());

                                if (mandateType.equalsIgnoreCase("E")) {
                                    mandateName = "AADHAR BASED";
                                }

                                else if (mandateType.equalsIgnoreCase("I")) {
                                    mandateName = "NET BANKING";
                                }

                                else if (mandateType.equalsIgnoreCase("N")) {
                                    mandateName = "E-NACH";
                                }

                                else
                                    mandateName = "PHYSICAL BANK";

                                // Only the last code stays in ifscCodeBean. Each code shows and
                                // selects bank one, or shows a matching bank two to four without
                                // selecting it. The not-eligible message is set only when exactly
                                // one code comes back and it is not bank one's.
                                if (jsonObject.getJSONArray("filterIFSCs").length() > 0) {
                                    bank_account_text.setText(R.string.str_account_preferred);
                                    create_layout.setVisibility(View.VISIBLE);
                                    // The first bank, shown for an earlier type, is hidden until
                                    // a returned code matches it.
                                    layout_bank_one.setVisibility(View.GONE);
                                    txt_bank_one.setSelected(false);

                                    for (int i = 0; i < jsonObject.getJSONArray("filterIFSCs").length(); i++) {

                                        ifscCodeBean.setIfscCode(jsonObject.getJSONArray("filterIFSCs").getJSONObject(i).getString("IFSCCode"));

                                        if (profileBankBean.get(0).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                            layout_bank_one.setVisibility(View.VISIBLE);
                                            txt_bank_one.setSelected(true);

                                        } else {
                                            if (jsonObject.getJSONArray("filterIFSCs").length() == 1) {
                                                layout_bank_one.setVisibility(View.GONE);
                                                bank_account_text.setText("None of your bank accounts are eligible for " + mandateName + " mandate.");


                                            }
                                        }

                                        // The account text is refilled on every pass, whether or
                                        // not the row is shown.
                                        txt_mandate_bank_one.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(0).getIFSC()));
                                        txt_mandate_account_one.setText(profileBankBean.get(0).getAccountNumber());
                                        txt_mandate_ifsc_one.setText(profileBankBean.get(0).getIFSC());

                                        if (profileBankBean.size() == 2) {
                                            if (profileBankBean.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_two.setVisibility(View.VISIBLE);
                                                txt_bank_two.setSelected(false);
                                            }
                                            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(1).getIFSC()));
                                            txt_mandate_account_two.setText(profileBankBean.get(1).getAccountNumber());
                                            txt_mandate_ifsc_two.setText(profileBankBean.get(1).getIFSC());

                                        }
                                        if (profileBankBean.size() == 3) {
                                            if (profileBankBean.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_two.setVisibility(View.VISIBLE);
                                                txt_bank_two.setSelected(false);
                                            }
                                            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(1).getIFSC()));
                                            txt_mandate_account_two.setText(profileBankBean.get(1).getAccountNumber());
                                            txt_mandate_ifsc_two.setText(profileBankBean.get(1).getIFSC());
                                            if (profileBankBean.get(2).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_three.setVisibility(View.VISIBLE);
                                                txt_bank_three.setSelected(false);
                                            }
                                            txt_mandate_bank_three.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(2).getIFSC()));
                                            txt_mandate_account_three.setText(profileBankBean.get(2).getAccountNumber());
                                            txt_mandate_ifsc_three.setText(profileBankBean.get(2).getIFSC());

                                        }

                                         if (profileBankBean.size() == 4) {
                                            if (profileBankBean.get(1).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_two.setVisibility(View.VISIBLE);
                                                txt_bank_two.setSelected(false);
                                            }
                                            txt_mandate_bank_two.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(1).getIFSC()));
                                            txt_mandate_account_two.setText(profileBankBean.get(1).getAccountNumber());
                                            txt_mandate_ifsc_two.setText(profileBankBean.get(1).getIFSC());
                                            if (profileBankBean.get(2).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_three.setVisibility(View.VISIBLE);
                                                txt_bank_three.setSelected(false);
                                            }
                                            txt_mandate_bank_three.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(2).getIFSC()));
                                            txt_mandate_account_three.setText(profileBankBean.get(2).getAccountNumber());
                                            txt_mandate_ifsc_three.setText(profileBankBean.get(2).getIFSC());

                                        if (profileBankBean.get(3).getIFSC().equalsIgnoreCase(ifscCodeBean.getIfscCode())) {
                                                layout_bank_four.setVisibility(View.VISIBLE);
                                                txt_bank_four.setSelected(false);
                                            }

                                            txt_mandate_bank_four.setText(DatabaseManager.getInstance(context).getBankAccordingIFSC(profileBankBean.get(3).getIFSC()));
                                            txt_mandate_account_four.setText(profileBankBean.get(3).getAccountNumber());
                                            txt_mandate_ifsc_four.setText(profileBankBean.get(3).getIFSC());
                                        }
                                    }
                                    // The default account, when it is eligible, stays chosen over
                                    // the first.
                                    Utility.keepDefaultAccount(profileBankBean, layout_bank_two, txt_bank_two, layout_bank_three, txt_bank_three, layout_bank_four, txt_bank_four);
                                }
                                else {
                                    // An empty code list hides bank one and the create area and
                                    // names the type in the not-eligible message.
                                    layout_bank_one.setVisibility(View.GONE);
                                    bank_account_text.setText("None of your bank accounts are eligible for "+mandateName+" mandate.");
                                    create_layout.setVisibility(View.GONE);

                                }


                            } else {
                                // Non-200 responses are only logged, so the rows stay as they were
                                // hidden above.
                                Utility.logVerbose("Alert jsonObject==-- >> ", jsonObject.toString());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }, error -> {
                // Errors are only logged, so the dialog keeps rows two to four hidden.
                try {
                    Utility.logVerbose("Alert jsonObject Error==-- >> ", error.toString());


                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObjReq != null)
            Utility.logDebug(TAG, "Request begin recurringResponseBean: " + jsonObjReq.getUrl());

        if (jsonObjReq != null) {
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0,
                    1.0f));
        }
        ProvidentialApplicationClass.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * get the days count between the given date and the current date
     *
     * @param date date
     * @return count
     */
    private String getDaysCount(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        int days = 0;
        try {
            // Formatting today's date and parsing it back drops the time of day, so both sides of
            // the difference sit at midnight.
            String dateInString = formatter.format(Calendar.getInstance().getTime());
            Date currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(dateInString);
            long diff = formatter.parse(date).getTime() - currentDate.getTime();
            long minutes = (diff / (60 * 1000)) % 60;
            // A date 3 days ahead gives 3 × 86,400,000 ms, which divides to 3, and a past date
            // gives a negative count. Unparseable input returns "0".
            days = (int) Math.ceil((int) (diff / (24 * 60 * 60 * 1000)));
        } catch (ParseException e) {
            Utility.saveExceptionLog(context, TAG, String.valueOf(new Throwable().getStackTrace()[0].getLineNumber()), e);
            e.printStackTrace();
        }
        return String.valueOf(days);
    }

    private void showInstallmentDialog(MyViewHolder holder, Scheme scheme, final XSIPTransaction xsipTransaction) {
        // The months text opens the installment-count dialog for this row's transaction.
        holder.txt_sip_month.setOnClickListener(v -> {
            showDialogNumberOfInstallments(xsipTransaction, scheme);
        });
    }

    /**
     * Loads the mandate help link in a WebView and shows a blocking progress dialog until
     * MyWebViewClient reports that the page has finished; both buttons close the dialog.
     */
    private void showNeedHelpDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_need_help);
        dialog.show();
        progressDialog = new ProgressDialog(context);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        WebView webView_need_help = dialog.findViewById(R.id.webView_need_help);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(context.getString(R.string.txt_Please_wait) + "...");
            progressDialog.setCancelable(false);
        }
        webView_need_help.setWebViewClient(new MyWebViewClient());
        webView_need_help.loadUrl(context.getResources().getString(R.string.mandate_help_link));
        final WebSettings webSettings = webView_need_help.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        txt_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_ok.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Same layout and flow as the help dialog, but it loads the payment help link.
     */
    private void showCutOffDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_need_help);
        dialog.show();
        progressDialog = new ProgressDialog(context);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        WebView webView_need_help = dialog.findViewById(R.id.webView_need_help);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(context.getString(R.string.txt_Please_wait) + "...");
            progressDialog.setCancelable(false);
        }
        webView_need_help.setWebViewClient(new MyWebViewClient());
        webView_need_help.loadUrl(context.getResources().getString(R.string.payment_help_link));
        final WebSettings webSettings = webView_need_help.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        txt_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_ok.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * When a page finishes, dismisses whichever progress dialog the shared field holds; URL
     * loading keeps WebViewClient's default.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, final String url) {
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
     * Subtracts the row's installment amount from the running total and shows the result grouped
     * for the default locale. A total of 5000 and an amount of "1,500.75" give 5000 − 1500 = 3500.
     * The heading hides at zero or below.
     */
    private void updateTotalAmount(Scheme scheme) {
        int inNum;
        if (!scheme.getXsipTransaction().getINSTALLMENTAMOUNT().isEmpty() && scheme.getXsipTransaction().getINSTALLMENTAMOUNT() != null) {
            inNum = (int) Double.parseDouble(scheme.getXsipTransaction().getINSTALLMENTAMOUNT().replace(",", ""));
        } else {
            inNum = 0;
        }
        sip_total = sip_total - inNum;
        txt_total_sip.setText(String.format("%,d", sip_total));
        if (sip_total <= 0) {
            ll_heading.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches write "Y", so after this call the first-order flag is "Y" whatever the mandate
     * status; checkFirstOrder and the date listener read it.
     */
    private void setOrderFlag(Scheme scheme, MyViewHolder holder, XSIPTransaction xsipTransaction, ClientStatus clientStatus) {
        if (clientStatus != null && clientStatus.getMandateStatus() != null && !clientStatus.getMandateStatus().contains("APPROVED")) {
            scheme.getXsipTransaction().setFIRSTORDERFLAG("Y");
        } else {
            scheme.getXsipTransaction().setFIRSTORDERFLAG("Y");
        }
    }

    /**
     * Shows the minimum SIP amount and fills in a default installment count. It needs the scheme's
     * parsed details to contain its code and a frequency to be set.
     */
    private void setSipMinAmount(final MyViewHolder holder, XSIPTransaction xsipTransaction, Scheme scheme, int position) {

        try {
            if (scheme.getSipParsedSchemeData().getSchemeDetailsObjectMap().containsKey(scheme.getSchemeCode())) {
                if (xsipTransaction != null && xsipTransaction.getFREQUENCYTYPE() != null && xsipTransaction.getFREQUENCYTYPE() != "") {
                    // The helper returns only the details entry for the current frequency, so
                    // getFrequencyPosition1 below finds index 0.
                    List<SipSchemeDetails> sipSchemeDetails = sipSchemeAccordingToSchemeCode(scheme, scheme.getSipParsedSchemeData().getSchemeDetailsObjectMap().get(scheme.getSchemeCode()), xsipTransaction);
                    if (sipSchemeDetails != null && sipSchemeDetails.size() > 0) {
                        Utils.showLog("SIP_Min_Amount", "sipSchemeDetails_Size-> " + sipSchemeDetails.size());
                        if (scheme.getFrequencyMap() != null) {
                            // With a frequency map present, the hint shows MONTHLY's minimum, so
                            // "5000" appears as 5,000. A missing MONTHLY entry makes new
                            // BigDecimal throw into the catch below.
                            holder.tvMinSip.setText(context.getString(R.string.txt_hint_sip_min_amount) + NumberFormat.getNumberInstance(new Locale("en", "in")).format(new BigDecimal((scheme.getFrequencyMap().get("MONTHLY")))));
                        } else if (!TextUtils.isEmpty(scheme.getMinSipAmount())) {
                            Utils.showLog("SIP_Min_Amount_Found", "-> " + scheme.getMinSipAmount());
                            holder.tvMinSip.setText(context.getString(R.string.txt_hint_sip_min_amount) + NumberFormat.getNumberInstance(new Locale("en", "in")).format(new BigDecimal(scheme.getMinSipAmount())));
                            sipAmount = Integer.parseInt(scheme.getMinSipAmount());
                        } else {
                            Utils.showLog("SIP_Min_Amount", "-> " + scheme.getMinSipAmount());
                        }
                        // An empty count becomes the frequency's maximum installment number,
                        // stored on the transaction and in the database.
                        if (xsipTransaction.getNOOFINSTALLMENTS().equals("")) {
                            xsipTransaction.setNOOFINSTALLMENTS(sipSchemeDetails.get(getFrequencyPosition1(sipSchemeDetails, scheme)).getSIPMAXIMUMINSTALLMENTNUMBERS());
                            DatabaseManager.getInstance(context).addSipInstallments(sipSchemeDetails.get(getFrequencyPosition1(sipSchemeDetails, scheme))
                                    .getSIPMAXIMUMINSTALLMENTNUMBERS(), xsipTransaction.getSchemeCd());
                        }
                    }
                }
            } else {
                // Schemes without parsed details for their code get the hint text with no amount.
                holder.tvMinSip.setText("" + context.getString(R.string.txt_hint_sip_min_amount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the parsed frequency data of the scheme from the first order SIP dates of its current frequency.
     */
    private void checkFirstOrder(Scheme scheme, boolean firstOrderFlag, ArrayList<String> dates) {
        String frequency = scheme.getXsipTransaction().getFREQUENCYTYPE();
        // dates is cleared and refilled in place, so callers such as onBindViewHolder see the new
        // dates in their own list. A null argument gets a local list that the caller never sees.
        if (dates != null) {
            dates.clear();
        } else {
            dates = new ArrayList<>();
        }
        List<Map<String, List<String>>> frequencyList = new ArrayList<>();
        List<SipSchemeDetails> sipSchemeDetailsList = new ArrayList<>();
        Map<String, List<String>> currentFrequency;

        Map<String, List<Map<String, List<String>>>> freqTypeWiseMap = new HashMap<>();
        Map<String, List<SipSchemeDetails>> freqTypeWiseMap1 = new HashMap<>();
        for (SipSchemeDetailsList sipSchemeDetailsList1 : scheme.getSipSchemeDetailsLists()) {
            currentFrequency = new HashMap<>();
            for (SIPFREQUENCY sipfrequency : sipSchemeDetailsList1.getSIPFREQUENCY()) {
                // For each details entry, the first SIPFREQUENCY whose name matches, ignoring
                // case, adds its first-order dates, provided the first-order flag is non-empty.
                // Dates from several matching entries collect in one list.
                if (frequency.equalsIgnoreCase(sipfrequency.getSIPFREQUENCY())) {
                    if (scheme.getXsipTransaction().getFIRSTORDERFLAG() != null && !TextUtils.isEmpty(scheme.getXsipTransaction().getFIRSTORDERFLAG())) {
                        dates.addAll(sipfrequency.getFirstOrderSIPDATES());
                    }
                    break;
                }
            }
            // Every details entry maps its own frequency to this same dates list, so every key
            // reads the current frequency's dates.
            currentFrequency.put(sipSchemeDetailsList1.getSipSchemeDetails().getSIPFREQUENCY(), dates);
            frequencyList.add(currentFrequency);
            Utils.showLog("frequencyList", " --> " + frequencyList);
            sipSchemeDetailsList.add(sipSchemeDetailsList1.getSipSchemeDetails());
        }
        // New maps are made on each call, keyed only by this scheme's code, and they replace the
        // scheme's three parsed fields.
        freqTypeWiseMap.put(scheme.getSchemeCode(), new ArrayList<>(frequencyList));
        freqTypeWiseMap1.put(scheme.getSchemeCode(), sipSchemeDetailsList);
        scheme.getSipParsedSchemeData().setSchemeDetailsMap(new HashMap<>(freqTypeWiseMap));
        scheme.getSipParsedSchemeData().setSchemeFrequencyByType(new ArrayList<>(frequencyList));
        scheme.getSipParsedSchemeData().setSchemeDetailsObjectMap(freqTypeWiseMap1);
    }

    /**
     * The installment-count dialog opens prefilled with the saved count and shows the frequency's
     * minimum as a hint.
     */
    private void showDialogNumberOfInstallments(final XSIPTransaction xsipTransaction, final Scheme scheme) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.row_for_number_installation);
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        CardView btn_no = dialog.findViewById(R.id.card_lyt_cancel);
        CardView btn_yes = dialog.findViewById(R.id.card_lyt_continue);
        CustomRobotoRegularEdittextLength edt_installmentrs = dialog.findViewById(R.id.edt_installmentrs);
        TextView txt_min_installment = dialog.findViewById(R.id.txt_min_installment);

        edt_installmentrs.setText(scheme.getXsipTransaction().getNOOFINSTALLMENTS());
        TextView cancel = dialog.findViewById(R.id.txt_cancel);
        List<SipSchemeDetails> sipSchemeDetails = sipSchemeAccordingToSchemeCode(scheme, scheme.getSipParsedSchemeData().getSchemeDetailsObjectMap().get(scheme.getSchemeCode()), xsipTransaction);
        if (sipSchemeDetails != null && sipSchemeDetails.size() > 0) {
            txt_min_installment.setText(context.getString(R.string.txt_hint_installment) + sipSchemeDetails.get(0).getSIPMINIMUMINSTALLMENTNUMBERS());
            // An empty saved count becomes the frequency's maximum and is stored in the database
            // under the scheme code.
            if (TextUtils.isEmpty(xsipTransaction.getNOOFINSTALLMENTS())) {
                if (scheme.getSipParsedSchemeData().getSchemeDetailsObjectMap().containsKey(scheme.getSchemeCode())) {
                    if (xsipTransaction.getFREQUENCYTYPE() != null && xsipTransaction.getFREQUENCYTYPE() != "") {
                        if (sipSchemeDetails.size() > 0) {
                            edt_installmentrs.setText(sipSchemeDetails.get(getFrequencyPosition1(sipSchemeDetails, scheme)).getSIPMAXIMUMINSTALLMENTNUMBERS());
                            xsipTransaction.setNOOFINSTALLMENTS(sipSchemeDetails.get(getFrequencyPosition1(sipSchemeDetails, scheme)).getSIPMAXIMUMINSTALLMENTNUMBERS());
                            DatabaseManager.getInstance(context).addSipInstallments(edt_installmentrs.getText().toString().trim(), scheme.getSchemeCode());// setting to database
                        }
                    }
                } else {
                    edt_installmentrs.setText(xsipTransaction.getNOOFINSTALLMENTS());
                }
            } else {
                edt_installmentrs.setText(xsipTransaction.getNOOFINSTALLMENTS());
            }
        }

        edt_installmentrs.setSelection(edt_installmentrs.getText().toString().length());

        // no btn clicked (cancel)
        btn_no.setOnClickListener(view -> dialog.dismiss());
        // The entry is accepted only if it lies between the chosen frequency's minimum and maximum
        // installment counts, inclusive. A non-numeric entry throws NumberFormatException.
        btn_yes.setOnClickListener(view -> {
            // With a minimum of 6 and a maximum of 120, 12 is accepted, 5 gets the minimum message
            // and 200 gets the maximum message. An empty entry shows the enter-installment
            // message.
            if (scheme.getSipParsedSchemeData().getSchemeDetailsObjectMap().containsKey(scheme.getSchemeCode())) {
                List<SipSchemeDetails> sipSchemeDetails1 = sipSchemeAccordingToSchemeCode(scheme, scheme.getSipParsedSchemeData().getSchemeDetailsObjectMap().get(scheme.getSchemeCode()), xsipTransaction);
                if (sipSchemeDetails1 != null && sipSchemeDetails1.size() > 0) {
                    if (TextUtils.isEmpty(edt_installmentrs.getText().toString())) {
                        Utility.showDialogValidation(context, context.getString(R.string.valid_enter_installment_recurring));
                    } else if (Integer.parseInt(edt_installmentrs.getText().toString().trim()) >= Integer.parseInt(sipSchemeDetails1.get(0).getSIPMINIMUMINSTALLMENTNUMBERS())
                            && Integer.parseInt(edt_installmentrs.getText().toString()) <= Integer.parseInt(sipSchemeDetails1.get(0).getSIPMAXIMUMINSTALLMENTNUMBERS())) {

                        xsipTransaction.setNOOFINSTALLMENTS(edt_installmentrs.getText().toString().trim());
                        // setting to database
                        DatabaseManager.getInstance(context).addSipInstallments(edt_installmentrs.getText().toString().trim(), scheme.getSchemeCode());
                        dialog.dismiss();
                    } else {
                        if (Integer.parseInt(edt_installmentrs.getText().toString().trim()) < Integer.parseInt(sipSchemeDetails1.get(0)
                                .getSIPMINIMUMINSTALLMENTNUMBERS())) {
                            Utility.showDialogValidation(context, context.getString(R.string.valid_min_installment_recurring) + Integer.parseInt(sipSchemeDetails1.get(0)
                                    .getSIPMINIMUMINSTALLMENTNUMBERS()));
                        } else if (Integer.parseInt(edt_installmentrs.getText().toString()) > Integer.parseInt(sipSchemeDetails1.get(0)
                                .getSIPMAXIMUMINSTALLMENTNUMBERS())) {
                            Utility.showDialogValidation(context, context.getString(R.string.valid_max_installment_recurring) + Integer.parseInt(sipSchemeDetails1.get(0)
                                    .getSIPMAXIMUMINSTALLMENTNUMBERS()));
                        }
                    }
                }
            }
        });

        cancel.setOnClickListener(view -> dialog.dismiss());
    }


    /**
     * Returns the details entry of the transaction's frequency alone, as a one-entry list, or null
     * when no entry has that frequency; callers read its entry 0.
     */
    private List<SipSchemeDetails> sipSchemeAccordingToSchemeCode(Scheme scheme, List<SipSchemeDetails> sipSchemeDetails, final XSIPTransaction xsipTransaction) {
        // Compares each entry's frequency with the transaction's, ignoring case. The returned
        // subList is a view over the given list.
        for (int i = 0; i < sipSchemeDetails.size(); i++) {
            if (sipSchemeDetails.get(i).getSIPFREQUENCY().equalsIgnoreCase(xsipTransaction.getFREQUENCYTYPE())) {
                return sipSchemeDetails.subList(i, i + 1);
            }
        }


        return null;
    }

    private int getDateIndexFromList(List<String> dates, String xsipTransactionDate) {
        // Returns -1 when the date is not listed.
        return dates.indexOf(xsipTransactionDate);
    }

    /**
     * Returns the index of the first details entry whose frequency matches the transaction's,
     * ignoring case, or 0 when none matches, so callers fall back to the first entry.
     */
    private int getFrequencyPosition(ArrayList<SipSchemeDetailsList> sipSchemeDetailsLists, Scheme scheme) {
        int position = 0;
        for (int i = 0; i < sipSchemeDetailsLists.size(); i++) {
            if (sipSchemeDetailsLists.get(i).getSipSchemeDetails().getSIPFREQUENCY().equalsIgnoreCase(scheme.getXsipTransaction().getFREQUENCYTYPE())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Same search over SipSchemeDetails. On the one-entry list from sipSchemeAccordingToSchemeCode
     * it returns 0 either way.
     */
    private int getFrequencyPosition1(List<SipSchemeDetails> sipSchemeDetailsLists, Scheme scheme) {
        int position = 0;
        for (int i = 0; i < sipSchemeDetailsLists.size(); i++) {
            if (sipSchemeDetailsLists.get(i).getSIPFREQUENCY().equalsIgnoreCase(scheme.getXsipTransaction().getFREQUENCYTYPE())) {
                position = i;
                break;
            }
        }
        return position;
    }


    /**
     * Keeps non-null mandates whose type is set and is not "I", in any case. Types I, N and X give
     * N and X, and a mandate with an empty type is dropped.
     */
    private ArrayList<ObjMandateList> getMandateListWithoutI(ArrayList<ObjMandateList> objMandateLists) {
        ArrayList<ObjMandateList> arrayList = new ArrayList<>();
        for (ObjMandateList objMandateList : objMandateLists) {
            if (objMandateList != null && !TextUtils.isEmpty(objMandateList.getMandateType()) && !objMandateList.getMandateType().equalsIgnoreCase("I")) {
                arrayList.add(objMandateList);
            }
        }
        return arrayList;
    }

    private String getOrderDate(ClientStatus clientStatus, Scheme scheme, String date) {
        // An approved mandate gives the without-first-order day count; any other status, including
        // a null one, gives the not-approved-with-first-order count.
        return clientStatus.getMandateStatus() != null && clientStatus.getMandateStatus().contains("APPROVED")
                ? clientStatus.getMandateApprovedwithoutfirstordeDays() : clientStatus.getMandateNotApprovedwithfirstorderDays();
    }

    /**
     * First parse for every scheme. Each details entry maps its frequency to the first-order dates
     * of its first SIPFREQUENCY entry, or to an empty list when there is none.
     */
    private void parseSchemeAndUpdateMap(List<Scheme> schemeList) {

        // These maps live across the loop. Each scheme gets a copy of freqTypeWiseMap holding its
        // own code and all earlier ones, plus the same freqTypeWiseMap1 object, which by the end
        // holds every code. A repeated scheme code overwrites the earlier entry.
        Map<String, List<Map<String, List<String>>>> freqTypeWiseMap = new HashMap<>();
        Map<String, List<SipSchemeDetails>> freqTypeWiseMap1 = new HashMap<>();
        Utils.showLog("BuyInvestmentAdapter", "schemeList_size->" + schemeList.size());
        for (Scheme scheme : schemeList) {
            List<Map<String, List<String>>> frequencyList = new ArrayList<>();
            List<SipSchemeDetails> sipSchemeDetailsList = new ArrayList<>();
            Utils.showLog("BuyInvestmentAdapter", "getSipSchemeDetailsLists_size->" + scheme.getSipSchemeDetailsLists().size());
            for (SipSchemeDetailsList sipSchemeDetailsList1 : scheme.getSipSchemeDetailsLists()) {
                Map<String, List<String>> currentFrequency = new HashMap<>();
                ArrayList<String> dates = new ArrayList<>();
                // only the first frequency entry supplies the dates
                if (sipSchemeDetailsList1.getSIPFREQUENCY() != null && sipSchemeDetailsList1.getSIPFREQUENCY().size() > 0) {
                    dates = new ArrayList<>(sipSchemeDetailsList1.getSIPFREQUENCY().get(0).getFirstOrderSIPDATES());
                }
                currentFrequency.put(sipSchemeDetailsList1.getSipSchemeDetails().getSIPFREQUENCY(), dates);
                frequencyList.add(currentFrequency);
                sipSchemeDetailsList.add(sipSchemeDetailsList1.getSipSchemeDetails());
            }
            freqTypeWiseMap.put(scheme.getSchemeCode(), new ArrayList<>(frequencyList));
            freqTypeWiseMap1.put(scheme.getSchemeCode(), sipSchemeDetailsList);
            scheme.getSipParsedSchemeData().setSchemeDetailsMap(new HashMap<>(freqTypeWiseMap));
            scheme.getSipParsedSchemeData().setSchemeFrequencyByType(new ArrayList<>(frequencyList));
            scheme.getSipParsedSchemeData().setSchemeDetailsObjectMap(freqTypeWiseMap1);
        }
    }

    /**
     * Single-scheme parse used after a scheme switch. Unlike the list version, each frequency's
     * dates join the first-order dates of all its SIPFREQUENCY entries. Returns the scheme passed
     * in.
     */
    private Scheme parseSchemeAndUpdateMap(Scheme scheme) {

        Map<String, List<Map<String, List<String>>>> freqTypeWiseMap = new HashMap<>();
        Map<String, List<SipSchemeDetails>> freqTypeWiseMap1 = new HashMap<>();

        Map<String, List<String>> currentFrequency;
        List<SipSchemeDetails> sipSchemeDetailsList = new ArrayList<>();
        List<Map<String, List<String>>> frequencyList = new ArrayList<>();
        for (SipSchemeDetailsList sipSchemeDetailsList1 : scheme.getSipSchemeDetailsLists()) {
            ArrayList<String> dates = new ArrayList<>();
            currentFrequency = new HashMap<>();
            for (SIPFREQUENCY sipfrequency : sipSchemeDetailsList1.getSIPFREQUENCY()) {
                dates.addAll(sipfrequency.getFirstOrderSIPDATES());
            }
            currentFrequency.put(sipSchemeDetailsList1.getSipSchemeDetails().getSIPFREQUENCY(), dates);
            frequencyList.add(currentFrequency);
            Utils.showLog("frequencyList", " --> " + frequencyList);
            sipSchemeDetailsList.add(sipSchemeDetailsList1.getSipSchemeDetails());
        }
        freqTypeWiseMap.put(scheme.getSchemeCode(), new ArrayList<>(frequencyList));
        freqTypeWiseMap1.put(scheme.getSchemeCode(), sipSchemeDetailsList);
        scheme.getSipParsedSchemeData().setSchemeDetailsMap(new HashMap<>(freqTypeWiseMap));
        scheme.getSipParsedSchemeData().setSchemeFrequencyByType(new ArrayList<>(frequencyList));
        scheme.getSipParsedSchemeData().setSchemeDetailsObjectMap(freqTypeWiseMap1);
        return scheme;
    }

}
