/*
 * Shows a vertical list of collections in a RecyclerView, filled either from the shared ItemList
 * instance or from a network fetch. onCreateView builds the list and picks the source.
 * loadCollections hands the reply to CollectionsResponseHandler, which stores the parsed result in
 * the package-private collections and adapter fields. CollectionsUiUpdater then refreshes the list
 * and informs the countListener on the UI thread. The same fetch registers a
 * CountryChangeListener, and setCountListener can be called at any time because the count is only
 * read when a reply arrives.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.model.ItemList;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.HomeAdapter;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class CollectionsFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Package-private so the response handler and UI updater can reach it; it must exist before
     * loadCollections runs, since the handler writes into it.
     */
    HomeAdapter adapter;
    /**
     * Null until a reply is parsed or the shared ItemList instance is adopted, so the adapter is
     * first built with a null value.
     */
    ItemList collections = null;
    /**
     * Stays null unless setCountListener is called; CollectionsUiUpdater skips the count callback
     * while it is null.
     */
    CountListener countListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A delivered hot patch runs in place of this method's body
        Patch patch = EvdezoCrashReporter.getPatch(CollectionsFragment.class, "onCreateView", LayoutInflater.class,
                ViewGroup.class, Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }

        try {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        } catch (InflateException e) {
            throw e;
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);

        layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);

        // Created before either branch below so that an asynchronous reply finds an adapter to
        // fill; on a first visit it starts with null data.
        adapter = new HomeAdapter(getActivity(), collections);
        recyclerView.setAdapter(adapter);
        // Reuses the shared ItemList when one exists and skips the network; otherwise the list
        // stays empty until CollectionsResponseHandler fills it.
        if(!ItemList.hasInstance()) {
            loadCollections();
        } else {
            collections = ItemList.getInstance();
            adapter.setData(collections);
            adapter.notifyDataSetChanged();
        }

        return rootView;
    }

    public void scrollToTop() {
        Patch patch = EvdezoCrashReporter.getPatch(CollectionsFragment.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0])
                    .toPatchJoinPoint());
            return;
        }
        if(recyclerView != null) {
            layoutManager.setSmoothScrollbarEnabled(true);
            // Scrolls to the first item with a one-pixel offset from the top edge; the null check
            // keeps calls made before onCreateView from failing, as both views are set there
            // together.
            layoutManager.scrollToPositionWithOffset(0,1);
        }
    }

    private void loadCollections() {
        Patch patch = EvdezoCrashReporter.getPatch(CollectionsFragment.class, "b", null);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0])
                    .toPatchJoinPoint());
            return;
        }

        Uri.Builder uriBuilder = Uri.parse("https://api.store.example/stylist-collections.json").buildUpon();
        // A new client is made for each load; the reply goes to a handler holding this fragment,
        // and country info goes to a CountryChangeListener that may open the country picker.
        ApiClient apiClient = new ApiClient(getContext());
        apiClient.get(uriBuilder.build(), new CollectionsResponseHandler(this));
        apiClient.setCountryListener(new CountryChangeListener(this));
    }

    public void setCountListener(CountListener listener) {
        Patch patch = EvdezoCrashReporter.getPatch(CollectionsFragment.class, "a", CountListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener})
                    .toPatchJoinPoint());
            return;
        }
        countListener = listener;
    }

}
