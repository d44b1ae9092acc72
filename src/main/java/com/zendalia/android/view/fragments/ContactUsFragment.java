/*
 * Builds the contact screen: it inflates the layout, sets the header, shows a toolbar shadow on
 * older Android versions and records a screen view. It fills the description from the shared
 * AppConfig with the office address, support phone and support email. The close button gets a
 * ContactUsCloseListener bound to this fragment. When the crash reporter supplies a patch for
 * onCreateView, the view that patch returns is used instead of all of this.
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
public class ContactUsFragment extends Fragment {
    private View rootView;
    private ImageView closeButton;
    private TextView descriptionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A patch's result is cast to View and returned at once, so none of the setup below runs
        // and the view fields stay unset.
        Patch patch = EvdezoCrashReporter.getPatch(ContactUsFragment.class, "onCreateView", LayoutInflater.class, ViewGroup.class,
                Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }

        rootView = inflater.inflate(R.layout.fragment_contactus, container, false);
        TextView header = (TextView) rootView.findViewById(R.id.tvHeader);
        header.setText("Contact Us");
        // The shadow view is made visible below Lollipop (API 21); on newer versions it keeps the
        // visibility set in the layout.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }
        EventTracker.trackScreen(getActivity(),"Contact Us Screen");

        closeButton = (ImageView)rootView.findViewById(R.id.btnClose);
        descriptionText = (TextView)rootView.findViewById(R.id.tvDescription);

        AppConfig appConfig = AppConfig.getInstance();
        // The three values are joined with <br/> and parsed as HTML, so each appears on its own
        // line and any markup inside them is also interpreted.
        descriptionText.setText(Html.fromHtml(appConfig.getOfficeAddress() + "<br/>" + appConfig.getSupportPhone() + "<br/>" + appConfig.getSupportEmail()));

        closeButton.setOnClickListener(new ContactUsCloseListener(this));

        return rootView;
    }
}
