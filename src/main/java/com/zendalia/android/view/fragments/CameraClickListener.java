/*
 * Starts photo capture for a RanEntryDialogFragment once the camera and external-storage
 * permissions are held; otherwise it asks for them under request code 20, and the fragment's
 * permission callback matches that code to launch the camera afterwards.
 */
package com.zendalia.android.view.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CameraClickListener implements View.OnClickListener {

    final RanEntryDialogFragment fragment;

    CameraClickListener(RanEntryDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        // A registered patch runs in place of the permission logic, and the method returns
        // straight after it.
        Patch patch = EvdezoCrashReporter.getPatch(CameraClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }
        // runtime permissions must be granted from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All three permissions must be granted; if any one is missing, the whole set is
            // requested again.
            if (fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    fragment.getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                fragment.launchCamera();
            } else {
                // The request goes through the fragment, so the result arrives in
                // RanEntryDialogFragment.onRequestPermissionsResult, and 20 must match the code
                // checked there.
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
            }
        } else {
            fragment.launchCamera();
        }
    }
}
