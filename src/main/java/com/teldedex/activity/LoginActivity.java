/*
 * Runs a two-step phone login: the user enters a name and mobile number and requests an OTP
 * through sendOtp, and a successful reply reveals the OTP field and the verify section. Verify
 * sends the mobile, OTP and an FCM token, read just before the first request into the shared fcmID
 * field. On a status of "1", parseResponse turns the first user_details entry into an
 * ItemRegisterUser and saves it through SessionManager. It then replaces the whole task with
 * MainActivity. Every network step first checks connectivity and an available API endpoint, and
 * shows a non-cancelable progress dialog until its Retrofit callback runs.
 */
package com.teldedex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldedex.R;
import com.teldedex.app.AppController;
import com.teldedex.app.AppUtils;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemRegisterUser;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The activity is its own click listener, so every clickable view registered in initView is routed
 * through the single switch in onClick.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself and is used for toasts, dialogs, intents and the SessionManager
     * lookup, including from inside the Retrofit callbacks.
     */
    private Context ctx;
    private EditText et_mobile;
    private EditText et_name;
    private EditText et_otp;
    private Button btn_send_otp;
    private Button btn_verify;
    private TextView tv_resend, tv_agree_tnc, tv_disclaimer;
    private RelativeLayout layout_verify;
    private CheckBox cb_tnc;
    /**
     * The FCM token sent with verification starts empty and is filled by getTheToken just before
     * the first verify request; it stays empty while no token has been generated yet.
     */
    private String fcmID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        ctx = LoginActivity.this;

        // initView must follow setContentView, because findViewById only finds views in the layout
        // inflated there; called earlier, every field would be null.
        initView();
    }

    private void initView() {
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_otp = findViewById(R.id.et_otp);
        btn_send_otp = findViewById(R.id.btn_send_otp);
        btn_verify = findViewById(R.id.btn_verify);
        tv_disclaimer = findViewById(R.id.tv_disclaimer);
        // OR-ing in the underline flag keeps any paint flags the view already has and only adds
        // the underline.
        tv_disclaimer.setPaintFlags(tv_disclaimer.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_resend = findViewById(R.id.tv_resend);
        tv_resend.setPaintFlags(tv_resend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_agree_tnc = findViewById(R.id.tv_agree_tnc);
        tv_agree_tnc.setPaintFlags(tv_agree_tnc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        layout_verify = findViewById(R.id.layout_verify);
        cb_tnc = findViewById(R.id.cb_tnc);

        // The starting state shows only the send button, and the verify section stays hidden until
        // a send request returns status "1".
        btn_send_otp.setVisibility(View.VISIBLE);
        layout_verify.setVisibility(View.GONE);

        // tv_disclaimer is only underlined and gets no listener, so tapping it does nothing.
        btn_send_otp.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        btn_verify.setOnClickListener(this);
        tv_agree_tnc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_otp:
                String sendName = et_name.getText().toString().trim();
                String sendMobile = et_mobile.getText().toString().trim();

                // Inputs are trimmed first, so a field holding only spaces counts as empty and is
                // rejected here.
                if (sendMobile.equalsIgnoreCase("") || sendName.equalsIgnoreCase("")) {
                    AppUtils.showToast(ctx, "Please enter both the fields");
                } else if (sendMobile.length() < 10) {
                    AppUtils.showToast(ctx, "Please enter valid mobile number");
                } else {
                    sendOtp(sendName, sendMobile);
                }
                break;
            case R.id.btn_verify:
                String name = et_name.getText().toString().trim();
                String mobile = et_mobile.getText().toString().trim();
                String otp = et_otp.getText().toString().trim();

                // The checks run in order and stop at the first failure, so the terms checkbox is
                // only checked once name, mobile and OTP are all filled.
                if (mobile.equalsIgnoreCase("") || name.equalsIgnoreCase("")) {
                    AppUtils.showToast(ctx, "Please enter mobile number");
                } else if (mobile.length() < 10) {
                    AppUtils.showToast(ctx, "Please enter valid mobile number");
                } else if (otp.equalsIgnoreCase("")) {
                    AppUtils.showToast(ctx, "Please enter OTP");
                } else if (!cb_tnc.isChecked()) {
                    AppUtils.showToast(ctx, "Please agree on our terms and conditions");
                } else {
                    verifyUser(name, mobile, otp);
                }
                break;
            // Resend repeats the send-button checks and calls the same sendOtp, so the server gets
            // a fresh OTP request built from the fields' current text.
            case R.id.tv_resend:
                String resendName = et_name.getText().toString().trim();
                String resendMobile = et_mobile.getText().toString().trim();
                if (resendMobile.equalsIgnoreCase("") || resendName.equalsIgnoreCase("")) {
                    AppUtils.showToast(ctx, "Both fields are required");
                } else if (resendMobile.length() < 10) {
                    AppUtils.showToast(ctx, "Please enter valid mobile number");
                } else {
                    sendOtp(resendName, resendMobile);
                }
                break;
            case R.id.tv_agree_tnc:
                // The terms screen is started on top without finishing this one, so text typed
                // here is still there when the user comes back.
                startActivity(new Intent(ctx, LoginTermsActivity.class));
                break;
        }
    }

    private void verifyUser(final String name, final String mobile, String otp) {
        // With no network, only a toast is shown and no dialog or request is created.
        if (!AppUtils.isNetworkAvailable(ctx)) {
            AppUtils.showToast(ctx, getString(R.string.no_internet));
        } else {
            // When the endpoint is null, nothing visible happens: no dialog and no toast.
            if (AppController.getInstance().getApiEndpoint() != null) {
                final ProgressDialog progressDialog = new ProgressDialog(ctx);
                progressDialog.setMessage(getString(R.string.please_wait));
                // A non-cancelable dialog blocks further taps while the request runs; each of the
                // two callbacks dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The token is read before the request is built, because fcmID is read into the
                // call on the next lines.
                if (fcmID == null || fcmID.equalsIgnoreCase("")) {
                    getTheToken();
                    // The logged token may still be empty if Firebase has not generated one yet.
                    Log.e("FCM2", "FCM" + fcmID);
                }

                retrofit2.Call<String> call;
                // When no token exists, fcmID is "" here, so the server receives an empty token
                // rather than null.
                call = AppController.getInstance().getApiEndpoint().verifyUser(mobile, otp, fcmID);
                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // parseResponse can show toasts and start activities directly.
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        // The dialog is dismissed before parsing, so an exception thrown while
                        // parsing cannot leave it on screen.
                        progressDialog.dismiss();
                        try {
                            // A non-2xx reply or an empty body closes the dialog and shows
                            // nothing.
                            if (response.isSuccessful() && response.body() != null) {
                                parseResponse(response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        // A transport failure is only logged here, with no toast, unlike the
                        // failure path in sendOtp.
                        Log.d("lead", "onFailure: " + t.getMessage());
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Reads the current FCM token into fcmID; while none has been generated yet, fcmID is left
     * empty and the next verify reads it again.
     */
    private void getTheToken() {
        fcmID = FirebaseInstanceId.getInstance().getToken();
        // A null token is stored as "", so fcmID always holds a non-null string after this call.
        if (fcmID == null || fcmID.equalsIgnoreCase("")) {
            fcmID = "";
        }

    }

    /**
     * Parses the verify response and, on success, builds and stores the user, then moves to
     * MainActivity. A JSON error leaves the user on this screen with a failure toast.
     */
    private void parseResponse(String obj) {
        try {
            JSONObject res = new JSONObject(obj);
            // Status is compared as the string "1"; any other value shows the server message, and
            // a missing status key throws and shows the generic failure toast.
            if (res.getString("status").equalsIgnoreCase("1")) {
                JSONArray userDetails = res.getJSONArray("user_details");
                // Only the first array entry is read; an empty array throws JSONException, which
                // leads to the failure toast and saves nothing.
                JSONObject details = userDetails.getJSONObject(0);

                String userId = details.getString("user_id");

                ItemRegisterUser itemRegisterUser = new ItemRegisterUser();
                itemRegisterUser.setId(userId);
                itemRegisterUser.setName(details.getString("name"));
                itemRegisterUser.setMobile(details.getString("mobile"));

                itemRegisterUser.setMembership_id(details.getString("membership_id"));
                // An id of "0" sets an empty expiry and status "0" without reading end_date at
                // all.
                if (details.getString("membership_id").equalsIgnoreCase("0")) {
                    itemRegisterUser.setMembershipExpiryDate("");
                    itemRegisterUser.setMembershipStatus("0");
                } else {
                    itemRegisterUser.setMembershipExpiryDate(details.getString("end_date"));
                    try {
                        String expiryDate = details.getString("end_date");

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        // Formatting today and parsing it back drops the time of day, so both
                        // sides of the comparison fall at midnight in the default time zone.
                        String currentDate = todayFormat.format(new Date());

                        // after() is strict: an end_date equal to today's date parses to the same
                        // instant, giving status "1"; only an end_date before today gives "0".
                        if (dateFormat.parse(currentDate).after(dateFormat.parse(expiryDate))) {
                            itemRegisterUser.setMembershipStatus("0");
                        } else {
                            itemRegisterUser.setMembershipStatus("1");
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The same rule applies to premium_id and fo_expiry: "0" means empty expiry and
                // status "0", and otherwise the date is compared with today.
                itemRegisterUser.setFoMemberId(details.getString("premium_id"));
                if (details.getString("premium_id").equalsIgnoreCase("0")) {
                    itemRegisterUser.setFo_expiry("");
                    itemRegisterUser.setFo_status("0");
                } else {
                    itemRegisterUser.setFo_expiry(details.getString("fo_expiry"));
                    try {
                        String expiryDate = details.getString("fo_expiry");

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = todayFormat.format(new Date());

                        if (dateFormat.parse(currentDate).after(dateFormat.parse(expiryDate))) {
                            itemRegisterUser.setFo_status("0");
                        } else {
                            itemRegisterUser.setFo_status("1");
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The same id, expiry and today-comparison steps repeat for nifty_member_id and
                // nifty_expiry.
                itemRegisterUser.setNiftyMemberId(details.getString("nifty_member_id"));
                if (details.getString("nifty_member_id").equalsIgnoreCase("0")) {
                    itemRegisterUser.setNiftyExpiry("");
                    itemRegisterUser.setNiftyStatus("0");
                } else {
                    itemRegisterUser.setNiftyExpiry(details.getString("nifty_expiry"));
                    try {
                        String expiryDate = details.getString("nifty_expiry");

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = todayFormat.format(new Date());

                        if (dateFormat.parse(currentDate).after(dateFormat.parse(expiryDate))) {
                            itemRegisterUser.setNiftyStatus("0");
                        } else {
                            itemRegisterUser.setNiftyStatus("1");
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The same steps repeat once more for stc_member_id and stc_expiry.
                itemRegisterUser.setStcMemberId(details.getString("stc_member_id"));
                if (details.getString("stc_member_id").equalsIgnoreCase("0")) {
                    itemRegisterUser.setStcExpiry("");
                    itemRegisterUser.setStcStatus("0");
                } else {
                    itemRegisterUser.setStcExpiry(details.getString("stc_expiry"));
                    try {
                        String expiryDate = details.getString("stc_expiry");

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = todayFormat.format(new Date());

                        if (dateFormat.parse(currentDate).after(dateFormat.parse(expiryDate))) {
                            itemRegisterUser.setStcStatus("0");
                        } else {
                            itemRegisterUser.setStcStatus("1");
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // getString throws when a key is missing, so one absent field anywhere in this
                // object aborts the login with the failure toast and nothing is saved.
                itemRegisterUser.setCreatedDate(details.getString("created_date"));
                itemRegisterUser.setWhatsapp_number(details.getString("whatsaap"));

                itemRegisterUser.setAds_monthly(details.getString("ads_monthly"));
                itemRegisterUser.setAds_yearly(details.getString("ads_yearly"));

                itemRegisterUser.setFo_monthly(details.getString("fo_monthly"));
                itemRegisterUser.setFo_quarterly(details.getString("fo_quarterly"));
                itemRegisterUser.setFo_yearly(details.getString("fo_yearly"));

                itemRegisterUser.setNiftyMonthly(details.getString("nifty_monthly"));
                itemRegisterUser.setNiftyQuarterly(details.getString("nifty_quarterly"));
                itemRegisterUser.setNiftyYearly(details.getString("nifty_yearly"));

                itemRegisterUser.setStcMonthly(details.getString("stc_monthly"));
                itemRegisterUser.setStcQuarterly(details.getString("stc_quarterly"));
                itemRegisterUser.setStcYearly(details.getString("stc_yearly"));

                SessionManager sd = SessionManager.getInstance(ctx);
                // The user is saved before MainActivity starts, so the next screen can read the
                // stored session.
                sd.saveUserInfo(itemRegisterUser);

                Intent intent = new Intent(ctx, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes this login screen from the back stack, so Back
                // from MainActivity does not return here; finish() also ends this instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // On a non-"1" status, the user stays on this screen with the inputs intact and
                // sees the server's message.
                AppUtils.showToast(ctx, res.getString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // This toast uses a fixed string resource because a malformed reply has no readable
            // message.
            AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
        }
    }

    private void sendOtp(final String name, final String mobile) {
        if (!AppUtils.isNetworkAvailable(ctx)) {
            AppUtils.showToast(ctx, getString(R.string.no_internet));
        } else {
            if (AppController.getInstance().getApiEndpoint() != null) {
                final ProgressDialog progressDialog = new ProgressDialog(ctx);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();

                retrofit2.Call<String> call;
                // The third request argument is always an empty string.
                call = AppController.getInstance().getApiEndpoint().sendOtp(name, mobile, "");
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        // Dismissing first means a parse error still closes the dialog.
                        progressDialog.dismiss();
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                parseOTPResponse(mobile, response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        // Unlike verifyUser, a send failure shows the exception message to the
                        // user as well as logging it.
                        AppUtils.showToast(ctx, "Failure: " + t.getMessage());
                        Log.d("fino", "onFailure: " + t.getMessage());
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * On status "1", swaps the send button for the OTP field, resend link and verify section.
     * Either way, the server's message is shown. The mobile parameter is not read here.
     */
    private void parseOTPResponse(String mobile, String obj) {
        try {
            JSONObject res = new JSONObject(obj);
            // The name and mobile fields stay editable after success, so verify and resend read
            // whatever they hold at tap time.
            if (res.getString("status").equalsIgnoreCase("1")) {
                btn_send_otp.setVisibility(View.GONE);
                et_otp.setVisibility(View.VISIBLE);
                tv_resend.setVisibility(View.VISIBLE);
                layout_verify.setVisibility(View.VISIBLE);

                AppUtils.showToast(ctx, res.getString("message"));
            } else {
                AppUtils.showToast(ctx, res.getString("message"));
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the dialog is already closed and the screen stays
            // in its pre-send state.
            e.printStackTrace();
        }
    }
}
