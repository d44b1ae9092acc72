/*
 * Carries the expected OTP and its message from the order response to the OTP dialog. When the
 * user submits a code, it passes that code, the expected one and the message to
 * updateOtpOrderStatus.
 */
package com.zendalia.android.view.fragments;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
class OtpSubmitListener2 implements OtpCallback {
    final PaymentResultRunnable owner;
    final String otp;
    final String otpMessage;

    OtpSubmitListener2(PaymentResultRunnable owner, String correctOtp, String otpMessage) {
        this.owner = owner;
        this.otp = correctOtp;
        this.otpMessage = otpMessage;
    }

    @Override
    public void onOtpVerified(String userOtp) {
        // owner.owner is the PaymentResponseHandler behind the posting runnable, and it gives
        // access to the fragment.
        owner.owner.fragment.updateOtpOrderStatus(userOtp, otp, otpMessage);
    }
}
