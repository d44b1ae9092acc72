/*
 * Updates the product detail screen after an item is added to the cart, then opens MainActivity.
 * AddToCartListener posts it to the UI thread, and it reads the cart that listener stored on the
 * fragment. The activity is checked again here because the fragment may detach between posting and
 * running. A registered Evdezo patch replaces the whole body.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class AddToCartSuccessRunnable implements Runnable {
    final AddToCartListener parent;

    AddToCartSuccessRunnable(AddToCartListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Patch patch = EvdezoCrashReporter.getPatch(AddToCartSuccessRunnable.class, "run", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (this.parent.parent.getActivity() != null) {
            ((TextView) ProductDetailFragment.getRootView(this.parent.parent).findViewById(R.id.tvAddtoCart)).setText("GO TO CART");
            // Both the text and the tag of the tvAddtoCart view change; the root view is looked up
            // again for each change.
            ProductDetailFragment.getRootView(this.parent.parent).findViewById(R.id.tvAddtoCart).setTag(Boolean.valueOf(false));
            // The count view gets the number of items in the cart that AddToCartListener stored,
            // e.g. a cart of three items passes 3.
            this.parent.parent.updateCountView(ProductDetailFragment.getCart(this.parent.parent).getItems().size(), ProductDetailFragment.getCountView(this.parent.parent));
            // The progress dialog is dismissed before MainActivity is started.
            ProgressDialogFragment.getInstance().dismiss();
            Intent intent = new Intent(this.parent.parent.getActivity(), MainActivity.class);
            // MainActivity reads its screen from the flags: 3 opens the cart.
            intent.addFlags(3);
            this.parent.parent.getActivity().startActivity(intent);
        }
    }
}
