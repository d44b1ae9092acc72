/*
 * Holds the label and check control of one filter row. The check control is stored as a plain View
 * and cast to CheckBox by the click listener, so cbFilterItem must be a CheckBox.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendalia.android.R;

public class CheckFilterViewHolder extends RecyclerView.ViewHolder {

    TextView itemText;
    View checkBox;

    CheckFilterViewHolder(final View view) {
        super(view);

        itemText = (TextView)view.findViewById(R.id.tvFilterItem);

        checkBox = (View)view.findViewById(R.id.cbFilterItem);
    }
}
