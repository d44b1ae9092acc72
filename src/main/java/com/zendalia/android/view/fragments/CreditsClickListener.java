/*
 * On a tap, recalculates the CartFragment's cart and prepares a dialog offering credits. The
 * amount is the smaller of AppConfig2.getTimeout() and the cart's order value.
 * CreditsDialogListener applies that amount when the user confirms.
 */
package com.zendalia.android.view.fragments;

import android.view.View;

import com.zendalia.android.model.AppConfig2;
import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CreditsClickListener implements View.OnClickListener {

  final CartFragment owner;

  CreditsClickListener(CartFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    Patch patch = EvdezoCrashReporter.getPatch(CreditsClickListener.class, "onClick", View.class);
    if(patch != null){
      Object[] parameters = new Object[1];
      parameters[0] = v;
      patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
      return;
    }
    owner.cart.recalculate();
    // Read once per tap. This value and orderValue are copied into the dialog listener, so later
    // cart changes do not alter the amount applied.
    int priority = AppConfig2.getTimeout();
    int orderValue = owner.cart.getOrderValue();
    MessageDialogFragment mdFragment = MessageDialogFragment.getInstance();

    mdFragment.setTitle("Brightcart Credits");
    // Example: priority 200 and order value 150 offer 150; with priority 80 and the same order, 80
    // is offered.
    mdFragment.setContent("You could avail " + UiUtils.getCurrencySymbol(owner.getContext()) + "" + ((priority < orderValue) ? priority : orderValue) + " for this order");
    mdFragment.setDoneText("APPLY");
    mdFragment.setListener(new CreditsDialogListener(CreditsClickListener.this, priority, orderValue));
    owner.cart.recalculate();
    // The dialog is set up on every tap but shown only when AppConfig2.getVolume() returns 0.
    if (AppConfig2.getVolume() == 0) {
      MessageDialogFragment.show(owner.getActivity());
    }
  }
}
