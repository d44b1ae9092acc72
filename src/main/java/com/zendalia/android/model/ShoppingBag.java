/*
 * Serializable holder for three lists of SubCategoryItem: the main items, the discounted items and
 * the saved items.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

@EvdezoInclude
public class ShoppingBag implements Serializable {

	private String name = null;
	private String description = null;
	private ArrayList<SubCategoryItem> items = null;
	private ArrayList<SubCategoryItem> discountItems = null;
	private ArrayList<SubCategoryItem> savedItems;

	/**
	 * All three lists start empty, so the getters return non-null lists until a setter is passed
	 * null.
	 */
	public ShoppingBag() {
		super();
		items = new ArrayList<SubCategoryItem>();
		discountItems = new ArrayList<SubCategoryItem>();
		savedItems = new ArrayList<SubCategoryItem>();
	}

	/**
	 * @return the items
	 */
	public ArrayList<SubCategoryItem> getItems() {
		// Returns the live list, so any changes the caller makes alter this bag directly.
		return items;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(ArrayList<SubCategoryItem> items) {
		// Stores the caller's list reference as is; later changes made through that reference show
		// up here too.
		this.items = items;
	}

	public ArrayList<SubCategoryItem> getDiscountItems() {
		return discountItems;
	}

	public void setDiscountItems(ArrayList<SubCategoryItem> discountItems) {

		this.discountItems = discountItems;
	}

	/**
	 * @return the savedItems
	 */
	public ArrayList<SubCategoryItem> getSavedItems() {
		return savedItems;
	}

	/**
	 * @param savedItems
	 *            the savedItems to set
	 */
	public void setSavedItems(ArrayList<SubCategoryItem> savedItems) {
		this.savedItems = savedItems;
	}

}
