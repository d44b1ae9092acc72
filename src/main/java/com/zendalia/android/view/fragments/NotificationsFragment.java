/*
 * Shows the user's notifications in a list, fetched from the notifications endpoint, and switches
 * to a message panel when the list is empty. loadNotifications starts an ApiClient request whose
 * NotificationsLoadListener parses the response into notifications and posts the view update to
 * the UI thread; failures go to showLoadError. The helper classes read and write the
 * package-visible views, adapter, notifications and loadPending directly. The retry button and the
 * adapter callback both lead back to loadNotifications.
 */
package com.zendalia.android.view.fragments;

import android.net.Uri;
import android.os.Build;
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
import com.zendalia.android.model.NotificationList;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.view.adapters.NotificationAdapter;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public class NotificationsFragment extends Fragment {

  private View rootView;
  private AppCompatActivity activity;
  private Toolbar toolbar;
  RecyclerView recyclerView;
  ImageView emptyImage;
  TextView messageText;
  TextView actionText;
  RelativeLayout messageLayout;
  LinearLayout retryButton;

  NotificationAdapter adapter = null;
  /**
   * Stays null until a load succeeds, and a null value at view creation is what triggers a
   * request. AdapterRefreshListener sets it back to null before reloading.
   */
  NotificationList notifications = null;

  // While true the message button reloads; once the empty state is shown it closes the screen instead.
  boolean loadPending = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_myorder, container, false);
    EventTracker.trackScreen(getActivity(), "Notification Screen");
    toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

    // Before Lollipop there is no view elevation, so the layout's separate shadow view is shown in
    // its place.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
    }

    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
    activity = (AppCompatActivity) getActivity();
    // The cast requires the host to be an AppCompatActivity. The up arrow enabled here is handled
    // in onOptionsItemSelected, which receives it because of setHasOptionsMenu(true).
    activity.setSupportActionBar(toolbar);
    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    setHasOptionsMenu(true);

    TextView title = (TextView) rootView.findViewById(R.id.toolbarTitle);
    title.setText("Notifications");
    View logo = rootView.findViewById(R.id.toolbarLogo);
    logo.setVisibility(View.GONE);

    messageLayout = (RelativeLayout) rootView.findViewById(R.id.RLMessage);
    emptyImage = (ImageView) rootView.findViewById(R.id.imgMessage);
    messageText = (TextView) rootView.findViewById(R.id.tvMessage);
    actionText = (TextView) rootView.findViewById(R.id.tvBtnMessage);
    retryButton = (LinearLayout) rootView.findViewById(R.id.btnRetry);

    messageLayout.setVisibility(View.GONE);

    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
    recyclerView.setHasFixedSize(false);


    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    // The adapter is built with whatever notifications holds, which is null the first time. When
    // the view is recreated, a cached list is reused and no request is sent.
    adapter = new NotificationAdapter(getActivity(), notifications);
    recyclerView.setAdapter(adapter);

    if (notifications == null) {
      loadNotifications();
    }

    retryButton.setOnClickListener(new RetryClickListener2(this));

    adapter.setCallback(new AdapterRefreshListener(this));

    return rootView;
  }

  void loadNotifications() {

    // The week parameter is fixed at 1, giving a URL that ends in ?week=1.
    String apiUrl = "https://api.store.example/user_notifications.json";
    Uri notificationsApi = Uri.parse(apiUrl).buildUpon().build();
    notificationsApi = notificationsApi.buildUpon().appendQueryParameter("week", "1").build();
    ApiClient client = new ApiClient(getActivity());
    client.get(notificationsApi, new NotificationsLoadListener(this));
  }

  void showLoadError() {

    // With no attached activity there is nothing to update, so the error view is skipped.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new ErrorViewUpdater(this));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      // The up arrow acts as the back key, and the event still falls through to the superclass,
      // which supplies the return value.
      case android.R.id.home:
        getActivity().onBackPressed();
        break;
      default:
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * These static accessors let the helper classes reach the fragment's state by taking the
   * instance as a parameter.
   */
  static void setLoadPending(NotificationsFragment fragment, boolean loadPending) {
    fragment.loadPending = loadPending;
  }

  static RelativeLayout getMessageLayout(NotificationsFragment fragment) {
    return fragment.messageLayout;
  }

  static ImageView getEmptyImage(NotificationsFragment fragment) {
    return fragment.emptyImage;
  }

  static TextView getMessageText(NotificationsFragment fragment) {
    return fragment.messageText;
  }

  static TextView getActionText(NotificationsFragment fragment) {
    return fragment.actionText;
  }

  static LinearLayout getRetryButton(NotificationsFragment fragment) {
    return fragment.retryButton;
  }

  static RecyclerView getRecyclerView(NotificationsFragment fragment) {
    return fragment.recyclerView;
  }
}
