/*
 * Enumerates two address modes, DEFAULT and ADD_ADDRESS, with no other state.
 */
package com.zendalia.android.view.adapters;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public enum AddressMode {
    DEFAULT,
    ADD_ADDRESS
}
