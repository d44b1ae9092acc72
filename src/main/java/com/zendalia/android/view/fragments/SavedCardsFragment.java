/*
 * Shows the user's saved cards in a RecyclerView and lets them delete one. On view creation it
 * binds views, sets up the toolbar and adapter, and fetches cards only if its list is empty.
 * LoadCardsCallback fills that shared list, and UpdateCardsViewRunnable switches between the list
 * and an empty-state message. A deletion starts in the adapter through CardDeleteListener and is
 * finished by DeleteCallback and its runnables. The package-visible fields are the state these
 * helpers read and write.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.zendalia.android.config.ApiUrls;
import com.zendalia.android.model.SavedCard;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.PreferenceStore;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.SavedCardAdapter;
import com.zendalia.android.view.custom.CustomProgress;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class SavedCardsFragment extends Fragment {
    RecyclerView recycler;
    LinearLayout retryButton;
    SavedCardAdapter adapter = null;
    /**
     * The adapter and the callbacks all share this list. It belongs to the fragment instance, not
     * to the view, so a later onCreateView on the same instance reuses cards already loaded.
     */
    ArrayList<SavedCard> cards = new ArrayList<>();
    ImageView messageImage;
    TextView messageText;
    TextView messageActionText;
    RelativeLayout messageLayout;
    CustomProgress progress;
    /**
     * When true, the retry button reloads the cards. When false, which is set after an empty load,
     * the button finishes the activity instead. showLoadError resets it to true.
     */
    boolean shouldReloadCards = true;

    private AppCompatActivity activity;
    private Toolbar toolbar;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_savedcards, container, false);

        EventTracker.trackScreen(getActivity(), "Saved Cards Screen");

        toolbar = rootView.findViewById(R.id.toolbar);
        // Below Lollipop, a separate shadow view is shown under the toolbar.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        }
        recycler = rootView.findViewById(R.id.recycler);
        progress = rootView.findViewById(R.id.progress);

        // The cast requires the host to be an AppCompatActivity, and getActivity must not be null
        // while the view is created.
        activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // This is needed so onOptionsItemSelected receives the up button.
        setHasOptionsMenu(true);

        ((TextView) rootView.findViewById(R.id.toolbarTitle)).setText("Saved Cards");
        rootView.findViewById(R.id.toolbarLogo).setVisibility(View.GONE);

        messageLayout = (RelativeLayout) rootView.findViewById(R.id.RLMessage);
        messageImage = rootView.findViewById(R.id.imgMessage);
        messageText = rootView.findViewById(R.id.tvMessage);
        messageActionText = rootView.findViewById(R.id.tvBtnMessage);
        retryButton = rootView.findViewById(R.id.btnRetry);

        messageLayout.setVisibility(View.GONE);

        recycler = rootView.findViewById(R.id.recycler);
        recycler.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);

        // The adapter is given this same cards list. Callbacks change the list and then call
        // notifyCardsChanged.
        adapter = new SavedCardAdapter(getActivity(), cards);
        recycler.setAdapter(adapter);

        // A request is made only for an empty list, so cards kept from an earlier view are shown
        // without reloading.
        if (cards.size() == 0) {
            loadCards();
        }

        retryButton.setOnClickListener(new RetryClickListener4(this));

        // The adapter reports a card position through this listener, which starts the deletion.
        adapter.setListener(new CardDeleteListener(this));

        return rootView;
    }

    /**
     * Posts the card's token to the delete endpoint. The list is not touched here; the card is
     * removed only after the server answers with deleted true. position must index cards both here
     * and in the DeleteCallback constructor.
     */
    void deleteCard(final int position) {
        Uri.Builder uriBuilder = Uri.parse(ApiUrls.DELETE_CARD_URL).buildUpon();
        String parameters = "card_token=" + cards.get(position).getToken();
        ApiClient apiClient = new ApiClient(getActivity());

        apiClient.postRaw(uriBuilder.build(), parameters, new DeleteCallback(this, position));
    }

    /**
     * Requests the cards for the customer id stored under USER_ID, and LoadCardsCallback
     * overwrites cards with the result. Showing progress is left to callers such as
     * RetryClickListener4.
     */
    void loadCards() {

        Uri.Builder uriBuilder = Uri.parse(ApiUrls.SAVED_CARDS_URL).buildUpon();
        uriBuilder.appendQueryParameter("customer_id", PreferenceStore.getInstance().getString("USER_ID"));

        ApiClient apiClient = new ApiClient(getActivity());
        apiClient.getRaw(uriBuilder.build(), new LoadCardsCallback(this));
    }

    /**
     * Called from the load callbacks. The view changes are posted to the activity's UI thread and
     * skipped when the fragment is detached. Resetting shouldReloadCards makes the next retry tap
     * request again.
     */
    void showLoadError() {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    messageImage.setVisibility(View.INVISIBLE);
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText("Whoops! We faced an error. Please check your internet and try again.");
                    messageActionText.setText("Refresh your space to try again");
                    messageLayout.setVisibility(View.VISIBLE);
                    shouldReloadCards = true;
                }
            });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button acts like back. The event still falls through to the superclass
                // for its return value.
                getActivity().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets whether retry reloads the cards
     */
    static void setLoadingState(SavedCardsFragment fragment, boolean reload) {
        fragment.shouldReloadCards = reload;
    }

    /**
     * These static accessors hand the view fields to other code. They return null until
     * onCreateView has bound them.
     */
    static RelativeLayout getMessageLayout(SavedCardsFragment fragment) {
        return fragment.messageLayout;
    }

    static ImageView getMessageImage(SavedCardsFragment fragment) {
        return fragment.messageImage;
    }

    static TextView getMessageText(SavedCardsFragment fragment) {
        return fragment.messageText;
    }

    static TextView getMessageActionText(SavedCardsFragment fragment) {
        return fragment.messageActionText;
    }

    static LinearLayout getRetryButton(SavedCardsFragment fragment) {
        return fragment.retryButton;
    }

    static CustomProgress getProgress(SavedCardsFragment fragment) {
        return fragment.progress;
    }
}
