/*
 * Builds a flat JSON object of request parameters and turns the library's JSONException into the
 * checked ParamException, so callers must still handle failures.
 */
package io.evdezo.interpreter.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The parameters of a request body, written as a JSON object.
 */
public class JsonParams {

    private final JSONObject json = new JSONObject();

    public void put(String key, Object value) throws ParamException {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new ParamException(e);
        }
    }

    public Object get(String key) throws ParamException {
        try {
            // A missing key throws ParamException rather than returning null.
            return json.get(key);
        } catch (JSONException e) {
            throw new ParamException(e);
        }
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    @Override
    public String toString() {
        // This text is the request body.
        return json.toString();
    }
}
