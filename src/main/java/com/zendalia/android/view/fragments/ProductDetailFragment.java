/*
 * Shows one product's detail screen: images, name, price, size and colour choice, delivery check,
 * attributes, reviews and related products, and handles buying, sharing and favourites. setProduct
 * or the saved arguments supply the Product. onCreateView binds the views and hides the content
 * behind a progress view. It then either calls populateViews at once or fetches the product
 * through loadRecommendations, whose response goes to ProductRequestCallback. Click, scroll, swipe
 * and network callbacks are separate classes that take this fragment and read or change its state
 * through the static accessors at the end. The chosen size and colour drive
 * updatePriceForSelection and addToCart, and onStop clears them unless shouldResetSelection was
 * turned off.
 */
package com.zendalia.android.view.fragments;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.zendalia.android.R;
import com.zendalia.android.model.Cart;
import com.zendalia.android.model.ColorOption;
import com.zendalia.android.model.DeliveryInfo;
import com.zendalia.android.model.PriceVariant;
import com.zendalia.android.model.Product;
import com.zendalia.android.model.SizeOption;
import com.zendalia.android.model.UserProfile;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.SwipeTouchListener;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.ViewActionTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.ColorSwatchAdapter;
import com.zendalia.android.view.adapters.ProductGridAdapter;
import com.zendalia.android.view.adapters.ProductImageAdapter;
import com.zendalia.android.view.adapters.SizeAdapter;
import com.zendalia.android.view.custom.CustomProgress;
import com.zendalia.android.view.custom.TextViewPrimary;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;
import ui.explosion.ExplosionView;

/**
 * Holds view references found once in onCreateView, plus the selection, stock and delivery state
 * that the helper listener classes share with this fragment through the static accessors below.
 */
@EvdezoInclude
public class ProductDetailFragment extends Fragment {

    private RecyclerView colorList;
    private TextView sellingPriceText, realPriceText, tagText, nameText, brandText;
    private RecyclerView sizeList;
    ImageView cartButton, shareButton;
    ImageView favButton;
    private TextView authorText, storyText;
    private RecyclerView similarList, brandList;
    private TextView descriptionText, returnPolicyText;
    private CustomProgress progressView;
    private LinearLayout contentView;
    ImageView designerImage;

    private ProductImageAdapter imagePagerAdapter;
    ViewPager imagePager;
    d.a.d_2 eventTracker;
    RelativeLayout topBar;
    TextView cartCountText;
    CircleIndicator pageIndicator;
    NestedScrollView scrollView;
    View rootView;

    private TableLayout infoTable;

    private ArrayList<String> stringList = new ArrayList<>();

    /**
     * Set by setProduct or restored from the arguments in onCreate. onCreateView, onResume and
     * onStop dereference it without a check, so a fragment shown without a product throws a
     * NullPointerException.
     */
    Product product = null;
    /**
     * Chooses how the recommendations URL is built: true appends the slug to the fixed
     * recommendations base, and false treats the slug as a full URL.
     */
    private boolean fromListing = true;
    /**
     * Result of the last pincode check; null until one is stored. addToCart sends its pincode only
     * when it is deliverable, and showDeliveryStatus renders it.
     */
    DeliveryInfo deliveryInfo = null;
    final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(1f);

    /**
     * A null value means nothing is chosen. Variant keys have the form size_colour or size alone,
     * and these values are matched against them, so "M" and "12" match the key "M_12".
     */
    String selectedSize = null, selectedColor = null;
    /**
     * Read and written only through getCart and setCart by the helper classes.
     */
    Cart cart = null;

    /**
     * Rebuilt in both loadRecommendations and populateViews, so it is set whichever of the two
     * runs first.
     */
    private String recommendationsUrl = null;

    /**
     * When false, onStop keeps the current size and colour selection. See setScrollEnabled.
     */
    boolean shouldResetSelection = true;
    /**
     * Set by populateViews when there are no variants and by updatePriceForSelection from the
     * matched variant's stock; read through isOutOfStock.
     */
    boolean outOfStock = false;
    int cartCount = 0;
    boolean canBuy = true;

    /**
     * Started in populateViews and ended in onStop; it is null if populateViews never ran, which
     * onStop checks.
     */
    private ViewActionTracker shareHelper = null;
    /**
     * Defaults to "IN" until onCreateView reads the real code. "IN" selects INR and the pincode
     * check, and any other code selects USD and fixed delivery and return texts.
     */
    String countryCode = "IN";
    /**
     * Attached to the scroll view in onCreateView; populateViews later gives it a SwipeCallback.
     */
    private SwipeTouchListener swipeTouchListener = null;

    /** Whether the cart button is on screen; ScrollListener slides it away and back. */
    boolean bottomBarVisible = true;
    /** Scroll accumulated since the cart button was last shown or hidden (ScrollListener). */
    int scrollOffset = 0;
    /**
     * Created lazily by getExplosionView.
     */
    private ExplosionView explosionView = null;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, which is why
     * the product travels in the arguments rather than in a constructor.
     */
    public ProductDetailFragment(){
    }

    /**
     * Stores the product in the fields and also in the arguments Bundle, so that onCreate can
     * restore both after the fragment is recreated. The Product must be Serializable. The keys
     * written here must match those read in onCreate, spelling included.
     */
    public void setProduct(Product product, boolean fromListing) {
        this.product = product;
        this.fromListing = fromListing;
        Bundle arguments = new Bundle();
        arguments.putSerializable("product",product);
        arguments.putBoolean("fromLisitng",fromListing);
        setArguments(arguments);
    }

