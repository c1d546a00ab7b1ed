/*
 * Ad-free membership screen, as NiftyPremiumActivity: the member panel with days left, or the
 * monthly/yearly picker whose Buy Now opens MembershipCheckoutActivity.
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

/**
 * initView reads the ad-free prices, status and expiry from the session user and shows either the
 * member panel or the package picker; onClick keeps the two radio buttons exclusive and, on Buy
 * Now, passes the chosen price and package type to MembershipCheckoutActivity.
 */
public class MembershipActivity extends AppCompatActivity implements View.OnClickListener {
    private Context ctx;
    private RadioButton rb_monthly, rb_yearly;
    private Button btn_buy_now;
    private LinearLayout layout_member, layout_non_member;
    private TextView tv_expiry_days,tv_renew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        ctx = this;
        ActionBar bar = getSupportActionBar();
        if (bar != null){
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.membership);
        }

        initView();
    }

    private void initView() {
        rb_monthly = findViewById(R.id.rb_monthly);
        rb_yearly = findViewById(R.id.rb_yearly);
        btn_buy_now = findViewById(R.id.btn_buy_now);
        layout_member = findViewById(R.id.layout_member);
        layout_non_member = findViewById(R.id.layout_non_member);
        tv_expiry_days = findViewById(R.id.tv_expiry_days);
        tv_renew = findViewById(R.id.tv_renew);

        rb_monthly.setOnClickListener(this);
        rb_yearly.setOnClickListener(this);
        tv_renew.setOnClickListener(this);
        btn_buy_now.setOnClickListener(this);

        String monthly = SessionManager.getInstance(ctx).getUserInfo().getAds_monthly();
        String yearly = SessionManager.getInstance(ctx).getUserInfo().getAds_yearly();

        // Prices come from the stored session user and are shown as received; e.g. a monthly value
        // of "499" labels the button "Monthly @ ₹499".
        rb_monthly.setText("Monthly @ ₹"+monthly);
        rb_yearly.setText("Yearly @ ₹"+yearly);

        String expiry_date = SessionManager.getInstance(ctx).getUserInfo().getMembershipExpiryDate();
        String status = SessionManager.getInstance(ctx).getUserInfo().getMembershipStatus();
        // Only a status of "1", in any case, counts as a member; any other value shows the picker.
        if (status.equalsIgnoreCase("1")){
            layout_non_member.setVisibility(View.GONE);
            layout_member.setVisibility(View.VISIBLE);
            // AppUtils.dateDiff turns the stored expiry into a day count.
            long diffDays = AppUtils.dateDiff(expiry_date);
            // Plural only above 1: 5 gives "5 days", while 1 or 0 gives "1 day" or "0 day".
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
        // The handler itself unchecks the other option, so at most one of the two is checked after
        // any tap.
        switch (view.getId()){
            case R.id.rb_monthly:
                rb_monthly.setChecked(true);
                rb_yearly.setChecked(false);
                break;
            case R.id.rb_yearly:
                rb_monthly.setChecked(false);
                rb_yearly.setChecked(true);
                break;
            case R.id.btn_buy_now:
                // Prices are read again at tap time, from the same session values used for the
                // labels.
                String monthly = SessionManager.getInstance(ctx).getUserInfo().getAds_monthly();
                String yearly = SessionManager.getInstance(ctx).getUserInfo().getAds_yearly();

                // The "type" extra decides the price in MembershipCheckoutActivity.planPrice:
                // "ADSMONTHLY" there means the monthly price, any other type the yearly one.
                if (rb_monthly.isChecked()){
                    Intent intent = new Intent(ctx,MembershipCheckoutActivity.class);
                    intent.putExtra("amount",""+monthly);
                    intent.putExtra("type","ADSMONTHLY");
                    startActivity(intent);
                }else if (rb_yearly.isChecked()){
                    Intent intent = new Intent(ctx,MembershipCheckoutActivity.class);
                    intent.putExtra("amount",""+yearly);
                    intent.putExtra("type","ADSYEARLY");
                    startActivity(intent);
                }else{
                    // Reached only when neither option is checked.
                    AppUtils.showToast(ctx,"Please select any one package to continue");
                }
                break;
            case R.id.tv_renew:
                // Renew shows the picker while the member panel stays visible, and hides the renew
                // link so it cannot be tapped again.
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
        // Only the WhatsApp item is handled here; the superclass result is returned for every
        // item.
        if (item.getItemId() == R.id.whatsapp){
            openWhatsApp();
        }
        return super.onOptionsItemSelected(item);
    }

    public void openWhatsApp(){
        try {
            String number = SessionManager.getInstance(ctx).getUserInfo().getWhatsapp_number();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The stored number is appended unchanged to the WhatsApp send URL and opened with
            // ACTION_VIEW.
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
        // Up acts as back, returning the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
