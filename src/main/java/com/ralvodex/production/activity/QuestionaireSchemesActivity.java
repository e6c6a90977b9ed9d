package com.ralvodex.production.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvodex.production.model.Scheme;
import com.ralvodex.production.model.SchemeListManager;

import java.util.List;

/** The goal's scheme choice, which lies outside this app's code; the schemes it chose are the shared list. */
public class QuestionaireSchemesActivity extends AppCompatActivity {

    /**
     * This is read once when the class loads. It points to whatever list getSelectedSchemeList
     * returned then.
     */
    public static List<Scheme> selected_list = SchemeListManager.getSelectedSchemeList();
}
