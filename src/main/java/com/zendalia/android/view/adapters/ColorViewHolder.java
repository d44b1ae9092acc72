/*
 * Caches a swatch row's color circle and multicolor icon when the row is inflated.
 * ColorSwatchAdapter.a then toggles them on each bind without searching the row again.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zendalia.android.R;
import com.zendalia.android.view.custom.CircularColorView;

public class ColorViewHolder extends RecyclerView.ViewHolder {

    CircularColorView colorView;
    ImageView multicolorIcon;

    ColorViewHolder(View itemView) {
        super(itemView);
        colorView = (CircularColorView) itemView.findViewById(R.id.item);
        multicolorIcon = (ImageView) itemView.findViewById(R.id.imgMulticolor);
    }
}
