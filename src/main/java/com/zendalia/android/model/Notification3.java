/*
 * Holds one shipping state as an id and a name, each with a setter and a getter and no other
 * logic.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A shipping state of the address form ("shipping_states").
 */
@EvdezoInclude
public class Notification3 implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
