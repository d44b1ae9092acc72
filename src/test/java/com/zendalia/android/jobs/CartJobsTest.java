/*
 * Drives the app through AppSession's text steps (intent, tap, type, wait, back, pull) and checks
 * the screens that result. Each test signs in, fills a cart through add, then reads labels, the
 * price rows collected by rows and stored preferences. The result of app.step is the text that
 * step printed, so tests search it for toasts, dialogs and field errors. dropCart runs after every
 * test so that static state left by one test does not reach the next.
 */
package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.android.model.Cart;
import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.WebViewLoads;
import com.zendalia.android.view.fragments.CartFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cart and checkout (examples/cart.steps): the server keeps
 * each user's cart and computes its totals; a cash-on-delivery checkout places the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class CartJobsTest {

    /**
     * Gives each test a fresh session for sign-in, steps, view lookups and preference reads.
     */
    @Rule
    public AppSession app = new AppSession();

    /** The shared Cart keeps its addresses across parses, and the coupon tag is static: a new process drops both. */
    @After
    public void dropCart() {
        // Without these two resets, a later test in the same JVM would start with the previous
        // test's addresses and coupon.
        ReflectionHelpers.setStaticField(Cart.class, "instance", null);
        CartFragment.cartTag = null;
    }

    /** Adds a product from its page (SIZE: a size to pick, or null); the cart opens. */
    private void add(String slug, String size) {
        // Opens the product page from its link, as a deep link would; the wait lets the page's
        // request come back before anything is tapped.
        app.step("intent http://www.storefront.example/shop/" + slug);
        app.step("wait 3000");
        // The tutorial overlay does not always appear, so it is dismissed only when its button
        // exists.
        if (app.view("btnOKTutorial") != null) app.step("tap btnOKTutorial");
        // A size is picked by its visible label, for example "M". Products with no sizes pass null
        // and skip this.
        if (size != null) app.step("tap \"" + size + "\"");
        app.step("tap tvAddtoCart");
        app.step("wait 3000");
    }

    /** The price rows of the shown #infoTable as "label value; ...". */
    private String rows() {
        StringBuilder s = new StringBuilder();
        // Every child of infoTable must be a ViewGroup whose first two children are TextViews,
        // label then value. Each row is followed by "; ", and the expected strings end with it.
        ViewGroup table = (ViewGroup) app.view("infoTable");
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            s.append(((TextView) row.getChildAt(0)).getText()).append(' ').append(((TextView) row.getChildAt(1)).getText()).append("; ");
        }
        return s.toString();
    }

    private boolean shown(String idName) {
        return app.view(idName) != null;
    }

    @Test
    public void viewCart() {
        // Opening MainActivity with 3 before anything is added shows the empty cart, with no
        // place-order button.
        app.signIn("asha@example.com", "secret12");
        app.step("intent MainActivity 3");
        app.step("wait 3000");
        assertEquals("We noticed your cart is empty! It doesn’t have to be", app.textOf("tvMessage"));
        assertFalse(shown("btnPlaceOrder"));
        app.step("back");
        add("indigo-cotton-kurta", "M");
        add("striped-cotton-tee", null);
        String screen = app.screen();
        // The cart now holds the kurta at 899 (list price 1499) and the tee at 399.
        assertTrue(screen, screen.contains("#tvName \"Indigo Cotton Kurta\"") && screen.contains("#tvName \"Striped Cotton Tee\""));
        assertTrue(screen, screen.contains("#tvPrice \"Rs. 899\"") && screen.contains("#tvRealPrice \"Rs. 1499\""));
        // 899 + 399 = 1298. Shipping is free because the subtotal is at least 499.
        assertEquals("Shipping Charges FREE; Subtotal Rs. 1298; ", rows());
        // The 700 saved is 600 on the kurta (1499 - 899) plus 100 on the tee.
        assertEquals("Rs. 700", app.textOf("tvTotalSavedPrice"));
        assertEquals("Rs. 1298", app.textOf("tvTotalPrice"));
        // The stored cart count equals the number of lines, here 2.
        assertEquals("2", app.pref("fashora_preferences", "CART_COUNT"));
    }

    @Test
    public void changeQuantity() {
        app.signIn("asha@example.com", "secret12");
        add("indigo-cotton-kurta", "M");
        add("striped-cotton-tee", null);
        // The tap hits the first tvQty, the kurta's. Its menu offers quantities up to 5 and no 6.
        String menu = app.step("tap tvQty");
        assertTrue(menu, menu.contains("#title \"5\"") && !menu.contains("#title \"6\""));
        app.step("tap \"3\"");
        app.step("wait 3000");
        assertEquals("3", app.textOf("tvQty"));
        // Three kurtas make 2697; adding the 399 tee gives 3096.
        assertEquals("Shipping Charges FREE; Subtotal Rs. 3096; ", rows());
        // The server keeps the quantity: the cart opened again shows it.
        app.step("back");
        // Reopening the cart loads it from the server again, so this total shows the quantity was
        // saved there.
        app.step("intent MainActivity 3");
        app.step("wait 3000");
        assertEquals("Rs. 3096", app.textOf("tvTotalPrice"));
    }

    @Test
    public void removeLine() {
        app.signIn("asha@example.com", "secret12");
        add("indigo-cotton-kurta", "M");
        add("floral-print-straight-kurta", "L");
        // Removal is guarded by a confirmation dialog; CANCEL must leave the line in place.
        app.step("tap llRemove");
        assertEquals("Remove item from cart?", app.textOf("message"));
        app.step("tap \"CANCEL\"");
        assertTrue(app.screen().contains("\"Indigo Cotton Kurta\""));
        app.step("tap llRemove");
        app.step("tap \"REMOVE\"");
        app.step("wait 3000");
        assertFalse(app.screen().contains("\"Indigo Cotton Kurta\""));
        // Only the 749 line is left, and shipping stays free at 749.
        assertEquals("Rs. 749", app.textOf("tvTotalPrice"));
        // The server keeps the change: the cart opened again has the one line left.
        app.step("back");
        app.step("intent MainActivity 3");
        app.step("wait 3000");
        assertFalse(app.screen().contains("\"Indigo Cotton Kurta\""));
        assertEquals("Floral Print Straight Kurta", app.textOf("tvName"));
    }

    @Test
    public void lineLeftAfterARemoveKeepsItsOwnQuantityLimit() {
        app.signIn("asha@example.com", "secret12");
        add("indigo-cotton-kurta", "M");
        add("silk-blend-festive-kurta", "M");
        app.step("tap llRemove");
        app.step("tap \"REMOVE\"");
        app.step("wait 3000");
        // Once the kurta is removed, the silk line is first, so its own stock limit must govern
        // the quantity menu, not the removed line's.
        assertEquals("Silk Blend Festive Kurta", app.textOf("tvName"));
        // the last one in stock: no quantity menu opens
        String menu = app.step("tap tvQty");
        assertFalse(menu, menu.contains("#title \"2\""));
    }

    @Test
    public void moveLineToWishlist() {
        app.signIn("ravi@example.com", "secret34");
        add("floral-print-straight-kurta", "L");
        // Tapping llWishlist prints the MOVE TO WISHLIST prompt. The screen opened with 12 must
        // then list the moved product.
        assertTrue(app.step("tap llWishlist").contains("MOVE TO WISHLIST"));
        app.step("wait 3000");
        app.step("intent MainActivity 12");
        app.step("wait 3000");
        assertTrue(app.screen(), app.screen().contains("\"Floral Print Straight Kurta\""));
    }

    @Test
    public void applyAndRemoveCoupon() {
        app.signIn("asha@example.com", "secret12");
        add("indigo-cotton-kurta", "M");
        app.step("tap rlCoupon");
        // aet is the coupon entry field. An unknown code is reported by name and leaves the total
        // at 899.
        app.step("type aet NOPE");
        app.step("tap btncheck");
        app.step("wait 3000");
        assertEquals("Invalid coupon code NOPE", app.textOf("tvCoupon"));
        assertEquals("Rs. 899", app.textOf("tvTotalPrice"));
        app.step("tap rlCoupon");
        // The lowercase "save10" is accepted and shown as SAVE10.
        app.step("type aet save10");
        app.step("tap btncheck");
        app.step("wait 3000");
        assertEquals("SAVE10", app.textOf("tvCoupon"));
        // 10% of 899 is 89.9, floored to 89; 899 - 89 = 810.
        assertEquals("Coupon SAVE10 applied. You saved Rs. 89", app.textOf("tvCouponMsg"));
        assertEquals("Coupon Discount (SAVE10) -Rs. 89; Shipping Charges FREE; Subtotal Rs. 899; ", rows());
        assertEquals("Rs. 810", app.textOf("tvTotalPrice"));
        app.step("tap imgRemoveCoupon");
        app.step("wait 3000");
        assertEquals("Have a promotional code?", app.textOf("tvCoupon"));
        // After removal, both the message and the remove icon are gone and the prompt text is
        // back.
        assertFalse(shown("tvCouponMsg") || shown("imgRemoveCoupon"));
        assertEquals("Rs. 899", app.textOf("tvTotalPrice"));
    }

    @Test
    public void useAndDropStoreCredits() {
        app.signIn("asha@example.com", "secret12");
        add("indigo-cotton-kurta", "M");
        // All 300 in credits are offered. APPLY uses them all, so 899 - 300 = 599.
        assertEquals("CREDITS AVAILABLE Rs. 300", app.textOf("tvCredits"));
        app.step("tap rlCredits");
        assertEquals("You could avail Rs. 300 for this order", app.textOf("message"));
        app.step("tap \"APPLY\"");
        app.step("wait 3000");
        assertEquals("CREDITS APPLIED Rs. 300", app.textOf("tvCredits"));
        assertEquals("Store Credits -Rs. 300; Shipping Charges FREE; Subtotal Rs. 899; ", rows());
        assertEquals("Rs. 599", app.textOf("tvTotalPrice"));
        app.step("tap imgRemoveCredits");
        // Dropping the credits restores the untouched total of 899.
        app.step("wait 3000");
        assertEquals("CREDITS AVAILABLE Rs. 300", app.textOf("tvCredits"));
        assertEquals("Rs. 899", app.textOf("tvTotalPrice"));
    }

    /** Ravi has no address: the form opens (the pincode fills city and state); returns what SAVE printed. */
    private String enterAddress(String lastName, String pincode) {
        // For a user with no saved address, tapping place order opens the address form.
        app.step("tap btnPlaceOrder");
        app.step("wait 3000");
        for (String field : new String[]{"firstname Ravi", "lastname " + lastName, "address 7 Marine Drive, Churchgate",
                "locality Churchgate", "mobile 9123456780", "email ravi@example.com", "pincode " + pincode})
            if (!field.endsWith(" ")) app.step("type et" + field);
        app.step("wait 3000");
        // The wait's output is appended so that toasts and errors printed after the save also
        // reach the caller.
        return app.step("tap btnSave") + app.step("wait 3000");
    }

    @Test
    public void enterDeliveryAddress() {
        app.signIn("ravi@example.com", "secret34");
        add("indigo-cotton-kurta", "M");
        // A blank last name and a five-digit pincode. The first save reports only the last name;
        // the second, after the name is filled, reports the pincode.
        String s = enterAddress("", "12345");
        assertTrue(s, s.contains("toast: Last name shouldn't be blank") && s.contains("!error \"Last Name is required\""));
        app.step("type etlastname Kumar");
        s = app.step("tap btnSave");
        assertTrue(s, s.contains("toast: Pincode shouldn't be blank") && s.contains("!error \"Code must be 6 digit\""));
        app.step("type etpincode 400001");
        // "con" inside an address is no mistyped ".com"
        app.step("type etemail ravi.conway@example.com");
        app.step("wait 3000");
        // The city field's second child holds the text filled in from the pincode lookup.
        assertEquals("Mumbai", ((TextView) ((ViewGroup) app.view("etcity")).getChildAt(1)).getText().toString());
        app.step("tap btnSave");
        app.step("wait 3000");
        assertEquals("Ravi Kumar", app.textOf("tvName"));
        assertEquals("400001", app.textOf("tvPincode"));
        assertEquals("Delivered in 2-5 days to 400001", app.textOf("tvDeliveryMsg"));
        app.step("tap btnProceed");
        app.step("wait 3000");
        assertEquals("Payment Options", app.textOf("tvHeader"));
    }

    @Test
    public void choosePaymentOption() {
        app.signIn("ravi@example.com", "secret34");
        add("indigo-cotton-kurta", "M");
        enterAddress("Kumar", "400001");
        app.step("tap btnProceed");
        app.step("wait 3000");
        app.step("tap \"Credit / Debit Card / Net Banking\"");
        app.step("wait 3000");
        // With card payment there is no COD row. The 600 saved is the kurta's 1499 - 899.
        assertEquals("Shipping Charges FREE; Subtotal Rs. 899; You Saved Rs. 600; ", rows());
        assertEquals("PAY NOW", app.textOf("tvbtnPay"));
        app.step("tap \"Cash on Delivery\"");
        app.step("wait 3000");
        // Choosing cash on delivery adds a COD row ahead of shipping and turns the button into
        // PLACE ORDER.
        assertEquals("COD Charges FREE; Shipping Charges FREE; Subtotal Rs. 899; You Saved Rs. 600; ", rows());
        assertEquals("PLACE ORDER", app.textOf("tvbtnPay"));
        assertTrue(app.view("btnPay").isEnabled());
    }

    @Test
    public void placeCashOnDeliveryOrderWithOtp() {
        app.signIn("ravi@example.com", "secret34");
        add("indigo-cotton-kurta", "M");
        enterAddress("Kumar", "400001");
        app.step("tap btnProceed");
        app.step("wait 3000");
        app.step("tap \"Cash on Delivery\"");
        app.step("wait 3000");
        app.step("tap btnPay");
        app.step("wait 3000");
        // The masked number ends with the last four digits of the mobile typed in enterAddress.
        assertEquals("Enter the OTP sent to ******6780 to confirm your order", app.textOf("tvHeader"));
        app.step("type aet 0000");
        // A wrong code keeps the OTP screen open with a field error. The next code, 2468, is
        // accepted, as the following steps show.
        assertTrue(app.step("tap btncheck").contains("!error \"Enter a valid OTP\""));
        app.step("type aet 2468");
        app.step("tap btncheck");
        app.step("wait 3000");
        assertEquals("SingleFragmentActivity", app.top().getClass().getSimpleName());
        assertEquals("Excellent Choice", app.textOf("tvMain"));
        app.step("tap btnCancel");
        app.step("tap btn");
        // The order is in My Orders; the cart is empty again.
        app.step("intent MainActivity 2");
        app.step("wait 3000");
        String orders = app.screen();
        assertTrue(orders, orders.contains("#tvName \"Indigo Cotton Kurta\"") && orders.contains("#tvGrandTotal \"Rs. 899\""));
        // Placing the order brings the stored cart count back to 0.
        assertEquals("0", app.pref("fashora_preferences", "CART_COUNT"));
    }

    /** Whole rupees: items - coupon (10% floored, FLAT200 from Rs. 999) + Rs. 49 shipping below Rs. 499 - credits. */
    @Test
    public void cartTotalsRule() {
        app.signIn("asha@example.com", "secret12");
        add("striped-cotton-tee", null);
        // The tee alone, at 399, is below 499, so 49 shipping is added: 399 + 49 = 448.
        assertEquals("Shipping Charges Rs. 49; Subtotal Rs. 399; ", rows());
        assertEquals("Rs. 448", app.textOf("tvTotalPrice"));
        app.step("tap rlCoupon");
        app.step("type aet FLAT200");
        app.step("tap btncheck");
        app.step("wait 3000");
        // FLAT200 needs 999, and 999 - 399 = 600 more, so it is refused.
        assertEquals("Add items worth Rs. 600 more to use FLAT200", app.textOf("tvCoupon"));
        app.step("tap rlCoupon");
        app.step("type aet SAVE10");
        app.step("tap btncheck");
        app.step("wait 3000");
        app.step("tap rlCredits");
        app.step("tap \"APPLY\"");
        app.step("wait 3000");
        // 10% of 399 is 39.9, floored to 39. Then 399 - 39 + 49 - 300 = 109.
        assertEquals("Coupon Discount (SAVE10) -Rs. 39; Shipping Charges Rs. 49; Store Credits -Rs. 300; Subtotal Rs. 399; ", rows());
        assertEquals("Rs. 109", app.textOf("tvTotalPrice"));
        // 139 saved = 100 markdown on the tee + 39 coupon; the credits are not counted as savings.
        assertEquals("Rs. 139", app.textOf("tvTotalSavedPrice"));
        add("indigo-cotton-kurta", "M");
        // Adding the kurta makes 1298. The coupon becomes 129 (from 129.8) and shipping turns
        // free: 1298 - 129 - 300 = 869. The coupon and credits carry over.
        assertEquals("Coupon Discount (SAVE10) -Rs. 129; Store Credits -Rs. 300; Shipping Charges FREE; Subtotal Rs. 1298; ", rows());
        assertEquals("Rs. 869", app.textOf("tvTotalPrice"));
    }

    /** Cash on delivery is offered only in India, below Rs. 15000, to a pincode that takes it. */
    @Test
    public void codAvailabilityRule() {
        app.signIn("ravi@example.com", "secret34");
        add("indigo-cotton-kurta", "M");
        // A pincode that does not take cash on delivery, so only the card option is listed.
        enterAddress("Kumar", "793001");
        app.step("tap btnProceed");
        app.step("wait 3000");
        assertFalse(app.screen().contains("\"Cash on Delivery\""));
        assertTrue(app.screen().contains("#tvOptionName \"Credit / Debit Card / Net Banking\""));
        app.step("tap btnClose");
        // The address is edited to 400001, which does take cash on delivery.
        app.step("tap btnAddAddress");
        app.step("type etpincode 400001");
        app.step("wait 3000");
        app.step("tap btnSave");
        app.step("wait 3000");
        app.step("tap btnProceed");
        app.step("wait 3000");
        assertTrue(app.screen().contains("#tvOptionName \"Cash on Delivery\""));
        app.step("tap \"Cash on Delivery\"");
        app.step("wait 3000");
        app.step("tap btnClose");
        // Two closes back out to the cart with cash on delivery still chosen.
        app.step("tap btnClose");
        add("hand-painted-floor-vase", null);
        // Adding the vase gives 16898, i.e. the kurta's 899 plus 15999, which is over the 15000
        // limit.
        assertEquals("Rs. 16898", app.textOf("tvTotalPrice"));
        app.step("tap btnPlaceOrder");
        app.step("wait 3000");
        app.step("tap btnProceed");
        app.step("wait 3000");
        assertFalse(app.screen().contains("\"Cash on Delivery\""));
        // With cash on delivery withdrawn, the cart's payment method falls back to card, so no COD
        // row is shown.
        assertFalse("the cart's method is the card, not cash on delivery", rows().contains("COD Charges"));
    }

    @Test
    public void resultScreenReturnsHome() {
        // This user already has a saved address, so place order leads straight to the proceed
        // button without the form.
        app.signIn("asha@example.com", "secret12");
        add("indigo-cotton-kurta", "M");
        app.step("tap btnPlaceOrder");
        app.step("wait 3000");
        app.step("tap btnProceed");
        app.step("wait 3000");
        app.step("tap \"Cash on Delivery\"");
        app.step("wait 3000");
        app.step("tap btnPay");
        app.step("wait 3000");
        assertEquals("Excellent Choice", app.textOf("tvMain"));
        assertEquals("Thank you for shopping with us!\nYou can track your order in My Orders", app.textOf("tvSub"));
        assertTrue(shown("rate"));
        app.step("tap btnCancel");
        // Closing the rating prompt and the result screen returns to HomeActivity, where tvMain no
        // longer exists.
        app.step("tap btn");
        assertEquals("HomeActivity", app.top().getClass().getSimpleName());
        assertNull(app.view("tvMain"));
    }
}
