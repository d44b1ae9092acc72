// Stand-in for the app's backend: cart, coupons, store credits, checkout, orders and their cancel/return/exchange.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.*;

import static stubserver.Store.a;
import static stubserver.Store.money;
import static stubserver.Store.o;

/** Cart and order answers, computed from the store in whole rupees. */
final class Shop {
    private Shop() {}

    static final int COD_LIMIT = 15000;
    static final String[] STATES = {"confirmation_pending", "placed", "shipped", "delivered", "cancelled", "return_requested", "exchange_requested"};
    /** Each state's status text and step (10 placed, 20 processed, 30 dispatched, 40 delivered) as the app reads them. */
    static final String[] STATE_TEXT = {"Confirm your order", "Order received", "Order shipped", "With you now", "Cancelled", "Return requested", "Exchange requested"};
    static final int[] PACKAGE_STATE = {0, 1, 2, 4, 6, 7, 8};
    static final int[] PROGRESS = {10, 10, 30, 40, 10, 40, 40};

    static final class Totals { int subtotal, mrp, coupon, shipping, vcash, grand; }

    static Totals totals(Store s, Store.Account u, List<Store.Line> lines, Store.Cart c) {
        Totals t = new Totals();
        for (Store.Line l : lines) {
            t.subtotal += l.v.price * l.qty;
            t.mrp += l.v.p.mrp * l.qty;
        }
        JSONObject cp = c == null ? null : coupon(s, c.coupon);
        if (cp != null && t.subtotal >= cp.optInt("min_total")) {
            t.coupon = "percent".equals(cp.optString("type")) ? Math.min(t.subtotal * cp.optInt("value") / 100, cp.optInt("max", Integer.MAX_VALUE)) : cp.optInt("value");
            t.coupon = Math.min(t.coupon, t.subtotal);
        } else if (c != null) {
            c.coupon = null;
        }
        if (!lines.isEmpty() && t.subtotal - t.coupon < s.seed.optInt("free_shipping_above", 499)) t.shipping = s.seed.optInt("shipping_fee", 49);
        t.vcash = c == null ? 0 : Math.max(0, Math.min(c.vcash, Math.min(u.credits, t.subtotal - t.coupon + t.shipping)));
        t.grand = t.subtotal - t.coupon + t.shipping - t.vcash;
        return t;
    }

    static JSONObject coupon(Store s, String code) {
        JSONArray cs = s.seed.optJSONArray("coupons");
        for (int i = 0; code != null && cs != null && i < cs.length(); i++)
            if (cs.optJSONObject(i).optString("code").equalsIgnoreCase(code.trim())) return cs.optJSONObject(i);
        return null;
    }

    /** COD: India, below the limit, every product and the delivery pincode (when known) allowing it. */
    static boolean codAvailable(Store.Cart c, Totals t, String country, JSONObject pincode) {
        boolean ok = !c.lines.isEmpty() && t.grand < COD_LIMIT && "IN".equals(country) && (pincode == null || pincode.optBoolean("cod"));
        for (Store.Line l : c.lines) ok &= l.v.p.cod;
        return ok;
    }

