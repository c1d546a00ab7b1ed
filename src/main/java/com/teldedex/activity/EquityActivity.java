/*
 * Lists equity tips (market_type "equity") for every user. Each JSON tip becomes an ItemTipData
 * with times and dates reformatted through AppUtils, shown through EquityAdapter; tv_no_result
 * replaces the list when the server has no tips, the call fails or the JSON does not parse.
 */
package com.teldedex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldedex.R;
import com.teldedex.adapter.EquityAdapter;
import com.teldedex.app.AppController;
import com.teldedex.app.AppUtils;
import com.teldedex.model.ItemTipData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate sets up the list and calls getTips, which checks network and endpoint, shows a blocking
 * dialog and enqueues tipsCall(); the callback passes a successful body to parseResponse, which
 * rebuilds itemTipData and attaches an EquityAdapter.
 */
public class EquityActivity extends AppCompatActivity {
    private Context ctx;
    private RecyclerView recyclerView;
    /**
     * Holds the parsed tips; it is cleared on each parse and is the list the EquityAdapter
     * displays.
     */
    private ArrayList<ItemTipData> itemTipData = new ArrayList<>();
    private TextView tv_no_result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equity);
        ctx = this;
        recyclerView = findViewById(R.id.recyclerView);
        tv_no_result = findViewById(R.id.tv_no_result);
        tv_no_result.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            // tipsTitle() is a virtual call made during onCreate, so a subclass's override decides
            // the title without the subclass needing its own onCreate.
            bar.setTitle(tipsTitle());
        }

        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        getTips();
    }

    /**
     * The list-specific parts, which ShortTermTipActivity overrides.
     */
    protected int tipsTitle() {
        return R.string.title_equity_tips;
    }

    protected Call<String> tipsCall() {
        // Builds a new Call each time and dereferences the endpoint directly, relying on getTips
        // having checked it for null first.
        return AppController.getInstance().getApiEndpoint().getTips("equity");
    }

    protected void getTips() {
        // Both guards run before tipsCall() is built, so neither an offline device nor a null
        // endpoint reaches the request; only the offline case tells the user.
        if (!AppUtils.isNetworkAvailable(ctx)) {
            AppUtils.showToast(ctx, getString(R.string.no_internet));
            return;
        }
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
                // Dismissed first so that a failure during parsing cannot leave the dialog on
                // screen.
                progressDialog.dismiss();
                tv_no_result.setVisibility(View.GONE);
                try {
                    // An unsuccessful HTTP status or a null body gives a toast only, without
                    // showing the empty message.
                    if (response.isSuccessful() && response.body() != null) {
                        parseResponse(response.body());
                    } else {
                        AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a transport failure tv_no_result is shown, though the list is not hidden, and
                // the throwable's message is toasted and logged.
                tv_no_result.setVisibility(View.VISIBLE);
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("finodiary", "onFailure: " + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    private void parseResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Cleared only after the body parses as JSON, so a body that is not JSON leaves the
            // previous tips in place.
            itemTipData.clear();
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("1")) {
                // Tips sit under the "tips" key; an empty array still counts as success and
                // attaches an empty adapter, without showing tv_no_result.
                JSONArray jsonArray = jsonObject.getJSONArray("tips");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    ItemTipData item = new ItemTipData();
                    item.setTip_id(obj.getString("tip_id"));
                    item.setSymbol(obj.getString("symbol"));
                    item.setMarket_type(obj.getString("market_type"));
                    item.setCmp(obj.getString("cmp"));
                    // Every *_time field goes through AppUtils.getAMPMTime and each date field
                    // through changeDatetimeFormat with "yyyy-MM-dd"; prices such as cmp, low and
                    // high are kept as raw strings.
                    item.setCmp_time(AppUtils.getAMPMTime(obj.getString("cmp_time")));
                    item.setPre_close(obj.getString("pre_close"));
                    item.setLow(obj.getString("low"));
                    item.setHigh(obj.getString("high"));
                    item.setType(obj.getString("type"));
                    item.setHolding_type(obj.getString("holding_type"));
                    item.setHolding_end_date(AppUtils.changeDatetimeFormat("yyyy-MM-dd", obj.getString("holding_end_date")));
                    item.setBuy_sell_range(obj.getString("buy_sell_range"));
                    item.setBuy_sell_range_time(AppUtils.getAMPMTime(obj.getString("buy_sell_range_time")));
                    item.setTarget1(obj.getString("target1"));
                    item.setTarget1_time(AppUtils.getAMPMTime(obj.getString("target1_time")));
                    item.setTarget2(obj.getString("target2"));
                    item.setTarget2_time(AppUtils.getAMPMTime(obj.getString("target2_time")));
                    item.setStop_loss(obj.getString("stop_loss"));
                    item.setStop_loss_time(AppUtils.getAMPMTime(obj.getString("stop_loss_time")));
                    item.setExit_value(obj.getString("exit_value"));
                    item.setCreated_date(AppUtils.changeDatetimeFormat("yyyy-MM-dd", obj.getString("created_date")));
                    item.setCreated_time(AppUtils.getAMPMTime(obj.getString("created_time")));
                    // An absent key in any entry throws JSONException, so either every tip is
                    // added or none is displayed.
                    itemTipData.add(item);
                }
                tv_no_result.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is attached only after all items are built, so the list never shows
                // a half-filled state.
                recyclerView.setAdapter(new EquityAdapter(ctx, itemTipData));
            } else {
                // A status other than "1" shows the server's message and swaps the list for
                // tv_no_result.
                AppUtils.showToast(ctx, jsonObject.getString("message"));
                tv_no_result.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A JSON error shows the empty message; the recyclerView's visibility is left as it
            // was.
            tv_no_result.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as back, then the superclass result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
