/*
 * Version name and build number, defaulting to "0.0" and 0.
 */
package io.evdezo.pebbletracesdk.model;

public class AppVersion {
    public String name = "0.0";
    public int buildNumber = 0;
}
