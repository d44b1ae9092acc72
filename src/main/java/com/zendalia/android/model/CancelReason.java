package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * A reason offered for cancelling an item: the same {id, code, selected} bean as
 * {@link ExchangeReason}, read through the short forms that the cancel screens call.
 */
@EvdezoInclude
public class CancelReason extends ExchangeReason {

    /**
     * Whether the reason is selected.
     */
    public boolean a() {
        return isSelected();
    }

    /**
     * Selects or clears the reason.
     */
    public void a(boolean selected) {
        setSelected(selected);
    }

    /**
     * Returns code.
     */
    public String b() {
        return getName();
    }

    /**
     * Returns id.
     */
    public int c() {
        return getId();
    }
}