    /** The cart as the app parses it; extra key/values (messages) are added at the top level. */
    static JSONObject cart(Store s, StubServer.Req r, Object... extra) throws JSONException {
        Store.Account u = r.user();
        Store.Cart c = s.cart(u);
        if (r.param("zip") != null && !r.param("zip").isEmpty()) c.zip = r.param("zip");
        Totals t = totals(s, u, c.lines, c);
        String zip = c.zip != null ? c.zip : u.address == null ? null : u.address.optString("zipcode", null);
        JSONObject at = s.pincode(zip);
        List<Object> items = new ArrayList<>(), adj = new ArrayList<>(), methods = new ArrayList<>();
        for (Store.Line l : c.lines) {
            Store.Product p = l.v.p;
            items.add(o("title", p.name, "price_line", money(l.v.price * l.qty), "max_item_quantity", Math.max(l.qty, Math.min(l.v.stock, 10)),
                    "size", l.v.size + (l.v.color == null ? "" : " / " + l.v.color), "price", l.v.price, "original_amo", p.mrp, "discount", l.v.discount(),
                    "mrp_price_line", money(p.mrp * l.qty), "quantity", l.qty, "seller", p.seller, "seller_slug", p.sellerSlug,
                    "image", s.productImage(p, 1, "small"), "permalink", "/shop/" + p.slug, "sku", "SKU-" + p.id + "-" + l.v.id,
                    "variant", String.valueOf(l.v.id), "product_id", p.id, "category", p.categoryName, "line_item_id", l.v.id,
                    "delivery_time_message", at == null ? null : o("message", "Delivered in " + at.getJSONArray("days").getInt(0) + "-" + at.getJSONArray("days").getInt(1) + " days to " + zip),
                    "activity_object", o("activity_object", o("id", l.oid))));
        }
        if (t.coupon > 0) adj.add(adjustment("Coupon Discount (" + c.coupon.toUpperCase(Locale.ROOT) + ")", -t.coupon));
        if (t.shipping > 0) adj.add(adjustment("Shipping Charges", t.shipping));
        if (t.vcash > 0) adj.add(adjustment("Store Credits", -t.vcash));
        String country = r.cookies.containsKey("current_user_country_code") ? r.cookies.get("current_user_country_code") : "IN";
        methods.add(o("payment_method", o("name", "cod", "label", "Cash on Delivery")));
        methods.add(o("payment_method", o("name", "payu_redirect", "label", "Credit / Debit Card / Net Banking")));
        boolean cod = codAvailable(c, t, country, at);
        JSONObject vcash = u.credits <= 0 ? null : o("approved_vcash", u.credits, "vcash_already_applied_in_order", t.vcash,
                "show_vcash_form", true, "available_vcash", u.credits - t.vcash);
        JSONObject j = o("cart_item_count", c.lines.size(), "total", money(t.subtotal), "total_amount", String.valueOf(t.subtotal),
                "total_currency", "Rs.", "total_save", t.mrp - t.subtotal + t.coupon, "grand_total", money(t.grand),
                "grand_total_amount", String.valueOf(t.grand), "grand_total_currency", "Rs.", "order_number", c.number,
                "code_applied", c.coupon != null, "order_data", o("code_applied", c.coupon != null, "cod_availability", cod),
                "payment_methods", a(methods), "payment_method", cod ? c.payMethod : "payu_redirect", "adjustments", a(adj), "cart_items", a(items),
                "stored_cards", a(s.cards(String.valueOf(u.id))), "vcash_data", vcash == null ? JSONObject.NULL : vcash,
                "ship_address", u.address == null ? null : o("address", u.address));
        for (int i = 0; i + 1 < extra.length; i += 2) j.put((String) extra[i], extra[i + 1]);
        return j;
    }

    private static JSONObject adjustment(String label, int amount) {
        return o("label", label, "value", money(amount), "value_amount", amount, "value_currency", "Rs.");
    }

    /** add_to_cart: sets the line of a variant (or of a cart line's id) to the asked quantity, within stock. */
    static JSONObject add(Store s, StubServer.Req r, int id) throws JSONException {
        Store.Cart c = s.cart(r.user());
        Store.Variant v = s.variants.get(id);
        for (Store.Line l : c.lines) if (l.oid == id) v = l.v;
        if (v == null) return cart(s, r, "error", "This item is no longer available");
        int qty = Math.max(0, r.num("quantity", 1));
        if (v.stock <= 0) return cart(s, r, "error", "Sorry, " + v.p.name + " in size " + v.size + " is out of stock");
        Store.Line line = null;
        for (Store.Line l : c.lines) if (l.v == v) line = l;
        if (qty == 0) {
            c.lines.remove(line);
            return cart(s, r);
        }
        if (line == null) {
            line = new Store.Line();
            line.v = v;
            line.oid = 900000 + s.next();
            c.lines.add(line);
        }
        line.qty = Math.min(qty, v.stock);
        return cart(s, r, "message", qty > v.stock ? "Only " + v.stock + " left in stock" : v.p.name + " added to cart");
    }

