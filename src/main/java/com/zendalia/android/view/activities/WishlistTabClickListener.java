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
 * Click handler for the Wishlist tab, which is pager page 1.
 */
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
        // Tapping while page 1 is current does nothing, so the screen event is tracked once per
        // switch to this tab.
        if(homeActivity.access$3400(homeActivity).getCurrentItem()!=1){
            EventTracker.trackScreen(homeActivity.access$1800(homeActivity),"Wish list Screen");
            homeActivity.access$2800(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_home));
            homeActivity.access$3000(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_favorite_home_selected));
            if(homeActivity.access$3100(homeActivity)) {
                homeActivity.access$3200(homeActivity).setImageDrawable(UiUtils.createBadgeDrawable(homeActivity.access$1800(homeActivity), HomeActivity.cartCount, R.drawable.ic_person));
            }
            else{
                homeActivity.access$3200(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_person));
            }
            homeActivity.access$3300(homeActivity).setImageDrawable(ContextCompat.getDrawable(homeActivity.access$1800(homeActivity), R.drawable.ic_more_home));
            // The wishlist icon is passed to access$2000 as the selected one.
            homeActivity.access$2000(homeActivity, homeActivity.access$3000(homeActivity));
            homeActivity.access$3400(homeActivity).selectPage(1,true);
            homeActivity.access$3500(homeActivity).setVisibility(View.VISIBLE);
            // The text is set on every switch because the other tabs write different text into the
            // same view.
            homeActivity.access$3500(homeActivity).setText("Wishlist");
            homeActivity.access$3600(homeActivity).setVisibility(View.GONE);
            // The listener is notified last, after page 1 is selected and the views are updated.
            homeActivity.access$3700(homeActivity).onWishlistTabSelected();
        }
    }
}
