package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RefreshClickListener implements View.OnClickListener {

  final CartFragment owner;

  RefreshClickListener(CartFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    // A registered patch runs in place of the body, and the return skips removing the coupon.
    Patch patch = EvdezoCrashReporter.getPatch(RefreshClickListener.class, "onClick", View.class);
    if(patch != null){
      Object[] parameters = new Object[1];
      parameters[0] = v;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    // Every tap calls removeCoupon again, and repeated taps are not combined here.
    owner.removeCoupon();
  }
}
