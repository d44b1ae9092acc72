/*
 * Completion handler for a deferred app link fetch started by the launcher. When the data arrives,
 * it applies a patch for this method if one is returned. Otherwise, for non-null data, it hands
 * the link's target URI to LauncherActivity through setDeepLinkUri and logs it.
 */
package com.zendalia.android.view.activities;

import com.facebook.applinks.AppLinkData;
import com.zendalia.android.utility.AppLogger;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Receives deferred app link data for LauncherActivity and passes the target URI to setDeepLinkUri.
 */
@EvdezoInclude
class LauncherDeferredLinkHandler implements AppLinkData.CompletionHandler {
    final LauncherActivity activity;

    LauncherDeferredLinkHandler(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

        Patch patch = EvdezoCrashReporter.getPatch(LauncherDeferredLinkHandler.class,"onDeferredAppLinkDataFetched", AppLinkData.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{appLinkData})
                    .toPatchJoinPoint());
        }
        else{if(appLinkData != null) {
            // With null data nothing is stored or logged, so any deep-link URI the activity
            // already holds stays as it was.
            LauncherActivity.setDeepLinkUri(this.activity, appLinkData.getTargetUri());
            // getTargetUri is called a second time here only to build the debug message.
            AppLogger.debug("Deferred link: " + appLinkData.getTargetUri());
        }

        }
    }
}
