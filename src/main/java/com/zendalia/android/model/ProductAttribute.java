/*
 * Holds one product property as a serializable bean with three text fields (name, presentation and
 * value), each filled by its setter and read back through its getter, and gives the value a second
 * read path.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A product property row ("product_properties").
 */
@EvdezoInclude
public class ProductAttribute implements Serializable {

    private String name;
    private String presentation;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns value (the detail text of a product information row).
     */
    public String getDetail() {
        // Reads the same field as getValue, so a call to setValue changes what both methods
        // return.
        return value;
    }
}
