/*
 * Lists short-term tips (market_type "short_term") for active short-term members, as EquityActivity
 * lists the equity ones; non-members are sent to ShortTermActivity instead. The toolbar menu opens
 * the plan screen or the read-only terms.
 */
package com.teldedex.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.teldedex.R;
import com.teldedex.app.AppController;
import com.teldedex.app.SessionManager;

import retrofit2.Call;

/**
 * Inherits the fetch-and-list flow and replaces only the title, the request and the membership
 * gate in getTips.
 */
public class ShortTermTipActivity extends EquityActivity {

    @Override
    protected int tipsTitle() {
        return R.string.title_short_term_tips;
    }

    @Override
    protected Call<String> tipsCall() {
        // "short_term" selects which tips the server returns.
        return AppController.getInstance().getApiEndpoint().getStcTips("short_term");
    }

    @Override
    protected void getTips() {
        // Only a status of "1" loads the tips; otherwise the terms open with flag "1", and finish
        // keeps Back from returning to this screen.
        String status = SessionManager.getInstance(this).getUserInfo().getStcStatus();
        if (status.equalsIgnoreCase("1")) {
            super.getTips();
        } else {
            Intent intent = new Intent(this, ShortTermActivity.class);
            intent.putExtra("flag", "1");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the F&O plan menu, whose plan and terms items are handled below.
        getMenuInflater().inflate(R.menu.menu_fo_plan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.plan:
                startActivity(new Intent(this, ShortTermPremiumActivity.class));
                break;
            case R.id.terms:
                Intent intent_terms = new Intent(this, ShortTermActivity.class);
                // Flag "0" here, against "1" from the gate above, tells ShortTermActivity it was
                // opened from the menu.
                intent_terms.putExtra("flag", "0");
                startActivity(intent_terms);
                break;
        }
        // Every item also reaches the superclass, so items not handled here, such as Up, still get
        // their default handling.
        return super.onOptionsItemSelected(item);
    }
}
