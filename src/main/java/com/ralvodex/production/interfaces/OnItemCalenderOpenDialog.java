package com.ralvodex.production.interfaces;

import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.model.XSIPTransaction;

import java.util.ArrayList;

/** Lets the client pick a SIP's first instalment among its dates, orderDate days from today at the earliest. */
public interface OnItemCalenderOpenDialog {
    /**
     * position is the row of xsipTransaction, and txtInstallmentDate is the view that shows its
     * date.
     */
    void onItemClickDate(XSIPTransaction xsipTransaction, CustomRobotoRegularTextView txtInstallmentDate, ArrayList<String> dates,
                         String orderDate, int position);
}
