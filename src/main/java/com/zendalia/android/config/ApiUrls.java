package com.zendalia.android.config;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Addresses of the payment calls: the saved-card list and delete calls, and the page the payment
 * browser posts a payment to.
 */
@EvdezoInclude
public class ApiUrls {

    /**
     * GET with customer_id; answers {"cards": [...]}.
     */
    public static final String SAVED_CARDS_URL = "https://api.storefront.example/gateway/cards";

    /**
     * POST with the body card_token=...; answers {"deleted": true|false}.
     */
    public static final String DELETE_CARD_URL = "https://api.storefront.example/gateway/card/delete";

    /**
     * The payment form (card or net banking) is posted here; the page then leads through the bank
     * pages to the shopping_cart/dortarix_callback URL.
     */
    public static final String dortarixUrl = "https://api.storefront.example/gateway/txns";
}
