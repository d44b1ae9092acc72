package com.zendalia.android.view.activities;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * Click handler for the Account tab, which is pager page 2. It has no reselect check, so every tap
 * repeats all steps and tracking.
 */
@EvdezoInclude
class AccountTabClickListener implements View.OnClickListener {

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
        EventTracker.trackScreen(homeActivity.access$1800(homeActivity),"My Account Screen");
        homeActivity.access$2800(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_home));
        homeActivity.access$3000(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_favorite_home));
        // The selected person icon is always drawn without a badge, whatever access$3100 returns.
        homeActivity.access$3200(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_person_home_selected));
        homeActivity.access$3300(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_more_home));
        homeActivity.access$2000(homeActivity, homeActivity.access$3200(homeActivity));
        homeActivity.access$3400(homeActivity).selectPage(2,true);
        homeActivity.access$3500(homeActivity).setVisibility(View.VISIBLE);
        homeActivity.access$3500(homeActivity).setText("My Account");
        homeActivity.access$3600(homeActivity).setVisibility(View.GONE);
        // cartCount is handed to the account tab here, since the selected icon shows no badge.
        homeActivity.access$3700(homeActivity).onAccountTabSelected(HomeActivity.cartCount);
        // This runs last, after the page switch and the onAccountTabSelected call.
        homeActivity.access$2300(homeActivity,false);
    }
}
