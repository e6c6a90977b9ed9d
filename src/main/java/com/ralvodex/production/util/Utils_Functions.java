package com.ralvodex.production.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils_Functions {

    /** The current date and time, as the sign-in headers carry it. */
    public static String getCurrentDateStamp() {
        // A fixed English locale keeps the digits ASCII whatever the device locale. The device's
        // time zone applies: 14 March 2024 09:05:07 gives 20240314090507.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }

    /** Makes a list inside a scrolling view as tall as all its rows, so that it shows each of them. */
    public static void setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter, the height is left as it is.
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Measured against the list's current width, which is 0 before the list is laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers come only between rows: 3 rows of 40 px with a 2 px divider give 124 px.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
