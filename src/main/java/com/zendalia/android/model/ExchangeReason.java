package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A reason offered for exchanging an item.
 */
@EvdezoInclude
public class ExchangeReason implements Serializable {

    private int id;
    /**
     * The reason as shown, e.g. "wrong_size".
     */
    private String code;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns code.
     */
    public String getName() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
