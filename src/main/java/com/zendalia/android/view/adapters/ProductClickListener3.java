/*
 * Opens MainActivity for the cart item at the stored position, passing a Product built from the
 * item's id, name and a permalink JSON path derived from its slug. The item is read from
 * adapter.cart when tapped, so it comes from whichever cart the adapter holds at that moment.
 */
package com.zendalia.android.view.adapters;

import android.content.Intent;
import android.view.View;

import com.zendalia.android.model.Product;
import com.zendalia.android.view.activities.MainActivity;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class ProductClickListener3 implements View.OnClickListener {
    final CartAdapter adapter;
    final int position;
    ProductClickListener3(CartAdapter adapter,int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductClickListener3.class, "onClick", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{view})
                    .toPatchJoinPoint());
        } else {
            Product product=new Product();
            product.setId(adapter.cart.getItems().get(position).getId());
            // A slug of "blue-shirt" yields "blue-shirt.json?is_permalink=true".
            product.setUrl(adapter.cart.getItems().get(position).getSlug()+".json?is_permalink=true");
            product.setName(adapter.cart.getItems().get(position).getName());
            Intent intent = new Intent(adapter.activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The Product travels under the "OBJECT" extra key, so the receiver has to read that
            // same key.
            intent.putExtra("OBJECT", product);
            adapter.activity.startActivity(intent);
        }
    }
}
