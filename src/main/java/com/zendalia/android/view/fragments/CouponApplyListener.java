/*
 * Handles the apply button of an ApplyCouponDialogFragment. A non-empty coupon is passed to the
 * dialog's coupon listener and the dialog closes, while empty input leaves the dialog open with an
 * error on the coupon field.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.EditText;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class CouponApplyListener implements View.OnClickListener {

    final EditText couponField;
    final ApplyCouponDialogFragment dialogFragment;

    CouponApplyListener(ApplyCouponDialogFragment fragment, EditText field) {
        this.dialogFragment = fragment;
        this.couponField = field;
    }

    @Override
    public void onClick(View view) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(CouponApplyListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        String coupon = dialogFragment.getCouponInput().getText();
        // Only the length is checked, so input made of spaces counts as a coupon; the dialog is
        // dismissed even when no listener is set, which drops the code.
        if (coupon.length() > 0) {
            if (dialogFragment.getCouponListener() != null) {
                dialogFragment.getCouponListener().onResult(coupon);
            }
            dialogFragment.getDialog().dismiss();
        } else {
            couponField.setError("Enter your coupon code here");

        }
    }
}
