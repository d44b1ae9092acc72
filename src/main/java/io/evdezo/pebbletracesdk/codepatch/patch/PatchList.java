/*
 * Keeps the app's patch set. It stores the JSON patch list in preferences, rebuilds StatementPatch
 * objects from it through PatchFactory, and registers them with PatchRegistry grouped by target
 * class. saveList, with a newly received list, and restoreForVersion, with the stored one, both
 * lead into loadPatches. loadPatches clears the set, builds each entry and ends in applyAll.
 */
package io.evdezo.pebbletracesdk.codepatch.patch;

import android.content.Context;

import io.evdezo.interpreter.json.JsonArray;
import io.evdezo.interpreter.json.JsonException;
import io.evdezo.pebbletracesdk.codepatch.PatchRegistry;
import io.evdezo.pebbletracesdk.model.AppVersion;
import io.evdezo.pebbletracesdk.model.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PatchList {

    private static final String TAG = PatchList.class.getSimpleName();

    private ArrayList patches;

    private Context context;

    public PatchList(Context context) {
        this.context = context;
    }

    /**
     * Null patches, which PatchFactory returns for failed entries, are skipped; returns this for
     * chaining.
     */
    public PatchList addPatch(StatementPatch statementPatch) {
        if (statementPatch != null) {
            if (this.patches == null) {
                this.patches = new ArrayList();
            }
            this.patches.add(statementPatch);
        }
        return this;
    }

    /**
     * Relies on patches being non-null, which loadPatches ensures by calling reset first. The map
     * sent to the registry goes from each class to its patches in list order, and it is registered
     * even when empty.
     */
    public void applyAll() {
        HashMap hashMap = new HashMap();
        if (this.patches.size() > 0) {
            Iterator it = this.patches.iterator();
            while (it.hasNext()) {
                Patch patch = (Patch) it.next();
                Class clsForPatch = patch.getClassForPatch();
                ArrayList classPatches = (ArrayList) hashMap.get(clsForPatch);
                if (classPatches == null) {
                    classPatches = new ArrayList();
                    hashMap.put(clsForPatch, classPatches);
                }
                classPatches.add(patch);
            }
        }
        PatchRegistry.register(hashMap);
    }

    /**
     * A null array stores null and loads an empty set.
     */
    public void saveList(JsonArray jsonArray) {
        String str = null;
        if (jsonArray != null) {
            str = jsonArray.toString();
        }
        PreferenceStore.putString(this.context, "evdezo_patch_list", str);
        loadPatches(jsonArray);
    }

    /**
     * If the stored version differs from the current one, the stored list, its message state and
     * its version are cleared, the new version is recorded, and the method returns without loading
     * or registering anything. With no stored version, the current one is recorded and loading
     * goes on.
     */
    public void restoreForVersion(AppVersion appVersion) {
        String versionName = appVersion.name;
        String storedVersion = PreferenceStore.getString(this.context, "evdezo_appversion_of_patchlist");
        if (storedVersion != null && storedVersion.length() > 0) {
            // Patches stored for another app version are dropped.
            if (!versionName.equals(storedVersion)) {
                PreferenceStore.putString(this.context, "evdezo_patch_list", null);
                PreferenceStore.putString(this.context, "evdezo_patch_list_messages", null);
                PreferenceStore.putString(this.context, "evdezo_patch_list_version", null);
                PreferenceStore.putString(this.context, "evdezo_appversion_of_patchlist", versionName);
                return;
            }
        } else {
            PreferenceStore.putString(this.context, "evdezo_appversion_of_patchlist", versionName);
        }
        String storedList = PreferenceStore.getString(this.context, "evdezo_patch_list", null);
        JsonArray jsonArray = null;

        // Missing or unparseable data loads as an empty set.
        if (storedList != null) {
            try {
                jsonArray = new JsonArray(storedList);
            } catch (JsonException jsonException) {
            }
        }
        loadPatches(jsonArray);
    }

    public void reset() {
        this.patches = new ArrayList();
    }

    public boolean loadPatches(JsonArray jsonArray) {
        reset();
        if (jsonArray != null) {
            int length = jsonArray.length();
            PatchFactory patchFactory = new PatchFactory();
            for (int i = 0; i < length; i++) {
                // An entry that getObject rejects is logged and skipped while the rest still load;
                // the method always returns true.
                try {
                    addPatch(patchFactory.createPatch(this.context, jsonArray.getObject(i)));
                } catch (JsonException e) {

                    e.printStackTrace();
                }
            }
        }
        applyAll();
        return true;
    }
}
