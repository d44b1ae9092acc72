/*
 * Receives a section label, which CountryAdapter sends as the first letter of each bound country's
 * name.
 */
package com.zendalia.android.view.adapters;

public interface SectionListener {
    void onSectionSelected(String selection);
}
