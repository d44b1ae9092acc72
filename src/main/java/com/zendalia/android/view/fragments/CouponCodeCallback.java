/*
 * Receives the coupon code entered in the coupon dialog and forwards it unchanged to the
 * CartFragment. The fragment is reached through the click listener that opened the dialog.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CouponCodeCallback implements StringCallback {

  final CouponApplyClickListener parent;

  CouponCodeCallback(CouponApplyClickListener parent) {
    this.parent = parent;
  }

  @Override public void onResult(String couponCode) {
    Patch patch = EvdezoCrashReporter.getPatch(CouponCodeCallback.class, "a", String.class);
    if(patch != null){
      Object[] parameters = new Object[1];
      parameters[0] = couponCode;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    // The code is not checked here; a null or empty value goes straight to applyCoupon.
    parent.owner.applyCoupon(couponCode);
  }
}
