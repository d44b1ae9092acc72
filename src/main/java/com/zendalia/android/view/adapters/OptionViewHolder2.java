/*
 * Caches an option row's name text and its selection control, which is held as a plain View rather
 * than a specific button type.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendalia.android.R;

public class OptionViewHolder2 extends RecyclerView.ViewHolder {

    TextView optionName;
    View radioButton;

    OptionViewHolder2(View itemView) {
        super(itemView);
        optionName = (TextView) itemView.findViewById(R.id.tvOptionName);
        radioButton = itemView.findViewById(R.id.rbOption);
    }
}
