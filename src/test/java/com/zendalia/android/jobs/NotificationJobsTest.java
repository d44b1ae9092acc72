/*
 * Covers notifications four ways: the in-app list, a push handed to the intent service, a pull
 * started by the alarm broadcast, and the device's registration for push. Each test signs in
 * first, since note reads the session cookie from preferences and asks the server for that user's
 * notifications by title. Checks look at both sides: the screen and posted notifications through
 * AppSession, and the server's own records and the request log backend.asked.
 * HomeActivity.cartCount is static and read directly to follow the unread count.
 */
package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.RecordingServer;
import com.zendalia.android.runner.WebViewLoads;
import com.zendalia.android.view.activities.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Notifications: the list, a push, the pull and the device's registration. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class, qualifiers = "h1280dp")
public class NotificationJobsTest {

    /**
     * Name of the app's shared preferences file, read for the cookie, the delivered list and the
     * pull time.
     */
    private static final String PREFS = "fashora_preferences";
    private static final String KURTAS = "The Kurta Edit is live";
    private static final String DELIVERED = "Order R100000101 delivered";

    /**
     * Passed to AppSession so this test can read the requests the app made through backend.asked.
     */
    private final RecordingServer backend = new RecordingServer();

    @Rule
    public AppSession app = new AppSession(backend);

    /** What the server answers GET PATH, sent with COOKIE. */
    private JSONObject server(String path, String cookie) throws Exception {
        // Asks the server directly, not through the app; a GET sends no body, hence null.
        return new JSONObject(app.backend("GET", path, null, cookie));
    }

    /** The signed-in user's notification titled TITLE as the server now holds it. */
    private JSONObject note(String title) throws Exception {
        // The stored cookie value is stripped of square brackets, so "[x=1]" becomes "x=1" before
        // it is sent.
        String session = app.pref(PREFS, "COOKIE_PREF").replaceAll("[\\[\\]]", "");
        JSONArray all = server("/user_notifications.json", session).getJSONArray("notifications");
        // Returns the first notification with an equal title, or null when none matches; callers
        // read it with getBoolean and getInt right away.
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("title").equals(title)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void readNotifications() throws Exception {
        app.signIn("asha@example.com", "secret12");
        // Read after sign-in, so later checks compare against the count the app had before
        // anything was opened.
        int badge = HomeActivity.cartCount;
        app.step("intent MainActivity 8");
        app.step("wait 3000");
        // This week's, newest first.
        assertEquals(KURTAS, ((TextView) app.view("tvTitle")).getText().toString());
        String screen = app.screen();
        assertTrue(screen.contains("#tvTitle \"Weekend offers for men\""));
        assertFalse(screen.contains("Festive sale has ended"));
        app.step("tap \"" + KURTAS + "\"");
        app.step("wait 3000");
        assertEquals(KURTAS, ((TextView) app.view("toolbarTitle")).getText().toString());
        assertTrue(app.screen().contains("#tvName \"Floral Print Straight Kurta\""));
        // Opening an unread card lowers the count by one and marks only that notification read on
        // the server.
        assertEquals(badge - 1, HomeActivity.cartCount);
        assertTrue(note(KURTAS).getBoolean("read"));
        assertFalse(note(DELIVERED).getBoolean("read"));
        app.step("back");
        // A card already read leaves the unread count as it is.
        app.step("tap \"" + KURTAS + "\"");
        app.step("wait 3000");
        assertEquals(badge - 1, HomeActivity.cartCount);
        app.step("back");
        // The delivered-order card opens My Orders and marks it read.
        app.step("tap \"" + DELIVERED + "\"");
        app.step("wait 3000");
        assertEquals("My Orders", ((TextView) app.view("toolbarTitle")).getText().toString());
        assertTrue(note(DELIVERED).getBoolean("read"));
    }

    @Test
    public void receiveAPush() throws Exception {
        app.signIn("asha@example.com", "secret12");
        // The push carries the server's id for the notification, so its delivery and read state
        // are recorded against that record.
        int id = note(DELIVERED).getInt("notification_id");
        app.step("service GCMNotificationIntentService notification_id=" + id + " contentTitle=\"Order delivered\""
                + " contentText=\"Your order R100000101 has arrived\" url=android://storefront/orders notifiable_type=Order notifiable_id=1");
        app.step("wait 2000");
        assertTrue(app.step("notifications").contains("1 notification(s)\n  0: Order delivered | Your order R100000101 has arrived"));
        assertTrue(note(DELIVERED).getBoolean("delivered"));
        // The delivered list preference holds just this one id, as text.
        assertEquals(String.valueOf(id), app.pref(PREFS, "DELIVERED_NOTIFICATIONS_LIST"));
        assertFalse(note(DELIVERED).getBoolean("read"));
        // Opening the posted notification leads to My Orders and marks it read on the server.
        app.step("open 0");
        app.step("wait 3000");
        app.step("wait 2000");
        assertEquals("My Orders", ((TextView) app.view("toolbarTitle")).getText().toString());
        assertTrue(note(DELIVERED).getBoolean("read"));
    }

    @Test
    public void pullNotifications() throws Exception {
        app.signIn("asha@example.com", "secret12");
        // The broadcast starts a pull; the wait lets its requests and image loads finish.
        app.step("broadcast AlarmReceiver");
        app.step("wait 3000");
        String posted = app.step("notifications");
        assertTrue(posted.contains("3 notification(s)"));
        assertTrue(posted.contains(KURTAS + " | New kurtas from Rs. 749"));
        assertTrue(posted.contains("Weekend offers for men | Shirts and tees at up to 40% off"));
        assertTrue(posted.contains(DELIVERED));
        assertTrue(note(KURTAS).getBoolean("delivered"));
        // Its picture comes from the stub server too.
        assertTrue(backend.asked.contains("GET /images/notifications/men-weekend.png"));
        // A pull stores its time, which must be set after the first one.
        assertNotNull(app.pref(PREFS, "LAST_PULLED_TIME"));
        // Pulled again, nothing new is posted.
        app.step("broadcast AlarmReceiver");
        app.step("wait 3000");
        // A second pull still leaves 3 posted notifications.
        assertTrue(app.step("notifications").contains("3 notification(s)"));
    }

    @Test
    public void registerTheDeviceForPush() throws Exception {
        app.signIn("asha@example.com", "secret12");
        app.step("wait 2000");
        assertTrue(backend.asked.contains("POST /mobile_app_users.json"));
        // The token the push setup stores under "prefs" must match the registration id the app
        // keeps.
        String token = app.pref("prefs", "gcm_token_id");
        assertEquals(token, app.pref(PREFS, "NOTIFICATION_REG_ID"));
        // The server keeps the device under the id the app sends as its device_id cookie.
        String device = "device_id=" + app.pref(PREFS, "android_id");
        assertTrue(server("/app_preferences.json", device).getBoolean("device_already_registered_with_gcm"));
    }
}
