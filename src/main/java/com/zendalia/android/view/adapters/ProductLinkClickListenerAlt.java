/*
 * Starts MainActivity with a Product made from the captured position, slug and title, in the same
 * way as ProductLinkClickListener.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.model.Product;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class ProductLinkClickListenerAlt implements   View.OnClickListener{

    final int position;
    final String slug;
    final String title;
    final OrderAdapter host;
    ProductLinkClickListenerAlt(OrderAdapter orderAdapter, int position, String slug, String title) {
        this.host = orderAdapter;
        this.position = position;
        this.slug = slug;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Product product = new Product();
        // The position captured at construction is used as the product id.
        product.setId(position);
        // Appends the permalink query, so the slug "abc" becomes "abc.json?is_permalink=true".
        product.setUrl(slug + ".json?is_permalink=true");
        product.setTitle(title);
        final Intent intent = new Intent(host.activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The key OBJECT carries the Product to MainActivity.
        intent.putExtra("OBJECT", product);
        host.activity.startActivity(intent);
    }
}
