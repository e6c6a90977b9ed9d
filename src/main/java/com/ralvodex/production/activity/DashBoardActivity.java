package com.ralvodex.production.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvodex.production.R;

/** The home screen; opened with ACTION=PLAYSTORE (from a notification) it opens the app's store page. */
public class DashBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Calling equals on the constant makes a missing extra simply not match.
        if ("PLAYSTORE".equals(getIntent().getStringExtra("ACTION"))) {
            // Without an app that handles market: URIs, startActivity throws
            // ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
    }
}