    /** remove_line_item: {cid} is a line's activity object id (also accepted: variant id, product activity id). */
    static JSONObject remove(Store s, StubServer.Req r, int cid) throws JSONException {
        Store.Cart c = s.cart(r.user());
        for (Store.Line l : c.lines)
            if (l.oid == cid || l.v.id == cid || l.v.p.oid == cid) {
                c.lines.remove(l);
                return cart(s, r, "message", l.v.p.name + " removed from cart");
            }
        return cart(s, r, "error", "Item not in cart");
    }

    static JSONObject applyCoupon(Store s, StubServer.Req r, String code) throws JSONException {
        Store.Account u = r.user();
        Store.Cart c = s.cart(u);
        JSONObject cp = coupon(s, code);
        Totals t = totals(s, u, c.lines, c);
        if (cp == null) return cart(s, r, "coupon_message", "Invalid coupon code " + code);
        if (t.subtotal < cp.optInt("min_total")) return cart(s, r, "coupon_message", "Add items worth " + money(cp.optInt("min_total") - t.subtotal) + " more to use " + cp.optString("code"));
        c.coupon = cp.optString("code");
        t = totals(s, u, c.lines, c);
        return cart(s, r, "coupon_message", "Coupon " + c.coupon + " applied. You saved " + money(t.coupon));
    }

    /** Only a refusal carries a message: the app shows a coupon or credits message in the coupon row. */
    static JSONObject removeCoupon(Store s, StubServer.Req r) throws JSONException {
        Store.Cart c = s.cart(r.user());
        c.coupon = null;
        return cart(s, r);
    }

    static JSONObject vcash(Store s, StubServer.Req r) throws JSONException {
        Store.Account u = r.user();
        Store.Cart c = s.cart(u);
        int want = Math.max(0, r.num("vcash_amount", 0));
        if (want > 0 && u.credits <= 0) return cart(s, r, "vcash_message", "You have no store credits");
        c.vcash = Math.min(want, u.credits);
        return cart(s, r);
    }

    static JSONObject cityState(Store s, String pin) {
        JSONObject at = s.pincode(pin);
        return at == null ? o("error", "Unknown pincode " + pin) : o("city", at.optString("city"), "id", at.optInt("state_id"), "pincode", pin);
    }

    private static JSONObject fail(String heading, String message) {
        return o("order_success", false, "heading", heading, "message", message);
    }

    /** checkout: COD places the order (with an OTP step for an unverified phone); other methods go on to the gateway. */
    static JSONObject checkout(Store s, StubServer.Req r) throws JSONException {
        Store.Account u = r.user();
        Store.Cart c = s.cart(u);
        JSONObject b = r.json();
        JSONObject ord = b.optJSONObject("order");
        String method = ord == null ? c.payMethod : ord.optString("payment_method", c.payMethod);
        JSONObject in = b.optJSONObject("ship_address");
        if (c.lines.isEmpty()) return fail("Your cart is empty", "Add something to your cart before placing an order.");
        for (Store.Line l : c.lines)
            if (l.qty > l.v.stock) return fail("Out of stock", l.v.p.name + " (" + l.v.size + ") has only " + l.v.stock + " left.");
        for (String k : new String[]{"firstname", "address1", "city", "phone", "zipcode"})
            if (in == null || in.optString(k).trim().isEmpty()) return fail("Address incomplete", "Please fill in " + k + " of the delivery address.");
        boolean india = "1".equals(in.optString("country_id", "1"));
        long now = System.currentTimeMillis();
        int state = in.optInt("state_id", 70);
        JSONObject addr = o("address1", in.optString("address1"), "address2", in.optString("address2"), "alternative_phone", "",
                "city", in.optString("city"), "company", "", "country_id", Catalog.parse(in.optString("country_id", "1"), 1),
                "created_at", Store.time(now), "firstname", in.optString("firstname"), "id", u.address == null ? s.next() : u.address.optInt("id"),
                "lastname", in.optString("lastname"), "phone", in.optString("phone"), "state_id", state,
                "state_name", india ? s.stateName(state) : "", "updated_at", Store.time(now), "zipcode", in.optString("zipcode"));
        u.address = addr;
        c.checkoutAddress = addr;
        c.payMethod = method;
        JSONObject user = b.optJSONObject("user");
        if (u.guest && user != null) u.email = user.optString("email", u.email);
        Totals t = totals(s, u, c.lines, c);
        if (!"cod".equals(method))
            return o("order_success", true, "heading", "Proceed to payment", "message", "Pay " + money(t.grand) + " to complete order " + c.number,
                    "order_number", c.number, "amount", t.grand);
        if (!codAvailable(c, t, india ? "IN" : "", s.pincode(addr.optString("zipcode")))) return fail("Cash on delivery not available", "Cash on delivery is available in India for orders below " + money(COD_LIMIT) + " to COD pincodes. Please pay online.");
        boolean otp = !u.phones.contains(addr.optString("phone"));
        Store.Order o = place(s, u, c, "cod", addr, now, otp);
        JSONObject res = o("order_success", true, "heading", "Order placed", "message", "Your order " + o.number + " has been placed.", "order_number", o.number);
        if (otp) {
            String phone = addr.optString("phone");
            res.put("otp_confirmation_needed", true);
            res.put("otp_message", "Enter the OTP sent to " + (phone.length() > 4 ? "******" + phone.substring(phone.length() - 4) : phone) + " to confirm your order");
            res.put("otp", o.otp);
        }
        return res;
    }

