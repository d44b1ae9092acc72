/*
 * Closes the contact screen: a tap on the close button sends a back press to the fragment's host
 * activity. If the crash reporter returns a patch for onClick, the patch runs instead and the back
 * press is skipped.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ContactUsCloseListener implements View.OnClickListener
{
    final ContactUsFragment fragment;

    ContactUsCloseListener(ContactUsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v)
    {
        Patch patch = EvdezoCrashReporter.getPatch(ContactUsCloseListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v})
                    .toPatchJoinPoint());
            return;
        }

        // getActivity() returns null once the fragment is detached, and this call would then
        // throw.
        this.fragment.getActivity().onBackPressed();
    }
}
