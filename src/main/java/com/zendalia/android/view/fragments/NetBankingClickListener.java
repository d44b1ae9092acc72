/*
 * Turns a tap on a bank row into a net-banking payment request. It logs a tracking event, builds
 * name/value pairs for the payment call and passes them to the fragment's payment handler with the
 * "NB" type.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.callbacks.CountListener;
import com.zendalia.android.utility.EventTracker;

import java.util.ArrayList;
import java.util.List;

@EvdezoInclude
class NetBankingClickListener implements CountListener {

  final NetBankingFragment fragment;

  NetBankingClickListener(NetBankingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCountChanged(int i) {

    // Index i selects the row in bankList. Element 1 of that row is the event label, and element 0
    // is sent as payment_method.
    EventTracker.trackEvent(fragment.getActivity(), "Payment", "NetBanking", fragment.bankList.get(i)[1], 1);
    List<String[]> parameters = new ArrayList<>();

    parameters.add(new String[]{"merchant_id", "YOUR_MERCHANT_ID"});
    parameters.add(new String[]{"payment_method_type", "NB"});
    parameters.add(new String[]{"payment_method", fragment.bankList.get(i)[0]});
    parameters.add(new String[]{"redirect_after_payment", "true"});
    parameters.add(new String[]{"format", "JSON"});

    fragment.paymentHandler.onTableLoaded(parameters, "NB");
  }
}
