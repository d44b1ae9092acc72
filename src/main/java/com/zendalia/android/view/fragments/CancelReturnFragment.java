/*
 * Drives the cancel, return or exchange screen for one sub-order of an order history. A caller
 * must call setReturnData before the view is created, because onCreateView reads actionType and
 * orderList to pick the header, the analytics event and the adapter's mode. The reason id arrives
 * through handleErrorCode. The proceed button's listener can then reach submitCancelOrReturn
 * through its static bridge, which builds the request body and posts it with the shared
 * apiCallback. submitReturn instead posts a verification request and passes the attachment on to
 * that request's callback.
 */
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
import com.zendalia.android.callbacks.SimpleListener;
import com.zendalia.android.model.OrderHistory;
import com.zendalia.android.utility.EventTracker;
import com.zendalia.android.utility.net.ApiClient;
import com.zendalia.android.utility.net.ApiListener;
import com.zendalia.android.view.adapters.CancelReturnOrderAdapter;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EvdezoInclude
public class CancelReturnFragment extends Fragment {

    private View rootView = null;
    private OrderHistory orderList = null;
    /**
     * Together with itemIndex, selects
     * orderList.getOrders().get(orderIndex).getSubOrders().get(itemIndex). Both stay -1 until
     * setReturnData runs, so a submit before then throws on the list lookup.
     */
    private int orderIndex = -1;
    int actionType = -1;
    /**
     * Zero means no reason has been chosen yet, and submitCancelOrReturn sends nothing while it
     * stays zero.
     */
    int reasonCode = 0;
    private int itemIndex = -1;
    String returnAuthorization = null;
    RanEntryDialogFragment pendingData = null;
    private boolean hasPendingReturn = false;
    private RecyclerView recyclerView;
    private CancelReturnOrderAdapter adapter;
    SimpleListener listener = null;