    /**
     * When arguments exist they replace the fields set by setProduct. Without arguments the fields
     * keep whatever was assigned directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            product = (Product)bundle.getSerializable("product");
            fromListing = bundle.getBoolean("fromLisitng");
        }
    }

    /**
     * Binds the views, hides the content and prices until data is ready, and wires the back, cart,
     * share, buy and scroll handlers. It then fills the views at once for a product already
     * loaded, or starts a fetch otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(com.zendalia.android.R.layout.fragment_productdetail, container, false);
        // Keeps the soft keyboard closed while this screen opens; onResume repeats this on each
        // return.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before populateViews, which uses the country for the currency and the delivery
        // texts.
        countryCode = UiUtils.getCountryCode(getContext());
        // Initialises the Facebook SDK before populateViews creates an AppEventsLogger.
        FacebookSdk.sdkInitialize(getContext());
        EventTracker.trackScreen(getActivity(), "PDP Screen");
        eventTracker = d.a.d_2.a(getActivity());
        topBar = (RelativeLayout) rootView.findViewById(com.zendalia.android.R.id.topBar);
        contentView = (LinearLayout)rootView.findViewById(com.zendalia.android.R.id.pdpView);
        progressView = ((CustomProgress)rootView.findViewById(com.zendalia.android.R.id.progress));
        // The content stays hidden and the progress view stays visible until populateViews swaps
        // them at its very end.
        contentView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        scrollView = ((NestedScrollView)rootView.findViewById(com.zendalia.android.R.id.PDPScroll));
        swipeTouchListener = new SwipeTouchListener(getActivity());
        scrollView.setOnTouchListener(swipeTouchListener);
        imagePager = (ViewPager) rootView.findViewById(com.zendalia.android.R.id.viewpager);
        pageIndicator = (CircleIndicator) rootView.findViewById(com.zendalia.android.R.id.pageIndicator);
        tagText = (TextView)rootView.findViewById(com.zendalia.android.R.id.tvTag);
        favButton = (ImageView)rootView.findViewById(com.zendalia.android.R.id.imgfav);
        cartButton = (ImageView) rootView.findViewById(com.zendalia.android.R.id.imgCart);
        cartCountText = (TextView)rootView.findViewById(com.zendalia.android.R.id.count);
        nameText = (TextView)rootView.findViewById(com.zendalia.android.R.id.tvName);
        brandText = (TextView)rootView.findViewById(com.zendalia.android.R.id.tvBrand);
        shareButton = (ImageView)rootView.findViewById(com.zendalia.android.R.id.imgShare);
        colorList = (RecyclerView)rootView.findViewById(com.zendalia.android.R.id.recyclerColor);
        sizeList = (RecyclerView)rootView.findViewById(com.zendalia.android.R.id.recyclerSize);
        designerImage = (ImageView)rootView.findViewById(com.zendalia.android.R.id.imgDesinger);
        storyText = (TextView)rootView.findViewById(com.zendalia.android.R.id.tvStory);
        authorText= (TextView)rootView.findViewById(com.zendalia.android.R.id.tvAuthor);
        brandList = (RecyclerView)rootView.findViewById(com.zendalia.android.R.id.recyclerBrand);
        similarList = (RecyclerView)rootView.findViewById(com.zendalia.android.R.id.recyclerSimilar);

        sellingPriceText = (TextView) rootView.findViewById(com.zendalia.android.R.id.tvSellingPrice);
        // INVISIBLE rather than GONE keeps the price space reserved, so the layout does not shift
        // when updatePriceForSelection reveals the prices.
        sellingPriceText.setVisibility(View.INVISIBLE);
        realPriceText = (TextView) rootView.findViewById(com.zendalia.android.R.id.tvRealPrice);
        realPriceText.setVisibility(View.INVISIBLE);

        // Shown again by populateViews, so the buy bar cannot be used before the product data is
        // bound.
        rootView.findViewById(R.id.llBottomBar).setVisibility(View.INVISIBLE);
        rootView.findViewById(com.zendalia.android.R.id.tvAddtoCart).setTag(true);
        ((TextView)rootView.findViewById(R.id.tvAddtoCart)).setText("BUY NOW");
        rootView.findViewById(com.zendalia.android.R.id.tvAddtoCart).setOnClickListener(new AddToCartClickListener(this));

        // populateViews marks the product as loaded. A product already shown, for example when
        // this view is recreated, is filled straight away without a new request.
        if(product.isLoaded()){
            populateViews();
        }else{
            this.loadRecommendations();
        }

        // These handlers are set on every view creation, independent of whether the product data
        // has arrived.
        rootView.findViewById(com.zendalia.android.R.id.llPDPback).setOnClickListener(new BackButtonListener(this));
        rootView.findViewById(com.zendalia.android.R.id.llPDPCart).setOnClickListener(new ViewCartClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        scrollView.setOnScrollChangeListener(new ScrollListener(this));

        return rootView;
    }

    /**
     * Builds the product URL and issues a GET whose response goes to ProductRequestCallback. When
     * the URL is not from a listing, the slug is used as is, unless it lacks "http". A slug such
     * as "red-kurta" therefore still falls back to the recommendations base plus the slug.
     */
    private void loadRecommendations() {
        if(fromListing){
            this.recommendationsUrl = "https://api.storefront.example/recommendations/"+product.getSlug();
        }else{
            this.recommendationsUrl = product.getSlug();
        }

        // This is a substring test, so any slug that contains "http" anywhere is kept as a full
        // URL.
        if(!this.recommendationsUrl.contains("http")){
            this.recommendationsUrl = "https://api.storefront.example/recommendations/"+product.getSlug();
        }

        // ".json" is appended to the whole URL before parsing, so the request asks for the JSON
        // form of the resource.
        Uri.Builder builder = Uri.parse(recommendationsUrl+".json").buildUpon();
        ApiClient client = new ApiClient(getActivity());
        client.get(builder.build(), new ProductRequestCallback(ProductDetailFragment.this));
    }

