package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * A filter value as the parser reads it: title is the value sent, subtitle the label shown.
 * Return reasons share this shape (id, code as the name, selected).
 */
@EvdezoInclude
public class FilterOption extends FilterOption2 {

    private String image;
    private int id;

    /**
     * Sets the value sent for this option.
     */
    public void setTitle(String title) {
        value = title;
    }

    /**
     * Sets the label shown for this option.
     */
    public void setSubtitle(String subtitle) {
        name = subtitle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Sets the reason code, shown as the name.
     */
    public void setCode(String code) {
        name = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }
}
