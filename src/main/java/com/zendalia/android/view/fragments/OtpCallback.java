/*
 * Single-method callback that is handed an OTP string through onOtpVerified.
 */
package com.zendalia.android.view.fragments;

public interface OtpCallback {
    void onOtpVerified(String otp);
}
