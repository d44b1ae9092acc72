/*
 * On each progress change, the integer the WebView reports (normally 0 to 100) is written straight
 * into the bar with setProgress; a call with 45 leaves the bar at 45. A patch found under
 * onProgressChanged with WebView and int parameters is applied instead, and the bar is then not
 * updated.
 */
package com.zendalia.android.view.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Forwards WebView load progress to the widget that getProgressBar returns for the hosting
 * WebViewActivity.
 */
@EvdezoInclude
class WebProgressClient extends WebChromeClient {

    final WebViewActivity webActivity;

    WebProgressClient(WebViewActivity activity){
        webActivity=activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        Patch patch = EvdezoCrashReporter.getPatch(WebProgressClient.class, "onProgressChanged", WebView.class, int.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view, progress}).toPatchJoinPoint());
            return;
        }
        webActivity.getProgressBar(webActivity).setProgress(progress);
    }
}
