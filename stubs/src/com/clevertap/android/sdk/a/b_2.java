// Stand-in for CleverTap's CleverTapMetaDataNotFoundException: declared by CleverTapAPI.getInstance, never thrown here.
package com.clevertap.android.sdk.a;

public class b_2 extends Exception {
}
