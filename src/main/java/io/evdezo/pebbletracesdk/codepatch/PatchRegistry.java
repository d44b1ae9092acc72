package io.evdezo.pebbletracesdk.codepatch;

import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The registered patches by target class, and the one-shot bypass that lets a patch call the
 * original method.
 */
public class PatchRegistry {

    private static volatile HashMap<Class, ArrayList<Patch>> patches = new HashMap<>();

    private static final ThreadLocal<Method> bypass = new ThreadLocal<>();

    /**
     * Replaces every registered patch.
     */
    public static void register(HashMap<Class, ArrayList<Patch>> patchesByClass) {
        patches = new HashMap<>(patchesByClass);
    }

    /**
     * The next lookup of this method on this thread finds no patch, so the original body runs.
     */
    public static void prepareForInvocation(Class cls, Method method) {
        bypass.set(method);
    }

    /**
     * The first patch of cls that applies to the method, or null; null once after
     * prepareForInvocation for that method.
     */
    public static Patch find(Class cls, String name, Class[] types) {
        Method pending = bypass.get();
        if (pending != null && pending.getName().equals(name)
                && Arrays.equals(pending.getParameterTypes(), types == null ? new Class[0] : types)) {
            bypass.remove();
            return null;
        }
        ArrayList<Patch> classPatches = patches.get(cls);
        if (classPatches != null) {
            for (Patch patch : classPatches) {
                if (patch.isApplicableForMethod(name, types)) {
                    return patch;
                }
            }
        }
        return null;
    }
}
