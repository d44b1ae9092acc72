/*
 * Builds a static about screen. onCreateView inflates the shared contact-us layout, retitles its
 * header, fills the description with fixed HTML text and wires the close button. Before any of
 * that, it asks EvdezoCrashReporter for a patch of onCreateView. When one exists, the patch's
 * result is returned as the view and the default setup is skipped.
 */
package com.zendalia.android.view.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.AppConfig;
import com.zendalia.android.utility.EventTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class AboutUsFragment extends Fragment {

    private View rootView;
    private TextView descriptionView;
    private ImageView closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(AboutUsFragment.class, "onCreateView", LayoutInflater.class,
                ViewGroup.class, Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        // The layout is inflated with false for attaching, because the fragment manager adds the
        // returned view to container itself.
        rootView = inflater.inflate(R.layout.fragment_contactus, container, false);
        ((TextView) rootView.findViewById(R.id.tvHeader)).setText("About Us");
        // Below API 21 the shadow view under the toolbar is made visible. From API 21 on, it keeps
        // whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT < 21) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }
        EventTracker.trackScreen(getActivity(), "About Us Screen");
        closeButton = (ImageView) rootView.findViewById(R.id.btnClose);
        descriptionView = (TextView) rootView.findViewById(R.id.tvDescription);
        AppConfig.getInstance();
        // Html.fromHtml turns the strong tag into bold text and each br into a line break. The
        // text therefore shows as a bold lead line followed by three paragraphs.
        descriptionView.setText(Html.fromHtml("<strong>Trendora is for modern consumers who seek an individual sense of style</strong><br/>At Trendora, you can discover and buy directly from over 1000 independent boutiques that have been carefully chosen for their unique style and vision.<br/>Our community unites India\u2019s best fashion and home decor boutiques to bring you an inspirational showcase of always fresh and interesting finds.<br/>Trendora is powered by an intelligent technology, which personalizes your feed to your individual taste and shows you more of the products you love."));
        // Close clicks go to BackButtonClickListener, which is given this fragment.
        closeButton.setOnClickListener(new BackButtonClickListener(this));
        return rootView;
    }
}
