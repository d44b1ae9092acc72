/*
 * Records the answer to a delivery check for one pincode: whether the pincode is deliverable,
 * whether cash on delivery is offered, and the delivery time range in days. The range setters are
 * named setMinDeliveryTime and setMaxDeliveryTime, but they fill minDays and maxDays, which
 * getMinDays and getMaxDays read.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * The result of a delivery check for a pincode.
 */
@EvdezoInclude
public class DeliveryInfo implements Serializable {

    private String pincode;
    private boolean deliverable;
    private boolean codAvailable;
    private int minDays;
    private int maxDays;

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public boolean isDeliverable() {
        return deliverable;
    }

    public void setDeliverable(boolean deliverable) {
        this.deliverable = deliverable;
    }

    public void setCodAvailable(boolean codAvailable) {
        this.codAvailable = codAvailable;
    }

    /**
     * Sets minDays.
     */
    public void setMinDeliveryTime(int minDays) {
        this.minDays = minDays;
    }

    public int getMinDays() {
        return minDays;
    }

    /**
     * Sets maxDays.
     */
    public void setMaxDeliveryTime(int maxDays) {
        this.maxDays = maxDays;
    }

    public int getMaxDays() {
        return maxDays;
    }

    /**
     * Whether the check reported a delivery time.
     */
    public boolean hasDeliveryTime() {
        // True when either bound is positive. Min 0 and max 0 gives false, and min 0 and max 5
        // gives true. Negative values count as no delivery time.
        return minDays > 0 || maxDays > 0;
    }
}
