package com.ralvodex.production.adapter;

import android.content.Context;

import java.util.ArrayList;

/** A SIP frequency's instalment dates (dd/MM/yyyy), one a row. */
public class SipInstallmentDateAdapter extends TextRowsAdapter<String> {

    /**
     * Uses the default label, so each date string is shown unchanged.
     */
    public SipInstallmentDateAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
