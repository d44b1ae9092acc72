/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.zendalia.android.view.custom;

class CustomViewHelper {
}
