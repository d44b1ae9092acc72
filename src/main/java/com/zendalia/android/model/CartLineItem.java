package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A row of the cart's price summary ("adjustments"): a label and the amount as shown.
 */
@EvdezoInclude
public class CartLineItem implements Serializable {

    /**
     * E.g. "Shipping Charges".
     */
    private String label;
    /**
     * The amount as shown, e.g. "Rs. 49" or "FREE".
     */
    private String value;
    private int valueAmount;
    private String currency;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets label.
     */
    public void setTitle(String label) {
        this.label = label;
    }

    /**
     * Returns label.
     */
    public String getTitle() {
        return label;
    }

    /**
     * Returns label.
     */
    public String getName() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets value, the amount as shown.
     */
    public void setAmount(String value) {
        this.value = value;
    }

    /**
     * Returns value, the amount as shown.
     */
    public String getAmount() {
        return value;
    }

    /**
     * Sets the amount as a number ("value_amount").
     */
    public void setAmount(int valueAmount) {
        this.valueAmount = valueAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
