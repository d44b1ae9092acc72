/*
 * Supplies the payment tabs of a ViewPager. Position 0 builds a card payment fragment and position
 * 1 a net banking fragment, each handed the TableListener set here. Titles and the tab count come
 * from the constructor. As a FragmentStatePagerAdapter, it lets the pager destroy and rebuild tab
 * fragments, so getItem can run again for a position and wires the listener into each new
 * instance.
 */
package com.zendalia.android.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zendalia.android.callbacks.TableListener;
import com.zendalia.android.view.fragments.NetBankingFragment;
import com.zendalia.android.view.fragments.PaymentCardFragment;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private int count;
    /**
     * Read each time getItem builds a fragment, so it must be set before the pager first asks for
     * a tab. Fragments already built keep the listener they were given.
     */
    private TableListener listener = null;
    private CharSequence[] titles;

    public TabPagerAdapter(FragmentManager frag, CharSequence[] titles, int count) {

        super(frag);
        this.titles = titles;
        this.count = count;
    }

    public void setListener(TableListener listener) {
        Patch patch = EvdezoCrashReporter.getPatch(TabPagerAdapter.class, "a", TableListener.class);
        if(patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener}).toPatchJoinPoint());
            return;
        } else {
            this.listener = listener;
        }
    }

    @Override
    public Fragment getItem(int position) {

        Fragment frag;
        Patch patch = EvdezoCrashReporter.getPatch(TabPagerAdapter.class, "getItem", Integer.TYPE);
        if(patch != null) {
            return (Fragment) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{Integer.valueOf(position)}).toPatchJoinPoint());
        } else if (position == 0) {
            // The fragment is held as a plain Fragment, so it is cast back to set the listener.
            frag = new PaymentCardFragment();
            ((PaymentCardFragment) frag).setPaymentRequester(this.listener);
        } else if (position == 1) {
            frag = new NetBankingFragment();
            ((NetBankingFragment) frag).setPaymentHandler(this.listener);
        } else {
            // Any position other than 0 or 1 yields null.
            frag = null;
        }

        return frag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Patch patch = EvdezoCrashReporter.getPatch(TabPagerAdapter.class, "getPageTitle", Integer.TYPE);
        // Indexes the constructor's titles array directly, so titles must hold at least count
        // entries or this throws ArrayIndexOutOfBoundsException.
        return patch != null ? (CharSequence) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{Integer.valueOf(position)}).toPatchJoinPoint()) : this.titles[position];
    }

    @Override
    public int getCount() {
        Patch patch = EvdezoCrashReporter.getPatch(TabPagerAdapter.class, "getCount", null);
        // The pager gets the constructor's count unchanged, and getItem builds fragments only for
        // positions 0 and 1.
        return patch != null ? Conversions.intValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint())) : this.count;
    }
}
