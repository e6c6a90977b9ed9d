/*
 * Forwards a click on the net-banking tab to RequiredSchemeListAdapter.selectNetBankingMandate,
 * which does the tab switching. It passes both tab views, the e-NACH text, the scheme, the static
 * bank list view and the client's bank accounts, all captured at construction, plus the clicked
 * view.
 */
package com.ralvodex.production.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.model.ProfileBankBean;
import com.ralvodex.production.model.Scheme;

import java.util.ArrayList;

/** The create-mandate dialog's net-banking tab. */
public class NetBankingMandateClickListener implements View.OnClickListener {

    private final RequiredSchemeListAdapter adapter;
    private final TextView netBankingMandate;
    private final Activity context;
    private final TextView physicalBankMandate;
    private final CustomRobotoRegularTextView txtENach;
    private final Scheme scheme;
    private final View mBankStaticList;
    /**
     * The list reference the caller passed in, not a copy, so later changes to that list are seen
     * at click time.
     */
    private final ArrayList<ProfileBankBean> profileBankBean;

    public NetBankingMandateClickListener(RequiredSchemeListAdapter adapter, TextView netBankingMandate, Activity context, TextView physicalBankMandate,
                                          CustomRobotoRegularTextView txtENach, Scheme scheme, View mBankStaticList, ArrayList<ProfileBankBean> profileBankBean) {
        this.adapter = adapter;
        this.netBankingMandate = netBankingMandate;
        this.context = context;
        this.physicalBankMandate = physicalBankMandate;
        this.txtENach = txtENach;
        this.scheme = scheme;
        this.mBankStaticList = mBankStaticList;
        this.profileBankBean = profileBankBean;
    }

    @Override
    public void onClick(View v) {
        adapter.selectNetBankingMandate(netBankingMandate, context, physicalBankMandate, txtENach, scheme, mBankStaticList, profileBankBean, v);
    }
}
