/*
 * Covers My Orders and the cancel, return and exchange of an order line, plus the style quiz,
 * rating the app and opening shared links. Each test signs in and then drives the app with
 * AppSession.step, checking screen text, toasts and intents that leave the app. server and
 * serverState query the server directly with the signed-in session cookie, so a change made
 * through the app can be checked on the server, and a change made on the server can be checked in
 * the app after a refresh. backend.asked records each request the app sent.
 */
package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.RecordingServer;
import com.zendalia.android.runner.WebViewLoads;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My orders and what is done with an order line, the style quiz, rating the app and shared links,
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class, qualifiers = "h1280dp")
public class OrdersJobsTest {

    /**
     * Shared preferences file holding the cookie and the app rating.
     */
    private static final String PREFS = "fashora_preferences";

    private final RecordingServer backend = new RecordingServer();

    @Rule
    public AppSession app = new AppSession(backend);

    /** What the server answers METHOD PATH (with BODY, if any) for the signed-in user. */
    private JSONObject server(String method, String path, String body) throws Exception {
        // The stored cookie has its square brackets removed before it is sent, as in
        // NotificationJobsTest.
        return new JSONObject(app.backend(method, path, body, app.pref(PREFS, "COOKIE_PREF").replaceAll("[\\[\\]]", "")));
    }

    /** The status text the server gives sub-order NUMBER's first line. */
    private String serverState(String number) throws Exception {
        // Works on the response as text: it finds the order number, then the first
        // get_progress_state after it, then that state's code value.
        String all = server("GET", "/orders/myorders.json", null).toString();
        int at = all.indexOf("\"voonik_order_number\":\"" + number + "\"");
        String rest = all.substring(all.indexOf("\"get_progress_state\"", at));
        // The offset 8 skips the characters of "code":" so ..."code":"Cancelled"... yields
        // Cancelled, up to the next quote.
        return rest.substring(rest.indexOf("\"code\":\"") + 8, rest.indexOf('"', rest.indexOf("\"code\":\"") + 8));
    }

    @Test
    public void seeMyOrdersRetryAndRefresh() throws Exception {
        app.signIn("asha@example.com", "secret12");
        // The server is off before My Orders opens so the error message shows, and on again before
        // Retry.
        app.step("server off");
        app.step("intent MainActivity 2");
        app.step("wait 3000");
        assertEquals("Something went wrong!", app.textOf("tvMessage"));
        app.step("server on");
        app.step("tap btnRetry");
        app.step("wait 3000");
        String screen = app.screen();
        assertTrue(screen.contains("#tvOrderID \"R100000102\""));
        assertTrue(screen.contains("#tvName \"Checked Flannel Shirt\""));
        assertTrue(screen.contains("#tvError \"Order received\""));
        assertTrue(screen.contains("#tvOrderID \"R100000101\""));
        // Its two sub-orders, delivered by the courier of their tracking.
        assertTrue(screen.contains("#tvName \"Floral Print Straight Kurta\""));
        assertTrue(screen.contains("#tvName \"Ruffle Sleeve Top\""));
        // In the Java string, \\n stands for the backslash-n pair as it appears in the screen
        // dump.
        assertTrue(screen.contains("#tvError \"Delivered by Swiftship Couriers\\nWith you now\""));
        // Cancelled elsewhere, the order shows so once the list is pulled down.
        server("POST", "/orders/R100000102/cancel_order.json", "{\"order_no\":\"R100000102-1\",\"reason\":1}");
        app.step("pull Refresher");
        app.step("wait 3000");
        assertEquals("Cancelled", app.textOf("tvError"));
    }

    @Test
    public void cancelAnOrderLine() throws Exception {
        app.signIn("asha@example.com", "secret12");
        app.step("intent MainActivity 2");
        app.step("wait 3000");
        app.step("tap llCancel");
        assertEquals("Cancel Order", app.textOf("tvHeader"));
        // Without a reason nothing is sent.
        app.step("tap btnProceed");
        app.step("wait 1000");
        assertEquals("Cancel Order", app.textOf("tvHeader"));
        assertEquals("Order received", serverState("R100000102-1"));
        app.step("tap \"Found a better price\"");
        // Both steps' outputs are joined, so the toast is found whichever step reports it.
        assertTrue((app.step("tap btnProceed") + app.step("wait 3000")).contains("toast: Order canceled"));
        assertEquals("Cancelled", app.textOf("tvError"));
        assertEquals("Cancelled", serverState("R100000102-1"));
    }

