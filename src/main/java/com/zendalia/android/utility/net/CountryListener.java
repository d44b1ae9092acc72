/*
 * Receives country headers that ResponseCallback reads from a 200 or 201 response.
 */
package com.zendalia.android.utility.net;

public interface CountryListener {
    void onCountryInfo(String countryCode, String countryName);
}
