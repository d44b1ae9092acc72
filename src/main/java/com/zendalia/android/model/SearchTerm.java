package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * A search suggestion.
 */
@EvdezoInclude
public class SearchTerm implements Serializable {

    /**
     * Empty when the suggestion runs a plain search.
     */
    private String slug;
    /**
     * May hold HTML.
     */
    private String term;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    /**
     * Returns term.
     */
    public String getText() {
        return term;
    }
}
