/*
 * Caches a country row's selection icon and name views, looked up once by id when the holder is
 * built so each bind reuses them.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.android.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {
    ImageView checkImage;
    TextView nameText;

    CountryViewHolder(View itemView) {
        super(itemView);
        this.checkImage = (ImageView) itemView.findViewById(R.id.imgSelect);
        this.nameText = (TextView) itemView.findViewById(R.id.tv);
    }
}
