/*
 * Forwards a click on a SIP row's instalment-date field to
 * RequiredSchemeListAdapter.openInstallmentCalendar, which does the work. It passes the row's
 * scheme, date list, transaction, holder and position, all captured when the listener was built,
 * plus the clicked view.
 */
package com.ralvodex.production.adapter;

import android.view.View;

import com.ralvodex.production.model.Scheme;
import com.ralvodex.production.model.XSIPTransaction;

import java.util.ArrayList;

/** Opens a SIP row's instalment-date calendar. */
public class InstallmentDateClickListener implements View.OnClickListener {

    private final RequiredSchemeListAdapter adapter;
    private final Scheme scheme;
    private final ArrayList<String> dates;
    private final XSIPTransaction xsipTransaction;
    private final RequiredSchemeListAdapter.MyViewHolder holder;
    private final int position;

    public InstallmentDateClickListener(RequiredSchemeListAdapter adapter, Scheme scheme, ArrayList<String> dates, XSIPTransaction xsipTransaction,
                                        RequiredSchemeListAdapter.MyViewHolder holder, int position) {
        this.adapter = adapter;
        this.scheme = scheme;
        this.dates = dates;
        this.xsipTransaction = xsipTransaction;
        this.holder = holder;
        // The position is fixed when the listener is built and is not looked up again on click, so
        // the row must be rebound if the list shifts.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openInstallmentCalendar(scheme, dates, xsipTransaction, holder, position, v);
    }
}