    /**
     * Finds the seller entry whose title equals "size_colour" or the size alone, and uses its
     * getEmail() value as the id in the add-to-cart path. The loop does not stop early, so the
     * last matching entry wins. With no match, for example while no size is chosen, it returns
     * without a request. The quantity sent is 1, and the response goes to AddToCartListener.
     */
    final void addToCart() {
        String selectedVariant = null;
        for(UserProfile variant: product.getSellers()){
            // With size "M" and colour "12", a title of "M_12" matches, and so does a plain "M"
            // for products without colour variants.
            boolean flag = variant.getTitle().equals(selectedSize + "_" + selectedColor);
            boolean flag2 = variant.getTitle().equals(selectedSize);
            selectedVariant = (flag || flag2) ? variant.getEmail(): selectedVariant;
        }

        boolean done = selectedVariant != null;
        if(!done){
            return;
        }

        Uri.Builder builder = Uri.parse("https://api.storefront.example/shopping_cart/"+selectedVariant+"/add_to_cart.json").buildUpon();
        // The zip goes along only after a successful check that found the pincode deliverable.
        if(deliveryInfo != null && deliveryInfo.getPincode() != null && deliveryInfo.isDeliverable()){
            builder.appendQueryParameter("zip", deliveryInfo.getPincode());
        }

        builder.appendQueryParameter("quantity", "1");

        ApiClient client = new ApiClient(getActivity());
        client.get(builder.build(), new AddToCartListener(ProductDetailFragment.this));
    }

    /**
     * Refreshes the cart badge and re-derives the selection from the selected flags on the size
     * and colour options, which can change while another screen is open. It also sets
     * shouldResetSelection back to true, so the next onStop clears the selection unless a caller
     * turns it off again.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshCartCount();
        shouldResetSelection = true;
        // Colours are read before sizes, so the first price update here may still use an earlier
        // size. The size loop's update then settles the final price.
        for(ColorOption opt: product.getColors()){
            if(opt.isSelected()){
                selectedColor = opt.getId();
                updatePriceForSelection();
            }
        }

        for (SizeOption opt : product.getSizes()){
            if(opt.isSelected()){
                selectedSize = opt.getValue();
                updatePriceForSelection();
            }
        }

        // hideSoftInputFromWindow needs a window token, which is taken from the focused view. With
        // no focused view the mode set below is enough.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The badge uses the count stored in preferences under "CART_COUNT", which may differ from the
     * Cart singleton that populateViews reads.
     */
    private void refreshCartCount() {
        updateCountView(PreferenceStore.getInstance().getInt("CART_COUNT"), cartCountText);
    }

    /**
     * A count of zero hides the badge. Any other value, negative included, is shown as plain text.
     */
    void updateCountView(int count, TextView textViews) {
        if(count == 0){
            textViews.setVisibility(View.GONE);
        }else{
            textViews.setVisibility(View.VISIBLE);
            textViews.setText(count+"");
        }
    }

