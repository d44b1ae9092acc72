/*
 * Shows a form for rating a product and sends it to the shop API as a new or updated review.
 * bindProduct must run before onCreateView, which reads the product's name, brand, first image and
 * any existing review. The row click listeners in this package write the fitting and quality
 * fields and toggle the radios. submitReview turns the collected fields into JSON and posts or
 * puts it, with ReviewSubmitCallback receiving the reply.
 */
package com.zendalia.android.view.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendalia.android.R;
import com.zendalia.android.model.Product;
import com.zendalia.android.model.ProductImage;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.view.custom.AnimatedEditText;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
public class RateProductFragment extends Fragment {
	private View rootView;
    private Toolbar toolbar;
	private AppCompatActivity activity;
	private int productId = 0;
	private String brand = null;
	private String productName = null;
	private String imageUrl = null;
	private ImageView productImageView;
	private TextView nameView;
	private TextView brandView;

    AppCompatRatingBar ratingBar;
    private AnimatedEditText titleEditText;
    AnimatedEditText descriptionEditText;
    RadioButton perfectRadio;
    RadioButton smallRadio;
    RadioButton largeRadio;
    RadioButton greatRadio;
    RadioButton goodRadio;
    RadioButton averageRadio;
    private LinearLayout perfectLayout;
    private LinearLayout smallLayout;
    private LinearLayout largeLayout;
    private LinearLayout greatLayout;
    private LinearLayout goodLayout;
    private LinearLayout averageLayout;
	private TextView doneButton;
	/**
	 * Package-visible so the click listeners in this package can write them directly; submitReview
	 * reads all four when it builds the request body.
	 */
	String description = null;
	String fitting = null;
	String quality = null;
	int rating = 0;
	Product product = null;

	/**
	 * One callback bound to this fragment receives the response for both the create and the update
	 * request.
	 */
	ApiListener listener = new ReviewSubmitCallback(this);

	/**
	 * Must be called before onCreateView, which reads these fields and calls product.getReview()
	 * without a null check.
	 */
	public void bindProduct(Product product) {
		this.product = product;
		productId = product.getId();
		brand = product.getBrand();
		productName = product.getName();
		// Only the first image is shown; an empty image list gives no image.
		imageUrl = product.getImages().isEmpty() ? null : ((ProductImage) product.getImages().get(0)).getUrl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_rate_product, container, false);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The host must be an AppCompatActivity or this cast throws; its support action bar then
        // shows an up arrow and no default title.
        activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHasOptionsMenu(true);
        ((TextView) rootView.findViewById(R.id.toolbarTitle)).setText("My Orders");
        rootView.findViewById(R.id.toolbarLogo).setVisibility(View.GONE);

