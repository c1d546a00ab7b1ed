/*
 * Lists Nifty premium tips for active members. onCreate checks the stored Nifty status and either
 * fetches the tips or redirects to NiftyTermActivity and closes itself. getTips requests the tips
 * behind a blocking progress dialog. parseResponse turns each JSON tip into an ItemFOTipData,
 * reformatting times and dates through AppUtils, and the filled list is shown through a new
 * FOAdapter. tv_no_result takes the place of the list when the server reports no tips or parsing
 * fails. The toolbar menu opens the plan screen or the read-only terms.
 */
package com.teldedex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldedex.R;
import com.teldedex.adapter.FOAdapter;
import com.teldedex.app.AppController;
import com.teldedex.app.AppUtils;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemFOTipData;
import com.teldedex.model.ItemRegisterUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NiftyTipActivity extends AppCompatActivity {
    private Context ctx;
    private RecyclerView recyclerView_nifty;
    /**
     * This list is filled by parseResponse and handed to FOAdapter, and it is cleared at the start
     * of each parse.
     */
    private ArrayList<ItemFOTipData> itemNiftyTipData = new ArrayList<>();
    private FOAdapter niftyAdapter;
    /**
     * This text is shown instead of the list on a network failure, a status other than "1" or a
     * JSON error.
     */
    private TextView tv_no_result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nifty_tip);
        ctx = this;
        recyclerView_nifty = findViewById(R.id.recyclerView_nifty);
        tv_no_result = findViewById(R.id.tv_no_result);
        // The list starts visible and the empty-state text starts hidden until a response decides
        // otherwise.
        tv_no_result.setVisibility(View.GONE);
        recyclerView_nifty.setVisibility(View.VISIBLE);

        ActionBar bar = getSupportActionBar();
        if (bar!=null){
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(tipsTitle());
        }

        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView_nifty.setLayoutManager(manager);

        // Non-members are sent to the terms screen instead of the tips
        String status = planStatus(SessionManager.getInstance(ctx).getUserInfo());
        if (status.equalsIgnoreCase("1")){
            getTips();
        }else{
            // The redirect opens NiftyTermActivity with flag "1", so the terms can be accepted, and
            // finish removes this screen from the back stack.
            Intent intent = new Intent(ctx, termsScreen());
            intent.putExtra("flag", "1");
            startActivity(intent);
            finish();
        }
    }

    /**
     * The plan-specific parts, which FOTipsActivity overrides.
     */
    protected String tipsTitle() {
        return "Nifty Premium Tips";
    }

    protected String planStatus(ItemRegisterUser user) {
        return user.getNiftyStatus();
    }

    protected Call<String> tipsCall() {
        return AppController.getInstance().getApiEndpoint().getNiftyTips();
    }

    protected Class<?> termsScreen() {
        return NiftyTermActivity.class;
    }

    protected Class<?> planScreen() {
        return NiftyPremiumActivity.class;
    }

    private void getTips() {
        if (!AppUtils.isNetworkAvailable(ctx)) {
            AppUtils.showToast(ctx, getString(R.string.no_internet));
            return;
        }
        // With no endpoint the method returns silently, leaving an empty list and no message.
        if (AppController.getInstance().getApiEndpoint() == null) {
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        tipsCall().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.hide();
                progressDialog.cancel();
                progressDialog.dismiss();

                // Every response clears the empty-state text first, and parsing then decides
                // whether to show it again.
                tv_no_result.setVisibility(View.GONE);

                try{
                    if (response.isSuccessful() && response.body()!= null){
                        parseResponse(response.body());
                    }else{
                        // An HTTP error or an empty body only shows a toast. No adapter is set, so
                        // the list stays empty and the no-result text stays hidden.
                        AppUtils.showToast(ctx,getString(R.string.err_failure_try_after_some_time));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the empty-state text plus a long toast with the
                // throwable's message.
                tv_no_result.setVisibility(View.VISIBLE);
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("finodiary", "onFailure: "+t.getMessage());
                progressDialog.hide();
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Expects "status" and, when status is "1", a "tips" array. Every field read with getString
     * must be present, or the whole parse stops with a JSONException.
     */
    private void parseResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // The list is cleared before the status check, so a response with any other status
            // also discards the tips parsed earlier. Repeated calls never duplicate entries.
            itemNiftyTipData.clear();
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("1")){
                tv_no_result.setVisibility(View.GONE);
                JSONArray jsonArray = jsonObject.getJSONArray("tips");
                for (int i = 0; i<jsonArray.length(); i++){
                    JSONObject tip = jsonArray.getJSONObject(i);
                    ItemFOTipData item = new ItemFOTipData();
                    item.setTip_id(tip.getString("tip_id"));
                    item.setSymbol(tip.getString("symbol"));
                    item.setInstrument_type(tip.getString("instrument_type"));
                    item.setCmp(tip.getString("cmp"));
                    // Time stamps go through getAMPMTime for display. Date fields go through
                    // changeDatetimeFormat with the source pattern given, and "yyyy-MM-dd HH:mm"
                    // is used only for created_date.
                    item.setCmp_time(AppUtils.getAMPMTime(tip.getString("cmp_time")));
                    item.setPre_close(tip.getString("pre_close"));
                    item.setLow(tip.getString("low"));
                    item.setHigh(tip.getString("high"));
                    item.setType(tip.getString("type"));
                    item.setHolding_type(tip.getString("holding_type"));
                    item.setExpiry_end_date(AppUtils.changeDatetimeFormat("yyyy-MM-dd",tip.getString("expiry_end_date")));

                    item.setOption_type(tip.getString("option_type"));
                    item.setStrike_price(tip.getString("strike_price"));
                    // expiry_date uses the changeDatetimeFormatAtn variant while expiry_end_date
                    // uses changeDatetimeFormat, though both read a "yyyy-MM-dd" source.
                    item.setExpiry_date(AppUtils.changeDatetimeFormatAtn("yyyy-MM-dd",tip.getString("expiry_date")));
                    item.setBuy_sell_range(tip.getString("buy_sell_range"));
                    item.setBuy_sell_range_time(AppUtils.getAMPMTime(tip.getString("buy_sell_range_time")));


                    item.setTarget1(tip.getString("target1"));
                    item.setTarget1_time(AppUtils.getAMPMTime(tip.getString("target1_time")));
                    item.setTarget2(tip.getString("target2"));
                    item.setTarget2_time(AppUtils.getAMPMTime(tip.getString("target2_time")));
                    item.setStop_loss(tip.getString("stop_loss"));
                    item.setStop_loss_time(AppUtils.getAMPMTime(tip.getString("stop_loss_time")));

                    item.setExit_value(tip.getString("exit_value"));
                    item.setCreated_date(AppUtils.changeDatetimeFormat("yyyy-MM-dd HH:mm",tip.getString("created_date")));

                    itemNiftyTipData.add(item);
                }

                tv_no_result.setVisibility(View.GONE);
                recyclerView_nifty.setVisibility(View.VISIBLE);

                // A new adapter is built over the finished list after the loop, so the
                // RecyclerView gets all tips at once. An empty "tips" array still sets an adapter,
                // with no rows.
                niftyAdapter = new FOAdapter(ctx,itemNiftyTipData);
                recyclerView_nifty.setAdapter(niftyAdapter);

            }else{
                // The server's message is toasted, and the empty-state text takes the place of the
                // list.
                AppUtils.showToast(ctx,jsonObject.getString("message"));
                tv_no_result.setVisibility(View.VISIBLE);
                recyclerView_nifty.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // On a JSON error the adapter assignment for this response is skipped and the
            // empty-state text appears, even if some tips were already added to the list.
            tv_no_result.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fo_plan,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.plan:
                // Plan opens the membership screen directly, without going through the terms, and
                // this screen stays on the back stack.
                Intent intent = new Intent(ctx, planScreen());
                startActivity(intent);
                break;

            case R.id.terms:
                Intent intent_terms = new Intent(NiftyTipActivity.this, termsScreen());
                // Flag "0" makes NiftyTermActivity hide its accept bar, so the terms are shown
                // read-only.
                intent_terms.putExtra("flag","0");
                startActivity(intent_terms);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this screen, so Up returns to the screen that opened the tips.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