    /**
     * Binds every section from the loaded product. It logs the viewed-content event, sets up
     * sharing, images, tag, name, brand, sizes and colours, price, designer, size chart, delivery,
     * the attribute table and return policy, ratings, and similar and brand lists. At the end it
     * reveals the content. It must run after onCreateView, because it uses rootView and the bound
     * fields.
     */
    final void populateViews() {

        // With no variants the buy button reads OUT OF STOCK. updatePriceForSelection then finds
        // no matching variant and returns early, so this label stays.
        if(product.getVariants().size() == 0){
            ((TextView)rootView.findViewById(R.id.tvAddtoCart)).setText("OUT OF STOCK");
            outOfStock = true;
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, countryCode.equals("IN") ? "INR" : "USD");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, product.getCode()+"");
        // The selling price must be a numeric string, since Double.parseDouble throws
        // NumberFormatException otherwise. The currency is INR for "IN" and USD for any other
        // country.
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, Double.parseDouble(product.getSellingPrice()), params);

        // The tutorial overlay appears until the "VISTED_PDP" preference is true.
        if(!PreferenceStore.getInstance().getBoolean("VISTED_PDP")){
            rootView.findViewById(com.zendalia.android.R.id.RLPDPTutorial).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(com.zendalia.android.R.id.RLPDPTutorial).setVisibility(View.GONE);
        }

        rootView.findViewById(com.zendalia.android.R.id.btnOKTutorial).setOnClickListener(new PdpTutorialDismissListener(this));

        // Same URL rule as loadRecommendations, repeated because this method can run without that
        // fetch, when the product was already loaded.
        if(fromListing){
            this.recommendationsUrl = "https://api.storefront.example/recommendations/"+product.getSlug();
        }else{
            this.recommendationsUrl = product.getSlug();
        }

        if(!this.recommendationsUrl.contains("http")){
            this.recommendationsUrl = "https://api.storefront.example/recommendations/"+product.getSlug();
        }

        String productUrl = "http://www.storefront.example/shop/"+product.getSlug();
        // The helper gets the public product page URL, the name, and "brand - description"; onStop
        // ends it.
        shareHelper = new ViewActionTracker(getActivity(), Uri.parse(productUrl), product.getName(), product.getBrand()+" - "+product.getDescription());
        shareHelper.start();

        rootView.findViewById(R.id.llBottomBar).setVisibility(View.VISIBLE);
        if(Cart.getInstance().getItemCount() > 0){
            try {
                updateCountView(Cart.getInstance().getItemCount(), cartCountText);
            }catch (NullPointerException e){

            }
        }

        // Marks the product so a later onCreateView fills the views directly instead of fetching
        // again.
        product.setLoaded(true);

        imagePagerAdapter = new ProductImageAdapter(getActivity(), product.getImages(), false);
        imagePager.setAdapter(imagePagerAdapter);
        // The page limit equals the image count, which keeps every image page alive instead of
        // rebuilding pages while swiping.
        imagePager.setOffscreenPageLimit(product.getImages().size());

        pageIndicator.setViewPager(imagePager);
        // The pager and indicator stay hidden until ImageSquareRunnable runs 500 ms later on this
        // main-thread Handler.
        pageIndicator.setVisibility(View.INVISIBLE);
        imagePager.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new ImageSquareRunnable(this), 500L);

        imagePagerAdapter.setListener(new OpenPhotoViewSelectListener(this));
        swipeTouchListener.setListener(new SwipeCallback(this));

        // An empty tag hides the label but keeps its space; a non-empty tag is shown.
        if(product.getTag() != null){
            if(product.getTag().length() == 0){
                tagText.setVisibility(View.INVISIBLE);
            }else{
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(product.getTag());
            }
        }else{
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(product.getTag());
        }
        if(product.isFavorite()){
            favButton.setImageResource(R.drawable.ic_favorited);
        }else{
            favButton.setImageResource(R.drawable.ic_favorite);
        }
        rootView.findViewById(com.zendalia.android.R.id.llPDPFav).setOnClickListener(new FavClickListener(this));

        // The name is parsed as HTML so the discount can be red. A discount of 20 gives the name
        // followed by a red "(20% OFF)", and a discount of 0 gives the name alone.
        nameText.setText(Html.fromHtml(product.getName()+(product.getDiscount() > 0? "<font color='red'>("+product.getDiscount()+"% OFF)</font>": "")));
        brandText.setText(product.getBrand().toUpperCase());

        // A single size named "free size", in any case, is selected automatically, since the user
        // has nothing to choose. The size section is shown in both branches.
        if(product.getSizes().size() == 1 && (product.getSizes().get(0)).getValue().toLowerCase().equals("free size")){
            (product.getSizes().get(0)).setSelected(true);
            selectedSize = (product.getSizes().get(0)).getValue();
            rootView.findViewById(com.zendalia.android.R.id.pdpSize).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(com.zendalia.android.R.id.pdpSize).setVisibility(View.VISIBLE);
        }

        // Picks up the automatic free size or any size already marked selected, and prices that
        // selection.
        for(SizeOption opt: product.getSizes()){
            if(opt.isSelected()){
                selectedSize = opt.getValue();
                updatePriceForSelection();
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        sizeList.setLayoutManager(layoutManager);
        SizeAdapter adapter = new SizeAdapter(getActivity(), product.getSizes());
        sizeList.setAdapter(adapter);
        adapter.setSizeListener(new SizeSelectListener(this));

        // A colour already marked selected wins. Otherwise the colour comes from the first
        // variant's key: "M_12" gives "12", and a key without "_" gives "". The matching option is
        // then marked selected.
        boolean notSelected = true;
        for(ColorOption option: product.getColors()){
            if(option.isSelected()){
                notSelected = false;
                selectedColor = option.getId();
                updatePriceForSelection();
            }
        }

        if(notSelected && product.getVariants().size() > 0){
            PriceVariant variant = product.getVariants().get(0);
            String key = variant.getKey();
            if(key.contains("_")){
                String parts[] = key.split("_");
                selectedColor = parts[1];
            }else {
                selectedColor = "";
            }

            for(ColorOption option: product.getColors()){
                if(option.getId().equals(selectedColor)){
                    option.setSelected(true);
                }
            }
        }

        // Exactly one colour is chosen automatically and its section hidden. With several colours
        // the swatch list is shown, and with none the section is hidden.
        if(product.getColors().size() > 0){
            if(product.getColors().size() == 1){
                selectedColor = product.getColors().get(0).getId();
                (rootView.findViewById(com.zendalia.android.R.id.pdpColor)).setVisibility(View.GONE);
            }

            layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
            colorList.setLayoutManager(layoutManager);
            colorList.setAdapter(new ColorSwatchAdapter(getActivity(), product.getColors()));
            ((ColorSwatchAdapter)colorList.getAdapter()).setListener(new ColorSelectListener(this));
        }else{
            (rootView.findViewById(com.zendalia.android.R.id.pdpColor)).setVisibility(View.GONE);
        }

        // Runs once more after both size and colour have been settled, so the shown price matches
        // the final selection.
        this.updatePriceForSelection();

        if(product.getDesigner() != null){
            rootView.findViewById(com.zendalia.android.R.id.pdpDeisgner).setVisibility(View.VISIBLE);
            // Loads the designer image as a bitmap, centre-cropped, into ImageLoadCallback with
            // designerImage as the target.
            Glide.with(getContext())
                    .load(product.getDesigner().getImageUrl())
                    .asBitmap()
                    .centerCrop()
                    .into(new ImageLoadCallback(this, designerImage));
            authorText.setText(product.getDesigner().getDesignerName());
            storyText.setText(product.getDesigner().getStory());
        }else{
            (rootView.findViewById(com.zendalia.android.R.id.pdpDeisgner)).setVisibility(View.GONE);
        }

        if(product.hasSizeChart()){
            (rootView.findViewById(com.zendalia.android.R.id.ipdpSizeChart)).setVisibility(View.VISIBLE);
        }else{
            (rootView.findViewById(com.zendalia.android.R.id.ipdpSizeChart)).setVisibility(View.GONE);
        }
        // The click handler is set even when the size chart row is hidden.
        rootView.findViewById(com.zendalia.android.R.id.ipdpSizeChart).setOnClickListener(new SizeChartClickListener(this));

        // Passing false shows any delivery result already held without scrolling the page.
        showDeliveryStatus(false);

        // Outside India fixed delivery texts are shown and no check runs. In India a saved
        // pincode, stored by showDeliveryStatus, is checked again, and its result goes to
        // DeliveryCallback.
        if(!countryCode.equals("IN")){
            ((TextView)rootView.findViewById(com.zendalia.android.R.id.tvMainCheckDelivery)).setText("Delivery is available");
            rootView.findViewById(com.zendalia.android.R.id.tvSubCheckDelivery).setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(com.zendalia.android.R.id.tvSubCheckDelivery)).setText("Estimated Delivery Time : 2 - 3 weeks from the Order Confirmation Date.");
        }else{
            String pincode = PreferenceStore.getInstance().getString("PINCODE");
            if(pincode != null){
                DeliveryCheckDialog dialog = new DeliveryCheckDialog();
                dialog.setProduct(product);
                dialog.setListener(new DeliveryCallback(this));
                dialog.checkDelivery(pincode, false,getActivity());
            }
        }
        rootView.findViewById(com.zendalia.android.R.id.pdpCheckDelivery).setOnClickListener(new CheckDeliveryClickListener(this));

        View expandingView = rootView.findViewById(com.zendalia.android.R.id.pdpProductInfo);
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)UiUtils.dpToPx(getContext(), 56));
        infoTable = (TableLayout) rootView.findViewById(com.zendalia.android.R.id.infoTable);
        descriptionText = (TextView) rootView.findViewById(com.zendalia.android.R.id.tvDescPInfo);
        returnPolicyText = (TextView) rootView.findViewById(com.zendalia.android.R.id.tvReturnPolicy);

        descriptionText.setText(product.getDescription());

        String returnPolicy = "";

        // The first table row always shows the product code. Each row uses width 0 with weights
        // 0.3 and 0.7, so label and value split the row 30/70, and the colon takes only its own
        // width.
        TableRow infoRow = new TableRow(getContext());
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoRow.setLayoutParams(rowParams);

        TextViewPrimary keyText = new TextViewPrimary(getContext());
        keyText.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f));
        keyText.setText("CODE");
        keyText.setTextColor(ContextCompat.getColor(getContext(), com.zendalia.android.R.color.textSecondary));
        keyText.setTextSize(13);
        keyText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_regular.otf"), Typeface.NORMAL);
        keyText.setPadding(0,4,0,4);
        infoRow.addView(keyText);

        TextViewPrimary colon = new TextViewPrimary(getContext());
        colon.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        colon.setText(" : ");
        colon.setTextColor(ContextCompat.getColor(getContext(), com.zendalia.android.R.color.textSecondary));
        colon.setTextSize(13);
        colon.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_regular.otf"), Typeface.NORMAL);
        colon.setPadding(4,4,4,4);
        infoRow.addView(colon);

        TextViewPrimary valueText = new TextViewPrimary(getContext());
        valueText.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f));
        valueText.setText(""+product.getCode());
        valueText.setTextColor(ContextCompat.getColor(getContext(), com.zendalia.android.R.color.textSecondary));
        valueText.setTextSize(13);
        valueText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_bold.otf"), Typeface.BOLD);
        valueText.setPadding(0,4,0,4);
        infoRow.addView(valueText);

        infoTable.addView(infoRow);

        // Only these four attribute names (any case) become rows, in the order received. The row
        // label comes from the attribute's presentation and the row text from its detail, except for the
        // labels replaced below.
        for(int i=0;i<product.getAttributes().size();i++){
            if(product.getAttributes().get(i).getName().toLowerCase().equals("make_type") || product.getAttributes().get(i).getName().toLowerCase().equals("fabric") || product.getAttributes().get(i).getName().toLowerCase().equals("wash_or_care") || product.getAttributes().get(i).getName().toLowerCase().equals("product_dimensions")){
                infoRow = new TableRow(getContext());
                infoRow.setLayoutParams(rowParams);

                String key = product.getAttributes().get(i).getPresentation();
                String value = product.getAttributes().get(i).getDetail();
                String name = product.getAttributes().get(i).getName();

                // For make_type the label becomes "Make". A detail containing "specially made"
                // sets a defect-only return policy. A detail containing "ready to wear" is shown
                // as "Ready to ship" with a plain 10-day policy. Any other detail leaves the
                // policy unchanged, and with several make_type rows the last matching one sets it.
                if(name.toLowerCase().equals("make_type")){
                    key = "Make";
                    if(product.getAttributes().get(i).getDetail().toLowerCase().contains("specially made")){
                        key = "Make";
                        returnPolicy = "Easy returns within 10 days of delivery if the boutique has shipped a wrong/defective product.";
                    }else if(value.toLowerCase().contains("ready to wear")){
                        value = "Ready to ship";
                        returnPolicy = "Easy returns within 10 days of delivery.";
                        key = "Make";
                    }
                }else if(name.toLowerCase().equals("wash_or_care")){
                    key = "Wash care";
                }
                keyText = new TextViewPrimary(getContext());
                keyText.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f));
                keyText.setText(key);
                keyText.setTextColor(ContextCompat.getColor(getContext(), com.zendalia.android.R.color.textSecondary));
                keyText.setTextSize(13);
                keyText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_regular.otf"), Typeface.NORMAL);
                keyText.setPadding(0,4,0,4);
                infoRow.addView(keyText);

                colon = new TextViewPrimary(getContext());
                colon.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                colon.setText(" : ");
                colon.setTextColor(ContextCompat.getColor(getContext(), com.zendalia.android.R.color.textSecondary));
                colon.setTextSize(13);
                colon.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_regular.otf"), Typeface.NORMAL);
                colon.setPadding(4,4,4,4);
                infoRow.addView(colon);

                valueText = new TextViewPrimary(getContext());
                valueText.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f));
                valueText.setText(value);
                valueText.setTextColor(ContextCompat.getColor(getContext(), com.zendalia.android.R.color.textSecondary));
                valueText.setTextSize(13);
                valueText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "pangram_bold.otf"), Typeface.BOLD);
                valueText.setPadding(0,4,0,4);
                infoRow.addView(valueText);

                infoTable.addView(infoRow);

            }
        }

        // Outside India this fixed text replaces any policy chosen from the make attribute.
        if(!countryCode.equals("IN")){
            returnPolicy = "No Return/Exchange\n100% Authentic Brands and Products";
        }

        returnPolicyText.setText(returnPolicy);
        // The listener gets the section view so it can expand or collapse it.
        expandingView.setOnClickListener(new ProductInfoClickListener(this, expandingView));
        String categoryPath = product.getCategoryPath();
        // Jewellery and skin-and-beauty paths hide the return stamp. Nothing in this method makes
        // it visible again.
        if(categoryPath.contains("-jewellery") || categoryPath.contains("-skin-and-beauty")){
            rootView.findViewById(com.zendalia.android.R.id.stampReturn).setVisibility(View.INVISIBLE);
        }

        if(product.getReviewCount() > 0){
            rootView.findViewById(com.zendalia.android.R.id.tvRateCount).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(com.zendalia.android.R.id.tvRateCount).setVisibility(View.INVISIBLE);
        }
        ((TextView)rootView.findViewById(com.zendalia.android.R.id.tvRateCount)).setText(""+product.getReviewCount());

        ((RatingBar)rootView.findViewById(com.zendalia.android.R.id.rate)).setRating(product.getRating());
        // Layers 1 and 2 of the star drawable are tinted green. The instanceof test avoids a
        // ClassCastException when the rating bar uses a different drawable.
        if(((RatingBar)rootView.findViewById(com.zendalia.android.R.id.rate)).getProgressDrawable() instanceof LayerDrawable){
            LayerDrawable ratingStars = (LayerDrawable) ((RatingBar)rootView.findViewById(com.zendalia.android.R.id.rate)).getProgressDrawable();
            ratingStars.getDrawable(2).setColorFilter(ContextCompat.getColor(getContext(), com.zendalia.android.R.color.theme_green), PorterDuff.Mode.SRC_ATOP);
            ratingStars.getDrawable(1).setColorFilter(ContextCompat.getColor(getContext(), com.zendalia.android.R.color.theme_green), PorterDuff.Mode.SRC_ATOP);
        }

        // The reviews section is hidden only when there are no reviews and no ratings.
        if(product.getReviewCount() == 0 && !product.hasRatings()){
            rootView.findViewById(com.zendalia.android.R.id.pdpCReviews).setVisibility(View.GONE);
        }else{
            rootView.findViewById(com.zendalia.android.R.id.pdpCReviews).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(com.zendalia.android.R.id.pdpCReviews).setOnClickListener(new ReplaceFragmentClickListener(this));

        // An empty list hides its whole section instead of showing an empty carousel; the brand
        // section below follows the same rule.
        if(product.getSimilarProducts().size() == 0){
            rootView.findViewById(com.zendalia.android.R.id.pdpSimilar).setVisibility(View.GONE);
        }else{
            layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
            similarList.setLayoutManager(layoutManager);
            ProductGridAdapter gridAdapter = new ProductGridAdapter(getActivity(), product.getSimilarProducts());
            similarList.setAdapter(gridAdapter);
            gridAdapter.setListener(new ItemClickListener(this));
        }

        if(product.getBrandProducts().size() == 0){
            rootView.findViewById(com.zendalia.android.R.id.pdpBrand).setVisibility(View.GONE);
        }else{
            ((TextView)rootView.findViewById(com.zendalia.android.R.id.tvMoreBrandName)).setText("MORE FROM "+product.getBrand());
            ((TextView)rootView.findViewById(com.zendalia.android.R.id.tvMoreBrandName)).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_right_black), null);
            layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
            brandList.setLayoutManager(layoutManager);
            ProductGridAdapter gridAdapter = new ProductGridAdapter(getActivity(), product.getBrandProducts());
            brandList.setAdapter(gridAdapter);
            gridAdapter.setListener(new RelatedItemClickListener(this));

            rootView.findViewById(com.zendalia.android.R.id.tvMoreBrandName).setOnClickListener(new BrandLinkClickListener(this));
        }
        // This is the last step, so the content appears only after every section has been bound.
        contentView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Finds the variant for the chosen size and colour and shows its name, discount, prices and
     * stock. When no size is chosen it falls back to the first variant's key. Every matching
     * variant gets trackView, and the last match supplies the values. With no match it returns and
     * leaves the labels as they are.
     */
    final void updatePriceForSelection() {
        String sellingPrice = null, realPrice = null;

        String productName = product.getName();

        int stock = 0, discount = 0;

        String size = selectedSize;
        String color = selectedColor;

        // This fallback happens only when the size is null. With size "M" set and no colour, the
        // size_colour test compares against "M_null", so only a key of exactly "M" can match.
        if (size == null && product.getVariants().size() > 0) {
            PriceVariant variant = product.getVariants().get(0);
            String key = variant.getKey();
            if (key.contains("_")) {
                String parts[] = key.split("_");
                size = parts[0];
                if (color == null) {
                    color = parts[1];
                }
            } else {
                size = key;
            }
        }

        for (PriceVariant variant: product.getVariants()){
            if((variant.getKey()).equals(size + "_" + color) || (variant.getKey()).equals(size)){
                realPrice = variant.getRealPrice();
                sellingPrice = variant.getSellingPrice();
                stock = variant.getStock();
                variant.trackView();
                discount = variant.getDiscount();
                productName = variant.getName();
            }
        }

        // No matching variant was found, so the labels and button keep their last state.
        if(realPrice == null && sellingPrice == null){
            return;
        }else {
            nameText.setText(Html.fromHtml(productName+(discount > 0? "<font color='red'>("+discount+"% OFF)</font>": "")));
            sellingPriceText.setVisibility(View.VISIBLE);
            sellingPriceText.setText(sellingPrice + "");
            // When both prices are equal the struck-through real price is hidden. For example,
            // selling "999" with real "1499" shows both, and "999" with "999" shows one.
            if (sellingPrice.equals(realPrice)) {
                realPriceText.setVisibility(View.GONE);
            } else {
                realPriceText.setVisibility(View.VISIBLE);
            }
            realPriceText.setText(realPrice + "");

            // Zero stock marks the item out of stock only when the size is one of the product's
            // listed sizes. A size taken from a variant key alone stays buyable and shows the
            // product-level prices instead.
            if (stock <= 0) {

                boolean hasSize = false;
                for(SizeOption sz: product.getSizes()){
                    hasSize = hasSize || (size.equals(sz.getValue()));
                }

                if(hasSize){
                    ((TextView)rootView.findViewById(R.id.tvAddtoCart)).setText("OUT OF STOCK");
                    outOfStock = true;
                }else{
                    ((TextView)rootView.findViewById(R.id.tvAddtoCart)).setText("BUY NOW");
                    outOfStock = false;

                    sellingPrice = product.getSellingPrice() + "";
                    realPrice = product.getRealPrice() + "";
                    sellingPriceText.setVisibility(View.VISIBLE);
                    sellingPriceText.setText(sellingPrice + "");
                    if (sellingPrice.equals(realPrice)) {
                        realPriceText.setVisibility(View.GONE);
                    } else {
                        realPriceText.setVisibility(View.VISIBLE);
                    }
                    realPriceText.setText(realPrice + "");
                }
            } else {
                ((TextView)rootView.findViewById(R.id.tvAddtoCart)).setText("BUY NOW");
                outOfStock = false;
            }
        }
    }

    /**
     * Renders the delivery result held in deliveryInfo and saves its pincode under "PINCODE", so
     * populateViews can check it again next time. With true the page first scrolls 2000 pixels
     * further down. With no result yet, only that scroll happens.
     */
    void showDeliveryStatus(boolean fromSummary){
        if(fromSummary){
            NestedScrollView nestedScrollView = ((NestedScrollView)rootView.findViewById(com.zendalia.android.R.id.PDPScroll));
            nestedScrollView.scrollTo(0, nestedScrollView.getScrollY()+2000);
        }

        if(deliveryInfo != null){
            PreferenceStore.getInstance().putObject("PINCODE",deliveryInfo.getPincode());
            (rootView.findViewById(com.zendalia.android.R.id.tvSubCheckDelivery)).setVisibility(View.GONE);
            if(deliveryInfo.isDeliverable()){
                ((TextView)rootView.findViewById(com.zendalia.android.R.id.tvMainCheckDelivery)).setText("Delivery is available to " + deliveryInfo.getPincode());
                // The sub-line appears only for a deliverable pincode with both day bounds
                // positive. A minimum of 3 and a maximum of 5 gives "Delivered within 3-5 days".
                if(deliveryInfo.hasDeliveryTime() && deliveryInfo.getMaxDays()>0&&deliveryInfo.getMinDays()>0){
                    ((TextView)rootView.findViewById(com.zendalia.android.R.id.tvSubCheckDelivery)).setText("Delivered within " + deliveryInfo.getMinDays() + "-" + deliveryInfo.getMaxDays() + " days");
                    rootView.findViewById(com.zendalia.android.R.id.tvSubCheckDelivery).setVisibility(View.VISIBLE);
                }

            }else{
                ((TextView)rootView.findViewById(com.zendalia.android.R.id.tvMainCheckDelivery)).setText("Delivery is unavailable to " + deliveryInfo.getPincode());
            }
        }
    }

    /**
     * From API 23 storage permissions are granted at run time, so sharing waits for the request
     * result when either one is missing. Before API 23 they are granted at install, and sharing
     * starts directly.
     */
    public void checkStoragePermissions(){
        if (Build.VERSION.SDK_INT >= 23) {
            if ((getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)||(getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)) {
                String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                // The request code 20 must match the one tested in onRequestPermissionsResult.
                requestPermissions(permissions,20);
            } else {
                openShareAfterScroll(1);
            }
        }else{
            openShareAfterScroll(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 20){
            // Only the first result, write access, is checked. A denial does nothing, and the
            // share is not started.
            if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                openShareAfterScroll(1);
            }
        }
    }

    /**
     * Shows the progress dialog and animates the page back to the top over 200 ms. ShareRunnable
     * is posted at 300 ms so it runs after the scroll has finished. The type value is passed
     * through unchanged.
     */
    public void openShareAfterScroll(int type) {
        ProgressDialogFragment.getInstance().show(getActivity());
        ObjectAnimator anim = ObjectAnimator.ofInt(scrollView, "scrollY", 0);

        anim.setDuration(200);
        anim.start();

        new Handler().postDelayed(new ShareRunnable(this, type), 300L);
    }

    /**
     * Returns null for a view that has not been laid out, with zero width or height, so callers
     * must check. An ARGB_8888 bitmap takes 4 bytes per pixel, so a 1080 by 1920 view needs about
     * 8.3 MB.
     */
    Bitmap captureView(View v) {
        Bitmap b = null;
        if (v.getHeight() > 0 && v.getWidth() > 0) {
            //Create a bitmap backed Canvas to draw the view into
            b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            //Paint the view's background, or white when it has none, before the view itself
            Drawable bgDrawable = v.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(c);
            else
                c.drawColor(Color.WHITE);
            v.draw(c);
        }
        return b;
    }

    /**
     * Ends the share helper and, unless a caller turned resetting off, clears the selected flags
     * on the product's options and both selection fields. This way a later visit to the same
     * product starts with no choice made.
     */
    @Override
    public void onStop() {
        if(shareHelper != null){
            shareHelper.end();
        }

        if(shouldResetSelection){
            for(SizeOption opt: product.getSizes()){
                opt.setSelected(false);
            }
            for(ColorOption opt: product.getColors()){
                opt.setSelected(false);
            }
            selectedSize = null;
            selectedColor = null;
        }
        // The superclass call comes last, after this fragment's own cleanup.
        super.onStop();
    }

    /**
     * These static accessors are how the separate listener, callback and runnable classes read and
     * change this fragment's fields.
     */
    static Product getProduct(ProductDetailFragment f) {
        return f.product;
    }

    static View getRootView(ProductDetailFragment f) {
        return f.rootView;
    }

    static Cart getCart(ProductDetailFragment f) {
        return f.cart;
    }

    static void setCart(ProductDetailFragment f, Cart cart) {
        f.cart = cart;
    }

    static int getProductId(ProductDetailFragment f) {
        // Returns the content id, not the product code shown in the info table.
        return f.product.getContentId();
    }

    /** The country code read in onCreateView ("IN" gets the delivery check and INR prices). */
    static String getCountry(ProductDetailFragment f) {
        return f.countryCode;
    }

    /**
     * The cart badge, which the helper classes pass to updateCountView after cart changes.
     */
    static TextView getCountView(ProductDetailFragment f) {
        return f.cartCountText;
    }

    /** The pager of product images. */
    static ViewPager getProductImage(ProductDetailFragment f) {
        return f.imagePager;
    }

    /** The page indicator, kept hidden with the pager until the pager is sized. */
    static View getPlaceholderView(ProductDetailFragment f) {
        return f.pageIndicator;
    }

    static NestedScrollView getScrollView(ProductDetailFragment f) {
        return f.scrollView;
    }

    static String getSelectedSize(ProductDetailFragment f) {
        return f.selectedSize;
    }

    static String getSelectedColor(ProductDetailFragment f) {
        return f.selectedColor;
    }

    /**
     * Reflects only the last populateViews or updatePriceForSelection call.
     */
    static boolean isOutOfStock(ProductDetailFragment f) {
        return f.outOfStock;
    }

    /**
     * Callers pass false just before they open another screen over this one, so that onStop
     * keeps the chosen size and colour; onResume sets it back to true.
     */
    static void setScrollEnabled(ProductDetailFragment f, boolean resetSelection) {
        f.shouldResetSelection = resetSelection;
    }

    /** The overlay that bursts the liked heart, attached to the activity on first use. */
    static ExplosionView getExplosionView(ProductDetailFragment f) {
        if (f.explosionView == null) {
            f.explosionView = ExplosionView.attach(f.getActivity());
        }
        return f.explosionView;
    }

}
