/*
 * Bridges count changes from the collections page to the home pager. The new value goes to the
 * selection callback's onDeselected and, when the account page exists, to that page's notification
 * count.
 */
package com.zendalia.android.view.adapters;

import com.zendalia.android.view.fragments.CountListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class HomePagerPageListener implements CountListener {
    final HomePagerAdapter adapter;

    HomePagerPageListener(HomePagerAdapter homePagerAdapter) {
        adapter = homePagerAdapter;
    }

    @Override
    public void onCountChanged(int position) {
        Patch patch = EvdezoCrashReporter.getPatch(HomePagerPageListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(position)})
                    .toPatchJoinPoint());
        } else if (HomePagerAdapter.getCallback(adapter) != null) {
            // This runs only when the callback is non-null, so without a callback the account page
            // is not updated either. For example, onCountChanged(4) yields onDeselected(4) and
            // then setNotifCount(4).
            HomePagerAdapter.getCallback(adapter).onDeselected(position);
            if (HomePagerAdapter.getThirdFragment(adapter) != null)
                HomePagerAdapter.getThirdFragment(adapter).setNotifCount(position);
        }
    }
}
