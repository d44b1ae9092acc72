package in.dortarix.godel.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one payment: the start URL with the form body posted to it, and the
 * merchant and customer details. Parcelable so it reaches the browser activity.
 */
public class PaymentDetails implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PaymentDetailsCreator();

    private String url;
    private String postData;
    private Map<String, String> extraParams;
    private String merchantId;
    private String clientId;
    private String orderId;
    private String customerId;
    private String displayNote;
    // Set by the app (to "") under the name h; no caller shows what it means.
    private String h;
    private String email;
    private String phone;

    public PaymentDetails() {
    }

    PaymentDetails(Parcel in) {
        url = in.readString();
        postData = in.readString();
        extraParams = in.readHashMap(String.class.getClassLoader());
        merchantId = in.readString();
        clientId = in.readString();
        orderId = in.readString();
        customerId = in.readString();
        displayNote = in.readString();
        h = in.readString();
        email = in.readString();
        phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(postData);
        out.writeMap(extraParams);
        out.writeString(merchantId);
        out.writeString(clientId);
        out.writeString(orderId);
        out.writeString(customerId);
        out.writeString(displayNote);
        out.writeString(h);
        out.writeString(email);
        out.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public String getPostData() {
        return postData;
    }

    /**
     * The start URL.
     */
    public void a(String url) {
        this.url = url;
    }

    /**
     * The form body posted to the start URL.
     */
    public void b(String postData) {
        this.postData = postData;
    }

    /**
     * Custom parameters.
     */
    public void a(Map<String, String> extraParams) {
        this.extraParams = new HashMap<String, String>(extraParams);
    }

    public void c(String merchantId) {
        this.merchantId = merchantId;
    }

    public void d(String clientId) {
        this.clientId = clientId;
    }

    public void e(String orderId) {
        this.orderId = orderId;
    }

    public void f(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Text describing the payment, e.g. "Processing payment of 499".
     */
    public void g(String displayNote) {
        this.displayNote = displayNote;
    }

    public void h(String h) {
        this.h = h;
    }

    public void i(String email) {
        this.email = email;
    }

    public void j(String phone) {
        this.phone = phone;
    }
}
