/*
 * RecyclerView adapter that shows SubCategoryItem titles, one inflated innerlist_subcategory_item
 * row per item. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and
 * bindItemView, and each bind attaches a new SubCategoryItemClickListener holding this adapter and
 * the row position. The context and items fields are package-private so that the listener can read
 * them on click.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.SubCategoryItem;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class SubCategoryAdapter extends RecyclerView.Adapter {

    Activity context = null;
    ArrayList<SubCategoryItem> items = new ArrayList<>();
    private CountListener selectionListener = null;

    /**
     * The list is stored by reference, not copied, so it must not be null, and later changes to it
     * appear after a notify call.
     */
    public SubCategoryAdapter(Activity context, ArrayList<SubCategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        return createItemHolder(parent, viewType);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so this cast holds.
        SubCategoryViewHolder itemHolder = (SubCategoryViewHolder) holder;
        bindItemView(itemHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SubCategoryViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while still
        // using the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerlist_subcategory_item, parent, false);
        return new SubCategoryViewHolder(v);
    }

    public void bindItemView(SubCategoryViewHolder holder, final int position) {

        // Hiding the divider on the first row leaves dividers only between rows.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(items.get(position).getTitle());
        // The listener is replaced on every bind, so a recycled row never keeps the position of
        // its earlier item.
        holder.itemView.setOnClickListener(new SubCategoryItemClickListener(this,position));

    }
}
