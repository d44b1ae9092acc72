/*
 * Holds five notification type codes as ints, one for each kind of event: credit added, a lovelist
 * purchase or view, and store and vendor coupons; it has only setters.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * Notification type codes from the server's app preferences ("notification_types").
 */
@EvdezoInclude
public class NotificationTypes implements Serializable {

    /**
     * Each code is 0, the Java default for an int field, until its setter runs.
     */
    private int creditAdded;
    private int purchasedFromLovelist;
    private int storeCoupon;
    private int vendorCoupon;
    private int viewedLovelist;

    public void setCreditAdded(int creditAdded) {
        this.creditAdded = creditAdded;
    }

    public void setPurchasedFromLovelist(int purchasedFromLovelist) {
        this.purchasedFromLovelist = purchasedFromLovelist;
    }

    public void setStoreCoupon(int storeCoupon) {
        this.storeCoupon = storeCoupon;
    }

    public void setVendorCoupon(int vendorCoupon) {
        this.vendorCoupon = vendorCoupon;
    }

    public void setViewedLovelist(int viewedLovelist) {
        this.viewedLovelist = viewedLovelist;
    }
}
