/*
 * Hosts one TransactionStatusFragment whose title and content come from the TITLE and CONTENT
 * extras, with the third setContent argument true for flags value 8 and false for 9; any other
 * flags value leaves the container empty. A ViewActionTracker created in onCreate is started in
 * onStart and ended in onStop. Back navigation depends on the same type: 8 returns to
 * HomeActivity, and any other value finishes.
 */
package com.zendalia.android.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.zendalia.android.R;
import com.zendalia.android.utility.AppConfig;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.ViewActionTracker;
import com.zendalia.android.view.fragments.TransactionStatusFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/*
Used for custom fragments.
 */
@EvdezoInclude
public class SingleFragmentActivity extends AppCompatActivity {

    /*
    Instance of that of single fragment activity.
     */
    private Activity activity = this;
    /*
    Tracker started in onStart and ended in onStop.
     */
    private ViewActionTracker sessionTracker;

    /*
    Fragment for this activity.
     */
    private TransactionStatusFragment messageFragment = null;

    /*
    Requested type to be loaded.
     */
    private int requestedType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null keeps any saved fragment from being restored, so after recreation the
        // switch is the only thing that adds one.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        Intent callerIntent = getIntent();
        // The full flags word is the type, so it must be exactly 8 or 9 for a fragment to appear.
        requestedType = callerIntent.getFlags();

        PreferenceStore.getInstance().initialize(this);
        AppConfig.getInstance().init(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch(requestedType) {
            case 8:
                messageFragment = new TransactionStatusFragment();
                messageFragment.setContent(
                        callerIntent.getStringExtra("TITLE"),
                        callerIntent.getStringExtra("CONTENT"),
                        true);
                transaction.add(R.id.container, messageFragment).commit();
                break;
            case 9:
                messageFragment = new TransactionStatusFragment();
                messageFragment.setContent(
                        callerIntent.getStringExtra("TITLE"),
                        callerIntent.getStringExtra("CONTENT"),
                        false);
                transaction.add(R.id.container, messageFragment).commit();
                break;
        }

        // Created before onStart, which calls start on it.
        sessionTracker = new ViewActionTracker(this, Uri.parse("http://www.storefront.example/"), "Storefront", "");
    }

    /*
    --------------------------------------------------------------------------------------
    onStart : start the tracker.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sessionTracker.start();
    }

    /*
    --------------------------------------------------------------------------------------
    onStop : end the tracker.
     */
    @Override
    protected void onStop() {
        sessionTracker.end();
        super.onStop();
    }

    /*
    --------------------------------------------------------------------------------------
    onBackPressed : back-stacking.
     */
    @Override
    public void onBackPressed() {
        // Type 8 does not call finish here; CLEAR_TOP removes this activity only if an existing
        // HomeActivity sits below it in the task, and SINGLE_TOP hands the intent to that instance
        // instead of creating a new one.
        if(requestedType == 8) {
            Intent launcherIntent = new Intent(activity, HomeActivity.class);
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(launcherIntent);
        } else finish();
    }
}
