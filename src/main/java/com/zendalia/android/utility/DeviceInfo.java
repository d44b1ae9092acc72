/*
 * Gathers device facts into string maps and reads the app's own version code. getDeviceDetails
 * builds a small summary map and embeds the full getBuildDetails map as a single JSON string under
 * device_info_dump. Each method first asks EvdezoCrashReporter for a Patch and, when one is
 * returned, hands back the patch's result in place of its own body.
 */
package com.zendalia.android.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.HashMap;

import org.json.JSONObject;

@EvdezoInclude
public class DeviceInfo {

    public static String cachedDeviceId = null;

    /**
     * Returns four entries: device_brand holds Build.MODEL, device_os is the fixed text "android",
     * device_version is the SDK level as a decimal string such as "29", and device_info_dump is
     * the build map as JSON text.
     */
    public static HashMap<String, String> getDeviceDetails() {
        Patch patch = EvdezoCrashReporter.getPatch(DeviceInfo.class, "a", null);
        if (patch != null) {
            return (HashMap<String, String>) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DeviceInfo.class)
                .setArguments(new Object[0]).toPatchJoinPoint());
        }
        HashMap<String, String> deviceDetails = new HashMap<String, String>();

        String SDK_INT = "" + Build.VERSION.SDK_INT;
        deviceDetails.put("device_brand", Build.MODEL);
        deviceDetails.put("device_os", "android");
        deviceDetails.put("device_version", SDK_INT);
        // JSONObject(Map) wraps the build map so toString gives one flat JSON text keyed by Build
        // field names.
        deviceDetails.put("device_info_dump", new JSONObject(getBuildDetails()).toString());
        return deviceDetails;
    }

    /**
     * Copies sixteen android.os.Build fields under their own field names; a HashMap keeps no
     * insertion order, so the order of these puts does not carry into the map.
     */
    private static HashMap<String, String> getBuildDetails() {
        Patch patch = EvdezoCrashReporter.getPatch(DeviceInfo.class, "b", null);
        if (patch != null) {
            return (HashMap<String, String>) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DeviceInfo.class)
                .setArguments(new Object[0]).toPatchJoinPoint());
        }
        HashMap<String, String> dictonary = new HashMap<>();
        dictonary.put("BOARD", Build.BOARD);
        dictonary.put("BRAND", Build.BRAND);
        dictonary.put("CPU_ABI", Build.CPU_ABI);
        dictonary.put("CPU_ABI2", Build.CPU_ABI2);
        dictonary.put("DEVICE", Build.DEVICE);
        dictonary.put("DISPLAY", Build.DISPLAY);
        dictonary.put("FINGERPRINT", Build.FINGERPRINT);
        dictonary.put("HARDWARE", Build.HARDWARE);
        dictonary.put("HOST", Build.HOST);
        dictonary.put("ID", Build.ID);
        dictonary.put("MANUFACTURER", Build.MANUFACTURER);
        dictonary.put("MODEL", Build.MODEL);
        dictonary.put("PRODUCT", Build.PRODUCT);
        dictonary.put("SERIAL", Build.SERIAL);
        dictonary.put("TAGS", Build.TAGS);
        dictonary.put("TYPE", Build.TYPE);

        return dictonary;
    }

    /**
     * Returns the installed package's versionCode, or -1 when PackageManager cannot find this
     * package name; its patch lookup reuses key "a" from getDeviceDetails but with Context.class
     * as the parameter type.
     */
    public static int getVersionCode(Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(DeviceInfo.class, "a", Context.class);
        if (patch != null) {
            return Conversions.intValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(DeviceInfo.class)
                .setArguments(new Object[]{context}).toPatchJoinPoint()));
        }
        int versionCode = -1;
        try {
            // NameNotFoundException is caught and dropped, so the initial -1 is returned instead
            // of an exception reaching the caller.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

}
