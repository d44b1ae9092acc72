/*
 * ViewPager adapter with one page per ProductImage. Each page inflates slide_image_pdp, starts its
 * image at alpha 0, loads the image URL through Glide into an ImageLoadTarget and attaches an
 * ImageClickListener. ImageLoadTarget and BitmapShowRunnable then hide the spinner and fade the
 * bitmap in. ImageClickListener reads this adapter's disabled and listener fields to decide
 * whether to report a click. Page objects are the inflated root views, which are cast to
 * RelativeLayout when compared and removed.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.ProductImage;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

/**
 * Pager adapter that shows one product image per page. Every overridden method first asks Evdezo
 * for a patch and runs the body below only when none is returned.
 */
@EvdezoInclude
public class ProductImageAdapter extends PagerAdapter {
    /**
     * ImageClickListener reads this on every click; true suppresses the count callback.
     */
    boolean disabled = false;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Stays null until setListener is called; it is package-private so ImageClickListener can call
     * it directly.
     */
    CountListener listener = null;
    private Activity activity;
    /**
     * The list is kept by reference, so getCount and instantiateItem see later changes the caller
     * makes to it.
     */
    private ArrayList<ProductImage> items;
    private android.view.LayoutInflater inflater;

    // constructor
    public ProductImageAdapter(Activity activity, ArrayList<ProductImage> items, boolean disabled) {
        this.activity = activity;
        this.items = items;
        this.disabled = disabled;
        // The inflater comes from the activity, so inflated pages use the activity's theme.
        inflater = (android.view.LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Can be called before or after pages exist, because clicks read the field when they happen.
     */
    public void setListener(CountListener listener) {
        // a hotfix patch delivered by Evdezo replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ProductImageAdapter.class, "a", CountListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{listener})
                    .toPatchJoinPoint());
        } else {
            this.listener = listener;
        }
    }


    @Override
    public int getCount() {
        Patch patch = EvdezoCrashReporter.getPatch(ProductImageAdapter.class, "getCount", null);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[0])
                    .toPatchJoinPoint()));
        }
        // items must be non-null by the time the pager asks for the count.
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductImageAdapter.class, "isViewFromObject", View.class, Object.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{view, object})
                    .toPatchJoinPoint()));
        }
        // Pages are the root views returned by instantiateItem, so an identity check matches them;
        // object must be a RelativeLayout or the cast throws ClassCastException.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductImageAdapter.class, "instantiateItem", ViewGroup.class, int.class);
        if (patch != null) {
            return patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{container, new Integer(position)})
                    .toPatchJoinPoint());
        }
        // attachToRoot is false because the page is added to the ViewPager explicitly below.
        View itemView = inflater.inflate(R.layout.slide_image_pdp, container, false);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressimage);
        ImageView imgPhotoView = (ImageView) itemView.findViewById(R.id.imgPhotoView);
        // A duration of 0 hides the image at once, so the loaded bitmap fades in from alpha 0
        // later.
        android.support.v4.view.ViewCompat.animate(imgPhotoView).alpha(0.0F).withLayer().setDuration(0L).start();
        // The listener keeps this position, so a click reports the page index the page was created
        // for.
        imgPhotoView.setOnClickListener(new ImageClickListener(this, position));
        // The same ImageView is passed both as Glide's target view and as the view that
        // BitmapShowRunnable fades; position must fall within items or get throws.
        Glide.with(this.activity).load(items.get(position).getImageUrl()).asBitmap().into(new ImageLoadTarget(this, imgPhotoView, imgPhotoView, progressBar));
        ((ViewPager) container).addView(itemView);

        // The pager passes this root view back to isViewFromObject and destroyItem as the page's
        // key object.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductImageAdapter.class, "destroyItem", ViewGroup.class, int.class, Object.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{container, new Integer(position), object})
                    .toPatchJoinPoint());
        } else {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        Patch patch = EvdezoCrashReporter.getPatch(ProductImageAdapter.class, "getItemPosition", Object.class);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{object})
                    .toPatchJoinPoint()));
        }
        // POSITION_NONE tells the pager that every page is gone after notifyDataSetChanged. All
        // visible pages are then destroyed and built again, which restarts their Glide loads and
        // fade-ins.
        return POSITION_NONE;
    }
}
