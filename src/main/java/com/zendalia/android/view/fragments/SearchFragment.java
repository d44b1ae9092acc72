/*
 * Runs the product search screen: typing fetches autocomplete terms, while a submitted query or a
 * picked term loads matching products into a two-column grid and is stored as a recent search. The
 * view is built in onCreateView, which must run before runSearch, selectAutoComplete or
 * loadResults because those write to views assigned there. Both search paths reset shared state
 * (the results list, the paging object and the next page number) and then go through loadResults.
 * The network replies go to callback objects built with this fragment. Those objects, the scroll
 * listener and the click handlers work on the fragment's fields through the package accessors at
 * the end of the class. Recent searches are kept in PreferenceStore under "RECENT_SEARCH" as a
 * JSON array, newest first, with at most 10 entries.
 */
package com.zendalia.android.view.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zendalia.android.R;
import com.zendalia.android.model.FilterGroup;
import com.zendalia.android.model.PaginationHelper;
import com.zendalia.android.model.Product;
import com.zendalia.android.model.ResponseParser;
import com.zendalia.android.model.SearchTerm;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.UiUtils;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.progress.ScrollProgress;
import com.zendalia.android.view.adapters.CustomerAdapter;
import com.zendalia.android.view.adapters.ProductListAdapter;
import com.zendalia.android.view.custom.CustomAutoCompleteTextView;
import com.zendalia.android.view.custom.TextViewPrimary;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen
 */
