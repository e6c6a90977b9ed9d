package com.ralvodex.production.adapter;

import android.content.Context;

import java.util.ArrayList;

/** A SIP scheme's frequencies (MONTHLY, QUARTERLY, ...), one a row. */
public class SipFrequencyAdapter extends TextRowsAdapter<String> {

    /**
     * Uses the default label, so each frequency string is shown unchanged.
     */
    public SipFrequencyAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
