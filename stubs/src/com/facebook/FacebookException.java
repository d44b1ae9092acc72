// Stand-in for the Facebook SDK's FacebookException: never raised here, as the login stand-in only cancels.
package com.facebook;

public class FacebookException extends RuntimeException {
}
