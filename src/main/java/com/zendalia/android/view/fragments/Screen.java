/*
 * Destinations a ScreenNavigator can be asked to show; LaunchFragment uses LOGIN and HOME.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public enum Screen {
    LOGIN,
    HOME,
    WISH_LIST,
    PRODUCT_DETAILS,
    PRODUCT_LIST,
    CART,
    OFFERS,
    ORDERS
}
