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
 * Click handler for the Collection tab, which is pager page 0.
 */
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
        // Tapping while page 0 is already current only calls onHomeTabReselected. Icons, tracking
        // and visibility stay as they are.
        if(homeActivity.access$3400(homeActivity).getCurrentItem()==0){
            homeActivity.access$3700(homeActivity).onHomeTabReselected();
        }
        else {
            // These steps match HomeTabListener.a(0), so a change to one should be made in both.
            EventTracker.trackScreen(homeActivity.access$1800(homeActivity),"Collection Screen");
            homeActivity.access$2800(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_home_selected));
            homeActivity.access$3000(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_favorite_home));
            // The badge appears only when access$3100 returns true, matching the other tab
            // switches.
            if(homeActivity.access$3100(homeActivity)) {
                homeActivity.access$3200(homeActivity).setImageDrawable(UiUtils.createBadgeDrawable(homeActivity.access$1800(homeActivity), HomeActivity.cartCount, R.drawable.ic_person));
            }
            else{
                homeActivity.access$3200(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_person));

            }
            homeActivity.access$3300(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_more_home));
            homeActivity.access$2000(homeActivity, homeActivity.access$2800(homeActivity));
            // The page is selected after the icons and before the visibility changes, in the same
            // order as the other tabs.
            homeActivity.access$3400(homeActivity).selectPage(0,true);
            homeActivity.access$3500(homeActivity).setVisibility(View.GONE);
            homeActivity.access$3600(homeActivity).setVisibility(View.VISIBLE);
        }
    }
}
