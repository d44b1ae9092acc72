package in.dortarix.payment;

/**
 * The launcher under its short name; every member is PaymentLauncher's.
 */
public class c_2 extends PaymentLauncher {
}
