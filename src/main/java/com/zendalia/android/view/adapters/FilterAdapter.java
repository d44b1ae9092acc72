/*
 * Shows the options of one filter group as a RecyclerView list of checkable rows, capped at 50.
 * The group's c() value picks the row kind. Rows in a "sort" group use the item-size layout with a
 * RadioButton and OptionClickListener, so only one option stays selected. Rows in other groups use
 * list_filter_item with a CheckBox and CheckFilterClickListener. Items come from the group's d()
 * list, and the click listeners read items, filterGroup and listener directly, so those fields are
 * package-private.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.zendalia.android.R;
import com.zendalia.android.model.FilterGroup;
import com.zendalia.android.model.FilterOption2;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class FilterAdapter extends RecyclerView.Adapter {

    private Activity activity = null;
    FilterGroup filterGroup = null;
    ArrayList<FilterOption2> items = new ArrayList<>();
    OnFilterChangeListener listener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((CheckFilterViewHolder) holder, position);
    }

    public FilterAdapter(Activity activity, FilterGroup filterGroup) {
        this.activity = activity;
        this.filterGroup = filterGroup;
        this.items = filterGroup.d();
    }

    public void setFilterGroup(FilterGroup filterGroup) {
        this.filterGroup = filterGroup;
        this.items = filterGroup.d();
    }

    public void setSelectionListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public CheckFilterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Type 0, which only "sort" groups report, gets the item-size layout; types 1 and 2 share
        // list_filter_item, so brand's first row differs only in its view type.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_filter_item_size, parent, false);
            return new CheckFilterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_filter_item, parent, false);
            return new CheckFilterViewHolder(itemView);
        }
    }

    public void bindItemHolder(CheckFilterViewHolder holder, int position) {
        holder.itemText.setText(this.items.get(position).c());
        // The cast must match the layout chosen through getItemViewType, since only sort rows hold
        // a RadioButton.
        if (this.filterGroup.c().equals("sort")) {
            ((RadioButton) holder.checkBox).setChecked(this.items.get(position).a());
            holder.itemView.setOnClickListener(new OptionClickListener(this, position, holder));
            return;
        }
        ((CheckBox) holder.checkBox).setChecked(this.items.get(position).a());
        holder.itemView.setOnClickListener(new CheckFilterClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        // With 120 options only the first 50 rows are shown; with 12 options all 12 are.
        return this.items.size() > 50 ? 50 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.filterGroup.c().equals("sort")) {
            return 0;
        }
        // In a "brand" group, position 0 reports type 2 and every other row reports 1; all other
        // non-sort groups report 1.
        int i = this.filterGroup.c().equals("brand") ? position == 0 ? 2 : 1 : 1;
        return i;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
