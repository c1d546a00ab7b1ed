/*
 * Shows the short-term terms and conditions from the API in a WebView, as NiftyTermActivity
 * does. With the "flag" extra "1" the accept bar is shown, and proceeding (checkbox required)
 * opens ShortTermPremiumActivity.
 */
package com.teldedex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teldedex.R;
import com.teldedex.app.AppController;
import com.teldedex.app.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShortTermActivity extends AppCompatActivity {
    private Context ctx;
    private CheckBox cb_tnc;
    private Button btn_proceed;
    private WebView webView;
    private TextView tv_error;
    private LinearLayout layout_bottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nifty_term);
        ctx = this;
        ActionBar bar = getSupportActionBar();

        if (bar!=null){
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle("Short Term T&C");
        }

        initViews();
        getTnC();

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb_tnc.isChecked()){
                    Intent intent = new Intent(ctx,ShortTermPremiumActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    AppUtils.showToast(ctx,"Please accept our terms and condition to proceed");
                }
            }
        });
    }

    private void getTnC() {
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

        AppController.getInstance().getApiEndpoint().getStcTnC().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.hide();
                progressDialog.cancel();
                progressDialog.dismiss();
                try{
                    if (response.isSuccessful() && response.body()!= null){
                        parseResponse(response.body());
                    }else{
                        webView.setVisibility(View.GONE);
                        layout_bottom.setVisibility(View.GONE);
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setText(getString(R.string.err_failure_try_after_some_time));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    webView.setVisibility(View.GONE);
                    layout_bottom.setVisibility(View.GONE);
                    tv_error.setVisibility(View.VISIBLE);
                    tv_error.setText(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("fino", "onFailure: "+t.getMessage());
                progressDialog.hide();
                progressDialog.cancel();
                progressDialog.dismiss();

                webView.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText(t.getMessage());
            }
        });
    }

    private void parseResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("1")){
                webView.setVisibility(View.VISIBLE);
                String data = jsonObject.getString("tnc");
                webView.setVerticalScrollBarEnabled(true);
                String dataSettings = "<html><body>"+data+"</body></html>";
                webView.loadData(dataSettings,"text/html; charset=utf-8","utf-8");
            }else{
                webView.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText(jsonObject.getString("message"));
                AppUtils.showToast(ctx,jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            webView.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(e.getMessage());
            e.printStackTrace();
        }
    }

    private void initViews() {
        cb_tnc = findViewById(R.id.cb_tnc);
        btn_proceed = findViewById(R.id.btn_proceed_to_nifty);
        webView = findViewById(R.id.webView);
        layout_bottom = findViewById(R.id.layout_bottom);
        tv_error = findViewById(R.id.tv_error);

        tv_error.setVisibility(View.GONE);
        layout_bottom.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);

        // the accept/proceed bar only with flag "1"
        if (getIntent().hasExtra("flag")){
            String flag = getIntent().getStringExtra("flag");
            if (flag.equalsIgnoreCase("1")){
                layout_bottom.setVisibility(View.VISIBLE);
            }else{
                layout_bottom.setVisibility(View.GONE);
            }
        }else{
            layout_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
