/*
 * Carries one cart line as the server describes it: display strings for the prices, the numeric
 * price, original amount and discount, the quantity and its ceiling, and several identifiers. Many
 * getters read a field under another name, so check which field a getter actually returns before
 * relying on it. Cart.recalculate multiplies getPrice by getQuantity for each line and sums the
 * results into the order value.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A line of the cart ("cart_items").
 */
@EvdezoInclude
public class CartItem implements Serializable {

    private String title;
    /**
     * priceLine, couponPriceLine and mrpPriceLine are ready-made display strings that have only
     * setters here. price, originalAmount and discount hold the numeric values.
     */
    private String priceLine;
    private int maxItemQuantity;
    private String couponPriceLine;
    private String size;
    /**
     * The per-unit amount as an int. Cart.recalculate adds price times quantity for every line, so
     * a line with price 499 and quantity 2 adds 998. A product of the two that exceeds the int
     * range wraps around.
     */
    private int price;
    private int originalAmount;
    private int discount;
    private String mrpPriceLine;
    private int quantity;
    private String seller;
    private String sellerSlug;
    private String image;
    private String permalink;
    private String sku;
    private String variant;
    /**
     * There are three separate identifiers: productId, read as getContentId; lineItemId, read as
     * getItemId; and id. They are independent fields, and none of them is derived from another
     * here.
     */
    private int productId;
    private String category;
    private int lineItemId;
    private String deliveryTimeMessage;
    /**
     * The activity object id, used to like the item and to remove the line.
     */
    private int id;
    private boolean favorite;
    private boolean wishListInProgress;

    public void setPriceLine(String priceLine) {
        this.priceLine = priceLine;
    }

    public void setCouponPriceLine(String couponPriceLine) {
        this.couponPriceLine = couponPriceLine;
    }

    public void setMrpPriceLine(String mrpPriceLine) {
        this.mrpPriceLine = mrpPriceLine;
    }

    public void setSellerSlug(String sellerSlug) {
        this.sellerSlug = sellerSlug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns title.
     */
    public String getName() {
        return title;
    }

    public void setMaxItemQuantity(int maxItemQuantity) {
        this.maxItemQuantity = maxItemQuantity;
    }

    /**
     * Returns maxItemQuantity.
     */
    public int getMaxQuantity() {
        return maxItemQuantity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOriginalAmount(int originalAmount) {
        this.originalAmount = originalAmount;
    }

    /**
     * Returns originalAmount.
     */
    public int getRealPrice() {
        return originalAmount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Stores any value. Nothing here compares it with maxItemQuantity or rejects zero or negative
     * quantities, so a caller that needs the limit must check getMaxQuantity itself.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    /**
     * Returns seller.
     */
    public String getBrand() {
        return seller;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns image.
     */
    public String getImageUrl() {
        return image;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    /**
     * Returns permalink.
     */
    public String getSlug() {
        return permalink;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Returns sku.
     */
    public String getCode() {
        return sku;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Returns productId.
     */
    public int getContentId() {
        return productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLineItemId(int lineItemId) {
        this.lineItemId = lineItemId;
    }

    /**
     * Returns lineItemId.
     */
    public int getItemId() {
        return lineItemId;
    }

    public void setDeliveryTimeMessage(String deliveryTimeMessage) {
        this.deliveryTimeMessage = deliveryTimeMessage;
    }

    /**
     * Returns deliveryTimeMessage.
     */
    public String getDeliveryMessage() {
        return deliveryTimeMessage;
    }

    /**
     * getId and getObjectId both read this same id field, so they always agree.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns id.
     */
    public int getObjectId() {
        return id;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Plain flags that default to false. wishListInProgress has only a setter here.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setWishListInProgress(boolean wishListInProgress) {
        this.wishListInProgress = wishListInProgress;
    }
}