@EvdezoInclude
public class SearchFragment extends Fragment {
    public static ArrayList<Product> cachedSuggestions = new ArrayList<>();
    RelativeLayout messageLayout;
    ImageView messageImage;
    TextView messageText, messageButtonText;
    LinearLayout retryButton;
    TableLayout recentSearchTable;
    RecyclerView resultsList;
    GridLayoutManager gridManager;
    ScrollProgress progressView;
    CustomAutoCompleteTextView searchInput;
    FloatingActionButton filterButton;
    Uri.Builder searchUrlBuilder;
    CustomerAdapter resultsAdapter;
    ImageView clearButton;
    /**
     * Four setters below write this same flag: setCanLoadMore, setRefreshing, setAutoLoad and
     * setLoading.
     */
    boolean canLoadMore = true;
    /**
     * Despite its name, this holds the product results shown in the grid. The same list object is
     * given to suggestionAdapter, so clearing it and then calling notifyDataSetChanged empties the
     * grid. showRecentSearches draws recent searches only while this list is empty.
     */
    ArrayList<Product> suggestions = new ArrayList<>();
    int currentOffset, visibleCount, itemCount;
    ProductListAdapter suggestionAdapter;
    /**
     * Paging object handed to suggestionAdapter. Each new search sets it back to null before the
     * first page loads.
     */
    PaginationHelper selectedFilter = null;
    /**
     * Starts at 2 and is set back to 2 on every new search, because the first page comes from the
     * search request itself. updateResultCount moves it on after each further page.
     */
    int nextPage = 2;
    ArrayList<FilterGroup> filterItems = new ArrayList<>();
    /**
     * Its size is the count drawn on the filter button's badge. It is emptied whenever
     * saveRecentSearch stores a new query.
     */
    ArrayList<String[]> selectedFilters = new ArrayList<>();
    // Searching details
    Uri.Builder currentSearchUrl = null;
    /**
     * The item click listener on searchInput reads this list by dropdown position.
     */
    ArrayList<SearchTerm> autoCompleteItems = new ArrayList<>();
    boolean isNormalSearch = false;
    String searchTerm = "";
    boolean showEmptyState = true;
    ArrayList<SearchTerm> recentSearches = new ArrayList<>();
    String lastQuery = "";
    boolean recentSearchesHidden = false;
    // Toolbar
    private Toolbar toolbar;
    private AppCompatActivity activity;
    // Listeners
    private View.OnClickListener recentSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each row's view id is its index in recentSearches, set in showRecentSearches. That
            // method rebuilds the rows whenever it replaces the list, so the id always points at
            // the matching term.
            String query = recentSearches.get(view.getId()).getTerm();
            runSearch(query);
        }
    };
    private View rootView = null;
    private int requestCount = 0;
    private boolean suggestionsVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clear the container when no view was created yet
        if (container != null && rootView == null)
            container.removeAllViews();
        // rootView is replaced on every call. The fields it feeds are reassigned below, while data
        // fields such as suggestions and selectedFilters outlive the view.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Track screen view
        EventTracker.trackScreen(getActivity(), "Search Screen");

        // Always show soft keyboard on opening search screen
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Before API 21 there is no view elevation, so the layout's separate shadow view is shown
        // in its place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        progressView = (ScrollProgress) rootView.findViewById(R.id.scroll_progress);
        resultsList = (RecyclerView) rootView.findViewById(R.id.recycler);
        filterButton = (FloatingActionButton) rootView.findViewById(R.id.filterAB);
        // The badge count comes from selectedFilters, so filters kept from before a view rebuild
        // still show their count.
        filterButton.setImageDrawable(UiUtils.createBadgeDrawable(getContext(), selectedFilters.size(), R.drawable.ic_filter));
        filterButton.refreshDrawableState();

        //Message view
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.RLMessage);
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.RLMessage);
        messageImage = (ImageView) rootView.findViewById(R.id.imgMessage);
        messageText = (TextView) rootView.findViewById(R.id.tvMessage);
        messageButtonText = (TextView) rootView.findViewById(R.id.tvBtnMessage);
        retryButton = (LinearLayout) rootView.findViewById(R.id.btnRetry);

        // Searchbox
        searchInput = (CustomAutoCompleteTextView) rootView.findViewById(R.id.etSeacrh);

        // Recent searches
        clearButton = (ImageView) rootView.findViewById(R.id.imgClear);
        recentSearchTable = (TableLayout) rootView.findViewById(R.id.tbRecentSearch);

        // Toolbar
        activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHasOptionsMenu(true);

        progressView.setSuffixText("");
        progressView.setFinishedStrokeColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        progressView.setUnfinishedStrokeWidth(6.0f);
        progressView.setFinishedStrokeWidth(8.0f);
        progressView.setTextSize(18.0f);
        progressView.setProgress(0);
        progressView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        // The progress ring begins fully transparent and stays hidden until other code makes it
        // visible.
        ViewCompat.animate(progressView).alpha(0.0f).withLayer().setInterpolator(new OvershootInterpolator(2.0f)).start();

        // Set layout as grid - 2 columns
        gridManager = new GridLayoutManager(getActivity(), 2);
        gridManager.setSmoothScrollbarEnabled(true);
        // Every position spans one of the two columns, including any loading row the adapter adds.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        resultsList.setLayoutManager(gridManager);
        resultsList.setHasFixedSize(true);
        resultsList.addOnScrollListener(new PaginationScrollListener(this));

        // Adapter for setting results
        suggestionAdapter = new ProductListAdapter(getActivity(), suggestions, selectedFilter);
        // The adapter starts in its loading state before any results exist.
        suggestionAdapter.setLoadingVisible(true);
        resultsList.setAdapter(suggestionAdapter);
        suggestionAdapter.setClickListener(new ResultActionHandler(this));

        messageLayout.setVisibility(View.GONE);

        retryButton.setOnClickListener(new ToggleEmptyStateClickListener(this));

        filterButton.setOnClickListener(new FilterOpenClickListener2(this));

        // Get suggestions while typing
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The text is trimmed, so input made only of spaces is treated as empty: the grid
                // hides and recent searches show. Each non-empty change sends a new suggestion
                // request.
                String txt = editable.toString().trim();
                if (!txt.equals("")) {
                    clearButton.setVisibility(View.VISIBLE);
                    // Get suggestions
                    fetchSuggestions(txt);
                } else {
                    clearButton.setVisibility(View.GONE);
                    resultsList.setVisibility(View.GONE);
                    showRecentSearches();
                    progressView.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.GONE);
                }
            }
        });

        // When the view is rebuilt with results still held, the grid is shown right away.
        if (suggestions.size() > 0) {
            resultsList.setVisibility(View.VISIBLE);
        } else {
            resultsList.setVisibility(View.GONE);
        }

        // Launch select search item on click
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position is used as an index into autoCompleteItems. This assumes the dropdown
                // lists its items in the same order as that list.
                selectAutoComplete(autoCompleteItems, position);
            }
        });

        clearButton.setVisibility(View.GONE);
        // Clear query and show all recent searches
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher's empty branch, which hides the results;
                // the results are emptied so that recent searches show.
                searchInput.setText("");
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
                showRecentSearches();
            }
        });

        // Check for search/done buttons on soft input to do search
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                String query = textView.getText().toString().trim();
                boolean result = false;

                // && binds tighter than ||, so this reads as SEARCH, or DONE, or (a non-null event
                // that is an Enter key-down). For example, DONE with a null event matches, and
                // Enter with ACTION_UP does not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Shift+Enter does not search. The method then returns false, so the key event
                    // goes on to the view's default handling.
                    if ((event == null || !event.isShiftPressed())) {
                        result = true;
                        runSearch(query);
                    }
                }
                return result;
            }
        });

        // Launch search on clicking search button
        rootView.findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String query = searchInput.getText().toString().trim();
                runSearch(query);
            }
        });

        showRecentSearches();

        return rootView;
    }

    // Launches normal search for the given query
    void runSearch(String query) {
        // This path runs for any query, including an empty one from the search button.
        lastQuery = query;
        searchInput.clearFocus();
        searchTerm = query;
        // Search api url
        searchUrlBuilder = Uri.parse("https://api.shop.example/search_terms/search_for_user.json").buildUpon();
        searchUrlBuilder.appendQueryParameter("utf8", "\u2713");
        searchUrlBuilder.appendQueryParameter("term", searchTerm);
        isNormalSearch = true;
        resultsList.setVisibility(View.VISIBLE);
        // Reset items and load results
        suggestions.clear();
        selectedFilter = null;
        suggestionAdapter.setPaging(selectedFilter);
        suggestionAdapter.notifyDataSetChanged();
        messageLayout.setVisibility(View.GONE);
        nextPage = 2;
        loadResults(searchUrlBuilder);
        // Track event
        EventTracker.trackEvent(getActivity(), "Search", "Normal Search", query, 1);
        // The query is stored with an empty slug. Tapping it later from recent searches runs it
        // again as a term search through runSearch.
        saveRecentSearch(query, "");
    }

    // Launch autocomplete search for the search item selected given in position
    void selectAutoComplete(ArrayList<SearchTerm> searchTerms, int position) {
        // The term is converted from HTML to plain text, so markup in a suggestion is never shown
        // in the box or stored.
        String query = Html.fromHtml(String.valueOf(searchTerms.get(position).getTerm())).toString();
        String slug = searchTerms.get(position).getSlug();
        // Setting the text fires the text watcher, which sends one more suggestion request for
        // this same query.
        searchInput.setText(query);
        // A term with a non-empty slug loads that slug's product URL. A term without one falls
        // back to a normal term search.
        if (slug != null && !slug.equals("")) {
            // Search api url
            lastQuery = query;
            searchUrlBuilder = Uri.parse("https://api.shop.example/online/" + slug + ".json").buildUpon();
            searchUrlBuilder.appendQueryParameter("force_search", "true");
            isNormalSearch = false;
            resultsList.setVisibility(View.VISIBLE);
            // Reset items and load results
            suggestions.clear();
            selectedFilter = null;
            suggestionAdapter.setPaging(selectedFilter);
            suggestionAdapter.notifyDataSetChanged();
            messageLayout.setVisibility(View.GONE);
            nextPage = 2;
            loadResults(searchUrlBuilder);
            // Track event
            EventTracker.trackEvent(getActivity(), "Search", "Auto Complete", slug, 1);
            saveRecentSearch(query, slug);
        } else {
            runSearch(Html.fromHtml(String.valueOf(searchTerms.get(position).getTerm())).toString());
        }
    }

    // Save search item to the recent searches
    private void saveRecentSearch(String query, String slug) {
        // Save and display the search into recent searches
        PreferenceStore.getInstance().initialize(getContext());
        // getString is given null when nothing is stored yet. That case starts a fresh array
        // instead of parsing.
        String prefRecentSearch = PreferenceStore.getInstance().getString("RECENT_SEARCH");
        JSONArray jsonArray = new JSONArray();

        try {
            JSONArray array;
            if (prefRecentSearch != null) {
                array = new JSONArray(prefRecentSearch);

                boolean isExist = false;
                ArrayList<SearchTerm> storedSearches = new ResponseParser().parseSearchTerms(array);
                for (SearchTerm recent : storedSearches) {
                    // The match is exact and case-sensitive, so "Shoes" and "shoes" are stored as
                    // two entries.
                    if (query.equals(recent.getTerm())) {
                        isExist = true;
                        break;
                    }
                }
                // The duplicate check runs against the stored list, matches on
                // term only and ignores the slug. Returning here also skips the filter reset
                // below, so a repeated query keeps its selected filters.
                if (isExist)
                    return;
            } else
                array = new JSONArray();

            // Save only last 10 items
            int n = 9;
            // Each entry is wrapped as {"search_term": {"term", "slug"}}, which is the shape
            // parseSearchTerms reads back.
            JSONObject array1 = new JSONObject();
            array1.put("term", query);
            array1.put("slug", slug);
            JSONObject array2 = new JSONObject();
            array2.put("search_term", array1);
            jsonArray.put(array2);
            for (int i = 0; i < (array.length() > n ? n : array.length()); i++) {
                jsonArray.put(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferenceStore.getInstance().putObject("RECENT_SEARCH", jsonArray.toString());
        // The filter reset only runs for new queries, because repeated ones return earlier. The
        // badge is redrawn with a count of 0.
        selectedFilters.clear();
        filterItems.clear();
        filterButton.setImageDrawable(UiUtils.createBadgeDrawable(getContext(), selectedFilters.size(), R.drawable.ic_filter));
        filterButton.refreshDrawableState();
    }

    // Downloads suggestions from online
    final void fetchSuggestions(String query) {
        // Every keystroke builds its own client and request. Replies go to SuggestionsCallback,
        // built with this fragment.
        Uri.Builder builder = Uri.parse("https://api.shop.example/search_terms/search_suggestion").buildUpon();
        builder.appendQueryParameter("term", query);
        ApiClient client = new ApiClient(getActivity());
        client.get(builder.build(), new SuggestionsCallback(this));
    }

    // Downloads products for given URL
    void loadResults(Uri.Builder searchBuilder) {
        // The keyboard is hidden using the token of the view that has focus. If no view has focus,
        // the keyboard is left as it is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        recentSearchTable.setVisibility(View.GONE);
        resultsList.setVisibility(View.VISIBLE);
        // Remember the current search URL
        currentSearchUrl = searchBuilder;
        // Start execution of the given URL
        ApiClient client = new ApiClient(getActivity());
        // The request is a POST with a null body, so every search parameter travels in the URL's
        // query string.
        client.post(searchBuilder.build(), (JSONObject) null, new ProductsCallback(this));
    }

    // Shows the error state (message and Retry) on the UI thread
    void refreshUi() {
        // A reply can arrive after the fragment has left its activity. In that case getActivity is
        // null and nothing is shown.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The error-state runnable is run directly, inside the runnable posted to the UI
                // thread.
                new ErrorStateRunnable3(SearchFragment.this).run();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the system back button. The superclass result is
            // still returned.
            case android.R.id.home:
                // Back navigation
                getActivity().onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // Display stored recent search items
    final void showRecentSearches() {
        // The list is cleared before parsing, so an unreadable stored value leaves it empty and
        // the table is hidden. When nothing is stored, the list from the last load stays.
        PreferenceStore.getInstance().initialize(getContext());
        String prefRecentSearch = PreferenceStore.getInstance().getString("RECENT_SEARCH");
        if (prefRecentSearch != null) {
            try {
                recentSearches.clear();
                ResponseParser parser = new ResponseParser();
                recentSearches = parser.parseSearchTerms(new JSONArray(prefRecentSearch));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        recentSearchTable.removeAllViews();
        // Recent searches only show when none are hidden, at least one is stored, and no product
        // results are loaded.
        if (recentSearches.size() > 0 && suggestions.size() == 0 && !recentSearchesHidden) {
            recentSearchTable.setVisibility(View.VISIBLE);
            // Header title
            TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(layoutParams);
            TextViewPrimary textView = new TextViewPrimary(getContext());
            textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            textView.setText("Recent Searches");
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textTernary));
            textView.setTextSize(24);
            textView.setPadding(8, 8, 8, 8);
            textView.setGravity(Gravity.CENTER);
            tableRow.addView(textView);
            recentSearchTable.addView(tableRow);

            // Display items on the recent searches UI
            int n = recentSearches.size() > 10 ? 10 : recentSearches.size();
            for (int i = 0; i < n; i++) {
                TableRow tableRow1 = new TableRow(getContext());
                tableRow1.setGravity(Gravity.CENTER);
                tableRow1.setLayoutParams(layoutParams);
                // The row index doubles as the view id, which recentSearchClickListener uses to
                // look up the term.
                tableRow1.setId(i);
                String query = recentSearches.get(i).getTerm();
                TextViewPrimary textView1 = new TextViewPrimary(getContext());
                textView1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                textView1.setText(query);
                textView1.setTextColor(ContextCompat.getColor(getContext(), R.color.textPrimary));
                textView1.setTextSize(16);
                textView1.setPadding(8, 8, 8, 8);
                textView1.setGravity(Gravity.CENTER);
                tableRow1.addView(textView1);
                tableRow1.setOnClickListener(recentSearchClickListener);
                recentSearchTable.addView(tableRow1);
            }
        } else {
            recentSearchTable.setVisibility(View.GONE);
        }


    }

    /**
     * Several fields have both a static accessor taking the fragment and an instance accessor.
     * Both forms read or write the same field. Objects built with this fragment, such as its
     * callbacks and listeners, reach its state through them.
     */
    static ProductListAdapter getAdapter(SearchFragment f) {
        return f.suggestionAdapter;
    }

    ProductListAdapter getResultsAdapter() {
        return suggestionAdapter;
    }

    /**
     * The products found so far.
     */
    static ArrayList<Product> getResults(SearchFragment f) {
        return f.suggestions;
    }

    ArrayList<Product> getProducts() {
        return suggestions;
    }

    /**
     * The auto-complete terms for the search box.
     */
    static ArrayList<SearchTerm> getSuggestions(SearchFragment f) {
        return f.autoCompleteItems;
    }

    ArrayList<SearchTerm> getSuggestions() {
        return autoCompleteItems;
    }

    /**
     * Returns the recent-search list. showRecentSearches replaces this list object, so a reference
     * held from before a reload still points to the old list.
     */
    ArrayList<SearchTerm> getTabs() {
        return recentSearches;
    }

    static CustomerAdapter getSuggestionAdapter(SearchFragment f) {
        return f.resultsAdapter;
    }

    static void setSuggestionAdapter(SearchFragment f, CustomerAdapter adapter) {
        f.resultsAdapter = adapter;
    }

    CustomerAdapter getSuggestionsAdapter() {
        return resultsAdapter;
    }

    void setSuggestionsAdapter(CustomerAdapter adapter) {
        resultsAdapter = adapter;
    }

    static PaginationHelper getPagination(SearchFragment f) {
        return f.selectedFilter;
    }

    /**
     * Replacing the paging object here does not pass it to suggestionAdapter. Only the two search
     * paths call setPaging.
     */
    static void setPagination(SearchFragment f, PaginationHelper pagination) {
        f.selectedFilter = pagination;
    }

    PaginationHelper getPaginator() {
        return selectedFilter;
    }

    void setActiveFilter(PaginationHelper pagination) {
        selectedFilter = pagination;
    }

    /**
     * The page number that the next loaded page records.
     */
    static int getPendingOffset(SearchFragment f) {
        return f.nextPage;
    }

    /**
     * Moves the page number on once a page has loaded.
     */
    static int updateResultCount(SearchFragment f) {
        // Post-increment: the value is returned first and then raised. With nextPage at 2, the
        // call returns 2 and leaves 3.
        return f.nextPage++;
    }

    /**
     * Sets the page number directly. New searches still reset it to 2.
     */
    void setViewState(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * The filter groups from the search response.
     */
    static ArrayList<FilterGroup> getFilterItems(SearchFragment f) {
        return f.filterItems;
    }

    ArrayList<FilterGroup> getCategories() {
        return filterItems;
    }

    /**
     * The selected filters, each {group key, value}.
     */
    ArrayList<String[]> getFilters() {
        return selectedFilters;
    }

    /**
     * Replaces the list reference without redrawing the badge. The count updates the next time the
     * badge is drawn, in onCreateView or saveRecentSearch.
     */
    void setFilters(ArrayList<String[]> filters) {
        selectedFilters = filters;
    }

    Uri.Builder getQueryBuilder() {
        return searchUrlBuilder;
    }

    /**
     * The URL of the most recent request, loaded again on retry.
     */
    Uri.Builder getBaseUri() {
        return currentSearchUrl;
    }

    /**
     * Set only by runSearch, so after a slug search it still holds the last term search.
     */
    String getSearchTerm() {
        return searchTerm;
    }

    /**
     * True for a search by term, false for a suggestion opened by its slug.
     */
    boolean hasSearchTerm() {
        return isNormalSearch;
    }

    void setQueryText(String query) {
        lastQuery = query;
    }

    static CustomAutoCompleteTextView getSearchInput(SearchFragment f) {
        return f.searchInput;
    }

    CustomAutoCompleteTextView getSearchBox() {
        return searchInput;
    }

    static RecyclerView getResultsList(SearchFragment f) {
        return f.resultsList;
    }

    RecyclerView getResultsContainer() {
        return resultsList;
    }

    GridLayoutManager getSearchResult() {
        return gridManager;
    }

    static ScrollProgress getProgressBar(SearchFragment f) {
        return f.progressView;
    }

    static ScrollProgress getProgressView(SearchFragment f) {
        return f.progressView;
    }

    ScrollProgress getLoadingIndicator() {
        return progressView;
    }

    static RelativeLayout getEmptyView(SearchFragment f) {
        return f.messageLayout;
    }

    RelativeLayout getEmptyView() {
        return messageLayout;
    }

    static ImageView getMessageImage(SearchFragment f) {
        return f.messageImage;
    }

    static TextView getMessageText(SearchFragment f) {
        return f.messageText;
    }

    /**
     * The label of the retry button.
     */
    static TextView getRetryButton(SearchFragment f) {
        return f.messageButtonText;
    }

    static FloatingActionButton getFilterButton(SearchFragment f) {
        return f.filterButton;
    }

    /**
     * The filter button, which gives way to the progress ring while the results scroll.
     */
    View getResultsView() {
        return filterButton;
    }

    TableLayout getRecentPanel() {
        return recentSearchTable;
    }

    /**
     * The clear button, shown while the search box has text.
     */
    ImageView getSuggestionPanel() {
        return clearButton;
    }

    /**
     * Sets a flag that no other code in this class reads.
     */
    static void setSuggestionsVisible(SearchFragment f, boolean visible) {
        f.suggestionsVisible = visible;
    }

    /**
     * Whether scrolling may ask for the next page; false while a page request is out.
     */
    boolean isLoadingMore() {
        return canLoadMore;
    }

    /**
     * All four setters below assign canLoadMore.
     */
    static void setCanLoadMore(SearchFragment f, boolean canLoadMore) {
        f.canLoadMore = canLoadMore;
    }

    static void setRefreshing(SearchFragment f, boolean canLoadMore) {
        f.canLoadMore = canLoadMore;
    }

    void setAutoLoad(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    void setLoading(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * currentOffset, visibleCount and itemCount are plain holders. This class only reads and
     * writes them through these accessors.
     */
    int getCurrentOffset() {
        return currentOffset;
    }

    void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    int getVisibleCount() {
        return visibleCount;
    }

    void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    int getItemCount() {
        return itemCount;
    }

    void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
