/*
 * Drives MainActivity under Robolectric, with an optional "type" extra in the launch intent, and
 * checks what the home screen does on start. It covers the session request that refreshes or
 * rejects the stored user, routing by type, the forced-update dialog driven by Remote Config
 * defaults, the banner pager, ad visibility and where each tile leads. It also starts the FCM
 * messaging service with message extras and follows the posted notification's tap intent through
 * SplashActivity back to home. Tests first sign in a fresh mobile, so the stored user each test
 * inspects comes from that sign-in.
 */
package com.teldedex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldedex.activity.*;
import com.teldedex.app.AppController;
import com.teldedex.app.ApiEndpoint;
import com.teldedex.app.ForceUpdateChecker;
import com.teldedex.app.SessionManager;
import com.teldedex.fcm.MyFirebaseMessagingService;
import com.teldedex.model.ItemRegisterUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** Home and push messages: MainActivity's session check, routing, update check, slider, ad, tiles; FCM messages. */
public class HomeTest extends AppTestCase {

    /**
     * Adds "type" only when it is non-null, so home(null) matches a plain launch. setup() runs
     * create, start and resume, so onCreate's session request and update check have already begun
     * when the activity is returned.
     */
    private static MainActivity home(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (type != null)
            i.putExtra("type", type);
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }


