/*
 * Writes the given cart count to PreferenceStore under the CART_COUNT key.
 */
package com.zendalia.android.utility;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public class CartCounter {

    public static void setCartCount(int cartCount) {
        PreferenceStore.getInstance().putInt("CART_COUNT", cartCount);
    }
}
