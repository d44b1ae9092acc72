package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A size on the product detail screen ("variant_sizes").
 */
@EvdezoInclude
public class SizeOption implements Serializable {

    /**
     * The size as it appears in the variant keys.
     */
    private String id;
    private String name;
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns id.
     */
    public String getValue() {
        return id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name.
     */
    public String getSizeName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
