// Stand-in for the app's backend: the stub server's in-memory state, loaded from stubs/server/seed.json.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Everything the stub backend knows: catalogue, accounts, sessions, carts, orders, reviews,
 * notifications, devices, saved cards. Built fresh from the seed on every start; changed only by
 * requests. Callers hold the store's lock (StubServer serialises handlers on it).
 */
final class Store {
    static final String SESSION = "_fashora_session";
    static final long DAY = 24L * 3600 * 1000;

    final String base;
    final JSONObject seed;
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, Variant> variants = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, JSONObject> devices = new LinkedHashMap<>();
    final Map<String, List<JSONObject>> cards = new HashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Random random = new Random();
    final long started = System.currentTimeMillis();
    private int seq = 200000;

    static final class Product {
        int id, oid, price, mrp, sellerId, sellerRating, purchases, returns, daysAgo, likes, images;
        String slug, name, brand, brandSlug, dept, category, categoryName, description, fabric, seller, sellerSlug, make, care;
        boolean cod;
        final List<String> colors = new ArrayList<>();
        final LinkedHashMap<String, Integer> sizes = new LinkedHashMap<>();
        final List<Variant> variants = new ArrayList<>();

        int discount() { return mrp <= 0 ? 0 : (mrp - price) * 100 / mrp; }
        int stock() { int n = 0; for (Variant v : variants) n += v.stock; return n; }
    }

    static final class Variant {
        int id, stock, price;
        Product p;
        String size, color;

        String key() { return color == null ? size : size + "_" + color; }
        int discount() { return p.mrp <= 0 ? 0 : (p.mrp - price) * 100 / p.mrp; }
    }

    static final class Account {
        int id, credits, resets;
        String name, email, password, gender;
        boolean guest;
        JSONObject address;
        Cart cart;
        final Set<String> phones = new HashSet<>();
        final LinkedHashSet<Integer> wishlist = new LinkedHashSet<>();
        final LinkedList<Integer> viewed = new LinkedList<>();
        final List<Note> notes = new ArrayList<>();
        final List<String> searches = new ArrayList<>();
    }

    static final class Cart {
        String number, coupon, zip, payMethod = "payu_redirect";
        int vcash;
        JSONObject checkoutAddress;
        final List<Line> lines = new ArrayList<>();
    }

    static final class Line { int oid, qty; Variant v; }

    static final class Note { int id; JSONObject data; long created; boolean read, delivered; }

    static final class Review {
        int id, rating;
        Product p;
        Account a;
        String title, description, fitting, quality, size;
        long created;
    }

    static final class Order {
        int id, itemTotal, adjTotal, total;
        String number, payment, otp;
        boolean confirmed;
        Account a;
        long created;
        JSONObject address;
        final List<JSONObject> adjustments = new ArrayList<>();
        final List<Sub> subs = new ArrayList<>();
    }

    static final class Sub {
        int id, pkgId, sellerId, imageBytes, reason;
        String number, seller, ran, state, courier;
        boolean ranVerified;
        Order order;
        final List<OLine> lines = new ArrayList<>();
        final List<JSONObject> tracks = new ArrayList<>();
    }

    static final class OLine { int id, qty, price; Variant v; }

    private Store(String base, JSONObject seed) {
        this.base = base;
        this.seed = seed;
    }

    static Store load(File file, String base) {
        try {
            Store s = new Store(base, new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
            s.fill();
            return s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read seed " + file, e);
        }
    }

    private void fill() throws JSONException {
        JSONArray ps = seed.getJSONArray("products");
        for (int i = 0; i < ps.length(); i++) {
            JSONObject j = ps.getJSONObject(i);
            Product p = new Product();
            p.id = j.getInt("id");
            p.oid = p.id + 4000;
            p.slug = j.getString("slug");
            p.name = j.getString("name");
            p.brand = j.getString("brand");
            p.brandSlug = slug(p.brand);
            p.dept = j.getString("dept");
            p.category = j.getString("category");
            p.categoryName = j.getString("category_name");
            p.price = j.getInt("price");
            p.mrp = j.getInt("mrp");
            p.description = j.getString("description");
            p.fabric = j.optString("fabric", "");
            p.make = j.optString("make", "");
            p.care = j.optString("care", "");
            p.seller = j.getString("seller");
            p.sellerSlug = slug(p.seller);
            p.sellerId = j.getInt("seller_id");
            p.sellerRating = j.optInt("seller_rating", 4);
            p.purchases = j.optInt("purchases");
            p.returns = j.optInt("returns");
            p.daysAgo = j.optInt("days_ago");
            p.likes = j.optInt("likes");
            p.images = j.optInt("images", 2);
            p.cod = j.optBoolean("cod", true);
            JSONArray cs = j.optJSONArray("colors");
            for (int c = 0; cs != null && c < cs.length(); c++) p.colors.add(cs.getString(c));
            JSONObject sz = j.getJSONObject("sizes");
            for (Iterator<String> it = sz.keys(); it.hasNext(); ) { String k = it.next(); p.sizes.put(k, sz.getInt(k)); }
            int n = 0;
            for (String size : p.sizes.keySet())
                for (String color : p.colors.isEmpty() ? Collections.<String>singletonList(null) : p.colors) {
                    Variant v = new Variant();
                    v.id = p.id * 100 + n++;
                    v.p = p;
                    v.size = size;
                    v.color = color;
                    v.stock = p.sizes.get(size);
                    v.price = j.has("size_prices") ? j.getJSONObject("size_prices").optInt(size, p.price) : p.price;
                    p.variants.add(v);
                    variants.put(v.id, v);
                }
            products.put(p.id, p);
        }
        JSONArray us = seed.getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            JSONObject j = us.getJSONObject(i);
            Account a = newAccount(j.getString("email"), j.getString("name"), j.getString("password"), j.optString("gender", "2"));
            a.id = j.getInt("id");
            a.credits = j.optInt("credits");
            a.address = j.optJSONObject("address");
            JSONArray ph = j.optJSONArray("verified_phones");
            for (int k = 0; ph != null && k < ph.length(); k++) a.phones.add(ph.getString(k));
            JSONArray wl = j.optJSONArray("wishlist");
            for (int k = 0; wl != null && k < wl.length(); k++) like(a, products.get(wl.getInt(k)), true);
        }
        JSONObject cs = seed.optJSONObject("saved_cards");
        for (Iterator<String> it = cs == null ? Collections.<String>emptyIterator() : cs.keys(); it.hasNext(); ) {
            String customer = it.next();
            JSONArray list = cs.getJSONArray(customer);
            for (int k = 0; k < list.length(); k++) cards(customer).add(list.getJSONObject(k));
        }
        JSONArray rs = seed.optJSONArray("reviews");
        for (int i = 0; rs != null && i < rs.length(); i++) {
            JSONObject j = rs.getJSONObject(i);
            Review r = new Review();
            r.id = next();
            r.p = products.get(j.getInt("product"));
            r.a = accounts.get(j.getString("user").toLowerCase(Locale.ROOT));
            r.title = j.optString("title", "");
            r.description = j.optString("description", "");
            r.fitting = j.optString("fitting", "");
            r.quality = j.optString("quality", "");
            r.size = j.optString("size", "");
            r.rating = j.getInt("rating");
            r.created = started - j.optInt("days_ago") * DAY;
            reviews.add(r);
        }
        JSONArray os = seed.optJSONArray("orders");
        for (int i = 0; os != null && i < os.length(); i++) Shop.seedOrder(this, os.getJSONObject(i));
    }

