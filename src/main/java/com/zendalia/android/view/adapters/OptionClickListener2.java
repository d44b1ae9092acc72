/*
 * Click handler for one row of CancelReturnOrderAdapter that makes the exchange reasons act as a
 * single-choice group. A click on the selected row clears it; a click on any other row clears
 * every selected row and selects this one. The selection lives in the selected flags of the
 * adapter's ExchangeReason objects, and the clicked row's RadioButton is updated directly. Each
 * change is reported to the adapter's listener, and adapter.refresh() runs after both branches
 * unless a patch takes over.
 */
package com.zendalia.android.view.adapters;

import android.view.View;
import android.widget.RadioButton;

import com.zendalia.android.model.ExchangeReason;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class OptionClickListener2 implements View.OnClickListener {
    final CancelReturnOrderAdapter adapter;
    final int position;
    final OptionViewHolder2 holder;

    OptionClickListener2(CancelReturnOrderAdapter adapter, int position, OptionViewHolder2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // a hotfix patch delivered by Evdezo replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(OptionClickListener2.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{view})
                    .toPatchJoinPoint());
            return;
        }
        // Tapping the reason that is already selected turns it off and reports onComplete once.
        if (adapter.getExchangeReasons().get(position).isSelected()) {
            adapter.getExchangeReasons().get(position).setSelected(false);
            ((RadioButton) holder.radioButton).setChecked(false);
            if (adapter.getListener() != null) {
                adapter.getListener().onComplete();
            }
        } else {
            // onComplete fires once for each reason that was selected; when nothing was selected
            // it does not fire in this branch.
            for (ExchangeReason item : adapter.getExchangeReasons()) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    if (adapter.getListener() != null) {
                        adapter.getListener().onComplete();
                    }
                }
            }
            // position must be a valid index into getExchangeReasons(), or get throws.
            adapter.getExchangeReasons().get(position).setSelected(true);
            ((RadioButton) holder.radioButton).setChecked(true);
            if (adapter.getListener() != null) {
                // After the clicked reason is marked selected, its id and name are sent out
                // through onError.
                adapter.getListener().onError(adapter.getExchangeReasons().get(position).getId(),adapter.getExchangeReasons().get(position).getName());
            }
        }
        // refresh runs after either branch; the other rows' radio buttons are not changed here,
        // only their selected flags.
        adapter.refresh();
    }
}
