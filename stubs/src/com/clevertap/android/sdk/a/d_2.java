// Stand-in for CleverTap's InvalidEventNameException: declared by the "Charged" push, never thrown here.
package com.clevertap.android.sdk.a;

public class d_2 extends Exception {
}
