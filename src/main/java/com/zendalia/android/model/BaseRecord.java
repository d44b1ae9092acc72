/*
 * Empty Serializable class carrying the EvdezoInclude annotation, with no fields or methods.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

@EvdezoInclude
public class BaseRecord implements Serializable {

}
