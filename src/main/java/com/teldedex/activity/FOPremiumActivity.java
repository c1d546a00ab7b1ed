package com.teldedex.activity;

import com.teldedex.model.ItemRegisterUser;

/**
 * The F&O plan screen, as NiftyPremiumActivity is the Nifty one: the F&O prices, status and days
 * left; Buy Now opens FOCheckoutActivity with FOMONTHLY, FOQUARTERLY or FOYEARLY.
 */
public class FOPremiumActivity extends NiftyPremiumActivity {

    @Override
    protected String[] planPrices(ItemRegisterUser user) {
        return new String[]{user.getFo_monthly(), user.getFo_quarterly(), user.getFo_yearly()};
    }

    @Override
    protected String planExpiry(ItemRegisterUser user) {
        return user.getFo_expiry();
    }

    @Override
    protected String planStatus(ItemRegisterUser user) {
        return user.getFo_status();
    }

    @Override
    protected Class<?> checkoutScreen() {
        return FOCheckoutActivity.class;
    }

    @Override
    protected String planType() {
        return "FO";
    }
}
