/*
 * Single-fragment host whose content is picked by the integer flags word of the launching intent:
 * the values 0 to 12 each map to one fragment type, with extras such as PARAMS, FILTER, SLUG,
 * TITLE, OBJECT and TYPE configuring it. A VIEW intent carrying a URI is first translated by
 * parseDeeplink into an equivalent intent with flags and extras, so deep links and in-app launches
 * share one switch. Preferences and configuration are initialised before any fragment is built,
 * and a ViewActionTracker created at the end of onCreate is started in onStart and ended in
 * onStop.
 */
package com.zendalia.android.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.zendalia.android.R;
import com.zendalia.android.model.Product;
import com.zendalia.android.model.QueryParam;
import com.zendalia.android.utility.AppConfig;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.ViewActionTracker;
import com.zendalia.android.view.fragments.AboutUsFragment;
import com.zendalia.android.view.fragments.CartFragment;
import com.zendalia.android.view.fragments.ChatFragment;
import com.zendalia.android.view.fragments.ContactUsFragment;
import com.zendalia.android.view.fragments.FaqFragment;
import com.zendalia.android.view.fragments.NotificationsFragment;
import com.zendalia.android.view.fragments.OrdersFragment;
import com.zendalia.android.view.fragments.ProductDetailFragment;
import com.zendalia.android.view.fragments.ProductListingFragment;
import com.zendalia.android.view.fragments.ProgressDialogFragment;
import com.zendalia.android.view.fragments.SavedCardsFragment;
import com.zendalia.android.view.fragments.SearchFragment;
import com.zendalia.android.view.fragments.SubcategoryFragment;
import com.zendalia.android.view.fragments.WishlistFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

/*
Hosts a single fragment chosen by the flags of the launching intent.
 */
@EvdezoInclude
public class MainActivity extends AppCompatActivity {

    /*
    Caching activity instance.
     */
    private Activity activity = this;
    /*
    Tracker started in onStart and ended in onStop.
     */
    private ViewActionTracker sessionTracker;

    /*
    All fragments for main activity.
     */
    private ProductListingFragment listFragment = null;
    /**
     * Each field holds the fragment type it is declared with, which can differ from its name; for
     * example homeFragment holds the CartFragment added for flag 3 and aboutFragment the
     * WishlistFragment added for flag 12.
     */
    private ProductDetailFragment detailFragment = null;
    private OrdersFragment productSearchFragment = null;
    private CartFragment homeFragment = null;
    private ChatFragment profileFragment = null;
    private SubcategoryFragment filterFragment = null;
    private SearchFragment cartFragment = null;
    private SavedCardsFragment ordersFragment = null;
    private NotificationsFragment settingsFragment = null;
    private ContactUsFragment wishlistFragment = null;
    private AboutUsFragment navDrawerFragment = null;
    private FaqFragment notificationsFragment = null;
    private WishlistFragment aboutFragment = null;
    /*
    Flag for fragment to be loaded.
     */
    private int requestedType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps saved fragments from being restored, so
        // after recreation the switch below is the only thing that fills the container and no
        // second copy is stacked.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        /*
        Getting all flags and data from the launching intent.
         */
        Intent callerIntent = getIntent();
        // The whole flags word is the type code; it must equal a case value exactly, so any extra
        // flag bit leaves the container empty.
        requestedType = callerIntent.getFlags();
        String action = callerIntent.getAction();
        String data = callerIntent.getDataString();

        /*
        Check if the launching is done with deep link.
         */
        if(action != null && Intent.ACTION_VIEW.equals(action) && data != null) {
            /*
            If deep linked, then try extracting info from uri.
             */
            try {
                // parseDeeplink returns null for an unrecognised or malformed URI; finish does not
                // stop the rest of onCreate from running, but with type -1 no fragment is added.
                Intent parsedIntent = parseDeeplink(callerIntent.getData());
                if(parsedIntent == null) {
                    finish();
                    requestedType = -1;
                } else {
                    callerIntent = parsedIntent;
                    requestedType = callerIntent.getFlags();
                }
            } catch (Exception ex) {}
        }

        /*
        Initialize all preferences and configuration.
         */
        PreferenceStore.getInstance().initialize(this);
        AppConfig.getInstance().init(this);

