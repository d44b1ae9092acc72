/*
 * Shows one of three sale categories as a list: setCategoryIndex must be called before the view is
 * created, since onCreateView uses the index to pick the title, tracking event, slug and which
 * ShoppingState list feeds the OffersScreen adapter. When ShoppingState has no instance yet, the
 * main menu is fetched, and MainMenuCallback with MainMenuUpdateRunnable later fill categoryGroup
 * and rebind the adapter. The toolbar menu shows a cart badge refreshed on creation and resume,
 * and its items launch MainActivity with differing flag values.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.ShoppingBag;
import com.zendalia.android.model.ShoppingState;
import com.zendalia.android.model.SubCategoryItem;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.activities.MainActivity;
import com.zendalia.android.view.adapters.OffersScreen;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
/**
 * Typical Subcategory view
 */
public class SubcategoryFragment extends Fragment {

    // Current page title
    public static String pageTitle = "";

    // Layout elements
    private View rootView;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private AppCompatActivity activity;
    /**
     * Null until onCreateOptionsMenu runs; updateCartIcon skips the badge until then.
     */
    private MenuItem cartItem = null;

    // Adapter for subcategories
    OffersScreen adapter;

    // SubCategory data structure
    ShoppingBag categoryGroup = null;

    // Subcategory slug and index
    private String categorySlug = "";
    /**
     * 0 selects Women, 1 Men, 2 Home Decor; any other value leaves the title, slug and
     * categoryGroup at their defaults.
     */
    int categoryIndex = 0;

    // Set the subcategory index
    public void setCategoryIndex(int index){
        // Only read in onCreateView and MainMenuUpdateRunnable, so a change after the view exists
        // takes effect on the next view creation or menu reload.
        categoryIndex = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_subcategory, container, false);

        // Track screen view
        EventTracker.trackScreen(getActivity(),"Subcategory Screen");

