package com.zendalia.android.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.view.adapters.HomePagerAdapter;
import com.zendalia.android.view.custom.NonSwipeableViewPager;
import com.zendalia.android.view.fragments.FragmentHomeDrawer;
import com.zendalia.android.view.fragments.RateUsDialogFragment;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/**
 * Signed-in home: a toolbar with the drawer toggle, the navigation drawer, and four tabs
 * (Collections, Wishlist, My Account, More) over a pager that does not swipe. A deep-linked start
 * hands DATA_URI on to MainActivity.
 */
@EvdezoInclude
public class HomeActivity extends AppCompatActivity {

    /**
     * Unread notification count drawn as the badge on the account tab icon.
     */
    public static int cartCount = 0;

    /**
     * A rating prompt dismissed without a good rating is offered again after this long.
     */
    private static final long RATING_PROMPT_INTERVAL = 7L * 24 * 60 * 60 * 1000;

    private NonSwipeableViewPager pager;
    private HomePagerAdapter pagerAdapter;
    private ImageView homeTab;
    private ImageView wishlistTab;
    private ImageView accountTab;
    private ImageView moreTab;
    private TextView titleView;
    private View logoView;
    private View loader;
    /**
     * Whether tab switches draw the count badge on the account icon; cleared once the account tab
     * has been opened.
     */
    private boolean badgeShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        PreferenceStore.getInstance().initialize(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = (TextView) findViewById(R.id.toolbarTitle);
        logoView = findViewById(R.id.toolbarLogo);
        loader = findViewById(R.id.loader);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        HomeDrawerToggle drawerToggle = new HomeDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.drawerContainer, new FragmentHomeDrawer()).commit();
        }

        pager = (NonSwipeableViewPager) findViewById(R.id.pager);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), 4);
        pagerAdapter.setCallback(new HomeTabListener(this));
        // All four pages stay alive, so counts handed to the account page reach its views.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(pagerAdapter);

        homeTab = (ImageView) findViewById(R.id.tabHome);
        wishlistTab = (ImageView) findViewById(R.id.tabWishlist);
        accountTab = (ImageView) findViewById(R.id.tabAccount);
        moreTab = (ImageView) findViewById(R.id.tabMore);
        homeTab.setOnClickListener(new CollectionTabClickListener(this));
        wishlistTab.setOnClickListener(new WishlistTabClickListener(this));
        accountTab.setOnClickListener(new AccountTabClickListener(this));
        moreTab.setOnClickListener(new MoreTabClickListener(this));
        selectTab(this, homeTab);

        // Push registration is checked once the home screen is up.
        new Handler().post(new HomeRatingPromptRunnable(this));

        Intent intent = getIntent();
        if (intent.getBooleanExtra("DEEPLINKED", false) && intent.getParcelableExtra("DATA_URI") != null) {
            // MainActivity reads a VIEW intent's data as the deep link; the loader covers home
            // until that screen is up.
            showLoader(this, true);
            Intent linkIntent = new Intent(this, MainActivity.class);
            linkIntent.setAction(Intent.ACTION_VIEW);
            linkIntent.setData((Uri) intent.getParcelableExtra("DATA_URI"));
            startActivity(linkIntent);
            new Handler().postDelayed(new HomeHideLoaderRunnable(this), 1000);
        }
        showRatingPrompt();
    }

    /** Back closes an open drawer first. */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Offers the rating prompt again when an earlier one was left without a rating of 4 or more
     * and was last shown over a week ago.
     */
    private void showRatingPrompt() {
        String lastShown = PreferenceStore.getInstance().getString("RATING_POPUP_LAST_SHOWN_TIME");
        if (PreferenceStore.getInstance().getInt("APP_RATED") < 4 && lastShown != null
                && System.currentTimeMillis() - Long.parseLong(lastShown) > RATING_PROMPT_INTERVAL) {
            RateUsDialogFragment dialog = RateUsDialogFragment.getInstance();
            RateUsDialogFragment.show(this);
            dialog.setListener(new HomeRatingListener(this));
            PreferenceStore.getInstance().putObject("RATING_POPUP_LAST_SHOWN_TIME", Long.valueOf(System.currentTimeMillis()));
        }
    }

    static Activity getActivity(HomeActivity home) {
        return home;
    }

    /**
     * Marks the given tab icon as the selected one.
     */
    static void selectTab(HomeActivity home, ImageView selected) {
        home.homeTab.setSelected(selected == home.homeTab);
        home.wishlistTab.setSelected(selected == home.wishlistTab);
        home.accountTab.setSelected(selected == home.accountTab);
        home.moreTab.setSelected(selected == home.moreTab);
    }

    static void showLoader(HomeActivity home, boolean show) {
        home.loader.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    static void setBadgeShown(HomeActivity home, boolean shown) {
        home.badgeShown = shown;
    }

    static boolean isBadgeShown(HomeActivity home) {
        return home.badgeShown;
    }

    static ImageView getHomeTab(HomeActivity home) {
        return home.homeTab;
    }

    static ImageView getWishlistTab(HomeActivity home) {
        return home.wishlistTab;
    }

    static ImageView getAccountTab(HomeActivity home) {
        return home.accountTab;
    }

    static ImageView getMoreTab(HomeActivity home) {
        return home.moreTab;
    }

    static NonSwipeableViewPager getPager(HomeActivity home) {
        return home.pager;
    }

    static TextView getTitleView(HomeActivity home) {
        return home.titleView;
    }

    static View getLogoView(HomeActivity home) {
        return home.logoView;
    }

    static HomePagerAdapter getPagerAdapter(HomeActivity home) {
        return home.pagerAdapter;
    }
}
