/*
 * Suggests IFSC codes for an auto-complete field from the local IFSC directory. The platform
 * filter calls runQueryOnBackgroundThread with the typed text, and DatabaseManager returns a
 * cursor of matching rows. bindView shows each row as "IFSC - BANK", and convertToString sets the
 * text written into the field when a row is picked.
 */
package com.ralvodex.production.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ralvodex.production.database.DatabaseManager;

/** IFSC suggestions from the local directory while an IFSC is typed; a picked row puts its IFSC in the field. */
public class BankDetailsListAdapter extends CursorAdapter {

    private final Context context;

    public BankDetailsListAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(convertToString(cursor) + " - " + cursor.getString(cursor.getColumnIndexOrThrow("BANK")));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Reads the IFSC column by name, so any cursor given to this adapter must carry it, as the
        // directory query does.
        return cursor.getString(cursor.getColumnIndexOrThrow("IFSC"));
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Runs off the main thread. A null constraint, as on a cleared field, makes the pattern
        // just "%", so every directory row is returned.
        return DatabaseManager.getInstance(context).readIFSCfromDb(constraint);
    }
}
