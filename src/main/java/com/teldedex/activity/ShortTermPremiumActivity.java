package com.teldedex.activity;

import com.teldedex.model.ItemRegisterUser;

/**
 * The short-term plan screen, as NiftyPremiumActivity is the Nifty one: the short-term prices,
 * status and days left; Buy Now opens ShortTermCheckoutActivity with STCMONTHLY, STCQUARTERLY or
 * STCYEARLY.
 */
public class ShortTermPremiumActivity extends NiftyPremiumActivity {

    @Override
    protected String[] planPrices(ItemRegisterUser user) {
        return new String[]{user.getStcMonthly(), user.getStcQuarterly(), user.getStcYearly()};
    }

    @Override
    protected String planExpiry(ItemRegisterUser user) {
        return user.getStcExpiry();
    }

    @Override
    protected String planStatus(ItemRegisterUser user) {
        return user.getStcStatus();
    }

    @Override
    protected Class<?> checkoutScreen() {
        return ShortTermCheckoutActivity.class;
    }

    @Override
    protected String planType() {
        return "STC";
    }
}
