/*
 * Reacts to pager selection callbacks from the home screen. onSelected restyles the tabs for page
 * 0, and onDeselected stores a new count in HomeActivity.cartCount and redraws the account badge
 * with it. Both methods first look up a patch under this class, using the names "a" and "b" with
 * an int parameter. When a patch is present, it is applied with the position or count and the
 * method returns without running its body. Because cartCount is static, the count written here is
 * the value the tab click handlers read later when they build a badged person icon.
 */
package com.zendalia.android.view.activities;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.SelectionListener;
import com.zendalia.android.utility.AppLogger;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class HomeTabListener implements SelectionListener {

    final HomeActivity homeActivity;

    HomeTabListener(HomeActivity homeActivity){
        this.homeActivity=homeActivity;
    }

    @Override
    public void onSelected(int position) {
        // The lookup key is the name "a" with one int parameter rather than onSelected;
        // onDeselected uses "b", so the two keys stay distinct.
        Patch patch = EvdezoCrashReporter.getPatch(HomeTabListener.class, "a", int.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{position}).toPatchJoinPoint());
            return;
        }
        // Only position 0 has a case, so any other position passes through the switch and leaves
        // icons, title and pager unchanged.
        switch (position){
            case 0:
                EventTracker.trackScreen(homeActivity.getActivity(homeActivity),"Collection Screen");
                homeActivity.getHomeTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_home_selected));
                homeActivity.getWishlistTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_favorite_home));
                // The person icon gets the cartCount badge only when isBadgeShown returns true;
                // otherwise the plain icon is shown.
                if(homeActivity.isBadgeShown(homeActivity)) {
                    homeActivity.getAccountTab(homeActivity).setImageDrawable(UiUtils.createBadgeDrawable(homeActivity.getActivity(homeActivity), HomeActivity.cartCount, R.drawable.ic_person));
                }
                else{
                    homeActivity.getAccountTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_person));
                }
                homeActivity.getMoreTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_more_home));
                // Each tab passes its own selected icon to selectTab; here that is the home
                // icon.
                homeActivity.selectTab(homeActivity, homeActivity.getHomeTab(homeActivity));
                homeActivity.getPager(homeActivity).selectPage(0,true);
                // On page 0 the getTitleView text view is hidden and getLogoView shown, the reverse
                // of every other tab.
                homeActivity.getTitleView(homeActivity).setVisibility(View.GONE);
                homeActivity.getLogoView(homeActivity).setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public void onDeselected(int count) {
        Patch patch = EvdezoCrashReporter.getPatch(HomeTabListener.class, "b", int.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{count}).toPatchJoinPoint());
            return;
        }
        // Logs the incoming count before it overwrites cartCount; for count 3 this prints
        // "Notification acc.3".
        AppLogger.debug("Notification acc."+count);
        // Written to the static field so the tab click handlers and AccountTabClickListener read
        // this same value later.
        HomeActivity.cartCount = count;
        // This redraws the badge without checking isBadgeShown, unlike the tab switches, which
        // check it.
        homeActivity.getAccountTab(homeActivity).setImageDrawable(UiUtils.createBadgeDrawable(homeActivity.getActivity(homeActivity),HomeActivity.cartCount,R.drawable.ic_person));
    }
}
