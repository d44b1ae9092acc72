/*
 * Account screen: onCreateView inflates the layout, fills name, email and credits from
 * PreferenceStore, loads the profile picture through Glide into an AvatarTarget, wires four rows
 * to listeners that each get this fragment, and last calls a() to request user data with an
 * ApiResponseHandler. setNotifCount may be called at any time but only updates the label once the
 * view exists. Each method first asks Evdezo for a patch and, if one is found, lets it run in
 * place of the body.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.model.Product;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiClient;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class MyAccountFragment extends Fragment {
    /**
     * Package-private so AvatarTarget, in the same package, can put the rounded avatar drawable
     * into this view.
     */
    ImageView avatarView;
    TextView creditsView;
    TextView emailView;
    TextView nameView;
    /**
     * Null until onCreateView runs; setNotifCount checks it before touching the layout.
     */
    private View rootView = null;

    private int notifCount = 0;
    private ArrayList<Product> orders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A Evdezo patch, when present, builds and returns the view instead of this body.
        Patch patch = EvdezoCrashReporter.getPatch(MyAccountFragment.class, "onCreateView", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        this.rootView = inflater.inflate(R.layout.fragment_myaccount, container, false);
        this.nameView = (TextView) this.rootView.findViewById(R.id.tvName);
        this.emailView = (TextView) this.rootView.findViewById(R.id.tvEmail);
        this.creditsView = (TextView) this.rootView.findViewById(R.id.tvCredits);
        this.avatarView = (ImageView) this.rootView.findViewById(R.id.img);
        this.nameView.setText(PreferenceStore.getInstance().getString("USER_NAME"));
        this.emailView.setText(PreferenceStore.getInstance().getString("USER_EMAIL"));
        int credits = PreferenceStore.getInstance().getInt("USER_CREDITS");
        // A stored count of 12 shows "Credits available: 12"; zero or a negative count hides the
        // line.
        if (credits > 0) {
            this.creditsView.setText("Credits available: " + credits);
        } else {
            this.creditsView.setVisibility(View.GONE);
        }
        String pUrl = PreferenceStore.getInstance().getString("USER_PROFILE_PICTURE");
        // With no stored picture URL no load starts and the view keeps the layout's image;
        // otherwise ic_account_circle shows while loading and again if the load fails.
        if (pUrl != null) {
            Glide.with(getContext()).load(pUrl).asBitmap().centerCrop().placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_account_circle)).error(ContextCompat.getDrawable(getContext(), R.drawable.ic_account_circle)).into(new AvatarTarget(this, this.avatarView));
        }
        // Each listener gets this fragment so it can reach getActivity() when clicked.
        this.rootView.findViewById(R.id.rlMyOrders).setOnClickListener(new MyOrdersClickListener(this));
        this.rootView.findViewById(R.id.rlNotif).setOnClickListener(new NotificationsClickListener2(this));
        this.rootView.findViewById(R.id.rlSavedCards).setOnClickListener(new SavedCardsClickListener(this));
        this.rootView.findViewById(R.id.rlSignOut).setOnClickListener(new SignOutClickListener(this));
        // The user data request is sent on every onCreateView, after the views above are set up.
        a();
        return this.rootView;
    }

    public void setNotifCount(int count) {
        // The patch key here is "a" with one int parameter, not the Java method name.
        Patch patch = EvdezoCrashReporter.getPatch(MyAccountFragment.class, "a", new Class[]{Integer.TYPE});
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(count)}).toPatchJoinPoint());
            return;
        }
        this.notifCount = count;
        // The count is stored even when no view exists yet; the label then shows it when positive
        // and "0" otherwise, so -2 and 0 both read "0" while 5 reads "5".
        if (this.rootView != null) {
            ((TextView) this.rootView.findViewById(R.id.tvNotifCount)).setText(count > 0 ? "" + count : "0");
        }
    }

    private void a() {
        // Looked up as "a" with null parameter types, unlike setNotifCount's lookup under "a" with
        // one int parameter.
        Patch patch = EvdezoCrashReporter.getPatch(MyAccountFragment.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        // requires a stored user id
        PreferenceStore.getInstance().getObject("USER_ID").toString();
        Uri.Builder builder = Uri.parse("https://api.storefront.example/app_preferences/loggedin_user_data.json").buildUpon();
        // The request goes through an ApiClient built on the host activity, and its outcome goes
        // to an ApiResponseHandler holding this fragment.
        new ApiClient(getActivity()).get(builder.build(), new ApiResponseHandler(this));
    }
}
