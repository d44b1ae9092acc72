package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A promoted collection ("promotions").
 */
@EvdezoInclude
public class HomeItem implements Serializable {

    /**
     * Sort key; promotions without a position sort last.
     */
    private int position;
    private String image;
    private String carouselImage;
    /**
     * The listing slug, e.g. "latest/kurtas-kurtis".
     */
    private String url;
    private int promotionType;
    private String title;
    private String description;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns position.
     */
    public int getSortOrder() {
        return position;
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

    public void setCarouselImage(String carouselImage) {
        this.carouselImage = carouselImage;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns url.
     */
    public String getSlug() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns title (the drawer calls it by this name).
     */
    public String a() {
        return title;
    }
}
