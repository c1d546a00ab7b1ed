package com.teldedex.activity;

import com.teldedex.app.AppController;
import com.teldedex.model.ItemRegisterUser;

import retrofit2.Call;

/**
 * Lists the F&O premium tips for active F&O members, as NiftyTipActivity lists the Nifty ones;
 * non-members are sent to FOTermsActivity. The menu opens FOPremiumActivity or the read-only terms.
 */
public class FOTipsActivity extends NiftyTipActivity {

    @Override
    protected String tipsTitle() {
        return "F&O Premium Tips";
    }

    @Override
    protected String planStatus(ItemRegisterUser user) {
        return user.getFo_status();
    }

    @Override
    protected Call<String> tipsCall() {
        return AppController.getInstance().getApiEndpoint().getFOTips();
    }

    @Override
    protected Class<?> termsScreen() {
        return FOTermsActivity.class;
    }

    @Override
    protected Class<?> planScreen() {
        return FOPremiumActivity.class;
    }
}
