package in.dortarix.payment;

import in.dortarix.godel.core.PaymentDetails;

/**
 * The payment parameters under their short name; every member is PaymentDetails'.
 */
public class b_2 extends PaymentDetails {
}
