// Stand-in for Play services' Api: a token naming an API to add to a client; no API is served here.
package com.google.android.gms.common.api;

public class Api {
}
