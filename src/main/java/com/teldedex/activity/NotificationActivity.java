/*
 * Lists the notifications created on or after the user's registration date; members of any
 * premium plan (user_type "1") get all of them, others the ones meant for everyone. Shown through
 * NotificationAdapter, with tv_no_result on none, failure or a JSON error.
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
import com.teldedex.adapter.NotificationAdapter;
import com.teldedex.app.AppController;
import com.teldedex.app.AppUtils;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemNotification;
import com.teldedex.model.ItemRegisterUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the list once per onCreate; each answer rebuilds the shared list and attaches a fresh
 * adapter.
 */
public class NotificationActivity extends AppCompatActivity {
    private Context ctx;
    private RecyclerView recyclerView;
    /**
     * The same list object is cleared by each parse and handed to the adapter, so the adapter
     * shows whatever this list holds.
     */
    private ArrayList<ItemNotification> itemNotifications = new ArrayList<>();
    /**
     * Empty-state text: hidden at start and when an answer arrives, shown on network failure, a
     * non-"1" status or unparsable JSON.
     */
    private TextView tv_no_result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ctx = this;
        recyclerView = findViewById(R.id.recyclerView);
        tv_no_result = findViewById(R.id.tv_no_result);
        tv_no_result.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.title_notifications);
        }

        LinearLayoutManager manager = new LinearLayoutManager(ctx);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Runs after the layout manager is set, so the adapter attached later lands on a
        // configured RecyclerView.
        getNotificationList();
    }

    /**
     * "1" when the stored user holds an active F&O, Nifty or short-term plan, else "0".
     */
    private String getUserStatus() {
        ItemRegisterUser user = SessionManager.getInstance(ctx).getUserInfo();
        // A null user yields "0"; each status is compared with the literal first, so a null status
        // counts as not active. Example: F&O "0", Nifty "1", short-term null gives "1".
        if (user != null && ("1".equalsIgnoreCase(user.getFo_status())
                || "1".equalsIgnoreCase(user.getNiftyStatus())
                || "1".equalsIgnoreCase(user.getStcStatus()))) {
            return "1";
        }
        return "0";
    }

    private void getNotificationList() {
        // Offline, only a toast shows: no dialog and no request, and the list stays empty with the
        // empty-state text hidden.
        if (!AppUtils.isNetworkAvailable(ctx)) {
            AppUtils.showToast(ctx, getString(R.string.no_internet));
            return;
        }
        if (AppController.getInstance().getApiEndpoint() == null) {
            return;
        }

        // Not cancelable, so the screen is blocked until one of the two callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        AppController.getInstance().getApiEndpoint().getNotifications(
                SessionManager.getInstance(ctx).getUserInfo().getCreatedDate(), getUserStatus()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // An unsuccessful response shows only a toast and leaves the empty-state text
                // hidden.
                tv_no_result.setVisibility(View.GONE);
                try {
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
                // On failure, the empty-state text and the throwable's message are shown before
                // the dialog goes.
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
            // Cleared before the status is read, so a non-"1" answer leaves the list empty.
            itemNotifications.clear();
            String status = jsonObject.getString("status");
            // Status "1" alone means success; any other value shows the server's message and hides
            // the list.
            if (status.equalsIgnoreCase("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("notifications");
                // An empty array still counts as success: the list is blank and the empty-state
                // text stays hidden.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    ItemNotification item = new ItemNotification();
                    item.setTitle(obj.getString("title"));
                    item.setMessage(obj.getString("message"));
                    // Parses the leading yyyy-MM-dd and rewrites it as dd-MM-yyyy; anything after
                    // the date part is dropped, and a value that fails to parse is kept as sent.
                    item.setCreated_date(AppUtils.changeDatetimeFormat("yyyy-MM-dd", obj.getString("created_date")));
                    itemNotifications.add(item);
                }
                tv_no_result.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(new NotificationAdapter(ctx, itemNotifications));
            } else {
                AppUtils.showToast(ctx, jsonObject.getString("message"));
                tv_no_result.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing key or malformed body shows the empty-state text; items already added
            // before the error are never attached to an adapter.
            tv_no_result.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back, so this screen finishes instead of opening a parent.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
