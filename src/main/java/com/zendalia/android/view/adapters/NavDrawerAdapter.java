/*
 * Feeds the navigation drawer list. Position 0 is a header with women, men, home and recently
 * viewed buttons, and each later position shows one entry of the ItemList. Click listeners read
 * this adapter's activity and data; the Home, Men and Women listeners open MainActivity.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.IndexListener;
import com.zendalia.android.model.ItemList;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public class NavDrawerAdapter extends RecyclerView.Adapter<NavViewHolder> {

    Activity activity = null;
    ItemList data = null;
    private IndexListener listener = null;
    private final OvershootInterpolator interpolator = new OvershootInterpolator(1f);

    public NavDrawerAdapter(final Activity act, final ItemList menuItems) {

        activity = act;

        data = menuItems;
    }

    /**
     * Only replaces the reference; the list is not redrawn until the caller notifies the adapter.
     */
    public void setData(final ItemList menuItems) {

        data = menuItems;
    }

    static Activity getActivity(NavDrawerAdapter adapter) {
        return adapter.activity;
    }

    static ItemList getMenuData(NavDrawerAdapter adapter) {
        return adapter.data;
    }

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {

        NavViewHolder mViewHolder;

        View view;

        if (index == 1) {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_navdrawr_menu, viewGroup, false);

            mViewHolder = new NavViewHolder(view);
        } else {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_navdrawer, viewGroup, false);

            mViewHolder = new NavViewHolder(view);
        }

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(NavViewHolder viewHolder, int index) {

        if (index == 0) {

            viewHolder.womenView.setOnClickListener(new NavDrawerWomenClickListener(this));

            viewHolder.menView.setOnClickListener(new NavDrawerMenClickListener(this));

            viewHolder.homeView.setOnClickListener(new NavDrawerHomeClickListener(this));

            viewHolder.recentView.setOnClickListener(new RecentlyViewedClickListener(this));

        } else {

            // Row 0 is the header, so menu items start at index 1
            viewHolder.titleView.setText(data.getItems().get(index - 1).a());

            // The listener gets the adapter position, which is one more than the index into data's
            // items.
            viewHolder.itemView.setOnClickListener(new NavItemClickListener(this, index));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {

        // With no data the list still has one row, the header; with 5 menu items it has 6 rows.
        return data != null ? data.getItems().size() + 1 : 1;

    }

    @Override
    public int getItemViewType(int position) {

        // Only the first row is type 1; every other row is type 2, which onCreateViewHolder maps
        // to the menu item layout.
        return position == 0 ? 1 : 2;
    }

}
