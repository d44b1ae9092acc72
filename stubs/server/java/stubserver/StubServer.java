// Stand-in for the app's backend (all its API hosts), its payment gateway and the web pages it opens: an in-memory HTTP server on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubserver.Store.a;
import static stubserver.Store.o;

/**
 * The stub backend: serves the app's API by path only, whatever the Host, from
 * in-memory state seeded from stubs/server/seed.json (or the file named by system property
 * {@code stubserver.seed}). Every start begins from the seed.
 * <p>
 * Use: {@code StubServer s = StubServer.start(0); ... s.baseUrl() ... s.stop();}
 * <p>
 * The payment gateway page ({@code POST /gateway/txns}) asks {@link #charge(Map)} whether the
 * posted form is paid; here it never is, so the browser is sent to the failure URL. Only a test
 * subclass may answer paid:
 * {@code StubServer.start(new StubServer() { protected boolean charge(Map<String, String> f) { return true; } }, 0)}.
 */
public class StubServer {
    static final String CALLBACK_URL = "http://seller.storefront.example/shopping_cart/dortarix_callback";
    static final String FAILURE_URL = "http://seller.storefront.example/users/sign_in";

    private HttpServer http;
    private ExecutorService pool;
    private String base;
    Store store;
    private final List<Object[]> routes = new ArrayList<>();

    /** For subclasses (tests) that override {@link #charge(Map)}; start them with {@link #start(StubServer, int)}. */
    protected StubServer() {
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        return start(new StubServer(), port);
    }

    /** Starts the given (possibly subclassed) server on 127.0.0.1:port (0 = any free port). */
    public static <T extends StubServer> T start(T instance, int port) {
        StubServer server = instance;
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        server.store = Store.load(seedFile(), server.base);
        server.routes();
        server.pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.http.setExecutor(server.pool);
        server.http.createContext("/", ex -> server.serve(ex));
        server.http.start();
        return instance;
    }