    public void setReturnData(OrderHistory orderList, int orderIndex, int opIndex, int actionType, boolean hasPendingReturn) {

        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnFragment.class, "a", OrderHistory.class, int.class,
                int.class, int.class, boolean.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{orderList, new Integer(orderIndex), new Integer(opIndex),
                            new Integer(actionType), new Boolean(hasPendingReturn)})
                    .toPatchJoinPoint());
            return;
        }
        // Only stores the arguments; nothing is redrawn, so this must run before onCreateView
        // reads them.
        this.orderList = orderList;
        this.orderIndex = orderIndex;
        this.itemIndex = opIndex;
        this.actionType = actionType;
        this.hasPendingReturn = hasPendingReturn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnFragment.class, "onCreateView", LayoutInflater.class,
                ViewGroup.class, Bundle.class);
        if (patch != null) {
            return (View) patch.apply(new PatchJoinPoint.PatchJoinPointBuilder()
                    .setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{inflater, container, savedInstanceState}).toPatchJoinPoint());
        }
        rootView = inflater.inflate(R.layout.fragment_cancelreturnorder, container, false);
        // A value other than 1, 2 or 3 keeps the layout's own header text and tracks no event.
        if (actionType == 1) {
            EventTracker.trackEvent(getActivity(), "Cancel/Return/Exchange Screen", "Cancel", "", 1);
            ((TextView) rootView.findViewById(R.id.tvHeader)).setText("Cancel Order");
        } else if (actionType == 2) {
            EventTracker.trackEvent(getActivity(), "Cancel/Return/Exchange Screen", "Return", "", 1);
            ((TextView) rootView.findViewById(R.id.tvHeader)).setText("Return Order");
        } else if (actionType == 3) {
            EventTracker.trackEvent(getActivity(), "Cancel/Return/Exchange Screen", "Exchange", "", 1);
            ((TextView) rootView.findViewById(R.id.tvHeader)).setText("Exchange Order");
        }

        // Below API 21 the layout's shadow view is made visible; from API 21 up it keeps the
        // visibility set in the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            rootView.findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);
        (rootView.findViewById(R.id.btnClose)).setOnClickListener(new BackButtonClickListener2(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the whole order history and the action type, not just the selected
        // sub-order.
        adapter = new CancelReturnOrderAdapter(getActivity(), orderList, actionType);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PaymentErrorListener(this));

        rootView.findViewById(R.id.btnProceed).setOnClickListener(new FileDownloadHost(this));
        return rootView;
    }
    /**
     * Built when the fragment is constructed and shared by the cancel and the return requests.
     */
    ApiListener apiCallback = new ActionResultCallback(this);

    public void setListener(SimpleListener listener) {

        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnFragment.class, "a", SimpleListener.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{listener})
                    .toPatchJoinPoint());
            return;
        }
        // Only stored here; nothing in this class calls it.
        this.listener = listener;
    }

    final void submitReturn(String authorization, File attachment) {

        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnFragment.class, "a", String.class, File.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this)
                    .setArguments(new Object[]{authorization, attachment}).toPatchJoinPoint());
            return;
        }

        ProgressDialogFragment.getInstance();
        // Shown before the body is built, so the dialog appears even if building the JSON fails.
        ProgressDialogFragment.show(getActivity());
        JSONObject details = new JSONObject();
        try {
            // The "" + turns the order number into a string whatever its type. The chained lookups
            // throw if orderIndex or itemIndex are out of range.
            details.put("voonik_order_number", "" + orderList.getOrders().get(orderIndex).getSubOrders().get(itemIndex).getOrderNumber());
            details.put("return_authorization", authorization);
        } catch (JSONException e) {
            // After a JSONException the request is still sent, with whatever keys were put before
            // it.
            e.printStackTrace();
        }
        // The attachment is not uploaded here; it is handed to the response callback with this
        // fragment.
        new ApiClient(getContext()).post(Uri.parse("https://api.shop.example/orders/verify_return.json"),
                details, new ReviewDownloadCallback(this, attachment));
    }

    private void submitCancelOrReturn(File attachment) {

        Patch patch = EvdezoCrashReporter.getPatch(CancelReturnFragment.class, "a", File.class);
        if (patch != null) {
            patch.apply(new PatchJoinPoint.PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch())
                    .setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[]{attachment})
                    .toPatchJoinPoint());
            return;
        }
        // With no reason chosen, nothing happens: no runnable is posted and no request is sent.
        if (reasonCode != 0) {
            try {
                if (getActivity() != null) {
                    // Queued on the UI thread before the body is built, so it runs even if
                    // building the body later fails.
                    getActivity().runOnUiThread(new ShowDialogRunnable(this));
                }
                JSONObject params = new JSONObject();
                JSONArray line_items = new JSONArray();
                // Only the first line item of the first product is sent, wrapped in a one-element
                // array.
                line_items.put(orderList.getOrders().get(orderIndex).getSubOrders().get(itemIndex).getProducts().get(0).getLineItems().get(0).getLineItemId());
                params.put("line_items", line_items);

                params.put("order_no", "" + orderList.getOrders().get(orderIndex).getSubOrders().get(itemIndex).getOrderNumber());
                params.put("vendor_order_id", orderList.getOrders().get(orderIndex).getSubOrders().get(itemIndex).getVendorOrderId());
                params.put("reason", reasonCode);
                // A cancel sends the payment mode as payment_mode and a return sends it as
                // refund_through. An exchange (3) sends neither key.
                if (actionType == 1) {
                    params.put("payment_mode", "" + orderList.getOrders().get(orderIndex).getSubOrders().get(itemIndex).getPaymentMode());
                } else if (actionType == 2) {
                    params.put("refund_through", "" + orderList.getOrders().get(orderIndex).getSubOrders().get(itemIndex).getPaymentMode());
                }
                params.put("state_description", "Default");

                Uri.Builder builder = null;
                // Only a cancel puts the order id into the path, for example
                // orders/<orderId>/cancel_order.json. Returns and exchanges both go to
                // return_order.json.
                if (actionType == 1) {
                    builder = Uri.parse("https://api.shop.example/orders/"
                            + orderList.getOrders().get(orderIndex).getOrderId() + "/cancel_order.json").buildUpon();
                } else {
                    builder = Uri.parse("https://api.shop.example/orders/return_order.json").buildUpon();
                }
                // Without an attachment the plain post is used; otherwise postWithFile sends the
                // file along with the same params.
                if (attachment == null) {
                    new ApiClient(getContext()).post(builder.build(), params, apiCallback);
                } else {
                    new ApiClient(getContext()).postWithFile(builder.build(), params, attachment, apiCallback);
                }
            } catch (JSONException e) {
                // A JSON failure here skips the request entirely, so apiCallback is never called.
                e.printStackTrace();
            }
        }

    }

    /**
     * 1 cancel, 2 return, 3 exchange.
     */
    static int getActionType(CancelReturnFragment fragment) {
        return fragment.actionType;
    }

    /**
     * Gives other classes in this package a way to reach the private submit method.
     */
    static void submitCancelOrReturn(CancelReturnFragment fragment, File attachment) {
        fragment.submitCancelOrReturn(attachment);
    }

    /**
     * Keeps the id of the reason chosen in the list.
     */
    static void handleErrorCode(CancelReturnFragment fragment, int reasonCode) {
        // A nonzero value here is what lets submitCancelOrReturn send its request.
        fragment.reasonCode = reasonCode;
    }

    /**
     * Keeps the name of the reason chosen in the list.
     */
    static void handleErrorMessage(CancelReturnFragment fragment, String reason) {
        fragment.returnAuthorization = reason;
    }
}
