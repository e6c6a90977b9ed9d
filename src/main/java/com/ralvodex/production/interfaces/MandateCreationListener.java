package com.ralvodex.production.interfaces;

import android.widget.ListView;

import com.ralvodex.production.model.MandateStatus;

/** Creates a mandate that the client described, for the list or the scheme row that shows the client's mandates. */
public interface MandateCreationListener {
    /**
     * One form refreshes a list; the other updates the scheme row at pos.
     */
    void mandateCreationListener(MandateStatus mandateStatus, ListView listView);

    void mandateCreationSipListener(MandateStatus mandateStatus, int pos);
}
