/*
 * Holds the views of one list_cart_item row, looked up once when the row is inflated. CartAdapter
 * and the click and animation classes then reach them through fields instead of searching the view
 * tree on every bind.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.android.R;

public class CartViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView name;
    TextView brand;
    TextView size;
    TextView quantity;
    TextView price;
    TextView discount;
    TextView realPrice;
    LinearLayout removeLayout;
    LinearLayout wishlistLayout;
    ImageView favoriteImage;

    CartViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the layout's view type for that id; a missing id leaves the field
        // null, and a different type throws ClassCastException.
        image = (ImageView) itemView.findViewById(R.id.img);
        name = (TextView) itemView.findViewById(R.id.tvName);
        brand = (TextView) itemView.findViewById(R.id.tvBrand);
        size = (TextView) itemView.findViewById(R.id.tvSize);
        quantity = (TextView) itemView.findViewById(R.id.tvQty);
        price = (TextView) itemView.findViewById(R.id.tvPrice);
        discount = (TextView) itemView.findViewById(R.id.tvDiscount);
        realPrice = (TextView) itemView.findViewById(R.id.tvRealPrice);
        removeLayout = (LinearLayout) itemView.findViewById(R.id.llRemove);
        wishlistLayout = (LinearLayout) itemView.findViewById(R.id.llWishlist);
        favoriteImage = (ImageView) itemView.findViewById(R.id.imgfav);
    }
}
