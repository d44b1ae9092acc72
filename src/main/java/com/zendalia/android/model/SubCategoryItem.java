/*
 * A serializable node of a category tree: each item holds its label, description, image, listing
 * slug, query params and child items, so a menu nests by walking the children of each item. params
 * and children start as empty lists, so reading them before any setter gives an empty list rather
 * than null; a setter can still replace either one with null. expanded is a flag that nothing in
 * this class reads itself.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An entry of the category menu; its children are the entries below it.
 */
@EvdezoInclude
public class SubCategoryItem implements Serializable {

    private String type;
    /**
     * Read back through getTitle.
     */
    private String name;
    /**
     * The listing slug the entry opens.
     */
    private String apiEndpoint;
    /**
     * Starts empty, so an item with no params returns an empty list, not null, unless setParams is
     * given null.
     */
    private ArrayList<QueryParam> params = new ArrayList<QueryParam>();
    /**
     * getSubItems and getProducts both return this same list, so children and products are one
     * collection.
     */
    private ArrayList<SubCategoryItem> children = new ArrayList<SubCategoryItem>();
    private String description;
    /**
     * Read back through getImageUrl.
     */
    private String image;
    private boolean expanded;

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name.
     */
    public String getTitle() {
        return name;
    }

    public void setApiEndpoint(String apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }

    /**
     * Returns apiEndpoint.
     */
    public String getSlug() {
        return apiEndpoint;
    }

    public ArrayList<QueryParam> getParams() {
        return params;
    }

    public void setParams(ArrayList<QueryParam> params) {
        this.params = params;
    }

    public void setChildren(ArrayList<SubCategoryItem> children) {
        this.children = children;
    }

    /**
     * Returns children.
     */
    public ArrayList<SubCategoryItem> getSubItems() {
        return children;
    }

    /**
     * Returns children.
     */
    public ArrayList<SubCategoryItem> getProducts() {
        return children;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns image.
     */
    public String getImageUrl() {
        return image;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
