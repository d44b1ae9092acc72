/*
 * Wraps an org.json JSONArray so that parse and lookup failures surface as the unchecked
 * JsonException instead of the checked JSONException.
 */
package io.evdezo.interpreter.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array whose failures are unchecked; see JsonObject.
 */
public class JsonArray {

    final JSONArray json;

    public JsonArray(String text) {
        try {
            this.json = new JSONArray(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * This constructor is package-private, and JsonObject uses it to wrap an array already inside
     * a parsed object, sharing that array rather than copying it.
     */
    JsonArray(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    /**
     * Each call builds a new wrapper around the same nested object.
     */
    public JsonObject getObject(int index) {
        try {
            return new JsonObject(json.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(int index) {
        try {
            return json.getString(index);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
