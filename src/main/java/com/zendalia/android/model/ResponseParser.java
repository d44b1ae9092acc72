/*
 * Turns JSON responses from the server into the app's model objects: product lists and product
 * details, filter groups, size charts, the cart, order history, search terms, promotions, saved
 * cards, app preferences, notifications, the category menu, countries and reviews. Each public
 * method first asks EvdezoCrashReporter.getPatch for a replacement. When one is returned, that
 * patch's result is returned and the parsing body never runs. Otherwise the method walks the JSON
 * with org.json getters, which throw JSONException when a required key is missing, so one absent
 * field aborts the whole call. Cart, ItemList, AppConfig and ShoppingState are filled through
 * their getInstance objects rather than new ones. parseCart also calls parseSavedCards and reads
 * and writes PreferenceStore.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;
import java.util.Collections;

import com.zendalia.android.utility.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parser has no fields, so a single instance can serve any number of calls. The only state
 * these methods leave behind is in the getInstance objects and PreferenceStore entries that some
 * of them write.
 */
@EvdezoInclude
public class ResponseParser {

    /**
     * Copies the integer under cart_item_count into the Cart returned by getInstance. A missing
     * key or a value getInt cannot read as a number throws JSONException before the cart is
     * touched, so the old count stays.
     */
    public void updateCartCount(JSONObject jsonResponse) throws JSONException {
        // The lookup passes this class, a short name string and the exact parameter types. The
        // same name string is also passed by parseProducts, parseFilters, parseProductDetails and
        // parseCart, each with a different parameter-type array.
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "a", new Class[] { JSONObject.class });
        if(patch != null)
        {
            // The patch gets a join point carrying the patched class and method, this parser as
            // target and the original argument. This method is void, so whatever apply returns is
            // ignored, and the cart count is left to the patch.
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonResponse }).toPatchJoinPoint());
        } else
        {
            Cart.getInstance().setCartItemCount(jsonResponse.getInt("cart_item_count"));
        }
    }

    /**
     * Builds one Product per element of the array, in array order; an empty array gives an empty
     * list. Any element missing a required key throws, and the list built so far is discarded with
     * it.
     */
    public ArrayList<Product> parseProducts(JSONArray jsonArray) throws JSONException {
        // The name string matches updateCartCount's, but the parameter type here is JSONArray
        // instead of JSONObject.
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "a", new Class[] { JSONArray.class });
        if(patch != null)
        {
            // The cast to ArrayList is checked when it runs, but the element type is not. A patch
            // that returns a list of something else fails only later, where an element is read as
            // a Product.
            return (ArrayList<Product>)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonArray }).toPatchJoinPoint());
        }
        // A raw list is used, so nothing checks at compile time that only Products go in; the loop
        // adds Product objects only.
        ArrayList arraylist = new ArrayList();
        // The length is read once, which is safe because the loop only reads from the array and
        // never changes it.
        int j = jsonArray.length();
        for(int i = 0; i < j; i++)
        {
            JSONObject jsonobject = jsonArray.getJSONObject(i);
            Product product = new Product();
            // From here on, each getBoolean, getInt or getString call is a required key: look, id,
            // product_id, slug, seo_title and the rest must all be present, or parsing stops with
            // JSONException.
            product.setLook(jsonobject.getBoolean("look"));
            product.setId(jsonobject.getInt("id"));
            product.setProductId(jsonobject.getInt("product_id"));
            product.setSlug(jsonobject.getString("slug"));
            product.setSeoTitle(jsonobject.getString("seo_title"));
            product.setActivityObjectId(jsonobject.getInt("activity_object_id"));
            product.setPermalink(jsonobject.getString("permalink"));
            product.setStylist(jsonobject.getString("stylist"));
            product.setImageWidth(jsonobject.getInt("image_width"));
            product.setImageHeight(jsonobject.getInt("image_height"));
            product.setImage(jsonobject.getString("image"));
            // Falls back to the full image when compressed_image is absent, so the compressed
            // field is never left unset. For example, {"image":"a.jpg"} gives both image and
            // compressedImage "a.jpg".
            if(jsonobject.has("compressed_image"))
                product.setCompressedImage(jsonobject.getString("compressed_image"));
            else
                product.setCompressedImage(jsonobject.getString("image"));
            product.setName(jsonobject.getString("name"));
            product.setBrand(jsonobject.getString("brand"));
            product.setTitle(jsonobject.getString("title"));
            product.setLikeCount(jsonobject.getInt("like_count"));
            product.setCategory(jsonobject.getString("category"));
            product.setProductStamp(jsonobject.getString("product_stamp"));
            product.setPurchasesCount(jsonobject.getInt("purchases_count"));
            product.setReturnsCount(jsonobject.getInt("returns_count"));
            product.setDiscount(jsonobject.getInt("discount"));
            product.setPrice(jsonobject.getString("price"));
            product.setOriginalPrice(jsonobject.getString("original_price"));
            product.setAccessory(jsonobject.getBoolean("is_accessory"));
            product.setHasMultiFactorSizes(jsonobject.getBoolean("has_multi_factor_sizes"));
            // seller and seller_rating are optional. When either is absent its setter is not
            // called and the Product keeps whatever its constructor gave it.
            if(jsonobject.has("seller"))
                product.setSeller(jsonobject.getString("seller"));
            if(jsonobject.has("seller_rating"))
                product.setSellerRating((float)jsonobject.getDouble("seller_rating"));
            product.setDescription(jsonobject.getString("description"));
            product.setLiked(jsonobject.getBoolean("liked"));
            product.setWelcomeText(jsonobject.getString("welcome_text"));
            // This must run after price and discount are set above, because a coupon overrides
            // them. For example, price "999" with discount 20 and coupon_offer
            // {"final_prize":"799"} ends as price "799" and discount 20. The discount changes only
            // if the coupon object also has a discount key. The key is spelled final_prize.
            if(jsonobject.has("coupon_offer"))
            {
                JSONObject jsonobject2 = jsonobject.getJSONObject("coupon_offer");
                if(jsonobject2.has("final_prize"))
                    product.setPrice(jsonobject2.getString("final_prize"));
                if(jsonobject2.has("discount"))
                    product.setDiscount(jsonobject2.getInt("discount"));
            }
            // images_small is required even when empty. Its strings are copied in order into a new
            // list, and a non-string element is read through getString.
            JSONArray jsonarray = jsonobject.getJSONArray("images_small");
            ArrayList arraylist1 = new ArrayList();
            for(int k = 0; k < jsonarray.length(); k++)
                arraylist1.add(jsonarray.getString(k));

            product.setImagesSmall(arraylist1);
            // sizes is required. Each entry must carry all eight keys read below, including size,
            // which is read with getInt and stored through a float setter.
            JSONArray jsonarray1 = jsonobject.getJSONArray("sizes");
            ArrayList arraylist2 = new ArrayList();
            for(int l = 0; l < jsonarray1.length(); l++)
            {
                JSONObject jsonobject4 = jsonarray1.getJSONObject(l);
                ListingInfo listinginfo = new ListingInfo();
                // Keys go into the ListingInfo setters exactly as paired here: name to label, id
                // to quantity, count_on_hand to position, price to rating, original_price to
                // discount, option_value_name to code, corrected_count_on_hand to sortOrder, and
                // size to weight. Code that reads ListingInfo must use the same pairing, and
                // parseProductDetails repeats it.
                listinginfo.setLabel(jsonobject4.getString("name"));
                listinginfo.setQuantity(jsonobject4.getInt("id"));
                listinginfo.setPosition(jsonobject4.getInt("count_on_hand"));
                listinginfo.setRating((float)jsonobject4.getDouble("price"));
                listinginfo.setDiscount((float)jsonobject4.getDouble("original_price"));
                listinginfo.setCode(jsonobject4.getString("option_value_name"));
                listinginfo.setSortOrder(jsonobject4.getInt("corrected_count_on_hand"));
                listinginfo.setWeight((float)jsonobject4.getInt("size"));
                arraylist2.add(listinginfo);
            }

            product.setSizes(arraylist2);
            // images is required. Each entry needs the small, product and original strings, which
            // become one ProductImage.
            JSONArray jsonarray2 = jsonobject.getJSONArray("images");
            ArrayList arraylist3 = new ArrayList();
            for(int i1 = 0; i1 < jsonarray2.length(); i1++)
            {
                JSONObject jsonobject5 = jsonarray2.getJSONObject(i1);
                ProductImage productimage = new ProductImage();
                productimage.setSmall(jsonobject5.getString("small"));
                productimage.setProduct(jsonobject5.getString("product"));
                productimage.setOriginal(jsonobject5.getString("original"));
                arraylist3.add(productimage);
            }

            product.setImages(arraylist3);
            // The product is added only after all its nested lists are built. A failure partway
            // through therefore never leaves a half-filled Product in the list; the exception
            // simply escapes.
            arraylist.add(product);
        }

        return arraylist;
    }

    /**
     * Builds the filter groups shown to the user. An optional fixed sort group comes first, then
     * one group per array element. Groups with no options are dropped.
     */
    public ArrayList<FilterGroup> parseFilters(JSONArray jsonArray, boolean noSort) throws JSONException {
        // Boolean.TYPE is the primitive boolean class, which matches this method's noSort
        // parameter rather than the Boolean wrapper.
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "a", new Class[] {
                JSONArray.class, Boolean.TYPE
        });
        if(patch != null)
        {
            Object aobj[] = new Object[2];
            aobj[0] = jsonArray;
            // The argument array holds Objects, so the primitive flag is boxed before it is passed
            // to the patch.
            aobj[1] = new Boolean(noSort);
            return (ArrayList<FilterGroup>)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(aobj).toPatchJoinPoint());
        }
        ArrayList arraylist = new ArrayList();
        // The sort group is built only when noSort is false. It is added before any server group,
        // so it is always element zero when present.
        if(!noSort)
        {
            FilterGroup filtergroup = new FilterGroup();
            filtergroup.setTitle("sort");
            ArrayList arraylist0 = new ArrayList();
            FilterOption filteroption = new FilterOption();
            // Each option's title carries a sort code as text and its subtitle the label shown.
            // The list order (1, 4, 2, 3, 5, 6) is the display order, not the numeric order of the
            // codes.
            filteroption.setTitle("1");
            filteroption.setSubtitle("Trending");
            arraylist0.add(filteroption);
            filteroption = new FilterOption();
            filteroption.setTitle("4");
            filteroption.setSubtitle("Newest");
            arraylist0.add(filteroption);
            filteroption = new FilterOption();
            filteroption.setTitle("2");
            filteroption.setSubtitle("Price: High To Low");
            arraylist0.add(filteroption);
            filteroption = new FilterOption();
            filteroption.setTitle("3");
            filteroption.setSubtitle("Price: Low To High");
            arraylist0.add(filteroption);
            filteroption = new FilterOption();
            filteroption.setTitle("5");
            filteroption.setSubtitle("Discount: High To Low");
            arraylist0.add(filteroption);
            filteroption = new FilterOption();
            filteroption.setTitle("6");
            filteroption.setSubtitle("Discount: Low To High");
            arraylist0.add(filteroption);
            filtergroup.setOptions(arraylist0);
            arraylist.add(filtergroup);
        }
        // Each array element is expected to be an object whose single key names the group and
        // whose value is the array of that group's options.
        for(int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonobject1 = jsonArray.getJSONObject(i);
            FilterGroup filtergroup1 = new FilterGroup();
            // each entry holds a single key naming the filter group
            String s = (String)jsonobject1.keys().next();
            filtergroup1.setTitle(s);
            // An element with no keys makes keys().next() throw NoSuchElementException, which is
            // not a JSONException. A key whose value is not an array makes getJSONArray throw.
            JSONArray jsonarray1 = jsonobject1.getJSONArray(s);
            ArrayList arraylist1 = new ArrayList();
            for(int k = 0; k < jsonarray1.length(); k++)
            {
                FilterOption filteroption1 = new FilterOption();
                JSONObject jsonobject3 = jsonarray1.getJSONObject(k);
                // Each option needs id and label: the id becomes the title, the label the
                // subtitle. image is optional and is set only when present.
                filteroption1.setTitle(jsonobject3.getString("id"));
                filteroption1.setSubtitle(jsonobject3.getString("label"));
                if(jsonobject3.has("image"))
                    filteroption1.setImage(jsonobject3.getString("image"));
                arraylist1.add(filteroption1);
            }

            // Only the group titled exactly "brand" is re-ordered, using ProductNameComparator;
            // every other group keeps the server's option order.
            if(s.equals("brand"))
                Collections.sort(arraylist1, new ProductNameComparator());
            filtergroup1.setOptions(arraylist1);
            // A group whose option array was empty is built but not added. For example, with
            // noSort false and input [{"color":[…two options…]},{"size":[]}], the result holds two
            // groups: sort and color.
            if(arraylist1.size() > 0)
                arraylist.add(filtergroup1);
        }

        return arraylist;
    }

    /**
     * Fills the Product passed in and returns that same reference, so the caller's object changes
     * even if the return value is ignored. If a required key is missing, the exception leaves the
     * product partly updated, with the fields before the failing line already overwritten.
     */
    public Product parseProductDetails(Product product, JSONObject jsonObject) throws JSONException {
        // The name string is again shared with other methods; here the parameter types are Product
        // then JSONObject.
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "a", new Class[] {
                Product.class, JSONObject.class
        });
        if(patch != null)
        {
            Object aobj[] = new Object[2];
            aobj[0] = product;
            aobj[1] = jsonObject;
            return (Product)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(aobj).toPatchJoinPoint());
        }
        // These keys are all required. Unlike parseProducts, seller and seller_rating are read
        // unconditionally here, so a details response without them throws.
        product.setId(jsonObject.getInt("id"));
        product.setProductId(jsonObject.getInt("product_id"));
        product.setSlug(jsonObject.getString("slug"));
        product.setActivityObjectId(jsonObject.getInt("activity_object_id"));
        product.setPermalink(jsonObject.getString("permalink"));
        product.setStylist(jsonObject.getString("stylist"));
        product.setImageWidth(jsonObject.getInt("image_width"));
        product.setImageHeight(jsonObject.getInt("image_height"));
        product.setImage(jsonObject.getString("image"));
        product.setBrand(jsonObject.getString("brand"));
        product.setTitle(jsonObject.getString("title"));
        product.setLikeCount(jsonObject.getInt("like_count"));
        product.setCategory(jsonObject.getString("category"));
        product.setProductStamp(jsonObject.getString("product_stamp"));
        product.setPurchasesCount(jsonObject.getInt("purchases_count"));
        product.setReturnsCount(jsonObject.getInt("returns_count"));
        product.setDiscount(jsonObject.getInt("discount"));
        product.setPrice(jsonObject.getString("price"));
        product.setOriginalPrice(jsonObject.getString("original_price"));
        product.setAccessory(jsonObject.getBoolean("is_accessory"));
        product.setHasMultiFactorSizes(jsonObject.getBoolean("has_multi_factor_sizes"));
        product.setSeller(jsonObject.getString("seller"));
        product.setSellerRating((float)jsonObject.getDouble("seller_rating"));
        product.setDescription(jsonObject.getString("description"));
        product.setLiked(jsonObject.getBoolean("liked"));
        // getString returns the text "null" for a JSON null, so the review block runs only when
        // my_review exists and holds something other than null. Once inside,
        // my_review.product_review must have id, description, fitting, quality, rating and
        // created_at, and each is fetched by walking down from the top again.
        if(jsonObject.has("my_review") && !jsonObject.getString("my_review").equals("null") && jsonObject.getString("my_review") != null)
        {
            product.setReviewId(jsonObject.getJSONObject("my_review").getJSONObject("product_review").getString("id"));
            product.setReviewDescription(jsonObject.getJSONObject("my_review").getJSONObject("product_review").getString("description"));
            product.setReviewFitting(jsonObject.getJSONObject("my_review").getJSONObject("product_review").getString("fitting"));
            product.setReviewQuality(jsonObject.getJSONObject("my_review").getJSONObject("product_review").getString("quality"));
            product.setReviewRating(jsonObject.getJSONObject("my_review").getJSONObject("product_review").getInt("rating"));
            product.setReviewCreatedAt(jsonObject.getJSONObject("my_review").getJSONObject("product_review").getString("created_at"));
        }
        // purchased, review_count and product_rating are optional. When absent, the passed-in
        // product keeps any value it already carried, for example from an earlier list parse.
        if(jsonObject.has("purchased"))
            product.setPurchased(jsonObject.getBoolean("purchased"));
        if(jsonObject.has("review_count"))
            product.setReviewCount(jsonObject.getInt("review_count"));
        if(jsonObject.has("product_rating"))
            product.setProductRating((float)jsonObject.getDouble("product_rating"));
        // sizes is parsed with the same key-to-setter pairing used in parseProducts, and the new
        // list replaces whatever sizes the product held.
        JSONArray jsonarray = jsonObject.getJSONArray("sizes");
        ArrayList arraylist1 = new ArrayList();
        for(int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject6 = jsonarray.getJSONObject(i);
            ListingInfo listinginfo = new ListingInfo();
            listinginfo.setLabel(jsonobject6.getString("name"));
            listinginfo.setQuantity(jsonobject6.getInt("id"));
            listinginfo.setPosition(jsonobject6.getInt("count_on_hand"));
            listinginfo.setRating((float)jsonobject6.getDouble("price"));
            listinginfo.setDiscount((float)jsonobject6.getDouble("original_price"));
            listinginfo.setCode(jsonobject6.getString("option_value_name"));
            listinginfo.setSortOrder(jsonobject6.getInt("corrected_count_on_hand"));
            listinginfo.setWeight((float)jsonobject6.getInt("size"));
            arraylist1.add(listinginfo);
        }

        product.setSizes(arraylist1);
        // images replaces the product's image list and needs small, product and original on every
        // entry.
        JSONArray jsonarray1 = jsonObject.getJSONArray("images");
        ArrayList arraylist2 = new ArrayList();
        for(int j = 0; j < jsonarray1.length(); j++)
        {
            JSONObject jsonobject2 = jsonarray1.getJSONObject(j);
            ProductImage productimage = new ProductImage();
            productimage.setSmall(jsonobject2.getString("small"));
            productimage.setProduct(jsonobject2.getString("product"));
            productimage.setOriginal(jsonobject2.getString("original"));
            arraylist2.add(productimage);
        }

        product.setImages(arraylist2);
        // This run of strings is required: productTitle, blurb, original_image, the pc_* names and
        // slugs, product_info, code, brand_slug and ancestry.
        product.setProductTitle(jsonObject.getString("productTitle"));
        product.setBlurb(jsonObject.getString("blurb"));
        product.setOriginalImage(jsonObject.getString("original_image"));
        product.setPcName(jsonObject.getString("pc_name"));
        product.setPcSlug(jsonObject.getString("pc_slug"));
        product.setPcParentName(jsonObject.getString("pc_parent_name"));
        product.setPcParentSlug(jsonObject.getString("pc_parent_slug"));
        product.setProductInfo(jsonObject.getString("product_info"));
        product.setCode(jsonObject.getString("code"));
        product.setBrandSlug(jsonObject.getString("brand_slug"));
        product.setAncestry(jsonObject.getString("ancestry"));
        // Each of these optional keys is applied only when present. An absent key leaves the
        // existing product value in place rather than clearing it, which matters when the same
        // Product is parsed more than once.
        if(jsonObject.has("product_quality_rating"))
            product.setProductQualityRating(jsonObject.getDouble("product_quality_rating"));
        if(jsonObject.has("purchasable"))
            product.setPurchasable(jsonObject.getBoolean("purchasable"));
        if(jsonObject.has("seller_slug"))
            product.setSellerSlug(jsonObject.getString("seller_slug"));
        if(jsonObject.has("seller_display_str"))
            product.setSellerDisplayStr(jsonObject.getString("seller_display_str"));
        if(jsonObject.has("return_exchange_message"))
            product.setReturnExchangeMessage(jsonObject.getString("return_exchange_message"));
        if(jsonObject.has("ori_amo"))
            product.setOriginalAmount(jsonObject.getInt("ori_amo"));
        if(jsonObject.has("amo"))
            product.setAmount(jsonObject.getInt("amo"));
        if(jsonObject.has("start_cnt"))
            product.setStartCount(jsonObject.getInt("start_cnt"));
        if(jsonObject.has("checkout_options"))
            product.setCheckoutOptions(jsonObject.getString("checkout_options"));
        // Each similar product must carry productId, productName, productImage, landingPage,
        // price, original_price, discount and brand; the first four keys are camelCase and the
        // others are not. The list is set only when the key exists.
        if(jsonObject.has("visual_similar_products"))
        {
            JSONArray jsonarray25 = jsonObject.getJSONArray("visual_similar_products");
            ArrayList arraylist17 = new ArrayList();
            for(int l15 = 0; l15 < jsonarray25.length(); l15++)
            {
                JSONObject jsonobject12 = jsonarray25.getJSONObject(l15);
                ProductItem productitem3 = new ProductItem();
                productitem3.setProductId(jsonobject12.getInt("productId"));
                productitem3.setProductName(jsonobject12.getString("productName"));
                productitem3.setProductImage(jsonobject12.getString("productImage"));
                productitem3.setLandingPage(jsonobject12.getString("landingPage"));
                productitem3.setPrice(jsonobject12.getString("price"));
                productitem3.setOriginalPrice(jsonobject12.getString("original_price"));
                productitem3.setDiscount(jsonobject12.getInt("discount"));
                productitem3.setBrand(jsonobject12.getString("brand"));
                arraylist17.add(productitem3);
            }

            product.setVisualSimilarProducts(arraylist17);
        }
        // Uses the same eight-key ProductItem layout as the similar-products block above, stored
        // separately through setVisualSimilarBrands.
        if(jsonObject.has("visual_similar_brands"))
        {
            JSONArray jsonarray26 = jsonObject.getJSONArray("visual_similar_brands");
            ArrayList arraylist18 = new ArrayList();
            for(int l16 = 0; l16 < jsonarray26.length(); l16++)
            {
                JSONObject jsonobject13 = jsonarray26.getJSONObject(l16);
                ProductItem productitem4 = new ProductItem();
                productitem4.setProductId(jsonobject13.getInt("productId"));
                productitem4.setProductName(jsonobject13.getString("productName"));
                productitem4.setProductImage(jsonobject13.getString("productImage"));
                productitem4.setLandingPage(jsonobject13.getString("landingPage"));
                productitem4.setPrice(jsonobject13.getString("price"));
                productitem4.setOriginalPrice(jsonobject13.getString("original_price"));
                productitem4.setDiscount(jsonobject13.getInt("discount"));
                productitem4.setBrand(jsonobject13.getString("brand"));
                arraylist18.add(productitem4);
            }

            product.setVisualSimilarBrands(arraylist18);
        }
        // designer is optional, but when present its name, info and image are all required.
        if(jsonObject.has("designer"))
        {
            JSONObject jsonobject7 = jsonObject.getJSONObject("designer");
            Designer designer = new Designer();
            designer.setName(jsonobject7.getString("name"));
            designer.setInfo(jsonobject7.getString("info"));
            designer.setImage(jsonobject7.getString("image"));
            product.setDesigner(designer);
        }
        // Ordinary properties keep their array order. Every property whose name is "fabric" in any
        // letter case is held back and merged into one attribute.
        if(jsonObject.has("product_properties"))
        {
            ArrayList arraylist8 = new ArrayList();
            JSONArray jsonarray11 = jsonObject.getJSONArray("product_properties");
            String s5 = "";
            String s2 = null;
            String s3 = null;
            // s5 accumulates the fabric values, and s2 and s3 hold the name and presentation of
            // the most recent fabric entry. flag records whether any fabric was seen and decides
            // whether a separator is needed.
            boolean flag = false;
            // all "fabric" properties are merged into one comma-separated entry at the end
            for(int j16 = 0; j16 < jsonarray11.length(); j16++)
            {
                JSONObject jsonobject8 = jsonarray11.getJSONObject(j16);
                ProductAttribute productattribute = new ProductAttribute();
                productattribute.setName(jsonobject8.getString("name"));
                productattribute.setPresentation(jsonobject8.getString("presentation"));
                productattribute.setValue(jsonobject8.getString("value"));
                if(productattribute.getName().toLowerCase().equals("fabric"))
                {
                    s2 = productattribute.getName();
                    s3 = productattribute.getPresentation();
                    // The first value is appended bare and later ones with a leading comma and
                    // space. Fabric values "Cotton" then "Silk" give "Cotton, Silk".
                    s5 = (new StringBuilder()).append(s5).append(flag ? ", " + productattribute.getValue() : productattribute.getValue()).toString();
                    flag = true;
                } else
                {
                    arraylist8.add(productattribute);
                }
            }

            // The merged attribute is appended after all non-fabric properties and takes its name
            // and presentation from the last fabric entry seen. With no fabric entries nothing is
            // added.
            if(flag)
            {
                ProductAttribute productattribute1 = new ProductAttribute();
                productattribute1.setName(s2);
                productattribute1.setPresentation(s3);
                productattribute1.setValue(s5);
                arraylist8.add(productattribute1);
            }
            product.setProperties(arraylist8);
        }
        // size_chart_exists is optional and is applied only when present.
        if(jsonObject.has("size_chart_exists"))
            product.setSizeChartExists(jsonObject.getBoolean("size_chart_exists"));
        // variant_data_map is required. Each entry's variant_key and its variant_data object
        // (selected, variant_id, price, original_price, quantity) go into a UserProfile through
        // the setters on these lines, in that pairing.
        JSONArray jsonarray2 = jsonObject.getJSONArray("variant_data_map");
        ArrayList arraylist3 = new ArrayList();
        for(int k = 0; k < jsonarray2.length(); k++)
        {
            JSONObject jsonobject3 = jsonarray2.getJSONObject(k);
            UserProfile userprofile = new UserProfile();
            userprofile.setTitle(jsonobject3.getString("variant_key"));
            userprofile.setActive(jsonobject3.getJSONObject("variant_data").getBoolean("selected"));
            userprofile.setEmail(jsonobject3.getJSONObject("variant_data").getString("variant_id"));
            userprofile.setPhone(jsonobject3.getJSONObject("variant_data").getString("price"));
            userprofile.setAddress(jsonobject3.getJSONObject("variant_data").getString("original_price"));
            userprofile.setLevel(jsonobject3.getJSONObject("variant_data").getInt("quantity"));
            arraylist3.add(userprofile);
        }

        product.setVariantDataMap(arraylist3);
        // variants_data_main is required, but any entry without variant_key is skipped entirely.
        // The resulting list can therefore be shorter than the array: three entries with one
        // lacking the key give two PriceVariants.
        JSONArray jsonarray3 = jsonObject.getJSONArray("variants_data_main");
        ArrayList arraylist4 = new ArrayList();
        for(int l = 0; l < jsonarray3.length(); l++)
        {
            JSONObject jsonobject4 = jsonarray3.getJSONObject(l);
            PriceVariant pricevariant = new PriceVariant();
            if(jsonobject4.has("variant_key"))
            {
                // Once variant_key is present, every key from id through original_price is
                // required for that entry.
                pricevariant.setId(jsonobject4.getInt("id"));
                pricevariant.setVariantKey(jsonobject4.getString("variant_key"));
                pricevariant.setQuantity(jsonobject4.getInt("quantity"));
                pricevariant.setTitle(jsonobject4.getString("title"));
                pricevariant.setProductId(jsonobject4.getInt("product_id"));
                pricevariant.setBrand(jsonobject4.getString("brand"));
                pricevariant.setSeller(jsonobject4.getString("seller"));
                pricevariant.setSellerId(jsonobject4.getInt("seller_id"));
                pricevariant.setBrandSlug(jsonobject4.getString("brand_slug"));
                pricevariant.setSellerSlug(jsonobject4.getString("seller_slug"));
                pricevariant.setDiscount(jsonobject4.getInt("discount"));
                pricevariant.setReturnExchangePolicy(jsonobject4.getInt("return_exchange_policy"));
                pricevariant.setPrice(jsonobject4.getString("price"));
                pricevariant.setOriginalPrice(jsonobject4.getString("original_price"));
                // As in parseProducts, a coupon overrides the variant's price and discount after
                // they are first set, and each override happens only when its own key is present.
                if(jsonobject4.has("coupon_offer"))
                {
                    JSONObject jsonobject11 = jsonobject4.getJSONObject("coupon_offer");
                    if(jsonobject11.has("final_prize"))
                        pricevariant.setPrice(jsonobject11.getString("final_prize"));
                    if(jsonobject11.has("discount"))
                        pricevariant.setDiscount(jsonobject11.getInt("discount"));
                }
                arraylist4.add(pricevariant);
            }
        }

        product.setVariantsDataMain(arraylist4);
        // variant_sizes is required. Each entry needs a string id and name, which become a
        // SizeOption.
        JSONArray jsonarray4 = jsonObject.getJSONArray("variant_sizes");
        ArrayList arraylist5 = new ArrayList();
        for(int i = 0; i < jsonarray4.length(); i++)
        {
            JSONObject jsonobject5 = jsonarray4.getJSONObject(i);
            SizeOption sizeoption = new SizeOption();
            sizeoption.setId(jsonobject5.getString("id"));
            sizeoption.setName(jsonobject5.getString("name"));
            arraylist5.add(sizeoption);
        }

        product.setVariantSizes(arraylist5);
        // Only the first key in extra_variant_options_keys is used. An empty array makes
        // getString(0) throw, and extra_variant_options must then hold an array under that same
        // key.
        if(jsonObject.has("extra_variant_options_keys"))
        {
            String s1 = jsonObject.getJSONArray("extra_variant_options_keys").getString(0);
            product.setExtraVariantOptionsKey(s1);
            JSONArray jsonarray6 = jsonObject.getJSONObject("extra_variant_options").getJSONArray(s1);
            ArrayList arraylist6 = new ArrayList();
            for(int j = 0; j < jsonarray6.length(); j++)
            {
                // Each option string is wrapped in its own ColorOption, preserving array order.
                ColorOption coloroption = new ColorOption();
                coloroption.setValue(jsonarray6.getString(j));
                arraylist6.add(coloroption);
            }

            product.setExtraVariantOptions(arraylist6);
        }
        return product;
    }

    /**
     * Returns null when the chart has no headers and no picture. Otherwise the returned chart's
     * rows hold the header row first, followed by each data row.
     */
    public SizeChart parseSizeChart(JSONObject jsonObject) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "b", new Class[] {
                JSONObject.class
        });
        if(patch != null)
        {
            return (SizeChart)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonObject }).toPatchJoinPoint());
        }
        SizeChart sizechart = new SizeChart();
        // picture is optional, but headers is read right after with getJSONArray, so it is
        // required even when a picture exists.
        if(jsonObject.has("picture"))
            sizechart.setPicture(jsonObject.getString("picture"));
        ArrayList arraylist = new ArrayList();
        JSONArray jsonarray = jsonObject.getJSONArray("headers");
        // Both conditions must hold for null. A picture with empty headers still returns a chart
        // whose header list, and first row, are empty.
        if(jsonarray.length() == 0 && !jsonObject.has("picture"))
            return null;
        ArrayList arraylist1 = new ArrayList();
        for(int i = 0; i < jsonarray.length(); i++)
            arraylist1.add(jsonarray.getString(i));

        sizechart.setHeaders(arraylist1);
        // The same header list object is both stored as headers and added as the first row. For
        // headers ["S","M"] and rows [["32","34"]], rows becomes [["S","M"],["32","34"]].
        arraylist.add(arraylist1);
        JSONArray jsonarray1 = jsonObject.getJSONArray("rows");
        // rows is required. Row lengths are not compared with the header count, and each cell is
        // read as a string.
        for(int k = 0; k < jsonarray1.length(); k++)
        {
            JSONArray jsonarray2 = jsonarray1.getJSONArray(k);
            ArrayList arraylist2 = new ArrayList();
            for(int i1 = 0; i1 < jsonarray2.length(); i1++)
                arraylist2.add(jsonarray2.getString(i1));

            arraylist.add(arraylist2);
        }

        sizechart.setRows(arraylist);
        return sizechart;
    }

    /**
     * Rebuilds the shared Cart from a cart response. useAddress controls whether the shipping
     * address is parsed and whether the zipcode is written to preferences. The same reset Cart
     * instance is returned.
     */
    public Cart parseCart(JSONObject jsonObject, boolean useAddress) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "a", new Class[] {
                JSONObject.class, Boolean.TYPE
        });
        if(patch != null)
        {
            Object aobj[] = new Object[2];
            aobj[0] = jsonObject;
            // The primitive useAddress flag is boxed so it can travel in the Object argument
            // array.
            aobj[1] = new Boolean(useAddress);
            return (Cart)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(aobj).toPatchJoinPoint());
        }
        // Resetting first means nothing from a previous parse survives, including items,
        // adjustments and addresses, whatever this call does or does not set.
        Cart cart = Cart.getInstance().reset();
        // A response without total returns the freshly reset cart with none of the fields below
        // filled.
        if(jsonObject.has("total"))
        {
            // total_save is optional; every other key down to order_number is required once total
            // exists.
            if(jsonObject.has("total_save"))
                cart.setTotalSave(jsonObject.getInt("total_save"));
            cart.setTotal(jsonObject.getString("total"));
            // Everything except digits and dots is stripped, the rest is parsed as a double and
            // truncated to int. For example, "Rs 1,299.50" becomes "1299.50" and then 1299. The
            // stripped text must still be a valid number, or parseDouble throws
            // NumberFormatException.
            cart.setTotalAmount((int)Double.parseDouble(jsonObject.getString("total_amount").replaceAll("[^\\d.]", "")));
            cart.setTotalCurrency(jsonObject.getString("total_currency"));
            cart.setGrandTotal(jsonObject.getString("grand_total"));
            // The stripped grand total is kept in s because the cash-on-delivery check below
            // compares against it as a double.
            String s = jsonObject.getString("grand_total_amount").replaceAll("[^\\d.]", "");
            cart.setGrandTotalAmount((int)Double.parseDouble(s));
            cart.setGrandTotalCurrency(jsonObject.getString("grand_total_currency"));
            cart.setOrderNumber(jsonObject.getString("order_number"));
            cart.setCodeApplied(jsonObject.getBoolean("code_applied"));
            // When both coupon_result and coupon_message are present, the later coupon_message
            // wins because it is set second.
            if(jsonObject.has("coupon_result"))
                cart.setCouponMessage(jsonObject.getString("coupon_result"));
            if(jsonObject.has("coupon_message"))
                cart.setCouponMessage(jsonObject.getString("coupon_message"));
            // vcash_result and vcash_message follow the same rule: the message key, when present,
            // replaces the result key's text.
            if(jsonObject.has("vcash_result"))
                cart.setVcashMessage(jsonObject.getString("vcash_result"));
            if(jsonObject.has("vcash_message"))
                cart.setVcashMessage(jsonObject.getString("vcash_message"));
            // order_data and its code_applied are required. cod_availability is applied only when
            // present, and it is what the payment-method filter below reads back through
            // isCodAvailable.
            cart.setOrderCodeApplied(jsonObject.getJSONObject("order_data").getBoolean("code_applied"));
            if(jsonObject.getJSONObject("order_data").has("cod_availability"))
                cart.setCodAvailability(jsonObject.getJSONObject("order_data").getBoolean("cod_availability"));
            // payment_methods is required. Each element wraps its details in a payment_method
            // object whose name and label are both required.
            JSONArray jsonarray9 = jsonObject.getJSONArray("payment_methods");
            ArrayList arraylist9 = new ArrayList();
            for(int i7 = 0; i7 < jsonarray9.length(); i7++)
            {
                JSONObject jsonobject2 = jsonarray9.getJSONObject(i7).getJSONObject("payment_method");
                OrderItem2 orderitem2 = new OrderItem2();
                orderitem2.setName(jsonobject2.getString("name"));
                orderitem2.setLabel(jsonobject2.getString("label"));
                // Only a method named exactly "cod" is filtered; all others are always kept. With
                // grand_total_amount "Rs 16,000", s parses to 16000, which fails the limit, so cod
                // is left out. Because the amount is checked first, the preference lookup is
                // skipped in that case.
                if(jsonobject2.getString("name").equals("cod"))
                {
                    // cash on delivery only below 15000, when available and for Indian users
                    if(Double.parseDouble(s) < 15000 && cart.isCodAvailable() && PreferenceStore.getInstance().getObject("USER_COUNTRY_CODE").equals("IN"))
                        arraylist9.add(orderitem2);
                } else
                {
                    arraylist9.add(orderitem2);
                }
            }

            cart.setPaymentMethods(arraylist9);
            // The address is parsed only when the response has ship_address and the caller passed
            // true. Otherwise the reset cart keeps no shipping addresses.
            if(jsonObject.has("ship_address") && useAddress)
            {
                JSONObject jsonobject = jsonObject.getJSONObject("ship_address").getJSONObject("address");
                ShippingAddress shippingaddress = new ShippingAddress();
                shippingaddress.setAddress1(jsonobject.getString("address1"));
                shippingaddress.setAddress2(jsonobject.getString("address2"));
                shippingaddress.setAlternativePhone(jsonobject.getString("alternative_phone"));
                shippingaddress.setCity(jsonobject.getString("city"));
                shippingaddress.setCompany(jsonobject.getString("company"));
                shippingaddress.setCountryId(jsonobject.getInt("country_id"));
                shippingaddress.setCreatedAt(jsonobject.getString("created_at"));
                shippingaddress.setFirstName(jsonobject.getString("firstname"));
                shippingaddress.setId(jsonobject.getInt("id"));
                shippingaddress.setLastName(jsonobject.getString("lastname"));
                shippingaddress.setPhone(jsonobject.getString("phone"));
                shippingaddress.setStateId(jsonobject.getInt("state_id"));
                shippingaddress.setStateName(jsonobject.getString("state_name"));
                shippingaddress.setUpdatedAt(jsonobject.getString("updated_at"));
                shippingaddress.setZipcode(jsonobject.getString("zipcode"));
                // Writing PINCODE happens as a side effect of parsing and before the cart gets its
                // addresses, so it sticks even if a later required key makes this call throw.
                PreferenceStore.getInstance().putObject("PINCODE", jsonobject.getString("zipcode"));
                // The email comes from the stored CART_EMAIL preference, not from the response.
                shippingaddress.setEmail(PreferenceStore.getInstance().getString("CART_EMAIL"));
                // The cart receives a one-element list, replacing any address list.
                ArrayList arraylist = new ArrayList();
                arraylist.add(shippingaddress);
                cart.setShippingAddresses(arraylist);
            }
            // adjustments is required. Each needs label, value, value_amount and value_currency.
            JSONArray jsonarray10 = jsonObject.getJSONArray("adjustments");
            ArrayList arraylist10 = new ArrayList();
            // Both flags start true and are cleared when an adjustment already covers that charge,
            // so a FREE row is added only for charges the server did not list.
            boolean addCodCharges = true;
            boolean addShippingCharges = true;
            for(int l7 = 0; l7 < jsonarray10.length(); l7++)
            {
                JSONObject jsonobject7 = jsonarray10.getJSONObject(l7);
                CartLineItem cartlineitem5 = new CartLineItem();
                cartlineitem5.setLabel(jsonobject7.getString("label"));
                cartlineitem5.setValue(jsonobject7.getString("value"));
                cartlineitem5.setAmount(jsonobject7.getInt("value_amount"));
                cartlineitem5.setCurrency(jsonobject7.getString("value_currency"));
                // The test is a case-sensitive substring match, so a label such as "COD Charges
                // (incl. tax)" also clears the flag, while "cod charges" does not.
                if(cartlineitem5.getLabel().contains("COD Charges"))
                    addCodCharges = false;
                if(cartlineitem5.getLabel().contains("Shipping Charges"))
                    addShippingCharges = false;
                arraylist10.add(cartlineitem5);
            }

            // charges missing from the adjustments are shown as free
            if(jsonObject.has("payment_method") && addCodCharges && !jsonObject.getString("payment_method").contains("cod"))
                addCodCharges = false;
            // For example, adjustments listing only "Shipping Charges" with payment_method "cod"
            // adds one COD FREE row and no shipping row. With payment_method "card" neither row is
            // added. With no payment_method key at all, the COD row is still added.
            if(addCodCharges)
            {
                CartLineItem cartlineitem6 = new CartLineItem();
                cartlineitem6.setLabel("COD Charges");
                cartlineitem6.setValue("FREE");
                cartlineitem6.setAmount(0);
                // The added rows always have amount 0 and currency "Rs", whatever total_currency
                // says.
                cartlineitem6.setCurrency("Rs");
                arraylist10.add(cartlineitem6);
            }
            // The shipping row does not depend on the payment method, only on whether any
            // adjustment label mentioned shipping charges.
            if(addShippingCharges)
            {
                CartLineItem cartlineitem7 = new CartLineItem();
                cartlineitem7.setLabel("Shipping Charges");
                cartlineitem7.setValue("FREE");
                cartlineitem7.setAmount(0);
                cartlineitem7.setCurrency("Rs");
                arraylist10.add(cartlineitem7);
            }
            cart.setAdjustments(arraylist10);
            // stored_cards is optional. It is delegated to parseSavedCards, which makes its own
            // patch check, so a patch there also changes the cards here.
            if(jsonObject.has("stored_cards"))
                cart.setSavedCards(parseSavedCards(jsonObject.getJSONArray("stored_cards")));
            // org.json's isNull is true both for a missing key and for an explicit JSON null, so
            // either case skips the block. When the object is present, all four keys read below
            // are required.
            if(!jsonObject.isNull("vcash_data"))
            {
                JSONObject jsonobject8 = jsonObject.getJSONObject("vcash_data");
                AppConfig2 appconfig2 = new AppConfig2();
                AppConfig2.setVolume(jsonobject8.getInt("approved_vcash"));
                AppConfig2.setBrightness(jsonobject8.getInt("vcash_already_applied_in_order"));
                AppConfig2.setNotifications(jsonobject8.getBoolean("show_vcash_form"));
                AppConfig2.setTimeout(jsonobject8.getInt("available_vcash"));
                cart.setVcashData(appconfig2);
            }
            // cart_items is required, even when empty, and replaces the item list on the cart.
            JSONArray jsonarray11 = jsonObject.getJSONArray("cart_items");
            ArrayList arraylist11 = new ArrayList();
            for(int l5 = 0; l5 < jsonarray11.length(); l5++)
            {
                JSONObject jsonobject9 = jsonarray11.getJSONObject(l5);
                CartItem cartitem = new CartItem();
                cartitem.setTitle(jsonobject9.getString("title"));
                cartitem.setPriceLine(jsonobject9.getString("price_line"));
                // title, price_line and max_item_quantity are required; coupon_price_line is
                // optional.
                cartitem.setMaxItemQuantity(jsonobject9.getInt("max_item_quantity"));
                if(jsonobject9.has("coupon_price_line"))
                    cartitem.setCouponPriceLine(jsonobject9.getString("coupon_price_line"));
                cartitem.setSize(jsonobject9.getString("size"));
                // price and original_amo are read as ints, while the matching *_line fields keep
                // the server's formatted text.
                cartitem.setPrice(jsonobject9.getInt("price"));
                cartitem.setOriginalAmount(jsonobject9.getInt("original_amo"));
                // discount and variant are optional, and setters are skipped when they are absent.
                // The remaining keys in this block are required.
                if(jsonobject9.has("discount"))
                    cartitem.setDiscount(jsonobject9.getInt("discount"));
                cartitem.setMrpPriceLine(jsonobject9.getString("mrp_price_line"));
                cartitem.setQuantity(jsonobject9.getInt("quantity"));
                cartitem.setSeller(jsonobject9.getString("seller"));
                cartitem.setSellerSlug(jsonobject9.getString("seller_slug"));
                cartitem.setImage(jsonobject9.getString("image"));
                cartitem.setPermalink(jsonobject9.getString("permalink"));
                cartitem.setSku(jsonobject9.getString("sku"));
                if(jsonobject9.has("variant"))
                    cartitem.setVariant(jsonobject9.getString("variant"));
                cartitem.setProductId(jsonobject9.getInt("product_id"));
                cartitem.setCategory(jsonobject9.getString("category"));
                cartitem.setLineItemId(jsonobject9.getInt("line_item_id"));
                // The string form of delivery_time_message must be non-empty before it is re-read
                // as an object with a message field. An empty string is skipped, and an object
                // without message throws.
                if(jsonobject9.has("delivery_time_message") && jsonobject9.getString("delivery_time_message").length() > 0)
                    cartitem.setDeliveryTimeMessage(jsonobject9.getJSONObject("delivery_time_message").getString("message"));
                // The item id comes from activity_object nested inside activity_object, and both
                // levels are required.
                cartitem.setId(jsonobject9.getJSONObject("activity_object").getJSONObject("activity_object").getInt("id"));
                arraylist11.add(cartitem);
            }

            cart.setCartItems(arraylist11);
        }
        // Returns the same Cart instance reset above, whether or not total was present.
        return cart;
    }

    /**
     * Builds an OrderHistory from several required arrays (results, allmyorders, cancel_reasons,
     * return_reasons) and one optional array, exchange_reasons. Each array is mapped into its own
     * model type.
     */
    public OrderHistory parseOrders(JSONObject jsonObject) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "c", new Class[] {
                JSONObject.class
        });
        if(patch != null)
        {
            return (OrderHistory)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonObject }).toPatchJoinPoint());
        }
        OrderHistory orderhistory = new OrderHistory();
        // Each results element wraps a customer_order object, which becomes one Invoice with its
        // vendor orders as Sections and their packages as Entries.
        JSONArray jsonarray = jsonObject.getJSONArray("results");
        ArrayList arraylist = new ArrayList();
        for(int j = 0; j < jsonarray.length(); j++)
        {
            Invoice invoice = new Invoice();
            JSONObject jsonobject = jsonarray.getJSONObject(j).getJSONObject("customer_order");
            // Keys feed the Invoice setters exactly as paired here: adjustment_total to
            // orderNumber, completed_at to customerName, email to note, id to quantity, item_total
            // to tax, number to code, payment_method_id to discount, ship_address_id to total, and
            // total to weight.
            invoice.setOrderNumber(jsonobject.getInt("adjustment_total"));
            invoice.setCustomerName(jsonobject.getString("completed_at"));
            invoice.setNote(jsonobject.getString("email"));
            invoice.setQuantity(jsonobject.getInt("id"));
            invoice.setTax(jsonobject.getInt("item_total"));
            invoice.setCode(jsonobject.getString("number"));
            // otp is the only optional key in customer_order here. When present it is stored
            // through setLabel.
            if(jsonobject.has("otp"))
                invoice.setLabel(jsonobject.getString("otp"));
            invoice.setDiscount(jsonobject.getInt("payment_method_id"));
            invoice.setTotal(jsonobject.getInt("ship_address_id"));
            invoice.setWeight(jsonobject.getInt("total"));
            // vendor_orders is required on every customer_order. Each becomes a Section, with
            // created_at to name, id to count, payment_method_id to length and so on, as written
            // below.
            JSONArray jsonarray1 = jsonobject.getJSONArray("vendor_orders");
            ArrayList arraylist1 = new ArrayList();
            for(int k = 0; k < jsonarray1.length(); k++)
            {
                Section section = new Section();
                JSONObject jsonobject1 = jsonarray1.getJSONObject(k);
                section.setName(jsonobject1.getString("created_at"));
                section.setCount(jsonobject1.getInt("id"));
                section.setLength(jsonobject1.getInt("payment_method_id"));
                section.setSubtitle(jsonobject1.getString("raw_vendor_order_number"));
                section.setNotes(jsonobject1.getString("refund_through"));
                section.setSellerId(jsonobject1.getInt("seller_id"));
                section.setCode(jsonobject1.getString("voonik_order_number"));
                // Each package needs fullfillment_type, id, shipment_provider_id, state and
                // tracking_code. They are stored in an Entry using the pairing on the following
                // lines.
                JSONArray jsonarray2 = jsonobject1.getJSONArray("vendor_packages");
                ArrayList arraylist2 = new ArrayList();
                for(int i1 = 0; i1 < jsonarray2.length(); i1++)
                {
                    Entry entry = new Entry();
                    JSONObject jsonobject2 = jsonarray2.getJSONObject(i1);
                    entry.setQuantity(jsonobject2.getInt("fullfillment_type"));
                    entry.setUnitPrice(jsonobject2.getInt("id"));
                    entry.setLabel(jsonobject2.getString("shipment_provider_id"));
                    entry.setAmount(jsonobject2.getInt("state"));
                    entry.setUnit(jsonobject2.getString("tracking_code"));
                    arraylist2.add(entry);
                }

                section.setEntries(arraylist2);
                arraylist1.add(section);
            }

            invoice.setSections(arraylist1);
            arraylist.add(invoice);
        }

        orderhistory.setInvoices(arraylist);
        // allmyorders is parsed independently of results. It yields richer Order objects carrying
        // the shipping address and nested vendor packages.
        JSONArray jsonarray3 = jsonObject.getJSONArray("allmyorders");
        ArrayList arraylist3 = new ArrayList();
        for(int k1 = 0; k1 < jsonarray3.length(); k1++)
        {
            Order order = new Order();
            JSONObject jsonobject3 = jsonarray3.getJSONObject(k1).getJSONObject("customer_order");
            order.setAdjustmentTotal(jsonobject3.getInt("adjustment_total"));
            order.setCompletedAt(jsonobject3.getString("completed_at"));
            order.setEmail(jsonobject3.getString("email"));
            order.setId(jsonobject3.getInt("id"));
            order.setItemTotal(jsonobject3.getInt("item_total"));
            order.setNumber(jsonobject3.getString("number"));
            order.setPaymentMethodId(jsonobject3.getInt("payment_method_id"));
            order.setShipAddressId(jsonobject3.getInt("ship_address_id"));
            order.setTotal(jsonobject3.getInt("total"));
            // ship_address is required on every order, and its fields are copied onto the Order
            // itself.
            JSONObject jsonobject4 = jsonobject3.getJSONObject("ship_address");
            order.setAddress1(jsonobject4.getString("address1"));
            order.setAddress2(jsonobject4.getString("address2"));
            order.setAlternativePhone(jsonobject4.getString("alternative_phone"));
            order.setCity(jsonobject4.getString("city"));
            order.setCompany(jsonobject4.getString("company"));
            order.setCountry(jsonobject4.getString("country"));
            order.setCreatedAt(jsonobject4.getString("created_at"));
            order.setFirstName(jsonobject4.getString("firstname"));
            // setShipAddressId was already called from customer_order's ship_address_id. This
            // second call replaces it with the ship_address object's own id.
            order.setShipAddressId(jsonobject4.getInt("id"));
            order.setLastName(jsonobject4.getString("lastname"));
            order.setPhone(jsonobject4.getString("phone"));
            order.setState(jsonobject4.getString("state"));
            order.setUpdatedAt(jsonobject4.getString("updated_at"));
            order.setZipcode(jsonobject4.getString("zipcode"));
            // Each vendor order becomes an OrderItem carrying optional refund data, optional
            // adjustments and its packages.
            JSONArray jsonarray4 = jsonobject3.getJSONArray("vendor_orders");
            ArrayList arraylist11 = new ArrayList();
            for(int l = 0; l < jsonarray4.length(); l++)
            {
                OrderItem orderitem = new OrderItem();
                JSONObject jsonobject11 = jsonarray4.getJSONObject(l);
                orderitem.setCreatedAt(jsonobject11.getString("created_at"));
                orderitem.setId(jsonobject11.getInt("id"));
                orderitem.setPaymentMethodId(jsonobject11.getInt("payment_method_id"));
                orderitem.setRawVendorOrderNumber(jsonobject11.getString("raw_vendor_order_number"));
                orderitem.setRefundThrough(jsonobject11.getString("refund_through"));
                orderitem.setSellerId(jsonobject11.getInt("seller_id"));
                orderitem.setStoreOrderNumber(jsonobject11.getString("voonik_order_number"));
                // get_refund_data is optional. When present, its default_refund_option is
                // required.
                if(jsonobject11.has("get_refund_data"))
                {
                    orderitem.setDefaultRefundOption(jsonobject11.getJSONObject("get_refund_data").getInt("default_refund_option"));
                }
                // vendor_adjustments is read from the order, not the vendor order, inside the
                // vendor-order loop. Every OrderItem of that order therefore gets its own newly
                // built list of the same adjustments: with three vendor orders the array is parsed
                // three times.
                if(jsonobject3.has("vendor_adjustments"))
                {
                    JSONArray jsonarray5 = jsonobject3.getJSONArray("vendor_adjustments");
                    ArrayList arraylist5 = new ArrayList();
                    for(int j8 = 0; j8 < jsonarray5.length(); j8++)
                    {
                        Article article = new Article();
                        JSONObject jsonobject18 = jsonarray5.getJSONObject(j8);
                        // Each adjustment's keys map onto Article setters as paired here, for
                        // example adjustable_id to priority and amount to endTime. All nine keys
                        // are required.
                        article.setPriority(jsonobject18.getInt("adjustable_id"));
                        article.setTitle(jsonobject18.getString("adjustable_type"));
                        article.setStartTime(jsonobject18.getInt("adjustment_type"));
                        article.setEndTime(jsonobject18.getInt("amount"));
                        article.setSummary(jsonobject18.getString("created_at"));
                        article.setEnabled(jsonobject18.getBoolean("eligible"));
                        article.setRating(jsonobject18.getInt("id"));
                        article.setImageUrl(jsonobject18.getString("label"));
                        article.setAuthor(jsonobject18.getString("updated_at"));
                        arraylist5.add(article);
                    }

                    orderitem.setVendorAdjustments(arraylist5);
                }
                // Each vendor package becomes a Catalog. It needs the five package keys plus
                // tracking_link, and holds its tracking events as sections and its line items as
                // tags.
                JSONArray jsonarray18 = jsonobject11.getJSONArray("vendor_packages");
                ArrayList arraylist18 = new ArrayList();
                for(int j2 = 0; j2 < jsonarray18.length(); j2++)
                {
                    Catalog catalog = new Catalog();
                    JSONObject jsonobject21 = jsonarray18.getJSONObject(j2);
                    catalog.setPage(jsonobject21.getInt("fullfillment_type"));
                    catalog.setPageSize(jsonobject21.getInt("id"));
                    catalog.setTitle(jsonobject21.getString("shipment_provider_id"));
                    catalog.setTotal(jsonobject21.getInt("state"));
                    catalog.setSubtitle(jsonobject21.getString("tracking_code"));
                    catalog.setFooter(jsonobject21.getString("tracking_link"));
                    // Tracking details are required on every package. Note the keys
                    // formated_change_expected_at and formated_changed_at are spelled with a
                    // single t.
                    JSONArray jsonarray19 = jsonobject21.getJSONArray("vendor_package_tracking_details");
                    ArrayList arraylist19 = new ArrayList();
                    for(int k2 = 0; k2 < jsonarray19.length(); k2++)
                    {
                        ShipmentEvent shipmentevent = new ShipmentEvent();
                        JSONObject jsonobject22 = jsonarray19.getJSONObject(k2);
                        shipmentevent.setChangeExpectedAt(jsonobject22.getString("change_expected_at"));
                        shipmentevent.setChangedAt(jsonobject22.getString("changed_at"));
                        shipmentevent.setCreatedAt(jsonobject22.getString("created_at"));
                        shipmentevent.setId(jsonobject22.getInt("id"));
                        shipmentevent.setSlaToBeBreachedId(jsonobject22.getString("sla_to_be_breached_id"));
                        shipmentevent.setState(jsonobject22.getInt("state"));
                        shipmentevent.setStateDescription(jsonobject22.getString("state_description"));
                        shipmentevent.setTrackingReasonId(jsonobject22.getString("tracking_reason_id"));
                        shipmentevent.setUpdatedAt(jsonobject22.getString("updated_at"));
                        shipmentevent.setVendorPackageId(jsonobject22.getInt("vendor_package_id"));
                        shipmentevent.setFormattedChangeExpectedAt(jsonobject22.getString("formated_change_expected_at"));
                        shipmentevent.setFormattedChangedAt(jsonobject22.getString("formated_changed_at"));
                        arraylist19.add(shipmentevent);
                    }

                    catalog.setSections(arraylist19);
                    // Each line item needs its scalar fields plus get_product_recommendation_data
                    // and get_progress_state, which are both required.
                    JSONArray jsonarray20 = jsonobject21.getJSONArray("vendor_order_line_items");
                    ArrayList arraylist20 = new ArrayList();
                    for(int l2 = 0; l2 < jsonarray20.length(); l2++)
                    {
                        ItemDetail itemdetail = new ItemDetail();
                        JSONObject jsonobject23 = jsonarray20.getJSONObject(l2);
                        itemdetail.setCurrency(jsonobject23.getString("currency"));
                        itemdetail.setId(jsonobject23.getInt("id"));
                        itemdetail.setPrice(jsonobject23.getInt("price"));
                        itemdetail.setProductId(jsonobject23.getInt("product_id"));
                        itemdetail.setQuantity(jsonobject23.getInt("quantity"));
                        itemdetail.setSalePrice(jsonobject23.getString("sale_price"));
                        itemdetail.setSizeStr(jsonobject23.getString("size_str"));
                        itemdetail.setSku(jsonobject23.getString("sku"));
                        // Every recommendation element wraps its data in a product object, which
                        // has about thirty keys; only shipping_category_id is optional.
                        JSONArray jsonarray21 = jsonobject23.getJSONArray("get_product_recommendation_data");
                        ArrayList arraylist21 = new ArrayList();
                        for(int j10 = 0; j10 < jsonarray21.length(); j10++)
                        {
                            RecommendedProduct recommendedproduct = new RecommendedProduct();
                            JSONObject jsonobject24 = jsonarray21.getJSONObject(j10).getJSONObject("product");
                            recommendedproduct.setAvailableOn(jsonobject24.getString("available_on"));
                            recommendedproduct.setBrandId(jsonobject24.getInt("brand_id"));
                            recommendedproduct.setBrandStr(jsonobject24.getString("brand_str"));
                            recommendedproduct.setCatalogType(jsonobject24.getString("catalog_type"));
                            recommendedproduct.setCountOnHand(jsonobject24.getInt("count_on_hand"));
                            recommendedproduct.setCreatedAt(jsonobject24.getString("created_at"));
                            recommendedproduct.setDeletedAt(jsonobject24.getString("deleted_at"));
                            recommendedproduct.setDescription(jsonobject24.getString("description"));
                            recommendedproduct.setId(jsonobject24.getInt("id"));
                            recommendedproduct.setLastCheckedAt(jsonobject24.getString("last_checked_at"));
                            recommendedproduct.setMetaDescription(jsonobject24.getString("meta_description"));
                            recommendedproduct.setMetaKeywords(jsonobject24.getString("meta_keywords"));
                            recommendedproduct.setName(jsonobject24.getString("name"));
                            recommendedproduct.setOnDemand(jsonobject24.getString("on_demand"));
                            recommendedproduct.setPermalink(jsonobject24.getString("permalink"));
                            recommendedproduct.setPurchasable(jsonobject24.getString("purchasable"));
                            recommendedproduct.setPurchasesCount(jsonobject24.getInt("purchases_count"));
                            recommendedproduct.setRecommendationId(jsonobject24.getInt("recommendation_id"));
                            recommendedproduct.setReferralUrl(jsonobject24.getString("referral_url"));
                            recommendedproduct.setReturnsCount(jsonobject24.getInt("returns_count"));
                            recommendedproduct.setSellerId(jsonobject24.getInt("seller_id"));
                            recommendedproduct.setSellerName(jsonobject24.getString("seller_name"));
                            recommendedproduct.setSellerPolicy(jsonobject24.getString("seller_policy"));
                            if(jsonobject24.has("shipping_category_id"))
                                recommendedproduct.setShippingCategoryId(jsonobject24.getString("shipping_category_id"));
                            recommendedproduct.setSoldoutAt(jsonobject24.getString("soldout_at"));
                            recommendedproduct.setTaxCategoryId(jsonobject24.getString("tax_category_id"));
                            recommendedproduct.setUpdatedAt(jsonobject24.getString("updated_at"));
                            recommendedproduct.setVendorProductId(jsonobject24.getString("vendor_product_id"));
                            recommendedproduct.setSmallImageUrl(jsonobject24.getString("small_image_url"));
                            arraylist21.add(recommendedproduct);
                        }

                        itemdetail.setRecommendations(arraylist21);
                        // The progress state object is required on every line item. Of its keys,
                        // only verify_return_availability is optional.
                        JSONObject jsonobject25 = jsonobject23.getJSONObject("get_progress_state");
                        ProgressState progressstate = new ProgressState();
                        progressstate.setCode(jsonobject25.getString("code"));
                        progressstate.setProgressPosition(jsonobject25.getInt("progress_position"));
                        progressstate.setCancellationAvailability(jsonobject25.getBoolean("cancellation_availability"));
                        progressstate.setReturnAvailability(jsonobject25.getBoolean("return_availability"));
                        progressstate.setExchangeAvailability(jsonobject25.getBoolean("exchange_availability"));
                        progressstate.setError(jsonobject25.getString("error"));
                        if(jsonobject25.has("verify_return_availability"))
                            progressstate.setVerifyReturnAvailability(jsonobject25.getBoolean("verify_return_availability"));
                        itemdetail.setProgressState(progressstate);
                        arraylist20.add(itemdetail);
                    }

                    catalog.setTags(arraylist20);
                    arraylist18.add(catalog);
                }

                orderitem.setVendorPackages(arraylist18);
                arraylist11.add(orderitem);
            }

            order.setVendorOrders(arraylist11);
            arraylist3.add(order);
        }

        orderhistory.setOrders(arraylist3);
        // cancel_reasons is required, even when empty. Each reason needs an integer id and a
        // string code.
        JSONArray jsonarray6 = jsonObject.getJSONArray("cancel_reasons");
        ArrayList arraylist6 = new ArrayList();
        for(int j1 = 0; j1 < jsonarray6.length(); j1++)
        {
            CancelReason cancelreason = new CancelReason();
            JSONObject jsonobject6 = jsonarray6.getJSONObject(j1);
            cancelreason.setId(jsonobject6.getInt("id"));
            cancelreason.setCode(jsonobject6.getString("code"));
            arraylist6.add(cancelreason);
        }

        orderhistory.setCancelReasons(arraylist6);
        // return_reasons is required and has the same id and code layout as cancel reasons.
        JSONArray jsonarray7 = jsonObject.getJSONArray("return_reasons");
        ArrayList arraylist7 = new ArrayList();
        for(int k2 = 0; k2 < jsonarray7.length(); k2++)
        {
            ReturnReason returnreason = new ReturnReason();
            JSONObject jsonobject7 = jsonarray7.getJSONObject(k2);
            returnreason.setId(jsonobject7.getInt("id"));
            returnreason.setCode(jsonobject7.getString("code"));
            arraylist7.add(returnreason);
        }

        orderhistory.setReturnReasons(arraylist7);
        // exchange_reasons is optional. When absent, setExchangeReasons is never called and the
        // OrderHistory keeps its default.
        if(jsonObject.has("exchange_reasons"))
        {
            JSONArray jsonarray8 = jsonObject.getJSONArray("exchange_reasons");
            ArrayList arraylist8 = new ArrayList();
            for(int l2 = 0; l2 < jsonarray8.length(); l2++)
            {
                ExchangeReason exchangereason = new ExchangeReason();
                JSONObject jsonobject8 = jsonarray8.getJSONObject(l2);
                exchangereason.setId(jsonobject8.getInt("id"));
                exchangereason.setCode(jsonobject8.getString("code"));
                arraylist8.add(exchangereason);
            }

            orderhistory.setExchangeReasons(arraylist8);
        }
        return orderhistory;
    }

    /**
     * Each array element wraps a search_term object whose slug and term are both required. Order
     * is preserved and an empty array gives an empty list.
     */
    public ArrayList<SearchTerm> parseSearchTerms(JSONArray jsonArray) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "b", new Class[] {
                JSONArray.class
        });
        if(patch != null)
        {
            return (ArrayList<SearchTerm>)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonArray }).toPatchJoinPoint());
        }
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonobject = jsonArray.getJSONObject(i).getJSONObject("search_term");
            SearchTerm searchterm = new SearchTerm();
            searchterm.setSlug(jsonobject.getString("slug"));
            searchterm.setTerm(jsonobject.getString("term"));
            arraylist.add(searchterm);
        }

        return arraylist;
    }

    /**
     * Fills the ItemList from getInstance with the response's promotions, sorted by
     * ItemComparator. The item list is replaced on each call, while the count is updated only when
     * new_notification_count is present.
     */
    public ItemList parsePromotions(JSONObject jsonObject) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "d", new Class[] {
                JSONObject.class
        });
        if(patch != null)
        {
            return (ItemList)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonObject }).toPatchJoinPoint());
        }
        ItemList itemlist = ItemList.getInstance();
        if(jsonObject.has("new_notification_count"))
            itemlist.setCount(jsonObject.getInt("new_notification_count"));
        ArrayList arraylist = new ArrayList();
        JSONArray jsonarray = jsonObject.getJSONArray("promotions");
        for(int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject = jsonarray.getJSONObject(i);
            HomeItem homeitem = new HomeItem();
            // When the position key is missing altogether, setPosition is not called and the item
            // keeps its default position.
            if(jsonobject.has("position"))
            {
                // getString yields the text "null" for a JSON null, hence that literal test. A
                // numeric string such as "3" becomes position 3, and a non-numeric one throws
                // NumberFormatException. For the fallback with 3 promotions, index 1 gets
                // 2147483647 − 3 + 1 = 2147483645. The largest index gets 2147483646, so fallback
                // positions never overflow.
                String s = jsonobject.getString("position");
                // promotions without a position are sorted to the end, keeping their order
                if(s != null && !s.equals("null") && !s.equals(""))
                    homeitem.setPosition(Integer.parseInt(s));
                else
                    homeitem.setPosition(0x7fffffff - jsonarray.length() + i);
            }
            // image, carousel_image, url and promotion_type are required. title is optional and
            // defaults to an empty string.
            homeitem.setImage(jsonobject.getString("image"));
            homeitem.setCarouselImage(jsonobject.getString("carousel_image"));
            homeitem.setUrl(jsonobject.getString("url"));
            homeitem.setPromotionType(jsonobject.getInt("promotion_type"));
            if(jsonobject.has("title"))
                homeitem.setTitle(jsonobject.getString("title"));
            else
                homeitem.setTitle("");
            // Every item gets the same fixed description text, whatever the response contains.
            homeitem.setDescription("Exclusive collection of Lumora is out for sale! Make it fast");
            arraylist.add(homeitem);
        }

        // Collections.sort is stable, so items that compare equal under ItemComparator keep their
        // array order.
        Collections.sort(arraylist, new ItemComparator());
        itemlist.setItems(arraylist);
        return itemlist;
    }

    /**
     * Turns each element into a SavedCard. All thirteen keys are required, so a card missing any
     * of them makes the whole list fail. parseCart calls this for stored_cards.
     */
    public ArrayList<SavedCard> parseSavedCards(JSONArray jsonArray) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "c", new Class[] {
                JSONArray.class
        });
        if(patch != null)
        {
            return (ArrayList<SavedCard>)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonArray }).toPatchJoinPoint());
        }
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonobject = jsonArray.getJSONObject(i);
            SavedCard savedcard = new SavedCard();
            // Card details are stored exactly as the server sends them. For example, the card
            // number, expiry month and year are all kept as strings.
            savedcard.setCardToken(jsonobject.getString("card_token"));
            savedcard.setCardReference(jsonobject.getString("card_reference"));
            savedcard.setCardFingerprint(jsonobject.getString("card_fingerprint"));
            savedcard.setCardNumber(jsonobject.getString("card_number"));
            savedcard.setCardIsin(jsonobject.getString("card_isin"));
            savedcard.setCardExpMonth(jsonobject.getString("card_exp_month"));
            savedcard.setCardExpYear(jsonobject.getString("card_exp_year"));
            savedcard.setCardType(jsonobject.getString("card_type"));
            savedcard.setCardIssuer(jsonobject.getString("card_issuer"));
            savedcard.setCardBrand(jsonobject.getString("card_brand"));
            savedcard.setNickname(jsonobject.getString("nickname"));
            savedcard.setNameOnCard(jsonobject.getString("name_on_card"));
            savedcard.setExpired(jsonobject.getBoolean("expired"));
            arraylist.add(savedcard);
        }

        return arraylist;
    }

    /**
     * Fills the AppConfig from getInstance. Most values come from the nested app_preferences
     * object, and the rest from the top level of the same response. Nearly every key is required,
     * so one missing key stops the parse partway with the singleton partly updated.
     */
    public AppConfig parseAppPreferences(JSONObject jsonObject) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "e", new Class[] {
                JSONObject.class
        });
        if(patch != null)
        {
            return (AppConfig)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonObject }).toPatchJoinPoint());
        }
        // app_preferences is required. The variable jsonobject (lower-case o) is this nested
        // object, while jsonObject is the whole response; the two are used in alternating blocks
        // below.
        JSONObject jsonobject = jsonObject.getJSONObject("app_preferences");
        AppConfig appconfig = AppConfig.getInstance();
        // Each key is copied into the setter on the same line, and the pairing exists only here.
        // For example, disable_app_customer_support_product_details goes to setFacebookText, so
        // renaming a key or a setter means editing this mapping.
        appconfig.setSupportEmail(jsonobject.getString("support_email"));
        appconfig.setSupportPhone(jsonobject.getString("support_phone_number"));
        appconfig.setInviteHtml(jsonobject.getString("refernEarnInst_message"));
        appconfig.setInviteText(jsonobject.getString("social_share_description"));
        appconfig.setFacebookText(jsonobject.getString("disable_app_customer_support_product_details"));
        appconfig.setWhatsappText(jsonobject.getString("samsung_promotion_models"));
        appconfig.setTwitterText(jsonobject.getString("hide_recharge_button"));
        appconfig.setEmailSubject(jsonobject.getString("refernEarnInst_button_message"));
        appconfig.setSmsText(jsonobject.getString("enable_samsung_offer_on_all_phones"));
        appconfig.setLoggedIn(jsonobject.getBoolean("app_customer_support_hide_faq"));
        appconfig.setUserToken(jsonobject.getString("feed_url_patterns"));
        appconfig.setUserEmail(jsonobject.getString("tinder_view_url"));
        appconfig.setAppTagline(jsonobject.getString("whataspp_share_messege"));
        appconfig.setImageUrl(jsonobject.getString("hide_referandearn_button"));
        appconfig.setBannerUrl(jsonobject.getString("sms_sender_name"));
        appconfig.setLogoUrl(jsonobject.getString("enable_twin_prime_sdk"));
        appconfig.setTermsUrl(jsonobject.getString("social_share_coupons_message"));
        appconfig.setPrivacyUrl(jsonobject.getString("social_share_title"));
        appconfig.setAboutUrl(jsonobject.getString("enable_filter_sort"));
        appconfig.setHelpUrl(jsonobject.getString("app_social_share_url"));
        appconfig.setFaqUrl(jsonobject.getString("enable_edit_cart_quantity"));
        appconfig.setFeedbackUrl(jsonobject.getString("voonik_analytics_screen_url"));
        appconfig.setStoreUrl(jsonobject.getString("enable_voonik_analytics_for_screen_data"));
        appconfig.setPlayStoreUrl(jsonobject.getString("voonik_analytics_order_url"));
        appconfig.setContactUrl(jsonobject.getString("voonik_analytics_event_url"));
        appconfig.setShareUrl(jsonobject.getString("enable_voonik_analytics_for_event_data"));
        appconfig.setCityName(jsonobject.getString("enable_voonik_analytics_for_order_data"));
        appconfig.setSupportHours(jsonobject.getString("disable_exit_promotion"));
        appconfig.setCountryCode(jsonobject.getString("show_purple_complete_look"));
        appconfig.setCurrencyCode(jsonobject.getString("send_msd_events"));
        appconfig.setLanguageCode(jsonobject.getString("analytics_skip_list"));
        appconfig.setTrackingEnabled(jsonobject.getBoolean("show_style_lounge_in_app"));
        appconfig.setDebugMode(jsonobject.getBoolean("hide_bollywood_style_check"));
        appconfig.setGender(jsonobject.getString("share_message_ios"));
        appconfig.setCategory(jsonobject.getString("enable_packet_zoom"));
        appconfig.setSortOrder(jsonobject.getString("enable_force_upgrade"));
        appconfig.setSearchQuery(jsonobject.getString("exit_promotion_url"));
        // contest_display_date is optional. When present it is read as an int into the page size.
        if(jsonobject.has("contest_display_date"))
            appconfig.setPageSize(jsonobject.getInt("contest_display_date"));
        // From here the reads switch to the top-level response. setSupportPhone, setSupportEmail
        // and setSupportHours are called a second time, so the top-level values replace the nested
        // ones set above, and both levels must carry those keys.
        appconfig.setNotificationsEnabled(jsonObject.getBoolean("prompt_upgrade"));
        appconfig.setOfflineMode(jsonObject.getBoolean("force_upgrade"));
        appconfig.setSupportPhone(jsonObject.getString("support_phone_number"));
        appconfig.setSupportEmail(jsonObject.getString("support_email"));
        appconfig.setOfficeAddress(jsonObject.getString("office_address"));
        appconfig.setSupportHours(jsonObject.getString("disable_exit_promotion"));
        // enable_product_details_info_text is optional; the remaining top-level keys in this block
        // are required.
        if(jsonObject.has("enable_product_details_info_text"))
            appconfig.setShippingNote(jsonObject.getString("enable_product_details_info_text"));
        appconfig.setPremium(jsonObject.getBoolean("device_already_registered_with_gcm"));
        appconfig.setGuest(jsonObject.getBoolean("device_info_updated"));
        appconfig.setUpdateAvailable(jsonObject.getBoolean("is_stylist"));
        // The reads go back to the nested object for these string arrays. Each list is copied in
        // order.
        JSONArray jsonarray = jsonobject.getJSONArray("preferred_shipment_provider");
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < jsonarray.length(); i++)
            arraylist.add(jsonarray.getString(i));

        appconfig.setRecentSearches(arraylist);
        JSONArray jsonarray1 = jsonobject.getJSONArray("bulk_create_package_allowed_shipment_providers");
        ArrayList arraylist1 = new ArrayList();
        for(int j = 0; j < jsonarray1.length(); j++)
            arraylist1.add(jsonarray1.getString(j));

        appconfig.setFavoriteItems(arraylist1);
        JSONArray jsonarray2 = jsonobject.getJSONArray("force_upgrade_app_version");
        ArrayList arraylist2 = new ArrayList();
        for(int k = 0; k < jsonarray2.length(); k++)
            arraylist2.add(jsonarray2.getString(k));

        appconfig.setCartItems(arraylist2);
        // notification_types is required, with five integer keys that are all required.
        JSONObject jsonobject1 = jsonobject.getJSONObject("notification_types");
        NotificationTypes notificationtypes = new NotificationTypes();
        notificationtypes.setCreditAdded(jsonobject1.getInt("CREDIT_ADDED"));
        notificationtypes.setPurchasedFromLovelist(jsonobject1.getInt("PURCHASED_FROM_LOVELIST"));
        notificationtypes.setVendorCoupon(jsonobject1.getInt("VENDOR_COUPON"));
        notificationtypes.setViewedLovelist(jsonobject1.getInt("VIEWED_LOVELIST"));
        notificationtypes.setStoreCoupon(jsonobject1.getInt("VOONIK_COUPON"));
        appconfig.setSession(notificationtypes);
        // activity_types is required with thirteen integer keys. Missing any one throws after the
        // notification types have already been stored.
        JSONObject jsonobject2 = jsonobject.getJSONObject("activity_types");
        ActivityTypes activitytypes = new ActivityTypes();
        activitytypes.setDislike(jsonobject2.getInt("DISLIKE"));
        activitytypes.setFollow(jsonobject2.getInt("FOLLOW"));
        activitytypes.setGcmUpdate(jsonobject2.getInt("GCM_UPDATE"));
        activitytypes.setLike(jsonobject2.getInt("LIKE"));
        activitytypes.setLikeFromTinder(jsonobject2.getInt("LIKE_FROM_TINDER"));
        activitytypes.setPurchaseFromLovelist(jsonobject2.getInt("PURCHASE_FROM_LOVELIST"));
        activitytypes.setRating(jsonobject2.getInt("RATING"));
        activitytypes.setReferralDownload(jsonobject2.getInt("REFERRAL_DOWNLOAD"));
        activitytypes.setReinstall(jsonobject2.getInt("REINSTALL"));
        activitytypes.setViewFromLovelist(jsonobject2.getInt("VIEW_FROM_LOVELIST"));
        activitytypes.setUninstall(jsonobject2.getInt("UNINSTALL"));
        activitytypes.setUpgrade(jsonobject2.getInt("UPGRADE"));
        activitytypes.setViewLovelist(jsonobject2.getInt("VIEW_LOVELIST"));
        appconfig.setDeviceInfo(activitytypes);
        // shipping_states is read from the top level. Each element wraps a state object whose name
        // and id are both required.
        JSONArray jsonarray3 = jsonObject.getJSONArray("shipping_states");
        ArrayList arraylist3 = new ArrayList();
        for(int l = 0; l < jsonarray3.length(); l++)
        {
            Notification3 notification3 = new Notification3();
            notification3.setName(jsonarray3.getJSONObject(l).getJSONObject("state").getString("name"));
            notification3.setId(jsonarray3.getJSONObject(l).getJSONObject("state").getInt("id"));
            arraylist3.add(notification3);
        }

        appconfig.setNotifications(arraylist3);
        return appconfig;
    }

    /**
     * Every notification key is optional, so an entry of {} still yields a Notification2 with
     * default values. Only a non-object element in the array throws.
     */
    public NotificationList parseNotifications(JSONArray jsonArray) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "d", new Class[] {
                JSONArray.class
        });
        if(patch != null)
        {
            return (NotificationList)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonArray }).toPatchJoinPoint());
        }
        // Unlike several other parsers, a new NotificationList is built on each call rather than
        // taken from getInstance.
        NotificationList notificationlist = new NotificationList();
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonobject = jsonArray.getJSONObject(i);
            Notification2 notification2 = new Notification2();
            if(jsonobject.has("id"))
                notification2.setId(jsonobject.getInt("id"));
            if(jsonobject.has("notification_type"))
                notification2.setNotificationType(jsonobject.getString("notification_type"));
            if(jsonobject.has("notification_id"))
                notification2.setNotificationId(jsonobject.getInt("notification_id"));
            if(jsonobject.has("title"))
                notification2.setTitle(jsonobject.getString("title"));
            if(jsonobject.has("description"))
                notification2.setDescription(jsonobject.getString("description"));
            if(jsonobject.has("big_image"))
                notification2.setBigImage(jsonobject.getString("big_image"));
            if(jsonobject.has("big_text"))
                notification2.setBigText(jsonobject.getString("big_text"));
            if(jsonobject.has("read"))
                notification2.setRead(jsonobject.getBoolean("read"));
            if(jsonobject.has("delivered"))
                notification2.setDelivered(jsonobject.getBoolean("delivered"));
            if(jsonobject.has("expires_at"))
                notification2.setExpiresAt(jsonobject.getString("expires_at"));
            if(jsonobject.has("notifiable_id"))
                notification2.setNotifiableId(jsonobject.getInt("notifiable_id"));
            if(jsonobject.has("notifiable_type"))
                notification2.setNotifiableType(jsonobject.getString("notifiable_type"));
            if(jsonobject.has("url"))
                notification2.setUrl(jsonobject.getString("url"));
            if(jsonobject.has("extra_details"))
                notification2.setExtraDetails(jsonobject.getString("extra_details"));
            if(jsonobject.has("time"))
                notification2.setTime(jsonobject.getString("time"));
            arraylist.add(notification2);
        }

        notificationlist.setNotifications(arraylist);
        return notificationlist;
    }

    /**
     * Fills the ShoppingState from getInstance with three ShoppingBags built from menu entries of
     * type "7", "8" and "9". Each bag's lists are sorted by child type, and other top-level types
     * are ignored.
     */
    public ShoppingState parseMenu(JSONArray jsonArray) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "e", new Class[] {
                JSONArray.class
        });
        if(patch != null)
        {
            return (ShoppingState)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonArray }).toPatchJoinPoint());
        }
        ShoppingState shoppingstate = ShoppingState.getInstance();
        // The three bags are created fresh on every call. A type that never appears leaves its bag
        // with no lists set, and that bag still replaces the previous one at the end.
        ShoppingBag shoppingbag = new ShoppingBag();
        ShoppingBag shoppingbag1 = new ShoppingBag();
        ShoppingBag shoppingbag2 = new ShoppingBag();
        for(int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonobject = jsonArray.getJSONObject(i);
            // Entries lacking name or children are skipped silently. For entries that have both,
            // type is still required and is compared as a string.
            if(jsonobject.has("name") && jsonobject.has("children"))
            {
                String s = jsonobject.getString("type");
                if(s.equals("7") || s.equals("8") || s.equals("9"))
                {
                    JSONArray jsonarray = jsonobject.getJSONArray("children");
                    ArrayList arraylist = new ArrayList();
                    ArrayList arraylist1 = new ArrayList();
                    ArrayList arraylist2 = new ArrayList();
                    for(int j = 0; j < jsonarray.length(); j++)
                    {
                        JSONObject jsonobject2 = jsonarray.getJSONObject(j);
                        // Children without name or children keys are skipped. Children whose type
                        // is not "6", "0", "1" or "5" are parsed for name and type but then
                        // discarded.
                        if(jsonobject2.has("name") && jsonobject2.has("children"))
                        {
                            String s1 = jsonobject2.getString("name");
                            String s4 = jsonobject2.getString("type");
                            if(s4.equals("6") || s4.equals("0") || s4.equals("1") || s4.equals("5"))
                            {
                                SubCategoryItem subcategoryitem = new SubCategoryItem();
                                subcategoryitem.setType(s4);
                                subcategoryitem.setName(s1);
                                subcategoryitem.setApiEndpoint(jsonobject2.getString("api_endpoint"));
                                // params and the grandchild children array are required on each
                                // kept child, and each param needs a string name and value.
                                JSONArray jsonarray1 = jsonobject2.getJSONArray("params");
                                ArrayList arraylist3 = new ArrayList();
                                for(int k = 0; k < jsonarray1.length(); k++)
                                {
                                    JSONObject jsonobject3 = jsonarray1.getJSONObject(k);
                                    QueryParam queryparam = new QueryParam();
                                    queryparam.setName(jsonobject3.getString("name"));
                                    queryparam.setValue(jsonobject3.getString("value"));
                                    arraylist3.add(queryparam);
                                }

                                subcategoryitem.setParams(arraylist3);
                                JSONArray jsonarray2 = jsonobject2.getJSONArray("children");
                                ArrayList arraylist4 = new ArrayList();
                                for(int l = 0; l < jsonarray2.length(); l++)
                                {
                                    JSONObject jsonobject4 = jsonarray2.getJSONObject(l);
                                    String s6 = jsonobject4.getString("type");
                                    // Only grandchildren with types "0" through "6" are kept;
                                    // others are skipped without reading any further keys.
                                    if(s6.equals("0") || s6.equals("1") || s6.equals("2") || s6.equals("3") || s6.equals("4") || s6.equals("5") || s6.equals("6"))
                                    {
                                        SubCategoryItem subcategoryitem1 = new SubCategoryItem();
                                        subcategoryitem1.setName(jsonobject4.getString("name"));
                                        // description is optional; name, type, api_endpoint, image
                                        // and params are required on every kept grandchild.
                                        if(jsonobject4.has("description"))
                                            subcategoryitem1.setDescription(jsonobject4.getString("description"));
                                        subcategoryitem1.setType(jsonobject4.getString("type"));
                                        subcategoryitem1.setApiEndpoint(jsonobject4.getString("api_endpoint"));
                                        subcategoryitem1.setImage(jsonobject4.getString("image"));
                                        JSONArray jsonarray3 = jsonobject4.getJSONArray("params");
                                        ArrayList arraylist5 = new ArrayList();
                                        for(int i1 = 0; i1 < jsonarray3.length(); i1++)
                                        {
                                            JSONObject jsonobject5 = jsonarray3.getJSONObject(i1);
                                            QueryParam queryparam1 = new QueryParam();
                                            queryparam1.setName(jsonobject5.getString("name"));
                                            queryparam1.setValue(jsonobject5.getString("value"));
                                            arraylist5.add(queryparam1);
                                        }

                                        subcategoryitem1.setParams(arraylist5);
                                        arraylist4.add(subcategoryitem1);
                                    }
                                }

                                subcategoryitem.setChildren(arraylist4);
                                // Children of type "6" go to the items list, "0" and "1" to the
                                // discount-items list, and "5" to the saved-items list.
                                if(s4.equals("6"))
                                {
                                    arraylist.add(subcategoryitem);
                                } else
                                if(s4.equals("0") || s4.equals("1"))
                                {
                                    arraylist1.add(subcategoryitem);
                                } else
                                if(s4.equals("5"))
                                    arraylist2.add(subcategoryitem);
                            }
                        }
                    }

                    // If the same top-level type appears twice, the later entry's lists replace
                    // the earlier ones on that bag.
                    if(s.equals("7"))
                    {
                        shoppingbag.setItems(arraylist);
                        shoppingbag.setDiscountItems(arraylist1);
                        shoppingbag.setSavedItems(arraylist2);
                    } else
                    if(s.equals("8"))
                    {
                        shoppingbag1.setItems(arraylist);
                        shoppingbag1.setDiscountItems(arraylist1);
                        shoppingbag1.setSavedItems(arraylist2);
                    } else
                    if(s.equals("9"))
                    {
                        shoppingbag2.setItems(arraylist);
                        shoppingbag2.setDiscountItems(arraylist1);
                        shoppingbag2.setSavedItems(arraylist2);
                    }
                }
            }
        }

        // Type "7" becomes the wish list, "8" the cart and "9" the history on the shared
        // ShoppingState.
        shoppingstate.setWishList(shoppingbag);
        shoppingstate.setCart(shoppingbag1);
        shoppingstate.setHistory(shoppingbag2);
        return shoppingstate;
    }

    /**
     * Each element wraps a country object. Its id, iso, iso_name, name, numcode and
     * states_required keys are all required, and order is preserved.
     */
    public ArrayList<Country> parseCountries(JSONArray jsonArray) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "f", new Class[] {
                JSONArray.class
        });
        if(patch != null)
        {
            return (ArrayList<Country>)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonArray }).toPatchJoinPoint());
        }
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonobject = jsonArray.getJSONObject(i).getJSONObject("country");
            Country country = new Country();
            country.setId(jsonobject.getInt("id"));
            country.setIso(jsonobject.getString("iso"));
            country.setIsoName(jsonobject.getString("iso_name"));
            country.setName(jsonobject.getString("name"));
            country.setNumCode(jsonobject.getInt("numcode"));
            country.setStatesRequired(jsonobject.getBoolean("states_required"));
            arraylist.add(country);
        }

        return arraylist;
    }

    /**
     * Builds one Review per element in array order. All ten keys are required, so a review missing
     * any of them, such as size_purchased, makes the whole call throw.
     */
    public ArrayList<Review> parseReviews(JSONArray jsonArray) throws JSONException {
        Patch patch = EvdezoCrashReporter.getPatch(ResponseParser.class, "g", new Class[] {
                JSONArray.class
        });
        if(patch != null)
        {
            return (ArrayList<Review>)patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] { jsonArray }).toPatchJoinPoint());
        }
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonobject = jsonArray.getJSONObject(i);
            Review review = new Review();
            review.setId(jsonobject.getInt("id"));
            review.setTitle(jsonobject.getString("title"));
            review.setDescription(jsonobject.getString("description"));
            review.setProductId(jsonobject.getInt("product_id"));
            review.setCreatedAt(jsonobject.getString("created_at"));
            review.setFitting(jsonobject.getString("fitting"));
            review.setQuality(jsonobject.getString("quality"));
            review.setSizePurchased(jsonobject.getString("size_purchased"));
            review.setRating(jsonobject.getInt("rating"));
            review.setUserName(jsonobject.getString("user_name"));
            arraylist.add(review);
        }

        return arraylist;
    }

}
