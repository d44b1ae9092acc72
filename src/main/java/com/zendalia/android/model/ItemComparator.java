/*
 * Orders HomeItem objects by ascending sort order wherever a raw Comparator is accepted. compare
 * first offers the call to a patch found under "compare". Without one, it casts both arguments to
 * HomeItem and delegates to a, which makes its own patch lookup before comparing getSortOrder
 * values. A patch on compare therefore bypasses a entirely.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.Comparator;

@EvdezoInclude
public class ItemComparator implements Comparator {

    @Override
    public int compare(Object leftObject, Object rightObject) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ItemComparator.class, "compare",new Class[]{Object.class, Object.class});
        if(patchForPatch != null){
            return (Conversions.intValue(patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{leftObject, rightObject})
                            .toPatchJoinPoint())));
        }

        // A non-HomeItem argument throws ClassCastException here. A null passes the cast and fails
        // at getSortOrder unless a is patched.
        return a((HomeItem) leftObject, (HomeItem) rightObject);
    }

    public int a(HomeItem leftItem, HomeItem rightItem) {
        // Keyed by "a" with two HomeItem types, separate from compare's lookup with two Object
        // types.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ItemComparator.class, "a",new Class[]{HomeItem.class, HomeItem.class});
        if(patchForPatch != null){
            return (Conversions.intValue(patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{leftItem, rightItem})
                            .toPatchJoinPoint())));
        }

        // Yields -1, 0 or 1 by direct comparison: sort orders 3 and 5 give -1, 5 and 5 give 0, and
        // 7 and 5 give 1.
        int id = (leftItem.getSortOrder() <= rightItem.getSortOrder()) ? (leftItem.getSortOrder() < rightItem.getSortOrder()) ? -1 : 0 : 1;
        return id;
    }

}
