/*
 * Holds four process-wide settings in static fields, reached only through static accessors. Each
 * accessor first calls EvdezoCrashReporter.getPatch with a short name and a parameter-type array.
 * When a patch comes back, the call is packed into a PatchJoinPoint, with the class itself as
 * target, and handed to the patch; the accessor then neither reads nor writes its field. Only a
 * null lookup runs the plain field access.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.Serializable;

/**
 * Every field is static, so none of them is part of an instance's serialized form. Serializing an
 * AppConfig2 carries no settings, and deserializing one changes none.
 */
@EvdezoInclude
public class AppConfig2 implements Serializable {

    /**
     * These fields are public, so code can assign them directly and skip the patch lookup in the
     * setters. All four start at zero or false until something writes them.
     */
    public static int volume = 0;
    public static int brightness = 0;
    public static boolean notifications = false;
    public static int timeout = 0;

    /**
     * Does nothing. State lives in the static fields, so every instance sees the same values.
     */
    public AppConfig2() {

    }

    public static void setVolume(int volume) {
        // Asks for "a" with an int parameter list. getVolume asks for "a" with null and
        // setNotifications for "a" with boolean, so the type array is what sets these three
        // requests apart.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(AppConfig2.class, "a",new Class[]{int.class});
        if(patchForPatch != null){
            // The int is boxed into the argument array. The target is the Class object because a
            // static method has no instance. The patch's return value is discarded.
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(AppConfig2.class)
                    .setArguments(new Object[]{new Integer(volume)})
                    .toPatchJoinPoint());
        } else {
            // Reached only when no patch was found. With a patch present, volume changes only if
            // the patch itself writes it.
            AppConfig2.volume = volume;
        }
    }

    /**
     * Returns brightness, even though setVolume(int) sets volume. Pair the accessors by field, not by
     * name.
     */
    public static int getVolume() {
        // Passes null as the parameter types, as every no-argument accessor in this class does.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(AppConfig2.class, "a", null);
        if(patchForPatch != null){
            // Conversions.intValue turns the patch's Object result into this method's int return
            // value.
            return (Conversions.intValue(patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(AppConfig2.class)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint())));
        }

        return brightness;
    }

    public static void setBrightness(int brightness) {
        // Asks for "b" with int; isNotifications asks for "b" with null.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(AppConfig2.class, "b",new Class[]{int.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(AppConfig2.class)
                    .setArguments(new Object[]{new Integer(brightness)})
                    .toPatchJoinPoint());
        } else {
            // Skipped entirely when a patch handled the call.
            AppConfig2.brightness = brightness;
        }
    }


    /**
     * Returns notifications. Its setter is setNotifications(boolean).
     */
    public static boolean isNotifications() {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(AppConfig2.class, "b", null);
        if(patchForPatch != null){
            // Conversions.booleanValue unboxes the patch's Object result into the boolean
            // returned.
            return (Conversions.booleanValue(patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(AppConfig2.class)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint())));
        }

        return notifications;
    }

    public static void setNotifications(boolean notifications) {
        // Asks for "a" with boolean, and the boxed Boolean below is the only argument.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(AppConfig2.class, "a",new Class[]{boolean.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(AppConfig2.class)
                    .setArguments(new Object[]{new Boolean(notifications)})
                    .toPatchJoinPoint());
        } else {
            AppConfig2.notifications = notifications;
        }
    }

    /**
     * getTimeout() and setTimeout(int) read and write timeout. Volume has no getter in this class.
     */
    public static int getTimeout() {
        // getTimeout and setTimeout both use "c", one with null types and one with an int type
        // list.
        Patch patchForPatch = EvdezoCrashReporter.getPatch(AppConfig2.class, "c", null);
        if(patchForPatch != null){
            return (Conversions.intValue(patchForPatch.apply(
                    new PatchJoinPoint.PatchJoinPointBuilder()
                            .setClassOfMethod(patchForPatch.getClassForPatch())
                            .setMethod(patchForPatch.getMethodForPatch())
                            .setTarget(AppConfig2.class)
                            .setArguments(new Object[]{})
                            .toPatchJoinPoint())));
        }

        return timeout;
    }

    public static void setTimeout(int timeout) {
        Patch patchForPatch = EvdezoCrashReporter.getPatch(AppConfig2.class, "c",new Class[]{int.class});
        if(patchForPatch != null){
            patchForPatch.apply(
            new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patchForPatch.getClassForPatch())
                    .setMethod(patchForPatch.getMethodForPatch())
                    .setTarget(AppConfig2.class)
                    .setArguments(new Object[]{new Integer(timeout)})
                    .toPatchJoinPoint());
        } else {
            // Any int is stored, zero and negatives included; no range is checked.
            AppConfig2.timeout = timeout;
        }
    }

}
