package com.ralvodex.production.adapter;

import android.content.Context;

import com.ralvodex.production.model.TaxStatus;

import java.util.ArrayList;

/** The tax statuses of the tax-status spinner, one label a row. */
public class TaxStatusAdapter extends TextRowsAdapter<TaxStatus> {

    public TaxStatusAdapter(Context context, ArrayList<TaxStatus> list) {
        super(context, list);
    }

    /**
     * A row shows the status text. getItem still returns the whole TaxStatus, with its code.
     */
    @Override
    String label(TaxStatus item) {
        return item.getTaxStatus();
    }
}
