/*
 * Shows one product listing as a two-column grid. configure builds the listing URL from a slug and
 * query parameters and saves it in the fragment arguments, onCreate restores it, and onCreateView
 * wires the views and posts the first request through ApiClient with a ProductListCallback. The
 * scroll listener, span lookup, click listeners, callback and UI updater each receive this
 * fragment and reach its fields through the package-private static accessors at the end, so paging
 * flags, the product list and the retry URL are state shared among them. configure must run before
 * the fragment is shown, since onCreateView reads the URL, title and filter flag it sets.
 */
package com.zendalia.android.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.FilterGroup;
import com.zendalia.android.model.PaginationHelper;
import com.zendalia.android.model.Product;
import com.zendalia.android.model.QueryParam;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.ViewActionTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.utility.progress.ScrollProgress;
import com.zendalia.android.view.activities.MainActivity;
import com.zendalia.android.view.adapters.ProductListAdapter;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

import org.json.JSONObject;

@EvdezoInclude
public class ProductListingFragment extends Fragment {
    Toolbar toolbar;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    FloatingActionButton filterButton;
    RelativeLayout messageLayout;
    ImageView emptyIcon;
    TextView statusText, retry;
    LinearLayout retryButton;
    AppCompatActivity activity;
    ScrollProgress progressBar;

    private View rootView = null;

    /**
     * Paging gate written by both setLoading and setLoadCompleted and read through isHasMore; it
     * starts true.
     */
    boolean hasMore = true;
    /**
     * Scroll counters written only through the static setters; getTotalItems and getTotalItemCount
     * both return totalItems.
     */
    int totalItems, firstVisibleItem, visibleItemCount;
    ProductListAdapter productAdapter;
    /**
     * Held as a field rather than view state, so loaded products outlive a recreated view and the
     * next adapter is built over the same list.
     */
    ArrayList<Product> products = new ArrayList<>();
    /**
     * Stays null until setPager stores one, so on first display the adapter is built with null
     * pagination.
     */
    PaginationHelper pagination = null;
    /**
     * Starts at 2 and changes only through setPageNumber in this class.
     */
    int pageNumber = 2;
    ArrayList<FilterGroup> filters = new ArrayList<>();
    /**
     * Its size is drawn as the badge number on the filter button; setFilters replaces the whole
     * list.
     */
    ArrayList<String[]> queryParams = new ArrayList<>();

    private MenuItem cartItem = null;

    /**
     * Overwritten on every fetchProducts call, so it holds the latest request made.
     */
    Uri.Builder retryUrl = null;

    /**
     * Cleared by the first fetchProducts call, so a view recreated with an empty product list does
     * not post the request again.
     */
    private boolean needsFetch = true;
    int productsCount = 0;
    /**
     * Written only by showHideProgressBar and read only by isFilterEnabled.
     */
    boolean autoLoad = true;

    private String slug = null;
    String title = null;
    Uri.Builder baseUrlBuilder;
    /**
     * Only the exact value "YES" shows the filter button; any other value, such as "NO", hides it.
     */
    private String filterEnabled = "YES";

    private ViewActionTracker shareHelper = null;

