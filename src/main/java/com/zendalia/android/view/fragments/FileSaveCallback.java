/*
 * Forwards a submitted response and its document file to the owner of the FileDownloadHost it was
 * built with, passing both unchanged to submitReturn. A registered Evdezo patch, looked up by the
 * String and File parameter types, receives the same two arguments instead.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.File;

@EvdezoInclude
class FileSaveCallback implements RanSubmitCallback {
    final FileDownloadHost parent;

    FileSaveCallback(FileDownloadHost parent) {
        this.parent = parent;
    }

    @Override
    public void onRanSubmitted(String response, File documentFile) {
        Patch patch = EvdezoCrashReporter.getPatch(FileSaveCallback.class, "a", String.class, File.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{response, documentFile})
                    .toPatchJoinPoint());
        } else {
            // The parent's owner field must be set by the time this callback fires, or the call
            // throws a NullPointerException.
            this.parent.owner.submitReturn(response, documentFile);
        }
    }
}
