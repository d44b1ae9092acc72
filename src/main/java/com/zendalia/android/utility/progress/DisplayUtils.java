package com.zendalia.android.utility.progress;

import android.content.res.Resources;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class DisplayUtils {
    // Scales a value by the display density, rounded by adding 0.5
    public static float a(Resources resources, float f) {
        // A non-null patch from EvdezoCrashReporter replaces the body below, and its result is
        // returned as is.
        Patch patch = EvdezoCrashReporter.getPatch(DisplayUtils.class, "a", Resources.class, Float.TYPE);
        if (patch != null) {
            return Conversions.floatValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DisplayUtils.class).setArguments(new Object[]{resources, new Float(f)}).toPatchJoinPoint()));
        }
        // The result stays a float, so the added 0.5 only rounds once a caller truncates to int.
        // For example, density 1.5 and f 5 give 8.0, which truncates to 8, where the bare 7.5
        // would give 7.
        return (resources.getDisplayMetrics().density * f) + 0.5f;
    }

    // Scales a value by the scaled (font) density
    public static float b(Resources resources, float f) {
        Patch patch = EvdezoCrashReporter.getPatch(DisplayUtils.class, "b", Resources.class, Float.TYPE);
        if (patch != null) {
            return Conversions.floatValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DisplayUtils.class).setArguments(new Object[]{resources, new Float(f)}).toPatchJoinPoint()));
        }
        // There is no 0.5 offset here, so truncating to int rounds down. For example,
        // scaledDensity 2.0 and f 7.3 give 14.6, which truncates to 14.
        return resources.getDisplayMetrics().scaledDensity * f;
    }
}
