/*
 * Splash screen fragment: onCreateView shows the launch image, starts a slow zoom on it, requests
 * app preferences and, two seconds later, hands off to the navigator. The zoom and the hand-off
 * are separate runnables posted to a Handler, each reading this fragment's package-private fields
 * launchImage, overshootInterpolator and navigator. Each method with a patch lookup runs a patch
 * found by class, name and parameter types instead of its own body.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.lang.reflect.Field;

@EvdezoInclude
public class LaunchFragment extends Fragment {
    /**
     * Stays null until setNavigator is called; NavigateRunnable skips navigation while it is null.
     */
    ScreenNavigator navigator;
    /**
     * With tension 1.0 the scale animations run slightly past 1.13 before settling back; one
     * instance is shared by the X and Y runnables.
     */
    final OvershootInterpolator overshootInterpolator;
    private View rootView;

    ImageView launchImage;


    public LaunchFragment() {
        this.navigator = null;
        this.overshootInterpolator = new OvershootInterpolator(1.0f);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Patch patch_debug = EvdezoCrashReporter.getPatch(LaunchFragment.class, "onCreateView", LayoutInflater.class, ViewGroup.class, Bundle.class);
        if (patch_debug != null) {
            return (View) patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        this.rootView = inflater.inflate(R.layout.fragment_launcher, container, false);
        this.launchImage = (ImageView) this.rootView.findViewById(R.id.img);
        EventTracker.trackScreen(getActivity(), "Launch Screen");
        // Loads the bundled drawable by resource id and fades it in over 600 ms.
        Glide.with(getContext()).load( Integer.valueOf(R.drawable.launch)).crossFade(600).into(launchImage);

        // X and Y scaling are posted as two runnables with the same 50 ms delay, after launchImage
        // is assigned above, so both animate the same view together.
        new Handler().postDelayed(new ScaleXRunnable(this), 50);
        new Handler().postDelayed(new ScaleYRunnable(this), 50);
        fetchAppPreferences();
        // Navigation waits 2000 ms whether or not the preferences request has answered by then.
        new Handler().postDelayed(new NavigateRunnable(this), 2000);
        return this.rootView;
    }

    public void setNavigator(ScreenNavigator navigator) {
        // Patch key is "a" with a ScreenNavigator parameter, which its parameter types tell apart
        // from the no-argument "a" key of fetchAppPreferences.
        Patch patch_debug = EvdezoCrashReporter.getPatch(LaunchFragment.class, "a", ScreenNavigator.class);
        if (patch_debug != null) {
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[]{navigator}).toPatchJoinPoint());
        } else {
            this.navigator = navigator;
        }
    }

    private void fetchAppPreferences() {
        Patch patch_debug = EvdezoCrashReporter.getPatch(LaunchFragment.class, "a", null);
        if (patch_debug != null) {
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // Sends a GET with no query parameters added; the response goes to
        // PreferencesFetchListener.
        android.net.Uri.Builder uri = Uri.parse("https://api.shop.example/app_preferences.json").buildUpon();
        new ApiClient(getContext()).get(uri.build(), new PreferencesFetchListener(this));
    }

    public void onDetach() {
        Patch patch_debug = EvdezoCrashReporter.getPatch(LaunchFragment.class, "onDetach", null);
        if (patch_debug != null) {
            patch_debug.apply(new PatchJoinPointBuilder().setClassOfMethod(patch_debug.getClassForPatch()).setMethod(patch_debug.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        super.onDetach();
        // Clear the child fragment manager so a detached fragment does not keep a stale one
        try {
            // Any reflection failure is rethrown unchecked, so if Fragment has no private
            // mChildFragmentManager field, detaching throws.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e2) {
            throw new RuntimeException(e2);
        }
    }
}
