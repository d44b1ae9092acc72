/*
 * Supplies the home screen's pages to a ViewPager: getItem builds a collections, wishlist, account
 * or more fragment for positions 0 to 3 and keeps the first three so later tab events can be
 * forwarded to them. The collections and wishlist pages get listener objects that call back into
 * this adapter through the static accessors to reach the selection callback and the account
 * fragment. Every method except the constructor first asks EvdezoCrashReporter for a patch keyed
 * by class, a short name and the parameter types, and runs that patch instead of its own body when
 * one is returned; several methods share the name "a" and differ only by those types.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendalia.android.callbacks.SelectionListener;
import com.zendalia.android.view.fragments.CollectionsFragment;
import com.zendalia.android.view.fragments.MoreFragment;
import com.zendalia.android.view.fragments.MyAccountFragment;
import com.zendalia.android.view.fragments.WishlistFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class HomePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Set only by getItem(2). It is read by onAccountTabSelected and, through getThirdFragment, by
	 * HomePagerPageListener.
	 */
	MyAccountFragment thirdFragment;

	private CollectionsFragment firstFragment;

	/**
	 * The page count is fixed at construction. getItem only builds pages for positions 0 to 3, so
	 * a larger count produces null pages.
	 */
	private int count;

	/**
	 * Receives page selections from HomeFragmentListener and deselections from
	 * HomePagerPageListener. It stays null until setCallback runs, and both listeners skip their
	 * work while it is null.
	 */
	SelectionListener callback;

	private WishlistFragment secondFragment;

	// Accessors used by the listener classes; a Evdezo patch may replace them
	static SelectionListener getCallback(HomePagerAdapter adapter) {
		// The lookup uses the name "a" and the adapter type. A patch gets the adapter as its only
		// argument, and its result is cast to SelectionListener.
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "a", HomePagerAdapter.class);
		return patch != null
				? (SelectionListener) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
				.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(HomePagerAdapter.class)
				.setArguments(new Object[]{adapter}).toPatchJoinPoint()) : adapter.callback;
	}

	static MyAccountFragment getThirdFragment(HomePagerAdapter adapter) {
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "b", HomePagerAdapter.class);
		return patch != null
				? (MyAccountFragment) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
				.setMethod(patch.getMethodForPatch()).setTarget(HomePagerAdapter.class).setArguments(new Object[]{adapter})
				.toPatchJoinPoint()) : adapter.thirdFragment;
	}

	public HomePagerAdapter(FragmentManager fragmentmanager, int i) {
		super(fragmentmanager);
		secondFragment = null;
		firstFragment = null;
		thirdFragment = null;
		callback = null;
		count = i;
	}

	public void setCallback(SelectionListener selectionlistener) {
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "a", SelectionListener.class);
		if (patch != null) {
			patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{selectionlistener})
					.toPatchJoinPoint());
		} else {
			callback = selectionlistener;
		}
	}

	/**
	 * Does nothing until getItem(1) has created the wishlist page; after that it refreshes that
	 * page on each call.
	 */
	public void onWishlistTabSelected() {
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "a", null);
		if (patch != null) {
			patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
		} else if (secondFragment != null)
			secondFragment.refresh();
	}

	/**
	 * Forwards i as the account page's notification count, so onAccountTabSelected(3) calls
	 * setNotifCount(3). The call is ignored before getItem(2) has run.
	 */
	public void onAccountTabSelected(int i) {
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "a", int.class);
		if (patch != null) {
			patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{new Integer(i)})
					.toPatchJoinPoint());
		} else if (thirdFragment != null)
			thirdFragment.setNotifCount(i);
	}

	public void onHomeTabReselected() {
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "b", null);
		if (patch != null) {
			patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
					.setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
		} else if (firstFragment != null)
			firstFragment.scrollToTop();
	}

	@Override
	public Fragment getItem(int i) {
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "getItem", int.class);
		if (patch != null)
			return (Fragment) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[]{new Integer(i)}).toPatchJoinPoint());
		// FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
		// that position. Each branch therefore replaces the stored reference with a new instance,
		// and a fragment restored by the manager leaves its field null.
		if (i == 0) {
			firstFragment = new CollectionsFragment();
			firstFragment.setCountListener(new HomePagerPageListener(this));
			return firstFragment;
		}
		if (i == 1) {
			secondFragment = new WishlistFragment();
			secondFragment.setListener(new HomeFragmentListener(this));
			return secondFragment;
		}
		if (i == 2) {
			thirdFragment = new MyAccountFragment();
			return thirdFragment;
		}
		if (i == 3)
			return new MoreFragment();
		else
			return null;

	}

	@Override
	public CharSequence getPageTitle(int i) {
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "getPageTitle", int.class);
		if (patch != null)
			return (CharSequence) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[]{new Integer(i)}).toPatchJoinPoint());
		// Tabs get an empty title unless a patch supplies one.
		return "";
	}

	@Override
	public int getCount() {
		Patch patch = EvdezoCrashReporter.getPatch(HomePagerAdapter.class, "getCount", null);
		// Conversions.intValue turns the patch's object result into the int the pager expects.
		if (patch != null)
			return Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
					.setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
					.setArguments(new Object[0]).toPatchJoinPoint()));
		return count;
	}

}
