/*
 * Walks each plan purchase the way a non-member makes it: home tile, terms screen accepted, plan
 * screen, monthly option, buy, then checkout. There the payment request comes back unpaid and the
 * plan stays off. It then feeds the checkout a success answer through onTransactionResponse, once
 * with the checksum the unpaid round stored and once forged, and checks which one activates the
 * plan. It also covers checkout field checks, a member's days left and renew option, and the
 * menu's chat link.
 */
package com.teldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teldedex.activity.FOCheckoutActivity;
import com.teldedex.activity.FOTipsActivity;
import com.teldedex.activity.MainActivity;
import com.teldedex.activity.MembershipActivity;
import com.teldedex.activity.MembershipCheckoutActivity;
import com.teldedex.activity.NiftyPremiumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

/** Plans and payments: each plan's purchase from the home tile through the Paytm stand-in, and Paytm's answers. */
public class PlansTest extends AppTestCase {

    /**
     * Resolves the activity class from the intent's class name, so a chain of screens can be
     * followed without naming each screen in code.
     */
    private static Activity build(Intent i) throws Exception {
        return Robolectric.buildActivity(Class.forName(cls(i)).asSubclass(Activity.class), i)
                .setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity home() throws Exception {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad view turning visible is the signal that start-up has finished before the caller
        // taps anything.
        waitFor(() -> main.findViewById(R.id.adView).getVisibility() == View.VISIBLE);
        return main;
    }

    private static FOCheckoutActivity checkout(Class<? extends FOCheckoutActivity> c, String type) throws Exception {
        signIn(newMobile());
        // Skips the plan screens and opens the checkout directly with the plan code. The class
        // bound guarantees the cast to FOCheckoutActivity holds.
        return (FOCheckoutActivity) build(new Intent(RuntimeEnvironment.getApplication(), c).putExtra("type", type));
    }

    /** Pays through the stand-in, which answers unpaid. */
    private static void payUnpaid(Activity c) throws Exception {
        type(c, R.id.et_email, "asha@example.com");
        click(c, R.id.btn_payment);
        // The payment request runs off the main thread, so the test waits for the failure toast
        // rather than asserting at once.
        waitFor(() -> "Transaction failed".equals(latestToast()));
    }

    /** A non-member's path from the home tile to the unpaid checkout. */
    private static void buy(int tile, String type, String price) throws Exception {
        signIn(newMobile());
        Activity a = home();
        click(a, tile);
        Intent i = nextStarted(a);
        // The membership tile opens its plan screen directly. The other tiles first show terms,
        // which must be loaded and ticked before proceeding, and proceeding finishes the terms
        // screen.
        if (tile != R.id.layout_membership) {
            assertEquals("1", i.getStringExtra("flag"));
            final Activity terms = build(i);
            waitFor(() -> terms.findViewById(R.id.webView).getVisibility() == View.VISIBLE);
            ((CheckBox) terms.findViewById(R.id.cb_tnc)).setChecked(true);
            click(terms, R.id.btn_proceed_to_nifty);
            assertTrue(terms.isFinishing());
            i = nextStarted(terms);
        }
        a = build(i);
        click(a, R.id.rb_monthly);
        click(a, R.id.btn_buy_now);
        i = nextStarted(a);
        assertEquals(type, i.getStringExtra("type"));
        Activity c = build(i);
        // The total reads with one decimal place, for example "1499.0" for the FO monthly plan.
        assertEquals(price, text(c, R.id.tv_order_total));
        payUnpaid(c);
    }

    @Test
    public void foPurchaseUnpaidKeepsNoPlan() throws Exception {
        buy(R.id.layout_fo_premium, "FOMONTHLY", "1499.0");
        assertEquals("0", storedUser().getFo_status());
    }

    @Test
    public void niftyPurchaseUnpaidKeepsNoPlan() throws Exception {
        buy(R.id.layout_nifty, "NIFTYMONTHLY", "999.0");
        assertEquals("0", storedUser().getNiftyStatus());
    }

    @Test
    public void shortTermPurchaseUnpaidKeepsNoPlan() throws Exception {
        buy(R.id.layout_short_term, "STCMONTHLY", "799.0");
        assertEquals("0", storedUser().getStcStatus());
    }

    @Test
    public void membershipPurchaseUnpaidKeepsNoPlan() throws Exception {
        buy(R.id.layout_membership, "ADSMONTHLY", "99.0");
        assertEquals("0", storedUser().getMembershipStatus());
    }

    @Test
    public void checkoutChecksFields() throws Exception {
        FOCheckoutActivity c = checkout(FOCheckoutActivity.class, "FOMONTHLY");
        // Clicking with no input gives the required-fields toast. "x@" then passes that check but
        // fails the email check.
        click(c, R.id.btn_payment);
        assertEquals("All fields are required.", latestToast());
        type(c, R.id.et_email, "x@");
        click(c, R.id.btn_payment);
        assertEquals("Please enter valid email", latestToast());
    }

    /** Plays Paytm's paid answer after the unpaid round set the order and checksum; returns the dialog's started intent. */
    private static Intent paid(FOCheckoutActivity c, final String service) throws Exception {
        payUnpaid(c);
        // The private checksumHash holds the value the unpaid round stored. Echoing it back is
        // what lets the success answer pass, which the forged test contrasts.
        Field f = FOCheckoutActivity.class.getDeclaredField("checksumHash");
        f.setAccessible(true);
        Bundle b = new Bundle();
        b.putString("STATUS", "TXN_SUCCESS");
        b.putString("CHECKSUMHASH", (String) f.get(c));
        c.onTransactionResponse(b);
        // The dialog appears after the activation request completes. Its message naming the
        // service identifies it as this purchase's dialog.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && String.valueOf(shadowOf(d).getMessage()).contains(service);
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(c);
    }

    @Test
    public void paidAnswerActivatesThePlan() throws Exception {
        // A monthly plan is expected to end 30 days from today.
        String end = LocalDate.now().plusDays(30).toString();
        Intent next = paid(checkout(FOCheckoutActivity.class, "FOMONTHLY"), "F/O Premium");
        assertEquals("1", storedUser().getFo_status());
        assertEquals(end, storedUser().getFo_expiry());
        assertEquals(FOTipsActivity.class.getName(), cls(next));
        // With the plan now active, the tips screen stays open instead of redirecting to terms and
        // finishing.
        assertFalse(build(next).isFinishing());

        next = paid(checkout(MembershipCheckoutActivity.class, "ADSMONTHLY"), "Ad-free Membership");
        assertEquals("1", storedUser().getMembershipStatus());
        assertEquals(end, storedUser().getMembershipExpiryDate());
        assertEquals(MainActivity.class.getName(), cls(next));
    }

    @Test
    public void forgedChecksumIsRefused() throws Exception {
        FOCheckoutActivity c = checkout(FOCheckoutActivity.class, "FOMONTHLY");
        payUnpaid(c);
        // payUnpaid already showed "Transaction failed". Without this reset, that old toast would
        // satisfy the wait below.
        ShadowToast.reset();
        Bundle b = new Bundle();
        b.putString("STATUS", "TXN_SUCCESS");
        b.putString("CHECKSUMHASH", "forged");
        c.onTransactionResponse(b);
        waitFor(() -> "Transaction failed".equals(latestToast()));
        assertEquals("0", storedUser().getFo_status());
    }

    @Test
    public void memberSeesDaysLeftAndCanRenew() throws Exception {
        grantPlan(signIn(newMobile()).getId(), "NIFTYMONTHLY");
        // Opening home lets the session check store the granted plan before the premium screen
        // reads it.
        home();
        Activity a = Robolectric.buildActivity(NiftyPremiumActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_member).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_non_member).getVisibility());
        // A monthly plan granted today shows "30 days" left.
        assertEquals("30 days", text(a, R.id.tv_expiry_days));
        click(a, R.id.tv_renew);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_non_member).getVisibility());
    }

    @Test
    public void menuOpensWhatsApp() throws Exception {
        signIn(newMobile());
        Activity a = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.whatsapp);
        Intent i = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", i.getDataString());
    }
}
