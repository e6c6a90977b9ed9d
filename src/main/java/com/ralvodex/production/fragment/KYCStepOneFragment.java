package com.ralvodex.production.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralvodex.production.R;
import com.ralvodex.production.customview.CustomRobotoRegularEdittextLength;

/** KYC page 0: the client's full name, which the bank page sends when the client confirms an account. */
public class KYCStepOneFragment extends Fragment {

    /**
     * Public so the host can read the typed name without a getter.
     */
    public CustomRobotoRegularEdittextLength edt_full_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kyc_step_one, container, false);
        // edt_full_name stays null until this line runs, so the host can read the name only once
        // the view exists.
        edt_full_name = view.findViewById(R.id.edt_full_name);
        return view;
    }
}
