/*
 * Click handler for MoreFragment that opens WebViewActivity on the terms page with "FAQ" as the
 * title extra, unless a Evdezo patch handles the click.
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
class TermsLinkListener implements View.OnClickListener {
    final MoreFragment host;

    TermsLinkListener(MoreFragment moreFragment) {
        this.host = moreFragment;
    }

    @Override
    public void onClick(View v) {
        // A registered Evdezo patch for onClick replaces the whole body, and the return keeps the
        // default navigation from also running.
        Patch patch = EvdezoCrashReporter.getPatch(TermsLinkListener.class, "onClick", new Class[]{View.class});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        // The host must be attached when the link is clicked, since getActivity() is used without
        // a null check to build and start the intent.
        Intent i = new Intent(this.host.getActivity(), WebViewActivity.class);
        i.setData(Uri.parse("http://www.storefront.example/terms/mob"));
        // The same "title" extra key is used by PrivacyPolicyListener when it opens
        // WebViewActivity.
        i.putExtra("title", "FAQ");
        this.host.getActivity().startActivity(i);
    }
}
