/*
 * Reaches each list screen the way a user does: sign in (optionally with a plan granted), open
 * home, wait for the session check, tap the tile. It then lays out the screen's RecyclerView by
 * hand and checks row text and visibility against the server's data. Helpers also rebind a holder
 * to another position, to check that recycled views are reset, and click a holder that sits at no
 * position. One test restarts the server with empty data, then stops it, to check the no-result
 * view. The last covers the More screen's links.
 */
package com.teldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiServer;
import com.teldedex.activity.*;
import com.teldedex.app.SessionManager;
import com.teldedex.model.ItemRegisterUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list screens, reached from the home tiles, show the stand-in's rows (stubs/api/data.txt). */
public class ListsTest extends AppTestCase {

    /** A new user (with the plan, if any) signs in, opens home, waits for the session check (it restores the
     *  blanked created_date) and taps the tile; builds the screen it starts. */
    private static <T extends Activity> T open(Class<T> screen, int tile, String plan) throws Exception {
        ItemRegisterUser u = signIn(newMobile());
        if (plan != null)
            grantPlan(u.getId(), plan);
        // A blank created date, saved locally, is what the session check refills. Waiting for it
        // below makes sure the server's answer, including any plan just granted, is stored before
        // the tile is tapped and routing reads it.
        u.setCreatedDate("");
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(u);
        // No intent is given, so no "type" extra routes the home screen on its own.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !storedUser().getCreatedDate().isEmpty());
        click(main, tile);
        Intent i = nextStarted(main);
        assertEquals(screen.getName(), cls(i));
        return Robolectric.buildActivity(screen, i).setup().get();
    }


