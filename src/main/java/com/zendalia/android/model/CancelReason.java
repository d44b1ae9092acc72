package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A reason offered for cancelling an item.
 */
@EvdezoInclude
public class CancelReason implements Serializable {

    private int id;
    /**
     * The reason as shown, e.g. "wrong_size".
     */
    private String code;
    private boolean selected;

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

    /**
     * Whether the reason is selected.
     */
    public boolean a() {
        return selected;
    }

    /**
     * Selects or clears the reason.
     */
    public void a(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns code.
     */
    public String b() {
        return code;
    }

    /**
     * Returns id.
     */
    public int c() {
        return id;
    }
}
