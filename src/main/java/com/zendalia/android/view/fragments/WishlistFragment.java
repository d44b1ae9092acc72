/*
 * Shows the user's wishlist as a two-column product grid backed by a PaginationHelper and a scroll
 * listener. onCreateView inflates either a standalone layout with its own toolbar and up
 * navigation or an embedded layout. It then wires the RecyclerView, swipe-to-refresh, retry button
 * and ProductAdapter to helper classes that each hold this fragment, and starts a fetch when no
 * products are held. fetchWishlist passes a URL builder to ApiClient with an ApiResponseCallback,
 * and refreshUi posts ErrorStateRunnable4 to the UI thread. Every method first consults
 * EvdezoCrashReporter for a patch that replaces its body.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.PaginationHelper;
import com.zendalia.android.model.Product;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.ViewActionTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.ProductAdapter;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.util.ArrayList;

@EvdezoInclude
public class WishlistFragment extends Fragment {

    private View rootView;
    private AppCompatActivity activity;
    private Toolbar toolbar;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItemPosition;
    ProductAdapter wishlistAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout actionButton;
    private LinearLayout retryLayout;
    ImageView errorImage;
    TextView errorText;
    TextView errorButton;
    boolean loading = true;
    /**
     * Passed to ProductAdapter in onCreateView; because this field outlives the view, a recreated
     * view starts a fetch only when the list is empty.
     */
    ArrayList<Product> allList = new ArrayList<>();
    /**
     * Created once, in the first onCreateView, and kept across view recreation; its next page URL
     * starts as the text "null", not a null reference.
     */
    PaginationHelper wishlist = null;
    private ViewActionTracker requestTask = null;
    EmptyActionCallback actionCallback = null;
    /**
     * Base request builder used by the first load and by refresh; being final, each of those
     * fetches reuses this same builder.
     */
    final Uri.Builder wishlistUrl = Uri.parse("https://api.storefront.example/wishlist.json").buildUpon();
    /**
     * Builder of the latest request, assigned by fetchWishlist just before the request is sent.
     */
    Uri.Builder requestUri = null;
    boolean isOnErrorState = true;
    /**
     * Must be set through setStandalone before onCreateView runs, since that call alone chooses
     * the layout and toolbar; onOptionsItemSelected also checks it.
     */
    private boolean standalone = false;

    public void setListener(EmptyActionCallback listener) {
        Patch patch =  EvdezoCrashReporter.getPatch(WishlistFragment.class, "a", EmptyActionCallback.class);
        if( patch != null) {
             patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{listener} ).toPatchJoinPoint() );
        } else {
            // Only stores the reference; no fetch or view change follows.
            this.actionCallback = listener;
        }
    }

    public void refresh() {
        Patch patch =  EvdezoCrashReporter.getPatch(WishlistFragment.class, "a", null);
        if( patch != null) {
             patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{} ).toPatchJoinPoint() );
        } else {
            // Depends on onCreateView having assigned swipeRefreshLayout and recyclerView. It
            // shows the spinner and reloads from the base URL rather than from a later page.
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            fetchWishlist(wishlistUrl);
        }
    }

    public void setStandalone(boolean standalone) {
        Patch patch =  EvdezoCrashReporter.getPatch(WishlistFragment.class, "a", boolean.class);
        if( patch != null) {
             patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{standalone} ).toPatchJoinPoint() );
        } else {
            this.standalone = standalone;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Patch patch =  EvdezoCrashReporter.getPatch(WishlistFragment.class, "onCreateView", LayoutInflater.class, ViewGroup.class, Bundle.class);
        if( patch != null) {
            return (View) patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{inflater,container,savedInstanceState} ).toPatchJoinPoint() );
        } else {

            if (standalone) {
                rootView = inflater.inflate(R.layout.fragment_myorder, container, false);

                toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
                // Toolbar elevation shadows need API 21, so older versions show the layout's
                // separate shadow view instead.
                if (android.os.Build.VERSION.SDK_INT < 21) {
                    rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
                }

                // The cast requires the host to be an AppCompatActivity. The toolbar is installed
                // as the support action bar before getSupportActionBar is used to set the up arrow
                // and hide the title.
                activity = (AppCompatActivity) getActivity();
                activity.setSupportActionBar(toolbar);

                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                // Without this, the fragment's onOptionsItemSelected would not receive the
                // up-arrow press.
                setHasOptionsMenu(true);

                TextView tvOrder = (TextView) rootView.findViewById(R.id.toolbarTitle);
                tvOrder.setText("Wish List");
                rootView.findViewById(R.id.toolbarLogo).setVisibility(View.GONE);
            } else {
                rootView = inflater.inflate(R.layout.fragment_wishlist, container, false);
            }
            EventTracker.trackScreen(getActivity(), "Wishlist Screen");
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.Refresher);
            actionButton = (RelativeLayout) rootView.findViewById(R.id.RLMessage);
            errorImage = (ImageView) rootView.findViewById(R.id.imgMessage);
            errorText = (TextView) rootView.findViewById(R.id.tvMessage);
            errorButton = (TextView) rootView.findViewById(R.id.tvBtnMessage);
            retryLayout = (LinearLayout) rootView.findViewById(R.id.btnRetry);

            // The grid has two spans per row, and WishlistSpanLookup returns 1 or 2 against this
            // count. Items of view type 0 therefore sit two to a row, and every other type fills a
            // row.
            layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setSpanSizeLookup(new WishlistSpanLookup(WishlistFragment.this));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(new ScrollPaginationListener(WishlistFragment.this));
            if (wishlist == null) {
                wishlist = new PaginationHelper();
                wishlist.setNextPageUrl("null");
            }
            // A fetch is started only when nothing is held yet, so returning to this screen with
            // products already loaded sends no new request.
            if (allList.size() == 0) {
                fetchWishlist(wishlistUrl);
            }

            wishlistAdapter = new ProductAdapter(getActivity(), allList, wishlist);
            wishlistAdapter.setHideFavourites(false);
            recyclerView.setAdapter(wishlistAdapter);
            wishlistAdapter.setListener(new WishListItemListener(WishlistFragment.this));
            // The message panel starts hidden and is not shown anywhere in this method.
            actionButton.setVisibility(View.GONE);

            retryLayout.setOnClickListener(new RetryClickListener5(WishlistFragment.this));
            swipeRefreshLayout.setOnRefreshListener(new RefreshListener2(WishlistFragment.this));
            return rootView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Patch patch =  EvdezoCrashReporter.getPatch(WishlistFragment.class, "onOptionsItemSelected", MenuItem.class);
        if( patch != null) {
            return Conversions.booleanValue( patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{item} ).toPatchJoinPoint() ) );
        } else {

            // Only the standalone layout installs a toolbar and options menu. Embedded, the method
            // returns false, so the host keeps handling menu items. Home triggers back navigation
            // and still returns the superclass result.
            if (standalone) {
                switch (item.getItemId()) {
                    case android.R.id.home:
                        getActivity().onBackPressed();
                        break;
                }
                return super.onOptionsItemSelected(item);
            }
            return false;
        }
    }

    /**
     * The parameter shadows the wishlistUrl field, so callers may pass a builder other than the
     * base one. The builder is kept in requestUri, recycler clicks are turned off, and a new
     * ApiClient sends a GET of the built URI with ApiResponseCallback receiving the outcome.
     */
    void fetchWishlist(Uri.Builder wishlistUrl) {
        Patch patch =  EvdezoCrashReporter.getPatch(WishlistFragment.class, "a", Uri.Builder.class);
        if( patch != null) {
             patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{wishlistUrl} ).toPatchJoinPoint() );
        } else {
            requestUri = wishlistUrl;
            recyclerView.setClickable(false);
            ApiClient api = new ApiClient(getActivity());
            api.get(requestUri.build(), new ApiResponseCallback(WishlistFragment.this));
        }
    }

    void refreshUi() {
        Patch patch =  EvdezoCrashReporter.getPatch(WishlistFragment.class, "b", null);
        if( patch != null) {
             patch.apply( new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod( patch.getClassForPatch() ).setMethod( patch.getMethodForPatch() ).setTarget( this ).setArguments( new Object[]{} ).toPatchJoinPoint() );
        } else {
            // getActivity() returns null once the fragment is detached, so the update is skipped
            // then instead of throwing. The work is posted to the UI thread, so this method may be
            // called from another thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new ErrorStateRunnable4(WishlistFragment.this));
            }
        }
    }
}
