package com.ralvodex.production.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Opened from a notification; keeps its payLoad, the notification's data as JSON text. */
public class SubBrokerBrokerageActivity extends AppCompatActivity {

    String payLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when the opening intent carries no payLoad extra.
        payLoad = getIntent().getStringExtra("payLoad");
    }
}
