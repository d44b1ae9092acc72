/*
 * Opens the coupon entry dialog over the CartFragment's activity. The code the user enters is
 * routed back to the fragment through CouponCodeCallback.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Fade;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CouponApplyClickListener implements View.OnClickListener {

  final CartFragment owner;

  CouponApplyClickListener(CartFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    Patch patch = EvdezoCrashReporter.getPatch(CouponApplyClickListener.class, "onClick", View.class);
    if(patch != null){
      Object[] parameters = new Object[1];
      parameters[0] = v;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    ApplyCouponDialogFragment newFragment = new ApplyCouponDialogFragment();

    // Show the dialog.
    FragmentManager fragmentManager = ((AppCompatActivity)owner.getActivity()).getSupportFragmentManager();
    // The Transition classes exist from API level 21, so on older devices the dialog appears
    // without fades.
    if (Build.VERSION.SDK_INT >= 21) {
      newFragment.setEnterTransition(new Fade(Fade.IN));
      newFragment.setExitTransition(new Fade(Fade.OUT));
    }

    // The dialog is kept across configuration changes and added under the tag "couponapply".
    newFragment.setRetainInstance(true);
    newFragment.show(fragmentManager, "couponapply");

    // The listener is attached after show. It reaches the fragment through this listener's owner
    // field.
    newFragment.setCouponListener(new CouponCodeCallback(CouponApplyClickListener.this));
  }
}
