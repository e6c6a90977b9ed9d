package com.ralvodex.production.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvodex.production.R;
import com.ralvodex.production.adapter.AccountCreationAdapter;
import com.ralvodex.production.fragment.KYCStepOneFragment;
import com.ralvodex.production.fragment.KYCStepfourFragment;
import com.ralvodex.production.fragment.ValidationBaseFragment;
import com.ralvodex.production.model.GetClientDetail.ClientCreationBean;
import com.ralvodex.production.model.GetClientDetail.ClientMasterMFD;
import com.ralvodex.production.model.KycCompleteClient;

import java.util.Arrays;

/**
 * The KYC wizard for the client named in the extras "name", "mobile" and "pan" (and, for a sub-broker's or
 * distributor's client, "client_code" and "ums_id"): page 0 the full name,
 * page 3 the bank account; pages 1, 2 and 4 belong to steps outside this app's code and stay empty.
 * A page that is left copies its form into clientMasterMFD.
 */
public class KYCActivity extends AppCompatActivity {

    /**
     * These are static, so each onCreate overwrites them for every instance. The last KYCActivity
     * opened wins.
     */
    public static String client_Code;
    public static String pan;
    public static String ums_id;

    public ViewPager view_pager;
    public ClientCreationBean clientCreationBean;
    public ClientMasterMFD clientMasterMFD = new ClientMasterMFD();
    public KycCompleteClient kycCompleteClient;
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_creation);
        pan = getIntent().getStringExtra("pan");
        // client_code and ums_id are null for a client who is not a sub-broker's or distributor's.
        client_Code = getIntent().getStringExtra("client_code");
        ums_id = getIntent().getStringExtra("ums_id");
        kycCompleteClient = new KycCompleteClient(getIntent().getStringExtra("name"), getIntent().getStringExtra("mobile"));
        view_pager = findViewById(R.id.view_pager);
        final AccountCreationAdapter adapter = new AccountCreationAdapter(getSupportFragmentManager(), Arrays.asList(
                new KYCStepOneFragment(), new Fragment(), new Fragment(), new KYCStepfourFragment(), new Fragment()));
        // With 5 pages and a limit of 4, no page is destroyed, so the page being left is always
        // registered.
        view_pager.setOffscreenPageLimit(4);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage still names the page being left. It must be read before it is
                // updated below.
                Fragment left = adapter.getRegisteredFragment(currentPage);
                // The empty pages are not ValidationBaseFragment and copy nothing.
                if (left instanceof ValidationBaseFragment) {
                    ((ValidationBaseFragment) left).getValueFromValidation();
                }
                currentPage = position;
            }
        });
    }
}
