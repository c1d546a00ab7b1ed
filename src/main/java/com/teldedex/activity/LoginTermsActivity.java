/*
 * Displays a static layout under an action bar titled from a string resource, whose up arrow
 * returns like back; it makes no network call and reads no intent extras.
 */
package com.teldedex.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teldedex.R;

/**
 * Shows the app's terms and conditions, read-only.
 */
public class LoginTermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_terms);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.terms_title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes through back handling, then the superclass's result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
