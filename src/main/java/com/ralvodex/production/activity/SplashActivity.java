package com.ralvodex.production.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: opens the home screen and closes itself. */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DashBoardActivity.class));
        // Finishing here keeps Back on the home screen from returning to the splash.
        finish();
    }
}
