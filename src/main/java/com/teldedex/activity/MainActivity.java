/*
 * Main home screen. On creation it starts a forced-update check, wires nine tile click listeners
 * and builds a banner pager that advances on its own. It then checks the stored session with the
 * server. A successful check rebuilds the user record, working out each plan's active flag from
 * its expiry date. It saves the record, may show a banner ad, and may jump to a screen named by
 * the launching intent's "type" extra; a rejected session clears stored data and returns to login.
 * Tile clicks later read the saved flags to choose between a tips screen and a terms screen, and a
 * Timer started in onStart advances the pager every five seconds until onStop cancels it.
 */
package com.teldedex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.teldedex.R;
import com.teldedex.adapter.SliderAdapter;
import com.teldedex.app.AppController;
import com.teldedex.app.AppUtils;
import com.teldedex.app.ForceUpdateChecker;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemRegisterUser;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ForceUpdateChecker.OnUpdateNeededListener {

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper; timer
     * tasks run on a background thread and use it to move pager changes onto the UI thread.
     */
    final Handler handler = new Handler();
    /**
     * Nulled in onStop and replaced in onStart, because a cancelled Timer cannot schedule new
     * tasks.
     */
    Timer swipeTimer = new Timer();
    private Context context;
    private LinearLayout layout_equity, layout_fo_premium, layout_notification, layout_expert_view, layout_more, layout_result,
            layout_membership, layout_short_term;
    private AdView mAdView;
    private ViewPager mPager;
    /**
     * Static, so the slide position is shared by every instance of this activity and survives
     * recreation; it runs from 0 up to BANNERS.length and is wrapped back to 0 inside the Update
     * runnable.
     */
    private static int currentPage = 0;
    /**
     * Image names handed to SliderAdapter; their count is also the wrap point for currentPage.
     */
    private final static String[] BANNERS = new String[]{
            "banner_1.png",
            "banner_2.png",
            "banner_3.png",
            "banner_4.png"
    };
    /**
     * Filled from BANNERS in initSlider and given to the pager adapter.
     */
    private ArrayList<String> bannerList = new ArrayList<String>();
    private LinearLayout layout_nifty;
    /**
     * Empty until getTheToken finds a token; sent as the device identifier in the session check.
     */
    private String fcmID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The result arrives through onUpdateNeeded on this activity; the same check runs again on
        // every onResume.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
        context = this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(getString(R.string.app_name));
        }
        // Views and the slider must be set up before the session check, because its asynchronous
        // reply can show the ad view and start other screens.
        initView();
        checkSession();

    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue.")
                .setCancelable(false)
                .setPositiveButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(updateUrl);
                            }
                        }).setNegativeButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Opens the update URL with ACTION_VIEW in a new task, so whichever app handles that URL is
     * started outside this activity's task.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns early, with no retry, when the network is down or no API endpoint is configured. If
     * no token can be read yet, the request is still sent with an empty token. Only the mobile
     * number and token go to the server; the reply is handled by parseResponse.
     */
    private void checkSession() {
        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showToast(context, getString(R.string.no_internet));
            return;
        }
        if (AppController.getInstance().getApiEndpoint() == null) {
            return;
        }
        if (fcmID == null || fcmID.equalsIgnoreCase("")) {
            getTheToken();
        }
        // The session is checked for the stored mobile number and this device's token.
        String mobile = SessionManager.getInstance(context).getUserInfo().getMobile();
        // The call is enqueued, so this method returns at once and the reply is handled in the
        // callback below.
        Call<String> call = AppController.getInstance().getApiEndpoint().checkUserSession(mobile, fcmID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Only a successful reply with a body is parsed; any exception thrown while
                    // parsing or navigating is caught here and only printed.
                    if (response.isSuccessful() && response.body() != null) {

                        parseResponse(response.body());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable th) {
                // On a network failure only a log line is written, and the previously saved user
                // info stays in use.
                Log.d("fino", "onFailure: " + th.getMessage());
            }
        });
    }

    /**
     * Reads the instance ID token into fcmID; while none has been generated yet, fcmID is left
     * empty and the next session check reads it again.
     */
    private void getTheToken() {
        // May return null until a token has been generated; null is turned into the empty string
        // so the checks elsewhere stay uniform.
        fcmID = FirebaseInstanceId.getInstance().getToken();
        if (fcmID == null || fcmID.equalsIgnoreCase("")) {
            fcmID = "";
        }
    }

    /**
     * When status is "1", the first entry of user_details is read. Each key is read with
     * getString, so a missing key throws JSONException, which the outer catch swallows: nothing is
     * saved and no navigation happens. Any other status logs the user out.
     */
    private void parseResponse(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String status = object.getString("status");
            if (status.equalsIgnoreCase("1")) {
                JSONArray jsonArray = object.getJSONArray("user_details");

                JSONObject obj = jsonArray.getJSONObject(0);
                String user_id = obj.getString("user_id");

                ItemRegisterUser user = new ItemRegisterUser();
                user.setId(user_id);
                user.setName(obj.getString("name"));
                user.setMobile(obj.getString("mobile"));
                user.setMembership_id(obj.getString("membership_id"));

                // A membership id of "0" means no membership, so expiry is blank and status "0".
                // Otherwise the end_date string is stored and compared with today.
                if (obj.getString("membership_id").equalsIgnoreCase("0")) {
                    user.setMembershipExpiryDate("");
                    user.setMembershipStatus("0");
                } else {
                    user.setMembershipExpiryDate(obj.getString("end_date"));
                    try {
                        String expiry = obj.getString("end_date");
                        // Today is formatted as yyyy-MM-dd and parsed back, which sets its time to
                        // midnight. It can then be compared with end_date, which is also parsed to
                        // midnight.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat todaySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = todaySdf.format(new Date());
                        Date today = sdf.parse(currentDate);
                        Date endDate = sdf.parse(expiry);
                        // Because both dates are at midnight, a plan whose end_date equals today's
                        // date gives equal Dates, so after() is false and status is "1". From the
                        // next day on, after() is true and status becomes "0".
                        if (today.after(endDate)) {
                            user.setMembershipStatus("0");
                        } else {
                            user.setMembershipStatus("1");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                // The premium plan follows the same rule: premium_id "0" blanks fo_expiry and sets
                // status "0", otherwise fo_expiry is compared day by day with today.
                user.setFoMemberId(obj.getString("premium_id"));
                //set f and o expiry and status
                if (obj.getString("premium_id").equalsIgnoreCase("0")) {
                    user.setFo_expiry("");
                    user.setFo_status("0");
                } else {
                    user.setFo_expiry(obj.getString("fo_expiry"));
                    try {
                        String expiry = obj.getString("fo_expiry");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat todaySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = todaySdf.format(new Date());
                        Date today = sdf.parse(currentDate);
                        Date endDate = sdf.parse(expiry);
                        if (today.after(endDate)) {
                            user.setFo_status("0");
                        } else {
                            user.setFo_status("1");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                //set nifty expiry and status
                user.setNiftyMemberId(obj.getString("nifty_member_id"));
                // Same expiry rule as above, applied to nifty_member_id and nifty_expiry.
                if (obj.getString("nifty_member_id").equalsIgnoreCase("0")) {
                    user.setNiftyExpiry("");
                    user.setNiftyStatus("0");
                } else {
                    user.setNiftyExpiry(obj.getString("nifty_expiry"));
                    try {
                        String expiry = obj.getString("nifty_expiry");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat todaySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = todaySdf.format(new Date());
                        Date today = sdf.parse(currentDate);
                        Date endDate = sdf.parse(expiry);
                        if (today.after(endDate)) {
                            user.setNiftyStatus("0");
                        } else {
                            user.setNiftyStatus("1");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                //set stc expiry and status
                user.setStcMemberId(obj.getString("stc_member_id"));
                // Same expiry rule again, applied to stc_member_id and stc_expiry.
                if (obj.getString("stc_member_id").equalsIgnoreCase("0")) {
                    user.setStcExpiry("");
                    user.setStcStatus("0");
                } else {
                    user.setStcExpiry(obj.getString("stc_expiry"));
                    try {
                        String expiry = obj.getString("stc_expiry");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat todaySdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String currentDate = todaySdf.format(new Date());
                        Date today = sdf.parse(currentDate);
                        Date endDate = sdf.parse(expiry);
                        if (today.after(endDate)) {
                            user.setStcStatus("0");
                        } else {
                            user.setStcStatus("1");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                user.setCreatedDate(obj.getString("created_date"));

                // The key is read exactly as the server sends it, "whatsaap".
                user.setWhatsapp_number(obj.getString("whatsaap"));
                user.setAds_monthly(obj.getString("ads_monthly"));
                user.setAds_yearly(obj.getString("ads_yearly"));
                user.setFo_monthly(obj.getString("fo_monthly"));
                user.setFo_quarterly(obj.getString("fo_quarterly"));
                user.setFo_yearly(obj.getString("fo_yearly"));
                user.setNiftyMonthly(obj.getString("nifty_monthly"));
                user.setNiftyQuarterly(obj.getString("nifty_quarterly"));
                user.setNiftyYearly(obj.getString("nifty_yearly"));
                user.setStcMonthly(obj.getString("stc_monthly"));
                user.setStcQuarterly(obj.getString("stc_quarterly"));
                user.setStcYearly(obj.getString("stc_yearly"));

                // Saved before routing, because the routing below and the tile clicks read the
                // statuses back through SessionManager.
                SessionManager.getInstance(context).saveUserInfo(user);
                // When ads are not shown, mAdView stays null, which is why the lifecycle methods
                // check it before use.
                if (AppUtils.isShowAds(context)) {
                    showAds();
                }

                //send to respective screen
                if (getIntent().hasExtra("type")) {
                    // "1" opens equity and "5" opens notifications directly. "2", "3" and "4" open
                    // the premium, nifty or short-term tips screen when that saved status is "1",
                    // and otherwise the matching terms screen with flag "1". Any other value opens
                    // nothing. The checks are separate ifs, but the values differ, so at most one
                    // of them matches.
                    String type = getIntent().getStringExtra("type");
                    if (type.equalsIgnoreCase("1")) {
                        startActivity(new Intent(this, EquityActivity.class));
                    }
                    if (type.equalsIgnoreCase("2")) {
                        if (SessionManager.getInstance(context).getUserInfo().getFo_status().equalsIgnoreCase("1")) {
                            startActivity(new Intent(this, FOTipsActivity.class));
                        } else {
                            Intent intent = new Intent(this, FOTermsActivity.class);
                            intent.putExtra("flag", "1");
                            startActivity(intent);
                        }
                    }
                    if (type.equalsIgnoreCase("3")) {
                        if (SessionManager.getInstance(context).getUserInfo().getNiftyStatus().equalsIgnoreCase("1")) {
                            startActivity(new Intent(this, NiftyTipActivity.class));
                        } else {
                            Intent intent = new Intent(this, NiftyTermActivity.class);
                            intent.putExtra("flag", "1");
                            startActivity(intent);
                        }
                    }
                    if (type.equalsIgnoreCase("4")) {
                        if (SessionManager.getInstance(context).getUserInfo().getStcStatus().equalsIgnoreCase("1")) {
                            startActivity(new Intent(this, ShortTermTipActivity.class));
                        } else {
                            Intent intent = new Intent(this, ShortTermActivity.class);
                            intent.putExtra("flag", "1");
                            startActivity(intent);
                        }
                    }
                    if (type.equalsIgnoreCase("5")) {
                        startActivity(new Intent(this, NotificationActivity.class));
                    }
                }

            } else {
                // On a rejected session the server's message is shown and the stored session is
                // cleared. Login then starts in a fresh task, so this screen cannot be reached
                // with Back, and this activity finishes.
                AppUtils.showToast(context, object.getString("message"));
                SessionManager.getInstance(context).clearData();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the ad view visible, attaches a listener whose callbacks do nothing extra, and loads
     * one default request.
     */
    private void showAds() {
        mAdView = findViewById(R.id.adView);
        mAdView .setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        mAdView.loadAd(adRequest);
    }


    /**
     * Each tile listed here needs a matching case in onClick; a tile without one does nothing when
     * tapped.
     */
    private void initView() {
        layout_equity = findViewById(R.id.layout_equity);
        layout_fo_premium = findViewById(R.id.layout_fo_premium);
        layout_notification = findViewById(R.id.layout_notification);
        layout_expert_view = findViewById(R.id.layout_expert_view);
        layout_more = findViewById(R.id.layout_more);
        layout_result = findViewById(R.id.layout_result);
        layout_membership = findViewById(R.id.layout_membership);
        layout_short_term = findViewById(R.id.layout_short_term);
        layout_nifty = findViewById(R.id.layout_nifty);


        layout_equity.setOnClickListener(this);
        layout_fo_premium.setOnClickListener(this);
        layout_notification.setOnClickListener(this);
        layout_expert_view.setOnClickListener(this);
        layout_more.setOnClickListener(this);
        layout_result.setOnClickListener(this);
        layout_membership.setOnClickListener(this);
        layout_short_term.setOnClickListener(this);
        layout_nifty.setOnClickListener(this);

        initSlider();


    }

    /**
     * The Update runnable wraps before it moves: with four banners it shows pages 0, 1, 2 and 3,
     * then sees currentPage equal to 4, resets it to 0 and shows page 0 again. On a fresh start
     * the first tick shows page 0, which is already visible, so the first visible swipe comes on
     * the second tick.
     */
    private void initSlider() {
        for (int i = 0; i < BANNERS.length; i++)
            bannerList.add(BANNERS[i]);


        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new SliderAdapter(context, bannerList));

        CircleIndicator indicator = findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        Update = new Runnable() {
            public void run() {
                if (currentPage == BANNERS.length) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
    }

    /**
     * Assigned in initSlider during onCreate, which always runs before onStart schedules the timer
     * that posts it.
     */
    Runnable Update;

    @Override
    protected void onStart() {
        super.onStart();

        // On the first start the timer from the field initializer is used; after an onStop a new
        // one is created here.
        if (swipeTimer == null)
            swipeTimer = new Timer();
        // The first run comes after 5000 ms and then every 5000 ms. Each run only posts Update to
        // the main-thread handler, because the pager must not be touched from the timer thread.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // cancel stops future runs, and nulling the field makes onStart create a new Timer, since
        // a cancelled one cannot be reused.
        swipeTimer.purge();
        swipeTimer.cancel();
        swipeTimer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null)
            mAdView.resume();

        // Runs the update check again each time the screen returns to the foreground, including
        // after coming back from the store page.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and destroyed before super.onDestroy, and only
        // when showAds has created it.
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Equity, notifications, expert view, more, results and membership open directly. Premium,
        // short term and nifty check the status saved by the last successful session check: "1"
        // opens the tips screen, and anything else opens the terms screen with flag "1". Before
        // the first check completes, whatever was stored earlier is used.
        switch (v.getId()) {
            case R.id.layout_equity:
                startActivity(new Intent(this, EquityActivity.class));
                break;
            case R.id.layout_fo_premium:
                if (SessionManager.getInstance(context).getUserInfo().getFo_status().equalsIgnoreCase("1")) {
                    startActivity(new Intent(this, FOTipsActivity.class));
                } else {
                    Intent intent = new Intent(this, FOTermsActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }
                break;
            case R.id.layout_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.layout_expert_view:
                startActivity(new Intent(this, ExpertViewActivity.class));
                break;
            case R.id.layout_more:
                startActivity(new Intent(this, MoreActivity.class));
                break;
            case R.id.layout_result:
                startActivity(new Intent(this, AllResultsActivity.class));
                break;
            case R.id.layout_membership:
                startActivity(new Intent(this, MembershipActivity.class));
                break;
            case R.id.layout_short_term:
                if (SessionManager.getInstance(context).getUserInfo().getStcStatus().equalsIgnoreCase("1")) {
                    startActivity(new Intent(this, ShortTermTipActivity.class));
                } else {
                    Intent intent = new Intent(this, ShortTermActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }
                break;

            case R.id.layout_nifty:
                if (SessionManager.getInstance(context).getUserInfo().getNiftyStatus().equalsIgnoreCase("1")) {
                    startActivity(new Intent(this, NiftyTipActivity.class));
                } else {
                    Intent intent = new Intent(this, NiftyTermActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }
                break;

        }
    }
}
