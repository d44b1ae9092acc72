/*
 * Carries the fields of a small product card as a serializable bean. Setters fill each field one
 * by one, and callers read the card back through getters, several of them named differently from
 * the fields they return. Each field stays at its default (null, or 0 for the ints) until its
 * setter runs.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A small product card (similar products, more from the brand).
 */
@EvdezoInclude
public class ProductItem implements Serializable {

    private int productId;
    private String productName;
    private String productImage;
    private String landingPage;
    /**
     * Both prices are kept as strings, so whatever text the setters receive is returned as is,
     * with no numeric parsing or formatting here.
     */
    private String price;
    private String originalPrice;
    /**
     * Stored and returned unchanged; nothing in this class computes it from price and
     * originalPrice.
     */
    private int discount;
    private String brand;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Returns productName.
     */
    public String getName() {
        return productName;
    }

    /**
     * Returns productImage.
     */
    public String getImageUrl() {
        return productImage;
    }

    /**
     * Returns landingPage.
     */
    public String getSlug() {
        // Because the slug is read from landingPage, setLandingPage is the only way to change what
        // this getter returns.
        return landingPage;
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
}
