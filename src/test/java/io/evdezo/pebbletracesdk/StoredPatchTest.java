package io.evdezo.pebbletracesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.res.Resources;

import com.zendalia.android.utility.progress.DisplayUtils;

import io.evdezo.pebbletracesdk.codepatch.PatchRegistry;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;
import io.evdezo.pebbletracesdk.model.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stored patch list lives in the SharedPreferences file "evdezo_preferences" (MODE_PRIVATE):
 * key "evdezo_patch_list" holds the JSON array of patches (e.g.
 * src/test/resources/evdezo/sample-patch-list.json), key "evdezo_appversion_of_patchlist" the app
 * versionName it is meant for. initializeSDK restores the list when that version is absent or
 * equals the installed versionName, and drops it otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoredPatchTest {

    private Application app;
    private Resources resources;
    private String versionName;

    @Before
    public void storeSampleList() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resources = app.getResources();
        versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        Scanner scanner = new Scanner(getClass().getResourceAsStream("/evdezo/sample-patch-list.json"), "UTF-8");
        PreferenceStore.putString(app, "evdezo_patch_list", scanner.useDelimiter("\\A").next());
    }

    @After
    public void clearPatches() {
        PatchRegistry.register(new HashMap<Class, ArrayList<Patch>>());
    }

    @Test
    public void restoredPatchRunsInsteadOfTheMethodAndCallsThroughOnce() {
        PreferenceStore.putString(app, "evdezo_appversion_of_patchlist", versionName);
        EvdezoCrashReporter.getInstance().initializeSDK(app, "app-id", "app-key");

        // The patch adds 1 to the argument, calls the original body with it and doubles the result.
        float expected = (resources.getDisplayMetrics().density * 6f + 0.5f) * 2;
        assertEquals(expected, DisplayUtils.a(resources, 5f), 0.0001f);
        assertEquals(expected, DisplayUtils.a(resources, 5f), 0.0001f);
    }

    @Test
    public void listStoredForAnotherVersionIsDropped() {
        PreferenceStore.putString(app, "evdezo_appversion_of_patchlist", versionName + ".old");
        EvdezoCrashReporter.getInstance().initializeSDK(app, "app-id", "app-key");

        assertEquals(resources.getDisplayMetrics().density * 5f + 0.5f, DisplayUtils.a(resources, 5f), 0.0001f);
        assertNull(PreferenceStore.getString(app, "evdezo_patch_list"));
    }
}
