package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A query parameter a menu entry adds to its listing request.
 */
@EvdezoInclude
public class QueryParam implements Serializable {

    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name.
     */
    public String getKey() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
