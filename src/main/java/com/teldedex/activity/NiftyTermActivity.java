/*
 * Shows the Nifty terms and conditions fetched from the API inside a WebView. When the screen is
 * opened with the "flag" extra set to "1", it also shows an accept checkbox and a proceed button.
 * initViews first hides the WebView, the error text and the bottom bar. getTnC then runs the
 * request behind a blocking progress dialog, and parseResponse either shows the HTML or replaces
 * the content with an error message. Proceeding requires the checkbox and hands over to
 * NiftyPremiumActivity.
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

public class NiftyTermActivity extends AppCompatActivity {
    private Context ctx;
    /**
     * This box must be checked before the proceed button will leave this screen.
     */
    private CheckBox cb_tnc;
    private Button btn_proceed_to_nifty;
    private WebView webView;
    private TextView tv_error;
    /**
     * This is the bar holding the checkbox and the proceed button. initViews decides its first
     * visibility, and every error path hides it again.
     */
    private LinearLayout layout_bottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nifty_term);
        ctx = this;
        ActionBar bar = getSupportActionBar();

        if (bar!=null){
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(termsTitle());
        }

        // Views are bound before getTnC runs, because the request callbacks and the click listener
        // below use these fields.
        initViews();
        getTnC();

        btn_proceed_to_nifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb_tnc.isChecked()){
                    Intent intent = new Intent(ctx,planScreen());
                    startActivity(intent);
                    // finish removes the terms screen, so pressing Back on the premium screen does
                    // not return here.
                    finish();
                }else{
                    AppUtils.showToast(ctx,"Please accept our terms and condition to proceed");
                }
            }
        });
    }

    /**
     * The plan-specific parts, which the other plans' terms screens override.
     */
    protected String termsTitle() {
        return "Nifty T&C";
    }

    protected Call<String> termsCall() {
        return AppController.getInstance().getApiEndpoint().getNiftyTnC();
    }

    protected Class<?> planScreen() {
        return NiftyPremiumActivity.class;
    }

    private void getTnC() {
        // With no network, or with no API endpoint, the method returns early. The WebView, error
        // text and bottom bar then stay in the hidden state set by initViews, and only the network
        // case tells the user.
        if (!AppUtils.isNetworkAvailable(ctx)) {
            AppUtils.showToast(ctx, getString(R.string.no_internet));
            return;
        }
        if (AppController.getInstance().getApiEndpoint() == null) {
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(getString(R.string.please_wait));
        // The dialog is not cancelable, so the user cannot dismiss it while the request is in
        // flight; both callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        termsCall().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.hide();
                progressDialog.cancel();
                progressDialog.dismiss();
                try{
                    // An HTTP error or an empty body hides the content and the bottom bar and
                    // shows a generic failure text in tv_error.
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
                // A network failure shows the throwable's message as the on-screen error.
                tv_error.setText(t.getMessage());
            }
        });
    }

    /**
     * Expects a JSON object with "status". When status is "1" it also needs "tnc", holding HTML;
     * otherwise it needs "message".
     */
    private void parseResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("1")){
                webView.setVisibility(View.VISIBLE);
                // On success the bottom bar keeps the visibility initViews gave it, so the accept
                // controls appear only when the flag allowed them.
                String data = jsonObject.getString("tnc");
                webView.setVerticalScrollBarEnabled(true);
                // The fragment is wrapped in html and body tags and loaded as UTF-8 text, not as a
                // URL, so non-ASCII text, '#' and '%' render as written.
                String html = "<html><body>"+data+"</body></html>";
                webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
            }else{
                webView.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.GONE);
                tv_error.setVisibility(View.VISIBLE);
                // The server message is both shown in tv_error and toasted.
                tv_error.setText(jsonObject.getString("message"));
                AppUtils.showToast(ctx,jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            // A missing key or a malformed body lands here, and the parser's message is shown in
            // place of the terms.
            webView.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(e.getMessage());
            e.printStackTrace();
        }
    }

    private void initViews() {
        cb_tnc = findViewById(R.id.cb_tnc);
        btn_proceed_to_nifty = findViewById(R.id.btn_proceed_to_nifty);
        webView = findViewById(R.id.webView);
        layout_bottom = findViewById(R.id.layout_bottom);
        tv_error = findViewById(R.id.tv_error);

        tv_error.setVisibility(View.GONE);
        layout_bottom.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);

        // The accept/proceed bar is only shown when opened with flag "1"
        if (getIntent().hasExtra("flag")){
            String flag = getIntent().getStringExtra("flag");
            // Any value other than "1", such as the "0" that NiftyTipActivity passes from its
            // terms menu, hides the bar and leaves the screen read-only.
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
        // onBackPressed finishes this screen, so Up returns to the previous screen on the stack.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
