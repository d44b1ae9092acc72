// Stand-in for CleverTap's CleverTapPermissionsNotSatisfied: declared by CleverTapAPI.getInstance, never thrown here.
package com.clevertap.android.sdk.a;

public class c_2 extends Exception {
}
