// Stand-in for Play services' Scope: names an OAuth scope for a sign-in that never runs here.
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String scopeUri) {
    }
}
