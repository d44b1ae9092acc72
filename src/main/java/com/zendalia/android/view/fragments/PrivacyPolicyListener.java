/*
 * Click handler for MoreFragment that opens WebViewActivity on the privacy policy page, unless a
 * Evdezo patch handles the click.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendalia.android.view.activities.WebViewActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class PrivacyPolicyListener implements View.OnClickListener {
    final MoreFragment host;

    PrivacyPolicyListener(MoreFragment moreFragment) {
        this.host = moreFragment;
    }

    @Override
    public void onClick(View v) {
        // If Evdezo supplies a patch for onClick, it runs and the default navigation is skipped.
        Patch patch = EvdezoCrashReporter.getPatch(PrivacyPolicyListener.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        // getActivity() is used without a null check, so the host must be attached when the row is
        // clicked.
        Intent i = new Intent(this.host.getActivity(), WebViewActivity.class);
        // The page address rides as the intent's data URI, and the string "PRIVACY POLICY" under
        // the extra key "title".
        i.setData(Uri.parse("http://www.storefront.example/policy/mob"));
        i.putExtra("title", "PRIVACY POLICY");
        this.host.getActivity().startActivity(i);
    }
}
