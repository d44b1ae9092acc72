/*
 * Fills a RecyclerView with at most nine product cards from a list of ProductItem.
 * onCreateViewHolder hands off to c, which inflates grid_product into a ProductViewHolder.
 * onBindViewHolder hands off to a, which sets size, image, texts and visibility and attaches a
 * ProductClickListener. That listener reads the package-visible listener field to report the
 * tapped position. Each method except the constructor first asks EvdezoCrashReporter for a patch
 * and returns early when one is applied.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.model.ProductItem;
import com.zendalia.android.utility.UiUtils;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class ProductGridAdapter extends RecyclerView.Adapter {

    private Activity activity = null;

    /**
     * The constructor keeps the caller's list by reference, and getItemCount exposes only its
     * first nine entries.
     */
    private ArrayList<ProductItem> products = new ArrayList<ProductItem>();

    /**
     * ProductClickListener reads this on every tap. It stays null until setListener is called.
     */
    ProductSelectListener listener;

    /**
     * Margin in pixels, set once in the constructor and applied to all four sides of every card.
     */
    private int margin=0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // As in every overridden method here, a patch from EvdezoCrashReporter replaces the method
        // body when one exists.
        Patch patch = EvdezoCrashReporter.getPatch(ProductGridAdapter.class, "a", ViewGroup.class, int.class);
        if (patch != null) {
            return (RecyclerView.ViewHolder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint());
        }
        return c(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductGridAdapter.class, "a", RecyclerView.ViewHolder.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
            return;
        }
        // The cast relies on onCreateViewHolder producing ProductViewHolder rows, as c does.
        a((ProductViewHolder)holder,position);
    }

    public ProductGridAdapter(Activity activity, ArrayList<ProductItem> products)
    {
        this.activity=activity;
        this.products=products;
        // Converts 4dp once; the int cast drops any fraction, for example 10.5 becomes 10.
        this.margin=(int) UiUtils.dpToPx(activity,4.0F);
    }

    public void setListener(ProductSelectListener l)
    {
        Patch patch = EvdezoCrashReporter.getPatch(ProductGridAdapter.class, "a", ProductSelectListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{l})
                    .toPatchJoinPoint());
            return;
        }
        this.listener=l;
    }

    public ProductViewHolder c(ViewGroup parent, int viewType)
    {
            Patch patch = EvdezoCrashReporter.getPatch(ProductGridAdapter.class, "c", ViewGroup.class, int.class);
            if (patch != null) {
                return (ProductViewHolder) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                        .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                        .setArguments(new Object[]{parent, new Integer(viewType)}).toPatchJoinPoint());
            }

            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_product, parent, false);

            // create a new view holder
        ProductViewHolder holder = new ProductViewHolder(itemLayoutView);
        return holder;
    }
    public void a(ProductViewHolder holder, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductGridAdapter.class, "a", ProductViewHolder.class, int.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{holder, new Integer(position)}).toPatchJoinPoint());
            return;
        }
        // Each bind gives the card a fixed width of 144dp converted to pixels and a height that
        // wraps its content. These new params replace the inflated layout's own params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) UiUtils.dpToPx(activity,144.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin,margin,margin,margin);
        holder.itemView.setLayoutParams(params);

        // Glide loads the image from its URL into the image view with an 800 ms cross-fade.
        Glide.with(activity).load(products.get(position).getImageUrl()).crossFade(800).into(holder.image);
        String str=products.get(position).getName();
        holder.nameText.setText(str);
        holder.brandText.setText(products.get(position).getBrand());
        holder.sellingPriceText.setText(products.get(position).getSellingPrice());
        holder.realPriceText.setText(products.get(position).getRealPrice());

        // When both prices are equal by equals, the real price is hidden. INVISIBLE keeps its
        // layout space, unlike the GONE used for the discount below.
        if(products.get(position).getSellingPrice().equals(products.get(position).getRealPrice()))
        {
            holder.realPriceText.setVisibility(View.INVISIBLE);
        }else
            holder.realPriceText.setVisibility(View.VISIBLE);

        // The discount label shows only for a positive discount. Zero or a negative value removes
        // it from the layout.
        if(products.get(position).getDiscount()>0)
           holder.discountText.setVisibility(View.VISIBLE);
        else
           holder.discountText.setVisibility(View.GONE);

        // The text is set even when the label is hidden; a discount of 25 gives "(25%)".
        str="("+products.get(position).getDiscount()+"%)";
        holder.discountText.setText(str);
        // The favorite area is hidden on every card in this grid.
        holder.favContainer.setVisibility(View.GONE);
        // A new listener is made on each bind and captures the position that was current then.
        holder.itemView.setOnClickListener(new ProductClickListener(this,position));

    }
    @Override
    public int getItemCount() {
        Patch patch = EvdezoCrashReporter.getPatch(ProductGridAdapter.class, "b_", null);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[0]).toPatchJoinPoint()));
        }
        // Caps the grid at nine cards: 12 products give 9, 5 give 5, and an empty list gives 0.
        if(products.size()>9)
            return 9;
        return products.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductGridAdapter.class, "a", RecyclerView.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{recyclerView})
                    .toPatchJoinPoint());
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
    }
}
