// Stand-in for Play services' GoogleAuthException: thrown when no auth token can be had.
package com.google.android.gms.auth;

public class a_2 extends Exception {
}
