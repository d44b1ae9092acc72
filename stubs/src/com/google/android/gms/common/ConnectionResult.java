// Stand-in for Play services' ConnectionResult: the app reads nothing from it.
package com.google.android.gms.common;

public class ConnectionResult {
}
