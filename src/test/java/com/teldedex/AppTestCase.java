package com.teldedex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import api.ApiServer;
import com.squareup.picasso.PicassoProvider;
import com.teldedex.activity.LoginActivity;
import com.teldedex.app.AppController;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemRegisterUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app under Robolectric against the API stand-in (stubs/api), started once in-process on
 * the port of the base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ApiServer server;
    private static final AtomicInteger mobiles = new AtomicInteger(1000);

    @BeforeClass
    public static void startServer() throws Exception {
        // Another test run on this machine may hold the port for a while: wait for it.
        for (int wait = 0; server == null; wait++) {
            try {
                server = ApiServer.start(8089);
            } catch (java.net.BindException e) {
                if (wait == 300)
                    throw e;
                Thread.sleep(1000);
            }
        }
    }

    @Before
    public void resetApp() throws Exception {
        // SessionManager keeps the first Context it is given; each test has a new Application.
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds, as the network answers arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A mobile number no other test uses, so the stand-in's state does not leak between tests. */
    protected static String newMobile() {
        return "98765" + String.format(Locale.US, "%05d", mobiles.incrementAndGet());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static ItemRegisterUser storedUser() {
        return SessionManager.getInstance(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    protected static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** Signs in through LoginActivity with the OTP that the stand-in sent, as a user does. */
    protected static ItemRegisterUser signIn(String mobile) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, "Asha");
        type(login, R.id.et_mobile, mobile);
        click(login, R.id.btn_send_otp);
        waitFor(() -> login.findViewById(R.id.layout_verify).getVisibility() == View.VISIBLE);
        type(login, R.id.et_otp, server.sentOtp(mobile));
        ((CheckBox) login.findViewById(R.id.cb_tnc)).setChecked(true);
        click(login, R.id.btn_verify);
        waitFor(() -> storedUser() != null && mobile.equals(storedUser().getMobile()));
        // Robolectric records every start app-wide, newest first: drop the sign-in's own.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return storedUser();
    }

    /** Records a paid transaction for the user at the stand-in, as a checkout does after Paytm. */
    protected static void grantPlan(String userId, String packageType) throws Exception {
        AppController app = AppController.getInstance();
        if (packageType.startsWith("FO"))
            app.getApiEndpoint().updateFOMembership(userId, "T1", "1", "paid", packageType, today(), "0").execute();
        else if (packageType.startsWith("NIFTY"))
            app.getApiEndpoint().updateNiftyMembership(userId, "T1", "1", "paid", packageType, today(), "0").execute();
        else if (packageType.startsWith("STC"))
            app.getApiEndpoint().updateSTCMembership(userId, "T1", "1", "paid", packageType, today(), "0").execute();
        else
            app.getApiEndpoint().updateMembership(userId, "T1", "1", "paid", packageType, today(), "0").execute();
    }
}
