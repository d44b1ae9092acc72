/*
 * ViewPager adapter for zoomed product images, with one page per ProductImage. Each page inflates
 * slide_image_zoom, hides its progress bar and loads the image URL into a NetworkImageViewSquare
 * through Volley's ImageLoader from ImageLoaderManager. Unlike ProductImageAdapter, it attaches no
 * click listener and does no fade. Pages are the inflated root views, compared by identity and
 * removed on destroy. Each overridden method first asks EvdezoCrashReporter for a patch and, when
 * one exists, uses the patch's result instead of running its own body.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.ProductImage;
import com.zendalia.android.utility.ImageLoaderManager;
import com.zendalia.android.view.custom.NetworkImageViewSquare;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class ZoomImageAdapter extends PagerAdapter {
    private boolean disabled = false;
    private CountListener listener = null;
    private Activity activity;
    /**
     * The list is held by reference, so getCount and instantiateItem read its current contents.
     */
    private ArrayList<ProductImage> items;
    private android.view.LayoutInflater inflater;
    /**
     * Obtained once in the constructor through ImageLoaderManager and shared by every page this
     * adapter builds.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader;

    public ZoomImageAdapter(Activity activity, ArrayList<ProductImage> items, boolean disabled) {
        this.activity = activity;
        this.items = items;
        this.disabled = disabled;
        inflater = (android.view.LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoaderManager.getInstance(activity.getApplicationContext()).getImageLoader();
    }


    @Override
    public int getCount() {
        // a hotfix patch delivered by Evdezo replaces the method body when present
        Patch patch = EvdezoCrashReporter.getPatch(ZoomImageAdapter.class, "getCount", null);
        if (patch != null) {
            // Conversions.intValue turns the patch's Object result into the int this method must
            // return.
            return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[0])
                    .toPatchJoinPoint()));
        }
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Patch patch = EvdezoCrashReporter.getPatch(ZoomImageAdapter.class, "isViewFromObject", View.class, Object.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{view, object})
                    .toPatchJoinPoint()));
        }
        // object must be a RelativeLayout, which means the slide_image_zoom root must be one, or
        // the cast throws.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Patch patch = EvdezoCrashReporter.getPatch(ZoomImageAdapter.class, "instantiateItem", ViewGroup.class, int.class);
        if (patch != null) {
            return patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{container, new Integer(position)})
                    .toPatchJoinPoint());
        }
        // attachToRoot is false because the page is added to the ViewPager explicitly below.
        View itemView = inflater.inflate(R.layout.slide_image_zoom, container, false);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressimage);
        // GONE rather than INVISIBLE, so the spinner takes no space; nothing in this adapter shows
        // it again.
        progressBar.setVisibility(View.GONE);
        NetworkImageViewSquare imgPhotoView = (NetworkImageViewSquare) itemView.findViewById(R.id.imgPhotoView);
        // This request uses Volley's listener, which puts logo_icon_white in the view while
        // loading and on error and puts the loaded bitmap in on success; position must index into
        // items or get throws.
        this.imageLoader.get(this.items.get(position).getImageUrl(), com.android.volley.toolbox.ImageLoader.getImageListener(imgPhotoView, R.drawable.logo_icon_white, R.drawable.logo_icon_white));
        // The same URL and loader are then also passed to the view's setImageUrl.
        imgPhotoView.setImageUrl(items.get(position).getImageUrl(), this.imageLoader);
        ((ViewPager) container).addView(itemView);
        // The pager gets this root view back as the object in isViewFromObject and destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Patch patch = EvdezoCrashReporter.getPatch(ZoomImageAdapter.class, "destroyItem", ViewGroup.class, int.class, Object.class);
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
        Patch patch = EvdezoCrashReporter.getPatch(ZoomImageAdapter.class, "getItemPosition", Object.class);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{object})
                    .toPatchJoinPoint()));
        }
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged,
        // which requests each image from imageLoader again.
        return POSITION_NONE;
    }

}
