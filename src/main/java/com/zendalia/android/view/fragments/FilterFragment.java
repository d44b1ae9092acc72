/*
 * Shows a filter screen with two lists, one of filter groups and one of the options in the chosen
 * group, plus a search box and apply, clear and close buttons. setCategories must be called before
 * the view is created, since onCreateView reads categories at once. The listener classes in this
 * package take the fragment and work directly on its package-private fields, so categories,
 * selections, selectedIndex and selectedCategory are state shared and changed from several places.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.RowsListener;
import com.zendalia.android.model.FilterGroup;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.adapters.FilterAdapter;
import com.zendalia.android.view.adapters.FilterNameAdapter;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

/*
 * The FilterFragment is set up through:
 * setCategories -> the filter groups and the list of selected filters
 * setCallback -> receives the selected filters when they are applied.
 * */
@EvdezoInclude
public class FilterFragment extends Fragment {
    View rootView;
    private RecyclerView namesList, itemsList;
    FilterNameAdapter categoryAdapter;
    FilterAdapter itemAdapter;
    EditText searchBox;
    /**
     * Starts empty, so creating the view without setCategories takes the empty branch and removes
     * the fragment.
     */
    ArrayList<FilterGroup> categories = new ArrayList<>();
    /**
     * Each entry is a pair {group key, option value id}. The caller's list object is kept and
     * later returned on Apply, so the caller sees every change.
     */
    ArrayList<String[]> selections = new ArrayList<>();
    RowsListener callback = null;
    FilterGroup selectedCategory = null;
    /**
     * searchRunnable is posted here, which lets a newer keystroke remove a search that has not yet
     * run.
     */
    Handler handler = new Handler();
    Runnable searchRunnable = null;
    int selectedIndex = 0;

    public FilterFragment() {
    }

    /**
     * Keeps the caller's list objects rather than copies; the groups and selections are edited in
     * place.
     */
    public void setCategories(ArrayList<FilterGroup> categories, ArrayList<String[]> selections) {
        this.categories = categories;
        this.selections = selections;
    }

    public void setCallback(RowsListener callback){
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        rootView = inflater.inflate(R.layout.fragment_filters, container, false);

        TextView textViewHeader = (TextView) rootView.findViewById(R.id.tvHeader);
        textViewHeader.setText("Filters");

        // Only below API 21, which lacks view elevation, is the toolbar shadow view shown.
        if (Build.VERSION.SDK_INT < 21) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }

        EventTracker.trackScreen(getActivity(), "Filter Screen");

        namesList = (RecyclerView) rootView.findViewById(R.id.recyclerNames);
        itemsList = (RecyclerView) rootView.findViewById(R.id.recyclerItems);
        searchBox = (EditText) rootView.findViewById(R.id.etFilterSearch);

        categoryAdapter = new FilterNameAdapter(getActivity(), categories);

        namesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        namesList.setHasFixedSize(true);
        namesList.setAdapter(categoryAdapter);

        // Clears every group's selected flag and marks group 0, so the screen always opens on the
        // first group whatever state the groups carried in.
        for (FilterGroup category : categories) {
            category.setSelected(false);
        }
        if (categories.size() > 0) {
            categories.get(0).setSelected(true);
            selectedIndex = 0;
        } else {
            // Recreated without its groups, so there is nothing to show; close the screen.
            getFragmentManager().beginTransaction().remove(this).commit();
            return rootView;
        }

        // Reached only with at least one group; on the empty path itemAdapter stays null and no
        // listeners are attached.
        itemAdapter = new FilterAdapter(getActivity(), categories.get(0));
        itemsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        itemsList.setAdapter(itemAdapter);

        // Listeners are attached after both adapters exist, because the listeners call into both.
        categoryAdapter.setListener(new CategorySelectListener(this));

        itemAdapter.setSelectionListener(new FilterItemListener(this));

        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        rootView.findViewById(R.id.btnApply).setOnClickListener(new ApplyClickListener(this));

        rootView.findViewById(R.id.btnClear).setOnClickListener(new FilterClearListener(this));

        rootView.findViewById(R.id.btnClose).setOnClickListener(new FilterBackListener(this));

        return rootView;
    }

    ArrayList<FilterGroup> getCategories() {
        return categories;
    }

    ArrayList<String[]> getSelections() {
        return selections;
    }

    FilterNameAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    FilterAdapter getItemAdapter() {
        return itemAdapter;
    }
}
