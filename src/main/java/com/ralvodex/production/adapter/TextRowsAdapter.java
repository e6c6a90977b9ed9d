package com.ralvodex.production.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** A spinner's rows from a list, one label a row. */
public abstract class TextRowsAdapter<T> extends BaseAdapter {

    private final Context context;
    private ArrayList<T> list;

    TextRowsAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    /** The row's label. */
    abstract String label(T item);

    public void refresh(ArrayList<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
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
        row.setText(label(list.get(position)));
        return row;
    }
}
