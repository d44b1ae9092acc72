package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A payment method offered for the cart ("payment_methods").
 */
@EvdezoInclude
public class OrderItem2 implements Serializable {

    /**
     * The method code, e.g. "cod" or "payu_redirect".
     */
    private String name;
    private String label;
    private boolean selected;

    /**
     * The name shown, e.g. "Cash on Delivery".
     */
    public String getName() {
        return label;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name.
     */
    public String getCode() {
        return name;
    }

    /**
     * Returns name.
     */
    public String getPaymentMethod() {
        return name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Whether this method is the chosen one.
     */
    public boolean isDefault() {
        return selected;
    }
}
