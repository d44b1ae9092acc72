/*
 * Holds one country's record: an id, an ISO code, an ISO name, a display name, a numeric code and
 * whether states are required. Only the id, the name and the ISO code can be read back. getCode
 * returns iso, not isoName or numCode.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A country the user can shop from.
 */
@EvdezoInclude
public class Country implements Serializable {

    private int id;
    private String iso;
    private String isoName;
    private String name;
    private int numCode;
    /**
     * Defaults to false until its setter runs.
     */
    private boolean statesRequired;

    public void setId(int id) {
        this.id = id;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setIsoName(String isoName) {
        this.isoName = isoName;
    }

    public void setNumCode(int numCode) {
        this.numCode = numCode;
    }

    public void setStatesRequired(boolean statesRequired) {
        this.statesRequired = statesRequired;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns iso.
     */
    public String getCode() {
        return iso;
    }
}