    /** Turns a cart into an order: stock, credits and coupon are used, the cart starts afresh. */
    static Store.Order place(Store s, Store.Account u, Store.Cart c, String payment, JSONObject addr, long when, boolean otp) {
        Totals t = totals(s, u, c.lines, c);
        Store.Order o = new Store.Order();
        o.id = s.next();
        o.number = c.number;
        o.a = u;
        o.payment = payment;
        o.created = when;
        o.address = addr;
        o.itemTotal = t.subtotal;
        o.total = t.grand;
        o.adjTotal = t.grand - t.subtotal;
        o.confirmed = !otp;
        o.otp = otp ? s.seed.optString("sms_otp") : null;
        if (t.coupon > 0) o.adjustments.add(o("label", "Coupon " + c.coupon, "amount", -t.coupon, "type", 1));
        if (t.shipping > 0) o.adjustments.add(o("label", "Shipping Charges", "amount", t.shipping, "type", 2));
        if (t.vcash > 0) o.adjustments.add(o("label", "Store Credits", "amount", -t.vcash, "type", 3));
        u.credits -= t.vcash;
        Map<Integer, Store.Sub> bySeller = new LinkedHashMap<>();
        for (Store.Line l : c.lines) {
            Store.Sub sub = bySeller.get(l.v.p.sellerId);
            if (sub == null) {
                bySeller.put(l.v.p.sellerId, sub = new Store.Sub());
                sub.id = s.next();
                sub.pkgId = s.next();
                sub.order = o;
                sub.number = o.number + "-" + bySeller.size();
                sub.seller = l.v.p.seller;
                sub.sellerId = l.v.p.sellerId;
                sub.ran = "RAN" + (1000 + s.random.nextInt(9000));
                o.subs.add(sub);
                track(sub, otp ? 0 : 1, when);
            }
            Store.OLine ol = new Store.OLine();
            ol.id = s.next();
            ol.v = l.v;
            ol.qty = l.qty;
            ol.price = l.v.price;
            sub.lines.add(ol);
            l.v.stock -= l.qty;
            l.v.p.purchases += l.qty;
        }
        s.orders.add(o);
        u.cart = null;
        s.notify(u, o("title", "Order " + o.number + " placed", "description", "We have received your order of " + money(o.total) + ".",
                "notification_type", "Order", "notifiable_type", "Order", "notifiable_id", o.id, "url", "android://storefront/orders"), when);
        return o;
    }

    static void track(Store.Sub sub, int state, long when) {
        sub.state = STATES[state];
        sub.tracks.add(o("change_expected_at", "", "changed_at", Store.time(when), "created_at", Store.time(when), "id", sub.pkgId * 10 + sub.tracks.size(),
                "sla_to_be_breached_id", "", "state", PACKAGE_STATE[state], "state_description", sub.courier != null && (state == 2 || state == 3) ? sub.courier : JSONObject.NULL, "tracking_reason_id", "",
                "updated_at", Store.time(when), "vendor_package_id", sub.pkgId, "formated_change_expected_at", "", "formated_changed_at", Store.day(when)));
    }

