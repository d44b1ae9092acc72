// Stand-in for CleverTap's EventHandler (CleverTapAPI.event): events are recorded nowhere.
package com.clevertap.android.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventHandler {
    /** push(eventName). */
    public void a(String eventName) {
    }

    /** push(eventName, actions). */
    public void a(String eventName, Map<String, Object> actions) {
    }

    /** push of the "Charged" event with its items; the real SDK throws d_2 for a bad name. */
    public void a(String chargedEventName, HashMap<String, Object> chargeDetails, ArrayList<HashMap<String, Object>> items) throws com.clevertap.android.sdk.a.d_2 {
    }
}
