/*
 * Closes the full-screen photo viewer by sending the tap to the host activity's back handling,
 * unless an EvdezoCrashReporter patch for onClick replaces the body.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ClosePhotoViewClickListener implements View.OnClickListener {

    final PhotoViewFragment fragment;

    ClosePhotoViewClickListener(PhotoViewFragment photoViewFragment) {
        this.fragment = photoViewFragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(ClosePhotoViewClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
        } else {
            // Follows the same path as the back button, so the back-stack entry added by
            // OpenPhotoViewSelectListener can be popped back to product detail.
            fragment.getActivity().onBackPressed();
        }
    }
}
