package com.zendalia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zendalia.android.model.ItemList;
import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.WebViewLoads;

import io.evdezo.pebbletracesdk.codepatch.dialog.PatchMessageDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Code patches: a patch list stored by the patch SDK is restored at the app's start and
 * changes what the app's screens do (examples/patch.steps).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class PatchJobsTest {

    /** ItemComparator.compare calls the original once and negates its result. */
    private static final String REVERSE_PROMOTIONS = "{'patch_id': 201, 'func_def': {'package_name': 'com.zendalia.android.model',"
            + " 'class_name': 'ItemComparator', 'function_name': 'compare', 'function_arguments': ['java.lang.Object', 'java.lang.Object']},"
            + " 'patch_def': {'statements': [{'node': 'Rule'}, {'node': 'Assign', 'children': [{'node': 'Name', 'name': '$#return'},"
            + " {'node': 'Multiply', 'children': [{'node': 'Variable', 'name': '$#return'}, {'node': 'Value', 'value': -1}]}]}]}}";

    /** LauncherActivity.onStart calls the original, then shows a message every time. */
    private static final String UPDATE_MESSAGE = "{'patch_id': 202, 'func_def': {'package_name': 'com.zendalia.android.view.activities',"
            + " 'class_name': 'LauncherActivity', 'function_name': 'onStart', 'function_arguments': []},"
            + " 'patch_def': {'statements': [{'node': 'Rule'}, {'node': 'ResultMap', 'title': 'Update available',"
            + " 'message': 'A new version is out.', 'occurrence': 'everytime', 'children': ["
            + "{'node': 'Action', 'action': 'dismiss_dialog', 'title': 'Later'}, {'node': 'Action', 'action': 'open_appstore', 'title': 'Update'}]}]}}";

    @Rule
    public AppSession app = new AppSession();

    /** Stores the patch as the list, then starts the app again, signed in: Home opens. */
    private void startWith(String patch) {
        app.step("setpref fashora_preferences USER_ID 101");
        app.step("setpref evdezo_preferences evdezo_patch_list [" + patch.replace('\'', '"') + "]");
        app.step("restart");
        app.step("wait 3000");
        assertEquals("HomeActivity", app.top().getClass().getSimpleName());
    }

    /** Home fetches its collections once per process; restart and the next test keep static state. */
    @After
    public void dropHomeCollections() {
        ReflectionHelpers.setStaticField(ItemList.class, "instance", null);
    }

    @Test
    public void storedPatchReplacesAMethodOfTheApp() {
        dropHomeCollections();
        startWith(REVERSE_PROMOTIONS);
        // By position "The Kurta Edit" comes first, "Shirt Shop" (no position) last.
        assertEquals("Shirt Shop", ((TextView) app.view("tvTitle")).getText().toString());
    }

    @Test
    public void patchMessageShowsOnTheAppWithItsActions() {
        startWith(UPDATE_MESSAGE);
        assertTrue(app.screen().contains("#message \"A new version is out.\""));
        assertTrue(app.step("tap \"Update\"").contains("-> outside the app: {android.intent.action.VIEW market://details?id=com.zendalia.android}"));
        assertFalse(app.screen().contains("Update available"));
        // Back from the store, Home's resume shows the message again: it stays until dismissed.
        PatchMessageDialog.resumeShowing(app.top());
        assertTrue(app.screen().contains("Update available"));
        assertFalse(app.step("tap \"Later\"").contains("Update available"));
        assertEquals("HomeActivity", app.top().getClass().getSimpleName());
    }
}
