/*
 * Handles a click on the account tab of HomeActivity. It redraws all four tab icons so only the
 * person icon looks selected, moves the pager to page 2, and shows the "My Account" title in place
 * of the logo. Before that, onClick asks EvdezoCrashReporter for a patch keyed by this class,
 * "onClick" and View. If one is found, it is applied with this listener and the clicked view, and
 * the body is skipped. There is no check for the page already being shown, so a repeat click
 * repeats every step.
 */
package com.zendalia.android.view.activities;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class AccountTabClickListener implements View.OnClickListener {

    /**
     * Host activity; every accessor call here passes this same activity back in as its first
     * argument.
     */
    final HomeActivity homeActivity;

    AccountTabClickListener(HomeActivity homeActivity){
        this.homeActivity=homeActivity;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(AccountTabClickListener.class, "onClick", View.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        EventTracker.trackScreen(homeActivity.getActivity(homeActivity),"My Account Screen");
        homeActivity.getHomeTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_home));
        homeActivity.getWishlistTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_favorite_home));
        // The selected person icon is always drawn without a badge, whatever isBadgeShown returns.
        homeActivity.getAccountTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_person_home_selected));
        homeActivity.getMoreTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_more_home));
        homeActivity.selectTab(homeActivity, homeActivity.getAccountTab(homeActivity));
        // Page indexes follow the order used by these tab handlers: 0 home, 1 wishlist, 2 account,
        // 3 more.
        homeActivity.getPager(homeActivity).selectPage(2,true);
        homeActivity.getTitleView(homeActivity).setVisibility(View.VISIBLE);
        homeActivity.getTitleView(homeActivity).setText("My Account");
        homeActivity.getLogoView(homeActivity).setVisibility(View.GONE);
        // The adapter gets the value of the static cartCount as it stands at click time.
        homeActivity.getPagerAdapter(homeActivity).onAccountTabSelected(HomeActivity.cartCount);
        // The flag is cleared through setBadgeShown after the unbadged person icon has been drawn
        // above.
        homeActivity.setBadgeShown(homeActivity,false);
    }
}
