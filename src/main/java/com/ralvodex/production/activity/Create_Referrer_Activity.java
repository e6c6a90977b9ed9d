package com.ralvodex.production.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvodex.production.R;
import com.ralvodex.production.fragment.Create_Referrer_Three;
import com.ralvodex.production.interfaces.CreateReferrer_ThreeAction;
import com.ralvodex.production.interfaces.CreateReferrer_ThreeData;

import org.json.JSONObject;

/**
 * Creates a referrer of the kind in the extra "TYPE" ("Advisor" or another). Its earlier pages (name and
 * mobile in Constants) lie outside this app's code; it shows the bank page, whose Next hands the page's
 * data here.
 */
public class Create_Referrer_Activity extends AppCompatActivity implements CreateReferrer_ThreeData {

    public CreateReferrer_ThreeAction referrer_threeAction;
    /** The bank page's data as last handed on, and whether it had errors (the data is empty then). */
    public JSONObject bankData;
    public boolean bankDataHasError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_referrer);
        // The page is added only on first creation. After recreation the fragment manager restores
        // it, and adding it again would stack a second page.
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra("TYPE");
            getSupportFragmentManager().beginTransaction().add(R.id.referrer_page,
                    Create_Referrer_Three.newInstance(getString(R.string.bank_details), type == null ? "" : type)).commitNow();
        }
        // Next runs the bank page's action. Its result comes back through dataThree.
        findViewById(R.id.tv_next).setOnClickListener(v -> referrer_threeAction.performActionThree());
    }

    @Override
    public void dataThree(boolean hasError, int pageIndex, JSONObject data) {
        // Each call replaces the previous data and error flag.
        bankDataHasError = hasError;
        bankData = data;
    }
}
