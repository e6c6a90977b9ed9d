package com.ralvodex.production.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The purchase confirmation that follows the mandate step; it lies outside this app's code and keeps what
 * it is opened with: BUY_MORE, Scheme_type (a one-time purchase beside the SIP) and survey_id (the goal).
 */
public class ConfirmPurchaseActivity extends AppCompatActivity {

    boolean buyMore, schemeType;
    int surveyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyMore = getIntent().getBooleanExtra("BUY_MORE", false);
        // Each extra is read as a boolean or int. An absent extra, or one of another type, gives
        // false or 0.
        schemeType = getIntent().getBooleanExtra("Scheme_type", false);
        surveyId = getIntent().getIntExtra("survey_id", 0);
    }
}
