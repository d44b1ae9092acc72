package com.zendalia.android.runner;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The runner's WebView shadow: keeps the last page the app asked the WebView to load (loadUrl or
 * postUrl, not javascript:) until the runner's `load` step fetches it, and, as a WebView does,
 * answers getTitle with the shown page's title. javascript: URLs don't change the page.
 */
@Implements(WebView.class)
public class WebViewLoads extends ShadowWebView {

    String pending;
    byte[] postData;
    String title;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url != null && !url.startsWith("javascript:")) {
            pending = url;
            postData = null;
            super.loadUrl(url, headers);
        }
    }

    @Implementation
    protected void postUrl(String url, byte[] data) {
        loadUrl(url, null);
        postData = data;
    }

    @Implementation
    @Override
    protected String getTitle() {
        return title != null ? title : super.getTitle();
    }
}
