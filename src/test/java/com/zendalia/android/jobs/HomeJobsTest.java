/*
 * Checks the signed-in home screens: the feed, the drawer, the category menus, the account tab,
 * sign-out, the country picker, the wishlist and the More tab. The stub server answers each
 * request after a delay, and each test starts by clearing the cached collections. Tests call draw
 * after navigating so that animations advance, then read texts from the screen dump. texts
 * extracts the values of one view id, and likeElsewhere changes server state behind the app's
 * back.
 */
package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.zendalia.android.model.ItemList;
import com.zendalia.android.model.QueryParam;
import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.WebViewLoads;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The signed-in home's jobs: feed, drawer, category menu, account,
 * sign out, country, wishlist and the More tab, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class, qualifiers = "w360dp-h2000dp")
public class HomeJobsTest {

    /**
     * The app's own preferences file, read through app.pref.
     */
    private static final String PREFS = "fashora_preferences";

    /**
     * Workaround (runner gap): answers come 0.8 s late, as over a device's
     * network, so that none lands while a screen is still being laid out.
     */
    @Rule
    public AppSession app = new AppSession(new StubServer() {
        @Override
        protected boolean answers(String method, String uri) {
            // The sleep runs on each request before it is answered.
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost.
                Thread.currentThread().interrupt();
            }
            // Every request is answered; only its timing changes.
            return true;
        }
    });

    /** Workaround (runner gap): the app's collections cache outlives a session. */
    @Before
    public void newProcess() throws Exception {
        // The static instance is reached by reflection and set to null before each test, as if the
        // process were new.
        Field f = ItemList.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void signIn(String email, String password) throws Exception {
        app.signIn(email, password);
        // One draw after sign-in lets the home pager settle before the first step.
        draw();
    }

    /** Workaround (runner gap): draws a frame so pager, drawer and expand animations move on. */
    private String draw() throws Exception {
        for (int i = 0; i < 3; i++) {
            // The decor view of the current top activity must already be laid out with a nonzero
            // size, or the bitmap cannot be created.
            View root = app.top().getWindow().getDecorView();
            Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attachInfo = info.get(root);
            // Setting mDrawingTime to the current uptime makes animations that read the drawing
            // time see the clock move.
            Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
            time.setAccessible(true);
            time.setLong(attachInfo, SystemClock.uptimeMillis());
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            // Each of the three rounds idles the main looper 400 ms, about 1.2 s in total.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        }
        return app.screen();
    }

    /** The texts of the visible views #ID, in screen order. */
    private List<String> texts(String screen, String id) {
        List<String> found = new ArrayList<>();
        // The id is placed into the pattern as it is, and a text containing a double quote ends
        // the match early.
        Matcher m = Pattern.compile("#" + id + " \"([^\"]*)\"").matcher(screen);
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }

    /** The signed-in user likes product OID from another device (the web shop). */
    private void likeElsewhere(int oid) throws Exception {
        // Takes the session cookie pair from the stored cookie string; the assert fails when the
        // user has no session.
        Matcher session = Pattern.compile("_fashora_session=\\w+").matcher(app.pref(PREFS, "COOKIE_PREF"));
        assertTrue(session.find());
        // The like goes straight to the backend, so the app learns of it only by reloading.
        app.backend("POST", "/user_activities.json?verb=like&object_id=" + oid, "{}", session.group());
    }

    @Test
    public void seeMyAccount() throws Exception {
        signIn("asha@example.com", "secret12");
        app.step("tap tabAccount");
        app.step("wait 3000");
        draw();
        assertEquals("My Account", app.textOf("toolbarTitle"));
        assertEquals("Asha Rao", app.textOf("tvName"));
        assertEquals("asha@example.com", app.textOf("tvEmail"));
        assertEquals("Credits available: 300", app.textOf("tvCredits"));
        // The credits shown are also stored in USER_CREDITS.
        assertEquals("300", app.pref(PREFS, "USER_CREDITS"));
    }

    @Test
    public void signOut() throws Exception {
        signIn("asha@example.com", "secret12");
        app.step("tap tabAccount");
        app.step("wait 3000");
        draw();
        app.step("tap rlSignOut");
        String shown = app.step("wait 1000");
        // Signing out ends HomeActivity, shows the launcher's login, and removes the user id,
        // email and cookie.
        assertTrue(shown.contains("<- HomeActivity ends"));
        assertTrue(app.screen().startsWith("[LauncherActivity]\n"));
        assertEquals("Log in with email", app.textOf("tvLogin"));
        assertNull(app.pref(PREFS, "USER_ID"));
        assertNull(app.pref(PREFS, "USER_EMAIL"));
        assertNull(app.pref(PREFS, "COOKIE_PREF"));
    }

    @Test
    public void changeCountry() throws Exception {
        signIn("asha@example.com", "secret12");
        app.step("tap tabMore");
        draw();
        app.step("tap rlCountry");
        String picker = app.step("wait 3000");
        assertEquals("India", app.textOf("tvSelected"));
        assertEquals("[India, United States, United Arab Emirates, United Kingdom, Singapore]", texts(picker, "tv").toString());
        app.step("tap \"United States\"");
        assertEquals("United States", app.textOf("tvSelected"));
        // Done restarts the app through LauncherActivity and lands on HomeActivity. The new
        // country's code, name and id are stored.
        String restart = app.step("tap btnDone") + app.step("wait 5000");
        assertTrue(restart.contains("-> starts LauncherActivity"));
        assertTrue(app.screen().startsWith("[HomeActivity]\n"));
        assertEquals("US", app.pref(PREFS, "USER_COUNTRY_CODE"));
        assertEquals("United States", app.pref(PREFS, "USER_COUNTRY_NAME"));
        assertEquals("2", app.pref(PREFS, "USER_COUNTRY_ID"));
        // Outside India a product ships in weeks, with no pincode check.
        app.step("intent http://www.storefront.example/shop/oxford-casual-shirt");
        app.step("wait 3000");
        assertEquals("Delivery is available", app.textOf("tvMainCheckDelivery"));
    }

    @Test
    public void countryPromptWhenTheServerReportsAnother() throws Exception {
        // Signed in on this device as a user in Singapore, without a session: the server places
        // the app in India.
        app.step("setpref " + PREFS + " USER_ID 101");
        app.step("setpref " + PREFS + " USER_COUNTRY_CODE SG");
        app.step("setpref " + PREFS + " USER_COUNTRY_NAME Singapore");
        app.step("restart");
        app.step("wait 5000");
        // The server's country, India, is preselected in the prompt; accepting it replaces the
        // stored Singapore values.
        assertEquals("India", app.textOf("tvSelected"));
        app.step("tap btnDone");
        app.step("wait 5000");
        assertEquals("IN", app.pref(PREFS, "USER_COUNTRY_CODE"));
        assertEquals("India", app.pref(PREFS, "USER_COUNTRY_NAME"));
        assertTrue(app.screen().startsWith("[HomeActivity]\n"));
        assertFalse(app.screen().contains("[dialog"));
    }

    @Test
    public void browseTheHomeFeed() throws Exception {
        signIn("asha@example.com", "secret12");
        // The feed lists five collections in order, and tapping one opens MainActivity with that
        // collection's slug and title.
        assertEquals("[The Kurta Edit, Women's Sale, Men's Sale, Home Decor Sale, Shirt Shop]", texts(draw(), "tvTitle").toString());
        String opened = app.step("tap \"Men's Sale\"");
        assertTrue(opened.contains("-> starts MainActivity {MainActivity SLUG=collections/sale-offers-men TITLE=Men's Sale}"));
        app.step("wait 3000");
        assertEquals("Men's Sale", app.textOf("toolbarTitle"));
        assertTrue(app.view("tvName") != null);
        app.step("back");
        // llhome starts MainActivity with TYPE=2, which opens the Home Decor screen.
        assertTrue(app.step("tap llhome").contains("-> starts MainActivity {MainActivity flags=0x5 TYPE=2}"));
        app.step("wait 3000");
        assertEquals("Home Decor", app.textOf("toolbarTitle"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void useTheNavigationDrawer() throws Exception {
        signIn("asha@example.com", "secret12");
        app.step("tap \"Open navigation drawer\"");
        String drawer = draw();
        assertEquals("[Home, Women, Men, Recently viewed]", ("[" + app.textOf("nav_home") + ", " + app.textOf("nav_women") + ", "
                + app.textOf("nav_men") + ", " + app.textOf("nav_explore_recent") + "]"));
        // After the section entries, the drawer ends with the feed's collections.
        assertTrue(texts(drawer, "tv").toString().endsWith("Home Decor Sale, Shirt Shop]"));
        assertTrue(app.step("tap nav_women").contains("-> starts MainActivity {MainActivity flags=0x5 TYPE=0}"));
        app.step("wait 3000");
        assertEquals("Women", app.textOf("toolbarTitle"));
        // Back on home, the drawer is still open.
        app.step("back");
        draw();
        // A collection in the drawer opens with its own slug and title.
        assertTrue(app.step("tap \"Shirt Shop\"").contains("SLUG=latest/shirts TITLE=Shirt Shop"));
        app.step("wait 3000");
        assertEquals("Shirt Shop", app.textOf("toolbarTitle"));
        // Back on home, the drawer is still open.
        app.step("back");
        draw();
        assertTrue(app.step("tap nav_explore_recent").contains("SLUG=recently-viewed"));
        app.step("wait 3000");
        app.step("back");
        // Back closes the open drawer; home stays.
        app.step("back");
        draw();
        // The first back closes the recently viewed screen; the second only closes the drawer.
        assertEquals("HomeActivity", app.topName());
        assertTrue(app.screen().contains("\"Open navigation drawer\""));
    }

    @Test
    public void browseACategoryMenu() throws Exception {
        signIn("asha@example.com", "secret12");
        app.step("tap llWomen");
        app.step("wait 3000");
        assertEquals("Women", app.textOf("toolbarTitle"));
        assertEquals("Offers", app.textOf("tvName"));
        // The group starts collapsed, so its entries are not drawn.
        assertFalse(draw().contains("Women's Sale"));
        // The group slides down into view, and back up on a second tap.
        app.step("tap rlContainer");
        assertEquals("[Offers, The Kurta Edit, Women's Sale]", texts(draw(), "tvName").toString());
        String opened = app.step("tap \"Women's Sale\"");
        assertTrue(opened.contains("SLUG=collections/sale-offers-women TITLE=Women's Sale"));
        // The menu passes its source as the first PARAMS query pair.
        QueryParam param = (QueryParam) ((List<?>) app.top().getIntent().getSerializableExtra("PARAMS")).get(0);
        assertEquals("source=menu", param.getKey() + "=" + param.getValue());
        app.step("wait 3000");
        assertEquals("Women's Sale", app.textOf("toolbarTitle"));
        app.step("back");
        app.step("tap rlContainer");
        // A second tap collapses the group again, leaving only the header.
        assertEquals("[Offers]", texts(draw(), "tvName").toString());
    }

    @Test
    public void viewTheWishlist() throws Exception {
        signIn("ravi@example.com", "secret34");
        app.step("tap tabWishlist");
        app.step("wait 3000");
        draw();
        // The empty wishlist shows its message, and Browse Collection leads back to the home feed.
        assertEquals("Make a wish\nAnd it would appear here.", app.textOf("tvMessage"));
        app.step("tap \"Browse Collection\"");
        assertTrue(draw().contains("\"The Kurta Edit\""));
        likeElsewhere(5009);
        app.step("tap tabWishlist");
        app.step("wait 3000");
        // Reopening the tab reloads the list, so the like made elsewhere appears.
        assertEquals("[Oxford Casual Shirt]", texts(draw(), "tvName").toString());
        likeElsewhere(5002);
        // Pulling to refresh reloads the list with the second like.
        app.step("pull Refresher");
        draw();
        app.step("wait 3000");
        String both = draw();
        assertEquals("[Mustard Anarkali Kurta, Oxford Casual Shirt]", texts(both, "tvName").toString());
        // Two filled hearts split the screen text into three pieces.
        assertEquals("both hearts filled", 3, both.split("#imgfav src=ic_favorited").length);
        // A category menu's overflow opens the same list on its own screen.
        app.step("tap tabHome");
        draw();
        app.step("tap llmen");
        app.step("wait 3000");
        // The overflow's wishlist entry opens MainActivity with the same two products.
        assertTrue(app.step("tap wishlist").contains("-> starts MainActivity {MainActivity flags=0xc}"));
        app.step("wait 3000");
        assertEquals("Wish List", app.textOf("toolbarTitle"));
        assertEquals("[Mustard Anarkali Kurta, Oxford Casual Shirt]", texts(app.screen(), "tvName").toString());
    }

    @Test
    public void callSupport() throws Exception {
        signIn("asha@example.com", "secret12");
        app.step("tap tabMore");
        draw();
        // The support number is shown on the More tab.
        assertEquals("For any assistance, please call us in 1800-200-3000", app.textOf("tvhelptext"));
    }

    @Test
    public void contactUsAboutUsAndFaq() throws Exception {
        signIn("asha@example.com", "secret12");
        app.step("tap tabMore");
        draw();
        app.step("tap rlContactUs");
        assertEquals("Contact Us", app.textOf("tvHeader"));
        assertEquals("Fashora Retail Pvt Ltd, 3rd Floor, 21 Residency Road, Bengaluru 560025\n1800-200-3000\ncare@fashora.example",
                app.textOf("tvDescription"));
        app.step("tap btnClose");
        app.step("tap rlAboutUs");
        assertEquals("About Us", app.textOf("tvHeader"));
        app.step("tap btnClose");
        // Each dialog closes with btnClose, leaving HomeActivity on top.
        assertEquals("HomeActivity", app.topName());
        assertTrue(app.step("tap rlFAQ").contains("-> starts WebViewActivity {WebViewActivity http://www.storefront.example/terms/mob title=FAQ}"));
        // The load step reports the FAQ page loaded with status 200.
        assertTrue(app.step("load").contains("page 200 http://www.storefront.example/terms/mob"));
    }
}