    static void seedOrder(Store s, JSONObject j) throws JSONException {
        Store.Account u = s.accounts.get(j.getString("user").toLowerCase(Locale.ROOT));
        Store.Cart c = new Store.Cart();
        c.number = j.getString("number");
        JSONArray ls = j.getJSONArray("lines");
        for (int i = 0; i < ls.length(); i++) {
            Store.Line l = new Store.Line();
            l.v = s.variants.get(ls.getJSONObject(i).getInt("variant"));
            l.qty = ls.getJSONObject(i).optInt("qty", 1);
            l.v.stock += l.qty;
            c.lines.add(l);
        }
        long when = s.started - j.optInt("days_ago") * Store.DAY;
        Store.Order o = place(s, u, c, j.optString("payment", "cod"), u.address != null ? u.address : new JSONObject(), when, false);
        u.notes.remove(u.notes.size() - 1);
        int target = Arrays.asList(STATES).indexOf(j.optString("state", "placed"));
        for (Store.Sub sub : o.subs) {
            if (j.has("ran")) sub.ran = j.getString("ran");
            sub.courier = j.optString("courier", null);
            for (int st = 2; st <= target; st++) track(sub, st, when + (st - 1) * 2 * Store.DAY);
        }
    }

    static JSONObject otp(Store s, StubServer.Req r, String number) throws JSONException {
        Store.Account u = r.user();
        for (Store.Order o : s.orders)
            if (o.a == u && o.number.equals(number)) {
                if (o.confirmed) return o("order_success", true, "message", "Order " + number + " is already confirmed");
                if (!o.otp.equals(r.param("otp"))) return o("order_success", false, "message", "The OTP does not match");
                o.confirmed = true;
                u.phones.add(o.address.optString("phone"));
                for (Store.Sub sub : o.subs) track(sub, 1, System.currentTimeMillis());
                return o("order_success", true, "message", "Order " + number + " confirmed", "state", r.param("state"));
            }
        return o("order_success", false, "message", "Unknown order " + number);
    }

