package com.ralvodex.production.adapter;

import android.content.Context;

import com.ralvodex.production.model.ObjMandateList;

import java.util.ArrayList;

/** The client's mandates in the mandate picker: bank, account number and mandate id a row. */
public class MandateListSIPAdapter extends TextRowsAdapter<ObjMandateList> {

    public MandateListSIPAdapter(Context context, ArrayList<ObjMandateList> list) {
        super(context, list);
    }

    /**
     * For example, bank "X", account "1234" and mandate "M1" give the row "X 1234 (M1)".
     */
    @Override
    String label(ObjMandateList item) {
        return item.getBANK() + " " + item.getAccountNumber() + " (" + item.getMandateId() + ")";
    }
}
