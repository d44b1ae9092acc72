package in.dortarix.godel.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for PaymentDetails. Unparcelling goes through the PaymentDetails(Parcel)
 * constructor.
 */
final class PaymentDetailsCreator implements Parcelable.Creator {
    PaymentDetailsCreator() {
    }

    public PaymentDetails fromParcel(Parcel in) {
        return new PaymentDetails(in);
    }

    /**
     * The array holds size null slots for the framework to fill.
     */
    public PaymentDetails[] createArray(int size) {
        return new PaymentDetails[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return fromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
