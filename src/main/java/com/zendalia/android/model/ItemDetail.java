/*
 * Holds one ordered line item as plain fields filled through setters, along with the products
 * recommended for it and its progress state. The getters read the same fields back under other
 * names: getLineItemId reads id, getProducts reads recommendations and getStatus reads
 * progressState.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ordered line item of a package ("vendor_order_line_items").
 */
@EvdezoInclude
public class ItemDetail implements Serializable {

    private String currency;
    private int id;
    private int price;
    private int productId;
    private int quantity;
    /**
     * The sale price is kept as text while price is an int, so nothing here works out one from the
     * other.
     */
    private String salePrice;
    private String sizeStr;
    private String sku;
    /**
     * Starts as an empty list, so getProducts returns a list rather than null until
     * setRecommendations replaces it with the list it is given.
     */
    private ArrayList<RecommendedProduct> recommendations = new ArrayList<RecommendedProduct>();
    private ProgressState progressState;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setRecommendations(ArrayList<RecommendedProduct> recommendations) {
        this.recommendations = recommendations;
    }

    public void setProgressState(ProgressState progressState) {
        this.progressState = progressState;
    }

    /**
     * Returns id.
     */
    public int getLineItemId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Returns recommendations.
     */
    public ArrayList<RecommendedProduct> getProducts() {
        return recommendations;
    }

    /**
     * Returns progressState.
     */
    public ProgressState getStatus() {
        return progressState;
    }
}
