/*
 * Shows the Nifty premium membership screen. Prices for the monthly, quarterly and yearly plans
 * are read from the stored user info in SessionManager and written into three radio buttons. The
 * stored Nifty status decides whether the member panel with days left or the plan picker is shown.
 * Tapping a plan checks that plan alone, and Buy Now sends the chosen plan's price and a plan type
 * code to NiftyCheckoutActivity. The toolbar menu opens a WhatsApp chat with the number from the
 * same user info, and Up behaves like Back.
 */
package com.teldedex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teldedex.R;
import com.teldedex.app.AppUtils;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemRegisterUser;

public class NiftyPremiumActivity extends AppCompatActivity implements View.OnClickListener {
    private Context ctx;
    /**
     * These are the three plan choices. onClick keeps at most one of them checked, and Buy Now
     * reads that checked state to pick the plan.
     */
    private RadioButton rb_monthly, rb_quarter, rb_yearly;
    private Button btn_buy_now;
    /**
     * layout_member holds the days-left panel for active members and layout_non_member holds the
     * plan picker; initView shows exactly one of them, based on the Nifty status.
     */
    private LinearLayout layout_member, layout_non_member;
    private TextView tv_expiry_days,tv_renew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nifty_premium);
        ctx = this;
        ActionBar bar = getSupportActionBar();
        if (bar != null){
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.membership);
        }

        // initView must run after setContentView, because every findViewById call needs the
        // inflated activity_nifty_premium layout.
        initView();
    }

    /**
     * The plan-specific parts, which the other plans' screens override: the monthly, quarterly and
     * yearly prices, expiry, status, checkout and the prefix of the checkout's "type".
     */
    protected String[] planPrices(ItemRegisterUser user) {
        return new String[]{user.getNiftyMonthly(), user.getNiftyQuarterly(), user.getNiftyYearly()};
    }

    protected String planExpiry(ItemRegisterUser user) {
        return user.getNiftyExpiry();
    }

    protected String planStatus(ItemRegisterUser user) {
        return user.getNiftyStatus();
    }

    protected Class<?> checkoutScreen() {
        return NiftyCheckoutActivity.class;
    }

    protected String planType() {
        return "NIFTY";
    }

    private void initView() {
        rb_monthly = findViewById(R.id.rb_monthly);
        rb_quarter = findViewById(R.id.rb_quarter);
        rb_yearly = findViewById(R.id.rb_yearly);
        btn_buy_now = findViewById(R.id.btn_buy_now);
        layout_member = findViewById(R.id.layout_member);
        layout_non_member = findViewById(R.id.layout_non_member);
        tv_expiry_days = findViewById(R.id.tv_expiry_days);
        tv_renew = findViewById(R.id.tv_renew);

        rb_monthly.setOnClickListener(this);
        rb_quarter.setOnClickListener(this);
        rb_yearly.setOnClickListener(this);
        tv_renew.setOnClickListener(this);
        btn_buy_now.setOnClickListener(this);

        // Prices stay as the stored strings and are only concatenated into labels, so no number
        // parsing or formatting happens here.
        String monthly = planPrices(SessionManager.getInstance(ctx).getUserInfo())[0];
        String quarterly = planPrices(SessionManager.getInstance(ctx).getUserInfo())[1];
        String yearly = planPrices(SessionManager.getInstance(ctx).getUserInfo())[2];

        rb_monthly.setText("Monthly @ ₹"+monthly);
        rb_quarter.setText("Quarterly @ ₹"+quarterly);
        rb_yearly.setText("Yearly @ ₹"+yearly);

        String expiry_date = planExpiry(SessionManager.getInstance(ctx).getUserInfo());
        String status = planStatus(SessionManager.getInstance(ctx).getUserInfo());
        // A status of "1", compared case-insensitively, marks an active Nifty member; any other
        // value takes the non-member branch.
        if (status.equalsIgnoreCase("1")){
            layout_non_member.setVisibility(View.GONE);
            layout_member.setVisibility(View.VISIBLE);
            // dateDiff takes the stored expiry string and yields a whole day count. For example, 5
            // shows "5 days", while 1, 0 or a negative count all take the singular branch, so 1
            // shows "1 day".
            long diffDays = AppUtils.dateDiff(expiry_date);
            if (diffDays > 1) {
                tv_expiry_days.setText(diffDays+" days");
            } else {
                tv_expiry_days.setText(diffDays+" day");
            }

        }else{
            layout_non_member.setVisibility(View.VISIBLE);
            layout_member.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // All five clickable views share this listener, so the view id picks the action.
        switch (view.getId()){
            case R.id.rb_monthly:
                // Each plan branch checks the tapped button and clears the other two by hand,
                // which keeps the choices mutually exclusive.
                rb_monthly.setChecked(true);
                rb_quarter.setChecked(false);
                rb_yearly.setChecked(false);
                break;
            case R.id.rb_quarter:
                rb_monthly.setChecked(false);
                rb_quarter.setChecked(true);
                rb_yearly.setChecked(false);
                break;
            case R.id.rb_yearly:
                rb_monthly.setChecked(false);
                rb_quarter.setChecked(false);
                rb_yearly.setChecked(true);
                break;
            case R.id.btn_buy_now:
                // Prices are read again from the session at purchase time rather than taken from
                // the button labels, so the extra carries the bare stored value without the
                // "Monthly @ ₹" prefix.
                String monthly = planPrices(SessionManager.getInstance(ctx).getUserInfo())[0];
                String quarterly = planPrices(SessionManager.getInstance(ctx).getUserInfo())[1];
                String yearly = planPrices(SessionManager.getInstance(ctx).getUserInfo())[2];

                // The first checked button wins. The "amount" extra holds the price string and
                // "type" holds NIFTYMONTHLY, NIFTYQUARTERLY or NIFTYYEARLY for the checkout
                // screen. With nothing checked, only a toast is shown and no screen opens.
                if (rb_monthly.isChecked()){
                    Intent intent = new Intent(ctx,checkoutScreen());
                    intent.putExtra("amount",monthly);
                    intent.putExtra("type",planType()+"MONTHLY");
                    startActivity(intent);
                }else if (rb_quarter.isChecked()){
                    Intent intent = new Intent(ctx,checkoutScreen());
                    intent.putExtra("amount",quarterly);
                    intent.putExtra("type",planType()+"QUARTERLY");
                    startActivity(intent);
                }else if (rb_yearly.isChecked()){
                    Intent intent = new Intent(ctx,checkoutScreen());
                    intent.putExtra("amount",yearly);
                    intent.putExtra("type",planType()+"YEARLY");
                    startActivity(intent);
                }else{
                    AppUtils.showToast(ctx,"Please select any one package to continue");
                }
                break;
            case R.id.tv_renew:
                // Renew shows the plan picker alongside the member panel and hides the renew link
                // itself, so a member can pick a plan and go through Buy Now again.
                layout_non_member.setVisibility(View.VISIBLE);
                tv_renew.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_whatsapp,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the whatsapp item is handled here; every item still reaches the superclass.
        if (item.getItemId() == R.id.whatsapp){
            openWhatsApp();
        }
        return super.onOptionsItemSelected(item);
    }

    public void openWhatsApp(){
        try {
            // The number comes from the session user info and is appended as the phone parameter
            // of the WhatsApp send address, which a plain view intent then opens.
            String number = SessionManager.getInstance(ctx).getUserInfo().getWhatsapp_number();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "https://api.whatsapp.com/send?phone="+number;
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(ctx, "It may be you don't have whats app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this screen and returns to whichever screen started it.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
