/*
 * On a tap, collapses the CartFragment's coupon section into its message view when the fragment
 * reports itself expanded.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ToggleViewClickListener implements View.OnClickListener {

  final CartFragment owner;

  ToggleViewClickListener(CartFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    Patch patch = EvdezoCrashReporter.getPatch(ToggleViewClickListener.class, "onClick", View.class);
    if(patch != null){
      Object[] parameters = new Object[1];
      parameters[0] = v;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    // When the fragment is not expanded the tap does nothing; this listener only ever collapses.
    if (owner.isExpanded()) {
      owner.couponLayout.setVisibility(View.GONE);
      owner.messageLayout.setVisibility(View.VISIBLE);
      // Called only on the collapse path, after both visibility changes.
      owner.refreshToggleView();
    }
  }
}
