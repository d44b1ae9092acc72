package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A colour on the product detail screen ("extra_variant_options").
 */
@EvdezoInclude
public class ColorOption implements Serializable {

    /**
     * The colour as it appears in the variant keys.
     */
    private String value;
    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns value.
     */
    public String getId() {
        return value;
    }

    /**
     * Returns value.
     */
    public String getColorName() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
