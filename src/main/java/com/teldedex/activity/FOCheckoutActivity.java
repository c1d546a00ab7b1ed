/*
 * Runs the checkout for a membership plan, from showing the price to recording the purchase. It
 * reads the signed-in user from the session and shows the price for the package type passed in the
 * intent. It checks the contact fields, then chains asynchronous steps: create an order, fetch a
 * checksum, launch the Paytm payment screen, verify the checksum, and report the result through a
 * membership update. When that update succeeds, the new expiry and status are saved to the session
 * and a success dialog opens. Each step stores its result in fields that later steps read, so the
 * steps only work in this order.
 */
package com.teldedex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.teldedex.R;
import com.teldedex.app.AppController;
import com.teldedex.app.AppUtils;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemRegisterUser;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on its own views and receives the payment SDK's transaction callbacks, so
 * both user input and payment results arrive as calls on this instance.
 */
public class FOCheckoutActivity extends AppCompatActivity implements View.OnClickListener, PaytmPaymentTransactionCallback {
        private Button btn_apply, btn_payment;
        private TextView tv_have_coupon, tv_coupon_message, tv_remove_coupon, tv_subtotal, tv_discount, tv_order_total;
        private EditText et_name, et_email, et_mobile, et_coupon_code;
        private LinearLayout layout_coupon, layout_coupon_response;

