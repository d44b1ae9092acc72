/*
 * On a tap, replaces the layout params of the view passed to the constructor with new LinearLayout
 * params; the tapped view v itself is not used.
 */
package com.zendalia.android.view.fragments;

import android.view.View;
import android.widget.LinearLayout;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProductInfoClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;
    final View target;

    ProductInfoClickListener(ProductDetailFragment fragment, View view) {
        this.fragment = fragment;
        this.target = view;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductInfoClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
            return;
        }
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the view spans its parent's width and
        // takes its content's height. Any margins or weight on the old params are lost, because a
        // fresh object replaces them.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        this.target.setLayoutParams(lp);
    }
}
