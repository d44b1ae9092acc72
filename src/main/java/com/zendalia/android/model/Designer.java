/*
 * Holds a product designer's name, story text and image. Each is stored through a setter and read
 * back through a getter with a different name: getDesignerName, getStory or getImageUrl. Every
 * field stays null until it is set.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * The designer behind a product.
 */
@EvdezoInclude
public class Designer implements Serializable {

    private String name;
    private String info;
    private String image;

    public void setName(String name) {
        this.name = name;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns name.
     */
    public String getDesignerName() {
        return name;
    }

    /**
     * Returns info.
     */
    public String getStory() {
        return info;
    }

    /**
     * Returns image.
     */
    public String getImageUrl() {
        return image;
    }
}
