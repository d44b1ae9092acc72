/*
 * Handles the response to a product listing request for ProductListingFragment by writing straight
 * into the fragment's products, filters, pagination and pageNumber fields. On success it parses
 * the JSON and appends the new page to the fragment's list. It then records pagination state and
 * posts a ProductListUpdater to the UI thread, which reads those same fields. HTTP errors and
 * failures clear the pagination loaded flag and call updateUi instead. Before its own logic, each
 * method looks up a runtime patch by class, method key and parameter types.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;

import com.zendalia.android.model.PaginationHelper;
import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude class ProductListCallback implements ApiListener {
    final ProductListingFragment fragment;
    /**
     * Used only as the label string sent to event tracking for this request.
     */
    final Uri.Builder uriBuilder;

    ProductListCallback(ProductListingFragment fragment, Uri.Builder uriBuilder) {
        this.fragment = fragment;
        this.uriBuilder = uriBuilder;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        // A patch delivered at runtime replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ProductListCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{response, code, new Integer(status)}).toPatchJoinPoint());
            return;
        }
        // Any other status is ignored here, so neither the data nor the UI changes for it.
        if (status == ApiClient.successCode) {
            try {
                JSONObject productObject = new JSONObject(response);

                new ResponseParser().updateCartCount(productObject);

                // The page is parsed into a temporary list first, so its own size can set the
                // last-page flag after it is appended.
                ArrayList tempProducts = new ArrayList<>();
                tempProducts.addAll(new ResponseParser().parseProducts(productObject.getJSONArray("results")));

                // Appended rather than replaced, so earlier pages stay in the fragment's list.
                fragment.products.addAll(tempProducts);

                // The products_count key is optional; when it is absent, the fragment keeps its
                // previous count.
                if (productObject.has("products_count")) {
                    fragment.setProductsCount(productObject.getInt("products_count"));
                }

                // The tracked count is the accumulated total after appending, not the size of this
                // page.
                EventTracker.trackEvent(fragment.getActivity(), "Product List", fragment.title, uriBuilder.toString(), fragment.products.size());

                //Filters
                if (fragment.filters.size() == 0 && productObject.has("filters_new")) {
                    // Filters are taken only while the fragment's list is empty, so later pages
                    // that also carry filters_new do not add them again.
                    fragment.filters.addAll(new ResponseParser().parseFilters(productObject.getJSONArray("filters_new"),false));
                }

                //Pagination
                if (fragment.pagination == null) {
                    // Pagination is created lazily on the first successful response.
                    fragment.pagination = new PaginationHelper();
                }

                // An empty page marks the end. For example, a page with 0 results sets last page
                // true, while any non-empty page clears the flag again.
                if (tempProducts.size() == 0) {
                    fragment.pagination.setLastPage(true);
                } else {
                    fragment.pagination.setLastPage(false);
                }

                fragment.pagination.setLoaded(true);
                // The current page and next URL take pageNumber before it is incremented. For
                // example, pageNumber 2 is stored here and then becomes 3.
                fragment.pagination.setCurrentPage(fragment.pageNumber);
                fragment.pagination.setOffset(0);
                fragment.pagination.setNextUrl("http://api.shop.example/latest/kurtas-kurtis.json?page=" + fragment.pageNumber);
                fragment.pageNumber++;
                fragment.pagination.setItemCount(fragment.products.size());

                fragment.productAdapter.setPaging(fragment.pagination);
                // With no activity, the data is still merged but no UI refresh is posted.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ProductListUpdater(this));
                }
            } catch (JSONException e) {
                // Products appended before the parse error stay in the list, and updateUi runs on
                // the calling thread rather than being posted.
                e.printStackTrace();
                fragment.updateUi();
            }
        }
    }

    @Override
    public void onHttpError(int errorCode) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(errorCode)})
                    .toPatchJoinPoint());
            return;
        }
        // Pagination is still null if no response has succeeded yet.
        if (fragment.pagination != null) {
            fragment.pagination.setLoaded(false);
        }

        fragment.updateUi();
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(ProductListCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Same handling as an HTTP error; both paths end in updateUi.
        if (fragment.pagination != null) {
            fragment.pagination.setLoaded(false);
        }
        fragment.updateUi();
    }
}
