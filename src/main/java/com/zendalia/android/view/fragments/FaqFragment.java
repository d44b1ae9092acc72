/*
 * Shows a fixed FAQ text in a screen built from the contact-us layout, records a screen view, and
 * wires the close icon to BackClickListener3 so that tapping it triggers the activity's back
 * navigation. All view setup happens in onCreateView. The fields keep references to the inflated
 * views, and the listener holds this fragment so it can reach its activity.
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
import com.zendalia.android.utility.ScreenTracker;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class FaqFragment extends Fragment {
    private View rootView;
    private ImageView closeButton;
    private TextView descriptionView;

    public FaqFragment() {
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The lookup key is the method name plus its three parameter types. When a patch exists,
        // its return value is cast to View and becomes the fragment's view, so none of the fields
        // below are set.
        Patch patch = EvdezoCrashReporter.getPatch(FaqFragment.class, "onCreateView", LayoutInflater.class,
                ViewGroup.class, Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_contactus, container, false);
        ((TextView) rootView.findViewById(R.id.tvHeader)).setText("FAQ");
        // The toolbarShadow view is made visible only on API levels below 21; on 21 and above it
        // keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT < 21)
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        ScreenTracker.trackScreen(getActivity(), "FAQ Screen");
        closeButton = (ImageView) rootView.findViewById(R.id.btnClose);
        descriptionView = (TextView) rootView.findViewById(R.id.tvDescription);
        // Each item carries its own number in the text, and the items are separated by br tags;
        // Html.fromHtml turns the markup into styled text for the TextView.
        descriptionView.setText(Html.fromHtml("<ul>\n<li>1. Great care has been taken to ensure that the Product\u2019s displayed on our website mirror a boutique shopping experience. However, colour may vary from device to device therefore Exampleshop cannot guarantee that the Product is a mirror of that viewed online.</li>\n<br/><li>2. In order to be able to make purchases through the Exampleshop website, you will be requested to register. The information sought will allow Exampleshop to handle your transaction efficiently and effectively.</li>\n<br/><li>3. As payment will be made online, it is important that you enter all the requested information accurately. This will ensure that there is no delay in the dispatch of your order.</li>\n<br/><li>4. Whenever you give us your personal information we will use it in accordance with applicable privacy laws.</li>\n<br/><li>5. You agree not to impersonate any other person or entity or to use a false name or a name that you are not authorised to use.</li>\n<br/><li>6. Exampleshop may use the information you provide to conduct suitable anti-fraud reviews, the agency involved may keep a record of that information.</li>\n<br/><li>7. In case your personal information changes, please notify us by contacting Customer Care on care@exampleshop.example</li>\n</ul>"));
        closeButton.setOnClickListener(new BackClickListener3(this));
        return rootView;
    }
}
