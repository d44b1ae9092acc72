/*
 * Holds the app and device identity that uploads carry. Each value is exposed through a getter,
 * and getDeviceId never returns null.
 */
package io.evdezo.pebbletracesdk.model;

public class AppInfo {
    public String appId;
    public AppVersion version;
    public String deviceId;
    public String packageName;

    public AppInfo(String appId, String packageName, AppVersion version, String deviceId) {
        this.appId = appId;
        this.version = version;
        this.deviceId = deviceId;
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public AppVersion getVersion() {
        return version;
    }

    public String getDeviceId() {
        // The null is replaced in the field itself, so later reads of the public field also see
        // the empty string.
        if (deviceId == null) deviceId = "";
        return deviceId;
    }

    public String getPackageName() {
        return packageName;
    }
}
