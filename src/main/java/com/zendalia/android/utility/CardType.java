/*
 * Five card brands that CardUtils can report, with INVALID for unrecognized numbers.
 */
package com.zendalia.android.utility;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public enum CardType {
    VISA, MASTERCARD, AMEX, DISCOVER, INVALID
}
