/*
 * Fills a RecyclerView of navigation drawer rows from a list of string arrays, showing element 1
 * of each array in the list_navdrawer layout. Each row gets a NavDrawerViewHolder whose label is
 * bound and whose click reports the row's position to the CountListener given through setListener.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;

import java.util.ArrayList;

public class NavDrawerAdapter2 extends RecyclerView.Adapter {

    private Activity activity = null;
    /**
     * Each entry must hold at least two strings, because binding reads index 1; the constructor
     * replaces this default list with the caller's list.
     */
    private ArrayList<String[]> items = new ArrayList<>();

    /**
     * Stays null until setListener is called, and clicks before then do nothing.
     */
    CountListener listener = null;

    public NavDrawerAdapter2(Activity activity, ArrayList<String[]> items) {

        this.activity = activity;
        this.items = items;
    }

    public void setListener(CountListener listener) {

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return createNavViewHolder(viewGroup, viewType);
    }

    public NavDrawerViewHolder createNavViewHolder(ViewGroup viewGroup, int viewType) {

        NavDrawerViewHolder navDrawerViewHolder;

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_navdrawer, viewGroup, false);
        navDrawerViewHolder = new NavDrawerViewHolder(view);

        return navDrawerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


        bindNavHolder((NavDrawerViewHolder) viewHolder, i);
    }

    public void bindNavHolder(NavDrawerViewHolder viewHolder, final int i) {

        String name = items.get(i)[1];

        viewHolder.label.setText(name);

        // The handler captures the position at bind time and passes it unchanged to
        // onCountChanged.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onCountChanged(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }
}
