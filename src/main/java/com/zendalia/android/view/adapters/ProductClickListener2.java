/*
 * Forwards a tap on a product grid row to the adapter's ViewListener, passing the position
 * captured at bind time and the row's product image view.
 */
package com.zendalia.android.view.adapters;

import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProductClickListener2 implements View.OnClickListener {
    final ProductListAdapter adapter;
    final FavoriteViewHolder holder;
    final int position;

    ProductClickListener2(ProductListAdapter this$0, int position, FavoriteViewHolder holder) {
        super();
        this.adapter = this$0;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A registered replacement patch takes the click instead of the forwarding below.
        Patch patch = EvdezoCrashReporter.getPatch(ProductClickListener2.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view}).toPatchJoinPoint());
        } else if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onViewClicked(this.position, this.holder.productImage);
        }
    }
}
