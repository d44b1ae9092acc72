/*
 * A serializable holder for a size chart: an optional picture, the header labels and the table
 * rows. The getters return the stored lists themselves, and the setters store the lists they are
 * given, so an edit through either changes the chart.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product's size chart. The rows start with the header row.
 */
@EvdezoInclude
public class SizeChart implements Serializable {

    private String picture;
    private ArrayList<String> headers;
    /**
     * Each inner list is one row of cells.
     */
    private ArrayList<ArrayList<String>> rows;

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Returns picture.
     */
    public String getImageUrl() {
        return picture;
    }

    public ArrayList<String> getHeaders() {
        return headers;
    }

    public void setHeaders(ArrayList<String> headers) {
        this.headers = headers;
    }

    public ArrayList<ArrayList<String>> getRows() {
        return rows;
    }

    public void setRows(ArrayList<ArrayList<String>> rows) {
        this.rows = rows;
    }
}
