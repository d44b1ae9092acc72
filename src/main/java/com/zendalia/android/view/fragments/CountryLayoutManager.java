/*
 * Vertical list layout for the country picker that decides after each layout pass whether the
 * picker's fast scroller is shown. It compares the visible rows with the adapter's item count. It
 * reads the dialog's fastScroller and adapter fields directly, so both must be assigned before
 * this manager is attached.
 */
package com.zendalia.android.view.fragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
  class CountryLayoutManager extends LinearLayoutManager {

    final CountryPickerDialog dialog;

    CountryLayoutManager(CountryPickerDialog dialog, Context context, int orientation, boolean reverseLayout) {
      super(context, orientation, reverseLayout);
      this.dialog = dialog;
    }

    // Hides the fast scroller when all items fit on screen or the list is empty.
    @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      // Patch name "c" with the recycler and state types; a found patch skips both the normal
      // layout and the visibility check.
      Patch patch = EvdezoCrashReporter.getPatch(CountryLayoutManager.class, "c", RecyclerView.Recycler.class, RecyclerView.State.class);
      if(patch != null){
        Object[] parameters = new Object[2];
        parameters[0] = recycler;
        parameters[1] = state;
        patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(parameters).toPatchJoinPoint());
        return;
      }
      super.onLayoutChildren(recycler, state);
      // Layout runs first so that visible positions describe the new children; with no children
      // this returns -1.
      int fixPosition = findFirstVisibleItemPosition();

      switch (fixPosition) {
        case -1:
          dialog.fastScroller.setVisibility(View.GONE);
          break;
        case 0:
          // Example: rows 0 to 9 visible gives 10, so 25 countries show the scroller and 8
          // countries hide it.
          int visibleItemCount = findLastVisibleItemPosition() - fixPosition + 1;
          dialog.fastScroller.setVisibility((dialog.adapter.getItemCount() > visibleItemCount) ? View.VISIBLE : View.GONE);
          break;
        // Once the list is scrolled past its first row, the scroller's visibility is left as it
        // was.
        default:
          break;
      }
    }
  }
