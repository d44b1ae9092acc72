// Stand-in for the app's backend: catalogue answers (menu, collections, listings, search, product, reviews, wishlist).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.*;

import static stubserver.Store.a;
import static stubserver.Store.o;

/** Builds catalogue answers from the store: every list is filtered, sorted and paged per request. */
final class Catalog {
    private Catalog() {}

    /** A product as list item (listing, search, wishlist). */
    static JSONObject item(Store s, Store.Product p, Store.Account u) {
        List<Object> small = new ArrayList<>(), images = new ArrayList<>(), sizes = new ArrayList<>();
        for (int n = 1; n <= p.images; n++) {
            small.add(s.productImage(p, n, "small"));
            images.add(o("small", s.productImage(p, n, "small"), "product", s.productImage(p, n, "product"), "original", s.productImage(p, n, "original")));
        }
        int pos = 0;
        for (String size : p.sizes.keySet()) {
            pos++;
            int stock = 0, first = 0;
            for (Store.Variant v : p.variants)
                if (v.size.equals(size)) { stock += v.stock; first = first == 0 ? v.id : first; }
            sizes.add(o("name", size, "id", first, "count_on_hand", stock, "price", p.price, "original_price", p.mrp,
                    "option_value_name", size, "corrected_count_on_hand", stock, "size", pos));
        }
        return o("look", false, "id", p.id, "product_id", p.id, "slug", p.slug, "seo_title", p.name + " - " + p.brand,
                "activity_object_id", p.oid, "permalink", "/shop/" + p.slug, "stylist", p.seller, "image_width", 400, "image_height", 533,
                "image", s.productImage(p, 1, "product"), "compressed_image", s.productImage(p, 1, "small"), "name", p.name,
                "brand", p.brand, "title", p.name, "like_count", p.likes, "category", p.categoryName,
                "product_stamp", p.daysAgo <= 7 ? "NEW" : "", "purchases_count", p.purchases, "returns_count", p.returns,
                "discount", p.discount(), "price", String.valueOf(p.price), "original_price", String.valueOf(p.mrp),
                "is_accessory", false, "has_multi_factor_sizes", !p.colors.isEmpty(), "seller", p.seller,
                "seller_rating", p.sellerRating, "description", p.description, "liked", u.wishlist.contains(p.id),
                "welcome_text", "", "images_small", a(small), "sizes", a(sizes), "images", a(images));
    }

