package com.teldedex.activity;

import com.teldedex.app.AppController;

import retrofit2.Call;

/**
 * The short-term terms and conditions, as NiftyTermActivity shows the Nifty ones; proceeding opens
 * ShortTermPremiumActivity.
 */
public class ShortTermActivity extends NiftyTermActivity {

    @Override
    protected String termsTitle() {
        return "Short Term T&C";
    }

    @Override
    protected Call<String> termsCall() {
        return AppController.getInstance().getApiEndpoint().getStcTnC();
    }

    @Override
    protected Class<?> planScreen() {
        return ShortTermPremiumActivity.class;
    }
}
