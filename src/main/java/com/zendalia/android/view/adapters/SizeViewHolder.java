/*
 * Holds the size label of one inflated size row, looked up once by id and cast to TextViewPrimary.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendalia.android.R;
import com.zendalia.android.view.custom.TextViewPrimary;

public class SizeViewHolder extends RecyclerView.ViewHolder {
    TextViewPrimary sizeLabel;

    SizeViewHolder(View view) {
        super(view);
        this.sizeLabel = (TextViewPrimary) view.findViewById(R.id.tvSize);
    }
}
