/*
 * Holds one tracking step of a shipped package as a serializable bean. Setters fill every field,
 * and the only getter, getCourierName, reads back the state description. Each time value can be
 * held twice, as a raw string and as a formatted string. The class stores the two side by side and
 * never converts one into the other.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * One tracking step of a shipped package ("vendor_package_tracking_details").
 */
@EvdezoInclude
public class ShipmentEvent implements Serializable {

    private String changeExpectedAt;
    private String changedAt;
    private String createdAt;
    private int id;
    /**
     * These two ids are strings, while id and vendorPackageId are ints, so each has to be set with
     * its own type.
     */
    private String slaToBeBreachedId;
    /**
     * Kept as an int next to stateDescription. The two are set separately, and nothing here keeps
     * them consistent.
     */
    private int state;
    private String stateDescription;
    private String trackingReasonId;
    private String updatedAt;
    private int vendorPackageId;
    /**
     * Set independently of changeExpectedAt. In the same way, formattedChangedAt is set
     * independently of changedAt.
     */
    private String formattedChangeExpectedAt;
    private String formattedChangedAt;

    public void setChangeExpectedAt(String changeExpectedAt) {
        this.changeExpectedAt = changeExpectedAt;
    }

    public void setChangedAt(String changedAt) {
        this.changedAt = changedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSlaToBeBreachedId(String slaToBeBreachedId) {
        this.slaToBeBreachedId = slaToBeBreachedId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public void setTrackingReasonId(String trackingReasonId) {
        this.trackingReasonId = trackingReasonId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVendorPackageId(int vendorPackageId) {
        this.vendorPackageId = vendorPackageId;
    }

    public void setFormattedChangeExpectedAt(String formattedChangeExpectedAt) {
        this.formattedChangeExpectedAt = formattedChangeExpectedAt;
    }

    public void setFormattedChangedAt(String formattedChangedAt) {
        this.formattedChangedAt = formattedChangedAt;
    }

    /**
     * Returns stateDescription.
     */
    public String getCourierName() {
        // Returns null when setStateDescription was never called.
        return stateDescription;
    }
}
