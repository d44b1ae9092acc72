/*
 * Keeps one shared list of HomeItem entries and a count, reached through a lazily created
 * singleton. getInstance builds the instance on its first unpatched call, and hasInstance reports
 * whether that has happened without creating it. Each accessor first asks EvdezoCrashReporter for
 * a patch keyed by a short name and parameter types. When one exists, the call goes to the patch
 * and the field access below is skipped.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class ItemList {

    /**
     * Stays null until getInstance first runs its unpatched path; hasInstance checks this.
     */
    private static ItemList instance = null;

    /**
     * Each instance starts with an empty list. setItems can replace it with any reference, null
     * included.
     */
    private ArrayList<HomeItem> items = new ArrayList<>();
    /**
     * Read by getNotificationCount and written only by setCount in this class.
     */
    private int count = 0;

    public int getNotificationCount() {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ItemList.class, "a", null);
        if(patchForPatch != null){
            return (Conversions.intValue(patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint())));
        }

        // Returns the count as last stored. It is not tied to the size of items.
        return count;
    }

    public void setCount(int count) {
        // Keyed by "a" with int, distinct from setItems' "a" with ArrayList and the getter's "a"
        // with null.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ItemList.class, "a",new Class[]{int.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Integer(count)})
                    .toPatchJoinPoint());
        } else {
            this.count = count;
        }
    }

    public static ItemList getInstance() {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ItemList.class, "b", null);
        if(patchForPatch != null){
            // A patched call skips the lazy creation below. instance then stays null unless the
            // patch sets it, and hasInstance keeps reporting false.
            return ((ItemList)patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(ItemList.class)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()));
        } else {
            // The first unpatched call creates the instance, and every later call returns that
            // same object.
            if (instance == null) {
                instance = new ItemList();
            }

            return instance;
        }
    }

    public static boolean hasInstance() {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ItemList.class, "c", null);
        if(patchForPatch != null){
            return (Conversions.booleanValue(patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(ItemList.class)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint())));
        } else {
            // True once an unpatched getInstance has run. Unlike getInstance, this never creates
            // the instance.
            return instance != null;
        }
    }

    public ArrayList<HomeItem> getItems() {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ItemList.class, "d", null);
        if(patchForPatch != null){
            return ((ArrayList)patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()));
        }

        // Hands back the live list, not a copy, so callers that add or remove entries change the
        // shared state.
        return items;
    }

    public void setItems(ArrayList<HomeItem> items) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(ItemList.class, "a",new Class[]{ArrayList.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{items})
                    .toPatchJoinPoint());
        } else {
            // Keeps the caller's reference, so later changes the caller makes to that list show
            // through getItems.
            this.items = items;
        }
    }

}