    public ProductListingFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep whatever configure already assigned.
        if (args != null) {
            this.slug = args.getString("slug");
            this.title = args.getString("title");
            // The builder was saved as its string form, query included, so parsing it and calling
            // buildUpon restores the same URL with its parameters.
            this.baseUrlBuilder = Uri.parse(args.getString("builder")).buildUpon();
        }
    }

    public void configure(String slug, String title, ArrayList<QueryParam> queryParams, String filterEnabled) {
        baseUrlBuilder = Uri.parse("https://api.shop.example/" + slug + ".json").buildUpon();
        for (QueryParam queryParam : queryParams) {
            baseUrlBuilder.appendQueryParameter(queryParam.getKey(), queryParam.getValue());
        }

        this.slug = slug;
        this.title = title;
        this.filterEnabled = filterEnabled;

        // Saving the values as arguments lets onCreate rebuild them when the system recreates the
        // fragment; filterEnabled is not saved, so after recreation it is back at its default
        // "YES".
        Bundle b = new Bundle();
        b.putString("builder", baseUrlBuilder.toString());
        b.putString("title", title);
        b.putString("slug", slug);
        setArguments(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_productlisting, container, false);

        EventTracker.trackScreen(getActivity(), "Product Listing Screen");

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        // Below API 21 the toolbar has no elevation shadow, so a separate shadow view is shown
        // instead.
        if (Build.VERSION.SDK_INT < 21) {
            View shadow = rootView.findViewById(R.id.toolbarShadow);
            shadow.setVisibility(View.VISIBLE);
        }

        TextView title_txt = (TextView) rootView.findViewById(R.id.toolbarTitle);
        title_txt.setText(title);
        rootView.findViewById(R.id.toolbarLogo).setVisibility(View.GONE);
        progressBar = (ScrollProgress) rootView.findViewById(R.id.scroll_progress);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        filterButton = (FloatingActionButton) rootView.findViewById(R.id.filterAB);
        // The badge count comes from the queryParams field, not from the configure parameter of
        // the same name.
        filterButton.setImageDrawable(UiUtils.createBadgeDrawable(getContext(), queryParams.size(), R.drawable.ic_filter));
        filterButton.refreshDrawableState();

        messageLayout = (RelativeLayout) rootView.findViewById(R.id.RLMessage);
        emptyIcon = (ImageView) rootView.findViewById(R.id.imgMessage);
        statusText = (TextView) rootView.findViewById(R.id.tvMessage);
        retry = (TextView) rootView.findViewById(R.id.tvBtnMessage);
        retryButton = (LinearLayout) rootView.findViewById(R.id.btnRetry);

        // The host must be an AppCompatActivity or the cast fails; updateCartIcon later uses this
        // field as its context.
        activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHasOptionsMenu(true);

        progressBar.setSuffixText("");
        progressBar.setFinishedStrokeColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        progressBar.setUnfinishedStrokeWidth(6f);
        progressBar.setFinishedStrokeWidth(8f);
        progressBar.setTextSize(UiUtils.dpToPx(getContext(), 12f));
        progressBar.setProgress(0);
        progressBar.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        // The ring starts fully transparent and stays hidden until something animates it back.
        ViewCompat.animate(progressBar).alpha(0f).withLayer().setInterpolator(new OvershootInterpolator(2f)).start();

        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setSpanSizeLookup(new ProductSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new ProductListScrollListener(this));
        if (products.size() == 0 && needsFetch){
            fetchProducts(baseUrlBuilder);
        }
        productAdapter = new ProductListAdapter(getActivity(), products, pagination);
        productAdapter.setLoadingVisible(false);
        recyclerView.setAdapter(productAdapter);

        productAdapter.setClickListener(new ProductListItemListener(this));
        messageLayout.setVisibility(View.GONE);
        retryButton.setOnClickListener(new FilterToggleClickListener(this));
        if (filterEnabled.equals("YES")) {
            filterButton.setVisibility(View.VISIBLE);
        }else{
            filterButton.setVisibility(View.GONE);
        }
        filterButton.setOnClickListener(new FilterOpenClickListener(this));

        rootView.findViewById(R.id.toolbarWrap).setOnClickListener(new HomeNavigateClickListener(this));

        // The share URL is built from the slug, and the title is passed for both text arguments.
        shareHelper = new ViewActionTracker(getActivity(), Uri.parse("http://www.shop.example/listing/" + slug), title, title);
        if (shareHelper != null){
            shareHelper.start();
        }

        return rootView;
    }

    /**
     * Stores the builder as the retry URL and clears needsFetch before posting, so both a retry
     * and a recreated view see the request as made. The request is a POST with a null JSON body,
     * and the callback gets the same builder it was asked to load.
     */
    final void fetchProducts(Uri.Builder urlBuilder){
        this.retryUrl = urlBuilder;
        needsFetch = false;
        ApiClient client = new ApiClient(getActivity());
        client.post(urlBuilder.build(), (JSONObject)null, (ApiListener) new ProductListCallback(this, urlBuilder));
    }

    /**
     * Does nothing once the fragment is detached, since getActivity is then null; otherwise the
     * error-state updater runs on the main thread, so it may be called from any thread.
     */
    void updateUi(){
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ProductListErrorUpdater(this));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items the activity or other fragments added, so only this
        // fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_productlisting, menu);

        this.cartItem = menu.findItem(R.id.cart);

        updateCartIcon();
    }

    /**
     * cartItem is null until the options menu exists, so an onResume call before that does
     * nothing; the badge number is the stored CART_COUNT.
     */
    private void updateCartIcon(){
        if (this.cartItem != null){
            this.cartItem.setIcon(UiUtils.createBadgeDrawable(activity, PreferenceStore.getInstance().getInt("CART_COUNT"), R.drawable.ic_cart));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge on return from a screen that may have changed CART_COUNT.
        updateCartIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent mIntent = new Intent(getActivity(), MainActivity.class);

        // Every branch except home logs a menu event and starts MainActivity with its own flag
        // value.
        switch(item.getItemId()){
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.search:
                EventTracker.trackEvent(getActivity(), "Product List", "Menu", "Search" , 1);
                mIntent.addFlags(6);
                startActivity(mIntent);
                break;
            case R.id.cart:
                EventTracker.trackEvent(getActivity(), "Product List", "Menu", "Cart" , 1);
                mIntent.addFlags(3);
                startActivity(mIntent);
                break;
            case R.id.wishlist:
                EventTracker.trackEvent(getActivity(), "Product List", "Menu", "Wishlist" , 1);
                mIntent.addFlags(12);
                startActivity(mIntent);
                break;
            case R.id.recentviewed:
                EventTracker.trackEvent(getActivity(), "Product List", "Menu", "Recently Viewed" , 1);
                // Recently Viewed also passes a slug, a title and a filter switch as extras, with
                // filtering set to "NO".
                mIntent.addFlags(0);
                mIntent.putExtra("SLUG", "recently-viewed");
                mIntent.putExtra("TITLE", "Recently Viewed");
                mIntent.putExtra("FILTER", "NO");
                startActivity(mIntent);
                break;
        }

        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Records the products_count of a listing response; the progress ring counts up to it.
     */
    void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    /**
     * Sets whether the message shows an error, so that the retry button fetches again.
     */
    void showHideProgressBar(boolean errorState) {
        autoLoad = errorState;
    }

    /**
     * Called when a page has been shown; scrolling may then ask for the next one.
     */
    void setLoadCompleted(boolean completed) {
        hasMore = completed;
    }

    static ProductListAdapter getAdapter(ProductListingFragment f) {
        return f.productAdapter;
    }

    static PaginationHelper getPager(ProductListingFragment f) {
        return f.pagination;
    }

    static void setPager(ProductListingFragment f, PaginationHelper pagination) {
        f.pagination = pagination;
    }

    /**
     * Sets the page number that the next loaded page records.
     */
    static void setPageNumber(ProductListingFragment f, int pageNumber) {
        f.pageNumber = pageNumber;
    }

    static ArrayList<Product> getProducts(ProductListingFragment f) {
        return f.products;
    }

    /**
     * The filter groups from the listing response.
     */
    static ArrayList<FilterGroup> getCategories(ProductListingFragment f) {
        return f.filters;
    }

    /**
     * The selected filters, each {group key, value}.
     */
    static ArrayList<String[]> getFilters(ProductListingFragment f) {
        return f.queryParams;
    }

    /**
     * Replaces the list; the filter badge is drawn only in onCreateView, so a new count shows once
     * the view is built again.
     */
    static void setFilters(ProductListingFragment f, ArrayList<String[]> filters) {
        f.queryParams = filters;
    }

    static Uri.Builder getBaseUrlBuilder(ProductListingFragment f) {
        return f.baseUrlBuilder;
    }

    /**
     * The URL of the most recent request, fetched again on retry.
     */
    static Uri.Builder getInitialBuilder(ProductListingFragment f) {
        return f.retryUrl;
    }

    static ScrollProgress getProgressBar(ProductListingFragment f) {
        return f.progressBar;
    }

    static TextView getMessageText(ProductListingFragment f) {
        return f.statusText;
    }

    static FloatingActionButton getFilterButton(ProductListingFragment f) {
        return f.filterButton;
    }

    /**
     * The message layout (empty or error state) that covers the grid.
     */
    static RelativeLayout getFilterPanel(ProductListingFragment f) {
        return f.messageLayout;
    }

    /**
     * Returns the two-column GridLayoutManager set in onCreateView, or null before it runs.
     */
    static GridLayoutManager getPageData(ProductListingFragment f) {
        return f.layoutManager;
    }

    static int getTotalItems(ProductListingFragment f) {
        return f.totalItems;
    }

    /**
     * Returns the same field as getTotalItems.
     */
    static int getTotalItemCount(ProductListingFragment f) {
        return f.totalItems;
    }

    static void setTotalItems(ProductListingFragment f, int totalItems) {
        f.totalItems = totalItems;
    }

    static int getVisibleItemCount(ProductListingFragment f) {
        return f.visibleItemCount;
    }

    static void setVisibleItemCount(ProductListingFragment f, int visibleItemCount) {
        f.visibleItemCount = visibleItemCount;
    }

    static int getFirstVisibleItem(ProductListingFragment f) {
        return f.firstVisibleItem;
    }

    static void setFirstVisibleItem(ProductListingFragment f, int firstVisibleItem) {
        f.firstVisibleItem = firstVisibleItem;
    }

    /**
     * Whether the retry button fetches again: true while the error message shows.
     */
    static boolean isFilterEnabled(ProductListingFragment f) {
        return f.autoLoad;
    }

    /**
     * Whether scrolling may ask for the next page; false while a page request is out.
     */
    static boolean isHasMore(ProductListingFragment f) {
        return f.hasMore;
    }

    /**
     * Writes the same hasMore flag as setLoadCompleted.
     */
    static void setLoading(ProductListingFragment f, boolean hasMore) {
        f.hasMore = hasMore;
    }
}
