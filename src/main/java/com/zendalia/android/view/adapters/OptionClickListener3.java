/*
 * Makes the tapped payment option the only selected one in a CartSummaryAdapter. It clears the
 * selected flag on every option the adapter holds, sets it on the clicked option, and publishes
 * that option's name in PaymentOptionsFragment's static selectedPaymentMethod field. It then
 * redraws the list and passes the name to the adapter's selection listener, if one is set.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import com.zendalia.android.model.OrderItem2;
import com.zendalia.android.view.fragments.PaymentOptionsFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.Iterator;

@EvdezoInclude
class OptionClickListener3 implements View.OnClickListener {
    final OrderItem2 option;
    final CartSummaryAdapter parent;

    OptionClickListener3(CartSummaryAdapter this$0, OrderItem2 option) {
        super();
        this.parent = this$0;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        // A registered replacement patch handles the click instead, and the selection is left
        // untouched.
        Patch patch = EvdezoCrashReporter.getPatch(OptionClickListener3.class, "onClick", new Class[]{View.class});
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view}).toPatchJoinPoint());
            return;
        } else {
            Iterator iterator = CartSummaryAdapter.getPaymentOptions(this.parent).iterator();

            // Only the clicked option stays selected
            while(iterator.hasNext()) {
                OrderItem2 item = (OrderItem2)iterator.next();
                item.setSelected(false);
            }

            // This runs after the loop because the loop clears every listed option and would
            // otherwise undo it.
            this.option.setSelected(true);
            PaymentOptionsFragment.selectedPaymentMethod = this.option.getName();
            // The redraw comes after the flags change so that every row's radio state shows the
            // new selection.
            this.parent.notifyDataSetChanged();
            // With no selection listener set, the call is skipped, but the static field and the
            // redraw still take effect.
            if(CartSummaryAdapter.getSelectionListener(this.parent) != null) {
                CartSummaryAdapter.getSelectionListener(this.parent).onStringValue(this.option.getName());
            }

        }
    }
}
