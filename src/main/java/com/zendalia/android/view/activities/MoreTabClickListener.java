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
 * Wishlist and Account, sends no access$3700 callback.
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
        EventTracker.trackScreen(homeActivity.access$1800(homeActivity),"More Screen");
        homeActivity.access$2800(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_home));
        homeActivity.access$3000(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_favorite_home));
        // The badge appears only when access$3100 returns true; otherwise the plain person icon is
        // shown.
        if(homeActivity.access$3100(homeActivity)) {
            homeActivity.access$3200(homeActivity).setImageDrawable(UiUtils.createBadgeDrawable(homeActivity.access$1800(homeActivity), HomeActivity.cartCount, R.drawable.ic_person));
        }
        else{
            homeActivity.access$3200(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_person));
        }
        // Only the More icon gets its selected drawable; the other three are reset to unselected.
        homeActivity.access$3300(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_more_home_selected));
        homeActivity.access$2000(homeActivity, homeActivity.access$3300(homeActivity));
        homeActivity.access$3400(homeActivity).selectPage(3,true);
        homeActivity.access$3500(homeActivity).setVisibility(View.VISIBLE);
        // The text is rewritten because the Wishlist and Account tabs put their own text in this
        // view.
        homeActivity.access$3500(homeActivity).setText("More");
        homeActivity.access$3600(homeActivity).setVisibility(View.GONE);
    }
}
