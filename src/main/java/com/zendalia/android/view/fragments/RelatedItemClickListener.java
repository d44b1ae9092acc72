/*
 * Opens the chosen related product of the current product in a new ProductDetailFragment that
 * replaces the current one, with shared-element and fade transitions on newer devices. The body
 * runs only when EvdezoCrashReporter returns no Patch for the name a with an int parameter. The
 * flow mirrors ItemClickListener except that entries come from getRelatedItems().
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.transition.TransitionInflater;

import com.zendalia.android.R;
import com.zendalia.android.model.Product;
import com.zendalia.android.view.adapters.ProductSelectListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class RelatedItemClickListener implements ProductSelectListener {
    final ProductDetailFragment fragment;

    RelatedItemClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        Patch RelatedItemClickListeneronItemSelectedIntIVPatch = EvdezoCrashReporter.getPatch(RelatedItemClickListener.class, "a", int.class);
        if (RelatedItemClickListeneronItemSelectedIntIVPatch != null) {
            RelatedItemClickListeneronItemSelectedIntIVPatch.apply(new PatchJoinPointBuilder().setClassOfMethod(RelatedItemClickListeneronItemSelectedIntIVPatch.getClassForPatch()).setMethod(RelatedItemClickListeneronItemSelectedIntIVPatch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {new Integer(position)}).toPatchJoinPoint());
        } else {
            // Only name, slug and image URL are copied from the related entry at position; the
            // other Product fields keep whatever the constructor gives them.
            Product product = new Product();
            product.setName(fragment.product.getRelatedItems().get(position).getName());
            product.setSlug(fragment.product.getRelatedItems().get(position).getSlug());
            product.setImageUrl(fragment.product.getRelatedItems().get(position).getImageUrl());
            ProductDetailFragment detailFragment = new ProductDetailFragment();
            detailFragment.setProduct(product, false);
            // The cast needs the host activity to be an AppCompatActivity; the back stack entry
            // means a back press returns to the current product.
            FragmentTransaction transaction = ((AppCompatActivity) fragment.getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment).addToBackStack(
                    "transaction");
            // Shared-element and fragment transitions need API 21 or later.
            if (Build.VERSION.SDK_INT >= 21) {
                // Enter and return use two separately inflated change_image_transform transitions,
                // while the exit uses the platform fade.
                Transition itemTransform = TransitionInflater.from(fragment.getContext()).inflateTransition(R.transition.change_image_transform);
                detailFragment.setSharedElementReturnTransition(itemTransform);
                Transition fadeTransform = TransitionInflater.from(fragment.getContext()).inflateTransition(android.R.transition.fade);
                detailFragment.setExitTransition(fadeTransform);
                Transition exitTransform = TransitionInflater.from(fragment.getContext()).inflateTransition(R.transition.change_image_transform);
                detailFragment.setSharedElementEnterTransition(exitTransform);
            }
            // Commit comes last so the transitions set above are in place.
            transaction.commit();
        }
    }
}
