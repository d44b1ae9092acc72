// Stand-in for Play services' UserRecoverableAuthException: declared by the token call, never thrown here.
package com.google.android.gms.auth;

public class d_2 extends a_2 {
}
