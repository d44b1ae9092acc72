package com.zendalia.android.utility;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks offered for net banking. Each row is {payment method code, bank name}; the code is
 * sent to the payment gateway as payment_method.
 */
@EvdezoInclude
public class NetBankingList {

    public static List<String[]> getBanks() {
        List<String[]> banks = new ArrayList<String[]>();
        banks.add(new String[]{"NB_SBI", "State Bank of India"});
        banks.add(new String[]{"NB_HDFC", "HDFC Bank"});
        banks.add(new String[]{"NB_ICICI", "ICICI Bank"});
        banks.add(new String[]{"NB_AXIS", "Axis Bank"});
        banks.add(new String[]{"NB_KOTAK", "Kotak Mahindra Bank"});
        banks.add(new String[]{"NB_PNB", "Punjab National Bank"});
        banks.add(new String[]{"NB_BOB", "Bank of Baroda"});
        banks.add(new String[]{"NB_CANR", "Canara Bank"});
        banks.add(new String[]{"NB_UBI", "Union Bank of India"});
        banks.add(new String[]{"NB_YESB", "Yes Bank"});
        banks.add(new String[]{"NB_IDBI", "IDBI Bank"});
        banks.add(new String[]{"NB_INDUS", "IndusInd Bank"});
        return banks;
    }
}
