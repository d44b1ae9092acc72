/*
 * Runnable that switches the notifications fragment to its error state: it shows the message block
 * with a compass image, the text "Something went wrong!" and a Retry action, and hides the list.
 * Before doing so, run asks the crash-reporting SDK for a patch and runs that patch instead of its
 * own body when one is returned.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ErrorViewUpdater implements Runnable {
    final NotificationsFragment fragment;

    ErrorViewUpdater(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The lookup key is this class, the method name and a null parameter list for the
        // no-argument signature; a non-null patch gets this object and an empty argument array and
        // replaces the whole body.
        Patch patch = EvdezoCrashReporter.getPatch(ErrorViewUpdater.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{  }).toPatchJoinPoint());
        }
        else {      
        // Once the fragment is detached, getActivity() is null and getContext() would be too, so
        // all view and Glide work is skipped rather than run against missing views.
        if (fragment.getActivity() != null) {
            NotificationsFragment.setLoadPending(fragment, true);
            NotificationsFragment.getMessageLayout(fragment).setVisibility(View.VISIBLE);
            NotificationsFragment.getEmptyImage(fragment).setVisibility(View.VISIBLE);
            NotificationsFragment.getMessageText(fragment).setVisibility(View.VISIBLE);
            // The drawable id is boxed so Glide treats it as a resource id and draws it into the
            // image view made visible above.
            Glide.with(fragment.getContext()).load(Integer.valueOf(R.drawable.compass)).into(NotificationsFragment.getEmptyImage(fragment));
            NotificationsFragment.getMessageText(fragment).setText("Something went wrong!");
            NotificationsFragment.getActionText(fragment).setText("Retry");
            NotificationsFragment.getRetryButton(fragment).setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the list takes no layout space while the error block
            // is on screen.
            NotificationsFragment.getRecyclerView(fragment).setVisibility(View.GONE);
        }
    }
}
}
