package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A value of a listing filter (brand, colour, sort order...).
 */
@EvdezoInclude
public class FilterOption2 implements Serializable {

    /**
     * Sent as filter_<group>[]=<value>.
     */
    protected String value;
    /**
     * The label shown for the value.
     */
    protected String name;
    protected boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Whether the value is selected.
     */
    public boolean a() {
        return selected;
    }

    /**
     * Selects or clears the value.
     */
    public void a(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns value.
     */
    public String b() {
        return value;
    }

    /**
     * Returns name.
     */
    public String c() {
        return name;
    }
}
