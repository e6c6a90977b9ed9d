/*
 * Lists the schemes taken from SchemeListManager's selection and keeps the SIP total below them in
 * step with edits. The adapter gets this activity as context and as its listeners. Date taps
 * arrive in onItemClickDate, deletions in removeSip, mandate requests in the two mandate
 * callbacks, and total refreshes in calculateTotalSip. A mandate request runs BaseActivity's
 * create-then-reload chain. The row stored beforehand lets onMandatesReloaded select the new
 * mandate on that row.
 */
package com.ralvodex.production.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodex.production.R;
import com.ralvodex.production.adapter.RequiredSchemeListAdapter;
import com.ralvodex.production.customview.CustomRobotoBoldTextView;
import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.database.DatabaseManager;
import com.ralvodex.production.interfaces.DeleteSchemeListener;
import com.ralvodex.production.interfaces.MandateCreationListener;
import com.ralvodex.production.interfaces.OnItemCalenderOpenDialog;
import com.ralvodex.production.interfaces.SipListener;
import com.ralvodex.production.interfaces.TotalSip;
import com.ralvodex.production.model.EditProfileManager;
import com.ralvodex.production.model.MandateList;
import com.ralvodex.production.model.MandateManager;
import com.ralvodex.production.model.MandateStatus;
import com.ralvodex.production.model.Scheme;
import com.ralvodex.production.model.SchemeListManager;
import com.ralvodex.production.model.XSIPTransaction;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Buying the chosen SIP schemes (SchemeListManager): one row each (RequiredSchemeListAdapter) with its amount,
 * frequency, first instalment and mandate, under the SIP total. A mandate created from a row is selected there.
 */
public class BuyInvestmentsActivity extends BaseActivity implements MandateCreationListener, OnItemCalenderOpenDialog, DeleteSchemeListener,
        SipListener, TotalSip {

    RequiredSchemeListAdapter adapter;
    /**
     * Read once when the activity is built; removeSip removes from this same list object.
     */
    private final List<Scheme> schemes = SchemeListManager.getSelectedSchemeList();
    private CustomRobotoBoldTextView txt_total_sip;
    private String clientCode;
    /**
     * Set only by mandateCreationSipListener and read by onMandatesReloaded; starts at 0.
     */
    private int mandatePos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_investments);
        // EditProfileManager must already hold the signed-in profile when this screen opens.
        clientCode = EditProfileManager.getClientCreationBean().getClientMasterMFD().getCLIENTCODE();
        txt_total_sip = findViewById(R.id.txt_total_sip);
        ((RecyclerView) findViewById(R.id.recycler_schemes)).setLayoutManager(new LinearLayoutManager(this));
        // Rows are built first, then the total is written into txt_total_sip, the same view the
        // adapter receives.
        showSchemes();
        calculateTotalSip("SIP");
    }

    /** The chosen schemes' rows on an adapter of their own: a row sets its spinners once, so its views are never
     * rebound to another scheme. */
    private void showSchemes() {
        // A fresh adapter on each call, so after a removal every row is built anew; the starting
        // total is cut to an int, so 1500.75 is passed as 1500.
        adapter = new RequiredSchemeListAdapter(this, schemes, findViewById(R.id.ll_heading), (int) sipTotal(), txt_total_sip,
                MandateManager.getClientCreationBean(), clientCode, this, this, this, this, this);
        ((RecyclerView) findViewById(R.id.recycler_schemes)).setAdapter(adapter);
    }

    /** The total of the SIP instalments entered. */
    private double sipTotal() {
        double total = 0;
        for (Scheme scheme : schemes) {
            // A scheme with no transaction yet counts as empty and adds nothing.
            String amount = scheme.getXsipTransaction() == null ? null : scheme.getXsipTransaction().getINSTALLMENTAMOUNT();
            // Only rows flagged SIP (in any case) count; a row with another flag is skipped even
            // with an amount.
            if ("SIP".equalsIgnoreCase(scheme.getFlag()) && !TextUtils.isEmpty(amount)) {
                // Grouping commas are stripped first, so "1,50,000" adds 150000.0; text that still
                // isn't a number throws NumberFormatException.
                total += Double.parseDouble(amount.replace(",", ""));
            }
        }
        return total;
    }

    @Override
    public void calculateTotalSip(String flag) {
        // Recomputed from every row on each call and formatted with the en-IN locale's grouping
        // after the rupee symbol.
        txt_total_sip.setText(getString(R.string.Rupee_symbol) + " " + NumberFormat.getNumberInstance(new Locale("en", "in")).format(sipTotal()));
    }

    /** The SIP's instalment dates from orderDate days ahead; the one picked becomes its first instalment. */
    @Override
    public void onItemClickDate(XSIPTransaction xsipTransaction, CustomRobotoRegularTextView txtInstallmentDate, ArrayList<String> dates,
                                String orderDate, int position) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Calendar earliest = Calendar.getInstance();
        // The cutoff is now plus orderDate minus one days, and only dates strictly after it pass.
        // With orderDate "5" the cutoff is 4 days ahead, and since parsed dates fall at midnight
        // the earliest choice is 5 days out. An empty orderDate keeps now.
        earliest.add(Calendar.DAY_OF_MONTH, TextUtils.isEmpty(orderDate) ? 0 : Integer.parseInt(orderDate) - 1);
        final ArrayList<String> allowed = new ArrayList<>();
        for (String date : dates) {
            try {
                // Dates are parsed as dd/MM/yyyy; one that fails to parse is logged and left out
                // of the choices.
                if (format.parse(date).after(earliest.getTime())) {
                    allowed.add(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A pick stores the full date on the transaction and shows only its dd part on the row. It
        // also records the date in the database under the scheme code.
        new AlertDialog.Builder(this).setTitle(R.string.hint_from_date).setItems(allowed.toArray(new String[0]), (dialog, which) -> {
            xsipTransaction.setStartDate(allowed.get(which));
            txtInstallmentDate.setText(allowed.get(which).substring(0, 2));
            DatabaseManager.getInstance(this).addDate(allowed.get(which), xsipTransaction.getSchemeCd());
        }).show();
    }

    @Override
    public void removeSip(Scheme scheme, int pos, boolean isEquity, boolean isDebt) {
        // The list is rebuilt rather than a single row removed, so every remaining row is made
        // afresh and the total follows.
        schemes.remove(scheme);
        showSchemes();
        calculateTotalSip(scheme.getFlag());
    }

    @Override
    public void mandateCreationSipListener(MandateStatus mandateStatus, int pos) {
        // Remembered before the request so the reload reply, arriving later, knows which row to
        // update.
        mandatePos = pos;
        createMandate(mandateStatus);
    }

    @Override
    public void mandateCreationListener(MandateStatus mandateStatus, ListView listView) {
        createMandate(mandateStatus);
    }

    /** The new mandate is selected on the row it was created from. */
    @Override
    protected void onMandatesReloaded(MandateList mandateList, String createdMandateId) {
        // The new id may be null, or empty when the create reply lacked MandateId.
        adapter.refresh(mandateList, mandatePos, createdMandateId);
    }
}
