/*
 * Lists the expert-view entries (HTML, image or YouTube video) through ExpertViewAdapter; a tap
 * on a row opens FullExpertViewActivity. tv_no_result replaces the list on none, failure or a
 * JSON error.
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
import com.teldedex.adapter.ExpertViewAdapter;
import com.teldedex.app.AppController;
import com.teldedex.app.AppUtils;
import com.teldedex.model.KnowledgeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate prepares the list and calls getExpertViews; its callback sends a successful body to
 * parseResponse, which turns each "expert_view" entry into a KnowledgeItem and attaches an
 * ExpertViewAdapter over knowledgeItems.
 */
public class ExpertViewActivity extends AppCompatActivity {
    private Context ctx;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on each parse and handed, as the same list object, to the adapter.
     */
    private ArrayList<KnowledgeItem> knowledgeItems = new ArrayList<>();
    private TextView tv_no_result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_view);
        ctx = this;
        recyclerView = findViewById(R.id.recyclerView);
        tv_no_result = findViewById(R.id.tv_no_result);
        tv_no_result.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.title_expert_view);
        }

        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Set before getExpertViews runs, since rows appear only once both a layout manager and
        // the adapter are present.
        recyclerView.setLayoutManager(manager);

        getExpertViews();
    }

    private void getExpertViews() {
        // Offline: toast and return before the dialog exists; a null endpoint returns without any
        // message.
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
        // The dialog blocks input until a callback dismisses it.
        progressDialog.show();

        // No query parameter is sent, so the request is the same for every user.
        AppController.getInstance().getApiEndpoint().getExpertViewList().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                tv_no_result.setVisibility(View.GONE);
                try {
                    // Anything other than a successful response with a body ends with a toast and
                    // no change to the list.
                    if (response.isSuccessful() && response.body() != null) {
                        parseResponse(response.body());
                    } else {
                        AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                    }
                } catch (Exception e) {
                    // Catches runtime exceptions from parseResponse, whose own handler covers only
                    // JSONException; they are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failure path: the empty message appears, the throwable's message is toasted and
                // logged, then the dialog closes.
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
            knowledgeItems.clear();
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("1")) {
                // Entries come from the "expert_view" array; an empty array still succeeds,
                // leaving an empty list with tv_no_result hidden.
                JSONArray jsonArray = jsonObject.getJSONArray("expert_view");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    KnowledgeItem item = new KnowledgeItem();
                    item.setTitle(obj.getString("title"));
                    // Unlike the tip lists, datetime is stored exactly as received, with no
                    // AppUtils conversion.
                    item.setDatetime(obj.getString("datetime"));
                    item.setType(obj.getString("type"));
                    item.setUrl(obj.getString("url"));
                    knowledgeItems.add(item);
                }
                tv_no_result.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new ExpertViewAdapter(ctx, knowledgeItems));
            } else {
                // Any status other than "1" shows the server's message and hides the list behind
                // tv_no_result.
                AppUtils.showToast(ctx, jsonObject.getString("message"));
                tv_no_result.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Parsing errors, including a missing key in a single entry, show the empty message
            // without a partial list.
            tv_no_result.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
