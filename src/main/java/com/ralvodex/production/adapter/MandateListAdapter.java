/*
 * Shows mandates with a three-line row layout instead of the base single label, and only the first
 * visibleCount items of the list. refresh(list, count) replaces both the cap and the data in one
 * step.
 */
package com.ralvodex.production.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodex.production.R;
import com.ralvodex.production.interfaces.MandateEmailListener;
import com.ralvodex.production.interfaces.UploadMandate;
import com.ralvodex.production.model.ObjMandateList;

import java.util.ArrayList;

/** The client's mandates in the profile's mandate card: the first visibleCount of them, one a row. */
public class MandateListAdapter extends TextRowsAdapter<ObjMandateList> {

    private final Activity context;
    /**
     * visibleCount must not exceed the list size: getItem returns null past the end, and getView
     * would then fail reading that null mandate.
     */
    private int visibleCount;

    public MandateListAdapter(MandateEmailListener mandateEmailListener, int visibleCount, ListView listView,
                              ArrayList<ObjMandateList> list, Activity context, UploadMandate uploadMandate) {
        super(context, list);
        this.visibleCount = visibleCount;
        this.context = context;
    }

    public void refresh(ArrayList<ObjMandateList> list, int visibleCount) {
        // The cap is set before refresh(list) notifies, because the list view reads getCount while
        // it redraws.
        this.visibleCount = visibleCount;
        refresh(list);
    }

    /** The rows shown, not the whole list. */
    @Override
    public int getCount() {
        return visibleCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, which is why every text field is set again
        // on each call.
        View row = convertView != null ? convertView : context.getLayoutInflater().inflate(R.layout.mandate_list_row, parent, false);
        ObjMandateList mandate = getItem(position);
        ((TextView) row.findViewById(R.id.txt_mandate_id)).setText(mandate.getMandateId());
        ((TextView) row.findViewById(R.id.txt_mandate_bank)).setText(mandate.getBANK() + " " + mandate.getAccountNumber());
        ((TextView) row.findViewById(R.id.txt_mandate_status)).setText(mandate.getMandateType() + " · " + mandate.getStatus());
        return row;
    }
}