    /**
     * The one-element array lets the lambda hand its result out, because a local captured by a
     * lambda must be effectively final. The loop waits until the activity has started something
     * and returns that intent.
     */
    private static Intent started(MainActivity main) throws Exception {
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = nextStarted(main)) != null);
        return n[0];
    }

    /**
     * Runs the tasks queued on the main looper, so work posted by a dialog button (starting an
     * activity, finishing) has happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void refusedSessionSendsToLogin() throws Exception {
        ItemRegisterUser u = signIn(newMobile());
        // With the stored mobile changed to one the server has no account for, the session check
        // fails. The test expects a "User not found" toast, the stored user cleared, login started
        // and home finishing.
        u.setMobile("9000000000");
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(u);
        MainActivity main = home(null);
        Intent i = started(main);
        assertEquals(LoginActivity.class.getName(), cls(i));
        assertEquals("User not found", latestToast());
        assertNull(storedUser());
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionSetsPlanStatusesByEndDate() throws Exception {
        String id = signIn(newMobile()).getId();
        ApiEndpoint api = AppController.getInstance().getApiEndpoint();
        LocalDate now = LocalDate.parse(today());
        // FO is given an end 31 days back and Nifty 30 days back. The assertions show the stored
        // expiry lands 30 days after that date. For Nifty that is today, and the status is "1", so
        // a plan expiring today still counts as active. For FO it is yesterday, and the status is
        // "0".
        api.updateFOMembership(id, "T", "1", "c", "FOMONTHLY", now.minusDays(31).toString(), "0").execute();
        api.updateNiftyMembership(id, "T", "1", "c", "NIFTYMONTHLY", now.minusDays(30).toString(), "0").execute();
        home(null);
        // Nifty turning "1" is the sign that the session response has been stored. The remaining
        // fields are then read from that same stored user.
        waitFor(() -> storedUser().getNiftyStatus().equals("1"));
        assertEquals(today(), storedUser().getNiftyExpiry());
        assertEquals(now.minusDays(1).toString(), storedUser().getFo_expiry());
        assertEquals("0", storedUser().getFo_status());
    }

    @Test
    public void typeExtraRoutesANonMember() throws Exception {
        signIn(newMobile());
        String[][] routes = {{"1", "EquityActivity"}, {"2", "FOTermsActivity"}, {"3", "NiftyTermActivity"},
                {"4", "ShortTermActivity"}, {"5", "NotificationActivity"}};
        for (String[] r : routes) {
            Intent i = started(home(r[0]));
            assertEquals(r[0], "com.teldedex.activity." + r[1], cls(i));
            // Types are single characters, so contains matches exactly 2, 3 or 4. Only those terms
            // screens carry flag "1".
            if ("234".contains(r[0]))
                assertEquals("1", i.getStringExtra("flag"));
        }
    }

    @Test
    public void typeTwoRoutesAnFOMemberToTips() throws Exception {
        // With an active FO plan, type 2 skips the terms screen that a non-member gets.
        grantPlan(signIn(newMobile()).getId(), "FOMONTHLY");
        assertEquals(FOTipsActivity.class.getName(), cls(started(home("2"))));
    }

    /**
     * Sets update-required to true and the given remote version as Remote Config defaults, which
     * ForceUpdateChecker reads. In the test below, "1.0" raises no dialog and "2.0" does.
     */
    private static void remoteVersion(String version) {
        Map<String, Object> m = new HashMap<>();
        m.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, true);
        m.put(ForceUpdateChecker.KEY_CURRENT_VERSION, version);
        FirebaseRemoteConfig.getInstance().setDefaults(m);
    }

    @Test
    public void forcedUpdateAsksForTheNewVersion() throws Exception {
        signIn(newMobile());
        // Clears dialogs left by earlier tests, so the null check only sees one raised here.
        ShadowAlertDialog.reset();
        remoteVersion("1.0");
        home(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        remoteVersion("2.0");
        MainActivity main = home(null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(d).getTitle().toString());
        // The positive button must open the store page with ACTION_VIEW. idle() lets the posted
        // start happen before nextStarted reads it.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent i = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.teldedex", i.getDataString());
        // The same dialog's negative button finishes home, so declining the update closes the
        // app's main screen.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void sliderShowsFourBanners() throws Exception {
        signIn(newMobile());
        ViewPager pager = home(null).findViewById(R.id.pager);
        PagerAdapter a = pager.getAdapter();
        // instantiateItem is called directly with the pager as container, so each of the four
        // pages is built even though the pager shows only one.
        assertEquals(4, a.getCount());
        for (int p = 0; p < 4; p++)
            assertNotNull(((ImageView) ((View) a.instantiateItem(pager, p)).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void bannerAdOnlyWithoutAdFreeMembership() throws Exception {
        signIn(newMobile());
        MainActivity main = home(null);
        // A free user's ad view turns visible once loading finishes.
        waitFor(() -> main.findViewById(R.id.adView).getVisibility() == View.VISIBLE);

        // Signing in a second new mobile replaces the stored user. That user holds the ad-free
        // plan.
        grantPlan(signIn(newMobile()).getId(), "ADSMONTHLY");
        MainActivity paid = home(null);
        // The ad view may only be checked after the session has stored membership status "1".
        // Checked earlier, it could still show the free user's state.
        waitFor(() -> storedUser().getMembershipStatus().equals("1"));
        assertEquals(View.GONE, paid.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        signIn(newMobile());
        MainActivity main = home(null);
        Object[][] tiles = {{R.id.layout_equity, EquityActivity.class}, {R.id.layout_fo_premium, FOTermsActivity.class},
                {R.id.layout_nifty, NiftyTermActivity.class}, {R.id.layout_short_term, ShortTermActivity.class},
                {R.id.layout_notification, NotificationActivity.class}, {R.id.layout_expert_view, ExpertViewActivity.class},
                {R.id.layout_result, AllResultsActivity.class}, {R.id.layout_membership, MembershipActivity.class},
                {R.id.layout_more, MoreActivity.class}};
        // Each click's intent is consumed by nextStarted before the next click, so each assertion
        // sees only the tile just pressed.
        for (Object[] t : tiles) {
            click(main, (Integer) t[0]);
            assertEquals(((Class<?>) t[1]).getName(), cls(nextStarted(main)));
        }
    }

    @Test
    public void pushPostsANotificationThatOpensSplashWithItsType() throws Exception {
        signIn(newMobile());
        Context app = RuntimeEnvironment.getApplication();
        Intent msg = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("title", "Nifty tip").putExtra("body", "Buy above 100").putExtra("type", "3");
        // The message arrives as intent extras, and the service runs on a start command.
        Robolectric.buildService(MyFirebaseMessagingService.class, msg).create().startCommand(0, 1);
        // The notification is looked up by id 3, the same as the message type "3". The second
        // message with type "2" is found under id 2, so the id follows the type.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        assertEquals("Nifty tip", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Buy above 100", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The PendingIntent's saved intent shows where a tap leads: SplashActivity, carrying the
        // type.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), cls(tap));
        assertEquals("3", tap.getStringExtra("type"));
        msg.putExtra("type", "2");
        Robolectric.buildService(MyFirebaseMessagingService.class, msg).create().startCommand(0, 2);
        Notification fo = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("2", shadowOf(fo.contentIntent).getSavedIntent().getStringExtra("type"));

        // Building Splash from the tap intent checks that the type reaches MainActivity, the last
        // step of the push route.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), cls(next));
        assertEquals("3", next.getStringExtra("type"));
    }
}
