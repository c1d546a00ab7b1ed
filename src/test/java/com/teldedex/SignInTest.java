/*
 * Drives LoginActivity's OTP sign-in against the server. It checks the order of validations: both
 * fields before sending, the terms box before the OTP. It also covers resend and the terms link, a
 * wrong then a right OTP, and the stored user after success. A last test signs in and opens home
 * while the messaging token is null.
 */
package com.teldedex;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.firebase.iid.FirebaseInstanceId;
import com.teldedex.activity.*;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemRegisterUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Sign-in: LoginActivity's OTP sign-in against the stand-in. */
public class SignInTest extends AppTestCase {

    /**
     * Compares against a count taken before the action, so a new toast is noticed even when its
     * text matches an earlier one.
     */
    private static void waitToast(int shown) throws Exception {
        waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    @Test
    public void emptyNameSendsNoOtp() {
        String m = newMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, m);
        click(login, R.id.btn_send_otp);
        assertEquals("Please enter both the fields", latestToast());
        // Validation stops before any request, so the server recorded no OTP for this mobile.
        assertNull(server.sentOtp(m));
        assertEquals(View.GONE, login.findViewById(R.id.layout_verify).getVisibility());
    }

    @Test
    public void signsInWithTheSentOtp() throws Exception {
        String m = newMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, "Asha");
        type(login, R.id.et_mobile, m);
        click(login, R.id.btn_send_otp);
        waitFor(() -> login.findViewById(R.id.layout_verify).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_otp).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_resend).getVisibility());
        assertNotNull(server.sentOtp(m));

        int shown = ShadowToast.shownToastCount();
        click(login, R.id.tv_resend);
        waitToast(shown);
        assertEquals("OTP sent to " + m, latestToast());

        click(login, R.id.tv_agree_tnc);
        Intent t = nextStarted(login);
        assertEquals(LoginTermsActivity.class.getName(), cls(t));
        LoginTermsActivity terms = Robolectric.buildActivity(LoginTermsActivity.class, t).setup().get();
        assertEquals("Terms & Conditions", terms.getSupportActionBar().getTitle().toString());

        // The OTP is correct, but the unticked terms box is checked first, so verification is
        // refused without reaching the OTP.
        type(login, R.id.et_otp, server.sentOtp(m));
        click(login, R.id.btn_verify);
        assertEquals("Please agree on our terms and conditions", latestToast());

        ((CheckBox) login.findViewById(R.id.cb_tnc)).setChecked(true);
        type(login, R.id.et_otp, "0000");
        shown = ShadowToast.shownToastCount();
        click(login, R.id.btn_verify);
        waitToast(shown);
        assertEquals("Invalid OTP", latestToast());
        // A wrong OTP must leave nothing stored.
        assertNull(storedUser());

        type(login, R.id.et_otp, server.sentOtp(m));
        click(login, R.id.btn_verify);
        waitFor(() -> storedUser() != null);
        ItemRegisterUser u = storedUser();
        assertEquals("Asha", u.getName());
        assertEquals(m, u.getMobile());
        // The four plan statuses joined give "0000", meaning all plans are off for a new user.
        assertEquals("0000", u.getMembershipStatus() + u.getFo_status() + u.getNiftyStatus() + u.getStcStatus());
        assertEquals(MainActivity.class.getName(), cls(nextStarted(login)));
        assertTrue(login.isFinishing());
    }

    @Test
    public void signsInAndOpensHomeBeforeTheMessagingTokenExists() throws Exception {
        // Sets the private token field to null by reflection. The finally block restores the
        // earlier value, so later tests keep it.
        Field token = FirebaseInstanceId.class.getDeclaredField("token");
        token.setAccessible(true);
        Object given = token.get(FirebaseInstanceId.getInstance());
        token.set(FirebaseInstanceId.getInstance(), null);
        try {
            ItemRegisterUser u = signIn(newMobile());
            // A blank created date is refilled by the session check. Waiting for it shows home
            // completed that check without a token and stayed open.
            u.setCreatedDate("");
            SessionManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(u);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> !storedUser().getCreatedDate().isEmpty());
            assertFalse(main.isFinishing());
        } finally {
            token.set(FirebaseInstanceId.getInstance(), given);
        }
    }
}
