/*
 * Receives the result of an add-to-cart request and hands the UI work for the owning product
 * detail fragment to runnables. A successful reply is parsed into a cart, stored on the fragment
 * and counted into CartCounter before AddToCartSuccessRunnable is posted. A parse error or an HTTP
 * error posts AddToCartErrorRunnable, and a failure posts CartErrorRunnable. All three runnables
 * keep this listener and reach the fragment through its parent field.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.CartCounter;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.model.ResponseParser;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the add-to-cart request for one ProductDetailFragment. If a Evdezo patch is registered
 * for a callback, the patch runs instead of the body below.
 */
@EvdezoInclude
class AddToCartListener implements ApiListener {
    /**
     * The fragment whose cart, selected size, product id and views the callbacks read and write;
     * the runnables reach it as parent.parent.
     */
    final ProductDetailFragment parent;

    AddToCartListener(ProductDetailFragment productDetailFragment) {
        this.parent = productDetailFragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // All three callbacks look up their patch under the name "a"; only the parameter types
        // passed to getPatch tell them apart.
        Patch patch = EvdezoCrashReporter.getPatch(AddToCartListener.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
        } else if (status == ApiClient.SUCCESS) {
            // Only the SUCCESS status is handled. Any other status is ignored without a message.
            try {
                // The label joins the selected size and the product id, e.g. size 12 and product
                // 345 give "Selected Size ID:12_345"; the event value is always 1.
                EventTracker.trackEvent(this.parent.getActivity(), "Product Detail", "Added to cart", "Selected Size ID:" + ProductDetailFragment.getSelectedSize(this.parent) + "_" + ProductDetailFragment.getProductId(this.parent), 1);
                // Parsing the reply and storing the cart come before the count update and the
                // success runnable, because both of them read the stored cart's items.
                ProductDetailFragment.setCart(this.parent, new ResponseParser().parseCart(new JSONObject(response), true));
                CartCounter.setCartCount(ProductDetailFragment.getCart(this.parent).getItems().size());
                // A fragment that is no longer attached has no activity, so nothing is posted, but
                // the cart and the count set above stay updated.
                if (this.parent.getActivity() != null) {
                    this.parent.getActivity().runOnUiThread(new AddToCartSuccessRunnable(this));
                }
            } catch (JSONException e) {
                // A malformed body is printed and reported to the user as an error.
                e.printStackTrace();
                if (this.parent.getActivity() != null) {
                    this.parent.getActivity().runOnUiThread(new AddToCartErrorRunnable(this));
                }
            }
        }
    }

    @Override
    public void onHttpError(int responseCode) {
        // Every HTTP response code gets the same error runnable; the code itself is only passed on
        // to a patch.
        Patch patch = EvdezoCrashReporter.getPatch(AddToCartListener.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(responseCode)})
                    .toPatchJoinPoint());
        } else if (this.parent.getActivity() != null) {
            this.parent.getActivity().runOnUiThread(new AddToCartErrorRunnable(this));
        }
    }

    @Override
    public void onFailure() {
        // With no parameters, null is passed as the parameter types. A failure posts
        // CartErrorRunnable rather than AddToCartErrorRunnable, although both show the same
        // snackbar.
        Patch patch = EvdezoCrashReporter.getPatch(AddToCartListener.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
        } else if (this.parent.getActivity() != null) {
            this.parent.getActivity().runOnUiThread(new CartErrorRunnable(this));
        }
    }
}
