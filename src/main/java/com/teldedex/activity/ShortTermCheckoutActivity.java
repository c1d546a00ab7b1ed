/*
 * Supplies the short-term plan's details to the checkout flow inherited from FOCheckoutActivity.
 * It picks the price by package_type, reads and writes the short-term expiry and status on the
 * given user record, and names the "stc_end_date" key. It also sends the short-term membership
 * update and shows the success dialog that leads to ShortTermTipActivity.
 */
package com.teldedex.activity;

import com.teldedex.app.AppController;
import com.teldedex.model.ItemRegisterUser;

import retrofit2.Call;

/**
 * Checkout for the short-term plan: FOCheckoutActivity's order, checksum, Paytm and update flow
 * with the short-term prices, session fields and update call.
 */
public class ShortTermCheckoutActivity extends FOCheckoutActivity {

        @Override
        protected double planPrice(ItemRegisterUser itemRegisterUser) {
                // Compared ignoring case; any code other than the monthly or quarterly one,
                // STCYEARLY or unknown, gets the yearly price, and a non-numeric price string
                // makes Double.parseDouble throw.
                if (package_type.equalsIgnoreCase("STCMONTHLY")) {
                        return Double.parseDouble(itemRegisterUser.getStcMonthly());
                } else if (package_type.equalsIgnoreCase("STCQUARTERLY")) {
                        return Double.parseDouble(itemRegisterUser.getStcQuarterly());
                } else {
                        return Double.parseDouble(itemRegisterUser.getStcYearly());
                }
        }

        @Override
        protected String planExpiry(ItemRegisterUser itemRegisterUser) {
                return itemRegisterUser.getStcExpiry();
        }

        @Override
        protected String planStatus(ItemRegisterUser itemRegisterUser) {
                return itemRegisterUser.getStcStatus();
        }

        @Override
        protected void setPlanExpiry(ItemRegisterUser itemRegisterUser, String expiry) {
                itemRegisterUser.setStcExpiry(expiry);
        }

        @Override
        protected void setPlanStatus(ItemRegisterUser itemRegisterUser, String status) {
                itemRegisterUser.setStcStatus(status);
        }

        @Override
        protected String endDateKey() {
                // Distinct from "nifty_end_date", so each plan keeps its own end date.
                return "stc_end_date";
        }

        @Override
        protected Call<String> updatePlan(String user_id, String order_id, String status, String comment, String package_type, String start_date, String member_status) {
                // The seven arguments pass through unchanged; only the endpoint method differs
                // from the Nifty version.
                return AppController.getInstance().getApiEndpoint().updateSTCMembership(user_id, order_id, status, comment, package_type, start_date, member_status);
        }

        @Override
        protected void showSuccessDialog() {
                // Names the plan in the dialog and gives the tips screen it leads to.
                showMembershipDialog(this, "Short Term Service", ShortTermTipActivity.class);
        }
}