    /** The product page: list item fields plus variants, reviews, similar items and properties. */
    static JSONObject detail(Store s, Store.Product p, Store.Account u) throws JSONException {
        u.viewed.remove((Integer) p.id);
        u.viewed.addFirst(p.id);
        JSONObject d = item(s, p, u);
        List<Object> map = new ArrayList<>(), main = new ArrayList<>(), vsizes = new ArrayList<>();
        for (Store.Variant v : p.variants) {
            map.add(o("variant_key", v.key(), "variant_data", o("selected", false, "variant_id", String.valueOf(v.id),
                    "price", String.valueOf(v.price), "original_price", String.valueOf(p.mrp), "quantity", v.stock)));
            main.add(o("id", v.id, "variant_key", v.key(), "quantity", v.stock, "title", p.name, "product_id", p.id,
                    "brand", p.brand, "seller", p.seller, "seller_id", p.sellerId, "brand_slug", p.brandSlug,
                    "seller_slug", p.sellerSlug, "discount", v.discount(), "return_exchange_policy", 30,
                    "price", String.valueOf(v.price), "original_price", String.valueOf(p.mrp)));
        }
        for (String size : p.sizes.keySet()) vsizes.add(o("id", size, "name", size));
        Store.Review mine = null;
        int count = 0, sum = 0, qsum = 0;
        for (Store.Review r : s.reviews)
            if (r.p == p) {
                count++;
                sum += r.rating;
                qsum += "Great".equals(r.quality) ? 5 : "Good".equals(r.quality) ? 4 : 3;
                if (r.a == u) mine = r;
            }
        boolean purchased = false;
        for (Store.Order ord : s.orders)
            for (Store.Sub sub : ord.subs)
                for (Store.OLine l : sub.lines) purchased |= ord.a == u && l.v.p == p;
        List<Object> similar = new ArrayList<>(), brands = new ArrayList<>();
        for (Store.Product q : s.products.values()) {
            if (q == p) continue;
            JSONObject sim = o("productId", q.id, "productName", q.name, "productImage", s.productImage(q, 1, "small"),
                    "landingPage", "http://www.storefront.example/shop/" + q.slug, "price", String.valueOf(q.price),
                    "original_price", String.valueOf(q.mrp), "discount", q.discount(), "brand", q.brand);
            if (q.category.equals(p.category) && similar.size() < 6) similar.add(sim);
            if (q.brandSlug.equals(p.brandSlug) && brands.size() < 6) brands.add(sim);
        }
        String deptName = s.seed.getJSONObject("departments").getJSONObject(p.dept).getString("name");
        String sku = "SKU-" + p.id;
        d.put("productTitle", p.name);
        d.put("blurb", p.description);
        d.put("original_image", s.productImage(p, 1, "original"));
        d.put("pc_name", p.categoryName);
        d.put("pc_slug", p.category);
        d.put("pc_parent_name", deptName);
        d.put("pc_parent_slug", p.dept);
        d.put("product_info", p.description + (p.fabric.isEmpty() ? "" : " Fabric: " + p.fabric + "."));
        d.put("code", sku);
        d.put("brand_slug", p.brandSlug);
        d.put("ancestry", p.dept + "/" + p.category);
        d.put("variant_data_map", a(map));
        d.put("variants_data_main", a(main));
        d.put("variant_sizes", a(vsizes));
        d.put("my_review", mine == null ? JSONObject.NULL : o("product_review", review(mine)));
        d.put("purchased", purchased);
        d.put("review_count", count);
        d.put("product_rating", count == 0 ? 0 : (double) sum / count);
        d.put("product_quality_rating", count == 0 ? 0 : (double) qsum / count);
        d.put("purchasable", p.stock() > 0);
        d.put("seller_slug", p.sellerSlug);
        d.put("seller_display_str", "Sold by " + p.seller);
        d.put("return_exchange_message", "30 days easy return and exchange");
        d.put("ori_amo", p.mrp);
        d.put("amo", p.price);
        d.put("checkout_options", p.cod ? "Cash on delivery available" : "Prepaid only");
        d.put("visual_similar_products", a(similar));
        d.put("visual_similar_brands", a(brands));
        List<Object> props = new ArrayList<>(Arrays.asList(o("name", "fabric", "presentation", "Fabric", "value", p.fabric),
                o("name", "category", "presentation", "Category", "value", p.categoryName)));
        if (!p.make.isEmpty()) props.add(o("name", "make_type", "presentation", "Make", "value", p.make));
        if (!p.care.isEmpty()) props.add(o("name", "wash_or_care", "presentation", "Wash care", "value", p.care));
        d.put("product_properties", a(props));
        JSONObject designer = s.seed.optJSONObject("designers") == null ? null : s.seed.getJSONObject("designers").optJSONObject(p.brand);
        if (designer != null)
            d.put("designer", o("name", designer.getString("name"), "info", designer.getString("info"),
                    "image", s.img("/images/designers/" + p.brandSlug + ".png")));
        d.put("size_chart_exists", s.seed.getJSONObject("size_charts").has(p.category));
        if (!p.colors.isEmpty()) {
            d.put("extra_variant_options_keys", a(Collections.singletonList("color")));
            d.put("extra_variant_options", o("color", a(p.colors)));
        }
        return d;
    }

    static JSONObject review(Store.Review r) {
        return o("id", r.id, "title", r.title, "description", r.description, "product_id", r.p.id,
                "created_at", Store.time(r.created), "fitting", r.fitting, "quality", r.quality,
                "size_purchased", r.size, "rating", r.rating, "user_name", r.a.name);
    }

    /** The products a listing slug stands for (before term, filters, sort and paging). */
    static List<Store.Product> base(Store s, String slug, Store.Account u) throws JSONException {
        List<Store.Product> out = new ArrayList<>();
        if (slug.startsWith("online/")) slug = slug.substring(7);
        if (slug.equals("recently-viewed")) {
            for (int id : u.viewed) out.add(s.products.get(id));
            return out;
        }
        JSONArray cols = s.seed.getJSONArray("collections");
        for (int i = 0; i < cols.length(); i++) {
            JSONObject c = cols.getJSONObject(i);
            if (!c.getString("url").equals(slug)) continue;
            for (Store.Product p : s.products.values())
                if (p.dept.equals(c.optString("dept", p.dept)) && p.category.equals(c.optString("category", p.category))
                        && p.discount() >= c.optInt("min_discount", 0)) out.add(p);
            return out;
        }
        String[] parts = slug.split("/");
        String last = parts[parts.length - 1];
        for (Store.Product p : s.products.values()) {
            boolean hit = parts[0].equals("brands") ? p.brandSlug.equals(last)
                    : last.equals(p.category) || last.equals(p.dept) || last.equals(p.brandSlug) || last.equals(p.dept + "-" + p.category);
            if (hit) out.add(p);
        }
        return out;
    }