		// Toolbar elevation draws a shadow only from API 21, so older devices show the layout's
		// separate shadow view instead.
		if (Build.VERSION.SDK_INT < 21)
			rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);

		EventTracker.trackScreen(getActivity(), "Rate Product Screen");

		productImageView = (ImageView) rootView.findViewById(R.id.img);
		nameView = (TextView) rootView.findViewById(R.id.tvName);
		brandView = (TextView) rootView.findViewById(R.id.tvBrand);

        ratingBar = (AppCompatRatingBar) rootView.findViewById(R.id.rate);
        // Tint the star layers in the theme color
        if (ratingBar.getProgressDrawable() instanceof LayerDrawable) {
            // The instanceof check skips tinting when the drawable is not a layer list, where this
            // cast would throw.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            // Layer 2 is the filled progress and layer 1 the secondary progress; layer 0, the
            // empty background, keeps its color, and SRC_ATOP keeps each star's shape.
            stars.getDrawable(2).setColorFilter(ContextCompat.getColor(getContext(), R.color.theme_green), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(1).setColorFilter(ContextCompat.getColor(getContext(), R.color.theme_green), PorterDuff.Mode.SRC_ATOP);
        }
        titleEditText = (AnimatedEditText) rootView.findViewById(R.id.ettitle);
        descriptionEditText = (AnimatedEditText) rootView.findViewById(R.id.etdesc);
        perfectRadio = (RadioButton) rootView.findViewById(R.id.cbPerfect);
        smallRadio = (RadioButton) rootView.findViewById(R.id.cbSmall);
        largeRadio = (RadioButton) rootView.findViewById(R.id.cbLarge);
        greatRadio = (RadioButton) rootView.findViewById(R.id.cbGreat);
        goodRadio = (RadioButton) rootView.findViewById(R.id.cbGood);
        averageRadio = (RadioButton) rootView.findViewById(R.id.cbAverage);
        perfectLayout = (LinearLayout) rootView.findViewById(R.id.llPerfect);
        smallLayout = (LinearLayout) rootView.findViewById(R.id.llSmall);
        largeLayout = (LinearLayout) rootView.findViewById(R.id.llLarge);
        greatLayout = (LinearLayout) rootView.findViewById(R.id.llGreat);
        goodLayout = (LinearLayout) rootView.findViewById(R.id.llGood);
        averageLayout = (LinearLayout) rootView.findViewById(R.id.llAverage);
		doneButton = (TextView) rootView.findViewById(R.id.btnDone);

		Context context = getContext();
        // imageUrl comes from bindProduct and is null when the product had no images.
        Glide.with(context).load(imageUrl).into(productImageView);

		brandView.setText(brand);
		nameView.setText(productName);

		// Each row gets its own listener holding this fragment; the fit and quality listeners set
		// fitting or quality and toggle their group's radios.
		perfectLayout.setOnClickListener(new PerfectFitClickListener(this));
		smallLayout.setOnClickListener(new SmallFitClickListener(this));
		largeLayout.setOnClickListener(new LargeFitClickListener(this));
		greatLayout.setOnClickListener(new GreatClickListener(this));
		goodLayout.setOnClickListener(new GoodClickListener(this));
		averageLayout.setOnClickListener(new AverageOptionClickListener(this));
		doneButton.setOnClickListener(new SubmitReviewClickListener(this));
		// Runs only when the product already has a review; otherwise the form starts with nothing
		// selected.
		if (product.getReview() != null)
			restoreSelections();
		return rootView;
	}

	// Prefills the form from the existing review
	private void restoreSelections() {
		// Only fitting and quality are copied into fields here; the description and rating fields
		// stay null and 0 until assigned elsewhere.
		descriptionEditText.setText(product.getReviewDescription());
		ratingBar.setRating(product.getReviewRating());
		fitting = product.getReviewFitting();
		quality = product.getReviewQuality();
		// The review must carry non-null fitting and quality, since contains is called on both.
		// Matching by substring lets the listener strings "Runs Small", "Runs Large" and "Perfect
		// fit" select their radio; anything else leaves all three unchecked.
		if (fitting.contains("Small"))
			smallRadio.setChecked(true);
		else if (fitting.contains("Large"))
			largeRadio.setChecked(true);
		else if (fitting.contains("Perfect"))
			perfectRadio.setChecked(true);
		// Great is tested before Good and the first match wins, so only one quality radio is
		// checked here.
		if (quality.contains("Great"))
			greatRadio.setChecked(true);
		else if (quality.contains("Good"))
			goodRadio.setChecked(true);
		else if (quality.contains("Average"))
			averageRadio.setChecked(true);
	}

	// Creates a new review when reviewId is null, otherwise updates the existing one
	void submitReview(String reviewId) {
		// The progress dialog appears before the request; nothing in this method dismisses it.
		ProgressDialogFragment.getInstance();
		ProgressDialogFragment.show(getActivity());
		JSONObject jsonObject = new JSONObject();
		try {
			// The id goes into the body only for an update, matching the PUT branch below.
			if (reviewId != null) jsonObject.put("id", reviewId);
			jsonObject.put("title", "");
			// org.json's put removes the key for a null value, so a description, fitting or
			// quality never set is left out of the body.
			jsonObject.put("description", description);
			jsonObject.put("fitting", fitting);
			jsonObject.put("quality", quality);
			jsonObject.put("rating", rating);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// For example, productId 42 with no reviewId posts to products/42/product_reviews.json,
		// while reviewId "7" puts to product_reviews/7.json.
		if (reviewId == null) {
			Uri uri = Uri.parse("https://api.shop.example/products/" + productId + "/product_reviews.json");
			ApiClient client = new ApiClient(getContext());
			client.post(uri, jsonObject, listener);
		} else {
			Uri uri = Uri.parse("https://api.shop.example/product_reviews/" + reviewId + ".json");
			ApiClient client = new ApiClient(getContext());
			client.put2(uri, jsonObject, listener);
		}
	}

	/**
	 * These static accessors take the fragment explicitly and give other classes in this package
	 * its widgets and form values.
	 */
	static AppCompatRatingBar getRatingBar(RateProductFragment f) {
		return f.ratingBar;
	}

	static AnimatedEditText getDescriptionEditText(RateProductFragment f) {
		return f.descriptionEditText;
	}

	static RadioButton getGreatRadio(RateProductFragment f) {
		return f.greatRadio;
	}

	static RadioButton getGoodRadio(RateProductFragment f) {
		return f.goodRadio;
	}

	static RadioButton getAverageRadio(RateProductFragment f) {
		return f.averageRadio;
	}

	static Product getProduct(RateProductFragment f) {
		return f.product;
	}

	static void setDescription(RateProductFragment f, String description) {
		f.description = description;
	}

	static String getDescription(RateProductFragment f) {
		return f.description;
	}

	static String getFitting(RateProductFragment f) {
		return f.fitting;
	}

	static String getQuality(RateProductFragment f) {
		return f.quality;
	}

	static void setQuality(RateProductFragment f, String quality) {
		f.quality = quality;
	}

	static int getRating(RateProductFragment f) {
		return f.rating;
	}

	static void setRating(RateProductFragment f, int rating) {
		f.rating = rating;
	}
}
