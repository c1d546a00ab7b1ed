/*
 * Lists the app's other entries: the terms and conditions (LoginTermsActivity) and a WhatsApp
 * chat with the number from the stored user info, opened as NiftyPremiumActivity does.
 */
package com.teldedex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teldedex.R;
import com.teldedex.app.SessionManager;

public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the activity itself in onCreate and used as the context for intents, the session and
     * toasts.
     */
    private Context ctx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ctx = this;
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.title_more);
        }
        TextView tv_terms = findViewById(R.id.tv_terms);
        TextView tv_whatsapp = findViewById(R.id.tv_whatsapp);
        tv_terms.setOnClickListener(this);
        tv_whatsapp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both rows share this listener; any other view id does nothing.
        switch (view.getId()) {
            case R.id.tv_terms:
                startActivity(new Intent(ctx, LoginTermsActivity.class));
                break;
            case R.id.tv_whatsapp:
                openWhatsApp();
                break;
        }
    }

    public void openWhatsApp() {
        try {
            // A null user record makes this call throw, and that lands in the catch below as the
            // toast.
            String number = SessionManager.getInstance(ctx).getUserInfo().getWhatsapp_number();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The stored number is appended as is to the send link, so any app that handles that
            // https link can open it.
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + number));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx, "It may be you don't have whats app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back, so this screen finishes instead of opening a parent.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
