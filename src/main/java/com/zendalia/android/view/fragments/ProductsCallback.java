/*
 * Receives the product search response for a SearchFragment and updates the fragment's shared
 * state on the thread that delivers it. It appends the parsed products to the results, fills the
 * filter list once, resets the pagination helper and hands it to the adapter, then posts a
 * ProductsUpdateRunnable to the UI thread to redraw. HTTP errors, failures and JSON errors all end
 * in refreshUi on the fragment. Patches looked up under "a" with each method's parameter types
 * replace any of the three handlers.
 */
package com.zendalia.android.view.fragments;

import com.zendalia.android.model.PaginationHelper;
import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
class ProductsCallback implements ApiListener {
    final SearchFragment fragment;

    ProductsCallback(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onSuccess(String response, String code, int status) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductsCallback.class, "a", String.class, String.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().
                    setClassOfMethod(patch.getClassForPatch()).
                    setMethod(patch.getMethodForPatch()).
                    setTarget(this).
                    setArguments(new Object[]{response, code, Integer.valueOf(status)}).
                    toPatchJoinPoint());
        } else if (status == ApiClient.successCode) {
            // Only ApiClient.successCode is handled; other statuses leave results and paging untouched.
            try {
                JSONObject jSONObject = new JSONObject(response);
                // The cart count is updated from the same object before the products are read, so
                // it still changes if a missing "results" array makes the parse fail afterwards.
                new ResponseParser().updateCartCount(jSONObject);
                // The new page is kept in its own list, so its size can mark the end of results
                // and ProductsUpdateRunnable receives only this page.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(new ResponseParser().parseProducts(jSONObject.getJSONArray("results")));
                // Results accumulate across responses because nothing here clears them; a page of
                // 10 after a first page of 20 leaves 30 items.
                SearchFragment.getResults(this.fragment).addAll(arrayList);
                // Filters are parsed only while the list is empty, so later pages add no
                // duplicates. A response without "filters_new" leaves the list empty, and the next
                // page tries again.
                if (SearchFragment.getFilterItems(this.fragment).size() == 0) {
                    if (jSONObject.has("filters_new")) {
                        SearchFragment.getFilterItems(this.fragment).addAll(new ResponseParser().parseFilters(jSONObject.getJSONArray("filters_new"), true));
                    }
                }
                // The pagination helper is created on the first successful response and reused
                // after that.
                if (SearchFragment.getPagination(this.fragment) == null) {
                    SearchFragment.setPagination(this.fragment, new PaginationHelper());
                }
                // An empty page marks the end of results, and any page with products clears the
                // flag again.
                if (arrayList.size() == 0) {
                    SearchFragment.getPagination(this.fragment).setEndReached(true);
                } else {
                    SearchFragment.getPagination(this.fragment).setEndReached(false);
                }
                SearchFragment.getPagination(this.fragment).setActive(true);
                // The offset and the URL both come from the fragment's pending offset, and the
                // page is reset to 0 each time. For example, a pending offset of 2 gives a URL
                // ending in "?page=2".
                SearchFragment.getPagination(this.fragment).setOffset(SearchFragment.getPendingOffset(this.fragment));
                SearchFragment.getPagination(this.fragment).setPage(0);
                SearchFragment.getPagination(this.fragment).setUrl("http://api.store.example/latest/kurtas-kurtis.json?page=" + SearchFragment.getPendingOffset(this.fragment));
                SearchFragment.updateResultCount(this.fragment);
                // The total count is the size of all accumulated results, not just this page: 30
                // after pages of 20 and 10.
                SearchFragment.getPagination(this.fragment).setTotalCount(SearchFragment.getResults(this.fragment).size());
                SearchFragment.getAdapter(this.fragment).setPaging(SearchFragment.getPagination(this.fragment));
                // When the fragment is detached, the state above has already changed but nothing
                // is redrawn.
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().runOnUiThread(new ProductsUpdateRunnable(this, arrayList));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSONException, whether from the body, the "results" array or the parsers,
                // ends in refreshUi just as an HTTP error does.
                this.fragment.refreshUi();
            }
        }
    }

    @Override
    public void onHttpError(int i) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductsCallback.class, "a", int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().
                    setClassOfMethod(patch.getClassForPatch()).
                    setMethod(patch.getMethodForPatch()).
                    setTarget(this).
                    setArguments(new Object[]{Integer.valueOf(i)}).
                    toPatchJoinPoint());
        } else {
            this.fragment.refreshUi();
        }
    }

    @Override
    public void onFailure() {
        Patch patch = EvdezoCrashReporter.getPatch(ProductsCallback.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().
                    setClassOfMethod(patch.getClassForPatch()).
                    setMethod(patch.getMethodForPatch()).
                    setTarget(this).
                    setArguments(new Object[0]).
                    toPatchJoinPoint());
        } else {
            this.fragment.refreshUi();
        }
    }
}