    /** A listing or search page: cart_item_count, results, products_count, filters_new. */
    static JSONObject listing(Store s, StubServer.Req r, String slug, String term) throws JSONException {
        Store.Account u = r.user();
        List<Store.Product> all;
        if (term != null) {
            all = new ArrayList<>();
            String[] words = term.toLowerCase(Locale.ROOT).trim().split("\\s+");
            for (Store.Product p : s.products.values()) {
                String text = (p.name + " " + p.brand + " " + p.categoryName + " " + p.category + " " + p.dept + " "
                        + p.description + " " + p.colors).toLowerCase(Locale.ROOT);
                boolean hit = !term.trim().isEmpty();
                for (String w : words) hit &= text.contains(w);
                if (hit) all.add(p);
            }
            if (!term.trim().isEmpty()) { u.searches.remove(term); u.searches.add(0, term); }
        } else {
            all = base(s, slug, u);
        }
        Map<String, Map<String, String>> groups = new LinkedHashMap<>();
        for (String g : new String[]{"category", "brand", "size", "color", "price", "discount"}) groups.put(g, new TreeMap<String, String>(SIZES));
        int[][] ranges = {{0, 499}, {500, 999}, {1000, 1999}, {2000, 99999}};
        for (Store.Product p : all) {
            groups.get("category").put(p.category, p.categoryName);
            groups.get("brand").put(p.brandSlug, p.brand);
            for (Store.Variant v : p.variants)
                if (v.stock > 0) {
                    groups.get("size").put(v.size, v.size);
                    if (v.color != null) groups.get("color").put(v.color, Character.toUpperCase(v.color.charAt(0)) + v.color.substring(1));
                }
            for (int[] rg : ranges)
                if (p.price >= rg[0] && p.price <= rg[1])
                    groups.get("price").put(rg[0] + "-" + rg[1], rg[1] == 99999 ? "Rs. " + rg[0] + " and above" : "Rs. " + rg[0] + " - Rs. " + rg[1]);
            for (int d : new int[]{10, 30, 50})
                if (p.discount() >= d) groups.get("discount").put(String.valueOf(d), d + "% and above");
        }
        List<Object> filters = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> g : groups.entrySet()) {
            if (g.getValue().size() < (g.getKey().equals("category") ? 2 : 1)) continue;
            List<Object> opts = new ArrayList<>();
            for (Map.Entry<String, String> e : g.getValue().entrySet()) opts.add(o("id", e.getKey(), "label", e.getValue()));
            filters.add(o(g.getKey(), a(opts)));
        }
        List<Store.Product> hits = new ArrayList<>();
        for (Store.Product p : all) if (matches(p, r)) hits.add(p);
        List<String> sorts = r.all("filter_sort[]");
        // Without a sort asked for, recently viewed keeps its viewing order (most recent first).
        final String sort = !sorts.isEmpty() ? sorts.get(sorts.size() - 1) : "recently-viewed".equals(slug) ? "0" : "1";
        Collections.sort(hits, new Comparator<Store.Product>() {
            public int compare(Store.Product x, Store.Product y) {
                switch (sort) {
                    case "2": return y.price - x.price;
                    case "3": return x.price - y.price;
                    case "4": return x.daysAgo - y.daysAgo;
                    case "5": return y.discount() - x.discount();
                    case "6": return x.discount() - y.discount();
                    case "0": return 0;
                    default: return y.purchases - x.purchases;
                }
            }
        });
        int size = s.seed.optInt("page_size", 4), page = Math.max(1, r.num("page", 1));
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) results.add(item(s, hits.get(i), u));
        return o("cart_item_count", s.cart(u).lines.size(), "results", a(results), "products_count", hits.size(),
                "page", page, "filters_new", a(filters));
    }

    /** Option order in filter groups: letter sizes by size, then numbers by value, then text. */
    static final Comparator<String> SIZES = new Comparator<String>() {
        final List<String> letters = Arrays.asList("XS", "S", "M", "L", "XL", "XXL");

        public int compare(String x, String y) {
            int a = rank(x), b = rank(y);
            return a != b ? a - b : x.compareTo(y);
        }

        int rank(String v) {
            if (letters.contains(v)) return letters.indexOf(v);
            String n = v.split("-")[0];
            return n.matches("\\d{1,7}") ? 10 + Integer.parseInt(n) : 20000000;
        }
    };

    /** Values within one filter group are alternatives; groups must all hold. */
    private static boolean matches(Store.Product p, StubServer.Req r) {
        for (String g : r.query.keySet()) {
            if (!g.startsWith("filter_") || !g.endsWith("[]") || g.equals("filter_sort[]")) continue;
            String group = g.substring(7, g.length() - 2);
            boolean any = false;
            for (String v : r.all(g)) {
                switch (group) {
                    case "category": any |= p.category.equals(v); break;
                    case "brand": any |= p.brandSlug.equals(v); break;
                    case "discount": any |= p.discount() >= parse(v, 0); break;
                    case "price": {
                        String[] b = v.split("-");
                        any |= p.price >= parse(b[0], 0) && p.price <= parse(b.length > 1 ? b[1] : "", Integer.MAX_VALUE);
                        break;
                    }
                    default:
                        for (Store.Variant x : p.variants)
                            any |= x.stock > 0 && (group.equals("size") ? v.equals(x.size) : group.equals("color") && v.equals(x.color));
                }
            }
            if (!any) return false;
        }
        return true;
    }

    static int parse(String v, int dflt) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return dflt; }
    }

    /** Suggestions for a typed term: categories and brands (with slugs) and product names (slug ""). */
    static JSONArray suggest(Store s, String term) {
        String q = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        Map<String, String> found = new LinkedHashMap<>();
        if (!q.isEmpty())
            for (int pass = 0; pass < 3; pass++)
                for (Store.Product p : s.products.values()) {
                    String name = pass == 0 ? p.categoryName : pass == 1 ? p.brand : p.name;
                    if (name.toLowerCase(Locale.ROOT).contains(q) && !found.containsKey(name) && found.size() < 10)
                        found.put(name, pass == 0 ? p.category : pass == 1 ? "brands/" + p.brandSlug : "");
                }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> e : found.entrySet()) {
            int i = e.getKey().toLowerCase(Locale.ROOT).indexOf(q);
            String html = e.getKey().substring(0, i) + "<b>" + e.getKey().substring(i, i + q.length()) + "</b>" + e.getKey().substring(i + q.length());
            out.add(o("search_term", o("slug", e.getValue(), "term", html)));
        }
        return a(out);
    }

    /** Main menu built from the catalogue: per department its categories, its collections, its brands. */
    static JSONArray menu(Store s) throws JSONException {
        List<Object> sections = new ArrayList<>();
        JSONObject depts = s.seed.getJSONObject("departments");
        for (Iterator<String> it = depts.keys(); it.hasNext(); ) {
            String dept = it.next();
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (String g : new String[]{"6", "0", "5"}) groups.put(g, new ArrayList<Object>());
            Set<String> seen = new HashSet<>();
            for (Store.Product p : s.products.values()) {
                if (!p.dept.equals(dept)) continue;
                if (seen.add("c" + p.category))
                    groups.get("6").add(leaf(p.categoryName, "0", "latest/" + p.category, s.productImage(p, 1, "small"), count(s, p.dept, p.category) + " styles"));
                if (seen.add("b" + p.brandSlug))
                    groups.get("5").add(leaf(p.brand, "5", "brands/" + p.brandSlug, s.productImage(p, 1, "small"), "Shop " + p.brand));
            }
            JSONArray cols = s.seed.getJSONArray("collections");
            for (int i = 0; i < cols.length(); i++) {
                JSONObject c = cols.getJSONObject(i);
                if (dept.equals(c.optString("dept")))
                    groups.get("0").add(leaf(c.getString("title"), "1", c.getString("url"), s.img(c.getString("image")), c.optString("description", "")));
            }
            String[] names = {"Categories", "Offers", "Brands"};
            List<Object> children = new ArrayList<>();
            int n = 0;
            for (Map.Entry<String, List<Object>> g : groups.entrySet())
                children.add(o("name", names[n++], "type", g.getKey(), "api_endpoint", "latest/" + dept, "params", params(), "children", a(g.getValue())));
            sections.add(o("name", depts.getJSONObject(dept).getString("name"), "type", depts.getJSONObject(dept).getString("type"), "children", a(children)));
        }
        return a(sections);
    }

    private static JSONObject leaf(String name, String type, String endpoint, String image, String description) {
        return o("name", name, "description", description, "type", type, "api_endpoint", endpoint, "image", image, "params", params());
    }

    private static JSONArray params() { return a(Collections.singletonList(o("name", "source", "value", "menu"))); }

    private static int count(Store s, String dept, String category) {
        int n = 0;
        for (Store.Product p : s.products.values()) if (p.dept.equals(dept) && p.category.equals(category)) n++;
        return n;
    }

    /** Home collections (promotions) and the user's unread notification count. */
    static JSONObject collections(Store s, Store.Account u) throws JSONException {
        List<Object> promos = new ArrayList<>();
        JSONArray cols = s.seed.getJSONArray("collections");
        for (int i = 0; i < cols.length(); i++) {
            JSONObject c = cols.getJSONObject(i);
            if (base(s, c.getString("url"), u).isEmpty()) continue;
            promos.add(o("position", c.has("position") ? c.get("position") : JSONObject.NULL, "image", s.img(c.getString("image")),
                    "carousel_image", s.img(c.optString("carousel_image", c.getString("image"))), "url", c.getString("url"),
                    "promotion_type", c.optInt("promotion_type", 1), "title", c.getString("title")));
        }
        int unread = 0;
        for (Store.Note n : u.notes) if (!n.read) unread++;
        return o("new_notification_count", unread, "promotions", a(promos));
    }

    static JSONObject sizing(Store s, Store.Product p) throws JSONException {
        JSONObject chart = s.seed.getJSONObject("size_charts").optJSONObject(p.category);
        if (chart == null) return o("headers", new JSONArray(), "rows", new JSONArray());
        JSONArray rows = new JSONArray();
        JSONArray all = chart.getJSONArray("rows");
        for (int i = 0; i < all.length(); i++)
            if (p.sizes.containsKey(all.getJSONArray(i).getString(0))) rows.put(all.getJSONArray(i));
        return o("picture", chart.has("picture") ? s.img(chart.getString("picture")) : null, "headers", chart.getJSONArray("headers"), "rows", rows);
    }

    static JSONArray reviews(Store s, Store.Product p) {
        List<Store.Review> mine = new ArrayList<>();
        for (Store.Review r : s.reviews) if (r.p == p) mine.add(r);
        Collections.sort(mine, new Comparator<Store.Review>() {
            public int compare(Store.Review x, Store.Review y) { return Long.compare(y.created, x.created); }
        });
        List<Object> out = new ArrayList<>();
        for (Store.Review r : mine) out.add(review(r));
        return a(out);
    }

    /** POST (new) or PUT (edit own) a review; a second POST by the same user edits the first. */
    static JSONObject saveReview(Store s, Store.Account u, Store.Product p, Store.Review r, JSONObject b) {
        if (r == null || r.a != u) {
            if (p == null) return o("success", false, "errors", "unknown product or review");
            for (Store.Review x : s.reviews) if (x.p == p && x.a == u) r = x;
            if (r == null || r.a != u) {
                r = new Store.Review();
                r.id = s.next();
                r.p = p;
                r.a = u;
                r.created = System.currentTimeMillis();
                r.size = "";
                for (Store.Order ord : s.orders)
                    for (Store.Sub sub : ord.subs)
                        for (Store.OLine l : sub.lines) if (ord.a == u && l.v.p == p) r.size = l.v.size;
                s.reviews.add(r);
            }
        }
        r.title = b.optString("title", "");
        r.description = b.optString("description", "");
        r.fitting = b.optString("fitting", "");
        r.quality = b.optString("quality", "");
        r.rating = Math.max(1, Math.min(5, b.optInt("rating", 5)));
        JSONObject out = review(r);
        try { out.put("id", String.valueOf(r.id)); } catch (JSONException e) { throw new IllegalStateException(e); }
        return o("success", true, "product_review", out);
    }

    static JSONObject delivery(Store s, Store.Product p, String pin) {
        JSONObject at = s.pincode(pin);
        boolean ok = at != null && p.stock() > 0;
        JSONObject data = o("cod", ok && p.cod && at.optBoolean("cod"), "delivery", ok, "pincode", pin);
        if (ok) {
            JSONArray days = at.optJSONArray("days");
            try {
                data.put("min_delivery_time", days.getInt(0));
                data.put("max_delivery_time", days.getInt(1));
            } catch (JSONException e) { throw new IllegalStateException(e); }
        }
        return o("status", "success", "delivery_status_data", data);
    }

    static JSONObject wishlist(Store s, Store.Account u) {
        List<Object> out = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(u.wishlist);
        Collections.reverse(ids);
        for (int id : ids) out.add(item(s, s.products.get(id), u));
        return o("results", a(out), "products_count", out.size(), "cart_item_count", s.cart(u).lines.size());
    }

    /** A like/unlike object id: a product's activity object or a cart line's. */
    static Store.Product likeTarget(Store s, Store.Account u, int oid) {
        for (Store.Product p : s.products.values()) if (p.oid == oid) return p;
        for (Store.Line l : s.cart(u).lines) if (l.oid == oid) return l.v.p;
        return null;
    }
}
