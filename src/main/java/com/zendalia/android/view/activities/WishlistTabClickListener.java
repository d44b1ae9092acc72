/*
 * Switches the home screen to the wishlist page on a tab click, unless the pager already shows
 * page 1, in which case nothing happens. The switch tracks the wish list screen, gives the
 * wishlist icon its selected drawable, and resets the home and more icons. It draws the person
 * icon with or without the cartCount badge, moves to page 1, and shows the "Wishlist" title
 * instead of the logo. Finally it calls the adapter's onWishlistTabSelected. A patch found for
 * onClick with a View parameter replaces the body.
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

@EvdezoInclude
class WishlistTabClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    WishlistTabClickListener(HomeActivity homeActivity){
        this.homeActivity=homeActivity;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(WishlistTabClickListener.class, "onClick", View.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        // The guard makes a repeat tap on page 1 do nothing, so no tracking event or adapter
        // callback fires twice. For example, current item 0 passes the guard and 1 does not.
        if(homeActivity.getPager(homeActivity).getCurrentItem()!=1){
            EventTracker.trackScreen(homeActivity.getActivity(homeActivity),"Wish list Screen");
            homeActivity.getHomeTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_home));
            homeActivity.getWishlistTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_favorite_home_selected));
            // The choice of person drawable follows isBadgeShown; the badge shows
            // HomeActivity.cartCount.
            if(homeActivity.isBadgeShown(homeActivity)) {
                homeActivity.getAccountTab(homeActivity).setImageDrawable(UiUtils.createBadgeDrawable(homeActivity.getActivity(homeActivity), HomeActivity.cartCount, R.drawable.ic_person));
            }
            else{
                homeActivity.getAccountTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_person));
            }
            homeActivity.getMoreTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_more_home));
            // The wishlist icon is passed to selectTab as the selected one.
            homeActivity.selectTab(homeActivity, homeActivity.getWishlistTab(homeActivity));
            homeActivity.getPager(homeActivity).selectPage(1,true);
            homeActivity.getTitleView(homeActivity).setVisibility(View.VISIBLE);
            homeActivity.getTitleView(homeActivity).setText("Wishlist");
            homeActivity.getLogoView(homeActivity).setVisibility(View.GONE);
            // The adapter is told last, after the pager has been moved to page 1.
            homeActivity.getPagerAdapter(homeActivity).onWishlistTabSelected();
        }
    }
}
