/*
 * Holds one product review as a serializable bean. Setters fill it and getters read it back, some
 * under names that differ from their fields (the reviewer's name, the size and the time). The
 * rating is stored as an int and widened to float only when it is read.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A customer review of a product.
 */
@EvdezoInclude
public class Review implements Serializable {

    /**
     * id and productId have only setters in this class.
     */
    private int id;
    private String title;
    private String description;
    private int productId;
    /**
     * Kept as the raw string given to the setter, and getTime returns it unformatted.
     */
    private String createdAt;
    private String fitting;
    private String quality;
    private String sizePurchased;
    /**
     * Only whole numbers can be kept, because the setter takes an int.
     */
    private int rating;
    private String userName;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setSizePurchased(String sizePurchased) {
        this.sizePurchased = sizePurchased;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFitting() {
        return fitting;
    }

    public void setFitting(String fitting) {
        this.fitting = fitting;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Returns userName.
     */
    public String getName() {
        return userName;
    }

    /**
     * Returns sizePurchased.
     */
    public String getSize() {
        return sizePurchased;
    }

    /**
     * Returns createdAt.
     */
    public String getTime() {
        return createdAt;
    }

    /**
     * The int field is widened to float by implicit conversion, so a stored rating of 4 comes back
     * as 4.0f and never carries a fraction.
     */
    public float getRating() {
        return rating;
    }
}
