package com.ralvodex.production.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvodex.production.model.AccountType;

import java.util.ArrayList;

/** The bank account types of the account-type spinners, one label a row. */
public class AccountTypeAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AccountType> list;

    public AccountTypeAdapter(Context context, ArrayList<AccountType> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AccountType getItem(int position) {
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
        row.setText(list.get(position).getDetails());
        return row;
    }
}
