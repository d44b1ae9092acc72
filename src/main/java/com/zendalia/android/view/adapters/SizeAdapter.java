/*
 * Shows a list of size options as selectable labels in a RecyclerView and highlights the selected
 * one. Selection state lives in each SizeOption's flag plus the adapter's selectedPosition.
 * Binding refreshes selectedPosition from the flags, and SizeClickListener updates both on each
 * click before notifying the CountListener.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.SizeOption;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class SizeAdapter extends RecyclerView.Adapter<SizeViewHolder> {
    private Activity activity = null;
    ArrayList<SizeOption> sizes = new ArrayList<>();
    CountListener listener = null;
    /**
     * Position of the currently selected option, or -1 when none; SizeClickListener reads and
     * writes it directly.
     */
    int selectedPosition = -1;
    /**
     * Lets the single free-size preselection in bindSizeViewHolder happen only once per adapter.
     */
    private boolean firstSelection = true;

    public SizeAdapter(Activity activity, ArrayList<SizeOption> sizeArray) {
        this.activity = activity;
        sizes = sizeArray;
    }

    public void setSizeListener(CountListener listener) {
        this.listener = listener;
    }

    public SizeViewHolder createSizeViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.innerlist_pdp_size, parent, false);
        return new SizeViewHolder(view);
    }

    public void bindSizeViewHolder(SizeViewHolder holder, int position) {
        // Compared in lowercase, so "Free Size" or "FREE SIZE" also display as "One Size".
        if(sizes.get(position).getSizeName().toLowerCase().equals("free size")) {
            holder.sizeLabel.setText("One Size");
        } else {
            holder.sizeLabel.setText(sizes.get(position).getSizeName());
        }

        // A selected option's bind records its position, so selectedPosition follows the flags
        // whenever the list is rebound.
        if (sizes.get(position).isSelected()) {
            selectedPosition = position;
            holder.sizeLabel.setBackgroundColor(ContextCompat.getColor(activity, R.color.temp_color));
            holder.sizeLabel.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.sizeLabel.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            holder.sizeLabel.setTextColor(ContextCompat.getColor(activity, R.color.textSecondary));
        }

        // A new listener on each bind carries the position of this row.
        holder.itemView.setOnClickListener(new SizeClickListener(this, position));
        // A single "free size" option is preselected on the first bind
        if(sizes.size() == 1 && (sizes.get(position).getSizeName().toLowerCase().equals("free size")) && firstSelection) {
            // Only selectedPosition is set here; the option's own selected flag is left as it is,
            // so the label colors chosen above are not affected.
            selectedPosition = position;
            firstSelection = false;
        }
    }

    @Override
    public SizeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSizeViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(SizeViewHolder sizeViewHolder, final int i) {
        bindSizeViewHolder((SizeViewHolder) sizeViewHolder, i);
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
