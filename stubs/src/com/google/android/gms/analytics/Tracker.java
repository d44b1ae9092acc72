// Stand-in for Google Analytics' Tracker, the real name of t (the app names both): sends nothing.
package com.google.android.gms.analytics;

public class Tracker extends t {
}
