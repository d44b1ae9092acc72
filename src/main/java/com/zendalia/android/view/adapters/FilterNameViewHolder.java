/*
 * Holds the name and count TextViews of one filter group row, looked up once when the holder is
 * created so each bind can reuse them.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendalia.android.R;

public class FilterNameViewHolder extends RecyclerView.ViewHolder {

    TextView nameText;

    TextView countText;

    FilterNameViewHolder(final View view) {
        super(view);

        nameText = (TextView)view.findViewById(R.id.tvFilterName);

        countText = (TextView)view.findViewById(R.id.tvFilterCount);
    }
}
