package com.zendalia.android.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;

import com.zendalia.android.R;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.fragments.ScreenNavigator;
import com.zendalia.android.view.fragments.Screen;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import org.json.JSONObject;

/**
 * Screen navigation for LauncherActivity. LOGIN puts the getLoginFragment fragment into R.id.container,
 * and HOME starts HomeActivity and finishes the launcher. Other screens do nothing.
 */
@EvdezoInclude
class LauncherScreenListener implements ScreenNavigator {
    final LauncherActivity activity;

    LauncherScreenListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void navigateTo(Screen screen) {

        Patch patch = EvdezoCrashReporter.getPatch(LauncherScreenListener.class,"a", Screen.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{screen})
                    .toPatchJoinPoint());
        }
        else{if(screen == Screen.LOGIN) {
            FragmentTransaction transaction4LoginUI = this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, LauncherActivity.getLoginFragment(this.activity));
            // The transaction is always built but is committed only when getActivity is non-null.
            // commitAllowingStateLoss lets it commit after state is saved.
            if(LauncherActivity.getActivity(this.activity) != null) {
                transaction4LoginUI.commitAllowingStateLoss();
            }
        } else if(screen == Screen.HOME) {
            Intent intent = LauncherActivity.getActivity(this.activity).getIntent();
            String action = intent.getAction();
            String dataString = intent.getDataString();
            // A notification open is tracked and marked read on the server. 1 is only the fallback
            // id.
            if(intent.hasExtra("NOTIF_ID")) {
                EventTracker.trackEvent(LauncherActivity.getActivity(this.activity), "Notification", "Read", "Read notif ID: " + intent.getIntExtra("NOTIF_ID", 1), intent.getIntExtra("NOTIF_ID", 1));
                (new ApiClient(LauncherActivity.getActivity(this.activity))).post(Uri.parse("https://api.service.example/user_notifications/" + intent.getIntExtra("NOTIF_ID", 1) + "/mark_as_read"), new JSONObject(), null);
            }

            Intent i = new Intent(LauncherActivity.getActivity(this.activity), HomeActivity.class);
            // && binds tighter than ||. The start is deep-linked when a VIEW intent carries data,
            // or whenever getDeepLinkUri is non-null.
            if("android.intent.action.VIEW".equals(action) && dataString != null || LauncherActivity.getDeepLinkUri(this.activity) != null) {
                try {
                    Uri data = intent.getData();
                    // A non-null getDeepLinkUri value takes priority over the intent's own data.
                    i.putExtra("DATA_URI", LauncherActivity.getDeepLinkUri(this.activity) != null?LauncherActivity.getDeepLinkUri(this.activity):data);
                    i.putExtra("DEEPLINKED", true);
                } catch (Exception e) {
                    // Any failure while attaching the URI falls back to a start that is not
                    // deep-linked.
                    i.putExtra("DEEPLINKED", false);
                }
            } else {
                i.putExtra("DEEPLINKED", false);
            }

            // The launcher finishes right after starting HomeActivity, so back does not return to
            // it.
            this.activity.startActivity(i);
            this.activity.finish();
        }

        }
    }
}
