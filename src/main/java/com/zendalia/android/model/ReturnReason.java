package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * A reason offered for returning an item; the screens read it as a FilterOption.
 */
@EvdezoInclude
public class ReturnReason extends FilterOption {

}
