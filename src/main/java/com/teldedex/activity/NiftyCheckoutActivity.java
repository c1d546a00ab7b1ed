/*
 * Supplies the Nifty plan's details to the checkout flow inherited from FOCheckoutActivity. It
 * picks the price by package_type, reads and writes the Nifty expiry and status on the given user
 * record, and names the "nifty_end_date" key. It also sends the Nifty membership update and shows
 * the success dialog that leads to NiftyTipActivity.
 */
package com.teldedex.activity;

import com.teldedex.app.AppController;
import com.teldedex.model.ItemRegisterUser;

import retrofit2.Call;

/**
 * Checkout for the Nifty premium plan: FOCheckoutActivity's order, checksum, Paytm and update flow
 * with the Nifty prices, session fields and update call.
 */
public class NiftyCheckoutActivity extends FOCheckoutActivity {

        @Override
        protected double planPrice(ItemRegisterUser itemRegisterUser) {
                // package_type is the inherited field, compared ignoring case; anything other than
                // the monthly or quarterly code, NIFTYYEARLY or an unknown code alike, gets the
                // yearly price, and a price string that is not a number makes Double.parseDouble
                // throw.
                if (package_type.equalsIgnoreCase("NIFTYMONTHLY")) {
                        return Double.parseDouble(itemRegisterUser.getNiftyMonthly());
                } else if (package_type.equalsIgnoreCase("NIFTYQUARTERLY")) {
                        return Double.parseDouble(itemRegisterUser.getNiftyQuarterly());
                } else {
                        return Double.parseDouble(itemRegisterUser.getNiftyYearly());
                }
        }

        @Override
        protected String planExpiry(ItemRegisterUser itemRegisterUser) {
                return itemRegisterUser.getNiftyExpiry();
        }

        @Override
        protected String planStatus(ItemRegisterUser itemRegisterUser) {
                return itemRegisterUser.getNiftyStatus();
        }

        @Override
        protected void setPlanExpiry(ItemRegisterUser itemRegisterUser, String expiry) {
                itemRegisterUser.setNiftyExpiry(expiry);
        }

        @Override
        protected void setPlanStatus(ItemRegisterUser itemRegisterUser, String status) {
                itemRegisterUser.setNiftyStatus(status);
        }

        @Override
        protected String endDateKey() {
                // Kept apart from the short-term "stc_end_date" so the two plans' end dates never
                // share a key.
                return "nifty_end_date";
        }

        @Override
        protected Call<String> updatePlan(String user_id, String order_id, String status, String comment, String package_type, String start_date, String member_status) {
                // Forwards all seven arguments in the same order; only the endpoint method differs
                // from the short-term version.
                return AppController.getInstance().getApiEndpoint().updateNiftyMembership(user_id, order_id, status, comment, package_type, start_date, member_status);
        }

        @Override
        protected void showSuccessDialog() {
                // The title names the plan in the dialog, and the class is the tips screen it
                // leads to.
                showMembershipDialog(this, "Nifty Premium Service", NiftyTipActivity.class);
        }
}
