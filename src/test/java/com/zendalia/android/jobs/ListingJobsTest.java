/*
 * Drives the app through text commands sent with AppSession.step and checks the screen dump each
 * step returns, covering paged listings, filters, recently viewed products and search. Each test
 * starts from the signed-in state that signedIn sets up before it. Two helpers read what the
 * screen holds: rows counts the grid's adapter items, and before checks the order of two labels in
 * a dump. Order of steps matters: "server off" must come before the request meant to fail, and
 * "server on" before tapping Retry, so that the retried request succeeds.
 */
package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.WebViewLoads;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Browse a listing page by page, filter it, recently viewed, search.
 * Signed in as the seed's asha (id 101); the stub server pages listings by 4 products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class ListingJobsTest {

    @Rule public AppSession app = new AppSession();

    @Before
    public void signedIn() {
        app.step("setpref fashora_preferences USER_ID 101");
        // The restart comes after setpref so the app starts with user 101 stored; the wait gives
        // its first loads time to finish.
        app.step("restart");
        app.step("wait 3000");
    }

    /** Products in the grid, the loader row included. */
    private int rows() {
        // Counts every adapter item, so a loader row at the end of the grid adds one to the total;
        // the cast fails if the view found is not a RecyclerView.
        return ((RecyclerView) app.view("recycler")).getAdapter().getItemCount();
    }

    /** Whether A shows above B on the screen. */
    private static boolean before(String screen, String a, String b) {
        // Both labels must be present, since indexOf gives -1 for a missing one and would
        // otherwise put it above anything; only first occurrences are compared, so in "\"A\" \"B\"
        // \"A\"" A is above B.
        return screen.contains(a) && screen.contains(b) && screen.indexOf(a) < screen.indexOf(b);
    }

    /** Job 13: an unknown slug shows the empty state; an error shows Retry; pages load to the end. */
    @Test
    public void browsesAListingPageByPageToItsEnd() {
        // An unknown slug gives no products, so the empty message shows; back leaves it before the
        // next intent opens a listing.
        app.step("intent MainActivity 0 SLUG=no-such-list TITLE=Nothing");
        assertTrue(app.step("wait 3000").contains("\"No products to display!\""));
        app.step("back");

        // The server is off before the intent so the first page request fails and the error with
        // Retry shows.
        app.step("server off");
        app.step("intent MainActivity 0 SLUG=women TITLE=Women");
        String error = app.step("wait 3000");
        assertTrue(error.contains("\"Something went wrong!\"") && error.contains("\"Retry\""));
        app.step("server on");
        app.step("tap btnRetry");
        String first = app.step("wait 3000");
        // After Retry the first page shows 4 rows, the server's page size, and the scroll progress
        // view's drawn text starts with "8".
        assertTrue(first.contains("\"Women\"") && first.contains("\"Striped Cotton Tee\"") && first.contains("#scroll_progress drawn \"8"));
        assertEquals(4, rows());

        app.step("scroll recycler end");
        String end = app.step("wait 3000");
        assertTrue(end.contains("\"Silk Blend Festive Kurta\""));
        // Scrolling to the end loads page 2: 4 + 4 = 8 rows; page 3 comes back empty, so no loader
        // row is added and no ProgressBar stays on screen.
        assertEquals("the empty page 3 ends the list: no loader row", 8, rows());
        assertFalse(end.contains("ProgressBar"));
    }

    /** Job 14: a sort and values in two groups, Apply; then Clear. */
    @Test
    public void filtersAListingAndClearsTheChoice() {
        app.step("intent MainActivity 0 SLUG=women TITLE=Women");
        app.step("wait 3000");
        // Opening the filter alone does not show the group search box etFilterSearch.
        assertFalse("the search box waits for a group", app.step("tap filterAB").contains("etFilterSearch"));
        app.step("tap \"Price: High To Low\"");
        String sort = app.step("tap \"Price: Low To High\"");
        // Tapping Low To High after High To Low leaves a single [x], lying between the two labels
        // in screen order, and the count stays at 1.
        assertTrue("one sort at a time", sort.contains("#tvFilterCount \"1\"") && sort.indexOf("[x]") == sort.lastIndexOf("[x]")
                && before(sort, "\"Price: High To Low\"", "[x]") && before(sort, "[x]", "\"Price: Low To High\""));
        app.step("tap \"Brand\"");
        app.step("tap \"Lumora\"");
        // With two brand values chosen as well, the count reads 2.
        assertTrue(app.step("tap \"Urbanica\"").contains("#tvFilterCount \"2\""));
        app.step("tap APPLY");
        String shown = app.step("wait 3000");
        // After Apply the four products appear in this fixed order under the Low To High sort.
        assertTrue(before(shown, "\"Striped Cotton Tee\"", "\"Ruffle Sleeve Top\"") && before(shown, "\"Ruffle Sleeve Top\"", "\"Indigo Cotton Kurta\"")
                && before(shown, "\"Indigo Cotton Kurta\"", "\"Mustard Anarkali Kurta\""));
        assertEquals("Lumora and Urbanica only", 4, rows());

        app.step("tap filterAB");
        // CLEAR drops every choice, so the count view is gone from the screen.
        assertFalse(app.step("tap CLEAR").contains("tvFilterCount"));
        app.step("tap \"Price: High To Low\"");
        app.step("tap APPLY");
        app.step("wait 3000");
        // The scroll step's own dump is kept here, so the page 2 order is read from what it
        // returns.
        String page2 = app.step("scroll recycler end");
        assertEquals(8, rows());
        // Page 2 products keep the High To Low order chosen before Apply.
        assertTrue("page 2 keeps the sort", before(page2, "\"Floral Print Straight Kurta\"", "\"Ruffle Sleeve Top\"")
                && before(page2, "\"Ruffle Sleeve Top\"", "\"Striped Cotton Tee\""));
    }

    /** Job 15: nothing viewed yet shows the empty state; then the products opened, most recent first. */
    @Test
    public void listsRecentlyViewedProductsNewestFirst() {
        app.step("intent MainActivity 0 SLUG=women TITLE=Women");
        app.step("wait 3000");
        // Before any product is opened, the recently viewed screen shows the empty message.
        app.step("tap recentviewed");
        assertTrue(app.step("wait 3000").contains("\"No products to display!\""));
        app.step("back");
        // Opens three products in turn, going back after each, so the last one opened is the
        // newest.
        for (String name : new String[]{"Striped Cotton Tee", "Indigo Cotton Kurta", "Ruffle Sleeve Top"}) {
            app.step("tap \"" + name + "\"");
            app.step("wait 3000");
            app.step("back");
        }
        app.step("tap recentviewed");
        String recent = app.step("wait 3000");
        assertTrue(recent.contains("\"Recently Viewed\""));
        assertEquals(3, rows());
        // Newest first means the reverse of the opening order: Ruffle, then Indigo, then Striped.
        assertTrue(before(recent, "\"Ruffle Sleeve Top\"", "\"Indigo Cotton Kurta\"") && before(recent, "\"Indigo Cotton Kurta\"", "\"Striped Cotton Tee\""));
        // The recently viewed screen shows no filter button.
        assertFalse(recent.contains("#filterAB"));
    }

    /** Job 16: suggestions, a suggestion's slug, a term with paging and a filter, no match, Retry, recent searches. */
    @Test
    public void searchesByTermAndSuggestion() {
        // Argument 6 opens the screen with the search box etSeacrh; suggestions load during the
        // wait.
        app.step("intent MainActivity 6");
        app.step("type etSeacrh lu");
        app.step("wait 2000");
        // Typing on to "lum" shows the drop-down popup whose first name row is Lumora.
        assertTrue("typed on, the drop-down shows", app.step("type etSeacrh lum").contains("[popup, not focusable]\n  AppCompatTextView #tvName \"Lumora\""));
        app.step("tap \"Lumora\"");
        app.step("wait 3000");
        // Choosing the suggestion opens the brand's listing, which has 2 products.
        assertEquals("brands/lumora", 2, rows());

        app.step("tap imgClear");
        app.step("type etSeacrh kurta");
        app.step("tap btnSearch");
        app.step("wait 3000");
        assertEquals(4, rows());
        app.step("scroll recycler end");
        app.step("wait 3000");
        // A kurta search gives 4 rows on its first page and 5 after scrolling to the end.
        assertEquals(5, rows());
        app.step("tap filterAB");
        app.step("tap \"Brand\"");
        app.step("tap \"Saanjh\"");
        app.step("tap APPLY");
        String saanjh = app.step("wait 3000");
        assertEquals(2, rows());
        // Filtering the kurta results by the Saanjh brand leaves 2 rows and no Lumora name.
        assertTrue(saanjh.contains("\"Silk Blend Festive Kurta\"") && !saanjh.contains("\"Lumora\""));

        // Clearing the box shows the recent searches list.
        assertTrue(app.step("tap imgClear").contains("\"Recent Searches\""));
        app.step("type etSeacrh zzqx");
        app.step("tap btnSearch");
        assertTrue(app.step("wait 3000").contains("\"No products to display!\""));

        // As in the listing test, the server is off for the failing search and back on before
        // Retry.
        app.step("server off");
        app.step("tap imgClear");
        app.step("type etSeacrh chikankari");
        app.step("tap btnSearch");
        String error = app.step("wait 3000");
        assertTrue(error.contains("\"Something went wrong!\"") && error.contains("\"Retry\""));
        app.step("server on");
        app.step("tap btnRetry");
        assertTrue(app.step("wait 3000").contains("\"Chikankari Kurti\""));

        // a new term searched twice over is stored once
        app.step("tap imgClear");
        // silk is searched twice and kurta once more, to check that repeats are not stored again.
        app.step("type etSeacrh silk");
        app.step("tap btnSearch");
        app.step("wait 3000");
        app.step("tap btnSearch");
        app.step("wait 3000");
        app.step("tap imgClear");
        app.step("type etSeacrh kurta");
        app.step("tap btnSearch");
        app.step("wait 3000");
        app.step("back");
        String recent = app.step("intent MainActivity 6");
        // Expected order is chikankari, zzqx, kurta, Lumora: kurta, searched last, keeps its
        // earlier place behind zzqx, and silk's position is not checked.
        assertTrue(before(recent, "\"Recent Searches\"", "\"chikankari\"") && before(recent, "\"chikankari\"", "\"zzqx\"")
                && before(recent, "\"zzqx\"", "\"kurta\"") && before(recent, "\"kurta\"", "\"Lumora\""));
        // First and last index are equal only for one occurrence, or for none, since both give -1.
        assertEquals("kurta once", recent.indexOf("\"kurta\""), recent.lastIndexOf("\"kurta\""));
        assertEquals("silk once", recent.indexOf("\"silk\""), recent.lastIndexOf("\"silk\""));
    }
}
