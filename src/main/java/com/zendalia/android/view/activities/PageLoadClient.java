/*
 * Drives page loads inside the WebViewActivity's web view. URL changes are loaded in the same
 * view, and page start and finish events are forwarded to an optional PageLoadListener. The
 * listener field starts as null and is set through setPageListener; both forwarding callbacks skip
 * the call while it is null, so events that arrive before registration are dropped. Each method
 * first looks up a patch under its own name and parameter types, or "a" for the setter; when one
 * exists, it is applied and the body is skipped.
 */
package com.zendalia.android.view.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class PageLoadClient extends WebViewClient {

    /**
     * Null until setPageListener runs; passing null to the setter stops forwarding again.
     */
    private PageLoadListener pageListener = null;
    final WebViewActivity webActivity;

    PageLoadClient(WebViewActivity activity){
        webActivity=activity;
    }

    public void setPageListener(PageLoadListener pageListener) {
        Patch patch = EvdezoCrashReporter.getPatch(PageLoadClient.class, "a", PageLoadListener.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{pageListener}).toPatchJoinPoint());
            return;
        }
        this.pageListener = pageListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Patch patch = EvdezoCrashReporter.getPatch(PageLoadClient.class, "shouldOverrideUrlLoading", WebView.class, String.class);
        if(patch != null){
            // The patch result is turned into the boolean return value with
            // Conversions.booleanValue, so the patch also chooses the override decision.
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view, url}).toPatchJoinPoint()));
        }
        // Loading the URL into this same view and returning true keeps link navigation inside this
        // web view.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        Patch patch = EvdezoCrashReporter.getPatch(PageLoadClient.class, "onPageStarted", WebView.class, String.class, Bitmap.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view, url, bitmap}).toPatchJoinPoint());
            return;
        }
        if(pageListener!=null){
            pageListener.onPageLoadStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Patch patch = EvdezoCrashReporter.getPatch(PageLoadClient.class, "onPageFinished", WebView.class, String.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view, url}).toPatchJoinPoint());
            return;
        }
        if(pageListener!=null){
            pageListener.onPageLoadFinished();
        }
    }
}