    /** Waits for the list, lays it out and returns each row's view. */
    private static List<View> rows(Activity a, int id) throws Exception {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter() != null);
        // Robolectric makes no layout pass by itself, so the list is measured and laid out by
        // hand. The 40000-pixel height lets every row be bound. Without that,
        // findViewHolderForAdapterPosition returns null for rows that fall off screen.
        rv.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 40000);
        List<View> out = new ArrayList<>();
        // The item count is read after layout, so each position has a bound holder to return.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++)
            out.add(rv.findViewHolderForAdapterPosition(p).itemView);
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View r : rows)
            out.add(text(r, id));
        return out;
    }

    private static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    /** Binds row from's holder to row to's tip, as a refreshed list does, and returns its view. */
    @SuppressWarnings("unchecked")
    private static View rebind(Activity a, int id, int from, int to) {
        RecyclerView rv = a.findViewById(id);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(from);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).onBindViewHolder(h, to);
        return h.itemView;
    }

    /** Taps a row that no list position holds, as one being removed. */
    private static void tapRemovedRow(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A freshly created holder is attached to no adapter position. The test only requires this
        // click not to throw.
        rv.getAdapter().onCreateViewHolder(rv, 0).itemView.performClick();
    }

    @Test
    public void equityListsOnlyEquityTips() throws Exception {
        EquityActivity eq = open(EquityActivity.class, R.id.layout_equity, null);
        List<View> r = rows(eq, R.id.recyclerView);
        assertEquals(Arrays.asList("RELIANCE", "TATASTEEL", "INFY", "AXISBANK"), texts(r, R.id.tv_company));
        // The range label depends on each tip's direction. Row 0 reads "Buy Above" and row 1 "Sell
        // Below".
        assertEquals("Buy Above", text(r.get(0), R.id.tv_range_text));
        assertEquals("Sell Below", text(r.get(1), R.id.tv_range_text));
        assertEquals("Done", text(r.get(0), R.id.tv_achieve1));
        assertNotEquals("Done", text(r.get(2), R.id.tv_achieve1));
        // The exit block is hidden for row 0 and shown only for row 3, which carries an exit
        // value.
        assertEquals(View.GONE, vis(r.get(0), R.id.layout_exit));
        assertEquals(View.VISIBLE, vis(r.get(3), R.id.layout_exit));
        assertEquals("1110", text(r.get(3), R.id.tv_exit));
        // Row 0's holder shows "Done". Rebinding it to row 2 must clear that field to "", which
        // shows the adapter resets it rather than leaving the recycled text.
        assertEquals("", text(rebind(eq, R.id.recyclerView, 0, 2), R.id.tv_achieve1));
        tapRemovedRow(eq, R.id.recyclerView);
    }

    @Test
    public void foTipsForMembersTermsForOthers() throws Exception {
        FOTipsActivity fo = open(FOTipsActivity.class, R.id.layout_fo_premium, "FOMONTHLY");
        List<View> r = rows(fo, R.id.recyclerView_nifty);
        assertEquals(Arrays.asList("SBIN", "BANKNIFTY", "TCS"), texts(r, R.id.tv_company));
        // Only the option row (row 1) shows the option block with its strike price.
        assertEquals(View.GONE, vis(r.get(0), R.id.layout_option));
        assertEquals(View.VISIBLE, vis(r.get(1), R.id.layout_option));
        assertEquals("48500", text(r.get(1), R.id.tv_strike_price));
        assertEquals("", text(rebind(fo, R.id.recyclerView_nifty, 1, 0), R.id.tv_achieve2));
        tapRemovedRow(fo, R.id.recyclerView_nifty);
        // Menu items are fed straight to onOptionsItemSelected. The terms item opens terms with
        // flag "0", unlike the "1" a non-member gets from the home tile.
        fo.onOptionsItemSelected(new RoboMenuItem(R.id.plan));
        assertEquals(FOPremiumActivity.class.getName(), cls(nextStarted(fo)));
        fo.onOptionsItemSelected(new RoboMenuItem(R.id.terms));
        Intent terms = nextStarted(fo);
        assertEquals(FOTermsActivity.class.getName(), cls(terms));
        assertEquals("0", terms.getStringExtra("flag"));

        signIn(newMobile());
        // A user without the FO plan who opens the tips screen directly is sent to terms, and the
        // tips screen finishes.
        FOTipsActivity direct = Robolectric.buildActivity(FOTipsActivity.class).setup().get();
        Intent accept = nextStarted(direct);
        assertEquals(FOTermsActivity.class.getName(), cls(accept));
        assertTrue(direct.isFinishing());
        FOTermsActivity t = Robolectric.buildActivity(FOTermsActivity.class, accept).setup().get();
        // The terms page loads before the bottom bar is checked. That bar is the part the accept
        // intent shows.
        waitFor(() -> t.findViewById(R.id.webView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, t.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void niftyTipsForMembers() throws Exception {
        List<View> r = rows(open(NiftyTipActivity.class, R.id.layout_nifty, "NIFTYYEARLY"), R.id.recyclerView_nifty);
        // Rows 1 and 2 are options, and only those carry a strike price.
        assertEquals(Arrays.asList("FUTURE", "OPTION", "OPTION"), texts(r, R.id.tv_instrument_type));
        assertEquals("22400", text(r.get(1), R.id.tv_strike_price));
    }

    @Test
    public void shortTermTipsForMembersTermsToAcceptForOthers() throws Exception {
        List<View> r = rows(open(ShortTermTipActivity.class, R.id.layout_short_term, "STCMONTHLY"), R.id.recyclerView);
        assertEquals(Arrays.asList("HDFCBANK", "ITC", "LT"), texts(r, R.id.tv_company));

        signIn(newMobile());
        // Without the plan, opening the tips screen directly leads to the terms screen with flag
        // "1", the same flag the home tile uses.
        Intent accept = nextStarted(Robolectric.buildActivity(ShortTermTipActivity.class).setup().get());
        assertEquals(ShortTermActivity.class.getName(), cls(accept));
        assertEquals("1", accept.getStringExtra("flag"));
    }

    @Test
    public void resultsFreeForFreeUsersAllForMembers() throws Exception {
        AllResultsActivity results = open(AllResultsActivity.class, R.id.layout_result, null);
        List<View> free = rows(results, R.id.recyclerView);
        assertEquals(Arrays.asList("WIPRO", "SUNPHARMA"), texts(free, R.id.tv_stockname));
        // Row 1 hides the first target. Rebinding its holder to row 0 must show it again, so
        // visibility is set both ways on bind.
        assertEquals(View.GONE, vis(free.get(1), R.id.layout_target1));
        assertEquals(View.VISIBLE, vis(rebind(results, R.id.recyclerView, 1, 0), R.id.layout_target1));
        tapRemovedRow(results, R.id.recyclerView);
        // A user with a Nifty plan sees five results where a free user sees two.
        assertEquals(5, rows(open(AllResultsActivity.class, R.id.layout_result, "NIFTYMONTHLY"), R.id.recyclerView).size());
    }

    @Test
    public void notificationsForANewFreeUser() throws Exception {
        NotificationActivity n = open(NotificationActivity.class, R.id.layout_notification, null);
        assertEquals(Arrays.asList("Market update"), texts(rows(n, R.id.recyclerView), R.id.tv_title));
        tapRemovedRow(n, R.id.recyclerView);
    }

    @Test
    public void expertViewsBindByTypeAndOpenFullView() throws Exception {
        ExpertViewActivity ev = open(ExpertViewActivity.class, R.id.layout_expert_view, null);
        List<View> r = rows(ev, R.id.recyclerView);
        assertEquals(3, r.size());
        // Row 0 binds as web content and row 1 as an image. Only row 2 shows the play button.
        assertEquals(View.VISIBLE, vis(r.get(0), R.id.layout_web));
        assertEquals(View.GONE, vis(r.get(0), R.id.image));
        assertEquals(View.VISIBLE, vis(r.get(1), R.id.image));
        assertEquals(View.GONE, vis(r.get(1), R.id.iv_button));
        assertEquals(View.VISIBLE, vis(r.get(2), R.id.iv_button));
        String[] times = {"06:30 PM", "05:00 PM", "08:00 PM"};
        for (int i = 0; i < 3; i++) {
            String time = text(r.get(i), R.id.tv_datetime);
            assertTrue(time, time.endsWith(times[i]));
            // Clicking row i starts the full view with type i. The full view then shows the web
            // view for types 0 and 2 and the image for type 1.
            r.get(i).performClick();
            Intent in = nextStarted(ev);
            assertEquals(String.valueOf(i), in.getStringExtra("type"));
            FullExpertViewActivity full = Robolectric.buildActivity(FullExpertViewActivity.class, in).setup().get();
            assertEquals(text(r.get(i), R.id.tv_title), full.getSupportActionBar().getTitle().toString());
            WebView web = full.findViewById(R.id.webview);
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, web.getVisibility());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, vis(full.getWindow().getDecorView(), R.id.image));
            // Only type 2 loads a video embed address into the web view.
            if (i == 2)
                assertTrue(shadowOf(web).getLastLoadedUrl().contains("youtube.com/embed/aqz-KE-bpKQ"));
        }
        tapRemovedRow(ev, R.id.recyclerView);
    }

    @Test
    public void noTipsOrAFailedRequestShowNoResult() throws Exception {
        java.nio.file.Path empty = java.nio.file.Files.createTempFile("data", ".txt");
        // A data file with only a settings section gives the server no tips to return.
        java.nio.file.Files.write(empty, "[settings]\n".getBytes());
        server.stop();
        // The property is set before the restart, so the restarted server reads the empty file.
        System.setProperty("api.data", empty.toString());
        try {
            server = ApiServer.start(8089);
            EquityActivity none = Robolectric.buildActivity(EquityActivity.class).setup().get();
            waitFor(() -> none.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
            assertEquals("No tips found", latestToast());
            assertEquals(View.GONE, none.findViewById(R.id.recyclerView).getVisibility());

            // With the server stopped, the request fails. The no-result view must still show, and
            // no adapter is ever set.
            server.stop();
            EquityActivity failed = Robolectric.buildActivity(EquityActivity.class).setup().get();
            waitFor(() -> failed.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
            assertNull(((RecyclerView) failed.findViewById(R.id.recyclerView)).getAdapter());
        } finally {
            System.clearProperty("api.data");
            server = ApiServer.start(8089);
        }
    }

    @Test
    public void moreOpensTermsAndWhatsApp() throws Exception {
        MoreActivity more = open(MoreActivity.class, R.id.layout_more, null);
        click(more, R.id.tv_terms);
        assertEquals(LoginTermsActivity.class.getName(), cls(nextStarted(more)));
        click(more, R.id.tv_whatsapp);
        Intent wa = nextStarted(more);
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", wa.getDataString());
    }
}
