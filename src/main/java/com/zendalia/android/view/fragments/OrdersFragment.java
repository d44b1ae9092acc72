/*
 * Shows a list of orders fetched from a JSON endpoint, with a toolbar, a pull-to-refresh control
 * and one message panel shared by the empty and error states. onCreateView builds the views and
 * calls fetchOrders only when no orders are held. The response handler parses the reply into the
 * orders field and posts OrdersLoadedRunnable, while failures go through showError to
 * ErrorStateRunnable2. Those runnables and the click, refresh and reload listeners all read and
 * write this fragment's package-private fields, and retryMode decides what the message button
 * does.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zendalia.android.model.OrderHistory;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.OrderAdapter2;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

@EvdezoInclude
public class OrdersFragment extends Fragment {
    private android.support.v7.widget.Toolbar toolbar;
    private View rootView;
    /**
     * Package-private, like the other view fields, so the listeners and runnables in this package
     * can change them directly.
     */
    RecyclerView recycler;
    private AppCompatActivity activity;
    SwipeRefreshLayout refresher;

    ImageView messageImage;
    TextView messageText;
    TextView messageButtonText;
    RelativeLayout messageLayout;
    LinearLayout retryButton;
    /**
     * Built in onCreateView; new order data reaches it through setOrderHistory followed by
     * refresh.
     */
    OrderAdapter2 adapter = null;
    /**
     * Stays null until a response parses. onSuccess writes it even when the fragment has no
     * activity, so a later onCreateView reuses it and skips the fetch. ReloadListener sets it back
     * to null.
     */
    OrderHistory orders = null;
    // true: the message button retries loading; false: it leaves the screen to start shopping
    boolean retryMode = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If a patch is registered for this method, its result is returned as the view and none of
        // the setup below runs.
        Patch patch = EvdezoCrashReporter.getPatch(OrdersFragment.class, "onCreateView", LayoutInflater.class,
                ViewGroup.class, Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_myorder, container, false);
        EventTracker.trackScreen(getActivity(), "My Order Screen");

        toolbar= (android.support.v7.widget.Toolbar) rootView.findViewById(R.id.toolbar);
        // The toolbar shadow view is made visible only below API 21 (Lollipop); on newer versions
        // it keeps the layout's own visibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }
        recycler=(RecyclerView)rootView.findViewById(R.id.recycler);
        // The cast assumes an AppCompatActivity host, and the toolbar must be installed as the
        // action bar before the two getSupportActionBar calls below use it.
        activity=(AppCompatActivity)getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Needed so that onOptionsItemSelected receives taps on the home (up) button.
        setHasOptionsMenu(true);
        ((TextView) rootView.findViewById(R.id.toolbarTitle)).setText("My Orders");
        rootView.findViewById(R.id.toolbarLogo).setVisibility(View.GONE);

        messageLayout = (RelativeLayout) rootView.findViewById(R.id.RLMessage);
        messageImage = (ImageView) rootView.findViewById(R.id.imgMessage);
        messageText = (TextView) rootView.findViewById(R.id.tvMessage);
        refresher = (SwipeRefreshLayout) rootView.findViewById(R.id.Refresher);
        messageButtonText = (TextView) rootView.findViewById(R.id.tvBtnMessage);
        retryButton = (LinearLayout) rootView.findViewById(R.id.btnRetry);
        // The message panel starts hidden; the runnables show it for the empty and error states.
        messageLayout.setVisibility(View.GONE);
        recycler=(RecyclerView)rootView.findViewById(R.id.recycler);
        recycler.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        // orders is non-null here only when this fragment instance already loaded them before its
        // view was rebuilt, and in that case no request is made.
        adapter = new OrderAdapter2(getActivity(), orders);
        recycler.setAdapter(adapter);
        if (orders == null) {
            fetchOrders();
        }

        retryButton.setOnClickListener(new RetryClickListener(this));
        adapter.setListener(new ReloadListener(this));
        refresher.setOnRefreshListener(new RefreshListener(this));
        return rootView;
    }

    /**
     * Sends a GET for the order list with a fresh ApiClient and a new OrdersResponseHandler on
     * each call. The outcome goes to that handler's callbacks rather than being returned, so no
     * data is loaded when this method returns.
     */
    void fetchOrders() {
        Patch patch = EvdezoCrashReporter.getPatch(OrdersFragment.class, "a", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        Uri.Builder builder = Uri.parse("https://api.store.example/orders/myorders.json")
            .buildUpon();

        ApiClient client = new ApiClient(getActivity());
        OrdersResponseHandler handler = new OrdersResponseHandler(this);
        client.get(builder.build(), handler);
    }

    /**
     * Called by OrdersResponseHandler on every failure path. runOnUiThread runs
     * ErrorStateRunnable2 at once if already on the main thread and queues it otherwise. Nothing
     * is posted once the fragment has no activity.
     */
    void showError() {
        Patch patch = EvdezoCrashReporter.getPatch(OrdersFragment.class, "b", null);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[0]).toPatchJoinPoint());
            return;
        }
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new ErrorStateRunnable2(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Patch patch = EvdezoCrashReporter.getPatch(OrdersFragment.class, "onOptionsItemSelected", MenuItem.class);
        if (patch != null) {
            return Conversions.booleanValue(patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{item}).toPatchJoinPoint()));
        }
        // Only the toolbar's home (up) button is handled, and it acts like the back key. The call
        // still falls through to super and returns its result, so the item is not reported as
        // consumed here.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
