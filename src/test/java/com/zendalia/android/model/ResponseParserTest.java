/*
 * Feeds hand-built JSON replies to ResponseParser and checks the model objects it fills: listing
 * products, the cart, order history, product detail and the size chart. The parser reads and
 * writes the PreferenceStore singleton, so setUp initializes it with country code IN and cart
 * count 0 before each test, and the cart-count and cash-on-delivery checks depend on those values.
 * Builders such as listItem, cartReply, ordersReply and detailReply give the reply a full set of
 * keys, so a test changes one part and keeps the rest; removing a required key makes the parser
 * throw JSONException.
 */
package com.zendalia.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zendalia.android.utility.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Server replies through the real parser into the beans the screens read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseParserTest {

    /**
     * A new parser for each test instance; state that lasts between calls is kept in singletons
     * such as Cart and PreferenceStore.
     */
    private final ResponseParser parser = new ResponseParser();

    @Before
    public void setUp() {
        // The store must be initialized before the puts below and before any parse that reads or
        // writes it.
        PreferenceStore.getInstance().initialize(RuntimeEnvironment.getApplication());
        // India is the default country, the one under which cash on delivery can be offered.
        PreferenceStore.getInstance().putObject("USER_COUNTRY_CODE", "IN");
        // Resets the stored cart count for each test.
        PreferenceStore.getInstance().putInt("CART_COUNT", 0);
    }

    // ---- listing page ----

    private static JSONObject listItem(int id, String name) throws JSONException {
        // Builds one listing entry with many keys filled in; the ids come from id, so id 1 gives
        // product_id 501, activity_object_id 901 and images 1.jpg, 1-c.jpg and 1-s.jpg.
        JSONObject p = new JSONObject();
        p.put("look", false).put("id", id).put("product_id", 500 + id).put("slug", "kurta-" + id).put("seo_title", name)
                .put("activity_object_id", 900 + id).put("permalink", "kurta-" + id).put("stylist", "s")
                .put("image_width", 300).put("image_height", 400).put("image", "http://img.example/" + id + ".jpg")
                .put("compressed_image", "http://img.example/" + id + "-c.jpg").put("name", name).put("brand", "Lumora")
                .put("title", name).put("like_count", 3).put("category", "kurtas").put("product_stamp", "NEW")
                .put("purchases_count", 1).put("returns_count", 0).put("discount", 20).put("price", "799")
                .put("original_price", "999").put("is_accessory", false).put("has_multi_factor_sizes", false)
                .put("description", "Cotton kurta").put("liked", true).put("welcome_text", "Hi")
                .put("images_small", new JSONArray().put("http://img.example/" + id + "-s.jpg"));
        // A single size M with four in stock, priced the same as the product.
        JSONObject size = new JSONObject().put("name", "M").put("id", 7).put("count_on_hand", 4).put("price", 799)
                .put("original_price", 999).put("option_value_name", "M").put("corrected_count_on_hand", 4).put("size", 38);
        p.put("sizes", new JSONArray().put(size));
        p.put("images", new JSONArray().put(new JSONObject().put("small", "http://img.example/" + id + "-s.jpg")
                .put("product", "http://img.example/" + id + "-p.jpg").put("original", "http://img.example/" + id + "-o.jpg")));
        return p;
    }

    /** What ProductListCallback / ProductsCallback do with a page. */
    private ArrayList<Product> readListingPage(JSONObject page) throws JSONException {
        // The cart count is read before the products, so a page without cart_item_count throws
        // before any product is parsed.
        parser.updateCartCount(page);
        return parser.parseProducts(page.getJSONArray("results"));
    }

    @Test
    public void listingPageWithoutCartItemCountIsRejected() throws JSONException {
        // The page has results but no cart_item_count.
        JSONObject page = new JSONObject().put("results", new JSONArray().put(listItem(1, "Blue Kurta")));
        try {
            readListingPage(page);
            fail("a page without cart_item_count must not be read");
        } catch (JSONException expected) {
        }
        // A rejected page leaves the cart's item count at zero.
        assertEquals(0, Cart.getInstance().getItemCount());
    }

    @Test
    public void listingPageFillsProductsAndCartCount() throws JSONException {
        JSONObject second = listItem(2, "Red Kurta");
        // A coupon_offer on the second item carries 699 and 30 in place of its price of 799 and
        // discount of 20.
        second.put("coupon_offer", new JSONObject().put("final_prize", "699").put("discount", 30));
        JSONObject page = new JSONObject().put("cart_item_count", 3)
                .put("results", new JSONArray().put(listItem(1, "Blue Kurta")).put(second));

        ArrayList<Product> products = readListingPage(page);

        // cart_item_count 3 lands both in the Cart singleton and in the stored CART_COUNT.
        assertEquals(3, Cart.getInstance().getItemCount());
        assertEquals(3, PreferenceStore.getInstance().getInt("CART_COUNT"));
        assertEquals(2, products.size());
        Product first = products.get(0);
        assertEquals(1, first.getId());
        assertEquals("Blue Kurta", first.getName());
        assertEquals("Lumora", first.getBrand());
        assertEquals("799", first.getSellingPrice());
        assertEquals("999", first.getRealPrice());
        assertEquals(20, first.getDiscount());
        assertEquals("NEW", first.getTag());
        // getImageUrl comes from compressed_image rather than image, and the image list comes from
        // images_small.
        assertEquals("http://img.example/1-c.jpg", first.getImageUrl());
        assertEquals("http://img.example/1-s.jpg", first.getImages().get(0).getUrl());
        // The object id is activity_object_id, 900 + 1 = 901, not id or product_id.
        assertEquals(901, first.getObjectId());
        // liked true is read as a favourite.
        assertTrue(first.isFavorite());
        // the coupon replaces price and discount
        assertEquals("699", products.get(1).getSellingPrice());
        assertEquals(30, products.get(1).getDiscount());
    }

    // ---- cart ----

    private static JSONObject cartReply(String grandTotalAmount, boolean codAvailable, JSONArray adjustments) throws JSONException {
        // Builds a cart reply in which the caller picks the grand total amount, COD availability
        // and adjustment rows; the rest is a total of 1598, 400 saved, and one line of two M
        // kurtas at 799.
        JSONObject cart = new JSONObject();
        cart.put("total", "Rs. 1,598").put("total_amount", "1598").put("total_currency", "Rs.")
                .put("grand_total", "Rs. " + grandTotalAmount).put("grand_total_amount", grandTotalAmount)
                .put("grand_total_currency", "Rs.").put("order_number", "R123456").put("code_applied", false)
                .put("total_save", 400).put("coupon_message", "Coupon not valid")
                .put("order_data", new JSONObject().put("code_applied", false).put("cod_availability", codAvailable));
        // The server offers two methods, and the parser may drop cod depending on the total, the
        // availability flag and the country.
        cart.put("payment_methods", new JSONArray()
                .put(new JSONObject().put("payment_method", new JSONObject().put("name", "payu_redirect").put("label", "Card")))
                .put(new JSONObject().put("payment_method", new JSONObject().put("name", "cod").put("label", "Cash on delivery"))));
        cart.put("adjustments", adjustments);
        JSONObject item = new JSONObject().put("title", "Blue Kurta").put("price_line", "Rs. 799").put("max_item_quantity", 5)
                .put("size", "M").put("price", 799).put("original_amo", 999).put("discount", 20).put("mrp_price_line", "Rs. 999")
                .put("quantity", 2).put("seller", "Lumora").put("seller_slug", "lumora").put("image", "http://img.example/1.jpg")
                .put("permalink", "kurta-1").put("sku", "SKU1").put("variant", "M").put("product_id", 501).put("category", "kurtas")
                .put("line_item_id", 77).put("delivery_time_message", new JSONObject().put("message", "Delivered in 3 days"))
                .put("activity_object", new JSONObject().put("activity_object", new JSONObject().put("id", 901)));
        cart.put("cart_items", new JSONArray().put(item));
        // The shipping address carries pincode 560038, which parseCart also stores as PINCODE.
        cart.put("ship_address", new JSONObject().put("address", new JSONObject().put("address1", "12 Main Road")
                .put("address2", "Indiranagar").put("alternative_phone", "").put("city", "Bengaluru").put("company", "")
                .put("country_id", 1).put("created_at", "2017-01-01").put("firstname", "Asha").put("id", 4).put("lastname", "Rao")
                .put("phone", "9876543210").put("state_id", 45).put("state_name", "Karnataka").put("updated_at", "2017-01-01")
                .put("zipcode", "560038")));
        return cart;
    }

    /**
     * Collects the code of each payment option the parser kept, in order.
     */
    private static List<String> paymentMethodNames(Cart cart) {
        List<String> names = new ArrayList<String>();
        for (OrderItem2 option : cart.getPaymentOptions()) {
            names.add(option.getCode());
        }
        return names;
    }

    @Test
    public void cartTotalsAdjustmentsItemsAndAddress() throws JSONException {
        JSONArray adjustments = new JSONArray().put(new JSONObject().put("label", "Shipping Charges").put("value", "Rs. 49")
                .put("value_amount", 49).put("value_currency", "Rs."));

        Cart cart = parser.parseCart(cartReply("1299", true, adjustments), true);

        // getTotal is the whole-number grand_total_amount, getTotalPrice the formatted grand_total
        // string, and getSubtotal the formatted total.
        assertEquals(1299, cart.getTotal());
        assertEquals("Rs. 1299", cart.getTotalPrice());
        assertEquals("Rs. 1,598", cart.getSubtotal());
        assertEquals(400, cart.getSavings());
        assertEquals("R123456", cart.getOrderId());
        assertEquals("Coupon not valid", cart.getCouponMessage());
        // the shipping row is the server's; COD charges are missing, so a FREE row is added
        assertEquals(2, cart.getLineItems().size());
        // The server's adjustment comes first, with title and amount taken from label and value,
        // and the added FREE row follows it.
        assertEquals("Shipping Charges", cart.getLineItems().get(0).getTitle());
        assertEquals("Rs. 49", cart.getLineItems().get(0).getAmount());
        assertEquals("COD Charges", cart.getLineItems().get(1).getLabel());
        assertEquals("FREE", cart.getLineItems().get(1).getValue());

        CartItem item = cart.getItems().get(0);
        assertEquals("Blue Kurta", item.getName());
        assertEquals(799, item.getPrice());
        assertEquals(999, item.getRealPrice());
        assertEquals(2, item.getQuantity());
        assertEquals(5, item.getMaxQuantity());
        assertEquals(77, item.getItemId());
        assertEquals(901, item.getObjectId());
        assertEquals("Delivered in 3 days", item.getDeliveryMessage());
        // recalculate works the order value out from the items: 2 × 799 = 1598, which matches the
        // server total here.
        cart.recalculate();
        assertEquals(1598, cart.getOrderValue());

        // The address maps address1 to address, address2 to locality, zipcode to pincode and phone
        // to mobile.
        ShippingAddress address = cart.getAddresses().get(0);
        assertEquals("12 Main Road", address.getAddress());
        assertEquals("Indiranagar", address.getLocality());
        assertEquals("560038", address.getPincode());
        assertEquals("9876543210", address.getMobile());
        assertEquals("560038", PreferenceStore.getInstance().getString("PINCODE"));
    }

    @Test
    public void freeRowsAreAddedOnlyForMissingCharges() throws JSONException {
        // The server sends COD charges itself, so only a FREE shipping row is added after it.
        JSONArray adjustments = new JSONArray().put(new JSONObject().put("label", "COD Charges").put("value", "Rs. 30")
                .put("value_amount", 30).put("value_currency", "Rs."));
        Cart cart = parser.parseCart(cartReply("1299", true, adjustments), false);
        assertEquals(2, cart.getLineItems().size());
        assertEquals("Rs. 30", cart.getLineItems().get(0).getValue());
        assertEquals("Shipping Charges", cart.getLineItems().get(1).getLabel());
        assertEquals("FREE", cart.getLineItems().get(1).getValue());

        // a chosen method other than cod: no FREE COD row
        JSONObject reply = cartReply("1299", true, new JSONArray()).put("payment_method", "payu_redirect");
        cart = parser.parseCart(reply, false);
        assertEquals(1, cart.getLineItems().size());
        assertEquals("Shipping Charges", cart.getLineItems().get(0).getLabel());
    }

    @Test
    public void cartTotalsWithPaiseAreRead() throws JSONException {
        // A total with paise keeps only the whole rupees, so 1299.50 reads as 1299 and not 1300,
        // and cod is still offered.
        Cart cart = parser.parseCart(cartReply("1299.50", true, new JSONArray()), false);
        assertEquals(1299, cart.getTotal());
        assertTrue(paymentMethodNames(cart).contains("cod"));
    }

    @Test
    public void cashOnDeliveryIsOfferedOnlyBelowTheLimitAndInIndia() throws JSONException {
        // 14999 keeps cod and 15000 drops it, so the limit lies between them; cod_availability
        // false drops it even at 999.
        assertEquals(2, paymentMethodNames(parser.parseCart(cartReply("14999", true, new JSONArray()), false)).size());
        assertTrue(paymentMethodNames(parser.parseCart(cartReply("14999", true, new JSONArray()), false)).contains("cod"));

        assertEquals(1, paymentMethodNames(parser.parseCart(cartReply("15000", true, new JSONArray()), false)).size());
        assertFalse(paymentMethodNames(parser.parseCart(cartReply("15000", true, new JSONArray()), false)).contains("cod"));
        assertFalse(paymentMethodNames(parser.parseCart(cartReply("999", false, new JSONArray()), false)).contains("cod"));

        // Changing the stored country changes every later parse, which is why setUp sets IN again
        // for each test.
        PreferenceStore.getInstance().putObject("USER_COUNTRY_CODE", "US");
        List<String> abroad = paymentMethodNames(parser.parseCart(cartReply("999", true, new JSONArray()), false));
        assertEquals(1, abroad.size());
        assertEquals("payu_redirect", abroad.get(0));
    }

    @Test
    public void cartReplyWithoutTotalLeavesTheCartEmptyButKeepsTheAddress() throws JSONException {
        // The first parse fills the cart and the address; the second reply holds only
        // order_success, so the cart comes back with no items and no order id, yet the earlier
        // address is still there.
        parser.parseCart(cartReply("1299", true, new JSONArray()), true);
        Cart cart = parser.parseCart(new JSONObject().put("order_success", true), false);
        assertEquals(0, cart.getItems().size());
        assertNull(cart.getOrderId());
        assertEquals("12 Main Road", cart.getAddresses().get(0).getAddress());
    }

    // ---- orders ----

    private static JSONObject customerOrderScalars(JSONObject order) throws JSONException {
        // Top-level order fields shared by the summary and the full order; the order reads its id
        // from number, R555, and its grand total from total, 848.
        return order.put("adjustment_total", 0).put("completed_at", "2017-03-01T10:00:00").put("email", "a@b.example")
                .put("id", 31).put("item_total", 799).put("number", "R555").put("payment_method_id", 2)
                .put("ship_address_id", 4).put("total", 848);
    }

    private static JSONObject ordersReply() throws JSONException {
        // The tracking row's state_description is what the parser gives back as the courier name.
        JSONObject tracking = new JSONObject().put("change_expected_at", "").put("changed_at", "").put("created_at", "")
                .put("id", 1).put("sla_to_be_breached_id", "null").put("state", 3).put("state_description", "BlueDart")
                .put("tracking_reason_id", "null").put("updated_at", "").put("vendor_package_id", 8)
                .put("formated_change_expected_at", "").put("formated_changed_at", "");
        JSONObject product = new JSONObject().put("available_on", "").put("brand_id", 2).put("brand_str", "Lumora")
                .put("catalog_type", "").put("count_on_hand", 3).put("created_at", "").put("deleted_at", "")
                .put("description", "").put("id", 501).put("last_checked_at", "").put("meta_description", "")
                .put("meta_keywords", "").put("name", "Blue Kurta").put("on_demand", "").put("permalink", "kurta-1")
                .put("purchasable", "true").put("purchases_count", 1).put("recommendation_id", 1).put("referral_url", "")
                .put("returns_count", 0).put("seller_id", 9).put("seller_name", "Lumora").put("seller_policy", "")
                .put("soldout_at", "").put("tax_category_id", "").put("updated_at", "").put("vendor_product_id", "")
                .put("small_image_url", "http://img.example/1-s.jpg");
        // The line item's progress state supplies the message, position 30 as the status code, and
        // the cancel and return flags.
        JSONObject lineItem = new JSONObject().put("currency", "INR").put("id", 61).put("price", 799).put("product_id", 501)
                .put("quantity", 1).put("sale_price", "799").put("size_str", "M").put("sku", "SKU1")
                .put("get_product_recommendation_data", new JSONArray().put(new JSONObject().put("product", product)))
                .put("get_progress_state", new JSONObject().put("code", "Order shipped").put("progress_position", 30)
                        .put("cancellation_availability", false).put("return_availability", true)
                        .put("exchange_availability", false).put("error", ""));
        JSONObject pack = new JSONObject().put("fullfillment_type", 1).put("id", 8).put("shipment_provider_id", "2")
                .put("state", 3).put("tracking_code", "AWB1").put("tracking_link", "http://track.example/AWB1")
                .put("vendor_package_tracking_details", new JSONArray().put(tracking))
                .put("vendor_order_line_items", new JSONArray().put(lineItem));
        JSONObject vendorOrder = new JSONObject().put("created_at", "").put("id", 41).put("payment_method_id", 2)
                .put("raw_vendor_order_number", "V41").put("refund_through", "bank").put("seller_id", 9)
                .put("voonik_order_number", "VO-41").put("vendor_packages", new JSONArray().put(pack));
        JSONObject shipAddress = new JSONObject().put("address1", "12 Main Road").put("address2", "").put("alternative_phone", "")
                .put("city", "Bengaluru").put("company", "").put("country", "India").put("created_at", "").put("firstname", "Asha")
                .put("id", 4).put("lastname", "Rao").put("phone", "+91 98765 43210").put("state", "Karnataka").put("updated_at", "")
                .put("zipcode", "560038");
        // The full order, under allmyorders, nests vendor order, package, tracking and line items;
        // the summary under results has the same scalars and a bare package.
        JSONObject full = customerOrderScalars(new JSONObject()).put("ship_address", shipAddress)
                .put("vendor_orders", new JSONArray().put(vendorOrder));
        JSONObject summaryVendorOrder = new JSONObject().put("created_at", "").put("id", 41).put("payment_method_id", 2)
                .put("raw_vendor_order_number", "V41").put("refund_through", "bank").put("seller_id", 9)
                .put("voonik_order_number", "VO-41").put("vendor_packages", new JSONArray().put(new JSONObject()
                        .put("fullfillment_type", 1).put("id", 8).put("shipment_provider_id", "2").put("state", 3).put("tracking_code", "AWB1")));
        JSONObject summary = customerOrderScalars(new JSONObject()).put("vendor_orders", new JSONArray().put(summaryVendorOrder));
        // Cancel and return reasons are present, and exchange_reasons is left out.
        return new JSONObject()
                .put("results", new JSONArray().put(new JSONObject().put("customer_order", summary)))
                .put("allmyorders", new JSONArray().put(new JSONObject().put("customer_order", full)))
                .put("cancel_reasons", new JSONArray().put(new JSONObject().put("id", 1).put("code", "changed_my_mind")))
                .put("return_reasons", new JSONArray().put(new JSONObject().put("id", 5).put("code", "wrong_size")));
    }

    @Test
    public void ordersReplyFillsOrdersSubOrdersAndReasons() throws JSONException {
        OrderHistory history = parser.parseOrders(ordersReply());

        // Only one order is built, although both results and allmyorders describe R555.
        assertEquals(1, history.getOrders().size());
        Order order = history.getOrders().get(0);
        assertEquals("R555", order.getOrderId());
        assertEquals(848, order.getGrandTotal());
        assertEquals("2017-03-01T10:00:00", order.getPurchaseDate());

        OrderItem subOrder = order.getSubOrders().get(0);
        // The sub-order number comes from the vendor order's order-number field rather than
        // raw_vendor_order_number, and the vendor order id from id.
        assertEquals("VO-41", subOrder.getOrderNumber());
        assertEquals(41, subOrder.getVendorOrderId());
        Catalog pack = subOrder.getSubOrders().get(0);
        assertEquals("BlueDart", pack.getTrackingEntries().get(0).getCourierName());
        ItemDetail line = pack.getLineItems().get(0);
        assertEquals(61, line.getLineItemId());
        assertEquals(501, line.getProductId());
        // getRealName holds the brand string and getShortName the product name.
        assertEquals("Lumora", line.getProducts().get(0).getRealName());
        assertEquals("Blue Kurta", line.getProducts().get(0).getShortName());
        ProgressState status = line.getStatus();
        assertEquals("Order shipped", status.getMessage());
        assertEquals(30, status.getStatusCode());
        assertTrue(status.isReturnable());
        assertFalse(status.isCancellable());

        assertEquals("changed_my_mind", history.getCancelReasons().get(0).getName());
        // The cancel reason's id, 1, is read through c().
        assertEquals(1, history.getCancelReasons().get(0).c());
        FilterOption returnReason = history.getReturnReasons().get(0);
        assertEquals(5, returnReason.getId());
        assertEquals("wrong_size", returnReason.getName());
        // exchange reasons are optional
        assertEquals(0, history.getExchangeReasons().size());
    }

    @Test(expected = JSONException.class)
    public void ordersReplyMissingReturnReasonsIsRejected() throws JSONException {
        // Without return_reasons the whole parse fails, unlike the optional exchange reasons.
        JSONObject reply = ordersReply();
        reply.remove("return_reasons");
        parser.parseOrders(reply);
    }

    // ---- product detail ----

    private static JSONObject detailReply() throws JSONException {
        // Starts from a listing entry with look removed, then adds the detail-only keys: category,
        // review data, variants, sizes, colours, designer and properties.
        JSONObject p = listItem(1, "Blue Kurta");
        p.remove("look");
        p.put("seller", "Lumora Store").put("seller_rating", 4).put("productTitle", "Blue Kurta").put("blurb", "")
                .put("original_image", "http://img.example/1-o.jpg").put("pc_name", "Kurtas").put("pc_slug", "women-kurtas")
                .put("pc_parent_name", "Women").put("pc_parent_slug", "women").put("product_info", "").put("code", "LUM-1")
                .put("brand_slug", "lumora").put("ancestry", "1/2").put("review_count", 2).put("product_rating", 4.5)
                .put("purchased", true).put("size_chart_exists", true);
        // A single variant map entry, M_red, marked selected, priced 799 against 999 with four in
        // stock.
        p.put("variant_data_map", new JSONArray()
                .put(new JSONObject().put("variant_key", "M_red").put("variant_data", new JSONObject().put("selected", true)
                        .put("variant_id", "3301").put("price", "799").put("original_price", "999").put("quantity", 4))));
        // The second entry has only an id and no variant_key.
        p.put("variants_data_main", new JSONArray()
                .put(new JSONObject().put("id", 3301).put("variant_key", "M_red").put("quantity", 4).put("title", "Blue Kurta M")
                        .put("product_id", 501).put("brand", "Lumora").put("seller", "Lumora Store").put("seller_id", 9)
                        .put("brand_slug", "lumora").put("seller_slug", "lumora").put("discount", 20).put("return_exchange_policy", 1)
                        .put("price", "799").put("original_price", "999"))
                .put(new JSONObject().put("id", 0)));
        p.put("variant_sizes", new JSONArray().put(new JSONObject().put("id", "M").put("name", "Medium")));
        p.put("extra_variant_options_keys", new JSONArray().put("color"));
        p.put("extra_variant_options", new JSONObject().put("color", new JSONArray().put("red")));
        p.put("designer", new JSONObject().put("name", "Asha").put("info", "Handloom since 1990").put("image", "http://img.example/d.jpg"));
        // Two fabric rows and one wash care row, so the merging of repeated names can be checked.
        p.put("product_properties", new JSONArray()
                .put(new JSONObject().put("name", "fabric").put("presentation", "Fabric").put("value", "Cotton"))
                .put(new JSONObject().put("name", "fabric").put("presentation", "Fabric").put("value", "Silk"))
                .put(new JSONObject().put("name", "wash_or_care").put("presentation", "Wash care").put("value", "Hand wash")));
        return p;
    }

    @Test
    public void productDetailFillsWhatTheDetailScreenReads() throws JSONException {
        // parseProductDetails fills a Product that already exists instead of building a new one.
        Product product = new Product();
        product.setSlug("kurta-1");

        parser.parseProductDetails(product, detailReply());

        assertEquals("799", product.getSellingPrice());
        assertEquals("999", product.getRealPrice());
        // The category path comes from pc_slug.
        assertEquals("women-kurtas", product.getCategoryPath());
        assertEquals(2, product.getReviewCount());
        assertEquals(4.5f, product.getRating(), 0.001f);
        // purchased true allows writing a review, and size_chart_exists sets hasSizeChart.
        assertTrue(product.canWriteReview());
        assertTrue(product.hasSizeChart());

        assertEquals(1, product.getSizes().size());
        assertEquals("M", product.getSizes().get(0).getValue());
        // Sizes come from variant_sizes, with id as the value and name as the size name; colours
        // come from extra_variant_options under color.
        assertEquals("Medium", product.getSizes().get(0).getSizeName());
        assertEquals("red", product.getColors().get(0).getId());

        // the entry without variant_key is skipped
        assertEquals(1, product.getVariants().size());
        PriceVariant variant = product.getVariants().get(0);
        assertEquals("M_red", variant.getKey());
        assertEquals("799", variant.getSellingPrice());
        assertEquals("999", variant.getRealPrice());
        assertEquals(4, variant.getStock());
        assertEquals("Blue Kurta M", variant.getName());
        // the id sent to add_to_cart
        assertEquals("M_red", product.getSellers().get(0).getTitle());
        assertEquals("3301", product.getSellers().get(0).getEmail());

        // Detail images take the product-size URL, 1-p.jpg, rather than the small or original one.
        assertEquals("http://img.example/1-p.jpg", product.getImages().get(0).getImageUrl());
        assertEquals("Asha", product.getDesigner().getDesignerName());
        assertEquals("Handloom since 1990", product.getDesigner().getStory());
        assertEquals("http://img.example/d.jpg", product.getDesigner().getImageUrl());

        // fabric rows are merged into one, after the others
        assertEquals(2, product.getAttributes().size());
        // The merged fabric row joins its values with a comma and a space, Cotton before Silk, and
        // sits after wash care.
        assertEquals("wash_or_care", product.getAttributes().get(0).getName());
        assertEquals("Hand wash", product.getAttributes().get(0).getDetail());
        assertEquals("Cotton, Silk", product.getAttributes().get(1).getValue());
        // absent similar-product lists read as empty
        assertEquals(0, product.getSimilarProducts().size());
    }

    @Test
    public void sizeChartKeepsTheHeaderRowFirst() throws JSONException {
        // Two header cells and two data rows: the parser puts the header row in front of the rows,
        // giving three, with Size first.
        JSONObject reply = new JSONObject().put("picture", "http://img.example/chart.jpg")
                .put("headers", new JSONArray().put("Size").put("Bust"))
                .put("rows", new JSONArray().put(new JSONArray().put("M").put("36")).put(new JSONArray().put("L").put("38")));

        SizeChart chart = parser.parseSizeChart(reply);

        assertEquals("http://img.example/chart.jpg", chart.getImageUrl());
        assertEquals(2, chart.getHeaders().size());
        assertEquals(3, chart.getRows().size());
        assertEquals("Size", chart.getRows().get(0).get(0));
        assertEquals("38", chart.getRows().get(2).get(1));
        // With no picture key and empty headers and rows, the parser returns null rather than an
        // empty chart.
        assertNull(parser.parseSizeChart(new JSONObject().put("headers", new JSONArray()).put("rows", new JSONArray())));
    }
}
