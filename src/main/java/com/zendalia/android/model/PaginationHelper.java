package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

/**
 * Paging state of a product list.
 */
@EvdezoInclude
public class PaginationHelper implements Serializable {

    /**
     * The next-page URL; the text "null" when there is none.
     */
    private String nextUrl;
    private int currentPage;
    private int offset;
    /**
     * Products loaded so far.
     */
    private int itemCount;
    private boolean lastPage;
    /**
     * Set when a page has loaded; cleared while the next one is requested.
     */
    private boolean ready;

    /**
     * Sets nextUrl.
     */
    public void setNextPageUrl(String nextPageUrl) {
        nextUrl = nextPageUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    /**
     * Sets nextUrl.
     */
    public void setUrl(String url) {
        nextUrl = url;
    }

    /**
     * Returns nextUrl.
     */
    public String getNextPageUrl() {
        return nextUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    /**
     * Returns the page number the next-page URL asks for, or "null" when there is no next page.
     */
    public String getNextPage() {
        int index = nextUrl == null ? -1 : Math.max(nextUrl.lastIndexOf("?page="), nextUrl.lastIndexOf("&page="));
        if (index < 0) {
            return "null";
        }
        int end = nextUrl.indexOf('&', index + 6);
        return end < 0 ? nextUrl.substring(index + 6) : nextUrl.substring(index + 6, end);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Sets currentPage.
     */
    public void setPage(int page) {
        currentPage = page;
    }

    /**
     * Returns the page set by setCurrentPage: the listing records there the page it asks for next.
     */
    public int getNextPageNumber() {
        return currentPage;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Sets itemCount.
     */
    public void setTotalCount(int totalCount) {
        itemCount = totalCount;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Sets lastPage.
     */
    public void setEndReached(boolean endReached) {
        lastPage = endReached;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Sets ready.
     */
    public void setActive(boolean active) {
        ready = active;
    }

    /**
     * Sets ready.
     */
    public void setLoaded(boolean loaded) {
        ready = loaded;
    }

    /**
     * Sets ready.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        ready = canLoadMore;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Returns ready.
     */
    public boolean canLoadMore() {
        return ready;
    }

    /**
     * Whether a page request is out.
     */
    public boolean isBusy() {
        return !ready;
    }
}
