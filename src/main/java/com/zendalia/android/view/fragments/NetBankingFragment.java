/*
 * Lists the banks available for net banking in a RecyclerView and sends row taps through
 * NetBankingClickListener to the payment handler supplied by the host. Call setPaymentHandler
 * before any bank can be tapped, because the click listener reads paymentHandler only when it
 * fires.
 */
package com.zendalia.android.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.android.R;
import com.zendalia.android.callbacks.TableListener;
import com.zendalia.android.utility.NetBankingList;
import com.zendalia.android.view.adapters.NavDrawerAdapter2;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;

@EvdezoInclude
public class NetBankingFragment extends Fragment {


  private RecyclerView recyclerView;
  /**
   * Each entry is a String array from NetBankingList. Index 0 is sent as the payment method and
   * index 1 is the tracking label. Clearing it before addAll in onCreateView stops rows from
   * piling up when the view is recreated.
   */
  ArrayList<String[]> bankList = new ArrayList<>();
  private NavDrawerAdapter2 adapter = null;
  TableListener paymentHandler;

  public void setPaymentHandler(TableListener listener){
    this.paymentHandler=listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_netbanking, container, false);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
    bankList.clear();
    bankList.addAll(NetBankingList.getBanks());
    adapter = new NavDrawerAdapter2(getActivity(), bankList);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    adapter.setListener(new NetBankingClickListener(this));
    return rootView;
  }
}