    Account newAccount(String email, String name, String password, String gender) throws JSONException {
        Account a = new Account();
        a.id = next();
        a.email = email;
        a.name = name;
        a.password = password;
        a.gender = gender;
        accounts.put(email.toLowerCase(Locale.ROOT), a);
        JSONArray ns = seed.optJSONArray("notifications");
        for (int i = 0; ns != null && i < ns.length(); i++) {
            JSONObject n = ns.getJSONObject(i);
            String to = n.optString("user", "");
            if (to.isEmpty() || to.equalsIgnoreCase(email))
                notify(a, n, started - (long) (n.optDouble("hours_ago", 0) * 3600 * 1000));
        }
        return a;
    }

    /** The signed-in account of the session cookie; otherwise a guest account per device_id cookie. */
    Account account(Map<String, String> cookies) throws JSONException {
        Account a = sessions.get(cookies.get(SESSION));
        if (a != null) return a;
        String key = ("guest:" + (cookies.containsKey("device_id") ? cookies.get("device_id") : "anonymous")).toLowerCase(Locale.ROOT);
        a = accounts.get(key);
        if (a == null) {
            a = newAccount(key, "", "", "");
            a.guest = true;
        }
        return a;
    }

    String signIn(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, a);
        return token;
    }

    Note notify(Account a, JSONObject data, long created) {
        Note n = new Note();
        n.id = next();
        n.data = data;
        n.created = created;
        a.notes.add(n);
        return n;
    }

    void like(Account a, Product p, boolean on) {
        if (p == null || a.wishlist.contains(p.id) == on) return;
        if (on) a.wishlist.add(p.id); else a.wishlist.remove(p.id);
        p.likes += on ? 1 : -1;
    }

    Cart cart(Account a) {
        if (a.cart == null) {
            a.cart = new Cart();
            a.cart.number = "R" + (300000000 + next());
        }
        return a.cart;
    }

    List<JSONObject> cards(String customer) {
        List<JSONObject> l = cards.get(customer);
        if (l == null) cards.put(customer, l = new ArrayList<>());
        return l;
    }

    Product product(String idOrSlug) {
        String s = idOrSlug.substring(idOrSlug.lastIndexOf('/') + 1);
        for (Product p : products.values()) if (p.slug.equals(s) || String.valueOf(p.id).equals(s)) return p;
        return null;
    }

    JSONObject pincode(String pin) { return pin == null ? null : seed.optJSONObject("pincodes") == null ? null : seed.optJSONObject("pincodes").optJSONObject(pin.trim()); }

    String stateName(int id) throws JSONException {
        JSONArray st = seed.getJSONArray("states");
        for (int i = 0; i < st.length(); i++) if (st.getJSONObject(i).getInt("id") == id) return st.getJSONObject(i).getString("name");
        return "";
    }

    int next() { return ++seq; }

    String img(String path) { return path == null || !path.startsWith("/") ? path : base + path; }

    String productImage(Product p, int n, String kind) { return base + "/images/products/" + p.slug + "-" + n + "-" + kind + ".png"; }

    static String money(int v) { return (v < 0 ? "-Rs. " : "Rs. ") + Math.abs(v); }

    static String slug(String s) { return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }

    static String time(long ms) { return format("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", ms); }

    static String day(long ms) { return format("dd MMM yyyy", ms); }

    static String format(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return f.format(new Date(ms));
    }

    /** A JSON object from key/value pairs; a null value leaves the key out. */
    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    static JSONArray a(Iterable<?> items) {
        JSONArray a = new JSONArray();
        for (Object x : items) a.put(x);
        return a;
    }
}
