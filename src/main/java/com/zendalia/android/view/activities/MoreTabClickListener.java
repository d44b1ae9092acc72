/*
 * Switches the home screen to page 3 on a tab click. It tracks the "More Screen" view and gives
 * the more icon its selected drawable, while home and wishlist get plain ones and the person icon
 * gets a badge or not. It then selects that tab, shows the "More" title and hides the logo. A
 * patch found for onClick with a View parameter is applied with this listener and the view, and
 * the body is then skipped.
 */
package com.zendalia.android.view.activities;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Click handler for the More tab, which is pager page 3. It has no reselect check and, unlike
 * Wishlist and Account, sends no callback to the pager adapter.
 */
@EvdezoInclude
class MoreTabClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    MoreTabClickListener(HomeActivity homeActivity){
        this.homeActivity=homeActivity;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(MoreTabClickListener.class, "onClick", View.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        // Tracking runs before any view changes, so a repeat click on this tab records the screen
        // again.
        EventTracker.trackScreen(homeActivity.getActivity(homeActivity),"More Screen");
        homeActivity.getHomeTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_home));
        homeActivity.getWishlistTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_favorite_home));
        // The badge appears only when isBadgeShown returns true; otherwise the plain person icon is
        // shown.
        if(homeActivity.isBadgeShown(homeActivity)) {
            homeActivity.getAccountTab(homeActivity).setImageDrawable(UiUtils.createBadgeDrawable(homeActivity.getActivity(homeActivity), HomeActivity.cartCount, R.drawable.ic_person));
        }
        else{
            homeActivity.getAccountTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_person));
        }
        homeActivity.getMoreTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_more_home_selected));
        // The same view that was just given the selected drawable is passed to selectTab, so the
        // highlight and the selection stay on one tab.
        homeActivity.selectTab(homeActivity, homeActivity.getMoreTab(homeActivity));
        // Page 3 is the last of the four pages, 0 to 3, that these tab handlers select.
        homeActivity.getPager(homeActivity).selectPage(3,true);
        homeActivity.getTitleView(homeActivity).setVisibility(View.VISIBLE);
        homeActivity.getTitleView(homeActivity).setText("More");
        homeActivity.getLogoView(homeActivity).setVisibility(View.GONE);
    }
}
