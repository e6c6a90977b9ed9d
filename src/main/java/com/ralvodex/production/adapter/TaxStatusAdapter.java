package com.ralvodex.production.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvodex.production.model.TaxStatus;

import java.util.ArrayList;

/** The tax statuses of the tax-status spinner, one label a row. */
public class TaxStatusAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<TaxStatus> list;

    public TaxStatusAdapter(Context context, ArrayList<TaxStatus> list) {
        this.context = context;
        this.list = list;
    }

    public void refresh(ArrayList<TaxStatus> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TaxStatus getItem(int position) {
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
        row.setText(list.get(position).getTaxStatus());
        return row;
    }
}
