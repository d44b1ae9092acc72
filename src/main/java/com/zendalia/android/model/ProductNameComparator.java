/*
 * Orders filter options alphabetically by name, ignoring case, e.g. "apple" before "Banana".
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.Comparator;

@EvdezoInclude
public class ProductNameComparator implements Comparator{

    @Override
    public int compare(Object first, Object second) {
        // This is a raw Comparator, so any argument that is not a FilterOption2 throws
        // ClassCastException here.
        return this.compareByName((FilterOption2) first, (FilterOption2) second);
    }
   
    public int compareByName(FilterOption2 first, FilterOption2 second) {
        return first.getName().compareToIgnoreCase(second.getName());
    }
}
