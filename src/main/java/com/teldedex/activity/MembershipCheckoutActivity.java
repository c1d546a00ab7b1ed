/*
 * Fills in the membership-specific steps of FOCheckoutActivity's checkout flow: which ad-free
 * price to charge, which session fields hold the membership's expiry and status for reading and
 * writing, which response key carries the end date, which request updates the server, and which
 * dialog ends the flow.
 */
package com.teldedex.activity;

import com.teldedex.app.AppController;
import com.teldedex.model.ItemRegisterUser;

import retrofit2.Call;

/**
 * Checkout for the ad-free membership: FOCheckoutActivity's order, checksum, Paytm and update flow
 * with the membership's prices, session fields and update call.
 */
public class MembershipCheckoutActivity extends FOCheckoutActivity {

        @Override
        protected double planPrice(ItemRegisterUser itemRegisterUser) {
                // Any package type other than "ADSMONTHLY", including "ADSYEARLY", charges the
                // yearly price; a non-numeric price string makes Double.parseDouble throw
                // NumberFormatException.
                if (package_type.equalsIgnoreCase("ADSMONTHLY")) {
                        return Double.parseDouble(itemRegisterUser.getAds_monthly());
                } else {
                        return Double.parseDouble(itemRegisterUser.getAds_yearly());
                }
        }

        @Override
        protected String planExpiry(ItemRegisterUser itemRegisterUser) {
                return itemRegisterUser.getMembershipExpiryDate();
        }

        @Override
        protected String planStatus(ItemRegisterUser itemRegisterUser) {
                return itemRegisterUser.getMembershipStatus();
        }

        @Override
        protected void setPlanExpiry(ItemRegisterUser itemRegisterUser, String expiry) {
                itemRegisterUser.setMembershipExpiryDate(expiry);
        }

        @Override
        protected void setPlanStatus(ItemRegisterUser itemRegisterUser, String status) {
                itemRegisterUser.setMembershipStatus(status);
        }

        @Override
        protected String endDateKey() {
                return "end_date";
        }

        @Override
        protected Call<String> updatePlan(String user_id, String order_id, String status, String comment, String package_type, String start_date, String member_status) {
                // All seven arguments are forwarded in the same order to updateMembership.
                return AppController.getInstance().getApiEndpoint().updateMembership(user_id, order_id, status, comment, package_type, start_date, member_status);
        }

        @Override
        protected void showSuccessDialog() {
                // The success dialog is titled "Ad-free Membership" and leads to MainActivity.
                showMembershipDialog(this, "Ad-free Membership", MainActivity.class);
        }
}
