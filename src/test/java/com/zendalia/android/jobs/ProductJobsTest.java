/*
 * Exercises the product detail page through scripted AppSession steps against the default stub
 * server. The tests cover opening the page from listings or links, choosing size and colour,
 * adding to the cart, checking delivery, the size chart, photos, reviews, likes, sharing, and the
 * links to brand and similar products. Most tests open a product by its link through open, which
 * dismisses the tutorial overlay only when it is present, and then read views by id name, shared
 * preferences, and the text screen dump. Helpers inspect what the screen text does not show: the
 * activity stack from the dump's first line, the heart icon's drawable id, and popup windows
 * outside the activity's own decor view.
 */
package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.WebViewLoads;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The product screen's jobs, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class ProductJobsTest {

    /**
     * The app's shared preferences file; tests read stored flags, counts and pincodes from it
     * through app.pref.
     */
    private static final String PREFS = "fashora_preferences";

    @Rule
    public AppSession app = new AppSession();

    /** Opens a product page by its link (as a deep link does) and closes the first-visit tutorial. */
    private void open(String slug) {
        // A storefront URL opens the product the way a deep link would.
        app.step("intent http://www.storefront.example/shop/" + slug);
        app.step("wait 3000");
        // The tutorial shows only until it has been dismissed once, so later opens in the same
        // test find no such view and app.view returns null.
        if (app.view("btnOKTutorial") != null) {
            app.step("tap btnOKTutorial");
        }
    }

    /**
     * The dump's first line holds the activity stack, for example [LauncherActivity >
     * MainActivity], so comparing it shows whether a tap opened a new activity.
     */
    private String stack() {
        return app.screen().split("\n")[0];
    }

    /**
     * Gives the resource id the favourite icon was created from: ic_favorited when the product is
     * liked and ic_favorite when it is not.
     */
    private int heart() {
        return shadowOf(((ImageView) app.view("imgfav")).getDrawable()).getCreatedFromResId();
    }

    /** Whether a popup window (not the activity's own) shows TEXT. */
    private boolean popupShows(String text) {
        // The Robolectric window manager shadow lists every root view added to a window; the
        // activity's decor view is skipped and hidden roots are ignored, so only visible popups
        // such as tooltips are searched.
        ShadowWindowManagerImpl windows = Shadow.extract(app.top().getWindowManager());
        for (View root : windows.getViews()) {
            if (root != app.top().getWindow().getDecorView() && root.isShown() && shows(root, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; the loop tests instanceof
     * ViewGroup before casting, so a leaf view ends the loop at once.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void viewProductDetail() {
        // The first wait lets app start-up finish before the listing intent is sent.
        app.step("wait 3000");
        // intent MainActivity 0 with a SLUG extra opens a product listing, and the women listing
        // holds the kurta tapped next.
        app.step("intent MainActivity 0 SLUG=women");
        app.step("wait 3000");
        app.step("tap \"Indigo Cotton Kurta\"");
        app.step("wait 3000");
        // The first visit to any product page shows the tutorial, and dismissing it stores
        // VISTED_PDP as true.
        assertTrue(app.view("btnOKTutorial").isShown());
        app.step("tap btnOKTutorial");
        assertEquals("true", app.pref(PREFS, "VISTED_PDP"));
        // The name carries the discount: selling at 899 against 1499 is 600 off, which is 40% of
        // the real price.
        assertEquals("Indigo Cotton Kurta(40% OFF)", app.textOf("tvName"));
        assertEquals("899", app.textOf("tvSellingPrice"));
        assertEquals("1499", app.textOf("tvRealPrice"));
        assertEquals(3, ((ViewPager) app.view("viewpager")).getAdapter().getCount());
        // The dump is taken before pdpProductInfo is tapped, and the similar-products check
        // further on reads this earlier text.
        String screen = app.screen();
        assertTrue(screen.contains("\"SKU-1001\"") && screen.contains("\"Wash care\"") && screen.contains("\"Hand wash\""));
        assertTrue(screen.contains("\"Make\"") && screen.contains("\"Ready to ship\""));
        assertEquals("Ira Menon", app.textOf("tvAuthor"));
        // Tapping the info section makes the return policy and brand texts readable.
        app.step("tap pdpProductInfo");
        assertEquals("Easy returns within 10 days of delivery.", app.textOf("tvReturnPolicy"));
        assertEquals("MORE FROM Lumora", app.textOf("tvMoreBrandName"));
        assertTrue(screen.contains("SIMILAR PRODUCTS") && screen.contains("\"Floral Print Straight Kurta\""));
        // The server keeps the opened product among the recently viewed.
        app.step("intent MainActivity 0 SLUG=recently-viewed");
        app.step("wait 3000");
        // The kurta opened in this test is listed as recently viewed, and the tee, never opened
        // here, is not.
        assertTrue(app.screen().contains("#tvName \"Indigo Cotton Kurta\""));
        assertFalse(app.screen().contains("Striped Cotton Tee"));
    }

    @Test
    public void pickSizeAndColour() {
        app.step("wait 3000");
        open("indigo-cotton-kurta");
        // Adding without a size shows a SELECT A SIZE tooltip popup instead of opening another
        // screen.
        app.step("tap tvAddtoCart");
        app.step("wait 700");
        assertTrue(popupShows("SELECT A SIZE"));
        // Size L costs more; XL has none left, and then BUY NOW does nothing. The tooltip goes by itself.
        app.step("wait 1600");
        app.step("tap \"L\"");
        assertEquals("949", app.textOf("tvSellingPrice"));
        assertEquals("Indigo Cotton Kurta(36% OFF)", app.textOf("tvName"));
        assertEquals("BUY NOW", app.textOf("tvAddtoCart"));
        app.step("tap \"XL\"");
        // A size with no stock turns the button into OUT OF STOCK, and tapping it opens nothing,
        // as the unchanged stack shows.
        assertEquals("OUT OF STOCK", app.textOf("tvAddtoCart"));
        assertEquals("999", app.textOf("tvSellingPrice"));
        app.step("tap tvAddtoCart");
        app.step("wait 1000");
        assertEquals("[LauncherActivity > MainActivity]", stack());
        // Switching back to M restores both the BUY NOW button and the M price.
        app.step("tap \"M\"");
        assertEquals("BUY NOW", app.textOf("tvAddtoCart"));
        assertEquals("899", app.textOf("tvSellingPrice"));
        // The second colour, white, is the one that goes to the cart.
        ((ViewGroup) app.view("recyclerColor")).getChildAt(1).performClick();
        app.step("tap tvAddtoCart");
        app.step("wait 3000");
        // The cart row shows size and colour together, so the colour picked here is the one that
        // was added.
        assertTrue(app.screen().contains("#tvSize \"M / white\""));
    }

    @Test
    public void addToCart() {
        app.step("wait 3000");
        open("indigo-cotton-kurta");
        app.step("tap \"M\"");
        app.step("tap tvAddtoCart");
        app.step("wait 3000");
        // Adding opens the cart as a second MainActivity on top of the product page.
        assertEquals("[LauncherActivity > MainActivity > MainActivity]", stack());
        assertTrue(app.screen().contains("Indigo Cotton Kurta"));
        // Back on the product, the button reads GO TO CART and both the badge and the stored
        // CART_COUNT read 1; tapping the button opens the cart again.
        app.step("back");
        assertEquals("GO TO CART", app.textOf("tvAddtoCart"));
        assertEquals("1", app.textOf("count"));
        assertEquals("1", app.pref(PREFS, "CART_COUNT"));
        app.step("tap tvAddtoCart");
        app.step("wait 3000");
        assertEquals("[LauncherActivity > MainActivity > MainActivity]", stack());
        assertTrue(app.screen().contains("Indigo Cotton Kurta"));
    }

    @Test
    public void checkDeliveryByPincode() {
        app.step("wait 3000");
        open("indigo-cotton-kurta");
        // The delivery check opens a pincode dialog, and five digits are refused with an inline
        // error.
        app.step("tap pdpCheckDelivery");
        app.step("wait 500");
        app.step("type aet 12345");
        assertTrue(app.step("tap btncheck").contains("!error \"Enter 6 number\""));
        app.step("type aet 123456");
        app.step("tap btncheck");
        app.step("wait 2000");
        // A six-digit pincode can still come back as unavailable; the available one is the one
        // found stored as PINCODE.
        assertEquals("Delivery is unavailable to 123456", app.textOf("tvMainCheckDelivery"));
        app.step("tap pdpCheckDelivery");
        app.step("wait 500");
        app.step("type aet 560001");
        app.step("tap btncheck");
        app.step("wait 2000");
        assertEquals("Delivery is available to 560001", app.textOf("tvMainCheckDelivery"));
        assertEquals("Delivered within 2-4 days", app.textOf("tvSubCheckDelivery"));
        assertEquals("560001", app.pref(PREFS, "PINCODE"));
    }

    @Test
    public void seeSizeChart() {
        app.step("wait 3000");
        open("indigo-cotton-kurta");
        // The size chart opens over the product, and back returns to the same product page.
        app.step("tap ipdpSizeChart");
        app.step("wait 2000");
        String screen = app.screen();
        assertTrue(screen.contains("\"Size Help\"") && screen.contains("\"Bust (in)\"") && screen.contains("\"XL\""));
        app.step("back");
        assertEquals("Indigo Cotton Kurta(40% OFF)", app.textOf("tvName"));
    }

    @Test
    public void zoomProductPhotos() {
        app.step("wait 3000");
        open("indigo-cotton-kurta");
        // Tapping the photo opens a zoom view whose pager holds the same three photos, and llClose
        // returns to the product.
        app.step("tap imgPhotoView");
        app.step("wait 1000");
        ViewPager pager = (ViewPager) app.view("viewpager");
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(app.screen().contains("NetworkImageViewSquare #imgPhotoView"));
        // The page is changed by calling setCurrentItem on the pager directly, and the wait lets
        // the change settle.
        pager.setCurrentItem(2);
        app.step("wait 500");
        assertEquals(2, pager.getCurrentItem());
        app.step("tap llClose");
        assertEquals("Indigo Cotton Kurta(40% OFF)", app.textOf("tvName"));
    }

    @Test
    public void readReviews() {
        app.step("wait 3000");
        open("indigo-cotton-kurta");
        // Reviews open from the product page, showing the product name, each review's text and the
        // size the reviewer bought.
        app.step("tap pdpCReviews");
        app.step("wait 2000");
        String screen = app.screen();
        assertTrue(screen.contains("#tvHeader \"Reviews\"") && screen.contains("#tvName \"Indigo Cotton Kurta\""));
        assertTrue(screen.contains("\"Lovely colour, fabric is soft.\"") && screen.contains("\"Bought for my sister, runs a bit small.\""));
        assertTrue(screen.contains("\"(Size purchased: M)\""));
        // Only a buyer may write one.
        assertFalse(screen.contains("WRITE A REVIEW"));
    }

    @Test
    public void writeAndEditReview() {
        // Signed in, this product offers tvWrite, unlike the anonymous visit in readReviews.
        app.signIn("asha@example.com", "secret12");
        open("floral-print-straight-kurta");
        app.step("tap pdpCReviews");
        app.step("wait 2000");
        app.step("tap tvWrite");
        // btnDone checks the fitting first and then the rating, and each failure gives its own
        // toast.
        assertTrue(app.step("tap btnDone").contains("toast: Choose fitting"));
        app.step("tap llSmall");
        app.step("tap llGood");
        app.step("type etdesc Runs small but the print is lovely.");
        assertTrue(app.step("tap btnDone").contains("toast: Rate the product"));
        ((RatingBar) app.view("rate")).setRating(4);
        // The toast may print during the tap or during the wait, so both outputs are joined before
        // the check.
        assertTrue((app.step("tap btnDone") + app.step("wait 3000")).contains("toast: Thanks for your review"));
        String screen = app.screen();
        assertTrue(screen.contains("#tvName \"Asha Rao\"") && screen.contains("\"Runs small but the print is lovely.\""));
        // Editing starts from the stored review and replaces it (put2).
        app.step("tap tvWrite");
        // The edit form is prefilled with the stored text, and the new text and Great quality
        // replace it, leaving a single review.
        assertTrue(app.screen().contains("EditText \"Runs small but the print is lovely.\""));
        app.step("type etdesc Softer after a wash.");
        app.step("tap llGreat");
        assertTrue((app.step("tap btnDone") + app.step("wait 3000")).contains("toast: Thanks for your review"));
        screen = app.screen();
        assertTrue(screen.contains("\"Softer after a wash.\"") && screen.contains("#tvQuality \"Great\""));
        assertFalse(screen.contains("\"Runs small but the print is lovely.\""));
    }

    @Test
    public void likeAndUnlikeProduct() {
        app.signIn("asha@example.com", "secret12");
        open("indigo-cotton-kurta");
        // Liking here needs the signed-in user; the heart fills and the wishlist counter used for
        // the rating prompt reaches 1.
        app.step("tap llPDPFav");
        app.step("wait 2000");
        assertEquals(R.drawable.ic_favorited, heart());
        assertEquals("1", app.pref(PREFS, "APP_RATE_POPUP_WISHLIST_COUNT"));
        // The server keeps the like: the product opened anew shows it.
        app.step("back");
        open("indigo-cotton-kurta");
        assertEquals(R.drawable.ic_favorited, heart());
        app.step("tap llPDPFav");
        app.step("wait 2000");
        assertEquals(R.drawable.ic_favorite, heart());
        app.step("back");
        open("indigo-cotton-kurta");
        assertEquals(R.drawable.ic_favorite, heart());
        // A like from a listing card; the second like brings the rating prompt.
        app.step("intent MainActivity 0 SLUG=women");
        app.step("wait 3000");
        // This like from a listing card is the second one and raises the Rate us prompt; the two
        // backs that follow close the prompt and then the listing before the tee is opened.
        app.step("tap llfavContainer");
        assertTrue(app.step("wait 2000").contains("\"Rate us\""));
        app.step("back");
        app.step("back");
        open("striped-cotton-tee");
        // The tee's page shows it liked, so the card liked in the listing was the striped tee.
        assertEquals(R.drawable.ic_favorited, heart());
    }

    @Test
    public void shareProduct() {
        app.step("wait 3000");
        open("indigo-cotton-kurta");
        // The storage permissions are asked for first; granted, the tap shares.
        assertTrue(app.step("tap imgShare").contains("android.content.pm.action.REQUEST_PERMISSIONS"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String out = app.step("tap imgShare") + app.step("wait 1000");
        // The share goes out as a chooser wrapping an image SEND that carries the product URL and
        // a Share title; the full output is the assertion message, so a failure shows what was
        // sent.
        assertTrue(out, out.contains("-> outside the app: {android.intent.action.CHOOSER")
                && out.contains("{android.intent.action.SEND type=image/*") && out.contains("/shop/indigo-cotton-kurta") && out.contains("android.intent.extra.TITLE=Share"));
        // The share image is written to public Downloads, and exactly one share_image_ file must
        // exist; list() gives null if the directory is missing, which would end in a
        // NullPointerException.
        String[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        assertTrue(shots.length == 1 && shots[0].startsWith("share_image_"));
    }

    @Test
    public void openBrandAndSimilarProducts() {
        app.step("wait 3000");
        open("indigo-cotton-kurta");
        // The brand link opens the brand's listing through a SLUG extra, and that listing must
        // show another kurta of the same brand.
        assertTrue(app.step("tap tvMoreBrandName").contains("SLUG=brands/lumora"));
        app.step("wait 3000");
        assertTrue(app.screen().contains("#tvName \"Mustard Anarkali Kurta\""));
        app.step("back");
        // Back on the product, tapping a similar product opens its own page with its own name,
        // discount and price.
        app.step("tap \"Floral Print Straight Kurta\"");
        app.step("wait 3000");
        assertEquals("Floral Print Straight Kurta(25% OFF)", app.textOf("tvName"));
        assertEquals("749", app.textOf("tvSellingPrice"));
    }
}
