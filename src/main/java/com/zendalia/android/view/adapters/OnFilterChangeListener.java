/*
 * Receives a filter group key and value whenever a filter toggles.
 */
package com.zendalia.android.view.adapters;

public interface OnFilterChangeListener {
    void onFilterSelected(String key, String value);
    void onFilterDeselected(String key, String value);
}