        /*
        Configuring fragment for corresponding flag.
         */
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (requestedType) {
            case 0:
                listFragment = new ProductListingFragment();
                ArrayList<QueryParam> params = new ArrayList<>();
                if(callerIntent.hasExtra("PARAMS")) {
                    // PARAMS is cast unchecked to ArrayList<QueryParam> and copied into a fresh
                    // list, which stays empty when the extra is absent.
                    params.addAll((ArrayList<QueryParam>) callerIntent.getSerializableExtra("PARAMS"));
                }
                String filters = "YES";
                if(callerIntent.hasExtra("FILTER")) {
                    filters = callerIntent.getStringExtra("FILTER");
                }
                // Deep-linked listings arrive with a SLUG such as shoes/men and the TITLE
                // STOREFRONT but no PARAMS or FILTER, so they get an empty parameter list and the
                // YES filter default.
                listFragment.configure(callerIntent.getStringExtra("SLUG"), callerIntent.getStringExtra("TITLE"), params, filters);
                transaction.add(R.id.container, listFragment).commit();
                break;
            case 3:
                homeFragment = new CartFragment();
                transaction.add(R.id.container, homeFragment).commit();
                break;
            case 1:
                detailFragment = new ProductDetailFragment();
                // OBJECT must hold a serialized Product; a deep-linked product has only its slug
                // set and is marked as not having its details loaded.
                detailFragment.setProduct((Product) callerIntent.getSerializableExtra("OBJECT"), true);
                transaction.add(R.id.container, detailFragment).commit();
                break;
            case 7:
                ordersFragment = new SavedCardsFragment();
                transaction.add(R.id.container, ordersFragment).commit();
                break;
            case 4:
                profileFragment = new ChatFragment();
                transaction.add(R.id.container, profileFragment).commit();
                break;
            case 2:
                productSearchFragment = new OrdersFragment();
                transaction.add(R.id.container, productSearchFragment).commit();
                break;
            case 6:
                cartFragment = new SearchFragment();
                transaction.add(R.id.container, cartFragment).commit();
                break;
            case 8:
                settingsFragment = new NotificationsFragment();
                transaction.add(R.id.container, settingsFragment).commit();
                break;
            case 10:
                notificationsFragment = new FaqFragment();
                transaction.add(R.id.container, notificationsFragment).commit();
                break;
            case 9:
                wishlistFragment = new ContactUsFragment();
                transaction.add(R.id.container, wishlistFragment).commit();
                break;
            case 11:
                navDrawerFragment = new AboutUsFragment();
                transaction.add(R.id.container, navDrawerFragment).commit();
                break;
            case 5:
                filterFragment = new SubcategoryFragment();
                // TYPE selects the category index, 0 when the extra is absent.
                filterFragment.setCategoryIndex(callerIntent.getIntExtra("TYPE", 0));
                transaction.add(R.id.container, filterFragment).commit();
                break;
            case 12:
                aboutFragment = new WishlistFragment();
                aboutFragment.setStandalone(true);
                transaction.add(R.id.container, aboutFragment).commit();
                break;
        }

        // The tracker must exist before onStart calls start on it; it is created even when
        // onCreate has already called finish.
        sessionTracker = new ViewActionTracker(this, Uri.parse("http://www.storefront.example/"), "Storefront", "");
    }

    /*
    --------------------------------------------------------------------------------------
    parseDeeplink : parses deep uri link and extracts corresponding parameters.
     */
    public Intent parseDeeplink(Uri data) {
        // Maps the first path segment by substring match, checked in the order shop, listing,
        // orders, cart, to a type flag: shop gives 1 with a Product built from segment two,
        // listing gives 0 with a SLUG made of segments two and three, orders gives 2 and cart
        // gives 3. Any other first segment, an empty path or a missing segment yields null.
        Intent opIntent = null;
        try {
            if(!data.getPathSegments().isEmpty()) {
                String event = data.getPathSegments().get(0);
                if(event.contains("shop")) {
                    event = data.getPathSegments().get(1);
                    // Each recognised link records a Deeplink event with the first segment and,
                    // for shop and listing, segment two.
                    EventTracker.trackEvent(activity, "Deeplink", data.getPathSegments().get(0), event, 1);
                    Product item = new Product();
                    item.setSlug(event);
                    item.setDetailsLoaded(false);
                    opIntent = new Intent();
                    // On a fresh intent addFlags leaves the word at exactly this value, which
                    // onCreate reads back as the type code.
                    opIntent.addFlags(1);
                    opIntent.putExtra("OBJECT", item);
                } else if(event.contains("listing")) {
                    event = data.getPathSegments().get(1);
                    EventTracker.trackEvent(activity, "Deeplink", data.getPathSegments().get(0), event, 1);
                    // For example a path of listing/shoes/men gives the slug shoes/men; a path
                    // with fewer than three segments throws, and the catch turns the result into
                    // null.
                    event += "/" + data.getPathSegments().get(2);
                    opIntent = new Intent();
                    opIntent.addFlags(0);
                    opIntent.putExtra("SLUG", event);
                    opIntent.putExtra("TITLE", "STOREFRONT");
                } else if(event.contains("orders")) {
                    EventTracker.trackEvent(activity, "Deeplink", data.getPathSegments().get(0), "", 1);
                    opIntent = new Intent();
                    opIntent.addFlags(2);
                } else if(event.contains("cart")) {
                    EventTracker.trackEvent(activity, "Deeplink", data.getPathSegments().get(0), "", 1);
                    opIntent = new Intent();
                    opIntent.addFlags(3);
                }
            }
        } catch(Exception ex) {
            opIntent = null;
        }
        return opIntent;
    }

    /*
    --------------------------------------------------------------------------------------
    onStart : start the tracker.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with end in onStop, bracketing each period in which the activity is visible.
        sessionTracker.start();
    }

    /*
    --------------------------------------------------------------------------------------
    onResume : Resume the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /*
    --------------------------------------------------------------------------------------
    onPause : Pause the activity, dismiss the progress dialog.
     */
    @Override
    protected void onPause() {
        // The dialog is dismissed through its shared instance only while its static showing flag
        // is set, before the activity loses the foreground.
        if(ProgressDialogFragment.showing) ProgressDialogFragment.getInstance().dismiss();
        super.onPause();
    }

    /*
    --------------------------------------------------------------------------------------
    onStop : Stop the activity, end the tracker.
     */
    @Override
    protected void onStop() {
        // The tracker is ended before the superclass stop, the reverse of the order used in
        // onStart.
        sessionTracker.end();
        super.onStop();
    }

    /*
    --------------------------------------------------------------------------------------
    onBackPressed : Stacking for back navigation.
     */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // Fragments pushed onto the back stack are popped one at a time; once none remain the
        // activity finishes instead of using the default back handling.
        if(manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else finish();
    }

    /*
    --------------------------------------------------------------------------------------
    onActivityResult : finishes when request 991 returns OK.
     */
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        if(reqCode == 991 && resCode == RESULT_OK) {
            finish();
        }
        // The superclass is still called for every request, including 991 after finish.
        super.onActivityResult(reqCode, resCode, data);
    }
}