    @Test
    public void returnAnOrderLineWithItsRan() throws Exception {
        app.signIn("asha@example.com", "secret12");
        app.step("intent MainActivity 2");
        app.step("wait 3000");
        app.step("tap llReturn");
        assertEquals("Return Order", app.textOf("tvHeader"));
        app.step("tap \"Size does not fit\"");
        app.step("tap btnProceed");
        app.step("type aet RAN4821");
        // The RAN goes to the server with a photo of the product only.
        assertTrue(app.step("tap btncheck").contains("toast: Upload product image"));
        app.step("tap imgCapture");
        app.step("grant");
        // The capture needs the permission granted and a photo result returned before the RAN
        // check can go on.
        app.step("result OK photo");
        app.step("type aet RAN0000");
        String said = app.step("tap btncheck") + app.step("wait 3000");
        // A wrong RAN is refused; the right one then starts the return on screen and on the
        // server.
        assertTrue(said.contains("toast: The return authorisation number does not match"));
        app.step("type aet RAN4821");
        said = app.step("tap btncheck") + app.step("wait 3000");
        assertTrue(said.contains("toast: Return Initiated"));
        assertTrue(app.screen().contains("#tvError \"Return requested\""));
        assertEquals("Return requested", serverState("R100000101-1"));
    }

    @Test
    public void exchangeAnOrderLine() throws Exception {
        app.signIn("asha@example.com", "secret12");
        app.step("intent MainActivity 2");
        app.step("wait 3000");
        app.step("tap llExchange");
        app.step("tap \"Need a different size\"");
        // An exchange needs only a reason before Proceed.
        assertTrue((app.step("tap btnProceed") + app.step("wait 3000")).contains("toast: Exchange Initiated"));
        assertTrue(app.screen().contains("#tvError \"Exchange requested\""));
        assertEquals("Exchange requested", serverState("R100000101-1"));
    }

    @Test
    public void styleQuizAddsTheAnswersToTheChat() {
        app.signIn("asha@example.com", "secret12");
        app.step("intent MainActivity 4");
        app.step("wait 2000");
        // Argument 4 opens the quiz; each answer tapped adds it to the chat, followed by the next
        // question.
        assertEquals("What gender are you?", app.textOf("tvText"));
        app.step("tap tvans2");
        app.step("wait 2000");
        String screen = app.screen();
        assertTrue(screen.contains("#tvText \"Women\""));
        assertTrue(screen.contains("#tvText \"Whats is your size?\""));
        app.step("tap tvans1");
        app.step("wait 2000");
        screen = app.screen();
        assertTrue(screen.contains("#tvText \"Slim\""));
        assertTrue(screen.contains("#tvans9 \"9\""));
    }

    @Test
    public void rateTheApp() {
        app.signIn("asha@example.com", "secret12");
        app.step("tap tabMore");
        app.step("wait 1000");
        app.step("tap rlRateUs");
        // A rating of 3 only shows the thank-you toast, while 5 opens the app's store page outside
        // the app.
        app.step("type rate 3");
        assertTrue(app.step("tap btnDone").contains("toast: Thank you for your rating. We are trying to improve"));
        // The preference holds the latest rating, 3 here and 5 after the second rating.
        assertEquals("3", app.pref(PREFS, "APP_RATED"));
        app.step("tap rlRateUs");
        app.step("type rate 5");
        assertTrue(app.step("tap btnDone").contains("-> outside the app: {android.intent.action.VIEW market://details?id=com.zendalia.android}"));
        assertEquals("5", app.pref(PREFS, "APP_RATED"));
        app.step("wait 1000");
        // Both ratings reach the server, each with its star count in the query.
        assertTrue(backend.asked.contains("POST /event_notifications/notify_app_feedback.json?star_count=3"));
        assertTrue(backend.asked.contains("POST /event_notifications/notify_app_feedback.json?star_count=5"));
    }

    @Test
    public void openSharedLinks() {
        app.signIn("asha@example.com", "secret12");
        // The Facebook stand-in has no deferred app link to give: home starts without one.
        assertFalse(app.top().getIntent().hasExtra("DATA_URI"));
        // Each storefront link opens its own screen: a product, a listing, My Orders and the cart,
        // with back between them.
        app.step("intent http://www.storefront.example/shop/indigo-cotton-kurta");
        app.step("wait 3000");
        assertEquals("Indigo Cotton Kurta(40% OFF)", app.textOf("tvName"));
        app.step("back");
        app.step("intent http://www.storefront.example/listing/latest/kurtas-kurtis");
        app.step("wait 3000");
        assertTrue(app.screen().contains("#tvName \"Chikankari Kurti\""));
        app.step("back");
        app.step("intent http://www.storefront.example/orders");
        app.step("wait 3000");
        assertEquals("My Orders", app.textOf("toolbarTitle"));
        assertTrue(app.screen().contains("#tvOrderID \"R100000102\""));
        app.step("back");
        app.step("intent http://www.storefront.example/cart");
        app.step("wait 3000");
        assertEquals("Your Cart", app.textOf("tvHeader"));
        app.step("back");
        // A link with no screen behind it closes instead of crashing.
        assertTrue(app.step("intent http://www.storefront.example/listing/latest").contains("<- MainActivity finished"));
        assertEquals("HomeActivity", app.topName());
    }
}
