/*
 * Full-screen, swipeable gallery of product images. The caller must call setPhotos before the view
 * is created. onCreateView then inflates the layout and records a screen view. It wires a
 * ViewPager to a ZoomImageAdapter with a zoom-out page transformer, links the circle indicator and
 * jumps to the stored position. It also attaches ClosePhotoViewClickListener to the close button.
 * Each method defers to a registered patch when one exists.
 */
package com.zendalia.android.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.model.ProductImage;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.view.adapters.ZoomImageAdapter;
import com.zendalia.android.view.custom.ZoomOutPageTransformer;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

@EvdezoInclude
public class PhotoViewFragment extends Fragment {
    private View rootView;
    private CircleIndicator pageIndicator;
    private ZoomImageAdapter adapter;
    private ViewPager viewPager;
    /**
     * Index of the first image shown; it stays 0 if setPhotos is never called.
     */
    private int position;
    /**
     * Holds the caller's list by reference, as assigned in setPhotos.
     */
    private ArrayList<ProductImage> photos;

    public void setPhotos(int position,ArrayList<ProductImage> list){
        // Patched under the name "a" with (int, ArrayList) parameters.
        Patch patch = EvdezoCrashReporter.getPatch(PhotoViewFragment.class, "a", int.class, ArrayList.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{position, list}).toPatchJoinPoint());

        } else {
            this.position = position;
            photos = list;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Patch patch = EvdezoCrashReporter.getPatch(PhotoViewFragment.class, "onCreateView", LayoutInflater.class, ViewGroup.class, Bundle.class);
        if (patch != null) {
            // The patch's result is cast to View and returned as this fragment's view, so the rest
            // of the setup is skipped.
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_photoview, container, false);
        EventTracker.trackScreen(getActivity(), "Photo View Screen");
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        pageIndicator = (CircleIndicator) rootView.findViewById(R.id.pageIndicator);
        // photos is passed as it stands, so it is null here when setPhotos was not called.
        adapter = new ZoomImageAdapter(getActivity(), photos, true);
        viewPager.setAdapter(adapter);
        // Linked after setAdapter so the indicator can read the page count from the pager.
        pageIndicator.setViewPager(viewPager);
        // ViewPager clamps an out-of-range index, so position 7 with five images opens page 4.
        viewPager.setCurrentItem(position);
        // Close goes through the activity's back handling, undoing the back-stack transaction that
        // opened this fragment.
        rootView.findViewById(R.id.llClose).setOnClickListener(new ClosePhotoViewClickListener(this));
        return rootView;
    }
}
