package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * One product picture in three sizes.
 */
@EvdezoInclude
public class ProductImage implements Serializable {

    private String small;
    private String product;
    private String original;

    public void setSmall(String small) {
        this.small = small;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * Returns small, the list-size picture.
     */
    public String getUrl() {
        return small;
    }

    /**
     * Returns product, the detail-size picture.
     */
    public String getImageUrl() {
        return product;
    }
}
