/*
 * Sizes cells in the wishlist's two-column GridLayoutManager by asking the fragment's adapter for
 * the view type at each position. Type 0 takes one column and every other type takes both. A patch
 * from EvdezoCrashReporter, when present, supplies the span instead.
 */
package com.zendalia.android.view.fragments;

import android.support.v7.widget.GridLayoutManager;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
class WishlistSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final WishlistFragment fragment;
    WishlistSpanLookup(WishlistFragment wishlistFragment) {
        fragment=wishlistFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads fragment.wishlistAdapter on each call, so layout must not run before onCreateView
        // has assigned the adapter.
        Patch patch =  EvdezoCrashReporter.getPatch(WishlistSpanLookup.class, "a", int.class);
        if( patch != null) {
            return Conversions.intValue( patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{position} ).toPatchJoinPoint() ) );
        } else {
            // View type 0 takes one column, every other type spans the full row
            switch (fragment.wishlistAdapter.getItemViewType(position)) {
                // The value 2 equals the span count WishlistFragment gives its GridLayoutManager,
                // so such an item fills a whole row.
                default:
                    return 2;
                case 0:
                    return 1;
            }
        }
    }
}
