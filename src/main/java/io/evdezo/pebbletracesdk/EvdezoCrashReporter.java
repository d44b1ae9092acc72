package io.evdezo.pebbletracesdk;

import android.content.Context;

import io.evdezo.pebbletracesdk.codepatch.PatchRegistry;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

/**
 * The SDK's entry point: started once by the app, then asked at the top of each patchable
 * method whether a patch replaces it.
 */
public class EvdezoCrashReporter {

    private static final EvdezoCrashReporter instance = new EvdezoCrashReporter();

    private volatile boolean initialized;

    public static EvdezoCrashReporter getInstance() {
        return instance;
    }

    public void initializeSDK(Context context, String appId, String appKey) {
        this.initialized = true;
    }

    /**
     * The patch for the method name and exact parameter types of cls, or null when there is none,
     * before init, or while a patch calls through to that method.
     */
    public static Patch getPatch(Class cls, String name, Class... types) {
        if (!instance.initialized) {
            return null;
        }
        try {
            return PatchRegistry.find(cls, name, types);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
