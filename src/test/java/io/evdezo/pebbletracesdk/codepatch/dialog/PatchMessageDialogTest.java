/*
 * Tests StatementPatch when its statements hold a ResultMap node: applying it to an Activity
 * method shows an AlertDialog with the node's title and message and one button per Action child.
 * The occurrence value decides whether the dialog repeats. "everytime" shows a new dialog on each
 * apply, and again on the next resume after the store action. "once" shows it a single time and
 * stores "notanymore" in the "evdezo_patch_list_messages" preference. "oncepersession" shows it a
 * single time without storing anything. Each test initializes the SDK and starts a fresh activity
 * first.
 */
package io.evdezo.pebbletracesdk.codepatch.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import io.evdezo.interpreter.json.JsonObject;
import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.StatementPatch;
import io.evdezo.pebbletracesdk.d.CryptoHelper;
import io.evdezo.pebbletracesdk.model.PreferenceStore;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A patch whose statements are a result map shows a message dialog on the patched activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatchMessageDialogTest {

    private Application app;
    private ActivityController<Activity> controller;

    /**
     * setup() takes the activity through create, start and resume, so it is in the foreground when
     * the patch asks for a dialog.
     */
    @Before
    public void startActivity() {
        app = RuntimeEnvironment.getApplication();
        EvdezoCrashReporter.getInstance().initializeSDK(app, "app-id", "app-key");
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    private void runPatch(String patchId, String occurrence) throws Exception {
        runPatch("onBackPressed", patchId, occurrence);
    }

    /**
     * Applies a patch of the activity's method whose message is "Patch " + patchId.
     */
    private void runPatch(String methodName, String patchId, String occurrence) throws Exception {
        // getDeclaredMethod with no parameter types finds only a no-argument method declared on
        // Activity itself, such as onBackPressed or onStart; any other name throws
        // NoSuchMethodException.
        Method method = Activity.class.getDeclaredMethod(methodName);
        // The JSON is written with single quotes, which are turned into double quotes at the end,
        // so a patchId or occurrence holding a single quote would break the quoting. The tests
        // expect the first Action on the positive button and the second on the negative one.
        String patchDef = ("{'statements': [{'node': 'ResultMap', 'title': 'Update', 'message': 'Patch " + patchId
                + "', 'occurrence': '" + occurrence + "', 'children': ["
                + "{'node': 'Action', 'action': 'dismiss_dialog', 'title': 'Later'},"
                + "{'node': 'Action', 'action': 'open_appstore', 'title': 'Get it'}]}]}").replace('\'', '"');
        // The patch is applied directly, not through a patched call. The join point names the live
        // activity as target and an empty argument array to match the no-argument method.
        new StatementPatch(app, patchId, Activity.class, method, new JsonObject(patchDef))
                .apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(Activity.class).setMethod(method)
                        .setTarget(controller.get()).setArguments(new Object[0]).toPatchJoinPoint());
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posted, such as dismissing the dialog or
        // starting the store activity, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyTimeDialogShowsEachTimeWithItsActions() throws Exception {
        runPatch("101", "everytime");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        assertEquals("Update", shadowOf(first).getTitle().toString());
        assertEquals("Patch 101", shadowOf(first).getMessage().toString());
        assertEquals("Later", first.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(first, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.isShowing());

        runPatch("101", "everytime");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals("Get it", second.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(second, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(second.isShowing());
        // Choosing "Get it" must start an ACTION_VIEW intent whose data is the market details
        // address for this app's package.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // After the store the message stays queued: the activity's next resume shows it again.
        controller.pause().resume();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(second, again);
        assertTrue(again.isShowing());
        assertEquals("Patch 101", shadowOf(again).getMessage().toString());
        click(again, DialogInterface.BUTTON_POSITIVE);
        assertFalse(again.isShowing());
    }

    @Test
    public void onceDialogShowsOnceAndIsRememberedInPreferences() throws Exception {
        runPatch("102", "once");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        click(first, DialogInterface.BUTTON_POSITIVE);

        runPatch("102", "once");
        // No new dialog is built for the second apply: the latest dialog is still the first one,
        // now dismissed.
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(first.isShowing());
        JsonObject stored = new JsonObject(PreferenceStore.getString(app, "evdezo_patch_list_messages"));
        // The stored key is the patch id followed by the MD5 of title plus message, here
        // "UpdatePatch 102".
        assertEquals("notanymore", stored.getObject("102" + CryptoHelper.md5("UpdatePatch 102")).getString("current"));
    }

    @Test
    public void oncePerSessionDialogShowsOnceAndIsNotStored() throws Exception {
        runPatch("103", "oncepersession");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        click(first, DialogInterface.BUTTON_POSITIVE);

        runPatch("103", "oncepersession");
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(first.isShowing());
        // The empty default keeps contains working when nothing was ever written to the
        // preference.
        String stored = PreferenceStore.getString(app, "evdezo_patch_list_messages", "");
        assertFalse(stored.contains("103" + CryptoHelper.md5("UpdatePatch 103")));
    }

    @Test
    public void onceDialogQueuedTwiceBeforeShowingShowsOnce() throws Exception {
        runPatch("onStart", "104", "once");
        runPatch("onStart", "104", "once");
        // Both applies target onStart before this resume. The resumed activity must show the 104
        // message, and once that dialog is dismissed, no second dialog may follow.
        controller.pause().resume();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Patch 104", shadowOf(first).getMessage().toString());
        click(first, DialogInterface.BUTTON_POSITIVE);
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(first.isShowing());
    }
}
