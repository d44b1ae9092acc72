/*
 * Relays the wishlist page's empty-state action to the home pager's selection callback by asking
 * it to select page 0. An Evdezo patch registered for this method runs in its place when one is
 * returned.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.view.fragments.EmptyActionCallback;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class HomeFragmentListener implements EmptyActionCallback {
    final HomePagerAdapter adapter;

    HomeFragmentListener(HomePagerAdapter homePagerAdapter) {
        adapter = homePagerAdapter;
    }

    @Override
    public void onEmptyAction() {
        // The lookup key is this class, the name "a" and no parameter types. A null result means
        // the built-in body below runs, and with a null callback that body does nothing.
        Patch patch = EvdezoCrashReporter.getPatch(HomeFragmentListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (HomePagerAdapter.getCallback(adapter) != null)
            HomePagerAdapter.getCallback(adapter).onSelected(0);
    }
}
