/*
 * Holds the sub-views of one grid_product card. They are looked up once, when ProductGridAdapter.c
 * creates the holder, so each later bind in ProductGridAdapter.a only sets their contents and
 * visibility.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.android.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    LinearLayout favContainer;
    ImageView image;
    ImageView favIcon;
    TextView nameText;
    TextView brandText;
    TextView sellingPriceText;
    TextView realPriceText;
    TextView discountText;

    ProductViewHolder(View itemView) {
        super(itemView);
        // Each lookup is cast to the expected widget type. If an id points to another view type in
        // the layout, the constructor throws ClassCastException.
        image = (ImageView) itemView.findViewById(R.id.imgProduct);
        favIcon = (ImageView) itemView.findViewById(R.id.imgfav);
        favContainer = (LinearLayout) itemView.findViewById(R.id.llfavContainer);
        nameText = (TextView) itemView.findViewById(R.id.tvName);
        brandText = (TextView) itemView.findViewById(R.id.tvBrand);
        sellingPriceText = (TextView) itemView.findViewById(R.id.tvSellingPrice);
        realPriceText = (TextView) itemView.findViewById(R.id.tvRealPrice);
        discountText = (TextView) itemView.findViewById(R.id.tvDiscount);
    }
}
