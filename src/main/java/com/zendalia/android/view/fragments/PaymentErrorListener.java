/*
 * Callback adapter for CancelReturnFragment. An error's code and then its message are forwarded to
 * the fragment's static handlers, and completion is ignored.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import com.zendalia.android.view.adapters.SubCategoryCallback;

@EvdezoInclude
class PaymentErrorListener implements SubCategoryCallback {
    final CancelReturnFragment fragment;

    PaymentErrorListener(CancelReturnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String message) {
        CancelReturnFragment.handleErrorCode(fragment, errorCode);
        CancelReturnFragment.handleErrorMessage(fragment, message);
    }

    @Override
    public void onComplete() {

    }
}
