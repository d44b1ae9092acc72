package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A listing filter and its values ("filters_new"; "sort" is added by the parser).
 */
@EvdezoInclude
public class FilterGroup implements Serializable {

    /**
     * The group key, e.g. "brand"; sent as filter_<title>[].
     */
    private String title;
    private ArrayList<FilterOption2> options = new ArrayList<FilterOption2>();
    private boolean selected;
    private int selectedCount;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets title.
     */
    public void setKey(String title) {
        this.title = title;
    }

    /**
     * Returns title.
     */
    public String getKey() {
        return title;
    }

    /**
     * Returns title.
     */
    public String getName() {
        return title;
    }

    /**
     * Returns title.
     */
    public String c() {
        return title;
    }

    public ArrayList<FilterOption2> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<FilterOption2> options) {
        this.options = options;
    }

    /**
     * Returns options.
     */
    public ArrayList<FilterOption2> d() {
        return options;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Selects or clears the group.
     */
    public void a(boolean selected) {
        this.selected = selected;
    }

    /**
     * Whether the group is the one shown.
     */
    public boolean a() {
        return selected;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Returns selectedCount.
     */
    public int b() {
        return selectedCount;
    }
}
