package com.zendalia.android.view.custom;

/**
 * Provides titles by position.
 */
public interface PageTitleProvider  {
	/**
	 * Get a page title for the given position in the pager.
	 */
	public String getPageTitle(int position);
}
