/*
 * Forwards a click on the physical tab to RequiredSchemeListAdapter.selectPhysicalBankMandate,
 * which does the tab switching. It passes both tab views, the e-NACH text, the static bank list
 * view and the client's bank accounts, all captured at construction, plus the clicked view. Unlike
 * the net-banking listener, it carries no scheme.
 */
package com.ralvodex.production.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralvodex.production.customview.CustomRobotoRegularTextView;
import com.ralvodex.production.model.ProfileBankBean;

import java.util.ArrayList;

/** The create-mandate dialog's physical tab. */
public class PhysicalBankMandateClickListener implements View.OnClickListener {

    private final RequiredSchemeListAdapter adapter;
    private final TextView physicalBankMandate;
    private final Activity context;
    private final TextView netBankingMandate;
    private final CustomRobotoRegularTextView txtENach;
    private final View mBankStaticList;
    private final ArrayList<ProfileBankBean> profileBankBean;

    public PhysicalBankMandateClickListener(RequiredSchemeListAdapter adapter, TextView physicalBankMandate, Activity context, TextView netBankingMandate,
                                            CustomRobotoRegularTextView txtENach, View mBankStaticList, ArrayList<ProfileBankBean> profileBankBean) {
        this.adapter = adapter;
        this.physicalBankMandate = physicalBankMandate;
        this.context = context;
        this.netBankingMandate = netBankingMandate;
        this.txtENach = txtENach;
        this.mBankStaticList = mBankStaticList;
        this.profileBankBean = profileBankBean;
    }

    @Override
    public void onClick(View v) {
        adapter.selectPhysicalBankMandate(physicalBankMandate, context, netBankingMandate, txtENach, mBankStaticList, profileBankBean, v);
    }
}
