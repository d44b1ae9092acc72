/*
 * Caches the views of a product grid cell for ProductAdapter. The favourite runnables also animate
 * the itemView, favIcon and favContainer it holds.
 */
package com.zendalia.android.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.android.R;

public class ProductViewHolder2 extends RecyclerView.ViewHolder {

    ImageView productImage;
    ImageView favIcon;
    LinearLayout favContainer;
    TextView name;
    TextView brand;
    TextView sellingPrice;
    TextView realPrice;
    TextView discount;
    TextView tag;

    /**
     * The adapter builds this holder for the loader and empty layouts too. bindProduct reads these
     * fields only at product positions, so they are never used on those other cells.
     */
    ProductViewHolder2(View itemView) {
        super(itemView);
        productImage = (ImageView) itemView.findViewById(R.id.imgProduct);
        favIcon = (ImageView) itemView.findViewById(R.id.imgfav);
        favContainer = (LinearLayout) itemView.findViewById(R.id.llfavContainer);
        name = (TextView) itemView.findViewById(R.id.tvName);
        brand = (TextView) itemView.findViewById(R.id.tvBrand);
        sellingPrice = (TextView) itemView.findViewById(R.id.tvSellingPrice);
        realPrice = (TextView) itemView.findViewById(R.id.tvRealPrice);
        discount = (TextView) itemView.findViewById(R.id.tvDiscount);
        tag = (TextView) itemView.findViewById(R.id.tvTag);
    }
}
