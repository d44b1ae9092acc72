/*
 * Handles the add-to-cart button on the product detail screen. onClick first asks
 * EvdezoCrashReporter for a patch, and its own logic runs only when none is registered. If the
 * button's tag is true, it checks that a size and then a color are chosen. When one is missing, it
 * scrolls toward that picker and schedules a shared tooltip to show at 500 ms and hide at 1500 ms.
 * With both chosen, it logs an added-to-cart event, shows the progress dialog and calls
 * fragment.addToCart(); a false tag opens MainActivity instead.
 */
package com.zendalia.android.view.fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.zendalia.android.R;
import com.zendalia.android.view.activities.MainActivity;
import com.zendalia.android.view.custom.TextTooltip;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class AddToCartClickListener implements View.OnClickListener {

    /**
     * Product detail screen whose views and selection state every branch reads through
     * ProductDetailFragment's static accessors.
     */
    final ProductDetailFragment fragment;

    AddToCartClickListener(ProductDetailFragment productDetailFragment) {
        this.fragment = productDetailFragment;
    }

    @Override
    public void onClick(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(AddToCartClickListener.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{v}).toPatchJoinPoint());
        } else {
            // An out-of-stock product ignores the tap before the button tag is even read.
            if (ProductDetailFragment.isOutOfStock(fragment))
                return;
            // The tag is cast to Boolean and unboxed, so the view must carry a Boolean tag; a null
            // tag throws NullPointerException here.
            if ((Boolean) ProductDetailFragment.getRootView(fragment).findViewById(R.id.tvAddtoCart).getTag()) {
                if (ProductDetailFragment.getSelectedSize(fragment) == null) {
                    View view = ProductDetailFragment.getRootView(fragment).findViewById(R.id.pdpSize);
                    // Scrolls only halfway to the picker: view.getY() is halved and truncated, so
                    // a picker at y=801 scrolls to 400.
                    ObjectAnimator anim = ObjectAnimator.ofInt(ProductDetailFragment.getScrollView(fragment), "scrollY", (int) view.getY() / 2);
                    anim.setDuration(500).start();
                    final TextTooltip popup = new TextTooltip();
                    // Both runnables get the same TextTooltip, so the hide at 1500 ms dismisses
                    // the tooltip shown at 500 ms, after the 500 ms scroll, leaving it visible for
                    // about one second.
                    new Handler().postDelayed(new ShowSizeErrorRunnable(this,popup), 500);
                    new Handler().postDelayed(new HideSizePopupRunnable(this,popup), 1500);
                    return;
                }

                // Size is checked first, so when both are missing only the size prompt appears.
                if (ProductDetailFragment.getSelectedColor(fragment) == null) {
                    View view = ProductDetailFragment.getRootView(fragment).findViewById(R.id.pdpColor);
                    ObjectAnimator anim = ObjectAnimator.ofInt(ProductDetailFragment.getScrollView(fragment), "scrollY", (int) view.getY() / 2);
                    anim.setDuration(500).start();
                    final TextTooltip popup = new TextTooltip();

                    new Handler().postDelayed(new ShowColorErrorRunnable(this,popup), 500);
                    new Handler().postDelayed(new HideColorPopupRunnable(this,popup), 1500);
                    return;
                }

                AppEventsLogger logger = AppEventsLogger.newLogger(fragment.getContext());
                Bundle params = new Bundle();
                // Any country other than "IN" reports USD; getCountry must not return null because
                // equals is called on it.
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, ProductDetailFragment.getCountry(fragment).equals("IN") ? "INR" : "USD");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "" + ProductDetailFragment.getProduct(fragment).getId());
                // A price string that is not numeric throws NumberFormatException here, before the
                // event, the dialog or addToCart.
                double price = Double.parseDouble(ProductDetailFragment.getProduct(fragment).getPrice());
                logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, params);
                ProgressDialogFragment.getInstance();
                // The progress dialog is shown before addToCart starts, and the runnables in this
                // package dismiss it through ProgressDialogFragment.getInstance().
                ProgressDialogFragment.show(fragment.getActivity());
                fragment.addToCart();
            } else {
                Intent goToCart = new Intent(fragment.getActivity(), MainActivity.class);
                goToCart.addFlags(3);
                fragment.getActivity().startActivity(goToCart);
            }

        }
    }
}
