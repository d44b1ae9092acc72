/*
 * Callback pair that PageLoadClient invokes when a web page starts loading and when it finishes.
 */
package com.zendalia.android.view.activities;

public interface PageLoadListener {
    void onPageLoadStarted();
    void onPageLoadFinished();
}
