/*
 * Describes one purchasable variant of a product, keyed by size or by size and colour, with its
 * prices as text, stock, discount and the brand and seller it comes from. Setters fill the fields,
 * and getters read them under other names: getKey, getName for title, getSellingPrice,
 * getRealPrice and getStock for quantity. trackView writes the variant key to the debug log.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.utility.AppLogger;
import java.io.Serializable;

/**
 * A purchasable variant of a product ("variants_data_main"); its key is "<size>" or "<size>_<color>".
 */
@EvdezoInclude
public class PriceVariant implements Serializable {

    private int id;
    private String variantKey;
    /**
     * quantity is the stock that getStock reads back; it is 0 until setQuantity runs.
     */
    private int quantity;
    private String title;
    private int productId;
    private String brand;
    private String seller;
    private int sellerId;
    private String brandSlug;
    private String sellerSlug;
    private int discount;
    private int returnExchangePolicy;
    /**
     * Prices are kept as text and handed back unchanged, while discount is an int, so nothing here
     * works out one from the other.
     */
    private String price;
    private String originalPrice;

    public void setId(int id) {
        this.id = id;
    }

    public void setVariantKey(String variantKey) {
        this.variantKey = variantKey;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public void setBrandSlug(String brandSlug) {
        this.brandSlug = brandSlug;
    }

    public void setSellerSlug(String sellerSlug) {
        this.sellerSlug = sellerSlug;
    }

    public void setReturnExchangePolicy(int returnExchangePolicy) {
        this.returnExchangePolicy = returnExchangePolicy;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    /**
     * Returns variantKey.
     */
    public String getKey() {
        return variantKey;
    }

    /**
     * Returns title.
     */
    public String getName() {
        return title;
    }

    /**
     * Returns price.
     */
    public String getSellingPrice() {
        return price;
    }

    /**
     * Returns originalPrice.
     */
    public String getRealPrice() {
        return originalPrice;
    }

    /**
     * Returns quantity.
     */
    public int getStock() {
        return quantity;
    }

    /**
     * Notes in the debug log that this variant was shown for the current selection.
     */
    public void trackView() {
        // Logs only the key, so "M_red" gives "Variant shown: M_red"; a variant whose key was
        // never set logs "Variant shown: null", because Java string concatenation renders null
        // that way.
        AppLogger.debug("Variant shown: " + variantKey);
    }
}
