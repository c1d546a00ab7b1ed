package com.teldedex.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldedex.app.SessionManager;

/**
 * The launcher: opens LoginActivity when no user is stored, else MainActivity, handing on the
 * "type" extra that a push notification sets.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (SessionManager.getInstance(getApplicationContext()).getUserInfo() == null) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            if (getIntent().hasExtra("type"))
                intent.putExtra("type", getIntent().getStringExtra("type"));
        }
        startActivity(intent);
        finish();
    }
}
