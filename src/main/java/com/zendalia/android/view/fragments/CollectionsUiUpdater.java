/*
 * Runs on the UI thread after a collections reply is parsed, reaching the fragment through the
 * handler that posted it. It redraws the list and, if a count listener is set, reports the
 * notification count from the freshly stored collections.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import com.zendalia.android.utility.AppLogger;

@EvdezoInclude
class CollectionsUiUpdater implements Runnable {

    final CollectionsResponseHandler responseHandler;

    CollectionsUiUpdater(CollectionsResponseHandler handler) {
        this.responseHandler = handler;
    }

    @Override
    public void run() {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(CollectionsUiUpdater.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0])
                    .toPatchJoinPoint());
            return;
        }
        responseHandler.fragment.adapter.notifyDataSetChanged();

        // The count comes from the collections field that the handler assigned just before posting
        // this runnable.
        if (responseHandler.fragment.countListener != null) {
            AppLogger.debug("notofacation count: " + responseHandler.fragment.collections.getNotificationCount());
            responseHandler.fragment.countListener.onCountChanged(responseHandler.fragment.collections.getNotificationCount());
        }
    }
}
