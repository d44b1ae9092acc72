package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.Product;
import com.zendalia.android.model.Review;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.ReviewAdapter;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

/**
 * Fragment: List of product reviews
 */
@EvdezoInclude
public class ReviewsFragment extends Fragment {

    // ************************************ Constants and variables ****************************** //

    /**
     * UI variables
     */
    View rootView;
    private RecyclerView recyclerView;

    /**
     * Data variables
     */
    ArrayList<Review> reviews = new ArrayList<>();
    ReviewAdapter adapter = null;
    /**
     * Stays null until setProduct is called. onCreateView hands it to the adapter and loadReviews
     * reads its id, so setProduct must run before the view is created.
     */
    private Product product = null;

    // ************************************** Fragment lifecycle ********************************* //

    // called to create the content view for this Fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // use an inflater to instantiate the view defined as fragment_reviewslist
        rootView = inflater.inflate(R.layout.fragment_reviewslist, container, false);

        TextView tvClose = (TextView) rootView.findViewById(R.id.tvHeader);
        tvClose.setText("Reviews");

        // show the toolbar shadow below Lollipop
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }

        // click listener to close
        rootView.findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener3(this));

        // event tracking
        EventTracker.trackScreen(getActivity(), "Review List Screen");

        // hide error message
        rootView.findViewById(R.id.RLMessage).setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        // ReviewsLoadedRunnable refills this same reviews list in place and then notifies this
        // adapter. The list object is never replaced.
        adapter = new ReviewAdapter(getActivity(),reviews,product);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // load json from server
        loadReviews();

        // click listener to retry in case of a failed or error server response
        rootView.findViewById(R.id.btnRetry).setOnClickListener(new RetryClickListener3(this));

        return rootView;
    }

    // ********************************************* Networking ********************************** //

    // load reviews
    final void loadReviews() {

        // show spinner
        ProgressDialogFragment.getInstance();
        // The spinner is shown on every load, including retries. The success, HTTP error and
        // failure runnables each dismiss it on the UI thread.
        ProgressDialogFragment.show(getActivity());

        // Product id 42, for example, gives a path ending in /products/42/product_reviews.json.
        String url = "https://api.storefront.example/products/" + product.getId() + "/product_reviews.json";

        Uri uri = Uri.parse(url);

        ApiClient client = new ApiClient(getContext());
        // Results come back through ReviewsResponseListener, which posts every UI change with
        // runOnUiThread.
        client.get(uri,new ReviewsResponseListener(this));
    }

    // ************************************************* Other ********************************** //

    // set product
    public void setProduct (Product product) {
        this.product = product;
    }
}
