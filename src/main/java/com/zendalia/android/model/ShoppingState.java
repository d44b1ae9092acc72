/*
 * Holds the process-wide wish list, cart and history as three ShoppingBag objects. They are
 * reached through a lazily created shared instance.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;

@EvdezoInclude
public class ShoppingState implements Serializable {
	/**
	 * Created on the first getInstance call and then reused; the check-and-create step is not
	 * synchronized.
	 */
	private static ShoppingState instance = null;
	private ShoppingBag wishList;
	private ShoppingBag cart;
	private ShoppingBag history;

	public static ShoppingState getInstance() {
		if(instance == null) {
			instance = new ShoppingState();
		}
		return instance;
	}

	public static boolean hasInstance(){
		// Lets callers test for the shared state without creating it as a side effect.
		return (instance!=null);
	}

	/**
	 * Because the constructor is public, objects built here are separate from the one getInstance
	 * returns.
	 */
	public ShoppingState() {
		wishList = new ShoppingBag();
		cart = new ShoppingBag();
		history = new ShoppingBag();
	}

	public ShoppingBag getWishList() {
		return wishList;
	}

	public void setWishList(ShoppingBag wishList) {
		this.wishList = wishList;
	}

	public ShoppingBag getCart() {
		return cart;
	}

	public void setCart(ShoppingBag cart) {
		this.cart = cart;
	}

	public ShoppingBag getHistory() {
		return history;
	}

	public void setHistory(ShoppingBag history) {
		this.history = history;
	}

}
