/*
 * Receives the rate-us dialog's outcome: a positive star count or a cancel.
 */
package com.zendalia.android.view.fragments;

public interface RateUsListener
{
	void onRate(int rating);
	void onCancel();
}
