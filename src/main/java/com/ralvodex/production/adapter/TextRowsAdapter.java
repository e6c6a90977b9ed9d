package com.ralvodex.production.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** A spinner's rows from a list, one label a row (the item's text, unless a subclass labels it). */
public class TextRowsAdapter<T> extends BaseAdapter {

    private final Context context;
    private ArrayList<T> list;

    /**
     * Keeps the caller's list itself rather than a copy; refresh swaps in another list.
     */
    TextRowsAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    /** The row's label. */
    String label(T item) {
        return String.valueOf(item);
    }

    public void refresh(ArrayList<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /** The item, or null for a position out of the list (a spinner may ask for 0 of an empty list). */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /** The item's position, or -1. */
    public int getPosition(T item) {
        return list.indexOf(item);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item across a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // Unlike getItem, this reads the list directly and fails out of range. Views are only
        // asked for positions below getCount.
        row.setText(label(list.get(position)));
        return row;
    }
}
