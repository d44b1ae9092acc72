/*
 * Drives the checkout payment flows end to end in a Robolectric app session whose stub server has
 * an overridden charge hook. The hook records each form the payment browser posts to the gateway
 * and answers with the paid flag. Each paying test reaches Payment Options through
 * toPaymentOptions, picks a method, enters card or CVV data through step commands, then checks the
 * resulting screen and the fields captured in posted. Because charge returns false unless paid is
 * set, three tests end on the failure screen checked by assertUnpaid, and only
 * paidPaymentShowsSuccess sets paid before its flow and reaches the success screen.
 */
package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.zendalia.android.R;
import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.WebViewLoads;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.StubServer;

/**
 * Paying for the cart and the saved cards, against
 * the stub server, whose gateway answers unpaid unless the test sets paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class PaymentJobsTest {

    /** Set by the success test only: the gateway stand-in then charges the posted form. */
    private volatile boolean paid;
    /** The last form the payment browser posted to the gateway. */
    private volatile Map<String, String> posted;

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh AppSession
     * with its own anonymous StubServer, and paid starts false.
     */
    @Rule
    public AppSession app = new AppSession(new StubServer() {
        @Override
        protected boolean charge(Map<String, String> form) {
            // Keeps the whole form for later asserts; volatile makes this write visible to the
            // test thread if the hook runs on another thread.
            posted = form;
            // Returning false means unpaid, and the flow then lands on the failure URL that
            // assertUnpaid checks.
            return paid;
        }
    });

    /**
     * Reads back the drawable resource id the ImageView was created from, through the Robolectric
     * shadow, so it can be compared with an R.drawable id; it throws ClassCastException if the
     * named view is not an ImageView.
     */
    private int iconOf(String idName) {
        return shadowOf(((ImageView) app.view(idName)).getDrawable()).getCreatedFromResId();
    }

    /** Signs in as asha, puts a kurta in the cart and goes on to the payment options. */
    private void toPaymentOptions() {
        // Each step string is a command run by AppSession, and the waits give stub server replies
        // and the UI time to settle before the next tap.
        app.signIn("asha@example.com", "secret12");
        app.step("intent http://www.storefront.example/shop/indigo-cotton-kurta");
        app.step("wait 3000");
        // The first product visit shows a tutorial overlay, which has to be dismissed before taps
        // reach the page.
        app.step("tap btnOKTutorial");
        // A size must be picked before tvAddtoCart will add the kurta to the cart.
        app.step("tap \"M\"");
        app.step("tap tvAddtoCart");
        app.step("wait 3000");
        app.step("tap btnPlaceOrder");
        app.step("wait 3000");
        app.step("tap btnProceed");
        app.step("wait 3000");
        // Guards every test that uses this helper: a change in the cart or address steps fails
        // here rather than in the later payment taps.
        assertEquals("Payment Options", app.textOf("tvHeader"));
    }

    /**
     * Fills every card field with the same expiry, CVV and name, and only the number varies, so
     * payByCard can enter a rejected number first and an accepted one later.
     */
    private void fillCard(String number) {
        app.step("type cardNumberEditText " + number);
        app.step("type expiryDateMM 12");
        app.step("type expiryDateYY 45");
        app.step("type cvvEditText 123");
        app.step("type nameOnCardEditText Asha Rao");
    }

    /** The browser posts to the gateway, which sends it to the failure URL: the failure screen. */
    private void assertUnpaid() {
        // The load output must name the sign-in path with status=FAILED, which is the redirect
        // taken when charge answers false.
        assertEquals("DortarixBrowserActivity", app.topName());
        assertTrue(app.step("load").contains("/users/sign_in?status=FAILED"));
        // The wait lets the app replace the browser with the result screen after the redirect.
        app.step("wait 1500");
        assertEquals("SingleFragmentActivity", app.topName());
        assertEquals("Transaction Failed", app.textOf("tvMain"));
    }

    @Test
    public void payByCard() {
        toPaymentOptions();
        app.step("tap \"Credit / Debit Card / Net Banking\"");
        app.step("tap btnPay");
        app.step("wait 3000");
        fillCard("4111111111111112");
        // With this number the issuer icon is the error drawable and makePayment is refused with a
        // toast; changing only the last digit makes the number accepted and shows the issuer
        // drawable.
        assertEquals(R.drawable.ic_error, iconOf("imageViewIssuer"));
        assertTrue(app.step("tap makePayment").contains("toast: Enter complete card data before proceeding"));
        app.step("type cardNumberEditText 4111111111111111");
        assertEquals(R.drawable.dortarix_vbv, iconOf("imageViewIssuer"));
        // This expiry is rejected, and both fields read back empty, so fillCard has to enter the
        // whole form again.
        app.step("type expiryDateMM 01");
        app.step("type expiryDateYY 20");
        assertEquals("", app.textOf("expiryDateMM") + app.textOf("expiryDateYY"));
        fillCard("4111111111111111");
        app.step("tap makePayment");
        assertUnpaid();
        // posted is set only when the form reaches the gateway, so these checks show the card
        // number and CVV arrived exactly as typed.
        assertEquals("4111111111111111", posted.get("card_number"));
        assertEquals("123", posted.get("card_security_code"));
        // The failure screen's button returns to Payment Options, so a failed payment can be tried
        // again.
        app.step("tap btn");
        assertEquals("Payment Options", app.textOf("tvHeader"));
    }

    @Test
    public void payByNetBanking() {
        toPaymentOptions();
        app.step("tap \"Credit / Debit Card / Net Banking\"");
        app.step("tap btnPay");
        app.step("wait 3000");
        // Net banking takes no card data: tapping a bank posts the form at once, with the method
        // type and the bank code as separate fields.
        app.step("tap \"NET BANKING\"");
        app.step("wait 1000");
        app.step("tap \"HDFC Bank\"");
        assertUnpaid();
        assertEquals("NB", posted.get("payment_method_type"));
        assertEquals("NB_HDFC", posted.get("payment_method"));
    }

    @Test
    public void payWithSavedCard() {
        toPaymentOptions();
        // Tapping a masked saved card selects it, and after btnPay its CVV is asked in a dialog
        // with field aet and button btncheck.
        app.step("tap \"3782-XXXXXX-X0005\"");
        app.step("tap btnPay");
        app.step("wait 1000");
        app.step("type aet 123");
        // Three digits are refused for this card while four are accepted; the card in abortPayment
        // accepts a three-digit CVV, so the CVV length check depends on the card.
        assertTrue(app.step("tap btncheck").contains("!error \"Enter a valid CVV\""));
        app.step("type aet 1234");
        app.step("tap btncheck");
        app.step("wait 3000");
        assertUnpaid();
        // A saved card is paid by token: the form carries card_token in place of a card number,
        // plus the CVV just typed.
        assertEquals("tok_asha_amex", posted.get("card_token"));
        assertEquals("1234", posted.get("card_security_code"));
    }

    @Test
    public void abortPayment() {
        toPaymentOptions();
        app.step("tap \"4111-XXXX-XXXX-1111\"");
        app.step("tap btnPay");
        app.step("wait 1000");
        app.step("type aet 123");
        app.step("tap btncheck");
        app.step("wait 3000");
        // Back inside the payment browser asks for confirmation instead of leaving; No keeps the
        // browser on top, and Yes returns to MainActivity on Payment Options.
        assertTrue(app.step("back").contains("Do you want to cancel this payment?"));
        app.step("tap \"No\"");
        assertEquals("DortarixBrowserActivity", app.topName());
        app.step("back");
        app.step("tap \"Yes\"");
        app.step("wait 2000");
        assertEquals("MainActivity", app.topName());
        assertEquals("Payment Options", app.textOf("tvHeader"));
    }

    @Test
    public void seeAndDeleteSavedCards() {
        // A stored USER_ID followed by a restart starts the app signed in, and intent MainActivity
        // 7 then opens the screen that lists saved cards.
        app.step("setpref fashora_preferences USER_ID 101");
        app.step("restart");
        app.step("wait 3000");
        app.step("intent MainActivity 7");
        app.step("wait 3000");
        assertTrue(app.screen().contains("\"4111-XXXX-XXXX-1111\""));
        // Tapping a card opens a removal dialog, and CANCEL must leave the list as it was.
        assertTrue(app.step("tap \"4111-XXXX-XXXX-1111\"").contains("REMOVE Saved Card"));
        app.step("tap \"CANCEL\"");
        assertTrue(app.screen().contains("\"4111-XXXX-XXXX-1111\""));
        app.step("tap \"4111-XXXX-XXXX-1111\"");
        app.step("tap \"REMOVE\"");
        app.step("wait 3000");
        assertFalse(app.screen().contains("\"4111-XXXX-XXXX-1111\""));
        app.step("back");
        // Reopening the screen still shows the card gone and the other card kept, so the removal
        // outlasts the screen that made it.
        app.step("intent MainActivity 7");
        app.step("wait 3000");
        String shown = app.screen();
        assertFalse(shown.contains("\"4111-XXXX-XXXX-1111\""));
        assertTrue(shown.contains("\"3782-XXXXXX-X0005\""));
    }

    /** The paid path, which only a test can give: the gateway charges and keeps the new card. */
    @Test
    public void paidPaymentShowsSuccess() {
        // Must be set before the flow starts, because charge reads it when the form is posted.
        paid = true;
        toPaymentOptions();
        app.step("tap \"Credit / Debit Card / Net Banking\"");
        app.step("tap btnPay");
        app.step("wait 3000");
        fillCard("5555555555554444");
        app.step("tap makePayment");
        // When charge returns true, the browser is sent to the cart callback with status=CHARGED,
        // and the success screen follows.
        assertTrue(app.step("load").contains("/shopping_cart/dortarix_callback?status=CHARGED"));
        app.step("wait 1500");
        assertEquals("SingleFragmentActivity", app.topName());
        assertEquals("Excellent Choice", app.textOf("tvMain"));
        // The card just charged now appears, masked, among the saved cards.
        app.step("intent MainActivity 7");
        app.step("wait 3000");
        assertTrue(app.screen().contains("\"5555-XXXX-XXXX-4444\""));
    }
}