    /** e.g. "http://127.0.0.1:41234" */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server by hand: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + s.baseUrl());
        while (true) Thread.sleep(60000);
    }

    /** The gateway's decision on a posted payment form. Unpaid; only a test subclass may say otherwise. */
    protected boolean charge(Map<String, String> form) {
        return false;
    }

    /** Whether a request (method, path and query) gets an answer; a test subclass may drop some, as an outage would. */
    protected boolean answers(String method, String uri) {
        return true;
    }

    private static File seedFile() {
        String named = System.getProperty("stubserver.seed");
        if (named != null) return new File(named);
        List<File> starts = new ArrayList<>();
        starts.add(new File("").getAbsoluteFile());
        try {
            starts.add(new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: the working directory is all there is
        }
        for (File dir : starts)
            for (File d = dir; d != null; d = d.getParentFile())
                if (new File(d, "stubs/server/seed.json").isFile()) return new File(d, "stubs/server/seed.json");
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstubserver.seed=FILE");
    }

    interface Handler { Object handle(Req r) throws Exception; }

    private void on(String method, String regex, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(regex), h});
    }

    private void serve(HttpExchange ex) throws IOException {
        if (!answers(ex.getRequestMethod(), ex.getRequestURI().toString())) {
            ex.close();
            return;
        }
        Res res;
        try {
            Req r = new Req(ex, store);
            res = Res.html(404, "Not found", "Nothing at " + r.path);
            for (Object[] rt : routes) {
                Matcher m = ((Pattern) rt[1]).matcher(r.path);
                if ((rt[0] != null && !rt[0].equals(r.method)) || !m.matches()) continue;
                r.m = m;
                Object out;
                synchronized (store) {
                    out = ((Handler) rt[2]).handle(r);
                }
                res = out instanceof Res ? (Res) out : Res.json(200, out);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.html(500, "Server error", String.valueOf(e));
        }
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) ex.getResponseBody().write(res.body);
        ex.close();
    }

    private void routes() {
        final Store s = store;
        on("GET", "/app_preferences\\.json", this::appPreferences);
        on("GET", "/app_preferences/loggedin_user_data\\.json", r -> r.user().guest ? o("error", "Not signed in")
                : o("user_profile", o("user_id", String.valueOf(r.user().id), "Name", r.user().name, "Email", r.user().email, "Gender", r.user().gender),
                "credit_data", o("approved_credits", r.user().credits)));
        on("POST", "/users/sign_in\\.json", this::signIn);
        on("POST", "/users/(fb|google)_sign_in\\.json", r -> Res.json(401, o("error", "The " + r.g(1) + " access token could not be verified")));
        on("POST", "/users/sign_up\\.json", this::signUp);
        on("POST", "/users/password\\.json", r -> {
            Store.Account a = s.accounts.get(r.json().optJSONObject("user") == null ? "" : r.json().getJSONObject("user").optString("email").trim().toLowerCase(Locale.ROOT));
            if (a == null || a.guest) return o("success", false, "errors", o("email", "not found"));
            a.resets++;
            return o("success", true, "message", "Reset password instructions have been sent to " + a.email);
        });
        on("GET", "/country/countrt_list\\.json", r -> s.seed.getJSONArray("countries"));
        on("GET", "/v1\\.0/main_menu\\.json", r -> Catalog.menu(s));
        on("GET", "/stylist-collections\\.json", r -> {
            String code = r.cookies.containsKey("current_user_country_code") ? r.cookies.get("current_user_country_code") : "IN";
            String name = "India";
            JSONArray cs = s.seed.getJSONArray("countries");
            for (int i = 0; i < cs.length(); i++)
                if (cs.getJSONObject(i).getJSONObject("country").getString("iso").equals(code)) name = cs.getJSONObject(i).getJSONObject("country").getString("name");
            return Res.json(200, Catalog.collections(s, r.user())).header("Country-Code", code).header("Country-Name", name);
        });
        on("GET", "/search_terms/search_suggestion(\\.json)?", r -> Catalog.suggest(s, r.param("term")));
        on(null, "/search_terms/search_for_user\\.json", r -> Catalog.listing(s, r, null, r.param("term") == null ? "" : r.param("term")));
        on("GET", "/(?:recommendations|shop)/(.+)\\.json", r -> {
            Store.Product p = s.product(r.g(1));
            return p == null ? o("error", "No product " + r.g(1)) : Catalog.detail(s, p, r.user());
        });
        on("GET", "/products/(\\d+)/sizing_guide\\.json", r -> product(r) == null ? o("headers", new JSONArray(), "rows", new JSONArray()) : Catalog.sizing(s, product(r)));
        on("GET", "/products/(\\d+)/product_reviews\\.json", r -> product(r) == null ? new JSONArray() : Catalog.reviews(s, product(r)));
        on("POST", "/products/(\\d+)/product_reviews\\.json", r -> Catalog.saveReview(s, r.user(), product(r), null, r.json()));
        on("PUT", "/product_reviews/(\\d+)\\.json", r -> {
            Store.Review found = null;
            for (Store.Review x : s.reviews) if (String.valueOf(x.id).equals(r.g(1))) found = x;
            return Catalog.saveReview(s, r.user(), found == null ? null : found.p, found, r.json());
        });
        on("GET", "/products/(\\d+)/delivery_status\\.json", r -> product(r) == null ? o("status", "error", "message", "No such product")
                : Catalog.delivery(s, product(r), r.param("zipcode")));
        on("POST", "/user_activities\\.json", r -> like(r, r.param("object_id"), true));
        on("DELETE", "/user_activities/(\\d+)\\.json", r -> like(r, r.g(1), false));
        on("GET", "/wishlist\\.json", r -> Catalog.wishlist(s, r.user()));
        on("GET", "/shopping_cart\\.json", r -> Shop.cart(s, r));
        on("GET", "/shopping_cart/check_city_state\\.json", r -> Shop.cityState(s, r.param("pincode") != null ? r.param("pincode") : r.param("pin_find")));
        on(null, "/shopping_cart/(\\d+)/add_to_cart\\.json", r -> Shop.add(s, r, Integer.parseInt(r.g(1))));
        on("POST", "/shopping_cart/([^/]+)/apply_coupon_code\\.json", r -> Shop.applyCoupon(s, r, String.valueOf(r.param("coupon_code"))));
        on("POST", "/shopping_cart/([^/]+)/remove_coupon\\.json", r -> Shop.removeCoupon(s, r));
        on("POST", "/shopping_cart/pay_from_vcash\\.json", r -> Shop.vcash(s, r));
        on("POST", "/shopping_cart/(\\d+)/remove_line_item\\.json", r -> Shop.remove(s, r, Integer.parseInt(r.g(1))));
        on("POST", "/shopping_cart/([^/]+)/change_payment_method\\.json", r -> {
            s.cart(r.user()).payMethod = r.json().optString("payment_method", s.cart(r.user()).payMethod);
            return Shop.cart(s, r);
        });
        on("POST", "/shopping_cart/([^/]+)/checkout\\.json", r -> Shop.checkout(s, r));
        on("GET", "/shopping_cart/dortarix_callback.*", r -> {
            Store.Order paid = null;
            for (Store.Order x : s.orders) if (x.number.equals(r.param("order_id")) && !"cod".equals(x.payment)) paid = x;
            return Res.html(200, "Dortarix Payment Response", paid == null ? "No payment received for order " + r.param("order_id")
                    : "Payment of " + Store.money(paid.total) + " received for order " + paid.number);
        });
        on("POST", "/orders/([^/]+)/update_otp_order_status\\.json", r -> Shop.otp(s, r, r.g(1)));
        on("GET", "/orders/myorders\\.json", r -> Shop.orders(s, r.user()));
        on("POST", "/orders/([^/]+)/cancel_order\\.json", r -> Shop.cancel(s, r, r.g(1)));
        on("POST", "/orders/verify_return\\.json", r -> Shop.verifyReturn(s, r));
        on("POST", "/orders/return_order\\.json", r -> Shop.returnOrder(s, r));
        on("GET", "/user_notifications\\.json", r -> notifications(r, false));
        on("GET", "/user_notifications/pull\\.json", r -> notifications(r, true));
        on("POST", "/user_notifications/(\\d+)/mark_as_(read|delivered)(\\.json)?", r -> {
            for (Store.Note n : r.user().notes)
                if (String.valueOf(n.id).equals(r.g(1))) {
                    if (r.g(2).equals("read")) n.read = true; else n.delivered = true;
                    return o("success", true, "id", n.id, "read", n.read, "delivered", n.delivered);
                }
            return o("success", false, "message", "No notification " + r.g(1));
        });
        on("POST", "/mobile_app_users\\.json", r -> {
            JSONObject d = r.json().optJSONObject("mobile_app_user");
            if (d == null) return o("success", false, "errors", "mobile_app_user missing");
            String key = r.cookies.containsKey("device_id") ? r.cookies.get("device_id") : d.optString("notification_reg_id");
            JSONObject old = s.devices.get(key);
            d.put("id", old == null ? s.next() : old.getInt("id"));
            d.put("user_id", r.user().guest ? JSONObject.NULL : (Object) r.user().id);
            s.devices.put(key, d);
            return o("success", true, "mobile_app_user", d);
        });
        on("POST", "/event_notifications/notify_app_feedback\\.json", r -> {
            int stars = r.num("star_count", 0);
            if (stars < 1 || stars > 5) return o("success", false, "message", "star_count must be 1 to 5");
            s.feedback.add(o("star_count", stars, "user_id", r.user().id, "at", Store.time(System.currentTimeMillis())));
            int sum = 0;
            for (JSONObject f : s.feedback) sum += f.getInt("star_count");
            return o("success", true, "count", s.feedback.size(), "average", (double) sum / s.feedback.size());
        });
        on("POST", "/gateway/txns", this::gateway);
        on("GET", "/gateway/cards", r -> {
            if (!gatewayKey(r)) return unauthorised();
            List<JSONObject> cards = s.cards(String.valueOf(r.param("customer_id")));
            Calendar now = Calendar.getInstance();
            for (JSONObject c : cards)
                c.put("expired", c.optInt("card_exp_year") * 12 + c.optInt("card_exp_month") < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1);
            return o("customer_id", r.param("customer_id"), "cards", a(cards));
        });
        on("POST", "/gateway/card/delete", r -> {
            if (!gatewayKey(r)) return unauthorised();
            String token = r.form().get("card_token");
            for (List<JSONObject> cards : s.cards.values())
                for (JSONObject c : cards)
                    if (c.optString("card_token").equals(token)) {
                        cards.remove(c);
                        return o("card_token", token, "deleted", true);
                    }
            return o("card_token", token, "deleted", false);
        });
        on("GET", "/users/sign_in", r -> Res.html(200, "Sign in", "Payment not completed for order " + esc(r.param("order_id")) + ". Please sign in to try again."));
        on("GET", "/track/TRK(\\d+)", r -> {
            for (Store.Order x : s.orders)
                for (Store.Sub sub : x.subs)
                    if (String.valueOf(sub.pkgId).equals(r.g(1))) {
                        StringBuilder b = new StringBuilder("<ul>");
                        for (JSONObject t : sub.tracks) b.append("<li>").append(t.getString("formated_changed_at")).append(": ").append(esc(t.getString("state_description"))).append("</li>");
                        return Res.html(200, "Tracking " + sub.number, b.append("</ul>").toString());
                    }
            return Res.html(404, "Not found", "Unknown tracking code");
        });
        on("GET", "/images/.+", r -> new Res(200, "image/png", png(r.path)));
        on("GET", "(/[a-z-]+/mob|/[a-z-]+)", r -> {
            JSONObject page = s.seed.getJSONObject("pages").optJSONObject(r.path);
            return page == null ? Res.html(404, "Not found", "Nothing at " + esc(r.path)) : Res.html(200, page.getString("title"), page.getString("html"));
        });
        on(null, "/(.+)\\.json", r -> Catalog.listing(s, r, r.g(1), null));
    }

    private Store.Product product(Req r) {
        return store.products.get(Integer.parseInt(r.g(1)));
    }

    private Object like(Req r, String oid, boolean on) throws JSONException {
        Store.Product p = Catalog.likeTarget(store, r.user(), Catalog.parse(String.valueOf(oid), -1));
        if (p == null) return o("success", false, "message", "Nothing to like with id " + oid);
        store.like(r.user(), p, on);
        return o("success", true, "verb", "like", "object_id", p.oid, "liked", on, "like_count", p.likes);
    }

    private Object appPreferences(Req r) throws JSONException {
        JSONObject prefs = store.seed.getJSONObject("app_preferences");
        int version = Catalog.parse(String.valueOf(r.cookies.get("app_version_code")), 0);
        JSONArray force = prefs.getJSONArray("force_upgrade_app_version");
        boolean forced = false;
        for (int i = 0; i < force.length(); i++) forced |= force.getString(i).equals(String.valueOf(version));
        List<Object> states = new ArrayList<>();
        JSONArray st = store.seed.getJSONArray("states");
        for (int i = 0; i < st.length(); i++) states.add(o("state", st.getJSONObject(i)));
        boolean registered = store.devices.containsKey(String.valueOf(r.cookies.get("device_id")));
        return o("app_preferences", prefs, "prompt_upgrade", version > 0 && version < store.seed.getInt("latest_version_code"),
                "force_upgrade", forced, "support_phone_number", prefs.getString("support_phone_number"), "support_email", prefs.getString("support_email"),
                "office_address", store.seed.getString("office_address"), "disable_exit_promotion", prefs.getString("disable_exit_promotion"),
                "enable_product_details_info_text", store.seed.optString("product_details_info_text", null),
                "device_already_registered_with_gcm", registered, "device_info_updated", registered,
                "is_stylist", false, "shipping_states", a(states));
    }

    private static JSONObject login(Store.Account a) {
        return o("user", o("user", o("id", String.valueOf(a.id), "name", a.name, "email", a.email)),
                "profile", o("actor_profile", o("gender", a.gender)));
    }

    private Object signIn(Req r) throws JSONException {
        JSONObject u = r.json().optJSONObject("user");
        Store.Account a = u == null ? null : store.accounts.get(u.optString("email").trim().toLowerCase(Locale.ROOT));
        if (a == null || a.guest || !a.password.equals(u.optString("password"))) return Res.json(401, o("error", "Invalid email or password"));
        return Res.json(200, login(a)).header("Set-Cookie", Store.SESSION + "=" + store.signIn(a));
    }

    private Object signUp(Req r) throws JSONException {
        JSONObject u = r.json().optJSONObject("user");
        if (u == null) u = new JSONObject();
        String email = u.optString("email").trim(), password = u.optString("password"), name = u.optString("name").trim();
        JSONObject errors = new JSONObject();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", "is invalid");
        else if (store.accounts.containsKey(email.toLowerCase(Locale.ROOT))) errors.put("email", "has already been taken");
        if (password.length() < 6) errors.put("password", "is too short (minimum is 6 characters)");
        if (!password.equals(u.optString("password_confirmation", password))) errors.put("password_confirmation", "doesn't match Password");
        if (name.isEmpty()) errors.put("name", "can't be blank");
        if (errors.length() > 0) return o("success", false, "errors", errors);
        JSONObject profile = u.optJSONObject("profile");
        Store.Account a = store.newAccount(email, name, password, String.valueOf(profile == null ? 2 : profile.optInt("gender", 2)));
        a.credits = store.seed.optInt("signup_credits");
        return Res.json(201, login(a));
    }

    private Object notifications(Req r, boolean pull) throws JSONException {
        long now = System.currentTimeMillis();
        int weeks = r.num("week", 0);
        List<Object> out = new ArrayList<>();
        List<Store.Note> notes = new ArrayList<>(r.user().notes);
        notes.sort((x, y) -> Long.compare(x.created, y.created));
        for (int i = notes.size() - 1; i >= 0; i--) {
            Store.Note n = notes.get(i);
            JSONObject d = n.data;
            long expires = n.created + d.optInt("expires_in_days", 30) * Store.DAY;
            if (expires < now || (weeks > 0 && n.created < now - weeks * 7 * Store.DAY) || (pull && (n.delivered || d.optString("url").isEmpty()))) continue;
            out.add(o("id", n.id, "notification_id", n.id, "notification_type", d.optString("notification_type", "General"),
                    "notifiable_type", d.optString("notifiable_type", "General"), "notifiable_id", d.optInt("notifiable_id", n.id),
                    "title", d.optString("title"), "description", d.optString("description"), "big_image", store.img(d.optString("big_image", null)),
                    "big_text", d.optString("big_text", null), "read", n.read, "delivered", n.delivered, "url", d.optString("url"),
                    "expires_at", Store.time(expires), "time", Store.format("dd MMM, hh:mm a", n.created), "extra_details", d.optString("extra_details", null)));
        }
        return o("notifications", a(out));
    }

    private Object gateway(Req r) throws Exception {
        Map<String, String> form = r.form();
        String order = String.valueOf(form.get("order_id"));
        if (charge(form)) {
            Store.Order paid = Shop.paid(store, order);
            if (paid != null) {
                saveCard(form, paid.a);
                return Res.redirect(CALLBACK_URL + "?status=CHARGED&order_id=" + URLEncoder.encode(order, "UTF-8"));
            }
        }
        return Res.redirect(FAILURE_URL + "?status=FAILED&order_id=" + URLEncoder.encode(order, "UTF-8"));
    }

    private void saveCard(Map<String, String> form, Store.Account a) {
        String num = String.valueOf(form.get("card_number")).replaceAll("\\D", "");
        if (!"true".equals(form.get("save_to_locker")) || num.length() < 12) return;
        String print = Integer.toHexString(num.hashCode());
        List<JSONObject> cards = store.cards(String.valueOf(a.id));
        for (JSONObject c : cards) if (c.optString("card_fingerprint").equals(print)) return;
        String brand = num.startsWith("4") ? "VISA" : num.matches("5[1-5].*") ? "MASTERCARD" : num.matches("3[47].*") ? "AMEX" : "RUPAY";
        String id = Long.toHexString(store.random.nextLong());
        cards.add(o("card_token", "tok_" + id, "card_reference", "ref_" + id, "card_fingerprint", print,
                "card_number", num.substring(0, 4) + "-XXXX-XXXX-" + num.substring(num.length() - 4), "card_isin", num.substring(0, 6),
                "card_exp_month", form.get("card_exp_month"), "card_exp_year", form.get("card_exp_year"), "card_type", brand,
                "card_issuer", "", "card_brand", brand, "nickname", "", "name_on_card", String.valueOf(form.get("name_on_card")), "expired", false));
    }

    private boolean gatewayKey(Req r) {
        String auth = r.header("Authorization");
        String want = "Basic " + Base64.getEncoder().encodeToString((store.seed.optString("gateway_api_key") + ":").getBytes(StandardCharsets.UTF_8));
        return want.equals(auth);
    }

    private static Res unauthorised() {
        return Res.json(401, o("error", "API key required")).header("WWW-Authenticate", "Basic realm=\"gateway\"");
    }

    static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small solid PNG whose colour follows the path, so every image URL answers with an image. */
    static byte[] png(String path) throws IOException {
        int w = 60, h = 80, rgb = path.hashCode() & 0xffffff | 0x303030;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = y < h / 8 ? 0xffffff : rgb;
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One request: method, path, decoded query, body, cookies, the route's match, the calling account. */
    static final class Req {
        final String method, path, type;
        final byte[] body;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        private final HttpExchange ex;
        private final Store store;
        private Store.Account user;
        private JSONObject json;
        Matcher m;

        Req(HttpExchange ex, Store store) throws IOException {
            this.ex = ex;
            this.store = store;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            type = ex.getRequestHeaders().getFirst("Content-Type");
            body = read(ex.getRequestBody());
            for (Map.Entry<String, String> e : pairs(ex.getRequestURI().getRawQuery()))
                all(e.getKey()).add(e.getValue());
            for (String line : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList()))
                for (String part : line.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && !cookies.containsKey(part.substring(0, eq).trim()))
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
        }

        Store.Account user() throws JSONException {
            if (user == null) user = store.account(cookies);
            return user;
        }

        String g(int i) { return m.group(i); }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String param(String k) { return query.containsKey(k) ? query.get(k).get(0) : null; }

        int num(String k, int dflt) { return param(k) == null ? dflt : Catalog.parse(param(k), dflt); }

        List<String> all(String k) {
            if (!query.containsKey(k)) query.put(k, new ArrayList<String>());
            return query.get(k);
        }

        JSONObject json() {
            if (json == null) {
                try {
                    json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    json = new JSONObject();
                }
            }
            return json;
        }

        /** The body as k=v&amp;k=v (gateway form, card delete). */
        Map<String, String> form() {
            Map<String, String> f = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : pairs(new String(body, StandardCharsets.UTF_8))) f.put(e.getKey(), e.getValue());
            return f;
        }

        /** multipart/form-data parts by name, or null for any other body. */
        Map<String, byte[]> multipart() {
            if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return null;
            String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            Map<String, byte[]> parts = new LinkedHashMap<>();
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!n.find()) continue;
                String value = part.substring(h + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                parts.put(n.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }

        private static List<Map.Entry<String, String>> pairs(String s) {
            List<Map.Entry<String, String>> out = new ArrayList<>();
            for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
                int eq = kv.indexOf('=');
                out.add(new AbstractMap.SimpleEntry<>(decode(eq < 0 ? kv : kv.substring(0, eq)), decode(eq < 0 ? "" : kv.substring(eq + 1))));
            }
            return out;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** One answer: status, content type, body, extra headers. */
    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Res json(int code, Object json) {
            return new Res(code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res html(int code, String title, String html) {
            return new Res(code, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                    + "</title></head><body><h1>" + esc(title) + "</h1>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }

        static Res redirect(String location) {
            return html(302, "Redirecting", "<a href=\"" + esc(location) + "\">Continue</a>").header("Location", location);
        }

        Res header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }
}
