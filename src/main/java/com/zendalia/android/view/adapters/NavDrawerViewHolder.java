/*
 * Holds the single TextView, id tv, that NavDrawerAdapter2 fills with each drawer row's label.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendalia.android.R;

public class NavDrawerViewHolder extends RecyclerView.ViewHolder {

    TextView label;

    NavDrawerViewHolder(View view) {
        super(view);
        label = (TextView) view.findViewById(R.id.tv);
    }
}
