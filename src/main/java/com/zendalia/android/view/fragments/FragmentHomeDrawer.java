/*
 * Shows the navigation drawer as a vertical RecyclerView backed by NavDrawerAdapter. onCreateView
 * creates the adapter with the current list field. It then either fills the adapter from an
 * existing ItemList instance or calls a() to request the data, with DrawerResponseHandler
 * receiving the reply. The package-level accessors let other classes here reach the adapter and
 * the list field, and a() likewise defers to a patch when one exists.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.model.ItemList;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.NavDrawerAdapter;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class FragmentHomeDrawer extends Fragment {

    NavDrawerAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the drawer list; it is null until an ItemList instance is taken or setCollections is
     * called.
     */
    ItemList cart = null;

    NavDrawerAdapter getAdapter() {
        return adapter;
    }

    ItemList getCollections() {
        return cart;
    }

    void setCollections(ItemList collections) {
        cart = collections;
    }

    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When EvdezoCrashReporter returns a patch for onCreateView, the patch builds and returns
        // the view, and none of the code below runs.
        Patch patch = EvdezoCrashReporter.getPatch(FragmentHomeDrawer.class, "onCreateView", LayoutInflater.class,
                ViewGroup.class, Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        rootView = inflater.inflate(R.layout.fragment_drawer_view, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // cart may still be null at this point; the branch below supplies data when an instance
        // already exists.
        adapter = new NavDrawerAdapter(getActivity(),cart);
        recyclerView.setAdapter(adapter);
        // Reusing an existing ItemList instance avoids a request. Without one, a() starts the
        // request and the adapter keeps the data it was built with here.
        if (!ItemList.hasInstance()) {
            a();
        } else {
            cart = ItemList.getInstance();
            adapter.setData(cart);
            adapter.notifyDataSetChanged();
        }
        // Touches on the drawer root go to DrawerTouchListener, which is given this fragment.
        rootView.setOnTouchListener(new DrawerTouchListener(this));
        return rootView;

    }

    // Loads the stylist collections for the drawer.
    private void a() {
        Patch patch = EvdezoCrashReporter.getPatch(FragmentHomeDrawer.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        Uri.Builder builder = Uri.parse("https://api.trendora.example/stylist-collections.json").buildUpon();
        // The request goes through ApiClient with this fragment's context, and
        // DrawerResponseHandler, which holds this fragment, receives the outcome.
        ApiClient apiClient = new ApiClient(getContext());
        DrawerResponseHandler apiListener = new DrawerResponseHandler(this);
        apiClient.get(builder.build(), apiListener);
    }
}
