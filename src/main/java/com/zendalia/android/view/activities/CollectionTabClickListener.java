/*
 * Handles a click on the home tab. If the pager is already on page 0, it only tells the pager
 * adapter that the home tab was reselected. Otherwise it tracks the collection screen, marks the
 * home icon selected, resets the other tab icons, moves to page 0 and swaps the title for the
 * logo. A patch found for this class's onClick with a View parameter is applied in place of the
 * body, with this listener and the clicked view as target and arguments.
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
class CollectionTabClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    CollectionTabClickListener(HomeActivity homeActivity){
        this.homeActivity=homeActivity;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(CollectionTabClickListener.class, "onClick", View.class);
        if(patch != null){
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        // A repeat tap on page 0 sends only onHomeTabReselected and leaves icons, title and
        // tracking untouched. From any other page, for example current item 2 after the account
        // tab, the full switch below runs.
        if(homeActivity.getPager(homeActivity).getCurrentItem()==0){
            homeActivity.getPagerAdapter(homeActivity).onHomeTabReselected();
        }
        else {
            EventTracker.trackScreen(homeActivity.getActivity(homeActivity),"Collection Screen");
            homeActivity.getHomeTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_home_selected));
            homeActivity.getWishlistTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_favorite_home));
            // The badge appears only when isBadgeShown returns true, matching the other tab
            // switches.
            if(homeActivity.isBadgeShown(homeActivity)) {
                homeActivity.getAccountTab(homeActivity).setImageDrawable(UiUtils.createBadgeDrawable(homeActivity.getActivity(homeActivity), HomeActivity.cartCount, R.drawable.ic_person));
            }
            else{
                homeActivity.getAccountTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_person));

            }
            homeActivity.getMoreTab(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.getActivity(homeActivity), R.drawable.ic_more_home));
            homeActivity.selectTab(homeActivity, homeActivity.getHomeTab(homeActivity));
            homeActivity.getPager(homeActivity).selectPage(0,true);
            homeActivity.getTitleView(homeActivity).setVisibility(View.GONE);
            homeActivity.getLogoView(homeActivity).setVisibility(View.VISIBLE);
        }
    }
}