    static JSONObject orders(Store s, Store.Account u) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) if (s.orders.get(i).a == u) list.add(o("customer_order", order(s, s.orders.get(i))));
        JSONArray all = a(list);
        return o("results", all, "allmyorders", all, "cancel_reasons", s.seed.getJSONArray("cancel_reasons"),
                "return_reasons", s.seed.getJSONArray("return_reasons"), "exchange_reasons", s.seed.getJSONArray("exchange_reasons"));
    }

    private static JSONObject order(Store s, Store.Order o) throws JSONException {
        JSONObject ad = o.address;
        List<Object> adjs = new ArrayList<>(), subs = new ArrayList<>();
        for (JSONObject x : o.adjustments)
            adjs.add(o("adjustable_id", o.id, "adjustable_type", "Order", "adjustment_type", x.getInt("type"), "amount", x.getInt("amount"),
                    "created_at", Store.time(o.created), "eligible", true, "id", o.id * 10 + adjs.size(), "label", x.getString("label"), "updated_at", Store.time(o.created)));
        for (Store.Sub sub : o.subs) {
            int st = Arrays.asList(STATES).indexOf(sub.state);
            boolean recent = System.currentTimeMillis() - o.created < 45 * Store.DAY;
            List<Object> lines = new ArrayList<>();
            for (Store.OLine l : sub.lines) {
                Store.Product p = l.v.p;
                JSONObject rec = o("available_on", Store.time(s.started - p.daysAgo * Store.DAY), "brand_id", p.sellerId, "brand_str", p.brand,
                        "catalog_type", p.category, "count_on_hand", p.stock(), "created_at", Store.time(s.started - p.daysAgo * Store.DAY),
                        "deleted_at", "", "description", p.description, "id", p.id, "last_checked_at", "", "meta_description", p.description,
                        "meta_keywords", p.categoryName, "name", p.name, "on_demand", "false", "permalink", p.slug, "purchasable", String.valueOf(p.stock() > 0),
                        "purchases_count", p.purchases, "recommendation_id", p.id, "referral_url", "http://www.storefront.example/shop/" + p.slug,
                        "returns_count", p.returns, "seller_id", p.sellerId, "seller_name", p.seller, "seller_policy", "30 days return",
                        "shipping_category_id", "1", "soldout_at", "", "tax_category_id", "1", "updated_at", Store.time(s.started),
                        "vendor_product_id", "VP-" + p.id, "small_image_url", s.productImage(p, 1, "small"));
                lines.add(o("currency", "Rs.", "id", l.id, "price", l.price, "product_id", p.id, "quantity", l.qty, "sale_price", String.valueOf(l.price),
                        "size_str", l.v.size + (l.v.color == null ? "" : " / " + l.v.color), "sku", "SKU-" + p.id + "-" + l.v.id,
                        "name", p.name, "get_product_recommendation_data", a(Collections.singletonList(o("product", rec))),
                        "get_progress_state", o("code", STATE_TEXT[st], "progress_position", PROGRESS[st], "cancellation_availability", st <= 1,
                                "return_availability", st == 3 && recent, "exchange_availability", st == 3 && recent, "error", "",
                                "verify_return_availability", st == 3 && recent && !sub.ranVerified)));
            }
            String code = "TRK" + sub.pkgId;
            JSONObject pkg = o("fullfillment_type", 1, "id", sub.pkgId, "shipment_provider_id", "1", "state", PACKAGE_STATE[st], "tracking_code", code,
                    "tracking_link", s.base + "/track/" + code, "vendor_package_tracking_details", a(sub.tracks), "vendor_order_line_items", a(lines));
            subs.add(o("created_at", Store.time(o.created), "id", sub.id, "payment_method_id", "cod".equals(o.payment) ? 1 : 2,
                    "raw_vendor_order_number", sub.number, "refund_through", "cod".equals(o.payment) ? "cod" : "payu_redirect", "seller_id", sub.sellerId,
                    "seller_name", sub.seller, "voonik_order_number", sub.number, "return_authorization_number", sub.ran,
                    "get_refund_data", o("default_refund_option", "cod".equals(o.payment) ? 1 : 2), "vendor_packages", a(Collections.singletonList(pkg))));
        }
        JSONObject ship = o("address1", ad.optString("address1"), "address2", ad.optString("address2"), "alternative_phone", ad.optString("alternative_phone"),
                "city", ad.optString("city"), "company", ad.optString("company"), "country", ad.optInt("country_id", 1) == 1 ? "India" : "Other",
                "created_at", ad.optString("created_at"), "firstname", ad.optString("firstname"), "id", ad.optInt("id"), "lastname", ad.optString("lastname"),
                "phone", ad.optString("phone"), "state", ad.optString("state_name"), "updated_at", ad.optString("updated_at"), "zipcode", ad.optString("zipcode"));
        return o("adjustment_total", o.adjTotal, "completed_at", Store.time(o.created), "email", o.a.email, "id", o.id, "item_total", o.itemTotal,
                "number", o.number, "otp", o.confirmed ? null : o.otp, "payment_method_id", "cod".equals(o.payment) ? 1 : 2, "ship_address_id", ad.optInt("id"),
                "total", o.total, "state", o.confirmed ? "complete" : "confirmation_pending", "ship_address", ship, "vendor_adjustments", a(adjs), "vendor_orders", a(subs));
    }

    /** The sub-order of the user named by its number, or holding the line item. */
    static Store.Sub sub(Store s, Store.Account u, String number, String lineId) {
        for (Store.Order o : s.orders)
            for (Store.Sub sub : o.subs) {
                if (o.a != u) continue;
                if (sub.number.equals(number)) return sub;
                for (Store.OLine l : sub.lines) if (String.valueOf(l.id).equals(lineId)) return sub;
            }
        return null;
    }

    private static JSONObject result(boolean ok, String message) { return o("success", ok, "message", message); }

    private static boolean reason(Store s, String list, int id) throws JSONException {
        JSONArray rs = s.seed.getJSONArray(list);
        for (int i = 0; i < rs.length(); i++) if (rs.getJSONObject(i).getInt("id") == id) return true;
        return false;
    }

    static JSONObject cancel(Store s, StubServer.Req r, String orderId) throws JSONException {
        Store.Account u = r.user();
        JSONObject b = r.json();
        JSONArray li = b.optJSONArray("line_items");
        Store.Sub sub = sub(s, u, b.optString("order_no"), li == null ? null : li.optString(0));
        if (sub == null || !(orderId.equals(sub.order.number) || orderId.equals(String.valueOf(sub.order.id)))) return result(false, "Order not found");
        if (!reason(s, "cancel_reasons", b.optInt("reason"))) return result(false, "Please choose a reason");
        if (Arrays.asList(STATES).indexOf(sub.state) > 1) return result(false, "Order " + sub.number + " can no longer be cancelled");
        sub.reason = b.optInt("reason");
        track(sub, 4, System.currentTimeMillis());
        int amount = 0;
        for (Store.OLine l : sub.lines) {
            l.v.stock += l.qty;
            amount += l.price * l.qty;
        }
        if (!"cod".equals(sub.order.payment)) {
            u.credits += amount;
            s.notify(u, o("title", money(amount) + " store credits added", "description", "Refund for cancelled order " + sub.number,
                    "notification_type", "CREDIT_ADDED", "notifiable_type", "Credit", "url", "android://storefront/orders"), System.currentTimeMillis());
        }
        return result(true, "Order " + sub.number + " cancelled");
    }

    static JSONObject verifyReturn(Store s, StubServer.Req r) throws JSONException {
        JSONObject b = r.json();
        Store.Sub sub = sub(s, r.user(), b.optString("voonik_order_number"), null);
        if (sub == null) return result(false, "Order not found");
        if (!"delivered".equals(sub.state)) return result(false, "Order " + sub.number + " is not eligible for return");
        if (!sub.ran.equalsIgnoreCase(b.optString("return_authorization").trim())) return result(false, "The return authorisation number does not match");
        sub.ranVerified = true;
        return result(true, "Return authorised for " + sub.number);
    }

    /** return_order (JSON or multipart): with refund_through it is a return, without an exchange. */
    static JSONObject returnOrder(Store s, StubServer.Req r) throws JSONException {
        Map<String, byte[]> parts = r.multipart();
        Map<String, String> f = new HashMap<>();
        if (parts == null) {
            JSONObject b = r.json();
            for (Iterator<String> it = b.keys(); it.hasNext(); ) { String k = it.next(); f.put(k, b.optString(k)); }
            JSONArray li = b.optJSONArray("line_items");
            f.put("line_items", li == null ? "" : li.optString(0));
        } else {
            for (Map.Entry<String, byte[]> e : parts.entrySet()) if (!e.getKey().equals("reason_image")) f.put(e.getKey(), new String(e.getValue(), java.nio.charset.StandardCharsets.UTF_8));
            f.put("line_items", String.valueOf(f.get("line_items")).replaceAll("\\D*'?(\\d+)'?.*", "$1"));
        }
        boolean exchange = !f.containsKey("refund_through");
        Store.Sub sub = sub(s, r.user(), String.valueOf(f.get("order_no")), f.get("line_items"));
        if (sub == null) return result(false, "Order not found");
        if (!reason(s, exchange ? "exchange_reasons" : "return_reasons", Catalog.parse(String.valueOf(f.get("reason")), 0))) return result(false, "Please choose a reason");
        if (!"delivered".equals(sub.state)) return result(false, "Order " + sub.number + " is not eligible for " + (exchange ? "exchange" : "return"));
        sub.reason = Catalog.parse(f.get("reason"), 0);
        sub.imageBytes = parts != null && parts.containsKey("reason_image") ? parts.get("reason_image").length : 0;
        track(sub, exchange ? 6 : 5, System.currentTimeMillis());
        return result(true, (exchange ? "Exchange" : "Return") + " initiated for " + sub.number);
    }

    /** Gateway outcome paid: the cart of that order number becomes a prepaid order. */
    static Store.Order paid(Store s, String orderNumber) {
        for (Store.Account u : s.accounts.values())
            if (u.cart != null && u.cart.number.equals(orderNumber) && !u.cart.lines.isEmpty())
                return place(s, u, u.cart, "payu_redirect", u.cart.checkoutAddress != null ? u.cart.checkoutAddress
                        : u.address != null ? u.address : new JSONObject(), System.currentTimeMillis(), false);
        return null;
    }
}
