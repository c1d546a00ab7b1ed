package com.teldedex.activity;

import com.teldedex.app.AppController;

import retrofit2.Call;

/**
 * The F&O terms and conditions, as NiftyTermActivity shows the Nifty ones; proceeding opens
 * FOPremiumActivity.
 */
public class FOTermsActivity extends NiftyTermActivity {

    @Override
    protected String termsTitle() {
        return "F&O T&C";
    }

    @Override
    protected Call<String> termsCall() {
        return AppController.getInstance().getApiEndpoint().getFOTnC();
    }

    @Override
    protected Class<?> planScreen() {
        return FOPremiumActivity.class;
    }
}
