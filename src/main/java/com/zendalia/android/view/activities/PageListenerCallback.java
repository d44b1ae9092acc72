package com.zendalia.android.view.activities;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Shows WebViewActivity's progress bar while a page loads and hides it when the page is done.
 */
@EvdezoInclude
class PageListenerCallback implements PageLoadListener {

    final WebViewActivity webActivity;

    PageListenerCallback(WebViewActivity activity) {
        webActivity = activity;
    }

    @Override
    public void onPageLoadStarted() {
        webActivity.progressBar.show();
    }

    @Override
    public void onPageLoadFinished() {
        webActivity.progressBar.hide();
    }
}
