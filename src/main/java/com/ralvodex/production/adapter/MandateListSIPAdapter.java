package com.ralvodex.production.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvodex.production.model.ObjMandateList;

import java.util.ArrayList;

/** The client's mandates in the mandate picker: bank, account number and mandate id a row. */
public class MandateListSIPAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<ObjMandateList> list;

    public MandateListSIPAdapter(Context context, ArrayList<ObjMandateList> list) {
        this.context = context;
        this.list = list;
    }

    public void refresh(ArrayList<ObjMandateList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ObjMandateList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        ObjMandateList mandate = list.get(position);
        row.setText(mandate.getBANK() + " " + mandate.getAccountNumber() + " (" + mandate.getMandateId() + ")");
        return row;
    }
}
