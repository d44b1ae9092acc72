/*
 * Pages through a list of sub-category images in a ViewPager. instantiateItem inflates a slide,
 * hides its image, attaches a SlideClickListener and starts a Glide bitmap load into a
 * RoundedBitmapTarget, which later rounds the image and fades it in. The inflated root is the page
 * key that isViewFromObject matches and destroyItem removes. Helper classes reach the activity and
 * the click listener through the static accessors, and each method except the constructor defers
 * to an Evdezo patch when one is registered.
 */
package com.zendalia.android.view.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.model.SubCategoryItem;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class SlideImageAdapter extends PagerAdapter {

	/**
	 * A private copy of the constructor's list; getCount and instantiateItem read it by position.
	 */
	private ArrayList<SubCategoryItem> slides;

	/**
	 * Used as the Glide context and, via getActivity, for the dp conversion in
	 * RoundedCornerRunnable, which skips rounding when this is null.
	 */
	Activity activity;

	/**
	 * Null until setListener runs; SlideClickListener checks it on each tap.
	 */
	CountListener listener;

	private LayoutInflater inflater;

	// Accessors used by the helper classes; a Evdezo patch may replace them
	static CountListener getListener(SlideImageAdapter adapter) {
		Patch patch = EvdezoCrashReporter.getPatch(SlideImageAdapter.class, "a", SlideImageAdapter.class);
		return patch != null
				? (CountListener) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
				.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(SlideImageAdapter.class)
				.setArguments(new Object[]{adapter}).toPatchJoinPoint()) : adapter.listener;
	}

	static Activity getActivity(SlideImageAdapter adapter) {
		Patch patch = EvdezoCrashReporter.getPatch(SlideImageAdapter.class, "b", SlideImageAdapter.class);
		return patch != null
				? (Activity) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
				.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(SlideImageAdapter.class)
				.setArguments(new Object[]{adapter}).toPatchJoinPoint()) : adapter.activity;
	}

	public SlideImageAdapter(Activity activity1,
			ArrayList<SubCategoryItem> arraylist) {
		// The elements are copied into a new list, so later changes to the caller's list do not
		// change the pages. A null list makes addAll throw NullPointerException.
		slides = new ArrayList<>();
		listener = null;
		slides.clear();
		activity = activity1;
		slides.addAll(arraylist);
		// The activity must be non-null here, because the inflater is fetched from it at
		// construction.
		inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
	}

	public void setListener(CountListener countlistener) {
		Patch patch = EvdezoCrashReporter.getPatch(SlideImageAdapter.class, "a", CountListener.class);
		if (patch != null) {
			patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{countlistener})
					.toPatchJoinPoint());
		} else {
			listener = countlistener;
		}
	}

	@Override
	public int getCount() {
		Patch patch = EvdezoCrashReporter.getPatch(SlideImageAdapter.class, "getCount", null);
		if (patch != null)
			return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[0]).toPatchJoinPoint()));
		// The page count equals the number of slides copied at construction, so an empty list
		// gives no pages.
		return slides.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		Patch patch = EvdezoCrashReporter.getPatch(SlideImageAdapter.class, "isViewFromObject", View.class, Object.class);
		if (patch != null)
			return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[]{view, obj}).toPatchJoinPoint()));
		// The cast requires the slide layout's root to be a RelativeLayout; it is the same object
		// that instantiateItem returns.
		return view == (RelativeLayout) obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Patch patch = EvdezoCrashReporter.getPatch(SlideImageAdapter.class, "instantiateItem", ViewGroup.class, int.class);
		if (patch != null)
			return (Object) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[]{container, new Integer(position)}).toPatchJoinPoint());
		View view = inflater.inflate(R.layout.slide_image_4isto3,
				container, false);
		final ImageView imgDowload = (ImageView) view
				.findViewById(R.id.imgPhotoView);
		// A zero-duration fade to alpha 0 hides the image until RoundedCornerRunnable animates it
		// to 1 over 100 ms.
		ViewCompat.animate(imgDowload).alpha(0.0F).withLayer().setDuration(0L).start();
		imgDowload.setOnClickListener(new SlideClickListener(this, position));
		// dontAnimate and dontTransform deliver the bitmap unchanged to RoundedBitmapTarget, which
		// does its own fade and rounding.
		Glide.with(activity).load(slides.get(position).getImageUrl()).asBitmap()
				.dontAnimate().dontTransform().into(new RoundedBitmapTarget(this, imgDowload, imgDowload));
		((ViewPager) container).addView(view);
		// The inflated root doubles as the page key that isViewFromObject compares and destroyItem
		// removes, and the container must be a ViewPager for the addView cast.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Patch patch = EvdezoCrashReporter.getPatch(SlideImageAdapter.class, "destroyItem", ViewGroup.class, int.class, Object.class);
		if (patch != null) {
			patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[]{container, new Integer(position), object}).toPatchJoinPoint());
		} else {
			((ViewPager) container).removeView((RelativeLayout) object);
		}
	}

	@Override
	public int getItemPosition(Object obj) {
		Patch patch = EvdezoCrashReporter.getPatch(SlideImageAdapter.class, "getItemPosition", Object.class);
		if (patch != null)
			return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[]{obj}).toPatchJoinPoint()));
		// POSITION_NONE: pages are always recreated
		return -2;
	}

}
