/*
 * Holds the views of one favorite product row, each looked up once by id when the holder is built,
 * so that binding code reads fields instead of searching the view tree on every bind.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.android.R;

public class FavoriteViewHolder extends RecyclerView.ViewHolder{
    ImageView productImage = null;
    ImageView favoriteImage = null;
    LinearLayout favoriteContainer = null;
    TextView nameText = null;
    TextView brandText = null;
    TextView sellingPriceText = null;
    TextView realPriceText = null;
    TextView discountText = null;
    TextView tagText = null;
    FavoriteViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id absent from the inflated layout, and the cast keeps
        // that null, so a field can stay null and callers may only use views the layout contains.
        productImage = (ImageView)itemView.findViewById(R.id.imgProduct);
        favoriteImage = (ImageView)itemView.findViewById(R.id.imgfav);
        favoriteContainer =  (LinearLayout)itemView.findViewById(R.id.llfavContainer);
        nameText = (TextView)itemView.findViewById(R.id.tvName);
        brandText = (TextView)itemView.findViewById(R.id.tvBrand);
        sellingPriceText = (TextView)itemView.findViewById(R.id.tvSellingPrice);
        realPriceText = (TextView)itemView.findViewById(R.id.tvRealPrice);
        discountText = (TextView)itemView.findViewById(R.id.tvDiscount);
        tagText = (TextView)itemView.findViewById(R.id.tvTag);
    }
}