        /**
         * generateChecksum fills these payment parameters, and initializePaytmPayment and
         * verifyChecksum then send them unchanged. orderId comes from the order response, and
         * checksumHash comes from the checksum response.
         */
        private String merchantId, channelId, customerId, orderId, website, industryType, callbackUrl, txnAmount, checksumHash;
        private Context ctx;
        String TAG = "FOCHECKOUT";
        /**
         * initView computes total once as subTotal minus discount. That total is the amount sent
         * to both the order call and the checksum call.
         */
        double amount = 0, discount = 0, total = 0, subTotal = 0;
        /**
         * The intent extra "type" supplies this value. If the extra is missing it becomes null,
         * and the comparison in planPrice then throws.
         */
        String package_type = "";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_focheckout);
                // ctx has to be set before initView runs, because initView uses it to read the
                // session.
                ctx = this;
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setTitle(R.string.checkout);
                }
                initView();
        }

        private void initView() {
                btn_payment = findViewById(R.id.btn_payment);
                btn_apply = findViewById(R.id.btn_apply);

                layout_coupon = findViewById(R.id.layout_coupon);
                layout_coupon_response = findViewById(R.id.layout_coupon_response);

                tv_subtotal = findViewById(R.id.tv_subtotal);
                tv_discount = findViewById(R.id.tv_discount);
                tv_order_total = findViewById(R.id.tv_order_total);
                tv_have_coupon = findViewById(R.id.tv_have_coupon);
                tv_coupon_message = findViewById(R.id.tv_coupon_message);
                tv_remove_coupon = findViewById(R.id.tv_remove_coupon);

                et_name = findViewById(R.id.et_name);
                et_mobile = findViewById(R.id.et_mobile);
                et_email = findViewById(R.id.et_email);
                et_coupon_code = findViewById(R.id.et_coupon_code);

                // The session user supplies the customer id, the plan prices, and the prefilled
                // name and mobile number.
                ItemRegisterUser itemRegisterUser = SessionManager.getInstance(ctx).getUserInfo();

                customerId = itemRegisterUser.getId();

                // This must be read before planPrice is called, because planPrice chooses the
                // price from it.
                package_type = getIntent().getStringExtra("type");

                subTotal = planPrice(itemRegisterUser);

                // For example, a subTotal of 499.0 with a discount of 0 gives a total of 499.0.
                total = subTotal - discount;

                // The "%s" format prints a double the way Double.toString does, so 499.0 shows as
                // "499.0".
                tv_subtotal.setText(String.format("%s", subTotal));
                tv_discount.setText(String.format("%s", discount));
                tv_order_total.setText(String.format("%s", total));


                et_name.setText(itemRegisterUser.getName());
                et_mobile.setText(itemRegisterUser.getMobile());
                // The mobile field is not focusable, so the number from the session is normally
                // used as it stands.
                et_mobile.setFocusable(false);

                // The coupon prompt starts hidden. Only the remove-coupon handler in onClick makes
                // it visible again.
                tv_have_coupon.setVisibility(View.GONE);

                tv_have_coupon.setOnClickListener(this);
                btn_apply.setOnClickListener(this);
                tv_remove_coupon.setOnClickListener(this);
                btn_payment.setOnClickListener(this);
        }

        /**
         * The plan-specific parts, which the other plans' checkouts override.
         */
        protected double planPrice(ItemRegisterUser itemRegisterUser) {
                // All three prices are parsed even though only one is returned. A null or
                // non-numeric value in any of them throws before a price is chosen.
                double fo_monthly = Double.parseDouble(itemRegisterUser.getFo_monthly());
                double fo_quarterly = Double.parseDouble(itemRegisterUser.getFo_quarterly());
                double fo_yearly = Double.parseDouble(itemRegisterUser.getFo_yearly());

                // The match ignores case. "foquarterly" returns the quarterly price, and any other
                // value, such as "FOYEARLY" or an unknown string, falls through to the yearly
                // price.
                if (package_type.equalsIgnoreCase("FOMONTHLY")) {
                        return fo_monthly;
                } else if (package_type.equalsIgnoreCase("FOQUARTERLY")) {
                        return fo_quarterly;
                } else {
                        return fo_yearly;
                }
        }

        /**
         * Reads the stored expiry date. addFOMembership uses it to pick the start date it sends to
         * the server.
         */
        protected String planExpiry(ItemRegisterUser itemRegisterUser) {
                return itemRegisterUser.getFo_expiry();
        }

        /**
         * Reads the stored status. The value "1" marks an active membership for the date logic in
         * addFOMembership.
         */
        protected String planStatus(ItemRegisterUser itemRegisterUser) {
                return itemRegisterUser.getFo_status();
        }

        /**
         * Called only after a successful update response, and before the user info is saved back
         * to the session.
         */
        protected void setPlanExpiry(ItemRegisterUser itemRegisterUser, String expiry) {
                itemRegisterUser.setFo_expiry(expiry);
        }

        /**
         * parseUpdateMembershipResponse sets this to "0" or "1", based on whether today is after
         * the returned end date.
         */
        protected void setPlanStatus(ItemRegisterUser itemRegisterUser, String status) {
                itemRegisterUser.setFo_status(status);
        }

        /**
         * Names the field in the membership update response that holds the new end date.
         */
        protected String endDateKey() {
                return "fo_end_date";
        }

        /**
         * Passes its arguments through in the same order. addFOMembership enqueues the returned
         * call.
         */
        protected Call<String> updatePlan(String user_id, String order_id, String status, String comment, String package_type, String start_date, String member_status) {
                return AppController.getInstance().getApiEndpoint().updateFOMembership(user_id, order_id, status, comment, package_type, start_date, member_status);
        }

        /**
         * Called only after the server confirms the membership update.
         */
        protected void showSuccessDialog() {
                showMembershipDialog(ctx);
        }

        /**
         * Static, so other screens can show the same confirmation without needing a checkout
         * instance.
         */
        public static void showMembershipDialog(final Context context) {
                showMembershipDialog(context, "F/O Premium Service", FOTipsActivity.class);
        }

        /**
         * Builds the dialog with create() and then sets its title, message and button on the
         * dialog itself.
         */
        static void showMembershipDialog(final Context context, String service, final Class<?> tips) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Success");
                alertDialog.setMessage("Your " + service + " successfully updated. If you have any issue, Feel free to contact us");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(context, tips);
                                        // CLEAR_TASK together with NEW_TASK empties the current
                                        // task, so the tips screen becomes its root and pressing
                                        // back cannot return to the checkout.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                }
                        });
                alertDialog.show();
        }

        @Override
        public void onClick(View view) {
                switch (view.getId()) {
                        // Hides the response panel and the entry panel and shows the prompt again,
                        // so the user can start over.
                        case R.id.tv_remove_coupon:
                                layout_coupon_response.setVisibility(View.GONE);
                                tv_have_coupon.setVisibility(View.VISIBLE);
                                layout_coupon.setVisibility(View.GONE);
                                break;

                        // Opens the coupon entry panel in place of the prompt.
                        case R.id.tv_have_coupon:
                                tv_have_coupon.setVisibility(View.GONE);
                                layout_coupon.setVisibility(View.VISIBLE);
                                layout_coupon_response.setVisibility(View.GONE);
                                break;

                        // Swaps the entry panel for the response panel. This handler does not read
                        // the coupon text or change discount.
                        case R.id.btn_apply:
                                layout_coupon.setVisibility(View.GONE);
                                layout_coupon_response.setVisibility(View.VISIBLE);
                                tv_have_coupon.setVisibility(View.GONE);
                                break;

                        case R.id.btn_payment:
                                String name = et_name.getText().toString().trim();
                                String email = et_email.getText().toString().trim();
                                String mobile = et_mobile.getText().toString().trim();

                                // Each field is trimmed first, so a value made only of spaces
                                // counts as empty.
                                if (name.equalsIgnoreCase("") || email.equalsIgnoreCase("") || mobile.equalsIgnoreCase("")) {
                                        AppUtils.showToast(ctx, "All fields are required.");
                                } else if (mobile.length() < 10) {
                                        AppUtils.showToast(ctx, "Please enter valid mobile number");
                                } else if (!AppUtils.isValidEmail(email)) {
                                        AppUtils.showToast(ctx, "Please enter valid email");
                                } else {
                                        // call generate order api
                                        generateOrder(name, mobile, email);
                                }
                                break;
                }
        }

        /**
         * Each network step starts with the same two guards. Without a connection it shows a
         * toast, and with no API endpoint it returns silently; either way the chain stops.
         */
        private void generateOrder(String name, String mobile, String email) {
                if (!AppUtils.isNetworkAvailable(ctx)) {
                        AppUtils.showToast(ctx, getString(R.string.no_internet));
                        return;
                }
                if (AppController.getInstance().getApiEndpoint() == null) {
                        return;
                }
                // Sends the customer id, the fixed argument "0", total, the package type and the
                // contact details.
                Call<String> generateOrderCall = AppController.getInstance().getApiEndpoint().addPaymentOrder(customerId, "0", total, package_type, name, email, mobile);
                final ProgressDialog progressDialog = new ProgressDialog(ctx);
                progressDialog.setMessage(getString(R.string.please_wait));
                // The dialog cannot be cancelled, which keeps the user from starting a second
                // order while this request is in flight.
                progressDialog.setCancelable(false);
                progressDialog.show();
                generateOrderCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                                progressDialog.hide();
                                // Exceptions thrown while handling the response are caught and
                                // printed only, so the user sees no message for them.
                                try {
                                        if (response.isSuccessful() && response.body() != null) {
                                                parseGenerateOrderResponse(response.body());
                                        } else {
                                                AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                                // A transport failure is only logged. The dialog is hidden and no
                                // toast appears.
                                Log.d(getString(R.string.app_name), "onFailure: " + t.getMessage());
                                progressDialog.hide();
                        }
                });
        }

        private void parseGenerateOrderResponse(String result) {
                try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // Any status other than "1" ends the flow here without a message.
                        if (status.equalsIgnoreCase("1")) {
                                // The order id is kept in a field because the checksum, payment,
                                // verification and membership steps all need it.
                                orderId = jsonObject.getString("order_id");
                                generateChecksum();
                        }
                } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                }
        }

        private void generateChecksum() {
                // These parameters are assigned before the network guards, so the fields hold them
                // even if the request is skipped.
                this.merchantId = "YOUR_PAYTM_MERCHANT_ID";
                this.channelId = "WAP";
                this.website = "DEFAULT";
                // The amount is total converted to a string, so 499.0 becomes "499.0". The same
                // text is sent to the checksum, payment and verify calls.
                this.txnAmount = total + "";
                // The callback URL carries the order id from the order response.
                this.callbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;
                this.industryType = "Retail";

                if (!AppUtils.isNetworkAvailable(ctx)) {
                        AppUtils.showToast(ctx, getString(R.string.no_internet));
                        return;
                }
                if (AppController.getInstance().getApiEndpoint() == null) {
                        return;
                }
                Call<String> generateChecksumCall = AppController.getInstance().getApiEndpoint().generateChecksum(merchantId, orderId, customerId, channelId, txnAmount, website, callbackUrl, industryType);
                final ProgressDialog progressDialog = new ProgressDialog(ctx);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                generateChecksumCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                                progressDialog.hide();
                                try {
                                        if (response.isSuccessful() && response.body() != null) {
                                                parseChecksumResponse(response.body());
                                        } else {
                                                AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                                Log.d(getString(R.string.app_name), "onFailure: " + t.getMessage());
                                progressDialog.hide();
                        }
                });
        }

        private void parseChecksumResponse(String result) {
                try {
                        Log.e("fino", "server calculate hash=>" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // This response reports success under a different key than the order and
                        // membership responses do.
                        String status = jsonObject.getString("payt_STATUS");
                        if (status.equalsIgnoreCase("1")) {
                                // The hash is stored for the payment map and is sent with the
                                // other parameters.
                                checksumHash = jsonObject.getString("CHECKSUMHASH");
                                initializePaytmPayment();
                        } else {
                                // A status other than "1" stops the flow with a failure toast
                                // before the payment screen opens.
                                AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                        }
                } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast(ctx, "Something went wrong");
                }
        }

        private void initializePaytmPayment() {

                // Gets the SDK's production payment service.
                PaytmPGService pgService = PaytmPGService.getProductionService();

                // The map keys are the parameter names the SDK expects. Their values are the
                // fields set by earlier steps, so this method assumes generateChecksum and
                // parseChecksumResponse have already run.
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("MID", merchantId);
                paramMap.put("ORDER_ID", orderId);
                paramMap.put("CUST_ID", customerId);
                paramMap.put("CHANNEL_ID", channelId);
                paramMap.put("TXN_AMOUNT", txnAmount);
                paramMap.put("WEBSITE", website);
                paramMap.put("CALLBACK_URL", callbackUrl);
                paramMap.put("CHECKSUMHASH", checksumHash);
                paramMap.put("INDUSTRY_TYPE_ID", industryType);

                //Create Paytm Order object from the parameter map.
                PaytmOrder order = new PaytmOrder(paramMap);
                pgService.initialize(order, null);
                // Passes this activity both as the context and as the callback, so the outcome
                // comes back to onTransactionResponse or to one of the error methods below.
                pgService.startPaymentTransaction(this, false, true, this);

        }

        @Override
        public void onTransactionResponse(Bundle bundle) {
                Log.d(TAG, "onTransactionResponse: " + bundle.toString());
                // The status and checksum are read from the bundle the SDK returns. Either can be
                // null if the key is missing.
                String status = bundle.getString("STATUS");
                String checksum = bundle.getString("CHECKSUMHASH");
                // Only "TXN_SUCCESS", ignoring case, leads to checksum verification. Any other
                // status, including a null one, is recorded at once as a membership update with
                // sub_status "0".
                if (status != null && status.equalsIgnoreCase("TXN_SUCCESS")) {
                        // verify checksum
                        verifyChecksum(checksum, bundle);
                } else {
                        //sub_status as "0"
                        addFOMembership(bundle, "0", orderId);
                }
        }

        /**
         * If either guard returns here, no membership update is sent for this transaction.
         */
        private void verifyChecksum(String checksum, final Bundle bundle) {
                if (!AppUtils.isNetworkAvailable(ctx)) {
                        AppUtils.showToast(ctx, getString(R.string.no_internet));
                        return;
                }
                if (AppController.getInstance().getApiEndpoint() == null) {
                        return;
                }
                // Sends the same parameters used to request the checksum, plus the checksum
                // returned by the payment screen.
                Call<String> verifyChecksumCall = AppController.getInstance().getApiEndpoint().verifyChecksum(merchantId, orderId, customerId, channelId, txnAmount, website, callbackUrl, industryType, checksum);
                final ProgressDialog progressDialog = new ProgressDialog(ctx);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
                verifyChecksumCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                                progressDialog.hide();
                                try {
                                        if (response.isSuccessful() && response.body() != null) {
                                                parseVerifyChecksumResponse(response.body(), bundle, orderId);
                                        } else {
                                                AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                                Log.d(getString(R.string.app_name), "onFailure: " + t.getMessage());
                                progressDialog.hide();
                        }
                });
        }

        /**
         * The orderId parameter hides the field of the same name. Callers pass that field, so the
         * two values are the same.
         */
        private void parseVerifyChecksumResponse(String result, Bundle bundle, String orderId) {
                try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("IS_CHECKSUM_VALID");
                        // Only "Y", ignoring case, records the membership with sub_status "1". Any
                        // other value records it with "0". A JSON error is only printed, so no
                        // update is sent.
                        if (status.equalsIgnoreCase("Y")) {
                                addFOMembership(bundle, "1", orderId);
                        } else {
                                //sub_status as "0"
                                addFOMembership(bundle, "0", orderId);
                        }
                } catch (JSONException e) {
                        e.printStackTrace();
                }
        }

        /**
         * Reports every finished transaction to the server, successful or not. sub_status carries
         * the outcome and the whole bundle goes along as the comment.
         */
        private void addFOMembership(Bundle bundle, String sub_status, String orderId) {
                if (!AppUtils.isNetworkAvailable(ctx)) {
                        AppUtils.showToast(ctx, getString(R.string.no_internet));
                        return;
                }
                if (AppController.getInstance().getApiEndpoint() == null) {
                        return;
                }
                final ProgressDialog progressDialog = new ProgressDialog(ctx);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The session is read three times, once for each value needed.
                String userId = SessionManager.getInstance(ctx).getUserInfo().getId();
                String expiry = planExpiry(SessionManager.getInstance(ctx).getUserInfo());
                String fo_status = planStatus(SessionManager.getInstance(ctx).getUserInfo());
                // A status of "1" means the membership is active. In that case the stored expiry
                // is kept unless AppUtils.dateDiff returns a negative value, which replaces it
                // with today's date. A status of "0" always uses today's date, written as
                // "yyyy-MM-dd". A null status throws here after the dialog is already showing.
                if (fo_status.equalsIgnoreCase("1")) {
                        // for active user date diff
                        long day_difference = AppUtils.dateDiff(expiry);
                        if (day_difference < 0) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                expiry = simpleDateFormat.format(new Date());
                        }
                } else {
                        // for inactive user set the expiry to the current date
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        expiry = simpleDateFormat.format(new Date());
                }
                // The bundle's toString output is sent as the transaction details, so every key
                // the SDK returned goes to the server.
                String transaction_details = bundle.toString();
                // Sends the member status as it was before this purchase, next to the start date
                // worked out above.
                Call<String> updateFOMembership = updatePlan(userId, orderId, sub_status, transaction_details, package_type, expiry, fo_status);
                updateFOMembership.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                                progressDialog.hide();
                                try {
                                        if (response.isSuccessful() && response.body() != null) {
                                                parseUpdateMembershipResponse(response.body());
                                        } else {
                                                AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                                Log.d("fino", "onFailure: " + t.getMessage());
                                progressDialog.hide();
                        }
                });
        }

        private void parseUpdateMembershipResponse(String result) {
                try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // Only a status of "1" updates the session. Any other value shows the
                        // failed-transaction message.
                        if (status.equalsIgnoreCase("1")) {
                                // update session data
                                ItemRegisterUser itemRegisterUser = SessionManager.getInstance(ctx).getUserInfo();

                                // If the end-date key is missing, getString throws. The outer
                                // catch shows a toast, and nothing is saved to the session.
                                setPlanExpiry(itemRegisterUser, jsonObject.getString(endDateKey()));
                                try {
                                        String expiryDate = jsonObject.getString(endDateKey());
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                        // Today is formatted and then parsed again so that its
                                        // time of day drops to midnight, which makes the
                                        // comparison purely by date.
                                        Date currentDate = simpleDateFormat.parse(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                                        Date endDate = simpleDateFormat.parse(expiryDate);
                                        // The plan counts as expired only when today is strictly
                                        // after the end date. An end date equal to today gives
                                        // status "1".
                                        if (currentDate.after(endDate)) {
                                                setPlanStatus(itemRegisterUser, "0");
                                        } else {
                                                setPlanStatus(itemRegisterUser, "1");
                                        }
                                } catch (ParseException e) {
                                        e.printStackTrace();
                                }
                                // Saving happens after both setters have run, so the session holds
                                // the new expiry and status together before the dialog opens.
                                SessionManager.getInstance(ctx).saveUserInfo(itemRegisterUser);
                                showSuccessDialog();
                        } else {
                                AppUtils.showToast(ctx, getString(R.string.fail_transaction));
                        }
                } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast(ctx, getString(R.string.err_failure_try_after_some_time));
                }
        }

        @Override
        public void networkNotAvailable() {
                // The SDK reports here that no network was available, and the user sees the
                // callback name as a toast.
                Log.d(TAG, "networkNotAvailable: ");
                AppUtils.showToast(ctx, "networkNotAvailable: ");
        }

        @Override
        public void clientAuthenticationFailed(String s) {
                // Shows the SDK's authentication error text in a toast, in addition to logging it.
                Log.d(TAG, "clientAuthenticationFailed: " + s);
                AppUtils.showToast(ctx, "clientAuthenticationFailed: " + s);
        }

        @Override
        public void someUIErrorOccurred(String s) {
                // Shows and logs the SDK's UI error text.
                Log.d(TAG, "someUIErrorOccurred: " + s);
                AppUtils.showToast(ctx, "someUIErrorOccurred: " + s);
        }

        @Override
        public void onErrorLoadingWebPage(int i, String s, String s1) {
                // The three arguments are logged separately. The toast joins only the two strings.
                Log.d(TAG, "onErrorLoadingWebPage: " + i);
                Log.d(TAG, "onErrorLoadingWebPage: " + s);
                Log.d(TAG, "onErrorLoadingWebPage: " + s1);
                AppUtils.showToast(ctx, "onErrorLoadingWebPage: " + s + "onErrorLoadingWebPage: " + s1);
        }

        @Override
        public void onBackPressedCancelTransaction() {
                Log.d(TAG, "onBackPressedCancelTransaction: ");
                AppUtils.showToast(ctx, "Transaction Cancelled");
        }

        @Override
        public void onTransactionCancel(String s, Bundle bundle) {
                Log.d(TAG, "onTransactionCancel: " + s);
                Log.d(TAG, "onTransactionCancel: " + bundle);
        }

        @Override
        public boolean onSupportNavigateUp() {
                // Treats the action bar's up button the same as the back button.
                onBackPressed();
                return super.onSupportNavigateUp();
        }
}
