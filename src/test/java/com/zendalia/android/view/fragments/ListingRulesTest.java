/*
 * Drives the listing and filter screens' callbacks directly, with no activity, and checks the
 * state they leave behind. Product pages built as JSON text go through ProductListCallback into a
 * ProductListingFragment's adapter and pagination. Filter JSON is parsed into groups, which a
 * FilterFragment shares with a list of {group, value} choices. FilterItemListener and
 * FilterClearListener then change those choices. Robolectric supplies the Android classes the code
 * needs, such as Uri and the application context.
 */
package com.zendalia.android.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.zendalia.android.model.FilterGroup;
import com.zendalia.android.model.FilterOption2;
import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.view.adapters.FilterAdapter;
import com.zendalia.android.view.adapters.FilterNameAdapter;
import com.zendalia.android.view.adapters.ProductListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The paging and filter rules the listing, filter and search jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListingRulesTest {

    /** A listing page of N products from id FIRST on. */
    private static String page(int first, int n) {
        // Products are joined with commas, and every '#' in the template becomes the id; for
        // example, page(5, 3) gives ids 5, 6 and 7, and page(8, 0) gives an empty results array.
        StringBuilder items = new StringBuilder();
        for (int id = first; id < first + n; id++) {
            items.append(items.length() == 0 ? "" : ",").append(("{'look':false,'id':#,'product_id':#,'slug':'p-#','seo_title':'P#',"
                    + "'activity_object_id':#,'permalink':'p-#','stylist':'s','image_width':3,'image_height':4,'image':'http://i/#.png',"
                    + "'name':'P#','brand':'B','title':'P#','like_count':0,'category':'c','product_stamp':'','purchases_count':0,"
                    + "'returns_count':0,'discount':0,'price':'9','original_price':'9','is_accessory':false,"
                    + "'has_multi_factor_sizes':false,'description':'d','liked':false,'welcome_text':'','images_small':[],'sizes':[],"
                    + "'images':[{'small':'http://i/#.png','product':'http://i/#.png','original':'http://i/#.png'}]}").replace("#", "" + id));
        }
        // The template is written with single quotes and turned into valid JSON at the end;
        // products_count is always 8, whatever n is.
        return ("{'cart_item_count':0,'products_count':8,'results':[" + items + "]}").replace('\'', '"');
    }

    /**
     * Each page is added to the grid; a loader row follows while more may come (six products or
     * more); the next request asks for page 2, then 3; an empty page ends the list and the loader
     * row goes.
     */
    @Test
    public void pagesFillTheGridUntilAnEmptyPageEndsIt() {
        // The preference store is given the Robolectric application as its context before any
        // listing object is made.
        PreferenceStore.getInstance().initialize(RuntimeEnvironment.getApplication());
        ProductListingFragment listing = new ProductListingFragment();
        listing.productAdapter = new ProductListAdapter(null, listing.products, null);
        // The callback gets the fragment to fill and a builder for the listing endpoint's URI.
        ProductListCallback callback = new ProductListCallback(listing, Uri.parse("http://api.shop.example/women.json").buildUpon());

        callback.onSuccess(page(1, 4), "200", 1000);
        assertEquals("fewer than six products: no loader row", 4, listing.productAdapter.getItemCount());
        assertEquals(2, listing.pagination.getNextPageNumber());

        // Three more products make seven, which reaches six, so a loader row follows them: seven
        // products plus one row gives eight, and position 7 is the loader.
        callback.onSuccess(page(5, 3), "200", 1000);
        assertEquals(8, listing.productAdapter.getItemCount());
        assertEquals("loader row", 1, listing.productAdapter.getItemViewType(7));
        assertEquals(3, listing.pagination.getNextPageNumber());

        // An empty page marks the last page and removes the loader row, leaving only the seven
        // products.
        callback.onSuccess(page(8, 0), "200", 1000);
        assertTrue(listing.pagination.isLastPage());
        assertEquals("the end: products only", 7, listing.productAdapter.getItemCount());
    }

    /**
     * Choices are {group, value} pairs shared with the listing; the sort group counts one choice,
     * other groups count theirs; a deselected value leaves; Clear unchecks every choice and empties
     * the list.
     */
    @Test
    public void choicesAreCountedPerGroupAndClearEmptiesThem() throws JSONException {
        // The input has no sort group, but the parser puts one first and drops the size group
        // because it has no options.
        ArrayList<FilterGroup> groups = new ResponseParser().parseFilters(new JSONArray(("[{'brand':[{'id':'urbanica','label':'Urbanica'},"
                + "{'id':'lumora','label':'Lumora'}]},{'size':[]},{'color':[{'id':'red','label':'Red'}]}]").replace('\'', '"')), false);
        assertEquals("sort first, the empty size group dropped", "sort brand color", groups.get(0).getKey() + " " + groups.get(1).getKey() + " " + groups.get(2).getKey());
        // Lumora sorts before Urbanica by label, so brand option 0 is lumora and option 1 is
        // urbanica.
        assertEquals("brands sorted by label", "Lumora", groups.get(1).getOptions().get(0).getName());

        // The listener adds pairs to this list and removes them from it; the fragment and the
        // listing read the same list.
        ArrayList<String[]> choice = new ArrayList<>();
        FilterFragment filter = new FilterFragment();
        filter.setCategories(groups, choice);
        filter.categoryAdapter = new FilterNameAdapter(null, groups);
        filter.itemAdapter = new FilterAdapter(null, groups.get(0));
        FilterItemListener picks = new FilterItemListener(filter);

        // Choosing 2, dropping it and then choosing 3 leaves sort with the single choice 3.
        picks.onFilterSelected("sort", "2");
        picks.onFilterDeselected("sort", "2");
        picks.onFilterSelected("sort", "3");
        // The brand group becomes the selected group before brand values are picked.
        filter.selectedIndex = 1;
        // Each option's selected flag is set by hand, as a tapped row would set it, alongside the
        // listener call.
        for (FilterOption2 o : groups.get(1).getOptions()) {
            o.setSelected(true);
            picks.onFilterSelected("brand", o.getValue());
        }
        picks.onFilterDeselected("brand", "urbanica");
        // Index 1 is urbanica after sorting, so this unchecks the option whose choice was just
        // removed.
        groups.get(1).getOptions().get(1).setSelected(false);
        assertEquals(1, groups.get(0).getSelectedCount());
        assertEquals(1, groups.get(1).getSelectedCount());
        assertEquals(2, choice.size());
        assertEquals("sort 3 brand lumora", choice.get(0)[0] + " " + choice.get(0)[1] + " " + choice.get(1)[0] + " " + choice.get(1)[1]);

        // Clear empties the shared list and unchecks the options, so the brand count drops back to
        // 0.
        new FilterClearListener(filter).onClick(null);
        assertTrue(choice.isEmpty());
        assertEquals(0, groups.get(1).getSelectedCount());
        assertFalse(groups.get(1).getOptions().get(0).a());
    }
}