        // Show the toolbar shadow on older devices.
        if (Build.VERSION.SDK_INT < 21) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }

        // Setup RecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        // The item count can change when data is swapped in after a menu reload, so the
        // RecyclerView is not told its size is fixed.
        recyclerView.setHasFixedSize(false);

        // Toolbar
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The cast requires the host to be an AppCompatActivity; the same reference is later used
        // to build the cart badge.
        activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // Hide logo on toolbar
        rootView.findViewById(R.id.toolbarLogo).setVisibility(View.GONE);

        // Setup page title and merchandise data
        if(categoryIndex == 0){   // Women category
            ((TextView)rootView.findViewById(R.id.toolbarTitle)).setText("Women");
            // With no ShoppingState yet, categoryGroup stays null here and the adapter starts
            // without data until the menu loads.
            if(ShoppingState.hasInstance()){
                categoryGroup = ShoppingState.getInstance().getCart();
            }
            EventTracker.trackEvent(getActivity(), "Category Women", "Category Page", "", 1);
            categorySlug = "collections/sale-offers-women"; // Set slug
            // pageTitle is static, so the title of the most recently created subcategory screen is
            // what every instance sees.
            pageTitle = "Women";
        }else if(categoryIndex == 1){   // Men category
            ((TextView)rootView.findViewById(R.id.toolbarTitle)).setText("Men");
            if(ShoppingState.hasInstance()){
                categoryGroup = ShoppingState.getInstance().getWishList();
            }
            EventTracker.trackEvent(getActivity(), "Category Men", "Category Page", "", 1);
            categorySlug = "collections/sale-offers-men"; // Set slug
            pageTitle = "Men";
        }else if(categoryIndex == 2){   // Home category
            ((TextView)rootView.findViewById(R.id.toolbarTitle)).setText("Home Decor");
            if(ShoppingState.hasInstance()){
                categoryGroup = ShoppingState.getInstance().getHistory();
            }
            EventTracker.trackEvent(getActivity(), "Category Home", "Category Page", "", 1);
            categorySlug = "collections/sale-offers-home"; // Set slug
            pageTitle = "Home Decor";
        }

        // Set up RecyclerView
        setupRecycler();

        // Either the menu is fetched asynchronously and the data arrives through MainMenuCallback,
        // or the cached list is used and every entry is collapsed so a reopened screen starts
        // unexpanded.
        if(!ShoppingState.hasInstance()){
            // Load main menu data
            loadMainMenu();
        }else{
            // Reset the expanded state of every entry
            for(SubCategoryItem entry: categoryGroup.getDiscountItems()) {
                entry.setExpanded(false);
            }
        }

        return rootView;
    }

    // Set up RecyclerView
    private void setupRecycler(){

        // Setup layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // Setup adapter with subcategory data
        adapter = new OffersScreen(getActivity() , categoryGroup);
        // The adapter is built with the current categoryGroup, which may be null;
        // MainMenuUpdateRunnable later sets the data and calls notifyDataSetChanged.
        recyclerView.setAdapter(adapter);

        // Set the item click listener for adapter
        adapter.setItemClickListener(new CategoryItemListener(this));
    }

    // Load the new main menu
    private void loadMainMenu(){
        // Show loader
        ProgressDialogFragment.getInstance();
        // Shows the shared progress dialog that MainMenuUpdateRunnable dismisses once the parsed
        // menu is applied.
        ProgressDialogFragment.show(getActivity());

        // Load the latest menu
        Uri uri = Uri.parse("https://api.storefront.example/v1.0/main_menu.json");
        ApiClient api = new ApiClient(getContext());
        // The request is asynchronous; the callback holds this fragment and checks for an attached
        // activity before touching the UI.
        api.get(uri, new MainMenuCallback(this));
    }

    // Create option menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // Clearing first drops items added by the host activity or earlier inflations, so only
        // menu_productlisting entries show.
        menu.clear();
        inflater.inflate(R.menu.menu_productlisting, menu);

        // Cart menu item
        cartItem = menu.findItem(R.id.cart);
        // The badge is drawn as soon as the cart item exists, and again in onResume so a count
        // changed while the fragment was in the background is shown.
        updateCartIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCartIcon();
    }

    // Set cart count in menu icon
    private void updateCartIcon(){
        if(cartItem != null) {
            // Update the item count in toolbar
            int count = PreferenceStore.getInstance().getInt("CART_COUNT");
            cartItem.setIcon(UiUtils.createBadgeDrawable(activity, count, R.drawable.ic_cart));
        }
    }

    // Listener for menu click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One intent is built for every case; only search, cart, wishlist and recently viewed
        // start it, each with its own flags value.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button.
                getActivity().onBackPressed();
                break;
            case R.id.search:
                // Open a new search page
                EventTracker.trackEvent(getActivity(), "Subcategory Screen", "Menu",
                        "Search", 1);
                intent.addFlags(6);
                startActivity(intent);
                break;
            case R.id.cart:
                // Open a new cart page
                EventTracker.trackEvent(getActivity(), "Subcategory Screen", "Menu", "Cart", 1);
                intent.addFlags(3);
                startActivity(intent);
                break;
            case R.id.wishlist:
                // Open a new wishlist page
                EventTracker.trackEvent(getActivity(), "Subcategory Screen", "Menu", "Wishlist", 1);
                intent.addFlags(12);
                startActivity(intent);
                break;
            case R.id.recentviewed:
                // Open the recently viewed listing page
                EventTracker.trackEvent(getActivity(), "Subcategory Screen", "Menu",
                        "Recently Viewed", 1);
                intent.addFlags(0);
                // Recently viewed is the only item that passes extras: a slug, a title and a
                // FILTER value of NO.
                intent.putExtra("SLUG", "recently-viewed");
                intent.putExtra("TITLE", "Recently Viewed");
                intent.putExtra("FILTER", "NO");
                startActivity(intent);
                break;
            default:
                break;
        }

        // Handled items still fall through to the superclass, so the return value comes from
        // Fragment's default rather than true.
        return super.onOptionsItemSelected(item);
    }

}
