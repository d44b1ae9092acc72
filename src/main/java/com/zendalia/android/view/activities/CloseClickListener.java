/*
 * Closes the hosting WebViewActivity when the bound view is clicked. If a patch registered for
 * this class's onClick with a View argument is found, that patch is applied instead and finish is
 * not called.
 */
package com.zendalia.android.view.activities;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CloseClickListener implements View.OnClickListener {

    final WebViewActivity webActivity;

    CloseClickListener(WebViewActivity activity){
        webActivity=activity;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(CloseClickListener.class, "onClick", View.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        webActivity.finish();
    }
}
