/*
 * Stores a user's title, active flag, contact details and level as a serializable object. Title
 * and email have both getters and setters, while active, phone, address and level have only
 * setters. Lookup keys run from a to d and are reused across methods, so each request is
 * identified by its name together with its parameter types, or null for the getters.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.Serializable;

/**
 * Serializable profile holder. Each accessor first asks Evdezo for a patch matching its name and
 * parameter types. A patch that is found runs in place of the body, and its result or side effects
 * replace the field read or write.
 */
@EvdezoInclude
public class UserProfile implements Serializable {

    /**
     * Only active starts as true; the strings start null and level starts at zero. No
     * serialVersionUID is declared, so changing members changes the computed stream version.
     */
    private String title = null;
    private boolean active = true;
    private String email = null;
    private String phone = null;
    private String address = null;
    private int level = 0;

    /** Getters and Setters */

    public String getTitle() {
        // getTitle asks for "a" with no types. setTitle, setActive and setLevel ask for "a" with
        // String, boolean and int.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(UserProfile.class, "a", null);
        if(patchForPatch != null){
            // The patch's result is cast to String, so a patch returning another type throws
            // ClassCastException here, and a null result is returned as null.
            return ((String)patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()));
        }

        // Null until setTitle stores a value, or if it stored null.
        return title;
    }

    public void setTitle(String title) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(UserProfile.class, "a",new Class[]{String.class});
        if(patchForPatch != null){
            // The String goes into the argument array unchanged, and the patch's return value is
            // ignored.
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{title})
                    .toPatchJoinPoint());
        } else {
            this.title = title;
        }
    }

    public void setActive(boolean active) {
        // The boolean is boxed with new Boolean to fit the Object argument array.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(UserProfile.class, "a",new Class[]{boolean.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Boolean(active)})
                    .toPatchJoinPoint());
        } else {
            // Passing false is the only way shown to clear the default of true.
            this.active = active;
        }
    }

    public String getEmail() {
        // Keyed by "b" with no types, paired with setEmail's "b" with String.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(UserProfile.class, "b", null);
        if(patchForPatch != null){
            return ((String)patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(this)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint()));
        }

        // No format check is made on read or write; whatever setEmail last stored comes back.
        return email;
    }

    public void setEmail(String email) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(UserProfile.class, "b",new Class[]{String.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{email})
                    .toPatchJoinPoint());
        } else {
            this.email = email;
        }
    }

    public void setPhone(String phone) {
        // "c" is used only here and "d" only in setAddress in this class.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(UserProfile.class, "c",new Class[]{String.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{phone})
                    .toPatchJoinPoint());
        } else {
            // Stored as given, null included.
            this.phone = phone;
        }
    }

    public void setAddress(String address) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(UserProfile.class, "d",new Class[]{String.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{address})
                    .toPatchJoinPoint());
        } else {
            // Stored as given, null included, and there is no getter for it here.
            this.address = address;
        }
    }

    public void setLevel(int level) {
        // Reuses "a", this time with int.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(UserProfile.class, "a",new Class[]{int.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(this)
                    .setArguments(new Object[]{new Integer(level)})
                    .toPatchJoinPoint());
        } else {
            // Any int is accepted; no range is enforced.
            this.level = level;
        }
    }

}
